/*
 * Wraps one body in parentheses sized to it. mesure derives a font size from the body's height and
 * widens the node by one bracket on each side. dessine builds two glyph characters from a template
 * and displays them at that size at both ends. The TeX output uses \left( and \right).
 */
package zenranex;

public class Parentheses extends LesMonos
	{	
	
	int[] corpsMesures;
	
	public Parentheses(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = '(';
		type = 40;
		attribut = 1;
		avance = 2 ; maxAscent = 16 ; maxDescent = 4;
		}


	//mesure, pour chaque noeud
	void mesure()
		{
		int laTaillePol;
		if (corps==null) return;
		corpsMesures = corps.mesureTout();
		// Font size is half the body height, clamped between 20 and Byte.MAX_VALUE so the byte
		// cast cannot wrap: ascent 30 plus descent 14 gives 22.
		laTaillePol = corpsMesures[2] + corpsMesures[1] ;
		laTaillePol = laTaillePol/2;
		taillePol = (byte)Math.min(Math.max(laTaillePol,20), Byte.MAX_VALUE);
		parametriseCeSymbole();
		// Each bracket takes a third of the size, so avanceTotale is the body width plus two
		// bracket widths.
		avance = taillePol/3;
		ascentTotal = Math.max(corpsMesures[1],maxAscent);
		descentTotal = 1+Math.max(corpsMesures[2],maxDescent) ;
		avanceTotale = 2*avance + corpsMesures[0];
		}


	//================================
	void dessine()
		{
		SCaractere leCar = new SCaractere();
		SCaractere leCar0;

		leCar = leCar.unModele();
		leCar.police = 1;
		leCar.charactere = ')';
		leCar.type = 41;
		leCar.avance = 10; leCar.maxAscent = 16 ; leCar.maxDescent = 4;
		
		leCar0 = leCar.unModele();
		leCar0.police = 1;
		leCar0.charactere = '(';
		leCar0.type = 40;
		leCar0.avance = 10; leCar0.maxAscent = 16 ; leCar0.maxDescent = 4;
		// The opening glyph is shifted left by a quarter of avance, and both glyphs drop by half
		// of avance.
		leCar0.xPosition = xPosition-avance/4;
		leCar0.yPosition = yPosition+ avance/2;
		leCar0.taillePol = taillePol;
		leCar0.couleur = couleur;
		leCar0.maAChaine = maAChaine;
		leCar0.parametriseCeSymbole();
		leCar0.afficheStandard(0,0);
	
		leCar.xPosition = xPosition+ avanceTotale-2*avance/3;
		leCar.yPosition = yPosition+ avance/2;
		leCar.taillePol = taillePol;
		leCar.couleur = couleur;
		leCar.maAChaine = maAChaine;
		leCar.parametriseCeSymbole();
		leCar.afficheStandard(0,0);
		}


	//================================
	//String toTex
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "{\\left({";
		finDeSymbole = "}\\right)}";
		return toTexMono(lePointScar);
		}

	}
