/*
 * Draws the editor's text, lines, rectangles and highlights into the panel's off-screen image,
 * moving each document y coordinate up by `translation` and usually skipping a shape whose top y
 * falls outside the visible extent height. metEcran creates or resizes that image when the panel
 * asks for it, and the vertical shift methods run only once it reports a usable Graphics. The
 * mesGraphiques* wrappers and the higher-level helpers all share that single off-screen Graphics,
 * so its color, font and XOR mode carry over from one call to the next. The inverse* methods save
 * the current color and restore it afterwards. Byte codes are also mapped to background colors and
 * fonts held by the frame.
 */
package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class Crayons {

	Panneau monPane;
	Gestion maGestion;
	boolean reafficherLaSuite;
	int translation; // Longueur de la partie du panneau masquee en haut avant le rendu courant

	  /**
	   * Only monPane is set here; maGestion must be assigned before any method that reads the
	   * viewport or the resolution through it.
	   */
	  public Crayons( Panneau editorPane) {
			monPane = editorPane;
			 // A remplacer par l'associateur des autres classes
			 try  {
	      jbInit();
	    }
	    catch (Exception e) {
	    }
	  }

	  private void jbInit() throws Exception {
	  }

	  /**
	   * Scales the base size by the frame resolution in percent and caps it at 120 before applying
	   * the 2/7 shift, e.g. resolution 150 and taille 20 give 30, so y moves down by 60/7 = 8.
	   */
	  int variePosIndice(int y, int taille) // taille est la taille du caractere de base
	  { // On applique la forumle du serif : delta = 1/3,5 x taille = 2 * taille/7
			int resTaille = maGestion.monFrame.resolution*taille/100;
			resTaille = Math.min(120, resTaille);

	  	return ((y + 2*resTaille/7));
	}

	  /**
	   * Same scaling and cap as variePosIndice, but the baseline moves up, e.g. resolution 200 and
	   * taille 100 give 200, capped to 120, so y moves up by 2040/28 = 72.
	   */
	  int variePosExposant(int y, int taille) // taille est la taille du caractere de base
	  { // On applique la forumle du serif : delta = 17/28 x taille
			int resTaille = maGestion.monFrame.resolution*taille/100;
			resTaille = Math.min(120, resTaille);

	  	return ((y - 17*resTaille/28));
	}

	/******************** AChaine *********************************/

	// Utile a la gestion de la figure dans la Classe AChaine
		void afficheCeNewTab(AChaine laChaine) {
		  char[] monCarA = {'\0','\0'};
		  // Outlines the chain in black through dessineUnRect, so the viewport test on yPosition
		  // applies and the shared color stays black afterwards.
		  mesGraphiquesDessinentRect(Color.BLACK,laChaine.xPosition,
		  		laChaine.yPosition,
		    laChaine.maxAscent+laChaine.maxDescent,
		    laChaine.avance);
		}

		/**
		 * Each kind has two codes that give the same color, e.g. 12 and 61 both give the lemma
		 * background; any other code gives white.
		 */
		Color donneLaCouleurContexte(byte contexte) {
			Color couleur = Color.white;

			switch (contexte) {
			case 11:
			case 60:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondTheoreme;
				break;
			case 12:
			case 61:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondLemme;
				break;
			case 13:
			case 62:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondRemarque;
				break;
			case 14:
			case 63:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondCorollaire;
				break;
			case 15:
			case 64:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondDefinition;
				break;
			case 16:
			case 65:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondAutre;
				break;
			case 17:
			case 66:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondProposition;
				break;
			case 18:
			case 67:
				couleur = maGestion.monFrame.monMenuCouleurs.couleurFondExemple;
				break;
			default:
				break;
			}

			return couleur;
		}

		void translateVerticalement(int depuis, int delta) {
			if (delta == 0) return;

			if (metEcran())
			{
				// Shifts a fixed 1040-pixel band starting at depuis by delta pixels; nothing
				// happens when delta is zero or no off-screen Graphics can be obtained.
				monPane.offScreenGraph.copyArea(0, depuis, monPane.largeurVisible, 1040, 0, delta);
				monPane.repaint(monPane.largeurVisible, 1040, 0, delta);
			}
		}

		/**
		 * Moves the band [depuis, depuis+hauteur) by delta and whitens the strip it leaves behind,
		 * e.g. depuis 200, hauteur 300, delta 50 moves rows 200–499 to 250–549 and whitens
		 * 200–249, while delta −50 moves them to 150–449 and whitens 450–499.
		 */
		void faitUnTrouVertical(int depuis, int hauteur, int delta) {
			if (!metEcran()) return;
			if (delta == 0) return;

			// On commence par effectuer la translation
			if (delta > 0)
			{ // Le trou s'ouvre
				monPane.offScreenGraph.copyArea(0, depuis, monPane.largeurVisible, hauteur, 0, delta);
				monPane.offScreenGraph.setColor(Color.WHITE);
				// The fill goes through remplitUnRect, so it is moved by translation and skipped
				// when its top is outside the viewport.
				remplitUnRect(0, depuis, monPane.largeurVisible, delta, monPane.offScreenGraph);
				monPane.offScreenGraph.setColor(Color.BLACK);
			}
			else if (delta < 0)
			{ // Le trou se ferme
				monPane.offScreenGraph.copyArea(0, depuis, monPane.largeurVisible, hauteur, 0, delta);
				monPane.offScreenGraph.setColor(Color.WHITE);
				remplitUnRect(0, depuis + hauteur + delta, monPane.largeurVisible, -delta, monPane.offScreenGraph);
				monPane.offScreenGraph.setColor(Color.BLACK);
			}
		}

		/**
		 * Returns whether drawing can go ahead, rebuilding the image only when recreeLImage is set
		 * and clearing that flag so the work runs once per request.
		 */
		boolean metEcran() {

			if (monPane.recreeLImage) {
				// On norme la taille de l'affichage si cela s'impose
				monPane.recreeLImage = false;
				if (monPane.offScreenImage == null) { // Une image est a creer
					monPane.offScreenImage = monPane.monFrame.createImage(monPane.largeurEcran, monPane.longueurEcran);
					if (monPane.offScreenGraph != null)
						monPane.offScreenGraph.dispose();
					monPane.offScreenGraph = monPane.offScreenImage.getGraphics();
					monPane.eclaireToutLePane();
					monPane.setSize(monPane.largeurEcran, monPane.longueurEcran);
				}
				else // Une image est a recopier
				{
					// On a resize the old picture is painted at the origin of a new white image,
					// so existing content is kept and any added area starts white.
					Image nvImage = monPane.monFrame.createImage(monPane.largeurEcran, monPane.longueurEcran);
					Graphics nvGraph = nvImage.getGraphics();

					// On efface le nouveau panneau
					nvGraph.setColor(Color.white);
					nvGraph.fillRect(0, 0, monPane.largeurEcran, monPane.longueurEcran);

					nvGraph.drawImage(monPane.offScreenImage, 0, 0, null);
					monPane.offScreenImage = nvImage;
					monPane.offScreenGraph = nvGraph;
					monPane.setSize(monPane.largeurEcran, monPane.longueurEcran);
				}
			}
			else if (monPane.offScreenGraph == null) {
				// Without a pending rebuild, a lost Graphics is taken again from the existing
				// image.
				monPane.offScreenGraph = monPane.offScreenImage.getGraphics();
			}

			if (monPane.offScreenGraph != null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		int hauteurMax = 1000;
	  int xCurExp, yCurExp, lCurExp, hCurExp;

		/**
		 * Only leCar[0] is drawn, through the same viewport test as strings.
		 */
		void dessineUnCar(char[] leCar, int x, int y, Graphics gc)
		{
			String laChaine = ""+leCar[0];
			dessineUneChaine(laChaine, x, y, gc);
		}

		void dessineUnCarAnc(char[] leCar, int x, int y, Graphics gc)
		{ // On affiche seulement si l'informatique n'a pas encore statue
			// que le caractere etait dehors

			Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

			// Both bounds are strict here, so a character exactly at translation is not drawn, and
			// a null gc falls back to the off-screen Graphics.
			boolean jeDessine = (y > translation)
	      	& (y < (translation +dimensionPage.height));
			if (jeDessine)
			{
				if (gc != null)
				{
					gc.drawChars(leCar, 0, 1, x, y - translation);
				}
				else // On va taper directement sur l'ecran
				{
					monPane.offScreenGraph.drawChars(leCar, 0, 1, x, y - translation);
				}

				monPane.repaint(); // On ne demande que si on y est effectivement alle
			}
		}

		/**
		 * Draws both characters at the same x and y, so the second overstrikes the first.
		 */
		void dessineUnCaractereDouble(char leCar, char leCar2, int x, int y, Graphics gc)
		{
			char[] monCar = new char[1];

			monCar[0] = leCar;
			dessineUnCar(monCar, x, y, gc);

			monCar[0] = leCar2;
			dessineUnCar(monCar, x, y, gc);
		}

		/**
		 * Visible when translation ≤ y < translation + extent height, e.g. translation 500 and
		 * height 600 draw y 500 at screen row 0 and skip y 1100; with a null gc nothing is drawn,
		 * but a repaint is still requested.
		 */
		void dessineUneChaine(String laChaine, int x, int y, Graphics gc)
	{
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

		if ((y >= translation) &  (y < (translation + dimensionPage.height)))
		{
			if (gc != null)
			{
				gc.drawString(laChaine, x, y - translation);
			}

			monPane.repaint();
		}
	}

	/**
	 * Only the top edge decides: a rectangle whose top lies above translation is skipped even if
	 * its lower part would be visible.
	 */
	void remplitUnRect(int a, int y, int l, int h, Graphics gc)
	{
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

		if ((y >= translation) &  (y < (translation+dimensionPage.height)))
		{
			gc.fillRect(a, y - translation, l, h);
		}

	}

	/**
	 * Draws straight onto the off-screen Graphics with its current color, putting the lower two
	 * vertices 4 pixels left of the upper ones and h−4 pixels below them.
	 */
	void remplitUnRectOblique(int a, int y, int l, int h)
	{ // Prevu pour la largeur de la ligne et orientee a 45 degres "bas droite"
		// par defaut

		int delta = 4;
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

		if ((y >= translation) &  (y < (translation + dimensionPage.height)))
		{
			int[] lesX = { a, a + l, a - delta, a - delta + l };
			int[] lesY = { y - translation, y - translation, y - translation - delta +h, y - translation - delta +h};
			monPane.offScreenGraph.fillPolygon(lesX, lesY, 4);
		}
	}

	/**
	 * Leaves the off-screen Graphics in XOR mode; callers must call mesGraphiquesSetPaintMode
	 * afterwards or later drawing stays XORed.
	 */
	void remplitUnRectXor(int a, int y, int l, int h, Color laCouleur)
	{
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

		if ((y >= translation) &  (y < (translation + dimensionPage.height)))
		{
			monPane.offScreenGraph.setXORMode(laCouleur);
			monPane.offScreenGraph.fillRect(a, y - translation, l, h);
		}
	}

	void dessineUnRect(int x, int y, int l, int h, Graphics gc)
	{
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

		// Uses a strict lower bound, unlike remplitUnRect, so a rectangle whose top equals
		// translation is not drawn.
		if ((y > translation) &  (y < (translation + dimensionPage.height)))
		{
			gc.drawRect(x, y - translation, l, h);

			monPane.repaint();
		}
	}

	/**
	 * Only the start y is tested, and both end points are moved by translation; paint mode is
	 * forced, which cancels any XOR mode set earlier.
	 */
	void dessineUneLigne(int x, int y, int z, int t, Graphics gc)
	{
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

		if ((y > translation) &  (y < (translation + dimensionPage.height)))
		{
			gc.setPaintMode();
			gc.drawLine(x, y - translation, z, t - translation);

			monPane.repaint();
		}
	}

	/**
	 * Draws red waves 8 pixels long and ±2 pixels high, only as many whole waves as fit, e.g. x 0
	 * and z 30 give 3 waves covering 0–24; the shared color is left red.
	 */
	void dessineUnZigzag(int x, int y, int z, Graphics gc)
	{
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();
		int pas = 4;
		int haut = 2;

		if ((y > translation) &  (y < (translation + dimensionPage.height)))
		{
			gc.setPaintMode();
			gc.setColor(Color.red);

			for (int k = 0; k < (z - x) / (2 * pas); k++)
			{
				gc.drawLine(x + 2 * k * pas, y - haut - translation, x + (2 * k + 1) * pas, y + haut - translation);
				gc.drawLine(x + (2 * k + 1) * pas, y + haut - translation, x + (2 * k + 2) * pas, y - haut - translation);
			}

			monPane.repaint();
		}
	}

 	void mesGraphiquesDessinent(char[] leCar, int x, int y)
	{
		dessineUnCar(leCar, x, y, monPane.offScreenGraph);
	}

	void mesGraphiquesDessinent(String laChaine, int x, int y)
		{
		  dessineUneChaine(laChaine, x, y, monPane.offScreenGraph);
		}

		void setMesGraphiques(Font laPolice, Color laCouleur)
	{
		monPane.offScreenGraph.setFont(laPolice);
		monPane.offScreenGraph.setColor(laCouleur);
	}

	void mesGraphiquesSetPolice(Font laPolice)
	{
		monPane.offScreenGraph.setFont(laPolice);
	}

	void mesGraphiquesSetColor(Color laCouleur)
	{
		monPane.offScreenGraph.setColor(laCouleur);
	}

	void mesGraphiquesSetXorMode(Color laCouleur)
	{
		monPane.offScreenGraph.setXORMode(laCouleur);
	}

	void mesGraphiquesSetPaintMode()
	{
		monPane.offScreenGraph.setPaintMode();
	}

	void mesGraphiquesRemplissentRect(int a, int b, int l, int h)
	{
		remplitUnRect(a, b, l, h, monPane.offScreenGraph);
	}

	void mesGraphiquesDessinentRect(int x, int y, int l, int h)
	{
		dessineUnRect(x, y, l, h, monPane.offScreenGraph);
	}

	void mesGraphiquesDessinentRect(Color couleur, int x, int y, int l, int h)
	{
		mesGraphiquesSetColor(couleur);
		dessineUnRect(x, y, l, h, monPane.offScreenGraph);
	}

	void mesGraphiquesDessinentRect(Color couleur, Rectangle rect)
	{
		mesGraphiquesSetColor(couleur);
		dessineUnRect(rect.x, rect.y, rect.width, rect.height, monPane.offScreenGraph);
	}

	/**
	 * Gives the line a thickness e by drawing e parallel copies offset along the axis across the
	 * longer direction, e.g. from (0,0) to (10,40) the copies step in x; with e ≤ 0 nothing is
	 * drawn.
	 */
	void mesGraphiquesTireUneOblique(Color couleur, int x, int y, int z, int t, int e)
	{
		mesGraphiquesSetColor(couleur); // Absolument
		monPane.offScreenGraph.setPaintMode();

		// On choisit un pocede de trace
		// Le but est de propager dans l'axe le plus long afin
		// d'eviter un clapotement dans l'image discrete

		if (Math.abs(z-x) < Math.abs(y-t))
		{ // Selon l'axe vertical il y a la place, on propage
			for (int k = 0; k < e; k++)
			{
				dessineUneLigne(x + k, y, z + k, t, monPane.offScreenGraph);
			}
		}
		else
		{ // Selon l'axe horizontal il y a la place, on propage
			for (int k = 0; k < e; k++)
			{
				dessineUneLigne(x, y + k, z, t + k, monPane.offScreenGraph);
			}
		}
	}

	void mesGraphiquesTireUnTrait(Color couleur, int x, int y, int l, int e)
	{ // e est la hauteur du trait
		mesGraphiquesSetColor(couleur); // Absolument

		// Stacks e horizontal lines of length l downward from y.
		for (int k=0; k<e; k++)
		{
			dessineUneLigne(x, y + k, x + l, y + k, monPane.offScreenGraph);
		}
	}

	void mesGraphTireUnTrait(Color couleur, int x, int y, int z, int e)
		{ // e est la hauteur du trait
			mesGraphiquesSetColor(couleur); // Absolument

			for (int k = 0; k < e; k++)
			{
				// Unlike mesGraphiquesTireUnTrait, z is the end x and not a length.
				dessineUneLigne(x, y + k, z, y + k, monPane.offScreenGraph);
			}
		}

	void mesGrphsTireUnTraitVertical(Color couleur,int x,int y,int asc,int des,int e)
	{ // e est la largeur du trait     Menant de y - asc a y + des

		mesGraphiquesSetColor(couleur);  // Absolument

		// Draws e one-pixel columns rightward from x, each running from y−asc to y+des, and the
		// viewport test uses the top y−asc.
		for (int k=0; k<e; k++)
		{
			dessineUneLigne(x+k,y-asc,x+k,y+des,monPane.offScreenGraph);
		}
	}

	void rempliRectangle(Color couleur,int x,int y,int l, int h)
	{
		mesGraphiquesSetColor(couleur);
	  mesGraphiquesRemplissentRect(x,y,l,h);
	}

    /**
     * Skips the viewport test but still moves y by translation, and leaves the shared color white.
     */
    void effaceRectangle(int x,int y,int l, int h)
    { // A utiliser exclusivement avec un remplissage garanti sur fond
      // White

		if (monPane.offScreenGraph == null) return;

		monPane.offScreenGraph.setColor(Color.white);
		monPane.offScreenGraph.fillRect(x, y - translation, l, h);
	}

	/**
	 * Works in screen coordinates over the whole image, without translation.
	 */
	void effaceToutLePane()
	{
		if (monPane.offScreenGraph == null) return;

		monPane.offScreenGraph.setColor(Color.white);
		monPane.offScreenGraph.fillRect(0, 0, monPane.largeurEcran, monPane.longueurEcran);
	}

 	  /**
 	   * Goes through remplitUnRect, so depuisLOrdonnee is moved by translation and must pass the
 	   * viewport test.
 	   */
 	  void effaceLePane(int depuisLOrdonnee)
 	  { // On efface sans tenir compte de la partie visible !
 		  mesGraphiquesSetColor(Color.white); // Version brute & illogique
 		  mesGraphiquesRemplissentRect(0, depuisLOrdonnee, monPane.largeurEcran, monPane.longueurEcran);
 	  }

	void dessineUnCadre(Color color,int[] cadre)
	{
		mesGraphiquesSetColor(color);
		// cadre holds x, y, width and height in that order.
		mesGraphiquesDessinentRect(cadre[0],cadre[1],cadre[2],cadre[3]);
	}

	/**
	 * Draws the outer frame, one inset by 1 pixel and one inset by 3, e.g. l 100 gives widths 100,
	 * 98 and 94.
	 */
	void dessineUnTripleCadre(Color color,int x,int y,int l,int h)
	{
		mesGraphiquesSetColor(color);
		mesGraphiquesDessinentRect(x,y,l,h);
		mesGraphiquesDessinentRect(x+1,y+1,l-2,h-2);
		mesGraphiquesDessinentRect(x+3,y+3,l-6,h-6);
	}

	void tireUnTraitOblique(byte couleur, int x, int y, int z, int t, int e)
	{
		Color maCouleur = monPane.monFrame.donneCouleur(couleur);
		mesGraphiquesTireUneOblique(maCouleur, x, y, z, t, e);
		}

	void tireUnTraitHorizontal(byte couleur, int x, int y, int l, int e)
	{
		Color maCouleur = monPane.monFrame.donneCouleur(couleur);
		mesGraphiquesTireUnTrait(maCouleur,x,y,l,e);
	}

	void tireUnHorizontal(byte couleur, int x, int y, int l, int e)
	{ // Plus proprement que TireUnTraitHorizontal pour sur
	  // partir de la gauche du percutant
		Color maCouleur = monPane.monFrame.donneCouleur(couleur);
		mesGraphTireUnTrait(maCouleur,x,y,l,e);
	}

	void tireUnTraitVertical(byte couleur, int x, int y, int h, int e)
	{
		Color maCouleur = monPane.monFrame.donneCouleur(couleur);
		// Passes an ascent of 0, so the stroke runs from y down to y+h.
		mesGrphsTireUnTraitVertical(maCouleur,x,y,0,h,e);
	}

/**
 * With XOR mode, pixels in the current color and pixels in laCouleur swap, and XORing a color with
 * itself changes nothing, so blue replaces laCouleur when the two match; filling the same area
 * again restores it.
 */
void inverseCetteZone(int a, int b, int l, int h, Color laCouleur)
{ // Version apparemment stupide
	Color laCouleurAvant = monPane.offScreenGraph.getColor();

	if (laCouleur.equals(laCouleurAvant))
	{
		laCouleur = Color.blue;
	}

	mesGraphiquesSetXorMode(laCouleur);
	mesGraphiquesRemplissentRect(a, b, l, h);
	mesGraphiquesSetPaintMode();
	mesGraphiquesSetColor(laCouleurAvant); // Propre au remplissage
}

	/**
	 * Takes two x corners in either order and uses d−b as the height, e.g. a 50 and c 20 fill from
	 * x 20 with width 30.
	 */
	void inverseCetteZoneDirecte(int a, int b, int c, int d, Color laCouleur)
		{ // Version directe
			Color laCouleurAvant = monPane.offScreenGraph.getColor();

			if (laCouleur.equals(laCouleurAvant))
			{
				laCouleur = Color.blue;
			}

			mesGraphiquesSetXorMode(laCouleur);

			if (c > a)
			{
				mesGraphiquesRemplissentRect(a, b, c-a, d-b);
			}
			else
			{
				mesGraphiquesRemplissentRect(c, b, a-c, d-b);
			}

			mesGraphiquesSetPaintMode();
			mesGraphiquesSetColor(laCouleurAvant); // Propre au remplissage
		}

	void inverseCePolygone(Polygon P, Color laCouleur)
	{ // Version apparemment stupide

		if (P == null) return;

		// Setting white before XOR mode makes white pixels and laCouleur pixels swap; the polygon
		// is used as given, without translation or a viewport test.
		Color laCouleurAvant = monPane.offScreenGraph.getColor();

		mesGraphiquesSetColor(Color.white);
		mesGraphiquesSetXorMode(laCouleur);
		monPane.offScreenGraph.fillPolygon(P);
		mesGraphiquesSetPaintMode();
		mesGraphiquesSetColor(laCouleurAvant);
	}

	/**
	 * The box runs from baseline minus maxAscent over ascent plus descent and is as wide as the
	 * advance; there is no swap to blue here.
	 */
	void inverseCeCar(Color laCouleur, ACaractere leCar)
	{ // A ameliorer avec un clip

		Color laCouleurAvant = monPane.offScreenGraph.getColor();
		mesGraphiquesSetXorMode(laCouleur);

		int a = leCar.xPosition;
		int l = leCar.avance;
		int b = leCar.yPosition - leCar.maxAscent;
		int h = leCar.maxAscent + leCar.maxDescent;

		mesGraphiquesRemplissentRect(a, b, l, h);
		mesGraphiquesSetPaintMode();

		mesGraphiquesSetColor(laCouleurAvant);
	}

	void inverseDansCeParagraphe(int parDepart, int carDepart, int carArrivee, Color couleur)
	{
	}

	void inverseDansCetteLigne(int parDepart, Ligne laLigne, int carDepart, int carArrivee, Color couleur)
	{
	}

	/**
	 * Uses the same box as inverseCeCar, drawn as an outline.
	 */
	void encadreCeCar(Color color, ACaractere leCar)
	{
		int a = leCar.xPosition;
		int b = leCar.yPosition - leCar.maxAscent;
		int l = leCar.avance;
		int h = leCar.maxDescent + leCar.maxAscent;

		mesGraphiquesSetColor(color);
		mesGraphiquesDessinentRect(a, b, l, h);
	}

	void encadreCetteAChaine(Color color, AChaine leCar)
	{
		int a = leCar.xPosition;
		int b = leCar.yPosition - leCar.maxAscent;
		int l = leCar.avance;
		int h = leCar.maxDescent + leCar.maxAscent;

		mesGraphiquesSetColor(color);
		mesGraphiquesDessinentRect(a, b, l, h);
	}

	void enCadreLePane(Color color)
	{ // Peut etre a l'usage de la diffusion pleine page
		Dimension maDimension = monPane.getSize();
		// Reduces width and height by one so that drawRect's right and bottom edges stay inside
		// the panel.
		dessineUnTripleCadre(color, 0, 0, maDimension.width - 1, maDimension.height - 1);
	}

/**
 * Only the \simeq case draws anything: its glyph is moved right by 3 pixels scaled by
 * resolution/100, e.g. resolution 150 gives (int)4.5 = 4.
 */
void dessineUnCaractereDecale(char leCar, byte taillePol, int x, int y, Graphics gc)
{ // Hypotheses simplificatrices
	char[] monCar = new char[1];

	switch (leCar)
	{
    case '\u2253': // \simeq
      float rapport = (float)monPane.monFrame.resolution/(float)(100);
      int decalage  = (int)(3 * rapport);

      monCar[0] = '\uFFD7';
      dessineUnCar(monCar, x + decalage, y, gc);
      break;

		default:
			break;
	}
}

/**
 * Draws the times sign for \simeq through the off-screen Graphics, and nothing for any other
 * character.
 */
void dessineUnCaractereCompose(char leCar, int x, int y)
{
	char[] monCar = new char[1];

		switch (leCar)
		{
		case '\u2253': // \simeq
			monCar[0] = '\u00D7'; // \times
			mesGraphiquesDessinent(monCar, x, y);
			break;

		default:
			break;
		}
}

void afficheCurseurExpos(ACaractere leCar, Color leFond, byte mode)
{
	}

	void effaceCurseurExpos(ACaractere leCar)
	{
	}

	void afficheCurseurFinLigne(ACaractere leCar, Color leFond, Graphics gc)
	{
	}

	void inverseLesCouleursDeCeCar(int location) {
	}

	void reInverseLesCouleursDeCeCar(int location) {
	}


		/**
		 * Extra pixels below the viewport that dansLEcran still counts as on screen.
		 */
		int matelasVert = 100;

		/**
		 * Unlike the drawing tests, this one uses the view position, e.g. view y 0, height 600 and
		 * translation 0 accept positions 0 to 700.
		 */
		boolean dansLEcran(int yPosition)
		{
			Point lePoint = maGestion.monFrame.fenetrePrincipale.maVue.getViewPosition();

			Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();

			if ((yPosition - translation >= lePoint.y) & (yPosition - translation <= (lePoint.y + dimensionPage.height+matelasVert)))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		/**
		 * Codes not listed, such as 3 or 7, return null.
		 */
		Font donneFontPolice(byte police) {
		    Font laFont = null;

		    switch(police)
		    {
		        case 1 :
		            return(monPane.monFrame.jRoman);

		        case 2 :
		        	return(monPane.monFrame.jMathItalic);

		        case 4 :
		        	return(monPane.monFrame.jGothic);

		        case 8 :
		        	return(monPane.monFrame.jBlackboard);

		        case 5 :
		        	return(monPane.monFrame.jCalligraphic);

		        case 6 :
		        	return(monPane.monFrame.jTypewriter);

		        case 11 :
		        	return(monPane.monFrame.jBalise);

		        case 9 :
		        	return(monPane.monFrame.jPetiteMaj);

		        case 16 :
		        	return(monPane.monFrame.jUserMath);
		    }

		    return laFont;
		}

		/**
		 * Packs the visible range into a Point, with x as the top and y as the bottom, e.g.
		 * translation 200 and hauteurVisible 500 give (200, 700).
		 */
		Point donneEcranVisible()
		{ // Potentiellement faux !
			return (new Point(translation, translation + monPane.hauteurVisible));
		}
}
