/*
 * Draws a square root over a single body. mesure makes the sign's width half the total ascent,
 * which is never less than taillePol, and adds that to the body width. dessine strokes the two
 * slanted lines of the sign, then the overbar across the body. The TeX output wraps the body in
 * \sqrt.
 */
package zenranex;

//================================================================
public class Racine extends LesMonos
	{
	int[] corpsMesures;
	
	//================================
	public Racine(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = '*';
		type = 114;
		police = 54;	attribut = 1;
		avance = 2; maxAscent = 16 ; maxDescent = 4;
		}

	//mesure, pour chaque noeud
	//================================
	void mesure()
		{
		int ascentLocale=0,descentLocale=0,avanceLocale=0;
		if (corps!=null)
			{
			corpsMesures = corps.mesureTout();
			ascentLocale  = corpsMesures[1];
			descentLocale = corpsMesures[2];
			avanceLocale = corpsMesures[0];
			}
		// taillePol is the minimum ascent, so even an empty or short body gets a full-height sign.
		maxAscent = taillePol;
		ascentTotal = Math.max(ascentLocale,maxAscent);
		descentTotal = descentLocale ;
		// The sign width follows its height: an ascent of 24 gives a sign 12 wide, and
		// avanceTotale becomes 12 plus the body width.
		avance = ascentTotal/2;
		avanceTotale = avance + avanceLocale;
		ascentTotal = Math.max(ascentTotal,maxAscent);
		}


	//================================
	void dessine()
		{
		int laTaille;
		if (taillePol != 0)
			{
			laTaille = taillePol;
			}
		else laTaille = taillePol;
		taillePol =(byte) laTaille;
	
		// The thick stroke runs from mid-height at the left edge down to the descent at half the
		// sign width. The thin stroke climbs from that point to the top at the full sign width,
		// where the bar starts.
		maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur,xPosition,yPosition-ascentTotal/2,xPosition+avance/2,yPosition+descentTotal, 2);

		maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur,xPosition+avance,yPosition-ascentTotal,xPosition+avance/2,yPosition+descentTotal, 1);

		// The bar spans avanceTotale minus the sign, which is the body width.
		maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur,xPosition+avance,yPosition-ascentTotal,avanceTotale-avance, 1);

		}


	//================================
	//String toTex
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "{\\sqrt{";
		finDeSymbole = "}}";
		return toTexMono(lePointScar);
		}
	}
