/*
 * Lays out a two-part construct that stacks its numerateur above its denominateur with no bar
 * between them, and exports it as TeX \overset. mesure has each child measure itself, keeps the
 * results in numerateurMesures and denominateurMesures, and sets this node's extents from them.
 * positionne reads those stored arrays again, so mesure has to run first. It then puts the
 * numerateur above, the denominateur on the baseline, and the following symbol after avanceTotale.
 */
package zenranex;

public class ParDessus extends LesDuos
	{	
	/**
	 * Horizontal shift applied to both children and added to avanceTotale; the constructor sets it
	 * to zero.
	 */
	int decalHorPosition;
	int decalVerPosition;


	public ParDessus(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = 'c';
		type = 99;
		decalHorPosition=0;
		decalVerPosition=0;
		}

	// mesures : [0] avance, [1] ascent, [2] descent
	
	//mesure, pour chaque noeud
	void mesure()
		{
		int longueurBornes;
		// The numerateur width defaults to 10 so an empty top still takes room; when a numerateur
		// exists, floors of taillePol/4 for its descent and taillePol/2 for its width apply.
		int NumerateurAscentTotal=0,NumerateurDescentTotal=0,NumerateurAvanceTotale=10;
		int DenominateurAscentTotal=0,DenominateurDescentTotal=0,DenominateurAvanceTotale=0;
		
		if (numerateur!=null)
			{
			numerateurMesures 		 = numerateur.mesureTout(); 
			NumerateurAscentTotal	 = numerateurMesures[1]; 
			NumerateurDescentTotal 	 =  Math.max(numerateurMesures[2],(taillePol/4));
			NumerateurAvanceTotale	 = Math.max(taillePol/2,numerateurMesures[0]);
			}
		if (denominateur!=null)
			{
			denominateurMesures = denominateur.mesureTout(); 
			DenominateurAscentTotal =  Math.max(taillePol,denominateurMesures[1]);
			DenominateurDescentTotal	 =  denominateurMesures[2];
			DenominateurAvanceTotale = denominateurMesures[0];
			}
		longueurBornes = Math.max(NumerateurAvanceTotale,DenominateurAvanceTotale);
		maxAscent = 0;
		maxDescent = 0 ;
		avance = longueurBornes;
		// Stack height is the numerateur ascent plus its padded descent, on top of the
		// denominateur's padded ascent: 8+5+20 gives 33. Only the denominateur's descent goes
		// below the baseline.
		ascentTotal = NumerateurAscentTotal + NumerateurDescentTotal + DenominateurAscentTotal; 
		descentTotal = DenominateurDescentTotal; 
		avanceTotale = longueurBornes+decalHorPosition;
		}
		
	//================================
	void positionne()
		{
		int NumerateurDescentTotal=0;
		int DenominateurAscentTotal=0;
		SCaractere leScar;
		int yPosNumerateur;
		
		if (numerateur!=null)
			{
			// Recomputes the same padded values as mesure so the numerateur sits just above the
			// denominateur: with a denominateur ascent of 20 and a padded numerateur descent of 5,
			// it is raised by 25.
			NumerateurDescentTotal 	 =  Math.max(numerateurMesures[2],(taillePol/4));
			}
		if (denominateur!=null)
			{
			DenominateurAscentTotal	 =  Math.max(taillePol,denominateurMesures[1]);
			}
		yPosNumerateur = (-DenominateurAscentTotal - NumerateurDescentTotal);
		if (numerateur!=null)
			{
			numerateur.xPosition = xPosition+decalHorPosition;
			numerateur.yPosition = yPosition + yPosNumerateur+decalVerPosition;
			numerateur.positionne();
			}
		if (denominateur!=null)
			{
			denominateur.xPosition = xPosition+decalHorPosition;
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
		// Only a node narrower than 9 units gets a horizontal stroke, two units thick, at the top
		// of its ascent; wider nodes draw nothing here.
		if (avanceTotale < 9)
			{
			maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur,xPosition+decalHorPosition,yPosition-maxAscent,avanceTotale-decalVerPosition, 2);
			}
		}



	//================================
	//String toTex
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "\\overset{";
		entreLesBornes ="}{";
		return toTexDuo(lePointScar);
		}

	}
