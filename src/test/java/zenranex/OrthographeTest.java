/*
 * Tests spell checking while typing, using a real editor window connected to aspell. Each test
 * picks a text language in the preferences dialog, types or pastes text through Lanceur, then
 * reads the attributes of the current paragraph's chunks: 40 marks a misspelled word and 1 a
 * correct one. Setup requires a live checker connection. Teardown restores the language and
 * restarts the checker if a test stopped it, so the next test starts the same way. Actions that
 * open a modal dialog are queued with plusTard and then answered or awaited, so they do not block
 * the event thread.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * La vérification orthographique pendant la frappe, avec le vrai aspell : le mot faux en rouge, les
 * suggestions du clic droit, le mot gardé dans le .nrc, le français, l'arrêt du vérificateur.
 */
public class OrthographeTest {

	/**
	 * Positions in the second language combo box of the preferences. AUTRE is a language with no
	 * dictionary, as uneLangueSansDictionnaire shows.
	 */
	private static final int FRANCAIS = 0, ANGLAIS = 1, ESPAGNOL = 2, ALLEMAND = 3, ITALIEN = 4, AUTRE = 5;

	private PretexFrame f;
	/**
	 * The preferences dialog is shared through PreTeX.mesPreferences and outlives each test, so
	 * the language in use before the test is saved here and put back in range.
	 */
	private int laLangueAvant;

	@Before
	public void prepare() {
		f = Lanceur.nouveau();
		assertNotNull(f.maGestion.monPane.maConnect);
		laLangueAvant = Lanceur.surEdt(() -> listeDesLangues().getSelectedIndex());
	}

	@After
	public void range() {
		Lanceur.fermeLesBoites();
		langue(laLangueAvant);
		// correctOrtho toggles the checker, and a null connection means a test switched it off.
		// One click brings marking back, as arreterLeVerificateur shows.
		if (f.maGestion.monPane.maConnect == null) Lanceur.surEdt(() -> f.mesBoutons.correctOrtho.doClick());
		Lanceur.nouveau();
	}

	// ------------------------------------------------------------------ les travaux

	@Test
	public void seulLeMotFauxDevientRouge() {
		langue(ANGLAIS);
		Lanceur.tape("The quick brwn fox ");
		// mots ignores chunks that are one character or shorter once trimmed. The spaces therefore
		// drop out, leaving only the three correct words.
		assertEquals("[The, quick, fox]", mots(1));
		assertEquals("[brwn]", mots(40));
	}

	@Test
	public void leClicDroitProposeBrownEtLeChoixRemplaceLeMot() {
		langue(ANGLAIS);
		Lanceur.tape("The quick brwn fox ");
		DialListe d = clicDroit("brwn");
		assertEquals("brwn", d.getTitle());
		// The failure message prints the full suggestion list.
		assertTrue(Collections.list(d.lesSuggestions.elements()).toString(), d.lesSuggestions.contains("brown"));
		Lanceur.surEdt(() -> {
			d.laJListe.setSelectedValue("brown", false);
			d.OKBouton.doClick();
		});
		assertFalse(d.isShowing());
		assertTrue(document().contains("quick brown fox"));
		assertEquals("[]", mots(40));
	}

	@Test
	public void corrigerUnMotColleGardeLaVirguleQuiLeSuit() {
		langue(ANGLAIS);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("The quick brwn, fox"), null);
		Lanceur.surEdt(() -> f.mesActions.pasteAction.actionPerformed(null));
		// After the paste, the second paste-mode button is clicked so the text arrives with the
		// comma touching "brwn". The correction must replace only the word.
		Lanceur.surEdt(() -> ((AbstractButton) f.mesActions.jPasteModes.getComponent(1)).doClick());
		DialListe d = clicDroit("brwn");
		Lanceur.surEdt(() -> {
			d.laJListe.setSelectedValue("brown", false);
			d.OKBouton.doClick();
		});
		assertTrue(document(), document().contains("quick brown, fox"));
	}

	@Test
	public void garderUnMotLeMetDansLeNrcEtIlNEstPlusMarque() {
		File d = Lanceur.dossier("ortho");
		// Save As opens a modal file chooser, so it runs later and choisisLeFichier answers it.
		// The saved location decides where envFiles/english.nrc is written.
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, "doc"));
		langue(ANGLAIS);
		Lanceur.tape("A zorglub ");
		assertEquals("[zorglub]", mots(40));
		DialListe laListe = clicDroit("zorglub");
		Lanceur.surEdt(() -> laListe.garderBouton.doClick());
		assertEquals("[]", mots(40));
		Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null));
		String leNrc = Lanceur.lis(new File(d, "envFiles/english.nrc"));
		assertTrue(leNrc, java.util.Arrays.asList(leNrc.split("\n")).contains("zorglub"));
		// Ctrl+End moves the caret to the end so the kept word is typed again after the existing
		// text.
		Lanceur.touche(java.awt.event.KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK, java.awt.event.KeyEvent.CHAR_UNDEFINED);
		Lanceur.tape("zorglub again ");
		assertEquals("[]", mots(40));
		assertTrue(document(), document().contains("A zorglub zorglub again"));
	}

	@Test
	public void unDocumentFrancaisVerifieLesMotsFrancais() {
		langue(FRANCAIS);
		Lanceur.tape("le chien mangee ");
		assertEquals("[mangee]", mots(40));
		// la réponse d'aspell arrive en UTF-8
		assertTrue(f.maGestion.monPane.maConnect.leTexte, f.maGestion.monPane.maConnect.leTexte.contains(": mangée, "));
		Lanceur.tape("la soupe ");
		assertEquals("[le, chien, la, soupe]", mots(1));
	}

	@Test
	public void arreterLeVerificateurArreteLeMarquage() {
		langue(ANGLAIS);
		Lanceur.surEdt(() -> f.mesBoutons.correctOrtho.doClick());
		assertNull(f.maGestion.monPane.maConnect);
		Lanceur.tape("brwn ");
		assertEquals("[]", mots(40));
		Lanceur.surEdt(() -> f.mesBoutons.correctOrtho.doClick());
		Lanceur.tape("fxo ");
		assertEquals("[fxo]", mots(40));
	}

	// ------------------------------------------------------------------ les réponses d'aspell

	@Test
	public void unMotSansSuggestionEstMarqueEtSaListeEstVide() {
		langue(ANGLAIS);
		Lanceur.tape("The xjqkxjqkxjqk ");
		assertEquals("[xjqkxjqkxjqk]", mots(40));
		// A reply line starting with "#" is aspell's answer for a word it has no suggestions for.
		assertTrue(f.maGestion.monPane.maConnect.leTexte.startsWith("# xjqkxjqkxjqk "));
		DialListe d = clicDroit("xjqkxjqkxjqk");
		assertTrue(d.lesSuggestions.isEmpty());
		// With an empty list the OK button stays disabled. Cancel leaves laValeur null, and the
		// word stays marked.
		assertFalse(d.OKBouton.isEnabled());
		Lanceur.surEdt(() -> d.cancelBouton.doClick());
		assertNull(d.laValeur);
		assertEquals("[xjqkxjqkxjqk]", mots(40));
	}

	@Test
	public void uneLangueSansDictionnaireNeMarqueRienEtMontreLErreur() {
		langue(AUTRE);
		Lanceur.tape("brwn ");
		assertEquals("[]", mots(40));
		// Choosing a language with no dictionary sets the erreur flag. Typing after switching to
		// English clears it.
		assertTrue(f.mesBoutons.erreur);
		langue(ANGLAIS);
		Lanceur.tape("fxo ");
		assertFalse(f.mesBoutons.erreur);
		assertEquals("[fxo]", mots(40));
	}

	@Test
	public void unDocumentRouvertGardeSaLangue() {
		File d = Lanceur.dossier("langues");
		// For each language, the test saves a fresh document and then reopens it from a document
		// set to French. The language after opening can therefore only come from the file. Saving
		// "doc" + k yields "doc" + k + ".joc".
		for (int k : new int[] { ESPAGNOL, ALLEMAND, ITALIEN, AUTRE }) {
			Lanceur.nouveau();
			langue(k);
			String laLangue = f.languageCourant;
			Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
			Lanceur.choisisLeFichier(new File(d, "doc" + k));
			Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null));
			Lanceur.nouveau();
			langue(FRANCAIS);
			Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
			Lanceur.choisisLeFichier(new File(d, "doc" + k + ".joc"));
			// Both fields are joined into one string, so a failure shows both values at once.
			assertEquals(laLangue + " " + laLangue, f.languageCourant + " " + f.langueTexte);
		}
	}

	// ------------------------------------------------------------------ aides

	/** La langue du texte, choisie dans les préférences (la seconde liste). */
	private void langue(int lIndice) {
		Lanceur.surEdt(() -> {
			f.mesActions.preferencesAction.actionPerformed(null);
			// The language takes effect from the selection change itself, so the dialog only needs
			// hiding.
			listeDesLangues().setSelectedIndex(lIndice);
			PreTeX.mesPreferences.setVisible(false);
		});
	}

	private static JComboBox<?> listeDesLangues() {
		// The loop keeps the last JComboBox in the content pane, which is the second list. It
		// returns null if the pane has none.
		JComboBox<?> laListe = null;
		for (java.awt.Component c : PreTeX.mesPreferences.getContentPane().getComponents())
			if (c instanceof JComboBox) laListe = (JComboBox<?>) c;
		return laListe;
	}

	/** Les mots du paragraphe courant qui ont cet attribut (40 : faux). */
	private String mots(int lAttribut) {
		return Lanceur.surEdt(() -> {
			java.util.List<String> lesMots = new java.util.ArrayList<>();
			for (AChaine c : f.maGestion.leParagrapheCourant.mesAChaines)
				if (c.attribut == lAttribut && c.maChaine.trim().length() > 1) lesMots.add(c.maChaine);
			return lesMots.toString();
		});
	}

	/** Le texte du paragraphe courant, chaîne par chaîne. */
	private String document() {
		return Lanceur.surEdt(() -> {
			String leTexte = "";
			for (AChaine c : f.maGestion.leParagrapheCourant.mesAChaines)
				leTexte += c.maChaine;
			return leTexte;
		});
	}

	/** Un clic sur le mot, puis un clic droit : la liste des suggestions s'ouvre. */
	private DialListe clicDroit(String leMot) {
		AChaine laChaine = Lanceur.chaine(f, leMot);
		// The click lands 3 px inside the chunk's left edge. The y value is shifted into panel
		// coordinates by the scroll translation. For example, yPosition 100 with translation 20
		// gives y = 76.
		int x = laChaine.xPosition + 3, y = laChaine.yPosition - 4 - f.maGestion.monCrayon.translation;
		Lanceur.surEdt(() -> clic(MouseEvent.BUTTON1, x, y));
		// The left click runs on the event thread to place the caret. The right click opens a
		// modal DialListe, so it is queued instead, and attendsLaBoite waits for that dialog.
		Lanceur.plusTard(() -> clic(MouseEvent.BUTTON3, x, y));
		return Lanceur.attendsLaBoite(DialListe.class);
	}

	private void clic(int leBouton, int x, int y) {
		PanneauClavier p = f.maGestion.monPane;
		long t = System.currentTimeMillis();
		int leMasque = leBouton == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		// Only the press carries the button mask. The popup trigger is set only for button 3, and
		// the release and click follow with no modifiers and the same timestamp.
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, t, leMasque, x, y, 1, leBouton == MouseEvent.BUTTON3, leBouton));
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, t, 0, x, y, 1, false, leBouton));
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, t, 0, x, y, 1, false, leBouton));
	}
}
