/*
 * A dialog for choosing or typing a custom theorem environment name and its numbering mode. The
 * constructor clears monFrame.theoOther and reads monFrame.autresEnvi into lesNoms, which fills
 * the editable combo box. OK checks the name and reuses the stored prefix for a known name. For a
 * new name it also checks the size limit, appends the entry to autresEnvi and marks the document
 * dirty. OK then sets monMenuTex.avecOther. Cancel leaves theoOther null.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks for the name of a theorem-like environment of the user's own. The answer goes back
 * through monFrame.theoOther, with its prefix: none for \newtheorem* (not numbered), "?" for a
 * numbered \newtheorem, "!" for an environment already defined elsewhere (nothing is written). A
 * new name is added to monFrame.autresEnvi, which writes the \newtheorem line and keeps the name
 * in the document.
 */
public class TheoremOther extends JDialog {

	JPanel panel1 = new JPanel();
	JLabel debutLabel = new JLabel();
	JLabel finLabel = new JLabel();
	JRadioButton sansNumero = new JRadioButton();
	JRadioButton avecNumero = new JRadioButton();
	JRadioButton dejaDefini = new JRadioButton();
	ButtonGroup leGroupe = new ButtonGroup();
	JButton OKBouton = new JButton();
	JButton cancelBouton = new JButton();

	PretexFrame monFrame;

	JComboBox<Object> comboText;
	/**
	 * The names already in autresEnvi, without prefix, each with the prefix it was defined with.
	 */
	LinkedHashMap<String, String> lesNoms = new LinkedHashMap<String, String>();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public TheoremOther(PretexFrame frame, boolean modal) {
		super(frame, modal);
		monFrame = frame;
		// Closing from the title bar must not insert the last name again.
		monFrame.theoOther = null;
		for (int k = 0; k < monFrame.autresEnvi.length; k++) {
			String lEnvi = monFrame.autresEnvi[k];
			// Entries that are null, empty or the text "null" are skipped.
			if (lEnvi == null || lEnvi.equals("") || lEnvi.equals("null")) continue;
			String lePrefixe = "";
			// A prefix is split off, so "?lemma" gives the name "lemma" with the prefix "?".
			if (lEnvi.startsWith("!") || lEnvi.startsWith("?")) {
				lePrefixe = lEnvi.substring(0, 1);
				lEnvi = lEnvi.substring(1);
			}
			// The first definition of a name wins: after "!claim", a later "?claim" keeps "!".
			if (!lesNoms.containsKey(lEnvi)) lesNoms.put(lEnvi, lePrefixe);
		}
		// The LinkedHashMap keeps the names in autresEnvi order, so the list shows them in the
		// order they were defined.
		comboText = new JComboBox<Object>(lesNoms.keySet().toArray());
		try {
			jbInit();
			pack();
			setLocationRelativeTo(monFrame);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(monFrame.resMenus.getString("theorem") + " : " + monFrame.resMenus.getString("other"));
		Font laFonte = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
		panel1.setLayout(gridBagLayout1);

		debutLabel.setText("\\begin{");
		debutLabel.setFont(laFonte);
		finLabel.setText("}");
		finLabel.setFont(laFonte);
		comboText.setEditable(true);
		comboText.setFont(laFonte);
		// Selecting "" makes the dialog open with a blank field instead of the first known name.
		comboText.setSelectedItem("");
		comboText.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				comboText_actionPerformed(e);
			}
		});

		// Each choice shows the preamble line it gives.
		sansNumero.setText("\\newtheorem*{...}{...}");
		avecNumero.setText("\\newtheorem{...}{...}");
		dejaDefini.setText("% \\newtheorem{...}{...}");
		sansNumero.setFont(laFonte);
		avecNumero.setFont(laFonte);
		dejaDefini.setFont(laFonte);
		leGroupe.add(sansNumero);
		leGroupe.add(avecNumero);
		leGroupe.add(dejaDefini);
		// An unnumbered environment is the default choice.
		sansNumero.setSelected(true);

		OKBouton.setFont(laFonte);
		OKBouton.setText(monFrame.resMenus.getString("ok"));
		OKBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				OKBouton_actionPerformed(e);
			}
		});
		cancelBouton.setFont(laFonte);
		cancelBouton.setText(monFrame.resMenus.getString("cancel"));
		cancelBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				cancelBouton_actionPerformed(e);
			}
		});
		// Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(OKBouton);

		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(debutLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(20, 20, 10, 2), 0, 0));
		// Spanning two columns, with an extra 135 pixels of width, gives the name field most of
		// the row.
		panel1.add(comboText, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(20, 0, 10, 2), 135, 0));
		panel1.add(finLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(20, 0, 10, 20), 0, 0));
		panel1.add(sansNumero, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		panel1.add(avecNumero, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		panel1.add(dejaDefini, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		panel1.add(OKBouton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(20, 0, 15, 0), 0, 0));
		panel1.add(cancelBouton, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(20, 10, 15, 20), 0, 0));
	}

	/**
	 * Picking a name already defined shows how it was defined.
	 */
	void comboText_actionPerformed(final ActionEvent e) {
		Object leChoix = comboText.getSelectedItem();
		if (leChoix == null) return;
		// The text is trimmed before lookup. A name that is not in lesNoms, such as a new one
		// being typed, leaves the choice as it is.
		String lePrefixe = lesNoms.get(leChoix.toString().trim());
		if (lePrefixe == null) return;
		if (lePrefixe.equals("?")) avecNumero.setSelected(true);
		else if (lePrefixe.equals("!")) dejaDefini.setSelected(true);
		else sansNumero.setSelected(true);
	}

	/**
	 * The name becomes a LaTeX environment, so only letters are taken. A "!" or "?" typed before
	 * the name wins over the choice below. A name already in autresEnvi keeps the prefix it was
	 * defined with, so no environment is defined twice.
	 */
	void OKBouton_actionPerformed(final ActionEvent e) {
		// The editor item is read because it holds the typed text even when that text was never
		// committed as the selection.
		Object leChoix = comboText.getEditor().getItem();
		String leNom = (leChoix == null) ? "" : leChoix.toString().trim();
		String lePrefixe;
		if (avecNumero.isSelected()) lePrefixe = "?";
		else if (dejaDefini.isSelected()) lePrefixe = "!";
		else lePrefixe = "";
		// For example, "?lemma" typed while sansNumero is selected still gives the prefix "?" and
		// the name "lemma".
		if (leNom.startsWith("!") || leNom.startsWith("?")) {
			lePrefixe = leNom.substring(0, 1);
			leNom = leNom.substring(1).trim();
		}
		// Names such as "Theorem 2", "my_env" or an empty field are refused, and the dialog stays
		// open for correction.
		if (!leNom.matches("[A-Za-z]+")) {
			refuse();
			return;
		}
		// A known name ignores both the radio choice and any typed prefix.
		if (lesNoms.containsKey(leNom)) lePrefixe = lesNoms.get(leNom);
		monFrame.theoOther = lePrefixe + leNom;
		if (!monFrame.monMenuLatex.dejaDansEnvi()) {
			// The names are saved before the version marker, which must end within the first 100
			// characters of the document file (CopieEtSauve.sauveDocumentEnString, read back by
			// MesEntreesSorties), so they may take 85 characters at most, separators included.
			int laLongueur = monFrame.theoOther.length() + 1;
			for (int k = 0; k < monFrame.autresEnvi.length; k++)
				laLongueur += monFrame.autresEnvi[k].length() + 1;
			if (laLongueur > 85) {
				// theoOther is cleared so that a refused name inserts nothing.
				monFrame.theoOther = null;
				refuse();
				return;
			}
			// The array is replaced by a copy one entry longer, with the new prefixed name last.
			String[] lesEnvi = new String[monFrame.autresEnvi.length + 1];
			System.arraycopy(monFrame.autresEnvi, 0, lesEnvi, 0, monFrame.autresEnvi.length);
			lesEnvi[monFrame.autresEnvi.length] = monFrame.theoOther;
			monFrame.autresEnvi = lesEnvi;
			monFrame.maGestion.monDocument.isDirty = true;
			// metLeTitre is called only when the frame's flag differs from the document's, which
			// has just been set.
			if (monFrame.isDirty != monFrame.maGestion.monDocument.isDirty)
				monFrame.metLeTitre();
		}
		monFrame.monMenuTex.avecOther = true;
		dispose();
	}

	private void refuse() {
		Toolkit.getDefaultToolkit().beep();
		// The editable combo's editor component is cast to a JTextField so its text can be
		// selected and focused for retyping.
		JTextField leChamp = (JTextField) comboText.getEditor().getEditorComponent();
		leChamp.selectAll();
		leChamp.requestFocusInWindow();
	}

	void cancelBouton_actionPerformed(final ActionEvent e) {
		// Clearing theoOther means nothing is inserted after Cancel.
		monFrame.theoOther = null;
		dispose();
	}

}
