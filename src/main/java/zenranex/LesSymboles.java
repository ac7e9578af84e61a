/*
 * Shows a palette of buttons beside the main editor frame that insert formula constructs into the
 * editor or switch its active TeX font. The dialog keeps its owning PretexFrame in monFrame and
 * reads that frame's size settings while it builds the buttons, so the reference must be set
 * before initComponents runs. Most buttons pass one character code to the frame's formula manager.
 * The double integral inserts one glyph directly. math1, math2 and user change the font, and math3
 * opens a second symbols dialog. Every action ends by handing focus back to the frame's editing
 * pane; montre docks the dialog beside the frame and cache disposes it.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 *
 * Cette classe affiche la popup des symboles.
 */
public class LesSymboles extends JDialog {
  /**
   * Owning frame. Every handler reaches the formula manager, font manager and editing pane through
   * it, and laFonte, lImage and laTaille read its size fields, so it must be non-null before any
   * of them runs.
   */
  PretexFrame monFrame;

  /**
   * Builds a bold Dialog font at two thirds of the frame's menu size. initComponents gives it to
   * the integral, fraction, both accolade and overline buttons; the other buttons keep the
   * look-and-feel default font.
   */
  Font laFonte(){
    int taille;
    // Integer arithmetic truncates: resTailleMenu 20 gives 40/3 = 13 points, and resTailleMenu 1
    // gives 2/3 = 0.
    taille = 2*monFrame.resTailleMenu/3;
    return new Font("Dialog", Font.BOLD, taille );
  }
  
  /**
   * Picks the opening-accolade icon from the frame's resTaille. The relative path has no leading
   * slash, so it resolves against this class's package and reaches the same zenranex/symboles
   * folder that initComponents names with absolute paths.
   */
  ImageIcon lImage(){
    // The test is strictly greater than 30: resTaille 31 gets accOuv48.gif, while 30 still gets
    // accOuv.gif.
    if (monFrame.resTaille > 30)
      return new ImageIcon(LesSymboles.class.getResource("symboles/accOuv48.gif"));
    else
      return new ImageIcon(LesSymboles.class.getResource("symboles/accOuv.gif"));
  }

  /**
   * Gives size bounds for the opening-accolade button, using the same resTaille threshold as
   * lImage. Each call returns a new Dimension, so the two setters in initComponents receive
   * separate objects.
   */
  Dimension laTaille(){
    // Default bounds of 33 by 9, used whenever resTaille is 30 or less.
    Dimension taille= new Dimension(33,9);
    // resTaille above 30 switches to 80 by 40; 31 takes this branch, 30 does not.
    if (monFrame.resTaille > 30)
      taille= new Dimension(80,40);
    return taille;
  }  

  /**
   * Builds the palette for the given frame. The dialog is not shown here; montre or setVisible
   * does that.
   */
  public LesSymboles(PretexFrame parent, boolean modal, String title) {
    // The frame is both the dialog's owner and the source of its size settings; title and modal
    // are passed through unchanged.
    super(parent, title, modal);
    // Must come before initComponents because laFonte and laTaille dereference monFrame while the
    // buttons are built; set later, the first setFont call would throw NullPointerException.
    monFrame = parent;
    // The window can never become the focused window, so clicking its buttons does not pull the
    // keyboard away from the main frame.
    setFocusableWindowState(false);
    // Creates, configures and lays out every button and ends with pack, so the dialog has its
    // final size once this returns.
    initComponents();
    // Runs after initComponents so the components already exist. On a JDialog, getComponents
    // returns the root pane, and the buttons hang below it.
    new Testing(monFrame).setFileChooserFont(getComponents());
  }
 
  /** This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    // Every button is created before any of them is configured or laid out. A new button needs a
    // field, a creation line here, and entries in both layout groups below.
    integrale = new javax.swing.JButton();
    somme = new javax.swing.JButton();
    fraction = new javax.swing.JButton();
    accolladeOuv = new javax.swing.JButton();
    produit = new javax.swing.JButton();
    somDirecte = new javax.swing.JButton();
    bigVee = new javax.swing.JButton();
    union = new javax.swing.JButton();
    intersection = new javax.swing.JButton();
    prodDirect = new javax.swing.JButton();
    prodVectoriel = new javax.swing.JButton();
    intDouble = new javax.swing.JButton();
    matrice = new javax.swing.JButton();
    parDessous = new javax.swing.JButton();
    parDessus = new javax.swing.JButton();
    accoladeBasse = new javax.swing.JButton();
    accoladeHaute = new javax.swing.JButton();
    accoladeFerm = new javax.swing.JButton();
    crochets = new javax.swing.JButton();
    parentheses = new javax.swing.JButton();
    norme = new javax.swing.JButton();
    valAbs = new javax.swing.JButton();
    parDef = new javax.swing.JButton();
    parExces = new javax.swing.JButton();
    racine = new javax.swing.JButton();
    exposant = new javax.swing.JButton();
    indice = new javax.swing.JButton();
    math3 = new javax.swing.JButton();
    racineTr = new javax.swing.JButton();
    vecteur = new javax.swing.JButton();
    overLine = new javax.swing.JButton();
    math1 = new javax.swing.JButton();
    math2 = new javax.swing.JButton();
    user = new javax.swing.JButton();
    jButton1 = new javax.swing.JButton();
    jButton2 = new javax.swing.JButton();

    // Closing the window disposes it rather than just hiding it; a later setVisible(true), as in
    // montre, can still show it again.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // If the dialog ever receives a typed key, formKeyTyped sends focus straight back to the
    // editor.
    addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(java.awt.event.KeyEvent evt) {
        formKeyTyped(evt);
      }
    });

    // The font is set before the icon; only the five buttons that call laFonte follow the frame's
    // menu size.
    integrale.setFont(laFonte());
    // A path that starts with a slash resolves from the classpath root, so it finds
    // zenranex/symboles whatever class getClass() returns.
    integrale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/int.gif"))); // NOI18N
    // The bundle is loaded once here and reused for every later tooltip. A key missing from it
    // makes getString throw MissingResourceException, and the dialog is then not built.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("zenranex/Resources/toolTipsStrings");
    integrale.setToolTipText(bundle.getString("integral"));
    integrale.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        integraleActionPerformed(evt);
      }
    });

    somme.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/sum.gif"))); // NOI18N
    somme.setToolTipText(bundle.getString("sum"));
    somme.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        sommeActionPerformed(evt);
      }
    });

    fraction.setFont(laFonte());
    fraction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/fraction.gif"))); // NOI18N
    fraction.setToolTipText(bundle.getString("fraction"));
    fraction.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        fractionActionPerformed(evt);
      }
    });

    accolladeOuv.setFont(laFonte());
    accolladeOuv.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/accOuv.gif"))); // NOI18N
    accolladeOuv.setToolTipText(bundle.getString("openingAccolade"));
    accolladeOuv.setMaximumSize(laTaille());
    accolladeOuv.setMinimumSize(laTaille());
    accolladeOuv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        accolladeOuvActionPerformed(evt);
      }
    });

    produit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/prod.gif"))); // NOI18N
    produit.setToolTipText(bundle.getString("infiniProd"));
    produit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        produitActionPerformed(evt);
      }
    });

    somDirecte.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/bigoplus.gif"))); // NOI18N
    somDirecte.setToolTipText(bundle.getString("directSum"));
    somDirecte.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        somDirecteActionPerformed(evt);
      }
    });

    bigVee.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/bv.gif"))); // NOI18N
    bigVee.setToolTipText(bundle.getString("spanProd"));
    bigVee.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bigVeeActionPerformed(evt);
      }
    });

    union.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/bigcup.gif"))); // NOI18N
    union.setToolTipText(bundle.getString("union"));
    union.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        unionActionPerformed(evt);
      }
    });

    intersection.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/bigcap.gif"))); // NOI18N
    intersection.setToolTipText(bundle.getString("intersection"));
    intersection.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        intersectionActionPerformed(evt);
      }
    });

    prodDirect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/bigotimes.gif"))); // NOI18N
    prodDirect.setToolTipText(bundle.getString("tensorProd"));
    prodDirect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        prodDirectActionPerformed(evt);
      }
    });

    prodVectoriel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/bigwedge.gif"))); // NOI18N
    prodVectoriel.setToolTipText(bundle.getString("vectorProd"));
    prodVectoriel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        prodVectorielActionPerformed(evt);
      }
    });

    intDouble.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/iint.gif"))); // NOI18N
    intDouble.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        intDoubleActionPerformed(evt);
      }
    });

    matrice.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/maltese.gif"))); // NOI18N
    matrice.setToolTipText(bundle.getString("matrix"));
    matrice.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        matriceActionPerformed(evt);
      }
    });

    parDessous.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/parDessous.gif"))); // NOI18N
    parDessous.setToolTipText(bundle.getString("underPos"));
    parDessous.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        parDessousActionPerformed(evt);
      }
    });

    parDessus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/parDessus.gif"))); // NOI18N
    parDessus.setToolTipText(bundle.getString("overPos"));
    parDessus.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        parDessusActionPerformed(evt);
      }
    });

    accoladeBasse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/accBasse.gif"))); // NOI18N
    accoladeBasse.setToolTipText(bundle.getString("underBrace"));
    accoladeBasse.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        accoladeBasseActionPerformed(evt);
      }
    });

    accoladeHaute.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/accHaute.gif"))); // NOI18N
    accoladeHaute.setToolTipText(bundle.getString("overBrace"));
    accoladeHaute.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        accoladeHauteActionPerformed(evt);
      }
    });

    accoladeFerm.setFont(laFonte());
    accoladeFerm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/accFerm.gif"))); // NOI18N
    accoladeFerm.setToolTipText(bundle.getString("closingAccolade"));
    accoladeFerm.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        accoladeFermActionPerformed(evt);
      }
    });

    crochets.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/crochets.gif"))); // NOI18N
    crochets.setToolTipText(bundle.getString("brackets"));
    crochets.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        crochetsActionPerformed(evt);
      }
    });

    parentheses.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/parent.gif"))); // NOI18N
    parentheses.setToolTipText(bundle.getString("parenthesis"));
    parentheses.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        parenthesesActionPerformed(evt);
      }
    });

    norme.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/norme.gif"))); // NOI18N
    norme.setToolTipText(bundle.getString("norm"));
    norme.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        normeActionPerformed(evt);
      }
    });

    valAbs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/valAbs.gif"))); // NOI18N
    valAbs.setToolTipText(bundle.getString("absValue"));
    valAbs.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        valAbsActionPerformed(evt);
      }
    });

    parDef.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/parDef.gif"))); // NOI18N
    parDef.setToolTipText(bundle.getString("lowInt"));
    parDef.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        parDefActionPerformed(evt);
      }
    });

    parExces.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/parExc.gif"))); // NOI18N
    parExces.setToolTipText(bundle.getString("upInt"));
    parExces.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        parExcesActionPerformed(evt);
      }
    });

    racine.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/racine.gif"))); // NOI18N
    racine.setToolTipText(bundle.getString("racine"));
    racine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        racineActionPerformed(evt);
      }
    });

    exposant.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/expos.gif"))); // NOI18N
    exposant.setToolTipText(bundle.getString("exponent"));
    exposant.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        exposantActionPerformed(evt);
      }
    });

    indice.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/indice.gif"))); // NOI18N
    indice.setToolTipText(bundle.getString("indice"));
    indice.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        indiceActionPerformed(evt);
      }
    });

    // The three symbol-set buttons and the user-font button show text labels instead of icons; the
    // horizontal layout stretches them across the whole dialog width.
    math3.setText("Math 3 symbols");
    math3.setToolTipText(bundle.getString("math3"));
    math3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        math3ActionPerformed(evt);
      }
    });

    racineTr.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/racineN.gif"))); // NOI18N
    racineTr.setToolTipText(bundle.getString("racineN"));
    racineTr.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        racineTrActionPerformed(evt);
      }
    });

    vecteur.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/vect.gif"))); // NOI18N
    vecteur.setToolTipText(bundle.getString("vector"));
    vecteur.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        vecteurActionPerformed(evt);
      }
    });

    overLine.setFont(laFonte());
    overLine.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/surlig.gif"))); // NOI18N
    overLine.setToolTipText(bundle.getString("overLine"));
    overLine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        overLineActionPerformed(evt);
      }
    });

    math1.setText("Math 1 symbols");
    math1.setToolTipText(bundle.getString("math1"));
    math1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        math1ActionPerformed(evt);
      }
    });

    math2.setText("Math 2 symbols");
    math2.setToolTipText(bundle.getString("math2"));
    math2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        math2ActionPerformed(evt);
      }
    });

    user.setText("User font");
    user.setToolTipText(bundle.getString("user"));
    user.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        userActionPerformed(evt);
      }
    });

    // jButton1 sends code 'F' through jButton1ActionPerformed, which is a separate char value from
    // the fraction button's 'f'.
    jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/symboles/genfrac.gif"))); // NOI18N
    jButton1.setToolTipText(bundle.getString("genfrac"));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    jButton2.setText("jButton2");

    // GroupLayout on the content pane: each button placed in the palette must appear in both the
    // horizontal and the vertical group, or GroupLayout throws IllegalStateException when the
    // dialog is laid out.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Horizontally, the icon buttons form three columns indented 20 px, mostly 39 px wide,
    // separated by gaps of 11 to 31 px. In the first row, accolladeOuv starts at x 20, fraction at
    // 20+39+12 = 71 and integrale at 71+39+18 = 128. The four text buttons listed first span the
    // full width because their maximum is Short.MAX_VALUE.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(math2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(math1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(math3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(user, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(accoladeFerm, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(crochets, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(accolladeOuv, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addGap(11, 11, 11)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(parDessous, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(parDessus, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(21, 21, 21)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(somme, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(produit, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)))
          .addGroup(layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addComponent(fraction, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(integrale, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))))
      .addGroup(layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addComponent(parentheses, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(11, 11, 11)
        .addComponent(accoladeBasse, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(21, 21, 21)
        .addComponent(somDirecte, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(norme, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(valAbs, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(11, 11, 11)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(accoladeHaute, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(racineTr, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(21, 21, 21)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(prodDirect, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(prodVectoriel, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)))
      .addGroup(layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(parDef, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(parExces, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(11, 11, 11)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(vecteur, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(overLine, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(31, 31, 31)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(bigVee, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(union, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)))
      .addGroup(layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addComponent(racine, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(11, 11, 11)
        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(31, 31, 31)
        .addComponent(intersection, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addComponent(exposant, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(11, 11, 11)
        .addComponent(indice, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(21, 21, 21)
        .addComponent(intDouble, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addGroup(layout.createSequentialGroup()
        .addGap(130, 130, 130)
        .addComponent(matrice, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
    );
    // Vertically, the rows stack from a 10 px top margin with mostly 1 px gaps. Two buttons that
    // share a column cell are stacked by giving the lower one a 30 px leading gap, as with
    // parDessus below parDessous. The four text buttons come last, below matrice, separated by 9
    // or 11 px.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(accolladeOuv, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(fraction, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(integrale, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(accoladeFerm, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(1, 1, 1)
            .addComponent(crochets, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(parDessous)
          .addGroup(layout.createSequentialGroup()
            .addGap(30, 30, 30)
            .addComponent(parDessus, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(layout.createSequentialGroup()
            .addComponent(somme, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(produit, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addGap(1, 1, 1)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(parentheses, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(accoladeBasse, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(somDirecte, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(1, 1, 1)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(norme, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(1, 1, 1)
            .addComponent(valAbs, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(accoladeHaute)
          .addGroup(layout.createSequentialGroup()
            .addGap(30, 30, 30)
            .addComponent(racineTr, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(layout.createSequentialGroup()
            .addComponent(prodDirect, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(2, 2, 2)
            .addComponent(prodVectoriel, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(parDef, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(parExces, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(layout.createSequentialGroup()
            .addGap(30, 30, 30)
            .addComponent(vecteur, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(overLine)
          .addGroup(layout.createSequentialGroup()
            .addComponent(bigVee, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(1, 1, 1)
            .addComponent(union, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addGap(1, 1, 1)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(racine, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(intersection, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(1, 1, 1)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(exposant, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(indice, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(intDouble, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(1, 1, 1)
        .addComponent(matrice)
        .addGap(9, 9, 9)
        .addComponent(math1)
        .addGap(11, 11, 11)
        .addComponent(math2)
        .addGap(11, 11, 11)
        .addComponent(math3)
        .addGap(11, 11, 11)
        .addComponent(user))
    );

    // pack sizes the dialog from the preferred sizes the layout defines, so it must come after
    // both setHorizontalGroup and setVerticalGroup.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  // Actions des divers boutons //////////////////GEN-FIRST:event_integraleActionPerformed
  private void integraleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_integraleActionPerformed
    // Each construct button sends its own character code with 0 to traiteEnTabulation. The character
    // is the only thing that tells the constructs apart, so a new button needs a code that no
    // other button uses for a different construct. Focus is then returned to the editing pane so
    // the user can keep typing.
    monFrame.maFormuleGestion.traiteEnTabulation('i',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_integraleActionPerformed

  /**
   * Sends 's'; the direct-sum button uses 'b' and the product button 'p', so each big operator has
   * its own code.
   */
  private void sommeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sommeActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('s',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_sommeActionPerformed

  /**
   * Lower-case 'p' is the product; prodVectoriel sends upper-case 'P'.
   */
  private void produitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_produitActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('p',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_produitActionPerformed

  /**
   * 'P' and produit's 'p' are different char values, so case alone keeps the two constructs apart.
   */
  private void prodVectorielActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prodVectorielActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('P',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_prodVectorielActionPerformed

  private void bigVeeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bigVeeActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('w',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_bigVeeActionPerformed

  /**
   * Sends lower-case 'h'; intersection uses upper-case 'H'.
   */
  private void unionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unionActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('h',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_unionActionPerformed

  private void intersectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_intersectionActionPerformed
    // 'H' against union's 'h': again, case alone tells the two constructs apart.
    monFrame.maFormuleGestion.traiteEnTabulation('H',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_intersectionActionPerformed

  private void prodDirectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prodDirectActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('o',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_prodDirectActionPerformed

  private void somDirecteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_somDirecteActionPerformed
    // Sends lower-case 'b'; overLine uses upper-case 'B'.
    monFrame.maFormuleGestion.traiteEnTabulation('b',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_somDirecteActionPerformed

  private void intDoubleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_intDoubleActionPerformed
    // No construct holds a double integral: this inserts the math font's (17) double integral
    // glyph U+222C, which TeX gets as \int\!\!\int, as the vocal commands do.
    monFrame.maFormuleGestion.insereCeSymbole('\u222C', (byte) 17, (byte) 1);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_intDoubleActionPerformed

  /**
   * Sends 'm' for the matrix construct, like the other construct buttons with a second argument of
   * 0.
   */
  private void matriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_matriceActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('m',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_matriceActionPerformed

  /**
   * Sends lower-case 'f'; jButton1 sends upper-case 'F'.
   */
  private void fractionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fractionActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('f',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_fractionActionPerformed

  private void parDessousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_parDessousActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('g',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_parDessousActionPerformed

  private void parDessusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_parDessusActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('c',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_parDessusActionPerformed

  private void accoladeBasseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accoladeBasseActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('j',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_accoladeBasseActionPerformed

  private void accoladeHauteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accoladeHauteActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('k',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_accoladeHauteActionPerformed

  private void accolladeOuvActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accolladeOuvActionPerformed
    // The bracket buttons send the bracket characters themselves as codes: '{' here, then '}', '['
    // and '(' in the next handlers.
    monFrame.maFormuleGestion.traiteEnTabulation('{',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_accolladeOuvActionPerformed

  private void accoladeFermActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accoladeFermActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('}',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_accoladeFermActionPerformed

  private void crochetsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_crochetsActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('[',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_crochetsActionPerformed

  private void parenthesesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_parenthesesActionPerformed
    // Sends '(' as its code; valAbs and norme use letters instead of the bar characters.
    monFrame.maFormuleGestion.traiteEnTabulation('(',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_parenthesesActionPerformed

  private void normeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_normeActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('n',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_normeActionPerformed

  private void valAbsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_valAbsActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('v',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_valAbsActionPerformed

  private void parDefActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_parDefActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('a',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_parDefActionPerformed

  private void parExcesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_parExcesActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('e',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_parExcesActionPerformed

  private void racineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_racineActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('r',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_racineActionPerformed

  private void exposantActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exposantActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('u',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_exposantActionPerformed

  private void indiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_indiceActionPerformed
    monFrame.maFormuleGestion.traiteEnTabulation('d',0);
      monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_indiceActionPerformed

  private void racineTrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_racineTrActionPerformed
    // Sends upper-case 'R'; racine sends lower-case 'r', so both root constructs coexist.
    monFrame.maFormuleGestion.traiteEnTabulation('R',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_racineTrActionPerformed

  private void vecteurActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vecteurActionPerformed
    // Sends upper-case 'V'; valAbs sends lower-case 'v'.
    monFrame.maFormuleGestion.traiteEnTabulation('V',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_vecteurActionPerformed

  /**
   * Public so code outside the dialog can open the third symbol set too; math3ActionPerformed only
   * delegates here. A new Symbols2 is built on every call, so nothing from an earlier opening is
   * reused.
   */
  public void m3ActionPerformed(){
    Symbols2 mesSymbs;
    // The main frame is the parent, the title is "Symboles", and true is passed as the third
    // argument.
    mesSymbs = new Symbols2(monFrame, "Symboles", true);
    mesSymbs.setLocationRelativeTo(monFrame);// la frame symboles est centré
    mesSymbs.setVisible(true);
    // Runs once setVisible returns, so focus goes back to the editor after the second dialog has
    // been shown.
    monFrame.fenetrePrincipale.monPane.requestFocus();    
  }
  
  private void overLineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_overLineActionPerformed
    // Sends upper-case 'B'; somDirecte sends lower-case 'b'.
    monFrame.maFormuleGestion.traiteEnTabulation('B',0);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_overLineActionPerformed

  /**
   * Sets the TeX font with code 17 and true, refreshes the status bar, redisplays the keyboard,
   * then returns focus. math2 and user follow the same four steps with 19 and 16.
   */
  private void math1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_math1ActionPerformed
    monFrame.maGestion.mesPolices.metPoliceTex((byte)17, true);
    // Comes after the font change, so the status bar is refreshed only once the new font has been
    // set.
    monFrame.metStatusBarre();
    // The keyboard action is called directly with a null event, so that action must not read its
    // event argument.
    monFrame.mesActionsClavier.afficheClavierAction.actionPerformed(null);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_math1ActionPerformed

  /**
   * Same sequence as math1ActionPerformed, with font code 19.
   */
  private void math2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_math2ActionPerformed
    monFrame.maGestion.mesPolices.metPoliceTex((byte)19, true);
    monFrame.metStatusBarre();
    monFrame.mesActionsClavier.afficheClavierAction.actionPerformed(null);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_math2ActionPerformed

  /**
   * The typed key itself is neither forwarded nor consumed here; only focus moves, so the next
   * keystroke lands in the editor.
   */
  private void formKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyTyped
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_formKeyTyped

  /**
   * Same sequence as math1ActionPerformed, with font code 16.
   */
  private void userActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userActionPerformed
    monFrame.maGestion.mesPolices.metPoliceTex((byte)16, true);
    monFrame.metStatusBarre();
    monFrame.mesActionsClavier.afficheClavierAction.actionPerformed(null);
    monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_userActionPerformed

  private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Sends 'F', separate from the fraction button's 'f', and then returns focus like every
        // other construct button.
        monFrame.maFormuleGestion.traiteEnTabulation('F',0);
        monFrame.fenetrePrincipale.monPane.requestFocus();
  }//GEN-LAST:event_jButton1ActionPerformed

  /**
   * Delegates to the public m3ActionPerformed, so the button and outside callers share one path.
   */
  private void math3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_math3ActionPerformed
    m3ActionPerformed();
  }//GEN-LAST:event_math3ActionPerformed

  /**
   * Disposes the palette only while it is shown, then always returns focus to the editor; called
   * while the palette is hidden, it only moves focus.
   */
  public void cache(){ 
      if (isVisible()) {
          dispose();
      }
      monFrame.fenetrePrincipale.monPane.requestFocus(); 
 }

  /**
   * Docks the palette on the main frame's right edge and shows it. A call while it is already
   * visible returns at once, so a dialog the user has dragged elsewhere is not moved back.
   */
  public void montre(){
    if (isVisible())
            return;
    // Marks the dialog component itself as unfocusable, in addition to the unfocusable window
    // state set in the constructor.
    setFocusable(false);
    // The position is recomputed at each showing, so it follows the frame if the frame has moved.
    // For a frame at x 100, width 800, y 50, the dialog's top-left corner goes to (900, 50).
    int posX = monFrame.getX() + monFrame.getWidth();
    int posY = monFrame.getY();    
    // The location is set before setVisible, so the dialog appears directly in its docked place.
    this.setLocation(posX,posY);
    this.setVisible(true);
    // Focus goes back to the editor right after showing, so opening the palette does not interrupt
    // typing.
    monFrame.fenetrePrincipale.monPane.requestFocus(); 
  }  
 
  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Launches the dialog by itself, building it on the event dispatch thread through invokeLater
    // as Swing expects.
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() {
        // The parent is a PretexFrame built with (null, null, 0); the dialog is modal and titled
        // "Essai".
        LesSymboles dialog = new LesSymboles(new PretexFrame(null, null, 0),true,"Essai");
        // windowClosing fires before the DISPOSE_ON_CLOSE disposal and exits the program with
        // status 0.
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
          @Override
          public void windowClosing(java.awt.event.WindowEvent e) {
            System.exit(0);
          }
        });
        // Because the dialog is modal, this call does not return until the dialog is closed.
        dialog.setVisible(true);
      }
    });
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  protected javax.swing.JButton accoladeBasse;
  /**
   * initComponents fills these button fields. Most are protected, so subclasses and this package
   * can reach them; integrale, math2 and math3 are private.
   */
  protected javax.swing.JButton accoladeFerm;
  protected javax.swing.JButton accoladeHaute;
  protected javax.swing.JButton accolladeOuv;
  protected javax.swing.JButton bigVee;
  protected javax.swing.JButton crochets;
  protected javax.swing.JButton exposant;
  protected javax.swing.JButton fraction;
  protected javax.swing.JButton indice;
  protected javax.swing.JButton intDouble;
  private javax.swing.JButton integrale;
  protected javax.swing.JButton intersection;
  protected javax.swing.JButton jButton1;
  protected javax.swing.JButton jButton2;
  protected javax.swing.JButton math1;
  private javax.swing.JButton math2;
  private javax.swing.JButton math3;
  protected javax.swing.JButton matrice;
  protected javax.swing.JButton norme;
  protected javax.swing.JButton overLine;
  protected javax.swing.JButton parDef;
  protected javax.swing.JButton parDessous;
  protected javax.swing.JButton parDessus;
  protected javax.swing.JButton parExces;
  protected javax.swing.JButton parentheses;
  protected javax.swing.JButton prodDirect;
  protected javax.swing.JButton prodVectoriel;
  protected javax.swing.JButton produit;
  protected javax.swing.JButton racine;
  protected javax.swing.JButton racineTr;
  protected javax.swing.JButton somDirecte;
  protected javax.swing.JButton somme;
  protected javax.swing.JButton union;
  protected javax.swing.JButton user;
  protected javax.swing.JButton valAbs;
  protected javax.swing.JButton vecteur;
  // End of variables declaration//GEN-END:variables

}
