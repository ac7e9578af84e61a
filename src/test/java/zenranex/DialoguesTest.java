package zenranex;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Boîtes restantes (autre énoncé, outils, couleurs, polices), aides, astuces, manuel, touches F et
 * édition (couper-coller, chercher-remplacer, note), lancées comme l'utilisateur.
 */
public class DialoguesTest {

	private int lesFrappes;

	@Before
	public void retiens() {
		lesFrappes = Lanceur.frame().maGestion.monPane.nombreDeFrappes;
	}

	@After
	public void range() {
		Lanceur.fermeLesBoites();
		Lanceur.surEdt(() -> {
			PretexFrame f = Lanceur.frame();
			f.monMenuPolices.popPolices.setVisible(false);
			f.monMenuPolices.popShapes.setVisible(false);
			f.monMenuPolices.popSize.setVisible(false);
			if (f.mesActions.jPasteModes != null) f.mesActions.jPasteModes.setVisible(false);
			MenuSelectionManager.defaultManager().clearSelectedPath();
			f.maGestion.monPane.nombreDeFrappes = lesFrappes; // la sauvegarde automatique des autres tests
		});
	}

	@Test
	public void unAutreEnonceConjectureArriveDansLeTexAvecSonNewtheorem() {
		PretexFrame f = Lanceur.nouveau();
		String[] avant = f.autresEnvi;
		try {
			String vide = texte(f);
			Lanceur.plusTard(() -> f.monMenuLatex.theoremOther.doClick());
			clique(Lanceur.attendsLaBoite(TheoremOther.class), "cancel");
			assertEquals(vide, texte(f));
			assertSame(avant, f.autresEnvi);

			Lanceur.plusTard(() -> f.monMenuLatex.theoremOther.doClick());
			TheoremOther d = Lanceur.attendsLaBoite(TheoremOther.class);
			Lanceur.surEdt(() -> d.comboText.getEditor().setItem("Conjecture"));
			clique(d, "ok");
			Lanceur.tape("Toute chose est vraie");
			String t = tex(f);
			assertTrue(t, t.matches("(?s).*\\\\newtheorem\\*?\\{Conjecture\\}\\{Conjecture\\}.*"));
			assertTrue(t, t.matches("(?s).*\\\\begin\\{Conjecture\\}\\s*Toute chose est vraie\\s*\\\\end\\{Conjecture\\}.*"));
		} finally {
			f.autresEnvi = avant;
		}
	}

	@Test
	public void theoremeLemmeCorollaireEtExempleOuvrentEtFermentLeurEnvironnement() {
		PretexFrame f = Lanceur.nouveau();
		MenuLatex m = f.monMenuLatex;
		for (JMenuItem lItem : new JMenuItem[] {m.theoremTheorem, m.theoremLemma, m.theoremCorollary, m.theoremExample}) {
			Lanceur.surEdt(() -> lItem.doClick());
			Lanceur.tape("corps");
			touche(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
		}
		String t = tex(f);
		for (String e : new String[] {"thm", "lem", "cor", "exa"})
			assertTrue(t, t.matches("(?s).*\\\\begin\\{" + e + "\\}\\s*corps\\s*\\\\end\\{" + e + "\\}.*"));
	}

	@Test
	public void unTitreQuitteParEntreeEtUneSectionVideNEcriventPasDeCommandeVide() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.surEdt(() -> f.monMenuLatex.headerTitle.doClick());
		Lanceur.tape("Titre\n");
		Lanceur.surEdt(() -> f.monMenuLatex.sectionSubSection.doClick());
		String t = tex(f);
		assertTrue(t, t.contains("\\title{Titre}") && !t.contains("\\title{}") && !t.contains("\\subsection{}"));
	}

	@Test
	public void leTexteApresLaTableDesMatieresEstDuTexte() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.surEdt(() -> f.monMenuLatex.headerContent.doClick());
		Lanceur.touche(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, '\n');
		Lanceur.tape("Body after toc.");
		String t = tex(f);
		// une seule table des matières, puis le texte
		assertTrue(t, t.matches("(?s).*\\\\tableofcontents\\s.*Body after toc\\..*") && t.split("tableofcontents").length == 2);
	}

	@Test
	public void unOutilEchoAjouteEnPremiereCaseSeLanceAvecUnArgumentEtSeSupprime() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		MenuTools m = f.monMenuTools;
		File cfg = new File(f.mesCommandes.leJaPreTeX + "userTools.cfg");
		byte[] avant = cfg.exists() ? Files.readAllBytes(cfg.toPath()) : null;
		File sortie = new File(Lanceur.dossier("outil"), "sortie.txt");
		File echo = script(sortie.getParentFile(), "echo", sortie);
		try {
			Lanceur.plusTard(() -> m.menuUser.doClick());
			clique(Lanceur.attendsLaBoite(DialTools.class), "cancel");
			assertEquals(1, m.menuUserTools.getMenuComponentCount());

			Lanceur.plusTard(() -> m.menuUser.doClick());
			DialTools d = Lanceur.attendsLaBoite(DialTools.class);
			List<JTextField> champs = tous(d, JTextField.class);
			Lanceur.surEdt(() -> {
				champs.get(0).setText("echo");
				champs.get(1).setText(echo.getPath());
			});
			clique(d, "ok");
			assertEquals("echo", m.menuUserUn.getText());
			assertTrue(Lanceur.lis(cfg).startsWith("echo\n" + echo.getPath() + "\n"));

			souris(m.menuUserUn, MouseEvent.BUTTON1);
			DialUserTool2 u = Lanceur.attendsLaBoite(DialUserTool2.class);
			Lanceur.surEdt(() -> cherche(u, JTextField.class, c -> true).setText("bonjour"));
			clique(u, "ok");
			assertEquals("bonjour", attendsLeFichier(sortie));

			souris(m.menuUserUn, MouseEvent.BUTTON3);
			Messages2 oui = Lanceur.attendsLaBoite(Messages2.class);
			Lanceur.surEdt(() -> oui.boutonOui.doClick());
			Lanceur.pause(100);
			assertNull(m.menuUserUn);
			assertEquals(1, m.menuUserTools.getMenuComponentCount());
			assertTrue(Lanceur.lis(cfg).startsWith("\n\n"));
		} finally {
			if (avant == null) cfg.delete();
			else Files.write(cfg.toPath(), avant);
			Lanceur.surEdt(() -> m.demarreLeTout());
		}
	}

	@Test
	public void leBoutonCouleurChangeLaCouleurDeFrappe() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("noir ");
		byte laCouleur = f.maGestion.couleurCourante;
		Lanceur.plusTard(() -> f.mesBoutons.couleursButton.doClick());
		clique(Lanceur.attendsLaBoite(BoutonCouleurs.class), "cancel");
		assertEquals(laCouleur, f.maGestion.couleurCourante);

		Lanceur.plusTard(() -> f.mesBoutons.couleursButton.doClick());
		clique(Lanceur.attendsLaBoite(BoutonCouleurs.class), "userSet4");
		Lanceur.tape("rouge ");
		AChaine rouge = Lanceur.chaine(f, "rouge");
		assertEquals(48, rouge.couleur);
		assertEquals(f.monMenuCouleurs.couleurUser4, f.donneCouleur(rouge.couleur));

		Lanceur.plusTard(() -> f.mesBoutons.couleursButton.doClick());
		clique(Lanceur.attendsLaBoite(BoutonCouleurs.class), "userSet5");
		Lanceur.tape("encore");
		assertEquals(Lanceur.chaine(f, "noir").couleur, Lanceur.chaine(f, "encore").couleur);
	}

	@Test
	public void unClicDroitSurUnTitreDeMenuMontreSaPageDAide() {
		PretexFrame f = Lanceur.nouveau();
		souris(f.monMenuLatex.menuTheorem, MouseEvent.BUTTON3);
		AideJp2 a = Lanceur.attendsLaBoite(AideJp2.class);
		assertTrue(pages(a).contains(titre(f, "docs/AidesLigne/MenuTheorem.html")));
		Lanceur.surEdt(a::dispose);
	}

	@Test
	public void lAstuceDuJourMontreUneAstuceEtLaSuivante() {
		PretexFrame f = Lanceur.nouveau();
		int avant = f.mesCommandes.leNumeroTip;
		try {
			f.mesCommandes.leNumeroTip = 3;
			Lanceur.surEdt(() -> f.mesBoutons.tipOfThe.doClick());
			TipDuJour t = Lanceur.attendsLaBoite(TipDuJour.class);
			assertTrue(pages(t).contains(titre(f, "docs/TipsLigne/Textes/tipFkeys.html")));
			clique(t, "nextTip");
			assertTrue(pages(t).contains(titre(f, "docs/TipsLigne/Textes/tipButtons.html")));
			clique(t, "close");
			assertEquals(5, f.mesCommandes.leNumeroTip);
		} finally {
			f.mesCommandes.leNumeroTip = avant;
			f.mesCommandes.sauveCommandes();
		}
	}

	@Test
	public void leBoutonDuManuelOuvreLePdfAvecLeLecteur() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		String lecteur = f.mesCommandes.previewPDF;
		File recu = new File(Lanceur.dossier("lecteur"), "recu.txt");
		try {
			f.mesCommandes.previewPDF = script(recu.getParentFile(), "lecteur", recu).getPath();
			Lanceur.surEdt(() -> f.mesBoutons.helpButton.doClick());
			String lePdf = attendsLeFichier(recu);
			String attendu = f.langueTexte.startsWith("fra") ? "ModeEmploi.pdf" : "HowToUse.pdf";
			assertEquals(f.mesCommandes.leJaPreTeX + "docs/" + attendu, lePdf);
			assertTrue(Lanceur.lis(new File(lePdf)).startsWith("%PDF"));
		} finally {
			f.mesCommandes.previewPDF = lecteur;
		}
	}

	@Test
	public void couperPuisCollerAvecUnModeDeplaceLeMot() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("alpha beta gamma ");
		selectionne(f, "beta");
		Lanceur.surEdt(() -> f.mesActions.cutAction.actionPerformed(null));
		assertNull(Lanceur.chaine(f, "beta"));
		touche(KeyEvent.VK_END, 0);
		Lanceur.surEdt(() -> f.mesActions.pasteAction.actionPerformed(null));
		assertTrue(f.mesActions.jPasteModes.isVisible());
		String avant = texte(f);
		Lanceur.surEdt(() -> ((AbstractButton) f.mesActions.jPasteModes.getComponent(2)).doClick());
		assertEquals(avant, texte(f));
		Lanceur.surEdt(() -> f.mesActions.pasteAction.actionPerformed(null));
		Lanceur.surEdt(() -> ((AbstractButton) f.mesActions.jPasteModes.getComponent(1)).doClick());
		String t = tex(f);
		assertTrue(t, t.contains("alpha  gamma beta"));
	}

	@Test
	public void couperDUnParagrapheAuSuivantRetireToutLeTexteChoisi() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("alpha beta gamma\ndelta epsilon zeta\n");
		selectionne(f, "beta", "epsilon");
		Lanceur.surEdt(() -> f.mesActions.cutAction.actionPerformed(null));
		assertNull(Lanceur.chaine(f, "epsilon"));
		assertNotNull(Lanceur.chaine(f, "alpha  zeta"));
	}

	@Test
	public void unTexteVenuDAilleursSeColleAvecLeDossierDeBaseNeuf() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		// le fichier de côté tel que le dossier de base l'apporte, avant toute copie
		Files.copy(new File("../jaPreTeX/jPreTeX.cli").toPath(), new File(f.mesCommandes.leJaPreTeX + "jPreTeX.cli").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("dehors"), null);
		Lanceur.surEdt(() -> f.mesActions.pasteAction.actionPerformed(null));
		Lanceur.surEdt(() -> ((AbstractButton) f.mesActions.jPasteModes.getComponent(1)).doClick());
		assertTrue(tex(f).contains("dehors"));
	}

	@Test
	public void ctrlVMontreLesModesPuisColleUneFois() {
		PretexFrame f = Lanceur.nouveau();
		String vide = texte(f);
		Lanceur.touche(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK, '\u000e'); // Ctrl+N et sa frappe ^N
		assertEquals(vide, texte(f));
		Lanceur.tape("alpha ");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("zorglub"), null);
		String avant = texte(f);
		touche(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals(avant, texte(f));
		Lanceur.surEdt(() -> ((AbstractButton) f.mesActions.jPasteModes.getComponent(1)).doClick());
		String t = tex(f);
		assertTrue(t, t.contains("alpha zorglub") && t.indexOf("zorglub") == t.lastIndexOf("zorglub"));
	}

	@Test
	public void deuxParagraphesCopiesParF11SeCollentDeuxFoisParF12() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("premier\nsecond\n");
		selectionne(f, "premier", "second");
		touche(KeyEvent.VK_F11, 0);
		Lanceur.surEdt(f.maGestion::annuleLaSelection);
		touche(KeyEvent.VK_F12, 0);
		touche(KeyEvent.VK_F12, 0);
		String t = tex(f);
		assertEquals(t, 3, t.split("premier").length - 1);
		assertEquals(t, 3, t.split("second").length - 1);
	}

	@Test
	public void deuxMotsMisEnCommentaireParLeClicDroitQuittentLeTexPuisReviennent() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("One Two Three Four");
		String[] lesTextes = { "One Four", "One Two Three Four" };
		for (int k = 0; k < 2; k++) {
			selectionne(f, "Two", "Three");
			clicDroit(f, "Two", 4 + k); // mettre puis enlever le commentaire
			assertTrue(tex(f), tex(f).contains(lesTextes[k] + "\\ \\par"));
		}
	}

	@Test
	public void uneLigneAuMotSouligneEnRougeMiseEnCommentaireQuitteLeTexPuisRevient() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("Second line here\nAlpha beta gamma");
		Lanceur.surEdt(() -> Lanceur.chaine(f, "line").attribut = 40); // la marque de l'orthographe
		selectionne(f, "Second", "here");
		clicDroit(f, "here", 4); // mettre en commentaire
		clic(f, "line", MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
		String leTex = tex(f);
		assertFalse(leTex, leTex.contains("line"));
		// enregistrée (par tex) puis rouverte, elle y reste en commentaire
		File leJoc = new File(f.nomDuDocumentAbsolu + ".joc");
		Lanceur.nouveau();
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(leJoc);
		assertEquals(leTex, tex(f));
		selectionne(f, "Second", "here");
		clicDroit(f, "here", 5); // l'enlever
		assertTrue(tex(f), tex(f).contains("Second line here"));
		assertEquals(40, Lanceur.chaine(f, "line").attribut);
	}

	@Test
	public void deuxLignesMisesEnCommentaireEnMontantQuittentLeTexPuisReviennent() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("First alpha\nSecond beta\nThird gamma\nFourth delta");
		selectionne(f, "Second", "gamma", true); // de la fin de la ligne 3 au début de la ligne 2
		clicDroit(f, "beta", 4); // mettre en commentaire
		String leTex = tex(f);
		assertTrue(leTex, leTex.contains("First alpha") && leTex.contains("Fourth delta") && !leTex.contains("beta") && !leTex.contains("Third"));
		selectionne(f, "Second", "gamma");
		clicDroit(f, "beta", 5); // l'enlever
		assertTrue(tex(f), tex(f).contains("Second beta\\ \\par") && tex(f).contains("Third gamma"));
		// jusqu'à la fin du document, fin de paragraphe comprise : le texte d'avant la sélection reste
		selectionne(f, "alpha", "delta");
		clicDroit(f, "beta", 4);
		assertTrue(tex(f), tex(f).contains("First ") && !tex(f).contains("delta"));
	}

	@Test
	public void chercherPuisRemplacerUnMotChangeLeDocumentEtLeTex() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("alpha beta gamma");
		Lanceur.surEdt(() -> f.mesActions.searchReplaceAction.actionPerformed(null));
		RetRdialog d = Lanceur.attendsLaBoite(RetRdialog.class);
		List<JTextField> champs = tous(d, JTextField.class);
		Lanceur.surEdt(() -> {
			champs.get(0).setText("beta");
			champs.get(1).setText("delta");
			d.chercheBouton.doClick();
		});
		assertTrue(f.maGestion.monClip.enSelection);
		clique(d, "replace");
		assertTrue(tex(f).contains("alpha delta gamma"));
	}

	@Test
	public void chercherEncoreTrouveLeMotJusteApresUnMotQuiLeContient() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("xab ab");
		Lanceur.surEdt(() -> f.mesActions.searchReplaceAction.actionPerformed(null));
		RetRdialog d = Lanceur.attendsLaBoite(RetRdialog.class);
		List<JTextField> champs = tous(d, JTextField.class);
		String leDebut = ResourceBundle.getBundle("zenranex/Resources/menuStrings").getString("searchFromBeginning");
		Lanceur.surEdt(() -> {
			champs.get(0).setText("ab");
			champs.get(1).setText("cd");
			cherche(d, AbstractButton.class, k -> leDebut.equals(k.getText())).setSelected(true);
			d.chercheBouton.doClick(); // xab
			d.chercheBouton.doClick(); // puis ab, qui le suit
		});
		clique(d, "replace");
		assertTrue(tex(f), tex(f).contains("xab cd"));
	}

	@Test
	public void uneNoteDeBasDePageDevientUnFootnote() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("texte");
		Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
		Lanceur.tape("une ");
		touche(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK); // une formule dans la note, qui y reste
		Lanceur.tape("x");
		touche(KeyEvent.VK_END, 0);
		touche(KeyEvent.VK_RIGHT, 0);
		Lanceur.tape(" note");
		Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
		Lanceur.tape(" suite");
		String t = tex(f);
		assertTrue(t, t.contains("texte\\footnote[1]{une $x$ note} suite\\ \\par"));
		Lanceur.surEdt(() -> f.monMenuTex.optionPlain.doClick());
		// en plain TeX, la marque dans le texte et le texte en bas de page (\footnote[1] montrerait « [ »)
		t = tex(f);
		assertTrue(t, t.contains("texte$^{1}$\\vfootnote{1}{une $x$ note} suite"));
	}

	@Test
	public void unClicSurUneNoteOuUnSeparateurEnTeteDeParagrapheLaisseTaperDevant() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
		Lanceur.tape("note");
		Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
		Lanceur.tape(" suite\n");
		Lanceur.surEdt(() -> f.mesActions.separateAction.actionPerformed(null));
		Lanceur.tape("droite");
		// un clic sur la marque de la note (contexte 42), puis sur le séparateur (41), chacun première
		// chaîne de son paragraphe : la frappe va devant, en texte
		for (int k : new int[] { 0, 1 }) {
			AChaine a = Lanceur.surEdt(() -> f.maGestion.monDocument.mesParagraphes.get(k).mesAChaines.get(0));
			Lanceur.clic(a.xPosition + 2, a.yPosition - 3, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
			Lanceur.tape(k == 0 ? "avant" : "gauche");
		}
		String t = tex(f);
		assertTrue(t, t.contains("avant\\footnote[1]{note} suite\\ \\par " + System.lineSeparator() + "gauche\\hfill droite"));
	}

	@Test
	public void uneLigneCentreeNeFermeQueLeGroupeDePoliceOuvert() {
		PretexFrame f = Lanceur.nouveau();
		Runnable centre = () -> f.mesActions.lineCenterAction.actionPerformed(null);
		Lanceur.tape("Centre me");
		Lanceur.surEdt(centre);
		Lanceur.tape("after\n");
		Lanceur.surEdt(() -> f.monMenuPolices.popShapeBold.doClick());
		Lanceur.tape("Bold");
		Lanceur.surEdt(centre);
		Lanceur.tape("after two");
		String t = tex(f);
		assertTrue(t, t.contains("\\centerline{Centre me}after\\ \\par " + System.lineSeparator()
				+ "\\centerline{\\textbf{Bold}}after two\\ \\par"));
	}

	@Test
	public void enTexDirectUneFinDeParagrapheResteUneFinDeParagraphe() {
		PretexFrame f = Lanceur.nouveau();
		Runnable direct = () -> f.mesActions.direcTeXAction.actionPerformed(null);
		Lanceur.tape("Alpha.\nOmega.");
		touche(KeyEvent.VK_UP, 0);
		touche(KeyEvent.VK_END, 0);
		Lanceur.surEdt(direct);
		Lanceur.tape("\\textbf{x}"); // le } tapé laisse après le curseur celui de la fermeture automatique
		Lanceur.surEdt(direct);
		Lanceur.tape("\nInserted.");
		touche(KeyEvent.VK_DOWN, 0);
		touche(KeyEvent.VK_END, 0);
		Lanceur.tape("\n");
		Lanceur.surEdt(direct);
		Lanceur.tape("\\begin{center");
		touche(KeyEvent.VK_RIGHT, 0);
		Lanceur.tape("\nraw line\n\\end{center");
		touche(KeyEvent.VK_RIGHT, 0);
		Lanceur.surEdt(direct);
		Lanceur.tape("\nNormal.");
		String t = tex(f), n = "\\ \\par " + System.lineSeparator();
		assertTrue(t, t.contains("Alpha.\\textbf{x}" + n + "Inserted.}" + n + "Omega." + n + "\\begin{center}" + n
				+ "raw line" + n + "\\end{center}" + n + "Normal." + n) && !t.contains("^"));
	}

	@Test
	public void leMenuCouleursDesPreferencesChangeLaCouleurDuTexte() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("vert");
		Color avant = f.monMenuCouleurs.couleurTexte;
		Color vert = new Color(10, 120, 30);
		try {
			couleur(f, vert, "ColorChooser.cancelText");
			assertEquals(avant, f.monMenuCouleurs.couleurTexte);
			couleur(f, vert, "ColorChooser.okText");
			assertEquals(vert, f.donneCouleur(Lanceur.chaine(f, "vert").couleur));
		} finally {
			f.monMenuCouleurs.couleurTexte = avant;
		}
	}

	@Test
	public void leMenuDesPolicesDeContexteDonneSaPoliceAuTheoreme() {
		PretexFrame f = Lanceur.nouveau();
		Polices p = f.maGestion.mesPolices;
		byte avant = p.policesTexContextes[11];
		try {
			Lanceur.surEdt(() -> f.monMenuTSfont.theoTheorem.doClick());
			Lanceur.surEdt(() -> f.monMenuPolices.popItalic.doClick());
			Lanceur.surEdt(() -> f.monMenuPolices.popShapeBold.doClick());
			assertEquals(0, f.enTSFonts);
			Lanceur.surEdt(() -> f.monMenuLatex.theoremTheorem.doClick());
			Lanceur.tape("corps");
			assertEquals(p.donneLaPoliceTex((byte) 2, (byte) 2), Lanceur.chaine(f, "corps").police);
		} finally {
			p.policesTexContextes[11] = avant;
		}
	}

	@Test
	public void lItaliquePencheEtPencheGrasGardentLeursLettresDansLeTex() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.surEdt(() -> f.monMenuPolices.popItalic.doClick());
		Lanceur.surEdt(() -> f.monMenuPolices.popShapeSlanted.doClick());
		Lanceur.tape("penche ");
		Lanceur.surEdt(() -> f.monMenuPolices.popShapeSlanBold.doClick());
		Lanceur.tape("gras");
		String t = tex(f);
		assertTrue(t, t.contains("penche") && t.contains("gras"));
	}

	@Test
	public void leMenuPoliceChangePoliceFormeEtTaille() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.surEdt(() -> f.mesActionsClavier.fontPermanentAction.actionPerformed(null));
		Lanceur.surEdt(() -> f.monMenuPolices.popGothic.doClick());
		Lanceur.tape("gothique ");
		// Échap sur un menu surgi : le menu prend la pression, seule la frappe arrive à la page
		PanneauClavier p = f.maGestion.monPane;
		Lanceur.surEdt(() -> p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\u001b')));
		assertFalse(texte(f).contains("\u001b"));
		Lanceur.surEdt(() -> f.monMenuPolices.fontSize.doClick());
		Lanceur.surEdt(() -> f.monMenuPolices.size20.doClick());
		Lanceur.surEdt(() -> f.mesActionsClavier.fontPermanentAction.actionPerformed(null));
		Lanceur.surEdt(() -> f.monMenuPolices.popRoman.doClick());
		Lanceur.surEdt(() -> f.mesActionsClavier.shapePermanentAction.actionPerformed(null));
		Lanceur.surEdt(() -> f.monMenuPolices.popShapeBold.doClick());
		Lanceur.tape("grand");
		assertEquals(4, Lanceur.chaine(f, "gothique").police);
		assertEquals(f.maGestion.mesPolices.donneLaPoliceTex((byte) 1, (byte) 2), Lanceur.chaine(f, "grand").police);
		assertEquals(20, Lanceur.chaine(f, "grand").taillePol);
	}

	@Test
	public void lesFormesEtLesTaillesArriventDansLeTex() {
		PretexFrame f = Lanceur.nouveau();
		MenuPolices m = f.monMenuPolices;
		try {
			for (JMenuItem i : new JMenuItem[] { m.popShapeBold, m.size20 }) Lanceur.surEdt(() -> i.doClick());
			Lanceur.tape("gras");
			for (JMenuItem i : new JMenuItem[] { m.popRoman, m.size16 }) Lanceur.surEdt(() -> i.doClick());
			Lanceur.tape(" ");
			Lanceur.surEdt(() -> m.popSmallcap.doClick());
			Lanceur.tape("Sc");
			Lanceur.surEdt(() -> m.size20.doClick());
			Lanceur.tape("Lg");
			// un clic sur la fin du paragraphe lui donne la taille du mot d'avant
			AChaine laFin = Lanceur.chaine(f, "^");
			Lanceur.clic(laFin.xPosition + 1, laFin.yPosition - 3, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
			for (JMenuItem i : new JMenuItem[] { m.popRoman, m.size16 }) Lanceur.surEdt(() -> i.doClick());
			Lanceur.tape(" ok\nun mot fin");
			selectionne(f, "mot");
			Lanceur.surEdt(() -> m.size32.doClick());
			Lanceur.surEdt(() -> f.mesActions.pasteContextAction.actionPerformed(null));
			String leTex = Lanceur.surEdt(() -> f.maGestion.monDocument.toTex());
			assertTrue(leTex, leTex.startsWith("{\\Large \\textbf{gras}} \\textsc{Sc{\\Large Lg}} ok\\ \\par "
					+ System.lineSeparator() + "un {\\Huge mot"));
		} finally {
			Lanceur.surEdt(() -> m.size16.doClick());
		}
	}

	@Test
	public void uneFormeSuitLaFamilleEtChaquePoliceFermeSonGroupe() {
		PretexFrame f = Lanceur.nouveau();
		MenuPolices m = f.monMenuPolices;
		Object[] lesFrappes = { m.popShapeBold, "a", m.popShapeNormal, "b ", m.popShapeBold, "c", m.popShapeSlanted, "d",
				m.popRoman, " ", m.popShapeBold, "e", m.popSmallcap, "f g\n", m.popGothic, "h", m.popRoman, " i\n",
				m.popTypewriter, "j", m.popRoman, " k" };
		for (Object o : lesFrappes)
			if (o instanceof String) Lanceur.tape((String) o);
			else Lanceur.surEdt(() -> ((JMenuItem) o).doClick());
		String leTex = Lanceur.surEdt(() -> f.maGestion.monDocument.toTex());
		String n = System.lineSeparator();
		assertTrue(leTex, leTex.startsWith("\\textbf{a}b \\textbf{c}\\textbf{\\slshape d} \\textbf{e}\\textsc{f g}\\ \\par " + n
				+ "{h} i\\ \\par " + n + "\\texttt{j} k"));
	}

	@Test
	public void lePolicesSelecteurDonneUneAutrePoliceAuRoman() {
		PretexFrame f = Lanceur.nouveau();
		java.awt.Font avant = f.jRoman;
		String nom = f.nouvRoman;
		try {
			choisisLaPolice(f, "DejaVu Sans Mono", "cancel");
			assertSame(avant, f.jRoman);
			choisisLaPolice(f, "DejaVu Sans Mono", "ok");
			Lanceur.tape("mono");
			assertEquals("DejaVu Sans Mono", Lanceur.chaine(f, "mono").policeJava.getFontName());
			assertTrue(Lanceur.lis(new File(f.donneLeCheminEnv(), "polices.cfg")).startsWith("DejaVu Sans Mono\n"));
		} finally {
			f.jRoman = avant;
			f.nouvRoman = nom;
			f.sauveSelectPolices();
		}
	}

	@Test
	public void lesTouchesF2F3F4EtF9() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("un mot");
		touche(KeyEvent.VK_F2, 0);
		assertEquals("Dictionnaire = " + f.maGestion.maMagie.lesMots.size() + "mots", f.statusBar.getText());
		touche(KeyEvent.VK_F3, 0);
		assertTrue(f.statusBar.getText().matches(".*restante: \\d+"));
		AChaine un = Lanceur.chaine(f, "un");
		un.xPosition = 500;
		touche(KeyEvent.VK_F4, 0);
		assertTrue(un.xPosition < 500);
		Lanceur.plusTard(() -> f.mesActionsClavier.F9Action.actionPerformed(null));
		String vus = "";
		for (Messages2 m = prochainMessage(); m != null; m = prochainMessage()) {
			vus += m.leTexte + "|";
			AbstractButton oui = m.boutonOui;
			Lanceur.surEdt(() -> oui.doClick());
		}
		assertTrue(vus, vus.contains(f.mesCommandes.leJaPreTeX) && vus.contains(System.getProperty("java.home")));
	}

	// ---------- règles et chemins d'erreur ----------

	@Test
	public void f1PuisF2MontreLAideDeF2SansLaisserLAideArmee() {
		PretexFrame f = Lanceur.nouveau();
		touche(KeyEvent.VK_F1, 0);
		Lanceur.plusTard(() -> touche(KeyEvent.VK_F2, 0));
		AideJp2 a = Lanceur.attendsLaBoite(AideJp2.class);
		assertTrue(pages(a).contains(titre(f, "docs/AidesLigne/F2aide.html")));
		Lanceur.surEdt(a::dispose);
		assertFalse(f.maGestion.aideF1);
	}

	@Test
	public void ctrlCMetLaSelectionDansLePressePapiers() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("alpha beta gamma");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("avant"), null);
		selectionne(f, "beta");
		touche(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		Object copie = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals("beta", copie);
	}

	@Test
	public void copierEtCouperDuClicDroitPrennentLeMotSelectionneALaSouris() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("alpha please gamma");
		for (int k = 1; k < 3; k++) { // Copier puis Couper
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("avant"), null);
			selectionne(f, "please");
			clicDroit(f, "please", k);
			assertEquals("please", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		}
		assertNull(Lanceur.chaine(f, "please"));
	}

	@Test
	public void unNomDEnonceDejaConnuGardeSaFormeEtUnNomInvalideEstRefuse() {
		PretexFrame f = Lanceur.nouveau();
		String[] avant = f.autresEnvi;
		try {
			f.autresEnvi = new String[] {"!Conjecture"};
			Lanceur.plusTard(() -> f.monMenuLatex.theoremOther.doClick());
			TheoremOther d = Lanceur.attendsLaBoite(TheoremOther.class);
			Lanceur.surEdt(() -> d.comboText.getEditor().setItem("Con jecture"));
			clique(d, "ok");
			assertTrue(d.isShowing());
			Lanceur.surEdt(() -> d.comboText.getEditor().setItem("Conjecture"));
			clique(d, "ok");
			assertArrayEquals(new String[] {"!Conjecture"}, f.autresEnvi);
			assertFalse(tex(f).contains("newtheorem*{Conjecture}"));
		} finally {
			f.autresEnvi = avant;
		}
	}

	@Test
	public void unOutilAuCheminAvecEspaceOuFermeParLaBarreNEstPasAjoute() {
		PretexFrame f = Lanceur.nouveau();
		MenuTools m = f.monMenuTools;
		m.toolsOk = true; // comme après un outil ajouté
		Lanceur.plusTard(() -> m.menuUser.doClick());
		DialTools d = Lanceur.attendsLaBoite(DialTools.class);
		List<JTextField> champs = tous(d, JTextField.class);
		Lanceur.surEdt(() -> {
			champs.get(0).setText("mon outil");
			champs.get(1).setText("/bin/mon outil");
		});
		clique(d, "ok");
		assertTrue(d.isShowing());
		Lanceur.surEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		Lanceur.pause(200);
		assertFalse(d.isShowing());
		assertEquals(1, m.menuUserTools.getMenuComponentCount());
	}

	@Test
	public void laCouleurNormaleRevientACelleDAvantLaPremiereCouleurUtilisateur() {
		PretexFrame f = Lanceur.nouveau();
		byte avant = f.maGestion.couleurCourante;
		for (String cle : new String[] {"userSet1", "userSet2", "userSet5"}) {
			Lanceur.plusTard(() -> f.mesBoutons.couleursButton.doClick());
			clique(Lanceur.attendsLaBoite(BoutonCouleurs.class), cle);
		}
		assertEquals(avant, f.maGestion.couleurCourante);
		assertFalse(f.maGestion.enCouleursUser);
	}

	@Test
	public void unLecteurIntrouvableDitLeProblemeEtOuvreLesCommandes() {
		PretexFrame f = Lanceur.nouveau();
		String lecteur = f.mesCommandes.previewPDF;
		try {
			f.mesCommandes.previewPDF = "/pas/de/lecteur";
			Lanceur.plusTard(() -> f.mesBoutons.helpButton.doClick());
			Messages2 m = Lanceur.attendsLaBoite(Messages2.class);
			assertTrue(m.leTexte, m.leTexte.contains("/pas/de/lecteur"));
			Lanceur.surEdt(() -> m.boutonOui.doClick());
			assertTrue(Lanceur.attendsLaBoite(Commandes.class).isShowing());
		} finally {
			Lanceur.surEdt(() -> f.mesCommandes.setVisible(false));
			f.mesCommandes.previewPDF = lecteur;
		}
	}

	@Test
	public void lesMainDeDialangEtDeModifyPlain2MontrentLeurBoite() throws Exception {
		javax.swing.LookAndFeel avant = UIManager.getLookAndFeel(); // Dialang.main passe en Nimbus
		try {
			Dialang.main(new String[0]);
			Dialang d = Lanceur.attendsLaBoite(Dialang.class);
			Lanceur.surEdt(() -> d.dispose());
			ModifyPlain2.main(new String[0]);
			ModifyPlain2 m = Lanceur.attendsLaBoite(ModifyPlain2.class);
			Lanceur.surEdt(() -> m.dispose());
		} finally {
			UIManager.setLookAndFeel(avant);
		}
	}

	// ---------- aides privées ----------

	private static String texte(PretexFrame f) {
		return Lanceur.surEdt(() -> f.maGestion.monDocument.toString());
	}

	/** Clic droit sur le mot, puis l'article k du menu (1 Copier, 2 Couper, 4 et 5 le commentaire). */
	private static void clicDroit(PretexFrame f, String mot, int k) {
		clic(f, mot, MouseEvent.BUTTON3, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
		JMenuItem lItem = (JMenuItem) MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()[k];
		Lanceur.surEdt(() -> lItem.doClick());
	}

	/** Ces événements du bouton sur le mot (le clic droit appuyé ouvre le menu). */
	private static void clic(PretexFrame f, String mot, int bouton, int... lesEvenements) {
		AChaine a = Lanceur.chaine(f, mot);
		Lanceur.clic(a.xPosition + 2, a.yPosition - 3, bouton, lesEvenements);
	}

	/** Enregistre le document sous un nouveau nom puis le traduit (TeX › noir et blanc). */
	private static String tex(PretexFrame f) {
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(Lanceur.dossier("dial"), "essai"));
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
		return Lanceur.lis(new File(f.nomDuDocumentAbsolu + ".tex"));
	}

	/** Le titre h2 d'une page du dossier de base. */
	private static String titre(PretexFrame f, String page) {
		String t = Lanceur.lis(new File(f.mesCommandes.leJaPreTeX + page));
		return t.substring(t.indexOf("<h2>") + 4, t.indexOf("</h2>"));
	}

	private static String pages(Window w) {
		return Lanceur.surEdt(() -> {
			String s = "";
			for (JEditorPane e : tous(w, JEditorPane.class)) s += e.getText();
			return s;
		});
	}

	private static void clique(Window w, String cle) {
		String a = Lanceur.frame().resMenus.getString(cle);
		String b = ResourceBundle.getBundle("zenranex/Resources/menuStrings").getString(cle);
		AbstractButton le = Lanceur.surEdt(() -> cherche(w, AbstractButton.class, k -> a.equals(k.getText()) || b.equals(k.getText())));
		assertNotNull(cle, le);
		Lanceur.surEdt(() -> le.doClick());
		Lanceur.pause(100);
	}

	private static void souris(Component c, int bouton) {
		int masque = bouton == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		Lanceur.plusTard(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				masque, 2, 2, 1, bouton == MouseEvent.BUTTON3, bouton)));
	}

	/** Sélectionne un mot à la souris, de gauche à droite. */
	private static void selectionne(PretexFrame f, String mot) {
		selectionne(f, mot, mot);
	}

	private static void selectionne(PretexFrame f, String mot, String dernier) {
		selectionne(f, mot, dernier, false);
	}

	/** Sélectionne à la souris du début du premier mot à la fin du dernier, ou de la fin du dernier au début du premier en montant. */
	private static void selectionne(PretexFrame f, String mot, String dernier, boolean enMontant) {
		AChaine a = Lanceur.chaine(f, mot), b = Lanceur.chaine(f, dernier);
		PanneauClavier p = f.maGestion.monPane;
		int t = f.maGestion.monCrayon.translation + 3;
		int[][] pas = {{MouseEvent.MOUSE_PRESSED, a.xPosition + 1, a.yPosition}, {MouseEvent.MOUSE_DRAGGED, a.xPosition + a.avance / 2, a.yPosition},
				{MouseEvent.MOUSE_DRAGGED, b.xPosition + b.avance - 1, b.yPosition}, {MouseEvent.MOUSE_RELEASED, b.xPosition + b.avance - 1, b.yPosition}};
		for (int i = 0; i < pas.length; i++) {
			int[] s = pas[i], o = pas[enMontant ? pas.length - 1 - i : i];
			Lanceur.surEdt(() -> p.dispatchEvent(new MouseEvent(p, s[0], System.currentTimeMillis(),
					s[0] == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, o[1], o[2] - t, 1, false, MouseEvent.BUTTON1)));
		}
		assertTrue(f.maGestion.monClip.enSelection);
	}

	private static void touche(int code, int mod) {
		Lanceur.touche(code, mod, KeyEvent.CHAR_UNDEFINED);
	}

	private static Messages2 prochainMessage() {
		for (int i = 0; i < 20; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Messages2 && w.isShowing()) return (Messages2) w;
			Lanceur.pause(100);
		}
		return null;
	}

	/** Menu Couleurs › Standard › Texte : choisit cette couleur puis presse le bouton donné. */
	private static void couleur(PretexFrame f, Color c, String bouton) {
		Lanceur.plusTard(() -> f.monMenuCouleurs.standardText.doClick());
		Window w = null;
		for (int i = 0; i < 50 && w == null; i++, Lanceur.pause(100))
			for (Window x : Window.getWindows())
				if (x.isShowing() && cherche((Container) x, JColorChooser.class, k -> true) != null) w = x;
		Window leChoix = w;
		Lanceur.surEdt(() -> cherche(leChoix, JColorChooser.class, k -> true).setColor(c));
		String t = UIManager.getString(bouton);
		Lanceur.surEdt(() -> cherche(leChoix, AbstractButton.class, k -> t.equals(k.getText())).doClick());
		Lanceur.pause(100);
	}

	private static void choisisLaPolice(PretexFrame f, String nom, String bouton) {
		Lanceur.plusTard(() -> f.monMenuPolices.selectRoman.doClick());
		PoliceSelecteur2 s = Lanceur.attendsLaBoite(PoliceSelecteur2.class);
		Lanceur.surEdt(() -> cherche(s, javax.swing.JComboBox.class, k -> true).setSelectedItem(nom));
		clique(s, bouton);
	}

	/** Un script qui écrit son premier argument dans le fichier donné. */
	private static File script(File dir, String nom, File sortie) throws Exception {
		File s = new File(dir, nom);
		Files.write(s.toPath(), ("#!/bin/sh\necho \"$1\" > " + sortie.getPath() + "\n").getBytes());
		s.setExecutable(true);
		return s;
	}

	private static String attendsLeFichier(File f) {
		for (int i = 0; i < 50 && f.length() == 0; i++) Lanceur.pause(100);
		return Lanceur.lis(f).trim();
	}

	private static <T extends Component> T cherche(Container c, Class<T> k, Predicate<T> p) {
		for (T t : tous(c, k))
			if (p.test(t)) return t;
		return null;
	}

	private static <T extends Component> List<T> tous(Container c, Class<T> k) {
		List<T> l = new ArrayList<>();
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) l.add(k.cast(x));
			if (x instanceof Container) l.addAll(tous((Container) x, k));
		}
		return l;
	}
}
