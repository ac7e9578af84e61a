/*
 * Builds a preferences window that edits settings held on the main PretexFrame: the editing and
 * text languages, whether PDF output is the default, and the separate-windows mode, and it also
 * shows the frame's colour and font menus. Each control's handler writes its value straight into
 * the frame, so a change takes effect at once, and the save button also writes commands, colours
 * and the PDF flag to disk through sauvePrefs. Construction must run initComponents, then fill
 * both combo models, then chargePrefs, which reads preferences.cfg and the frame's language fields
 * back into the controls and finally replays both language handlers.
 */
package zenranex;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.RandomAccessFile;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

public class PanePrefs extends JFrame {
    /**
     * Shared main frame; every handler reads and writes its fields directly rather than keeping
     * local copies.
     */
    PretexFrame       monFrame;
    /**
     * First line of preferences.cfg as last read by chargePrefs; it is left unchanged when the
     * file cannot be opened.
     */
    String            lePdf;
    private JComboBox comboEdit;
    private JComboBox comboText;
    private JLabel    editeurLang;
    private JButton   jButton1;
    private JCheckBox jCheckBox1;
    private JMenuBar  jMenuBar1;
    private JButton   quitBout;
    private JButton   resolBout;
    private JLabel    textLang;
    private JCheckBox windowsBox;

    /**
     * Creates new form PanePrefs
     */
    public PanePrefs(PretexFrame  leFrame) {
        // Must be set before initComponents, which reads mesActions and resTailleMenu from the
        // frame.
        monFrame = leFrame;
        initComponents();
        // The menu bar only exists after initComponents. A Swing component has a single parent, so
        // if these two menus sat in another menu bar, adding them here moves them out of it.
        jMenuBar1.add(monFrame.monMenuCouleurs.menuCouleurs);  // suite de initComponents
        jMenuBar1.add(monFrame.monMenuTSfont.setFonts);

        setJMenuBar(jMenuBar1);

        // Both combos list the same six entries in this fixed order. chargePrefs maps languages to
        // indexes 0 (french) through 5 (other), so reordering this array breaks those mappings.
        comboEdit.setModel(new DefaultComboBoxModel(new String[] {
                    monFrame.resMenus.getString("french"), monFrame.resMenus.getString("english"),
                    monFrame.resMenus.getString("spanish"), monFrame.resMenus.getString("german"),
                    monFrame.resMenus.getString("italian"), monFrame.resMenus.getString("other") }));

        comboText.setModel(new DefaultComboBoxModel(new String[] {
                    monFrame.resMenus.getString("french"), monFrame.resMenus.getString("english"),
                    monFrame.resMenus.getString("spanish"), monFrame.resMenus.getString("german"),
                    monFrame.resMenus.getString("italian"), monFrame.resMenus.getString("other") }));

        // Must follow the model setup: setSelectedIndex on an empty combo throws
        // IllegalArgumentException.
        chargePrefs();

    }

    private void initComponents() {
        resolBout     = new JButton();
        quitBout      = new JButton();
        windowsBox    = new JCheckBox();
        editeurLang   = new JLabel();
        textLang      = new JLabel();
        comboEdit     = new JComboBox();
        comboText     = new JComboBox();
        jCheckBox1    = new JCheckBox();
        jButton1      = new JButton();
        jMenuBar1     = new JMenuBar();

        // Most labels come from the menuStrings bundle; only the resolution button's text comes
        // from jpreActionsStrings.
        ResourceBundle resMessages = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        setTitle(resMessages.getString("preferences"));
        getContentPane().setLayout(new GridBagLayout());

        // setAction copies the action's properties, including its name, onto the button, so the
        // setText below must come after it or the action's name would stay as the label.
        resolBout.setAction(monFrame.mesActions.resolutionAction);
        resolBout.setFont(laFonte());
        ResourceBundle resMessages1 = ResourceBundle.getBundle("zenranex/Resources/jpreActionsStrings");
        resolBout.setText(resMessages1.getString("resolution"));

        // This press listener runs alongside the action. It gives afficheAide the mouse event and
        // the help page name.
        resolBout.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    handleMouseResol(evt);
                }
            });

        // Layout rows: 0 editor language, 2 text language, 4 resolution button, 5 PDF box, 6
        // separate windows, 7 save at column 0 and quit at column 13.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx       = 0;
        gridBagConstraints.gridy       = 4;
        gridBagConstraints.gridwidth   = 4;
        // 18 is GridBagConstraints.NORTHWEST, used by every control here.
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(45, 60, 0, 0);
        getContentPane().add(resolBout, gridBagConstraints);

        quitBout.setFont(laFonte());
        quitBout.setText(resMessages.getString("quit"));

        quitBout.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    handleQuit(evt);
                }
            });

        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 13;
        gridBagConstraints.gridy       = 7;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(25, 10, 15, 16);
        getContentPane().add(quitBout, gridBagConstraints);

        windowsBox.setFont(laFonte());
        windowsBox.setText(resMessages.getString("fenetresSeparees"));
        windowsBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        windowsBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    handleWindows(evt);
                }
            });

        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 0;
        gridBagConstraints.gridy       = 6;
        gridBagConstraints.gridwidth   = 9;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(5, 10, 0, 0);
        getContentPane().add(windowsBox, gridBagConstraints);

        editeurLang.setFont(laFonte());
        editeurLang.setText(resMessages.getString("editeurLang"));
        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 0;
        gridBagConstraints.gridy       = 0;
        gridBagConstraints.gridwidth   = 3;
        gridBagConstraints.gridheight  = 2;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(50, 10, 0, 0);
        getContentPane().add(editeurLang, gridBagConstraints);

        textLang.setFont(laFonte());
        textLang.setText(resMessages.getString("textLang"));
        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 0;
        gridBagConstraints.gridy       = 2;
        gridBagConstraints.gridwidth   = 2;
        gridBagConstraints.gridheight  = 2;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(25, 10, 0, 0);
        getContentPane().add(textLang, gridBagConstraints);

        comboEdit.setFont(laFonte());

        comboEdit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    handleEditCombo(evt);
                }
            });

        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 3;
        gridBagConstraints.gridy       = 0;
        gridBagConstraints.gridwidth   = 10;
        // ipadx widens the combo to at least its minimum width plus 98 pixels.
        gridBagConstraints.ipadx       = 98;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(40, 27, 0, 0);
        getContentPane().add(comboEdit, gridBagConstraints);

        comboText.setFont(laFonte());

        comboText.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    handleTextLang(evt);
                }
            });

        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 3;
        gridBagConstraints.gridy       = 2;
        gridBagConstraints.gridwidth   = 10;
        gridBagConstraints.ipadx       = 98;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(15, 27, 0, 0);
        getContentPane().add(comboText, gridBagConstraints);

        jCheckBox1.setFont(laFonte());
        jCheckBox1.setText(resMessages.getString("pdfDefault"));
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jCheckBox1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    handlePdfDefault(evt);
                }
            });

        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 0;
        gridBagConstraints.gridy       = 5;
        gridBagConstraints.gridwidth   = 6;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(25, 10, 0, 0);
        getContentPane().add(jCheckBox1, gridBagConstraints);

        jButton1.setFont(laFonte());
        jButton1.setText(resMessages.getString("save"));

        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    sauveHandler(evt);
                }
            });

        gridBagConstraints             = new GridBagConstraints();
        gridBagConstraints.gridx       = 0;
        gridBagConstraints.gridy       = 7;
        gridBagConstraints.anchor      = 18;
        gridBagConstraints.insets      = new Insets(25, 10, 15, 0);
        getContentPane().add(jButton1, gridBagConstraints);

        setJMenuBar(jMenuBar1);
        // Sizes the window to the preferred sizes and insets of the controls above.
        pack();
    }

    /**
     * Persists three things in turn: commands through mesCommandes, colours through
     * monMenuCouleurs, then the PDF flag in preferences.cfg.
     */
    void sauvePrefs() {
        // ///////////////////////////
        // Pour sauver les réglages :
        // - commandes, couleurs
        // - pdfDefaut - oui/non
        // ///////////////////////////

        String leChemin = monFrame.donneLeCheminEnv();

        // With no environment path the bare name preferences.cfg is opened relative to the process
        // working directory.
        if (leChemin == null) {
            leChemin = "";
        }

        monFrame.mesCommandes.sauveCommandes();
        leChemin = leChemin + "preferences.cfg";

        // enregistre les couleursChoisies
        monFrame.monMenuCouleurs.sauveLesCouleurs();

        // sauve le réglage effectué
        RandomAccessFile fichierSauve;

        try {
            // Mode "rw" creates the file if absent and writes from offset 0 without truncating.
            // chargePrefs reads back only the first line.
            fichierSauve = new RandomAccessFile(leChemin, "rw");

            // chargePrefs tests only for a leading "yes", so any other first line loads as false.
            if (monFrame.pdfDefault) {
                fichierSauve.writeBytes("yesPdf");
            } else {
                fichierSauve.writeBytes("noPdf");
            }

            fichierSauve.writeByte('\n');
            fichierSauve.close();
        } catch (Exception e) {
            // Failures are only printed, so sauveHandler still hides the window after a failed
            // write.
            e.printStackTrace();
        }
    }

    protected void chargePrefs() {
        // chargement
        String leChemin = monFrame.donneLeCheminEnv();

        if (leChemin == null) {
            leChemin = "";
        }

        leChemin = leChemin + "preferences.cfg";

        RandomAccessFile fichierCharge;

        try {
            // Mode "r" throws when the file is missing, which sends control to the catch and the
            // default of true.
            fichierCharge = new RandomAccessFile(leChemin, "r");

            // readLine returns null on an empty file; startsWith then throws and the catch also
            // applies the default.
            lePdf = fichierCharge.readLine();
            fichierCharge.close();

            if (lePdf.startsWith("yes")) {
                monFrame.pdfDefault = true;
                jCheckBox1.setSelected(true);
            } else {
                monFrame.pdfDefault = false;
                jCheckBox1.setSelected(false);
            }
        } catch (Exception e) {  // par défaut
            monFrame.pdfDefault = true;
            jCheckBox1.setSelected(true);
        }

        // Fallback chain: languageCourant takes langueEdit, and if both are null both become
        // "fra". For example, languageCourant null and langueEdit "eng" gives languageCourant
        // "eng" and text combo index 1.
        if (monFrame.languageCourant == null) {
            monFrame.languageCourant = monFrame.langueEdit;
            if (monFrame.langueEdit == null) {
                monFrame.langueEdit = "fra";
                monFrame.languageCourant = "fra";
            }
        }

        // On s'assure que languageCourant n'est jamais chaine vide
        if (monFrame.languageCourant.equals("")) {
            monFrame.languageCourant = monFrame.langueEdit;
            if (monFrame.langueEdit == null) {
                monFrame.langueEdit = "fra";
                monFrame.languageCourant = "fra";
            }
        }

        // If no prefix matches, the combo keeps its current selection.
        if (monFrame.languageCourant.startsWith("fra")) {
            // L'index 0 : Français !
            comboText.setSelectedIndex(0);
        } else if (monFrame.languageCourant.startsWith("eng")) {
            comboText.setSelectedIndex(1);
        } else if (monFrame.languageCourant.startsWith("esp")) {
            comboText.setSelectedIndex(2);
        } else if (monFrame.languageCourant.startsWith("deut")) {
            comboText.setSelectedIndex(3);
        } else if (monFrame.languageCourant.startsWith("ital")) {
            comboText.setSelectedIndex(4);
        } else if (monFrame.languageCourant.startsWith("oth")) {
            comboText.setSelectedIndex(5);
        }

        // The 0..5 values stored here do not last. The two handler calls at the end reset
        // laLangueEdit to 0 or 1.
        if (monFrame.langueEdit != null) {
            if (monFrame.langueEdit.startsWith("fra")) {
                comboEdit.setSelectedIndex(0);
                monFrame.laLangueEdit = 0;
            } else if (monFrame.langueEdit.startsWith("eng")) {
                comboEdit.setSelectedIndex(1);
                monFrame.laLangueEdit = 1;
            } else if (monFrame.langueEdit.startsWith("esp")) {
                comboEdit.setSelectedIndex(2);
                monFrame.laLangueEdit = 2;
            } else if (monFrame.langueEdit.startsWith("deu")) {
                comboEdit.setSelectedIndex(3);
                monFrame.laLangueEdit = 3;
            } else if (monFrame.langueEdit.startsWith("ital")) {
                comboEdit.setSelectedIndex(4);
                monFrame.laLangueEdit = 4;
            } else if (monFrame.langueEdit.startsWith("oth")) {
                comboEdit.setSelectedIndex(5);
                monFrame.laLangueEdit = 5;
            }
        }

        // Order matters. handleTextLang also overwrites langueEdit with the text combo's item, so
        // handleEditCombo must run second for the editor language to come from comboEdit.
        handleTextLang(null);
        handleEditCombo(null);
    }

    Font laFonte() {
        // Bold Tahoma sized from resTailleMenu; a new Font is built on every call.
        return new Font("Tahoma", Font.BOLD, monFrame.resTailleMenu);
    }

    private void sauveHandler(ActionEvent evt) {
        // Saves before hiding; Quit hides without saving.
        sauvePrefs();
        setVisible(false);
    }

    private void handlePdfDefault(ActionEvent evt) {
        // Applies at once to the running frame, but is written to disk only by the save button.
        monFrame.pdfDefault = jCheckBox1.isSelected();
    }

    private void handleTextLang(ActionEvent evt) {
        monFrame.langueTexte = (String) comboText.getSelectedItem();
        // Saves the current dictionary before leDicoLocal is changed below, so the save still
        // targets the previous language's file.
        monFrame.maGestion.maMagie.sauveLeDico();
        monFrame.languageCourant = monFrame.langueTexte;
        // Both language fields are set to the displayed combo text, not to a fixed code.
        monFrame.langueEdit = monFrame.langueTexte;

        // Only a "fra" prefix gives 0; every other language, "other" included, gives 1.
        if (monFrame.languageCourant.startsWith("fra"))
            monFrame.laLangueEdit = 0;
        else
            monFrame.laLangueEdit = 1;    // traitement anglais

        monFrame.ajusteLaLangue();
        // The dictionary name is the selected item plus ".dic"; an item S gives S.dic, which
        // initialiseDico then loads.
        monFrame.maGestion.maMagie.leDicoLocal = monFrame.languageCourant + ".dic";
        monFrame.maGestion.maMagie.initialiseDico();
        monFrame.adapteLesTheoremes();
        monFrame.metStatusBarre();
    }

    private void handleEditCombo(ActionEvent evt) {
        monFrame.langueEdit = (String) comboEdit.getSelectedItem();

        // Tests the shorter prefix "fr", where handleTextLang tests "fra".
        if (monFrame.langueEdit.startsWith("fr"))
            monFrame.laLangueEdit = 0;
        else
            monFrame.laLangueEdit = 1;

        monFrame.ajusteLaLangue();
    }

    private void handleMouseResol(MouseEvent evt) {
        // afficheAide gets the press and the page name. The button's own behaviour comes from
        // resolutionAction set in initComponents.
        if (monFrame.afficheAide(evt, "BoutonResolution.html")) {
            return;
        }
    }

    private void handleWindows(ActionEvent evt) {
        // Chained assignment gives the frame and leGrandChef the same checkbox value before the
        // window hides.
        monFrame.plusieursFenetres = monFrame.leGrandChef.plusieursFenetres = windowsBox.isSelected();
        setVisible(false);
    }

    private void handleQuit(ActionEvent evt) {
        // Hides without saving. Values already written by the handlers stay in effect in the
        // frame.
        setVisible(false);
    }
}
