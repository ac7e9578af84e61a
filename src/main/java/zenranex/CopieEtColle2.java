/*
 * Copies and pastes editor text through the system clipboard and a side file named jPreTeX.cli.
 * For a copy, recupereLaSelection3 walks the selection twice: once through recupereSelectionChaine
 * for plain text, and once through recupereSelection for the stored form. copie then puts the
 * plain text on the clipboard, and jPreTeX.cli receives plain text + "SigJpreTeX" + stored form.
 * editPaste reads the clipboard and compares its start with the file. On a match it rebuilds the
 * content from the file; otherwise copieLInsert splits the text into word, blank and return
 * chaines and spreads them over new paragraphs. Every selection walker reads the same shared
 * state: enSelection, maGestion.leParDeb/leParArr, and monPane.leTrucDep/leTrucArr, where [0] is a
 * chaine index and [1] a character index.
 */
package zenranex;

import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;


public class CopieEtColle2 implements ClipboardOwner {

	/**
	 * Owning frame, which supplies the toolkit, maGestion, the status bar, the resource bundles
	 * and the directory prefix for jPreTeX.cli.
	 */
	PretexFrame monFrame;
	/**
	 * System clipboard, fetched once in the constructor from the frame's toolkit.
	 */
	public Clipboard clip;

	/**
	 * maSelection holds the clipboard text after paste(), or the combined copy string after
	 * recupereLaSelection3. maSelectionClip is the plain text that copie() puts on the clipboard.
	 * selectionBuffer grows by 8 characters per call to ajouteAuBufferCeACar.
	 */
	String maSelection, maSelectionClip, selectionBuffer;

	boolean justePaste;
	/**
	 * Gate for every selection walker in this class: while it is false, the String walkers return
	 * null and the Document builders return without touching maCopie.
	 */
	boolean enSelection = false;
	/**
	 * Cleared by recupereLaSelection.
	 */
	boolean enSimple;
	/**
	 * Reset to false by each recupereLaSelection3 variant and by recupereLaSelectionFormule. While
	 * it is true, editPaste stops after the signature check, so the rich paste from jPreTeX.cli
	 * does not happen.
	 */
	boolean enFormule = false;

	/**
	 * Needs a non-null frame, because the clipboard is taken from its toolkit right away.
	 */
	public CopieEtColle2(PretexFrame leFrame) {
		monFrame = leFrame;
		clip = monFrame.getToolkit().getSystemClipboard();
		justePaste = false;
	}

	/**
	 * Passing this as owner makes the clipboard call lostOwnership here when another source
	 * replaces the content.
	 */
	public void copie() {
		// Requires maSelection to be non-null and at least 10 characters long, or this call
		// throws. Both recupereLaSelection3 variants put the 10-character "SigJpreTeX" into it
		// before editCopy calls copie.
		maSelection.substring(10);
		StringSelection selection = new StringSelection(maSelectionClip);
		clip.setContents(selection, this);
	}

	/**
	 * Acts only when operateurSysteme starts with "Win". In that case it clears enModeCorrection
	 * before launching the command. An IOException from exec is printed and logged, and the method
	 * returns normally.
	 */
	void stopLeProcess(String lePro) {
	try {
			if (monFrame.operateurSysteme.startsWith("Win")) {
				monFrame.enModeCorrection = false;
				Runtime.getRuntime().exec("taskkill.exe\\IM " + lePro);
			}
		} catch (IOException ex) {
				System.out.println("N'a rien fait !!!!!!!!!!!");
				Logger.getLogger(MesBoutons.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Reads the clipboard as a String into maSelection. When the clipboard is empty, or the text
	 * flavour fails, maSelection keeps whatever it held before, and editPaste then works on that
	 * older value.
	 */
	public void paste() {
		Transferable maDonnee = clip.getContents(this);
		if (maDonnee == null) return;
		try {
			maSelection = (String) maDonnee.getTransferData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException e) {
		} catch (Exception e) {
		}
	 }

	/**
	 * Empty: losing the clipboard to another source changes no state here.
	 */
	@Override
	public void lostOwnership(Clipboard clip, Transferable maDonne)
	{
	}

	/**
	 * The order matters: recupereLaSelection3 must fill maSelection and maSelectionClip before
	 * copie reads them.
	 */
	void editCopy() {
		recupereLaSelection3();
		copie();
	}

	/**
	 * Same order as editCopy, but the plain-text variant leaves jPreTeX.cli untouched.
	 */
	void editCopyEnChaine() {
		recupereLaSelection3EnSimpleChaine();
		copie();
	}

	/**
	 * A chaine counts as part of a formula when its genre is 3 or its type is 11, either one being
	 * enough.
	 */
	boolean estEnFormule(AChaine laChaine) {
		if ((laChaine.genre == 3) || (laChaine.type == 11)) {
			return true;
		}
		return false;
	}

	/**
	 * Looks only at the last chaine. If it belongs to a formula, it shows the red "BadCut" text in
	 * the status bar and returns true. An empty list throws on get(-1).
	 */
	boolean finitEnFormule(ArrayList<AChaine> mesChaines) {
		AChaine laChaine = mesChaines.get(mesChaines.size()-1);
		if (!estEnFormule(laChaine)) return false;
		monFrame.statusBar.setForeground(Color.red);
		monFrame.statusBar.setText(monFrame.resMenus.getString("BadCut"));
		return true;
	}

	/**
	 * Returns true when the first chaine is not in a formula. When the first chaine has type 11,
	 * the result is true only if the last formula chaine of the run has type 14. A first chaine
	 * with genre 3 but another type gives false. Example: [type 11, genre 3, genre 3 type 14,
	 * plain] stops the walk at index 3, steps back to index 2, sees type 14, and returns true.
	 */
	boolean formuleComplete(ArrayList<AChaine> mesChaines) {
		int locChaine = 0;
		AChaine laChaine = mesChaines.get(locChaine);
		if (!estEnFormule(laChaine)) return true;
		if (laChaine.type == 11) {
			locChaine++;
			// Reads index 1 without a size check, so a type-11 start needs at least two chaines.
			laChaine = mesChaines.get(locChaine);
			// The walk never passes the last index. When it halts on a non-formula chaine, the
			// step back below leaves laChaine on the last formula chaine.
			while (  (locChaine < mesChaines.size()-1)
					&& estEnFormule(laChaine) ) {
				locChaine++;
				laChaine = mesChaines.get(locChaine);
			}
			if (!estEnFormule(laChaine)) {
				locChaine--;
				laChaine = mesChaines.get(locChaine);
			}
			if (laChaine.type == 14) return true;
		}
		return false;
	}

	boolean contientZero(StringBuffer laChaine) {
		char leCar;
		leCar = laChaine.charAt(laChaine.length()-1);
		while (leCar == '\000') {
			laChaine.deleteCharAt(laChaine.length()-1);
			leCar = laChaine.charAt(laChaine.length()-1);
		}
		int position = laChaine.indexOf("\u03E8");
		if (position == -1) return false;
	laChaine.deleteCharAt(position);
		return true;
	}

	/**
	 * Sizes the char array to the file's byte count, which for UTF-8 is at least the number of
	 * decoded chars. When multibyte characters are present, the tail of the array keeps '\0' and
	 * stays in the returned String. If the file cannot be opened or read, a message is shown and
	 * null is returned.
	 */
	String litUneStringDuDisque(String leChemin) {
		File  leFichier = new File(leChemin);
		int longe = (int) (leFichier.length() );
		FileInputStream fis;
		InputStreamReader isr;
		Reader lecteur;
		try  {
			fis = new FileInputStream(leChemin);
			isr = new InputStreamReader(fis,"UTF-8");
			lecteur = new BufferedReader(isr);
			char [] monTampon = new char[longe];
			lecteur.read(monTampon, 0, longe);
			lecteur.close();
			isr.close();
			fis.close();
			String laRecuperee = new String(monTampon);
			return laRecuperee;
		}
		catch (IOException e)
		{  monFrame.afficheMessage("Clip", "\""  + leChemin + "\"" + monFrame.resTips.getString("cannotBeOpened"), 1);
		return null;
		}
	}

	/**
	 * Decodes at most the first 100 chars and tests them for either version marker. A file shorter
	 * than a marker, or one that cannot be read, yields false; the read failure also shows a
	 * message.
	 */
	boolean estCeVersionDerniere(String leChemin) {
		File  leFichier = new File(leChemin);
		int longe = (int) (leFichier.length() );
		longe = Math.min(longe, 100);
		FileInputStream fis;
		InputStreamReader isr;
		Reader lecteur;
		String laRecuperee;
		try
		{
			fis  = new FileInputStream(leChemin);
			isr = new InputStreamReader(fis,"UTF-8");
			lecteur = new BufferedReader(isr);
			char [] monTampon = new char[longe];
			lecteur.read(monTampon, 0, longe);
			lecteur.close();
			isr.close();
			fis.close();
			laRecuperee = new String(monTampon);
		}
		catch (IOException e)
		{  monFrame.afficheMessage("Class Clip", "\""  + leChemin + monFrame.resTips.getString("cannotBeOpened"), 1);
			return false;
		}
		return laRecuperee.contains("jPreTeX_Version20") | laRecuperee.contains("jPreTeX_Version50");
	}


	// Tells whether the clipboard text starts as jPreTeX.cli does, that is, comes from the last copy
	boolean memeSignature() {
		boolean meme = false;
		String pretexSelect;
		String laSignature;
		int pos;
		// The prefix is joined to the file name with no separator, so it must end with one; a null
		// prefix means the name alone.
		String leChemin = monFrame.mesCommandes.leJaPreTeX;
		if (leChemin == null) leChemin = "";
		leChemin += "jPreTeX.cli";
		pretexSelect = litUneStringDuDisque(leChemin);
		if (pretexSelect == null | maSelection == null) return false;
		// Compares min(30, clipboard length) leading chars. For example, clipboard "hello" is
		// checked against the first 5 chars of the file, which after a copy begins
		// "helloSigJpreTeX…". An empty clipboard gives 0 chars, two empty strings, and a match.
		pos = Math.min(30, maSelection.length());
		if (pretexSelect.length() < pos) return false;
		laSignature = new String(pretexSelect.substring(0,pos));
		if (laSignature.equals(maSelection.substring(0,pos))) meme = true;
		return meme;
	}

	/**
	 * Clipboard text that jPreTeX.cli does not start with is inserted as plain text. Otherwise the
	 * rich content is read back from jPreTeX.cli, not from the clipboard. enFormule blocks only
	 * this rich path.
	 */
	void editPaste() {
		// paste must run first: both the signature test and the plain insert read maSelection.
		paste();
		if (!memeSignature()) {
			// Plain path: the clipboard text is tokenised by faitLesChainesDepuisLeClip, because
			// avecClip is true.
			copieLInsert(maSelection, true);
			return;
		}
		String leChemin = monFrame.mesCommandes.leJaPreTeX;
		if (leChemin == null) leChemin = "";
		if (enFormule) return;
		leChemin += "jPreTeX.cli";
		// From here on maSelection holds the file content, not the clipboard text.
		maSelection = litUneStringDuDisque(leChemin);
		if (maSelection == null) return;
		// Skips the plain text and the 10-character signature in front of the stored form.
		String laChaine = new String(maSelection.substring(maSelection.indexOf("SigJpreTeX") + 10));
		// The stored form goes to a fresh CopieEtSauve bound to maGestion, and only after that
		// does the document's insereUnDocument run.
		CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
		maCopieEtSauve.ouvreStringEnCopie(laChaine);
		monFrame.maGestion.monDocument.insereUnDocument();
	}

	/**
	 * Returns the file content with its plain text and signature still in front, or null.
	 */
	String recupereLaCopie() {
		String leChemin;
		leChemin = monFrame.mesCommandes.leJaPreTeX;
		if (leChemin == null) leChemin = "";
		leChemin += "jPreTeX.cli";
		String laCopie =  litUneStringDuDisque(leChemin);
		return laCopie;
	}


	/**
	 * Gives each ACaractere its own one-character AChaine and tries to merge it into the open
	 * chaine with concateneCesAChaines. When the merge is refused, the open chaine is stored and
	 * the new one takes its place. Example: a and b merge, c does not, giving [ab, c]. mesCars
	 * needs at least one element.
	 */
	ArrayList<AChaine> faitUneLigne(NouvPara leParagraphe, ACaractere[] mesCars) {
		ArrayList<AChaine> mesChaines = new ArrayList<AChaine>();
		int locChaine = 0;
		AChaine laChaine = new AChaine(leParagraphe, mesCars[0]);
		AChaine laSuivante = null;
		laChaine.maChaine += mesCars[0].charactere;
		int k = 1;
		while (k < mesCars.length) {
			laSuivante = new AChaine(leParagraphe, mesCars[k]);
			laSuivante.maChaine += mesCars[k].charactere;
			if (!laChaine.concateneCesAChaines(laSuivante)) {
				mesChaines.add(laChaine);
				laChaine = laSuivante;
			}
			k++;
		}
		// The chaine still open after the loop, merged or just started, is added here.
		if (laChaine != null)
			mesChaines.add(laChaine);
		return mesChaines;
	}

	/**
	 * Encodes one character as 8 chars: the character itself, then genre, police, attribut,
	 * contexte, couleur, taillePol and type, each cast to char. donneLaSelectionComposee reads
	 * them back in 8-char slices.
	 */
	void ajouteAuBufferCeACar(ACaractere leCar) {
		String laChaine ="";
		ACaractere leCara = new ACaractere(leCar);
		// A negative police is resolved through the context, and only on the copy.
		if (leCara.police < 0) leCara.police = monFrame.maGestion.mesPolices.donneLaPoliceDuContexte(leCara.police);
		// A couleur of 0 becomes 40 on both the copy and the caller's leCar, so the caller's
		// object changes too.
		if (leCara.couleur == 0) { leCara.couleur = 40; leCar.couleur = 40;};

		laChaine += leCara.charactere;
		laChaine += (char) leCara.genre;
		laChaine += (char) leCara.police;
		laChaine += (char) leCara.attribut;
		laChaine += (char) leCara.contexte;
		laChaine += (char) leCara.couleur;
		laChaine += (char) leCara.taillePol;
		laChaine += (char) leCara.type;

	selectionBuffer += laChaine;
	}

	void recupereLaSelectionComposeeSouris() {
	}

	/**
	 * The count is length/8 rounded down, so a trailing partial slice is dropped: 17 chars give 2
	 * characters.
	 */
	ACaractere[] donneLaSelectionComposee(String select) {
		int taille = select.length();
		taille /= 8;
		ACaractere[] mesCars = new ACaractere[taille];

		for (int k = 0; k < taille; k++) {
			String laChaine = select.substring(8*k, 8*(k+1));
			ACaractere leCar = new ACaractere(laChaine);
			mesCars[k] = leCar;
		}
		return mesCars;
	}

	/**
	 * Clears enSimple, then calls the mouse-selection method, whose body is empty.
	 */
	void recupereLaSelection() {
		enSimple = false;
		recupereLaSelectionComposeeSouris();
	}

	boolean ecritSurDisque(String maSelectee, String leChemin) {
		return false;
	}

	String litSurDisque(String leChemin) {
		return null;
	}

	/**
	 * Overwrites the whole file with the string in UTF-8. It returns true once the streams close;
	 * on IOException it shows a "cannotBeSaved" message and returns false. A null string throws
	 * before any file is opened.
	 */
	boolean ecritUneStringSurDisque(String maSelectee, String leChemin) {
		int taille = maSelectee.length();
		FileOutputStream fout;
		OutputStreamWriter out;
		try {
			fout = new FileOutputStream(leChemin);
			out = new OutputStreamWriter(fout,"UTF-8");
			out.write(maSelectee, 0, taille);
			out.flush();
			out.close();
			fout.close();
			return true;
		}
		catch (IOException e)
		{  monFrame.afficheMessage("Clip", "\""  + leChemin + "\" " + monFrame.resTips.getString("cannotBeSaved"), 1);
		return false;}
	}


	/**
	 * Joins the maChaine of every chaine in the paragraph's faitUneLigneOrigine list and turns
	 * each '^' into '\n'. selectionBuffer is not used.
	 */
	String ajouteAuBufferCeParagraphe(NouvPara leParagraphe) {
		char marqueRetour = '^';

		String selectionChaine = "";

		ArrayList<AChaine> laLigneOrigine = leParagraphe.faitUneLigneOrigine();
		for (int k = 0; k < laLigneOrigine.size(); k++) {
			AChaine laAChaine = laLigneOrigine.get(k);
			selectionChaine += laAChaine.maChaine;
		}
		selectionChaine = selectionChaine.replace(marqueRetour, '\n');
		return selectionChaine;
	}

	// Rebuilds the strings of a saved selection; each string starts at a '\0' marker
	ArrayList<AChaine> faitLesChaines(String laString, NouvPara leParagraphe) {
		// dejaFormule flips on each type-65 chaine closed at a '\0', so only the first, third and
		// later odd-numbered ones are added.
		boolean dejaFormule = false;
		// An empty string, or one whose first char is not '\0', gives null rather than an empty
		// list.
		if (laString.equals("")) return null;
		CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
		StringBuffer lInsert = new StringBuffer(laString);
		int taille = lInsert.length();
		char leCar = lInsert.charAt(0);
		if (leCar != 0) {
			return null;
		}
		ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
		AChaine laChaine = null;

		int position = 0;
		while (position < taille) {
			leCar = lInsert.charAt(position);
			// A '\0' closes the chaine parsed before it. Type-14 chaines are dropped; every other
			// type is added.
			if (leCar == 0) {
				if (laChaine != null) {
					if (laChaine.type  == 65) {
						if (dejaFormule) dejaFormule = false;
						else { 
							dejaFormule = true;
							// Type-65 chaines must be ChaineFormule instances, or this cast
							// throws.
							laLigneDocument.add((ChaineFormule) laChaine);
						}
					}
					else {
						if  (laChaine.type == 14) laChaine = null;
						else laLigneDocument.add(laChaine);
					}

					// A doubled '\0' is collapsed, except within the last 6 positions of the
					// original length. If a third '\0' still follows, or the marker sits at the
					// end, the list is returned at once.
					if ((position < taille-6) && (lInsert.charAt(position+1) == 0)) {
						lInsert.deleteCharAt(position+1);
					}
					if ((position < taille+1) && (position <= lInsert.length()-2)) {
						if (lInsert.charAt(position+1) == 0) return laLigneDocument;
					}
					else return laLigneDocument;
				}
				// faitCetteChaine parses the next chaine starting at this marker. Its monNumero is
				// taken as the resume position, and the position++ below steps past it.
				laChaine = maCopieEtSauve.faitCetteChaine(lInsert, position, leParagraphe);
				position = laChaine.monNumero ;
			}
			position++;
		} ;

	// Because the first char is '\0', faitCetteChaine has run at least once, so laChaine is set
	// here. The last parsed chaine is kept only if its text is non-empty.
	if (!laChaine.maChaine.equals("")) {
		laLigneDocument.add(laChaine);
	}
		return laLigneDocument;
	}


	/**
	 * Splits plain text into chaines. Each '\n' or ' ' closes the current standard chaine and adds
	 * a one-space return or blank chaine, and a new standard chaine opens after it. Example: "ab
	 * c" gives [standard "ab", blank " ", standard "c"]. "a  b" gives [standard "a", blank,
	 * standard "", blank, standard "b"], because empty chaines between separators are still added.
	 */
	ArrayList<AChaine> faitLesChainesDepuisLeClip(String laString, NouvPara leParagraphe) {
		if (laString.equals("")) return null;
		CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
		StringBuffer lInsert = new StringBuffer(laString);
		int taille = lInsert.length();
		char leCar = lInsert.charAt(0);
		ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
		AChaine laChaine = new AChaine(leParagraphe, AChaine.LE_STANDARD, true);
		for (int position = 0;  position < taille; position++) {
			leCar = lInsert.charAt(position);
			switch (leCar) {
			case '\n':
				// miseAjourRelative runs on each chaine before it is stored, including empty ones.
				laChaine.miseAjourRelative();
				laLigneDocument.add(laChaine);
				laChaine = new AChaine(leParagraphe, AChaine.LE_RETOUR_CHARIOT, true);
				laChaine.maChaine = " ";
				laChaine.miseAjourRelative();
				laLigneDocument.add(laChaine);
				laChaine = new AChaine(leParagraphe, AChaine.LE_STANDARD, true);
				break;
			case ' ':
				laChaine.miseAjourRelative();
				laLigneDocument.add(laChaine);
				laChaine = new AChaine(leParagraphe, AChaine.LE_BLANC, true);
				laChaine.maChaine = " ";
				laChaine.miseAjourRelative();
				laLigneDocument.add(laChaine);
				laChaine = new AChaine(leParagraphe, AChaine.LE_STANDARD, true);
				break;
			default:
				laChaine.maChaine += leCar;
				break;
			}
		} ;
		// Only the trailing chaine is skipped when empty, so text ending in a space adds no final
		// empty chaine.
		if (!laChaine.maChaine.equals("")) {
			laChaine.miseAjourRelative();
			laLigneDocument.add(laChaine);
		}
		return laLigneDocument;
	}


	/**
	 * True as soon as any chaine says estUnRC. A null list, as faitLesChaines can return, throws
	 * here.
	 */
	boolean contientUnRC(ArrayList<AChaine> lesChaines) {
		for (int k = 0; k < lesChaines.size(); k++) {
			AChaine laChaine = lesChaines.get(k);
			if (laChaine.estUnRC()) return true;
		}
		return false;
	}

	/**
	 * Parses the stored form against the current paragraph. With no return chaine, the chaines go
	 * into that paragraph at the current chaine's monNumero and the paragraph is refreshed.
	 * Otherwise the whole list goes to the document's insereLesAChaines.
	 */
	void copieInsertion(String laString) {
		if (laString.equals("")) return;
		NouvPara leParagraphe = monFrame.maGestion.leParagrapheCourant;
		int num = monFrame.maGestion.leParagrapheCourant.maChaineCourante.monNumero;
		ArrayList<AChaine> lesChaines = faitLesChaines(laString, leParagraphe);
		if (!contientUnRC(lesChaines)) {
			leParagraphe.ajouteCesAChaines(lesChaines, num);
			monFrame.maGestion.leParagrapheCourant.metAjour();
		}
		else {
			monFrame.maGestion.monDocument.insereLesAChaines(lesChaines);
		}
	}

	/**
	 * With avecClip the text is tokenised as plain text; without it, it is parsed as the stored
	 * form. An empty string returns before maGestion.traiteRetourChariot runs.
	 */
	void copieLInsert(String laString, boolean avecClip) {
		if (laString.equals("")) return;
		monFrame.maGestion.traiteRetourChariot();
		int yDuPointH = 10;
		// The target is the paragraph numbered one below the monNumero of the paragraph current
		// after traiteRetourChariot, and it is made current in both the document and maGestion.
		int numCour = monFrame.maGestion.monDocument.donneLeParagrapheCourant().monNumero-1;
		NouvPara leParagraphe;
		leParagraphe = monFrame.maGestion.monDocument.donneCeParagraphe(numCour);
		Gestion maGestion = monFrame.maGestion;
		monFrame.maGestion.monDocument.monParagrapheCourant = leParagraphe;
		maGestion.leParagrapheCourant = leParagraphe;

		ArrayList<AChaine> lesChaines;
		if (avecClip) lesChaines = faitLesChainesDepuisLeClip(laString, leParagraphe);
		else lesChaines = faitLesChaines(laString, leParagraphe);

		boolean aAjouter = false;
		// numCour now points at the slot after the target, where new paragraphs are inserted in
		// order.
		numCour++;
		int k = 0;
		while (k < lesChaines.size()) {
			AChaine laChaine = lesChaines.get(k);
			// The first batch fills the target paragraph when its contexte matches. Each later
			// batch (k > 0), or a contexte mismatch, opens a new paragraph at y 10 and makes it
			// current.
			if (laChaine.contexte != leParagraphe.contexte || k > 0 ) {
				aAjouter = true;
				leParagraphe = new NouvPara(monFrame.maGestion.monDocument, monFrame.maGestion.margesALaCreation, yDuPointH, (byte) 1);
				switch (laChaine.contexte) {
				default :
					monFrame.maGestion.monDocument.monParagrapheCourant = leParagraphe;
					maGestion.leParagrapheCourant = leParagraphe;
				}
			}
			// recupereLesChaines takes chaines from index k and returns the last index it used, or
			// -1. A non -1 result inserts a pending new paragraph and resumes at the next chaine.
			k = leParagraphe.recupereLesChaines(lesChaines, k);
			if (k != -1) {
				if (aAjouter) { aAjouter = false;
					monFrame.maGestion.monDocument.insereCeParagraphe(leParagraphe, numCour); numCour++;
				}  
				k++;continue;
			}
			// On -1 the paragraph gets its return, is inserted if new, and the loop ends.
			leParagraphe.ajouteSonRC();
			if (aAjouter) { aAjouter = false;
				monFrame.maGestion.monDocument.insereCeParagraphe(leParagraphe, numCour);
			}
			break;
		}
		// After renumbering, the cursor goes to the last character of the last chaine of the
		// current paragraph, then traiteDelete(false) runs.
		monFrame.maGestion.monDocument.remetAjourMesParagraphes(0);
		monFrame.maGestion.leParagrapheCourant.metLaAChaineCouranteEnFin();
		monFrame.maGestion.leParagrapheCourant.maChaineCourante.metLeACaractereCourantEnFin();
		monFrame.maGestion.leParagrapheCourant.maChaineCourante.faitLeCarCourant();
		monFrame.maGestion.traiteDelete(false);

	}

		/**
		 * Builds the plain text of the selection from maChaine values. It returns null when the
		 * selection is off, or when the starting chaine is a formula (type 65).
		 */
		String recupereSelectionChaine() {
		String chaine;
		int achaineDepart, achaineArrivee, acarDepart, acarArrivee;
		NouvPara lePar, leParArr;
		AChaine laAchaine;
		if (!enSelection) return null;
		chaine = "";
		achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
		achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
		acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
		acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
		lePar = monFrame.maGestion.leParDeb;
		leParArr = monFrame.maGestion.leParArr;

		laAchaine = lePar.donneLaChaineNumero(achaineDepart);

		if (laAchaine.type == 65) return null;
		laAchaine = new AChaine(laAchaine);
		// After the start cut, offsets count from the selection start, so the single-chaine case
		// cuts at acarArrivee-acarDepart. Characters 3 to 7 give a cut at 4.
		laAchaine = laAchaine.coupeIci(acarDepart);
		if ((lePar == leParArr) & (achaineArrivee == achaineDepart)) {
			laAchaine.coupeIci(acarArrivee-acarDepart);
			chaine += laAchaine.maChaine;
			return chaine;
		}
		else {
			if (laAchaine != null) chaine += laAchaine.maChaine;
		}

		if (lePar == leParArr) {
			// taille = min(chaine count - 1, achaineArrivee), and the middle loop stops before it.
			// With 6 chaines and achaineArrivee 5, it copies from achaineDepart+1 to 4, and chaine
			// 5 is added cut below.
			int taille = lePar.donneLeNombreDeAChaines()-1;
			taille = Math.min(taille, achaineArrivee);
			for (int k = achaineDepart+1; k < taille; k++) {
				laAchaine = lePar.donneLaChaineNumero(k);
				if (laAchaine.type == 65) {
					ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					chaine += laAchaineF.maChaine;
				}
				else {
					chaine += laAchaine.maChaine;
				}
			}
			if (achaineArrivee != achaineDepart) {
				laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
				if (laAchaine.type == 65) {
					ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					chaine += laAchaineF.maChaine;
				}
				else {
					laAchaine = new AChaine(laAchaine);
					laAchaine.coupeIci(acarArrivee);
					chaine += laAchaine.maChaine;
				}
			}
			return chaine;
		}
		// For a multi-paragraph selection: the rest of the first paragraph is taken whole, then
		// every paragraph strictly between the two via toChaine, then the arrival paragraph up to
		// the cut chaine.
		for (int k = achaineDepart+1; k < lePar.donneLeNombreDeAChaines(); k++) {
			laAchaine = lePar.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				chaine += laAchaineF.maChaine;
			}
			else {
				chaine += laAchaine.maChaine;
			}
		}
		for (int k = lePar.monNumero+1; k < leParArr.monNumero; k++) {
			lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
			chaine += lePar.toChaine();
		}

		int taille = leParArr.donneLeNombreDeAChaines()-1;
		taille = Math.min(taille, achaineArrivee);
		for (int k = 0; k < taille; k++) {
			laAchaine = leParArr.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				chaine += laAchaineF.maChaine;
			}
			else {
				chaine += laAchaine.maChaine;
			}
		}
		laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
		if (laAchaine.type == 65) {
			ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			chaine += laAchaineF.maChaine;
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine.coupeIci(acarArrivee);
			if (laAchaine != null) chaine += laAchaine.maChaine;
		}
		return chaine;
		}



	/**
	 * Follows the same walk as recupereSelectionChaine but joins toString forms, which are the
	 * stored form that faitLesChaines reads. A formula at the start is included whole instead of
	 * giving null, and middle paragraphs also use toString.
	 */
	String  recupereSelection() {
		String chaine;
		int achaineDepart, achaineArrivee, acarDepart, acarArrivee;
		AChaine laAchaine;
		NouvPara lePar, leParArr;
		if (!enSelection) return null;
		chaine = "";
		achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
		achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
		acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
		acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
		lePar = monFrame.maGestion.leParDeb;
		leParArr = monFrame.maGestion.leParArr;
		laAchaine = lePar.donneLaChaineNumero(achaineDepart);
		if (laAchaine.type == 65) {
			ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			chaine += laAchaineF.toString();
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine = laAchaine.coupeIci(acarDepart);
			if ((lePar == leParArr) & (achaineArrivee == achaineDepart)) {
				laAchaine.coupeIci(acarArrivee-acarDepart);
				if (laAchaine != null) chaine += laAchaine.toString();
				return chaine;
			}
			else if (laAchaine != null) chaine += laAchaine.toString();
		}

		if (lePar == leParArr) {
			int taille = lePar.donneLeNombreDeAChaines()-1;
			taille = Math.min(taille, achaineArrivee);
			for (int k = achaineDepart+1; k < taille; k++) {
				laAchaine = lePar.donneLaChaineNumero(k);
				if (laAchaine.type == 65) {
					ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					chaine += laAchaineF.toString();
				}
				else {
					chaine += laAchaine.toString();
				}
			}
			if (achaineArrivee != achaineDepart) {
				laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
				if (laAchaine.type == 65) {
					ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					chaine += laAchaineF.toString();
				}
				else {
					if (laAchaine != null) {
						laAchaine = new AChaine(laAchaine);
						laAchaine.coupeIci(acarArrivee);
						if (laAchaine != null) chaine += laAchaine.toString();
					}
				}
			}
			return chaine;
		}
		for (int k = achaineDepart+1; k < lePar.donneLeNombreDeAChaines(); k++) {
			laAchaine = lePar.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				chaine += laAchaineF.toString();
			}
			else {
				chaine += laAchaine.toString();
			}
		}
		for (int k = lePar.monNumero+1; k < leParArr.monNumero; k++) {
			lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
			chaine += lePar.toString();
		}

		int taille = leParArr.donneLeNombreDeAChaines()-1;
		taille = Math.min(taille, achaineArrivee);
		for (int k = 0; k < taille; k++) {
			laAchaine = leParArr.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				chaine += laAchaineF.toString();
			}
			else {
				chaine += laAchaine.toString();
			}
		}
		laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
		if (laAchaine.type == 65) {
			ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			chaine += laAchaineF.toString();
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine.coupeIci(acarArrivee);
			if (laAchaine != null) {
				chaine += laAchaine.toString();
			}
			else {
				laAchaine = AChaine.LE_RETOUR_CHARIOT;
				chaine += laAchaine.toString();
			}
		}
		return chaine;
	}



	/**
	 * Follows the same walk as recupereSelectionChaine, using maChaine text, but each formula
	 * chaine becomes the text " formule ? ", including one at the start.
	 */
	String recupereSelectionEnSimpleChaine() {
		String chaine;
		if (!enSelection) return null;
		chaine = "";
		int achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
		int achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
		int acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
		int acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
		NouvPara lePar = monFrame.maGestion.leParDeb;
		NouvPara leParArr = monFrame.maGestion.leParArr;
		AChaine laAchaine = lePar.donneLaChaineNumero(achaineDepart);
		if (laAchaine.type == 65) {
			chaine += " formule ? ";
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine = laAchaine.coupeIci(acarDepart);
			if ((lePar == leParArr) & (achaineArrivee == achaineDepart)) {
				laAchaine.coupeIci(acarArrivee-acarDepart);
				chaine += laAchaine.maChaine;
				return chaine;
			}
			else if (laAchaine != null) chaine += laAchaine.maChaine;
		}

		if (lePar == leParArr) {
			int taille = lePar.donneLeNombreDeAChaines()-1;
			taille = Math.min(taille, achaineArrivee);
			for (int k = achaineDepart+1; k < taille; k++) {
				laAchaine = lePar.donneLaChaineNumero(k);
				if (laAchaine.type == 65) {
					ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					chaine += " formule ? ";
				}
				else {
					chaine += laAchaine.maChaine;
				}
			}
			if (achaineArrivee != achaineDepart) {
				laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
				if (laAchaine.type == 65) {
					ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					chaine += " formule ? ";
				}
				else {
					if (laAchaine != null) {
						laAchaine = new AChaine(laAchaine);
						laAchaine.coupeIci(acarArrivee);
						chaine += laAchaine.maChaine;
					}
				}
			}
			return chaine;
		}
		for (int k = achaineDepart+1; k < lePar.donneLeNombreDeAChaines(); k++) {
			laAchaine = lePar.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				chaine += " formule ? ";
			}
			else {
				chaine += laAchaine.maChaine;
			}
		}
		for (int k = lePar.monNumero+1; k < leParArr.monNumero; k++) {
			lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
			chaine += lePar.toChaine();
		}

		int taille = leParArr.donneLeNombreDeAChaines()-1;
		taille = Math.min(taille, achaineArrivee);
		for (int k = 0; k < taille; k++) {
			laAchaine = leParArr.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				ChaineFormule laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				chaine += " formule ? ";
			}
			else {
				chaine += laAchaine.maChaine;
			}
		}
		laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
		if (laAchaine.type == 65) {
			chaine += " formule ? ";
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine.coupeIci(acarArrivee);
			chaine += laAchaine.maChaine;
		}
		return chaine;
	}



	/**
	 * Prepares both copies of the selection. maSelectionClip receives the plain text for the
	 * system clipboard. maSelection and jPreTeX.cli receive that plain text, the signature, then
	 * the stored form.
	 */
	void recupereLaSelection3() {
		String   laChainePretex;
		String leChemin, laSignature = "SigJpreTeX";
		// Resetting this lets the next editPaste take the rich path.
		enFormule = false;

		maSelectionClip = recupereSelectionChaine();

		laChainePretex = recupereSelection();
		// The file and maSelection start with the clipboard text itself, which is what lets
		// memeSignature recognise a later paste of this copy.
		laChainePretex = maSelectionClip + laSignature + laChainePretex;
		maSelection = laChainePretex;

		leChemin = monFrame.mesCommandes.leJaPreTeX;
		if (leChemin == null) leChemin = "";
		leChemin += "jPreTeX.cli";
		// A failed write only shows the save message: maSelection and maSelectionClip stay set,
		// and copie still runs.
		if (!ecritUneStringSurDisque(laChainePretex, leChemin)) return;

	}

	/**
	 * Here the signature comes first and jPreTeX.cli is not written, so a paste still compares the
	 * clipboard against whatever the last full copy left in the file.
	 */
	void recupereLaSelection3EnSimpleChaine() {
		enFormule = false;
		maSelectionClip = recupereSelectionChaine();
		maSelection = "SigJpreTeX" + maSelectionClip;
	}

	/**
	 * Takes maGestion.monSymboleCopie into maSelection unchanged, and writes "sigFormule" plus the
	 * same text to jPreTeX.cli.
	 */
	void recupereLaSelectionFormule() {
		String    laChainePretex;
		String leChemin, laSignature = "sigFormule";
		enFormule = false;

		maSelection = laChainePretex = monFrame.maGestion.monSymboleCopie;
		laChainePretex = laSignature  + laChainePretex;

		int pos = Math.min(30, maSelection.length());
		String laSignatureTest = new String(maSelection.substring(0, pos));
		leChemin = monFrame.mesCommandes.leJaPreTeX;
		if (leChemin == null) leChemin = "";
		leChemin += "jPreTeX.cli";
		if (!ecritUneStringSurDisque(laChainePretex, leChemin)) return;
		return;
	}

	/**
	 * Replaces monFrame.maCopie with a new Document. Its first paragraph (margin 70, y 10)
	 * receives copies of the selected start chaines. A multi-paragraph selection adds
	 * donneUneCopie copies of the middle paragraphs, then a last paragraph for the arrival part.
	 * Formula chaines go through the ChaineFormule copy constructor twice.
	 */
	void recupereSelectionEnDocument() {
		int achaineDepart, achaineArrivee, acarDepart, acarArrivee;
		AChaine laAchaine; ChaineFormule laAchaineF;
		NouvPara lePar, leParArr;

		if (!enSelection) return;
		monFrame.maCopie = new Document(monFrame.maGestion);
		NouvPara leParagraphe = new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
		monFrame.maCopie.mesParagraphes.add(leParagraphe);
		achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
		achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
		acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
		acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
		lePar = monFrame.maGestion.leParDeb;
		leParArr = monFrame.maGestion.leParArr;

		laAchaine = lePar.donneLaChaineNumero(achaineDepart);
		if (laAchaine.type == 65) {
			laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			laAchaineF = new ChaineFormule(laAchaineF);
			leParagraphe.mesAChaines.add(laAchaineF);
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine = laAchaine.coupeIci(acarDepart);
			leParagraphe.mesAChaines.add(laAchaine);
		}
		if (lePar == leParArr) {
			int taille = lePar.donneLeNombreDeAChaines()-1;
			taille = Math.min(taille, achaineArrivee);
			for (int k = achaineDepart+1; k < taille; k++) {
				laAchaine = lePar.donneLaChaineNumero(k);
				if (laAchaine.type == 65) {
					laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					laAchaineF = new ChaineFormule(laAchaineF);
					leParagraphe.mesAChaines.add(laAchaineF);
				}
				else {
					laAchaine = new AChaine(laAchaine);
					leParagraphe.mesAChaines.add(laAchaine);
				}
			}
			if (achaineArrivee != achaineDepart) {
				laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
				if (laAchaine.type == 65) {
					laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					laAchaineF = new ChaineFormule(laAchaineF);
					leParagraphe.mesAChaines.add(laAchaineF);
				}
				else {
					laAchaine = new AChaine(laAchaine);
					laAchaine.coupeIci(acarArrivee);
					leParagraphe.mesAChaines.add(laAchaine);
				}
			}
			// A single-paragraph selection leaves maCopie with exactly one paragraph.
			return;
		}

		for (int k = achaineDepart+1; k < lePar.donneLeNombreDeAChaines(); k++) {
			laAchaine = lePar.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				laAchaineF = new ChaineFormule(laAchaineF);
				leParagraphe.mesAChaines.add(laAchaineF);
			}
			else {
				laAchaine = new AChaine(laAchaine);
				leParagraphe.mesAChaines.add(laAchaine);
			}
		}
		for (int k = lePar.monNumero+1; k < leParArr.monNumero; k++) {
			lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
			lePar = lePar.donneUneCopie(lePar);
			monFrame.maCopie.mesParagraphes.add(lePar);
		}

		leParagraphe = new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
		int taille = leParArr.donneLeNombreDeAChaines()-1;
		taille = Math.min(taille, achaineArrivee);
		for (int k = 0; k < taille; k++) {
			laAchaine = leParArr.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				laAchaineF = new ChaineFormule(laAchaineF);
				leParagraphe.mesAChaines.add(laAchaineF);
			}
			else {
				laAchaine = new AChaine(laAchaine);
				leParagraphe.mesAChaines.add(laAchaine);
			}
		}
		laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
		if (laAchaine.type == 65) {
			laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			laAchaineF = new ChaineFormule(laAchaineF);
			leParagraphe.mesAChaines.add(laAchaineF);
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine.coupeIci(acarArrivee);
			leParagraphe.mesAChaines.add(laAchaine);
		}
		// The arrival paragraph is added last, so maCopie keeps the order: start, middle, end.
		monFrame.maCopie.mesParagraphes.add(leParagraphe);
		return;
		}

	/**
	 * Builds the same maCopie structure as recupereSelectionEnDocument, step for step.
	 */
	void recupereSelectionEnCopie() {
		int achaineDepart, achaineArrivee, acarDepart, acarArrivee;
		AChaine laAchaine; ChaineFormule laAchaineF;
		NouvPara lePar, leParArr;

		if (!enSelection) return;
		monFrame.maCopie = new Document(monFrame.maGestion);
		NouvPara leParagraphe = new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
		monFrame.maCopie.mesParagraphes.add(leParagraphe);
		achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
		achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
		acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
		acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
		lePar = monFrame.maGestion.leParDeb;
		leParArr = monFrame.maGestion.leParArr;
		laAchaine = lePar.donneLaChaineNumero(achaineDepart);
		if (laAchaine.type == 65) {
			laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			laAchaineF = new ChaineFormule(laAchaineF);
			leParagraphe.mesAChaines.add(laAchaineF);
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine = laAchaine.coupeIci(acarDepart);
			leParagraphe.mesAChaines.add(laAchaine);
		}
		if (lePar == leParArr) {
			int taille = lePar.donneLeNombreDeAChaines()-1;
			taille = Math.min(taille, achaineArrivee);
			for (int k = achaineDepart+1; k < taille; k++) {
				laAchaine = lePar.donneLaChaineNumero(k);
				if (laAchaine.type == 65) {
					laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					laAchaineF = new ChaineFormule(laAchaineF);
					leParagraphe.mesAChaines.add(laAchaineF);
				}
				else {
					laAchaine = new AChaine(laAchaine);
					leParagraphe.mesAChaines.add(laAchaine);
				}
			}
			if (achaineArrivee != achaineDepart) {
				laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
				if (laAchaine.type == 65) {
					laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
					laAchaineF = new ChaineFormule(laAchaineF);
					leParagraphe.mesAChaines.add(laAchaineF);
				}
				else {
					laAchaine = new AChaine(laAchaine);
					laAchaine.coupeIci(acarArrivee);
					leParagraphe.mesAChaines.add(laAchaine);
				}
			}
			return;
		}


		for (int k = achaineDepart+1; k < lePar.donneLeNombreDeAChaines(); k++) {
			laAchaine = lePar.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				laAchaineF = new ChaineFormule(laAchaineF);
				leParagraphe.mesAChaines.add(laAchaineF);
			}
			else {
				laAchaine = new AChaine(laAchaine);
				leParagraphe.mesAChaines.add(laAchaine);
			}
		}
		for (int k = lePar.monNumero+1; k < leParArr.monNumero; k++) {
			lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
			lePar = lePar.donneUneCopie(lePar);
			monFrame.maCopie.mesParagraphes.add(lePar);
		}

		leParagraphe = new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
		int taille = leParArr.donneLeNombreDeAChaines()-1;
		taille = Math.min(taille, achaineArrivee);
		for (int k = 0; k < taille; k++) {
			laAchaine = leParArr.donneLaChaineNumero(k);
			if (laAchaine.type == 65) {
				laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
				laAchaineF = new ChaineFormule(laAchaineF);
				leParagraphe.mesAChaines.add(laAchaineF);
			}
			else {
				laAchaine = new AChaine(laAchaine);
				leParagraphe.mesAChaines.add(laAchaine);
			}
		}
		laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
		if (laAchaine.type == 65) {
			laAchaineF = new ChaineFormule((ChaineFormule) laAchaine);
			laAchaineF = new ChaineFormule(laAchaineF);
			leParagraphe.mesAChaines.add(laAchaineF);
		}
		else {
			laAchaine = new AChaine(laAchaine);
			laAchaine.coupeIci(acarArrivee);
			leParagraphe.mesAChaines.add(laAchaine);
		}
		monFrame.maCopie.mesParagraphes.add(leParagraphe);
		return;
	}

	/**
	 * Splices every paragraph of maCopie into the document list at index
	 * leParagrapheCourant.monNumero, then renumbers from 0, redraws the cursor and repaints the
	 * pane. maCopie must first be built by one of the two builders. Afterwards the inserted
	 * paragraph objects are shared by maCopie and the document.
	 */
	void colleLaCopie() {
		monFrame.maGestion.monDocument.mesParagraphes.addAll(monFrame.maGestion.leParagrapheCourant.monNumero, monFrame.maCopie.mesParagraphes);
		monFrame.maGestion.monDocument.remetAjourMesParagraphes(0);
		monFrame.maGestion.afficheLeCurseur();
		monFrame.maGestion.monDocument.afficheEnEntierLePane();
	}


}
