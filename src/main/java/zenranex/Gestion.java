/*
 * Gestion is the editor's central controller. It holds the editing state: the current paragraph,
 * the cursor coordinates, the style values it keeps in step with mesPolices, and the selection
 * bounds. It turns keys and typed characters into changes to the Document. Control keys go through
 * traiteLeCode and traiteControl, and plain characters go through traiteSimpleCar to
 * prepareLeCaractereCourant. That method builds one AChaine per character, inserts it into the
 * current NouvPara, moves the cursor and redraws through afficheLeCurseur. reset must run before
 * any editing, because it creates the Crayons, CopieEtColle and Polices helpers and the first
 * paragraph. Many actions also record a macro step through
 * monFrame.monMacroClavier.programmationDeLaTouche.
 */
package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;

public class Gestion {

	/**
	 * Created once by reset and kept across later resets. Each reset gives it a fresh first
	 * paragraph.
	 */
	Document monDocument=null;
	public PanneauClavier monPane;
	PretexFrame monFrame;
	Recherche maRecherche;
	Remplacement monRemplacement;
	Magic maMagie;
	CurseurClignotant monCurseurcli;
	boolean afficheAncien;
	/**
	 * Created by reset. Its translation value is the vertical scroll offset that afficheLeCurseur
	 * and traiteLeCode write to the scroll bar.
	 */
	Crayons monCrayon;
	Ligne laLigneCourante;
	Ligne laLigneCouranteReserve;
	int longueurMaximaleDeLaLigne;
	Polices mesPolices;
	boolean aideF1;
	CopieEtColle monClip;
	Color maCouleurSelection;

	boolean enMarque;
	boolean ancPretex;

	boolean enCasSpecial;

	/**
	 * Selection and cursor indices, all set back to 0 by reset.
	 */
	int  monNumeroDeParagrapheDepart;
	int  monNumeroDeParagrapheArrivee;
	int  numeroDuCaractereDepart;
	int  numeroDuCaractereArrivee;
	int  numeroDuCaractereCourant;
	int  monNumeroDeParagrapheCourant;

	int numeroDuCaractereCourantAvant;
	int monNumeroDeParagrapheeCourantAvant;
	int xPosCarAvant;
	int yPosCarAvant;

	Coordonnees mesCoordMemorisees;
	Coordonnees mesCoordEnTetes;

	int numeroDuParRefMemorise;
	int numeroDuCarRefMemorise;
	int numeroDuParBibMemorise;
	int numeroDuCarBibMemorise;

	boolean envoieUnRC;
	boolean enGris;
	boolean enControlTab;

	boolean enControl;
	boolean enAlt;
	boolean enShift;
	boolean enShiftFormule=false;

	/**
	 * The key being handled: traiteSimpleCar, traiteSimpleCarEnFormule and both
	 * dirigeLaFrappeClavier methods read the char and int forms from here instead of taking
	 * parameters.
	 */
	char clavierChar;
	int clavierInt;
	char clavierCharKP;
	int clavierIntKP;


	boolean clefPressee;
	byte   enSymbole;

	String monSymboleCopie;
	SCaractere monSymbolEnCopie;
	boolean curseurAffiche;
	/**
	 * Mode switch read throughout. When it is 1, ajouteCeCar and afficheLeCurseur hand over to
	 * monFrame.maFormuleGestion. traiteTabulation inserts blanks only when it is 0.
	 */
	byte enGrandeFormule;
	byte enGrandeFormuleAvant;
	/**
	 * When set, the next character given to traiteCeCharSimple or traiteCeCharSimpleEnFormule is
	 * dropped and the flag is cleared, so exactly one keystroke is swallowed.
	 */
	boolean blocPrepare;
	int nbInclus;
	boolean enRecherchePolice;
	byte enIndice;
	byte enExposant;
	boolean enIndicePermanent;
	boolean enExposantPermanent;
	boolean enTabulation;
	
	/**
	 * Attribute byte for the next typed character. prepareLeCaractereCourant reads it once and
	 * puts it back to 1. The '^' and '~' keys set it to 20 and 21, and Ctrl+R sets it to 4.
	 */
	byte enAttribuer;

	byte enSurligner;
	byte enSouligner;
	/**
	 * The paragraphs at the two ends of the selection. They go with monPane.leTrucDep and
	 * leTrucArr, where index 0 is an AChaine index in the paragraph and index 1 is a character
	 * offset in that AChaine.
	 */
	NouvPara leParDeb;
	NouvPara leParArr;
	boolean mousePressee;

	boolean enCouleursUser;
	byte couleurCouranteAvant;
	/**
	 * couleurCourante and couleurTemporaire are written together by almost every setter.
	 * couleurCouranteAvant keeps the value before metLaCouleur so that traiteDelete can put it
	 * back.
	 */
	byte couleurCourante;
	byte couleurCouranteUser;
	byte couleurTemporaire;
	
	int margesALaCreation;
	byte genreALaCreation;

	boolean reAfficheLeParagraphe;

	boolean laLigneAchange;
	boolean initieGenre;
	boolean afficheLaSuite;
	boolean enFinDeLigne;

	/**
	 * Cursor position in document pixels. ordonnee is compared with the visible band to decide
	 * scrolling, and afficheLeCurseur passes this same object to the blinking cursor.
	 */
	Coordonnees mesCoordCourantes;
	

	byte attributCourant;
	byte taillePolCourant;
	byte typeCourant;
	/**
	 * Set by reset to the same object as monDocument.monParagrapheCourant. Cursor movement,
	 * insertion and redraw all work on this paragraph.
	 */
	NouvPara leParagrapheCourant;

	boolean enIncluDoc;
	
	boolean cancelOther;
	boolean avecBiblio;

	boolean dansUneTable;
	Cellule celluleActive;
	Tables maTableActive;

	boolean refBibtex;
	boolean refCroisee;


	/**
	 * When above 1, afficheLeParagrapheCourant sets it back to 0 before redrawing.
	 */
	int vocFini;
	boolean dejaFaitpetitAffichage;
	
	boolean rentreEnFormule;

	/**
	 * Builds only the blinking cursor and the Magic helper. Every other collaborator is created by
	 * reset, so reset must be called before any key is handled.
	 */
	public Gestion(PretexFrame leFrame,PanneauClavier lePane)
	{
		monPane=lePane;
		monFrame=leFrame;
		initieGenre=false;

		// Starts red. afficheLeCurseur overwrites blinkingColor with the menu's usual cursor
		// colour on every call, and it recreates the cursor if this field is null.
		monCurseurcli=new CurseurClignotant(this,Color.RED);

		afficheAncien=true;
		maMagie =new Magic(this);
	}

	/**
	 * Puts the editor back into an empty-document state. It can be called many times, because the
	 * helper objects are created only while their fields are still null.
	 */
	void reset()
	{
		aideF1=false;
		enGris=false;
		enControlTab=false;
		enCasSpecial=false;
		enControl=false;
		afficheLaSuite=false;
		enFinDeLigne=false;
		cancelOther=false;

		enAttribuer=1;

		// The Crayons is wired to this Gestion and told to set up its screen once. Later resets
		// reuse it.
		if (monCrayon==null)
		{
			monCrayon=new Crayons(monPane);
			monCrayon.maGestion=this;
			monCrayon.metEcran();
		}
		if (monClip==null)
			monClip=new CopieEtColle(monFrame);
		if (Gestion.this.mesPolices==null)
			Gestion.this.mesPolices=new Polices(this);
		// The frame is reassigned on every reset, even when the Polices object already exists.
		Gestion.this.mesPolices.monFrame=monFrame;
		couleurCouranteAvant=40;
		couleurCourante=40;
		couleurTemporaire=40;

		reAfficheLeParagraphe=false;

		
		// Initial cursor position: abscissa 0, ordinate 29.
		mesCoordCourantes=new Coordonnees(0,29);

		
		
		if(monDocument==null)
			monDocument=new Document(this);
		// A new first paragraph replaces any earlier one. Its current AChaine is tied back to this
		// Gestion so that insertions can reach the controller.
		monDocument.monParagrapheCourant=new NouvPara
		  (monDocument,margesALaCreation,10,(byte) 1);
		monDocument.monParagrapheCourant.metSonRCcourant((byte) 1);
		monDocument.monParagrapheCourant.maChaineCourante.maGestion=this;

		monDocument.monParagrapheCourant.monNumero=0;

		monDocument.monParagrapheCourant.locationDeLaLigneCourante=0;
		monDocument.monParagrapheCourant.locationDeLaChaineCourante=0;
		if (monDocument!=null)
		{
			// The paragraph is registered in the document at index 0. leParagrapheCourant then
			// aliases it, so both names refer to one object.
			monDocument.insereCeParagraphe(monDocument.monParagrapheCourant,
			  monDocument.monParagrapheCourant.monNumero);
			leParagrapheCourant=monDocument.monParagrapheCourant;
		}
		laLigneAchange=false;
		monNumeroDeParagrapheDepart=0;
		monNumeroDeParagrapheArrivee=0;
		numeroDuCaractereDepart=0;
		numeroDuCaractereArrivee=0;
		numeroDuCaractereCourant=0;
		numeroDuCaractereCourantAvant=0;
		monNumeroDeParagrapheCourant=0;
		monNumeroDeParagrapheeCourantAvant=0;
		enTabulation=false;
		enGrandeFormuleAvant=enGrandeFormule=0;
		monDocument.isDirty=false;
		attributCourant=1;
		couleurCourante=40;
		taillePolCourant=16;
		typeCourant=1;
		// Current, temporary and previous style values are all set equal, so no one-shot style
		// change is pending after a reset. Police -1 is the starting police value.
		mesPolices.genreCourant=mesPolices.genreTemporaire=mesPolices.genreAvant=1;
		mesPolices.contexte=mesPolices.contexteAvant=mesPolices.contexteTemporaire=1;
		mesPolices.policeTexCourante=mesPolices.policeTexTemporaire=-1;
		mesPolices.typeCourant=mesPolices.typeTemporaire=typeCourant;
		mesPolices.tailleCourante=mesPolices.tailleTemporaire=taillePolCourant;
		blocPrepare=false;
		celluleActive=null;
		maTableActive=null;
		dansUneTable=false;
		
		monFrame.toucheDejaTraitee=false;
		mousePressee=false;
		nbInclus=0;
	}

	/**
	 * Returns true whenever a selection existed, whether or not anything was cut. The cursor is
	 * stepped back only when effaceLaSelection reports a cut inside a single AChaine, and never in
	 * vocal mode.
	 */
	boolean effaceLeBlocMarque()
	{
		if (monClip.enSelection )
		{
			if (effaceLaSelection() && !monFrame.enVocal)
				reculeLeCurseur();
			return true;
		}
		return false;
	}

	void afficheLeDocEntier()
	{
		afficheLeCurseur();

		monDocument.afficheEnEntierVisible(0);
	}

	/**
	 * After the optional clearing of vocFini, the whole current paragraph is redrawn.
	 */
	void afficheLeParagrapheCourant()
	{
		if (vocFini>1)
		{
			NouvPara lePar=monDocument.donneLeParagrapheCourant();
			AChaine laAChaine=lePar.donneLaAChainePrecedente();
			laAChaine=lePar.donneLaChaineCourante();
			vocFini=0;
		}
		leParagrapheCourant.afficheToutCeParagraphe(true);
	}

	/**
	 * Does nothing on the first paragraph. Otherwise it redraws the paragraph one index before the
	 * current one in monDocument.mesParagraphes.
	 */
	void afficheLeParagraphePrecedent()
	{
		if (leParagrapheCourant.monNumero==0) return;
		NouvPara leParagraphe=monDocument.mesParagraphes.get(monDocument.monParagrapheCourant.monNumero-1);
		leParagraphe.afficheToutCeParagraphe(true);
	}
	
	/**
	 * The mirror of afficheLeParagraphePrecedent: it stops on the last paragraph and otherwise
	 * redraws the next one.
	 */
	void afficheLeParagrapheSuivant()
	{
		if (leParagrapheCourant.monNumero==monDocument.mesParagraphes.size()-1)
			return;
		NouvPara leParagraphe=monDocument.mesParagraphes.get(monDocument.monParagrapheCourant.monNumero+1);
		leParagraphe.afficheToutCeParagraphe(true);
	}

	/**
	 * One-shot: the aideF1 flag is consumed here. The help window is right-aligned with the frame
	 * and 100 px below its top; for example, a frame at x=200 that is 800 wide, with a help window
	 * 300 wide, puts the help window at x=700.
	 */
	boolean aideF1declenchee(String laDoc)
	{
		Point laPosition;
		if (aideF1)
		{
			laPosition=monFrame.getLocationOnScreen();
			aideF1=false;
			AideJp2 monAide=new AideJp2(monFrame,true);
			monAide.afficheLAide(laDoc);
			java.awt.Dimension maDim=monAide.maDim;
			monAide.setMinimumSize(maDim);
			laPosition.x+=(monFrame.getWidth()-monAide.getWidth());
			laPosition.y+=100;
			monAide.setLocation(laPosition);
			monAide.setVisible(true);
			return true;
		}
		return false;
	}

	/**
	 * Scratch slot that altTraite uses to hold envoieUnRC aside while an Alt code is handled.
	 */
	boolean renvoieUnRC=false;
	boolean testControl=false;
	boolean testAltDown=false;
	/**
	 * Stops the automatic closing quote from adding another pair when it is itself inserted by
	 * recursion.
	 */
	boolean dejaEnQuote;

	/**
	 * Reads up to three leading decimal digits. For "123": 100*1 + 10*2 + 1*3 = 123. At the first
	 * non-digit it scales back; for "42x", leNb reaches 420 with mult 1, and 420/(1*10) gives 42.
	 * A leading non-digit gives 0. The string must hold at least three characters unless a
	 * non-digit comes first.
	 */
	int retourneLEntier(String nombre)
	{
		int leNb=0;
		int mult=100;

		for (int k=0;k<3;k++)
		{
			int leChar=nombre.charAt(k);
			if (leChar<0x30 || leChar>0x39)
				return leNb/(mult*10);
			leNb+=mult*(leChar-0x30);
			mult/=10;
		}
		return leNb;
	}

	/**
	 * Sets both police values for good before inserting, so later typing keeps this police. Unlike
	 * ajouteCetteChaineDirecte, nothing is put back.
	 */
	void ajouteCetteChaine(String laChaine,byte pol)
	{
		mesPolices.policeTexTemporaire=pol;
		mesPolices.policeTexCourante=pol;
		ajouteCetteChaine(laChaine,true);
	}

	/**
	 * Same as the police-only form, but genre, context, colour and size are also left changed
	 * after the insertion.
	 */
	void ajouteCetteChaine(String laChaine,byte genre,byte pol,byte contexte,
	    byte couleur,byte taillePol)
	{
		mesPolices.genreTemporaire=genre;
		mesPolices.genreCourant=genre;
		mesPolices.policeTexTemporaire=pol;
		mesPolices.policeTexCourante=pol;
		mesPolices.contexteTemporaire=contexte;
		mesPolices.contexte=contexte;
		couleurCourante=couleur;
		couleurTemporaire=couleur;
		mesPolices.tailleTemporaire=taillePol;
		mesPolices.tailleCourante=taillePol;
		ajouteCetteChaine(laChaine,true);
	}

	/**
	 * Applies a full style only to this one insertion: the current values are saved, the given
	 * ones are set, the string is inserted, and the saved values are restored. Each temporary
	 * value is restored from its current counterpart, so any pending one-shot style difference is
	 * lost.
	 */
	void ajouteCetteChaineDirecte(String laChaine,byte genre,byte pol,byte contexte,
	    byte couleur,byte taillePol,byte leType,boolean avant)
	{
		byte leGenre=mesPolices.genreCourant;
		byte laPolice=mesPolices.policeTexCourante;
		byte leContexte=mesPolices.contexte;
		byte laCouleur=couleurCourante;
		byte laTaillePolice=mesPolices.tailleCourante;
		byte ceType=mesPolices.typeCourant;

		mesPolices.genreTemporaire=genre;
		mesPolices.genreCourant=genre;
		mesPolices.policeTexTemporaire=pol;
		mesPolices.policeTexCourante=pol;
		mesPolices.contexteTemporaire=contexte;
		mesPolices.contexte=contexte;
		mesPolices.typeCourant=leType;
		mesPolices.typeTemporaire=leType;
		couleurCourante=couleur;
		couleurTemporaire=couleur;
		mesPolices.tailleTemporaire=taillePol;
		mesPolices.tailleCourante=taillePol;

		ajouteCetteChaine(laChaine,avant);

		mesPolices.genreTemporaire=leGenre;
		mesPolices.genreCourant=leGenre;
		mesPolices.policeTexTemporaire=laPolice;
		mesPolices.policeTexCourante=laPolice;
		mesPolices.contexteTemporaire=leContexte;
		mesPolices.contexte=leContexte;
		couleurCourante=laCouleur;
		couleurTemporaire=laCouleur;
		mesPolices.tailleTemporaire=laTaillePolice;
		mesPolices.tailleCourante=laTaillePolice;
		mesPolices.typeCourant=mesPolices.typeTemporaire=ceType;
	}

	/**
	 * Refreshes the list of visible paragraphs from the current paragraph onward and then draws
	 * the visible area.
	 */
	void afficheTouteLaSuite(boolean avecMiseAuNet)
	{
		if (monDocument.mesParagraphes.size()>=leParagrapheCourant.monNumero)
			monDocument.remetAjourMesParagraphesVisibles(leParagrapheCourant.monNumero);
		monDocument.afficheLeVisible();
	}

	/**
	 * Turning permanent subscript on clears permanent superscript, so at most one of the two is
	 * on. enIndice ends at 1 only while the mode is on. The toggle is recorded as a macro step on
	 * ' '.
	 */
	void actionIndicePermanent()
	{
		enIndicePermanent=!enIndicePermanent;
		enExposantPermanent=false;
		enIndice=enExposant=0;
		if (enIndicePermanent)
			enIndice=1;
		else enIndice=enExposant=0;
		Macrokbd monMacroClavier=monFrame.monMacroClavier;
		monMacroClavier.programmationDeLaTouche(' ',(char) 0,(char) 0x0);
	}

	/**
	 * Mirror of actionIndicePermanent for superscript, recorded on '!'.
	 */
	void actionExposantPermanent()
	{
		enExposantPermanent=!enExposantPermanent;
		enIndicePermanent=false;
		enIndice=enExposant=0;
		if (enExposantPermanent)
			enExposant=1;
		else enIndice=enExposant=0;
		Macrokbd monMacroClavier=monFrame.monMacroClavier;
		monMacroClavier.programmationDeLaTouche('!',(char) 0,(char) 0x0);
	}

	/**
	 * True for exactly twenty police codes; every other code gives false.
	 */
	boolean enPoliceMath(byte police)
	{
		return (police==17 || police==39 ||
		  police==40 ||  police==38 ||
		  police==19 ||  police==52 ||
		  police==53 || police==51 ||
		  police==8 || police==32 ||
		  police==33 || police==31 ||
		  police==5 || police==35
		  || police==36 || police==34 ||
		  police==18 || police==43 ||
		  police==42 || police==41 );
	}

	void centreLaLigneCourante()
	{

	}
	
	void traiteRetourChariot(boolean clavier,int figure)
	{

	}
	void traiteRetourChariot()
	{

	}
	
	void metRCformel(NouvPara lePar)
	{
	}


	void direcTeX()
	{
	}

	void incluDoc()
	{
	}

	void metUneEntreeDeBeamer()
	{
	}
	void metUnDebutDeFrameBeamer()
	{
	}
	void metUneFinDeFrameBeamer()
	{
	}

	void metUnePauseEnFrame()
	{
	}
	void metUnLien()
	{
	}

	void metUnePauseEnLine()
	{
	}
	void metUnDebutDeAlt()
	{	
	}
	void metUneFinDeAlt()
	{	
	}

	/**
	 * Keeps the previous colour in couleurCouranteAvant before switching both the current and
	 * temporary colour.
	 */
	void metLaCouleur(byte laCouleur)
	{
		couleurCouranteAvant=couleurCourante;
		couleurCourante=couleurTemporaire=laCouleur;
	}

	void marqueLArrivee()
	{

	}

	/**
	 * Only clears the selection flag. It leaves the stored bounds and any highlighted display as
	 * they are.
	 */
	void annuleLaSelection()
	{
		monClip.enSelection=false;
	}

	/**
	 * envoieUnRC is parked in renvoieUnRC while the code is handled. When traiteAlte accepts or
	 * refuses the code, it is moved back before returning. On Mac systems, codes up to 127 are
	 * refused, and higher codes are reduced modulo 128 and mapped by convertitDuMac, where 0 means
	 * no mapping.
	 */
	private boolean altTraite(int leCar)
	{

		if (envoieUnRC)
		{
			envoieUnRC=false;
			renvoieUnRC=true;
		}
		if (System.getProperty("os.name").startsWith("Mac"))
		{
			if (leCar<=127)
				return false;
			leCar%=128;
			leCar=monFrame.monMacroClavier.convertitDuMac(leCar);
			if (leCar==0)return false;
		}
		// Success marks the key as pressed and tells the frame that the Alt key was handled.
		if (monFrame.monMacroClavier.traiteAlte(leCar))
		{
			clefPressee=true;
			monFrame.toucheAltTraitee=true;
			if (renvoieUnRC)
			{
				renvoieUnRC=false;
				envoieUnRC=true;
			}
			return true;
		}
		if (renvoieUnRC)
		{
			renvoieUnRC=false;
			envoieUnRC=true;
		}
		return false;
	}

	/**
	 * Backspace is ignored here. Any other character is inserted as a formula symbol, marks the
	 * document dirty, updates the title and is recorded as a macro step prefixed by 0x16.
	 */
	void traiteCeCharSimpleEnFormule(char leCar)
	{
		Macrokbd monMacroClavier;
		if (blocPrepare)
		{
			blocPrepare=false;
			return;
		}

		effaceLeBlocMarque();

		switch(leCar)
		{
			case KeyEvent.VK_BACK_SPACE:
				return;
			default:
				monFrame.maFormuleGestion.insereCeSymbole(leCar);
				monDocument.isDirty=true;
				monFrame.metLeTitre();
				monMacroClavier=monFrame.monMacroClavier;
				monMacroClavier.programmationDeLaTouche((char) 0x16,leCar,(char) 0x0);
				break;
		}
	}


	/**
	 * '^' and '~' only arm enAttribuer for the next character. Any other character is inserted;
	 * then, if envoieUnRC is set, a newline code is sent to the formula handler and the flag is
	 * cleared.
	 */
	void traiteSimpleCarEnFormule()
	{
		char leCar=clavierChar;

		switch( clavierChar)
		{
			case '^':
				enAttribuer=20;
				return;
			case '~':
				enAttribuer=21;
				return;
			default:
				traiteCeCharSimpleEnFormule(leCar);

					if(envoieUnRC)
					{
						monFrame.maFormuleGestion.traiteLeCode(0,'\n');
						envoieUnRC=false;
					}

					return;
		}

	}

	/**
	 * Always marks the document dirty. It returns true only when a tabulation was pending; it
	 * consumes that flag and forwards the key only if the formula handler is itself in tabulation
	 * mode.
	 */
	boolean dirigeLaFrappeClavierEnFormule()
	{
		char leCar=clavierChar;
		int leCode=clavierInt;
		maMagie.aMisLeMot=false;
		
			monDocument.isDirty=true;
			monFrame.metLeTitre();
		if (enTabulation)
		{

			enTabulation= false;
			if (monFrame.maFormuleGestion.enTabulation)
				monFrame.maFormuleGestion.traiteEnTabulation(leCar,leCode);
			return true;
		}
		
		return false;
	}

	/**
	 * Backspace and Delete are dropped. Any other character is inserted. If that insertion opened
	 * a new line, the current and next paragraphs are redrawn and the flag is cleared, and the key
	 * is recorded as a macro step prefixed by 0x16.
	 */
	void traiteCeCharSimple(char leCar)
	{
		Macrokbd monMacroClavier;
		if (blocPrepare)
		{
			blocPrepare=false;
			return;
		}

		effaceLeBlocMarque();

		switch(leCar)
		{
		 	case KeyEvent.VK_BACK_SPACE:
		 	case KeyEvent.VK_DELETE:
		 		return;
		 	default :
				prepareLeCaractereCourant(leCar);
				if (leParagrapheCourant.nouvelleLigne)
				{
					leParagrapheCourant.nouvelleLigne=false;
					afficheLeParagrapheCourant();
					afficheLeParagrapheSuivant();
				}
				monMacroClavier=monFrame.monMacroClavier;
				monMacroClavier.programmationDeLaTouche((char) 0x16,leCar,(char) 0x0);
				break;
		}
	}

	/**
	 * A separator ends a word, so the word is added to the Magic dictionary before the separator
	 * is inserted. Afterward, if the pane has a pending word to file, it is filed once and the
	 * flag is cleared.
	 */
	void traiteSimpleCar()
	{
		char leCar=clavierChar;

		switch(leCar)
		{
			case '^':
				enAttribuer=20;
				return;
			case '~':
				enAttribuer=21;
				return;
			default:
				if (maMagie.estSeparateur(leCar))
					maMagie.ajouteAuDico();
				traiteCeCharSimple(leCar);
				
				if (maMagie.estSeparateur(leCar) && monPane.aRanger)
				{
					monPane.aRanger=false;
					monPane.rangeCeMotNrc();
				}
				if(envoieUnRC)
				{
					envoieUnRC=false;
				}
				return;
		}
	}


	/**
	 * Returns true when the key is used up here: '^' (which resets enAttribuer to 1), '~', a
	 * pending tabulation, or Delete. A false result clears toucheDejaTraitee and leaves the
	 * character for normal insertion. The dirty flag and title are updated only when no tabulation
	 * was pending.
	 */
	boolean dirigeLaFrappeClavier()
	{
		char leCar=clavierChar;
		int leCode=clavierInt;

		if (leCar=='^')
		{
			enAttribuer=1;
			return true;
		}
		if (leCar=='~')
		{
			return true;
		}
		maMagie.aMisLeMot=false;
		
		if (enTabulation)
		{
			enTabulation= false;
			traiteEnTabulation(leCar,leCode);
			return true;
		}
		monDocument.isDirty=true;

		monFrame.metLeTitre();
		if (clavierChar==KeyEvent.VK_DELETE)
		{
			return true;
		}
		monFrame.toucheDejaTraitee=false;

		return false;
	}



	void reafficheLaSuite()
	{
		monDocument.remetAjourMesParagraphesVisibles(leParagrapheCourant.monNumero);
		monDocument.afficheEnEntierVisible(leParagrapheCourant.monNumero);
	}

	void vaIci(int xPos,int yPos)
	{

	}

	void vaIci (Coordonnees lesCoords)
	{
	}

	void vaIci(Coordonnees lesCoords,boolean sansCurseur)
	{

	}


	void vaIciDirect(Coordonnees lesCoords)
	{

	}

	void vaIciPoint(Coordonnees lesCoords,int[] lesInt)
	{

	}

	/**
	 * Eighteen separator characters. For a separator, prepareLeCaractereCourant builds the AChaine
	 * with attribute 1 and type 13, not the pending attribute and type.
	 */
	boolean estSeparateur(char leCar)
	{
		switch(leCar)
		{
			case '=':
			case '(':
			case ')':
			case '!':
			case '\'':
			case '"':
			case ' ':
			case ':':
			case ';':
			case '-':
			case '.':
			case ',':
			case '?':
			case '[':
			case ']':
			case '{':
			case '}':
			case '+':
				return true;
			default:
				return false;
		}
	}

	/**
	 * When set, each inserted character ends with an F4 action through traiteLeCode;
	 * prepareLeCaractereCourant skips this in vocal mode.
	 */
	boolean premierLaSuite=false;
	/**
	 * Vocal-mode state: whether the next letter is capitalised, whether a blank is owed, and the
	 * previous character.
	 */
	boolean mettreEnMaj;
	boolean deMettreUnBlanc;
	boolean mettreUnBlanc;
	char lePrecedent;
	int nbFrappes;
	boolean enMeta;
		
	/**
	 * Only '.' and '!' start capitalisation; '?' does not.
	 */
	boolean enPonctuationFinale(char leCar)
	{
		return (((leCar=='.') | (leCar=='!')));
	}


	
	/**
	 * Inserts one character using the current style state. In vocal mode it may first insert an
	 * owed blank or capitalise. It consumes the pending attribute, erases any selection, splits
	 * the current AChaine unless its type is 10, 19, 38 or 65, inserts a one-character AChaine,
	 * moves the cursor, and may pair brackets or quotes by recursion.
	 */
	void prepareLeCaractereCourant(char leCar)
	{
	
		String leChar="";
		boolean suivantRC=false;

		NouvPara leParCour=leParagrapheCourant;
		if (monFrame.enVocal)
		{
			// In vocal mode, a second consecutive blank is dropped while a selection is active.
			if (lePrecedent==' ' & leCar==' ' && monClip.enSelection)
				return;

			if (mettreUnBlanc & leCar!='.')
			{
				mettreUnBlanc=false;
				ajouteCetteChaineCurseur(" ",false);
			}
			// Majuscule après une ponctuation finale
			if (enPonctuationFinale(leCar))
			{
				mettreEnMaj=true;
			}
			else if (mettreEnMaj && ((leCar!=' ') & (leCar!='\t')))
			{
				mettreEnMaj=false;
				leChar=leChar+leCar;
				leChar= leChar.toUpperCase();
				leCar=leChar.charAt(0);
			}
		}
		// Stored after any capitalisation, so the double-blank test compares what was actually
		// inserted.
		lePrecedent=leCar;
		// The pending attribute applies to this character only and is reset at once.
		byte attrib=enAttribuer;
		enAttribuer=1;
		if (monClip.enSelection)
		{
			if (effaceLaSelection() && !monFrame.enVocal)
				reculeLeCurseur();
			monClip.enSelection=false;
		}
		AChaine laAChaineActuelle=leParCour.donneLaChaineCourante();
		int separateur=3;
		// Brackets are closed automatically only when the text before the cursor ends with ')',
		// ']', '}' or a blank, or when the current AChaine has type 10, 19 or 38.
		if (laAChaineActuelle!=null)
		{
			if (laAChaineActuelle.maChaine.endsWith(")") |
			    laAChaineActuelle.maChaine.endsWith("]") |
				laAChaineActuelle.maChaine.endsWith("}") |
				 laAChaineActuelle.maChaine.endsWith(" ") )
					suivantRC=true;
			else
				suivantRC=false;
			maMagie.monMotif=null;
			switch (laAChaineActuelle.type)
			{
				case 10:
				case 19:
				case 38:
					suivantRC=true;
					separateur=3;
					break;
				case 65:
					separateur=3;
					break;
				default :
					leParCour.coupeCourante();
					separateur=3;
			}
		}
		// separateur is always 3 at this point, so the insertion branch always runs.
		switch(separateur)
		{
			case 3:
				AChaine laAChaine;
				if (estSeparateur(leCar))
				{
					laAChaine= new AChaine(leParCour,leCar,
					 mesPolices.genreTemporaire,
					 mesPolices.policeTexTemporaire,(byte) 0x1,
					 mesPolices.contexteTemporaire,
					 couleurTemporaire,
					 mesPolices.tailleCourante,
					 (byte) 13);
				}
				else
				{
					// Genre 54 is replaced by 1 for non-separator characters.
					if (mesPolices.genreTemporaire==54)
						mesPolices.genreTemporaire=1;
					laAChaine= new AChaine(leParCour,leCar,
					 mesPolices.genreTemporaire,
					 mesPolices.policeTexTemporaire,
					 attrib,mesPolices.contexteTemporaire,
					 couleurTemporaire, mesPolices.tailleCourante,
					 mesPolices.typeTemporaire);
				}
				// The stored text comes from mesPolices.donneLeChar for the temporary police, so
				// it can differ from the key typed.
				laAChaine.maChaine=""+mesPolices.donneLeChar(
				  mesPolices.policeTexTemporaire,leCar);
				laAChaine.maGestion=this;
				laAChaine.miseAjourRelative();
				leParCour.metCetteAChaineCommeCourante(laAChaine);
				leParCour.insereLaAChaineCourante();
				// A separator ends a word, so the pane's spell-check call runs after the separator
				// is inserted.
				if (monPane.estSeparateur(leCar))
					monPane.appelleAspell('\n',0);

				avanceLeCurseur();

				// Ferme automatiquement la parenthèse ouverte
				if (suivantRC)
				{

					switch(leCar)
					{
						case '{':
							prepareLeCaractereCourant('}');
							reculeLeCurseur();
							break;
						case '(':
							prepareLeCaractereCourant(')');
							reculeLeCurseur();
							break;
						case '[':
							prepareLeCaractereCourant(']');
							reculeLeCurseur();
							break;
						default:
							break;
					}
				}
				// The closing quote is inserted by a recursive call with dejaEnQuote set, so that
				// call does not pair again; the cursor is then stepped back between the two
				// quotes.
				if ((leCar=='"') & !dejaEnQuote)
				{
					dejaEnQuote=true;
					prepareLeCaractereCourant('"');
					reculeLeCurseur();
				}
				dejaEnQuote=false;
				

				break;
			default:
				break;
		}

		// The cursor coordinates are recomputed from the current AChaine after any recursive
		// insertions.
		mesCoordCourantes=leParCour.maChaineCourante.donneCoordonneesDuCarCourant();

		// A temporary police lasts for one character: it falls back to the current police, and the
		// status bar is refreshed.
		if (mesPolices.policeTexTemporaire!=mesPolices.policeTexCourante)
		{
			mesPolices.policeTexTemporaire=mesPolices.policeTexCourante;
			monFrame.metStatusBarre();
		}
		if (premierLaSuite & !monFrame.enVocal)
		{
			traiteLeCode(KeyEvent.VK_F4);
		}
		afficheLeCurseur();
		monDocument.isDirty=true;
		monFrame.metLeTitre();
	}

	/**
	 * Like prepareLeCaractereCourant, but the style comes from the parameters, the attribute is
	 * always 1, and there is no vocal handling or bracket closing. The paired closing quote still
	 * goes through prepareLeCaractereCourant and so takes the editor's current style.
	 */
	void insereCeCaractere(char leCar,byte genreCarCourant,byte policeTexCar,byte contexteCar,
	     byte couleurCar,byte taillePolCarCourant,byte typeCar)
	{
		NouvPara leParCour=leParagrapheCourant;
		AChaine laAChaineActuelle=leParCour.donneLaChaineCourante();

			maMagie.monMotif=null;
		int separateur=3;
		if (laAChaineActuelle!=null)
		{
				switch (laAChaineActuelle.type)
				{
					case 10:
					case 19:
					case 38:
						separateur=3;
						break;
					case 65:
						separateur=3;
						break;
					default :
						leParCour.coupeCourante();
						separateur=3;
				}
		}
		switch(separateur)
		{
			case 3:
				AChaine laAChaine;
				if (estSeparateur(leCar))
				{
					laAChaine= new AChaine(leParCour,leCar,genreCarCourant,policeTexCar,
					 (byte) 0x1,contexteCar,couleurCar,taillePolCarCourant,typeCar);
				}
				else
				{
					laAChaine= new AChaine(leParCour,leCar,genreCarCourant,policeTexCar,
					  (byte) 0x1,contexteCar,couleurCar,taillePolCarCourant,typeCar);
				}
				laAChaine.maChaine=""+mesPolices.donneLeChar(policeTexCar,leCar);
				laAChaine.maGestion=this;
				laAChaine.miseAjourRelative();
				leParCour.metCetteAChaineCommeCourante(laAChaine);
				leParCour.insereLaAChaineCourante();
				
				avanceLeCurseur();
				if ((leCar=='"')& !dejaEnQuote)
				{
					dejaEnQuote=true;
					prepareLeCaractereCourant('"');
					reculeLeCurseur();
				}
				dejaEnQuote=false;


				break;
			default:
				break;
		}

		mesCoordCourantes=leParCour.maChaineCourante.donneCoordonneesDuCarCourant();

		// When the insertion wrapped onto a new line, everything from the current paragraph on is
		// redrawn.
		if (leParagrapheCourant.nouvelleLigne)
		{
			afficheTouteLaSuite(true);
		}
		if (mesPolices.policeTexTemporaire!=mesPolices.policeTexCourante)
		{
			mesPolices.policeTexTemporaire=mesPolices.policeTexCourante;
			monFrame.metStatusBarre();
		}
		if (premierLaSuite)
			traiteLeCode(KeyEvent.VK_F4);
		else afficheLeCurseur();

	}

	/**
	 * In formula mode 1 the character goes to the formula handler. Otherwise it is inserted as
	 * text and the visible area is redrawn.
	 */
	void ajouteCeCar(char leCar)
	{
		if (enGrandeFormule==1)
		{
			traiteCeCharSimpleEnFormule(leCar);
			return;
		}
		prepareLeCaractereCourant(leCar);


		monDocument.afficheLeVisible();

	}

	/**
	 * Linear scan for the first paragraph whose top lies below the ordinate; the paragraph just
	 * before it is returned. With tops 0, 100 and 250 and ordinate 120, the scan stops at index 2
	 * and returns index 1. When no top lies below the ordinate, the result is null.
	 */
	NouvPara donneLeParagrapheA(Coordonnees lesCoords)
	{
		int numero;
		NouvPara lePar;

		for (numero=0;numero<monDocument.mesParagraphes.size();numero++)
		{
			lePar=monDocument.donneCeParagraphe(numero);
			if (lePar.yDuPointHaut>lesCoords.ordonnee)
			{
				numero--;
				return monDocument.donneCeParagraphe(numero);

			}
		}
		return null;
	}

	/**
	 * Returns false when the document cannot move back, and the coordinates are left unchanged. A
	 * null current AChaine is reset to the paragraph start before the coordinates are read from
	 * it.
	 */
	boolean reculeLeCurseur()
	{
		if (!monDocument.reculeLeCurseur()) return false;
		if (leParagrapheCourant.maChaineCourante==null)
		 leParagrapheCourant.metLaAChaineCouranteEnDebut();	
		mesCoordCourantes=leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
		return true;
	}

	/**
	 * Returns false when the document cannot move forward; otherwise the coordinates follow the
	 * new current AChaine.
	 */
	boolean avanceLeCurseur()
	{
		if (!monDocument.avanceLeCurseur())
		 return false;
		mesCoordCourantes=leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
		return true;
	}

	/**
	 * The step is the current line's descent plus the next line's ascent; for example, 5 + 12
	 * moves the ordinate down 17 px. On the last line of a paragraph in a theorem or section
	 * context, the first line of the next paragraph adds its descent instead. Returns false, with
	 * no change, when no next paragraph exists.
	 */
	boolean descendLeCurseur()
	{
		int decal;
		NouvPara lePar;
		Ligne laLigne=leParagrapheCourant.donneLaLigneCourante();
		decal=laLigne.descente;
		laLigne =leParagrapheCourant.donneLaLigneSuivante();
		if (laLigne!=null)
			decal+=laLigne.ascente;
		else
		{
			if (monDocument.estContexteGenreTheoreme(leParagrapheCourant) ||
			    monDocument.estContexteGenreSection(
			  monDocument.monParagrapheCourant))
			{
				lePar=monDocument.donneCeParagraphe(
				  leParagrapheCourant.monNumero+1);
				if (lePar==null) return false;
				laLigne=lePar.paragrapheLigne.get(0);
				decal+=laLigne.descente;

			}
			else {
				lePar=leParagrapheCourant.donneLeParagrapheSuivant();
				if (lePar==null) return false;
				laLigne=lePar.paragrapheLigne.get(0);
				decal+=laLigne.ascente;
			}
		}
		// The shared coordinates object is changed in place, so the blinking cursor, which holds
		// the same object, sees the new ordinate.
		mesCoordCourantes.ordonnee+=decal;
		vaIci(mesCoordCourantes);
		return true;
	}

	/**
	 * Mirror of descendLeCurseur: current ascent plus the previous line's descent. Crossing into
	 * the previous paragraph in a theorem context adds a further 28 px. Returns false at the first
	 * paragraph.
	 */
	boolean monteLeCurseur()
	{
		int decal;
		NouvPara lePar;

		Ligne laLigne=leParagrapheCourant.donneLaLigneCourante();
		decal=laLigne.ascente;
		laLigne= leParagrapheCourant.donneLaLignePrecedente();
		if (laLigne!=null)
			decal+=laLigne.descente;
		else
		{
			if (monDocument.estContexteGenreTheoreme(leParagrapheCourant))
			{
				decal+=28;
				lePar=monDocument.donneCeParagraphe(leParagrapheCourant.monNumero-1);
				if (lePar==null) return false;
				laLigne=lePar.paragrapheLigne.get(lePar.paragrapheLigne.size()-1);
				decal+=laLigne.descente;

			}
			else {
				lePar=leParagrapheCourant.donneLeParagraphePrecedent();
				if (lePar==null) return false;
				laLigne=lePar.paragrapheLigne.get(lePar.paragrapheLigne.size()-1);
				decal+=laLigne.descente;
			}
		}
		mesCoordCourantes.ordonnee-=decal;
		vaIci(mesCoordCourantes);
		return true;
	}



	/**
	 * Dispatches one key code. Keys handled here return true and unknown codes return false. Keys
	 * that break out of the switch share a final redraw: cursor, visible area in formula mode,
	 * scroll bar with the translation clamped to at least 0, and the current paragraph. haut is
	 * the viewport height and hTot the full document height.
	 */
	public boolean traiteLeCode(int leCar)
	{
		Dimension dimensionPage;
		int haut;
		int hTot;

		dimensionPage=monFrame.fenetrePrincipale.maVue.getExtentSize();
		haut=dimensionPage.height;
		hTot=monDocument.donneLaHauteurTotale();

		switch (leCar)
		{
			case KeyEvent.VK_BACK_SPACE:
				traiteBackSpace();
				clefPressee=true;
				break;
			case KeyEvent.VK_TAB:
				traiteTabulation();
				afficheLeCurseur();
				monDocument.afficheLeVisible();
				clefPressee=true;
				return true;
			// Ctrl+Enter at abscissa 0 inserts a standard paragraph in place of a line break. In
			// every other case, Enter goes through traiteRetourChariot and is recorded as a macro
			// step.
			case KeyEvent.VK_ENTER:
				if (enControl)
				{
					enControl=false;
					if (mesCoordCourantes.abscisse==0)
					{
						monDocument.insereUnParagrapheStandardCourant(false);
						monDocument.afficheLeVisible();
						afficheLeCurseur();
						return true;
					}
				}
				if (monFrame.enVocal)
					mettreUnBlanc=false;
				traiteRetourChariot();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x1b,(char) 0x0,(char) 0x0);
				afficheLeCurseur();
				monFrame.toucheDejaTraitee=true;
				clefPressee=true;
				monDocument.afficheLeVisible();
				return true;
			case KeyEvent.VK_CONTROL:
				clefPressee=true;
				break;
			case KeyEvent.VK_ESCAPE:
				clefPressee=true;
				break;
			// Moves up by one viewport height, clamped near the top: from ordinate 300 with a 400
			// px viewport, 300-400 < 16, so the ordinate becomes 18.
			case KeyEvent.VK_PAGE_UP:
				annuleLaSelection();

				if (mesCoordCourantes.ordonnee-haut<16 )
					mesCoordCourantes.ordonnee=18;
				else
					mesCoordCourantes.ordonnee-=haut;

				mesCoordCourantes.abscisse=0;
				vaIci(mesCoordCourantes);
				monFrame.maScrollBar.ajusteLaScroll();
				monFrame.maScrollBar.regleLaScroll(monCrayon.translation);
				monFrame.fenetrePrincipale.monPane.enDebut=false;
				monFrame.fenetrePrincipale.monPane.leInt=0;
				monFrame.fenetrePrincipale.monPane.leInt2=0;
				break;

			// Moves down by one viewport height, clamped at the document's total height.
			case KeyEvent.VK_PAGE_DOWN:
				annuleLaSelection();

				if ((mesCoordCourantes.ordonnee+haut)>hTot)
					mesCoordCourantes.ordonnee=hTot;
				else
					mesCoordCourantes.ordonnee+=haut;

				mesCoordCourantes.abscisse=0;
				vaIci(mesCoordCourantes);
				monFrame.maScrollBar.ajusteLaScroll();
				monFrame.maScrollBar.regleLaScroll(monCrayon.translation);
				monFrame.fenetrePrincipale.monPane.enDebut=false;
				monFrame.fenetrePrincipale.monPane.leInt=0;
				monFrame.fenetrePrincipale.monPane.leInt2=0;
				break;
			case KeyEvent.VK_END:
				traiteFinDeLigne();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x15,(char) 0x0,(char) 0x0);
				break;
			case KeyEvent.VK_HOME:
				traiteDebutDeLigne();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x14,(char) 0x0,(char) 0x0);
				break;
			case KeyEvent.VK_LEFT:
				reculeLeCurseur();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x12,(char) 0x0,(char) 0x0);
				break;
			// With enMeta set, Up jumps to the top position 18 and consumes the flag; otherwise it
			// moves up one line.
			case KeyEvent.VK_UP:
				annuleLaSelection();
				if (enMeta)
				{
					enMeta =false;
					mesCoordCourantes.abscisse=0;
					mesCoordCourantes.ordonnee=18;
					vaIci(mesCoordCourantes);
				}
				else
					monteLeCurseur();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x10,(char) 0x0,(char) 0x0);
				break;
			case KeyEvent.VK_RIGHT:
				avanceLeCurseur();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x13,(char) 0x0,(char) 0x0);
				break;
			// With enMeta set, Down jumps to the full document height; otherwise it moves down one
			// line.
			case KeyEvent.VK_DOWN:
				annuleLaSelection();
				if (enMeta)
				{
					enMeta =false;
					mesCoordCourantes.abscisse=0;
					mesCoordCourantes.ordonnee=hTot;
					vaIci(mesCoordCourantes);
				}
				else
					descendLeCurseur();
				monFrame.monMacroClavier.programmationDeLaTouche((char) 0x11,(char) 0x0,(char) 0x0);
				break;
			case KeyEvent.VK_F1:
				monFrame.mesActionsClavier.F1Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F2:
				monFrame.mesActionsClavier.F2Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F3:
				monFrame.mesActionsClavier.F3Action.actionPerformed(null);
				return true;
			// F4 is suppressed while the pane asks for no paragraph rebuild, but the key is still
			// reported as handled.
			case KeyEvent.VK_F4:
				if (!monPane.sansRefairePar)
					monFrame.mesActionsClavier.F4Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F5:
				monFrame.mesActionsClavier.F5Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F6:
				monFrame.mesActionsClavier.F6Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F7:
				monFrame.mesActionsClavier.F7Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F8:
				monFrame.mesActionsClavier.F8Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F9:
				monFrame.mesActionsClavier.F9Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F10:
				monFrame.mesActionsClavier.F10Action.actionPerformed(null);
				return true;
			case KeyEvent.VK_F11:
				monClip.recupereSelectionEnDocument();
				return true;
			case KeyEvent.VK_F12:
				monClip.colleLaCopie();
				return true;
			// When Magic has a proposed word on screen, Delete removes that word instead of a
			// character.
			case KeyEvent.VK_DELETE:
				if (maMagie.monMotif!=null)
				{
					maMagie.supprimeCeMot();
				}
				else traiteDelete(false);
				monFrame.toucheDejaTraitee=true;
				break;
			case 0xFF7E:
				return false;
			default:
				afficheLeCurseur();
				clefPressee=true;
				return false;
		}
		if (enGrandeFormule==0)
		{
			afficheLeCurseur();
		}
		else
		{
			afficheLeCurseur();
			monDocument.afficheLeVisible();
			afficheLeCurseur();
		}
		if (monCrayon.translation<0) monCrayon.translation=0;
		metBienLaScroll(monCrayon.translation);

		afficheLeParagrapheCourant();

		return true;
	}

	void metBienLaScroll(int valeur)
	{
		monFrame.maScrollBar.regleLaScroll(valeur);
	}

	public void petitAffichage()
	{
		 monFrame.fenetrePrincipale.metLargeurVisible();
		 monDocument.afficheEnEntierVisible(0);
		 monFrame.fenetrePrincipale.monPane.requestFocus();
	}

	/**
	 * Scrolls so the cursor ends near the middle of the view: delta is half the visible band. With
	 * a band from 1000 to 1600 and the cursor at 900, translation becomes min(900-300, total-300).
	 */
	void afficheLeCurseurOld()
	{
		Point lePoint;
		int delta;
		int decalage;

		lePoint=monCrayon.donneEcranVisible();
		delta=(lePoint.y-lePoint.x)/2;
		decalage=monDocument.donneLaHauteurTotale()-delta;
		if (mesCoordCourantes.ordonnee<lePoint.x)
		{
			monCrayon.translation=Math.min(mesCoordCourantes.ordonnee-delta,
			  decalage);
			metBienLaScroll(monCrayon.translation);
		}
		else if (mesCoordCourantes.ordonnee > lePoint.y-monFrame.resTailleMenu)
		{
			monCrayon.translation=Math.min(mesCoordCourantes.ordonnee-delta,
			  decalage);
			metBienLaScroll(monCrayon.translation);
		}
		if (enGrandeFormule==1)
		{
			monFrame.maFormuleGestion.afficheLeCurseur();
			return;
		}
		if (monCurseurcli==null)
			monCurseurcli=new CurseurClignotant(this,monFrame.monMenuCouleurs.couleurCurseurUsuelle);
		monCurseurcli.effaceAncien();
		afficheLeParagraphePrecedent();
		afficheLeParagrapheCourant();
		afficheLeParagrapheSuivant();
		monCurseurcli.blinkingColor=monFrame.monMenuCouleurs.couleurCurseurUsuelle;
		monCurseurcli.mesCoord=mesCoordCourantes;
	}

	/**
	 * lePoint.x and lePoint.y are the top and bottom of the visible band. Above the band, the view
	 * scrolls so the cursor sits two menu heights below the top. Below the usable bottom, the view
	 * scrolls so the cursor sits at that bottom. Both are capped at total height minus delta. With
	 * a band from 1000 to 1600, a 40 px menu and the cursor at 900, translation becomes min(820,
	 * total-560).
	 */
	public void afficheLeCurseur()
	{
		Point lePoint;
		int delta;
		int decalage;
		int avan;

		// Fait défiler la vue pour que le curseur reste visible
		lePoint=monCrayon.donneEcranVisible();

		delta=lePoint.y-lePoint.x-monFrame.resTailleMenu;
		decalage=monDocument.donneLaHauteurTotale()-delta;
		avan=2*monFrame.resTailleMenu;
		if (mesCoordCourantes.ordonnee<lePoint.x)
		{
			monCrayon.translation=Math.min(mesCoordCourantes.ordonnee-avan,
			  decalage);
			metBienLaScroll(monCrayon.translation);

		}
		else if (mesCoordCourantes.ordonnee > lePoint.y-monFrame.resTailleMenu)
		{
			monCrayon.translation=Math.min(mesCoordCourantes.ordonnee-delta,
			  decalage);
			metBienLaScroll(monCrayon.translation);
		}
		if (enGrandeFormule==1)
		{
			monFrame.maFormuleGestion.afficheLeCurseur();
			return;
		}
		if (monCurseurcli==null)
			monCurseurcli=new CurseurClignotant(this,monFrame.monMenuCouleurs.couleurCurseurUsuelle);
		// The old cursor is erased before the three paragraphs around the cursor are redrawn, so
		// no stale caret is left behind.
		monCurseurcli.effaceAncien();
		afficheLeParagraphePrecedent();
		afficheLeParagrapheCourant();
		afficheLeParagrapheSuivant();
		monCurseurcli.blinkingColor=monFrame.monMenuCouleurs.couleurCurseurUsuelle;
		// The blinking cursor keeps a reference to the coordinates object, not a copy.
		monCurseurcli.mesCoord=mesCoordCourantes;
	}

	/**
	 * Removes one AChaine, or the whole paragraph when the AChaine is null, and returns the
	 * shrunken bound. Callers keep their index fixed and keep deleting at the same position until
	 * it reaches the bound.
	 */
	int routine(NouvPara lePar,AChaine laAchaine,int taille)
	{
		if (laAchaine!=null)
		{
			lePar.mesAChaines.remove(laAchaine);
			return taille-1;
		}
		monDocument.mesParagraphes.remove(lePar);
		return taille-1;

	}

	/**
	 * Renumbers the paragraphs from the start of the selection, then redraws.
	 */
	void postRoutine()
	{
		monDocument.remetAjourMesParagraphes(leParDeb.monNumero);
		vaIci(mesCoordCourantes);
		afficheLeCurseur();
		monDocument.afficheLeVisible();
	}

	/**
	 * Deletes whole AChaines between the selection ends. Within one paragraph, with 8 AChaines
	 * from index 2 to index 4, the bound is min(7, 5) = 5, and index 2 is removed three times. The
	 * last AChaine of a paragraph is never removed. Across paragraphs, the end of the first
	 * paragraph, the paragraphs between and the start of the last are removed, then the last
	 * paragraph's remainder is appended to the first.
	 */
	void modeleSelection()
	{
		int achaineDepart,achaineArrivee;
		int taille,i;
		AChaine laAchaine;
		NouvPara lePar;

		if (!monClip.enSelection) return;

		achaineDepart=monPane.leTrucDep[0];
		achaineArrivee=monPane.leTrucArr[0];

		if (leParDeb==leParArr)
		{
			taille=leParDeb.mesAChaines.size()-1;
			taille=Math.min(taille,achaineArrivee+1);

			for (i=achaineDepart;i <taille;)
			{
				laAchaine=leParDeb.mesAChaines.get(i);
				taille=routine(leParDeb,laAchaine,taille);
			}
			postRoutine();
			return;
		}


			taille=leParDeb.mesAChaines.size();
			for (i=achaineDepart ;i <taille;)
			{
				laAchaine=leParDeb.mesAChaines.get(i);
				taille=routine(leParDeb,laAchaine,taille);
			}
		taille=leParArr.monNumero;
		for (i=leParDeb.monNumero+1;i<taille;)
		{
			lePar=monDocument.donneCeParagraphe(i);
			taille=routine(lePar,null,taille);
		}

		taille=leParArr.mesAChaines.size()-1;
		taille=Math.min(taille,achaineArrivee+1);
		for (i=0;i<taille;)
		{
			laAchaine=leParArr.mesAChaines.get(i);
			taille=routine(leParArr,laAchaine,taille);
		}




		leParDeb.mesAChaines.addAll(leParArr.mesAChaines);
		monDocument.mesParagraphes.remove(leParArr);
		postRoutine();
	}

	/**
	 * Returns true only when the cut stays inside one AChaine, which tells callers to step the
	 * cursor back. The ends are first ordered so that D precedes A, by paragraph number and,
	 * within one paragraph, by AChaine index and then character offset. A type 65 AChaine at the
	 * start is removed whole.
	 */
	boolean effaceLaSelection()
	{
		int achaineDepart,achaineArrivee,acarDepart,acarArrivee;
		int taille;
		NouvPara leParD,leParA,lePar;
		int     achaineD,achaineA,acarD,acarA;
		Coordonnees lesCoords;
		AChaine laAchaine,test;
		int numdeb;

		if (!monClip.enSelection) return false;
		monClip.enSelection=false;
		achaineDepart=monPane.leTrucDep[0];
		achaineArrivee=monPane.leTrucArr[0];
		acarDepart=monPane.leTrucDep[1];
		acarArrivee=monPane.leTrucArr[1];
		if (leParDeb.monNumero>leParArr.monNumero)
		{
			leParD=leParArr;
			leParA=leParDeb;
			achaineD=achaineArrivee;
			achaineA=achaineDepart;
			acarD=acarArrivee;
			acarA=acarDepart;
		}
		else
		{
			leParA=leParArr;
			leParD=leParDeb;
			achaineA=achaineArrivee;
			achaineD=achaineDepart;
			acarA=acarArrivee;
			acarD=acarDepart;
		}
		lePar=leParD;
		if (leParD.monNumero==leParA.monNumero)
		{
			if ( achaineD>achaineA)
			{
				taille=achaineD;
				achaineD=achaineA;
				achaineA=taille;
				taille=acarD;
				acarD=acarA;
				acarA=taille;
			}
			if ( achaineD==achaineA && acarD>acarA)
			{
				taille=acarD;
				acarD=acarA;
				acarA=taille;
			}
		}
		laAchaine=lePar.donneLaChaineNumero(achaineD);
		lesCoords=laAchaine.donneCoordonneesDuCarA(0);
		if (laAchaine.type==65)
		{
			lePar.mesAChaines.remove(achaineD);
		}
		else if (lePar==leParA & achaineA==achaineD)
		{
			laAchaine.coupeEntre(acarD,acarA);
			return true;
		}
		// Multi-paragraph case: the first AChaine is cut after acarD and the last before acarA,
		// what follows in the first paragraph and the paragraphs between are dropped, the leading
		// AChaines of the last paragraph are removed, and the rest is merged into the first, which
		// becomes current.
		if (lePar!=leParA)
		{
			laAchaine=leParD.donneLaChaine(achaineD);
			test=laAchaine.coupeIci(acarD);
			if (test==null)
				lePar.mesAChaines.remove(achaineD);
			laAchaine=leParA.donneLaChaineNumero(achaineA);
			if (laAchaine.type==65)
				leParA.mesAChaines.remove(achaineA);

			else laAchaine=laAchaine.coupeAvantIci(acarA);

			taille=lePar.donneLeNombreDeAChaines();
			while (taille>achaineD+1)
			{
				lePar.mesAChaines.remove(achaineD+1);
				taille--;
			}
			lePar.metAjour();
			numdeb=leParD.monNumero+1;
			lePar=monDocument.mesParagraphes.get(numdeb);
			// Removing at the fixed index numdeb makes the next paragraph slide into place, until
			// the final paragraph of the selection is reached.
			while (lePar!=leParA)
			{
				monDocument.mesParagraphes.remove(lePar);
				lePar=monDocument.mesParagraphes.get(numdeb);
			}
			monDocument.remetAjourMesParagraphes(leParD.monNumero);
			taille=leParA.mesAChaines.size()-1;
			taille=Math.min(taille,achaineA);
			while (taille>0)
			{
				leParA.mesAChaines.remove(0);
				taille--;
			}

			leParA.metAjour();

			leParD.mesAChaines.addAll(leParA.mesAChaines);
			leParD.metAjour();
			monDocument.mesParagraphes.remove(leParA);
			monDocument.remetAjourMesParagraphes(leParD.monNumero);
			monDocument.renumeroteMesParagraphes(leParD.monNumero);
			monDocument.monParagrapheCourant=leParD;
			monDocument.isDirty=true;
			vaIci(lesCoords);
			monDocument.afficheLeVisible();
			afficheLeCurseur();

			return false;
		}

		// Same paragraph, different AChaines: cut both ends, then remove the AChaines strictly
		// between. With D=2 and A=5 among 8 AChaines, the bound is 5 and indexes 3 and 4 go.
		laAchaine.coupeIci(acarD);
		laAchaine=lePar.donneLaChaineNumero(achaineA);
		if (laAchaine.type==65)
			lePar.mesAChaines.remove(achaineA);
		else laAchaine=laAchaine.coupeAvantIci(acarA);

		taille=lePar.donneLeNombreDeAChaines()-1;
		taille=Math.min(taille,achaineA);
		while (taille>achaineD+1)
		{
			lePar.mesAChaines.remove(achaineD+1);
			taille--;
		}
		monDocument.remetAjourMesParagraphes(lePar.monNumero);
		vaIci(lesCoords);
		afficheLeCurseur();
		return false;
	}

	/**
	 * Another selection eraser that swaps only the AChaine indices, not the character offsets.
	 * Within one AChaine it cuts between the offsets and, on success, walks the cursor from the
	 * AChaine start to the cut. Equal offsets remove that AChaine whole. Different AChaines remove
	 * indices D up to A-1, so the arrival AChaine stays.
	 */
	void effaceBienLaSelection()
	{
		int achaineDepart,achaineArrivee,acarDepart,acarArrivee;
		int taille;
		NouvPara leParD,leParA,lePar;
		boolean nonConcat;
		int     achaineD,achaineA;
		Coordonnees lesCoords;
		AChaine laAchaine;
		int numdeb;

		if (!monClip.enSelection) return;
		monClip.enSelection=false;
		achaineDepart=monPane.leTrucDep[0];
		achaineArrivee=monPane.leTrucArr[0];
		acarDepart=monPane.leTrucDep[1];
		acarArrivee=monPane.leTrucArr[1];
		achaineA=achaineArrivee;
		achaineD=achaineDepart;
		leParD=leParDeb;
		leParA=leParArr;

		if ( achaineD>achaineA)
		{
			taille=achaineD;
			achaineD=achaineA;
			achaineA=taille;
		}
		laAchaine=leParD.donneLaChaine(achaineD);
		lesCoords=laAchaine.donneCoordonneesDuCarA(0);
		if (monFrame.enVocal)
		{
			monPane.leCarBasic=null;
		}

		if (leParD==leParA)
		{
			if (achaineD==achaineA)
			{
				if (acarDepart!=acarArrivee )
				{
					if (laAchaine.coupeEntre(acarDepart,acarArrivee))
					{
						Gestion.this.vaIci(lesCoords);
						for (int k=0;k < acarDepart;k++)
						{
							avanceLeCurseur();
						}
						afficheLeCurseur();
					}
					return;
				}
				leParD.mesAChaines.remove(achaineD);
			}
			else
			{
				taille=leParD.mesAChaines.size()-1;
				taille=Math.min(taille,achaineA);
				while (taille > achaineD)
				{
					leParD.mesAChaines.remove(achaineD);
					taille--;
				}
			}
			monDocument.remetAjourMesParagraphes(leParD.monNumero);
			Gestion.this.vaIci(lesCoords);
			monDocument.afficheLeVisible();
			afficheLeCurseur();

			return;
		}

			// When the selection starts at AChaine 0, numdeb is the first paragraph itself, so
			// that paragraph is deleted too and the last paragraph is kept unmerged. Otherwise the
			// first paragraph is truncated to its first D AChaines and the last paragraph is
			// appended to it.
			nonConcat=false;

			if (achaineD>0)
			{
				taille=leParD.mesAChaines.size()-1;
				while (taille>achaineD)
				{
					leParD.mesAChaines.remove(achaineD+1);
					taille--;
				}

				leParD.mesAChaines.remove(achaineD);
				numdeb=leParD.monNumero+1;
			}
			else
			{
				nonConcat=true;
				numdeb=leParD.monNumero;
			}
			lePar=monDocument.mesParagraphes.get(numdeb);
			while (lePar!=leParA)
			{
				monDocument.mesParagraphes.remove(lePar);
				lePar=monDocument.mesParagraphes.get(numdeb);
			}
			taille=leParA.mesAChaines.size()-1;
			taille=Math.min(taille,achaineA);
			while (taille>0)
			{
				leParA.mesAChaines.remove(0);
				taille--;
			}

			if (!nonConcat)
			{
				leParD.mesAChaines.addAll(leParA.mesAChaines);
				monDocument.mesParagraphes.remove(leParA);

			}

			monDocument.remetAjourMesParagraphes(leParD.monNumero);
			monDocument.isDirty=true;
			Gestion.this.vaIci(lesCoords);
			monDocument.afficheLeVisible();
			afficheLeCurseur();
	}

	/**
	 * Joins two formulas that became neighbours after a deletion. The formula handler codes must
	 * follow this order, because each call depends on the formula state left by the one before;
	 * the final delete removes what separated them.
	 */
	void colleDeuxFormules()
	{
		avanceLeCurseur();
		monFrame.mesActions.copier();
		monFrame.maFormuleGestion.traiteLeCode(0,'%');
		reculeLeCurseur();
		monFrame.mesActions.coller(null);
		monFrame.maFormuleGestion.traiteLeCode(0,'#');
		monFrame.maFormuleGestion.traiteLeCode(0,'\'');
		traiteDelete(false);
		return;
	}
	/**
	 * Returns true only when both the position after the cursor and the one before it are in
	 * formula mode. On false it tries to leave the cursor where it began; the '%' calls balance
	 * each step into a formula.
	 */
	boolean testePrecedentSuivant()
	{
		avanceLeCurseur();
		if (enGrandeFormule==0)
		{
			reculeLeCurseur();
			return false;
		}
		monFrame.maFormuleGestion.traiteLeCode(0,'%');
		// At the document's start nothing precedes, and moving back enters the formula again.
		if (!reculeLeCurseur())
		{
			monFrame.maFormuleGestion.traiteLeCode(0,'%');
			return false;
		}
		if (enGrandeFormule==0)
		{
			avanceLeCurseur();
			// Before a formula that opens a paragraph, moving forward enters the formula.
			if (enGrandeFormule!=0)
				monFrame.maFormuleGestion.traiteLeCode(0,'%');
			return false;
		}
		monFrame.maFormuleGestion.traiteLeCode(0,'\'');
		return true;
	}

	boolean RCdelete=false;
	boolean formuleTemporaire;
	boolean dejaCancel;
	AChaine maChaineInitiale;
	byte maCouleurInitiale;

	/**
	 * With a selection active, only the selection is erased, then F4 runs. Otherwise one element
	 * is deleted, adjacent formulas are joined, and the paragraph is redrawn unless the pane asks
	 * for no rebuild.
	 */
	void traiteDelete(boolean vientDeBS)
	{
		if (monClip.enSelection)
		{
			effaceLaSelection();
			monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			return;
		}
		monDocument.deleteCourant(vientDeBS);
		monDocument.isDirty=true;
		if (monFrame.isDirty!=monDocument.isDirty)
			monFrame.metLeTitre();

		leParagrapheCourant.metAjour();
		// lesCoords keeps the coordinates object held before testePrecedentSuivant moves the
		// cursor.
		Coordonnees lesCoords=mesCoordCourantes;

		if (testePrecedentSuivant())
		{
			colleDeuxFormules();
		}
		// Just before a formula the coordinates also give the formula's first place, so there the
		// cursor stays where testePrecedentSuivant put it back, in the text.
		else if (enGrandeFormule!=0 || leParagrapheCourant.maChaineCourante.type!=65)
			vaIci(lesCoords);

		if (!monPane.sansRefairePar)
		{
			afficheLeParagrapheCourant();
			afficheLeParagrapheSuivant();
		}

		afficheLeCurseur();
		// When the preceding AChaine has genre 19 and ends with ")", police 1, the previous
		// context and the previous colour are restored.
		AChaine laAchaine=leParagrapheCourant.donneLaAChainePrecedente();
		if (laAchaine!=null && laAchaine.genre==19 && laAchaine.maChaine.endsWith(")"))
		{
			mesPolices.metPoliceTexCourante((byte) 1);
			mesPolices.contexteTemporaire=mesPolices.contexte=mesPolices.contexteAvant;
			mesPolices.metPolicesTexContexte();
			couleurTemporaire=couleurCourante=couleurCouranteAvant;

		}
		// Backspace records its own macro step, so this step is recorded only for a real Delete.
		if (!vientDeBS)
		{
			Macrokbd monMacroClavier=monFrame.monMacroClavier;
			monMacroClavier.programmationDeLaTouche((char) 0x1a,(char) 0x0,(char) 0x0);
		}

		monFrame.mesActionsClavier.F4Action.actionPerformed(null);

		return;
	}


	/**
	 * A selection is erased and the cursor is put at the start of the current AChaine. Otherwise
	 * the cursor steps back and deletes. Landing on a type 65 AChaine returns at once with nothing
	 * deleted or recorded; at the document start, only the macro step is recorded.
	 */
	void traiteBackSpace()
	{
		if (effaceLeBlocMarque())
		{
			monDocument.remetAjourMesParagraphesVisibles(0);
			AChaine laAchaine=leParagrapheCourant.donneLaChaineCourante();
			mesCoordCourantes=laAchaine.donneCoordonneesDuCarA(0);
			afficheLeCurseur();
			monFrame.mesActionsClavier.F4Action.actionPerformed(null);
			monDocument.isDirty=true;
			monPane.requestFocus();
			Macrokbd monMacroClavier=monFrame.monMacroClavier;
			monMacroClavier.programmationDeLaTouche((char) 0x19,(char) 0x0,(char) 0x0);

			return;
		}
		if (reculeLeCurseur())
		{
			if (leParagrapheCourant.maChaineCourante.type==65)
				return;
			traiteDelete(true);
		}
		Macrokbd monMacroClavier=monFrame.monMacroClavier;
		monMacroClavier.programmationDeLaTouche((char) 0x19,(char) 0x0,(char) 0x0);
	}


	/**
	 * Copies a chain's style into the editor. Types 10, 19, 38 and 13 become type 1; genre, size
	 * and context are copied to both the current and temporary values, and the colour then follows
	 * the context.
	 */
	void ajusteLesParametres(AChaine laChaine)
	{
		if (laChaine.type==10 || laChaine.type==19
		  || laChaine.type==38|| laChaine.type==13)
			typeCourant=1;
		else typeCourant=laChaine.type;
		mesPolices.genreCourant=mesPolices.genreTemporaire=laChaine.genre;

		mesPolices.tailleCourante=mesPolices.tailleTemporaire=laChaine.taillePol;
		mesPolices.contexte=mesPolices.contexteTemporaire=laChaine.contexte;
		mesPolices.metPolicesTexContexte();
		metCouleurContexte();
	}

	/**
	 * Maps a context to a colour: contexts 11 to 18 keep their own number, 20 to 23 give 20, 30 to
	 * 32 plus 34, 35 and 107 to 111 give 31, 104 gives 5, and all others, 33 included, give 40.
	 */
	void metCouleurContexte()
	{
		switch(mesPolices.contexteTemporaire)
		{
			case 11:
				couleurTemporaire=couleurCourante=11;
				break;
			case 12:
				couleurTemporaire=couleurCourante=12;
				break;
			case 13:
				couleurTemporaire=couleurCourante=13;
				break;
			case 14:
				couleurTemporaire=couleurCourante=14;
				break;
			case 15:
				couleurTemporaire=couleurCourante=15;
				break;
			case 16:
				couleurTemporaire=couleurCourante=16;
				break;
			case 17:
				couleurTemporaire=couleurCourante=17;
				break;
			case 18:
				couleurTemporaire=couleurCourante=18;
				break;
			case 20:
			case 21:
			case 22:
			case 23:
				couleurTemporaire=couleurCourante=20;
				break;
			case 30:
			case 31:
			case 32:
			case 34:
			case 35:
				couleurTemporaire=couleurCourante=31;
				break;
			case 104:
				couleurTemporaire=couleurCourante=5;
				break;
			case 107:
			case 108:
			case 109:
			case 110:
			case 111:
				couleurTemporaire=couleurCourante=31;
				break;

			default:
				couleurTemporaire=couleurCourante=40;
		}
	}
		
	/**
	 * Always returns true. Highlighting and the selection flag are set only when avecInversion is
	 * set.
	 */
	boolean delimiteLeMot(boolean avecInversion)
	{
		AChaine laAchaine=leParagrapheCourant.donneLaChaineCourante();
			if (avecInversion)
			{
				laAchaine.afficheEnInverse();
				monClip.enSelection=true;
			}
		return true;
	}

	/**
	 * Cancels any selection and aims at abscissa 0 and the full document height, the same target
	 * as Meta+Down.
	 */
	void vaAlaFinDuDoc()
	{
		int hTot=monDocument.donneLaHauteurTotale();

		annuleLaSelection();
		mesCoordCourantes.abscisse=0;
		mesCoordCourantes.ordonnee=hTot;
		vaIci(mesCoordCourantes);
	}

	/**
	 * Cancels any selection and aims at ordinate 18, the same top used by Page Up and Meta+Up.
	 */
	void vaAuDebutDuDoc()
	{
		annuleLaSelection();
		mesCoordCourantes.abscisse=0;
		mesCoordCourantes.ordonnee=18;
		vaIci(mesCoordCourantes);
	}

	/**
	 * Recolours and retypes the paragraph's last AChaine to colour 43 and type 10. The paragraph
	 * must hold at least one AChaine.
	 */
	void metRCstandard(NouvPara lePar)
	{
		AChaine laChaine;
		int taille=lePar.mesAChaines.size()-1;
		laChaine=lePar.mesAChaines.get(taille);
		laChaine.couleur=43;
		laChaine.type=10;
	}
	/**
	 * Handles Ctrl combinations. It marks the key as handled before dispatching, so the frame does
	 * not process it again.
	 */
	void traiteControl(char leCode)
	{
		Ligne laLigne;
		int taille,longe,k;
		AChaine  leLien;

		monDocument.donneLaHauteurTotale();
		monFrame.toucheDejaTraitee=true;
		switch (leCode)
		{
			// G, J, M and ';' open a non-centred formula and choose police 18, 19 and 17; L only
			// switches to police 16.
			case 'G':
				monFrame.maFormuleGestion.actionFormuleNonCentree((byte) 2);
				mesPolices.metPoliceTex((byte) 18,true);
				break;
			case 'J':
				monFrame.maFormuleGestion.actionFormuleNonCentree((byte) 2);
				mesPolices.metPoliceTex((byte) 19,true);
				monFrame.metStatusBarre();
				break;
			case 'L':
				mesPolices.metPoliceTex((byte) 16,true);
				monFrame.metStatusBarre();
				break;
			case 'W':
				monFrame.mesActionsClavier.lineFormulaAction.actionPerformed(null);
				break;
			case ';':
			case 'M':
				monFrame.maFormuleGestion.actionFormuleNonCentree((byte) 2);
				mesPolices.metPoliceTex((byte) 17,true);
				monFrame.metStatusBarre();
				break;
			case 'R':
				enAttribuer=4;
				break;
			case 'C':
				monFrame.mesActions.copierSimpleChaine();
				break;
			case 'P':
				if (monFrame.enVocal)
				{
					ajouteCetteChaineCurseur(" ",false);
				}
				monFrame.mesActionsClavier.displayYesFormulaAction.actionPerformed(null);
				formuleTemporaire=false;
				if (monFrame.enVocal)
				{
					monFrame.maFormuleVocale.positionne();
					monFrame.maFormuleVocale.setVisible(true);
				}
				break;

			case 'T':
				monFrame.mesActionsTex.previewTexAction.actionPerformed(null);
				break;
			// Quit returns at once, after setting dejaCancel.
			case 'Q':
				monFrame.mesActions.quitAction.actionPerformed(null);
				dejaCancel=true;
				return;
			case 'Y':
				monFrame.mesActionsClavier.shapeTemporaireAction.actionPerformed(null);
				break;
			case 'Z':
				monFrame.mesActionsClavier.shapePermanentAction.actionPerformed(null);
				break;
			case KeyEvent.VK_DELETE:
				supprimeLaLigne();
				enControl=false;
				break;
			case ' ':
				maMagie.metLeMotif();
				maMagie.proposeLeMotSuivant();
				afficheLeCurseur();
				break;
			// Ctrl+K opens a line formula and sets envoieUnRC, so traiteSimpleCarEnFormule sends a
			// newline to the formula after the next character.
			case 'K':
				if (monFrame.enVocal)
				{
					ajouteCetteChaineCurseur(" ",false);
				}
				monFrame.mesActionsClavier.lineFormulaAction.actionPerformed(null);
				envoieUnRC=true;
				formuleTemporaire= true;
				if (monFrame.enVocal)
				{
					monFrame.maFormuleVocale.positionne();
					monFrame.maFormuleVocale.setVisible(true);
					monPane.requestFocus();
					monFrame.maFormuleVocale.nbFois=2;
				}
				break;
			case '"':
			case '#':
				vaAlaFinDuDoc();
				break;
			case '!':
			case '$':
				vaAuDebutDuDoc();
				break;
			// Sums the characters on the current line; AChaines "ab" and "cde" give 5, and the
			// cursor then advances 6 times between the two traiteRetourChariot calls. The style is
			// reset to its defaults and both resulting paragraph ends get metRCstandard.
			case '\n':
				laLigne=leParagrapheCourant.donneLaLigneCourante();
				if (laLigne==null)
					return;
				taille=laLigne.ligneDoc.size();
				longe=0;
				for (k=0;k<taille;k++)
				{
					leLien=laLigne.ligneDoc.get(k);
					longe+=leLien.maChaine.length();
				}
				traiteRetourChariot();
				mesPolices.genreTemporaire=1;
				mesPolices.genreCourant=1;
				mesPolices.policeTexTemporaire=1;
				mesPolices.policeTexCourante=1;
				mesPolices.contexteTemporaire=1;
				mesPolices.contexte=1;
				couleurCourante=40;
				couleurTemporaire=40;
				mesPolices.tailleTemporaire=16;
				mesPolices.tailleCourante=16;
				metRCstandard(leParagrapheCourant);
				for (k=0;k<longe+1;k++)
					avanceLeCurseur();
				traiteRetourChariot();
				metRCstandard(leParagrapheCourant);
				traiteLeCode(KeyEvent.VK_F4);
				break;
			default:
				break;
		}
	}

	/**
	 * Tab stops fall every six blank widths. With a 4 px blank the stop is 24 px; from x=34, reste
	 * is 10, two blanks fit with 2 px left, which is not under half a blank, so 3 blanks are
	 * added. From x=24, reste is 0 and 6 are added. The blank width must be positive, because it
	 * is used as a divisor.
	 */
	void traiteTabulation()
	{
		int largeurBlanc=donneLaLongueurDe(" ",mesPolices.policeTexCourante,mesPolices.tailleCourante);
		int largeurTab=6*largeurBlanc;
		AChaine laAchaine=leParagrapheCourant.donneLaChaineCourante();
		int x=laAchaine.xPosition;
		int quotient=x/largeurTab;
		int debutTab=largeurTab*quotient;
		int reste=x-debutTab;
		int nbBlancsFaits=reste/largeurBlanc;
		int resteBlanc=reste-nbBlancsFaits*largeurBlanc;
		int nbBlancs;

		// Complète jusqu'au prochain taquet de six blancs
		if (reste==0)
			nbBlancs=6;
		else if (resteBlanc<largeurBlanc/2)
			nbBlancs=6-nbBlancsFaits;
		else
			nbBlancs=6-nbBlancsFaits-1;
		if (nbBlancs<1)
			nbBlancs=6;
		// Only plain text gets blanks. Mode 2 just redraws the cursor, and any other formula mode
		// marks the key as handled.
		if (enGrandeFormule==0)
		{
			for (int k=0;k<nbBlancs;k++)
			{
				ajouteCetteChaine(" ",true);
				avanceLeCurseur();
			}
			return;
		}
		if (enGrandeFormule==2)
		{
			afficheLeCurseur();
			return;
		}
		monFrame.toucheDejaTraitee=true;
	}

	/**
	 * Returns -1 when the pane has no off-screen graphics; otherwise the pixel width of the string
	 * in the Java font for that police and size.
	 */
	int donneLaLongueurDe(String laString,byte police,byte taillePol)
	{
		Graphics monGraphique=monPane.offScreenGraph;
		if (monGraphique==null)
			return -1;
		FontMetrics maMetrique=monGraphique.getFontMetrics(mesPolices.donneLaPoliceJava(police,taillePol));
		return maMetrique.stringWidth(laString);
	}

	/**
	 * Only code 16 re-arms tabulation mode; the character is ignored.
	 */
	void traiteEnTabulation(char leCar,int leCode)
	{
		if (leCode==16)
			enTabulation=true;
	}

	/**
	 * Inserts the whole string as one AChaine with attribute 1, built from the temporary style. A
	 * lone blank gets type 13. The string must not be empty, because its first character is read.
	 * With avant false, it goes one place after the current AChaine, or at the last index when the
	 * current AChaine is last, and the cursor moves past it.
	 */
	public void ajouteCetteChaine(String laChaine,boolean avant)
	{
		if (laChaine==null)
			return;
		char leCar=laChaine.charAt(0);
		byte leType;
		if (laChaine.equals(" "))
			leType=13;
		else
			leType=mesPolices.typeTemporaire;
		AChaine laAChaine=new AChaine(leParagrapheCourant,leCar,mesPolices.genreTemporaire,
		  mesPolices.policeTexTemporaire,(byte) 0x1,mesPolices.contexteTemporaire,couleurTemporaire,
		  mesPolices.tailleCourante,leType);
		laAChaine.maChaine=laChaine;
		laAChaine.maGestion=this;
		laAChaine.miseAjourRelative();
		if (!avant)
		{
			int position=leParagrapheCourant.locationDeLaChaineCourante;
			if (position<leParagrapheCourant.mesAChaines.size()-1)
				position++;
			leParagrapheCourant.insereCetteAChaineA(laAChaine,position);
			leParagrapheCourant.metCetteAChaineCommeCourante(laAChaine);
			leParagrapheCourant.vaALaAChaineSuivante(laAChaine);
		}
		else
		{
			leParagrapheCourant.metCetteAChaineCommeCourante(laAChaine);
			leParagrapheCourant.insereLaAChaineCourante();
		}
	}

	/**
	 * Feeds the string one character at a time through prepareLeCaractereCourant, so vocal
	 * capitalisation, bracket closing and quote pairing all apply.
	 */
	void ajouteCetteChaineCurseur(String laChaine,boolean avant)
	{
		if (laChaine==null)
			return;
		for (int k=0;k<laChaine.length();k++)
		{
			char leCar=laChaine.charAt(k);
			prepareLeCaractereCourant(leCar);
		}
		afficheLeCurseur();
		if (!monPane.sansRefairePar)
		{
		}
	}

	/**
	 * Same as the plain form, but the given police is used for the whole string and the previous
	 * police is put back afterward.
	 */
	void ajouteCetteChaineCurseur(String laChaine,byte pol,boolean avant)
	{
		byte laPolice=mesPolices.policeTexCourante;
		mesPolices.policeTexTemporaire=pol;
		mesPolices.policeTexCourante=pol;
		if (laChaine==null)
			return;
		for (int k=0;k<laChaine.length();k++)
		{
			char leCar=laChaine.charAt(k);
			prepareLeCaractereCourant(leCar);
		}
		afficheLeCurseur();
		mesPolices.policeTexTemporaire=laPolice;
		mesPolices.policeTexCourante=laPolice;
		if (!monPane.sansRefairePar)
		{
		}
	}

	/**
	 * Same save, set, insert and restore pattern as the eight-argument form, but the type is left
	 * unchanged.
	 */
	void ajouteCetteChaineDirecte(String laChaine,byte genre,byte pol,byte contexte,
	    byte couleur,byte taillePol,boolean avant)
	{
		byte leGenre=mesPolices.genreCourant;
		byte laPolice=mesPolices.policeTexCourante;
		byte leContexte=mesPolices.contexte;
		byte laCouleur=couleurCourante;
		byte laTaillePolice=mesPolices.tailleCourante;

		mesPolices.genreTemporaire=genre;
		mesPolices.genreCourant=genre;
		mesPolices.policeTexTemporaire=pol;
		mesPolices.policeTexCourante=pol;
		mesPolices.contexteTemporaire=contexte;
		mesPolices.contexte=contexte;
		couleurCourante=couleur;
		couleurTemporaire=couleur;
		mesPolices.tailleTemporaire=taillePol;
		mesPolices.tailleCourante=taillePol;

		ajouteCetteChaine(laChaine,avant);

		mesPolices.genreTemporaire=leGenre;
		mesPolices.genreCourant=leGenre;
		mesPolices.policeTexTemporaire=laPolice;
		mesPolices.policeTexCourante=laPolice;
		mesPolices.contexteTemporaire=leContexte;
		mesPolices.contexte=leContexte;
		couleurCourante=laCouleur;
		couleurTemporaire=laCouleur;
		mesPolices.tailleTemporaire=laTaillePolice;
		mesPolices.tailleCourante=laTaillePolice;
	}

	/**
	 * Puts the caret at the end of the last AChaine of the current line, and does nothing when
	 * there is no current line.
	 */
	void traiteFinDeLigne()
	{
		Ligne laLigne=leParagrapheCourant.donneLaLigneCourante();
		if (laLigne==null)
			return;
		int taille=laLigne.ligneDoc.size()-1;
		AChaine laAchaine=laLigne.ligneDoc.get(taille);
		leParagrapheCourant.metCetteAChaineCourante(laAchaine);
		laAchaine.metLeACaractereCourantEnFin();
		afficheLeCurseur();
	}

	void vraiFinDeLigne()
	{
		Ligne laLigne=leParagrapheCourant.donneLaLigneCourante();
		if (laLigne==null)
			return;
		int taille=laLigne.ligneDoc.size()-1;
		AChaine laAchaine=laLigne.ligneDoc.get(taille);
		leParagrapheCourant.metCetteAChaineCourante(laAchaine);
		laAchaine.metLeACaractereCourantEnFin();
		afficheLeCurseur();
	}

	/**
	 * Puts the caret at the start of the first AChaine of the current line. Unlike
	 * traiteFinDeLigne, it needs a current line to exist.
	 */
	void traiteDebutDeLigne()
	{
		Ligne laLigne=leParagrapheCourant.donneLaLigneCourante();
		AChaine laAchaine=laLigne.ligneDoc.get(0);
		leParagrapheCourant.metCetteAChaineCourante(laAchaine);
		laAchaine.metLeACaractereCourantEnDebut();
		afficheLeCurseur();
	}

	/**
	 * When Magic shows a proposed word and removing it succeeds, only that word goes; otherwise
	 * the whole current line is deleted and the rest redrawn.
	 */
	void supprimeLaLigne()
	{
		if ( maMagie.monMotif!=null )
			if (maMagie.supprimeCeMot())
			{
				afficheLeCurseur();
				return;
			}
		leParagrapheCourant.supprimeLaLigneCourante();
		afficheTouteLaSuite(false);
		afficheLeCurseur();

	}

	/**
	 * Restores the colour that the search saved for the highlighted AChaine and redraws the whole
	 * document. It does nothing unless both the search and that AChaine exist.
	 */
	void noircitLaRecherche()
	{
		if (maRecherche==null || maChaineInitiale==null) return;

		maChaineInitiale.couleur=maRecherche.maCouleurInitiale;
		afficheLeDocEntier();
	}
	byte donnePoliceAvantFormule()
	{
		return 0;
	}
}
