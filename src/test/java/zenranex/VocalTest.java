/*
 * Tests voice mode by sending each recognized sentence to the pane as a burst of key events, then
 * waiting, then checking the TeX, the voice windows and the focus owner. Command words come in
 * French or English depending on the text language, and mot picks the matching one. range switches
 * the microphone off if a test left it on, closes dialogs and leaves any open formula.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * Mode vocal : le logiciel de dictée tape la phrase reconnue dans la page ; ici chaque phrase est
 * frappée d'un seul coup, puis on laisse passer la pause du LeTimerGlo.
 */
public class VocalTest {

	@After
	public void range() {
		PretexFrame f = Lanceur.frame();
		// The microphone button toggles the mode, so a second click is what turns voice mode off.
		if (f.enVocal) micro(f);
		Lanceur.fermeLesBoites();
		for (int k = 0; k < 3 && f.maGestion.enGrandeFormule != 0; k++) {
			Lanceur.touche(KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
			Lanceur.touche(KeyEvent.VK_RIGHT, 0, KeyEvent.CHAR_UNDEFINED);
		}
	}

	@Test
	public void leMicroMontreLesCommandesVocalesSansPrendreLaMain() {
		PretexFrame f = Lanceur.nouveau();
		micro(f);
		assertTrue(f.enVocal);
		assertTrue(f.mesCommandesVox2.isShowing());
		assertTrue(contient(f.mesCommandesVox2, mot(f, "jformule", "jformula")));
		// fermée par l'utilisateur, la phrase suivante la remontre sans prendre les touches
		Lanceur.surEdt(() -> f.mesCommandesVox2.dispatchEvent(
				new WindowEvent(f.mesCommandesVox2, WindowEvent.WINDOW_CLOSING)));
		assertFalse(f.mesCommandesVox2.isShowing());
		dicte("Hop");
		assertTrue(f.mesCommandesVox2.isShowing());
		// Showing the command list again must not take focus away from the pane.
		assertSame(f.maGestion.monPane, focus());
	}

	@Test
	public void unePhraseDicteeEstInsereeCommeTexte() {
		PretexFrame f = Lanceur.nouveau();
		// une formule frappée avant le micro ne revient pas avec la première phrase
		Lanceur.touche(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, KeyEvent.CHAR_UNDEFINED);
		Lanceur.tape("xy");
		Lanceur.touche(KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
		Lanceur.touche(KeyEvent.VK_RIGHT, 0, KeyEvent.CHAR_UNDEFINED);
		micro(f);
		dicte("Bonjour tout le monde");
		assertTrue(tex(f), tex(f).startsWith("$\\displaystyle xy$Bonjour tout le monde"));
		// Plain dictated text must not bring up the choice menu.
		assertFalse(f.monChoix != null && f.monChoix.isShowing());
	}

	@Test
	public void leMotFormuleOuvreUneFormuleQueVoxFormule2Remplit() {
		PretexFrame f = Lanceur.nouveau();
		micro(f);
		dicte(mot(f, "jformule", "jformula"));
		// Once the formula is open its voice window shows, and the next sentence is read as a
		// formula: "cosinus" becomes \cos.
		assertTrue(f.maGestion.enGrandeFormule != 0);
		assertTrue(f.maFormuleVocale.isShowing());
		dicte("cosinus");
		assertTrue(tex(f), tex(f).contains("$\\displaystyle \\cos"));
	}

	@Test
	public void jpretexMontreLeMenuEtUnChoixDeplaceLeCurseur() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("un\ndeux");
		micro(f);
		dicte("jpretex");
		assertTrue(f.monChoix.isShowing());
		assertSame(f.maGestion.monPane, focus());
		dicte("haut");
		assertFalse(f.monChoix.isShowing());
		dicte("Zut");
		assertTrue(tex(f), tex(f).startsWith("unZut"));
	}

	@Test
	public void leMotSauveEnregistreLeDocument() {
		PretexFrame f = Lanceur.nouveau();
		File joc = new File(Lanceur.dossier("vocal"), "voix.joc");
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(joc);
		micro(f);
		dicte("Hippopotame");
		// Dictated text reaches the file only when the save word is spoken, and afterwards the
		// document is no longer dirty.
		assertFalse(Lanceur.lis(joc).contains("Hippopotame"));
		dicte(mot(f, "jsauve", "jsave"));
		assertTrue(Lanceur.lis(joc).contains("Hippopotame"));
		assertFalse(f.maGestion.monDocument.isDirty);
	}

	@Test
	public void leMicroEteintLeModeEtFermeLesFenetres() {
		PretexFrame f = Lanceur.nouveau();
		micro(f);
		dicte("jpretex");
		micro(f);
		assertFalse(f.enVocal);
		assertFalse(f.monChoix.isShowing());
		// Switching off hides the choice menu and drops the command list, and typing afterwards
		// goes into the text as usual.
		assertNull(f.mesCommandesVox2);
		Lanceur.tape("abc");
		assertTrue(tex(f).startsWith("abc"));
	}

	@Test
	public void unMotDeCommandeInconnuEstInsereCommeTexte() {
		PretexFrame f = Lanceur.nouveau();
		micro(f);
		dicte("Voici");
		// le menu vocal montré rend le mot qu'il ne connaît pas
		dicte("jpretex");
		dicte("jzorglub");
		assertFalse(f.monChoix.isShowing());
		assertTrue(tex(f), tex(f).startsWith("Voicijzorglub"));
		// le mot de l'autre langue n'est pas une commande
		dicte(mot(f, "jsave", "jsauve"));
		assertTrue(tex(f), tex(f).startsWith("Voicijzorglub" + mot(f, "jsave", "jsauve")));
	}

	@Test
	public void leMenuVocalCompteEtSeFermeSansRienEcrire() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("un\ndeux\ntrois\nquatre");
		micro(f);
		String avant = tex(f);
		dicte("jpretex");
		dicte("fermer");
		assertFalse(f.monChoix.isShowing());
		assertEquals(avant, tex(f));
		dicte("jpretex");
		// "fermer" closes the menu without changing the TeX. "Haut 3." moves the caret up three
		// lines, from quatre to un, where Zut is then inserted.
		dicte("Haut 3.");
		dicte("Zut");
		assertTrue(tex(f), tex(f).startsWith("unZut"));
	}

	@Test
	public void lesFenetresVocalesRenaissentCacheesApresUnMessage() {
		PretexFrame f = Lanceur.nouveau();
		micro(f);
		dicte("jpretex");
		// While the message box is up, both voice windows are null. After OK they are rebuilt
		// hidden, and the next sentence shows the command list again.
		Lanceur.plusTard(() -> f.afficheMessage("Vocal", "Message", 1));
		Messages2 laBoite = Lanceur.attendsLaBoite(Messages2.class);
		assertNull(f.mesCommandesVox2);
		assertNull(f.monChoix);
		Lanceur.surEdt(() -> laBoite.boutonOui.doClick());
		Lanceur.pause(200);
		assertFalse(f.mesCommandesVox2.isShowing());
		assertFalse(f.monChoix.isShowing());
		assertFalse(f.maFormuleVocale.isShowing());
		// le menu caché ne garde pas la phrase ; la liste des commandes revient
		dicte("Hop");
		assertTrue(tex(f), tex(f).startsWith("Hop"));
		assertTrue(f.mesCommandesVox2.isShowing());
	}

	private static void micro(PretexFrame f) {
		Lanceur.surEdt(() -> f.mesBoutons.vocaleB.doClick());
		Lanceur.pause(200);
	}

	/** Frappe la phrase d'un seul coup sur le fil Swing, comme la dictée, puis attend la pause. */
	private static void dicte(String laPhrase) {
		Lanceur.surEdt(() -> {
			PanneauClavier p = Lanceur.frame().maGestion.monPane;
			long t = System.currentTimeMillis();
			for (char c : laPhrase.toCharArray()) {
				// Every event shares one timestamp. KEY_TYPED carries key code 0 (VK_UNDEFINED),
				// as AWT requires for typed events.
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, t, 0, code, c));
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, t, 0, 0, c));
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_RELEASED, t, 0, code, c));
			}
		});
		Lanceur.pause(400);
	}

	private static String mot(PretexFrame f, String francais, String anglais) {
		// Any language name starting with "fra" selects the French words; every other language
		// gets the English ones.
		return f.langueTexte.startsWith("fra") ? francais : anglais;
	}

	private static String tex(PretexFrame f) {
		return Lanceur.surEdt(() -> f.maGestion.monDocument.toTex());
	}

	private static Component focus() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	/**
	 * The search goes depth first through nested containers and returns true on the first JLabel
	 * whose text matches exactly.
	 */
	private static boolean contient(java.awt.Container c, String leTexte) {
		for (Component k : c.getComponents())
			if (k instanceof javax.swing.JLabel && ((javax.swing.JLabel) k).getText().equals(leTexte)
					|| k instanceof java.awt.Container && contient((java.awt.Container) k, leTexte))
				return true;
		return false;
	}
}
