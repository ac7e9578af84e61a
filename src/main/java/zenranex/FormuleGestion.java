/*
 * Edits a formula held inside a document paragraph as a doubly linked chain of SCaractere nodes.
 * It keeps a cursor node (monSymboleCourant), before which every new node is spliced, and an
 * active structure (monSymboleActif) that is remeasured, redrawn and framed as the cursor moves.
 * Typed characters, Tab-letter structures and Enter, Delete or arrow keys all change the chain and
 * then go through metAjourLaFormule, which remeasures the formula, rebuilds the paragraph's lines
 * and redraws. Opening a formula sets the shared flag maGestion.enGrandeFormule to 1 and switches
 * the shared font, genre and colour state, and sortieDeFormule later puts a saved font back. Most
 * methods read and write state held by maGestion, and they expect a formula to be open, with
 * maChaineFormule and maFormuleCourante set.
 */
package zenranex;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class FormuleGestion {
	PretexFrame monFrame;
	Gestion maGestion;
	/**
	 * Paragraph that holds the formula; most entry points reload it from
	 * maGestion.leParagrapheCourant before using it.
	 */
	NouvPara monParagrapheCourantFormule;
	/**
	 * Chain that carries the formula in its paragraph; each edit clears its dejaMesure flag so the
	 * next update remeasures the formula.
	 */
	ChaineFormule maChaineFormule;
	/**
	 * Head node of the formula's linked chain; relieAuSymboleCourant walks forward from it to find
	 * the node just before the cursor.
	 */
	SCaractere maFormuleCourante; 
	byte mode;
	/**
	 * monSymboleCourant is the insertion point, since new nodes go just before it; monSymboleActif
	 * is the structure being edited, or null when the cursor is in none.
	 */
	SCaractere monSymboleCourant, monSymboleActif;
	int locationDuSymboleCourant;
	/**
	 * Set by Tab and cleared by traiteEnTabulation, alongside the shared flag in maGestion.
	 */
	boolean enTabulation;
	/**
	 * Last rectangle drawn by afficheLeCadre, kept so effaceLeCadre can paint it white before a
	 * new one is drawn.
	 */
	Rectangle leRectangle;
	boolean nouvFormule;
	/**
	 * Last frame drawn by reEncadre as {x, y, width, height}, painted white before the next frame
	 * is drawn.
	 */
	int[] leCadre;

	public FormuleGestion(PretexFrame laFrame) {
		this.monFrame = laFrame;
		// Several methods read maGestion from the frame again before they use it.
		maGestion = monFrame.maGestion;
		enTabulation = false;
	}

	
	/**
	 * Builds the head node for a new formula. Mode 1 gives genre 12, mode 2 gives genre 11, mode 3
	 * gives genre 10, and any other mode keeps genre 0. For example, mode 2 produces a head whose
	 * chain has genre 11. The node is created in the current paragraph.
	 */
	SCaractere faitCetteFormule(byte mode) {
		byte leGenre = 0;
		switch (mode) {
			case 1:
				leGenre = 12;
				break;
			case 2:
				leGenre = 11;
				break;
			case 3:
				leGenre = 10;
				break;
		}
		monParagrapheCourantFormule = maGestion.leParagrapheCourant;
		AChaine leCar = new AChaine(monParagrapheCourantFormule, ' ', leGenre,
				(byte) 2, (byte) 1, maGestion.mesPolices.contexte,
				(byte) 42, maGestion.mesPolices.tailleTemporaire, (byte) 11);
		
		SCaractere leCara = new SCaractere(leCar);
		return leCara;
	}
	
	void effaceLeCadre() {
		// Erasing paints the old rectangle in the background colour, so nothing happens when no
		// frame has been drawn yet.
		if (leRectangle != null)
			maGestion.monCrayon.mesGraphiquesDessinentRect(Color.white, leRectangle);
		leRectangle = null;
	}
	
	void afficheLeCadre() {
		SCaractere leCar = monSymboleActif;
		effaceLeCadre();
		if (leCar != null)
		{
			// The box runs from the top of the ascent to the bottom of the descent. For example,
			// yPosition 100, maxAscent 12 and maxDescent 4 give a box at y 88 with height 16 and
			// width equal to the advance.
			leRectangle = new Rectangle(leCar.xPosition, leCar.yPosition - leCar.maxAscent, leCar.avance, leCar.maxAscent+leCar.maxDescent);
			maGestion.monCrayon.mesGraphiquesDessinentRect(Color.black, leRectangle);
		}
	}
	
	boolean delimiteCettePartie() {
		return false;
	}


	void nouvelleFormule(byte mode) {
		// Inside a table, the active cell's paragraph becomes the current one, and the table's
		// nbRC count is reset before the formula is placed.
		if (maGestion.dansUneTable) {
			maGestion.leParagrapheCourant = maGestion.maTableActive.maCelluleActive.monParagraphe;
			maGestion.maTableActive.nbRC = 0;
		}

		monParagrapheCourantFormule = maGestion.leParagrapheCourant;
		this.mode = mode;
		maGestion = monFrame.maGestion;
		
		// When a formula is already open, only the paragraph and mode are updated, and the open
		// formula stays as it is.
		if ( maGestion.enGrandeFormule==1 ) {
			return;
		}
		
		maChaineFormule = new ChaineFormule(monParagrapheCourantFormule);
		maChaineFormule.charactere = ' ';
		maChaineFormule.genre = 3;
		maChaineFormule.police = 2;
		maChaineFormule.attribut = 1;
		maChaineFormule.contexte = maGestion.mesPolices.contexte;
		maChaineFormule.couleur = 42;
		maChaineFormule.taillePol = maGestion.mesPolices.tailleTemporaire;
		// A blank node of type 14 follows the head, and the cursor is put on it, so the first
		// symbol typed is spliced between the head and this blank.
		SCaractere leSCar = new SCaractere(maChaineFormule);
		leSCar.charactere = ' ';
		leSCar.police = 2;
		leSCar.type = 14;

		// The colour, genre and TeX font in use are saved before formula settings replace them;
		// sortieDeFormule restores policeTexAvant from this save.
		maGestion.enGrandeFormule = 1;
		maGestion.couleurCouranteAvant = maGestion.couleurCourante;
		maGestion.mesPolices.genreAvant = maGestion.mesPolices.genreCourant;
		maGestion.mesPolices.policeTexAvant = maGestion.mesPolices.policeTexCourante;
		maGestion.mesPolices.genreTemporaire = maGestion.mesPolices.genreCourant = 3;
		maGestion.mesPolices.metPoliceTex((byte) 2,false);
		maGestion.couleurCourante = 41;
		maGestion.couleurTemporaire = 41;
		
		monFrame.mesSymboles.montre();
		
		// The head is placed at the current text coordinates with zero advance until the first
		// measurement, and it shares maChaineFormule with the blank.
		maFormuleCourante = faitCetteFormule(mode);
		maFormuleCourante.maAChaine = maChaineFormule;
		leSCar.maAChaine = maChaineFormule;
		maFormuleCourante.xPosition = maGestion.mesCoordCourantes.abscisse;
		maFormuleCourante.yPosition = maGestion.mesCoordCourantes.ordonnee;
		maFormuleCourante.avance = 0;
		maChaineFormule.maFormule = maFormuleCourante;
		maFormuleCourante.lieAuSuivant(leSCar);
		monSymboleCourant = maFormuleCourante.celuiQuiSuit;
		monSymboleCourant.celuiQuiPrecede = maFormuleCourante;
		locationDuSymboleCourant = 1;
		// The chain is placed into the paragraph at its current location, and then the formula
		// cursor is drawn.
		maChaineFormule.sInsereEnLocCourante();
		afficheLeCurseur();
		
		// Focus goes back to the pane so later keys reach the formula editor.
		monFrame.maGestion.monPane.requestFocus();

		maChaineFormule.afficheCetteAChaine();
		nouvFormule = true;
	}

	
	/**
	 * Reopens an existing formula. The head is moved to the coordinates of the paragraph's current
	 * character and repositioned, and the cursor is put on the head itself. Unlike the byte
	 * overload, it does not touch enGrandeFormule or the font state.
	 */
	void nouvelleFormule(ChaineFormule laChaineF) {
		maGestion = monFrame.maGestion;
		maChaineFormule = laChaineF;
		monParagrapheCourantFormule = maGestion.leParagrapheCourant;
		Coordonnees coord = monParagrapheCourantFormule.maChaineCourante
				.donneCoordonneesDuCarCourant();
		
		maFormuleCourante = maChaineFormule.maFormule;
		maFormuleCourante.xPosition = coord.abscisse;
		maFormuleCourante.yPosition = coord.ordonnee;
		maFormuleCourante.positionne();
		monSymboleCourant = maFormuleCourante;
		monFrame.maGestion.monPane.requestFocus();

	}


	void afficheLeCurseur() {
		SCaractere leCar = monSymboleCourant;
		
		if (leCar == null) {
			return;
		}
		// The visible band is read with its top in x and its bottom in y, which is how the
		// comparisons below use it.
		Point lePoint = maGestion.monCrayon.donneEcranVisible();
		// delta is the visible height less the menu size, and decalage is the largest translation
		// allowed, which caps both scroll cases. For example, a band (200, 800), menu 50 and total
		// height 3000 give delta 550 and decalage 2450.
		int delta = lePoint.y - lePoint.x - monFrame.resTailleMenu;
		int decalage = maGestion.monDocument.donneLaHauteurTotale() - delta;
		int avan = 2 * monFrame.resTailleMenu;

		// Continuing that example, a cursor at ordinate 150 is above the band, so translation
		// becomes min(150 - 100, 2450) = 50. A cursor at 900 is past 750, so translation becomes
		// min(900 - 550, 2450) = 350.
		if (maGestion.mesCoordCourantes.ordonnee < lePoint.x) {
			maGestion.monCrayon.translation = Math.min(maGestion.mesCoordCourantes.ordonnee
					- avan, decalage);
			maGestion.metBienLaScroll(maGestion.monCrayon.translation);
		} else
			if (maGestion.mesCoordCourantes.ordonnee > lePoint.y
					- monFrame.resTailleMenu) {
				maGestion.monCrayon.translation = Math.min(maGestion.mesCoordCourantes.ordonnee
						- delta, decalage);
				maGestion.metBienLaScroll(maGestion.monCrayon.translation);
		}
		// The old cursor is erased before it moves, so no copy is left at the previous position.
		// The new one is 8 high and uses the formula cursor colour.
		maGestion.monCurseurcli.effaceAncien();
		maGestion.monCurseurcli.mesCoord = leCar.donneLaPositionEntree();
		maGestion.monCurseurcli.haut = 8;
		maGestion.monCurseurcli.blinkingColor =  maGestion.monFrame.monMenuCouleurs.couleurCurseurFormule;
	}


	/**
	 * Returns false when no formula is open. Measuring happens only while dejaMesure is false.
	 * mesureTout returns {advance, ascent, descent}, which are copied onto the chain so the
	 * paragraph can lay the formula out as one element.
	 */
	boolean metAjourLaFormuleInVisible(boolean affiche) {
		if (maFormuleCourante == null)
			return false;
		if (!((ChaineFormule)maFormuleCourante.maAChaine).dejaMesure) {
			// maFormuleCourante est la formule et son AChaine est maChaineFormule
			int[] lesMesures = maFormuleCourante.mesureTout();
			maFormuleCourante.positionne();
			maChaineFormule.avance = lesMesures[0];
			maChaineFormule.maxAscent = lesMesures[1];
			maChaineFormule.maxDescent = lesMesures[2];
			((ChaineFormule)maFormuleCourante.maAChaine).dejaMesure = true;
		} else {
			maFormuleCourante.positionne();
		}

		if (maChaineFormule.monParagraphe != null) {
			maChaineFormule.monParagraphe.faitLesLignes();
		}
		afficheLeCurseur();
		monParagrapheCourantFormule = maGestion.leParagrapheCourant;
		if (affiche) {
			// When laying out the lines created a new line, everything from here on is redrawn;
			// otherwise the whole pane is repainted.
			if (monParagrapheCourantFormule.nouvelleLigne) {
				monParagrapheCourantFormule.nouvelleLigne = false;
				maGestion.afficheTouteLaSuite(false);
			} else {
				maGestion.monDocument.afficheEnEntierLePane();
		}
		} else {
			monParagrapheCourantFormule.afficheToutCeParagraphe(true);

		}

		return true;

	}

	/**
	 * Returns false when no formula is open. Otherwise it returns true, even when it skips the
	 * work.
	 */
	boolean metAjourLaFormule(boolean affiche) {
		if (maFormuleCourante == null)
			return false;
		boolean change = false;

		// Limites haute et basse de la zone visible
	    int margeH = maGestion.monCrayon.translation;
	    // Works in document coordinates: the band runs from the scroll translation down by the
	    // visible height.
	    int margeB = maGestion.monCrayon.translation + maGestion.monPane.hauteurVisible;
	    // Paragraphe de la formule hors de la zone visible : rien à remettre à jour
	    change=((maChaineFormule.monParagraphe.yDuPointHaut + maChaineFormule.monParagraphe.hauteur <= margeH)
	    		| (maChaineFormule.monParagraphe.yDuPointHaut >= margeB));
		if (change)
		{
			return true;
		}
		
		if (!((ChaineFormule)maFormuleCourante.maAChaine).dejaMesure) {
			// maFormuleCourante est la formule et son AChaine est maChaineFormule
			int[] lesMesures = maFormuleCourante.mesureTout();
			maFormuleCourante.positionne();
			maChaineFormule.avance = lesMesures[0];
			maChaineFormule.maxAscent = lesMesures[1];
			maChaineFormule.maxDescent = lesMesures[2];
			((ChaineFormule)maFormuleCourante.maAChaine).dejaMesure = true;
		} else {
			maFormuleCourante.positionne();
		}

		if (maChaineFormule.monParagraphe != null) {
			maChaineFormule.monParagraphe.faitLesLignes();
		}
		monParagrapheCourantFormule = maGestion.leParagrapheCourant;
		// With affiche set, only the current and next paragraphs are redrawn; otherwise only the
		// formula's paragraph is repainted.
		if (affiche) {
			if (monParagrapheCourantFormule.nouvelleLigne) {
				monParagrapheCourantFormule.nouvelleLigne = false;
				maGestion.afficheLeParagrapheCourant();
				maGestion.afficheLeParagrapheSuivant();
			} else {
				maGestion.afficheLeParagrapheCourant();
				maGestion.afficheLeParagrapheSuivant();
			}
		} else {
			monParagrapheCourantFormule.afficheToutCeParagraphe(true);
				}
		afficheLeCurseur();
		return true;
	}
	
	/**
	 * Remeasures and repositions whatever the state of dejaMesure, and leaves that flag as it is.
	 * It does not rebuild lines or redraw paragraphs; it only moves the cursor.
	 */
	boolean metAjourLaFormuleSimple() {
		if (maFormuleCourante == null)
			return false;
		// maFormuleCourante est la formule et son AChaine est maChaineFormule
		int[] lesMesures = maFormuleCourante.mesureTout();
		maFormuleCourante.positionne();
		maChaineFormule.avance = lesMesures[0];
		maChaineFormule.maxAscent = lesMesures[1];
		maChaineFormule.maxDescent = lesMesures[2];
		afficheLeCurseur();
		return true;
	}

	boolean metAjourLaFormule() {
		return metAjourLaFormule(true);
	}
	
	
	
    void insereCeSymbole(char leCar) {
        maGestion.monPane.enCorrectionFormule = false;
        // Every typed character is appended to laRecVoc. In vocal mode, ending punctuation sets
        // mettreEnMaj and resets lePrecedent.
        monFrame.laRecVoc = new StringBuilder().append(monFrame.laRecVoc).append(leCar).toString();
        if (monFrame.enVocal && maGestion.enPonctuationFinale(leCar)) {
             maGestion.mettreEnMaj = true;
             maGestion.lePrecedent = 'a';
        }
        // A type 109 active symbol takes the character itself at its own insertion point, and no
        // separate node is created, unless the cursor has moved away from that point.
        if (monSymboleActif != null && monSymboleActif.type == 109 && ((Matrice) monSymboleActif).monSymboleCourant == monSymboleCourant) {
        	maChaineFormule.dejaMesure = false;
            monSymboleActif.insereCeCar(leCar);
            metAjourLaFormule(true);
            return;
        }
        // On a matrix's end (9) the letter goes at the end of the last cell, before its end mark.
        if (monSymboleCourant != null && monSymboleCourant.type == Globale.TYPE_MATRICE_FIN) monSymboleCourant = monSymboleCourant.celuiQuiPrecede;
        // An ordinary character is inserted as type 1 with the temporary TeX font and current
        // colour. The paragraph is then redrawn and the enclosing structure framed again.
        insereCeSymbole(leCar, maGestion.mesPolices.policeTexTemporaire, (byte) 1, maGestion.couleurCourante);
        monParagrapheCourantFormule.afficheToutCeParagraphe(true);
        reEncadre();
    }

	/**
	 * Builds one node of the given font and type, with colour 41, and splices it just before the
	 * cursor. It returns without inserting anything when there is no cursor.
	 */
	void insereCeSymbole(char leCar, byte laPolice, byte leType) {
		maChaineFormule.dejaMesure = false;
		if (monSymboleCourant == null)
			return;
		boolean change = ((monSymboleCourant.type == 10)
				| (monSymboleCourant.type == 14)
				| (monSymboleCourant.charactere == ')')
				| (monSymboleCourant.charactere == ']')
				| (monSymboleCourant.charactere == '}') | (monSymboleCourant.charactere == '='));
		if (change) {
		}
		if (maChaineFormule.maGestion == null) {
			maChaineFormule.maGestion = maGestion;
		}
		SCaractere lActuel = new SCaractere(maChaineFormule);
		lActuel.taillePol = maGestion.mesPolices.tailleTemporaire;
		lActuel.type = leType;
		lActuel.charactere = leCar;
		lActuel.police = laPolice;
		// enAttribuer applies to this node only and is reset to 1 right after, so an attribute
		// chosen with Ctrl+R affects just the next symbol.
		lActuel.attribut = maGestion.enAttribuer;
		lActuel.couleur = 41;
		maGestion.enAttribuer = 1;
		if (maGestion.mesPolices.policeTexTemporaire != maGestion.mesPolices.policeTexCourante) {
			// La mémorisation ne s'est pas faite !!
			maGestion.mesPolices.policeTexTemporaire = maGestion.mesPolices.policeTexCourante;

			monFrame.metStatusBarre();
		}
		// The symbol is set up from its fields before it is placed at the cursor's position, where
		// it is drawn until the formula is repositioned.
		lActuel.parametriseCeSymbole();
		lActuel.xPosition = monSymboleCourant.xPosition;
		lActuel.yPosition = monSymboleCourant.yPosition;
		relieAuSymboleCourant(lActuel);
		// The active structure may have grown, so it is remeasured, repositioned, erased and drawn
		// again.
		if (monSymboleActif != null) {
			monSymboleActif.mesure();
			monSymboleActif.positionne();
			monSymboleActif.effaceCeSCaractere(Color.white);
			monSymboleActif.affiche();
		}

		metAjourLaFormule(true);

		// An opening bracket gets its closer through the one-character overload, which uses the
		// temporary font, type 1 and current colour. vaAGauche then puts the cursor on the closer.
		// For example, with the cursor on X, typing ( gives ( ) X with the cursor on ), so the
		// next letter goes between the brackets.
		switch (leCar) {
		case '(':
			insereCeSymbole(')');   // Juste insérer le symbole correspondant...
			vaAGauche(monSymboleCourant);
			break;
		case '[':
			insereCeSymbole(']'); // idem
			vaAGauche(monSymboleCourant);
			break;
		case '{':
			insereCeSymbole('}'); // idem
			vaAGauche(monSymboleCourant);
			break;
		default:
			break;
		}
		// On indique que le document a été modifié
		maGestion.monDocument.isDirty = true;
	}

	
	/**
	 * Same steps as the three-argument overload, except that the node takes the caller's colour
	 * instead of 41.
	 */
	void insereCeSymbole(char leCar, byte laPolice, byte leType, byte laCouleur) {
		maChaineFormule.dejaMesure = false;
		if (monSymboleCourant == null)
			return;
		boolean change = ((monSymboleCourant.type == 10)
				| (monSymboleCourant.type == 14)
				| (monSymboleCourant.charactere == ')')
				| (monSymboleCourant.charactere == ']')
				| (monSymboleCourant.charactere == '}') | (monSymboleCourant.charactere == '='));
		if (change) {
		}
		if (maChaineFormule.maGestion == null) {
			maChaineFormule.maGestion = maGestion;
		}
		SCaractere lActuel = new SCaractere(maChaineFormule);
		lActuel.taillePol = maGestion.mesPolices.tailleTemporaire;
		lActuel.type = leType;
		lActuel.charactere = leCar;
		lActuel.police = laPolice;
		lActuel.attribut = maGestion.enAttribuer;
		lActuel.couleur = laCouleur;
		maGestion.enAttribuer = 1;
		if (maGestion.mesPolices.policeTexTemporaire != maGestion.mesPolices.policeTexCourante) {
			// La mémorisation ne s'est pas faite !!
			maGestion.mesPolices.policeTexTemporaire = maGestion.mesPolices.policeTexCourante;
			monFrame.metStatusBarre();
		}
		lActuel.parametriseCeSymbole();
		lActuel.xPosition = monSymboleCourant.xPosition;
		lActuel.yPosition = monSymboleCourant.yPosition;
		relieAuSymboleCourant(lActuel);
		if (monSymboleActif != null) {
			monSymboleActif.mesure();
			monSymboleActif.positionne();
			monSymboleActif.effaceCeSCaractere(Color.white);
			monSymboleActif.affiche();
		}

		metAjourLaFormule(true);

		switch (leCar) {
		case '(':
			insereCeSymbole(')');   // Juste insérer le symbole correspondant...
			vaAGauche(monSymboleCourant);
			break;
		case '[':
			insereCeSymbole(']'); // idem
			vaAGauche(monSymboleCourant);
			break;
		case '{':
			insereCeSymbole('}'); // idem
			vaAGauche(monSymboleCourant);
			break;
		default:
			break;
		}
		// On indique que le document a été modifié
		maGestion.monDocument.isDirty = true;
	}
	
	
	

	/**
	 * Label characters are type 1, font 7, context 103 and colour 5, and they take the current
	 * genre. The temporary font is reset to the current one without refreshing the status bar.
	 */
	void insereCeCarLabel(char leCar) {
		if (maChaineFormule.maGestion == null) {
			maChaineFormule.maGestion = maGestion;
		}
		SCaractere lActuel = new SCaractere(maChaineFormule);
		lActuel.taillePol = maGestion.mesPolices.tailleTemporaire;
		lActuel.type = 1;
		lActuel.charactere = leCar;
		lActuel.police = 7;
		lActuel.attribut = maGestion.enAttribuer;
		lActuel.genre=maGestion.mesPolices.genreCourant;
		lActuel.contexte = 103;
		lActuel.couleur = 5;
		maGestion.enAttribuer = 1;
		maGestion.mesPolices.policeTexTemporaire = maGestion.mesPolices.policeTexCourante;
		lActuel.parametriseCeSymbole();
		lActuel.xPosition = monSymboleCourant.xPosition;
		lActuel.yPosition = monSymboleCourant.yPosition;
		relieAuSymboleCourant(lActuel);
		if (monSymboleActif != null) {
			monSymboleActif.mesure();
			monSymboleActif.positionne();
			monSymboleActif.effaceCeSCaractere(Color.white);
			monSymboleActif.affiche();
		}

		metAjourLaFormule(true);

		// Only ( and [ get an automatic closer here; { does not.
		if (leCar=='('){
			insereCeSymbole(')');   // Juste insérer le symbole correspondant...
			vaAGauche(monSymboleCourant);
		} else if (leCar=='['){
			insereCeSymbole(']'); // idem
			vaAGauche(monSymboleCourant);
		}
		// On indique que le document a été modifié
		maGestion.monDocument.isDirty = true;
	}
	
	/**
	 * Inserts the characters one at a time, and each one triggers a full update. Because ( brings
	 * its closer and leaves the cursor inside, the string f(x is inserted as f(x).
	 */
	void insereCetteChaine(String laChaine, byte laPolice, byte leType) {
		for (int k = 0; k < laChaine.length(); k++) {
			char leCar = laChaine.charAt(k);
			insereCeSymbole(leCar, laPolice, leType);
		}
	}

	/**
	 * Feeds each character to insereCeCarLabel, so labels get label styling one character at a
	 * time.
	 */
	void insereCeLabel(String laChaine) {
		for (int k = 0; k < laChaine.length(); k++) {
			char leCar = laChaine.charAt(k);
			insereCeCarLabel(leCar);
		}
	}

	/**
	 * The chain and head are taken from the cursor's node, so the insertion works in whichever
	 * formula the cursor is in. The node may be a whole structure, and callers place the cursor
	 * inside it afterwards.
	 */
	void insereCeSymbole(SCaractere leCar) {
		SCaractere lActuel = leCar;
		
		maChaineFormule = (ChaineFormule) monSymboleCourant.maAChaine;
		maChaineFormule.dejaMesure = false;
		maFormuleCourante = maChaineFormule.maFormule;
		lActuel.xPosition = monSymboleCourant.xPosition;
		lActuel.yPosition = monSymboleCourant.yPosition;
		relieAuSymboleCourant(lActuel);
		if (monSymboleActif != null) {
			monSymboleActif.mesure();
			monSymboleActif.positionne();
			monSymboleActif.effaceCeSCaractere(Color.white);
			monSymboleActif.affiche();
		}
		metAjourLaFormule();
		monParagrapheCourantFormule.afficheToutCeParagraphe(true);
		// On indique que le document a été modifié
		maGestion.monDocument.isDirty = true;
	}

	/**
	 * The symbol is built from its string form. Its position is set after linking, and it is set
	 * on the node that relieAuSymboleCourantString returns.
	 */
	void insereCeSymboleString(String leCar) {
		maChaineFormule = (ChaineFormule) monSymboleCourant.maAChaine;
		maChaineFormule.dejaMesure = false;
		maFormuleCourante = maChaineFormule.maFormule;
		SCaractere lActuel = relieAuSymboleCourantString(leCar);

		
		lActuel.xPosition = monSymboleCourant.xPosition;
		lActuel.yPosition = monSymboleCourant.yPosition;
		if (monSymboleActif != null) {
			monSymboleActif.mesure();
			monSymboleActif.positionne();
			monSymboleActif.effaceCeSCaractere(Color.white);
			monSymboleActif.affiche();
		}
		metAjourLaFormule();
		// On indique que le document a été modifié
		maGestion.monDocument.isDirty = true;
	}

	
	/**
	 * Splices a node, or a structure from its head to its end, between the cursor's predecessor
	 * and the cursor. The tail is linked to the cursor first. The walk from the head then finds
	 * the node whose next is the cursor and links it to the inserted head. If the walk runs off
	 * the chain, nothing is linked to the head and the cursor stays unchanged.
	 */
	void relieAuSymboleCourant(SCaractere leSCar2) {
	    
		if (maFormuleCourante == null)
			maFormuleCourante = maChaineFormule.maFormule;
		SCaractere leScar = maFormuleCourante;
		SCaractere leScar3 =  leSCar2;
        leSCar2.celuiQuiPrecede = monSymboleCourant.celuiQuiPrecede;
		leSCar2 = leSCar2.vaALaFinDuSymbole();
		leSCar2.lieAuSuivant(monSymboleCourant);
		while (leScar.celuiQuiSuit != monSymboleCourant) {
			leScar = leScar.celuiQuiSuit;
			if (leScar == null)
				break;
		}
		if (leScar != null) {
			leScar.lieAuSuivant(leScar3);
			// The cursor becomes whatever follows the inserted head; when the insertion is a
			// single node linked straight to the cursor, that is the old cursor again.
			monSymboleCourant = leScar3.celuiQuiSuit;
			monSymboleCourant.celuiQuiPrecede = leScar3;
		}
	}

	
	/**
	 * Performs the same splice as relieAuSymboleCourant for a symbol rebuilt from its string by
	 * recupereLeSymbole, and returns the end node of the inserted symbol.
	 */
	SCaractere relieAuSymboleCourantString(String leCar) {
		if (maFormuleCourante == null)
			maFormuleCourante = maChaineFormule.maFormule;
		
		SCaractere leScar = maFormuleCourante;
		SCaractere leScar3 = maChaineFormule.recupereLeSymbole(leCar);
		SCaractere leSCar2 = leScar3;
        
		
		leSCar2.celuiQuiPrecede = monSymboleCourant.celuiQuiPrecede;
		leSCar2 = leSCar2.vaALaFinDuSymbole();
		leSCar2.lieAuSuivant(monSymboleCourant);
		while (leScar.celuiQuiSuit != monSymboleCourant) {
			leScar = leScar.celuiQuiSuit;
			if (leScar == null)
				break;
		}
		if (leScar != null) {
			leScar.lieAuSuivant(leScar3);
			monSymboleCourant = leScar3.celuiQuiSuit;
			monSymboleCourant.celuiQuiPrecede = leScar3;
		}
		return leSCar2;
	}

	/**
	 * versAvant selects how the formula is left: 1 moves the paragraph's current chain forward, 2
	 * moves it back, and 3 moves it back, restores the font and moves the text cursor back.
	 */
	void sortieDeFormule(int versAvant, boolean affiche) {
		// A temporary formula only clears its flag. In vocal mode the vocal formula window is
		// hidden and a blank is requested.
		if (maGestion.formuleTemporaire) {
			maGestion.formuleTemporaire = false;
		} else if (monFrame.enVocal & monFrame.maFormuleVocale != null) {
			monFrame.maFormuleVocale.setVisible(false);
			maGestion.mettreUnBlanc = true;
		}
		monParagrapheCourantFormule = maGestion.leParagrapheCourant;
		// The layout is updated without the wide redraw, and the method stops here when no formula
		// is open.
		if (!metAjourLaFormule(false)) {
			return;
		}
		
		// Case 3 returns before the formula colour, table and footnote handling below, and it does
		// not redraw the paragraph even when affiche is true.
		if (versAvant == 3) {
			monParagrapheCourantFormule.reculeLaAChaineCourante();
			monSymboleActif = null;
			monSymboleCourant = null;

			maGestion.mesPolices.policeTexCourante = maGestion.donnePoliceAvantFormule();
			maGestion.reculeLeCurseur();
			maGestion.afficheLeCurseur();
			return;
		} else {
			
			maFormuleCourante.metCetteCouleur((byte)41);

			if (versAvant == 1) {// vers l'avant
				// Text coordinates are refreshed only when the current chain actually advanced.
				if (monParagrapheCourantFormule.avanceLaAChaineCourante())
					maGestion.mesCoordCourantes = monParagrapheCourantFormule.maChaineCourante
							.donneCoordonneesDuCarCourant();
			} else
				if (versAvant == 2) {// vers l'arrière
					monParagrapheCourantFormule.reculeLaAChaineCourante();
			}

			// Both formula cursors are cleared, which marks that the editor is no longer inside
			// the formula.
			monSymboleActif = null;
			monSymboleCourant = null;

			maGestion.afficheLeCurseur();
			
			maFormuleCourante.metCetteCouleur((byte)41);
			if (maGestion.dansUneTable) {
				maGestion.maTableActive.estEnFormule = false;
				maGestion.mesPolices.policeTexCourante = 1;
				monParagrapheCourantFormule.contexte = 1;
			}
			monParagrapheCourantFormule.copieLesParametres();
			maGestion.mesPolices.policeTexCourante =maGestion.mesPolices.policeTexAvant;// On repart avec ce qu'on avait avant de passer en formule...
			// A formula in a footnote keeps the note context and note colour after exit, so typing
			// continues in the note.
			if (maChaineFormule.contexte == Globale.CONTEXTE_NOTE_BAS_PAGE) { // une formule dans une note : on reste dans la note
				maGestion.mesPolices.contexte = maGestion.mesPolices.contexteTemporaire = Globale.CONTEXTE_NOTE_BAS_PAGE;
				maGestion.couleurCourante = maGestion.couleurTemporaire = 44;
			}
			maFormuleCourante.metCetteCouleur((byte)41);

			maGestion.mesPolices.metPoliceBarre();

			monFrame.metStatusBarre();
		}
		if (affiche) monParagrapheCourantFormule.afficheToutCeParagraphe(true);
	}

	/**
	 * Starts editing an existing formula. When a formula is already open, only the cursor is
	 * redrawn. Otherwise formula colour, genre and TeX font are set and the status bar is
	 * refreshed.
	 */
	void entreeEnFormule(ChaineFormule laChaineF) {
	    maGestion.monPane.enCorrectionFormule=false;
		if (maGestion.enGrandeFormule == 1) {
			afficheLeCurseur();
			return;
		}
		maChaineFormule = laChaineF;
		maGestion.enGrandeFormule = 1;
		
		maGestion.metLaCouleur((byte)42);
		maGestion.mesPolices.metLeGenre((byte)3);
		maGestion.mesPolices.metPoliceTex((byte)2,false);
		maGestion.couleurCourante = 41;
		maGestion.couleurTemporaire = 41;
		maGestion.mesPolices.metPoliceBarre();
		// Each block clears curseurAffiche, which the other block also requires, so at most one of
		// them runs.
		if (monFrame.mesSymboles != null & maGestion.curseurAffiche) {
			maGestion.curseurAffiche = false;
			monFrame.mesSymboles.montre();
		}
		if (!maGestion.enRecherchePolice & maGestion.curseurAffiche) {
			maGestion.curseurAffiche = false;
			monFrame.mesSymboles.montre();
			if (monFrame.enVocal) {
			      monFrame.maFormuleVocale.positionne();
			      monFrame.maFormuleVocale.setVisible(true);
			}
			
		}
		afficheLeCurseur();
	}

	/**
	 * Handles Enter. With no active structure, the cursor moves one step right and the key is
	 * recorded. Otherwise traiteRC of the active structure chooses the next slot; null means the
	 * structure is finished, so the formula is left forward.
	 */
	void insereUnRC() {
		boolean change = false;
		if (monSymboleActif == null) {
			vaADroite(monSymboleCourant);
			maGestion.monFrame.monMacroClavier.programmationDeLaTouche('%', '\0', '\0');
			return;
		}
		maChaineFormule.dejaMesure = false;
		SCaractere leScar = monSymboleActif.traiteRC(monSymboleCourant);
		if (leScar == null) {
			sortieDeFormule(1, true);
			maGestion.monFrame.monMacroClavier.programmationDeLaTouche('%', '\0', '\0');
			return;
		}
		// When traiteRC returns the cursor itself, the cursor steps right instead, and that
		// position is kept because vaADroite returns true.
		if (leScar == monSymboleCourant) {
			change = vaADroite(monSymboleCourant);
		}

		// A finished node hands over the structure that becomes active next.
		if (leScar.termine) {
			maChaineFormule.dejaMesure = false;
			monSymboleActif = leScar.donneMonSymboleActif();
		}

		if (!change)
			monSymboleCourant = leScar;

		maChaineFormule.dejaMesure = false;
		metAjourLaFormule();
		// The F4 code is processed and the key recorded before the paragraph and frame are
		// redrawn.
		maGestion.traiteLeCode(KeyEvent.VK_F4);
		maGestion.monFrame.monMacroClavier.programmationDeLaTouche('%', '\0', '\0');
		monParagrapheCourantFormule.afficheToutCeParagraphe(true);
      	reEncadre();
	}

	/**
	 * Ends formula mode only when no structure is active and the cursor's next node is the last
	 * one in the chain. It then resets enGrandeFormule, hides the palette, moves the text cursor
	 * on and redraws. It needs both the cursor and its next node to be non-null.
	 */
	boolean finitIci() {
		if (monSymboleActif == null) {
			if (monSymboleCourant.celuiQuiSuit.celuiQuiSuit == null) {
				maGestion.enGrandeFormule = 0;
				maGestion.monFrame.mesSymboles.cache();
				maGestion.avanceLeCurseur();
				maGestion.afficheLeCurseur();
				maGestion.afficheLeParagrapheCourant();
				maGestion.afficheLeParagrapheSuivant();
				monParagrapheCourantFormule.afficheToutCeParagraphe(true);
				return true;
			}
		}
		return false;
	}

	boolean supprimeLeSymboleCourant() {
		if (monSymboleCourant == null) {
			return false;
		}
		
		// donneLEffacableSuivant finds what can be erased from the cursor, and jeMefface removes
		// it and returns the node where the cursor goes. The method returns false when there is no
		// cursor or nothing to erase.
		SCaractere leScar = monSymboleCourant.donneLEffacableSuivant();
		if (leScar != null) {
			monSymboleCourant = leScar.jeMefface();
			metAjourLaFormule();
			afficheLeCurseur();
			monParagrapheCourantFormule.afficheToutCeParagraphe(true);
			maGestion.monDocument.isDirty = true;
			return true;
	        }
		return false;
	}


	// Insère le symbole "branché" correspondant au caractère tapé après une tabulation
	void traiteEnTabulation(char leCar, int leCode) {
		// Shift alone only keeps the tab state, so the letter that follows is still read as a
		// structure key.
		if (leCode == KeyEvent.VK_SHIFT) {
			maGestion.enTabulation = true;
			return;
		}

		enTabulation = false;
		// Two insertion styles are used. Single-body structures are inserted through the cursor
		// node and then need an explicit metAjourLaFormule. Other structures go through
		// insereCeSymbole(SCaractere), which updates the formula itself. Either way, the cursor is
		// put on the node after the first slot's start, so the next letter lands in that slot.
		switch (leCar) {
		case '(':
			monSymboleActif = new Parentheses(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Parentheses) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case '[':
			monSymboleActif = new Crochets(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Crochets) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case '{':
			monSymboleActif = new AccoladeGauche(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((AccoladeGauche) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case '}':
			monSymboleActif = new AccoladeDroite(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((AccoladeDroite) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'B':
			monSymboleActif = new BarreHaute(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((BarreHaute) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'F':
			monSymboleActif = new GenFrac(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((GenFrac) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'b':
			monSymboleActif = new SommeDirecte(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((SommeDirecte) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'i':
			monSymboleActif = new Integrale(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Integrale) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'V':
			monSymboleActif = new Vecteur(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Vecteur) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'P':
			monSymboleActif = new ProduitVectoriel(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ProduitVectoriel) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'G':
			monSymboleActif = new ProduitScalaire(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ProduitScalaire) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'o':
			monSymboleActif = new ProduitTensoriel(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ProduitTensoriel) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;

		case 'c':
			monSymboleActif = new ParDessus(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ParDessus) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'g':
			monSymboleActif = new ParDessous(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ParDessous) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'u':
			monSymboleActif = new Exposant(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Exposant) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'f':
			monSymboleActif = new Fraction(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Fraction) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'p':
			monSymboleActif = new Produit(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Produit) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'h':
			monSymboleActif = new Union(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Union) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'H':
			monSymboleActif = new Intersection(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Intersection) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'a':
			monSymboleActif = new ParDefaut(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ParDefaut) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'e':
			monSymboleActif = new ParExces(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ParExces) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'R':
			monSymboleActif = new RacineK(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((RacineK) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'r':
			monSymboleActif = new Racine(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Racine) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 's':
			monSymboleActif = new Sigma(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Sigma) monSymboleActif).borneInferieure.celuiQuiSuit;
			// Sigma also rebuilds the paragraph's lines right after insertion.
			maChaineFormule.monParagraphe.faitLesLignes();
			break;
		case 'w':
			monSymboleActif = new Span(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Span) monSymboleActif).borneInferieure.celuiQuiSuit;
			break;
		case 'd':
			monSymboleActif = new Indice(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Indice) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'v':
			monSymboleActif = new ValeurAbsolue(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((ValeurAbsolue) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		case 'm':
			// For a matrix the cursor comes from the matrix's own insertion point, which
			// insereCeSymbole(char) then checks so that letters go into the matrix.
			monSymboleActif = new Matrice(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Matrice) monSymboleActif).monSymboleCourant;
			metAjourLaFormule();
			break;
		case 'j':
			monSymboleActif = new AccoladeBasse(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((AccoladeBasse) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'k':
			monSymboleActif = new AccoladeHaute(maChaineFormule);
			insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((AccoladeHaute) monSymboleActif).numerateur.celuiQuiSuit;
			break;
		case 'n':
			monSymboleActif = new Norme(maChaineFormule);
			monSymboleCourant = monSymboleCourant.insereCeSymbole(monSymboleActif);
			monSymboleCourant = ((Norme) monSymboleActif).corps.celuiQuiSuit;
			metAjourLaFormule();
			break;
		}
		// The key is recorded as a tab sequence with its letter, even when the letter matched no
		// structure and nothing was inserted.
		maGestion.monFrame.monMacroClavier.programmationDeLaTouche('&', leCar, '\0');
	}


	boolean traiteLeCode(int leCcar, char leCar) {
		SCaractere leScar ;
		// Navigation starts from the cursor or, when there is none, from the active structure.
		if (monSymboleCourant != null)
			leScar = monSymboleCourant;
		else
			leScar = monSymboleActif;
		switch (leCar) {
		case KeyEvent.VK_BACK_SPACE:
			// Backspace steps left and then erases from there, which removes the symbol before the
			// old cursor. When the step left the formula, the delete is done in the text instead.
			vaAGauche(leScar);
			if (monSymboleCourant == null) {
				// Je sors de la formule!!!
				maChaineFormule.dejaMesure = false;
				maGestion.traiteDelete(true);
				maGestion.petitAffichage();
				monFrame.toucheDejaTraitee = true;
				return true;
			}
			maChaineFormule.dejaMesure = false;
			// A type 10 node is stepped over once more before erasing.
			if (monSymboleCourant.type == 10) {
				vaAGauche(monSymboleCourant);
			}
			// The erase happens only while formula mode is still on, and F4 is then run.
			if (maGestion.enGrandeFormule==1) supprimeLeSymboleCourant();
			monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			monFrame.toucheDejaTraitee = true;
			return true;

		case KeyEvent.VK_DELETE:
			maChaineFormule.dejaMesure = false;
			supprimeLeSymboleCourant();
			maGestion.petitAffichage();
			monFrame.toucheDejaTraitee = true;
            monFrame.monMacroClavier.programmationDeLaTouche('\u001a', '\0', '\0');
			return true;

		case KeyEvent.VK_TAB:
			// In help mode, Tab opens the tab help page; otherwise it sets both the local and the
			// shared tab flags.
			if (monFrame.maGestion.aideF1) {
		        monFrame.maGestion.aideF1declenchee("tabsAide.html");
		        return true;
		    } else {
		      enTabulation = true;
		      maGestion.enTabulation = true;
		    }
			return true;

		case KeyEvent.VK_ENTER:
			insereUnRC();
			maGestion.monFrame.toucheDejaTraitee = true;
			return true;

		case KeyEvent.VK_END:
			maGestion.annuleLaSelection();
			vaALaFinFormule(leScar);
			return true;

		// Home goes to the formula start and then one step right, so the cursor lands after the
		// head, and the method returns that step's result.
		case KeyEvent.VK_HOME:
			maGestion.annuleLaSelection();
			vaAuDebutFormule(leScar);
			return vaADroite(monSymboleCourant);
		

		case KeyEvent.VK_LEFT:
			maGestion.annuleLaSelection();
			// With Control, Left jumps to the start of the enclosing symbol, and the Control flag
			// is cleared so it applies once.
			if (maGestion.enControl) {
			    maGestion.enControl = false;
			    vaAuDebutDuSymbole(leScar);
			    return true;
			} else {
				maGestion.monFrame.monMacroClavier.programmationDeLaTouche('\u0012', '\0', '\0');
			}
			return vaAGauche(leScar);

		case KeyEvent.VK_UP:
			maGestion.traiteLeCode(KeyEvent.VK_UP);
			return true;

		case KeyEvent.VK_RIGHT:
			maGestion.annuleLaSelection();
			// With Control, Right jumps to the end of the symbol and then one step further, which
			// leaves the structure.
			if (maGestion.enControl) {
				maGestion.enControl = false;
				vaALaFinduSymbole(leScar);
				return vaADroite(monSymboleCourant);				
			} else {
				maGestion.monFrame.monMacroClavier.programmationDeLaTouche('\u0013', '\0', '\0');
			}
			return vaADroite(leScar);

		case KeyEvent.VK_DOWN:
			maGestion.traiteLeCode(KeyEvent.VK_DOWN);
			return true;

		case KeyEvent.VK_F6: // Menu formule!!!
			monFrame.mesActionsClavier.F6Action.actionPerformed(null);
			return true;

		default:
			break;
		}
		// Keys not handled here return false, so the caller can treat them another way.
		return false;
	}

	boolean vaAGauche(SCaractere leScar) {
		// A null start only prints a trace and counts as handled.
		if (leScar == null) {
			System.out.println("FormuleGestion-> traiteLeCode-> VK_LEFT" );
			return true;
		}
		monSymboleCourant = leScar.donneQuiPrecede();
		// A matrix's end (9), cell start marks (8) and row mark (7) are not in a cell, so they
		// are stepped over, and so are a mono's body (33) and a trio's marks (3, 4, 5, 6), which
		// vaADroite steps over too: a letter typed before one of them would be lost.
		while (monSymboleCourant != null && (monSymboleCourant.type == Globale.TYPE_MATRICE_FIN | monSymboleCourant.type == Globale.TYPE_BORNE_ENTREE | monSymboleCourant.type == Globale.TYPE_BORNE_LIGNE
				| monSymboleCourant.type == Globale.TYPE_CORPS | (monSymboleCourant.type >= Globale.TYPE_BORNE_INF & monSymboleCourant.type <= Globale.TYPE_TRIO_FIN)))
			monSymboleCourant = monSymboleCourant.celuiQuiPrecede;
		if (monSymboleCourant == null) {
			// Je sors de formule, dans la direction opposée
			sortieDeFormule(2, true);
			return true;
		}
		// Landing on a type 11 node also leaves the formula backward.
		if (monSymboleCourant.type == 11 ) {
			// Je sors de formule, dans la direction opposée
			sortieDeFormule(2, true);
			return true;
		}
 
		// A mono, duo or trio symbol clears the active structure. Landing just before an
		// end-of-symbol marker makes the structure ending there active, except a matrix's end (9):
		// an active matrix would take the letters at its own insertion point, not the cursor's.
		// Otherwise monSymboleActif is kept.
		if (monSymboleCourant.suisMono() | monSymboleCourant.suisDuo()
				| monSymboleCourant.suisTrio()) {
			monSymboleActif = null;
		} else
			 if (monSymboleCourant.celuiQuiSuit.suisFinDeSymbole() & monSymboleCourant.celuiQuiSuit.type != Globale.TYPE_MATRICE_FIN) {
				SCaractere leScarTest = monSymboleCourant.vaAuDebutDuSymbole();
				monSymboleActif = leScarTest;
		}
		// After the move, the cursor, the paragraph and the structure frame are all redrawn.
		afficheLeCurseur();
      	if (monParagrapheCourantFormule != null) {
            monParagrapheCourantFormule.afficheToutCeParagraphe(true);
        }
      	reEncadre();
		return true;
	}

	
	/**
	 * Frames the symbol enclosing the cursor in blue after erasing the previous frame. For
	 * example, position (50, 100) and strict measures {20, 12, 4} give the frame {50, 89, 24, 15}.
	 * It needs a non-null cursor.
	 */
	protected void reEncadre(){
		SCaractere leScar = monSymboleCourant.vaAuDebutDuSymbole();
		
		if (leCadre!= null) maGestion.monCrayon.dessineUnCadre(Color.white,leCadre); 		
		if (leScar!=null) {
			int[] lesMesures = leScar.mesureStricte();
			leCadre = new int[]{leScar.xPosition,leScar.yPosition-lesMesures[1]+1,lesMesures[0]+4,lesMesures[1]+lesMesures[2]-1};
	      	maGestion.monCrayon.dessineUnCadre(Color.BLUE,leCadre);
		}
	}
	

	
	boolean vaADroite(SCaractere leScar) {
		// A null start only prints a trace and counts as handled.
		if (leScar == null) {
			System.out.println("FormuleGestion-> traiteLeCode-> VK_RIGHT" );
			return true;
		}
	
		
		monSymboleCourant = leScar.donneQuiSuit();

		if (monSymboleCourant == null) {
			// Je sors de formule, dans le même sens
			sortieDeFormule(1, true);
			return true;
		}
		// Only one node of these types is skipped, besides a matrix's first cell mark (8) after its
		// row mark (7). If the next node is also one of them, the cursor stops on it. The checks
		// below need the result to be non-null.
		boolean change = ((monSymboleCourant.type == 33)
				| (monSymboleCourant.type == 3)
				| (monSymboleCourant.type == 4)
				| (monSymboleCourant.type == 5)
				| (monSymboleCourant.type == 8)
				| (monSymboleCourant.type == 7)
				| (monSymboleCourant.type == 6)
				| (monSymboleCourant.type == 17)
				| (monSymboleCourant.type == 12));

		if (change) {
			// On saute cet élément
			monSymboleCourant = monSymboleCourant.donneQuiSuit();
			if (monSymboleCourant.type == Globale.TYPE_BORNE_ENTREE) monSymboleCourant = monSymboleCourant.donneQuiSuit();
		}

		// Stepping onto a mono, duo or trio makes it the active structure, and stepping just past
		// an end-of-symbol marker clears it.
		if (monSymboleCourant.suisMono() | monSymboleCourant.suisDuo()
				| monSymboleCourant.suisTrio()) {
			monSymboleActif = monSymboleCourant;
			
		} else
			 if (monSymboleCourant.celuiQuiPrecede.suisFinDeSymbole()) {
				monSymboleActif = null;
			} 
		// The visible area and the cursor are redrawn, then the frame.
		maGestion.monDocument.afficheLeVisible();
		afficheLeCurseur();
      	reEncadre();
		return true;
	}

	/**
	 * These four jumps move only the cursor, repaint the visible area and redraw it; none of them
	 * updates monSymboleActif.
	 */
	void vaALaFinFormule(SCaractere leScar) {
		monSymboleCourant = leScar.donneLaFinFormule();
		maGestion.monDocument.afficheLeVisible();
		afficheLeCurseur();
	}

	void vaALaFinduSymbole(SCaractere leScar) {
		monSymboleCourant =  leScar.vaALaFinDuSymbole();
		maGestion.monDocument.afficheLeVisible();
		afficheLeCurseur();
	}
	
	void vaAuDebutFormule(SCaractere leScar) {
		monSymboleCourant = leScar.donneLeDebutFormule();
		maGestion.monDocument.afficheLeVisible();
		afficheLeCurseur();
	}
	
	void vaAuDebutDuSymbole(SCaractere leScar) {
		monSymboleCourant =  leScar.vaAuDebutDuSymbole();
		maGestion.monDocument.afficheLeVisible();
		afficheLeCurseur();
	}

	// La touche Control est pressée --
	void traiteControl(int leCode) {
		// The key is marked as handled before the switch, so no character is inserted for it.
		maGestion.monFrame.toucheDejaTraitee = true;
		
		switch (leCode) {
		// J, M or ;, G and L switch the TeX font, and the status bar is refreshed to show the
		// change.
		case KeyEvent.VK_J:
			maGestion.mesPolices.metPoliceTex((byte) 19,true);
			maGestion.monFrame.metStatusBarre();
			break;
		case KeyEvent.VK_SEMICOLON:
		case KeyEvent.VK_M:
			maGestion.mesPolices.metPoliceTex((byte) 17,true);
			monFrame.metStatusBarre();
			break;
		case KeyEvent.VK_G:
			maGestion.mesPolices.metPoliceTex((byte) 18,true);
			maGestion.monFrame.metStatusBarre();
			break;
		case KeyEvent.VK_L:
			maGestion.mesPolices.metPoliceTex((byte) 16,true);
			monFrame.metStatusBarre();
			break;
		// D and U set envoieUnRC and build the same structure as Tab followed by d or u.
		case KeyEvent.VK_D:
			maGestion.envoieUnRC = true;
			traiteEnTabulation('d', 0);
			break;
		case KeyEvent.VK_U:
			maGestion.envoieUnRC = true;
			traiteEnTabulation('u', 0);
			break;
		case KeyEvent.VK_ENTER:
			// Copies the selection, then presses Delete until the cursor equals the end of its
			// branch; the end is looked up again after each delete. It then prepares a blank,
			// pastes, steps left and leaves the formula with mode 3.
			maGestion.monFrame.mesActions.copier();
			for (SCaractere leScarFin = monSymboleCourant.donneLaFinDeBranche(); monSymboleCourant != leScarFin; leScarFin = monSymboleCourant.donneLaFinDeBranche()) {
				traiteLeCode(0, (char) KeyEvent.VK_DELETE);
			}
			
			metAjourLaFormule();
			maGestion.monDocument.isDirty = true;
			traiteLeCode(0, '\'');
			maGestion.prepareLeCaractereCourant(' ');
			maGestion.monFrame.mesActions.coller(null);
			vaAGauche(monSymboleCourant);
			sortieDeFormule(3, true);
			break;

		case KeyEvent.VK_R:
			monFrame.monMacroClavier.programmationDeLaTouche('\u0017', '\0', '\0');
			// Setting enAttribuer to 4 gives attribute 4 to the next inserted symbol only, because
			// insertion resets it to 1.
			maGestion.enAttribuer = 4;
			break;

		case KeyEvent.VK_C:
			if (monSymboleCourant == null)
				return;
			// The copy holds the symbol's string form. When that is non-null, it is rebuilt as
			// nodes and the node following the returned one is kept as the copied symbol.
			monFrame.maGestion.monSymboleCopie = monSymboleCourant
					.toStringLeSymbole();
			// Mise en cache d'une image du symbole à copier.
			monFrame.maGestion.monClip.recupereLaSelectionFormule();
		    
			if (monFrame.maGestion.monSymboleCopie != null) {
				monFrame.maGestion.monClip.enFormule = true;
				monFrame.maGestion.monSymbolEnCopie = maChaineFormule.recupereLeSymbole(monFrame.maGestion.monSymboleCopie);
				monFrame.maGestion.monSymbolEnCopie = monFrame.maGestion.monSymbolEnCopie.celuiQuiSuit;
				monFrame.maGestion.monClip.maSelection = null;
		   }
		   monFrame.maScrollBar.ajusteLaScroll();
		   monFrame.maGestion.monPane.requestFocus();
		   monFrame.maGestion.afficheLeCurseur();
		break;
	}
}

	/**
	 * Mode 2 gives genre 11 and macro key #, mode 3 gives genre 10 and $, and other modes keep
	 * genre 0 and key zero. With no formula open, one is made through nouvelleFormule(mode), which
	 * uses the same genre mapping. With a formula open, only the head's genre changes, which
	 * switches the open formula between the two kinds.
	 */
	void actionFormuleNonCentree(byte mode) {
		byte leGenre = 0;
		char leMkClav =0;
		switch (mode) {
		case 2:
			leGenre = 11;
			leMkClav='#';
			break;
		case 3:
			leGenre = 10;
			leMkClav='$';
			break;
		}
		maGestion.effaceLaSelection();
		maGestion.enControl = false;
		if (maGestion.enGrandeFormule == 0) {
			nouvelleFormule(mode);
		} else {
			maFormuleCourante = maChaineFormule.maFormule;
			maFormuleCourante.genre = leGenre;
		}
		maGestion.afficheLeParagrapheCourant();
		maGestion.monDocument.isDirty = true;
	    // The temporary genre follows the formula head, and the status bar is refreshed to show
	    // it.
	    maGestion.mesPolices.genreTemporaire =	maFormuleCourante.genre;
		monFrame.metStatusBarre();
		maGestion.enMeta = false;
	    monFrame.monMacroClavier.programmationDeLaTouche(leMkClav,'\0','\0');
	}
	}
