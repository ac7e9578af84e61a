/*
 * Shows a dialog that steps through 31 numbered tips, each an HTML page read from
 * docs/TipsLigne/Textes/ under the folder in mesCommandes.leJaPreTeX, with a title, a picture and
 * a caption. The constructor copies the saved tip number from monFrame.mesCommandes, and each call
 * to ecritLeTip shows the tip at that number and then advances it with wrap-around, so after a
 * display the field names the next tip. Next calls ecritLeTip directly; Previous first steps back
 * by two. The Close button and the window's close box both copy the number back into mesCommandes
 * and save it, while the check box saves the show-tips choice as soon as it is clicked. Links
 * inside a page load another page of the same folder through TipDuJour_leTexte_hyperlinkAdapter.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.LayoutStyle;
import javax.swing.event.HyperlinkEvent;

/* [>===========================[ TipDuJour ]================================[ */
/*
 *
 * La boîte de dialogue du tip du jour.
 *
 */
/*
Un bouton ferme la fenêtre et deux autres (aller, reculer) parcourent les Tips.

La variable leNumeroTip est reprise de mesCommandes à l'ouverture de TipDuJour.
Chaque fois qu'on exécute ecritLeTip cette variable est incrémentée de 1 (si elle
est alors supérieure ou égale à nombreDeTips elle est ramenée à 0). Au moment où
la fenêtre TipDuJour est fermée la variable leNumeroTip est reportée dans
mesCommandes puis ce dernier objet sauve son contenu.

  */
public class TipDuJour extends JDialog {

  /**
   * The owning frame, cast from the constructor's parent; it supplies the saved settings
   * (mesCommandes), the menu strings, the font sizes and the language.
   */
  PretexFrame   monFrame ;
  /**
   * Index of the tip that the next call to ecritLeTip will show, kept in 0..nombreDeTips-1 by
   * ecritLeTip and prevButActionPerformed.
   */
  int leNumeroTip ;

  public TipDuJour ( java.awt.Frame parent , String title , boolean modal ) {

    super( parent , title , modal );

    // This assignment must come before initComponents, because laFonte, which initComponents calls
    // for every label and button, reads monFrame.resTailleMenu.
    monFrame          = ( PretexFrame )parent                                  ;

    initComponents  ()                                                          ;

  (new Testing(monFrame)).setFileChooserFont(this.getComponents());

  // The box is ticked only when the saved value is exactly "Oui"; any other value leaves it
  // unticked.
  if( monFrame.mesCommandes.tipDuJour.equals("Oui")) checTip.setSelected(true) ;

    leTexte.setText( ""                                                       ) ;
    // The listener sends link clicks to leTexte_hyperlinkUpdate, and the adapter passes on only
    // ACTIVATED events, so hovering over a link does nothing.
    leTexte.addHyperlinkListener(new TipDuJour_leTexte_hyperlinkAdapter(this) );
    leTexte.setContentType( "text/html"                                       ) ;
    // A JEditorPane with the HTML kit reports link activations only while it is not editable, so
    // this setting is what makes the links in the tips work.
    leTexte.setEditable( false                                                ) ;

    // No tip is shown here: the text stays empty and the labels keep their placeholder text until
    // ecritLeTip runs for the first time.
    leNumeroTip = monFrame.mesCommandes.leNumeroTip ;

  } /* fin du constructeur de TipDuJour */

  /**
   * Builds the widgets, labels them from the menuStrings bundle, wires each button to its handler
   * and lays everything out with GroupLayout using fixed pixel widths.
   */
  private void initComponents ( ) {//GEN-BEGIN:initComponents
        lAmpoule = new javax.swing.JLabel();
        leTip = new javax.swing.JLabel();
        lImage = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        leTexte = new javax.swing.JEditorPane();
        checTip = new javax.swing.JCheckBox();
        nextBut = new javax.swing.JButton();
        prevBut = new javax.swing.JButton();
        closeBut = new javax.swing.JButton();
        caption = new javax.swing.JLabel();

        // With DISPOSE_ON_CLOSE the close box disposes the dialog, and processWindowEvent saves
        // the tip number on the windowClosing event that comes first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The bulb icon is loaded from the classpath, unlike the tip pictures, which ecritLeTip
        // loads from files on disk.
        lAmpoule.setIcon(new javax.swing.ImageIcon(getClass().getResource("/zenranex/Images/TipOfTheDay24.gif")));

        leTip.setFont(laFonte());
        leTip.setText("jLabel1");

        jScrollPane1.setViewportView(leTexte);

        checTip.setFont(laFonte());
        // One bundle supplies the check-box text and the labels of all three buttons.
        ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        checTip.setText(bundle.getString("ShowTip"));
        checTip.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                checTipMouseClicked(evt);
            }
        });

        checTip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checTipActionPerformed(evt);
            }
        });

        nextBut.setFont(laFonte());
        nextBut.setText(bundle.getString("nextTip"));
        nextBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButActionPerformed(evt);
            }
        });

        prevBut.setFont(laFonte());
        prevBut.setText(bundle.getString("previousTip"));
        prevBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prevButActionPerformed(evt);
            }
        });

        closeBut.setFont(laFonte());
        closeBut.setText(bundle.getString("close"));
        closeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButActionPerformed(evt);
            }
        });

        caption.setFont(laFonte());
        caption.setText("jLabel1");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(checTip, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lAmpoule, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(80, 80, 80)
                                .addComponent(leTip, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                            .addComponent(caption, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lImage, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jScrollPane1))
            .addGroup(layout.createSequentialGroup()
                .addComponent(nextBut, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(prevBut, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(closeBut, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(lAmpoule, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addComponent(leTip, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lImage, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                .addComponent(caption)
                .addGap(4, 4, 4)
                .addComponent(checTip)
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(nextBut)
                        .addComponent(prevBut))
                    .addComponent(closeBut))
            )
        );
        // pack sizes the dialog from the preferred sizes above, so changing a width in the layout
        // changes the size of the window.
        pack();
    }//GEN-END:initComponents

  /**
   * Runs on a mouse click, which comes after the release that toggles the box, so isSelected
   * already gives the new state; the choice is saved to disk at once rather than when the dialog
   * closes.
   */
  private void checTipMouseClicked ( java.awt.event.MouseEvent evt ) {

    if( checTip.isSelected()) monFrame.mesCommandes.tipDuJour =  "Oui" ;
    else                      monFrame.mesCommandes.tipDuJour =  "Non" ;

    monFrame.mesCommandes.sauveCommandes();

  } /* fin de checTipMouseClicked */

  /**
   * Needs no arithmetic, because ecritLeTip has already moved leNumeroTip on to the tip after the
   * one on screen.
   */
  private void nextButActionPerformed ( ActionEvent evt) {

    ecritLeTip() ;

  } /* fin de nextButActionPerformed */

  private void prevButActionPerformed ( ActionEvent evt) {

    // Going back two undoes the advance made by the last display and then steps back one more. For
    // example, while tip 5 is on screen the field holds 6, and 6-2 = 4 is shown. While tip 0 is on
    // screen the field holds 1, and 1-2 = -1 becomes 31-1 = 30.
    leNumeroTip -= 2 ;
    if(leNumeroTip < 0 ) {
      leNumeroTip = nombreDeTips+leNumeroTip  ;
      }

    ecritLeTip() ;

  } /* fin de prevButActionPerformed */

  /**
   * dispose does not raise a windowClosing event, so processWindowEvent does not run its save for
   * this button; these lines store the number themselves.
   */
  private void closeButActionPerformed ( ActionEvent evt) {

    monFrame.mesCommandes.leNumeroTip = leNumeroTip ;
    monFrame.mesCommandes.sauveCommandes() ;
    dispose() ;

  } /* fin de closeButActionPerformed */

  private void checTipActionPerformed ( ActionEvent evt) {
  } /* fin de checTipActionPerformed */

  /**
   * Builds a new bold Dialog font on each call, sized by the frame's resTailleMenu, so every
   * widget follows that setting.
   */
  Font laFonte ( ) {

    return new Font( "Dialog" , Font.BOLD ,  monFrame.resTailleMenu ) ;
  }

  protected void processWindowEvent ( WindowEvent e  ) {

    /* l'événement windowClosing a une ID égale à 201... */

      super.processWindowEvent(e) ;

      // The save runs after super.processWindowEvent, which has already disposed the dialog under
      // DISPOSE_ON_CLOSE; the fields can still be read, so the number is stored all the same.
      if( e.getID() == 201 ) {
        monFrame.mesCommandes.leNumeroTip = leNumeroTip ;
        monFrame.mesCommandes.sauveCommandes()          ;
        }

  } /* fin de processWindowEvent */

  /**
   * Returns the file's text minus its first 64 characters and its last character, or null if any
   * IOException occurs, including a missing file.
   */
  String chargeLesTips ( String fileName ) {

    String donnees ;

     try {

        File leFichier = new File( fileName )                      ;

        // The buffer is sized from the file length in bytes, and chars_read counts the characters
        // actually read, which is what the String below uses.
        int size              = (int)leFichier.length ( )          ;
        int chars_read        = 0                                  ;

        FileReader in     = new FileReader             ( leFichier  ) ;
        char data[]           = new char[size]                     ;

        // Keeps reading while the reader reports ready, adding each read's count to the offset so
        // that partial reads fill the buffer in order.
        while ( in.ready () )
            chars_read += in.read( data , chars_read ,
                size - chars_read        );
        in.close ()                                               ;

    /* on saute les 64 premiers caractères du fichier html */

        donnees = new String(data, 0, chars_read - 1)             ;
        // Worked example: a 200-character file gives chars_read = 200, the String keeps indices
        // 0..198, and substring(64) returns 135 characters. A file of 64 characters or fewer makes
        // substring throw StringIndexOutOfBoundsException, which the IOException catch does not
        // handle.
        donnees = donnees.substring(64)                           ;

        } /* fin du try */

  catch (IOException e) { return null ; }

  return donnees ;
  } /* fin de chargeLesTips */

  /**
   * Equals the number of case labels 0..30 in ecritLeTip's switch, and is the bound at which the
   * tip number wraps to 0; the two must change together.
   */
  int nombreDeTips = 31 ;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel caption;
    private javax.swing.JCheckBox checTip;
    private javax.swing.JButton closeBut;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lAmpoule;
    private javax.swing.JLabel lImage;
    private javax.swing.JEditorPane leTexte;
    private javax.swing.JLabel leTip;
    private javax.swing.JButton nextBut;
    private javax.swing.JButton prevBut;
    // End of variables declaration//GEN-END:variables

  void ecritLeTip() {

    // Pages and pictures share the root folder from mesCommandes plus docs/TipsLigne/; below it,
    // the pictures are in Images/ and the pages in Textes/.
    String leCheminDoc    = monFrame.mesCommandes.leJaPreTeX ;
    String leCheminImages = monFrame.mesCommandes.leJaPreTeX ;

    leCheminDoc    = leCheminDoc    + "docs/TipsLigne/" ;
    leCheminImages = leCheminImages + "docs/TipsLigne/" ;

    // The content type is set again before each load so the page is read as HTML.
    leTexte.setContentType( "text/html" ) ;


// les deux branches utilisent le même dossier d'images

    if ( monFrame.resTaille < 30 ) leCheminImages = leCheminImages + "Images/" ;
    else                           leCheminImages = leCheminImages + "Images/" ;

/* français ou anglais : les deux branches utilisent le même dossier de textes */

  if(monFrame.langueTexte.equals("english")) leCheminDoc = leCheminDoc + "Textes/" ;
  else                                       leCheminDoc = leCheminDoc + "Textes/" ;



    // Each case picks the HTML file, the title key in resMenus, the picture and the caption. Cases
    // 1–2, 10–11, 12–13 and 16–17 share a tip, so those four tips appear twice in one cycle of 31.
    switch (leNumeroTip) {

  case 0: /* Shift Enter */
          leCheminDoc    = leCheminDoc    + "tipShiftEnter.html" ;
          leCheminImages = leCheminImages + "quinze.gif"         ;
          leTip.setText(monFrame.resMenus.getString("shiftEnter")) ;
          caption.setText("Quinze") ;
          break ;

  case 1: /* Les touches Tab */
  case 2:
          leCheminDoc    = leCheminDoc    + "tipTabKeys.html"  ;
          leTip.setText(monFrame.resMenus.getString("SymbolsFormula"))   ;
          leCheminImages = leCheminImages + "Munch.jpg"          ;
          caption.setText("Munch") ;
          break ;

  case 3: // touches de Fn

           leCheminDoc     = leCheminDoc    + "tipFkeys.html"         ;
           leTip.setText(monFrame.resMenus.getString("Fkeys"))            ;
           leCheminImages  = leCheminImages + "lautrec.jpg"           ;
           caption.setText("Lautrec") ;
         break ;

  case 4: // Les boutons spécifiques

          leCheminDoc     = leCheminDoc    + "tipButtons.html"       ;
          leTip.setText(monFrame.resMenus.getString("SpecificButtons")) ;
          leCheminImages  = leCheminImages + "scandi2.gif"           ;
          caption.setText("Scandinavie") ;
          break ;

  case 5: // Les outils de sélection des fontes

          leCheminDoc      = leCheminDoc    + "tipFont1.html"         ;
          leTip.setText(monFrame.resMenus.getString("SelectionFonts")) ;
          leCheminImages   = leCheminImages + "scandi1.gif"           ;
          caption.setText("Scandinavie") ;
          break ;

  case 6: // Les touches magiques des claviers

          leCheminDoc      = leCheminDoc    + "tipMagic.html"         ;
          leTip.setText(monFrame.resMenus.getString("magicKeys")) ;
          leCheminImages   = leCheminImages + "bellini.jpg"         ;
          caption.setText("Bellini") ;
          break ;

  case 7: // Couper/copier/coller les formules
          leCheminDoc      = leCheminDoc    + "tipCutCopyFormula.html"  ;
          leTip.setText(monFrame.resMenus.getString("CutCopyFormula"))      ;
          leCheminImages   = leCheminImages + "caravage.jpg"          ;
          caption.setText("Caravage") ;
          break ;

  case 8: // Séparer les formules
           leCheminDoc      = leCheminDoc    + "tipCutFormula.html"   ;
           leTip.setText(monFrame.resMenus.getString("SeparateFormulas")) ;
           leCheminImages   = leCheminImages + "mieris.jpg"           ;
           caption.setText("Mieris") ;
           break ;

  case 9: // LaTeX Beamer
          leCheminDoc      = leCheminDoc    + "tipBeamer.html"        ;
          leTip.setText(monFrame.resMenus.getString("LatexBeamer"))    ;
          leCheminImages   = leCheminImages + "Idunn.jpg"            ;
          caption.setText("Idunn") ;
          break ;

  case 10: // Ctrl click sur une formule
   case 11:
           leCheminDoc      = leCheminDoc    + "tipRclickFormula.html"  ;
           leTip.setText(monFrame.resMenus.getString("RightClickFormula")) ;
           leCheminImages   = leCheminImages + "splendeurOK.jpg"      ;
           caption.setText("Splendeurs") ;
           break ;

  case 12: // Ctrl click sur une table
   case 13:
           leCheminDoc      = leCheminDoc    + "tipRclickTable.html"     ;
           leTip.setText(monFrame.resMenus.getString("RightClickTable"))     ;
           leCheminImages   = leCheminImages + "Watteau.jpg"          ;
           caption.setText("Watteau") ;
           break ;


  case 14: // Ctrl = right clic et autres utilisation du jeu entier de touches
           leCheminDoc      = leCheminDoc    + "tipRclickUsual.html"         ;
           leTip.setText(monFrame.resMenus.getString("RightClickUsual"))               ;
           leCheminImages   = leCheminImages + "konohana.gif"           ;
           caption.setText("Konohana") ;
           break ;

   case 15: // Produire des pdf via LaTeX
           leCheminDoc      = leCheminDoc    + "tipPdfLatex.html"         ;
           leTip.setText(monFrame.resMenus.getString("PdfDocument"))               ;
           leCheminImages   = leCheminImages + "egypte.jpg"              ;
           caption.setText("Egypte") ;
           break ;

   case 16: // Control-Enter
   case 17:
           leCheminDoc      = leCheminDoc    + "tipControlEnter.html"      ;
           leTip.setText(monFrame.resMenus.getString("ControlEnter"))               ;
           leCheminImages   = leCheminImages + "apsaras.jpg"        ;
           caption.setText("Apsaras") ;
           break ;

   case 18: // Accents exotiques
           leCheminDoc      = leCheminDoc    + "ExoticAccents.html"     ;
           leTip.setText(monFrame.resMenus.getString("ExoticAccents"))          ;
           leCheminImages   = leCheminImages + "OedipeSphinx.jpg"    ;
           caption.setText("Oedipe et le Sphinx") ;
           break ;

   case 19: // Modes de collage
          leCheminDoc      = leCheminDoc    + "tipPaste.html"             ;
          leTip.setText(monFrame.resMenus.getString("PastingModes"))                 ;
          leCheminImages   = leCheminImages + "femme2.jpg"        ;
          caption.setText("Botticelli Femme") ;
          break ;

   case 20: // Clavier de macros
          leCheminDoc      = leCheminDoc    + "tipMacroKey.html"      ;
          leTip.setText(monFrame.resMenus.getString("MacroKeyboard"))               ;
          leCheminImages   = leCheminImages + "pallas2.jpg"        ;
          caption.setText("Botticelli Pallas") ;
          break ;

   case 21: // Traduction TeX des macros
          leCheminDoc      = leCheminDoc    + "tipTeXMacro.html"          ;
          leTip.setText(monFrame.resMenus.getString("TeXTranslation"))                ;
          leCheminImages   = leCheminImages + "turban.jpg"       ;
          caption.setText("Veermer") ;
          break ;

   case 22: // Outils de l'utilisateur
          leCheminDoc      = leCheminDoc    + "tipUserTool.html"          ;
          leTip.setText(monFrame.resMenus.getString("UserTools"))                  ;
          leCheminImages   = leCheminImages + "bataille.jpg"       ;
          caption.setText("Manet Bataille") ;
          break ;

   case 23: // BibTeX
          leCheminDoc      = leCheminDoc    + "tipBibCit.html"            ;
          leTip.setText(monFrame.resMenus.getString("OnBibTeX"))                      ;
          leCheminImages   = leCheminImages + "venise.jpg"       ;
          caption.setText("Venise") ;
          break ;


 case 24: // Auto correction

         leCheminDoc      = leCheminDoc    + "tipCorrector.html"      ;
         leTip.setText(monFrame.resMenus.getString("Corrector"))              ;
         leCheminImages   = leCheminImages + "sienne.jpg"    ;
         caption.setText("Sienne") ;
         break ;

 case 25: // Copy from preTeX

         leCheminDoc      = leCheminDoc    + "tipCopyFromPreTeX.html"   ;
         leTip.setText(monFrame.resMenus.getString("CopyFromPreTeX"))           ;
         leCheminImages   = leCheminImages + "venus.jpg" ;
         caption.setText("Botticelli-Venus") ;
         break ;

 case 26: // Copy to  preTeX

         leCheminDoc      = leCheminDoc    + "tipCopyToPreTeX.html"   ;
         leTip.setText(monFrame.resMenus.getString("CopyPreTeX"))          ;
         leCheminImages   = leCheminImages + "reine.jpg" ;
         caption.setText("Reine") ;
         break ;

 case 27: // LoadATeXFile

         leCheminDoc      = leCheminDoc    + "LoadATeXfile.html"   ;
         leTip.setText(monFrame.resMenus.getString("LoadTeX"))      ;
         leCheminImages   = leCheminImages + "Seurat.jpg" ;
         caption.setText("Seurat") ;
         break ;

  case 28: // FormatFile

         leCheminDoc      = leCheminDoc    + "tipFormatFiles.html"   ;
         leTip.setText(monFrame.resMenus.getString("FormatFile"))        ;
         leCheminImages   = leCheminImages + "Turner.jpg" ;
         caption.setText("Turner") ;
         break ;

  case 29: // ChangeColors

         leCheminDoc      = leCheminDoc    + "tipColors.html"   ;
         leTip.setText(monFrame.resMenus.getString("ChangeColors"))      ;
         leCheminImages   = leCheminImages + "Carrache.jpg" ;
         caption.setText("Carrache") ;
         break ;

 case 30: // Resolution

         leCheminDoc      = leCheminDoc    + "tipResolution.html"   ;
         leTip.setText(monFrame.resMenus.getString("ChangeResolution"))   ;
         leCheminImages   = leCheminImages + "FemmeEthiopie.jpg" ;
         caption.setText("Ethiopie") ;

         break ;
      // Reached only if leNumeroTip is outside 0..30. The picture path then stays the bare Images/
      // folder and the caption keeps its previous text.
      default: // Politique générale

         leCheminDoc    = leCheminDoc    + "DocPreTeX.html"       ;
         leTip.setText(monFrame.resMenus.getString("GeneralPolicy"))           ;
         break ;
  } /* fin du switch */


  // The icon is built from a file path, so a missing picture leaves the label without an image
  // instead of throwing.
  lImage.setIcon(new ImageIcon(leCheminImages ))                  ;
  // With this property the pane draws HTML text that has no font of its own in the component font
  // set on the next line.
  leTexte.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE ) ;
  leTexte.setFont( laFonte() )                                 ;

    // A page that cannot be read comes back as null from chargeLesTips.
    String leText = chargeLesTips ( leCheminDoc  ) ;
    leTexte.setText( leText                                                         ) ;
    // Putting the caret at 0 scrolls a long tip back to its top.
    leTexte.setCaretPosition(0)                                                       ;
    leTexte.setEditable( false                                                      ) ;

  // Advancing after the display is why the field names the next tip and why Previous subtracts
  // two. For example, showing tip 30 sets 31, which is reset to 0.
  leNumeroTip++ ;
  if(leNumeroTip >= nombreDeTips ) leNumeroTip = 0 ;

  } /* fin du ecritLeTip */

  /* -[>========================= main ========================[ */
  /*
   *
   * la méthode main
   *
   */
  public static void main( String args[] ){
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() {
        TipDuJour dialog = new TipDuJour( new javax.swing.JFrame() , "toto" , true );
        dialog.addWindowListener( new java.awt.event.WindowAdapter() {
          public void windowClosing ( java.awt.event.WindowEvent e ) {
            System.exit( 0 );

          } /* fin de windowClosing */
        });
        dialog.setVisible(true);
      }
    });
  }


  /* [>===========================[ TipDuJour ]================================[ */
  /*
   *
   * Affiche le document désigné par le lien activé
   *
   */
   public void leTexte_hyperlinkUpdate(HyperlinkEvent e ) {

    // A link's href is taken relative to docs/TipsLigne/ rather than the Textes/ folder, and the
    // page goes through chargeLesTips, so it too loses its first 64 characters and its last one.
    String leCheminDoc    = monFrame.mesCommandes.leJaPreTeX ;
    String laDoc         ;

    laDoc = new String ( e.getDescription() )  ;

    // leNumeroTip is not changed here, so Next and Previous carry on from the last numbered tip,
    // not from the linked page.
    leCheminDoc = leCheminDoc + "docs/TipsLigne/" + laDoc ;
    leTexte.setText( chargeLesTips ( leCheminDoc  )                              ) ;
    leTexte.setCaretPosition(0)                                                        ;


  } /* fin du leTexte_hyperlinkUpdate */

} /* fin de la classe TipDuJour */
