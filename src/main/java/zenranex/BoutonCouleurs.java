/*
 * A small dialog with one button for each of the four user colours, drawn as a coloured square,
 * plus a Normal button and a Cancel button. User colour k has code 45 + k. metLaCouleur puts that
 * code into the colour fields of Gestion, and normalBouton_actionPerformed restores the colour
 * saved in couleurUserEx. Both close the dialog and give the focus back to the editing pane.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Quick pick of the typing colour from the toolbar: the four user colours of the Colors menu
 * (codes 45 to 48, drawn with couleurUser1 to couleurUser4) and the way back to the normal
 * colour, as the couleurUserSet items of MenuCouleurs do.
 */
public class BoutonCouleurs extends JDialog {

	PretexFrame monFrame;
	JPanel panel1 = new JPanel();
	/**
	 * Index k holds the button for user colour code 45 + k.
	 */
	JButton[] lesBoutons = new JButton[4];
	JButton normalBouton = new JButton();
	JButton cancelBouton = new JButton();

	public BoutonCouleurs(PretexFrame frame, boolean modal) {
		super(frame, modal);
		monFrame = frame;
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(monFrame.resMenus.getString("couleurUserSet"));
		Font laFonte = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
		// A grid with one column, so the buttons are stacked one above the other with 4 pixels
		// between them.
		panel1.setLayout(new GridLayout(0, 1, 4, 4));
		panel1.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		Color[] lesCouleurs = {monFrame.monMenuCouleurs.couleurUser1, monFrame.monMenuCouleurs.couleurUser2,
				monFrame.monMenuCouleurs.couleurUser3, monFrame.monMenuCouleurs.couleurUser4};
		for (int k = 0; k < 4; k++) {
			// With k = 0 the code is 45, and with k = 3 it is 48. The variable is final so that
			// the listener can capture it.
			final byte leCode = (byte) (45 + k);
			lesBoutons[k] = new JButton(monFrame.resMenus.getString("userSet" + (k + 1)));
			lesBoutons[k].setFont(laFonte);
			lesBoutons[k].setIcon(unCarre(lesCouleurs[k]));
			lesBoutons[k].setHorizontalAlignment(JButton.LEFT);
			// The colour in use is framed.
			if (monFrame.maGestion.enCouleursUser && monFrame.maGestion.couleurCouranteUser == leCode) {
				lesBoutons[k].setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createLineBorder(Color.BLACK, 2), lesBoutons[k].getBorder()));
			}
			lesBoutons[k].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					metLaCouleur(leCode);
				}
			});
			panel1.add(lesBoutons[k]);
		}
		normalBouton.setText(monFrame.resMenus.getString("userSet5"));
		normalBouton.setFont(laFonte);
		// Normal can only be pressed while a user colour is in use, because couleurUserEx is only
		// filled when that mode starts.
		normalBouton.setEnabled(monFrame.maGestion.enCouleursUser);
		normalBouton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				normalBouton_actionPerformed(e);
			}
		});
		panel1.add(normalBouton);
		cancelBouton.setText(monFrame.resMenus.getString("cancel"));
		cancelBouton.setFont(laFonte);
		cancelBouton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		panel1.add(cancelBouton);
		getContentPane().add(panel1, BorderLayout.CENTER);
	}

	/**
	 * A square of the colour, with a black edge, for the button.
	 */
	private Icon unCarre(final Color laCouleur) {
		// The side of the square follows the menu font size, so a size of 14 gives a 20 pixel
		// square.
		final int cote = monFrame.resTailleMenu + 6;
		return new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				// A colour that has not been set is drawn in white.
				g.setColor(laCouleur == null ? Color.WHITE : laCouleur);
				g.fillRect(x, y, cote, cote);
				g.setColor(Color.BLACK);
				// The outline is drawn at cote - 1 so that it stays inside the cote by cote area
				// the icon declares.
				g.drawRect(x, y, cote - 1, cote - 1);
			}
			public int getIconWidth() {
				return cote;
			}
			public int getIconHeight() {
				return cote;
			}
		};
	}

	/**
	 * The same fields as the userSet1 to userSet4 items. The colour to go back to is kept only when
	 * no user colour is in use yet, so "normal" returns to the colour used before the first user
	 * colour, even after switching from one user colour to another.
	 */
	void metLaCouleur(byte leCode) {
		if (!monFrame.maGestion.enCouleursUser) {
			monFrame.monMenuCouleurs.couleurUserEx = monFrame.maGestion.couleurCourante;
		}
		// The current, temporary and user colour fields all get the same code, so typing continues
		// in this colour.
		monFrame.maGestion.couleurCourante = leCode;
		monFrame.maGestion.couleurTemporaire = leCode;
		monFrame.maGestion.couleurCouranteUser = leCode;
		monFrame.maGestion.enCouleursUser = true;
		dispose();
		monFrame.maGestion.monPane.requestFocus();
	}

	/**
	 * The same fields as the userSet5 item.
	 */
	void normalBouton_actionPerformed(ActionEvent e) {
		// couleurUserEx is not cleared here, so it keeps the colour used before the first user
		// colour.
		monFrame.maGestion.couleurCourante = monFrame.monMenuCouleurs.couleurUserEx;
		monFrame.maGestion.couleurTemporaire = monFrame.monMenuCouleurs.couleurUserEx;
		// Code 0 means that no user colour is selected.
		monFrame.maGestion.couleurCouranteUser = 0;
		monFrame.maGestion.enCouleursUser = false;
		dispose();
		monFrame.maGestion.monPane.requestFocus();
	}

}
