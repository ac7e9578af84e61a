/*
 * Builds the "Colors" menu of a PretexFrame and owns 38 Color fields, each of which is edited
 * through exactly one menu item. The constructor calls jbInit. jbInit labels every component
 * through reecritCesMenus, nests the items into seven submenus and attaches one listener per item.
 * Most listeners pass their field to metUneCouleur as the chooser's starting colour and store the
 * result back; most of them then run the frame's F4Action. chargeLesCouleurs fills all 38 fields
 * from couleurs.cfg, falling back to built-in defaults on any error, and sauveLesCouleurs writes
 * them back in the same fixed order. The userSet items pick no colour: they switch the frame's
 * maGestion between user slots 45 to 48 and the value it held before.
 */
package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.RandomAccessFile;

import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class MenuCouleurs
{

	/**
	 * None of these colours is initialised here, so each stays null until chargeLesCouleurs runs;
	 * both its read branch and its default branch assign all 38 fields.
	 */
	Color couleurCurseurUsuelle;
	Color couleurCurseurFormule;
	Color couleurCurseurSelection;
	Color couleurTexDirect;
	Color couleurTexte;
	Color couleurBalise;
	Color couleurBaliseSpecial;
	Color couleurFormule;
	Color couleurSymbole;
	Color couleurEnTete;
	Color couleurAms;
	Color couleurBeamer;
	Color couleurResume;
	Color couleurSommaire;
	Color couleurChapitre;
	Color couleurParagraphe;
	Color couleurSousParagraphe;
	Color couleurSSParagraphe;
	Color couleurTheoreme;
	Color couleurLemme;
	Color couleurProposition;
	Color couleurDefinition;
	Color couleurRemarque;
	Color couleurCorollaire;
	Color couleurExemple;
	Color couleurAutre;
	/**
	 * Background counterparts of the eight theorem-like colours above, edited through the
	 * couleurFondTheorem submenu and stored as the last eight ints of couleurs.cfg.
	 */
	Color couleurFondTheoreme;
	Color couleurFondLemme;
	Color couleurFondProposition;
	Color couleurFondDefinition;
	Color couleurFondRemarque;
	Color couleurFondCorollaire;
	Color couleurFondExemple;
	Color couleurFondAutre;
	/**
	 * Four free colours edited through the couleurUser submenu; in the file they sit between
	 * couleurAutre and couleurBaliseSpecial.
	 */
	Color couleurUser1;
	Color couleurUser2;
	Color couleurUser3;
	Color couleurUser4;



	/**
	 * The literal label is replaced at once by reecritCesMenus, so "Colors" only stays visible if
	 * building the menu fails before that call finishes.
	 */
	JMenu menuCouleurs = new JMenu("Colors");

	/**
	 * Direct items of the top menu, bound to the first four colour fields; unlike every other
	 * colour item, their listeners do not run F4Action.
	 */
	JMenuItem couleurCurseurNormal = new JMenuItem();
	JMenuItem couleurCurseurFormul = new JMenuItem();
	JMenuItem couleurSelection = new JMenuItem();
	JMenuItem couleurTexDir = new JMenuItem();

	/**
	 * Submenus of the top menu; jbInit adds them after the four direct items and before
	 * couleurSauve, in this declaration order.
	 */
	JMenu couleurStandard = new JMenu();
	JMenu couleurHeader = new JMenu();
	JMenu couleurSection = new JMenu();
	JMenu couleurTheorem = new JMenu();
	JMenu couleurFondTheorem = new JMenu();
	JMenu couleurUser = new JMenu();
	JMenu couleurUserSet = new JMenu();
	/**
	 * Writes all colours to couleurs.cfg through couleurSauve_actionPerformed.
	 */
	JMenuItem couleurSauve = new JMenuItem();

	/**
	 * Leaf items, grouped by the submenu jbInit places them in; each listener binds its item to a
	 * single colour field.
	 */
	JMenuItem standardText = new JMenuItem();
	JMenuItem standardBalise = new JMenuItem();
	JMenuItem standardBaliseSpecial = new JMenuItem();
	JMenuItem standardFormule = new JMenuItem();
	JMenuItem standardSymbole = new JMenuItem();

	JMenuItem headerEnTete = new JMenuItem();
	JMenuItem headerAMS = new JMenuItem();
	JMenuItem headerBeamer = new JMenuItem();
	JMenuItem headerResume = new JMenuItem();
	JMenuItem headerSommaire = new JMenuItem();

	JMenuItem sectionChapitre = new JMenuItem();
	JMenuItem sectionParagraphe = new JMenuItem();
	JMenuItem sectionSousPar = new JMenuItem();
	JMenuItem sectionSSPararag = new JMenuItem();

	JMenuItem theoremeTheoreme = new JMenuItem();
	JMenuItem theoremeLemme = new JMenuItem();
	JMenuItem theoremeProposition = new JMenuItem();
	JMenuItem theoremeDefinition = new JMenuItem();
	JMenuItem theoremeCorollaire = new JMenuItem();
	JMenuItem theoremeRemarque = new JMenuItem();
	JMenuItem theoremeExemple = new JMenuItem();
	JMenuItem theoremeAutre = new JMenuItem();

	JMenuItem fondTheoreme = new JMenuItem();
	JMenuItem fondLemme = new JMenuItem();
	JMenuItem fondProposition = new JMenuItem();
	JMenuItem fondDefinition = new JMenuItem();
	JMenuItem fondCorollaire = new JMenuItem();
	JMenuItem fondRemarque = new JMenuItem();
	JMenuItem fondExemple = new JMenuItem();
	JMenuItem fondAutre = new JMenuItem();

	JMenuItem user1 = new JMenuItem();
	JMenuItem user2 = new JMenuItem();
	JMenuItem user3 = new JMenuItem();
	JMenuItem user4 = new JMenuItem();

	/**
	 * Items of couleurUserSet: the first four put maGestion into user slot 45, 46, 47 or 48, and
	 * the fifth puts back the value saved in couleurUserEx.
	 */
	JMenuItem userSet1 = new JMenuItem();
	JMenuItem userSet2 = new JMenuItem();
	JMenuItem userSet3 = new JMenuItem();
	JMenuItem userSet4 = new JMenuItem();
	JMenuItem userSet5 = new JMenuItem();
	/**
	 * Holds maGestion.couleurCourante as it was when userSet1 to userSet4 last ran, and userSet5
	 * writes it back; it starts at 0, so using userSet5 before any of the others sets the current
	 * colour to 0.
	 */
	byte couleurUserEx;
	/**
	 * Owning frame; it supplies the resource strings, the menu font size, the environment path,
	 * maGestion and the F4Action used by the listeners.
	 */
	PretexFrame monFrame;

	/**
	 * The frame is stored before jbInit because reecritCesMenus and every listener read it; any
	 * exception while building is printed and swallowed, so the object is returned even with a
	 * partly built menu.
	 */
	public MenuCouleurs(PretexFrame leFrame)
	{
		monFrame = leFrame;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Gives every menu and item a bold Dialog font at the frame's resTailleMenu size and its text
	 * from resMenus, then sets the top menu's tooltip; it touches only fonts and labels, so
	 * calling it again leaves colours and listeners as they are.
	 */
	protected void reecritCesMenus()
	{
		// A new Font object is made for each component, but all share the same family, style and
		// size.
		menuCouleurs.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		menuCouleurs.setText(monFrame.resMenus.getString("Couleurs"));
		couleurCurseurNormal.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurCurseurNormal.setText(monFrame.resMenus.getString("CurseurNormal"));
		couleurCurseurFormul.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurCurseurFormul.setText(monFrame.resMenus.getString("CurseurFormul"));
		couleurSelection.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurSelection.setText(monFrame.resMenus.getString("Selection"));
		couleurTexDir.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurTexDir.setText(monFrame.resMenus.getString("TexDir"));
		couleurStandard.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurStandard.setText(monFrame.resMenus.getString("Standard"));
		standardText.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		standardText.setText(monFrame.resMenus.getString("standardText"));
		standardBalise.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		standardBalise.setText(monFrame.resMenus.getString("standardBalise"));
		standardBaliseSpecial.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		standardBaliseSpecial.setText(monFrame.resMenus.getString("standardBaliseSpecial"));
		standardFormule.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		standardFormule.setText(monFrame.resMenus.getString("standardFormule"));
		standardSymbole.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		standardSymbole.setText(monFrame.resMenus.getString("standardSymbole"));
		// Submenu headings reuse the key of one of their own items: couleurHeader shows the
		// headerEnTete text, and couleurSection, couleurTheorem and couleurFondTheorem do the same
		// with sectionParagraphe, theoremeTheoreme and fondTheoreme.
		couleurHeader.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurHeader.setText(monFrame.resMenus.getString("headerEnTete"));
		headerEnTete.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		headerEnTete.setText(monFrame.resMenus.getString("headerEnTete"));
		headerAMS.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		headerAMS.setText(monFrame.resMenus.getString("headerAMS"));
		headerBeamer.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		headerBeamer.setText(monFrame.resMenus.getString("headerBeamer"));
		headerResume.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		headerResume.setText(monFrame.resMenus.getString("headerResume"));
		headerSommaire.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		headerSommaire.setText(monFrame.resMenus.getString("headerSommaire"));
		couleurSection.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurSection.setText(monFrame.resMenus.getString("sectionParagraphe"));
		sectionChapitre.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		sectionChapitre.setText(monFrame.resMenus.getString("sectionChapitre"));
		sectionParagraphe.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		sectionParagraphe.setText(monFrame.resMenus.getString("sectionParagraphe"));
		sectionSousPar.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		sectionSousPar.setText(monFrame.resMenus.getString("sectionSousPar"));
		sectionSSPararag.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		sectionSSPararag.setText(monFrame.resMenus.getString("sectionSSPararag"));
		couleurTheorem.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurTheorem.setText(monFrame.resMenus.getString("theoremeTheoreme"));
		theoremeTheoreme.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeTheoreme.setText(monFrame.resMenus.getString("theoremeTheoreme"));
		theoremeLemme.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeLemme.setText(monFrame.resMenus.getString("theoremeLemme"));
		theoremeProposition.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeProposition.setText(monFrame.resMenus.getString("theoremeProposition"));
		theoremeDefinition.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeDefinition.setText(monFrame.resMenus.getString("theoremeDefinition"));
		theoremeCorollaire.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeCorollaire.setText(monFrame.resMenus.getString("theoremeCorollaire"));
		theoremeRemarque.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeRemarque.setText(monFrame.resMenus.getString("theoremeRemarque"));
		theoremeExemple.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeExemple.setText(monFrame.resMenus.getString("theoremeExemple"));
		theoremeAutre.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		theoremeAutre.setText(monFrame.resMenus.getString("theoremeAutre"));
		couleurFondTheorem.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurFondTheorem.setText(monFrame.resMenus.getString("fondTheoreme"));
		fondTheoreme.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondTheoreme.setText(monFrame.resMenus.getString("fondTheoreme"));
		fondProposition.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondProposition.setText(monFrame.resMenus.getString("fondProposition"));
		fondDefinition.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondDefinition.setText(monFrame.resMenus.getString("fondDefinition"));
		fondCorollaire.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondCorollaire.setText(monFrame.resMenus.getString("fondCorollaire"));
		fondRemarque.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondRemarque.setText(monFrame.resMenus.getString("fondRemarque"));
		fondExemple.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondExemple.setText(monFrame.resMenus.getString("fondExemple"));
		fondAutre.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondAutre.setText(monFrame.resMenus.getString("fondAutre"));
		fondLemme.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fondLemme.setText(monFrame.resMenus.getString("fondLemme"));
		couleurUser.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurUser.setText(monFrame.resMenus.getString("couleurUser"));
		user1.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		user1.setText(monFrame.resMenus.getString("user1"));
		user2.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		user2.setText(monFrame.resMenus.getString("user2"));
		user3.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		user3.setText(monFrame.resMenus.getString("user3"));
		user4.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		user4.setText(monFrame.resMenus.getString("user4"));
		couleurUserSet.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurUserSet.setText(monFrame.resMenus.getString("couleurUserSet"));
		userSet1.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		userSet1.setText(monFrame.resMenus.getString("userSet1"));
		userSet2.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		userSet2.setText(monFrame.resMenus.getString("userSet2"));
		userSet3.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		userSet3.setText(monFrame.resMenus.getString("userSet3"));
		userSet4.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		userSet4.setText(monFrame.resMenus.getString("userSet4"));
		userSet5.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		userSet5.setText(monFrame.resMenus.getString("userSet5"));
		couleurSauve.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		couleurSauve.setText(monFrame.resMenus.getString("couleurSauve"));


		// The tooltip comes from resTips, a separate lookup from the one used for the labels.
		menuCouleurs.setToolTipText(monFrame.resTips.getString("menuCouleurs"));
	}

	/**
	 * Labels everything first, then builds the tree, then wires the listeners. Every colour
	 * listener follows the same pattern: its field goes into metUneCouleur as the starting colour
	 * and the returned colour is assigned back, so a cancelled dialog leaves the field unchanged.
	 */
	private void jbInit() throws Exception
	{
		reecritCesMenus();
		// This order is the on-screen order: four direct items, the seven submenus, then the save
		// item, twelve entries in all.
		menuCouleurs.add(couleurCurseurNormal);
		menuCouleurs.add(couleurCurseurFormul);
		menuCouleurs.add(couleurSelection);
		menuCouleurs.add(couleurTexDir);
		menuCouleurs.add(couleurStandard);
		menuCouleurs.add(couleurHeader);
		menuCouleurs.add(couleurSection);
		menuCouleurs.add(couleurTheorem);
		menuCouleurs.add(couleurFondTheorem);
		menuCouleurs.add(couleurUser);
		menuCouleurs.add(couleurUserSet);
		menuCouleurs.add(couleurSauve);
		// Item order within each submenu is display order only; the file layout used by
		// sauveLesCouleurs is fixed separately.
		couleurStandard.add(standardText);
		couleurStandard.add(standardBalise);
		couleurStandard.add(standardBaliseSpecial);
		couleurStandard.add(standardFormule);
		couleurStandard.add(standardSymbole);
		couleurHeader.add(headerEnTete);
		couleurHeader.add(headerAMS);
		couleurHeader.add(headerBeamer);
		couleurHeader.add(headerResume);
		couleurHeader.add(headerSommaire);
		couleurSection.add(sectionChapitre);
		couleurSection.add(sectionParagraphe);
		couleurSection.add(sectionSousPar);
		couleurSection.add(sectionSSPararag);
		couleurTheorem.add(theoremeTheoreme);
		couleurTheorem.add(theoremeLemme);
		couleurTheorem.add(theoremeProposition);
		couleurTheorem.add(theoremeDefinition);
		couleurTheorem.add(theoremeCorollaire);
		couleurTheorem.add(theoremeRemarque);
		couleurTheorem.add(theoremeExemple);
		couleurTheorem.add(theoremeAutre);
		// The background submenu lists Remarque and Exemple before Corollaire, while the theorem
		// submenu puts Corollaire first.
		couleurFondTheorem.add(fondTheoreme);
		couleurFondTheorem.add(fondLemme);
		couleurFondTheorem.add(fondProposition);
		couleurFondTheorem.add(fondDefinition);
		couleurFondTheorem.add(fondRemarque);
		couleurFondTheorem.add(fondExemple);
		couleurFondTheorem.add(fondCorollaire);
		couleurFondTheorem.add(fondAutre);
		couleurUser.add(user1);
		couleurUser.add(user2);
		couleurUser.add(user3);
		couleurUser.add(user4);
		couleurUserSet.add(userSet1);
		couleurUserSet.add(userSet2);
		couleurUserSet.add(userSet3);
		couleurUserSet.add(userSet4);
		// The separator sets the restore item apart from the four slot items.
		couleurUserSet.add(new JSeparator());
		couleurUserSet.add(userSet5);
		// Only the top menu gets a mouse listener, and it forwards each press to the help hook in
		// menuCouleurs_mousePressed.
		menuCouleurs.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				menuCouleurs_mousePressed(e);
			}
		});

		// The four direct items only store the new colour, relying on the repaint that
		// metUneCouleur already does.
		couleurCurseurNormal.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog title is the same localized string as the item's label.
				couleurCurseurUsuelle = metUneCouleur(monFrame.resMenus.getString("CurseurNormal"), couleurCurseurUsuelle);
			}
		});
		couleurCurseurFormul.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurCurseurFormule = metUneCouleur(monFrame.resMenus.getString("CurseurFormul"), couleurCurseurFormule);
			}
		});
		couleurSelection.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurCurseurSelection = metUneCouleur(monFrame.resMenus.getString("Selection"), couleurCurseurSelection);
			}
		});
		couleurTexDir.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurTexDirect = metUneCouleur(monFrame.resMenus.getString("TexDir"), couleurTexDirect);
			}
		});
		// From here on, each colour listener also runs the frame's F4Action after storing the
		// colour, passing null as the event.
		standardText.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurTexte = metUneCouleur(monFrame.resMenus.getString("standardText"), couleurTexte);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		standardBalise.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurBalise = metUneCouleur(monFrame.resMenus.getString("standardBalise"), couleurBalise);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		standardBaliseSpecial.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurBaliseSpecial = metUneCouleur(monFrame.resMenus.getString("standardBaliseSpecial"), couleurBaliseSpecial);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		standardFormule.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFormule = metUneCouleur(monFrame.resMenus.getString("standardFormule"), couleurFormule);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		standardSymbole.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurSymbole = metUneCouleur(monFrame.resMenus.getString("standardSymbole"), couleurSymbole);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		headerEnTete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurEnTete = metUneCouleur(monFrame.resMenus.getString("headerEnTete"), couleurEnTete);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		headerAMS.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurAms = metUneCouleur(monFrame.resMenus.getString("headerAMS"), couleurAms);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		headerBeamer.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurBeamer = metUneCouleur(monFrame.resMenus.getString("headerBeamer"), couleurBeamer);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		headerResume.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurResume = metUneCouleur(monFrame.resMenus.getString("headerResume"), couleurResume);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		headerSommaire.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurSommaire = metUneCouleur(monFrame.resMenus.getString("headerSommaire"), couleurSommaire);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		sectionChapitre.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurChapitre = metUneCouleur(monFrame.resMenus.getString("sectionChapitre"), couleurChapitre);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		sectionParagraphe.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurParagraphe = metUneCouleur(monFrame.resMenus.getString("sectionParagraphe"), couleurParagraphe);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		sectionSousPar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurSousParagraphe = metUneCouleur(monFrame.resMenus.getString("sectionSousPar"), couleurSousParagraphe);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		sectionSSPararag.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurSSParagraphe = metUneCouleur(monFrame.resMenus.getString("sectionSSPararag"), couleurSSParagraphe);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeTheoreme.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurTheoreme = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurTheoreme);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeLemme.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurLemme = metUneCouleur(monFrame.resMenus.getString("theoremeLemme"), couleurLemme);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeProposition.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurProposition = metUneCouleur(monFrame.resMenus.getString("theoremeProposition"), couleurProposition);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeDefinition.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurDefinition = metUneCouleur(monFrame.resMenus.getString("theoremeDefinition"), couleurDefinition);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeCorollaire.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurCorollaire = metUneCouleur(monFrame.resMenus.getString("theoremeCorollaire"), couleurCorollaire);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeRemarque.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurRemarque = metUneCouleur(monFrame.resMenus.getString("theoremeRemarque"), couleurRemarque);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeExemple.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurExemple = metUneCouleur(monFrame.resMenus.getString("theoremeExemple"), couleurExemple);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		theoremeAutre.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurAutre = metUneCouleur(monFrame.resMenus.getString("theoremeAutre"), couleurAutre);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		// The background items store into the couleurFond fields, so the chooser opens on the
		// current background rather than on the matching text colour.
		fondTheoreme.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondTheoreme = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondTheoreme);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondLemme.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondLemme = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondLemme);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondProposition.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondProposition = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondProposition);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondCorollaire.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondCorollaire = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondCorollaire);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondDefinition.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondDefinition = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondDefinition);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondRemarque.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondRemarque = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondRemarque);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondExemple.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondExemple = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondExemple);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		fondAutre.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurFondAutre = metUneCouleur(monFrame.resMenus.getString("theoremeTheoreme"), couleurFondAutre);
				monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			}
		});
		// The user colour items are written as lambdas, but they do the same thing as the
		// anonymous listeners above.
		user1.addActionListener(e ->
								{
									couleurUser1 = metUneCouleur(monFrame.resMenus.getString("user1"), couleurUser1);
									monFrame.mesActionsClavier.F4Action.actionPerformed(null);
								});
		user2.addActionListener(e ->
								{
									couleurUser2 = metUneCouleur(monFrame.resMenus.getString("user2"), couleurUser2);
									monFrame.mesActionsClavier.F4Action.actionPerformed(null);
								});
		user3.addActionListener(e ->
								{
									couleurUser3 = metUneCouleur(monFrame.resMenus.getString("user3"), couleurUser3);
									monFrame.mesActionsClavier.F4Action.actionPerformed(null);
								});
		user4.addActionListener(e ->
								{
									couleurUser4 = metUneCouleur(monFrame.resMenus.getString("user4"), couleurUser4);
									monFrame.mesActionsClavier.F4Action.actionPerformed(null);
								});

		// Switches to user slot 45. The current value is saved first so that userSet5 can restore
		// it; then the current, temporary and user slot fields of maGestion all become 45 and
		// enCouleursUser is set. If a slot such as 46 is already active, couleurUserEx receives
		// 46, so a later restore returns to 46 and not to the colour from before the first switch.
		userSet1.addActionListener(e ->
								   {
									   // couleurUserEx is a byte and this assignment needs no
									   // cast, so couleurCourante is a byte as well, which keeps
									   // slot numbers such as 45 to 48 within byte range.
									   couleurUserEx = monFrame.maGestion.couleurCourante;
									   monFrame.maGestion.couleurCourante = 45;
									   monFrame.maGestion.couleurTemporaire = 45;
									   monFrame.maGestion.couleurCouranteUser = 45;
									   monFrame.maGestion.enCouleursUser = true;
									   PreTeX.mesPreferences.setVisible(false);
								   });
		// Same steps as userSet1, with slot 46.
		userSet2.addActionListener(e ->
								   {
									   couleurUserEx = monFrame.maGestion.couleurCourante;
									   monFrame.maGestion.couleurCourante = 46;
									   monFrame.maGestion.couleurTemporaire = 46;
									   monFrame.maGestion.couleurCouranteUser = 46;
									   monFrame.maGestion.enCouleursUser = true;
									   PreTeX.mesPreferences.setVisible(false);
								   });
		// Same steps as userSet1, with slot 47.
		userSet3.addActionListener(e ->
								   {
									   couleurUserEx = monFrame.maGestion.couleurCourante;
									   monFrame.maGestion.couleurCourante = 47;
									   monFrame.maGestion.couleurTemporaire = 47;
									   monFrame.maGestion.couleurCouranteUser = 47;
									   monFrame.maGestion.enCouleursUser = true;
									   PreTeX.mesPreferences.setVisible(false);
								   });
		// Same steps as userSet1, with slot 48.
		userSet4.addActionListener(e ->
								   {
									   couleurUserEx = monFrame.maGestion.couleurCourante;
									   monFrame.maGestion.couleurCourante = 48;
									   monFrame.maGestion.couleurTemporaire = 48;
									   monFrame.maGestion.couleurCouranteUser = 48;
									   monFrame.maGestion.enCouleursUser = true;
									   PreTeX.mesPreferences.setVisible(false);
								   });
		// Leaves user-slot mode: current and temporary colour go back to couleurUserEx,
		// couleurCouranteUser returns to 0 and enCouleursUser is cleared. couleurUserEx keeps its
		// value, so using this item twice restores the same value twice.
		userSet5.addActionListener(e ->
								   {
									   monFrame.maGestion.couleurCourante = couleurUserEx;
									   monFrame.maGestion.couleurTemporaire = couleurUserEx;
									   monFrame.maGestion.couleurCouranteUser = 0;
									   monFrame.maGestion.enCouleursUser = false;
									   // Each of the five userSet listeners ends by hiding
									   // PreTeX.mesPreferences.
									   PreTeX.mesPreferences.setVisible(false);
								   });
		// Saving goes through a named method so that the save and the repaint that follows stay
		// together.
		couleurSauve.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				couleurSauve_actionPerformed(e);
			}
		});
	}

	/**
	 * Opens a modal JColorChooser on the frame, titled titre and preset to couleur, and returns
	 * either the chosen colour or, on cancel, couleur unchanged. It writes no field itself; the
	 * caller assigns the result, which is why each listener passes in and receives back the same
	 * field.
	 */
	Color metUneCouleur(String titre, Color couleur)
	{
		Color choisie = JColorChooser.showDialog(monFrame, titre, couleur);
		// the chooser returns null when cancelled; keep the previous colour then
		if (choisie != null)
			couleur = choisie;
		// Runs whether or not a colour was chosen.
		monFrame.repaint();
		return couleur;
	}

	/**
	 * The event is ignored; after the save, the repaint shows the stored colours.
	 */
	void couleurSauve_actionPerformed(java.awt.event.ActionEvent e)
	{
		sauveLesCouleurs();
		monFrame.repaint();
	}

	/**
	 * Writes the 38 colours as 4-byte big-endian ints, 152 bytes in all, to couleurs.cfg. The
	 * write order is the file format and must match chargeLesCouleurs read for read: the 25 fixed
	 * colours without couleurBaliseSpecial, then the four user colours, then couleurBaliseSpecial,
	 * then the eight backgrounds. I/O errors are printed and swallowed, so callers cannot tell
	 * whether the save worked.
	 */
	void sauveLesCouleurs()
	{
		String leChemin;
		int couleurCurseurUsuelleI;
		int couleurCurseurFormuleI;
		int couleurCurseurSelectionI;
		int couleurTexDirectI;
		int couleurTexteI;
		int couleurBaliseI;
		int couleurBaliseSpecialI;
		int couleurFormuleI;
		int couleurSymboleI;
		int couleurTitreI;
		int couleurAuteurI;
		int couleurDateI;
		int couleurResumeI;
		int couleurSommaireI;
		int couleurChapitreI;
		int couleurParagrapheI;
		int couleurSousParagrapheI;
		int couleurSSParagrapheI;
		int couleurTheoremeI;
		int couleurLemmeI;
		int couleurPropositionI;
		int couleurDefinitionI;
		int couleurRemarqueI;
		int couleurCorollaireI;
		int couleurExempleI;
		int couleurAutreI;
		int couleurUser1I;
		int couleurUser2I;
		int couleurUser3I;
		int couleurUser4I;
		int couleurFondTheoremeI;
		int couleurFondLemmeI;
		int couleurFondPropositionI;
		int couleurFondCorollaireI;
		int couleurFondDefintionI;
		int couleurFondRemarqueI;
		int couleurFondExempleI;
		int couleurFondAutreI;

		// A null path from the frame becomes an empty prefix, so the bare file name is resolved
		// against the working directory.
		leChemin = monFrame.donneLeCheminEnv();
		if (leChemin == null)
			leChemin = "";

		// These conversions run outside the try, so a field that is still null, because
		// chargeLesCouleurs has not run yet, raises NullPointerException from this method instead
		// of being caught. getRGB packs alpha, red, green and blue into one int; Color.red gives
		// 0xFFFF0000.
		couleurCurseurUsuelleI = couleurCurseurUsuelle.getRGB();
		couleurCurseurFormuleI = couleurCurseurFormule.getRGB();
		couleurCurseurSelectionI = couleurCurseurSelection.getRGB();
		couleurTexDirectI = couleurTexDirect.getRGB();
		couleurTexteI = couleurTexte.getRGB();
		couleurBaliseI = couleurBalise.getRGB();
		couleurBaliseSpecialI = couleurBaliseSpecial.getRGB();
		couleurFormuleI = couleurFormule.getRGB();
		couleurSymboleI = couleurSymbole.getRGB();
		// The Titre, Auteur and Date locals hold couleurEnTete, couleurAms and couleurBeamer; only
		// their position in the file ties them back to these fields.
		couleurTitreI = couleurEnTete.getRGB();
		couleurAuteurI = couleurAms.getRGB();
		couleurDateI = couleurBeamer.getRGB();
		couleurResumeI = couleurResume.getRGB();
		couleurSommaireI = couleurSommaire.getRGB();
		couleurChapitreI = couleurChapitre.getRGB();
		couleurParagrapheI = couleurParagraphe.getRGB();
		couleurSousParagrapheI = couleurSousParagraphe.getRGB();
		couleurSSParagrapheI = couleurSSParagraphe.getRGB();
		couleurTheoremeI = couleurTheoreme.getRGB();
		couleurLemmeI = couleurLemme.getRGB();
		couleurPropositionI = couleurProposition.getRGB();
		couleurDefinitionI = couleurDefinition.getRGB();
		couleurRemarqueI = couleurRemarque.getRGB();
		couleurCorollaireI = couleurCorollaire.getRGB();
		couleurExempleI = couleurExemple.getRGB();
		couleurAutreI = couleurAutre.getRGB();
		couleurUser1I = couleurUser1.getRGB();
		couleurUser2I = couleurUser2.getRGB();
		couleurUser3I = couleurUser3.getRGB();
		couleurUser4I = couleurUser4.getRGB();
		couleurFondTheoremeI = couleurFondTheoreme.getRGB();
		couleurFondLemmeI = couleurFondLemme.getRGB();
		couleurFondPropositionI = couleurFondProposition.getRGB();
		couleurFondCorollaireI = couleurFondCorollaire.getRGB();
		couleurFondDefintionI = couleurFondDefinition.getRGB();
		couleurFondRemarqueI = couleurFondRemarque.getRGB();
		couleurFondExempleI = couleurFondExemple.getRGB();
		couleurFondAutreI = couleurFondAutre.getRGB();

		// The file name is appended with no separator, so the path must already end with one; for
		// example "cfg/" gives "cfg/couleurs.cfg".
		leChemin = leChemin + "couleurs.cfg";
		try
		{
			// Mode "rw" creates the file if it is missing, and writing starts at offset 0.
			RandomAccessFile fichierSauve = new RandomAccessFile(leChemin, "rw");
			fichierSauve.writeInt(couleurCurseurUsuelleI);
			fichierSauve.writeInt(couleurCurseurFormuleI);
			fichierSauve.writeInt(couleurCurseurSelectionI);
			fichierSauve.writeInt(couleurTexDirectI);
			fichierSauve.writeInt(couleurTexteI);
			fichierSauve.writeInt(couleurBaliseI);
			fichierSauve.writeInt(couleurFormuleI);
			fichierSauve.writeInt(couleurSymboleI);
			fichierSauve.writeInt(couleurTitreI);
			fichierSauve.writeInt(couleurAuteurI);
			fichierSauve.writeInt(couleurDateI);
			fichierSauve.writeInt(couleurResumeI);
			fichierSauve.writeInt(couleurSommaireI);
			fichierSauve.writeInt(couleurChapitreI);
			fichierSauve.writeInt(couleurParagrapheI);
			fichierSauve.writeInt(couleurSousParagrapheI);
			fichierSauve.writeInt(couleurSSParagrapheI);
			fichierSauve.writeInt(couleurTheoremeI);
			fichierSauve.writeInt(couleurLemmeI);
			fichierSauve.writeInt(couleurPropositionI);
			fichierSauve.writeInt(couleurDefinitionI);
			fichierSauve.writeInt(couleurRemarqueI);
			fichierSauve.writeInt(couleurCorollaireI);
			fichierSauve.writeInt(couleurExempleI);
			fichierSauve.writeInt(couleurAutreI);

			fichierSauve.writeInt(couleurUser1I);
			fichierSauve.writeInt(couleurUser2I);
			fichierSauve.writeInt(couleurUser3I);
			fichierSauve.writeInt(couleurUser4I);

			// couleurBaliseSpecial is stored after the user colours rather than next to
			// couleurBalise, at byte offset 116 (29 ints × 4 bytes), where the loader reads it.
			fichierSauve.writeInt(couleurBaliseSpecialI);


			// The backgrounds fill offsets 120 to 151, with Corollaire before Definition, unlike
			// their declaration order; the loader uses the same sequence.
			fichierSauve.writeInt(couleurFondTheoremeI);
			fichierSauve.writeInt(couleurFondLemmeI);
			fichierSauve.writeInt(couleurFondPropositionI);
			fichierSauve.writeInt(couleurFondCorollaireI);
			fichierSauve.writeInt(couleurFondDefintionI);
			fichierSauve.writeInt(couleurFondRemarqueI);
			fichierSauve.writeInt(couleurFondExempleI);
			fichierSauve.writeInt(couleurFondAutreI);
			fichierSauve.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the 38 ints in the order sauveLesCouleurs writes them and turns each into a Color; on
	 * any exception it assigns built-in defaults to all 38 fields instead. Every read finishes
	 * before any field is set, so a short file never leaves a mix of stored and default colours.
	 * readInt throws EOFException at the first missing int and the defaults branch then replaces
	 * everything.
	 */
	void chargeLesCouleurs()
	{
		String leChemin;
		int couleurCurseurUsuelleI;
		int couleurCurseurFormuleI;
		int couleurCurseurSelectionI;
		int couleurTexDirectI;
		int couleurTexteI;
		int couleurBaliseI;
		int couleurBaliseSpecialI;
		int couleurFormuleI;
		int couleurSymboleI;
		int couleurTitreI;
		int couleurAuteurI;
		int couleurDateI;
		int couleurResumeI;
		int couleurSommaireI;
		int couleurChapitreI;
		int couleurParagrapheI;
		int couleurSousParagrapheI;
		int couleurSSParagrapheI;
		int couleurTheoremeI;
		int couleurLemmeI;
		int couleurPropositionI;
		int couleurDefinitionI;
		int couleurRemarqueI;
		int couleurCorollaireI;
		int couleurExempleI;
		int couleurAutreI;
		int couleurUser1I;
		int couleurUser2I;
		int couleurUser3I;
		int couleurUser4I;
		int couleurFondTheoremeI;
		int couleurFondLemmeI;
		int couleurFondPropositionI;
		int couleurFondCorollaireI;
		int couleurFondDefinitionI;
		int couleurFondRemarqueI;
		int couleurFondExempleI;
		int couleurFondAutreI;


		// As in sauveLesCouleurs, a null environment path means a bare file name in the working
		// directory.
		leChemin = monFrame.donneLeCheminEnv();
		if (leChemin == null)
			leChemin = "";

		// The same raw concatenation as the saver, so both methods reach the same file only while
		// donneLeCheminEnv returns the same value.
		leChemin = leChemin + "couleurs.cfg";
		try
		{
			// Opening in "rw" mode creates a missing file empty, so on first start the first
			// readInt hits end of file and the defaults branch runs; a failure to open at all,
			// such as an unwritable directory, ends in the same branch.
			RandomAccessFile fichierCharge = new RandomAccessFile(leChemin, "rw");
			couleurCurseurUsuelleI = fichierCharge.readInt();
			couleurCurseurFormuleI = fichierCharge.readInt();
			couleurCurseurSelectionI = fichierCharge.readInt();
			couleurTexDirectI = fichierCharge.readInt();
			couleurTexteI = fichierCharge.readInt();
			couleurBaliseI = fichierCharge.readInt();
			couleurFormuleI = fichierCharge.readInt();
			couleurSymboleI = fichierCharge.readInt();
			couleurTitreI = fichierCharge.readInt();
			couleurAuteurI = fichierCharge.readInt();
			couleurDateI = fichierCharge.readInt();
			couleurResumeI = fichierCharge.readInt();
			couleurSommaireI = fichierCharge.readInt();
			couleurChapitreI = fichierCharge.readInt();
			couleurParagrapheI = fichierCharge.readInt();
			couleurSousParagrapheI = fichierCharge.readInt();
			couleurSSParagrapheI = fichierCharge.readInt();
			couleurTheoremeI = fichierCharge.readInt();
			couleurLemmeI = fichierCharge.readInt();
			couleurPropositionI = fichierCharge.readInt();
			couleurDefinitionI = fichierCharge.readInt();
			couleurRemarqueI = fichierCharge.readInt();
			couleurCorollaireI = fichierCharge.readInt();
			couleurExempleI = fichierCharge.readInt();
			couleurAutreI = fichierCharge.readInt();
			couleurUser1I = fichierCharge.readInt();
			couleurUser2I = fichierCharge.readInt();
			couleurUser3I = fichierCharge.readInt();
			couleurUser4I = fichierCharge.readInt();
			// Read at slot 29, the same place the saver writes it, after the four user colours.
			couleurBaliseSpecialI = fichierCharge.readInt();
			couleurFondTheoremeI = fichierCharge.readInt();
			couleurFondLemmeI = fichierCharge.readInt();
			couleurFondPropositionI = fichierCharge.readInt();
			couleurFondCorollaireI = fichierCharge.readInt();
			couleurFondDefinitionI = fichierCharge.readInt();
			couleurFondRemarqueI = fichierCharge.readInt();
			couleurFondExempleI = fichierCharge.readInt();
			couleurFondAutreI = fichierCharge.readInt();
			// The file is closed before any field changes, so an error on close also falls back to
			// the defaults.
			fichierCharge.close();

			// Color(int) takes red, green and blue from bits 16–23, 8–15 and 0–7 and ignores the
			// top byte, so every colour comes back opaque; for example, the stored 0xFFFF0000
			// gives red 255, green 0, blue 0.
			couleurCurseurUsuelle = new Color(couleurCurseurUsuelleI);
			couleurCurseurFormule = new Color(couleurCurseurFormuleI);
			couleurCurseurSelection = new Color(couleurCurseurSelectionI);
			couleurTexDirect = new Color(couleurTexDirectI);
			couleurTexte = new Color(couleurTexteI);
			couleurBalise = new Color(couleurBaliseI);
			couleurBaliseSpecial = new Color(couleurBaliseSpecialI);
			couleurFormule = new Color(couleurFormuleI);
			couleurSymbole = new Color(couleurSymboleI);
			couleurEnTete = new Color(couleurTitreI);
			couleurAms = new Color(couleurAuteurI);
			couleurBeamer = new Color(couleurDateI);
			couleurResume = new Color(couleurResumeI);
			couleurSommaire = new Color(couleurSommaireI);
			couleurChapitre = new Color(couleurChapitreI);
			couleurParagraphe = new Color(couleurParagrapheI);
			couleurSousParagraphe = new Color(couleurSousParagrapheI);
			couleurSSParagraphe = new Color(couleurSSParagrapheI);
			couleurTheoreme = new Color(couleurTheoremeI);
			couleurLemme = new Color(couleurLemmeI);
			couleurProposition = new Color(couleurPropositionI);
			couleurDefinition = new Color(couleurDefinitionI);
			couleurRemarque = new Color(couleurRemarqueI);
			couleurCorollaire = new Color(couleurCorollaireI);
			couleurExemple = new Color(couleurExempleI);
			couleurAutre = new Color(couleurAutreI);
			couleurUser1 = new Color(couleurUser1I);
			couleurUser2 = new Color(couleurUser2I);
			couleurUser3 = new Color(couleurUser3I);
			couleurUser4 = new Color(couleurUser4I);
			couleurFondTheoreme = new Color(couleurFondTheoremeI);
			couleurFondLemme = new Color(couleurFondLemmeI);
			couleurFondProposition = new Color(couleurFondPropositionI);
			couleurFondCorollaire = new Color(couleurFondCorollaireI);
			couleurFondDefinition = new Color(couleurFondDefinitionI);
			couleurFondRemarque = new Color(couleurFondRemarqueI);
			couleurFondExemple = new Color(couleurFondExempleI);
			couleurFondAutre = new Color(couleurFondAutreI);
		}
		catch (Exception e)
		{
			// Defaults for a missing, short or unreadable file. This method writes nothing back,
			// so couleurs.cfg, possibly just created empty, keeps no colours until
			// sauveLesCouleurs runs.
			couleurCurseurUsuelle = Color.red;
			couleurCurseurFormule = Color.blue;
			couleurCurseurSelection = Color.darkGray;
			couleurTexDirect = Color.cyan;
			couleurTexte = Color.black;
			couleurBalise = Color.green;
			couleurBaliseSpecial = Color.blue;
			couleurFormule = Color.red;
			couleurSymbole = Color.red;
			couleurEnTete = Color.magenta;
			couleurAms = Color.orange;
			couleurBeamer = Color.pink;
			couleurResume = Color.magenta;
			couleurSommaire = Color.magenta;
			couleurChapitre = Color.magenta;
			couleurParagraphe = Color.magenta;
			couleurSousParagraphe = Color.magenta;
			couleurSSParagraphe = Color.magenta;
			couleurTheoreme = Color.blue;
			couleurLemme = Color.blue;
			couleurProposition = Color.blue;
			couleurDefinition = Color.blue;
			couleurRemarque = Color.blue;
			couleurCorollaire = Color.blue;
			couleurExemple = Color.blue;
			couleurAutre = Color.blue;
			couleurUser1 = Color.gray;
			couleurUser2 = Color.green;
			couleurUser3 = Color.blue;
			couleurUser4 = Color.red;
			// The background defaults also go through Color(int), so the leading byte of each
			// literal is dropped rather than used as alpha, and these colours are opaque too.
			couleurFondTheoreme = new Color(0xff99FFFF);
			couleurFondLemme = new Color(0xffCCFFFF);
			couleurFondProposition = new Color(0xffCCFFFF);
			couleurFondCorollaire = new Color(0xff99FFFF);
			couleurFondDefinition = new Color(0xff99FF99);
			couleurFondRemarque = new Color(0xffFFFF99);
			couleurFondExemple = new Color(0xffCCFFCC);
			couleurFondAutre = new Color(0xffFFCCFF);
		}
	}

	/**
	 * Help hook for presses on the top menu: the event and the page name MenuColor.html go to the
	 * frame's afficheAide, and the method does nothing else.
	 */
	public void menuCouleurs_mousePressed(MouseEvent e)
	{
		if (monFrame.afficheAide(e, "MenuColor.html")) return;
	}

}
