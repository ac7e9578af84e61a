package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.ArrayList;

public class AChaine {

	/** mon gestionnaire */
	Gestion maGestion;
	
	/** mon caractere */
	char charactere;
	
	/** mon genre */
	byte genre;
	
	/** ma police logique */
	byte police;
	
	/** mon attribut */
	byte attribut;
	
	/** mon contexte */
	byte contexte;
	
	/** ma couleur */
	byte couleur;
	
	/** ma taille de fonte */
	byte taillePol;
	
	/** mon type */
	byte type;
	
	/** ma chaine de caracteres */
	String maChaine;
	
	/** mes coordonnees */
	int xPosition;
	
	int yPosition;
	
	/** l'avance que je represente */
	int avance;
	
	/** ma hauteur maximale au dessus de la base de ma chaine */
	int	maxAscent;
	
	/** ma profondeur maximale au dessous de la base */
	int	maxDescent;
	
	/** mon interligne */
	int	interligne;

	/** la location courante dans la chaine */
	int locationCourante;

	/** le caractere courant dans la chaine */
	ACaractere monACaractereCourant;

	/** mon numero dans mon paragraphe */
	int monNumero;

	/** le paragraphe auquel j'appartiens */
	NouvPara monParagraphe;

	public AChaine() {
		maChaine = "";
	}

	public AChaine (NouvPara leParagraphe){
		if (leParagraphe != null) {
			monParagraphe = leParagraphe;
			maGestion = monParagraphe.monDocument.maGestion;
		}
		contexte = monParagraphe.contexte;
		charactere = 1;
		maChaine = "";
	}

	/**
	 * un constructeur indiquant les parametres
	 * @param leParagraphe le paragraphe auquel appartient la AChaine
	 * @param car le caractere represente
	 * @param genr son genre
	 * @param pol sa police logique
	 * @param attr son attribut
	 * @param contx son contexte
	 * @param coul sa couleur
	 * @param taPol sa taille de fonte
	 * @param typ son type
	 */
	public AChaine (NouvPara leParagraphe, char car, byte genr, byte pol, byte attr, byte contx, byte coul, byte taPol,
			byte typ) {
		if (leParagraphe != null) {
			monParagraphe = leParagraphe;
			maGestion = monParagraphe.monDocument.maGestion;
		}
		charactere = car;
		genre = genr;
		police = pol;
		attribut = attr;
		contexte = contx;
		couleur = coul;
		taillePol = taPol;
		type = typ;
		maChaine = "";
	}

	public AChaine(NouvPara leParagraphe, ACaractere leCar) {
		if (leParagraphe != null) {
			monParagraphe = leParagraphe;
			maGestion = monParagraphe.monDocument.maGestion;
		}
		if (leCar.charactere != 0) charactere = leCar.charactere;
		else charactere = 1;
		maChaine = "";
	}

	/**
	 * un constructeur en copie
	 * @param leParagraphe le paragraphe
	 * @param laAChaine source
	 * @param enCopie si il faut recopier la chaine representee
	 */
	public AChaine(NouvPara leParagraphe, AChaine laAChaine, boolean enCopie) {
		if (leParagraphe != null) {
			monParagraphe = leParagraphe;
			maGestion = monParagraphe.monDocument.maGestion;
		}
		charactere = laAChaine.charactere;
		genre = laAChaine.genre;
		police = laAChaine.police;
		attribut = laAChaine.attribut;
		contexte = laAChaine.contexte;
		couleur = laAChaine.couleur;
		taillePol = laAChaine.taillePol;
		type = laAChaine.type;
		policeJava = laAChaine.policeJava;
		if (enCopie) {
			maChaine = laAChaine.maChaine;
		}
		else maChaine = new String();
	}

	public AChaine (AChaine laAChaine) {
		monParagraphe = laAChaine.monParagraphe;
		if (monParagraphe != null) maGestion = monParagraphe.monDocument.maGestion;
		charactere = laAChaine.charactere;
		genre = laAChaine.genre;
		police = laAChaine.police;
		attribut = laAChaine.attribut;
		contexte = laAChaine.contexte;
		couleur = laAChaine.couleur;
		taillePol = laAChaine.taillePol;
		type = laAChaine.type;
		policeJava = laAChaine.policeJava;
		xPosition = laAChaine.xPosition;
		yPosition = laAChaine.yPosition;
		if (laAChaine.maChaine == null) maChaine = "";
		else maChaine = laAChaine.maChaine;
	}

	boolean estDebutDeFormule() {
		if (genre == 12 || genre == 11 || genre == 10)
			return true;
		if (genre == 62 || genre == 61 || genre == 60)
			return true;
		if (genre == 23 || genre == 24 || genre == 25)
			return true;
		if (genre == 73 || genre == 74 || genre == 75) return true;
		return false;
	}

	boolean estEnFormule() {
		if (genre == 3 || genre == 53) return true;
		if (genre == 12 || genre == 11 || genre == 10) return true;
		if (genre == 62 || genre == 61 || genre == 60)
			return true;
		if (genre == 23 || genre == 24 || genre == 25) return true;
		if (genre == 73 || genre == 74 || genre == 75) return true;
		return false;
	}

	/** en Java j' ai besoin d' un objet Font et d' un autre FontMetrics */
	Font policeJava;

	FontMetrics maMetrique;

	void metMaMetrique() {
		Graphics leGraphic = maGestion.monPane.offScreenGraph;
		if (policeJava == null) policeJava = maGestion.mesPolices.donneLaPoliceJava(police, taillePol);
		maMetrique = leGraphic.getFontMetrics(policeJava);
	}

	FontMetrics donneLaMetrique(byte laPolice, byte laTaille) {
		Graphics leGraphic = maGestion.monPane.offScreenGraph;
		Font laJava = maGestion.mesPolices.donneLaPoliceJava(laPolice, laTaille);
		return leGraphic.getFontMetrics(laJava);
	}

	byte[] toByte() // la je construis un tableau ayant pour debut le type et
					// pour fin le tableau des caracteres
					// j' utilise le décalage de la police par une astuce
	{
		int taille = maChaine.length();
		byte[] ensembleOctets = new byte[9 + taille];
		int decalage = maGestion.mesPolices.donneLeDecalage(police);
		ensembleOctets[0] = 0; // c' est le type de la entite
		ensembleOctets[1] = (byte) charactere;
		ensembleOctets[2] = genre;
		ensembleOctets[3] = police;
		ensembleOctets[4] = attribut;
		ensembleOctets[5] = contexte;
		ensembleOctets[6] = couleur;
		ensembleOctets[7] = taillePol;
		ensembleOctets[8] = type;
		for (int k = 0; k < taille; k++) {
			char leChar = maChaine.charAt(k);
			leChar -= decalage;
			ensembleOctets[9 + k] = (byte) leChar;
		}
		return ensembleOctets;
	}

	/**
	 * ajuste ma position verticale et, pour une formule, sa position
	 * 
	 * @param y
	 *            est la position de la ligne
	 * @param numeroChaine
	 *            mon numero dans le paragraphe
	 */
	void ajustageYetCaracteres(int y, int numeroChaine) {
		yPosition = y;
		if (type == 65) {
			ChaineFormule laChFormule = (ChaineFormule) this;
			if (laChFormule.maFormule != null) {
				laChFormule.maFormule.xPosition = xPosition;
				laChFormule.maFormule.yPosition = yPosition;
				laChFormule.xPosition = xPosition;
				laChFormule.yPosition = yPosition;
				laChFormule.maFormule.positionne();
				laChFormule.avance = laChFormule.maFormule.avance;
			}
		}
		monNumero = numeroChaine;
	}

	void couleurDirecte() {
		if (type == 24 || type == 29 || type == 28
				|| type == 23)
			couleur = 44;
	}

	static AChaine LE_TABULATEUR = new AChaine((NouvPara) null, 'X', (byte) 1, (byte) 11, (byte) 1, (byte) 1,
			(byte) 43, (byte) 16, (byte) 1);
	static AChaine LE_RETOUR_CHARIOT = new AChaine((NouvPara) null, '^', (byte) 1, (byte) 11, (byte) 1, (byte) 1,
			(byte) 43, (byte) 16, (byte) 10);
	static AChaine CURSEUR_COURANT = new AChaine((NouvPara) null, 'I', (byte) 1, (byte) 1, (byte) 1, (byte) 1,
			(byte) 40, (byte) 16, (byte) 1);
	static AChaine LE_BLANC = new AChaine((NouvPara) null, ' ', (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 40,
			(byte) 16, (byte) 13);
	static AChaine LE_STANDARD = new AChaine((NouvPara) null, ' ', (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 40,
			(byte) 16, (byte) 1);

	static AChaine NEUTRE_FORMULE = new AChaine((NouvPara) null, 'N', (byte) 3, (byte) 24, (byte) 1,
			(byte) 1, (byte) 41, (byte) 16, (byte) 1);

	ACaractere donneLeACaractereA(int location) {
		if (location >= maChaine.length())
			return null;
		char chara = maChaine.charAt(location);
		ACaractere leCar = new ACaractere(chara);
		leCar.locationAChaine = location;
		return leCar;
	}

	/**
	 * je construis mes parametres de largeur etc... a partir de ma metrique
	 */
	void parametriseCetteAChaine() {
		if (type == 62 | type == 66) {
			return;
		}
		switch (police) {
		case 11:
			switch (charactere) {
			case ' ':
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = maMetrique.getMaxDescent();
				avance = 1;
				break;
			case 'V':
			case 'W':
			case 'X':
			case 'Y':
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = maMetrique.getMaxDescent();
				avance = maMetrique.charWidth(charactere);
				break;
			case ']':
			case '^':
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = 8 * maMetrique.getMaxDescent();
				avance = maMetrique.charWidth(charactere);
				break;
			default:
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = maMetrique.getMaxDescent();
				avance = maMetrique.charWidth(charactere);
				break;
			}
			interligne = maMetrique.getLeading();
			break;
		case 20:
			maxAscent = maMetrique.getMaxAscent() - 1;
			maxDescent = maMetrique.getMaxDescent();
			avance = charactere;
			interligne = maMetrique.getLeading();
			break;
		default:
			if (policeJava == null) {
				avance = 9;
				maxAscent = 12;
				maxDescent = 4;
				interligne = 1;
			} else {
				switch (attribut) {
				case 2:
				case 6:
				case 7:
				case 10:
				case 11:
					maxDescent = 2 * maMetrique.getMaxDescent();
					break;
				case 3:
				case 8:
				case 9:
				case 12:
				case 13:
					maxAscent = (24 * maMetrique.getMaxAscent()) / 16;
					break;
				default:
					maxAscent = maMetrique.getMaxAscent();
					maxDescent = maMetrique.getMaxDescent();
					break;
				}
				avance = maMetrique.charWidth(charactere);
				interligne = maMetrique.getLeading();
			}
			break;
		}
	}

	void dessineUneChaine(String laChaine, int x, int y) {
		Dimension dimensionPage = maGestion.monFrame.fenetrePrincipale.maVue.getExtentSize();
		Color maCouleur = maGestion.monFrame.donneCouleur(couleur);		
		Graphics leGraphic = maGestion.monPane.offScreenGraph;
		leGraphic.setFont(policeJava);
		leGraphic.setColor(maCouleur);
		if (y > maGestion.monCrayon.translation & y < maGestion.monCrayon.translation + dimensionPage.height) {
			leGraphic.drawString(laChaine, x, y - maGestion.monCrayon.translation);
			maGestion.monCrayon.monPane.repaint();
		}
	}

	void dessineUnCar(char leCar, int x, int y) {
		String laChaine = "" + leCar;
		dessineUneChaine(laChaine, x, y);
	}

	void afficheCetteAChaine() {
		boolean enSoul = false;
		boolean enComment = false;
		if (maGestion == null) return;
		if (policeJava == null)
			policeJava = maGestion.mesPolices.donneLaPoliceJava(police, taillePol);
		if (type == 66) return;
		if (!maGestion.monCrayon.dansLEcran(yPosition)) return;
		
		if (genre == 3 | genre == 53)
			return;

		int x = xPosition;
		int y = yPosition;
		
		int variePosition = yPosition;
		byte leAttrib, maCouleurByte;

		// cas des commentaires
		if (estEnCommentaire()) {
			enComment = true;
			leAttrib = (byte) (attribut - 100);
			maCouleurByte = 75;
		} else {
			if (couleur == 75) couleur = maGestion.mesPolices.donneCouleurContexte(contexte);
			leAttrib = attribut;
			maCouleurByte = couleur;
		}
		couleur = maCouleurByte;
		if (leAttrib == 1 && (type == 1 || type == 43 || type == 45)
				&& !enSoul) {
			dessineUneChaine(maChaine, x, variePosition);
			return;
		}
		if (leAttrib == 40 && (type == 1 || type == 43
				|| type == 45)) {
			dessineUneChaine(maChaine, x, variePosition);
			maGestion.monCrayon.dessineUnZigzag(x, y + maxDescent, x + avance,
			maGestion.monCrayon.monPane.offScreenGraph);
			return;
		}
		if (estDebutDeFormule())
			return;

		switch (leAttrib) {
		case 2:
			variePosition = maGestion.monCrayon.variePosIndice(y, taillePol);
			break;
		case 3:
			variePosition = maGestion.monCrayon.variePosExposant(y, taillePol);
			break;
		case 4:
			dessineChaineSurlignee(x, y);
			return;
		case 5:
			dessineChaineSoulignee(x, y);
			return;
		case 20:
			dessineUnCar('\u02C6', x, y - 4);
			break;
		case 21:
			dessineUnCar('\u02DC', x, y - 4);
			break;
		case 22:
			dessineUnCar('\u00AF', x, y - 4);
			break;
		case 23:
			dessineUnCar('\u02D8', x, y - 4);
			break;
		case 24:
			dessineUnCar('\u02D9', x, y - 4);
			break;
		case 25:
			dessineUnCar('\u02DA', x, y - 4);
			break;
		case 26:
			dessineUnCar('\u00B8', x, y - 4);
			break;
		case 27:
			dessineUnCar('\u02DD', x, y - 4);
			break;
		case 28:
			dessineUnCar('\u02DB', x, y - 4);
			break;
		case 29:
			dessineUnCar('\u02C7', x, y - 4);
			break;
		case 30:
			dessineUnCar('\u00A8', x, y - 4);
			break;
		}

		if (type == 20) {
			dessineChaineComposee(x, y);
			return;
		}
		if (type == 21) {
			dessineChaineDecalee(x, y);
			return;
		} else {
			maGestion.monCrayon.setMesGraphiques(policeJava, maGestion.monFrame.donneCouleur(couleur));
			if (enSoul)
				dessineChaineSoulignee(x, y);
			else
				dessineUneChaine(maChaine, x, variePosition);
		}
	}

	void afficheCetteAChaineTranslatee(int t) {
		boolean enSoul = false;
		if (maGestion == null) return;
		if (policeJava == null)
			policeJava = maGestion.mesPolices.donneLaPoliceJava(police, taillePol);
		if (!maGestion.monCrayon.dansLEcran(yPosition))
			return;
		if (genre == 3 | genre == 53)
			return;

		int x = xPosition;
		int y = yPosition;
		int variePosition = yPosition;
		if (attribut == 1 && (type == 1 || type == 43 || type == 45)
				&& !enSoul) {
			dessineUneChaine(maChaine, x, variePosition);
			return;
		}
		if (attribut == 40 && (type == 1 || type == 43
				|| type == 45)) {
			dessineUneChaine(maChaine, x, variePosition);
			maGestion.monCrayon.dessineUnZigzag(x, y + maxDescent, x + avance,
			maGestion.monCrayon.monPane.offScreenGraph);
			return;
		}
		if (estDebutDeFormule()) return;

		switch (attribut) {
		case 2:
			variePosition = maGestion.monCrayon.variePosIndice(y, taillePol);
			break;
		case 3:
			variePosition = maGestion.monCrayon.variePosExposant(y, taillePol);
			break;
		case 4:
			dessineChaineSurlignee(x, y);
			return;
		case 5:
			dessineChaineSoulignee(x, y);
			return;
		case 20:
			dessineUnCar('\u02C6', x, y - 4);
			break;
		case 21:
			dessineUnCar('\u02DC', x, y - 4);
			break;
		case 22:
			dessineUnCar('\u00AF', x, y - 4);
			break;
		case 23:
			dessineUnCar('\u02D8', x, y - 4);
			break;
		case 24:
			dessineUnCar('\u02D9', x, y - 4);
			break;
		case 25:
			dessineUnCar('\u02DA', x, y - 4);
			break;
		case 26:
			dessineUnCar('\u00B8', x, y - 4);
			break;
		case 27:
			dessineUnCar('\u02DD', x, y - 4);
			break;
		case 28:
			dessineUnCar('\u02DB', x, y - 4);
			break;
		case 29:
			dessineUnCar('\u02C7', x, y - 4);
			break;
		case 30:
			dessineUnCar('\u00A8', x, y - 4);
			break;
		}

		if (type == 20) {
			dessineChaineComposee(x, y);
			return;
		}
		if (type == 21) {
			dessineChaineDecalee(x, y);
			return;
		} else {
			Color maCouleur;
			if (genre > 48) maCouleur = maGestion.monFrame.donneCouleur((byte) 75);
			else maCouleur = maGestion.monFrame.donneCouleur(couleur);
			maGestion.monCrayon.setMesGraphiques(policeJava, maCouleur);
			if (enSoul)
				dessineChaineSoulignee(x, y);
			else
				dessineUneChaine(maChaine, x, variePosition);
		}
	}

	void dessineChaineSoulignee(int x, int y) {
		Color maCouleur;
		if (genre > 48) maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur((byte) 75);
		else maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur(couleur);
		char monCarA[] = { 0, 0 };
		metMaMetrique();

		int avan;
		int position = x;

		maGestion.monCrayon.setMesGraphiques(policeJava, maCouleur);
		for (int k = 0; k < maChaine.length(); k++) {
			char leChar = maChaine.charAt(k);
			avan = maMetrique.charWidth(leChar);
			monCarA[0] = 0x0005F;
			maGestion.monCrayon.mesGraphiquesDessinent(monCarA, position, y);
			monCarA[0] = leChar;
			maGestion.monCrayon.mesGraphiquesDessinent(monCarA, position, y);
			position += avan;
		}
	}

	void dessineChaineSurlignee(int x, int y) {
		Color maCouleur;
		if (genre > 48) maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur((byte) 75);
		else maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur(couleur);
		char monCarA[] = { 0, 0 };
		metMaMetrique();
		int avan;
		int position = x;

		maGestion.monCrayon.setMesGraphiques(policeJava, maCouleur);
		for (int k = 0; k < maChaine.length(); k++) {
			char leChar = maChaine.charAt(k);
			avan = maMetrique.charWidth(leChar);
			monCarA[0] = 0x000AF;
			maGestion.monCrayon.mesGraphiquesDessinent(monCarA, position, y);
			monCarA[0] = leChar;
			maGestion.monCrayon.mesGraphiquesDessinent(monCarA, position, y);
			position += avan;
		}
	}

	void dessineChaineComposee(int x, int y) {
		metMaMetrique();
		int avan;
		int position = x;
		for (int k = 0; k < maChaine.length(); k++) {
			char leChar = maChaine.charAt(k);
			avan = maMetrique.charWidth(leChar);
			maGestion.monCrayon.dessineUnCaractereCompose(leChar, position, y);
			position += avan;
		}
	}

	void afficheCetteAChaineSelecteur(byte policeTex) {
		boolean enSoul = false;
		if (genre == 3 | genre == 53)
			return;

		byte policeTest;
		int x = xPosition;
		int y = yPosition;
		int variePosition = yPosition;

		if (policeTex == 0)
			policeJava = maGestion.mesPolices.donneLaPoliceJava(policeTex, taillePol);
		else {
			if (policeTex < 0) policeTest = maGestion.mesPolices.policesTexContextes[-policeTex];
			else policeTest = policeTex;
			if (policeTest != policeTex) return;			
			if (policeTest == policeTex) {
				if (taillePol == 16) policeJava = maGestion.monCrayon.donneFontPolice(policeTex);
				else policeJava = maGestion.mesPolices.donneLaPoliceJava(policeTex, taillePol);
			}
		}
		if (attribut == 1 && (type == 1 || type == 43 || type == 45)
				&& !enSoul) {
			Color maCouleur;
			if (genre > 48) maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur((byte) 75);
			else maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur(couleur);
			maGestion.monCrayon.setMesGraphiques(policeJava, maCouleur);
			maGestion.monCrayon.mesGraphiquesDessinent(maChaine, x, variePosition);
			return;
		}
		if (estDebutDeFormule())
			return;

		switch (attribut) {
		case 2:
			variePosition = maGestion.monCrayon.variePosIndice(y, taillePol);
			break;
		case 3:
			variePosition = maGestion.monCrayon.variePosExposant(y, taillePol);
			break;
		case 5:
			dessineChaineSoulignee(x, y);
			return;
		}

		if (type == 20) {
			dessineChaineComposee(x, y);
			return;
		}
		if (type == 21) {
			dessineChaineDecalee(x, y);
			return;
		} else {
			Color maCouleur;
			if (genre > 48) maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur((byte) 75);
			else maCouleur = maGestion.monCrayon.monPane.monFrame.donneCouleur(couleur);
			maGestion.monCrayon.setMesGraphiques(policeJava, maCouleur);
			if (enSoul)
				dessineChaineSoulignee(x, y);
			else
				maGestion.monCrayon.mesGraphiquesDessinent(maChaine, x, variePosition);
		}

	}

	void dessineChaineDecalee(int x, int y) {
		int avan;
		int position = x;
		for (int k = 0; k < maChaine.length(); k++) {
			char leChar = maChaine.charAt(k);
			avan = maMetrique.charWidth(leChar);
			maGestion.monCrayon.dessineUnCaractereDecale(leChar, taillePol, position, y, null);
			position += avan;
		}
	}

	void afficheEnInverse() {
		if (maGestion.monPane.leTrucArr == null) maGestion.monPane.leTrucArr = new int[2];
		maGestion.leParDeb = monParagraphe;
		maGestion.leParArr = monParagraphe;
		maGestion.monPane.leTrucDep[0] = monNumero;
		maGestion.monPane.leTrucDep[1] = 0;
		maGestion.monPane.leTrucArr[0] = monNumero;
		maGestion.monPane.leTrucArr[1] = maChaine.length();

		int[] xpos = { xPosition, xPosition + avance, xPosition + avance, xPosition };
		int[] ypos = { yPosition - maxAscent - maGestion.monCrayon.translation,
				yPosition - maxAscent - maGestion.monCrayon.translation,
				yPosition + maxDescent - maGestion.monCrayon.translation,
				yPosition + maxDescent - maGestion.monCrayon.translation };
		maGestion.monPane.laZoneSelect = new Polygon(xpos, ypos, 4);

		maGestion.maCouleurSelection = maGestion.monFrame.monMenuCouleurs.couleurCurseurSelection;

		maGestion.monCrayon.inverseCePolygone(maGestion.monPane.laZoneSelect, maGestion.maCouleurSelection);
	}

	void afficheEnInverse(Color laCouleur) {
		maGestion.leParDeb = monParagraphe;
		maGestion.leParArr = monParagraphe;
		maGestion.monPane.leTrucDep[0] = monNumero;
		maGestion.monPane.leTrucDep[1] = 0;
		maGestion.monPane.leTrucArr[0] = monNumero;
		maGestion.monPane.leTrucArr[1] = maChaine.length();

		int[] xpos = { xPosition, xPosition + avance, xPosition + avance, xPosition };
		int[] ypos = { yPosition - maxAscent - maGestion.monCrayon.translation,
				yPosition - maxAscent - maGestion.monCrayon.translation,
				yPosition + maxDescent - maGestion.monCrayon.translation,
				yPosition + maxDescent - maGestion.monCrayon.translation };
		maGestion.monPane.laZoneSelect = new Polygon(xpos, ypos, 4);

		maGestion.monCrayon.inverseCePolygone(maGestion.monPane.laZoneSelect, laCouleur);
	}


	/** met a jour les parametres relatifs a ma police d'ecran */
	boolean miseAjourRelative() {
		if (maMetrique == null)
			if (maGestion == null) return false;
			else maMetrique = donneLaMetrique(police, taillePol);

		if (police == 20) {
			maxAscent = maMetrique.getMaxAscent();
			maxDescent = maMetrique.getMaxDescent();
			avance = maChaine.charAt(0);
			interligne = maMetrique.getLeading();
			return true;
		}

		if (police == 11) {
			switch (charactere) {
			case ' ':
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = maMetrique.getMaxDescent();
				avance = maChaine.length();
				break;
			case 'V':
			case 'W':
			case 'X':
			case 'Y':
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = maMetrique.getMaxDescent();
				avance = maMetrique.stringWidth(maChaine);
				break;
			case ']':
			case '^':
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = 8 * maMetrique.getMaxDescent();
				avance = maMetrique.stringWidth(maChaine);
				break;
			default:
				maxAscent = maMetrique.getMaxAscent();
				maxDescent = maMetrique.getMaxDescent();
				avance = maMetrique.stringWidth(maChaine);
			}
		} else {
			maxAscent = maMetrique.getMaxAscent();
			maxDescent = maMetrique.getMaxDescent();
			if (maChaine != null)
				avance = maMetrique.stringWidth(maChaine);
			else
				maChaine = "";
		}
		interligne = maMetrique.getLeading();
		return true;
	}
	
	int avanceDeCeChar(char leCar) {
		return maMetrique.charWidth(leCar);
	}

	void traiteCourant(char leCar, Gestion laGestion) {
		maGestion = laGestion;
		insereLeCarCourant(leCar);
		miseAjourRelative();
	}

	char donneLeCharA(int location) {
		if (location >= maChaine.length())
			return (char) 0xFFFF;
		return maChaine.charAt(location);
	}

	char donneLeCharCourant() {
		return donneLeCharA(locationCourante);
	}

	/** la coord est en X donne la location du car sous cette abscisse */
	int donneNumeroDuCarA(Coordonnees coords) {
		int lAvance;
		int pos = 0;
		if (maChaine.length() == 0) return pos;
		char leCar = maChaine.charAt(pos);
		lAvance = avanceDeCeChar(leCar);
		while (lAvance < coords.abscisse && pos < maChaine.length() - 1) {
			pos++;
			leCar = maChaine.charAt(pos);
			lAvance += avanceDeCeChar(leCar);
		}
		return pos;
	}

	/** met ma locationCourante si on le demande */
	Coordonnees donneCoordonneesCarA(Coordonnees coords, boolean metLocation) {
		int lAvance;
		new Coordonnees(coords);
		lAvance = xPosition;
		for (int k = 0; k < maChaine.length(); k++) {
			char leCar = maChaine.charAt(k);
			lAvance += avanceDeCeChar(leCar);
			if (lAvance > coords.abscisse - 2) {
				if (metLocation)
					locationCourante = k;
				return donneCoordonneesDuCarA(k);
			}
		}
		return coords;
	}

	Coordonnees donneCoordonneesDuCarA(int aLaLocation) {
		Coordonnees coords;
		String laChaine;
		int longueur;
		int laLargeur = 0;
		coords = new Coordonnees(xPosition, yPosition);
		if (maMetrique != null)
			laLargeur = maMetrique.stringWidth(maChaine);
		if (aLaLocation >= maChaine.length()) {
			coords = new Coordonnees(xPosition + laLargeur, yPosition);
			return coords;
		}
		laChaine = maChaine.substring(0, aLaLocation);
		if (maMetrique == null)
			return coords;
		longueur = maMetrique.stringWidth(laChaine);
		coords = new Coordonnees(xPosition + longueur, yPosition);
		return coords;
	}

	Coordonnees donneCoordonneesDuCarCourant() {
		return donneCoordonneesDuCarA(locationCourante);
	}

	Coordonnees donneCoordonneesDuCarSuivant() {
		return donneCoordonneesDuCarA(locationCourante + 1);
	}

	char donneLeCarA(Coordonnees coords, boolean metLocation) {
		int lAvance;
		char leCar;
		lAvance = xPosition;
		for (int k = 0; k < maChaine.length(); k++) {
			leCar = maChaine.charAt(k);
			lAvance += avanceDeCeChar(leCar);
			if (lAvance > coords.abscisse - 2) {
				if (metLocation)
					locationCourante = k;
				return leCar;
			}
		}
		return (char) 0xFFFF;
	}

	boolean insereCeCarA(char leCar, int aLaLocation) {
		if (aLaLocation >= maChaine.length())
			return false;
		String laChaine = maChaine.substring(0, aLaLocation);
		laChaine = laChaine + leCar;
		laChaine = laChaine + maChaine.substring(aLaLocation);
		maChaine = laChaine;
		return true;
	}

	boolean insereLeCarCourant(char leCar) {
		String laChaine = maChaine.substring(0, locationCourante);
		laChaine = laChaine + leCar;
		laChaine = laChaine + maChaine.substring(locationCourante);
		maChaine = laChaine;
		faitLeCarCourant();
		return true;
	}

	/**
	 * cree le ACaractere courant et met a jour les coordonnees courantes de la
	 * gestion
	 */
	void faitLeCarCourant() {
		monACaractereCourant = new ACaractere(donneLeCharCourant());
		maGestion.mesCoordCourantes = donneCoordonneesDuCarCourant();
		monACaractereCourant.xPosition = maGestion.mesCoordCourantes.abscisse;
		monACaractereCourant.yPosition = maGestion.mesCoordCourantes.ordonnee;
		monACaractereCourant.locationAChaine = locationCourante;
	}

	/** met le acaracterecourant a la locationCourante donnee */
	void metLeACaractereCourantIci(int aLaLocation) {
		locationCourante = aLaLocation;
		faitLeCarCourant();
	}

	boolean reculeLeACaractereCourant() {
		if (locationCourante == 0)
			return false;
		metLeACaractereCourantIci(locationCourante - 1);
		return true;
	}

	boolean avanceLeACaractereCourant() {
		if (type == 10 || type == 19 || type == 38)
			return false;
		if (locationCourante >= maChaine.length() - 1)
			return false;
		metLeACaractereCourantIci(locationCourante + 1);
		return true;
	}

	boolean avanceLaLocationCourante() {
		if (locationCourante == maChaine.length()) return false;
		locationCourante++;
		return true;
	}

	void metLeACaractereCourantEnFin() {
		if (maChaine.length() > 1)
			metLeACaractereCourantIci(maChaine.length() - 1);
		else
			metLeACaractereCourantIci(0);
	}

	void metLeACaractereCourantEnDebut() {
		metLeACaractereCourantIci(0);
	}

	/** rend vrai si j' ai les memes parametres sur Ecran ou sur papier */
	boolean ontMemesParametres (AChaine leCar) {
		if (leCar == null) return false;
		if (type == 13 | type == 10 | type == 38 | type == 19 | type == 37 | type == 62 | type == 66 | type == 65) 
			return false;
		if (leCar.type == 13 | leCar.type == 10 | leCar.type == 38 | leCar.type == 19 | leCar.type == 37
				| leCar.type == 66 | leCar.type == 62 | leCar.type == 65)
			return false;
		if (police == 11 | leCar.police == 11)
			return false;
		// une citation ou une reference (genres 9, 14 a 17, 19) est une chaine entiere : deux de suite restent deux
		if (genre == Globale.GENRE_REFERENCE | (genre >= Globale.GENRE_LABEL & genre <= Globale.GENRE_REF_PAR) | genre == Globale.GENRE_CITATION_BIBTEX)
			return false;

		if (genre == leCar.genre && police == leCar.police && contexte == leCar.contexte && couleur == leCar.couleur
				&& taillePol == leCar.taillePol && type == leCar.type) {
			if (attribut == 1 && leCar.attribut == 40) return true;
			if (leCar.attribut == 1 && attribut == 40) return true;
			if (attribut != leCar.attribut) return false;
			return true;
		}
		return false;
	}

	/**
	 * a ma suite doit venir la chaine suivante et on y parvient par reaffectation
	 * de maChaine
	 */
	boolean concateneCesAChaines(AChaine laChaineSuivante) 
	{
		if (laChaineSuivante == null) return false;
		if (!ontMemesParametres(laChaineSuivante)) return false;
		metMaMetrique();
		maChaine = maChaine.concat(laChaineSuivante.maChaine);
		avance = maMetrique.stringWidth(maChaine);
		return true;
	}

	/** mise en commentaire : attribut + 100, lu sans signe (40 + 100 se garde dans l'octet comme -116) */
	boolean estEnCommentaire() {
		return (attribut & 0xFF) > 100;
	}

	/** fait autant de AChaine que de blancs trouves, sauf pour une figure (genre 20) gardee entiere */
	ArrayList<AChaine> separeLesBlancs() {
		String laString, leReste;
		AChaine laAChaine;
		int pos = maChaine.indexOf(' ');
		if (pos == -1 || genre == Globale.GENRE_FIGURE) return null;
		ArrayList<AChaine> lesChaines = new ArrayList<AChaine>();
		leReste = maChaine;
		while (pos != -1) {
			laString = leReste.substring(0, pos);
			leReste = leReste.substring(pos + 1);
			if (!laString.equals("")) {
				laAChaine = new AChaine(this);
				laAChaine.maChaine = laString;
				lesChaines.add(laAChaine);
			}
			laAChaine = new AChaine(this);
			laAChaine.maChaine = " ";
			laAChaine.type = 13;
			lesChaines.add(laAChaine);
			pos = leReste.indexOf(' ');
		}
		if (!leReste.equals("")) {
			laAChaine = new AChaine(this);
			laAChaine.maChaine = leReste;
			lesChaines.add(laAChaine);
		}
		return lesChaines;
	}

	/**
	 * si locCarac est a la fin de la AChaine je renvoie une AChaine vide, si
	 * mauvaise valeur ou chaine non coupable rend null sinon je coupe et renvoie la fin
	 */
	AChaine coupeIci(int locCarac) {
		if (locCarac > maChaine.length())
			return null;
		if (locCarac == maChaine.length()) {
			AChaine laChaine = new AChaine();
			laChaine.maChaine = "";
			return laChaine;
		}
		if (type == 10 || type == 19
				|| type == 38)
			return null;
		AChaine laChaine = new AChaine(this);
		laChaine.maChaine = maChaine.substring(locCarac);
		maChaine = maChaine.substring(0, locCarac);
		return laChaine;
	}

	/** renvoie le debut de AChaine et ne garde que la fin */
	AChaine coupeAvantIci(int locCarac) {
		if (locCarac > maChaine.length())
			return null;
		if (locCarac == maChaine.length()) {
			AChaine laChaine = new AChaine();
			laChaine.maChaine = "";
			return laChaine;
		}
		if (type == 10 || type == 19
				|| type == 38)
			return null;
		AChaine laChaine = new AChaine(this);
		laChaine.maChaine = maChaine.substring(0, locCarac);
		maChaine = maChaine.substring(locCarac);
		return laChaine;
	}

	/** enleve de la AChaine la partie comprise entre locDepart et locArrivee */
	boolean coupeEntre(int locDepart, int locArrivee) {
		String laChaineArr, laChaineDep;
		if (locArrivee > maChaine.length())
			return false;
		if (locDepart < 0)
			return false;
		if (locDepart == locArrivee)
			return false;
		if (type == 10 || type == 19
				|| type == 38)
			return false;
		laChaineArr = maChaine.substring(locArrivee);
		laChaineDep = maChaine.substring(0, locDepart);
		maChaine = laChaineDep + laChaineArr;
		return true;

	}

	AChaine coupeCourante() {
		return coupeIci(locationCourante);
	}

	void ajustePositions() {
	}

	/** je prends les memes parametres que l' origine */
	void ajusteTout(AChaine origine) {
		maGestion.metLaCouleur(origine.couleur);
		maGestion.mesPolices.metLeGenre(origine.genre);
		maGestion.mesPolices.metPoliceTexCourante(origine.police);
		maGestion.mesPolices.metLeContexte(origine.contexte);
		maGestion.mesPolices.metTaille(origine.taillePol, false);
	}

	void ajusteNormal() {
		maGestion.metLaCouleur((byte) 40);
		maGestion.mesPolices.metLeGenre((byte) 1);
		maGestion.mesPolices.metPoliceTexCourante((byte) 1);
		maGestion.mesPolices.metLeContexte((byte) 1);
		maGestion.mesPolices.metTaille((byte) 16, false);
	}


	/** je prends les parametres courants de la gestion */
	void ajusteEnGestion() {
		couleur = maGestion.couleurCourante;
		police = maGestion.mesPolices.policeTexTemporaire;
		genre = maGestion.mesPolices.genreCourant;
		contexte = maGestion.mesPolices.contexte;
		taillePol = maGestion.mesPolices.tailleCourante;
	}

		
	/** copie les parametres de la chaine qui me precede */
	void copieLesParametres() {
		AChaine laAchaine = null;
		int loc = monParagraphe.donneLocationDeLaChaineCourante();
		boolean ici = false;

		maGestion.enGrandeFormule = 0;
		maGestion.monFrame.mesSymboles.cache();

		if (maGestion.monFrame.enVocal && maGestion.monFrame.maFormuleVocale != null)
			maGestion.monFrame.maFormuleVocale.setVisible(false);

			switch (contexte) {
			case 42:
				laAchaine = monParagraphe.donneLaAChainePrecedente();
				if (laAchaine != null) ajusteTout(laAchaine);
				else ajusteNormal();
				return;

			case Globale.CONTEXTE_LABEL_ETC:
				// une marque (citation, référence...) reste entière, la traduction ne lit que sa clef :
				// après un clic sur elle, la frappe est du texte, mis après elle ; une photo (genre 20)
				// passe par le cas général, pour qu'un glissé la sélectionne
				if (genre != Globale.GENRE_FIGURE) {
					ajusteNormal();
					metLeACaractereCourantIci(maChaine.length());
					return;
				}
	
			default:
			if (contexte == 42 | contexte == 41) {
				laAchaine = monParagraphe.donneLaAChainePrecedente();
				if (laAchaine != null) ajusteTout(laAchaine);
				else ajusteNormal();
				return;
			}
			if (type == 40) {

				// on ne doit pas changer dynamiquement de police a ce moment;
				// la derniere chaine donne l' etat courant
				maGestion.typeCourant = 1;
				maGestion.couleurTemporaire = maGestion.couleurCourante = maGestion.mesPolices
						.donneCouleurContexte((byte) 1);

				laAchaine = monParagraphe.donneLaAChainePrecedente();
				if (laAchaine != null) {
					if (laAchaine.genre == 14 | laAchaine.genre == 9
							| laAchaine.genre == 17)
						maGestion.mesPolices.metPolicesTexContexte();
					else {
						if (laAchaine.type != 65)
							maGestion.mesPolices.metPoliceTexCourante(laAchaine.police);
						else {
							if (loc > 1) {
								laAchaine = monParagraphe.donneLaAChaineDuParagCourantA(loc - 2);
								ajusteTout(laAchaine);
							}
						}
					}
				}
				else maGestion.mesPolices.metPolicesTexContexte();
				return;
			}

			// cas ou je dois recopier les parametres de la AChaine precedente
			if ((police == 11 | contexte == 100) & type != 10) {
				laAchaine = monParagraphe.donneLaAChainePrecedente();
				if (laAchaine != null) {
					if (laAchaine.genre == 14 | laAchaine.genre == 9
							| laAchaine.genre == 17)
						maGestion.mesPolices.metPolicesTexContexte();
					else {
						if (laAchaine.type != 65) {
							ajusteTout(laAchaine);
						}
						else {
							if (loc > 1) {
								laAchaine = monParagraphe.donneLaAChaineDuParagCourantA(loc - 2);
								ajusteTout(laAchaine);
							}
						}
					}
				}
				else maGestion.mesPolices.metPolicesTexContexte();
				return;
			}

			// si je suis une autre que RC ou blanche
			if (type != 10 && type != 19 && type != 38 && type != 13) {
				if (!maGestion.enCouleursUser) maGestion.couleurTemporaire = maGestion.couleurCourante = couleur;
				else {
					maGestion.couleurTemporaire = maGestion.couleurCourante = maGestion.couleurCouranteUser;
				}
				maGestion.typeCourant = type;
				maGestion.mesPolices.metPoliceTex(police, false);
			}
			else{
				maGestion.couleurTemporaire = maGestion.couleurCourante = maGestion.mesPolices
						.donneCouleurContexte(contexte);
				maGestion.typeCourant = 1;
				maGestion.mesPolices.contexte = maGestion.mesPolices.contexteTemporaire = contexte;
				laAchaine = monParagraphe.donneLaAChainePrecedente();
				if (laAchaine != null) {
					if (laAchaine.genre == 54) {
						ajusteNormal();
						maGestion.monFrame.maFormuleGestion.monSymboleActif = null;
						maGestion.monFrame.metStatusBarre();
						return;
					}
					if (laAchaine.genre == 14 | laAchaine.genre == 19
							| laAchaine.genre == 9
							| laAchaine.genre == Globale.GENRE_REF_PAR | laAchaine.genre == Globale.GENRE_FIGURE)
						maGestion.mesPolices.metPolicesTexContexte();
					else {
						if (laAchaine.type != 65) {
							if (laAchaine.type != 10 && laAchaine.type != 38
									&& laAchaine.type != 19
									&& laAchaine.type != 19)
								ici = true;
							maGestion.mesPolices.metPoliceTexCourante(laAchaine.police);
						}
						else {
							if (loc > 1) {
								laAchaine = monParagraphe.donneLaAChaineDuParagCourantA(loc - 2);
								maGestion.mesPolices.metPoliceTexCourante(laAchaine.police);
							}
						}
					}
				}
				else{
					maGestion.mesPolices.metPolicesTexContexte();
				}
			}
			maGestion.mesPolices.genreCourant = maGestion.mesPolices.genreTemporaire = genre;

			if (ici && laAchaine != null) {
				taillePol = laAchaine.taillePol;
				contexte = laAchaine.contexte;
			}
			maGestion.mesPolices.tailleCourante = maGestion.mesPolices.tailleTemporaire = taillePol;
			maGestion.mesPolices.contexte = maGestion.mesPolices.contexteTemporaire = contexte;

			if (monParagraphe.contexte != 40) {
			}

			maGestion.monFrame.maFormuleGestion.monSymboleActif = null;
			maGestion.monFrame.metStatusBarre();
			return;
		}
	}

	/** met les valeurs de la gestion sans rien imposer */
	void prendLesParametresDe() {
		contexte = maGestion.mesPolices.contexte;
		police = maGestion.mesPolices.policeTexCourante;
		couleur = maGestion.couleurCourante;
		taillePol = maGestion.mesPolices.tailleCourante;
	}



	/** enleve de la chaine le acaractere courant */
	boolean deleteLeCarCourant() {
		if (locationCourante == maChaine.length())
			return false;
		String laChaine = maChaine.substring(0, locationCourante);
		if (genre == 19)
			maGestion.monFrame.monMenuTex.nouvelBibTeX = true;
		laChaine = laChaine + maChaine.substring(locationCourante + 1);
		maChaine = laChaine;
		faitLeCarCourant();
		return true;
	}

	boolean reculeCurseur() {
		if (locationCourante == 0)
			return false;
		metLeACaractereCourantIci(locationCourante - 1);
		return true;
	}

	boolean avanceCurseur() {
		if (locationCourante == maChaine.length() - 1)
			return false;
		locationCourante += 1;
		Coordonnees lesCoords = donneCoordonneesDuCarA(locationCourante);
		maGestion.vaIci(lesCoords);
		return true;
	}

	void metCurseurEnDebut() {
		locationCourante = 0;
		Coordonnees lesCoords = donneCoordonneesDuCarA(locationCourante);
		maGestion.vaIci(lesCoords);
	}

	boolean estUnRC() {
		if (type == 10 | type == 38 | type == 37
				| type == 40 | type == 19)
			return true;
		return false;
	}

	/** rend vrai si ma AChaine est une chaine RC, blanche ou formule */
	boolean suisSpeciale() {
		if (type == 10 | type == 19 | type == 38
				| type == 13 | type == 65)
			return true;
		return false;
	}

	void metCoordonnees() {
		maGestion.mesCoordCourantes.abscisse = xPosition;
		maGestion.mesCoordCourantes.ordonnee = yPosition;
	}

	public String toChaine() {
		String laChaine = " ";
		if (type != 2 && type != 13 && type != 65)
			laChaine = laChaine + maChaine;
		return laChaine;
	}

	@Override
	public String toString() {
		String laChaine = "\u0000";
		laChaine = laChaine + charactere;
		laChaine = laChaine + (char) genre;
		laChaine = laChaine + (char) police;
		laChaine = laChaine + (char) attribut;
		laChaine = laChaine + (char) contexte;
		laChaine = laChaine + (char) couleur;
		laChaine = laChaine + (char) taillePol;
		laChaine = laChaine + (char) type;
		if (maChaine != null)
			laChaine = laChaine + maChaine;
		return laChaine;
	}

	final String NEW_LINE = System.getProperty("line.separator");


	boolean estSection() {
		if (contexte == 21 | contexte == 20 | contexte == 22
				| contexte == 23)
			return true;
		return false;
	}

	boolean estEnTete() {
		if (contexte == 30 | contexte == 31 | contexte == 34
				| contexte == 32 | contexte == 35 | contexte == 33)
			return true;
		return false;
	}

	String texAccentueEcran() {
		if (attribut != 1) {
			switch (attribut) {
			case 20:
				return "\\^ ";
			case 21:
				return "\\~";
			case 22:
				return "\\= ";
			case 23:
				return "\\u ";
			case 24:
				return "\\. ";
			case 25:
				return "\\r ";
			case 26:
				return "\\c ";
			case 27:
				return "\\H ";
			case 28:
				return "\\k ";
			case 29:
				return "\\v ";
			case 30:
				return "\\\" ";
			}
		}
		return "";
	}

	String texSpeciaux(char leCar) {
		switch (leCar) {
		case '\\':
			return "\\verb+\\+";
		case '#':
			return "\\# ";
		case '$':
			return "\\$ ";
		case '%':
			return "\\% ";
		case '{':
			return "\\{ ";
		case '}':
			return "\\} ";
		case '&':
			return "\\& ";
		case '_':
			return "\\_ ";
		case '.':
			if (monParagraphe.sortieDeFormule)
				return "\\!\\!\\!\\! .";
		case ',':
			if (monParagraphe.sortieDeFormule)
				return "\\!\\!\\!\\! ,";
		}
		return "" + leCar;
	}

	int numeroPolice() {
		byte laPol = police;
		switch (laPol) {
		case 1:
			return 8;
		case 2:
			return 6;
		case 4:
			return 7;
		case 5:
			return 5;
		case 6:
			return 11;
		case 8:
			return 4;
		case 9:
			return 12;
		case 16:
			return 0;
		case 17:
			return 2;
		case 18:
			return 1;
		case 19:
			return 3;
		}
		return 8;
	}

	char texGrand(char leCar) {
		switch (leCar) {
		case '\u2013':
			return '-';
		default:
			return '?';
		}
	}

	String texAccentue(char leCar) {
		switch (leCar) {
		case '&':
			return "\\& ";
		case '\u00b0':
			return "{\\char" + "'27}";
		case '\u00c0':
			return "\\`A";
		case '\u00c1':
			return "\\'A";
		case '\u00c2':
			return "\\^A";
		case '\u00c3':
			return "\\~A";
		case '\u00c4':
			return "\\\"A";
		case '\u00c5':
			return "{\\AA}";
		case '\u00c6':
			return "{\\AE}";
		case '\u00c7':
			return "{\\c C}";
		case '\u00c8':
			return "\\`E";
		case '\u00c9':
			return "\\'E";
		case '\u00ca':
			return "\\^E";
		case '\u00cb':
			return "\\\"E";
		case '\u00cc':
			return "\\`I";
		case '\u00cd':
			return "\\'I";
		case '\u00ce':
			return "\\^I";
		case '\u00cf':
			return "\\\"I";
		case '\u00d0':
			return "???";
		case '\u00d1':
			return "\\~N";
		case '\u00d2':
			return "\\`O";
		case '\u00d3':
			return "\\'O";
		case '\u00d4':
			return "\\^O";
		case '\u00d5':
			return "\\~O";
		case '\u00d6':
			return "\\\"O";
		case '\u00d7':
			return "{$\\times$}";
		case '\u00d8':
			return "{$\\emptyset$}";
		case '\u00d9':
			return "\\`U";
		case '\u00da':
			return "\\'U";
		case '\u00db':
			return "\\^U";
		case '\u00dc':
			return "\\\"U";
		case '\u00dd':
			return "\\'Y";
		case '\u00de':
			return "???";
		case '\u00df':
			return "{\\ss}";
		case '\u00e0':
			return "\\`a";
		case '\u00e1':
			return "\\'a";
		case '\u00e2':
			return "\\^a";
		case '\u00e3':
			return "\\~a";
		case '\u00e4':
			return "\\\"a";
		case '\u00e5':
			return "{\\aa}";
		case '\u00e6':
			return "{\\ae}";
		case '\u00e7':
			return "{\\c c}";
		case '\u00e8':
			return "\\`e";
		case '\u00e9':
			return "\\'e";
		case '\u00ea':
			return "\\^e";
		case '\u00eb':
			return "\\\"e";
		case '\u00ec':
			return "{\\`\\i}";
		case '\u00ed':
			return "{\\'\\i}";
		case '\u00ee':
			return "{\\^\\i}";
		case '\u00ef':
			return "{\\\"\\i}";
		case '\u00f0':
			return "{$\\breve\\partial$}";
		case '\u00f1':
			return "\\~n";
		case '\u00f2':
			return "\\`o";
		case '\u00f3':
			return "\\'o";
		case '\u00f4':
			return "\\^o";
		case '\u00f5':
			return "\\~o";
		case '\u00f6':
			return "\\\"o";
		case '\u00f7':
			return "{$\\div$}";
		case '\u00f8':
			return "{$\\emptyset$}";
		case '\u00f9':
			return "\\`u";
		case '\u00fa':
			return "\\'u";
		case '\u00fb':
			return "\\^u";
		case '\u00fc':
			return "\\\"u";
		case '\u00fd':
			return "\\'y";
		case '\u00fe':
			return "???";
		case '\u00ff':
			return "\\\"y";
		case '\u2026':
			return "\\dots ";
		default:
		}
		if (leCar > 0xFF)
			leCar = texGrand(leCar);
		if (maGestion.monFrame.monUserMath2 != null)
			return maGestion.monFrame.monUserMath2.texTraductionDesCars[numeroPolice()][leCar];
		else
			return maGestion.monFrame.monUserMath.texTraductionDesCars[numeroPolice()][leCar];
	}

	String toTex(String laChaine) {
		int laPolice = maGestion.mesPolices.donnePoliceContexte(contexte);
		String laTraduction = "";

		if (police == 16) {
			char car = laChaine.charAt(0);
			if (maGestion.monFrame.monUserMath2 != null)
				laTraduction += maGestion.monFrame.monUserMath2.traduitUser(car);
			else
				laTraduction += maGestion.monFrame.monUserMath.traduitUser(car);
			return laTraduction;
		}
			if ((laPolice != police) & (laPolice != -police)
					& (monParagraphe.monDocument.policeEnTraduction != police)
					& !(contexte == 100 | contexte == 104)) {			
			if ((monParagraphe.monDocument.policeEnTraduction != 1) & !monParagraphe.monDocument.pasAccFermante)
				laTraduction += "}"; // the group of the previous font closes before the next one opens
			monParagraphe.monDocument.policeEnTraduction = police;
			laTraduction += monParagraphe.donneLaPol(police);
		} else
			if (monParagraphe.monDocument.enTexDirect) monParagraphe.monDocument.enTexDirect = false;
			else
			if (!monParagraphe.enTables && !monParagraphe.monDocument.pasAccFermante) {
			}
		if ((maGestion.monDocument.policeEnTraduction != 1)
				& (maGestion.monDocument.policeEnTraduction != police)
				& (!maGestion.monDocument.pasAccFermante)) {
			laTraduction += "}";
			maGestion.monDocument.pasAccFermante = true;
			maGestion.monDocument.policeEnTraduction = police;
		}
		return laTraduction + texDesCars(laChaine);
	}

	// the characters alone, without font groups (also a table note's text, kept for \footnotetext)
	String texDesCars(String laChaine) {
		char leCar;
		String laTraduction = "";
		for (int k = 0; k < laChaine.length(); k++) {
			leCar = laChaine.charAt(k);
			if (leCar < 128) {
				if (attribut != 1) {
					laTraduction += texAccentueEcran();
				}
				laTraduction += texSpeciaux(leCar);
			} else
				laTraduction += texAccentue(leCar);
		}
		return laTraduction;
	}

	String ponctuation(String laChaine) {
		char leCar = laChaine.charAt(0);
		switch (leCar) {
		case '\u00ab':
			return leCar + "~";
		case '\u00bb':
		case ':':
		case ';':
		case '?':
		case '!':
			return "~" + leCar;
		}
		return laChaine;
	}

	String toTex() {
		String laTraduction = "";
		String laFootReserve;
		String leTilde = "";
		char leCar;

		monParagraphe.monDocument.enTexDirect = false;
		if (charactere == '\u21C4' & contexte == 100) {
			laTraduction += "\\hfill ";
			return laTraduction;
		}
		if (type == 51) {
			if (maChaine.equals("["))
				return "~\\cite" + "[";
			else if (maChaine.equals("]")) {
				maGestion.monFrame.enCrochets = true;// pour le prochain appel
				return "]";
			}
		}
		if (police == 11)
			if (charactere == 'V') {
				laTraduction += "\\hfill ";
				return laTraduction;
			} else if (charactere == 'W') {
				laTraduction += "\\hfill \\ ";
				return laTraduction;
			} else if (charactere == 'n') {
				laTraduction += "\\newpage ";
				return laTraduction;
			}
		if (contexte == Globale.CONTEXTE_TEX_DIRECT && type != Globale.TYPE_RETOUR_CHARIOT && type != Globale.TYPE_RETOUR_CHARIOT_SPECIAL) { // a paragraph end stays one in TeX direct
			monParagraphe.monDocument.enTexDirect = true;
			laTraduction += maChaine;
			return laTraduction;
		}
		if (estEnCommentaire()) {
			return "";
		}
		if (type == 28) {
			// makeindex	
			maGestion.monFrame.monMenuTex.avecIndex = true;
			if (monNumero > 0) {
				String leRetour = monParagraphe.donneLaChaine(monNumero - 1).maChaine;
				laTraduction = "\\index" + "{" + leRetour + "}";
				return laTraduction;
			} else
				return "";
		}
		if (type == 29) {
			// makeindex		
			maGestion.monFrame.monMenuTex.avecIndex = true;
			if (monNumero > 0) {
				String leRetour = monParagraphe.donneLaChaine(monNumero - 1).maChaine;
				leCar = leRetour.charAt(0);
				leCar = Character.toUpperCase(leCar);
				laTraduction = "\\index" + "{" + leCar + "!" + leRetour + "}";
				return laTraduction;
			} else
				return "";
		}
		if (type == 39) {
			if (maGestion.monFrame.optionTex == 3)
				laTraduction = traduitBeamer();
			return laTraduction;
		}
		String laChaine;
		switch (genre) {
		case 9:
			if (maChaine.length() > 1) {
				laChaine = maChaine.substring(1, maChaine.length() - 1);
			} else
				laChaine = "";
			return "~\\ref" + "{" + laChaine + "}";
		case 14:
			laChaine = maChaine.substring(1, maChaine.length() - 1);
			return "~\\label" + "{" + laChaine
					+ "}";
		case 15:
		case 19:
			if (maChaine.length() < 2) if (maChaine.equals(" ")) return "~";
			else return "";
			laChaine = maChaine.substring(1, maChaine.length() - 1);
			monParagraphe.monDocument.pasAccFermante = true;
			if (maGestion.monFrame.enCrochets) {
				maGestion.monFrame.enCrochets = false;
				String leRetour = "{" + laChaine
						+ "}";
				return leRetour;
			} else
				return "~\\cite" + "{" + laChaine
						+ "}";
		case 16:
			String laSource = "";
			if (!maGestion.avecBiblio) {
				maGestion.avecBiblio = true;
				laSource += Globale.NEW_LINE;
				laSource += "\\begin{thebibliography}{2}" + Globale.NEW_LINE;
				laSource += Globale.NEW_LINE;
			}
			if (maChaine.startsWith(",")) {
				return "";
			}
			if (maChaine.startsWith("[")) {
				if (maChaine.endsWith("]")) {
					laChaine = maChaine.substring(1, maChaine.length() - 1);
					laSource += "\\bibitem" + "{" + laChaine
							+ "}";
				} else {
					laChaine = maChaine.substring(1);
					laSource += "\\bibitem" + "[" + laChaine
							+ "]";
				}
			} else if (maChaine.endsWith("]")) {
				laChaine = maChaine.substring(0, maChaine.length() - 1);
				laSource = "{" + laChaine + "}";
			}
			return laSource;
		case Globale.GENRE_FIN_SOURCES: // fin des sources : ferme la bibliographie ouverte
			if (!maGestion.avecBiblio) return "";
			maGestion.avecBiblio = false;
			return Globale.NEW_LINE + "\\end{thebibliography}" + Globale.NEW_LINE;
		case 17:
			if (maChaine.length() > 3)
				laChaine = maChaine.substring(2, maChaine.length() - 2);
			else
				laChaine = "";
			return "~" + "(" + "\\ref" + "{"
					+ laChaine + "}" + ")";
		case 54:
			if (monParagraphe.enTables) {
				if (maChaine.equals("[")) {
					monParagraphe.monDocument.compteNBP++;
					laTraduction = "\\footnotemark"
							+ "["
							+ monParagraphe.monDocument.compteNBP
							+ "]";
					maGestion.monDocument.numeroFootRes =
							maGestion.monDocument.leNum + 1;
					if (maGestion.monFrame.optionTex == 3) {
						monParagraphe.monDocument.laFootReserve = "\\footnotetext"
							+ "["
							+ monParagraphe.monDocument.compteNBP
							+ "]" + "<"
							+ maGestion.monDocument.numeroFootRes
							+ "->" + "{";
					} else {
						monParagraphe.monDocument.laFootReserve = "\\footnotetext"
							+ "["
							+ monParagraphe.monDocument.compteNBP
							+ "]" + "{";
					}
				} else if (maChaine.equals("]")) {
					monParagraphe.monDocument.pasAccFermante = true;
					monParagraphe.monDocument.laFootReserve += "}";
					boolean dejaFait = false;
					for (int k = 0; k < monParagraphe.monDocument.footReserve
							.size(); k++) {
						laFootReserve = monParagraphe.monDocument.footReserve
								.get(k);
						if (laFootReserve.isEmpty()) {
							monParagraphe.monDocument.footReserve.set(k,
									monParagraphe.monDocument.laFootReserve);
							dejaFait = true;
							break;
						}
					}
					if (!dejaFait)
						monParagraphe.monDocument.footReserve
								.add(monParagraphe.monDocument.laFootReserve);
					return laTraduction;
				} else {
					monParagraphe.monDocument.laFootReserve += texDesCars(maChaine);
				}
				return laTraduction;
			}
			if (maChaine.equals("[")) {
				monParagraphe.monDocument.compteNBP++;
				maGestion.monDocument.numeroFootRes =
						maGestion.monDocument.leNum + 1;
				if (maGestion.monFrame.optionTex == 3) {
					laTraduction = "\\footnote" + "["
							+ monParagraphe.monDocument.compteNBP
							+ "]" + "<"
							+ maGestion.monDocument.numeroFootRes + "->" +
							"{";
				} else if (maGestion.monFrame.optionTex == 0) { // plain TeX : la marque, puis le texte en bas de page
					laTraduction = "$^{" + monParagraphe.monDocument.compteNBP + "}$\\vfootnote{"
							+ monParagraphe.monDocument.compteNBP + "}{";
				} else {
					laTraduction = "\\footnote" + "["
							+ monParagraphe.monDocument.compteNBP
							+ "]" + "{";
				}
			} else if (maChaine.equals("]"))
				laTraduction = "}";
			else
				laTraduction += maChaine;
			return laTraduction;
		default:
			if (!estEnTete() & !estSection()) {
					// a paragraph end counts as the normal size: it closes a size group, opens none
					byte laTaille = (type == Globale.TYPE_RETOUR_CHARIOT || type == Globale.TYPE_RETOUR_CHARIOT_SPECIAL) ? 16 : taillePol;
					if (laTaille != monParagraphe.taillePolDoc) {
					if (monParagraphe.taillePolDoc != 16)
						laTraduction += "}";
					monParagraphe.taillePolDoc = laTaille;
					switch (laTaille) {
					case 8:
						laTraduction += "{\\tiny "
								+ toTex(maChaine);
						return laTraduction;
					case 10:
						laTraduction += "{\\scriptsize "
								+ toTex(maChaine);
						return laTraduction;
					case 12:
						laTraduction += "{\\footnotesize "
								+ toTex(maChaine);
						return laTraduction;
					case 14:
						laTraduction += "{\\small "
								+ toTex(maChaine);
						return laTraduction;
					case 18:
						laTraduction += "{\\large "
								+ toTex(maChaine);
						return laTraduction;
					case 20:
						laTraduction += "{\\Large "
								+ toTex(maChaine);
						return laTraduction;
					case 24:
						laTraduction += "{\\LARGE "
								+ toTex(maChaine);
						return laTraduction;
					case 28:
						laTraduction += "{\\huge "
								+ toTex(maChaine);
						return laTraduction;
					case 32:
						laTraduction += "{\\Huge "
								+ toTex(maChaine);
						return laTraduction;
					}
				}
			}
			if (type == 19
					&& contexte == 16)
				return "";
			if (type != 10 && type != 19) {
				if (type == 38) {
					laTraduction = Globale.NEW_LINE;
				} else if (type != 40) {
					switch (contexte) {
					case 41:
						return "\\hfill ";
					case 60:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 11);
						maGestion.monDocument.couleurTex = 40;
						maGestion.monDocument.pasAccFermante = true;
						return "";
					case 61:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 12);
						maGestion.monDocument.couleurTex = 40;
						maGestion.monDocument.pasAccFermante = true;
						return "";
					case 62:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 13);
						maGestion.monDocument.couleurTex = 40;
						maGestion.monDocument.pasAccFermante = true;
						return "";
					case 63:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 14);
						maGestion.monDocument.couleurTex = 40;
						maGestion.monDocument.pasAccFermante = true;
						return "";
					case 64:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 15);
						maGestion.monDocument.pasAccFermante = true;
						maGestion.monDocument.couleurTex = 40;
						return "";
					case 65:
						maGestion.monDocument.pasAccFermante = true;
						maGestion.monDocument.couleurTex = 40;
						return "";
					case 66:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 17);
						maGestion.monDocument.couleurTex = 40;
						maGestion.monDocument.pasAccFermante = true;
						return "";
					case 67:
						maGestion.monDocument.policeEnTraduction = maGestion.mesPolices.donnePoliceContexte((byte) 18);
						maGestion.monDocument.pasAccFermante = true;
						maGestion.monDocument.couleurTex = 40;
						return "";
					default:
						if (maChaine.length() == 1 & maGestion.monFrame.langueTexte.equals("français")) {
							leTilde = ponctuation(maChaine);
							laTraduction += toTex(leTilde);
							} else laTraduction += toTex(maChaine);
						if (!maGestion.monDocument.traduitEnCouleur)
							return laTraduction;
						if (couleur == maGestion.monDocument.couleurTex)
							return laTraduction;
						// \color ignores the blanks after it: a blank goes before it
						if (maGestion.monFrame.optionTex != 3 || (contexte != Globale.PAR_PARAGRAPHE && contexte != Globale.PAR_SS_PARAGRAPHE
									&& contexte != Globale.PAR_SS_SS_PARAGRAPHE && contexte != Globale.CONTEXTE_NEUTRE)) {
								if (maChaine.equals(" "))
									laTraduction = " "
											+ maGestion.monDocument.donneSaCouleur(couleur)
											+ laTraduction;
								else
									laTraduction = maGestion.monDocument.donneSaCouleur(couleur)
											+ laTraduction;
						}
						break;
					}
				}
			} else {
				switch (contexte) {
				case 20:
				case 21:
				case 22:
				case 23:
				case 30:
				case 31:
				case 32:
					laTraduction = "";
					break;
				case 42:
					laTraduction = "";
					return laTraduction;
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
				case 65:
				case 66:
				case 67:
					return "";
				default:
					if (maGestion.monDocument.policeEnTraduction != 1) {
						laTraduction += "}";
						maGestion.monDocument.policeEnTraduction = 1;
					}
					laTraduction += "\\ \\par " + Globale.NEW_LINE;
					break;
				}
			}
			return laTraduction;
		}
	}

	String donneLeLien() {
		String leRetour;
		for (int k = monNumero; k < monParagraphe.mesAChaines.size(); k++) {
			leRetour = monParagraphe.donneLaChaine(k).maChaine;
			if (leRetour.startsWith("LB"))
				return leRetour;
		}
		return "";
	}

	String traduitBeamer() {
			if (maChaine.startsWith("Frame")) {
				if (monParagraphe.monDocument.enFrame) {
					monParagraphe.monDocument.leNum = 0;
					return "";
				} else {
					maGestion.monDocument.numeroSlide = 0;
					monParagraphe.monDocument.enFrame = true;
					monParagraphe.monDocument.leNum = 0;
					return "\\begin{frame}";
				}
			} else if (maChaine.startsWith("EndFrame")) {
				if (!monParagraphe.monDocument.enFrame) return "";
				else {
					monParagraphe.monDocument.enFrame = false;
					return "\\end{frame}";
				}
			}
			else if (police == 11 & maChaine.contains("P")) {
					maGestion.monDocument.leNum++;
					return "\\pause ";
			}
			else if (maChaine.contains("Pause")) {
				maGestion.monDocument.leNum++;
				return "\\pause ";
			}
			else if (maChaine.matches("Alt")) {
				monParagraphe.monDocument.leNum++;
				int numero = monParagraphe.monDocument.leNum + 1;
				return "\\only<" + numero + ">" + "{";
			} else if (maChaine.matches("Stop_Alt")) return "}";
		return "";
	}

}
