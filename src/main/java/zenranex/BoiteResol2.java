/*
 * A small dialog with a spinner to pick a resolution between 50 and 300 in steps of 10. Auto puts
 * resolutionAuto back into the spinner. OK copies the spinner value into the frame's resolution
 * and saves it through mesCommandes before closing. Cancel only closes the dialog.
 */
package zenranex;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Boîte "Change Resolution" : la résolution (en pourcents, 100 = 16 pt) règle la taille des
 * polices et des icônes. Elle est gardée dans commands.cfg avec les autres réglages.
 * La construire ne la montre pas : Save, Quit et Open la créent pour sauveLaConfig/chargeLaConfig.
 */
public class BoiteResol2 extends JDialog {
	PretexFrame monFrame;
	JSpinner laResolution;
	JButton jButton1 = new JButton("Auto");     // la résolution du départ
	JButton jButton2 = new JButton();           // annule
	JButton jButton3 = new JButton();           // valide

	public BoiteResol2(PretexFrame parent, String title, boolean modal) {
		super(parent, title, modal);
		monFrame = parent;
		initComponents();
	}

	private void initComponents() {
		// The frame's resolution is clamped to the spinner's range, so a stored value of 40 is
		// shown as 50 and one of 400 as 300.
		laResolution = new JSpinner(new SpinnerNumberModel(
				Math.max(50, Math.min(300, monFrame.resolution)), 50, 300, 10));
		JLabel leLabel = new JLabel(monFrame.resMenus.getString("ChangeResolution") + " (%)");
		jButton2.setText(monFrame.resMenus.getString("cancel"));
		jButton3.setText(monFrame.resMenus.getString("ok"));
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Auto only changes the spinner. Nothing is stored until OK is pressed.
				laResolution.setValue(Math.max(50, Math.min(300, monFrame.resolutionAuto)));
			}
		});
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The model was built from int values, so its value is an Integer and the cast
				// holds.
				monFrame.resolution = (Integer) laResolution.getValue();
				// The value is saved before dispose, while the frame still holds the new
				// resolution.
				sauveLaConfig();
				dispose();
			}
		});
		JPanel lePanneau = new JPanel(new FlowLayout());
		lePanneau.add(leLabel);
		lePanneau.add(laResolution);
		lePanneau.add(jButton1);
		lePanneau.add(jButton2);
		lePanneau.add(jButton3);
		getContentPane().add(lePanneau);
		new Testing(monFrame).setFileChooserFont(getComponents());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	// la résolution est écrite dans commands.cfg (entier binaire), que chaque fenêtre relit
	void sauveLaConfig() {
		// The whole commands file is written, and the resolution is saved along with the other
		// settings.
		monFrame.mesCommandes.sauveCommandes();
	}

	void chargeLaConfig() {
		monFrame.mesCommandes.chargeCommandes();
	}
}
