/*
 * Shows a dialog of clickable math symbols for a formula editor owned by a PretexFrame: a left
 * block of function names in red and a right block of brackets, parentheses and braces in four
 * sizes. Painting runs paint, then affiche, then enCadreLePane, afficheSinus and afficheCrochets,
 * with positions scaled by the frame's resTailleMenu. A click on panel1 reaches
 * panel1_mouseClicked through Symbols_panel1_mouseAdapter, which turns the pixel position into a
 * grid cell and hands it to clickEnTexte or to one of the three bracket handlers. Those call
 * metCela, metCeci or metCeSymbole, which insert text through the frame's maFormuleGestion only
 * while maGestion.enGrandeFormule is non-zero; otherwise they show a red status-bar message and
 * hide the dialog.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class Symbols extends JDialog {
  /**
   * Receives every mouse click through the adapter added in jbInit; the hit test in
   * panel1_mouseClicked uses coordinates on this panel.
   */
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Owner frame whose shared state (resTailleMenu, maGestion, maFormuleGestion, statusBar,
   * symbolesPermanent, jRoman) every drawing and insertion method reads or changes.
   */
  PretexFrame monFrame;

  public Symbols(PretexFrame owner, String title, boolean modal) {
    super(owner, title, modal);
    monFrame = owner;
    // Any exception from setup is only printed, so the dialog is still constructed even if jbInit
    // or the font step fails.
    try {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
      pack();
      // Runs after pack so that getComponents returns the content built by jbInit.
      Testing monTesting = new Testing(monFrame);
      monTesting.setFileChooserFont(this.getComponents());

    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Integer division truncates; for example, resTailleMenu 15 gives a bold Dialog font of size 10,
   * and 16 also gives 10.
   */
  Font laFonte() {
    int taille = 2*monFrame.resTailleMenu/3;
    return new Font("Dialog", Font.BOLD, taille);
  }

  /**
   * Places the dialog 100 pixels right and below the owner and sets its preferred size; for
   * resTailleMenu 15 that is 170 wide by 190 high.
   */
  void positionne() {
    int longe = 20+monFrame.resTailleMenu*10;
    int haut = 40+monFrame.resTailleMenu*10;
    Point p=monFrame.getLocation();
    setLocation(p.x+100,p.y+100);
    setPreferredSize(new Dimension(longe,haut));
  }

  private void jbInit() throws Exception {
    // longe is used as the width and large as the height; for resTailleMenu 15 the panel is fixed
    // at 290 by 300, since minimum, maximum and preferred sizes are all set to the same value.
    int longe = 50+monFrame.resTailleMenu*16;
    int large = 30+monFrame.resTailleMenu*18;
    panel1.setLayout(borderLayout1);
    panel1.setMaximumSize(new Dimension(longe, large));
    panel1.setMinimumSize(new Dimension(longe, large));
    panel1.setPreferredSize(new Dimension(longe, large));
    panel1.addMouseListener(new zenranex.Symbols_panel1_mouseAdapter(this));
    this.getContentPane().add(panel1);
  }

  /**
   * Inserts the name followed by a space, with byte arguments 1 and 43, then gives focus back to
   * the editing pane so typing can continue; the dialog stays open only when symbolesPermanent is
   * true.
   */
  void metCela(String laChaine) {
    // Outside a formula nothing is inserted, and the dialog hides whatever symbolesPermanent says.
    if (monFrame.maGestion.enGrandeFormule == 0) {
      monFrame.statusBar.setForeground(Color.RED);
      monFrame.statusBar.setText("This is effective only in formulas !");
      setVisible(false);
      return;
    }
    monFrame.maFormuleGestion.insereCetteChaine(laChaine + " ",
                                                (byte) 1,
                                                (byte) 43);
    monFrame.maGestion.monPane.requestFocus();
    if (!monFrame.symbolesPermanent) setVisible(false);
  }

  /**
   * Same checks and focus handling as metCela, but the string is inserted without a trailing space
   * and with byte arguments 1 and 45.
   */
  void metCeci(String laChaine) {
    if (monFrame.maGestion.enGrandeFormule == 0) {
      monFrame.statusBar.setForeground(Color.RED);
      monFrame.statusBar.setText("This is effective only in formulas !");
      setVisible(false);
      return;
    }
    monFrame.maFormuleGestion.insereCetteChaine(laChaine,
                                                (byte) 1,
                                                (byte) 45);
    monFrame.maGestion.monPane.requestFocus();
    if (!monFrame.symbolesPermanent) setVisible(false);
  }

  /**
   * Every repaint of the dialog goes through affiche.
   */
  public void paint(Graphics g) {
    affiche(g);
  }

  void enCadreLePane(Graphics monGraphique, Color color) {
    Dimension maDimension = getSize();
    monGraphique.setColor(color);
    // Draws the blue outline starting at 11,33 with a size taken from the dialog's current size,
    // so it follows resizing.
    monGraphique.drawRect(11,33,maDimension.width-21,maDimension.height-5);
  }

  /**
   * Maps a grid cell of the text block to a name: x is the column (0 trigonometric names, 1 ln to
   * min, 2 grad to Supp) and y the row; a cell with no entry inserts nothing.
   */
  void clickEnTexte(int x, int y) {
    // Called first with the cell, so it runs even when the cell matches no name or the formula
    // check in metCela later rejects the click.
    monFrame.monMacroClavier.programmationDeLaTouche('(',(char)x,(char)y);
    switch(x) {
      case 0:
        switch(y) {
          case 0:
            metCela("sin");
            return;
          case 1:
            metCela("cos");
            return;
          case 2:
            metCela("tan");
            return;
          case 3:
            metCela("sinh");
            return;
          case 4:
            metCela("cosh");
            return;
          case 5:
            metCela("tanh");
            return;
          case 6:
            metCela("arcsin");
            return;
          case 7:
            metCela("arccos");
            return;
          case 8:
            metCela("arctan");
            return;
          case 9:
            metCela("cot");
            return;
        };
        return;
      case 1:
        switch(y) {
          case 0:
            metCela("ln");
            return;
          case 1:
            metCela("log");
            return;
          case 2:
            metCela("exp");
            return;
          case 3:
            metCela("lim");
            return;
          case 4:
            metCela("limsup");
            return;
          case 5:
            metCela("liminf");
            return;
          case 6:
            metCela("sup");
            return;
          case 7:
            metCela("inf");
            return;
          case 8:
            metCela("max");
            return;
          case 9:
            metCela("min");
            return;
        };
      case 2:
        switch(y) {
          case 0:
            // The three vector operators in column 2 go through metCeci and so get no trailing
            // space, while Supp in the same column goes through metCela.
            metCeci("grad");
            return;
          case 1:
            metCeci("div");
            return;
          case 2:
            metCeci("rot");
            return;
          case 3:
            metCela("Supp");
            return;
        };
        return;
    };
  }

  /**
   * Turns a click into grid cells with fixed pixel steps; integer division truncates toward zero,
   * so clicks slightly left of or above a grid origin still land in column or row 0.
   */
  public void panel1_mouseClicked(MouseEvent e) {
    int posX = e.getX();
    // Adds 16 to the panel y before the row arithmetic.
    int posY = e.getY()+16;
    int dx = 55;
    int dy = 20;
    int x,y;
    // Left of x 180 is the text block: for example, a click at panel 80,54 gives posY 70, x
    // (80-20)/55 = 1 and y (70-30)/20 = 2, which selects exp.
    if (posX < 180) {
      x = (posX-20)/dx;
      y = (posY-30)/dy;
      clickEnTexte(x,y);
    } else if (posY < 75) {
      dx = 20; dy = 50;
      x = (posX-195)/dx;
      y = (posY-70)/dy;
      clickEnCrochets(x,y);
    } else if (posY < 125) {
      dx = 20; dy = 50;
      x = (posX-195)/dx;
      y = (posY-70)/dy;
      clickEnParentheses(x,y);
    } else if (posY < 175) {
      dx = 20; dy = 50;
      x = (posX-195)/dx;
      y = (posY-70)/dy;
      clickEnAccolades(x,y);
    }
  }

  /**
   * Lays out the names on a grid of columns 3*resTailleMenu wide and rows resTailleMenu high, with
   * baselines starting at 20,50; for resTailleMenu 15, column 1 row 2 (exp) is drawn at 65,80.
   */
  void afficheSinus(Graphics monGraphique) {
    int dx = 3*monFrame.resTailleMenu, dy = monFrame.resTailleMenu;
    int x=0, y=0;
    dessineSinus(monGraphique,"sin",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"cos",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"tan",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"sinh",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"cosh",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"tanh",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"arcsin",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"arccos",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"arctan",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"cot",x*dx+20,y*dy+50);
    // Resetting y and advancing x starts the next column; the order of calls must match the rows
    // that clickEnTexte expects for each column.
    y=0;
    x++;
    dessineSinus(monGraphique,"ln",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"log",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"exp",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"lim",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"limsup",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"liminf",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"sup",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"inf",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"max",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"min",x*dx+20,y*dy+50);
    y=0;
    x++;
    dessineSinus(monGraphique,"grad",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"div",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"rot",x*dx+20,y*dy+50);
    y++;
    dessineSinus(monGraphique,"Supp",x*dx+20,y*dy+50);
  }

  /**
   * Each call resets the font and color, so it does not depend on what was drawn before.
   */
  void dessineSinus(Graphics monGraphique, String leCar, int  l, int m) {
    monGraphique.setFont(laFonte());
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,l,m);
  }

  void dessineCrochetOuvrant(Graphics monGraphique, int x, int y, int taille) {
    // Sizes come from deriving the frame's jRoman font at the given point size; each of the six
    // bracket drawers follows this pattern and differs only in the character.
    Font maPolice = monFrame.jRoman.deriveFont(Font.PLAIN ,taille);
    String leCar = "[";
    monGraphique.setFont(maPolice);
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,x,y);
  }

  void dessineCrochetFermant(Graphics monGraphique, int x, int y, int taille) {
    Font maPolice = monFrame.jRoman.deriveFont(Font.PLAIN ,taille);
    String leCar = "]";
    monGraphique.setFont(maPolice);
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,x,y);
  }

  void dessineParentheseOuvrante(Graphics monGraphique, int x, int y, int taille) {
    Font maPolice = monFrame.jRoman.deriveFont(Font.PLAIN ,taille);
    String leCar = "(";
    monGraphique.setFont(maPolice);
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,x,y);
  }

  void dessineParentheseFermante(Graphics monGraphique, int x, int y, int taille) {
    Font maPolice = monFrame.jRoman.deriveFont(Font.PLAIN ,taille);
    String leCar = ")";
    monGraphique.setFont(maPolice);
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,x,y);
  }

  void dessineAccoladeOuvrante(Graphics monGraphique, int x, int y, int taille) {
    Font maPolice = monFrame.jRoman.deriveFont(Font.PLAIN ,taille);
    String leCar = "{";
    monGraphique.setFont(maPolice);
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,x,y);
  }

  void dessineAccoladeFermante(Graphics monGraphique, int x, int y, int taille) {
    Font maPolice = monFrame.jRoman.deriveFont(Font.PLAIN ,taille);
    String leCar = "}";
    monGraphique.setFont(maPolice);
    monGraphique.setColor(Color.red);
    monGraphique.drawString(leCar,x,y);
  }

  /**
   * Unlike metCela and metCeci, this always hides the dialog, even when symbolesPermanent is set.
   * The bracket is a plain symbol of size taille (an opening one brings its closer, as typed), and
   * is followed by a second insertion of " " with other byte arguments.
   */
  void metCeSymbole(String laChaine, byte taille) {
    if (monFrame.maGestion.enGrandeFormule == 0) {
      monFrame.statusBar.setForeground(Color.RED);
      monFrame.statusBar.setText("This is effective only in formulas !");
      setVisible(false);
      return;
    }
    // The previous tailleTemporaire is saved so the requested bracket size applies to this
    // insertion only.
    byte laTaille = monFrame.maGestion.mesPolices.tailleTemporaire;
    monFrame.maGestion.mesPolices.tailleTemporaire = taille;
    monFrame.maFormuleGestion.insereCetteChaine(laChaine,
                                                (byte) 2,
                                                (byte) 1);
    // Restored before the space is inserted, so the space and later typing use the earlier size.
    monFrame.maGestion.mesPolices.tailleTemporaire = laTaille;
    monFrame.maFormuleGestion.insereCetteChaine(" ",
                                                (byte) 2,
                                                (byte) 1);
    setVisible(false);
  }

  /**
   * Only x is read: columns 0 to 3 insert an opening bracket of size 32, 28, 24, 20 and columns 4
   * to 7 a closing one of size 20, 24, 28, 32; any other column does nothing.
   */
  void clickEnCrochets(int x, int y) {
    int dx = 20, dy = 20, t = 5, dt = 4;
    switch (x) {
      case 0:
        metCeSymbole("[",(byte)32);
        return;
      case 1:
        metCeSymbole("[",(byte)28);
        return;
      case 2:
        metCeSymbole("[",(byte)24);
        return;
      case 3:
        metCeSymbole("[",(byte)20);
        return;
      case 4:
        metCeSymbole("]",(byte)20);
        return;
      case 5:
        metCeSymbole("]",(byte)24);
        return;
      case 6:
        metCeSymbole("]",(byte)28);
        return;
      case 7:
        metCeSymbole("]",(byte)32);
        return;
    };
  }

  /**
   * Same column-to-size mapping as clickEnCrochets, applied to parentheses.
   */
  void clickEnParentheses(int x, int y) {
    int dx = 20, dy = 20, t = 5, dt = 4;
    switch (x) {
      case 0:
        metCeSymbole("(",(byte)32);
        return;
      case 1:
        metCeSymbole("(",(byte)28);
        return;
      case 2:
        metCeSymbole("(",(byte)24);
        return;
      case 3:
        metCeSymbole("(",(byte)20);
        return;
      case 4:
        metCeSymbole(")",(byte)20);
        return;
      case 5:
        metCeSymbole(")",(byte)24);
        return;
      case 6:
        metCeSymbole(")",(byte)28);
        return;
      case 7:
        metCeSymbole(")",(byte)32);
        return;
    };
  }

  /**
   * Same column-to-size mapping as clickEnCrochets, applied to braces.
   */
  void clickEnAccolades(int x, int y) {
    int dx = 20, dy = 20, t = 5, dt = 4;
    switch (x) {
      case 0:
        metCeSymbole("{",(byte)32);
        return;
      case 1:
        metCeSymbole("{",(byte)28);
        return;
      case 2:
        metCeSymbole("{",(byte)24);
        return;
      case 3:
        metCeSymbole("{",(byte)20);
        return;
      case 4:
        metCeSymbole("}",(byte)20);
        return;
      case 5:
        metCeSymbole("}",(byte)24);
        return;
      case 6:
        metCeSymbole("}",(byte)28);
        return;
      case 7:
        metCeSymbole("}",(byte)32);
        return;
    };
  }

  void afficheCrochets(Graphics monGraphique) {
    // Columns are 3*resTailleMenu apart and rows 5*resTailleMenu apart starting at 200,70; the
    // font size is t*4+20, so t 4 down to 1 draws openers at 36, 32, 28, 24 and closers at 24, 28,
    // 32, 36.
    int dx = 3*monFrame.resTailleMenu, dy = 5*monFrame.resTailleMenu, dt = 4;
    int x=0, y=0, t = 4;
    dessineCrochetOuvrant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineCrochetOuvrant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineCrochetOuvrant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineCrochetOuvrant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    // t is not changed here, so the first closer reuses the size of the last opener.
    x++;
    dessineCrochetFermant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineCrochetFermant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineCrochetFermant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineCrochetFermant(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    // Resetting x and t and moving down one row starts the parentheses row; braces follow the same
    // way.
    x=0; t = 4;
    y++;
    dessineParentheseOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineParentheseOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineParentheseOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineParentheseOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++;
    dessineParentheseFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineParentheseFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineParentheseFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineParentheseFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x=0; t = 4;
    y++;
    dessineAccoladeOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineAccoladeOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineAccoladeOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t--;
    dessineAccoladeOuvrante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++;
    dessineAccoladeFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineAccoladeFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineAccoladeFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
    x++; t++;
    dessineAccoladeFermante(monGraphique,x*dx+200,y*dy+70,t*dt+20);
  }

  /**
   * Draws the outline first, then the text block, then the bracket block.
   */
  void affiche(Graphics monGraphique) {
    int k = 0;
    int l = 0;
    int m = 0;
    enCadreLePane(monGraphique,Color.blue);
    afficheSinus(monGraphique);
    afficheCrochets(monGraphique);
  }

}
