/*
 * These tests drive the running editor through Lanceur, using the shared main frame from
 * Lanceur.frame() or a fresh document from Lanceur.nouveau(). Actions run on the event thread with
 * surEdt, or are queued with plusTard when they open a modal chooser or dialog that a later call
 * (choisisLeFichier, attendsLaBoite) must answer. All tests share one program instance and static
 * state in PreTeX. Tests that change multi-window mode, resolution or the security manager
 * therefore put it back, so later tests start in single-window mode at resolution 100.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuBar;

import org.junit.Test;

/**
 * Départ du programme, frappe, enregistrement et ouverture, préférences, résolution, quitter.
 */
public class DemarrageTest {

	@Test
	public void leDepartMontreLaFenetreAvecSesMenus() {
		PretexFrame f = Lanceur.frame();
		assertTrue(f.isShowing());
		assertFalse(Lanceur.leChef.monIntro.isDisplayable());
		JMenuBar laBarre = f.getJMenuBar();
		// The menu bar must hold at least 13 menus, and the first one must carry the localized
		// file-menu label from resActions.
		assertTrue(laBarre.getMenuCount() >= 13);
		assertEquals(f.resActions.getString("fileMenu"), laBarre.getMenu(0).getText());
		assertTrue(f.toolBar.isShowing());
		assertTrue(f.statusBar.isShowing());
	}

	@Test
	public void leTexteFrappeEntreDansLeDocument() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("Bonjour monde ");
		assertTrue(Lanceur.surEdt(() -> f.maGestion.monDocument.toString()).contains("Bonjour"));
		// Typing alone must mark the document as modified.
		assertTrue(f.maGestion.monDocument.isDirty);
	}

	@Test
	public void enregistrerSousPuisOuvrirRelitLeDocument() {
		PretexFrame f = Lanceur.nouveau();
		File leDossier = Lanceur.dossier("doc");
		Lanceur.tape("Texte sauve ");
		// Save-as is queued rather than run with surEdt, so the test thread stays free for
		// choisisLeFichier to answer the chooser it opens.
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(leDossier, "essai"));
		// The name typed without an extension is saved as "essai.joc".
		File leJoc = new File(leDossier, "essai.joc");
		assertTrue(leJoc.exists());
		assertTrue(Lanceur.lis(leJoc).contains("jPreTeX_Version20"));

		Lanceur.surEdt(() -> f.mesActions.newAction.actionPerformed(null));
		assertFalse(Lanceur.surEdt(() -> f.maGestion.monDocument.toString()).contains("sauve"));
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(leJoc);
		assertTrue(Lanceur.surEdt(() -> f.maGestion.monDocument.toString()).contains("sauve"));
		assertEquals("essai", f.nomDuDocument);

		// la liste des derniers documents le propose et le rouvre
		Lanceur.surEdt(() -> f.monMenuFichiers.sauveNomDernierDocument());
		// Index 1 of the recent-documents list is the most recent entry, and it holds the full
		// path of the saved file.
		assertEquals(leJoc.getPath(), f.monMenuFichiers.donneNomDernierDocument(1));
		Lanceur.surEdt(() -> f.mesBoutons.reecritCesMenus());
		assertTrue(f.mesBoutons.jLastDoc1.getText().endsWith("essai.joc"));
		// un document neuf quitté sans être enregistré n'y entre pas
		Lanceur.surEdt(() -> f.mesActions.newAction.actionPerformed(null));
		// A new document that was never saved leaves the recent list unchanged, so entry 1 is
		// still the earlier file.
		Lanceur.surEdt(() -> f.monMenuFichiers.sauveNomDernierDocument());
		assertEquals(leJoc.getPath(), f.monMenuFichiers.donneNomDernierDocument(1));
	}

	@Test
	public void enFenetresSepareesNouveauEtOuvrirOuvrentChacunUneFenetre() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("Dans sa fenetre ");
		File leJoc = new File(Lanceur.dossier("fenetres"), "fenetre");
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(leJoc);
		// With plusieursFenetres set, new and open each produce another PretexFrame instead of
		// replacing f's document; finally restores single-window mode and the window count for
		// later tests.
		PreTeX.plusieursFenetres = true;
		try {
			Lanceur.surEdt(() -> f.mesActions.newAction.actionPerformed(null));
			Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
			Lanceur.choisisLeFichier(new File(leJoc.getPath() + ".joc"));
			List<PretexFrame> lesAutres = autresFenetres(f);
			// The two extra frames are listed in window order: the one from new (named "NewDoc"),
			// then the one from open.
			assertEquals(2, lesAutres.size());
			assertEquals("NewDoc", lesAutres.get(0).nomDuDocument);
			assertTrue(Lanceur.surEdt(() -> lesAutres.get(1).maGestion.monDocument.toString()).contains("fenetre"));
			// quitter une fenêtre laisse les autres
			Lanceur.surEdt(() -> lesAutres.get(1).mesActions.quitAction.actionPerformed(null));
			assertEquals(1, autresFenetres(f).size());
			assertTrue(f.isShowing());
		} finally {
			PreTeX.plusieursFenetres = false;
			PreTeX.nombrePreTeX = 0;
			for (PretexFrame g : autresFenetres(f)) Lanceur.surEdt(() -> g.dispose());
			Lanceur.fermeLesBoites();
		}
	}

	/**
	 * Collects the PretexFrame windows other than f that are still showing, so a frame closed by
	 * quit no longer counts.
	 */
	private List<PretexFrame> autresFenetres(PretexFrame f) {
		List<PretexFrame> lesAutres = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w instanceof PretexFrame && w != f && w.isShowing()) lesAutres.add((PretexFrame) w);
		return lesAutres;
	}

	@Test
	public void lesPreferencesChangentLaLangueDesMenus() {
		PretexFrame f = Lanceur.frame();
		Lanceur.surEdt(() -> f.mesActions.preferencesAction.actionPerformed(null));
		PanePrefs lesPrefs = PreTeX.mesPreferences;
		assertTrue(lesPrefs.isShowing());
		// The language combo has no field of its own, so it is found by its index among the
		// preferences content pane's children.
		JComboBox<?> laLangue = (JComboBox<?>) lesPrefs.getContentPane().getComponent(
				indiceDuCombo(lesPrefs));
		Lanceur.surEdt(() -> laLangue.setSelectedIndex(1));
		String enAnglais = f.getJMenuBar().getMenu(0).getText();
		Lanceur.surEdt(() -> laLangue.setSelectedIndex(0));
		String enFrancais = f.getJMenuBar().getMenu(0).getText();
		// Selecting index 1 renames the first menu to "Files", and selecting index 0 renames it
		// back to "Fichiers".
		assertEquals("Files", enAnglais);
		assertEquals("Fichiers", enFrancais);
		Lanceur.surEdt(() -> lesPrefs.setVisible(false));
	}

	private int indiceDuCombo(PanePrefs lesPrefs) {
		java.awt.Component[] c = lesPrefs.getContentPane().getComponents();
		for (int i = 0; i < c.length; i++) if (c[i] instanceof JComboBox) return i;
		throw new AssertionError("no combo");
	}

	@Test
	public void changerLaResolutionRefaitLaFenetre() {
		PretexFrame lAncienne = Lanceur.frame();
		Lanceur.surEdt(() -> lAncienne.maGestion.monDocument.isDirty = false);
		Lanceur.plusTard(() -> lAncienne.mesActions.resolutionAction.actionPerformed(null));
		BoiteResol2 laBoite = Lanceur.attendsLaBoite(BoiteResol2.class);
		Lanceur.surEdt(() -> {
			laBoite.laResolution.setValue(150);
			laBoite.jButton3.doClick();
		});
		// The frame is rebuilt after the dialog closes, so the test waits before fetching the new
		// frame from Lanceur.
		Lanceur.pause(500);
		PretexFrame laNouvelle = Lanceur.frame();
		assertNotSame(lAncienne, laNouvelle);
		assertFalse(lAncienne.isDisplayable());
		assertEquals(150, laNouvelle.resolution);
		assertEquals(24, laNouvelle.resTaille);
		assertTrue(laNouvelle.isShowing());
		// retour à 100 pour les autres tests
		Lanceur.surEdt(() -> {
			// Resolution 100 is saved and the program re-initialized so later tests get a frame at
			// the default size.
			laNouvelle.resolution = 100;
			laNouvelle.mesCommandes.sauveCommandes();
			Lanceur.leChef.laResolution = 100;
			Lanceur.leChef.initPretex("0");
		});
	}

	@Test
	public void quitterEcritLaConfigurationEtFinitLeProgramme() {
		PretexFrame f = Lanceur.frame();
		File laConfig = new File(f.mesCommandes.leJaPreTeX + "commands.cfg");
		Lanceur.surEdt(() -> f.mesCommandes.leNumeroTip = 7);
		Lanceur.surEdt(() -> f.maGestion.monDocument.isDirty = false);
		SecurityManager lAncien = System.getSecurityManager();
		final int[] leCode = { -1 };
		// The temporary security manager allows every permission except exit. It records the exit
		// status and throws, so quitAction ends without stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) { }
			public void checkExit(int status) {
				leCode[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			Lanceur.surEdt(() -> f.mesActions.quitAction.actionPerformed(null));
		} catch (RuntimeException e) {
			// System.exit arrêté ici
		} finally {
			System.setSecurityManager(lAncien);
			PreTeX.nombrePreTeX = 0;
		}
		assertEquals(0, leCode[0]);
		// The saved configuration must contain the tip number 7 on a line of its own.
		assertTrue(Lanceur.lis(laConfig).contains("\n7\n"));
	}
}
