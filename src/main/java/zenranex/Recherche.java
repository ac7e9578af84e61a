package zenranex;

// x la recherche avec ou sans respect de la casse a partir de la position du curseur

public class Recherche 
{
	/**
	 * Holds the search state between calls: the paragraph and chain to resume from, and the last
	 * highlighted chain with its colour before highlighting.
	 */
	Gestion maGestion;
	int monNumeroDeParagrapheInitial;
	int monNumeroDeChaineInitiale;
	AChaine maChaineInitiale;
	byte maCouleurInitiale;

	String motif;
	boolean avecLaCasse;
	boolean depuisLeDebut; // pour savoir si on recommence depuis le d\ufffd\ufffdbut

	int monNumeroDeParagrapheInitialVrai;
	
	public  Recherche( Gestion laGestion, String leMotiv )
	{
		maGestion = laGestion;
		motif = leMotiv;
	}
	
	/**
	 * Moves the resume point one chain on, so the next faitAncienneRecherche does not stop again
	 * on the chain it just found.
	 */
	void actualise() 
	{
		// pour ne pas boucler
		monNumeroDeChaineInitiale++;
	}
	
	/**
	 * Scans forward from the stored paragraph and chain to the end of the document, without
	 * wrapping round. Without case, both the motif and each chain are lowercased. On a hit, the
	 * old highlight is restored, the cursor moves there and the new chain is recoloured. With no
	 * hit, the colour is restored and false is returned.
	 */
	boolean faitAncienneRecherche() 
	{
		String leMotif = motif;
		
		if (!avecLaCasse) leMotif = motif.toLowerCase() ;
		
		// on repart du curseur
	
		// si on est sur la m\ufffd\ufffdme chaine il faut incr\ufffd\ufffdmenter le num\ufffd\ufffdro de chaine initial
	
		if (maGestion.leParagrapheCourant.maChaineCourante == null)
				maGestion.leParagrapheCourant.maChaineCourante = (AChaine)maGestion.leParagrapheCourant.mesAChaines.get(monNumeroDeChaineInitiale)  ;
		// When the cursor sits on the resume chain, that chain is skipped; otherwise repeated
		// calls would keep finding it.
		if (maGestion.leParagrapheCourant.monNumero == monNumeroDeParagrapheInitial && 
				  maGestion.leParagrapheCourant.maChaineCourante.monNumero == monNumeroDeChaineInitiale)
				monNumeroDeChaineInitiale++;
	
		for (int j = monNumeroDeParagrapheInitial; j < maGestion.monDocument.mesParagraphes.size();j++) {
			NouvPara leParagraphe = (NouvPara)maGestion.monDocument.mesParagraphes.get(j);
		
			// Only the starting paragraph resumes mid-way; every later paragraph is scanned from
			// chain 0.
			if (j != monNumeroDeParagrapheInitial) monNumeroDeChaineInitiale = 0;
	
			for (int i = monNumeroDeChaineInitiale; i < leParagraphe.mesAChaines.size();i++) {
				AChaine laAChaine = (AChaine)leParagraphe.mesAChaines.get(i);
				String laString = laAChaine.maChaine;
				if (!avecLaCasse) laString = laString.toLowerCase() ;
				if (laString.contains(leMotif)) {
					// This must run before maChaineInitiale is replaced below, or the old chain
					// keeps its highlight colour.
					if (maChaineInitiale != null) maChaineInitiale.couleur = maCouleurInitiale;
					monNumeroDeChaineInitiale = laAChaine.monNumero;
					monNumeroDeParagrapheInitial = leParagraphe.monNumero;
					
					Coordonnees lesCoords = new Coordonnees(laAChaine.xPosition,laAChaine.yPosition);
					maGestion.vaIci(lesCoords);
				
					// The chain under the cursor after vaIci is the one recoloured, so its own
					// colour is saved for later restoring.
					maChaineInitiale = maGestion.leParagrapheCourant.maChaineCourante;
					maCouleurInitiale = maGestion.leParagrapheCourant.maChaineCourante.couleur;
					maGestion.leParagrapheCourant.maChaineCourante.couleur = 43;
					maGestion.afficheLeParagrapheCourant(); 
					return true;
				}
			}
		}
		
		if (maChaineInitiale != null) {
			maChaineInitiale.couleur = maCouleurInitiale;
			maGestion.afficheLeParagrapheCourant();
		}
		return false;
	}
	
	// decoupe le motif en mots separes par des espaces
	String[] donneLesMots( String leMotif ) {
		return leMotif.split( " " );
	}
	
	/**
	 * Returns the chain covering character offset dist, adding chain lengths in order. With
	 * lengths 3, 4, 5: dist 0-2 gives the first, 3-6 the second, 7-11 the third, and 12 or more
	 * gives null.
	 */
	AChaine vaAlaChaineDistante(NouvPara leParagraphe, int dist)
	{
		int longueur = 0;
		for (int i = 0; i < leParagraphe.mesAChaines.size(); i++) 
		{
			AChaine laAChaine = (AChaine)leParagraphe.mesAChaines.get(i);
			longueur = longueur + laAChaine.maChaine.length();
			if (longueur > dist) 
				return laAChaine;
		}
		return null;
	}
	
	// donne la position qui suit la fin de cette chaine dans le paragraphe
	private int donneLaFinDeLaChaine(NouvPara leParagraphe, AChaine laAChaine)
	{
		int longueur = 0;
		for (int i = 0; i < leParagraphe.mesAChaines.size(); i++) 
		{
			AChaine laCourante = (AChaine)leParagraphe.mesAChaines.get(i);
			longueur = longueur + laCourante.maChaine.length();
			if (laCourante == laAChaine) 
				return longueur;
		}
		return longueur;
	}
	
	boolean faitLaRechercheOld()
	{
		int i,j;
		String leMotif = motif   ;
		String leSubs = ""  ;
		
		// controle d'erreur
		if (leMotif.contains("^")) 
		{ 
			maGestion.annuleLaSelection();
			maGestion.afficheLeParagrapheCourant();
			return false;
		}
		
		if (!avecLaCasse) leMotif = motif.toLowerCase() ;
		
		// on repart du curseur
		monNumeroDeParagrapheInitial = maGestion.monFrame.parNum;
		
		// lancer la recherche douce : si une chaine contient le mot on se positionne DEVANT
		for (j = monNumeroDeParagrapheInitial; j < maGestion.monDocument.mesParagraphes.size();j++) {
			NouvPara leParagraphe = (NouvPara)maGestion.monDocument.mesParagraphes.get(j);

			// positionInitiale lives on the frame between calls. Starting at position + 1 skips
			// the occurrence already found. After a paragraph with no match it is -1, so the next
			// paragraph is searched from offset 0.
			int position = maGestion.monFrame.positionInitiale;
			maGestion.monFrame.positionInitiale = leParagraphe.contientLaChaineA(leMotif,position + 1,avecLaCasse);
			// on avance et on se poistione sur la premiere chaine possible
			if (maGestion.monFrame.positionInitiale == -1) 
			{
				monNumeroDeChaineInitiale = 0 ;
			} else {
				for (i = monNumeroDeChaineInitiale; i < leParagraphe.mesAChaines.size(); i++) 
				{
					AChaine laAChaine = (AChaine)leParagraphe.mesAChaines.get(i);
					if (!avecLaCasse) leSubs = laAChaine.maChaine.toLowerCase(); else leSubs = laAChaine.maChaine ;
					if (leSubs.contains(leMotif)) {
						 // une police de recherche nulle accepte toutes les polices
						 if (!(maGestion.monFrame.policeRecherche != 0 & 
							laAChaine.police != maGestion.monFrame.policeRecherche))
						 {
							if (maChaineInitiale != null)
							{
								// In vocal mode the chain is fetched again from the stored
								// paragraph and chain numbers before its colour is put back.
								if (maGestion.monFrame.enRechercheVocal) 
								{
									NouvPara lePar = maGestion.monDocument.donneCeParagraphe(monNumeroDeParagrapheInitialVrai);
									maChaineInitiale = lePar.donneLaChaine(monNumeroDeChaineInitiale);
								}
								maChaineInitiale.couleur = maCouleurInitiale;
								maGestion.afficheLeParagrapheCourant();
							}
							monNumeroDeChaineInitiale = laAChaine.monNumero;
							monNumeroDeParagrapheInitialVrai = monNumeroDeParagrapheInitial = leParagraphe.monNumero;
							
							Coordonnees lesCoords = new Coordonnees(laAChaine.xPosition,laAChaine.yPosition);
							maGestion.vaIci(lesCoords);
												
							// chainNum is set one past the found chain's number.
							maGestion.monFrame.chainNum = monNumeroDeChaineInitiale + 1;
							maChaineInitiale = maGestion.leParagrapheCourant.maChaineCourante;
							maGestion.monFrame.parNum = leParagraphe.monNumero;
							
							maGestion.delimiteLeMot(true);
							
							// on a trouv\ufffd\ufffd on valide ce num\ufffd\ufffdro qui est le nouveau initial
							maGestion.monFrame.policeGenreRemplacement = maChaineInitiale.police ;
							
							return true;
						}
					}
				}
			}
		}	
		if (maChaineInitiale != null)
		{
			if (maGestion.monFrame.enRechercheVocal)
			{
				NouvPara lePar = maGestion.monDocument.donneCeParagraphe(monNumeroDeParagrapheInitialVrai);
				maChaineInitiale = lePar.donneLaChaine(monNumeroDeChaineInitiale);
			}
			maGestion.afficheLeParagrapheCourant();
			// enRechercheVocal is cleared only by a failed search that follows an earlier hit.
			maGestion.monFrame.enRechercheVocal = false ;
		}
		return false;
	}
	
	/**
	 * Like faitLaRechercheOld, but the chain is located from the character offset given by
	 * contientLaChaineA, not by scanning chains.
	 */
	boolean faitLaRecherche()
	{
		int j;
		String leMotif = motif   ;
		String leSubs = ""  ;
		
		// controle d'erreur
		if (leMotif.contains("^")) 
		{ 
			maGestion.annuleLaSelection();
			maGestion.afficheLeParagrapheCourant();
			return false;
		}
		
		if (!avecLaCasse) leMotif = motif.toLowerCase() ;
		
		// on repart du curseur
		monNumeroDeParagrapheInitial = maGestion.monFrame.parNum;
		
		// lancer la recherche douce : si une chaine contient le mot on se positionne DEVANT
		for (j = monNumeroDeParagrapheInitial; j < maGestion.monDocument.mesParagraphes.size();j++) {
			NouvPara leParagraphe = (NouvPara)maGestion.monDocument.mesParagraphes.get(j);

			int position = maGestion.monFrame.positionInitiale;
			maGestion.monFrame.positionInitiale = leParagraphe.contientLaChaineA(leMotif,position + 1,avecLaCasse);
			// on avance et on se poistione sur la premiere chaine possible
			if (maGestion.monFrame.positionInitiale == -1) 
				monNumeroDeChaineInitiale = 0 ;
			else 
			{
				AChaine laAChaine = vaAlaChaineDistante(leParagraphe, maGestion.monFrame.positionInitiale) ;
				if (laAChaine != null)
				{
					// The offset is moved to the last character of the found chain so the next call
					// goes past this match. For example, a match at 5 in a chain covering 3 to 6
					// gives 6, and the next search starts at 7.
					maGestion.monFrame.positionInitiale = donneLaFinDeLaChaine(leParagraphe, laAChaine) - 1 ;
					// une police de recherche nulle accepte toutes les polices
					if (!(maGestion.monFrame.policeRecherche != 0 & 
						laAChaine.police != maGestion.monFrame.policeRecherche))
					 {
						if (maChaineInitiale != null)
						{
							if (maGestion.monFrame.enRechercheVocal) 
							{
								NouvPara lePar = maGestion.monDocument.donneCeParagraphe(monNumeroDeParagrapheInitialVrai);
								maChaineInitiale = lePar.donneLaChaine(monNumeroDeChaineInitiale);
							}
							maChaineInitiale.couleur = maCouleurInitiale;
							maGestion.afficheLeParagrapheCourant();
						}
						monNumeroDeChaineInitiale = laAChaine.monNumero;
						monNumeroDeParagrapheInitialVrai = monNumeroDeParagrapheInitial = leParagraphe.monNumero;
						
						Coordonnees lesCoords = new Coordonnees(laAChaine.xPosition,laAChaine.yPosition);
						maGestion.vaIci(lesCoords);
										
						maGestion.monFrame.chainNum = monNumeroDeChaineInitiale + 1;
						maChaineInitiale = maGestion.leParagrapheCourant.maChaineCourante;
						maGestion.monFrame.parNum = leParagraphe.monNumero;
							
						maGestion.delimiteLeMot(true);
						// The cursor goes after the word, where typing over a selection expects it
						// (as after a drag), so a replacement takes the place of the word.
						AChaine laSuivante = maGestion.leParagrapheCourant.donneLaAChaineSuivante();
						if (laSuivante != null) {
							maGestion.leParagrapheCourant.metCetteAChaineCourante(laSuivante);
							laSuivante.metLeACaractereCourantEnDebut();
						}
									
						// on a trouv\ufffd\ufffd on valide ce num\ufffd\ufffdro qui est le nouveau initial
						maGestion.monFrame.policeGenreRemplacement = maChaineInitiale.police ;
								
						return true;
					}
					// the same paragraph is searched again past this chain
					j--;
				}
			}
		}	
		if (maChaineInitiale != null)
		{
			if (maGestion.monFrame.enRechercheVocal)
			{
				NouvPara lePar = maGestion.monDocument.donneCeParagraphe(monNumeroDeParagrapheInitialVrai);
				maChaineInitiale = lePar.donneLaChaine(monNumeroDeChaineInitiale);
			}
			maGestion.afficheLeParagrapheCourant();
			maGestion.monFrame.enRechercheVocal = false ;
		}
			
		return false;
	}
	
	/**
	 * Sends code 115 to Gestion only once a chain has been highlighted.
	 */
	void metCouleurInitiale()
	{
		if (maChaineInitiale != null) 
		{
			maGestion.traiteLeCode(115);
		}
	}
	
}
