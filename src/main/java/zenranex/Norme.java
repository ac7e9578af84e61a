/*
 * Draws a double vertical bar on each side of a measured sub-expression and emits it to TeX as
 * \left\Vert ... \right\Vert. mesure must run before dessine: it takes width, ascent and descent
 * from corps.mesureTout() and sets the total advance and the bar heights. dessine then places four
 * one-pixel lines from those values.
 */
package zenranex;

public class Norme extends LesMonos {
	int[] corpsMesures;
	int decalage = 10;
	//declaration du constructeur
	public Norme(ChaineFormule laChaine) {
		// These sizes hold until mesure replaces them from the body.
		super(laChaine);
		charactere = 'n';
		type = 110;
		attribut = 1;
		avance = 2;
		maxAscent = 16;
		maxDescent = 4;
	}
	//la mesure du un caractere special et son descent
	void mesure() {

		if (corps == null)
			return;
		corpsMesures = corps.mesureTout();
		// avance s'entend apres avoir centré
		avance = 6;
		//ascent est la hauteur totale du texte
		ascentTotal = corpsMesures[1];
		descentTotal = corpsMesures[2];
		// Six pixels on each side plus two: a body 20 wide gives 2*6+20+2 = 34.
		avanceTotale = 2 * avance + corpsMesures[0] + 2;
		// The bars reach at least 10 above and 4 below the baseline, even for a tiny body.
		maxAscent = Math.max(10, ascentTotal);
		maxDescent = Math.max(4, descentTotal);
	}
	void dessine() {
		// With avanceTotale 34 the lines sit at x+2, x+4, x+30 and x+32, each spanning
		// maxAscent+maxDescent pixels down from yPosition-maxAscent.
		maAChaine.maGestion.monCrayon.tireUnTraitVertical(
			couleur,
			xPosition + 2,
			yPosition - maxAscent,
			maxAscent + maxDescent,
			1);
		maAChaine.maGestion.monCrayon.tireUnTraitVertical(
			couleur,
			xPosition + 4,
			yPosition - maxAscent,
			maxAscent + maxDescent,
			1);
		maAChaine.maGestion.monCrayon.tireUnTraitVertical(
			couleur,
			xPosition + avanceTotale - 4,
			yPosition - maxAscent,
			maxAscent + maxDescent,
			1);
		maAChaine.maGestion.monCrayon.tireUnTraitVertical(
			couleur,
			xPosition + avanceTotale - 2,
			yPosition - maxAscent,
			maxAscent + maxDescent,
			1);
	}
	String toTex(PointeScar lePointScar) {
		debutDeSymbole = "{\\left\\Vert{";
		finDeSymbole = "}\\right\\Vert}";
		return toTexMono(lePointScar);
	}
}
