/*
 * A Swing dialog for editing a BibTeX bibliography. It loads a .bib file into a BibDonnees holder
 * and shows one BibSujet entry at a time in text fields. Each key release writes the field back
 * into that entry and sets dirty, and saving writes the serialized text to disk as ISO-8859-1
 * bytes. The index numeroItemCurr ties display, navigation and editing together, since every
 * handler reads maDonne.monSujet at that index. A search mode (enRecherche) turns the field key
 * handlers and the Next/Previous buttons into search steps, and a search that finds nothing moves
 * on to the next .bib file in the same directory. The Identify button inserts the entry's key into
 * the main editor and adds the .bib file to the document header's list.
 */
package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The dialog keeps no copy of the entries outside maDonne. Every text field mirrors the BibSujet
 * at numeroItemCurr, and the key handlers write straight back into that object, so display and
 * data only stay aligned while numeroItemCurr is a valid index into maDonne.monSujet.
 */
public class BibCadreG extends javax.swing.JDialog {

    /**
     * The parent is cast to PretexFrame, so any other Frame makes the constructor throw
     * ClassCastException. monFrame is assigned before initComponents because laFonte, called there
     * for every button and several labels, reads monFrame.resTailleMenu; swapping the two steps
     * would give a NullPointerException.
     */
    public BibCadreG(java.awt.Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        monFrame = (PretexFrame) parent; // OK. The main frame is given as parent.
        initComponents();
        numeroItemCurr = 0;
        // The bib directory is copied from the LaTeX box once here; fileOpen reads it again each
        // time, so a directory changed elsewhere in the meantime is still used when the chooser
        // opens.
        leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
        // The four items put in by initComponents are replaced by the fourteen lowercase type
        // names of laListe. A DefaultComboBoxModel built from a non-empty array starts with its
        // first element, "article", selected.
        textStyle.setModel(new javax.swing.DefaultComboBoxModel<>(laListe));

    }

    /**
     * Places the dialog 10 pixels from the left and at twice the frame's resTaille from the top;
     * with resTaille 40, for example, the top-left corner lands at (10, 80).
     */
    void positionne() {
        // position de la fenêtre dans l'interface.
        this.setLocation(10, monFrame.resTaille * 2);
    }

    /**
     * The owning main frame, through which this dialog reaches all shared state: the LaTeX and
     * Beamer header boxes with their bib directory and file lists, the operating system name, the
     * menu font size, the resource bundles and the text editor in maGestion.
     */
    PretexFrame monFrame;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every component first, then sets texts, fonts and listeners, and finally places
        // them with a GroupLayout; the layout calls at the end need every field to exist already.
        buttonOpen = new javax.swing.JButton();
        buttonNew = new javax.swing.JButton();
        buttonSave = new javax.swing.JButton();
        buttonQuit = new javax.swing.JButton();
        buttonNext = new javax.swing.JButton();
        buttonPrevious = new javax.swing.JButton();
        buttonAdd = new javax.swing.JButton();
        buttonRemove = new javax.swing.JButton();
        buttonSearch = new javax.swing.JButton();
        style = new javax.swing.JLabel();
        nbEntrees = new javax.swing.JLabel();
        textNbEntries = new javax.swing.JTextField();
        entNo = new javax.swing.JLabel();
        textEntNo = new javax.swing.JTextField();
        title = new javax.swing.JLabel();
        authors = new javax.swing.JLabel();
        journal = new javax.swing.JLabel();
        textJournal = new javax.swing.JTextField();
        bookTitle = new javax.swing.JLabel();
        textBookTitle = new javax.swing.JTextField();
        editor = new javax.swing.JLabel();
        textEditor = new javax.swing.JTextField();
        publisher = new javax.swing.JLabel();
        textPublisher = new javax.swing.JTextField();
        series = new javax.swing.JLabel();
        textSeries = new javax.swing.JTextField();
        organisation = new javax.swing.JLabel();
        textOrganisation = new javax.swing.JTextField();
        school = new javax.swing.JLabel();
        textSchool = new javax.swing.JTextField();
        note = new javax.swing.JLabel();
        textNote = new javax.swing.JTextField();
        year = new javax.swing.JLabel();
        textYear = new javax.swing.JTextField();
        volume = new javax.swing.JLabel();
        textVolume = new javax.swing.JTextField();
        number = new javax.swing.JLabel();
        textNumber = new javax.swing.JTextField();
        page = new javax.swing.JLabel();
        textPage = new javax.swing.JTextField();
        identification = new javax.swing.JLabel();
        textIdentification = new javax.swing.JTextField();
        buttonIdentify = new javax.swing.JButton();
        search = new javax.swing.JLabel();
        textSearch = new javax.swing.JTextField();
        statusBar = new javax.swing.JLabel();
        statusBar2 = new javax.swing.JLabel();
        textTitle = new javax.swing.JTextField();
        textStyle = new javax.swing.JComboBox<>();
        textAuthors = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();

        // Closing the window through its frame disposes it directly, while the Quit button goes
        // through okToAbandon and only hides the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The minimum width fits the widest row: 10 + 270 + 10 + 260 + 20 + 160 + 20 + 170 gives
        // 920 pixels for the first row of buttons.
        setMinimumSize(new java.awt.Dimension(1000, 900));

        buttonOpen.setFont(laFonte());
            // Texts come from the default-locale bundle at construction; reecritCesMenus later
            // overwrites most of them from the frame's own bundles, which is how a language change
            // reaches an open dialog.
            ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
            buttonOpen.setText(bundle.getString("open"));
            buttonOpen.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonOpenActionPerformed(evt);
                }
            });
            buttonNew.setFont(laFonte());
            buttonNew.setText(bundle.getString("newFile"));
            buttonNew.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonNewActionPerformed(evt);
                }
            });

            buttonSave.setFont(laFonte());
            buttonSave.setText(bundle.getString("save"));
            buttonSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonSaveActionPerformed(evt);
                }
            });

            buttonQuit.setFont(laFonte());
            buttonQuit.setText(bundle.getString("quit"));
            buttonQuit.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonQuitActionPerformed(evt);
                }
            });

            buttonNext.setFont(laFonte());
            buttonNext.setText(bundle.getString("next"));
            buttonNext.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonNextActionPerformed(evt);
                }
            });

            buttonPrevious.setFont(laFonte());
            buttonPrevious.setText(bundle.getString("previous"));
            buttonPrevious.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonPreviousActionPerformed(evt);
                }
            });

            buttonAdd.setFont(laFonte());
            buttonAdd.setText(bundle.getString("add"));
            buttonAdd.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonAddActionPerformed(evt);
                }
            });

            buttonRemove.setFont(laFonte());
            buttonRemove.setText(bundle.getString("remove"));
            buttonRemove.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonRemoveActionPerformed(evt);
                }
            });

            buttonSearch.setFont(laFonte());
            buttonSearch.setText(bundle.getString("search"));
            buttonSearch.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonSearchActionPerformed(evt);
                }
            });

            style.setFont(laFonte());
            style.setText(bundle.getString("style"));

            nbEntrees.setFont(laFonte());
            nbEntrees.setText(bundle.getString("NbEntries"));

            entNo.setFont(laFonte());
            entNo.setText(bundle.getString("Entryno"));

            title.setText(bundle.getString("title"));

            authors.setText(bundle.getString("author"));

            journal.setText(bundle.getString("journal"));
            // Each field listens on key release, so its handler runs after the character is
            // already in the field and getText returns the updated value. Text placed in the field
            // by setText fires no key event and does not reach the entry this way.
            textJournal.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textJournalKeyReleased(evt);
                }
            });

            bookTitle.setText(bundle.getString("bookTitle"));
            textBookTitle.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textBookTitleKeyReleased(evt);
                }
            });

            editor.setText(bundle.getString("editor"));
            textEditor.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textEditorKeyReleased(evt);
                }
            });

            publisher.setText(bundle.getString("publisher"));
            textPublisher.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textPublisherKeyReleased(evt);
                }
            });

            series.setText(bundle.getString("series"));
            textSeries.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textSeriesKeyReleased(evt);
                }
            });

            organisation.setText(bundle.getString("organisation"));
            textOrganisation.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textOrganisationKeyReleased(evt);
                }
            });

            school.setText(bundle.getString("school"));
            textSchool.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textSchoolKeyReleased(evt);
                }
            });

            note.setText(bundle.getString("notes"));
            textNote.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textNoteKeyReleased(evt);
                }
            });

            year.setText(bundle.getString("year"));
            textYear.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textYearKeyReleased(evt);
                }
            });

            volume.setText(bundle.getString("volume"));
            // Volume, number and page each have an action listener, whose handler is empty, and a
            // key listener that only stores the value outside search mode.
            textVolume.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    textVolumeActionPerformed(evt);
                }
            });
            textVolume.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textVolumeKeyReleased(evt);
                }
            });

            number.setText(bundle.getString("number"));
            textNumber.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    textNumberActionPerformed(evt);
                }
            });
            textNumber.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textNumberKeyReleased(evt);
                }
            });

            page.setText(bundle.getString("pages"));
            textPage.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    textPageActionPerformed(evt);
                }
            });
            textPage.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textPageKeyReleased(evt);
                }
            });

            identification.setText(bundle.getString("identificator"));
            textIdentification.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    textIdentificationActionPerformed(evt);
                }
            });
            textIdentification.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textIdentificationKeyReleased(evt);
                }
            });

            buttonIdentify.setFont(laFonte());
            buttonIdentify.setText(bundle.getString("identify"));
            buttonIdentify.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    buttonIdentifyActionPerformed(evt);
                }
            });

            search.setText(bundle.getString("search"));

            textSearch.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    textSearchActionPerformed(evt);
                }
            });
            textSearch.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textSearchKeyReleased(evt);
                }
            });

            // These two status texts use the same keys that buttonSearchActionPerformed shows when
            // search mode starts, so the status lines open with the same wording search mode uses.
            ResourceBundle bundle1 = ResourceBundle.getBundle("zenranex/Resources/toolTipsStrings");
            statusBar.setText(bundle1.getString("buttonSearch1"));
            statusBar2.setText(bundle1.getString("buttonSearch2"));

            textTitle.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textTitleKeyReleased(evt);
                }
            });

            textStyle.setFont(laFonte());
            // The constructor replaces this four-item model with laListe right after
            // initComponents returns, so the combo box offers laListe by the time the dialog is
            // shown.
            textStyle.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
            // A selection change sends a DESELECTED and a SELECTED event through this listener;
            // styleChange discards the first kind.
            textStyle.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    styleChange(evt);
                }
            });

            textAuthors.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    textAuthorsKeyReleased(evt);
                }
            });

            // This label and the field beside it take typed commands; handKeyReal reads the field
            // after each key release.
            jLabel1.setText("Vocal");

            jTextField1.setFocusTraversalPolicyProvider(true);
            jTextField1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jTextField1ActionPerformed(evt);
                }
            });
            jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    handKeyReal(evt);
                }
            });

            // The horizontal group is one parallel group holding a sequential group per row. Fixed
            // gaps and PREFERRED_SIZE as minimum and maximum keep every field from stretching when
            // the dialog grows. GroupLayout requires each component in both the horizontal and the
            // vertical group; a component in only one makes layout throw IllegalStateException.
            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(buttonNew, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(buttonOpen, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(buttonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(buttonQuit, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(buttonNext, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(buttonPrevious, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(buttonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(buttonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(320, 320, 320).addComponent(nbEntrees, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textNbEntries, javax.swing.GroupLayout.PREFERRED_SIZE, 420, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(style, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(textStyle, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(40, 40, 40).addComponent(entNo, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textEntNo, javax.swing.GroupLayout.PREFERRED_SIZE, 420, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(title, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(40, 40, 40).addComponent(textTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(authors, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textAuthors, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(journal, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textJournal, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(bookTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textBookTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(editor, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(textEditor, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(publisher, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textPublisher, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(series, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textSeries, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(organisation, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(textOrganisation, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(school, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textSchool, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(note, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(textNote, javax.swing.GroupLayout.PREFERRED_SIZE, 750, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(year, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textYear, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(volume, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(textVolume, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(number, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(textNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(page, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(textPage, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(identification, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(textIdentification, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(buttonIdentify, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(search, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(50, 50, 50).addComponent(textSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(buttonSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(statusBar, javax.swing.GroupLayout.PREFERRED_SIZE, 970, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(statusBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 970, javax.swing.GroupLayout.PREFERRED_SIZE))
                    );
            // Rows are stacked top to bottom in the same order as the horizontal rows. A size of
            // -1 is GroupLayout.DEFAULT_SIZE, so those fields take their own preferred height,
            // while the others are fixed at 20 or 30 pixels.
            layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(40, 40, 40).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(buttonNew).addComponent(buttonOpen).addComponent(buttonSave).addComponent(buttonQuit)).addGap(21, 21, 21).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(buttonNext).addComponent(buttonPrevious).addComponent(buttonAdd).addComponent(buttonRemove)).addGap(101, 101, 101).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(nbEntrees)).addComponent(textNbEntries, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(style).addComponent(textStyle, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(entNo).addComponent(textEntNo, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGap(20, 20, 20).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(title)).addComponent(textTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(authors, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(textAuthors, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(journal).addComponent(textJournal, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(bookTitle).addComponent(textBookTitle, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(editor).addComponent(textEditor, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(publisher).addComponent(textPublisher, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(series).addComponent(textSeries, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(organisation, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(textOrganisation, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(school).addComponent(textSchool, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(note).addComponent(textNote, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(year).addComponent(textYear, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(volume).addComponent(textVolume, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(number).addComponent(textNumber, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(page).addComponent(textPage, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(12, 12, 12).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(identification, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(4, 4, 4).addComponent(textIdentification, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(buttonIdentify)).addGap(6, 6, 6).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(search, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(textSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(buttonSearch)).addGap(10, 10, 10).addComponent(statusBar, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(statusBar2))
                    );

            // pack sizes the window from the layout's preferred size, and the window never goes
            // below the 1000 by 900 minimum set above.
            pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Re-reads button and label texts from monFrame.resMenus and tooltips from monFrame.resTips,
     * so calling it after the frame has switched bundles relabels the open dialog. It also resets
     * the organisation label, which several type methods rename.
     */
    protected void reecritCesMenus() {
        buttonOpen.setText(monFrame.resMenus.getString("open"));
        buttonSearch.setText(monFrame.resMenus.getString("search"));
        buttonPrevious.setText(monFrame.resMenus.getString("previous"));
        buttonNext.setText(monFrame.resMenus.getString("next"));
        buttonAdd.setText(monFrame.resMenus.getString("add"));
        buttonRemove.setText(monFrame.resMenus.getString("remove"));
        buttonSave.setText(monFrame.resMenus.getString("save"));
        buttonNew.setText(monFrame.resMenus.getString("newFile"));
        buttonQuit.setText(monFrame.resMenus.getString("quit"));
        buttonIdentify.setText(monFrame.resMenus.getString("identify"));

        nbEntrees.setText(monFrame.resMenus.getString("NbEntries"));
        entNo.setText(monFrame.resMenus.getString("Entryno"));
        authors.setText(monFrame.resMenus.getString("author"));
        title.setText(monFrame.resMenus.getString("title"));
        journal.setText(monFrame.resMenus.getString("journal"));
        year.setText(monFrame.resMenus.getString("year"));
        volume.setText(monFrame.resMenus.getString("volume"));
        number.setText(monFrame.resMenus.getString("number"));
        page.setText(monFrame.resMenus.getString("pages"));
        search.setText(monFrame.resMenus.getString("search"));
        bookTitle.setText(monFrame.resMenus.getString("bookTitle"));
        editor.setText(monFrame.resMenus.getString("editor"));
        publisher.setText(monFrame.resMenus.getString("publisher"));
        series.setText(monFrame.resMenus.getString("series"));
        organisation.setText(monFrame.resMenus.getString("organisation"));
        identification.setText(monFrame.resMenus.getString("identificator"));
        school.setText(monFrame.resMenus.getString("school"));
        note.setText(monFrame.resMenus.getString("notes"));
        // The first status line gets the bundle's "status" text, while the second gets a fixed
        // string rather than a bundle entry.
        statusBar.setText(monFrame.resMenus.getString("status"));
        statusBar2.setText("status2");

        // Tooltips are only set here, not in initComponents, so the buttons carry none until this
        // method has run once.
        buttonOpen.setToolTipText(monFrame.resTips.getString("OpenBibfile"));
        buttonPrevious.setToolTipText(monFrame.resTips.getString("PrevEntry"));
        buttonNext.setToolTipText(monFrame.resTips.getString("NextEntry"));
        buttonAdd.setToolTipText(monFrame.resTips.getString("AddEntry"));
        buttonRemove.setToolTipText(monFrame.resTips.getString("RemovEntry"));
        buttonSave.setToolTipText(monFrame.resTips.getString("SaveFile"));
        buttonNew.setToolTipText(monFrame.resTips.getString("CreateBibFile"));
        buttonQuit.setToolTipText(monFrame.resTips.getString("quit"));
        buttonIdentify.setToolTipText(monFrame.resTips.getString("PutIdentifier"));

    }

    /**
     * Zero-based index of the entry on screen. Every field handler reads maDonne.monSujet at this
     * index, and the entry number field shows it plus one.
     */
    int numeroItemCurr;
    /**
     * Start index handed to rechercheChamp. Next and Previous move it in search mode, and a hit
     * copies the found position into it and into numeroItemCurr.
     */
    int numeroItemRecherche;
    /**
     * Name of the entry field to search, set by the key handler of the field where Enter was
     * pressed. The same string tells afficheLesChamps which field to leave alone, so each
     * handler's string must match the names compared there.
     */
    String champAppelantRecherche;
    /**
     * Pattern copied from textSearch at the moment a field handler runs, not while the user types
     * in textSearch.
     */
    String modeleRecherche;
    /**
     * Search-mode flag, toggled by buttonSearchActionPerformed and cleared by donneLaListe when it
     * moves to another file. While it is true, the field key handlers search instead of editing.
     */
    boolean enRecherche = false;
    /**
     * The loaded bibliography. New replaces it with a fresh instance, while openFile loads into
     * the same instance.
     */
    BibDonnees maDonne = new BibDonnees();
    JFileChooser fileChooser;
    /**
     * Absolute path of the open .bib file, or null before the first open or save. saveFile treats
     * null as a request for saveAsFile, and demarrage only acts while it is null.
     */
    String currFileName = null;
    String justeFileName = null;
    String justeDirName = null;
    String leRepertoireBib = null;
    /**
     * Set by each stored keystroke, by a removal and by a style picked in the combo box; cleared
     * after a successful open or save. okToAbandon only asks the user when it is true.
     */
    boolean dirty = false;
    /**
     * laListe est destiné à la ComboBox des styles attendus.
     */
    String[] laListe = {"article", "book", "booklet", "conference", "inbook", "incollection",
        "inproceedings", "manual", "mastersthesis", "misc", "phdthesis", "proceedings",
        "techreport", "unpublished"};

    /**
     * Opens the first bib file named in the LaTeX box when the dialog has no file yet. Example:
     * lesBibFiles "refs,thesis" gives "refs", then "refs.bib". A comma at position 0 does not cut
     * the list, because only index > 0 triggers the substring.
     */
    void demarrage() {

        if (currFileName != null) {
            return;
        }
        // An empty list means the document names no bib file, so nothing is opened and
        // currFileName stays null.
        if (monFrame.monMenuTex.maBoiteLatex.lesBibFiles.equals("")) {
            return;
        }
        currFileName = monFrame.monMenuTex.maBoiteLatex.lesBibFiles;
        int index = currFileName.indexOf(',');
        if (index > 0) {
            currFileName = currFileName.substring(0, index);
        }
        // Only system names starting with "Windows" get every '/' turned into '\'; elsewhere the
        // path is used as written.
        if (monFrame.operateurSysteme.startsWith("Windows")) {
            currFileName = currFileName.replace('/', '\\');
        }
        currFileName += ".bib";
        openFile(currFileName);
    }

    /**
     * Style 1 is Font.BOLD; the size follows the frame's menu font size, so the buttons scale with
     * that setting.
     */
    Font laFonte() {
        return new java.awt.Font("Dialog", 1, monFrame.resTailleMenu);
    }

    boolean saveAsFile() { // au premier enregistrement saveAs est appelé une seule fois.

        // The chooser starts in the LaTeX box's bib directory and offers a .bib filter without
        // making it the active one. Cancelling or choosing nothing returns false and leaves
        // currFileName unchanged. On approval ".bib" is appended when missing, the directory part
        // becomes the LaTeX box's bib directory, and saveFile does the writing.
        fileChooser = new JFileChooser();
        File unFichier = new File(monFrame.monMenuTex.maBoiteLatex.leBibDir);
        ExampleFileFilter filter = new ExampleFileFilter("bib");
        filter.setDescription("BibTeX files");
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setCurrentDirectory(unFichier);
        int  laT = monFrame.resTailleMenu;
        new zenranex.Testing(monFrame).setFileChooserFont(fileChooser.getComponents());

        if (fileChooser.showSaveDialog(monFrame) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        unFichier = fileChooser.getSelectedFile();
        if (unFichier == null) {
            return false;
        }
        currFileName = unFichier.getAbsolutePath();
        if (!currFileName.endsWith(".bib")) {
            currFileName += ".bib";
        }
        int tailleAbsolue = currFileName.length(); // à cause de la ligne précédente.
        justeFileName = unFichier.getName();
        if (!justeFileName.endsWith(".bib")) {
            justeFileName += ".bib";
        }
        int taille = justeFileName.length();
        // Example: choosing "/home/u/refs" makes currFileName "/home/u/refs.bib" (16 characters)
        // and justeFileName "refs.bib" (8). The substring keeps the first 16 - 8 - 1 = 7
        // characters, "/home/u", dropping the name and its separator.
        justeDirName = new String(currFileName.substring(0, tailleAbsolue - taille - 1));
        monFrame.monMenuTex.maBoiteLatex.leBibDir = justeDirName;
        // create the directory for this file if it is not present.
        try {
            // mkdirs returns false instead of throwing when the directory already exists, and its
            // result is ignored. Only an exception thrown here, such as a SecurityException, stops
            // the save.
            File leFichier = new File(justeDirName);
            leFichier.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The frame is told which bib file is being written; saveFile records the same name again.
        monFrame.fileBibModifie = currFileName;
        // currFileName is now set, so saveFile writes directly instead of coming back here.
        return saveFile();
    }

    /**
     * Writes the whole text in one call. The bytes are encoded as ISO-8859-1, where
     * String.getBytes replaces any character outside that set with '?', and the buffer is sized to
     * the byte count. FileOutputStream truncates an existing file. Any exception prints its trace
     * and returns false, which saveFile reports in the status bar.
     */
    boolean ecritSurLeDisque(String nomFichier, String aSauver) {
        //nomFichier est le fichier sur le disque où on transfère la chaîne aSauver.
        try {
            byte[] ensembleDeBytes = aSauver.getBytes("ISO8859_1");
            FileOutputStream fos = new FileOutputStream(nomFichier);
            BufferedOutputStream bos = new BufferedOutputStream(fos, ensembleDeBytes.length);
            bos.write(ensembleDeBytes);
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Example: with currFileName "/home/u/refs.bib" and unsaved edits the title becomes "BibTeX -
     * * /home/u/refs.bib"; with no file it becomes "BibTeX - Sanstitre".
     */
    void updateCaption() {

        String caption;
        if (currFileName == null) {
            caption = "Sanstitre";
        } else {
            caption = currFileName;
        }

        if (dirty) {
            caption = "* " + caption;
        }
        caption = "BibTeX - " + caption;
        setTitle(caption);
    }

    boolean saveFile() {

        if (currFileName == null) {
            return saveAsFile();
        }
        monFrame.fileBibModifie = currFileName;
        // ecritLesDonnees is called before donnees is read, so the text written reflects the
        // entries at this moment.
        maDonne.ecritLesDonnees();
        if (ecritSurLeDisque(currFileName, maDonne.donnees)) {
            dirty = false;
            updateCaption();
            return true;
        }
        // On a failed write dirty stays true and the caption keeps its star, so a later
        // okToAbandon still asks before anything is lost.
        statusBar.setText("Erreur en enregistrant " + currFileName);
        return false;
    }

    /**
     * Returns true when nothing would be lost. Otherwise the frame's three-way message decides: 1
     * saves and continues only if the save succeeds, 2 continues and drops the edits, and 3 or any
     * other value keeps the current file. New, Open, Quit, the vocal quit command and the move to
     * another file during search all pass through here.
     */
    boolean okToAbandon() {
        if (!dirty) {
            return true;
        }
        switch (monFrame.afficheMessage(monFrame.resTips.getString("EditeurTexte"), 
                monFrame.resTips.getString("registerModif"), 3)) {
            case 1:
                return saveFile();
            case 2:
                return true;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Focus goes back to the editor pane before the question, except in vocal mode on a Mac, where
     * the pane is left alone. The dialog is only hidden, so reopening it shows the same file and
     * entry, and demarrage then returns at once because currFileName is set.
     */
    private void buttonQuitActionPerformed(java.awt.event.ActionEvent evt) {
        if (!monFrame.enVocal) {
            monFrame.maGestion.monPane.requestFocus();
        } else {
            if (!System.getProperty("os.name").startsWith("Mac")) {
                monFrame.maGestion.monPane.requestFocus();
            }
        }
        if (okToAbandon()) {
            setVisible(false);
        }
    }

    /**
     * Copies every field of the entry at numeroItemCurr into its text field; numeroItemCurr must
     * be a valid index. Callers set the entry number field themselves. The combo box changes only
     * when it differs from the lowercase style, because changing it fires styleChange, which calls
     * this method again. Example: a stored style "Book" selects "book" once, and the nested call
     * finds "book" already selected and stops.
     */
    void reAfficheTousLesChamps() {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        String leStyle = unSujet.style.toLowerCase();
        if (!textStyle.getSelectedItem().equals(leStyle)) {
            textStyle.setSelectedItem(leStyle);
        }
        textIdentification.setText(unSujet.identifieur);
        textAuthors.setText(unSujet.auteur);
        textTitle.setText(unSujet.titre);
        textYear.setText(unSujet.annee);
        textJournal.setText(unSujet.journal);
        textVolume.setText(unSujet.volume);
        textNumber.setText(unSujet.numero);
        textPage.setText(unSujet.pages);
        textSeries.setText(unSujet.series);
        textPublisher.setText(unSujet.publieur);
        textEditor.setText(unSujet.editeur);
        textBookTitle.setText(unSujet.titreDuLivre);
        textOrganisation.setText(unSujet.organisation);
        textSchool.setText(unSujet.ecole);
        textNote.setText(unSujet.note);
        textNbEntries.setText(String.valueOf(maDonne.nombreItems));

    }

    /**
     * Data, file names, index and search state are reset only after okToAbandon agrees.
     * reAfficheTousLesChamps then reads entry 0 of the fresh BibDonnees, so the new instance must
     * hold at least one entry. Because currFileName is now null, the first Save goes through
     * saveAsFile.
     */
    private void buttonNewActionPerformed(java.awt.event.ActionEvent evt) {
        if (okToAbandon()) {
            maDonne = new BibDonnees();
            currFileName = null;
            justeFileName = null;
            justeDirName = null;
            dirty = false;
            numeroItemCurr = 0;
            numeroItemRecherche = 0;
            champAppelantRecherche = null;
            modeleRecherche = null;
            enRecherche = false;
            reAfficheTousLesChamps();
        }

    }

    /**
     * Red label on a white field. Like the two helpers below, it also calls setVisible(true), so
     * no field is ever hidden: entry types differ only in label color and field background.
     */
    void rendVisibleRouge(JLabel leLabel, JTextField leTexte) {
        leLabel.setForeground(Color.red);
        leLabel.setVisible(true);
        leTexte.setBackground(Color.WHITE);
        leTexte.setVisible(true);
    }

    void rendVisibleBleu(JLabel leLabel, JTextField leTexte) {
        leLabel.setForeground(Color.blue);
        leLabel.setVisible(true);
        leTexte.setBackground(Color.WHITE);
        leTexte.setVisible(true);
    }

    /**
     * Green label on a light gray field. effaceTousLesChamps gives every field this look before a
     * type method marks its own fields red or blue.
     */
    void rendVisibleVert(JLabel leLabel, JTextField leTexte) {
        leLabel.setForeground(Color.green);
        leLabel.setVisible(true);
        leTexte.setBackground(Color.lightGray);
        leTexte.setVisible(true);
    }

    /**
     * Resets fourteen label and field pairs, all except the identifier, which keeps its default
     * look for every type. Label texts are not reset, so a label renamed by a type method keeps
     * that name.
     */
    void effaceTousLesChamps() {
        rendVisibleVert(authors, textAuthors);
        rendVisibleVert(title, textTitle);
        rendVisibleVert(journal, textJournal);
        rendVisibleVert(year, textYear);
        rendVisibleVert(volume, textVolume);
        rendVisibleVert(number, textNumber);
        rendVisibleVert(page, textPage);
        rendVisibleVert(bookTitle, textBookTitle);
        rendVisibleVert(editor, textEditor);
        rendVisibleVert(publisher, textPublisher);
        rendVisibleVert(series, textSeries);
        rendVisibleVert(organisation, textOrganisation);
        rendVisibleVert(school, textSchool);
        rendVisibleVert(note, textNote);
    }

    /**
     * Article marks author, title, journal and year red, and volume, number, pages and note blue.
     * Every other field stays green from effaceTousLesChamps, which must run first.
     */
    void visibleLesChampsArticle() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(journal, textJournal);
        rendVisibleRouge(year, textYear);
        rendVisibleBleu(volume, textVolume);
        rendVisibleBleu(number, textNumber);
        rendVisibleBleu(page, textPage);
        rendVisibleBleu(note, textNote);
    }

    /**
     * Book marks title, publisher and year red, and everything else it lists blue, both author and
     * editor included.
     */
    void visibleLesChampsBook() {
        rendVisibleBleu(authors, textAuthors);
        rendVisibleBleu(editor, textEditor);

        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(publisher, textPublisher);
        rendVisibleRouge(year, textYear);

        rendVisibleBleu(volume, textVolume);
        rendVisibleBleu(series, textSeries);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);

    }

    /**
     * Booklet marks only the title red.
     */
    void visibleLesChampsBooklet() {
        rendVisibleRouge(title, textTitle);
        rendVisibleBleu(authors, textAuthors);
        rendVisibleBleu(year, textYear);
        rendVisibleBleu(note, textNote);

    }

    /**
     * Renames the organisation label to "Organization" before coloring it. The name stays until
     * another type method or reecritCesMenus rewrites it.
     */
    void visibleLesChampsConference() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(year, textYear);

        rendVisibleRouge(bookTitle, textBookTitle);
        rendVisibleBleu(editor, textEditor);
        rendVisibleBleu(page, textPage);
        organisation.setText("Organization");
        rendVisibleBleu(organisation, textOrganisation);
        rendVisibleBleu(publisher, textPublisher);
        rendVisibleBleu(note, textNote);
    }

    /**
     * Inbook sets author and editor to green again, the same state effaceTousLesChamps left them
     * in, so only the title is red here.
     */
    void visibleLesChampsInbook() {
        rendVisibleVert(authors, textAuthors);
        rendVisibleVert(editor, textEditor);

        rendVisibleRouge(title, textTitle);
        rendVisibleBleu(volume, textVolume);
        rendVisibleBleu(series, textSeries);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);
    }

    /**
     * Incollection does not touch the organisation label, so it keeps whatever name the previous
     * entry's type gave it.
     */
    void visibleLesChampsIncollection() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(bookTitle, textBookTitle);
        rendVisibleRouge(publisher, textPublisher);

        rendVisibleRouge(year, textYear);
        rendVisibleBleu(editor, textEditor);
        rendVisibleBleu(page, textPage);

        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);

    }

    void visibleLesChampsInproceedings() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(year, textYear);

        rendVisibleRouge(bookTitle, textBookTitle);
        rendVisibleBleu(editor, textEditor);
        rendVisibleBleu(page, textPage);
        organisation.setText("Organization");
        rendVisibleBleu(organisation, textOrganisation);
        rendVisibleBleu(publisher, textPublisher);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);

    }

    /**
     * Manual marks only the title red and renames the organisation label before making it blue.
     */
    void visibleLesChampsManual() {
        rendVisibleRouge(title, textTitle);

        rendVisibleBleu(authors, textAuthors);
        organisation.setText("Organization");
        rendVisibleBleu(organisation, textOrganisation);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(year, textYear);
        rendVisibleBleu(number, textNumber);

    }

    /**
     * The master's and PhD thesis methods color the same fields: author, title, year and school
     * red, note and number blue.
     */
    void visibleLesChampsMastersthesis() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(year, textYear);
        rendVisibleRouge(school, textSchool);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);

    }

    /**
     * Misc marks nothing red; its five listed fields are all blue.
     */
    void visibleLesChampsMisc() {
        rendVisibleBleu(authors, textAuthors);
        rendVisibleBleu(title, textTitle);
        rendVisibleBleu(year, textYear);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);

    }

    void visibleLesChampsPhdthesis() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(year, textYear);
        rendVisibleRouge(school, textSchool);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(number, textNumber);
    }

    void visibleLesChampsProceedings() {
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(year, textYear);

        rendVisibleBleu(editor, textEditor);
        organisation.setText("Organization");
        rendVisibleBleu(organisation, textOrganisation);
        rendVisibleBleu(note, textNote);
        rendVisibleBleu(publisher, textPublisher);
        rendVisibleBleu(number, textNumber);

    }

    /**
     * Techreport renames the organisation label "Institution" and makes it red, the only type that
     * colors that field red.
     */
    void visibleLesChampsTechreport() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(year, textYear);

        organisation.setText("Institution");
        rendVisibleRouge(organisation, textOrganisation);
        rendVisibleBleu(number, textNumber);
        rendVisibleBleu(note, textNote);

    }

    /**
     * Unpublished is the only type that makes the note field red.
     */
    void visibleLesChampsUnpublished() {
        rendVisibleRouge(authors, textAuthors);
        rendVisibleRouge(title, textTitle);
        rendVisibleRouge(note, textNote);
        rendVisibleBleu(year, textYear);
        rendVisibleBleu(number, textNumber);

    }

    /**
     * Clears all colors, then applies the method for the entry's style, compared without regard to
     * case, so "InProceedings" selects visibleLesChampsInproceedings. A style matching none of the
     * fourteen names leaves every field green. Each test is a full-string equality, so their order
     * does not matter.
     */
    void visibleLesBonsChamps() {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        effaceTousLesChamps();
        if (unSujet.style.compareToIgnoreCase("article") == 0) {
            visibleLesChampsArticle();
        } else if (unSujet.style.compareToIgnoreCase("book") == 0) {
            visibleLesChampsBook();
        } else if (unSujet.style.compareToIgnoreCase("booklet") == 0) {
            visibleLesChampsBooklet();
        } else if (unSujet.style.compareToIgnoreCase("conference") == 0) {
            visibleLesChampsConference();
        } else if (unSujet.style.compareToIgnoreCase("inbook") == 0) {
            visibleLesChampsInbook();
        } else if (unSujet.style.compareToIgnoreCase("incollection") == 0) {
            visibleLesChampsIncollection();
        } else if (unSujet.style.compareToIgnoreCase("inproceedings") == 0) {
            visibleLesChampsInproceedings();
        } else if (unSujet.style.compareToIgnoreCase("manual") == 0) {
            visibleLesChampsManual();
        } else if (unSujet.style.compareToIgnoreCase("mastersthesis") == 0) {
            visibleLesChampsMastersthesis();
        } else if (unSujet.style.compareToIgnoreCase("misc") == 0) {
            visibleLesChampsMisc();
        } else if (unSujet.style.compareToIgnoreCase("phdthesis") == 0) {
            visibleLesChampsPhdthesis();
        } else if (unSujet.style.compareToIgnoreCase("proceedings") == 0) {
            visibleLesChampsProceedings();
        } else if (unSujet.style.compareToIgnoreCase("techreport") == 0) {
            visibleLesChampsTechreport();
        } else if (unSujet.style.compareToIgnoreCase("unpublished") == 0) {
            visibleLesChampsUnpublished();
        }
    }

    /**
     * maDonne.openFile loads the file and reports success. On success the view moves to entry 0,
     * shown as "1", dirty is cleared and currFileName changes; a failed open keeps the previous
     * name. Colors are applied last, after the fields are filled.
     */
    void openFile(String fileName) {
        String noEntree = new String();
        if (maDonne.openFile(fileName)) {
            numeroItemCurr = 0;
            noEntree = String.valueOf(numeroItemCurr + 1);
            reAfficheTousLesChamps();
            textNbEntries.setText(String.valueOf(maDonne.nombreItems));
            textEntNo.setText(noEntree);

            dirty = false;
            // These status texts are fixed French strings, not bundle entries.
            statusBar.setText(fileName + " ouvert");
            currFileName = fileName;
            updateCaption();
            visibleLesBonsChamps();
        } else {
            statusBar.setText("Erreur en ouvrant " + fileName);
        }
    }

    /**
     * okToAbandon runs before the chooser, so unsaved changes are settled even if the user then
     * cancels. Unlike saveAsFile, this makes the .bib filter the active one.
     */
    void fileOpen() {
        if (!okToAbandon()) {
            return;
        }

        leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
        
        fileChooser = new JFileChooser();
        File unFichier = new File(leRepertoireBib);
        ExampleFileFilter filter = new ExampleFileFilter("bib");
        filter.setDescription("BibTeX files");
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setFileFilter(filter);
        fileChooser.setCurrentDirectory(unFichier);
        new zenranex.Testing(monFrame).setFileChooserFont(fileChooser.getComponents());

        if (fileChooser.showOpenDialog(monFrame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        unFichier = fileChooser.getSelectedFile();
        if (unFichier == null) {
            return;
        }

        String nomChoisi = unFichier.getAbsolutePath();
        int tailleAbsolue = nomChoisi.length();
        justeFileName = unFichier.getName();
        int taille = justeFileName.length();
        // Same split as in saveAsFile: "/data/bib/refs.bib" (18 characters) minus "refs.bib" (8)
        // minus one separator keeps 9 characters, "/data/bib".
        justeDirName = new String(nomChoisi.substring(0, tailleAbsolue - taille - 1));
        // The directory is stored in the LaTeX box before openFile runs, so it changes even when
        // the file then fails to open.
        monFrame.monMenuTex.maBoiteLatex.leBibDir = justeDirName;

        leRepertoireBib = justeDirName;

        openFile(nomChoisi);
    }

    private void buttonOpenActionPerformed(java.awt.event.ActionEvent evt) {
        fileOpen();
    }

    private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) { // le bouton save
        saveFile();
    }
    /**
     * Last start index accepted by rechercheEntree, or -1 after a reset; a call whose start index
     * is not above it counts as a miss.
     */
    int enCore = -1;

    void rechercheEntreeAnc() { // n'est plus utilisé.

        String noEntree = "";
        // Searches from numeroItemRecherche and jumps to the hit. On a miss,
        // buttonSearchActionPerformed runs with enRecherche still true, which ends search mode.
        int position=maDonne.rechercheChamp(modeleRecherche, numeroItemRecherche, champAppelantRecherche);
        if (position >= 0) {
            numeroItemCurr=position;
            numeroItemRecherche=position;
            reAfficheTousLesChamps();
            noEntree = String.valueOf(numeroItemCurr + 1);
            textEntNo.setText(noEntree);
        }
        else{
            buttonSearchActionPerformed(null); // on annule l'opération de recherche.
        }
    }

    /**
     * A search only runs when numeroItemRecherche is above enCore. Example: starting from 0 with
     * enCore -1, enCore becomes 0 and rechercheChamp runs from 0, and a hit at 3 sets both indexes
     * to 3. The next Enter sets enCore to 3 and runs from 3. If that search returns 3 again, the
     * call after it finds 3 not above 3, resets enCore and takes the miss path.
     */
    void rechercheEntree() {
        String noEntree = new String();
        int position=0;

        //evaluer si enCore=numeroItemRecherche
        if (numeroItemRecherche > enCore) {
            enCore = numeroItemRecherche;
        } else {
            enCore = -1;
            position=-1;
        }
        if(position==0){
            position = maDonne.rechercheChamp(modeleRecherche, numeroItemRecherche, champAppelantRecherche);
        }
        if (position >= 0) {
            numeroItemCurr=position;
            numeroItemRecherche=position;
            reAfficheTousLesChamps();
            noEntree = String.valueOf(numeroItemCurr + 1);
            textEntNo.setText(noEntree);
        } else {        
            // buttonSearchActionPerformed toggles the mode, so its effect depends on enRecherche
            // when it runs. If donneLaListe opened nothing, the flag is still true and search mode
            // ends. If donneLaListe cleared it after opening another file, the toggle turns search
            // mode back on and resets numeroItemRecherche to 0.
            donneLaListe();// touver la liste des fichiers .bib
            buttonSearchActionPerformed(null); // on revient au mode normal.
        }
    }

    /**
     * File where the current chain of file-to-file searching began. The outermost donneLaListe
     * call sets it and clears it on return, so the nested calls made through rechercheEntree all
     * compare against the same starting file.
     */
    String leBibDuDebut; // le fichier où la recherche a commencé
    void donneLaListe() { // On n'y va que si l'objet de la recherche n'a pas été trouvé.
        // Splits currFileName at its last separator into directory and name, and lists the
        // directory's names that FiltreNoms accepts. It opens the name after the current one,
        // wrapping to the first, and restarts the search at entry 0 of that file. The chain stops
        // when the next file is the starting one or okToAbandon refuses.
        int n=-1;
        boolean premier = leBibDuDebut == null;
        if (premier) leBibDuDebut = currFileName;
        String    actuel;
        FiltreNoms monFiltre;
        String[] mesFichiers;
        File mesbib;
        String lenom = currFileName;
        int pos;
        if (monFrame.operateurSysteme.startsWith("Windows")) {
            lenom = lenom.replace('/', '\\');
            currFileName = lenom;
            // On Windows the separators are rewritten to backslashes and stored back in
            // currFileName before splitting. The new path is joined with the platform separator.
            pos = lenom.lastIndexOf('\\');
        } else {
            pos = lenom.lastIndexOf('/');
        }
        // currFileName must contain a separator: with none, pos is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. Example: "/data/bib/refs.bib" gives directory
        // "/data/bib" and name "refs.bib".
        lenom = lenom.substring(0, pos);
        actuel=currFileName.substring(pos+1);
        mesbib = new File(lenom);
        monFiltre = new FiltreNoms(monFrame, "bib");
        // File.list returns null when the directory cannot be read, and the loop below then throws
        // NullPointerException. Its name order is not promised to be sorted, so "next" means next
        // in whatever order the listing gives.
        mesFichiers = mesbib.list(monFiltre); // un array de strings correspondant à la liste des noms des fichiers .bib
        for (int k=0;k<mesFichiers.length;k++){
            // A containing match is taken, not an equal one. In the listing "a.bib, oldrefs.bib,
            // refs.bib" the name "refs.bib" is first found in "oldrefs.bib", so n becomes 1. If
            // nothing matches, n stays -1 and no file is opened.
            if(mesFichiers[k].contains(actuel)){
            n=k;
            break;
            }
        }
        // prendre le nom suivant.
        if (n!=-1){
        // Example with three files: for n = 0 or 1 the name at n + 1 is taken. For n = 2, the
        // last, n is set to -1 so that n + 1 picks index 0.
        if(n<mesFichiers.length-1){ // s'arrêter à l'avant-dernière
            actuel=lenom+File.separator+mesFichiers[n+1];// prendre le suivant.             
        }
        else{// Attention si n est le dernier cela fonctionne quand même.
            n=-1;
            actuel=lenom+File.separator+mesFichiers[n+1];// commencer par le premier.  
        }
        // revenu au fichier du départ : aucune entrée ne convient, la recherche s'arrête
        if (!actuel.equals(leBibDuDebut) && okToAbandon()) {
        // openFile resets numeroItemCurr to 0. enRecherche is cleared and the indexes reset, so
        // the recursive rechercheEntree, which never checks enRecherche, searches the new file
        // from its first entry with the same pattern and field.
        openFile(actuel); // devient le nouveau nom.
        enRecherche = false;
        numeroItemRecherche = 0;
        enCore = -1;
        rechercheEntree();                
        }
        }
        // Only the outermost call clears the start file, so a later search chain starts from
        // whichever file is open then.
        if (premier) leBibDuDebut = null;
    }

    /**
     * Like reAfficheTousLesChamps, but skips the field whose key is exclu, so the field where
     * Enter was pressed keeps its text; "style" also skips the identifier. Volume, number and
     * pages have no key here and are always refreshed. exclu must not be null, since compareTo is
     * called on it.
     */
    void afficheLesChamps(String exclu ) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (!(exclu.compareTo("style") == 0) & !(exclu.compareTo("identifieur") == 0)) {
            textIdentification.setText(unSujet.identifieur);
        }
        if (!(exclu.compareTo("auteur") == 0)) {
            textAuthors.setText(unSujet.auteur);
        }
        if (!(exclu.compareTo("titre") == 0)) {
            textTitle.setText(unSujet.titre);
        }
        if (!(exclu.compareTo("annee") == 0)) {
            textYear.setText(unSujet.annee);
        }
        if (!(exclu.compareTo("journal") == 0)) {
            textJournal.setText(unSujet.journal);
        }
        textVolume.setText(unSujet.volume);
        textNumber.setText(unSujet.numero);
        textPage.setText(unSujet.pages);
        if (!(exclu.compareTo("series") == 0)) {
            textSeries.setText(unSujet.series);
        }
        if (!(exclu.compareTo("publieur") == 0)) {
            textPublisher.setText(unSujet.publieur);
        }
        if (!(exclu.compareTo("editeur") == 0)) {
            textEditor.setText(unSujet.editeur);
        }
        if (!(exclu.compareTo("titreDuLivre") == 0)) {
            textBookTitle.setText(unSujet.titreDuLivre);
        }
        if (!(exclu.compareTo("organisation") == 0)) {
            textOrganisation.setText(unSujet.organisation);
        }
        if (!(exclu.compareTo("ecole") == 0)) {
            textSchool.setText(unSujet.ecole);
        }
        if (!(exclu.compareTo("note") == 0)) {
            textNote.setText(unSujet.note);
        }
        textNbEntries.setText(String.valueOf(maDonne.nombreItems));
    }

    /**
     * Only Enter, whose key character is '\n', runs the search; other keys in search mode just
     * record the field and the pattern.
     */
    void rechercheEffectuee(java.awt.event.KeyEvent evt) {
        // la recherche est lancée par la touche Entrée.
        if (enRecherche == true) {
            if (evt.getKeyChar() == '\n') {
                rechercheEntree();
                afficheLesChamps(champAppelantRecherche);
            }
        }
    }

    /**
     * In search mode the start index wraps only after passing the count: with 5 entries it goes 3,
     * 4, 5, then 0, and rechercheEntree decides what is shown. Outside search mode the index wraps
     * at the last entry: with 5 entries, index 4 goes to 0, shown as "1".
     */
    private void buttonNextActionPerformed(java.awt.event.ActionEvent evt) {
        String noEntree = new String();
        if (enRecherche == true) {
            if (numeroItemRecherche >= maDonne.nombreItems) {
                numeroItemRecherche = 0;
            } else {
                numeroItemRecherche++;
            }
            rechercheEntree();
            afficheLesChamps(champAppelantRecherche);
            visibleLesBonsChamps();
            noEntree = String.valueOf(numeroItemCurr + 1);
            textEntNo.setText(noEntree);

        } else {
            if (numeroItemCurr < maDonne.nombreItems - 1) {
                numeroItemCurr++;
            } else {
                numeroItemCurr = 0;
            }
            noEntree = String.valueOf(numeroItemCurr + 1);
            textEntNo.setText(noEntree);
            reAfficheTousLesChamps();
            visibleLesBonsChamps();
        }

    }

    /**
     * In search mode a start index of 0 wraps to nombreItems - 1. Outside search mode, with 5
     * entries, index 0 goes to 4, shown as "5".
     */
    private void buttonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        String noEntree = new String();
        if (enRecherche == true) {
            if (numeroItemRecherche <= 0) {
                numeroItemRecherche = maDonne.nombreItems - 1;
            } else {
                numeroItemRecherche--;
            }
            rechercheEntree();
            afficheLesChamps(champAppelantRecherche);
            visibleLesBonsChamps();
            noEntree = String.valueOf(numeroItemCurr + 1);
            textEntNo.setText(noEntree);
        } else {
            if (numeroItemCurr <= 0) {
                numeroItemCurr = maDonne.nombreItems - 1;
            } else {
                numeroItemCurr--;
            }
            noEntree = String.valueOf(numeroItemCurr + 1);
            textEntNo.setText(noEntree);
            reAfficheTousLesChamps();
            visibleLesBonsChamps();
        }
    }

    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt) {
        String noEntree = new String();
        // The index is set to the count before ajouteUnItem, which is the position just past the
        // old last entry, and reAfficheTousLesChamps then reads that position. Example: with 4
        // entries the index becomes 4, shown as "5", and the count field then shows 5.
        numeroItemCurr = maDonne.nombreItems;
        maDonne.ajouteUnItem();
        reAfficheTousLesChamps();

        noEntree = String.valueOf(numeroItemCurr + 1);
        textEntNo.setText(noEntree);
        textNbEntries.setText(String.valueOf(maDonne.nombreItems));
    }

    private void buttonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        String noEntree = new String();
        // supprimeCetItem runs before the index moves, so it removes the entry on screen.
        maDonne.supprimeCetItem(numeroItemCurr);
        dirty = true;
        // The index moves back one, or jumps to the last entry when it was 0 or 1.
        // Example: 5 entries, removing index 3 leaves 4 entries with index 2, shown as "3".
        if (numeroItemCurr <= 1) {
            numeroItemCurr = maDonne.nombreItems - 1;
        } else {
            numeroItemCurr--;
        }
        // At least one entry must remain: removing the only one makes the index nombreItems - 1 =
        // -1, which reAfficheTousLesChamps cannot read.
        reAfficheTousLesChamps();

        noEntree = String.valueOf(numeroItemCurr + 1);
        textEntNo.setText(noEntree);
        textNbEntries.setText(String.valueOf(maDonne.nombreItems));
    }

    void rafraichitBibFile() {
        // Adds the current bib file, without its ".bib", to the bib list of the header box chosen
        // by optionTex: the LaTeX box for 1 or 2, the Beamer box for 3, and none for any other
        // value. The name is added only when indexOf finds no match, and a name inside a longer
        // one counts as a match: "refs" is taken as present in "myrefs". Example: list "a" becomes
        // "a,refs", and an empty list becomes "refs".
        int taille;
        // ajoute le fichier bib courant à la liste des fichiers bib de l'en-tête.
        File unFichier = new File(currFileName);
        // The chained assignment also overwrites justeFileName with the open file's name.
        String laBibFile = justeFileName = unFichier.getName();
        if (monFrame.operateurSysteme.startsWith("Windows")) {
            laBibFile = laBibFile.replace('\\', '/');
        }
        taille = laBibFile.length();
        // Drops the last four characters, so the name must end in ".bib": "refs.bib" (8
        // characters) gives "refs".
        laBibFile = laBibFile.substring(0, taille - 4);
        switch (monFrame.optionTex) {
            case 1:
            case 2:
                if (monFrame.monMenuTex.maBoiteLatex.lesQBibFiles.indexOf(laBibFile) >= 0) {
                    break; // ne rien faire.
                }
                if (monFrame.monMenuTex.maBoiteLatex.lesQBibFiles.equals("")) {
                    monFrame.monMenuTex.maBoiteLatex.lesQBibFiles += laBibFile;
                } else {
                    monFrame.monMenuTex.maBoiteLatex.lesQBibFiles += "," + laBibFile;
                }
                // The box's bib directory, this dialog's copy of it, the box's refreshed list and
                // its saved header follow the added name; rafraichitBib and sauveEnTete run only
                // when a name was actually added.
                monFrame.monMenuTex.maBoiteLatex.leBibDir = justeDirName;
                leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
                monFrame.monMenuTex.maBoiteLatex.rafraichitBib();
                monFrame.monMenuTex.maBoiteLatex.sauveEnTete();

                break;

            case 3: // pour Beamer.
                if (monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles.indexOf(laBibFile) >= 0) {
                    break;
                }
                if (monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles.equals("")) {
                    monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles += laBibFile;
                } else {
                    monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles += "," + laBibFile;
                }
                monFrame.monMenuTex.maBoiteBeamer.leBibDir = justeDirName;
                leRepertoireBib = monFrame.monMenuTex.maBoiteBeamer.leBibDir;
                monFrame.monMenuTex.maBoiteBeamer.rafraichitBib();
                monFrame.monMenuTex.maBoiteBeamer.sauveEnTete();

                break;
        }
    }

    /**
     * Returns false without touching the editor when the current entry has no identifier.
     * Otherwise it builds an AChaine on the editor's current paragraph and font size, holding the
     * key in parentheses, and inserts it. It then marks the document dirty and registers the bib
     * file in the header.
     */
    boolean insereIdentifieur() {
        AChaine laAchaine = null;
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        String laCitation = unSujet.identifieur;

        if (laCitation.equals("")) {
            return false;
        }

        laAchaine = new AChaine(monFrame.maGestion.leParagrapheCourant,
                'i', (byte) 19, (byte) 7, (byte) 1, (byte) 104, (byte) 5, monFrame.maGestion.mesPolices.tailleCourante, (byte) 1);

        // à revoir en fonction du paramètre de type de la source.
        laAchaine.maChaine = "(" + laCitation + ")";

        // Inside a table the active cell's paragraph takes the identifier, through the table
        // variant when its current chain reports estUnRC, and traiteLeCode(115) runs after either.
        // Outside a table it goes into leParagrapheCourant.
        if (monFrame.maGestion.dansUneTable) {
            if (monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe.maChaineCourante.estUnRC()) {
                monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe.ajouteCetIdentificateurTable(laAchaine);
            } else {
                monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe.ajouteCetIdentificateur(laAchaine);
            }
            monFrame.maGestion.traiteLeCode(115);
        } else {
            monFrame.maGestion.leParagrapheCourant.ajouteCetIdentificateur(laAchaine);
        }
        monFrame.maGestion.monDocument.isDirty = true; // annonce la nécessité de sauvegarde.
        // ajouter le fichier à la liste des fichiers à remplir. On ne sait pas ce qu'il contient!
        rafraichitBibFile();
        // The message lists the LaTeX box's lesBibFiles, whatever optionTex selected in
        // rafraichitBibFile.
        monFrame.statusBar.setText("BibTeX will be used with the Bib file:"
                + monFrame.monMenuTex.maBoiteLatex.lesBibFiles);
        monFrame.monMenuTex.nouvelBibTeX = true;
        return true;
    }

    private void buttonIdentifyActionPerformed(java.awt.event.ActionEvent evt) { // insère l'identificateur de l'entrée courante
        // The editor refresh and refBibtex run even when insereIdentifieur returned false. Unlike
        // Quit, this disposes the dialog and asks no unsaved-change question.
        insereIdentifieur();
        monFrame.maGestion.afficheLeCurseur();
        monFrame.maGestion.afficheLeParagrapheCourant();
        monFrame.maGestion.refBibtex = true;
        if (!System.getProperty("os.name").startsWith("Mac")) {
            monFrame.maGestion.monPane.requestFocus();
        }
        dispose();
    }

    private void buttonSearchActionPerformed(java.awt.event.ActionEvent evt) {
        // A toggle. The first branch enters search mode: buttons and search field turn green, the
        // status lines red, and numeroItemRecherche returns to 0. The second restores the 192 gray
        // and clears both status lines. Callers passing null rely on this, so the result depends
        // on enRecherche at call time. Both branches end by redisplaying the current entry.
        if (enRecherche == false) {
            statusBar.setForeground(Color.red);
            statusBar2.setForeground(Color.red);
            statusBar.setText(monFrame.resTips.getString("buttonSearch1"));
            statusBar2.setText(monFrame.resTips.getString("buttonSearch2"));
            textSearch.setBackground(Color.green);
            buttonPrevious.setBackground(Color.green);
            buttonNext.setBackground(Color.green);
            buttonSearch.setBackground(Color.green);
            // The Search button itself becomes the stop control; its label comes from resTips
            // here, not from resMenus as in reecritCesMenus.
            buttonSearch.setText(monFrame.resTips.getString("stopSearch"));
            enRecherche = true;
            numeroItemRecherche = 0; // la position commence au début de la pagination.

        } else {

            buttonPrevious.setBackground(new Color(192, 192, 192));
            buttonNext.setBackground(new Color(192, 192, 192));
            buttonSearch.setBackground(new Color(192, 192, 192));
            buttonSearch.setText(monFrame.resTips.getString("search"));
            enRecherche = false;
            statusBar.setForeground(Color.black);
            statusBar2.setForeground(Color.black);
            statusBar.setText("");
            statusBar2.setText("");
        }
        reAfficheTousLesChamps();
    }

    /**
     * Each of these handlers sets the current entry's style to a fixed name and recolors the
     * fields; none changes the combo box, the field texts or dirty.
     */
    void articleBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "article";
        effaceTousLesChamps();
        visibleLesChampsArticle();
    }

    void bookBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "book";
        effaceTousLesChamps();
        visibleLesChampsBook();
    }

    void bookletBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "booklet";
        effaceTousLesChamps();
        visibleLesChampsBooklet();
    }

    void conferenceBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "conference";
        effaceTousLesChamps();
        visibleLesChampsConference();
    }

    void inbookBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "inbook";
        effaceTousLesChamps();
        visibleLesChampsInbook();
    }

    void inproceedingsBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "inproceedings";
        effaceTousLesChamps();
        visibleLesChampsInproceedings();
    }

    void manualBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "manual";
        effaceTousLesChamps();
        visibleLesChampsManual();
    }

    void mastersthesisBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "mastersthesis";
        effaceTousLesChamps();
        visibleLesChampsMastersthesis();
    }

    void miscBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "misc";
        effaceTousLesChamps();
        visibleLesChampsMisc();
    }

    void phdthesisBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "phdthesis";
        effaceTousLesChamps();
        visibleLesChampsPhdthesis();
    }

    void proceedingsBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "proceedings";
        effaceTousLesChamps();
        visibleLesChampsProceedings();
    }

    void techreportBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "techreport";
        effaceTousLesChamps();
        visibleLesChampsTechreport();
    }

    void unpublishedBib_actionPerformed(java.awt.event.ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style = "unpublished";
        effaceTousLesChamps();
        visibleLesChampsUnpublished();
    }

    private void textTitleKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        // Outside search mode, each keystroke stores the field and also copies the combo box
        // selection into the entry's style, which styleChange already stored. In search mode the
        // field edits nothing and only chooses where to search.
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.titre = textTitle.getText();
            dirty = true;
        } else {
            champAppelantRecherche = "titre";
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    /**
     * Same pattern as the title handler. The strings put in champAppelantRecherche are the field
     * keys that afficheLesChamps compares and rechercheChamp receives, so they must stay in step
     * with both.
     */
    private void textAuthorsKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.auteur = textAuthors.getText();
            dirty = true;
        } else {
            champAppelantRecherche = "auteur";
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textJournalKeyReleased(java.awt.event.KeyEvent evt) { // pour le journal
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.journal = textJournal.getText();
            dirty = true;
        } else {
            // "journal" is also the key afficheLesChamps skips, so after a search started here the
            // journal field keeps what the user typed.
            champAppelantRecherche = new String("journal");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textBookTitleKeyReleased(java.awt.event.KeyEvent evt) { // pour le livre
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.titreDuLivre = textBookTitle.getText();
            dirty = true;
        } else {
            // The book-title handler searches under "titreDuLivre", the same key afficheLesChamps
            // uses to spare the book-title field.
            champAppelantRecherche = new String("titreDuLivre");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textEditorKeyReleased(java.awt.event.KeyEvent evt) { // pour l'éditeur de l'oeuvre
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.editeur = textEditor.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("editeur");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textPublisherKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.publieur = textPublisher.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("publieur");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textSeriesKeyReleased(java.awt.event.KeyEvent evt) { // dans la collection?
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.series = textSeries.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("series");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textOrganisationKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.organisation = textOrganisation.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("organisation");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textSchoolKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.ecole = textSchool.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("ecole");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    private void textNoteKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.style = (String) textStyle.getSelectedItem();
            unSujet.note = textNote.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("note");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    /**
     * The year, volume, number, pages and identifier handlers store their own field without
     * copying the combo box selection into the style.
     */
    private void textYearKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            // le style ne change pas selon l'année.
            unSujet.annee = textYear.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("annee");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    /**
     * Volume, number and page have no search branch, so in search mode their keys, Enter included,
     * do nothing.
     */
    private void textVolumeKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            // le volume ne change pas le style.
            unSujet.volume = textVolume.getText();
            dirty = true;
        }
    }

    private void textNumberKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            // le numéro ne change pas le style.
            unSujet.numero = textNumber.getText();
            dirty = true;
        }
    }

    private void textPageKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            // la page ne change pas le style
            unSujet.pages = textPage.getText();
            dirty = true;
        }
    }

    /**
     * The identifier edits outside search and searches on "identifieur" inside it; as the calling
     * field, its own text is then left alone by afficheLesChamps.
     */
    private void textIdentificationKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (enRecherche == false) {
            unSujet.identifieur = textIdentification.getText();
            dirty = true;
        } else {
            champAppelantRecherche = new String("identifieur");
            modeleRecherche = textSearch.getText();
            rechercheEffectuee(evt);
        }
    }

    /**
     * Typing in the search field does nothing by itself; its text is read by whichever field
     * handler runs when Enter is pressed in that field.
     */
    private void textSearchKeyReleased(java.awt.event.KeyEvent evt) {
    }
    
    /**
     * Runs after every key release and checks the whole text for the first command word it
     * contains, in the order open, next, previous, identify, quit, in French or English. Because
     * it runs on release, "next" acts as soon as its last letter is typed. Clearing the field
     * afterwards keeps the same command from firing again on the next key.
     */
    private void handKeyReal(java.awt.event.KeyEvent evt){
        String laChaine=jTextField1.getText();
        // With boolean operands | evaluates both sides and gives the same result as ||.
        if(laChaine.contains("ouvre") | laChaine.contains("open")){
            fileOpen();
            jTextField1.setText("");
        }
        else{
        if(laChaine.contains("suivant") | laChaine.contains("next")){
            buttonNextActionPerformed(null);
            jTextField1.setText("");
        }
        else
            if(laChaine.contains("précédent") | laChaine.contains("previous")){
                buttonPreviousActionPerformed(null);
                jTextField1.setText("");
            }
            else
                if(laChaine.contains("identifier") | laChaine.contains("identifié")){
                // Identify disposes the dialog before the field is cleared.
                buttonIdentifyActionPerformed(null);   
                jTextField1.setText("");
            }
                else
                    if(laChaine.contains("quitter") | laChaine.contains("quitté")){
                    // The quit command disposes the dialog once okToAbandon agrees; the text is
                    // left in place.
                    if (okToAbandon())
                        dispose();
                }
        }
               
                   
    }
    private void textSearchActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {
        }

    /**
     * Enter in these fields only reaches these empty handlers; the Enter handling that matters is
     * in the key handlers, through rechercheEffectuee.
     */
    private void textIdentificationActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textVolumeActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textNumberActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textPageActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void styleChange(java.awt.event.ItemEvent evt) {
       // Every selection change in textStyle lands here, including the one made inside
       // reAfficheTousLesChamps. A style the user picks becomes the entry's style.
       if (evt.getStateChange() != java.awt.event.ItemEvent.SELECTED)
           return;
       BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
       // Only the stored side is lowercased: a stored "Book" with "book" selected counts as
       // unchanged, so the selection made by reAfficheTousLesChamps marks nothing dirty. A
       // different pick replaces the style and sets dirty.
       if (!unSujet.style.toLowerCase().equals(evt.getItem())) {
           unSujet.style = (String) evt.getItem();
           dirty = true;
       }
       // Redisplays and recolors for the new style. reAfficheTousLesChamps then finds the combo
       // box already matching the stored style, so no nested event follows.
       reAfficheTousLesChamps();
       visibleLesBonsChamps();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel authors;
    private javax.swing.JLabel bookTitle;
    private javax.swing.JButton buttonAdd;
    private javax.swing.JButton buttonIdentify;
    private javax.swing.JButton buttonNew;
    private javax.swing.JButton buttonNext;
    private javax.swing.JButton buttonOpen;
    private javax.swing.JButton buttonPrevious;
    private javax.swing.JButton buttonQuit;
    private javax.swing.JButton buttonRemove;
    private javax.swing.JButton buttonSave;
    private javax.swing.JButton buttonSearch;
    private javax.swing.JLabel editor;
    private javax.swing.JLabel entNo;
    private javax.swing.JLabel identification;
    /**
     * Protected, unlike the other components, so other classes in the package can reach the
     * command label and field.
     */
    protected javax.swing.JLabel jLabel1;
    protected javax.swing.JTextField jTextField1;
    private javax.swing.JLabel journal;
    private javax.swing.JLabel nbEntrees;
    private javax.swing.JLabel note;
    private javax.swing.JLabel number;
    private javax.swing.JLabel organisation;
    private javax.swing.JLabel page;
    private javax.swing.JLabel publisher;
    private javax.swing.JLabel school;
    private javax.swing.JLabel search;
    private javax.swing.JLabel series;
    private javax.swing.JLabel statusBar;
    private javax.swing.JLabel statusBar2;
    private javax.swing.JLabel style;
    private javax.swing.JTextField textAuthors;
    private javax.swing.JTextField textBookTitle;
    private javax.swing.JTextField textEditor;
    private javax.swing.JTextField textEntNo;
    private javax.swing.JTextField textIdentification;
    private javax.swing.JTextField textJournal;
    private javax.swing.JTextField textNbEntries;
    private javax.swing.JTextField textNote;
    private javax.swing.JTextField textNumber;
    private javax.swing.JTextField textOrganisation;
    private javax.swing.JTextField textPage;
    private javax.swing.JTextField textPublisher;
    private javax.swing.JTextField textSchool;
    private javax.swing.JTextField textSearch;
    private javax.swing.JTextField textSeries;
    /**
     * A raw JComboBox holding the Strings of laListe; the (String) casts in the handlers depend on
     * every item being a String.
     */
    private javax.swing.JComboBox textStyle;
    private javax.swing.JTextField textTitle;
    private javax.swing.JTextField textVolume;
    private javax.swing.JTextField textYear;
    private javax.swing.JLabel title;
    private javax.swing.JLabel volume;
    private javax.swing.JLabel year;
    // End of variables declaration//GEN-END:variables
}
