/*
 * Encloses a single body in ceiling brackets. mesure sizes the node from the body, adding 6 units
 * of padding on each side plus 2. dessine strokes both vertical sides with short hooks at the top.
 * The TeX output wraps the body in \left\lceil and \right\rceil.
 */
package zenranex;

public class ParExces extends LesMonos
	{	
	int[] corpsMesures;
	
	public ParExces(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = 'e';
		type = 101;
		police = 1;	attribut = 1;
		avance = 2; maxAscent = 16 ; maxDescent = 4;
		}


	//mesure, pour chaque noeud
	void mesure()
		{
		
		// Without a body the constructor's default sizes stay in place.
		if (corps==null) return;
		corpsMesures = corps.mesureTout();
		ascentTotal = corpsMesures[1];
		descentTotal = corpsMesures[2];
		avance = 6;
		avanceTotale = 2*avance + corpsMesures[0] + 2;
		// Floors of 10 and 4 keep the brackets visible around a short body.
		maxAscent = Math.max(10,ascentTotal);
		maxDescent = Math.max(4,descentTotal);
		}


	//================================
	void dessine()
		{
		maAChaine.maGestion.monCrayon.tireUnTraitVertical(couleur,xPosition+2,yPosition - maxAscent, maxAscent+maxDescent, 1);
		maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur,xPosition+2,yPosition - maxAscent, maxAscent/3, 1);
		// The right hook ends at the right vertical, 2 units inside avanceTotale; each hook is a
		// third of maxAscent long.
		maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur,xPosition+avanceTotale - 2 - maxAscent/3,yPosition - maxAscent, maxAscent/3, 1);
		maAChaine.maGestion.monCrayon.tireUnTraitVertical(couleur,xPosition+avanceTotale - 2,yPosition - maxAscent, maxAscent+maxDescent, 1);
		}


	//================================
	//String toTex
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "{\\left\\lceil{";
		finDeSymbole = "}\\right\\rceil}";
		return toTexMono(lePointScar);
		}

	}
