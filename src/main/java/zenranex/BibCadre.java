/*
 * Provides a Swing dialog for browsing and editing the entries of a BibTeX file held in a
 * BibDonnees object, whose list monSujet is indexed by numeroItemCurr. Files are loaded through
 * openFile, which resets the view to the first entry and colours the fields that the entry's style
 * calls for. Each key release copies a field into the current BibSujet and sets dirty, and
 * okToAbandon checks that flag before any step that would drop edits. In search mode the same key
 * handlers instead record which field to search, and on Enter rechercheEntree runs the search,
 * moving on to the next .bib file of the folder through donneLaListe when the current file has no
 * match. Saving goes through saveFile or saveAsFile to ecritSurLeDisque, and the identify button
 * inserts the current identifier as a citation into the host editor and registers the file with
 * the LaTeX or Beamer settings kept by the parent PretexFrame.
 */
package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BibCadre extends JDialog
{
    /**
     * The owning editor frame. Nearly every setting this dialog reads or writes is reached through
     * it: fonts, resource strings, the bib directory and file lists, and the document being
     * edited.
     */
    PretexFrame monFrame;

    /**
     * The parent must be a PretexFrame, because the cast below throws ClassCastException for any
     * other Frame.
     */
    public BibCadre(Frame parent, String title, boolean modal) {
	super(parent, title, modal);
	monFrame= (PretexFrame) parent;
	// monFrame is assigned first because laFonte, called repeatedly while the buttons are built,
	// reads monFrame.resTailleMenu.
	initComponents();
	numeroItemCurr= 0;
	// Starts from the bib directory held by the LaTeX box, the same shared value that fileOpen and
	// saveAsFile later overwrite.
	leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
  	// Replaces the placeholder items installed by initComponents with the fourteen style names.
  	// laListe is already filled here, because field initializers run before the constructor body.
  	textStyle.setModel(new DefaultComboBoxModel<String>(laListe));
   }

    /**
     * Creates every widget, connects each one to its handler and places them all with a
     * GroupLayout. Initial texts come from the menuStrings bundle, and later language changes go
     * through reecritCesMenus instead.
     */
    private void initComponents()
    {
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
       textStyle = new javax.swing.JComboBox();
       textAuthors = new javax.swing.JTextField();
       jLabel1 = new javax.swing.JLabel();
       jTextField1 = new javax.swing.JTextField();

       // Closing through the window frame disposes the dialog directly, without the okToAbandon
       // check that the quit button makes.
       setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
       setMinimumSize(new java.awt.Dimension(620, 620));
       buttonOpen.setFont(laFonte());
       // The labels are read here from the bundle on the class path; reecritCesMenus later rereads
       // the same keys from monFrame.resMenus.
       java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("zenranex/Resources/menuStrings");
       buttonOpen.setText(bundle.getString("open"));
       // Each button forwards to a private handler below, so that logic can also be called
       // directly with a null event, as the voice commands and the search code do.
       buttonOpen.addActionListener(new java.awt.event.ActionListener()
	  {
	     public void actionPerformed(java.awt.event.ActionEvent evt)
	     {
		 buttonOpenActionPerformed(evt);

	     }
	  });
       buttonNew.setFont(laFonte());
       buttonNew.setText(bundle.getString("newFile"));
       buttonNew.addActionListener(new java.awt.event.ActionListener()
	  {
	     public void actionPerformed(java.awt.event.ActionEvent evt)
	     {
		 buttonNewActionPerformed(evt);
	     }
	  });
       buttonSave.setFont(laFonte());
       buttonSave.setText(bundle.getString("save"));
       buttonSave.addActionListener(new java.awt.event.ActionListener()
	  {
	     public void actionPerformed(java.awt.event.ActionEvent evt)
	     {
		 buttonSaveActionPerformed(evt);
	     }
	  });
       buttonQuit.setFont(laFonte());
       buttonQuit.setText(bundle.getString("quit"));
       buttonQuit.addActionListener(new java.awt.event.ActionListener()
	  {
	     public void actionPerformed(java.awt.event.ActionEvent evt)
	     {
		 buttonQuitActionPerformed(evt);
	     }
	  });
       buttonNext.setFont(laFonte());
       buttonNext.setText(bundle.getString("next"));
       buttonNext.addActionListener(new java.awt.event.ActionListener()
       {
	   public void actionPerformed(java.awt.event.ActionEvent evt)
            {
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
        // Enter in the entry-count field reaches an empty handler; the dialog only writes this
        // field and never reads it back.
        textNbEntries.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
           	textNbEntriesActionPerformed(evt);
            }
        });
        entNo.setFont(laFonte());
        entNo.setText(bundle.getString("Entryno"));
        title.setText(bundle.getString("title"));
        authors.setText(bundle.getString("author"));
        journal.setText(bundle.getString("journal"));
        // Field edits are taken on key release, when the typed character is already in the field,
        // so getText in the handler sees the new content.
        textJournal.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textJournalKeyReleased(evt);
            }
        });
        bookTitle.setText(bundle.getString("bookTitle"));
        textBookTitle.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textBookTitleKeyReleased(evt);
            }
        });
        editor.setText(bundle.getString("editor"));
        textEditor.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textEditorKeyReleased(evt);
            }
        });
        publisher.setText(bundle.getString("publisher"));
      	textPublisher.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textPublisherKeyReleased(evt);
            }
        });

        series.setText(bundle.getString("series"));
       textSeries.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textSeriesKeyReleased(evt);
            }
        });
        organisation.setText(bundle.getString("organisation"));
        textOrganisation.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textOrganisationKeyReleased(evt);
            }
        });

       school.setText(bundle.getString("school"));
       textSchool.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textSchoolKeyReleased(evt);
            }
        });

	note.setText(bundle.getString("notes"));
     	textNote.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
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
        // The volume, number, page and identification fields also carry Enter listeners whose
        // handlers are empty; their key listeners do the work.
        textVolume.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
		textVolumeActionPerformed(evt);
            }
        });
        textVolume.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textVolumeKeyReleased(evt);
            }
        });
       number.setText(bundle.getString("number"));
       textNumber.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
		textNumberActionPerformed(evt);
            }
        });
        textNumber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
		textNumberKeyReleased(evt);
            }
        });
        page.setText(bundle.getString("pages"));
        textPage.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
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
        textIdentification.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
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
       textSearch.addActionListener(new java.awt.event.ActionListener()
       {
	   public void actionPerformed(java.awt.event.ActionEvent evt)
            {
		textSearchActionPerformed(evt);
            }
       });
       textSearch.addKeyListener(new java.awt.event.KeyAdapter()
       {
	   public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textSearchKeyReleased(evt);
            }
       });

    // The status lines start with the search hints from the tool-tip bundle, under the same keys
    // that buttonSearchActionPerformed shows when search mode is switched on.
    java.util.ResourceBundle ressource = java.util.ResourceBundle.getBundle("zenranex/Resources/toolTipsStrings");
       statusBar.setText(ressource.getString("buttonSearch1"));
       statusBar2.setText(ressource.getString("buttonSearch2"));
       textTitle.addKeyListener(new java.awt.event.KeyAdapter()
       {
	   public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textTitleKeyReleased(evt);
            }
       });
       textStyle.setFont(laFonte());
       // These four placeholder items never survive construction, because the constructor swaps in
       // laListe right after initComponents returns.
       textStyle.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
       // The listener also fires on programmatic selection changes, and a JComboBox reports both
       // the deselected and the selected item; styleChange acts on the selected one only.
       textStyle.addItemListener(new java.awt.event.ItemListener() {
           public void itemStateChanged(java.awt.event.ItemEvent evt) {
             styleChange(evt);
           }
       });

       textAuthors.addKeyListener(new java.awt.event.KeyAdapter()
       {
	   public void keyReleased(java.awt.event.KeyEvent evt)
            {
		textAuthorsKeyReleased(evt);
            }
       });
	   // The Vocal label text is fixed here, and reecritCesMenus does not rewrite it on a language
	   // change.
	   jLabel1.setText("Vocal");
       // Le champ Vocal
       jTextField1.setFocusTraversalPolicyProvider(true);
       jTextField1.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(java.awt.event.ActionEvent evt) {
               jTextField1ActionPerformed(evt);
           }
       });
       
       // Voice commands are parsed on each key release, so a command runs as soon as its keyword
       // is complete in the field.
       jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
    	    public void keyReleased(java.awt.event.KeyEvent evt) {
    	        handKeyReal(evt);
    	    }
        });
        
        
       // Every component appears once in the horizontal group, as rows of fixed preferred widths,
       // and once in the vertical group, which stacks those rows. GroupLayout needs each component
       // in both groups, so a new widget must be added to each.
       GroupLayout layout = new GroupLayout(getContentPane());
       getContentPane().setLayout(layout);
       layout.setHorizontalGroup(
	   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	   .addGroup(layout.createSequentialGroup()
		.addGap(10, 10, 10)
		.addComponent(buttonNew, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
		.addGap(40, 40, 40)
		.addComponent(buttonOpen, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
		.addGap(20, 20, 20)
		.addComponent(buttonSave, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
		.addGap(20, 20, 20)
		.addComponent(buttonQuit, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addGap(40, 40, 40)
		    .addComponent(buttonNext, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
		    .addGap(70, 70, 70)
		    .addComponent(buttonPrevious, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
		    .addGap(20, 20, 20)
		    .addComponent(buttonAdd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
		    .addGap(20, 20, 20)
		    .addComponent(buttonRemove, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addGap(10, 10, 10)
		    .addComponent(style, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(textStyle, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
		    .addGap(60, 60, 60)
		    .addComponent(nbEntrees, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		    .addGap(0, 0, 0)
		    .addComponent(textNbEntries, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addGap(280, 280, 280)
		    .addComponent(entNo, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(textEntNo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			 .addComponent(title, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
			 .addComponent(authors, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
			 .addComponent(journal, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
			 .addComponent(bookTitle, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
			 .addComponent(editor, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
		    .addGap(10, 10, 10)
		    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			 .addComponent(textTitle, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE)
			 .addComponent(textAuthors, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE)
			 .addComponent(textJournal, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE)
			 .addComponent(textBookTitle, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE)
			 .addComponent(textEditor, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE)))

	       .addGroup(layout.createSequentialGroup()
		    .addComponent(publisher, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(textPublisher, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addComponent(series, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(textSeries, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addComponent(organisation, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		    .addGap(20, 20, 20)
		    .addComponent(textOrganisation, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addComponent(school, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		    .addGap(20, 20, 20)
		    .addComponent(textSchool, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addComponent(note, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
		    .addGap(30, 30, 30)
		    .addComponent(textNote, GroupLayout.PREFERRED_SIZE, 490, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addGap(20, 20, 20)
		    .addComponent(year, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
		    .addGap(20, 20, 20)
		    .addComponent(textYear, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(volume, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(textVolume, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(number, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
		    .addGap(0, 0, 0)
		    .addComponent(textNumber, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
		    .addGap(20, 20, 20)
		    .addComponent(page, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		    .addGap(0, 0, 0)
		    .addComponent(textPage, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))

	       .addGroup(layout.createSequentialGroup()
		    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE))

	       .addGroup(layout.createSequentialGroup()
		    .addComponent(identification, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(textIdentification, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
		    .addGap(0, 0, 0)
		    .addComponent(buttonIdentify, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
	       .addGroup(layout.createSequentialGroup()
		    .addComponent(search, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
		    .addGap(30, 30, 30)
		    .addComponent(textSearch, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
		    .addGap(10, 10, 10)
		    .addComponent(buttonSearch, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
	       .addComponent(statusBar, GroupLayout.PREFERRED_SIZE, 630, GroupLayout.PREFERRED_SIZE)
	       .addComponent(statusBar2, GroupLayout.PREFERRED_SIZE, 630, GroupLayout.PREFERRED_SIZE));
       // Rows are stacked top to bottom with fixed gaps. The five fields from title to editor form
       // one column block beside their stacked labels.
       layout.setVerticalGroup(
	   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	   .addGroup(layout.createSequentialGroup()
		.addGap(10, 10, 10)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(buttonNew)
		     .addComponent(buttonOpen)
		     .addComponent(buttonSave)
		     .addComponent(buttonQuit))
		.addGap(11, 11, 11)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(buttonNext)
		     .addComponent(buttonPrevious)
		     .addComponent(buttonAdd)
		     .addComponent(buttonRemove))
		.addGap(11, 11, 11)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(textStyle, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
		     .addComponent(textNbEntries, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
		     .addGroup(layout.createSequentialGroup()
			  .addGap(10, 10, 10)
			  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			       .addComponent(style)
			       .addComponent(nbEntrees, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(entNo)
		     .addComponent(textEntNo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
		.addGap(10, 10, 10)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addGroup(layout.createSequentialGroup()
			  .addGap(10, 10, 10)
			  .addComponent(title)
			  .addGap(4, 4, 4)
			  .addComponent(authors, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
			  .addGap(0, 0, 0)
			  .addComponent(journal)
			  .addGap(4, 4, 4)
			  .addComponent(bookTitle)
			  .addGap(4, 4, 4)
			  .addComponent(editor))
		     .addGroup(layout.createSequentialGroup()
			  .addComponent(textTitle, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
			  .addGap(0, 0, 0)
			  .addComponent(textAuthors, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
			  .addGap(0, 0, 0)
			  .addComponent(textJournal, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
			  .addGap(0, 0, 0)
			  .addComponent(textBookTitle, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
			  .addGap(0, 0, 0)
			  .addComponent(textEditor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))

		.addGap(2, 2, 2)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(publisher, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		     .addComponent(textPublisher, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(series)
		     .addComponent(textSeries, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(organisation, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		     .addComponent(textOrganisation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))

		.addGap(2, 2, 2)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(school)
		     .addComponent(textSchool, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))

		.addGap(2, 2, 2)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(note)
		     .addComponent(textNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))

		.addGap(12, 12, 12)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(year)
		     .addComponent(textYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		     .addComponent(volume)
		     .addComponent(textVolume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		     .addComponent(number)
		     .addComponent(textNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		     .addComponent(page)
		     .addComponent(textPage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addGap(12, 12, 12)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addGroup(layout.createSequentialGroup()
			  .addGap(10, 10, 10)
			  .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
		     .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
		.addGap(10, 10, 10)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addGroup(layout.createSequentialGroup()
			  .addGap(10, 10, 10)
			  .addComponent(identification, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
		     .addComponent(textIdentification, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
		     .addComponent(buttonIdentify))
		.addGap(10, 10, 10)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		     .addComponent(search, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		     .addComponent(textSearch, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
		     .addComponent(buttonSearch))
		.addGap(10, 10, 10)
		.addComponent(statusBar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		.addGap(10, 10, 10)
		.addComponent(statusBar2)));

       pack();
    }

    /**
     * The loaded bibliography. The New button replaces it as a whole, and its monSujet list is
     * indexed by numeroItemCurr everywhere below.
     */
    BibDonnees maDonne = new BibDonnees();
    JFileChooser fileChooser;
    /**
     * Full path of the current file, or null when none has been opened or saved. A null name makes
     * the caption read Sanstitre and sends saveFile to saveAsFile.
     */
    String currFileName = null;
    /**
     * Name and parent folder of the last file picked in a file dialog. rafraichitBibFile pushes
     * justeDirName into the LaTeX or Beamer settings.
     */
    String justeFileName = null;
    String justeDirName = null;
    String leRepertoireBib = null;
    /**
     * Set by field edits, removals and differing style choices. Cleared by a successful open or
     * save.
     */
    boolean dirty = false;
    /**
     * Zero-based index of the entry on display; the entry-number field shows it plus one.
     */
    int numeroItemCurr;
    /**
     * Index from which the next search starts. Next and Previous step it while search mode is on.
     */
    int numeroItemRecherche;
    /**
     * Name of the BibSujet field the search runs on, such as titre or auteur. It is set by the key
     * handler of the field in which the user pressed Enter.
     */
    String champAppelantRecherche;
    /**
     * Search pattern, always taken from the search box text, whichever field triggered the search.
     */
    String modeleRecherche;
    /**
     * Search mode flag toggled by buttonSearchActionPerformed. While it is true, the key handlers
     * search instead of editing, and Next and Previous step through matches.
     */
    boolean enRecherche = false;
    /**
     * Style names offered by the combo box. Each one matches a case in visibleLesBonsChamps and
     * the value set by one of the *Bib_actionPerformed methods.
     */
    String laListe[] = {"article","book","booklet","conference","inbook","incollection","inproceedings","manual","mastersthesis", "misc","phdthesis","proceedings","techreport","unpublished"};

    /** Demarrage */
    void demarrage(){
	// Opens the first file of the LaTeX box's bib list only once per dialog. currFileName is
	// assigned before openFile, so after any attempt, even a failed one, later calls return here.
	if (currFileName != null)
	    return; //  Un fichier a deja ete charge
	if (monFrame.monMenuTex.maBoiteLatex.lesBibFiles.equals("")) {
	    return; // Pas de fichier par defaut
	}
	// The list is comma-separated without suffixes. For "refs,thesis" the comma at index 4 keeps
	// "refs", which becomes "refs.bib" below. A comma at index 0 leaves the whole string
	// unchanged.
	currFileName= monFrame.monMenuTex.maBoiteLatex.lesBibFiles;
	// Il y a plusieurs fichiers, dont seul le premier est demarre
	int index = currFileName.indexOf(',');
	if(index>0)
	    currFileName = currFileName.substring(0, index);
	// On Windows, forward slashes become backslashes so the path matches the platform separator
	// before the open.
	if (monFrame.operateurSysteme.startsWith("Windows")){
	    currFileName = currFileName.replace('/','\\');
	}
	currFileName += ".bib";
	openFile(currFileName);
    }

    /** Obtient la fonte des boutons et des champs etc */
    Font laFonte() {
	// Each call builds a new bold Dialog font at the frame's menu size. Widgets created earlier
	// keep the size they were given, because reecritCesMenus resets only texts.
	return new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
    }


    /** Positionner this dialog */
    void positionne() {
	// Places the dialog 10 pixels from the left and two text heights (2 × resTaille) from the top
	// of the screen.
	this.setLocation(10, 2*monFrame.resTaille);
    }

    /** Reecrit les menus dans une autre langue */
    protected void reecritCesMenus() {
	// Rereads every button and label text from the frame's current menu bundle, and the button
	// tips from its tip bundle, using the same keys as initComponents.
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
	statusBar.setText(monFrame.resMenus.getString("status"));
	statusBar2.setText("status2");
	// Les tips portes par chacun des boutons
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


        //  Sauvegarde du fichier sous un nom choisi
    	boolean saveAsFile() {
	    // Opens a save dialog in the shared bib directory. On approval it forces a .bib suffix,
	    // stores the parent folder back into the LaTeX box, makes sure that folder exists, then
	    // writes through saveFile. It returns false when the user cancels or no file is selected.
	    fileChooser = new JFileChooser();
	    File unFichier=new File(monFrame.monMenuTex.maBoiteLatex.leBibDir);
	    ExampleFileFilter filter = new ExampleFileFilter("bib");
	    filter.setDescription("BibTeX files");
	    fileChooser.addChoosableFileFilter(filter);
	    fileChooser.setCurrentDirectory(unFichier);
	    int laT=monFrame.resTailleMenu;
	    new Testing(monFrame).setFileChooserFont(fileChooser.getComponents());
	    if (fileChooser.showSaveDialog(monFrame) != JFileChooser.APPROVE_OPTION) {
		return false;
	    }
	    unFichier = fileChooser.getSelectedFile();
	    if (unFichier == null) {
		return false;
	    }
	    currFileName = unFichier.getAbsolutePath();
		if (!currFileName.endsWith(".bib"))
		    currFileName += ".bib";
		// For "/data/refs" the path becomes "/data/refs.bib" (14 characters) and the name
		// "refs.bib" (8). The folder is then the first 14 - 8 - 1 = 5 characters, "/data". The
		// name receives the same suffix as the path so the two lengths stay matched.
		int tailleAbsolue = currFileName.length();
	    justeFileName = unFichier.getName();
		if (! justeFileName.endsWith(".bib"))
		    justeFileName += ".bib";
		int taille = justeFileName.length();
		// retirer 1 pour avoir le slash!
		justeDirName = new String(currFileName.substring(0, tailleAbsolue-taille-1));
		//  stocker le nom du directory de la sauvegarde
		monFrame.monMenuTex.maBoiteLatex.leBibDir = justeDirName;
		// mkdirs creates the folder when the typed path names one that does not exist yet. For an
		// existing folder it returns false without an exception.
		try {
		    File leFichier = new File(justeDirName);
		    leFichier.mkdirs();
		} catch (Exception e) {
		    e.printStackTrace();
		    return false;
		}
		monFrame.fileBibModifie= currFileName;
	// currFileName is now set, so saveFile writes directly instead of coming back here.
	return saveFile();
    	}

	/**
	 * Writes the string to the named file, replacing its content. Any exception is printed and
	 * reported as false.
	 */
	boolean ecritSurLeDisque(String nomFichier, String aSauver) {
	try {
	    // prepare buffer of bytes from String
	    byte[] ensembleDeBytes= aSauver.getBytes("ISO8859_1");
	    FileOutputStream fos= new FileOutputStream(nomFichier);
	    // The buffer size equals the data length. An empty string gives size 0, which
	    // BufferedOutputStream rejects with IllegalArgumentException, so that case also ends in
	    // the catch and returns false.
	    BufferedOutputStream bos= new BufferedOutputStream(fos, ensembleDeBytes.length);

	    // write bytes to file
	    bos.write(ensembleDeBytes);
	    bos.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return false;
	    }
		return true;
	}

    /**
     * Builds the window title from the file name and the dirty flag. A modified "/data/refs.bib"
     * gives "BibTeX - * /data/refs.bib", and no file gives "BibTeX - Sanstitre".
     */
    void updateCaption() {
     	String caption;
	if (currFileName == null)
	    caption = "Sanstitre";
	else
	    caption = currFileName;
	if (dirty)
	    caption = "* "+caption;
	caption = "BibTeX - "+caption;
	setTitle(caption);
	}

    // Sauvegarde du fichier au nom courant
    boolean saveFile() {
	// With no name yet, this delegates to saveAsFile, which calls back here once a name is chosen.
	if (currFileName == null)
	    return saveAsFile();
	// stocker le nom de la sauvegarde (contenant le path)
	monFrame.fileBibModifie = currFileName;
	// Called before the write, which takes its text from maDonne.donnees.
	maDonne.ecritLesDonnees();
	// Only a successful write clears dirty and refreshes the caption. On failure the flag stays
	// set, so okToAbandon keeps asking.
	if (ecritSurLeDisque(currFileName, maDonne.donnees)) {
		    dirty = false;
		    updateCaption();
		    return true;
	} else
	 	statusBar.setText("Erreur en enregistrant "+currFileName);

	    return false;
	}


    /**
     * Guards every action that would drop unsaved edits, and returns true at once when nothing
     * changed.
     */
    boolean okToAbandon() {
	if (! dirty)
	    return true;
	int optionAuto = monFrame.afficheMessage(monFrame.resTips.getString("EditeurTexte"),
					  monFrame.resTips.getString("registerModif"),
					  3);
	// Answer 1 saves, and the save's result decides whether to go on. Answer 2 discards the edits.
	// Answer 3, or any other value, cancels.
	switch (optionAuto) {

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

    private void buttonQuitActionPerformed(java.awt.event.ActionEvent evt) {
	// Keyboard focus goes back to the editor pane, except in voice mode on Mac OS.
	if (!monFrame.enVocal)
			monFrame.maGestion.monPane.requestFocus();//Redonner la touche au canevas
	else if (!System.getProperty("os.name").startsWith("Mac"))
	    monFrame.maGestion.monPane.requestFocus();
       	// The dialog is only hidden, so its data and state survive for the next showing. Declining
       	// in okToAbandon keeps it open.
       	if (okToAbandon()) {
	    setVisible(false);
	}
    }

   void reAfficheTousLesChamps() {
        // Copies every field of the current entry, plus the entry count, into the widgets. It does
        // not touch the entry-number field or the field colours.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        String leStyle = unSujet.style.toLowerCase();
	// The combo box is set only when it differs, because setSelectedItem fires styleChange, which
	// calls this method again. On that second pass the values are equal and the recursion stops. A
	// style not in laListe leaves the selection unchanged, since a non-editable JComboBox ignores
	// unknown items.
	if (! textStyle.getSelectedItem().equals(leStyle))
	    textStyle.setSelectedItem(leStyle);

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


    private void buttonNewActionPerformed(java.awt.event.ActionEvent evt) {
	// After the user agrees, a fresh BibDonnees replaces the data and all file and search fields
	// are reset. The caption and the entry-number field are not refreshed here.
	if (okToAbandon()) {
	    maDonne= new BibDonnees();
	    currFileName = null;
	    justeFileName = null;
	    justeDirName = null;
	    dirty=false;
            numeroItemCurr = 0;
	    numeroItemRecherche = 0;
            champAppelantRecherche = null;
            modeleRecherche = null;
	    enRecherche = false;
            reAfficheTousLesChamps();
        }
    }


    //  efface les labels et les textes
    void effaceTousLesChamps() {

	// Resets all fourteen label and field pairs to the green-on-gray look and makes them visible,
	// without clearing any text. The visibleLesChamps* methods then recolour only the fields their
	// style uses. The identification field is not part of this set.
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
     * Red label on a white field, the stronger of the two highlights the style methods apply.
     * Fields a style leaves out keep the look set by effaceTousLesChamps.
     */
    void rendVisibleRouge(JLabel leLabel, JTextField leTexte) {
	leLabel.setForeground(Color.red);
	leLabel.setVisible(true);
	leTexte.setBackground(Color.white);
	leTexte.setVisible(true);
    }

    /**
     * Same as rendVisibleRouge except for the blue label, the second highlight level.
     */
    void rendVisibleBleu(JLabel leLabel, JTextField leTexte) {
	leLabel.setForeground(Color.blue);
	leLabel.setVisible(true);
	leTexte.setBackground(Color.white);
	leTexte.setVisible(true);
    }

    /**
     * Baseline look: green label and light gray field, still visible and editable.
     */
    void rendVisibleVert(JLabel leLabel, JTextField leTexte) {
	leLabel.setForeground(Color.green);
	leLabel.setVisible(true);
	leTexte.setBackground(Color.lightGray);
	leTexte.setVisible(true);
    }

    /** Lorsque c'est un article */
    void visibleLesChampsArticle() {
	// For an article, author, title, journal and year are red; volume, number, pages and note are
	// blue. All other fields stay as effaceTousLesChamps left them.
	rendVisibleRouge(authors, textAuthors);
	rendVisibleRouge(title, textTitle);
	rendVisibleRouge(journal, textJournal);
	rendVisibleRouge(year, textYear);
	rendVisibleBleu(volume, textVolume);
	rendVisibleBleu(number, textNumber);
	rendVisibleBleu(page, textPage);
	rendVisibleBleu(note, textNote);
     }

    /** Lorsque c'est un livre */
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

    /** Lorsque c'est un booklet */
    void visibleLesChampsBooklet() {
	// A booklet gives only the title the red highlight.
	rendVisibleRouge(title, textTitle);
	rendVisibleBleu(authors, textAuthors);
	rendVisibleBleu(year, textYear);
	rendVisibleBleu(note, textNote);
    }

    /** Lorsque c'est une conference */
    void visibleLesChampsConference() {
	rendVisibleRouge(authors, textAuthors);
	rendVisibleRouge(title, textTitle);
	rendVisibleRouge(year, textYear);
	rendVisibleRouge(bookTitle, textBookTitle);
	rendVisibleBleu(editor, textEditor);
	rendVisibleBleu(page, textPage);
	// The shared organisation label is renamed for this style. effaceTousLesChamps does not
	// restore it, so the new text stays until another style renames it or reecritCesMenus reloads
	// it.
	organisation.setText("Organization");
    	rendVisibleBleu(organisation, textOrganisation);
    	rendVisibleBleu(publisher, textPublisher);
    	rendVisibleBleu(note, textNote);
   }

    /** Lorsque c'est un inbook */
    void visibleLesChampsInbook() {
	rendVisibleVert(authors, textAuthors);
	rendVisibleVert(editor, textEditor);
	rendVisibleRouge(title, textTitle);
	rendVisibleBleu(volume, textVolume);
	rendVisibleBleu(series, textSeries);
	rendVisibleBleu(note, textNote);
	rendVisibleBleu(number, textNumber);
    }

    /** Lorsque c'est un incollection */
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

    /** Lorsque c'est un inproceedings */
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

    /** Lorsque c'est un manual */
    void visibleLesChampsManual() {
	rendVisibleRouge(title, textTitle);
	rendVisibleBleu(authors, textAuthors);
	organisation.setText("Organization");
    	rendVisibleBleu(organisation, textOrganisation);
    	rendVisibleBleu(note, textNote);
    	rendVisibleBleu(year, textYear);
    	rendVisibleBleu(number, textNumber);
   }

    /** Lorsque c'est un mastersthesis */
    void visibleLesChampsMastersthesis() {
	// Master's and PhD thesis styles colour the same fields: author, title, year and school red,
	// note and number blue.
	rendVisibleRouge(authors, textAuthors);
	rendVisibleRouge(title, textTitle);
	rendVisibleRouge(year, textYear);
	rendVisibleRouge(school, textSchool);
	rendVisibleBleu(note, textNote);
	rendVisibleBleu(number, textNumber);
    }

    /** Lorsque c'est un misc */
    void visibleLesChampsMisc() {
	// misc highlights nothing in red; all five of its fields are blue.
	rendVisibleBleu(authors, textAuthors);
	rendVisibleBleu(title, textTitle);
	rendVisibleBleu(year, textYear);
	rendVisibleBleu(note, textNote);
    	rendVisibleBleu(number, textNumber);
    }

    /** Lorsque c'est un phdthesis */
    void visibleLesChampsPhdthesis() {
	rendVisibleRouge(authors, textAuthors);
	rendVisibleRouge(title, textTitle);
	rendVisibleRouge(year, textYear);
	rendVisibleRouge(school, textSchool);
	rendVisibleBleu(note, textNote);
    	rendVisibleBleu(number, textNumber);
    }

    /** Lorsque c'est un proceedings */
    void visibleLesChampsProceedings() {
	// Proceedings highlight no author field: only title and year are red.
	rendVisibleRouge(title, textTitle);
	rendVisibleRouge(year, textYear);
	rendVisibleBleu(editor, textEditor);
	organisation.setText("Organization");
    	rendVisibleBleu(organisation, textOrganisation);
    	rendVisibleBleu(note, textNote);
    	rendVisibleBleu(publisher, textPublisher);
    	rendVisibleBleu(number, textNumber);
    }

    /** Lorsque c'est un techreport */
    void visibleLesChampsTechreport() {
	rendVisibleRouge(authors, textAuthors);
	rendVisibleRouge(title, textTitle);
	rendVisibleRouge(year, textYear);
    	// Here the organisation field is labelled Institution and shown in red, unlike the blue
    	// Organization of the conference, inproceedings, manual and proceedings styles.
    	organisation.setText("Institution");
	rendVisibleRouge(organisation, textOrganisation);
    	rendVisibleBleu(number, textNumber);
    	rendVisibleBleu(note, textNote);
     }

    /** Lorsque c'est un unpublished */
    void visibleLesChampsUnpublished() {
	rendVisibleRouge(authors, textAuthors);
	rendVisibleRouge(title, textTitle);
	// For unpublished, the note field is among the red ones, while year and number are blue.
	rendVisibleRouge(note, textNote);
    	rendVisibleBleu(year, textYear);
    	rendVisibleBleu(number, textNumber);
    }


    /** Methode qui examine le style et fait les bons champs visibles */
    void visibleLesBonsChamps() {
        // Reads the current entry's style in lower case, so "Article" from a file selects the
        // article colours. A style that matches no case leaves every field in the baseline look.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        String leStyle = unSujet.style.toLowerCase();
	effaceTousLesChamps();
        switch (leStyle) {
            case "article":
                visibleLesChampsArticle();
                break;
            case "book":
                visibleLesChampsBook();
                break;
            case "booklet":
                visibleLesChampsBooklet();
                break;
            case "conference":
                visibleLesChampsConference();
                break;
            case "inbook":
                visibleLesChampsInbook();
                break;
            case "incollection":
                visibleLesChampsIncollection();
                break;
            case "inproceedings":
                visibleLesChampsInproceedings();
                break;
            case "manual":
                visibleLesChampsManual();
                break;
            case "mastersthesis":
                visibleLesChampsMastersthesis();
                break;
            case "misc":
                visibleLesChampsMisc();
                break;
            case "phdthesis":
                visibleLesChampsPhdthesis();
                break;
            case "proceedings":
                visibleLesChampsProceedings();
                break;
            case "techreport":
                visibleLesChampsTechreport();
                break;
            case "unpublished":
                visibleLesChampsUnpublished();
                break;
        }
    }

    // Open a specified text file
    void openFile(String tmpFileName) {
	// On success, the view resets to the first entry, the entry-number field shows "1", dirty is
	// cleared and the name is adopted. On failure only the status bar changes, and currFileName
	// keeps its earlier value.
	String noEntree= new String();
	if (maDonne.openFile(tmpFileName)) {
	    numeroItemCurr=0;
        noEntree=String.valueOf(numeroItemCurr+1);
		reAfficheTousLesChamps();
	    textNbEntries.setText(String.valueOf(maDonne.nombreItems));
	     //  Le rajouter sur le champ du no entree
	    textEntNo.setText(noEntree);
	    // dirty is cleared after reAfficheTousLesChamps, whose combo-box update can run
	    // styleChange, so no flag raised during that refresh survives the open.
	    dirty = false;
	    statusBar.setText(tmpFileName+" ouvert");
	    currFileName = tmpFileName;
	    updateCaption();
	    // Rendre desormais "visibles" les bons champs
	    visibleLesBonsChamps();
	} else
	    statusBar.setText("Erreur en ouvrant "+tmpFileName);
    }

    // Open a file selected with the file chooser.
    void fileOpen() {
	// Asks about unsaved edits first, then shows a chooser filtered on .bib in the shared bib
	// directory.
	if (! okToAbandon())
	    return;
	//  stocker le nom du directory des sauvegardes
    	leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
	fileChooser = new JFileChooser();
	File unFichier=new File(leRepertoireBib);
	ExampleFileFilter filter = new ExampleFileFilter("bib");
	filter.setDescription("BibTeX files");
	fileChooser.addChoosableFileFilter(filter);
	fileChooser.setFileFilter(filter);
	fileChooser.setCurrentDirectory(unFichier);

	// etendre la fonte
	new Testing(monFrame).setFileChooserFont(fileChooser.getComponents());

	if (fileChooser.showOpenDialog(monFrame) != JFileChooser.APPROVE_OPTION ) { return; }

	unFichier = fileChooser.getSelectedFile();
	if (unFichier == null) {
			return;
	    }
	// The folder is the path minus the name and its separator: "/data/refs.bib" (14) minus
	// "refs.bib" (8) minus 1 gives "/data". It is stored in the LaTeX box and in leRepertoireBib
	// before the open, so it changes even if openFile then fails.
	String nomChoisi = unFichier.getAbsolutePath();
	int tailleAbsolue = nomChoisi.length();
    justeFileName = unFichier.getName();
	int taille = justeFileName.length();
	// retirer 1 pour avoir le slash!
	justeDirName = new String(nomChoisi.substring(0, tailleAbsolue-taille-1));
	//  stocker le nom du directory de la sauvegarde
	monFrame.monMenuTex.maBoiteLatex.leBibDir = justeDirName;
	leRepertoireBib = justeDirName;
	openFile(nomChoisi);
    }



    private void buttonOpenActionPerformed(java.awt.event.ActionEvent evt) {
	fileOpen();
    }


    private void buttonSaveActionPerformed(java.awt.event.ActionEvent evt) {
	saveFile();
    }

    /**
     * Start index of the previous rechercheEntree call, or -1 after a call that made no progress.
     */
    int enCore = -1;
    boolean enZero = false;

    // Les variables pour cette fenetre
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
    private javax.swing.JComboBox textStyle;
    private javax.swing.JTextField textTitle;
    private javax.swing.JTextField textVolume;
    private javax.swing.JTextField textYear;
    private javax.swing.JLabel title;
    private javax.swing.JLabel volume;
    private javax.swing.JLabel year;

    /** fonction de recherche d'une entree */
     void rechercheEntree(){
      	String noEntree= new String();
      	int position =0;
      	// enCore holds the start index of the previous call. A start above it runs
      	// maDonne.rechercheChamp. A start equal to or below it, say 3 after an earlier 3, counts
      	// as no progress: enCore resets to -1 and position -1 leads straight to the failure
      	// branch.
      	if ( numeroItemRecherche > enCore) {
      	  enCore = numeroItemRecherche; // Indique que la ligne n'est pas la meme
      	  } else
      	  	{
      	  	enCore = -1; // La ligne a change
      	  	position = -1;
      	  	}

	if (position == 0)
		position = maDonne.rechercheChamp(modeleRecherche, numeroItemRecherche, champAppelantRecherche);
      	// A match becomes both the entry on display and the start of the next search, shown
      	// one-based in the entry-number field.
      	if (position >= 0) {
	    numeroItemCurr = position;
            numeroItemRecherche = position;
            reAfficheTousLesChamps();
            // to add 1 to avoid the confusion if the item is ))ZERO((
            noEntree=String.valueOf(numeroItemCurr+1);
            textEntNo.setText(noEntree);
            } else {
		// With no match, donneLaListe tries the next .bib file of the folder.
		// buttonSearchActionPerformed then flips search mode: it turns the mode back on if
		// donneLaListe switched it off to open another file, and off when no other file was
		// opened.
		donneLaListe();
            	buttonSearchActionPerformed(null);
            }
     }

    /** fonction de recherche d'une entree une fois qu'on a mis a jour la liste */
     void rechercheEncoreEntree(String modele, int num, String appelant){

      	String noEntree= new String();

	// Same match handling as rechercheEntree, but the pattern, start index and field are passed
	// in, and there is no enCore check.
	int position = maDonne.rechercheChamp(modele, num, appelant);
      	if (position >= 0) {
	    numeroItemCurr = position;
            numeroItemRecherche = position;
            reAfficheTousLesChamps();
            // to add 1 to avoid the confusion if the item is ))ZERO((
            noEntree=String.valueOf(numeroItemCurr+1);
            textEntNo.setText(noEntree);
            } else {
		donneLaListe();
            	buttonSearchActionPerformed(null);
            }
     }

  /** donner la liste des elements du dossier */
	String leBibDuDebut; // le fichier où la recherche a commencé
	void donneLaListe() {
        int n = -1;
        // Only the outermost call records the starting file and clears it at the end. Nested
        // calls, reached through the rechercheEntree at the bottom, see it already set and stop
        // once the listing wraps back to it.
        boolean premier = leBibDuDebut == null;
        if (premier) leBibDuDebut = currFileName;
		String lenom = currFileName;
		// sets the system-dependant options
		int pos;
		// On Windows the name is first converted to backslashes and currFileName is rewritten with
		// it, so pos and charAt(pos) below use the same separator.
		if (monFrame.operateurSysteme.startsWith("Windows")){
			lenom = lenom.replace('/','\\');
			currFileName = lenom;
			pos = lenom.lastIndexOf('\\');
		} else {
			pos = lenom.lastIndexOf('/');
		}
		// For "/d/b.bib", pos is 2, the folder is "/d" and the current name is "b.bib".
		lenom = lenom.substring(0,pos);
	 	String actuel = currFileName.substring(pos+1);
	 	
		File mesbib = new File(lenom);
		FiltreNoms monFiltre = new FiltreNoms(monFrame, "bib");
		// Names come back in File.list order, which is not guaranteed to be sorted, so "next file"
		// means the next one in this listing.
		String[] mesFichiers = mesbib.list(monFiltre);
		
		// The first listed name containing the current name is taken as its position. If none
		// matches, n stays -1 and nothing more happens.
		for (int k=0;k<mesFichiers.length;k++) {
			if (mesFichiers[k].contains(actuel)) {
				n = k;
				break;
			}
		}
		
		// With [a.bib, b.bib, c.bib] and current b.bib, n is 1 and the candidate becomes "/d" +
		// "/" + "c.bib".
		if (n != -1) {		
			// il faut trouver dans le dossier courant, 
			// le prochain fichier bib a moins d'etre a la fin de la liste
			
			if (n < mesFichiers.length-1) actuel = lenom+currFileName.charAt(pos)+mesFichiers[n+1];
			else {
				// Past the last file the choice wraps to the first. With [a.bib, b.bib, c.bib] and
				// current c.bib, n becomes -1 and mesFichiers[0], "a.bib", is opened. The path is
				// joined with the separator found in the current name.
				n = -1;
				actuel = lenom+currFileName.charAt(pos)+mesFichiers[n+1];
			}		
			
			// revenu au fichier du départ : aucune entrée ne convient, la recherche s'arrête
			if (!actuel.equals(leBibDuDebut) && okToAbandon()) {
			// Faire la recherche (encore) sur ce fichier d'entree
			openFile(actuel);
			// Search state restarts for the new file: mode off, start 0 and enCore -1, so the
			// rechercheEntree that follows runs from the file's first entry.
			enRecherche = false;
            numeroItemRecherche = 0;
            enCore = -1;
            // on recommence maintenant la recherche dans le fichier d'entree
            rechercheEntree();
			}
		}
		// Clearing the starting file here lets the next search the user starts record a new one.
		if (premier) leBibDuDebut = null;
	}

	/** Methode qui fait revenir en dialog et affiche les champs qui ont servi pour la recherche
	    Sauf celui d'ou provient la recherche; pour cela, il doit etre passe comme parametre
	*/
   void afficheLesChamps(String exclu) {
        // Refreshes the widgets from the current entry, except the one named by exclu, which is a
        // BibSujet field name as stored in champAppelantRecherche. The value "style" skips the
        // identifier field.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);

	if (! (exclu.equals("style") || exclu.equals("identifieur")) )
	    textIdentification.setText(unSujet.identifieur);
	if (! (exclu.equals("auteur")) )
	    textAuthors.setText(unSujet.auteur);
	if (! (exclu.equals("titre")) )
	    textTitle.setText(unSujet.titre);
	if (! (exclu.equals("annee")) )
	    textYear.setText(unSujet.annee);
	if (! (exclu.equals("journal")) )
	    textJournal.setText(unSujet.journal);

	// Volume, number and pages are rewritten unconditionally, because their key handlers never
	// start a search and so can never be the excluded field.
	textVolume.setText(unSujet.volume);
	textNumber.setText(unSujet.numero);
	textPage.setText(unSujet.pages);

	if (! (exclu.equals("series")) )
	    textSeries.setText(unSujet.series);
	if (! (exclu.equals("publieur")) )
	    textPublisher.setText(unSujet.publieur);
	if (! (exclu.equals("editeur")) )
	    textEditor.setText(unSujet.editeur);
	if (! (exclu.equals("titreDuLivre")) )
	    textBookTitle.setText(unSujet.titreDuLivre);
	if (! (exclu.equals("organisation")) )
	    textOrganisation.setText(unSujet.organisation);
	if (! (exclu.equals("ecole")) )
	    textSchool.setText(unSujet.ecole);
	if (! (exclu.equals("note")) )
	    textNote.setText(unSujet.note);

	textNbEntries.setText(String.valueOf(maDonne.nombreItems));
   }

    /** methode pour la recherche d'un champ avec un mot cle dans toute la database
     */
   	void rechercheEffectuee(java.awt.event.KeyEvent evt){
       	// Acts only in search mode and only when the released key is Enter. Other keys pressed
       	// while searching neither edit the entry nor search.
       	if (enRecherche){
	    if (evt.getKeyChar() == '\n') {
            rechercheEntree();
            afficheLesChamps(champAppelantRecherche);
            }
        }
    }


    /** boutant pour l'affichage du suivant dans la liste actuelle */
    private void buttonNextActionPerformed(java.awt.event.ActionEvent evt) {
        String noEntree= new String();
	if (enRecherche) {
	    // In search mode the start index moves one forward and wraps once it has reached the entry
	    // count; with 5 entries it runs 3, 4, 5, 0.
	    if (numeroItemRecherche >= maDonne.nombreItems) {
		numeroItemRecherche = 0;
	    } else {
		numeroItemRecherche++;
	    }
	    rechercheEntree();
	    afficheLesChamps(champAppelantRecherche);
        visibleLesBonsChamps();
        noEntree=String.valueOf(numeroItemCurr+1);
            textEntNo.setText(noEntree);
	} else {
	    // Browsing wraps from the last entry to the first: with 5 entries, index 4 goes to 0 and
	    // the field shows 1.
	    if (numeroItemCurr < maDonne.nombreItems-1) { //  Si dans le courant de la liste
		++numeroItemCurr;
	    } else {
		numeroItemCurr=0;
	    }
	    noEntree = String.valueOf(numeroItemCurr+1);
	    textEntNo.setText(noEntree);
	    reAfficheTousLesChamps();
        visibleLesBonsChamps();
	}
    }

   /* Methode pour aller a la precedente entree */
    private void buttonPreviousActionPerformed(java.awt.event.ActionEvent evt)    {
        String noEntree= new String();
	if (enRecherche) {
	    // In search mode the start index steps back, wrapping from 0 to the last index.
	    if (numeroItemRecherche <= 0) {
		numeroItemRecherche = maDonne.nombreItems-1;
	    } else {
		numeroItemRecherche--;
	    }
	    rechercheEntree();
	    afficheLesChamps(champAppelantRecherche);
        visibleLesBonsChamps();
	    noEntree=String.valueOf(numeroItemCurr+1);
            textEntNo.setText(noEntree);
	} else {
            // Browsing back from the first entry wraps to the last: with 5 entries, index 0 goes
            // to 4 and the field shows 5.
            if (numeroItemCurr <= 0) {
		        numeroItemCurr=maDonne.nombreItems-1; // Retourne a la derniere entree de la liste
	            } else {
		        numeroItemCurr--;
        	        }
        	noEntree = String.valueOf(numeroItemCurr+1);
            textEntNo.setText(noEntree);
                reAfficheTousLesChamps();
                visibleLesBonsChamps();
	}
    }

    /** methode pour ajouter une autre entree */
    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt)   {
     	String noEntree= new String();
	    // The new entry's index is the count before adding. With 5 entries, the view moves to
	    // index 5 and the field shows 6.
	    numeroItemCurr = maDonne.nombreItems;
	    maDonne.ajouteUnItem();
            reAfficheTousLesChamps();
            noEntree = String.valueOf(numeroItemCurr+1);
            textEntNo.setText(noEntree);
	    textNbEntries.setText(String.valueOf(maDonne.nombreItems));
    }

    /** methode pour effacer une entree */
    private void buttonRemoveActionPerformed(java.awt.event.ActionEvent evt)   {
	String noEntree= new String();
        // After removal the view moves back one entry, except from index 0 or 1, which jump to the
        // last remaining entry. Removing index 3 of 6 shows index 2 ("3"); removing index 1 of 6
        // shows index 4 ("5").
        maDonne.supprimeCetItem(numeroItemCurr);
        dirty = true; //  Doit sauvegarder
        if (numeroItemCurr <= 1) {
            numeroItemCurr = maDonne.nombreItems-1;
	        } else {
		    numeroItemCurr--;
        	}
        reAfficheTousLesChamps();
        noEntree=String.valueOf(numeroItemCurr+1);
        textEntNo.setText(noEntree);
        textNbEntries.setText(String.valueOf(maDonne.nombreItems));
    }

    /* rendre BibFile et refraichir **/
    void rafraichitBibFile() {
 	String laBibFile;
 	// currFileName must be set, because new File throws NullPointerException for a null path.
 	File unFichier = new File(currFileName);
    	laBibFile = justeFileName = unFichier.getName();
    	if (monFrame.operateurSysteme.startsWith("Windows"))
		laBibFile = laBibFile.replace('\\','/');
	// Removes the last four characters, the ".bib" suffix: "refs.bib" becomes "refs".
	laBibFile = laBibFile.substring(0, laBibFile.length()-4); // Enlever .bib
	switch (monFrame.optionTex) {
	case 1: // Latex
	case 2:
	    // Verifier si l'option Bib est deja activee
	    if (monFrame.monMenuTex.maBoiteLatex.lesQBibFiles.contains(laBibFile)) {
		return;
	    }
	    // An empty list becomes "refs"; a list "thesis" becomes "thesis,refs".
	    if (monFrame.monMenuTex.maBoiteLatex.lesQBibFiles.equals(""))
		monFrame.monMenuTex.maBoiteLatex.lesQBibFiles += laBibFile;
	    else
		monFrame.monMenuTex.maBoiteLatex.lesQBibFiles += "," + laBibFile;

	    monFrame.monMenuTex.maBoiteLatex.leBibDir = justeDirName;
	    leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
	    monFrame.monMenuTex.maBoiteLatex.rafraichitBib();
	    monFrame.monMenuTex.maBoiteLatex.sauveEnTete();
	    break;
	    // Beamer mode applies the same steps to the Beamer box's list, directory and header. Other
	    // option values change nothing.
	    case 3: // Beamer
	    //  Verifier d'abord si l'option Bib est deja activee:
	    if (monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles.contains(laBibFile)) {
		return;
	    }
	    if (monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles.equals("")){
		monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles += laBibFile;
	    } else {
		monFrame.monMenuTex.maBoiteBeamer.lesQBibFiles += "," + laBibFile;
	    }

	    monFrame.monMenuTex.maBoiteBeamer.leBibDir = justeDirName;
	    leRepertoireBib = monFrame.monMenuTex.maBoiteBeamer.leBibDir;
	    monFrame.monMenuTex.maBoiteBeamer.rafraichitBib();
	    monFrame.monMenuTex.maBoiteBeamer.sauveEnTete();
	    break;
	    default:
	    break;
	}
    }


    /** methode pour inscrire la citation dans le texte de Pretex */
    boolean insereIdentifieur(){
        // Inserts the current entry's identifier, in parentheses, into the host document's current
        // paragraph or table cell. An empty identifier returns false and changes nothing.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        String laCitation= unSujet.identifieur; // Aller chercher l'identifieur de l'entree courante
	if (laCitation.equals(""))
	    return false;
	AChaine laAchaine = new AChaine(monFrame.maGestion.leParagrapheCourant, 'i', (byte) 19, (byte)7, (byte) 1, (byte) 104, (byte) 5, monFrame.maGestion.mesPolices.tailleCourante, (byte) 1);
	// For the identifier "ref12" the inserted text is "(ref12)".
	laAchaine.maChaine = "("+laCitation+")";

	// Inside a table the citation goes into the active cell's paragraph, using a different insert
	// method when the current chain answers estUnRC. Outside a table it goes into the current
	// paragraph.
	if (monFrame.maGestion.dansUneTable) {
	    if ((monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe.maChaineCourante).estUnRC()) {
		monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe.ajouteCetIdentificateurTable(laAchaine);
	    }else{
		monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe.ajouteCetIdentificateur(laAchaine);
	    }
	    monFrame.maGestion.traiteLeCode(115);	
	}else{
	    monFrame.maGestion.leParagrapheCourant.ajouteCetIdentificateur(laAchaine);
	}
	// Marks the host document as modified, then registers this file for BibTeX in the LaTeX or
	// Beamer settings.
	monFrame.maGestion.monDocument.isDirty = true;

	rafraichitBibFile();
	monFrame.statusBar.setText("BibTeX will be used with the Bib file:"+monFrame.monMenuTex.maBoiteLatex.lesBibFiles);
	monFrame.monMenuTex.nouvelBibTeX = true;

    	return true;
    }

    /** boutant pour inserer la reference a la citation dans le texte de Pretex */
    private void buttonIdentifyActionPerformed(java.awt.event.ActionEvent evt) {
        // The display refresh, the BibTeX flags and dispose all run whether or not
        // insereIdentifieur inserted anything.
        insereIdentifieur();
	monFrame.maGestion.afficheLeCurseur();
	monFrame.maGestion.afficheLeParagrapheCourant();
	monFrame.maGestion.refBibtex=true;
	monFrame.monMenuTex.nouvelBibTeX=true;
	if (!monFrame.enVocal)
			monFrame.maGestion.monPane.requestFocus();//Redonner la touche au canevas
	else if (!System.getProperty("os.name").startsWith("Mac"))
	    monFrame.maGestion.monPane.requestFocus();
	// Unlike Quit, which only hides the dialog, this disposes it after the insertion.
	dispose();
    }

     /** boutant pour la recherche avec variable important de tous les champs */
    private void buttonSearchActionPerformed(java.awt.event.ActionEvent evt) {
	// Switching search mode on paints the search field and navigation buttons green, shows the
	// hints in red and restarts from entry 0. Switching off restores the gray RGB 192,192,192 and
	// clears both status lines. Either way the widgets are then refilled from the current entry.
	if (!enRecherche){
	    statusBar.setForeground(Color.red);
	    statusBar2.setForeground(Color.red);

	    statusBar.setText(monFrame.resTips.getString("buttonSearch1"));
	    statusBar2.setText(monFrame.resTips.getString("buttonSearch2"));
	    textSearch.setBackground(Color.green);
	    buttonPrevious.setBackground(Color.green);
	    buttonNext.setBackground(Color.green);
	    buttonSearch.setBackground(Color.green);
	    buttonSearch.setText(monFrame.resTips.getString("stopSearch"));
	    enRecherche=true;
	    numeroItemRecherche = 0;
	} else {
	    buttonPrevious.setBackground(new Color(192,192,192));
	    buttonNext.setBackground(new Color(192,192,192));
	    buttonSearch.setBackground(new Color(192,192,192));
	    buttonSearch.setText(monFrame.resTips.getString("search"));
	    enRecherche=false;
	    statusBar.setForeground(Color.black);
	    statusBar2.setForeground(Color.black);
	    statusBar.setText("");
	    statusBar2.setText("");
	}
	reAfficheTousLesChamps();
    }



    /** style article pour l'entree courante */
    void articleBib_actionPerformed(ActionEvent e) {
        // Each of these style methods sets the style string of the current entry and recolours the
        // fields. They leave the combo box and the dirty flag as they are.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="article";
        effaceTousLesChamps();
        visibleLesChampsArticle();
    }

    /** style book pour l'entree courante */
    void bookBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="book";
	effaceTousLesChamps();
        visibleLesChampsBook();
    }

    /** style booklet pour l'entree courante */
    void bookletBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="booklet";
	effaceTousLesChamps();
        visibleLesChampsBooklet();
    }

    /** style conference pour l'entree courante */
    void conferenceBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="conference";
	effaceTousLesChamps();
        visibleLesChampsConference();
    }

    /** style inbook pour l'entree courante */
    void inbookBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="inbook";
	effaceTousLesChamps();
        visibleLesChampsInbook();
    }

    /** style inproceedings pour l'entree courante */
    void inproceedingsBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="inproceedings";
	effaceTousLesChamps();
        visibleLesChampsInproceedings();
    }

    /** style manual pour l'entree courante */
    void manualBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="manual";
	effaceTousLesChamps();
	visibleLesChampsManual();
    }

    /** style mastersthesis pour l'entree courante */
    void mastersthesisBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="mastersthesis";
	effaceTousLesChamps();
        visibleLesChampsMastersthesis();
    }

    /** style misc pour l'entree courante */
    void miscBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="misc";
	effaceTousLesChamps();
        visibleLesChampsMisc();
    }

    /** style phdthesis pour l'entree courante */
    void phdthesisBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="phdthesis";
	effaceTousLesChamps();
        visibleLesChampsPhdthesis();
    }

    /** style proceedings pour l'entree courante */
    void proceedingsBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="proceedings";
	effaceTousLesChamps();
        visibleLesChampsProceedings();
    }

    /** style techreport pour l'entree courante */
    void techreportBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="techreport";
	effaceTousLesChamps();
        visibleLesChampsTechreport();
    }

    /** style unpublished pour l'entree courante */
    void unpublishedBib_actionPerformed(ActionEvent e) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        unSujet.style="unpublished";
        effaceTousLesChamps();
        visibleLesChampsUnpublished();
    }


    /** la touche est relachee dans le champ titre */
    private void textTitleKeyReleased(java.awt.event.KeyEvent evt) {
        // Outside search mode, each keystroke copies the title and the combo box's style into the
        // current entry and marks it dirty. In search mode it only records "titre" as the field
        // and the search box text as the pattern, and rechercheEffectuee runs the search on Enter.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.titre = textTitle.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
	    champAppelantRecherche = "titre";
	    modeleRecherche = textSearch.getText();
	    rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ authors */
    private void textAuthorsKeyReleased(java.awt.event.KeyEvent evt) {
        // Same pattern as the title handler, with "auteur" as the field name that afficheLesChamps
        // later excludes.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.auteur = textAuthors.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "auteur";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ journal */
    private void textJournalKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.journal = textJournal.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "journal";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ bookTitle */
    private void textBookTitleKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.titreDuLivre = textBookTitle.getText();
            dirty = true; //  Doit sauvegarder
        } else  {// on est en mode de recherche
            // The book-title field searches under "titreDuLivre", the BibSujet field name that
            // rechercheChamp and afficheLesChamps receive.
            champAppelantRecherche = "titreDuLivre";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ textEditor */
    private void textEditorKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.editeur = textEditor.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "editeur";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ publisher */
    private void textPublisherKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	        unSujet.publieur = textPublisher.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "publieur";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ series */
    private void textSeriesKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	        unSujet.series = textSeries.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "series";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ organisation */
    private void textOrganisationKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.organisation = textOrganisation.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "organisation";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ school */
    private void textSchoolKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	    unSujet.ecole = textSchool.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "ecole";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }

    }

    /** la touche est relachee dans le champ note */
    private void textNoteKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.style = (String) textStyle.getSelectedItem();
	        unSujet.note = textNote.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "note";
	    modeleRecherche = textSearch.getText();
	    rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ annee */
    private void textYearKeyReleased(java.awt.event.KeyEvent evt) {
        // Unlike the text handlers above, the year handler copies only the year and leaves the
        // entry's style unchanged.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.annee = textYear.getText();
            dirty = true; //  Doit sauvegarder
        } else  {// on est en mode de recherche
            champAppelantRecherche = "annee";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ volume */
    private void textVolumeKeyReleased(java.awt.event.KeyEvent evt) {
        // Volume, number and pages have no search branch, so in search mode key releases in them
        // do nothing.
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.volume = textVolume.getText();
            dirty = true; //  Doit sauvegarder
        }
    }

    /** la touche est relachee dans le champ number */
    private void textNumberKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.numero = textNumber.getText();
            dirty = true; //  Doit sauvegarder
        }
    }

    /** la touche est relachee dans le champ page */
    private void textPageKeyReleased(java.awt.event.KeyEvent evt) {
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.pages = textPage.getText();
            dirty = true; //  Doit sauvegarder
        }
    }

    /** la touche est relachee dans le champ identification */
    private void textIdentificationKeyReleased(java.awt.event.KeyEvent evt) {
        // A search on the identifier records "identifieur"; afficheLesChamps skips that field both
        // for "identifieur" and for "style".
        BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
        if (! enRecherche) {
            unSujet.identifieur = textIdentification.getText();
            dirty = true; //  Doit sauvegarder
        } else {  // on est en mode de recherche
            champAppelantRecherche = "identifieur";
	        modeleRecherche = textSearch.getText();
	        rechercheEffectuee(evt);
        }
    }

    /** la touche est relachee dans le champ Search */
    private void textSearchKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /** Commandes vocales saisies dans le champ Vocal */
    private void handKeyReal(java.awt.event.KeyEvent evt){
    		// Lowercases the Vocal field and runs the first command whose French or English
    		// keyword it contains, checking open, next, previous, identify and quit in that order,
    		// so "open next" only opens. The field is emptied after each command except quit, so
    		// the same text does not fire again on the next key.
    		String laChaine = jTextField1.getText();
    		laChaine = laChaine.toLowerCase();
    		if (laChaine.contains("ouvre") | laChaine.contains("open")) {
    			fileOpen();
    			jTextField1.setText("");
    		} else if (laChaine.contains("suivant") | laChaine.contains("next")) {
    			buttonNextActionPerformed(null);
    			jTextField1.setText("");
    		} else if (laChaine.contains("pr\u00e9c\u00e9dent") | laChaine.contains("previous")) {
    			buttonPreviousActionPerformed(null);
    			jTextField1.setText("");
    		} else if (laChaine.contains("identifier") | laChaine.contains("identifi\u00e9")) {
    			buttonIdentifyActionPerformed(null);
    			jTextField1.setText("");
    		} else if (laChaine.contains("quitter") | laChaine.contains("quitt\u00e9")) {
    			// Unlike the other commands, this branch leaves the field text as is and disposes
    			// the dialog once okToAbandon agrees, while buttonQuit only hides it.
    			if (okToAbandon())
    			    dispose();
    		}
    }

    /**
     * Enter in these fields triggers no action here; searches start from rechercheEffectuee inside
     * the key-release handlers.
     */
    private void textSearchActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textIdentificationActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textVolumeActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textNumberActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void textPageActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The entry's style is compared in lower case with the chosen name, so an entry "Book" with
     * "book" selected is left unchanged and not marked dirty. A real change stores the new name
     * and sets dirty. In both cases the widgets are refreshed and the fields recoloured.
     */
    private void styleChange(java.awt.event.ItemEvent evt) {
    if (evt.getStateChange() != java.awt.event.ItemEvent.SELECTED)
        return;
    BibSujet unSujet = maDonne.monSujet.get(numeroItemCurr);
    if (! unSujet.style.toLowerCase().equals(evt.getItem())) {
        unSujet.style = (String) evt.getItem();
        dirty = true; //  Doit sauvegarder
    }
    reAfficheTousLesChamps();
    visibleLesBonsChamps();
    }

    private void textNbEntriesActionPerformed(java.awt.event.ActionEvent evt) {
    }

}
