/*
 * Lets the user edit the header settings of a Beamer presentation in a modal Swing dialog. It
 * saves them in a text file beside the document and keeps a theme list in a second file. The
 * settings live in string fields of the dialog. chargeEnTete fills them from the document's .bfg
 * file and etablitLaSelection copies them into the widgets. The OK handler copies the widgets
 * back, writes the .bfg file with sauveEnTete, builds full bibliography paths with rafraichitBib
 * and saves the reordered theme list with sauveBeamerThemes. The .bfg file holds fourteen lines in
 * one fixed order, so its writer and reader must change together, and the owning PretexFrame
 * supplies the shared theme list, header coordinates, status bar, strings and font size.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Keeps the edited values in package-visible string fields rather than reading the widgets on
 * demand, so other code in the package can set the fields and call etablitLaSelection, or read the
 * fields directly.
 */
public class ModifyBeamer extends JDialog {

    /**
     * The parent frame cast in the constructor; every load, save, status and font call goes
     * through it, so the dialog needs a PretexFrame parent.
     */
    PretexFrame monFrame ;

    String operateurSysteme ;
    /**
     * Cancel copies laSelection into leSelectionne; nothing else in this class writes either byte.
     */
    byte laSelection ;
    byte laSelectionAvant ;
    byte leSelectionne ;
    byte leSelectionneAvant ;
    /**
     * Built by rafraichitBib as comma-separated full paths with forward slashes, e.g. names a,b
     * with directory /d and separator / give /d/a,/d/b.
     */
    String lesBibFiles ; //tex lValeurentree par l'utilisateur
    /**
     * Comma-separated names as typed in the BibFiles input; this, not lesBibFiles, is what
     * sauveEnTete writes as the twelfth line of the .bfg file.
     */
    String lesQBibFiles ;//affichage nom sans repertoire java ou autres
    /**
     * Directory put in front of each bibliography name; it falls back to leJaPreTeX plus bibFiles
     * whenever nothing valid is loaded.
     */
    String leBibDir ;
    String leBibStyle ;
    /**
     * Style path under bibtex/bst/base; only the OK handler rebuilds it from leBibStyle.
     */
    String leBibStyleLong ;
    String leGrandTitre ;
    String leCourtTitre ;
    String lesAuteurs ;
    String lesInstituts ;
    String leTheme ;
    String laDateOc ;
    String lesUsePackages ;
    /**
     * Holds the word avec or sans; etablitLaSelection ticks the checkbox only for exactly avec.
     */
    String transparentCover ;
    /**
     * Decimal strings of the header coordinates, abscisse then ordonnee, saved as lines ten and
     * eleven of the .bfg file and parsed back with new Integer, so they must stay valid integers.
     */
    String leMarkPar ;
    String leMarkCar ;

    /**
     * Bibliography style names for the style combo; the chosen one becomes leBibStyle.
     */
    String[] laListeStyles = { "abbrv", "apalike", "ieeetr", "siam", "unsrt", "alpha", "plain" } ;
    /**
     * Theme names for the editable theme combo; chargeBeamerThemes falls back to the same
     * twenty-three names when its file cannot be read.
     */
    String[] laListeThemes = { "Antibes", "Bergen", "Berkeley", "Berlin", "Boadilla",
    "Copenhagen", "Darmstadt", "Dresden", "Goettingen", "Hannover",
    "Ilmenau", "JuanLesPins", "Luebeck", "Madrid", "Malmoe",
    "Marburg", "Montpellier", "PaloAlto", "Pittsburgh", "Rochester",
    "Singapore", "Szeged", "Warsaw" } ;


    /**
     * Macro text, defaulting to macro and saved as the second line of the .bfg file.
     */
    String lesMacros ;

    /**
     * Models built from the two arrays in the constructor, replacing the placeholder items that
     * initComponents installs.
     */
    ComboBoxModel testStyle ;
    ComboBoxModel testThemes ;

    /**
     * Absolute path of the working directory; the constructor cuts its last character, so a value
     * like /home/u/. becomes /home/u/, ending in the separator.
     */
    File unFichier = new File(".");
    String leChemin = unFichier.getAbsolutePath();

    /**
     * Creates new form ModifyBeamer
     */
    public ModifyBeamer(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        monFrame = (PretexFrame) parent ;
        operateurSysteme = System.getProperty("os.name") ;
        // Drops the trailing dot of the path built from new File(".").
        leChemin = leChemin.substring(0, leChemin.length() - 1);
        // Must run before the setModel calls below, because it creates both combos and gives them
        // placeholder models.
        initComponents();
        testStyle = new DefaultComboBoxModel(laListeStyles ) ;
        comboStyles.setModel(testStyle) ; 
        testThemes = new DefaultComboBoxModel(laListeThemes ) ;
        comboThemes.setModel(testThemes) ; 
        // Editable so the user can type a theme that is not in the list; the OK handler accepts
        // any non-empty text.
        comboThemes.setEditable(true);
        leGrandTitre = "" ;
        lesMacros = "macro" ;
        leCourtTitre = "";
        lesUsePackages = "" ;
        lesAuteurs = "" ;
        lesInstituts = "" ;
        leTheme = "";
        laDateOc = "" ;
        // These defaults hold until chargeEnTete reads a .bfg file, whose own failure path picks
        // Warsaw rather than an empty theme.
        transparentCover = "avec" ;
        leMarkPar  = "0" ;
        leMarkCar  = "0" ;
        lesBibFiles = "" ;
        lesQBibFiles = "" ;
        leBibDir = monFrame.mesCommandes.leJaPreTeX + "bibFiles" ;
        leBibStyleLong = "bibtex/bst/base/plain" ;
        leBibStyle = "plain" ;
    }


     /**
      * Creates every widget, gives each the bold menu font, labels them from the menuStrings
      * bundle, wires the three listeners and lays them out in a label-and-input GroupLayout, then
      * packs the dialog.
      */
     private void initComponents() {

        grandTitre = new JLabel();
        bigTitle = new JTextField();
        courtTitre = new JLabel();
        sortTitle = new JTextField();
        auteurs = new JLabel();
        authors = new JTextField();
        institute = new JLabel();
        Institution = new JTextField();
        date = new JLabel();
        datum = new JTextField();
        thema = new JLabel();
        modUsePackage = new JLabel();
        modTexUsePackage = new JTextField();
        modMacro  = new JLabel();
        modTexMacro  = new JTextField();
        transCover  = new JCheckBox();
        buttonOK = new JButton();
        buttonCancel = new JButton();
        jLabel1 = new JLabel();
        comboThemes = new JComboBox<>();
        comboStyles = new JComboBox<>();
        modBibFile = new JLabel();
        modTexBibFiles = new JTextField();
        modBibDir = new JLabel();
        modTexBibDir = new JTextField();

        // Closing the window disposes the dialog without changing any setting field.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(500, 500));

        grandTitre.setFont(laFonte());
        // Labels here come from the bundle on the classpath; reecritCesMenus later reloads them
        // from the frame's resMenus instead.
        ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        grandTitre.setText(bundle.getString("title")); // NOI18N

        bigTitle.setFont(laFonte());

        courtTitre.setFont(laFonte());
        courtTitre.setText(bundle.getString("courtTitre")); // NOI18N

        sortTitle.setFont(laFonte());

        auteurs.setFont(laFonte());
        auteurs.setText(bundle.getString("author")); // NOI18N

        authors.setFont(laFonte());

        institute.setFont(laFonte());
        institute.setText(bundle.getString("institute")); // NOI18N

        Institution.setFont(laFonte());

        date.setFont(laFonte());
        date.setText(bundle.getString("date")); // NOI18N

        datum.setFont(laFonte());

        thema.setFont(laFonte());
        thema.setText(bundle.getString("thema")); // NOI18N

        modUsePackage.setFont(laFonte());
        modUsePackage.setText(bundle.getString("usePackage")); // NOI18N

        modTexUsePackage.setFont(laFonte());

        modMacro.setFont(laFonte());
        modMacro.setText(bundle.getString("macro")); // NOI18N

        modTexMacro.setFont(laFonte());
        // The macro input starts with the same bundle text as its label; the lesMacros value
        // appears only once etablitLaSelection runs.
        modTexMacro.setText(bundle.getString("macro")); // NOI18N

        transCover.setFont(laFonte());
        transCover.setText(bundle.getString("transCover")); // NOI18N
        transCover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transCoverActionPerformed(evt);
            }
        });

        buttonOK.setFont(laFonte());
        buttonOK.setText(bundle.getString("ok")); // NOI18N
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });

        buttonCancel.setFont(laFonte());
        buttonCancel.setText(bundle.getString("cancel")); // NOI18N
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        jLabel1.setFont(laFonte());
        jLabel1.setText(bundle.getString("bibStyle")); // NOI18N

        comboThemes.setFont(laFonte());
        // Placeholder items; the constructor replaces both models right after this method returns.
        comboThemes.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        comboStyles.setFont(laFonte());
        comboStyles.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        modBibFile.setFont(laFonte());
        // Fixed English text until reecritCesMenus sets the bibFile and bibDir bundle strings.
        modBibFile.setText("BibFiles"); // NOI18N

        modTexBibFiles.setFont(laFonte());

        modBibDir.setFont(laFonte());
        modBibDir.setText("Bib Directories"); // NOI18N

        modTexBibDir.setFont(laFonte());
        modTexBibDir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                modTexBibDirActionPerformed(evt);
            }
        });

        // Each horizontal row is a gap, a label and an input, sized so every input starts at x
        // 390: 10+350+30, 10+370+10, 10+360+20, 20+360+10 and the theme row's 10+300+80 all sum to
        // 390. OK sits at 10 and Cancel at 10+130+440 = 580.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(grandTitre, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(bigTitle, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(courtTitre, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(sortTitle, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(auteurs, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20)
                .addComponent(authors, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(institute, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20)
                .addComponent(Institution, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(date, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(datum, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(thema, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addGap(80, 80, 80)
                .addComponent(comboThemes, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(modUsePackage, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(modTexUsePackage, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(modMacro, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(modTexMacro, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(comboStyles, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(modBibFile, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(modTexBibFiles, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(modBibDir, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20)
                .addComponent(modTexBibDir, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(transCover, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(buttonOK, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addGap(440, 440, 440)
                .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
        );
        // Rows stack top to bottom in the same order as the horizontal rows; each row puts label
        // and input in one parallel group so they share a top edge, with wider gaps before the
        // usepackage, style, bibliography and checkbox rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(grandTitre)
                    .addComponent(bigTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(courtTitre)
                    .addComponent(sortTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(auteurs)
                    .addComponent(authors, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(institute)
                    .addComponent(Institution, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(date)
                    .addComponent(datum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(thema)
                    .addComponent(comboThemes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(modUsePackage)
                    .addComponent(modTexUsePackage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(modMacro)
                    .addComponent(modTexMacro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(22, 22, 22)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(comboStyles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(modBibFile)
                    .addComponent(modTexBibFiles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(modBibDir)
                    .addComponent(modTexBibDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(32, 32, 32)
                .addComponent(transCover)
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(buttonOK)
                    .addComponent(buttonCancel))
            )
        );

        // Sizes the dialog to the layout's preferred size, but never below the 500 by 500 minimum
        // set above.
        pack();
    }


     /**
      * Rebuilds lesBibFiles from lesQBibFiles by putting leBibDir and the frame's separator before
      * each name and joining them with commas. The loop stops once the next entry is missing, null
      * or empty, so nothing after the first empty piece is kept; if decoupe returns no pieces the
      * result stays empty.
      */
     void rafraichitBib() {

         boolean fini  = false ;

         lesBibFiles = "" ;
         String[] bibFiles = monFrame.decoupe(lesQBibFiles,",") ;

         for ( int k = 0 ; k < bibFiles.length ;k++ ) {
             if ( (k + 1 == bibFiles.length) || (bibFiles[k + 1] == null) || (bibFiles[k + 1].equals("")))
                 fini = true ;
             if ( fini ) {
                // With names a,b, directory /d and separator /: step 0 adds /d/a and a comma; step
                // 1 is the last, so it adds /d/b and stops, giving /d/a,/d/b.
                lesBibFiles = lesBibFiles + leBibDir + monFrame.separateurFichier + bibFiles[k] ;
                break ;
             }
             lesBibFiles = lesBibFiles + leBibDir + monFrame.separateurFichier + bibFiles[k] + "," ;
         }
         // Backslashes become forward slashes, so a Windows path such as C:\d\a comes out as
         // C:/d/a.
         lesBibFiles = lesBibFiles.replace('\\', '/') ;
     }


     /**
      * Builds a new bold Dialog font on each call, sized by the frame's resTailleMenu; widgets
      * keep the size they got in initComponents.
      */
     Font laFonte () {
         return new Font ("Dialog", Font.BOLD, monFrame.resTailleMenu) ;
     }


    /**
     * Copies the widgets into the fields, then saves and follows up in a fixed sequence.
     * sauveEnTete writes the names as typed. rafraichitBib builds the full paths from the newly
     * entered directory. sauveBeamerThemes stores the reordered theme list, and then the dialog
     * closes.
     */
    private void buttonOKActionPerformed(ActionEvent evt) {
        lesQBibFiles = modTexBibFiles.getText() ;
        leBibDir = modTexBibDir.getText() ;

        leGrandTitre = bigTitle.getText() ;
        leCourtTitre = sortTitle.getText() ;
        lesAuteurs = authors.getText() ;
        lesInstituts = Institution.getText() ;
        String laChaine = (String)comboThemes.getSelectedItem() ;
        if ( laChaine != null ) {
            if ( (laChaine != null) && !laChaine.equals("")) {
                // Removing and reinserting at index 0 moves the chosen theme to the front of the
                // frame's list, or adds a typed theme that was not there; an empty or null
                // selection leaves leTheme unchanged.
                monFrame.listeThemes.remove(laChaine) ;
                monFrame.listeThemes.add( 0,laChaine ) ;
                leTheme = laChaine ;
            }
        }
        
        laDateOc = datum.getText() ;

        lesMacros = modTexMacro.getText() ;

        lesUsePackages = modTexUsePackage.getText() ;
        
        // Stored as the words avec or sans, which the .bfg file and etablitLaSelection use.
        if ( transCover.isSelected() ) {
            transparentCover = "avec" ;
        }
        else {
            transparentCover = "sans" ;
        }
         
        leBibStyle = (String)comboStyles.getSelectedItem() ;
        // For the style plain this gives bibtex/bst/base/plain.
        leBibStyleLong = "bibtex/bst/base/" + leBibStyle ;

       // The status bar reports whether any bibliography names were entered and adds the list as
       // typed when some were.
       if (lesQBibFiles.equals("")) {
           monFrame.statusBar.setText(monFrame.resTips.getString("bibTeXnotUsed") ) ;
       }
       else {
           monFrame.statusBar.setText(monFrame.resTips.getString("bibTeXused") + lesQBibFiles) ;
       }
       
       // Saving also turns the current coordinates into the header coordinates.
       sauveEnTete() ;
       rafraichitBib() ;
       sauveBeamerThemes() ;
       // Deletes the document's .aux and .toc files; File.delete returns false rather than
       // throwing when a file is absent, so no existence check is needed.
       File fichierAux = new File(monFrame.nomDuDocumentAbsolu + ".aux") ;
       fichierAux.delete() ;
       fichierAux = new File(monFrame.nomDuDocumentAbsolu + ".toc") ;
       fichierAux.delete() ;
       dispose();
    }


    /**
     * Leaves every setting field as it was; text typed into the inputs stays there until
     * etablitLaSelection or reecritCesMenus overwrites it.
     */
    private void buttonCancelActionPerformed(ActionEvent evt) {
        leSelectionne = laSelection ;
        dispose();
    }


    private void modTexBibDirActionPerformed(ActionEvent evt)
    {
    }

    /**
     * The checkbox state is read only when OK is pressed, so toggling it has no effect before
     * then.
     */
    private void transCoverActionPerformed(ActionEvent evt)
    {
    }



    /**
     * Reloads the label texts from the frame's resMenus bundle and clears the title, author,
     * institute, date and bib-file inputs. The setting fields are left alone, so
     * etablitLaSelection can refill the inputs afterwards.
     */
    protected void reecritCesMenus () {
        grandTitre.setText(monFrame.resMenus.getString("title")) ;
        bigTitle.setText("") ;      

        courtTitre.setText(monFrame.resMenus.getString("courtTitre")) ;
        sortTitle.setText("") ;

        modMacro.setText(monFrame.resMenus.getString("macro")) ;
        // The macro input is reset to the bundle's macro text, not to lesMacros.
        modTexMacro.setText(monFrame.resMenus.getString("macro")) ;

        modUsePackage.setText(monFrame.resMenus.getString("usePackage")) ;
        buttonCancel.setText(monFrame.resMenus.getString("cancel")) ;
        auteurs.setText(monFrame.resMenus.getString("author")) ;
        authors.setText("") ;

        institute.setText(monFrame.resMenus.getString("institute")) ;
        Institution.setText("") ;

        date.setText(monFrame.resMenus.getString("date")) ;
        datum.setText("") ;

        thema.setText(monFrame.resMenus.getString("thema")) ;

        transCover.setText(monFrame.resMenus.getString("transCover")) ;

        modBibFile.setText(monFrame.resMenus.getString("bibFile")) ;
        modTexBibFiles.setText("") ;

        modBibDir.setText(monFrame.resMenus.getString("bibDir")) ;
        // The directory input is refilled from leBibDir instead of being cleared.
        modTexBibDir.setText(leBibDir) ;

    }


 
    /**
     * Pushes the stored fields into the text inputs and the checkbox; the theme and style combos
     * are not set here. lesQBibFiles and transparentCover must be non-null, as the constructor
     * defaults and every chargeEnTete outcome leave them.
     */
    void etablitLaSelection ( ) {
        bigTitle.setText( leGrandTitre ) ;
        sortTitle.setText ( leCourtTitre ) ;
        authors.setText ( lesAuteurs ) ;
        Institution.setText( lesInstituts ) ;
        datum.setText( laDateOc ) ;
        // Normalizes backslashes in the stored names too, so the input and later saves use forward
        // slashes.
        lesQBibFiles = lesQBibFiles.replace('\\', '/') ;
        modTexBibFiles.setText( lesQBibFiles ) ;
        modTexBibDir.setText( leBibDir ) ;

        modTexMacro.setText( lesMacros ) ;
        modTexUsePackage.setText( lesUsePackages ) ;

        if ( transparentCover.equals("avec") )
            transCover.setSelected(true) ;
        else
            transCover.setSelected(false) ;
    }


    /**
     * Writes fourteen newline-terminated lines to the document's .bfg file in the order
     * chargeEnTete reads them: title, macros, short title, usepackages, authors, institutes,
     * theme, date, cover flag, the two coordinates, bibliography names, directory and style.
     */
    void sauveEnTete() {
        // The current coordinates become the header coordinates before they are turned into the
        // two marker strings.
        monFrame.maGestion.mesCoordEnTetes = monFrame.maGestion.mesCoordCourantes ;
        leMarkPar = String.valueOf(monFrame.maGestion.mesCoordEnTetes.abscisse) ;
        leMarkCar = String.valueOf(monFrame.maGestion.mesCoordEnTetes.ordonnee) ;
        // A null field would be written as the text null; chargeEnTete maps that text back to a
        // default for the last three lines.
        String leNGdTitre = leGrandTitre + "\n" ;
        String lesNMacros = lesMacros + "\n" ;
        String lesNCrTitre = leCourtTitre + "\n" ;

        String lesNUsePackages = lesUsePackages + "\n" ;

        String lesNauteurs = lesAuteurs + "\n" ;
        String lesNinstituts = lesInstituts + "\n" ;
        String leNTheme = leTheme + "\n" ;
        String leNdate = laDateOc + "\n" ;
        String leNtransparentCover = transparentCover + "\n" ;
        String leNMarkPar = leMarkPar + "\n" ;
        String leNMarkCar = leMarkCar + "\n" ;
        String lesNBibFiles = lesQBibFiles + "\n" ;
        String leNBibDir = leBibDir + "\n" ;
        String leNBibStyle = leBibStyle + "\n" ;
        
        try {
            // Mode rw creates the file if it is missing and writes from the start of the file.
            RandomAccessFile fichierSauve  = new RandomAccessFile (monFrame.nomDuDocumentAbsolu + ".bfg","rw");
            // ISO8859_1 turns each character into one byte, with unmappable ones becoming ?, which
            // matches RandomAccessFile.readLine turning each byte back into one character.
            fichierSauve.write (leNGdTitre.getBytes("ISO8859_1")) ;
            fichierSauve.write (lesNMacros.getBytes("ISO8859_1")) ;
            fichierSauve.write (lesNCrTitre.getBytes("ISO8859_1")) ;
            fichierSauve.write (lesNUsePackages.getBytes("ISO8859_1")) ;
            fichierSauve.write (lesNauteurs.getBytes("ISO8859_1")) ;
            fichierSauve.write (lesNinstituts.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNTheme.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNdate.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNtransparentCover.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNMarkPar.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNMarkCar.getBytes("ISO8859_1")) ;
            fichierSauve.write (lesNBibFiles.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNBibDir.getBytes("ISO8859_1")) ;
            fichierSauve.write (leNBibStyle.getBytes("ISO8859_1")) ;
            fichierSauve.close() ;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the settings from the document's .bfg file and sets maGestion.maMagie.dejaCharge to
     * true once the file opens. A missing file, or one with fewer than fourteen lines, ends in the
     * catch. The catch resets the settings to defaults with the theme Warsaw, sets dejaCharge to
     * false and returns before the theme combo is touched.
     */
    void chargeEnTete() {
        // Header coordinates start from the current ones and are replaced only after both marker
        // lines parse.
        monFrame.maGestion.mesCoordEnTetes = monFrame.maGestion.mesCoordCourantes ;

        // These values stay if the file cannot be opened; the catch resets the other settings
        // itself.
        leMarkPar  = "0" ;
        leMarkCar  = "0" ;
        lesQBibFiles = "" ;
        leBibDir = monFrame.mesCommandes.leJaPreTeX + "bibFiles" ;

        try {

               RandomAccessFile fichierSauve  = new RandomAccessFile ( monFrame.nomDuDocumentAbsolu + ".bfg","r");
               monFrame.maGestion.maMagie.dejaCharge = true ;
               leGrandTitre = fichierSauve.readLine() ;
               lesMacros = fichierSauve.readLine() ;
                
               leCourtTitre = fichierSauve.readLine() ;
               lesUsePackages = fichierSauve.readLine() ;

               lesAuteurs = fichierSauve.readLine() ;
               lesInstituts = fichierSauve.readLine() ;
               leTheme = fichierSauve.readLine() ;
               laDateOc = fichierSauve.readLine() ;
               transparentCover = fichierSauve.readLine() ;

               leMarkPar = fichierSauve.readLine() ;
               leMarkCar = fichierSauve.readLine() ;
               Integer MintPar = new Integer ( leMarkPar );
               Integer MintCar = new Integer ( leMarkCar );
               monFrame.maGestion.mesCoordEnTetes.abscisse = MintPar ;
               monFrame.maGestion.mesCoordEnTetes.ordonnee = MintCar ;

               lesQBibFiles = fichierSauve.readLine() ;
               // A field saved while null was written as the text null, so such a line maps back
               // to the default; a missing line makes contains throw into the catch.
               if ( lesQBibFiles.contains ("null") )
                   lesQBibFiles = "" ;
               leBibDir = fichierSauve.readLine() ;
               if ( leBibDir.contains ("null") )
                    leBibDir = monFrame.mesCommandes.leJaPreTeX + "bibFiles" ;

               leBibStyle = fichierSauve.readLine() ;
               // With no saved style this takes the combo's current selection, which starts as
               // abbrv, the first entry of its model.
               if ( leBibStyle.contains ("null") )
                   leBibStyle = (String)comboStyles.getSelectedItem() ;

               fichierSauve.close() ;
           }

           catch (Exception e) {
               leGrandTitre = "" ;
               lesMacros = "macro" ;
               leCourtTitre = "" ;
               lesUsePackages = "" ;
               lesAuteurs = "" ;
               lesInstituts = "" ;
               leTheme = "Warsaw";
               laDateOc = "" ;
               transparentCover = "avec" ;
               lesQBibFiles = "" ;
               leBibDir = monFrame.mesCommandes.leJaPreTeX + "bibFiles" ;
               monFrame.maGestion.maMagie.dejaCharge = false ;
               return ;
           }
           // The theme combo is editable, so a saved theme that is not in its list is still shown
           // as the selection.
           if (( leTheme != null) && !leTheme.equals("") ) {
               comboThemes.setSelectedItem( leTheme ) ;
           }

           int longueur = leGrandTitre.length() ;
           leGrandTitre = leGrandTitre.substring (0, longueur) ;
           longueur = lesMacros.length() ;
           lesMacros = lesMacros.substring (0, longueur) ;
           longueur = leCourtTitre.length() ;
           leCourtTitre = leCourtTitre.substring (0, longueur);
           longueur = lesUsePackages.length() ;
           lesUsePackages = lesUsePackages.substring (0, longueur);
           longueur = lesAuteurs.length() ;
           lesAuteurs = lesAuteurs.substring (0, longueur);
           longueur = lesInstituts.length() ;
           lesInstituts = lesInstituts.substring (0, longueur);
           longueur = leTheme.length() ;
           leTheme = leTheme.substring (0, longueur);
           longueur  = laDateOc.length() ;
           laDateOc = laDateOc.substring (0, longueur);
           longueur  = transparentCover.length() ;
           transparentCover = transparentCover.substring (0, longueur);
           longueur  = lesQBibFiles.length() ;
           lesQBibFiles = lesQBibFiles.substring (0, longueur);
           longueur = leBibDir.length() ;
           leBibDir = leBibDir.substring (0, longueur);

    }


    /**
     * Keeps everything after the seven-character \title{ prefix to the end of the text, so
     * \title{Intro} gives Intro}; without the prefix neither the field nor the input changes.
     */
    void recupereLeTitre ( String leTitre ) {
        int pos = leTitre.indexOf("\\title{") ;
        if ( pos == -1 )
            return ;
        else {
            leGrandTitre = leTitre.substring(pos + 7) ;
            bigTitle.setText( leGrandTitre ) ;
        }
    }
    
    
    /**
     * Same scheme as recupereLeTitre with the eight-character \author{ prefix, so \author{Ann}
     * gives Ann}.
     */
    void recupereLAuteur ( String lAuteur ) {
        int pos = lAuteur.indexOf("\\author{") ;
        if ( pos == -1 )
            return ;
        else {
            lesAuteurs = lAuteur.substring(pos + 8) ;
            authors.setText ( lesAuteurs  ) ;
        }
    }
    
    
    
    /**
     * Same scheme with the six-character \date{ prefix, so \date{May} gives May}.
     */
    void recupereLaDate ( String laDate ) {
        int pos = laDate.indexOf("\\date{") ;
        if ( pos == -1 )
            return ;
        else {
            laDateOc = laDate.substring(pos +6) ;
            datum.setText( laDateOc ) ;
        }
    }
    
    
    
    
    /**
     * Writes the frame's theme list, one name per Latin-1 line, to Beamerthemes.bmg under the path
     * from donneLeCheminEnv, or in the working directory when that path is null;
     * chargeBeamerThemes reads the same file.
     */
    void sauveBeamerThemes ( ) {
        
        int taille = monFrame.listeThemes.size() ;
        String leCheminLoc = monFrame.donneLeCheminEnv() ;
        if ( leCheminLoc == null )
                leCheminLoc = "" ;
        leCheminLoc = leCheminLoc + "Beamerthemes.bmg" ;
        
        try {
            RandomAccessFile fichierSauve  = new RandomAccessFile (leCheminLoc,"rw") ;
            for ( int k = 0 ; k < taille ; k++ ) {
                String leNGdTheme = monFrame.listeThemes.get(k)  + "\n" ;
                 fichierSauve.write (leNGdTheme.getBytes("ISO8859_1")) ;
            }
            fichierSauve.close() ;
        }
        catch (Exception e) {
            // Failures are only printed; the in-memory list stays as it was.
            e.printStackTrace();
        } 
    }
 
   
    
    
    
    
    /**
     * Appends every line of Beamerthemes.bmg to the frame's theme list without clearing it first,
     * so the list order follows the file.
     */
    void chargeBeamerThemes (  ) {
        
        String leCheminLoc = monFrame.donneLeCheminEnv() ;
        if ( leCheminLoc == null )
                leCheminLoc = "" ;
        leCheminLoc = leCheminLoc + "Beamerthemes.bmg" ; 
        
          try {
               RandomAccessFile fichierSauve  = new RandomAccessFile (leCheminLoc,"r");
               if ( fichierSauve == null )
                   return ;
               String leNGdTheme = fichierSauve.readLine() ;
               while ( leNGdTheme != null ) {
                   monFrame.listeThemes.add ( leNGdTheme ) ;
                   leNGdTheme = fichierSauve.readLine() ;
               }
                fichierSauve.close() ;
        }
        catch (Exception e) {
             // A missing file lands here, as does any read error, which keeps lines already added.
             // Each default is inserted at index 0, so the twenty-three names end up reversed,
             // Warsaw first and Antibes last, ahead of anything already in the list.
             monFrame.listeThemes.add( 0, "Antibes" ) ;
             monFrame.listeThemes.add( 0, "Bergen" ) ;
             monFrame.listeThemes.add( 0, "Berkeley") ;
             monFrame.listeThemes.add( 0, "Berlin" ) ;
             monFrame.listeThemes.add( 0, "Boadilla") ;
             monFrame.listeThemes.add( 0, "Copenhagen" ) ;
             monFrame.listeThemes.add( 0, "Darmstadt" ) ;
             monFrame.listeThemes.add( 0, "Dresden") ;
             monFrame.listeThemes.add( 0, "Goettingen") ;
             monFrame.listeThemes.add( 0, "Hannover") ;
             monFrame.listeThemes.add( 0, "Ilmenau") ;
             monFrame.listeThemes.add( 0, "JuanLesPins") ;
             monFrame.listeThemes.add( 0, "Luebeck") ;
             monFrame.listeThemes.add( 0, "Madrid") ;
             monFrame.listeThemes.add( 0, "Malmoe") ;
             monFrame.listeThemes.add( 0, "Marburg") ;
             monFrame.listeThemes.add( 0, "Montpellier") ;
             monFrame.listeThemes.add( 0, "PaloAlto") ;
             monFrame.listeThemes.add( 0, "Pittsburgh") ;
             monFrame.listeThemes.add( 0, "Rochester") ;
             monFrame.listeThemes.add( 0, "Singapore") ;
             monFrame.listeThemes.add( 0, "Szeged") ;
             monFrame.listeThemes.add( 0, "Warsaw") ;
        }   

    }
    
    

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Builds and shows the dialog on the event dispatch thread and exits the JVM when its
        // window is closed.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                ModifyBeamer dialog = new ModifyBeamer(new JFrame(), "toto", true) ;
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }



    // Variables declaration - do not modify
    private javax.swing.JTextField Institution;
    private javax.swing.JLabel auteurs;
    private javax.swing.JTextField authors;
    private javax.swing.JTextField bigTitle;
    private javax.swing.JButton buttonCancel;
    /**
     * Public, unlike the other widgets, so code outside this class can reach the OK button.
     */
    public javax.swing.JButton buttonOK;
    /**
     * Protected; chargeEnTete also reads its selection as the fallback style.
     */
    protected javax.swing.JComboBox comboStyles;
    private javax.swing.JComboBox comboThemes;
    private javax.swing.JLabel courtTitre;
    private javax.swing.JLabel date;
    private javax.swing.JTextField datum;
    private javax.swing.JLabel grandTitre;
    private javax.swing.JLabel institute;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel modBibDir;
    private javax.swing.JLabel modBibFile;
    private javax.swing.JLabel modMacro;
    private javax.swing.JTextField modTexBibDir;
    private javax.swing.JTextField modTexBibFiles;
    private javax.swing.JTextField modTexMacro;
    private javax.swing.JTextField modTexUsePackage;
    private javax.swing.JLabel modUsePackage;
    private javax.swing.JTextField sortTitle;
    private javax.swing.JLabel thema;
    private javax.swing.JCheckBox transCover;

}
