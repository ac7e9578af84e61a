/*
 * Sizes a scroll bar from the owner's document height and the pane's visible height:
 * ajusteLaScroll sets range and steps, regleLaScroll sets the position.
 */
package zenranex;

import java.awt.Dimension;

import javax.swing.JScrollBar;

public class LaScrollBar extends JScrollBar {
	PretexFrame monFrame;
	int accroissement;
	int somme;

	public LaScrollBar(PretexFrame monFrame) {
		this.monFrame = monFrame;
	}

	void ajusteLaScroll() {
		Dimension dimensionPage = monFrame.fenetrePrincipale.maVue.getExtentSize();
		int haut = dimensionPage.height;
		int leMax = monFrame.maGestion.monDocument.donneLaHauteurTotale();
		int hauteur = monFrame.maGestion.monPane.hauteurVisible;
		// With no visible height the bar keeps its previous settings.
		if (hauteur <= 0)
			return;
		setUnitIncrement(24);
		setBlockIncrement(haut);

		int extend = hauteur;
		// The maximum stays above the extent even for a short document: height 300 with 500
		// visible gives maximum 501 and extent 500.
		setMaximum(Math.max(leMax, hauteur + 1));
		setVisibleAmount(extend);

	}

	void regleLaScroll(int valeur) {
		setValue(valeur);
	}

	void rouleLaScroll(int valeur) {
	}
}
