/*
 * Edits and stores the per-document LaTeX preamble settings in a modal dialog: class, option size,
 * packages and their options, macro file, bibliography files, directory and style, spell
 * dictionary and hyperref colour. The String fields are the shared state between the widgets and
 * the ".cfg" file. chargeEnTete fills the fields from that file, or from defaults, and rebuilds
 * the two editable combo lists. etablitLaSelection pushes the fields into the text widgets.
 * okHandler copies the widgets back into the fields, writes thirteen lines through sauveEnTete,
 * rebuilds the expanded bibliography list and disposes. cancelHandler disposes without touching
 * the fields.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ModifyHeader extends JDialog {

    PretexFrame monFrame;
     String operateurSysteme;

    byte laSelection;
    byte laSelectionAvant;
    byte leSelectionne;
    byte leSelectionneAvant;
    String leStyle;
    String lesMacros;
    String lesOptions;
    String lesUsePackages;
    String lesPackOptions;
    String lesBibFiles;
    String lesQBibFiles;
    String leBibDir;
    String leBibStyle;
    String leBibStyleLong;
    String leDico;
    String leMarkPar;
    String leMarkCar;
    String hypColor;
    /**
     * Default class choices, shown until rafraichitListeClasses replaces the array with a list
     * that also carries the current leStyle.
     */
    String laListeClasses [] = {  "article",
                                          "report", 
                                          "book",
                                          "letter",
                                          "slides"};
    /**
     * Default BibTeX style choices, replaced by rafraichitListeStyles with a list that also
     * carries the current leBibStyle.
     */
    String laListeStyles [] = {  "abbrv",
                                         "apalike",
                                         "ieeetr",
                                         "siam",
                                         "unsrt",
                                         "alpha",
                                         "plain"};
    ComboBoxModel test;
    ComboBoxModel testStyle;

     /**
      * getAbsolutePath on "." yields the working directory with a trailing "." element, which the
      * constructor strips.
      */
     File unFichier = new File(".");
     String leChemin = unFichier.getAbsolutePath();



    /**
     * Must run initComponents before the model and text calls below, because the combos and text
     * fields are created there. It also seeds every preamble field with the same defaults
     * chargeEnTete uses. hypColor stays null until chargeEnTete or hypHandler sets it.
     */
    public ModifyHeader(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        monFrame = (PretexFrame) parent;
        operateurSysteme = System.getProperty("os.name");
        initComponents(); 
        // Replaces the placeholder "Item 1".."Item 4" models that initComponents installs.
        test = new DefaultComboBoxModel(laListeClasses);
        classCombo.setModel(test);
        testStyle = new DefaultComboBoxModel(laListeStyles);
        comboStyles.setModel(testStyle);
        modTextDico.setText(monFrame.languageCourant + ".dic");
        classCombo.setEditable(true);
        comboStyles.setEditable(true);
        // Drops the final character, e.g. "/work/." becomes "/work/", leaving the path ending in
        // the separator.
        leChemin = leChemin.substring(0,leChemin.length() - 1);
        leStyle = "article";
        lesMacros    = "macro";
        lesOptions  = "12pt";
        lesUsePackages = "";
        lesPackOptions = "";
        lesBibFiles   = "";
        lesQBibFiles   = "";
        leBibDir   = "";
          // Kept in step with leBibStyle: okHandler rebuilds it as "bibtex/bst/base/" plus the
          // chosen style.
          leBibStyleLong = "bibtex/bst/base/plain";
        leBibStyle = "plain";
        leDico = monFrame.languageCourant + ".dic";
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        modStyle = new javax.swing.JLabel();
        modOptions = new javax.swing.JLabel();
        modUsePackage = new javax.swing.JLabel();
        modTexUsePackage = new javax.swing.JTextField();
        modPacOptions = new javax.swing.JLabel();
        modTexPacOptions = new javax.swing.JTextField();
        modMacro = new javax.swing.JLabel();
        modBibFile = new javax.swing.JLabel();
        modTexBibFiles = new javax.swing.JTextField();
        modBibDir = new javax.swing.JLabel();
        modTexBibDir = new javax.swing.JTextField();
        modBibStyle = new javax.swing.JLabel();
        modDico = new javax.swing.JLabel();
        modTextDico = new javax.swing.JTextField();
        buttonOK = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();
        modTexMacro = new javax.swing.JTextField();
        jCheckBox1 = new javax.swing.JCheckBox();
        classCombo = new javax.swing.JComboBox<>();
        comboStyles = new javax.swing.JComboBox<>();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(710, 480));
        setMinimumSize(new java.awt.Dimension(710, 480));
        setPreferredSize(new java.awt.Dimension(710, 480));
        // With a null layout, each component is shown only where its setBounds call places it.
        getContentPane().setLayout(null);

        modStyle.setFont(laFonte());
        // Loaded once for the initial label texts; reecritCesMenus relabels later from
        // monFrame.resMenus instead.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        modStyle.setText(bundle.getString("class"));
        modStyle.setName("modStyle"); // NOI18N
        getContentPane().add(modStyle);
        modStyle.setBounds(0, 80, 240, 16);

        modOptions.setFont(laFonte());
        modOptions.setText(bundle.getString("options"));
        modOptions.setName("modOptions"); // NOI18N
        getContentPane().add(modOptions);
        modOptions.setBounds(0, 141, 250, 16);

        modUsePackage.setFont(laFonte());
        modUsePackage.setText(bundle.getString("usePackage")); 
        modUsePackage.setName("modUsePackage"); // NOI18N
        getContentPane().add(modUsePackage);
        modUsePackage.setBounds(0, 170, 240, 16);

        modTexUsePackage.setFont(laFonte());
        modTexUsePackage.setName("modTexUsePackage"); // NOI18N
        getContentPane().add(modTexUsePackage);
        modTexUsePackage.setBounds(250, 170, 440, 28);

        modPacOptions.setFont(laFonte());
        modPacOptions.setText(bundle.getString("pacOptions"));
        modPacOptions.setName("modPacOptions"); // NOI18N
        getContentPane().add(modPacOptions);
        modPacOptions.setBounds(0, 200, 250, 16);

        modTexPacOptions.setFont(laFonte());
        modTexPacOptions.setName("modTexPacOptions"); // NOI18N
        getContentPane().add(modTexPacOptions);
        modTexPacOptions.setBounds(250, 200, 440, 28);

        modMacro.setFont(laFonte());
        modMacro.setText(bundle.getString("macro"));
        modMacro.setName("modMacro"); // NOI18N
        getContentPane().add(modMacro);
        modMacro.setBounds(0, 230, 230, 16);

        modBibFile.setFont(laFonte());
        modBibFile.setText(bundle.getString("bibFile"));
        modBibFile.setName("modBibFile"); // NOI18N
        getContentPane().add(modBibFile);
        modBibFile.setBounds(0, 260, 230, 16);

        modTexBibFiles.setFont(laFonte());
        modTexBibFiles.setName("modTexBibFiles"); // NOI18N
        getContentPane().add(modTexBibFiles);
        modTexBibFiles.setBounds(250, 260, 440, 28);

        modBibDir.setFont(laFonte());
        modBibDir.setText(bundle.getString("bibDir"));
        modBibDir.setName("modBibDir"); // NOI18N
        getContentPane().add(modBibDir);
        modBibDir.setBounds(0, 296, 240, 16);

        modTexBibDir.setFont(laFonte());
        modTexBibDir.setName("modTexBibDir"); // NOI18N
        getContentPane().add(modTexBibDir);
        modTexBibDir.setBounds(250, 290, 440, 28);

        modBibStyle.setFont(laFonte());
        modBibStyle.setText(bundle.getString("bibStyle"));
        modBibStyle.setName("modBibStyle"); // NOI18N
        getContentPane().add(modBibStyle);
        modBibStyle.setBounds(0, 330, 250, 16);

        modDico.setFont(laFonte());
        modDico.setText(bundle.getString("dictionnary"));
        modDico.setName("modDico"); // NOI18N
        getContentPane().add(modDico);
        modDico.setBounds(0, 370, 240, 16);

        modTextDico.setFont(laFonte());
        modTextDico.setName("modTextDico"); // NOI18N
        getContentPane().add(modTextDico);
        modTextDico.setBounds(250, 370, 440, 28);

        buttonOK.setFont(laFonte());
        buttonOK.setText(bundle.getString("ok"));
        buttonOK.setName("buttonOK"); // NOI18N
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okHandler(evt);
            }
        });
        getContentPane().add(buttonOK);
        buttonOK.setBounds(10, 440, 70, 29);

        buttonCancel.setFont(laFonte());
        buttonCancel.setText(bundle.getString("cancel"));
        buttonCancel.setName("buttonCancel"); // NOI18N
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelHandler(evt);
            }
        });
        getContentPane().add(buttonCancel);
        buttonCancel.setBounds(530, 440, 150, 29);

        modTexMacro.setFont(laFonte());
        getContentPane().add(modTexMacro);
        modTexMacro.setBounds(250, 230, 440, 28);

        jCheckBox1.setFont(laFonte());
        jCheckBox1.setText("Hyper Ref");
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hyperRef(evt);
            }
        });
        getContentPane().add(jCheckBox1);
        jCheckBox1.setBounds(150, 410, 120, 23);

        classCombo.setFont(laFonte());
        // Placeholder model, overwritten in the constructor and again by rafraichitListeClasses.
        classCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        getContentPane().add(classCombo);
        classCombo.setBounds(250, 80, 310, 27);

        comboStyles.setFont(laFonte());
        comboStyles.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        getContentPane().add(comboStyles);
        comboStyles.setBounds(250, 330, 440, 27);

        jComboBox1.setFont(laFonte());
         // Offered hyperref colours. The last entry is a single space, and whatever is selected is
         // stored in hypColor.
         jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"none", "blue",  "red", "green",  "cyan", "black", " "}));
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hypHandler(evt);
            }
        });
        getContentPane().add(jComboBox1);
        jComboBox1.setBounds(320, 410, 91, 27);

        jLabel1.setFont(laFonte());
        jLabel1.setText("Hyper Color");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(410, 410, 110, 16);

        // Option sizes; okHandler stores the selected entry as lesOptions, so the options field
        // holds one of these sizes. On a non-editable combo, setSelectedItem with a value not in
        // this list leaves the selection as it was.
        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "10pt", "11pt", "12pt", "14pt", "17pt", "20pt" }));
        getContentPane().add(jComboBox2);
        jComboBox2.setBounds(250, 130, 89, 27);

        setBounds(0, 0, 726, 537);
    }//GEN-END:initComponents


     /**
      * Builds a new bold Dialog font on each call, sized from the frame's resTailleMenu, so every
      * widget follows the frame's menu size at construction time.
      */
     Font laFonte(){
       return new Font("Dialog",Font.BOLD, monFrame.resTailleMenu);
    }


    /**
     * Discards edits: the fields change only in okHandler, so closing here leaves them at their
     * last loaded or saved values, apart from the selection byte reset.
     */
    private void cancelHandler(ActionEvent evt) {//GEN-FIRST:event_cancelHandler
             leSelectionne = laSelection;
        dispose();
    }//GEN-LAST:event_cancelHandler

     /**
      * Copies every widget into its field, saves the .cfg, rebuilds lesBibFiles and then closes.
      * The order matters: rafraichitBib reads lesQBibFiles and leBibDir, which are set at the top.
      */
     private void okHandler(ActionEvent evt) {//GEN-FIRST:event_okHandler
        lesQBibFiles = modTexBibFiles.getText();
        leBibDir     = modTexBibDir.getText();
        leStyle = (String) classCombo.getSelectedItem();
        leBibStyle = (String) comboStyles.getSelectedItem();
        // E.g. choosing "alpha" gives "bibtex/bst/base/alpha".
        leBibStyleLong = "bibtex/bst/base/" + leBibStyle;
        lesMacros = modTexMacro.getText();
        lesOptions = (String) jComboBox2.getSelectedItem();
        lesUsePackages = modTexUsePackage.getText();
        lesPackOptions = modTexPacOptions.getText();
        leDico = modTextDico.getText() ;
        // Marks come from the stored header coordinates when present. sauveEnTete then overwrites
        // both from the current coordinates unless the document name contains "NewDoc".
        if (monFrame.maGestion.mesCoordEnTetes != null){
            leMarkPar = String.valueOf(monFrame.maGestion.mesCoordEnTetes.abscisse);
            leMarkCar = String.valueOf(monFrame.maGestion.mesCoordEnTetes.ordonnee);
        }
        // An empty bibliography-files field is reported as BibTeX not used; otherwise the status
        // bar shows the message followed by the raw list.
        if (lesQBibFiles.equals("")){
            monFrame.statusBar.setText(monFrame.resTips.getString("bibTeXnotUsed"));
        }
        else {
            monFrame.statusBar.setText(monFrame.resTips.getString("bibTeXused")+ lesQBibFiles);

        }

        hypColor = (String) jComboBox1.getSelectedItem();

        // On a document whose name contains "NewDoc" this writes nothing, but the fields above
        // still keep the new values.
        sauveEnTete();

        rafraichitBib();

        // File.delete returns false without throwing when the file is absent, so a missing .aux or
        // .toc is passed over silently.
        File fichierAux = new File(monFrame.nomDuDocumentAbsolu + ".aux");
        fichierAux.delete();
        fichierAux = new File(monFrame.nomDuDocumentAbsolu + ".toc");
        fichierAux.delete();
        dispose();
    }

     /**
      * Syncs the frame's hyper flag with the checkbox and adds or removes the "{hyperref}" entry
      * in the packages text. Example: "{amsmath}" becomes "{amsmath},{hyperref}" when checked, and
      * back to "{amsmath}" when unchecked.
      */
     private void hyperRef(ActionEvent evt) {
        monFrame.monMenuTex.hyper =  jCheckBox1.isSelected();
        if (monFrame.monMenuTex.hyper){
            if (lesUsePackages.equals(""))
                       lesUsePackages     = "{hyperref}";
            else
                       lesUsePackages     += ",{hyperref}";
        }
        else{
                // The comma-led form is tried first so that removing a non-first entry also
                // removes its separating comma.
                if (lesUsePackages.contains(",{hyperref}")){
                       lesUsePackages = lesUsePackages.replace(",{hyperref}","");
                }
                else if  (lesUsePackages.contains("{hyperref}")){
                       lesUsePackages = lesUsePackages.replace("{hyperref}","");
                }

        }

        // The text field is what okHandler reads back, so lesUsePackages and the field must agree
        // here.
        modTexUsePackage.setText(lesUsePackages);
    }

    /**
     * Keeps hypColor current while the dialog is open; okHandler reads the combo again anyway
     * before saving.
     */
    private void hypHandler(ActionEvent evt) {
        hypColor = (String) jComboBox1.getSelectedItem();
    }
     
     /**
      * Relabels the dialog from the frame's current menu bundle. It also resets field contents:
      * the macro text takes the translated "macro" label, the bibliography-files text is cleared
      * and the directory text is restored from leBibDir.
      */
     protected void reecritCesMenus() {

        this.buttonOK.setText(monFrame.resMenus.getString("ok"));
        this.buttonCancel.setText(monFrame.resMenus.getString("cancel"));

        modStyle.setText(monFrame.resMenus.getString ("class"));

        modOptions.setText(monFrame.resMenus.getString ("options"));
        modMacro.setText(monFrame.resMenus.getString ("macro"));
        modTexMacro.setText(monFrame.resMenus.getString ("macro"));
        modUsePackage.setText(monFrame.resMenus.getString ("usePackage"));
        modBibFile.setText(monFrame.resMenus.getString ("bibFile"));
        modTexBibFiles.setText("");
        modBibDir.setText(monFrame.resMenus.getString ("bibDir"));
        modTexBibDir.setText(leBibDir);
        modBibStyle.setText(monFrame.resMenus.getString ("bibStyle"));
        modPacOptions.setText(monFrame.resMenus.getString ("pacOptions"));
        modDico.setText(monFrame.resMenus.getString ("dictionnary"));
        // Reselects the stored colour; with a null or unlisted value the non-editable combo keeps
        // its current choice.
        jComboBox1.setSelectedItem(hypColor);
    }

    /**
     * Expands lesQBibFiles into lesBibFiles, with each name prefixed by leBibDir and the frame's
     * separator, joined by commas and stopping at the first null or empty entry. Example, if
     * decoupe yields {"a","b"} with leBibDir "C:\refs" and separator "\": "C:\refs\a,C:\refs\b",
     * then "C:/refs/a,C:/refs/b". An empty array leaves lesBibFiles as "".
     */
    void rafraichitBib() {

        boolean fini = false;



        lesBibFiles = "";
        String[] bibFiles = monFrame.decoupe (lesQBibFiles, ",");

        for (int k = 0 ; k < bibFiles.length ; k++){
            // The length test comes first so bibFiles[k+1] is never read past the end; the last
            // entry, or one followed by a blank, is written without a trailing comma.
            if ((k+1 == bibFiles.length)||(bibFiles[k+1] == null)||(bibFiles[k+1].equals(""))){
                fini = true ;
            }
            if (fini){
                lesBibFiles += leBibDir + monFrame.separateurFichier + bibFiles[k];
                break;
            }
            lesBibFiles += leBibDir + monFrame.separateurFichier + bibFiles[k] + ",";
        }

        // All backslashes, including those from leBibDir and the separator, become forward
        // slashes.
        lesBibFiles = lesBibFiles.replace('\\','/');
    }

    /**
     * Pushes the stored fields into the text widgets and the option combo. The class and style
     * combos are left to rafraichitListeClasses and rafraichitListeStyles. Backslashes in the
     * bibliography list are normalised in the field itself before display.
     */
    void etablitLaSelection() {
        jComboBox2.setSelectedItem(lesOptions);
        modTexMacro.setText(lesMacros);
        modTexUsePackage.setText(lesUsePackages);
        modTexPacOptions.setText(lesPackOptions);
        lesQBibFiles = lesQBibFiles.replace('\\','/');
        modTexBibFiles.setText(lesQBibFiles);
        modTexBibDir.setText(leBibDir);
        modTextDico.setText(leDico);
    }

     /**
      * Writes the thirteen settings, one per line, in the exact order chargeEnTete reads them. Any
      * exception is printed and swallowed, so the dialog still closes after a failed write.
      */
     void sauveEnTete() {

        // A substring test, so any path containing "NewDoc" is never saved; chargeEnTete, by
        // contrast, compares the whole name with equals.
        if (monFrame.nomDuDocumentAbsolu.contains("NewDoc")) return;

        // Replaces whatever dictionary okHandler read from the text field with the frame's current
        // language.
        leDico = monFrame.languageCourant + ".dic" ;
        // Shares the current coordinate object rather than copying it; the saved marks are its
        // abscisse and ordonnee.
        monFrame.maGestion.mesCoordEnTetes = monFrame.maGestion.mesCoordCourantes;
        leMarkPar = String.valueOf(monFrame.maGestion.mesCoordEnTetes.abscisse);
        leMarkCar = String.valueOf(monFrame.maGestion.mesCoordEnTetes.ordonnee);
        String leNStyle      = leStyle+"\n";
        String lesNMacros    = lesMacros+"\n";
        String lesNOptions   = lesOptions+"\n";
        String lesNUsePackages   = lesUsePackages+"\n";
        String lesNPackOptions   = lesPackOptions+"\n";
        String lesNBibFiles  = lesQBibFiles+"\n";
        String leNBibDir     = leBibDir + "\n";
        String leNBibStyle   = leBibStyle+"\n";
        String leNDico       = leDico+"\n";
        String leNMarkPar    = leMarkPar+"\n";
        String leNMarkCar    = leMarkCar+"\n";
        String leNLangueEdir = monFrame.langueEdit+"\n";
        // String concatenation writes a null field as the text "null", e.g. hypColor before any
        // load or selection.
        String leHyperColor = hypColor+"\n";

        try{
            // Appends ".cfg" to the full document path, so the settings file sits beside the
            // document.
            RandomAccessFile fichierSauve = new RandomAccessFile(monFrame.nomDuDocumentAbsolu + ".cfg","rw");
            // Latin-1 bytes match RandomAccessFile.readLine, which turns each byte into one char.
            // Characters outside Latin-1 are written as '?'.
            fichierSauve.write(leNStyle.getBytes("ISO8859_1"));
            fichierSauve.write(lesNMacros.getBytes("ISO8859_1"));
            fichierSauve.write(lesNOptions.getBytes("ISO8859_1"));
            fichierSauve.write(lesNUsePackages.getBytes("ISO8859_1"));
            fichierSauve.write(lesNPackOptions.getBytes("ISO8859_1"));
            fichierSauve.write(lesNBibFiles.getBytes("ISO8859_1"));
            fichierSauve.write(leNBibDir.getBytes("ISO8859_1"));
            fichierSauve.write(leNBibStyle.getBytes("ISO8859_1"));
            fichierSauve.write(leNDico.getBytes("ISO8859_1"));
            fichierSauve.write(leNMarkPar.getBytes("ISO8859_1"));
            fichierSauve.write(leNMarkCar.getBytes("ISO8859_1"));
            fichierSauve.write(leNLangueEdir.getBytes("ISO8859_1"));
            fichierSauve.write(leHyperColor.getBytes("ISO8859_1"));
            fichierSauve.close();
        }
        catch (Exception e)
                    {
                    e.printStackTrace();
                    }

    }

    /**
     * Rebuilds the class list for the current TeX flavour and appends leStyle, so the stored class
     * is always selectable even if it is not a stock one. A stock value such as "article" then
     * appears twice.
     */
    void rafraichitListeClasses() {
        // optionTex equal to 1 selects the AMS class set; any other value gives the standard
        // classes.
        if  (monFrame.optionTex == 1){// amslatex
            laListeClasses = new String[]{  "amsart",
                                            "amsbook",
                                            "amsldoc",
                                            "amsproc",
                                            leStyle};
           }
        else{
            laListeClasses = new String[]{  "article",
            "report",
            "book",
            "letter",
            "slides",
            leStyle};
        }
        test = new DefaultComboBoxModel(laListeClasses);
        classCombo.setModel(test);
        classCombo.setSelectedItem(leStyle);

    }

        
    /**
     * Like rafraichitListeClasses for BibTeX styles: the stock list plus leBibStyle, which is then
     * selected.
     */
    void rafraichitListeStyles() {
        
        laListeStyles = new String[]{"abbrv",
                                "apalike",
                                "ieeetr",
                                "siam",
                                "unsrt",
                                "alpha",
                                "plain",
                                leBibStyle};

        testStyle = new DefaultComboBoxModel(laListeStyles);
        comboStyles.setModel(testStyle);
        comboStyles.setSelectedItem(leBibStyle);
    }


    

    /**
     * Loads the thirteen settings from the document's .cfg. It falls back to defaults for a null
     * or "NewDoc" document name and for a short or unreadable file. Otherwise it sets the stored
     * coordinates and language, syncs the hyperref checkbox and rebuilds the bibliography and
     * combo lists. dejaCharge ends true only when a file with a dictionary line was read.
     */
    void chargeEnTete() {
        if ((monFrame.nomDuDocumentAbsolu == null)
                || (monFrame.nomDuDocumentAbsolu.equals("NewDoc"))) {
            leStyle = "article";
            lesMacros = "macro";
            lesOptions = "12pt";
            lesUsePackages = "";
            lesPackOptions = "";
            lesQBibFiles = "";
            // The default bibliography directory is the frame's leJaPreTeX path followed by
            // "bibFiles".
            leBibDir = monFrame.mesCommandes.leJaPreTeX + "bibFiles";
            leMarkPar = "0";
            leMarkCar = "0";
            leBibStyle = "plain";
            leDico = monFrame.languageCourant + ".dic";
            monFrame.langueEdit = monFrame.languageCourant;
            hypColor = "none";
            monFrame.maGestion.maMagie.dejaCharge = false;
            return;
        }
        try {
            // readLine returns null once the file runs out, so a file with fewer than thirteen
            // lines leaves the later fields null. Null marks count as 0 and a null dictionary is
            // handled below; a file of fewer than eight lines (such as the two-line plain TeX .cfg
            // kept on the way to Beamer), or a missing or unreadable one, takes the catch branch.
            RandomAccessFile fichierSauve = new RandomAccessFile(monFrame.nomDuDocumentAbsolu + ".cfg", "r");

            monFrame.maGestion.maMagie.dejaCharge = true;
            leStyle = fichierSauve.readLine();
            lesMacros = fichierSauve.readLine();
            lesOptions = fichierSauve.readLine();
            lesUsePackages = fichierSauve.readLine();
            lesPackOptions = fichierSauve.readLine();
            lesQBibFiles = fichierSauve.readLine();
            leBibDir = fichierSauve.readLine();
            leBibStyle = fichierSauve.readLine();
            leDico = fichierSauve.readLine();
            leMarkPar = fichierSauve.readLine();
            leMarkCar = fichierSauve.readLine();
            monFrame.langueEdit = fichierSauve.readLine();

            hypColor = fichierSauve.readLine();
            fichierSauve.close();
            if (leBibStyle == null) throw new java.io.EOFException();
        } catch (Exception e) {
            leStyle = "article";
            lesMacros = "macro";
            lesOptions = "12pt";
            lesUsePackages = "";
            lesPackOptions = "";
            lesQBibFiles = "";
            leBibDir = monFrame.mesCommandes.leJaPreTeX + "bibFiles";
            leMarkPar = "0";
            leMarkCar = "0";
            leBibStyle = "plain";
            leDico = monFrame.languageCourant + ".dic";
            monFrame.langueEdit = monFrame.languageCourant;
            hypColor = "none";
            monFrame.maGestion.maMagie.dejaCharge = false;
            return;
        }

        // Selecting the colour programmatically can fire the combo's action listener, which runs
        // hypHandler and reads the value back.
        jComboBox1.setSelectedItem(hypColor);

        // Past the try, lines one to eight are non-null. A null mark counts as "0", while a mark
        // line that is not a decimal integer makes the Integer constructor throw
        // NumberFormatException to the caller.
        Integer MintPar = new Integer(leMarkPar == null ? "0" : leMarkPar);
        Integer MintCar = new Integer(leMarkCar == null ? "0" : leMarkCar);
        // A zero character mark becomes 39. Example: stored marks "5" and "0" give Coordonnees(5,
        // 39).
        if (MintCar == 0) {
            MintCar = 39;
        }

        monFrame.maGestion.mesCoordMemorisees = new Coordonnees(MintPar, MintCar);

        // A file without a dictionary line falls back to the français dictionary and marks the
        // header as not loaded.
        if (leDico == null) {
            monFrame.languageCourant = "français";
            leDico = monFrame.languageCourant + ".dic";
            monFrame.maGestion.maMagie.dejaCharge = false;
        } else {
            // "english.dic" sets languageCourant to "english"; a name with no dot, or with the dot
            // first as in ".dic", leaves the language unchanged.
            int pos = leDico.lastIndexOf('.');
            if (pos > 0) {
                monFrame.languageCourant = leDico.substring(0, pos);
            }
        }

        // setSelected fires no action event, so hyperRef does not run here and the frame's hyper
        // flag is not updated by this load.
        if (lesUsePackages.contains("{hyperref}")){
                  jCheckBox1.setSelected(true);

        }
        else{
                  jCheckBox1.setSelected(false);

        }
        // Uses the lesQBibFiles and leBibDir just read.
        rafraichitBib();
        int longueur;
        // substring(0, length) keeps the whole string, so these pairs leave each value unchanged.
        // leStyle must be set before rafraichitListeClasses, which appends it to the list.
        longueur = leStyle.length();
        leStyle = leStyle.substring(0, longueur);

        rafraichitListeClasses();
        rafraichitListeStyles();

        longueur = lesMacros.length();
        lesMacros = lesMacros.substring(0, longueur);
        longueur = lesOptions.length();
        lesOptions = lesOptions.substring(0, longueur);
        longueur = lesUsePackages.length();
        lesUsePackages = lesUsePackages.substring(0, longueur);
        longueur = lesPackOptions.length();
        lesPackOptions = lesPackOptions.substring(0, longueur);
        longueur = lesQBibFiles.length();
        lesQBibFiles = lesQBibFiles.substring(0, longueur);
        longueur = leBibDir.length();
        leBibDir = leBibDir.substring(0, longueur);
        longueur = leBibStyle.length();
        leBibStyle = leBibStyle.substring(0, longueur);
        longueur = leDico.length();
        leDico = leDico.substring(0, longueur);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    /**
     * Package-visible, unlike most widgets here, so code elsewhere in the package can reach the OK
     * button and dictionary field directly.
     */
    protected javax.swing.JButton buttonOK;
    private javax.swing.JComboBox classCombo;
    private javax.swing.JComboBox comboStyles;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JComboBox<String> jComboBox1;
    private javax.swing.JComboBox<String> jComboBox2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel modBibDir;
    private javax.swing.JLabel modBibFile;
    private javax.swing.JLabel modBibStyle;
    private javax.swing.JLabel modDico;
    private javax.swing.JLabel modMacro;
    private javax.swing.JLabel modOptions;
    private javax.swing.JLabel modPacOptions;
    private javax.swing.JLabel modStyle;
    private javax.swing.JTextField modTexBibDir;
    private javax.swing.JTextField modTexBibFiles;
    private javax.swing.JTextField modTexMacro;
    private javax.swing.JTextField modTexPacOptions;
    private javax.swing.JTextField modTexUsePackage;
    protected javax.swing.JTextField modTextDico;
    private javax.swing.JLabel modUsePackage;
    // End of variables declaration//GEN-END:variables
    
   
    
}
