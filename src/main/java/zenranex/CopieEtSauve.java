/*
 * Converts documents, copies and pasted text between the editor's paragraphs and chaines and a
 * flat string, in both directions. Each chaine is written as a zero char, then one char each for
 * charactere, genre, police, attribut, contexte, couleur, taillePol and type, then its text.
 * Saving a document adds a 256-char header holding the version, counters, language, per-contexte
 * polices and text length. Opening reads that header into maGestion, parses the chaines with
 * faitUneInsertionDoc and faitCetteChaine, and faitUnDocument groups them into paragraphs and
 * tables. Copies and insertions use the same parse, but first adapt attributes to the current
 * paragraph, fonts or modePaste, then build maCopie or insert after the current paragraph.
 */
package zenranex;

import java.awt.Color;
import java.util.ArrayList;

/**
 * La classe CopieEtSauve gère les sauvegardes ( sous forme de String) de documents, 
 * leurs copies et des insertions en cours.
 * Elle reconstruit les documents, copies ou insertions à partir de leur 
 * String (appelée encore insertion).
 * Elle leur adapte leurs paragraphes et chaines.
 *
 */
public class CopieEtSauve  {
	/** la gestion courante permet de relier cette classe au reste du programme */ 
	Gestion maGestion;
	/** la version du document lue dans l' en tête ou écrite à la sauvegarde */ 
	int versionDuDocument;
	/** s' il y a un retour chariot au moment d' insérer ou de coller le String */ 
	boolean avecRC;
	
	/** le constructeur standard sans paramètres */ 
	public CopieEtSauve() {
		
	}
	
	/** le constructeur avec la gestion en paramètre */ 
	public CopieEtSauve(Gestion laGestion) {
		super();
		maGestion = laGestion;
	}

	/**
	 * transforme une AChaine en une suite de caractères 
	 */
	void ajouteAuBufferCetteAChaine(StringBuffer selectionBuffer, AChaine laAChaine) {
		// Every serialized chaine opens with a zero char; the readers treat that zero as the start
		// of the next header.
		String laChaine = "\0";
		// Plain chaines write the 8 one-char fields in the order the readers expect, then their
		// text. Byte fields are cast to char, so byte -1 is written as 0xFFFF, and the (byte) cast
		// on reading gives -1 back.
		if (laAChaine.type != 65)
		{
			laChaine += laAChaine.charactere;
		    laChaine += (char)laAChaine.genre;
		    laChaine += (char)laAChaine.police;
		    laChaine += (char)laAChaine.attribut;
		    laChaine += (char)laAChaine.contexte;
		    laChaine += (char)laAChaine.couleur;
		    laChaine += (char)laAChaine.taillePol;
		    laChaine += (char)laAChaine.type;
		    laChaine += laAChaine.maChaine;
		    selectionBuffer.append(laChaine);
		}
	    else
	    {
	    	// Type 65 chaines are written as the zero followed by the ChaineFormule's own toString
	    	// and then its formula's toString, instead of the field layout.
	    	ChaineFormule laAChaineF = (ChaineFormule)laAChaine;
	    	laChaine += laAChaineF.toString();
	    	laChaine += laAChaineF.maFormule.toString();
		    selectionBuffer.append(laChaine);
	    }
	}

	/**
	 * transforme un NouvPara en une suite de caractères 
	 */
	void ajouteAuBufferCeParagraphe(StringBuffer selectionBuffer, NouvPara leParagraphe) {
		// Serializes the chaines from faitUneLigneOrigine one after another, each with its leading
		// zero, so the faitUneInsertion methods can split them again.
		ArrayList laLigneOrigine = leParagraphe.faitUneLigneOrigine() ;
		for (int k = 0; k < laLigneOrigine.size(); k++) {
			AChaine laAChaine = (AChaine)laLigneOrigine.get(k);
			ajouteAuBufferCetteAChaine(selectionBuffer, laAChaine) ;
		}
	}
	
	/**
	 * non implémentée : retourne toujours null
	 */
	StringBuffer recupereMaSelection(int parDepart, int carDepart, int parArrivee, int carArrivee) {
		return null;
	}

	/**
	 * retourne si une AChaine est en police math
	 */
	boolean estEnPoliceMath(AChaine leCar) {
		// Returns true exactly when police is one of the twelve values listed; modifieLesAttributs
		// uses it to keep those polices when restyling text.
		if ((leCar.police != 17)
			&& (leCar.police != 39)
			&& (leCar.police != 40)
			&& (leCar.police != 38)
			&& (leCar.police != 19)
			&& (leCar.police != 52)
			&& (leCar.police != 53)
			&& (leCar.police != 51)
			&& (leCar.police != 18)
			&& (leCar.police != 42)
			&& (leCar.police != 43) 
			&& (leCar.police != 41) 
			 )
			return false;
		else
			return true;
		
	}
	
	/**
	 * adapte les attributs d' une chaine insérée au contexte et aux polices courants
	 */
	void modifieLesAttributs(AChaine laChaine) {
		// Branches are tried in order and the first match decides. When both the current contexte
		// and the chaine's are 104, only genre and size take the current values.
		if (maGestion.mesPolices.contexte == 104 && laChaine.contexte == 104) {
			laChaine.genre = maGestion.mesPolices.genreCourant;
			laChaine.taillePol = maGestion.mesPolices.tailleCourante;
		}
		else if (laChaine.contexte == 102 || laChaine.contexte == 105 ||laChaine.contexte == 104) {
			;
		}
		else if ((laChaine.type == 10 || laChaine.type == 19 || laChaine.type == 38) && !laChaine.estEnFormule()) {
			laChaine.contexte = maGestion.mesPolices.contexte;
			laChaine.genre = 1;
			laChaine.police = 11;
		   	laChaine.attribut = 1;
		   	laChaine.taillePol = 14;
 		    // Current contexte 1 or 40 gives type 10 with '^'; any other gives type 19 with ']'. A
 		    // type 38 chaine therefore always ends up as 10 or 19.
 		    if (laChaine.contexte == 1 || laChaine.contexte == 40) {
 		       	laChaine.type = 10;
 		       	laChaine.charactere = '^';
 		       	laChaine.couleur = 43 ;
 		       	laChaine.maChaine = "^" ;
 		    }
 		    else {
 		       	laChaine.type = 19;
 		       	laChaine.charactere = ']';
 		       	laChaine.couleur = 54 ;
 		       	laChaine.maChaine = "]" ;
 		    }
	    		
		}
		else {
			// All remaining chaines take the current contexte, unless their own contexte is 103.
			if (laChaine.contexte != 103)
			   	laChaine.contexte = maGestion.mesPolices.contexte;
			if (laChaine.estEnFormule()) { // en formule, seul le genre courant est appliqué
				if (maGestion.mesPolices.genreCourant != 1)
				    laChaine.genre = maGestion.mesPolices.genreCourant ;
			}
			else {
			    // Outside formulas the current colour is always applied, but police and size are
			    // replaced only when estEnPoliceMath is false.
			    laChaine.couleur = maGestion.couleurCourante ;
			    if (!estEnPoliceMath(laChaine)) {
				   	laChaine.police = maGestion.mesPolices.policeTexCourante;
				   	laChaine.taillePol = maGestion.mesPolices.tailleCourante;
			    }
			}
		}
	}
	
	/**
	 * Reconstruit un paragraphe standard à partir d' un String 
	 */
	ArrayList<AChaine> faitUneInsertionDocAdapte(StringBuffer lInsert, boolean enFormule) { // reconstruit le document
		int taille = lInsert.length();
		// The input must start with the zero of a first header; otherwise null is returned before
		// any chaine is built.
		char leCar = lInsert.charAt(0);
		if (leCar != '\0')
			return null;
		NouvPara leParagraphe = new NouvPara(maGestion.monDocument, 0, 10, (byte) 1);
		ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
		AChaine laChaine = null;
		// Walks char by char. A zero starts a new chaine and its 8 header chars are consumed
		// inside the branch; any other char is appended to the current text. Example: a zero, 8
		// header chars and then "ab" give one chaine with text "ab", added after the loop.
		for (int position = 0; position < taille ; position++) {
		    leCar = lInsert.charAt(position);
		    if (leCar == '\0') {
		        if (laChaine != null) {
		        	laLigneDocument.add(laChaine);
		        	// A zero that is the last char, or is followed by another zero, ends the list
		        	// early; the chaine it closes is kept.
		        	if (position >= taille - 1 || lInsert.charAt(position+1) == '\0')
		        		return laLigneDocument;
		        }
		        laChaine = new AChaine(leParagraphe);
		        position++;
		        laChaine.charactere = lInsert.charAt(position);
		        position++;
		        laChaine.genre = (byte)lInsert.charAt(position);
		        // In formula mode, a single chaine with genre 1 makes the whole insertion return
		        // null.
		        if (enFormule && laChaine.genre == 1)
		        	return null;
		        position++;
		        laChaine.police = (byte)lInsert.charAt(position);
		        position++;
		        laChaine.attribut = (byte)lInsert.charAt(position);
		        position++;
		        laChaine.contexte = (byte)lInsert.charAt(position);
		        position++;
		        laChaine.couleur = (byte)lInsert.charAt(position);
		        position++;
		        laChaine.taillePol = (byte)lInsert.charAt(position);
		        position++;
		        laChaine.type = (byte)lInsert.charAt(position);
		        laChaine.maChaine = "" ;
				// Attributes are adapted before the type test below, so the test sees any type 10
				// or 19 that modifieLesAttributs has just set.
				modifieLesAttributs(laChaine);
		        // For these types, unless genre is 3, one more position is skipped. The first char
		        // after the header is then not added to the text.
		        if (laChaine.genre != 3 && 
		        	   (laChaine.type == 10
		        		|| laChaine.type == 19 
		        		|| laChaine.type == 37
		        	  	|| laChaine.type == 38
		        	    )
		        	  ) {
				    position++;
					}
		    } // fin de leCar == '\0'
		    else {
		        if (laChaine != null) {
		        	laChaine.maChaine += lInsert.charAt(position);
		        }
		    }
		} //fin de construction
		// The last chaine is kept only if it has text and is not type 10. Chaines closed by a
		// following zero were already added without this test.
		if (laChaine != null && ! laChaine.maChaine.equals("") && laChaine.type != 10) { // l' ajout du dernier
		    laLigneDocument.add(laChaine);
		}
		return laLigneDocument;
	}
	
	/**
	 * Vérifie si une formule est cohérente 
	 */
	boolean formuleCoherente(ArrayList mesChaines) {
		// The first element is read without a size check, so the list must not be empty.
		int taille = mesChaines.size();
		int nombreRC = 0;
		AChaine laChaine = (AChaine)mesChaines.get(0);
		// A list starting with type 11 must end with type 14, and one ending with 14 must start
		// with 11. These two failures return false without touching the status bar.
		if (laChaine.type == 11) {
			laChaine = (AChaine)mesChaines.get(taille - 1);
			if (laChaine.type != 14)
				return false;
		}
		laChaine = (AChaine)mesChaines.get(taille - 1);
		if (laChaine.type == 14) {
			laChaine = (AChaine)mesChaines.get(0);
			if (laChaine.type != 11)
				return false;
		}
		// Weights are then summed: the listed types add 1, 2 or 3, each type 10 subtracts 1, and
		// other types count 0. Example: one type 70 and two type 10 give 2 - 1 - 1 = 0, so true;
		// with one type 10 the sum is 1 and the check fails.
		for (int k = 0; k< taille; k++) {
			laChaine = (AChaine)mesChaines.get(k);
			switch(laChaine.type)	{
		    case 8 :
		    case 40 :
		    case 66 :
		    case 71 :
		    case 86 :
		    case 91 :
		    case 97 :
		    case 100 :
		    case 101 :
		    case 110 :
		    case 114 :
		    case 117 :
		    case 118 :
		    case 123 :
		    case 125 :
		       	nombreRC++;
		       	break;
		    case 10 :
		       	nombreRC--;
		       	break;
		
		    case 70 :
		    case 82 :
		    case 99 :
		    case 102 :
		    case 103 :
		    case 106 :
		    case 107 :
		      	nombreRC += 2;
		       	break;
		    case 72 :
		    case 80 :
		    case 98 :
		    case 104 :
		    case 105 :
		    case 111 :
		    case 112 :
		    case 115 :
		    case 119 :
		       	nombreRC += 3;
		       	break;
		 	default :
				;
			}
		}// for du vector
		// A non-zero sum shows the BadCut text from resMenus in red in the status bar before
		// returning false.
		if (nombreRC == 0)
			return true;
		maGestion.monFrame.statusBar.setForeground(Color.red);
		maGestion.monFrame.statusBar.setText(maGestion.monFrame.resMenus.getString("BadCut"));
		return false;
	}	
	
	/**
	 * Vérifie si une formule est cohérente 
	 */
	boolean formuleCoherente(ACaractere[] mesCars) {
		// Applies the same end checks and weights as the list version to ACaractere types; an
		// empty array fails on index 0.
		int taille = mesCars.length;
		int nombreRC = 0;
		if (mesCars[0].type == 11 && mesCars[taille - 1].type != 14)
				return false;
		if (mesCars[taille - 1].type == 14 && mesCars[0].type != 11)
				return false;
		for (int k = 0; k< taille; k++) {
			ACaractere leCar = mesCars[k];
			switch(leCar.type)	{
		    case 8 :
		    case 40 :
		    case 66 :
		    case 71 :
		    case 86 :
		    case 91 :
		    case 97 :
		    case 100 :
		    case 101 :
		    case 110 :
		    case 114 :
		    case 117 :
		    case 118 :
		    case 123 :
		    case 125 :
		       	nombreRC++;
		       	break;
		    case 10 :
		       	nombreRC--;
		       	break;
		
		    case 70 :
		    case 82 :
		    case 99 :
		    case 102 :
		    case 103 :
		    case 106 :
		    case 107 :
		      	nombreRC += 2;
		       	break;
		    case 72 :
		    case 80 :
		    case 98 :
		    case 104 :
		    case 105 :
		    case 111 :
		    case 112 :
		    case 115 :
		    case 119 :
		       	nombreRC += 3;
		       	break;
		 	default :
		       	break;
			}
		}// for du vector
		if (nombreRC == 0)
			return true;
		maGestion.monFrame.statusBar.setForeground(Color.red);
		maGestion.monFrame.statusBar.setText(maGestion.monFrame.resMenus.getString("BadCut"));
		return false;
	}	
	
	/**
	 * ne fait rien
	 */
	void formuleEnDebut(ArrayList mesChaines, ArrayList formule, ArrayList fin) {
		return;
	}

	/**
	 * si la liste se termine par une formule, la retire de la liste et,
	 * si elle est cohérente, la remet en fin de liste
	 */
	void formuleEnFin(ArrayList<AChaine> mesChaines, ArrayList<AChaine> formule, ArrayList<AChaine> fin) {
		int taille = mesChaines.size();
		// The last element is read directly, so mesChaines must not be empty.
		AChaine laChaine = (AChaine)mesChaines.get(taille - 1);

		// When the last chaine is not in a formula, nothing is removed; only a non-null formule
		// passed by the caller is appended.
		if (laChaine.estEnFormule())
		{
			// The method also stops when the list already ends with type 14, or when fin starts
			// with a genre 3 chaine; fin is only read.
			if (laChaine.type == 14)
				return;
			if (fin.size() > 0) {
				laChaine = fin.get(0);
				if (laChaine.genre == 3)
					return;			
			}
			// The parameter is replaced by a new list, so the caller's formule object never
			// receives the removed chaines.
			formule = new ArrayList<AChaine>();

			// Trailing formula chaines move from the end of mesChaines to the front of formule,
			// keeping their order. If the list empties, laChaine stays as the last one moved.
			while  (laChaine.estEnFormule())	{
				formule.add(0, laChaine);
				mesChaines.remove(laChaine);
		        if (mesChaines.isEmpty())
		        	break;
				laChaine = (AChaine)mesChaines.get(mesChaines.size() - 1);
    		}
			// On an incoherent formula, the method returns with the removed chaines out of
			// mesChaines and not added back.
			if (! formuleCoherente(formule))
				return; // ne fait rien si la formule n' est pas cohérente
			// A copy of the chaine reached after the loop, with a single space as text, is appended
			// after the formula; the chaine itself keeps its text and its place.
			laChaine = new AChaine(laChaine);
			laChaine.maChaine = " ";
			formule.add(laChaine);
    	}
		// The formula and its copied space chaine go back at the end of mesChaines.
		if (formule != null)
			mesChaines.addAll(formule);	
		return;
	}

	/**
	 * ne fait rien
	 */
	void ajouteCeVecteurDeChaines(ArrayList mesChaines) {
	}	

	
	/**
	 * enleve les 0 en fin de chaine
	 */
	String sansZerosFinaux(String laChaine) {
		// Strips trailing zero chars one at a time. A string of only zeros becomes empty; a string
		// without trailing zeros comes back equal.
		String resultat = laChaine;
		int taille = laChaine.length();
		char zero = 0;
		String fin = "" + zero;
		while (resultat.endsWith(fin))
			resultat = resultat.substring(0, resultat.length() - 1) ;
		taille = taille - resultat.length();
		return resultat;
	}

	/**
	 * Insertion d' une sauvegarde d' un fichier (ouvre un document)
	 */
	void ouvreStringEnDocument(String leString){
	    char[] EN_TETE = new char[256];
	    // The first 256 chars are read as the header, so leString must start with the header and
	    // be at least 256 chars long, or getChars throws.
	    leString.getChars(0, 256, EN_TETE, 0); // on remplit l' en tête
	    versionDuDocument = EN_TETE[0];
	    // The old document and the paste mode are cleared and reset() runs before the header
	    // fields are applied. faitUnDocument later works on the monDocument that exists after this
	    // reset.
	    maGestion.monDocument = null;
		maGestion.monFrame.modePaste = 0;
		maGestion.reset();
	    maGestion.monFrame.optionTex = (byte)EN_TETE[4];
	    maGestion.monFrame.CompteurRef = EN_TETE[5];
	    maGestion.monFrame.CompteurBib = EN_TETE[6];
	    maGestion.monFrame.languageCourant = "";
	    int n = 0;
	    // The language is read from chars 9 to 18 up to the first zero. The save always writes
	    // char 19 as zero, which stops the loop when all ten chars are used.
	    while (EN_TETE[9 + n] != 0 && n < 10) {
	    	maGestion.monFrame.languageCourant += (EN_TETE[9 + n]);
	    	n++;			
	    }
		maGestion.monFrame.CompteurFig = EN_TETE[20];
		// The polices are read back in the same header order that sauveDocumentEnString writes
		// them, chars 21 to 36.
		maGestion.mesPolices.policesTexContextes[ 11 ] = (byte)EN_TETE[21];
		maGestion.mesPolices.policesTexContextes[ 17 ] = (byte)EN_TETE[22];
		maGestion.mesPolices.policesTexContextes[ 12 ] = (byte)EN_TETE[23];
		maGestion.mesPolices.policesTexContextes[ 14 ] = (byte)EN_TETE[24];
		maGestion.mesPolices.policesTexContextes[ 15 ] = (byte)EN_TETE[25];
		maGestion.mesPolices.policesTexContextes[ 13 ] = (byte)EN_TETE[26];
		maGestion.mesPolices.policesTexContextes[ 18 ] = (byte)EN_TETE[27];
		maGestion.mesPolices.policesTexContextes[ 16 ] = (byte)EN_TETE[28];
		maGestion.mesPolices.policesTexContextes[ 20 ] = (byte)EN_TETE[29];
		maGestion.mesPolices.policesTexContextes[ 21 ] = (byte)EN_TETE[30];
		maGestion.mesPolices.policesTexContextes[ 22 ] = (byte)EN_TETE[31];
		maGestion.mesPolices.policesTexContextes[ 23 ] = (byte)EN_TETE[32];
		maGestion.mesPolices.policesTexContextes[ 30 ] = (byte)EN_TETE[33];
		maGestion.mesPolices.policesTexContextes[ 31 ] = (byte)EN_TETE[34];
		maGestion.mesPolices.policesTexContextes[ 32 ] = (byte)EN_TETE[35];
		maGestion.mesPolices.policesTexContextes[ 34 ] = (byte)EN_TETE[36];
		maGestion.mesPolices.policesTexContextes[ 35 ] = (byte)EN_TETE[36];
		maGestion.monFrame.policeTexDejaFaite = EN_TETE[21] != 0;
	    // la lecture du nombre de car du doc
	    int quotient = EN_TETE[37];
	    int reste = EN_TETE[38];
	    int taille = quotient*0x8000 + reste;
		leString = leString.substring(256);
	    // A non-zero length cuts the body to exactly that many chars. Zero sets ancPretex, and the
	    // body is trimmed of trailing zeros instead.
	    if (taille != 0) {
		    maGestion.ancPretex = false;
		    leString = leString.substring(0, taille);
	    }
	    else
	    {
		    maGestion.ancPretex = true;
		    leString = sansZerosFinaux(leString);
	    }
		StringBuffer reduite = new StringBuffer(leString);
		maGestion.monFrame.monEntree.rechargerLesItems(maGestion.monFrame.nomDuDocument);
		// The body is parsed into chaines and then grouped into paragraphs. isDirty is cleared
		// only after the build and the screen setup.
		ArrayList<AChaine> mesChaines = faitUneInsertionDoc(reduite);
		faitUnDocument(mesChaines);
		maGestion.monFrame.fenetrePrincipale.regleLesEcrans();
		maGestion.monDocument.isDirty = false;
		maGestion.monFrame.maScrollBar.regleLaScroll(0);
		maGestion.monFrame.maScrollBar.ajusteLaScroll();
		return;
	}	
	
	/**
	 * reconstruit une AChaine à partir du String lu à la position donnée
	 */
	AChaine faitCetteChaine(StringBuffer lInsert , int pos, NouvPara leParagraphe) { 
		// pos must point at the zero marker. The 8 following chars fill the fields, and position
		// ends on the first text char, pos + 9.
		int position = pos;
	    AChaine laChaine = new AChaine(leParagraphe);
	    position++;
	    laChaine.charactere = lInsert.charAt(position);
	    position++;
	    laChaine.genre = (byte)lInsert.charAt(position);
	    position++;
	    laChaine.police = (byte)lInsert.charAt(position);
	    position++;
	    laChaine.attribut = (byte)lInsert.charAt(position);
	    position++;
	    laChaine.contexte = (byte)lInsert.charAt(position);
	    position++;
	    laChaine.couleur = (byte)lInsert.charAt(position);
	    position++;
	    laChaine.taillePol = (byte)lInsert.charAt(position);
	    position++;
	    laChaine.type = (byte)lInsert.charAt(position);
	    position++;
        laChaine.maChaine = "";
        // Paste mode 2 replaces the stored police with the temporary TeX police.
        if (maGestion.monFrame.modePaste == 2) {
        	laChaine.police = maGestion.mesPolices.policeTexTemporaire ;
        }
        // A police of 0 or less is replaced by the contexte's police, unless the contexte is
        // negative.
        if(!(laChaine.police > 0 || laChaine.contexte < 0)) {
        	laChaine.police = maGestion.mesPolices.donnePoliceContexte(laChaine.contexte) ; // police absente : celle du contexte
        }
		// Contexte 104 always gets colour 5; otherwise the user colour is applied only when user
		// colours are on.
		if (laChaine.contexte == 104)
			laChaine.couleur = 5;
		else
			if (maGestion.enCouleursUser) {
				laChaine.couleur = maGestion.couleurCouranteUser ;
			}
	    // Type 11 builds a ChaineFormule that reads its formula from position. The position it
	    // returns is stored in monNumero, and the chaine is returned without its maGestion being
	    // set here.
	    if (laChaine.type == 11) {
	        ChaineFormule laAChaineF = new ChaineFormule(leParagraphe, laChaine);
	        position = laAChaineF.recupereLaFormule(lInsert, laChaine, position);
	        laAChaineF.metAjourLaFormule();
	        laChaine = laAChaineF;
		    laChaine.monNumero = position;
		    return laChaine;
	    }
	    // Genre 20 turns the chaine into a Figure tied to the frame, then reads text like any
	    // other chaine.
	    if (laChaine.genre ==  20) { // une image
	        Figure laFig = new Figure(leParagraphe,  laChaine);
	        laFig.monFrame = maGestion.monFrame;
	        laChaine = laFig;
		    laChaine.monNumero = position;
	    }
	    // monNumero carries the read position back to the caller, which resumes its loop from it.
	    if (position == lInsert.length()) { // cas de fin de chaine
		    laChaine.monNumero = position - 1;
		    laChaine.maGestion = maGestion;
	        return laChaine ;
	    }
	    else {
		    char leCar = lInsert.charAt(position);
		    // Text runs up to the next zero or the last char; the last char is appended after the
		    // loop when it is not zero.
		    while (leCar != 0 && position < lInsert.length() - 1) {
		        laChaine.maChaine += leCar;
		        position++;
		        leCar = lInsert.charAt(position);
			}
		    if (leCar != 0) {
		        laChaine.maChaine += leCar;
		    }
	        // Stepping back one leaves monNumero just before the next zero, so the caller's
	        // position++ lands on that zero. Example: header at 0, "ab" at 9 and 10, zero at 11:
	        // the loop stops at 11 and monNumero is 10.
	        position--;
	        laChaine.monNumero = position;
	    }
	    laChaine.maGestion = maGestion;
        return laChaine ;

	}

	/**
	 * Insertion ou copie d' un fichier en String
	 */
	ArrayList<AChaine> faitUneInsertionDoc(StringBuffer lInsert) { // reconstruit le paragraphe
		int taille = lInsert.length();
		// Returns null unless the buffer starts with a zero. Each later zero closes the previous
		// chaine, and faitCetteChaine reads the next one.
		char leCar = lInsert.charAt(0);
		if (leCar != 0)
			return null;
		NouvPara leParagraphe = new NouvPara(maGestion.monDocument, 0, 10, (byte) 1);
		ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
		AChaine laChaine = null;
	    for (int position = 0; position < taille ; position++) {
		    leCar = lInsert.charAt(position);
		    if (leCar == 0) {
		        if (laChaine != null) {
		            // A chaine closed by a following zero is dropped if it is type 14; type 65
		            // chaines are added as ChaineFormule.
		            if (laChaine.type == 65) {
		                laLigneDocument.add((ChaineFormule)laChaine);
		            }
		            else
		            	if (laChaine.type != 14)
		            		laLigneDocument.add(laChaine);
		        }
		        laChaine = faitCetteChaine(lInsert , position, leParagraphe);
			    // Jumping to monNumero skips the header and text that have already been consumed.
			    position = laChaine.monNumero;
		    } // fin de leCar == '\0'
		} //fin de construction
		// The final chaine is added only if its text is not empty, whatever its type.
		if (laChaine != null && ! laChaine.maChaine.equals("")) { // l' ajout du dernier
		    laLigneDocument.add(laChaine);
		}
		return laLigneDocument;
	}


	/**
	 * reconstruit une table à partir du String 
	 */
	int faitLaTable(ArrayList<AChaine> lesChaines, NouvPara leParagraphe, int pos) {
		int position = pos;
		boolean enCase ;
		// The chaine at pos is a table header whose fields are reused as table settings. Genre
		// gives x, police gives y, attribut 1 sets enCase, couleur gives the column count and
		// taillePol the number of cells.
		AChaine laChaine = lesChaines.get(position);
		position++;
		int posX = laChaine.genre ;
		int posY = laChaine.police ;
		if (laChaine.attribut == 1)
			enCase = true ;
		else
			enCase =	false ;
		int largeur = laChaine.contexte ;
		int nbColonnes = laChaine.couleur ;
		int nbCell = laChaine.taillePol ;
		leParagraphe.maTable = new Tables(posX, posY, maGestion, null);
		leParagraphe.maTable.enCase = enCase;
		leParagraphe.maTable.nbColonnes = nbColonnes;
		leParagraphe.maTable.mesCellules= new ArrayList<Cellule>();
		leParagraphe.maTable.maCelluleActive= new Cellule(posX, posY, leParagraphe.maTable, maGestion);
		NouvPara lePar = new NouvPara(	maGestion.monDocument, 70,posY,(byte) 1	);
		// Each cell paragraph takes chaines from position on. The increment after it skips one
		// more chaine before the next cell.
		position = lePar.recupereLesChaines(lesChaines, position);
		position++;
		leParagraphe.maTable.maCelluleActive.monParagraphe = lePar;
		leParagraphe.maTable.mesCellules.add(leParagraphe.maTable.maCelluleActive);
		// Later cells are made with creeNouvCelluleEnLigne, and the paragraph is attached to the
		// cell active after that call. A nested table in the paragraph gets that cell as
		// maCelluleMere. With nbCell 0 or 1, only the first cell is built.
		for (int k = 1; k < nbCell ; k++) {
			lePar = new NouvPara(	maGestion.monDocument, 70,posY,(byte) 1	);
			position = lePar.recupereLesChaines(lesChaines, position);
			position++;
			leParagraphe.maTable.creeNouvCelluleEnLigne();
			if(lePar.maTable != null)
				lePar.maTable.maCelluleMere = leParagraphe.maTable.maCelluleActive;
			leParagraphe.maTable.maCelluleActive.monParagraphe = lePar;
		}
		// Returns the index the caller's loop continues from, past the table's chaines.
		return position;
	}
	
	/**
	 * Insertion ou copie d' un String
	 */
	ArrayList<AChaine> faitUneInsertionDoc(String laString) { // reconstruit le paragraphe
		// Parses like the StringBuffer version, but an empty string returns null and extra zeros
		// between chaines are handled.
		if (laString.equals(""))
			return null;
		StringBuffer lInsert = new StringBuffer(laString);
		int taille = lInsert.length();
		char leCar = lInsert.charAt(0);
		if (leCar != 0)
			return null;
		NouvPara leParagraphe = new NouvPara(maGestion.monDocument, 0, 10, (byte) 1);
		ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
		AChaine laChaine = null;
	    for (int position = 0; position < taille ; position++) {
		    leCar = lInsert.charAt(position);
		    if (leCar == 0) {
		        if (laChaine != null) {
		            if (laChaine.type == 65) {
		                laLigneDocument.add((ChaineFormule)laChaine);
		            }
		            else
		            	if (laChaine.type != 14)
		            		laLigneDocument.add(laChaine);
		            // When at least 6 chars remain, a zero right after a closed chaine is deleted
		            // from the local buffer; if a zero still follows, or the end is reached,
		            // parsing stops. Example: after a chaine, two zeros and a header lose one zero
		            // and the next chaine is read; three zeros in a row end the list.
		            if (position < taille - 6 && lInsert.charAt(position + 1) == '\0')
		            	lInsert.deleteCharAt(position + 1);
		            if (position >= lInsert.length() - 1 || lInsert.charAt(position+1) == '\0')
		        		return laLigneDocument;
		        }
		        laChaine = faitCetteChaine(lInsert, position, leParagraphe);
			    position = laChaine.monNumero;
		    } // fin de leCar == '\0'
		} //fin de construction
		if (laChaine != null && ! laChaine.maChaine.equals("")) { // l' ajout du dernier
		    laLigneDocument.add(laChaine);
		}
		return laLigneDocument;
	}

	
	/**
	 * Insertion d' un String
	 */
	void copieLInsert(String laString) { 
		// Does nothing for an empty string or one that does not parse.
		if (laString.equals("") )
			return;
		ArrayList<AChaine> lesChaines =  faitUneInsertionDoc(laString);
		if (lesChaines == null)
			return;
		int yDuPointH = 10;
		// New paragraphs are inserted at the current paragraph's number, which grows by one after
		// each insertion, so they keep their order.
		int numCour = maGestion.leParagrapheCourant.monNumero;
		for (int k = 0; k< lesChaines.size(); k++) {
			NouvPara leParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, yDuPointH, (byte) 1);
			// recupereLesChaines returns the index to continue from, or -1 at the end. At -1 the
			// paragraph gets its RC, is inserted and the loop stops.
			k = leParagraphe.recupereLesChaines(lesChaines, k);
			if (k == -1) {
				leParagraphe.ajouteSonRC();
				maGestion.monDocument.insereCeParagraphe(leParagraphe, numCour);
				break;
			}
			maGestion.monDocument.insereCeParagraphe(leParagraphe, numCour);
			numCour++;
		}// fin du for
		// Paragraphs are renumbered once from 0, after all insertions.
		maGestion.monDocument.remetAjourMesParagraphes(0);
	}

	/**
	 * Met en place le vecteur de paragraphes à partir d'un vecteur de chaines
	 */
	void faitUnDocument(ArrayList<AChaine> lesChaines) { 
		int yDuPointH = 10;
		maGestion.monCrayon.translation = 0;
		// The document's first paragraph is removed before the new ones are added, so the document
		// must hold at least one paragraph.
		maGestion.monDocument.mesParagraphes.remove(0);
		for (int k = 0; k < lesChaines.size(); k++) {
			AChaine laChaine = lesChaines.get(k);
			// Chaines whose text contains a newline are skipped and produce no paragraph.
			if (laChaine.maChaine.contains("\n"))
				continue;
		    // Type 60 starts a table: the paragraph gets contexte 102, and faitLaTable consumes
		    // the table's chaines and returns the index to continue from.
		    if (laChaine.type == 60) {
			    NouvPara leParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, yDuPointH, (byte) 102);
			    k = faitLaTable(lesChaines, leParagraphe, k);
			    maGestion.monDocument.ajouteCeParagraphe(leParagraphe);
		    }
		    else {
				NouvPara leParagraphe = new NouvPara(maGestion.monDocument,maGestion.margesALaCreation,10,(byte) 1);
				// Contexte values 60 to 67 map to 11 to 18, while 11 to 18, 20 to 23 and 30 to 32
				// are kept. 40 wraps the paragraph in a LigneCentree; any other value keeps the
				// contexte the constructor gave.
				switch (laChaine.contexte)
				{
				case 11:
				case 60:
					leParagraphe.contexte = 11 ;
					break;
				case 12:
				case 61:
					leParagraphe.contexte = 12 ;
					break;
				case 13:
				case 62:
					leParagraphe.contexte = 13 ;
					break;
				case 14:
				case 63:
					leParagraphe.contexte = 14 ;
					break;
				case 15:
				case 64:
					leParagraphe.contexte = 15 ;
					break;
				case 16:
				case 65:
					leParagraphe.contexte = 16 ;
					break;
				case 17:
				case 66:
					leParagraphe.contexte = 17 ;
					break;
				case 18:
				case 67:
					leParagraphe.contexte = 18 ;
					break;
				case 20:
					leParagraphe.contexte = 20 ;
					break;
				case 21:
					leParagraphe.contexte = 21 ;
					break;
				case 22:
					leParagraphe.contexte = 22 ;
					break;
				case 23:
					leParagraphe.contexte = 23 ;
					break;
				case 30:
					leParagraphe.contexte = 30 ;
					break;
				case 31:
					leParagraphe.contexte = 31 ;
					break;
				case 32:
					leParagraphe.contexte = 32 ;
					break;
				case 40:
					leParagraphe = new LigneCentree(leParagraphe, false);
					leParagraphe.contexte = 40 ;
					break;
				default:
					break;
				}

			    // The paragraph takes chaines from k on and returns where to continue. yDuPointH
			    // then moves below it and is used only by the next table paragraph.
			    k = leParagraphe.recupereLesChaines(lesChaines, k);
				yDuPointH = leParagraphe.yDuPointHaut + leParagraphe.hauteur;
			    maGestion.monDocument.ajouteCeParagraphe(leParagraphe);
		    }

		}// fin du for
		maGestion.monDocument.remetAjourMesParagraphes(0);
		// The first paragraph and its first chaine become current, which needs that paragraph to
		// hold at least one chaine. The caret goes to the start of the chaine, and the current
		// coordinates follow it.
		maGestion.monDocument.monParagrapheCourant = ((NouvPara)maGestion.monDocument.mesParagraphes.get(0));
		maGestion.monDocument.monParagrapheCourant.maChaineCourante = maGestion.monDocument.monParagrapheCourant.mesAChaines.get(0);
		maGestion.leParagrapheCourant = maGestion.monDocument.monParagrapheCourant;
		if (maGestion.leParagrapheCourant.maChaineCourante != null) {
			maGestion.leParagrapheCourant.maChaineCourante.metLeACaractereCourantEnDebut();
			maGestion.leParagrapheCourant.maChaineCourante.faitLeCarCourant();
			maGestion.leParagrapheCourant.maChaineCourante.copieLesParametres();
			maGestion.mesCoordCourantes = maGestion.leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
		}
	}// fin de faitUnDocument


	/**
	 * transforme le document en une suite de caractères
	 */
	void sauveDocumentEnString(String leChemin) {
		String mesEnvi = "";
		StringBuffer selectionBuffer;
		// The output is the autresEnvi entries, each followed by ';', then the literal marker,
		// then the 256-char header and the document text.
		if (maGestion.monFrame.autresEnvi.length > 0) {
			for (int k = 0 ; k < maGestion.monFrame.autresEnvi.length; k++)
				mesEnvi += maGestion.monFrame.autresEnvi[k] + ";";
			selectionBuffer = new StringBuffer(mesEnvi + "jPreTeX_Version20");
		}
		else
			selectionBuffer = new StringBuffer("jPreTeX_Version20");
		char[] EN_TETE = new char[256];
		int nombreDeParagraphes = maGestion.monDocument.mesParagraphes.size();
		versionDuDocument = 50;
	    EN_TETE[0] = (char)versionDuDocument; //version en 1 octet
	    EN_TETE[1] = 0;
	    EN_TETE[2] = 0;
	    EN_TETE[3] = (char)nombreDeParagraphes;
	    EN_TETE[4] = (char)maGestion.monFrame.optionTex;
	    EN_TETE[5] = (char)maGestion.monFrame.CompteurRef;
	    EN_TETE[6] = (char)maGestion.monFrame.CompteurBib;
	    EN_TETE[7] = 0;
	    EN_TETE[8] = 0;
	    int n = 0;
	    // Up to 10 language chars go to chars 9 to 18. Char 19 stays zero as the terminator
	    // ouvreStringEnDocument looks for.
	    while (n < maGestion.monFrame.languageCourant.length() && n < 10)	{
		    EN_TETE[9 + n] = maGestion.monFrame.languageCourant.charAt(n);
		    n++;			
	    }
	    EN_TETE[19] = 0;
	    EN_TETE[20] = (char)maGestion.monFrame.CompteurFig;
	    // The polices are written in the order ouvreStringEnDocument reads them back.
	    EN_TETE[21] = (char)maGestion.mesPolices.policesTexContextes[ 11 ];
	    EN_TETE[22] = (char)maGestion.mesPolices.policesTexContextes[ 17 ];
	    EN_TETE[23] = (char)maGestion.mesPolices.policesTexContextes[ 12 ];
	    EN_TETE[24] = (char)maGestion.mesPolices.policesTexContextes[ 14 ];
	    EN_TETE[25] = (char)maGestion.mesPolices.policesTexContextes[ 15 ];
	    EN_TETE[26] = (char)maGestion.mesPolices.policesTexContextes[ 13 ];
	    EN_TETE[27] = (char)maGestion.mesPolices.policesTexContextes[ 18 ];
	    EN_TETE[28] = (char)maGestion.mesPolices.policesTexContextes[ 16 ];
	    EN_TETE[29] = (char)maGestion.mesPolices.policesTexContextes[ 20 ];
	    EN_TETE[30] = (char)maGestion.mesPolices.policesTexContextes[ 21 ];
	    EN_TETE[31] = (char)maGestion.mesPolices.policesTexContextes[ 22 ];
	    EN_TETE[32] = (char)maGestion.mesPolices.policesTexContextes[ 23 ];
	    EN_TETE[33] = (char)maGestion.mesPolices.policesTexContextes[ 30 ];
	    EN_TETE[34] = (char)maGestion.mesPolices.policesTexContextes[ 31 ];
	    EN_TETE[35] = (char)maGestion.mesPolices.policesTexContextes[ 32 ];
	    EN_TETE[36] = (char)maGestion.mesPolices.policesTexContextes[ 34 ];
	    String leDocEnString = maGestion.monDocument.toString();
	    int nombreTotalDeCars = leDocEnString.length();
	    // The length is split so each part fits in one char: 70000 chars give quotient 2 and
	    // remainder 4464.
	    int quotient = nombreTotalDeCars/0x8000; // quotient/reste par 32768
	    int reste = nombreTotalDeCars % 0x8000;
	    EN_TETE[37] = (char)quotient;
	    EN_TETE[38] = (char)reste;
	    selectionBuffer.append(EN_TETE);
		selectionBuffer.append(leDocEnString);
		String laSelect = new String(selectionBuffer);
		// The whole buffer is written to leChemin in one call through monClip.
		maGestion.monClip.ecritUneStringSurDisque(laSelect, leChemin);
	}

	/**
	 * transforme la copie en Document en une suite de caractères
	 */
	void sauveCopieEnString(String leChemin) {
		String laCopieEnString;
		// The copy is written as its plain toString, with no prefix or header, unlike
		// sauveDocumentEnString.
		laCopieEnString = maGestion.monFrame.maCopie.toString();
		maGestion.monClip.ecritUneStringSurDisque(laCopieEnString, leChemin);
	}
	
	/**
	 * reconstruit les chaines d' une copie à partir de son String
	 */
	ArrayList<AChaine> faitUneInsertionCopie(StringBuffer lInsert, boolean stricte) 
	{ // reconstruit le document
		// The paragraph's contexte, and the police and colour for it, are taken once before
		// parsing and used for every chaine in paste mode 0.
		byte contexte = maGestion.leParagrapheCourant.contexte;
		byte police = maGestion.mesPolices.donnePoliceContexte(contexte);
		byte couleur = maGestion.mesPolices.donneCouleurContexte(contexte);
		int taille = lInsert.length();
		char leCar = lInsert.charAt(0);
		if (leCar != 0)
			return null;
		NouvPara leParagraphe = new NouvPara(maGestion.monDocument, 0, 10, contexte);
		ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
		AChaine laChaine = null;
	    for (int position = 0; position < taille ; position++) {
		    leCar = lInsert.charAt(position);
		    if (leCar == 0) {
		        if (laChaine != null) {
		            if (laChaine.type == 65) {
		                laLigneDocument.add((ChaineFormule)laChaine);
		            }
		            else
		            	if (laChaine.type != 14)
		            		laLigneDocument.add(laChaine);
		        }
		        // A zero with fewer than 9 chars from it cannot hold a full header and ends the
		        // parse. Example: with taille 20, a zero at 11 is read but a zero at 12 stops it.
		        if (position > taille-9)
		        	return laLigneDocument;
                laChaine = faitCetteChaine(lInsert, position, leParagraphe);
                // Contexte 104 and 21 keep their stored attributes. Others follow the paste mode:
                // 0 takes the paragraph's contexte, police and colour; 2 takes the current font
                // state and that contexte's colour; other modes keep the stored values.
                if (laChaine.contexte != 104 && laChaine.contexte != 21	)
				{
	                if (maGestion.monFrame.modePaste == 0) {
	                	laChaine.contexte = contexte;
	                	laChaine.police = police;
	                	laChaine.couleur = couleur;
	                }
	                else if (maGestion.monFrame.modePaste == 2) {
	                	laChaine.contexte = maGestion.mesPolices.contexte;
	                	laChaine.police = maGestion.mesPolices.policeTexCourante;
	                	laChaine.taillePol = maGestion.mesPolices.tailleCourante;
	                	laChaine.couleur = maGestion.mesPolices.donneCouleurContexte(laChaine.contexte) ;
	                }
				}
		        position = laChaine.monNumero;
		    } // fin de leCar == '\0'
		} //fin de construction
		if (laChaine != null && ! laChaine.maChaine.equals("")) { // l' ajout du dernier
		    laLigneDocument.add(laChaine);
		}
		return laLigneDocument;
	}

	
	/**
	 * Met en place le document pour une copie à partir d'un vecteur de chaines
	 */
	void faitUneCopie(ArrayList<AChaine> lesChaines) { 
		// Paragraphs are built into maCopie rather than the main document, even though they are
		// created with monDocument.
		int yDuPointH = 10;
		for (int k = 0; k < lesChaines.size(); k++)
		{
			AChaine laChaine = lesChaines.get(k);
		    if (laChaine.type == 60) {
			    NouvPara leParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, yDuPointH, (byte) 102);
			    k = faitLaTable(lesChaines, leParagraphe, k);
			    maGestion.monFrame.maCopie.ajouteCeParagraphe(leParagraphe);
		    }
		    else {
		        NouvPara leParagraphe;
		        // With avecRC the paragraph is created with the chaine's contexte, otherwise with
		        // 1; either way its contexte is then set to the chaine's.
		        if (avecRC)
		        	leParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, yDuPointH, laChaine.contexte);
		        else
				    leParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, yDuPointH, (byte) 1);
			    // recupereLesChainesCopie returns the index to continue from, or -1 at the end. At
			    // -1 the paragraph is still added, then avecRC is cleared, paragraphs are
			    // renumbered and the method returns.
			    k = leParagraphe.recupereLesChainesCopie(lesChaines, k);
			    leParagraphe.contexte = laChaine.contexte ;
			    maGestion.monFrame.maCopie.ajouteCeParagraphe(leParagraphe);
			    if (k == -1) {
			    	avecRC = false;
			    	maGestion.monFrame.maCopie.remetAjourMesParagraphes(0) ;
			    	return;
			    }
		    }
		}// fin du for
		// avecRC is cleared on both exits, so a later copy starts without it unless it is set
		// again.
		avecRC = false;
		maGestion.monFrame.maCopie.remetAjourMesParagraphes(0) ;
	}


	/**
	 * Insertion d' un String (ouvre une copie)
	 */
	void ouvreStringEnCopie(String leString){
		// A new Document replaces maCopie before parsing, so faitUneCopie fills an empty copy and
		// the previous one is dropped.
		maGestion.monFrame.maCopie = new Document(maGestion);
		StringBuffer reduite = new StringBuffer(leString);
		ArrayList<AChaine> mesChaines = faitUneInsertionCopie(reduite, true);
		faitUneCopie(mesChaines);
	}

	
}
