package zenranex;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.RandomAccessFile;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ModifyPlain2 extends JDialog {
	/**
	 * Owning frame; it supplies the menu font size, the current language, the document path and
	 * the dictionary objects that chargeEnTete touches.
	 */
	PretexFrame monFrame;
	//un indicateur marquant la taille des char par defaut

	byte laSelection;
	/**
	 * laSelection, declared just above, is the committed step index; only OK and chargeEnTete
	 * change it.
	 */
	byte laSelectionAvant;
	/**
	 * Pending step index set by the radio handlers; OK commits it and Cancel resets it to the
	 * committed one.
	 */
	byte leSelectionne;
	/**
	 * Index of the radio button currently shown ticked, so etablitLaSelection knows which one to
	 * untick; it starts at 1 to match Mag1.
	 */
	byte leSelectionneAvant;
	/**
	 * Full TeX command written as the first line of the .cfg file; it ends in the step digit that
	 * chargeEnTete parses back.
	 */
	String laMagnification;
	/**
	 * Dictionary file name, the second line of the .cfg file; it defaults to the frame's current
	 * language plus ".dic".
	 */
	String leDico;

	/**
	 * The six buttons are not in a ButtonGroup, so exclusivity depends entirely on
	 * etablitLaSelection and the handlers.
	 */
	private JRadioButton Mag0;
	private JRadioButton Mag1;
	private JRadioButton Mag2;
	private JRadioButton Mag3;
	private JRadioButton Mag4;
	private JRadioButton Mag5;
	private JButton buttonCancel;
	public JButton buttonOK;

	private JLabel modDico;
	/**
	 * Its text becomes leDico when OK is pressed.
	 */
	public JTextField modTextDico;

	/** 
	 * Creates new form ModifyPlain2 
	 */

	public ModifyPlain2(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		// The cast throws ClassCastException unless parent is a PretexFrame. It must come before
		// initComponents because laFonte reads monFrame.resTailleMenu.
		monFrame = (PretexFrame) parent;
		initComponents();
		// All four indices start at 1, so the ticked Mag1, the committed step and the default
		// \magstep1 string agree.
		laSelection = 1;
		laSelectionAvant = 1;
		leSelectionne = 1;
		leSelectionneAvant = 1;
		laMagnification = "\\magnification = \\magstep1";
		leDico = monFrame.languageCourant + ".dic";
		Mag0.setSelected(false);
		Mag1.setSelected(true);
		Mag2.setSelected(false);
		Mag3.setSelected(false);
		Mag4.setSelected(false);
		Mag5.setSelected(false);
	}

	/** This method is called from within the constructor to 
	 * initialize the form. */
	private void initComponents() {
		Mag0 = new JRadioButton();
		Mag1 = new JRadioButton();
		Mag2 = new JRadioButton();
		Mag3 = new JRadioButton();
		Mag4 = new JRadioButton();
		Mag5 = new JRadioButton();

		buttonOK = new JButton();
		buttonCancel = new JButton();

		modDico = new JLabel();
		modTextDico = new JTextField();

		// Closing the window disposes the dialog without running either button handler, so nothing
		// is written.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Rows 0 to 5 hold the six radios, row 6 the dictionary label and field, and row 8 the OK
		// and Cancel buttons; row 7 is reached only by the field's gridheight of 2.
		getContentPane().setLayout(new GridBagLayout());

		Mag0.setFont(laFonte());
		Mag0.setText("Magnification 0");
		Mag0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Mag0ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 5;
		// I'objet prendd une taille intermediure (vers le newgrid)
		gridBagConstraints.ipadx = 18;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The 50-pixel top inset leaves space above the first radio; the later radios use 7.
		gridBagConstraints.insets = new java.awt.Insets(50,10,0,0);
		getContentPane().add(Mag0, gridBagConstraints);

		Mag1.setFont(laFonte());
		Mag1.setText("Magnification 1");
		Mag1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Mag1ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// Cet object prend 4 colonnes
		gridBagConstraints.gridwidth = 4;
		// I'objet prendd une taille intermediure (vers le newgrid)
		gridBagConstraints.ipadx = 8;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7,10,0,0);
		getContentPane().add(Mag1, gridBagConstraints);

		Mag2.setFont(laFonte());
		Mag2.setText("Magnification 2");
		Mag2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Mag2ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7,10,0,0);
		getContentPane().add(Mag2, gridBagConstraints);

		Mag3.setFont(laFonte());
		Mag3.setText("Magnification 3");
		Mag3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Mag3ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 5;
		// I'objet prendd une taille intermediure (vers le newgrid)
		gridBagConstraints.ipadx = 18;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7,10,0,0);
		getContentPane().add(Mag3, gridBagConstraints);

		Mag4.setFont(laFonte());
		Mag4.setText("Magnification 4");
		Mag4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Mag4ActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		// Cet object prend 4 colonnes
		gridBagConstraints.gridwidth = 4;
		// I'objet prendd une taille intermediure (vers le newgrid)
		gridBagConstraints.ipadx = 8;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7,10,0,0);
		getContentPane().add(Mag4, gridBagConstraints);

		Mag5.setFont(laFonte());
		Mag5.setText("Magnification 5");
		Mag5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Mag5ActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		// Cet object prend 4 colonnes
		gridBagConstraints.gridwidth = 4;
		// I'objet prendd une taille intermediure (vers le newgrid)
		gridBagConstraints.ipadx = 8;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7,10,0,0);
		getContentPane().add(Mag5, gridBagConstraints);

		buttonOK.setFont(laFonte());
		// Button and label texts come from the menuStrings bundle for the default locale; a
		// missing key throws MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
		buttonOK.setText(bundle.getString("ok"));
		buttonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonOKActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets (11, 20, 15, 0);
		getContentPane ().add (buttonOK, gridBagConstraints);

		buttonCancel.setFont(laFonte());
		buttonCancel.setText(bundle.getString("cancel"));
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCancelActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 8;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The 140-pixel left inset pushes Cancel to the right, into column 5 under the text field.
		gridBagConstraints.insets = new java.awt.Insets (11, 140, 15, 0);
		getContentPane ().add (buttonCancel, gridBagConstraints);

		modDico.setFont(laFonte());
		modDico.setText(bundle.getString("dictionnary"));
		gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		// I'objet prendd une taille intermediure (vers le newgrid)
		gridBagConstraints.ipadx = 28;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7,20,0,0);
		getContentPane().add(modDico, gridBagConstraints);

		modTextDico.setFont(laFonte());
		gridBagConstraints = new java.awt.GridBagConstraints ();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 2;
		// An empty JTextField has almost no preferred width, so ipadx widens it by 216 pixels.
		gridBagConstraints.ipadx = 216;
		// L'objet st place a gauche
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets (7, 0, 0, 30);
		getContentPane ().add (modTextDico, gridBagConstraints);
		pack ();
	}//end initComponents

	/**
	 * Order matters: the pending index must be committed before ecritLaMagnification, which
	 * switches on laSelection, and the string must be built before sauveEnTete writes it.
	 */
	private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {
		laSelection = leSelectionne;
		ecritLaMagnification();
		sauveEnTete();
		dispose();
	}

	/**
	 * Reverts the pending index to the committed one, so a later OK saves the step that was chosen
	 * before this session.
	 */
	private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		leSelectionne = laSelection;
		dispose();
	}
	/**
	 * Every control uses this bold Dialog font, sized from the frame's resTailleMenu.
	 */
	Font laFonte() {
		return new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
	}
	/**
	 * Keeps exactly one radio ticked: it unticks the one recorded in leSelectionneAvant, ticks
	 * leSelectionne, then records it. Indices outside 0 to 5 match no case, so no button is
	 * changed for them.
	 */
	void etablitLaSelection() {
		// On evite les doubles click ou click inopportins
		if (leSelectionne == leSelectionneAvant)
			return;
		//on deselectione le Radio buton de la selection avant
		switch (leSelectionneAvant){
			case 0 :
				Mag0.setSelected(false);
				break;
			case 1 :
				Mag1.setSelected(false);
				break;
			case 2 :
				Mag2.setSelected(false);
				break;
			case 3 :
				Mag3.setSelected(false);
				break;
			case 4 :
				Mag4.setSelected(false);
				break;
			case 5 :
				Mag5.setSelected(false);
				break;
		}

		//on agit en fonction de la nouvelle selection
		switch (leSelectionne){
			case 0 :
				Mag0.setSelected(true);
				break;
			case 1 :
				Mag1.setSelected(true);
				break;
			case 2 :
				Mag2.setSelected(true);
				break;
			case 3 :
				Mag3.setSelected(true);
				break;
			case 4 :
				Mag4.setSelected(true);
				break;
			case 5 :
				Mag5.setSelected(true);
				break;
		}
		// Recording the new index here is what lets the next call untick the right button.
		leSelectionneAvant = leSelectionne;
	}

	/**
	 * Without a ButtonGroup, a click on a ticked JRadioButton unticks it, so the else branch ticks
	 * it back and a step always stays chosen. A click on an unticked button sets the pending index
	 * to 0 and hands over to etablitLaSelection.
	 */
	private void Mag0ActionPerformed(java.awt.event.ActionEvent evt) {
		if (Mag0.isSelected() == true) {
			leSelectionne = 0;
			etablitLaSelection();
		} else
			Mag0.setSelected(true);
	}

	/**
	 * Same pattern as Mag0ActionPerformed, with index 1.
	 */
	private void Mag1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (Mag1.isSelected() == true) {
			leSelectionne = 1;
			etablitLaSelection();
		} else
			Mag1.setSelected(true);
	}

	/**
	 * Same pattern, with index 2.
	 */
	private void Mag2ActionPerformed(java.awt.event.ActionEvent evt) {
		if (Mag2.isSelected() == true) {
			leSelectionne = 2;
			etablitLaSelection();
		} else
			Mag2.setSelected(true);
	}

	/**
	 * Same pattern, with index 3.
	 */
	private void Mag3ActionPerformed(java.awt.event.ActionEvent evt) {
		if (Mag3.isSelected() == true) {
			leSelectionne = 3;
			etablitLaSelection();
		} else
			Mag3.setSelected(true);
	}

	/**
	 * Same pattern, with index 4.
	 */
	private void Mag4ActionPerformed(java.awt.event.ActionEvent evt) {
		if (Mag4.isSelected() == true) {
			leSelectionne = 4;
			etablitLaSelection();
		} else
			Mag4.setSelected(true);
	}

	/**
	 * Same pattern, with index 5.
	 */
	private void Mag5ActionPerformed(java.awt.event.ActionEvent evt) {
		if (Mag5.isSelected() == true) {
			leSelectionne = 5;
			etablitLaSelection();
		} else
			Mag5.setSelected(true);
	}

	/**
	 * Also copies the text field into leDico, so an empty field gives an empty dictionary line.
	 * laSelection is mapped to its \magstepN line; for example, 3 gives "\magnification =
	 * \magstep3", and any other value keeps the previous string.
	 */
	void ecritLaMagnification() {
		leDico = modTextDico.getText();
		switch (laSelection) {
			case 0 :
				laMagnification = "\\magnification = \\magstep0";
				return;
			case 1 :
				laMagnification = "\\magnification = \\magstep1";

				return;
			case 2 :
				laMagnification = "\\magnification = \\magstep2";
				return;
			case 3 :
				laMagnification = "\\magnification = \\magstep3";
				return;
			case 4 :
				laMagnification = "\\magnification = \\magstep4";
				return;
			case 5 :
				laMagnification = "\\magnification = \\magstep5";
				return;
			default :
				return;
		}
	}

	void sauveEnTete() {
		// Each value gets "\n" so that readLine in chargeEnTete can split them apart again.
		String laNMagnification = new String(laMagnification) + "\n";
		String leNDico = new String(leDico) + "\n";
		try {
			RandomAccessFile fichierSauve =
				new RandomAccessFile(
					monFrame.nomDuDocumentAbsolu + ".cfg",
					"rw");
			fichierSauve.write(laNMagnification.getBytes("ISO8859_1"));
			fichierSauve.write(leNDico.getBytes("ISO8859_1"));
			fichierSauve.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads back the file written by sauveEnTete, then calls the frame's initialiseDico and
	 * initLaClasseNrc before reticking the stored step.
	 */
	void chargeEnTete() {
		try {
			RandomAccessFile fichierSauve =
				new RandomAccessFile(
					monFrame.nomDuDocumentAbsolu + ".cfg",
					"r");
			//on vient de charger un dico
			monFrame.maGestion.maMagie.dejaCharge = true;
			// A missing first line, as in an empty file, falls back to step 1.
			laMagnification = fichierSauve.readLine();
			if (laMagnification == null)
				laMagnification = "\\magnification = \\magstep1";
			leDico = fichierSauve.readLine();
			// A missing second line falls back to the language default and clears dejaCharge,
			// which was set to true just before the reads.
			if(leDico == null){
				leDico = monFrame.languageCourant + ".dic";
				//le dico par defaut n'est pas charge
				monFrame.maGestion.maMagie.dejaCharge = false;
			}
			// Reached only when the file opened and both reads succeeded. An exception here,
			// including one from these two calls, lands in the catch and restores both defaults.
			monFrame.maGestion.maMagie.initialiseDico();
			//on doit initialiser le dico ici
			monFrame.maGestion.monPane.initLaClasseNrc();
			fichierSauve.close();
		} catch (Exception e) {
			// Any exception, such as a missing .cfg file, gives the same defaults as a missing
			// line.
			laMagnification = "\\magnification = \\magstep1";
			leDico = monFrame.languageCourant + ".dic";
			//le dico par defaut n'est pas charge
			monFrame.maGestion.maMagie.dejaCharge = false;
		}
		int longueur;
		longueur = laMagnification.length();
		laMagnification = laMagnification.substring(0, longueur);
		longueur = leDico.length();
		leDico = leDico.substring(0, longueur);
		// The step is the last character of the magnification line. "\magnification = \magstep4"
		// gives '4', so leSelectionne becomes 4 and Mag4 is ticked; a line that does not end in 0
		// to 5 leaves the selection as it was.
		char leStep = laMagnification.length() > 0
			? laMagnification.charAt(laMagnification.length() - 1) : ' ';
		if (leStep >= '0' && leStep <= '5') {
			leSelectionne = (byte) (leStep - '0');
			laSelection = leSelectionne;
			laSelectionAvant = leSelectionne;
			etablitLaSelection();
		}
	}

	/**
	 * Stand-alone launcher: it opens the dialog on the event thread with a freshly built
	 * PretexFrame and exits the JVM when the window is closed.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable () {
			public void run() {
				ModifyPlain2 dialog =
					new ModifyPlain2(new PretexFrame(null, null, 100), "toto", true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

}//end class
