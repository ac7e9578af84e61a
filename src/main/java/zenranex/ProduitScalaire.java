/*
 * Wraps one body in angle brackets. mesure pads the body by avance on each side plus 2. dessine
 * displays '<' at the left edge and '>' at the right, using this node's size and colour. The TeX
 * output uses \left\langle and \right\rangle.
 */
package zenranex;

public class ProduitScalaire extends LesMonos
	{	
	int[] corpsMesures;

	public ProduitScalaire(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = 'G';
		type = 71;
		police = 1;	attribut = 1;
		avance = 12; maxAscent = 16 ; maxDescent = 5;
		}


	// mesures : [0] avance, [1] ascent, [2] descent


	//mesure, pour chaque noeud
	void mesure()
		{
		if (corps==null) return;
		corpsMesures = corps.mesureTout();
		descentTotal = corpsMesures[2] ;
		ascentTotal = corpsMesures[1] ;
		// With avance 12 and a body 30 wide this gives 2*12+30+2 = 56.
		avanceTotale = 2*avance + corpsMesures[0] + 2;
		// maxAscent and maxDescent can only grow over repeated calls, because each one takes the
		// max with its own previous value.
		maxAscent = Math.max(maxAscent,ascentTotal);
		maxDescent = Math.max(maxDescent,descentTotal);
		}


	//================================
	void dessine()
		{
		SCaractere leCar = new SCaractere();
		SCaractere leCar0;
		
		leCar = leCar.unModele();
		leCar.police = 1;
		leCar.charactere = '>';
		leCar.type = 62;
		leCar.avance = 10; leCar.maxAscent = 16 ; leCar.maxDescent = 5;
		
		leCar0 = new SCaractere();
		leCar0 = leCar.unModele();
		leCar0.police = 1;
		leCar0.charactere = '<';
		leCar0.type = 60;
		leCar0.avance = 10; leCar0.maxAscent = 16 ; leCar0.maxDescent = 5;
		leCar0.xPosition = xPosition;
		leCar0.yPosition = yPosition;
		leCar0.taillePol = taillePol;
		leCar0.couleur = couleur;
		leCar0.maAChaine = maAChaine;
		leCar0.parametriseCeSymbole();
		leCar0.afficheStandard(0,0);
	
		// The closing glyph starts one avance before the right end, inside the padding.
		leCar.xPosition = xPosition + avanceTotale-avance;
		leCar.yPosition = yPosition;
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
		debutDeSymbole = "{\\left\\langle{";
		finDeSymbole = "}\\right\\rangle}";
		return toTexMono(lePointScar);
		}

	}
