/*
 * Drives the editor's file and service actions end to end through its real dialogs. Each test
 * builds a fresh frame with Lanceur.nouveau, triggers a menu action, button or keystroke, answers
 * any file chooser or message box, then checks the document text, the frame's fields or the files
 * written to disk. Actions that open a dialog are queued with Lanceur.plusTard and the dialog is
 * answered by a separate Lanceur call, while direct reads and clicks go through Lanceur.surEdt.
 * Several tests save into a folder first, and their checks then look in that folder's envFiles
 * subfolder.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.junit.Test;

/**
 * Fichiers et services : ouvrir un .tex, charger dictionnaire, touches, traductions et .bib,
 * complétion, macros clavier, support amovible, ligne de commande et sauvegarde automatique.
 */
public class FichiersTest {

	/**
	 * Opening article.tex must create a companion document named articleBis with its own .joc and
	 * carry over the body words. Translating must write articleBis.tex and leave article.tex
	 * exactly as written. The two-line second paragraph checks that a line break inside a
	 * paragraph becomes a single space in the output.
	 */
	@Test
	public void ouvrirUnTexDonneLeDocumentBisEtSesMots() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("tex");
		String source = "\\documentclass{article}\n\\title{Essai}\n\\begin{document}\n\\maketitle\n\n"
				+ "Premier paragraphe ici.\n\nDeuxieme paragraphe\nsur deux lignes.\n\n"
				+ "\\[ x^2 + y^2 = z^2 \\]\n\nTroisieme paragraphe.\n\\end{document}\n";
		File tex = ecris(new File(d, "article.tex"), source);
		ouvre(f, tex);
		assertEquals("articleBis", f.nomDuDocument);
		assertTrue(new File(d, "articleBis.joc").exists());
		String doc = texte(f);
		for (String mot : new String[] { "Premier", "Deuxieme", "lignes.", "Troisieme", "z^2" })
			assertTrue(mot, doc.contains(mot));
		// Saving and then translating is what produces articleBis.tex beside the source, which the
		// assertions below read.
		Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null));
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
		String sortie = Lanceur.lis(new File(d, "articleBis.tex"));
		assertTrue(sortie.contains("Premier paragraphe ici."));
		assertTrue(sortie.contains("Deuxieme paragraphe sur deux lignes."));
		assertTrue(sortie.contains("\\[ x^2 + y^2 = z^2 \\]"));
		assertTrue(sortie.contains("Troisieme paragraphe."));
		assertEquals(source, Lanceur.lis(tex));
		// rien n'est composé avant \maketitle, qui commencerait alors une deuxième page
		assertFalse(sortie.substring(sortie.indexOf("\\begin{document}"), sortie.indexOf("\\maketitle")).contains("\\par"));
	}

	/**
	 * Without \begin{document} the whole file is read as body: the text after % on the first line
	 * must be dropped while both paragraphs stay.
	 */
	@Test
	public void unTexSansCorpsDeclareEstPrisEnEntierSansSesCommentaires() {
		PretexFrame f = Lanceur.nouveau();
		File tex = ecris(new File(Lanceur.dossier("nu"), "nu.tex"), "Un mot % cache\n\nDeux mots\n");
		ouvre(f, tex);
		String doc = texte(f);
		assertTrue(doc.contains("Un") && doc.contains("Deux"));
		assertFalse(doc.contains("cache"));
	}

	/**
	 * Loading a dictionary through its chooser and pressing Ctrl+Space after the prefix zyg must
	 * expand the word from the loaded list.
	 */
	@Test
	public void unDictionnaireChargeCompleteLeMot() {
		PretexFrame f = Lanceur.nouveau();
		File dic = ecris(new File(Lanceur.dossier("dic"), "mots.dic"), "hippopotame\nzygomatique\n");
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeDic.doClick());
		Lanceur.choisisLeFichier(dic);
		Lanceur.tape("Le zyg");
		Lanceur.touche(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK, ' ');
		assertTrue(texte(f).contains("zygomatique"));
	}

	/**
	 * Both words share the prefix. Ctrl+Space proposes one, and Delete (typed char 127) removes it
	 * and shows zygote. Saving then writes the current language's dictionary into envFiles, which
	 * must keep zygote and lose zygomatique.
	 */
	@Test
	public void supprimerLeMotProposeLeRetireEtProposeLeSuivant() {
		PretexFrame f = Lanceur.nouveau();
		File dic = ecris(new File(Lanceur.dossier("dic"), "zyg.dic"), "zygomatique\nzygote\n");
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeDic.doClick());
		Lanceur.choisisLeFichier(dic);
		Lanceur.tape("zyg");
		Lanceur.touche(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK, ' ');
		Lanceur.touche(KeyEvent.VK_DELETE, 0, (char) 127);
		assertTrue(texte(f).contains("zygote"));
		File d = Lanceur.dossier("dicsauve");
		enregistreSous(f, d, "mots");
		String sauve = Lanceur.lis(new File(d, "envFiles/" + f.languageCourant + ".dic"));
		assertTrue(sauve.contains("zygote"));
		assertFalse(sauve.contains("zygomatique"));
	}

	@Test
	public void desTouchesChargeesSeRejouent() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("touches");
		enregistreSous(f, d, "touches");
		File cles = new File(Lanceur.dossier("cles"), "keysProg.cfg");
		// Writes 128 two-byte chars for every key code from 0 to 127 except e, i, n and t. That is
		// 124 keys × 128 × 2 = 31744 bytes. Only w gets content: for m from 0 to 9, even slots
		// hold 22 and odd slot m holds letter m/2 of Salut, so m=1 gives S and m=9 gives t. All
		// other slots are zero.
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(cles))) {
			for (char k = 0; k < 128; k++)
				if ("eint".indexOf(k) < 0)
					for (int m = 0; m < 128; m++)
						o.writeChar(k == 'w' && m < 10 ? (m % 2 == 0 ? 22 : "Salut".charAt(m / 2)) : 0);
		}
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeKeyProg.doClick());
		Lanceur.choisisLeFichier(cles);
		// Loading must copy the file byte for byte into the saved document's envFiles. Alt+W then
		// replays the w slots and types Salut.
		assertArrayEquals(Files.readAllBytes(cles.toPath()),
				Files.readAllBytes(new File(d, "envFiles/keysProg.cfg").toPath()));
		Lanceur.touche(KeyEvent.VK_W, InputEvent.ALT_DOWN_MASK, 'w');
		assertTrue(texte(f).contains("Salut"));
	}

	@Test
	public void desTraductionsChargeesServentAuTex() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("trad");
		enregistreSous(f, d, "trad");
		// The base table in the user's home jaPreTeX folder is read as ISO-8859-1 lines, one entry
		// per line, so that one entry can be replaced and the rest written back unchanged.
		List<String> lignes = Files.readAllLines(
				new File(System.getProperty("user.home"), "jaPreTeX/tradCars.ini").toPath(),
				java.nio.charset.StandardCharsets.ISO_8859_1);
		lignes.set(8 * 256 + 0xA7, "\\PARAGRAPHE{}"); // '§' en romain
		File trad = new File(Lanceur.dossier("tables"), "tradCars.cfg");
		Files.write(trad.toPath(), lignes, java.nio.charset.StandardCharsets.ISO_8859_1);
		// Loading copies the table into envFiles. Typing § then 2 and translating must emit the
		// replacement just before the 2 in trad.tex.
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeTrad.doClick());
		Lanceur.choisisLeFichier(trad);
		assertTrue(new File(d, "envFiles/tradCars.cfg").exists());
		Lanceur.tape("Voir \u00a72 ");
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
		assertTrue(Lanceur.lis(new File(d, "trad.tex")).contains("\\PARAGRAPHE{}2"));
		// la table de base revient pour les autres tests
		new File(d, "envFiles/tradCars.cfg").delete();
		Lanceur.surEdt(() -> f.monUserMath2.chargeUserCars());
	}

	@Test
	public void unBibChargeVaDansLeDossierBibFiles() {
		// The bibliography must be copied with identical content into bibFiles under leJaPreTeX.
		// The path is built by plain concatenation, so leJaPreTeX must already end with a
		// separator.
		PretexFrame f = Lanceur.nouveau();
		File bib = ecris(new File(Lanceur.dossier("bib"), "refs.bib"),
				"@article{knuth84,\n  author = {D. Knuth},\n  year = 1984\n}\n");
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeBibFile.doClick());
		Lanceur.choisisLeFichier(bib);
		File copie = new File(f.mesCommandes.leJaPreTeX + "bibFiles/refs.bib");
		assertTrue(copie + " missing", copie.exists());
		assertEquals(Lanceur.lis(bib), Lanceur.lis(copie));
	}

	@Test
	public void unBibVideChargeEstCopieAussi() {
		PretexFrame f = Lanceur.nouveau();
		// The nanoTime suffix keeps the name unused in the shared bibFiles folder, so the
		// existence check cannot pass on a copy left by an earlier run. The copy is deleted at the
		// end for the same reason. An empty source must still yield a zero-length copy.
		File bib = ecris(new File(Lanceur.dossier("bibvide"), "vide" + System.nanoTime() + ".bib"), "");
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeBibFile.doClick());
		Lanceur.choisisLeFichier(bib);
		File copie = new File(f.mesCommandes.leJaPreTeX + "bibFiles/" + bib.getName());
		assertTrue(copie + " missing", copie.exists());
		assertEquals(0, copie.length());
		copie.delete();
	}

	@Test
	public void annulerUneBoiteDeFichiersLaisseLeDocument() {
		// Two documents are saved in one folder so that autre.joc is a real file to pick in the
		// chooser. Open and Save As are then cancelled after picking it; garde must stay current
		// with its text, and autre.joc must be unchanged on disk.
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("annule");
		Lanceur.tape("Autre texte ");
		File autre = enregistreSous(f, d, "autre");
		String autreAvant = Lanceur.lis(autre);
		Lanceur.surEdt(() -> f.mesActions.newAction.actionPerformed(null));
		Lanceur.tape("Garde moi ");
		enregistreSous(f, d, "garde");
		// un fichier cliqué dans la liste puis Annuler : ni ouvert, ni écrasé
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		annuleApresAvoirChoisi(autre);
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		annuleApresAvoirChoisi(autre);
		assertEquals("garde", f.nomDuDocument);
		assertTrue(texte(f).contains("Garde"));
		assertEquals(autreAvant, Lanceur.lis(autre));
		// les services aussi
		List<String> lesMots = new ArrayList<>(f.maGestion.maMagie.lesMots);
		Lanceur.plusTard(() -> f.maGestion.maMagie.chargeDic.doClick());
		Lanceur.choisisLeFichier(null);
		assertEquals(lesMots, f.maGestion.maMagie.lesMots);
	}

	@Test
	public void uneMacroEnregistreeSeRejoueEtSeGarde() {
		// F6 then Alt+Z starts recording into z, the next Alt+Z ends it and a third replays it.
		// Bis therefore appears twice, and split gives 3 pieces. The keys file must be 31744
		// bytes, the 124 × 128 × 2 layout written in desTouchesChargeesSeRejouent. A document
		// saved elsewhere must show no z entry on F10, and reopening the first one must bring it
		// back. One more Alt+Z then adds exactly one Bis.
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("macro");
		File joc = enregistreSous(f, d, "macro");
		Lanceur.touche(KeyEvent.VK_F6, 0, KeyEvent.CHAR_UNDEFINED);
		alt('z');
		Lanceur.tape("Bis ");
		alt('z'); // fin de l'enregistrement
		alt('z'); // rejoue
		assertEquals(3, texte(f).split("Bis", -1).length);
		assertEquals(31744, new File(d, "envFiles/keysProg.cfg").length());
		// les touches vont avec le dossier : relues à l'ouverture
		Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null));
		File ailleurs = enregistreSous(f, Lanceur.dossier("ailleurs"), "ailleurs");
		ouvre(f, ailleurs);
		Lanceur.touche(KeyEvent.VK_F10, 0, KeyEvent.CHAR_UNDEFINED);
		assertFalse(f.statusBar.getText().contains("z ;"));
		ouvre(f, joc);
		Lanceur.touche(KeyEvent.VK_F10, 0, KeyEvent.CHAR_UNDEFINED);
		assertTrue(f.statusBar.getText().contains("z ;"));
		String avant = texte(f);
		alt('z');
		assertEquals(avant.split("Bis", -1).length, texte(f).split("Bis", -1).length - 1);
	}

	@Test
	public void uneMacroTropLongueSArreteAuBoutDeSaTouche() {
		// Two slots per letter means only 64 of the 80 letters fit in the 128 slots: six full
		// copies of abcdefghij plus abcd. The second Alt+Y must leave recording mode off. After
		// the 8 typed copies, the newline and the replay there are 14 matches, and split with
		// limit -1 returns one more piece than matches: 8 + 6 + 1.
		PretexFrame f = Lanceur.nouveau();
		enregistreSous(f, Lanceur.dossier("longue"), "longue");
		Lanceur.touche(KeyEvent.VK_F6, 0, KeyEvent.CHAR_UNDEFINED);
		alt('y');
		Lanceur.tape("abcdefghij".repeat(8)); // deux cases par lettre : plus que les 128 de la touche
		alt('y'); // fin de l'enregistrement
		assertFalse(f.monMacroClavier.enProgrammation);
		Lanceur.tape("\n");
		alt('y'); // rejoue ce qui tient dans la touche
		assertEquals(8 + 6 + 1, texte(f).split("abcdefghij", -1).length);
	}

	@Test
	public void uneMacroRejoueEntreeEtFleches() {
		// The recorded keys are a, b, Left, X and Enter. The split pattern is aX, a NUL char and a
		// literal caret, so 3 pieces means the typed edit and its replay each produced it once.
		PretexFrame f = Lanceur.nouveau();
		enregistreSous(f, Lanceur.dossier("fleches"), "fleches");
		Lanceur.touche(KeyEvent.VK_F6, 0, KeyEvent.CHAR_UNDEFINED);
		alt('q');
		Lanceur.tape("ab");
		Lanceur.touche(KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
		Lanceur.tape("X\n"); // aX, puis b
		alt('q');
		alt('q'); // rejoue devant b
		assertEquals(3, texte(f).split("aX\0\\^", -1).length);
	}

	@Test
	public void enregistrerSurLeSupportPuisOuvrirDepuisLui() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("doc"), cle = Lanceur.dossier("cle");
		Lanceur.tape("Texte nomade ");
		File joc = enregistreSous(f, d, "nomade");
		Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null)); // écrit nomade.cfg
		// OK must store the path in the frame with a trailing separator and persist it in
		// envFiles/sauvePath.cfg of the document's folder.
		regleLeChemin(f, cle, true);
		assertEquals(cle.getPath() + File.separator, f.leCheminDeSauvegarde);
		assertTrue(Lanceur.lis(new File(d, "envFiles/sauvePath.cfg")).startsWith(cle.getPath()));
		Lanceur.surEdt(() -> f.mesActions.saveOnRemovableAction.actionPerformed(null));
		assertTrue(new File(cle, "nomade.joc").exists());
		// déjà là : Oui remplace et copie les fichiers d'accompagnement
		Lanceur.plusTard(() -> f.mesActions.saveOnRemovableAction.actionPerformed(null));
		Lanceur.surEdt(() -> Lanceur.attendsLaBoite(Messages2.class).boutonOui.doClick());
		// Gives the copying started by Oui time to finish before the support's files are checked.
		Lanceur.pause(300);
		assertTrue(new File(cle, "nomade.cfg").exists());
		assertTrue(new File(cle, "envFiles/" + f.languageCourant + ".dic").exists());
		// ouvert depuis le support : recopié dans le dossier courant
		assertTrue(joc.delete());
		Lanceur.surEdt(() -> f.mesActions.newAction.actionPerformed(null));
		JButton b = f.mesBoutons.ouvreDocFloppyButton;
		// A left-button press is dispatched straight to the button. It is queued with plusTard
		// because it leads to the chooser answered on the next line.
		Lanceur.plusTard(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
		Lanceur.choisisLeFichier(new File(cle, "nomade.joc"));
		assertEquals("nomade", f.nomDuDocument);
		assertTrue(texte(f).contains("nomade"));
		assertTrue(joc.exists());
	}

	@Test
	public void copierLeTexEtLePdfSurLeSupport() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("doc"), cle = Lanceur.dossier("cle");
		// The support path is set before saving, and the translation produces copie.tex for the
		// copies below.
		regleLeChemin(f, cle, true);
		Lanceur.tape("Pour la cle ");
		enregistreSous(f, d, "copie");
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
		// pas encore de PDF : un message, rien de copié
		Lanceur.plusTard(() -> f.mesActions.savePdfAction.actionPerformed(null));
		Lanceur.surEdt(() -> Lanceur.attendsLaBoite(Messages2.class).boutonOui.doClick());
		assertFalse(new File(cle, "copie.pdf").exists());
		ecris(new File(d, "copie.pdf"), "%PDF-1.4 essai");
		Lanceur.surEdt(() -> f.mesActions.saveTexAction.actionPerformed(null));
		Lanceur.surEdt(() -> f.mesActions.savePdfAction.actionPerformed(null));
		assertEquals(Lanceur.lis(new File(d, "copie.tex")), Lanceur.lis(new File(cle, "copie.tex")));
		assertEquals("%PDF-1.4 essai", Lanceur.lis(new File(cle, "copie.pdf")));
	}

	@Test
	public void refuserDeuxFoisLeCheminLeLaisseVide() {
		PretexFrame f = Lanceur.nouveau();
		// The blank-and-cancel sequence runs twice to check that a refusal made while the path is
		// already empty still leaves it empty.
		for (int k = 0; k < 2; k++) {
			Lanceur.plusTard(() -> f.mesActions.savePathAction.actionPerformed(null));
			LaComboGene b = Lanceur.attendsLaBoite(LaComboGene.class);
			Lanceur.surEdt(() -> {
				b.comboText.setSelectedItem("");
				b.cancelBouton.doClick();
			});
			Lanceur.pause(300);
			assertEquals("", f.leCheminDeSauvegarde);
		}
	}

	@Test
	public void annulerApresAvoirTapeUnCheminNeLeRetientPas() {
		// Even with a path typed into the box, Cancel must leave leCheminDeSauvegarde empty.
		PretexFrame f = Lanceur.nouveau();
		regleLeChemin(f, Lanceur.dossier("annule"), false);
		assertEquals("", f.leCheminDeSauvegarde);
	}

	@Test
	public void leDocumentDeLaLigneDeCommandeEstOuvert() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("Depuis la commande ");
		File joc = enregistreSous(f, Lanceur.dossier("ligne"), "ligne");
		// Building PreTeX with a .joc path, as the command line does, must open that document in
		// the new frame.
		PreTeX autre = Lanceur.surEdt(() -> new PreTeX(joc.getPath()));
		try {
			assertEquals("ligne", autre.frame.nomDuDocument);
			assertTrue(Lanceur.surEdt(() -> autre.frame.maGestion.monDocument.toString()).contains("commande"));
		} finally {
			// The second frame is disposed and leftover dialogs are closed in finally, so later
			// tests start with only their own windows even when an assertion fails.
			Lanceur.surEdt(() -> autre.frame.dispose());
			Lanceur.fermeLesBoites();
		}
	}

	@Test
	public void laSauvegardeAutomatiqueSeRouvreParLesDerniersDocuments() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("auto");
		enregistreSous(f, d, "auto");
		// The keystroke counter is reset so the 57 characters typed below count from zero. They
		// must be enough to write auto_save.joc beside the document.
		Lanceur.surEdt(() -> f.maGestion.monPane.nombreDeFrappes = 0);
		Lanceur.tape("abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij zz");
		File sauve = new File(d, "auto_save.joc");
		assertTrue(sauve.exists());
		assertTrue(Lanceur.lis(sauve).contains("abcdefghij"));
		// Oui on the message from jSauveGarde must open the automatic save, making auto_save the
		// current document with the typed text.
		Lanceur.plusTard(() -> f.mesBoutons.jSauveGarde.doClick());
		Lanceur.surEdt(() -> Lanceur.attendsLaBoite(Messages2.class).boutonOui.doClick()); // enregistrer
		Lanceur.pause(300);
		assertEquals("auto_save", f.nomDuDocument);
		assertTrue(texte(f).contains("abcdefghij"));
	}

	// ---- aides

	private static String texte(PretexFrame f) {
		// Reads the document text through surEdt, the same path the tests use for every other
		// access to the frame.
		return Lanceur.surEdt(() -> f.maGestion.monDocument.toString());
	}

	private static File ecris(File f, String s) {
		try {
			// Writes UTF-8 bytes, replacing any existing file, and rethrows checked failures
			// unchecked so tests can call it inline. It returns the same file for chaining.
			Files.write(f.toPath(), s.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return f;
	}

	private static File enregistreSous(PretexFrame f, File d, String nom) {
		// The name goes to the Save As chooser without extension, and the returned file relies on
		// the editor adding .joc in the chosen folder.
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, nom));
		return new File(d, nom + ".joc");
	}

	private static void ouvre(PretexFrame f, File joc) {
		// Serves both .tex and .joc files: the chooser simply receives the given file.
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(joc);
	}

	/** Tape le chemin du support amovible, puis OK, ou Annuler si parOK est faux. */
	private static void regleLeChemin(PretexFrame f, File cle, boolean parOK) {
		Lanceur.plusTard(() -> f.mesActions.savePathAction.actionPerformed(null));
		LaComboGene b = Lanceur.attendsLaBoite(LaComboGene.class);
		Lanceur.surEdt(() -> {
			b.comboText.setSelectedItem(cle.getPath());
			(parOK ? b.OKBouton : b.cancelBouton).doClick();
		});
		// Lets the dialog close and the frame take the new path before callers read
		// leCheminDeSauvegarde.
		Lanceur.pause(300);
	}

	private static void alt(char c) {
		// getExtendedKeyCodeForChar turns the character into its key code, so alt('z') sends VK_Z
		// with Alt held and z as the typed char.
		Lanceur.touche(KeyEvent.getExtendedKeyCodeForChar(c), InputEvent.ALT_DOWN_MASK, c);
	}

	/** Clique un fichier dans la liste de la boîte, puis Annuler. */
	private static void annuleApresAvoirChoisi(File leFichier) {
		// Polls up to 100 times with 100 ms pauses, about ten seconds, for a showing window
		// holding a chooser, and fails if none appears.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				JFileChooser c = w.isShowing() ? chooser(w) : null;
				if (c != null) {
					Lanceur.surEdt(() -> {
						// Selecting before cancelSelection makes the test check that cancelling
						// discards a file already picked.
						c.setSelectedFile(leFichier);
						c.cancelSelection();
					});
					Lanceur.pause(300);
					return;
				}
			}
			Lanceur.pause(100);
		}
		throw new AssertionError("no file chooser shown");
	}

	/**
	 * Depth-first search through nested containers, returning the first JFileChooser met, or null
	 * when the tree has none.
	 */
	private static JFileChooser chooser(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JFileChooser) return (JFileChooser) k;
			if (k instanceof Container) {
				JFileChooser j = chooser((Container) k);
				if (j != null) return j;
			}
		}
		return null;
	}
}
