/*
 * A search-and-replace dialog for a PretexFrame window. It reads the text to find, the replacement
 * text, a case box, a from-start box and two font filters picked from a popup menu, and writes
 * them into fields of the owning frame, whose manager maGestion acts on them. Clicking a font
 * field records which target it edits, and a menu choice then stores a numeric font code for that
 * target. The search button builds a new Recherche from the frame's current position. The replace
 * button inserts the replacement at the cursor and redraws.
 */
package zenranex;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

	/**
	 * Most dialog state lives in the frame: policeRecherche, policeRemplacement, laChaineRemplace,
	 * enCasse, enDebut, parNum and chainNum are written here and read back by the frame and its
	 * manager.
	 */
	public class RetRdialog extends JDialog
	{
		/**
		 * The owning window, cast from the constructor's parent; every handler reads and writes
		 * search state through it.
		 */
		PretexFrame monFrame;
		/**
		 * Font code of the last popup choice, 0 until a menu item is picked; traitePolice writes
		 * it to whichever target enRemplacement selects.
		 */
		byte policeMotif = 0;
		/**
		 * True after the replacement-font field was clicked and false after the search-font field;
		 * it decides where traitePolice stores the chosen code.
		 */
		boolean enRemplacement;

		/**
		 * A single popup serves both font fields; enRemplacement tells the item handlers which
		 * field opened it.
		 */
		JPopupMenu policesMenu  = new JPopupMenu();

		JMenuItem anyPolice = new JMenuItem();
	 	JMenuItem romanRR = new JMenuItem();
		JMenuItem romanBoldRR = new JMenuItem();
		JMenuItem romanSlanRR = new JMenuItem();
		JMenuItem romanBdSlRR = new JMenuItem();
		JMenuItem italicRR = new JMenuItem();
	 	JMenuItem smallCapRR = new JMenuItem();
	 	private JTextField chainePoliceRecherche;
	 	private JTextField chainePoliceRemplace;
		protected JTextField chaineRecherche;
		private JTextField chaineRemplace;
		private JCheckBox checkCasse;
		private JCheckBox checkDebut;
	 	protected JButton chercheBouton;
		private JButton jButton2;
		private JButton jButton3;
		private JLabel jLabel1;
		private JLabel jLabel2;
		private JLabel jLabel3;
		private JLabel jLabel4;

		public RetRdialog(Frame parent, String title, boolean modal)
		{
			super(parent, title, modal);
			// The cast throws ClassCastException unless the parent is a PretexFrame; the dialog
			// relies on that frame's bundle, menu size and search fields.
			this.monFrame =	(PretexFrame) parent;
			// Widgets must exist before the next line, because chaineRemplace is null until
			// initComponents runs.
			initComponents();
			// Prefills the replacement so that text saved in the frame from earlier use carries
			// over.
			chaineRemplace.setText(monFrame.laChaineRemplace);
			// Menu labels come from the frame's resMenus bundle, so the frame must have loaded it
			// before the dialog is built.
			jbInit();
		}

		/**
		 * Builds a new bold font on each call, sized by the frame's resTailleMenu at that moment,
		 * so widgets follow the size that was set when they were built.
		 */
		Font laFonte()
		{
			return new Font("Tahoma",Font.BOLD,monFrame.resTailleMenu);
		}

		/**
		 * Adds the seven items in display order and routes each one to a handler that sets a
		 * single code.
		 */
		private void jbInit()
		{
			policesMenu.add(anyPolice);
			policesMenu.add(romanRR);
			policesMenu.add(romanBoldRR);
			policesMenu.add(romanSlanRR);
			policesMenu.add(romanBdSlRR);
			policesMenu.add(italicRR);
			policesMenu.add(smallCapRR);

			anyPolice.setText(monFrame.resMenus.getString("any"));
			anyPolice.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						anyPolice_actionPerformed(e);
					}});

			romanRR.setText(monFrame.resMenus.getString("roman"));
			romanRR.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						romanRR_actionPerformed(e);
					}});

			romanBoldRR.setText(monFrame.resMenus.getString("romanBold"));
			romanBoldRR.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						romanBoldRR_actionPerformed(e);
					}});

			romanSlanRR.setText(monFrame.resMenus.getString("romanSlanted"));
			romanSlanRR.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						romanSlanRR_actionPerformed(e);
					}});

			romanBdSlRR.setText(monFrame.resMenus.getString("romanBoldSlanted"));
			romanBdSlRR.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						romanBdSlRR_actionPerformed(e);
					}});

			italicRR.setText(monFrame.resMenus.getString("italic"));
			italicRR.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						italicRR_actionPerformed(e);
					}});

			smallCapRR.setText(monFrame.resMenus.getString("smallCap"));
			smallCapRR.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						smallCapRR_actionPerformed(e);
					}});
		}

		/**
		 * Sends the chosen code and its label to the target picked by the last click. For example,
		 * after a click on the replace-font field and a choice of Roman Bold, policeRemplacement
		 * becomes 7 and that field shows "Roman Bold". The label shown is fixed English text, not
		 * a bundle string.
		 */
		void traitePolice(String laChaine)
		{
			if (enRemplacement)
			{
				monFrame.policeRemplacement = policeMotif;
				chainePoliceRemplace.setText(laChaine);
			}
			else
			{
				monFrame.policeRecherche = policeMotif;
				chainePoliceRecherche.setText(laChaine);
		}
		}

		void anyPolice_actionPerformed(ActionEvent e)
		{
			// Code 0 also makes the replace button fall back to the frame's
			// policeGenreRemplacement.
			policeMotif = 0;
			traitePolice("Any");
		}

		void romanRR_actionPerformed(ActionEvent e)
		{
			policeMotif = 1;
			traitePolice("Roman");
		}

		void romanBoldRR_actionPerformed(ActionEvent e)
		{
			policeMotif = 7;
			traitePolice("Roman Bold");
		}

		void romanSlanRR_actionPerformed(ActionEvent e)
		{
			policeMotif = 3;
			traitePolice("Roman Slanted");
		}

		void romanBdSlRR_actionPerformed(ActionEvent e)
		{
			policeMotif = 25;
			traitePolice("Roman Bold & Slanted");
		}

		void italicRR_actionPerformed(ActionEvent e)
		{
			policeMotif = 2;
			traitePolice("Italic");
		}

		void math1RR_actionPerformed(ActionEvent e)
		{
			policeMotif = 17;
			traitePolice("math1");
		}

		void smallCapRR_actionPerformed(ActionEvent e)
		{
			policeMotif = 9;
			traitePolice("Small Cap.");
		}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
    {
        jLabel1 = new JLabel();
        chaineRecherche = new JTextField();
        jLabel2 = new JLabel();
        chaineRemplace = new JTextField();
        checkCasse = new JCheckBox();
        checkDebut = new JCheckBox();
        jLabel3 = new JLabel();
        chainePoliceRecherche = new JTextField();
        jLabel4 = new JLabel();
        chainePoliceRemplace = new JTextField();
        chercheBouton = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        // Closing the window disposes the dialog, whereas the quit button only hides it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setFont(laFonte());
        // Widget texts come from this bundle, loaded by path and separate from monFrame.resMenus;
        // a missing key throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        jLabel1.setText(bundle.getString("search"));

        chaineRecherche.setFont(laFonte());

        // jLabel2 gets no laFonte call, so it keeps the look-and-feel's default font.
        jLabel2.setText(bundle.getString("replaceBy"));

        chaineRemplace.setFont(laFonte());
        // Pressing Enter in the replacement field saves its text in the frame at once; the replace
        // button also saves it.
        chaineRemplace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chaineRemplaceActionPerformed(evt);
            }
        });

        checkCasse.setFont(laFonte());

        checkCasse.setText(bundle.getString("casse"));

        checkDebut.setFont(laFonte());

        checkDebut.setText(bundle.getString("searchFromBeginning"));

        jLabel3.setFont(laFonte());

        jLabel3.setText(bundle.getString("searchFont"));

        chainePoliceRecherche.setFont(laFonte());

        // Both font fields start with the bundle's "any" text, which matches policeMotif 0.
        chainePoliceRecherche.setText(bundle.getString("any"));
        // A click on the search-font field opens the font popup in search mode.
        chainePoliceRecherche.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chainePoliceRechercheMouseClicked(evt);
            }
        });

        jLabel4.setFont(laFonte());

        jLabel4.setText(bundle.getString("replaceFont"));

        chainePoliceRemplace.setFont(laFonte());

        chainePoliceRemplace.setText(bundle.getString("any"));
        // A click on the replacement-font field opens the popup in replacement mode.
        chainePoliceRemplace.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chainePoliceRemplaceMouseClicked(evt);
            }
        });

        chercheBouton.setFont(laFonte());

        chercheBouton.setText(bundle.getString("search"));
        chercheBouton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chercheBoutonActionPerformed(evt);
            }
        });

        jButton2.setFont(laFonte());

        jButton2.setText(bundle.getString("replace"));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setFont(laFonte());

        jButton3.setText(bundle.getString("quit"));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitHandler(evt);
            }
        });

        // Horizontal layout: the two labels sit left of the two text fields, followed by the check
        // boxes, and the buttons sit over the font-field row in a trailing group. The fixed gaps
        // (38, 77, 123, 54, 7) are pixel widths.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                            .addGap(38, 38, 38)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(chaineRecherche, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                .addComponent(chaineRemplace)))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(checkDebut)
                                .addComponent(checkCasse)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(chercheBouton)
                                        .addGap(77, 77, 77)
                                        .addComponent(jButton2)
                                        .addGap(123, 123, 123)
                                        .addComponent(jButton3))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(7, 7, 7)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel4)
                                            .addComponent(jLabel3))
                                        .addGap(54, 54, 54)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(chainePoliceRecherche, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(chainePoliceRemplace, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE)))))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap(17, Short.MAX_VALUE))
        );
        // Vertical order from top to bottom: search row, replace row, case box, from-start box,
        // the two font rows aligned on baseline, a 47-pixel gap, then the three buttons on one
        // baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(chaineRecherche, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel2)
                        .addComponent(chaineRemplace, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(checkCasse)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(checkDebut)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(chainePoliceRecherche, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(chainePoliceRemplace, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(47, 47, 47)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(chercheBouton)
                        .addComponent(jButton2)
                        .addComponent(jButton3))
                    .addContainerGap(21, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the layout's preferred sizes, so it must come after the layout
        // is set.
        pack();
    }

	/**
	 * Hides rather than disposes, so the same dialog and its field contents can be shown again.
	 */
	private void exitHandler(ActionEvent evt)
	{
	    this.setVisible(false);
		}

	/**
	 * Stores the text on Enter so that a later dialog built on this frame prefills it.
	 */
	private void chaineRemplaceActionPerformed(ActionEvent evt)
	{
		monFrame.laChaineRemplace = chaineRemplace.getText();
		}

	/**
	 * Sets search mode before showing the popup, which is anchored at the top-left corner of the
	 * search text field.
	 */
	private void chainePoliceRechercheMouseClicked(MouseEvent evt)
	{
		enRemplacement = false;
		policesMenu.show(chaineRecherche,0,0);
		}

	/**
	 * Sets replacement mode, then anchors the popup at the top-left corner of the replacement text
	 * field.
	 */
	private void chainePoliceRemplaceMouseClicked(MouseEvent evt)
	{
		enRemplacement = true;
		policesMenu.show(chaineRemplace,0,0);
		}

	/**
	 * The case and from-start flags go to the frame on every click, even when the search text is
	 * empty and nothing else happens.
	 */
	private void chercheBoutonActionPerformed(ActionEvent evt)
	{
		String laChaine = chaineRecherche.getText();
		monFrame.enCasse = checkCasse.isSelected();
		monFrame.enDebut = checkDebut.isSelected();
		if ( laChaine!=null && !laChaine.equals(""))
		{
			// A new Recherche is built on each click, so the case flag and the start position are
			// read fresh every time.
			monFrame.maGestion.maRecherche = new	Recherche(monFrame.maGestion, laChaine);
			monFrame.maGestion.maRecherche.avecLaCasse  = checkCasse.isSelected();
			// From-start mode resets the frame's paragraph and string counters to 0 and
			// positionInitiale to -1. It then clears the box, so the next click continues from
			// where this search stops.
			if (checkDebut.isSelected())
			{
				monFrame.parNum = 0;
				monFrame.chainNum = 0;
				monFrame.maGestion.maRecherche.monNumeroDeParagrapheInitial = 0;
				monFrame.maGestion.maRecherche.monNumeroDeChaineInitiale = 0;
				monFrame.positionInitiale = -1;
				checkDebut.setSelected(false);
			}
			else
			{
				// Otherwise the search starts from the frame's current paragraph and string
				// numbers.
				monFrame.maGestion.maRecherche.monNumeroDeParagrapheInitial = monFrame.parNum	;
				monFrame.maGestion.maRecherche.monNumeroDeChaineInitiale =  monFrame.chainNum;
			}
			// When faitLaRecherche returns false, the dialog hides and the manager's selection is
			// cleared.
			if	(! monFrame.maGestion.maRecherche.faitLaRecherche() )
			{
				this.setVisible(false);
				monFrame.maGestion.annuleLaSelection();
			}
		}
	}

	/**
	 * Inserts the replacement text at the cursor through the manager; nothing happens when the
	 * text is empty.
	 */
	private void jButton2ActionPerformed(ActionEvent evt)
	{
		monFrame.laChaineRemplace = chaineRemplace.getText();
		if ( monFrame.laChaineRemplace!=null && !monFrame.laChaineRemplace.equals(""))
		{
				// Code 0 is replaced by the frame's policeGenreRemplacement, and that value is
				// stored in the frame, so later replaces keep it until a menu choice changes it.
				if (monFrame.policeRemplacement == 0)
			{
				monFrame.policeRemplacement = monFrame.policeGenreRemplacement;
			}
			// Inserts with the third argument false, then redraws the current paragraph and the
			// cursor so the inserted text appears.
			monFrame.maGestion.ajouteCetteChaineCurseur( monFrame.laChaineRemplace,monFrame.policeRemplacement,false);
			monFrame.maGestion. afficheLeParagrapheCourant();
			monFrame.maGestion.afficheLeCurseur();
		}
		}

	}
