/*
 * Builds a square-bracket construct around a formula body. mesure sizes the brackets from the
 * body's measurements, and it must run before dessine, which places the left and right glyphs
 * using avance and avanceTotale. toTex wraps the body in \left[ and \right].
 */
package zenranex;

public class Crochets extends LesMonos {

	int[] corpsMesures;

  /**
   * These metrics only hold until mesure recomputes them.
   */
  public Crochets(ChaineFormule laChaine) {
		super(laChaine);

		charactere = '[';
		type = 91;
		attribut = 1;

		avance = 2;
		maxAscent = 16;
		maxDescent =4;
	}

	@Override
	void mesure() {
		if (corps == null) return;

		// Elements 0, 1 and 2 are used as the body's width, ascent and descent.
		corpsMesures = corps.mesureTout();

		// The font size is half the sum of body ascent and descent, with a floor of 20 for
		// small bodies.
		int laTaillePol = corpsMesures[2] + corpsMesures[1];
		laTaillePol /= 2;
		laTaillePol = Math.max(laTaillePol, 20);
		// For example, ascent 30 and descent 14 give 22; a body sum of 300 gives 150, which is
		// capped to 127 so the byte cast does not wrap.
		taillePol = (byte)Math.min(laTaillePol, Byte.MAX_VALUE);

		parametriseCeSymbole();

		// Each bracket takes a third of the size, e.g. size 22 gives 7, so the total width is 14
		// plus the body's width.
		avance = taillePol/3;

    ascentTotal = Math.max(corpsMesures[1],maxAscent);
    descentTotal = 1+Math.max(corpsMesures[2],maxDescent);
    avanceTotale = 2*avance + corpsMesures[0];
	}

	@Override
	void dessine() {
		SCaractere leCar = new SCaractere();
		leCar = leCar.unModele();

		// Crochet droit
		leCar.police = 1;
		leCar.charactere = ']';
		leCar.type = 93;
		leCar.avance = 10;
		leCar.maxAscent = 16;
		leCar.maxDescent = 4;

		// Crochet gauche
		SCaractere leCar0 = new SCaractere();
		leCar0 = leCar.unModele();
		leCar0.police = 1;
		leCar0.charactere = '[';
		leCar0.type = 91;
		leCar0.avance = 10;
		leCar0.maxAscent = 16;
		leCar0.maxDescent = 4;
		leCar0.xPosition = xPosition - avance/4;
		leCar0.yPosition = yPosition+avance/2;
		leCar0.taillePol = this.taillePol;
		leCar0.couleur = this.couleur;
		leCar0.maAChaine = this.maAChaine;
		leCar0.parametriseCeSymbole();
		leCar0.afficheStandard(0,0);

		// Places the right bracket two thirds of a bracket width before the end of the whole
		// construct.
		leCar.xPosition = xPosition+avanceTotale-2*avance/3;
		leCar.yPosition = yPosition+avance/2;

		leCar.taillePol = this.taillePol;
		leCar.couleur = this.couleur;
		leCar.maAChaine = this.maAChaine;
		leCar.parametriseCeSymbole();
		leCar.afficheStandard(0,0);
	}

	@Override
	String toTex(PointeScar lePointScar)
	{
		debutDeSymbole = "{\\left[{";
		finDeSymbole = "}\\right]}";

		return(toTexMono(lePointScar));
	}
}
