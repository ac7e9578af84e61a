/*
 * Shows a dialog where the user edits tool and directory paths and saves them, together with some
 * settings held on the parent frame, to a commands.cfg file in the application directory. The
 * constructor finds that directory from where the running code lives, builds the form, loads the
 * file (or falls back to per-OS defaults) and copies the stored values into the text fields. OK
 * pulls the field text back into the stored strings and rewrites the file; Cancel pushes the
 * stored strings back into the fields so edits are dropped. The file is a fixed sequence of
 * newline-terminated lines with one 4-byte binary integer in the middle, so loading and saving
 * must keep the same order.
 */
package zenranex;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Keeps the settings in package-visible string fields; the Swing text fields hold them only
 * between copieCommandes and recupereCommandes.
 */
public class Commandes extends JDialog {
    /**
     * Commandes.java
     *
     * Extension du dialog d'enregistrement des Commandes.
     * PreTeXTe
     */
    PretexFrame monFrame;
    String versionPretex;
    String javaRep;
    String sauveBib;
    /**
     * Loaded from the fifth line of commands.cfg, but sauveCommandes writes a single space in that
     * slot instead of this value.
     */
    String editorPath;
    String previewPDF;
    String figurEdit;
    String repTex;
    String repBib;
    /* L'affichage ou pas du fameux tip/conseil du jour */
    String tipDuJour = "Oui";
    /**
     * The tip number is held in three forms: the text line from the file, its int value, and the
     * boxed Integer used while parsing. leNumeroTip is the one written back on save.
     */
    String leNumeroTipChaine;
    int    leNumeroTip;
    Integer leNumeTip;
    /**
     * Platform path separator, used so that leHome and leBibFiles end with a trailing separator.
     */
    String separator = System.getProperty("file.separator");
    /**
     * Application base directory, ending in a separator; commands.cfg is read from and written to
     * this directory.
     */
    String leJaPreTeX;
    String leCheminJar;
    String leBibFiles;
    String leHome;
    String operateurSysteme = System.getProperty("os.name");

    private JTextField BibDirectory;
    private JLabel FigEditor;
    private JTextField FigureEditing;
    private JLabel TeXDir;
    private JTextField TeXDirectory;
    private JButton buttonCancel;
    private JButton buttonOK;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jPreTeXDir;
    private JTextField jPreTeXDirectory;
    private JTextField previewingPDF;
    private JLabel prevuePDF;

    public Commandes(Frame parent, String title, boolean modal) {
        super(parent, modal);
        // The parent must be a PretexFrame, or this cast throws ClassCastException. Later steps
        // (laFonte, repareLeChemin and the shared settings) depend on monFrame being set.
        monFrame = (PretexFrame)parent;
        /* cas du jar contient le chemin du jar avec le jar en plus */
        try {
            // Location of the running code; when run from a jar this is the jar file path itself.
            // It is decoded through URI so escapes such as %20 become spaces, and if that
            // conversion fails the raw URL file part is used, escapes included.
            leCheminJar = getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        } catch (java.net.URISyntaxException e) {
            leCheminJar = getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
        }
        /* hors du repertoire jarFiles : repertoire par defaut */
        int pos = leCheminJar.indexOf("jarFiles");
        // The base directory is everything before the first "jarFiles" in the path. For example,
        // /opt/jaPreTeX/jarFiles/app.jar gives /opt/jaPreTeX/; without that segment a fixed
        // default directory is used.
        if (pos < 0) {
            leJaPreTeX = "/Users/utilisateur/jaPreTeX/" ;
        } else leJaPreTeX = leCheminJar.substring(0, pos);
        /* cas windows */
        if (System.getProperty("os.name").startsWith("Win")) {
            // URI paths on Windows put a slash before the drive. For example, /C:/x/jarFiles/a.jar
            // gives /C:/x/, which becomes C:/x/ here and C:\x\ after the replace below.
            if (leJaPreTeX.contains(":")) {
                leJaPreTeX = leJaPreTeX.substring(1);
            }
            leJaPreTeX = leJaPreTeX.replace('/', '\\');
        }
        leHome = System.getProperty("user.home") + separator ;
        // user.home with a trailing separator, passed through the frame's repareLeChemin.
        leHome = monFrame.repareLeChemin(leHome);
        leBibFiles = leJaPreTeX + "bibFiles" + separator;

        // Order matters: the widgets must exist before copieCommandes fills them, and leJaPreTeX
        // must already be set when chargeCommandes builds the file path.
        initComponents();
        chargeCommandes();
        copieCommandes();

    }

    /**
     * Builds a GridBagLayout form with labels in column 0 and text fields from column 7 spanning
     * six columns. These sit on rows 1, 3, 5, 7 and 9 (main, TeX, BibTeX, figure editor, PDF
     * viewer), with the title on row 0 and the buttons on row 11. Texts and tooltips come from the
     * menuStrings and toolTipsStrings bundles, and a missing key throws MissingResourceException.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPreTeXDir = new JLabel();
        jPreTeXDirectory = new JTextField();
        TeXDir = new JLabel();
        TeXDirectory = new JTextField();
        FigEditor = new JLabel();
        FigureEditing = new JTextField();
        prevuePDF = new JLabel();
        previewingPDF = new JTextField();
        buttonOK = new JButton();
        buttonCancel = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        BibDirectory = new JTextField();

        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle("Commands");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPreTeXDir.setFont(laFonte());
        java.util.ResourceBundle menuBundle = java.util.ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        jPreTeXDir.setText(menuBundle.getString("jPreTeXDir"));
        java.util.ResourceBundle toolTipsBundle = java.util.ResourceBundle.getBundle("zenranex/Resources/toolTipsStrings");
        jPreTeXDir.setToolTipText(toolTipsBundle.getString("comRepJpre"));
        jPreTeXDir.setName("repDeBase"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.ipadx = 23;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(64, 12, 0, 0);
        getContentPane().add(jPreTeXDir, gridBagConstraints);
        jPreTeXDir.getAccessibleContext().setAccessibleName("mainDir");

        jPreTeXDirectory.setFont(laFonte());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 326;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(64, 6, 0, 6);
        getContentPane().add(jPreTeXDirectory, gridBagConstraints);
        jPreTeXDirectory.getAccessibleContext().setAccessibleName("mainDirectory");

        TeXDir.setFont(laFonte());
        TeXDir.setText(menuBundle.getString("TeXDir"));
        TeXDir.setToolTipText(toolTipsBundle.getString("comRepTex"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.ipadx = 46;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(11, 12, 0, 0);
        getContentPane().add(TeXDir, gridBagConstraints);
        TeXDir.getAccessibleContext().setAccessibleName("texDir");

        TeXDirectory.setFont(laFonte());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 330;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(11, 2, 0, 6);
        getContentPane().add(TeXDirectory, gridBagConstraints);
        TeXDirectory.getAccessibleContext().setAccessibleName("texDirectory");

        FigEditor.setFont(laFonte());
        FigEditor.setText(menuBundle.getString("FigEdit"));
        FigEditor.setToolTipText(toolTipsBundle.getString("comFigEd"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 42;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(30, 6, 0, 0);
        getContentPane().add(FigEditor, gridBagConstraints);

        FigureEditing.setFont(laFonte());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 330;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(24, 2, 0, 6);
        getContentPane().add(FigureEditing, gridBagConstraints);

        prevuePDF.setFont(laFonte());
        prevuePDF.setText(menuBundle.getString("pdfViewer"));
        prevuePDF.setToolTipText(toolTipsBundle.getString("comPdfEd"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 61;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(24, 6, 0, 0);
        getContentPane().add(prevuePDF, gridBagConstraints);

        previewingPDF.setFont(laFonte());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 330;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(18, 2, 0, 6);
        getContentPane().add(previewingPDF, gridBagConstraints);

        // Both button listeners delegate to handleOK and handleCancel on the enclosing dialog.
        buttonOK.setText(menuBundle.getString("ok"));
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Commandes.this.handleOK(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(60, 12, 0, 0);
        getContentPane().add(buttonOK, gridBagConstraints);

        buttonCancel.setText(menuBundle.getString("cancel"));
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Commandes.this.handleCancel(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(50, 57, 0, 0);
        getContentPane().add(buttonCancel, gridBagConstraints);

        jLabel1.setText(menuBundle.getString("Commands"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.ipadx = 77;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(38, 1, 0, 0);
        getContentPane().add(jLabel1, gridBagConstraints);

        jLabel2.setFont(laFonte());
        jLabel2.setText(menuBundle.getString("BibTeXDir"));
        jLabel2.setToolTipText(toolTipsBundle.getString("comRepBibTex"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.ipadx = 29;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(17, 6, 0, 0);
        getContentPane().add(jLabel2, gridBagConstraints);

        BibDirectory.setFont(laFonte());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 330;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(11, 2, 0, 6);
        getContentPane().add(BibDirectory, gridBagConstraints);

        // Sizes the dialog from the components' preferred sizes, including the ipadx padding set
        // above.
        pack();
    }

    /**
     * Creates a new bold Dialog font on each call, sized from the frame's resTailleMenu, so labels
     * and fields follow that size.
     */
    Font laFonte() {
        return new java.awt.Font("Dialog", java.awt.Font.BOLD, monFrame.resTailleMenu);
    }

    /**
     * Discards edits by copying the stored strings back into the fields. The dialog is then hidden
     * but not disposed, so it can be shown again.
     */
    private void handleCancel(ActionEvent evt) {
        copieCommandes();
        setVisible(false);
    }

    /**
     * Commits edits in order: fields into strings, strings into commands.cfg, then hides the
     * dialog and calls the frame's chargeLesPolices(true). A failed write is only printed, so the
     * new values stay in memory even when not saved.
     */
    private void handleOK(ActionEvent evt) {
        recupereCommandes();
        sauveCommandes();
        setVisible(false);
        monFrame.chargeLesPolices(true);
    }

    /**
     * Pushes the stored values into the fields. leJaPreTeX is shown, but recupereCommandes never
     * reads it back, so editing that field does not change the base directory.
     */
    void copieCommandes() {
        TeXDirectory.setText(repTex);
        BibDirectory.setText(repBib);
        previewingPDF.setText(previewPDF);
        FigureEditing.setText(figurEdit);
        jPreTeXDirectory.setText(leJaPreTeX);
    }

    void recupereCommandes() {
        repTex = TeXDirectory.getText();
        repBib = BibDirectory.getText();
        previewPDF = previewingPDF.getText();
        figurEdit = FigureEditing.getText();
    }

    /**
     * Per-OS defaults only set fields in memory; nothing reaches the file until sauveCommandes
     * runs.
     */
    void windowsCase() {
        repTex = "C:/texlive/2014/bin/win32/";
        repBib = "C:/texlive/2014/texmf-dist/";
        figurEdit = "editFig.bat";
        previewPDF = "C:/Program Files (x86)/Adobe/Reader DC/Reader/AcroRd32";
    }

    void macCase() {
        repTex = "/usr/texbin/";
        figurEdit = "GeoGebra.app";
        previewPDF = "/usr/bin/open";
        repBib = "/usr/local/texlive/2013/texmf-dist/";
    }

    /**
     * Leaves repBib as it was, so on this branch it keeps any earlier value or stays null.
     */
    void unixCase() {
        repTex = "/usr/share/texmf/";
        figurEdit = "editFig.bat";
        previewPDF = "acroread";
    }

    /**
     * Chooses defaults by os.name prefix: "Windows", then "Mac", otherwise the Unix set. It also
     * resets the version to 6.0, the tip settings, bibFilesPath and the frame's vox strings, and
     * copies the resolution from the frame's leGrandChef.
     */
    void sauveDefaults() {
        String lOs = System.getProperty("os.name");
        if (lOs.startsWith("Windows")) {
            windowsCase();
        } else if (lOs.startsWith("Mac")) {
            macCase();
        } else { unixCase();
        }
        versionPretex = "6.0";
        javaRep = "";
        sauveBib = leJaPreTeX +"Sauvebib.bat";
        monFrame.bibFilesPath = "";
        monFrame.voxJulius = " ";
        monFrame.voxTexte = " ";
        monFrame.voxFormule = " ";
        monFrame.voxCommande = " ";
        tipDuJour = "Oui";
        leNumeroTip = 0;
        monFrame.resolution = monFrame.leGrandChef.laResolution;
    }

    void chargeCommandes() {
        // With a null base directory the path falls back to a bare commands.cfg, relative to the
        // working directory.
        String leChemin = leJaPreTeX;
        if (leChemin == null) {
            leChemin = "";
        }
        leChemin += "commands.cfg";
        File unFichier = new File(leChemin);
        // First run: with no file, defaults are applied in memory and nothing is read.
        if (!unFichier.exists()) {
            sauveDefaults(); return;
        }
        try {
            // Reads the fixed layout written by sauveCommandes. readLine maps each byte to one
            // char and returns null at end of file, so a short file leaves the later fields null.
            RandomAccessFile fichierCharge = new RandomAccessFile(leChemin, "r");
            versionPretex = fichierCharge.readLine();
            javaRep = fichierCharge.readLine();
            figurEdit = fichierCharge.readLine();
            sauveBib = fichierCharge.readLine();
            editorPath = fichierCharge.readLine();
            repTex = fichierCharge.readLine();
            repBib = fichierCharge.readLine();
            previewPDF = fichierCharge.readLine();
            tipDuJour = fichierCharge.readLine();
            leNumeroTipChaine = fichierCharge.readLine();
            monFrame.bibFilesPath = fichierCharge.readLine();
            // Resolution is a raw 4-byte big-endian int, not text. readInt throws EOFException
            // when fewer than four bytes remain, which sends control to the defaults.
            monFrame.resolution = fichierCharge.readInt();
            /* saute la fin de ligne ecrite apres l'entier */
            fichierCharge.readLine();
            // Caps the resolution; for example, a stored 600 is loaded as 300.
            if (monFrame.resolution > 300) {
                monFrame.resolution = 300;
            }
            monFrame.voxTexte = fichierCharge.readLine();
            monFrame.voxFormule = fichierCharge.readLine();
            monFrame.voxCommande = fichierCharge.readLine();
            // A file without these lines gets the tip shown by default and tip number 0.
            if (tipDuJour == null) {
                tipDuJour = "Oui";
            }
            // Only the field is reset, since the local copy ends with the block, so the parse
            // below reads "0".
            if (leNumeroTipChaine == null) {
                String leNumeroTipChaine = this.leNumeroTipChaine;
                this.leNumeroTipChaine = String.valueOf(0);
            }
            // A non-numeric tip line throws NumberFormatException, which the catch below turns
            // into a full reset to defaults.
            leNumeTip =  new Integer(leNumeroTipChaine);
            leNumeroTip = leNumeTip;
            fichierCharge.close();
        }
        catch(Exception e) {
            /* si pb on ecrit default */
            sauveDefaults();
        }

        // Only versions 1.6 and 6.0 are accepted; any other first line discards what was read and
        // applies defaults. After a caught error versionPretex is already 6.0, so this test
        // passes.
        if (!versionPretex.equals("1.6") & !versionPretex.equals("6.0")) {
            sauveDefaults(); return;
        }
    }

    /**
     * Writes each value as bytes followed by a newline (byte 10), in the same order
     * chargeCommandes reads them. writeBytes keeps only the low eight bits of each char, which
     * matches readLine's one-byte-per-char reading.
     */
    void sauveCommandes() {
        String leChemin = leJaPreTeX;
        if (leChemin == null) {
            leChemin = "";
        }
        leChemin += "commands.cfg";
        try {
            RandomAccessFile fichierSauve = new RandomAccessFile(leChemin, "rw");
            fichierSauve.writeBytes(versionPretex); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(javaRep); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(figurEdit); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(sauveBib); fichierSauve.writeByte(10);
            // The editorPath slot is always written as a single space, so a reload sets editorPath
            // to " ".
            fichierSauve.writeBytes(" "); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(repTex); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(repBib); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(previewPDF);  fichierSauve.writeByte(10);
            fichierSauve.writeBytes(tipDuJour); fichierSauve.writeByte(10);
            String leNumeroTipChaine = this.leNumeroTipChaine;
            // The tip number is written from the int; for example, 7 becomes "7", and the string
            // field is refreshed to that text.
            this.leNumeroTipChaine = String.valueOf(leNumeroTip);
            fichierSauve.writeBytes(this.leNumeroTipChaine); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(monFrame.bibFilesPath); fichierSauve.writeByte(10);
            // A binary int followed by a newline; the extra readLine in chargeCommandes consumes
            // that newline byte.
            fichierSauve.writeInt(monFrame.resolution); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(monFrame.voxTexte); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(monFrame.voxFormule); fichierSauve.writeByte(10);
            fichierSauve.writeBytes(monFrame.voxCommande); fichierSauve.writeByte(10);
            fichierSauve.close();
        }
        catch(Exception e) {
            // Errors are only printed, so callers are not told that the save failed.
            e.printStackTrace();
        }
    }
}
