/*
 * Asks the user for a string through an editable combo box filled from a history list. The
 * constructor copies the list into the combo and keeps the list itself; jbInit builds the layout,
 * reads button labels from the owner's resMenus and may prefill the combo from the owner's
 * clipboard selection. On OK a non-empty entry moves to the front of that list and is stored in
 * the owner's chaineComboGene; Cancel only closes.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LaComboGene extends JDialog {

	JPanel panel1 = new JPanel();
	JLabel comboLabel = new JLabel();
	JButton OKBouton = new JButton();
	JButton cancelBouton = new JButton();

	PretexFrame monFrame;

	JComboBox<Object> comboText;
	String leTexteCombo;
	ArrayList<String> laListe;

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public LaComboGene(Frame frame, String title, boolean modal, String leTexteComb, ArrayList<String> liste) {
		super(frame, title, modal);
		// The owner must be a PretexFrame, since jbInit reads its resMenus and maGestion.
		monFrame = (PretexFrame) frame;
		leTexteCombo = leTexteComb;
		// The combo gets its own array of the entries. laListe keeps the caller's list, so OK
		// updates that list in place.
		Object[] laListe2 = liste.toArray();
		comboText = new JComboBox<Object>(laListe2);
		laListe = liste;
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public LaComboGene() {
		this(null, "", false, null, null);
	}

	void jbInit() throws Exception {
		OKBouton.setMaximumSize(new Dimension(81, 27));
		OKBouton.setPreferredSize(new Dimension(81, 27));
		OKBouton.setToolTipText("");
		OKBouton.setText(monFrame.resMenus.getString("ok"));
		OKBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				OKBouton_actionPerformed(e);
			}
		});
		panel1.setLayout(gridBagLayout1);
		comboLabel.setText(leTexteCombo);
		comboText.setEditable(true);
		cancelBouton.setPreferredSize(new Dimension(81, 27));
		cancelBouton.setToolTipText("");
		cancelBouton.setText(monFrame.resMenus.getString("cancel"));
		cancelBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				cancelBouton_actionPerformed(e);
			}
		});
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(comboText, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(99, 82, 0, 62), 135, 0));
		// Gridwidth and gridheight 0 equal GridBagConstraints.REMAINDER.
		panel1.add(comboLabel, new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(OKBouton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(111, 8, 27, 0), 41, -2));
		panel1.add(cancelBouton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(111, 127, 27, 11), 51, 0));

		// recupereLaSelection is called for any active selection, but the combo text is set only
		// when enSimple holds.
		if (monFrame.maGestion.monClip.enSelection) {
			monFrame.maGestion.monClip.recupereLaSelection();
			if (monFrame.maGestion.monClip.enSimple) {
				comboText.setSelectedItem(monFrame.maGestion.monClip.maSelection);
			}
		}

	}

	void OKBouton_actionPerformed(final ActionEvent e) {
		String laChaine = (String) comboText.getSelectedItem();
		// Null or empty text leaves the list and the result unchanged. Example: history [a, b, c]
		// with choice b becomes [b, a, c]; a new entry d gives [d, a, b, c].
		if ((laChaine != null) && !laChaine.equals("")) {
			// Removing first keeps an entry from appearing twice; remove drops only its first
			// occurrence.
			laListe.remove(laChaine);
			laListe.add(0, new String(laChaine));
			monFrame.chaineComboGene = new String(laChaine);
		}
		dispose();
	}

	void cancelBouton_actionPerformed(final ActionEvent e) {
		// Cancel leaves both the history and the result untouched.
		dispose();
	}

}
