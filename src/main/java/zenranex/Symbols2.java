/*
 * A dialog that offers function names and sized brackets as buttons, plus a text field for typing
 * or dictating a name. Typed text is normalised and matched against names and spoken forms. A
 * recognised name starts a timer whose delay depends on whether a longer name could still follow,
 * while Enter inserts at once. Buttons, timer and Enter all end in metLaFonction or metLeCrochet,
 * which pass grid coordinates to monFrame.monSymbols and then close the dialog. dejaFait keeps it
 * to a single insertion.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The "math 3" palette: the function names and the bracket sizes of Symbols, as buttons, plus a
 * field where a name can be typed or dictated. Every insertion goes through the hidden
 * monFrame.monSymbols, so a function name is recorded by the macro keyboard as a click on the
 * palette and replayed by Macrokbd.
 */
public class Symbols2 extends JDialog {

  PretexFrame monFrame;
  JPanel panel1 = new JPanel();
  JPanel panelFonctions = new JPanel();
  JPanel panelCrochets = new JPanel();
  JPanel panelBoutons = new JPanel();
  JTextField leChamp = new JTextField();
  JButton cancelBouton = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * The pending timer of the typed name. Each key release cancels it and may start a new one,
   * as PanneauClavier does with LeTimerGlo.
   */
  LeTimerFonctions monTemps;
  /**
   * Set once a name or a bracket has been inserted, so that a timer firing late inserts nothing
   * more.
   */
  boolean dejaFait;

  /**
   * The names in the columns and rows of Symbols.clickEnTexte: LES_FONCTIONS[x][y] is inserted by
   * clickEnTexte(x, y).
   */
  static final String[][] LES_FONCTIONS = {
    {"sin", "cos", "tan", "sinh", "cosh", "tanh", "arcsin", "arccos", "arctan", "cot"},
    {"ln", "log", "exp", "lim", "limsup", "liminf", "sup", "inf", "max", "min"},
    {"grad", "div", "rot", "Supp"}
  };

  /**
   * Spoken forms accepted in the field, French and English, each with the name it stands for.
   */
  static final String[][] LES_NOMS_DITS = {
    {"sinus", "sin"}, {"sine", "sin"},
    {"cosinus", "cos"}, {"cosine", "cos"},
    {"tangente", "tan"}, {"tangent", "tan"},
    {"sinus hyperbolique", "sinh"}, {"hyperbolic sine", "sinh"},
    {"cosinus hyperbolique", "cosh"}, {"hyperbolic cosine", "cosh"},
    {"tangente hyperbolique", "tanh"}, {"hyperbolic tangent", "tanh"},
    {"arc sinus", "arcsin"}, {"arcsinus", "arcsin"}, {"arc sine", "arcsin"},
    {"arc cosinus", "arccos"}, {"arccosinus", "arccos"}, {"arc cosine", "arccos"},
    {"arc tangente", "arctan"}, {"arctangente", "arctan"}, {"arc tangent", "arctan"},
    {"cotangente", "cot"}, {"cotangent", "cot"},
    {"logarithme népérien", "ln"}, {"natural logarithm", "ln"},
    {"logarithme", "log"}, {"logarithm", "log"},
    {"exponentielle", "exp"}, {"exponential", "exp"},
    {"limite", "lim"}, {"limit", "lim"},
    {"limite supérieure", "limsup"}, {"limit superior", "limsup"},
    {"limite inférieure", "liminf"}, {"limit inferior", "liminf"},
    {"supremum", "sup"}, {"borne supérieure", "sup"},
    {"infimum", "inf"}, {"borne inférieure", "inf"},
    {"maximum", "max"}, {"minimum", "min"},
    {"gradient", "grad"}, {"divergence", "div"},
    {"rotationnel", "rot"}, {"curl", "rot"},
    {"support", "Supp"}
  };

  /**
   * Sizes of the eight brackets of a row, as Symbols.clickEnCrochets reads its x: four opening
   * ones from the largest, then four closing ones from the smallest.
   */
  static final int[] LES_TAILLES = {32, 28, 24, 20, 20, 24, 28, 32};

  public Symbols2(PretexFrame owner, String title, boolean modal) {
    super(owner, title, modal);
    monFrame = owner;
    try {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // If jbInit throws, the trace is printed and the dialog is still packed and returned.
      jbInit();
      pack();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  Font laFonte() {
    // A new Font is built on each call, sized by the frame's menu size.
    return new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    panel1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    borderLayout1.setHgap(8);
    borderLayout1.setVgap(6);

    // The field takes the focus of the modal dialog, so typed or dictated keys come here.
    leChamp.setFont(laFonte());
    leChamp.setColumns(16);
    leChamp.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        leChamp_keyReleased(e);
      }
    });
    leChamp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        leChamp_actionPerformed(e);
      }
    });

    // Ten rows of three columns, filled row by row, so that column x row y holds
    // LES_FONCTIONS[x][y] as Symbols draws it.
    panelFonctions.setLayout(new GridLayout(10, 3, 2, 2));
    for (int y = 0; y < 10; y++) {
      for (int x = 0; x < 3; x++) {
        // The third column holds only four names, so its rows 4 to 9 get empty labels to keep the
        // 10 by 3 grid aligned.
        if (y < LES_FONCTIONS[x].length) {
          panelFonctions.add(unBoutonFonction(x, y));
        } else {
          panelFonctions.add(new JLabel());
        }
      }
    }

    // One row each for [ ], ( ) and { }.
    panelCrochets.setLayout(new GridLayout(3, 8, 2, 2));
    for (int y = 0; y < 3; y++) {
      // x runs 0 to 7 and indexes LES_TAILLES, while y picks the bracket kind of the row.
      for (int x = 0; x < 8; x++) {
        panelCrochets.add(unBoutonCrochet(x, y));
      }
    }

    cancelBouton.setFont(laFonte());
    cancelBouton.setText(monFrame.resMenus.getString("cancel"));
    cancelBouton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelBouton_actionPerformed(e);
      }
    });
    panelBoutons.setLayout(new FlowLayout(FlowLayout.RIGHT));
    panelBoutons.add(cancelBouton);

    panel1.add(leChamp, BorderLayout.NORTH);
    panel1.add(panelFonctions, BorderLayout.CENTER);
    panel1.add(panelCrochets, BorderLayout.EAST);
    panel1.add(panelBoutons, BorderLayout.SOUTH);
    this.getContentPane().add(panel1);
  }

  private JButton unBoutonFonction(final int x, final int y) {
    JButton leBouton = new JButton(LES_FONCTIONS[x][y]);
    leBouton.setFont(laFonte());
    leBouton.setForeground(Color.red);
    // The buttons cannot take the focus, so leChamp keeps it and keys still reach the field after
    // a click.
    leBouton.setFocusable(false);
    leBouton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        metLaFonction(x, y);
      }
    });
    return leBouton;
  }

  private JButton unBoutonCrochet(final int x, final int y) {
    // x below 4 gives an opening character and x from 4 a closing one, and charAt(y) picks the
    // square, round or curly form.
    String lesCars = (x < 4) ? "[({" : "])}";
    JButton leBouton = new JButton("" + lesCars.charAt(y));
    // The glyph grows with the size inserted, scaled to the menu size.
    leBouton.setFont(monFrame.jRoman.deriveFont(Font.PLAIN,
                                                (float) LES_TAILLES[x]*monFrame.resTailleMenu/16));
    leBouton.setForeground(Color.red);
    leBouton.setFocusable(false);
    // The narrow margins keep eight large glyphs in a row within the dialog.
    leBouton.setMargin(new java.awt.Insets(0, 2, 0, 2));
    leBouton.setToolTipText("" + LES_TAILLES[x]);
    leBouton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        metLeCrochet(x, y);
      }
    });
    return leBouton;
  }

  /**
   * Lower case, no trailing full stop or other punctuation that dictation may add, single
   * spaces.
   */
  private String normalise(String laSaisie) {
    String laChaine = laSaisie.trim().toLowerCase();
    // Punctuation and spaces are stripped from the end repeatedly, so " Sinus hyperbolique ! "
    // becomes "sinus hyperbolique".
    while (laChaine.length() > 0 && ".,;:!?".indexOf(laChaine.charAt(laChaine.length()-1)) >= 0) {
      laChaine = laChaine.substring(0, laChaine.length()-1).trim();
    }
    // Runs of spaces, tabs or line breaks inside the text collapse to one space, so "arc   sine"
    // matches "arc sine".
    return laChaine.replaceAll("\\s+", " ");
  }

  /**
   * The name of LES_FONCTIONS that the text stands for, or null. Only whole names or whole spoken
   * forms count, so "si" gives null.
   */
  String leNomReconnu(String laSaisie) {
    String laChaine = normalise(laSaisie);
    for (int x = 0; x < LES_FONCTIONS.length; x++) {
      for (int y = 0; y < LES_FONCTIONS[x].length; y++) {
        // Names are compared in lower case and returned in their own case, so a typed "supp" gives
        // "Supp".
        if (LES_FONCTIONS[x][y].toLowerCase().equals(laChaine)) return LES_FONCTIONS[x][y];
      }
    }
    // The spoken forms are all stored in lower case, so they compare directly with the normalised
    // text. The names are checked first.
    for (int k = 0; k < LES_NOMS_DITS.length; k++) {
      if (LES_NOMS_DITS[k][0].equals(laChaine)) return LES_NOMS_DITS[k][1];
    }
    return null;
  }

  /**
   * True when a longer name or spoken form starts with the text, as "sin" starts "sinh": the
   * timer then waits longer for the next key.
   */
  private boolean estUnDebut(String laSaisie) {
    String laChaine = normalise(laSaisie);
    for (int x = 0; x < LES_FONCTIONS.length; x++) {
      for (int y = 0; y < LES_FONCTIONS[x].length; y++) {
        String leNom = LES_FONCTIONS[x][y].toLowerCase();
        // Only strictly longer names count: "sin" starts "sinh" and "sinus", but "sinh" starts
        // nothing longer.
        if (leNom.length() > laChaine.length() && leNom.startsWith(laChaine)) return true;
      }
    }
    for (int k = 0; k < LES_NOMS_DITS.length; k++) {
      String leNom = LES_NOMS_DITS[k][0];
      if (leNom.length() > laChaine.length() && leNom.startsWith(laChaine)) return true;
    }
    return false;
  }

  /**
   * Each key release cancels the pending timer. A new one starts only when the text is already a
   * name: 250 ms later it is inserted, or 1 s later when a longer name could still follow.
   */
  void leChamp_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      // Escape closes the dialog exactly as Cancel does, with no insertion.
      cancelBouton_actionPerformed(null);
      return;
    }
    // Enter is handled by leChamp_actionPerformed, so its release must not start a timer.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) return;
    // Every other key drops the pending timer first, so only the text as it stood after the last
    // key can be inserted.
    if (monTemps != null) monTemps.timer.cancel();
    monTemps = null;
    String laSaisie = leChamp.getText();
    // A text that is not yet a whole name, such as "si", starts no timer and waits for more keys.
    if (leNomReconnu(laSaisie) == null) return;
    // "sin" could still become "sinh", so it gets the long wait (20). "sinh" starts no longer
    // name, so it gets the short one (5).
    if (estUnDebut(laSaisie))
      monTemps = new LeTimerFonctions(this, 20);
    else
      monTemps = new LeTimerFonctions(this, 5);
  }

  /**
   * Enter inserts at once. A text that is no name beeps and stays selected.
   */
  void leChamp_actionPerformed(ActionEvent e) {
    // The timer is cancelled first so that it cannot fire after the insertion done here.
    if (monTemps != null) monTemps.timer.cancel();
    monTemps = null;
    if (!metLaSaisie()) {
      Toolkit.getDefaultToolkit().beep();
      // The text is selected so that the next keys replace it.
      leChamp.selectAll();
    }
  }

  /**
   * Called by LeTimerFonctions on its timer thread when the typing has stopped. The field is read
   * and the name inserted on the event thread.
   */
  void apresDetect() {
    // The timer thread must not touch Swing components, so the field is read on the event thread.
    // A timer that fires late finds dejaFait set and inserts nothing.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        metLaSaisie();
      }
    });
  }

  /**
   * Inserts the name typed in the field. False when the text is no name.
   */
  boolean metLaSaisie() {
    // Once a name is inserted this reports success, so an Enter after it does not beep.
    if (dejaFait) return true;
    String leNom = leNomReconnu(leChamp.getText());
    if (leNom == null) return false;
    // The name is turned back into its grid position because clickEnTexte takes coordinates. For
    // example, "sine" gives "sin", which is found at x 0, y 0.
    for (int x = 0; x < LES_FONCTIONS.length; x++) {
      for (int y = 0; y < LES_FONCTIONS[x].length; y++) {
        if (LES_FONCTIONS[x][y].equals(leNom)) {
          metLaFonction(x, y);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * clickEnTexte records the click for the macro keyboard, then inserts the name, or shows
   * "This is effective only in formulas !" outside a formula.
   */
  void metLaFonction(int x, int y) {
    // The flag is set before the call, so a button click and a timer firing together insert only
    // once.
    if (dejaFait) return;
    dejaFait = true;
    monFrame.monSymbols.clickEnTexte(x, y);
    ferme();
  }

  void metLeCrochet(int x, int y) {
    if (dejaFait) return;
    dejaFait = true;
    // y 0, 1 and 2 are the square, round and curly rows built by unBoutonCrochet, and x is passed
    // through as the size index.
    switch (y) {
      case 0:
        monFrame.monSymbols.clickEnCrochets(x, y);
        break;
      case 1:
        monFrame.monSymbols.clickEnParentheses(x, y);
        break;
      case 2:
        monFrame.monSymbols.clickEnAccolades(x, y);
        break;
    }
    ferme();
  }

  void cancelBouton_actionPerformed(ActionEvent e) {
    // Setting dejaFait here stops a timer already fired, but not yet run on the event thread, from
    // inserting.
    dejaFait = true;
    ferme();
  }

  /**
   * Every path that ends the dialog comes here, so no timer outlives it.
   */
  private void ferme() {
    if (monTemps != null) monTemps.timer.cancel();
    monTemps = null;
    dispose();
  }

}
