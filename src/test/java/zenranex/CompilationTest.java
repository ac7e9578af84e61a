/*
 * Runs TeX, BibTeX, makeindex and a PDF viewer from the program on saved documents. It checks the
 * compilation window ConnectDial, its log, the status bar and the files TeX leaves behind. prepare
 * saves the command paths and bibliography settings and clears lesQBibFiles and enPopUp; range
 * closes boxes, puts everything back on the event thread and asks Lanceur for a fresh frame. Most
 * tests first call enregistre, which creates the folder d and saves the document there as doc.
 * Waits poll every 100 ms, up to 600 times, for a file or for the window to report the end.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * TeX, BibTeX et makeindex lancés depuis le programme : la fenêtre de compilation, Ctrl+T et la
 * visionneuse, les modes plain TeX et Beamer, la marque d'index, les messages d'erreur. Les vrais
 * programmes de TeX Live tournent.
 */
public class CompilationTest {

	/**
	 * A single article entry, which documentQuiCite writes as refs.bib next to the document.
	 */
	private static final String BIB = "@article{knuth84,\n  author = {Donald Knuth},\n"
			+ "  title = {The TeXbook},\n  journal = {TUGboat},\n  year = 1984\n}\n";

	private PretexFrame f;
	private File d;
	private String leRepTex, laVisionneuse, lesQAvant, lesBibAvant, leDirAvant;

	@Before
	public void prepare() {
		f = Lanceur.nouveau();
		leRepTex = f.mesCommandes.repTex;
		laVisionneuse = f.mesCommandes.previewPDF;
		ModifyHeader h = f.monMenuTex.maBoiteLatex;
		lesQAvant = h.lesQBibFiles;
		lesBibAvant = h.lesBibFiles;
		leDirAvant = h.leBibDir;
		// An empty list of .bib names keeps BibTeX out of every test that does not name one.
		h.lesQBibFiles = "";
		// un article du menu TeX qui ne va pas au bout d'une lecture (document sans nom) laisse
		// enPopUp levé : la marque d'index ne lancerait pas makeindex
		f.monMenuTex.enPopUp = false;
	}

	@After
	public void range() {
		Lanceur.fermeLesBoites();
		Lanceur.surEdt(() -> {
			f.mesCommandes.setVisible(false);
			f.mesCommandes.repTex = leRepTex;
			f.mesCommandes.previewPDF = laVisionneuse;
			if (f.monBibCadre != null) f.monBibCadre.dispose();
			f.monBibCadre = null;
			ModifyHeader h = f.monMenuTex.maBoiteLatex;
			h.lesQBibFiles = lesQAvant;
			h.lesBibFiles = lesBibAvant;
			h.leBibDir = leDirAvant;
			f.monMenuTex.maBoiteBeamer.lesQBibFiles = "";
			f.fileBibModifie = null;
			f.monMenuTex.nouvelBibTeX = false;
			f.monMenuTex.nouvelIndex = false;
			f.avecPreview = false;
			f.monMenuTex.enPopUp = false;
			f.autresEnvi = new String[0];
		});
		Lanceur.nouveau();
	}

	// ------------------------------------------------------------------ les travaux

	@Test
	public void compilerMontreLeJournalDeTeXEtFinit() {
		enregistre();
		Lanceur.tape("Hello world ");
		// The document is first translated to doc.tex, the file that texCompile compiles.
		menu(f.monMenuTex.texTranslateBW);
		ConnectDial w = lance(f.monMenuTex.texCompile);
		String log = w.jTextArea1.getText();
		// The window's text is TeX's whole terminal output, which must end with the transcript
		// line.
		assertTrue(log, log.contains("This is pdfTeX") && log.contains("Output written on doc.pdf")
				&& log.endsWith("Transcript written on doc.log."));
		// The window stays shown after a compilation started from the menu.
		assertTrue(w.isShowing());
		assertEquals("LaTeX", w.getTitle());
		assertTrue(f.monMenuTex.filFini);
		assertTrue(f.statusBar.getText().startsWith("LaTeX time = "));
		assertTrue(new File(d, "doc.pdf").length() > 0);
	}

	@Test
	public void bibtexPuisUneDeuxiemeCompilationResolventLaCitation() {
		documentQuiCite();
		menu(f.monMenuTex.texTranslateBW);
		lance(f.monMenuTex.texCompile);
		// The first compile writes the citation into doc.aux, which BibTeX then reads.
		assertTrue(lis("doc.aux").contains("\\citation{knuth84}"));
		ConnectDial w = lance(f.monMenuTex.texBibCompile);
		assertEquals("BibTeX", w.getTitle());
		// BibTeX's window names the .bib it read, with the full path of the document folder.
		assertTrue(w.jTextArea1.getText(), w.jTextArea1.getText().contains("Database file #1: " + d + "/refs.bib"));
		assertTrue(lis("doc.bbl").contains("\\bibitem{knuth84}"));
		lance(f.monMenuTex.texCompile);
		// Only the second compile, which reads doc.bbl, records the resolved number.
		assertTrue(lis("doc.aux").contains("\\bibcite{knuth84}{1}"));
	}

	@Test
	public void ctrlTFaitLePdfEtOuvreLaVisionneuse() throws Exception {
		documentQuiCite();
		File vu = visionneuse();
		// Ctrl+T is sent as a key press with the Ctrl modifier and char 20, the control character
		// for T.
		Lanceur.touche(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK, (char) 20);
		attends(vu);
		String[] lesLignes = Lanceur.lis(vu).split("\n");
		// The script's first line is its working directory, which must be the document folder, and
		// its second line is its argument.
		assertEquals(d.getCanonicalFile(), new File(lesLignes[0]).getCanonicalFile());
		assertEquals("doc.pdf", lesLignes[1]);
		assertTrue(new File(d, "doc.pdf").length() > 0);
		assertTrue(lis("doc.tex").contains("~\\cite{knuth84}"));
		assertTrue(lis("doc.bbl").contains("\\bibitem{knuth84}"));
		// No "undefined" in the log means the citation was resolved within this single Ctrl+T.
		assertFalse(lis("doc.log").contains("undefined"));
	}

	@Test
	public void unDocumentPlainTeXSeCompile() throws Exception {
		enregistre();
		// Plain TeX mode, which uses the macros of macro.pln instead of a LaTeX class.
		menu(f.monMenuTex.optionPlain);
		menu(f.monMenuLatex.headerTitle);
		Lanceur.tape("Plain title");
		menu(f.monMenuLatex.sectionSection);
		Lanceur.tape("Intro");
		// Ctrl+Enter ends the section title.
		Lanceur.touche(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, '\n');
		Lanceur.tape("Hello ");
		Lanceur.touche(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK, KeyEvent.CHAR_UNDEFINED);
		Lanceur.tape("x+");
		menu(f.monMenuPolices.popTypewriter); // \mathtt (macro.pln), dans le titre : CMTT10 vient avant CMTI10
		Lanceur.tape("t");
		Lanceur.touche(KeyEvent.VK_RIGHT, 0, KeyEvent.CHAR_UNDEFINED);
		Lanceur.tape(" plain world ");
		// ce que la traduction écrit aussi pour LaTeX, défini dans macro.pln : formule centrée, polices,
		// tailles, renvois, citations, marque d'index, tables, énoncé autre, sources, photo
		MenuPolices m = f.monMenuPolices;
		MenuLatex c = f.monMenuLatex;
		menu(f.monMenuFormule.centeredFormula);
		Lanceur.tape("E=Mc");
		Lanceur.touche(KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
		Lanceur.touche(KeyEvent.VK_RIGHT, 0, KeyEvent.CHAR_UNDEFINED);
		// A menu item followed by a string starting with = has its box answered with the rest of
		// that string.
		Object[] lesFrappes = { m.size16, m.popShapeBold, " bold ", m.popShapeSlanBold, "slanted", m.popShapeNormal, " ",
				m.popItalic, "italic", m.popTypewriter, " mono", m.popRoman, " ", m.size6, "tiny ", m.size32, "huge",
				m.size16, " Here", c.referencesLabel, "=lab", " see", c.referencesRef, "=lab", " and", c.referencesRefPar,
				"=lab", " cite", c.bibliographyCitation, "=k1", " and", c.bibliographyCitation, "=k2", " word" };
		// Plain strings are typed. A string starting with = types nothing, since the item before
		// it has already used it. A lone item is just clicked. Each item reads the element after
		// it, so an item must never be the last element of the array.
		for (int k = 0; k < lesFrappes.length; k++) // « = » : la réponse à la boîte de l'article
			if (lesFrappes[k] instanceof String) Lanceur.tape(((String) lesFrappes[k]).startsWith("=") ? "" : (String) lesFrappes[k]);
			else if (lesFrappes[k + 1].toString().startsWith("=")) Lanceur.menu((JMenuItem) lesFrappes[k], lesFrappes[k + 1].toString().substring(1));
			else menu((JMenuItem) lesFrappes[k]);
		// The index mark starts a compilation, and attendsLaFin waits for it to end before the
		// tables are built.
		menu(c.indexDefaut);
		attendsLaFin();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTabCase);
		Lanceur.tape("a1\u001bb1\u001bc1\u001b\u001ba2\u001bb2\u001bc2");
		// The footnote is opened and closed in the last cell, which is why the PDF text shows c21
		// there and 1 Foot at the end.
		Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
		Lanceur.tape("Foot");
		Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
		Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("d1\u001be1\u001bf1\u001b\u001bd2\u001be2\u001bf2");
		Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		Lanceur.plusTard(c.theoremOther::doClick);
		TheoremOther e = Lanceur.attendsLaBoite(TheoremOther.class);
		Lanceur.surEdt(() -> {
			e.comboText.getEditor().setItem("Hypothesis");
			e.OKBouton.doClick();
		});
		Lanceur.tape("All is well");
		Lanceur.menu(c.bibliographySource, "k1");
		Lanceur.tape("Knuth");
		Lanceur.menu(c.bibliographySource, "k2");
		Lanceur.tape("Lamport");
		menu(c.bibliographyEndSource);
		Lanceur.tape("The end");
		File png = new File(d, "dot.png");
		// An 8 by 8 RGB image, all pixels zero, is enough for pdfimages to list an image.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, 1), "png", png);
		Lanceur.plusTard(() -> f.mesBoutons.editFigureButton_actionPerformed(null));
		Dialang b = Lanceur.attendsLaBoite(Dialang.class);
		// Component 5 of the dialog's content pane is clicked as its confirming button, so the
		// test depends on that order.
		Lanceur.surEdt(() -> {
			b.captionText.setText("Blue dot");
			b.photoPath.setText(png.getPath());
			b.centrage.setSelected(true);
			b.tailleField.setText("3");
			((JButton) b.getContentPane().getComponent(5)).doClick();
		});
		// Ctrl+T : le .tex se compile sans erreur (macro.pln) en un PDF vu
		File vu = visionneuse();
		Lanceur.touche(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK, (char) 20);
		attends(vu);
		assertEquals("doc.pdf", Lanceur.lis(vu).split("\n")[1]);
		// A line starting with ! is how TeX marks an error in its log.
		assertFalse(lis("doc.log"), lis("doc.log").contains("\n!"));
		assertTrue(lis("doc.log"), lis("doc.log").contains("Output written on doc.pdf"));
		// -raw keeps the text in the order of the PDF's content, so the regex can follow the
		// document from the title to the footnote.
		String texte = pdf("pdftotext", "-raw", "doc.pdf", "-");
		assertTrue(texte, texte.matches("(?s).*Intro\\s+"
				+ "E = Mc\\s+bold slanted italic mono tiny\\s*huge\\s*Here see lab and \\(lab\\) cite \\[k1\\] and \\[k2\\] word\\s+"
				+ "a1 b1 c1\\s+a2 b2 c21\\s+d1 e1 f1\\s+d2 e2 f2\\s+Hypothesis\\. All is well\\s+References\\.\\s+"
				+ "\\[k1\\] Knuth\\s+\\[k2\\] Lamport\\s+The end\\s+Blue dot\\s+1 Foot\\s.*"));
		// The three fonts must be listed in this order.
		assertTrue(pdf("pdffonts", "doc.pdf").matches("(?s).*CMBX10.*CMTT10.*CMTI10.*"));
		assertTrue(pdf("pdfimages", "-list", "doc.pdf").contains(" image "));
		// A second compilation from the menu titles its window TeX in plain mode, and doc.tex must
		// end with plain TeX's \end.
		ConnectDial w = lance(f.monMenuTex.texCompile);
		assertEquals("TeX", w.getTitle());
		String log = w.jTextArea1.getText();
		assertTrue(log, log.contains("This is pdfTeX,") && log.contains("Output written on doc.pdf"));
		assertTrue(lis("doc.tex").endsWith("\\end"));
	}

	@Test(timeout = 60000)
	public void ctrlTSurDeuxErreursRendLaMainALaFenetreDeCompilation() {
		enregistre();
		menu(f.monMenuTex.optionPlain);
		Lanceur.surEdt(() -> f.mesActions.direcTeXAction.actionPerformed(null));
		Lanceur.tape("\\nosuchmacro \\nosuchmacro ");
		// plusTard is used because the key starts a run whose window must be awaited from this
		// thread.
		Lanceur.plusTard(() -> Lanceur.touche(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK, (char) 20));
		ConnectDial w = Lanceur.attendsLaBoite(ConnectDial.class);
		// The window that appears must be the frame's current compilation window.
		assertSame(f.monMenuTex.monDial, w);
		assertEquals("TeX", w.getTitle());
		// Stop ends TeX, which is waiting for an answer after the first error.
		Lanceur.surEdt(() -> w.stopBouton.doClick());
	}

	@Test(timeout = 60000)
	public void ctrlTSurUnFichierAbsentLaisseRepondreDansLaFenetreDeCompilation() {
		enregistre();
		Lanceur.surEdt(() -> f.mesActions.direcTeXAction.actionPerformed(null));
		// The braced name points to a file that does not exist, so LaTeX asks for another name.
		Lanceur.tape("\\input{zznofile"); // l'accolade se ferme d'elle-même
		Lanceur.plusTard(() -> Lanceur.touche(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK, (char) 20));
		ConnectDial w = Lanceur.attendsLaBoite(ConnectDial.class);
		// LaTeX y attend un nom de fichier (« Enter file name: ») : Entrée le fait passer outre
		Lanceur.surEdt(() -> w.envoiBouton.doClick());
		// The same window then reaches the end, and TeX still writes the PDF.
		assertSame(w, attendsLaFin());
		assertTrue(w.jTextArea1.getText(), w.jTextArea1.getText().contains("Output written on doc.pdf"));
	}

	@Test
	public void unDocumentBeamerSeCompile() {
		enregistre();
		menu(f.monMenuTex.optionBeamer);
		Lanceur.tape("Hello slides ");
		// l'en-tête d'un document Beamer neuf, avec un .bib : OK garde un style de bibliographie
		f.monMenuTex.maBoiteBeamer.lesQBibFiles = "refs";
		Lanceur.plusTard(f.monMenuTex.texModifyHead::doClick);
		ModifyBeamer b = Lanceur.attendsLaBoite(ModifyBeamer.class);
		Lanceur.surEdt(() -> b.buttonOK.doClick());
		menu(f.monMenuTex.texTranslateBW);
		assertTrue(lis("doc.tex").contains("{beamer}"));
		// The .tex names the plain style by a path ending in bst/base/plain.
		assertTrue(lis("doc.tex"), lis("doc.tex").contains("bst/base/plain}"));
		ConnectDial w = lance(f.monMenuTex.texCompile);
		assertEquals("Beamer", w.getTitle());
		assertTrue(w.jTextArea1.getText(), w.jTextArea1.getText().contains("Output written on doc.pdf"));
		// doc.nav is a file written only by the beamer class, so its presence shows the class was
		// used.
		assertTrue(new File(d, "doc.nav").exists());
	}

	@Test
	public void uneMarqueDIndexLanceMakeindex() {
		enregistre();
		menu(f.monMenuTex.optionLatex);
		Lanceur.tape("A word about typography");
		menu(f.monMenuLatex.indexDefaut);
		File ind = new File(d, "doc.ind");
		// makeindex writes doc.ind after the compile that the index mark starts.
		attends(ind);
		assertTrue(lis("doc.tex").contains("typography\\index{typography}"));
		// The entry carries page number 1.
		assertTrue(Lanceur.lis(ind), Lanceur.lis(ind).contains("\\item typography, 1"));
		// sans enPopUp, la fenêtre se ferme d'elle-même à la fin de TeX
		assertFalse(f.monMenuTex.monDial.isDisplayable());
	}

	@Test
	public void unDocumentAMSAvecDeuxEntreesDIndexSeCompile() {
		enregistre();
		menu(f.monMenuTex.optionAms);
		for (String leMot : new String[] { "alpha", "beta" }) {
			Lanceur.tape(" " + leMot);
			menu(f.monMenuLatex.indexDefaut);
			attends(new File(d, "doc.ind"));
			// The loop waits until doc.ind holds this word, because after the first mark the file
			// already exists from the earlier run.
			for (int i = 0; i < 600 && !lis("doc.ind").contains(leMot); i++)
				Lanceur.pause(100);
		}
		assertTrue(lis("doc.ind"), lis("doc.ind").contains("\\item beta, 1"));
		// la seconde compilation, une fois finie, a lu l'index de la première
		attendsLaFin();
		assertTrue(lis("doc.log"), lis("doc.log").contains("(./doc.ind"));
	}

	@Test
	public void unDocumentSansNomDonneLeMessageDuProgramme() {
		// All three commands refuse an unsaved document with the same message.
		for (JMenuItem lArticle : new JMenuItem[] { f.monMenuTex.texCompile, f.monMenuTex.texBibCompile,
				f.monMenuTex.texIndexCompile }) {
			Lanceur.plusTard(lArticle::doClick);
			Messages2 b = Lanceur.attendsLaBoite(Messages2.class);
			assertEquals("First you have to save this document.", message(b));
			// Each box is answered before the next item is clicked.
			Lanceur.surEdt(() -> b.boutonOui.doClick());
		}
	}

	// ------------------------------------------------------------------ les chemins d'erreur

	@Test
	public void uneCommandeQuiNeDemarrePasLeDitEtOuvreLesCommandes() {
		documentQuiCite();
		menu(f.monMenuTex.texTranslateBW);
		// A folder that does not exist makes every command fail to start.
		f.mesCommandes.repTex = "/nonexistent/";
		// BibTeX ne lit pas pbCompile : sa fenêtre seule le dit
		menu(f.monMenuTex.texBibCompile);
		// The failure sets pbCompile even though BibTeX itself does not read it.
		assertTrue(f.pbCompile);
		assertTrue(f.monMenuTex.monDial.jTextArea1.getText().startsWith(
				"The command : \"/nonexistent/bibtex  doc\" cannot be executed in " + d));
		// la compilation suivante, qui se lance, n'en garde rien
		f.mesCommandes.repTex = leRepTex;
		Lanceur.plusTard(() -> f.monMenuTex.texCompile.doClick());
		ConnectDial w = attendsLaFin();
		assertTrue(w.isShowing());
		assertFalse(f.pbCompile);
		// la compilation qui ne se lance pas : message, puis les commandes à corriger
		f.mesCommandes.repTex = "/nonexistent/";
		Lanceur.plusTard(() -> f.monMenuTex.texCompile.doClick());
		Messages2 b = Lanceur.attendsLaBoite(Messages2.class);
		// A compile that cannot start shows a message box instead of the compilation window.
		assertTrue(message(b).startsWith("Error when compiling TeX on this document."));
		assertFalse(f.monMenuTex.monDial.isShowing());
		Lanceur.surEdt(() -> b.boutonOui.doClick());
		// Answering the box opens the frame's own Commandes dialog, where the path can be
		// corrected.
		assertSame(f.mesCommandes, Lanceur.attendsLaBoite(Commandes.class));
		assertFalse(f.pbCompile);
	}

	@Test
	public void texArreteSurUneErreurSeRepondDepuisLaFenetreOuSArrete() throws Exception {
		enregistre();
		// The file is written directly, so doc.tex holds the undefined command on its second line,
		// which is what demarreJusquALErreur waits for.
		Files.write(new File(d, "doc.tex").toPath(),
				"\\documentclass{article}\\begin{document}\n\\nosuchmacro x\n\\end{document}\n".getBytes());
		// la réponse « x » fait quitter TeX
		ConnectDial w = demarreJusquALErreur();
		Lanceur.surEdt(() -> {
			w.reponseField.setText("x");
			w.envoiBouton.doClick();
		});
		attendsLaFin();
		// The answer x ends TeX with exit code 1, and no page is produced.
		assertTrue(w.tempsLabel.getText(), w.tempsLabel.getText().startsWith("LaTeX finished (exit code 1)"));
		assertTrue(w.jTextArea1.getText().contains("No pages of output."));
		// le bouton Stop arrête TeX qui attend
		ConnectDial w2 = demarreJusquALErreur();
		Lanceur.surEdt(() -> w2.stopBouton.doClick());
		attendsLaFin();
		assertTrue(w2.tempsLabel.getText(), w2.tempsLabel.getText().startsWith("LaTeX stopped after"));
		// Once TeX is stopped, the Stop button is disabled.
		assertFalse(w2.stopBouton.isEnabled());
	}

	@Test
	public void laVisionneuseQuiNeDemarrePasLeDitEtOuvreLesCommandes() {
		enregistre();
		f.mesCommandes.previewPDF = "/nonexistent/viewer";
		Lanceur.plusTard(f.monMenuTex.texPreview::doClick);
		Messages2 b = Lanceur.attendsLaBoite(Messages2.class);
		assertTrue(message(b), message(b).startsWith(
				"The command : \"/nonexistent/viewer doc.pdf\" cannot be executed."));
		Lanceur.surEdt(() -> b.boutonOui.doClick());
		assertSame(f.mesCommandes, Lanceur.attendsLaBoite(Commandes.class));
	}

	// ------------------------------------------------------------------ aides

	private void enregistre() {
		d = Lanceur.dossier("comp");
		// Save As opens a modal file chooser, so the action runs later and the file is chosen from
		// this thread.
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, "doc"));
		assertEquals("doc", f.nomDuDocument);
	}

	/** Document enregistré qui cite knuth84 de refs.bib, par l'éditeur BibTeX et son bouton Cite. */
	private void documentQuiCite() {
		enregistre();
		Lanceur.tape("A classic book ");
		File bib = new File(d, "refs.bib");
		try {
			Files.write(bib.toPath(), BIB.getBytes("ISO-8859-1"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Lanceur.surEdt(() -> f.monMenuBibtex.bibtexBibTeX.doClick());
		BibCadre c = Lanceur.attendsLaBoite(BibCadre.class);
		Lanceur.plusTard(() -> bouton(c, "buttonOpen").doClick());
		Lanceur.choisisLeFichier(bib);
		// Cite inserts the citation and sets nouvelBibTeX, so the next Ctrl+T also runs BibTeX.
		Lanceur.surEdt(() -> bouton(c, "buttonIdentify").doClick());
		assertTrue(f.monMenuTex.nouvelBibTeX);
	}

	private static JButton bouton(BibCadre c, String nom) {
		try {
			java.lang.reflect.Field leChamp = BibCadre.class.getDeclaredField(nom);
			leChamp.setAccessible(true);
			return (JButton) leChamp.get(c);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Ce qu'un outil de poppler écrit sur le PDF du document. */
	private String pdf(String... laCommande) throws Exception {
		Process p = new ProcessBuilder(laCommande).directory(d).start();
		// Reads the tool's whole standard output until it closes; the exit status is not checked.
		return new String(p.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Une visionneuse qui note son dossier et son argument dans vu.txt. */
	private File visionneuse() throws Exception {
		File vu = new File(d, "vu.txt");
		File leScript = new File(d, "visionneuse.sh");
		// The script writes a .tmp file and then renames it, so vu.txt appears only with both
		// lines in it. attends, which only waits for the file to exist, therefore never reads a
		// half-written file.
		Files.write(leScript.toPath(), ("#!/bin/sh\npwd > " + vu + ".tmp\necho \"$1\" >> " + vu + ".tmp\nmv "
				+ vu + ".tmp " + vu + "\n").getBytes());
		assertTrue(leScript.setExecutable(true));
		f.mesCommandes.previewPDF = leScript.getPath();
		return vu;
	}

	/** Le texte de la boîte de message (ses étiquettes). */
	private static String message(Messages2 b) {
		return Lanceur.surEdt(() -> {
			String leTexte = "";
			// The label texts are joined in component order with nothing between them.
			for (java.awt.Component c : b.getContentPane().getComponents())
				if (c instanceof javax.swing.JLabel) leTexte += ((javax.swing.JLabel) c).getText();
			return leTexte;
		});
	}

	private static void menu(JMenuItem lArticle) {
		Lanceur.surEdt(() -> lArticle.doClick());
	}

	private ConnectDial lance(JMenuItem lArticle) {
		// Returns the window once both the program and the reading of its output have ended.
		menu(lArticle);
		return attendsLaFin();
	}

	/** Attend la fin du programme de la fenêtre courante et la fin de sa lecture (enPopUp remis). */
	private ConnectDial attendsLaFin() {
		for (int i = 0; i < 600; i++) {
			// Read again on every pass, because a new run may replace monDial.
			ConnectDial w = f.monMenuTex.monDial;
			// lu sur le fil de Swing : processFini y pose fini puis le texte de fin
			if (Lanceur.surEdt(() -> w.fini && !f.monMenuTex.enPopUp)) return w;
			Lanceur.pause(100);
		}
		// On timeout, the window's text becomes the failure message.
		throw new AssertionError("no end: " + f.monMenuTex.monDial.jTextArea1.getText());
	}

	private ConnectDial demarreJusquALErreur() {
		// The click and the reading of monDial happen in one task on the event thread, so monDial
		// is read right after the click's action has run.
		ConnectDial w = Lanceur.surEdt(() -> {
			f.monMenuTex.texCompile.doClick();
			return f.monMenuTex.monDial;
		});
		for (int i = 0; i < 300 && !w.jTextArea1.getText().contains("l.2 \\nosuchmacro"); i++)
			Lanceur.pause(100);
		assertTrue(w.jTextArea1.getText(), w.jTextArea1.getText().contains("! Undefined control sequence."));
		// fini still being false means TeX is waiting for an answer.
		assertFalse(w.fini);
		return w;
	}

	private static void attends(File leFichier) {
		// Up to 600 waits of 100 ms for the file to appear.
		for (int i = 0; i < 600 && !leFichier.exists(); i++)
			Lanceur.pause(100);
		assertTrue(leFichier + " missing", leFichier.exists());
	}

	private String lis(String nom) {
		// Reads a file in the document folder, so enregistre must have set d first.
		return Lanceur.lis(new File(d, nom));
	}
}
