/*
 * Shows a dialog with a large red title label and an icon on a yellow panel, using the caller's
 * base font at 60 points. The constructors pass owner, title and modality to JDialog, build the
 * content in jbInit and size the window with pack. An exception while building is printed, and the
 * dialog keeps whatever was built.
 */
package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Intro extends JDialog {
	PretexFrame monFrame;
	Font policeBase;
	JPanel panel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	/**
	 * Loaded while the fields are initialised, from the Images folder beside this class on the
	 * classpath.
	 */
	ImageIcon leChien = new ImageIcon(Intro.class.getResource("Images/chien.gif"));
	JLabel maPendule = new JLabel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public Intro(Frame frame, String title, boolean modal, Font policeBase) {
		super(frame, title, modal);
		// The owner must be null or a PretexFrame, otherwise the cast throws.
		monFrame = (PretexFrame) frame;
		this.policeBase = policeBase;
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Intro(Font policeBase) {
		this(null, "jPreTeX", false, policeBase);
	}

	private void jbInit() throws Exception {

		panel1.setLayout(gridBagLayout1);

		jLabel1.setBackground(Color.white);
		jLabel1.setFont(policeBase.deriveFont(Font.PLAIN, 60.0f));
		jLabel1.setForeground(Color.red);
		jLabel1.setText(" jPreTeX ");
		panel1.setBackground(Color.yellow);
		panel1.setForeground(Color.white);
		panel1.setMinimumSize(new Dimension(400, 300));
		panel1.setPreferredSize(new Dimension(400, 300));
		getContentPane().setBackground(Color.green);

		getContentPane().add(panel1);
		panel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(47, 72, 0, 120), 0, 0));
		panel1.add(maPendule, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(13, 85, 25, 134), 40, 25));

		// Fixed screen coordinates; the pack call afterwards sets only the size.
		setLocation(400, 400);

		maPendule.setIcon(leChien);

	}
}
