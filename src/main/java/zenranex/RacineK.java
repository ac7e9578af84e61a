/*
 * Lays out a root with an index: the numerateur is the small index and the denominateur the
 * radicand, exported as TeX \root...\of. mesure stores both children's measurements in
 * numerateurMesures and denominateurMesures, and sets denominateur.avance to half of taillePol as
 * the width of the radical sign. positionne and dessine read those stored arrays and that avance,
 * so mesure has to run first. positionne raises the index and shifts the radicand right, and
 * dessine draws the sign from the radicand's position.
 */
package zenranex;

public class RacineK extends LesDuos
	{
	int[] corpsMesures; //contenu de l'intérieur
	int decalHorPosition=0;
	int decalVerPosition=0;
	int matelasVer = 0;
	
	
	public RacineK(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = '\u221a';
		avance = 8;
		maxAscent = 16;
		maxDescent = 4;
		type = 82;
		police = 54;	attribut = 1;
		}

	
	// mesures : [0] avance, [1] ascent, [2] descent
	
	//mesure, pour chaque noeud
	void mesure()
		{
		int DenominateurMaxAscent=0;
		int longueurBornes;
		int NumerateurAscentTotal=0,NumerateurDescentTotal=0,NumerateurAvanceTotale=0;
		int DenominateurAscentTotal=0,DenominateurDescentTotal=0;
		
		if (numerateur!=null)
			{
			numerateurMesures 		 = numerateur.mesureTout(); 
			NumerateurAscentTotal	 = numerateurMesures[1]; 
			NumerateurAvanceTotale	 = Math.max(taillePol/2,numerateurMesures[0]);
			NumerateurDescentTotal 	 =  Math.max(numerateurMesures[2],(taillePol/4));
			}
		if (denominateur!=null)
			{
			denominateurMesures = denominateur.mesureTout(); 
			DenominateurAscentTotal =  Math.max(taillePol,denominateurMesures[1]);
			DenominateurDescentTotal	 =  denominateurMesures[2];
			}
		DenominateurMaxAscent = taillePol;
		denominateur.avance = DenominateurMaxAscent/2 ;
		// Three quarters of the padded index width overlaps the sign, and the radicand width is
		// added: an index 12 wide and a radicand 40 wide give 9+40 = 49. avanceTotale then adds
		// the sign width, 10 when taillePol is 20.
		longueurBornes = 3*NumerateurAvanceTotale/4	 +  denominateurMesures[0];
		maxAscent = 0;
		maxDescent = 0 ;
		avance = longueurBornes;
		ascentTotal = NumerateurAscentTotal + NumerateurDescentTotal + DenominateurAscentTotal; 
		descentTotal = DenominateurDescentTotal; 
		avanceTotale = longueurBornes+ denominateur.avance;
		}
		
	//================================
	void positionne()
		{
		int DenominateurAscentTotal=0;
		SCaractere leScar;
		int yPosNumerateur;
		
		if (numerateur!=null)
			{
			}
		if (denominateur!=null)
			{
			DenominateurAscentTotal	 =  Math.max(taillePol,denominateurMesures[1]);
			
			}
		// The index is raised by three quarters of the radicand's padded ascent: 15 for an ascent
		// of 20.
		yPosNumerateur = (-(3*DenominateurAscentTotal/4));
		if (numerateur!=null)
			{
			numerateur.xPosition = xPosition+decalHorPosition;
			numerateur.yPosition = yPosition + yPosNumerateur+decalVerPosition;
			numerateur.positionne();
			}
		if (denominateur!=null)
			{
			// The radicand starts three quarters of the index's measured width to the right: 9 for
			// a width of 12.
			denominateur.xPosition = xPosition+3*numerateurMesures[0]/4+2*decalHorPosition;
			denominateur.yPosition = yPosition+decalVerPosition;
			denominateur.positionne();
			}
		leScar = donneQuiSuitCeSymbole();
		if (leScar !=null)
			{
			leScar.xPosition = xPosition+avanceTotale;
			leScar.yPosition = yPosition;
			leScar.positionne();
			}
		}	


	//================================
	void dessine()
		{
		// The thick stroke starts halfway up the radicand's ascent and falls to the bottom of its
		// descent at half the sign width.
		maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur,denominateur.xPosition,denominateur.yPosition-denominateurMesures[1]/2,denominateur.xPosition+denominateur.avance/2,denominateur.yPosition+denominateurMesures[2], 2);
		
		// The thin stroke climbs from that bottom point to the top of the radicand's ascent at the
		// full sign width, where the overbar starts.
		maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur,denominateur.xPosition+denominateur.avance,denominateur.yPosition-denominateurMesures[1],denominateur.xPosition+denominateur.avance/2,denominateur.yPosition+denominateurMesures[2], 1);

		// The overbar runs for the radicand's measured width minus the sign width.
		maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur,denominateur.xPosition+denominateur.avance,denominateur.yPosition-denominateurMesures[1], denominateurMesures[0]-denominateur.avance, 1);
		
		}


	//================================
	//String toTex
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "\\root{";
		entreLesBornes ="}\\of{"; 
		return toTexDuo(lePointScar);
		}
	
	}
