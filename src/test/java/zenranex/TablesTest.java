/*
 * Exercises tables through the menus and the keyboard. A table opens from the Tables menu, Escape
 * moves to the next cell, and two Escapes start a new row. Assertions read the cell list, the cell
 * rectangles, the off-screen image, the TeX returned by toTex and the text of saved .joc files.
 * Several tests save as, reopen and save again, then require identical text. Figure tests drive
 * the Dialang box through fixed content-pane indices. range leaves open formulas, closes any
 * active table and then always starts a new document.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Test;

/**
 * Tables : ouverture par le menu, cases et lignes par Échap, affichage en grille, sauvegarde,
 * tables imbriquées, traduction TeX, menu de la table, sortie et mise en page.
 */
public class TablesTest {

	/**
	 * TeX output is joined with the platform line separator, so every expected string is built
	 * with NL rather than "\n".
	 */
	private static final String NL = System.getProperty("line.separator");
	/** l'enregistrement de fin de case (RC de type 40, contexte 106, texte vide) */
	private static final String RC_CASE = "\0^" + (char) 1 + (char) 11 + (char) 1 + (char) 106 + (char) 75
			+ (char) 16 + (char) 40;

	@After
	public void range() {
		PretexFrame f = Lanceur.frame();
		// A popup left open by popup would keep a selected menu path alive into the next test.
		Lanceur.surEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
		Lanceur.fermeLesBoites();
		// Each End and Right pair leaves one formula level. The bound of three stops range from
		// looping if enGrandeFormule never returns to zero.
		for (int k = 0; k < 3 && f.maGestion.enGrandeFormule != 0; k++) {
			touche(KeyEvent.VK_END);
			touche(KeyEvent.VK_RIGHT);
		}
		try {
			// The close item is used only while a table is still active, and the finally block
			// starts a new document even if closing fails.
			if (f.maGestion.maTableActive != null) Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		} finally {
			Lanceur.nouveau();
		}
	}

	@Test
	public void uneTableSOuvreParLeMenuEtSeRemplitParEchap() {
		PretexFrame f = Lanceur.nouveau();
		Tables t = remplis(f);
		// The table hangs off the paragraph that holds it, and that paragraph has context 102;
		// later tests find tables by this value.
		assertSame(t, f.maGestion.monDocument.monParagrapheCourant.maTable);
		assertEquals(102, f.maGestion.monDocument.monParagrapheCourant.contexte);
		assertEquals(3, t.nbColonnes);
		assertEquals(6, t.mesCellules.size());
		String[] lesTextes = { "a1", "b1", "c1", "a2", "$x+1$", "c2" };
		// Cells are stored row by row: indices 0 to 2 are the first row and 3 to 5 the second. The
		// formula cell yields its inline $...$ form.
		for (int k = 0; k < 6; k++)
			assertEquals(lesTextes[k], Lanceur.surEdt(t.mesCellules.get(k)::toTex));
	}

	@Test
	public void laTableSAfficheEnGrille() {
		PretexFrame f = Lanceur.nouveau();
		List<Cellule> c = remplis(f).mesCellules;
		for (int k = 0; k < 6; k++) {
			// A cell's left neighbour is k-1 unless the cell starts a row (k % 3 == 0). For
			// example, cell 4 must start at cell 3's x plus width and share its y and height,
			// while keeping its own width.
			Rectangle r = c.get(k).monRect, gauche = k % 3 == 0 ? null : c.get(k - 1).monRect;
			if (gauche != null) assertEquals(k + "", new Rectangle(gauche.x + gauche.width, gauche.y, r.width, gauche.height), r);
			// Cells 3 to 5 sit directly under cells 0 to 2: their y is the bottom of the cell
			// above, and their x is the same.
			if (k >= 3) assertEquals(k + "", c.get(k - 3).monRect.y + c.get(k - 3).monRect.height, r.y);
			if (k >= 3) assertEquals(k + "", c.get(k - 3).monRect.x, r.x);
			assertTrue(k + " " + r, r.width > 0 && r.height > 0);
		}
		// chaque case est dessinée dans son rectangle sans effacer ses voisines
		java.awt.image.BufferedImage lImage = (java.awt.image.BufferedImage) f.maGestion.monPane.offScreenImage;
		// Dark pixels are those whose lowest colour byte is below 128. They are counted inside
		// each rectangle, shifted up by the translation into image coordinates. More than ten
		// means the cell's text survived the painting of its neighbours.
		int t = f.maGestion.monCrayon.translation;
		for (Cellule laCase : c) {
			Rectangle r = laCase.monRect;
			int encre = 0;
			for (int x = r.x; x < r.x + r.width; x++)
				for (int y = r.y - t; y < r.y - t + r.height; y++)
					if ((lImage.getRGB(x, y) & 0xff) < 128) encre++;
			assertTrue(laCase.monNumero + " : " + encre, encre > 10);
		}
	}

	@Test
	public void uneTableSeSauveEtSeRouvreALIdentique() {
		PretexFrame f = Lanceur.nouveau();
		remplis(f);
		Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		esc();
		Lanceur.tape("After.\nClosing.");
		File d = Lanceur.dossier("table");
		enregistre(f, d, "t1");
		// The TeX is captured after the first save and compared after reopening. Saving the
		// reopened document as t2 must then give exactly the same .joc text.
		String leTex = tex(f);
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, "t1.joc"));
		assertEquals(leTex, tex(f));
		enregistre(f, d, "t2");
		assertEquals(Lanceur.lis(new File(d, "t1.joc")), Lanceur.lis(new File(d, "t2.joc")));
		// la ligne d'après est sous la table, et un clic sur elle y met la frappe
		List<NouvPara> p = f.maGestion.monDocument.mesParagraphes;
		int k = 0;
		while (p.get(k).contexte != 102) k++;
		Rectangle r = p.get(k).maTable.mesCellules.get(5).monRect;
		AChaine a = p.get(k + 1).mesAChaines.get(0);
		// The top of the next line's text (baseline minus ascent) must be at or below the bottom
		// of the last cell.
		assertTrue(r + " " + a.yPosition, a.yPosition - a.maxAscent >= r.y + r.height);
		// Clicking 5 pixels above the baseline at the chunk's left edge puts the caret before
		// "After.", so the X lands there.
		clique(new Rectangle(a.xPosition, a.yPosition - 5, 0, 0));
		Lanceur.tape("X");
		assertTrue(tex(f), tex(f).contains("XAfter."));
	}

	@Test
	public void uneTableOuverteDansUneCaseSImbrique() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a1");
		esc();
		// The active cell is saved before the inner table opens; that cell must become the inner
		// table's mother cell.
		Tables laMere = f.maGestion.maTableActive;
		Cellule laCase = laMere.maCelluleActive;
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTabCase);
		Lanceur.tape("n1");
		esc();
		Lanceur.tape("n2");
		Tables laFille = f.maGestion.maTableActive;
		// The inner table is attached to the paragraph of the cell that holds it and is marked
		// enCase.
		assertSame(laFille, laCase.monParagraphe.maTable);
		assertSame(laCase, laFille.maCelluleMere);
		assertTrue(laFille.enCase);
		touche(KeyEvent.VK_UP); // retour à la table mère
		assertSame(laMere, f.maGestion.maTableActive);
		esc();
		Lanceur.tape("c1");
		// The inner tabular appears in braces as the second column of the outer row. It uses the
		// ruled |c| and \hline form that ouvreNouvTabCase produces.
		assertTrue(tex(f), tex(f).contains("a1 & {\\begin{tabular}{|c|") && tex(f).contains("\\hline n1 & n2\\cr" + NL
				+ "\\hline " + NL + "\\end{tabular}}" + NL + " & c1\\cr" + NL + "\\end{tabular}}"));
	}

	@Test
	public void leTexTientLaTableEtCompile() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("tabtex");
		// Saving first gives the document a folder and name, so the TeX translation writes tab.tex
		// beside it.
		enregistre(f, d, "tab");
		remplis(f);
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW_actionPerformed(null));
		String leTex = Lanceur.lis(new File(d, "tab.tex"));
		assertTrue(leTex, leTex.contains("\\begin{tabular}{ccc") && leTex.contains(
				"a1 & b1 & c1 \\cr" + NL + "a2 & $x+1$ & c2\\cr" + NL + "\\end{tabular}}"));
		// pdflatex runs in that folder in nonstop mode and halts on the first error. Its input
		// comes from /dev/null so it cannot wait for the console, and all its output goes to
		// sortie.txt, which becomes the failure message.
		Process p = new ProcessBuilder("/usr/bin/pdflatex", "-interaction=nonstopmode", "-halt-on-error", "tab.tex")
				.directory(d).redirectErrorStream(true).redirectOutput(new File(d, "sortie.txt"))
				.redirectInput(new File("/dev/null")).start();
		boolean fini = p.waitFor(120, TimeUnit.SECONDS);
		// A process still running after two minutes is killed before the assertion fails, so it
		// cannot outlive the test.
		if (!fini) p.destroyForcibly();
		assertTrue("pdflatex : timeout", fini);
		assertEquals(Lanceur.lis(new File(d, "sortie.txt")), 0, p.exitValue());
		assertTrue(new File(d, "tab.pdf").length() > 0);
	}

	@Test
	public void uneNoteDansUneCaseLaisseLesCasesSuivantes() {
		PretexFrame f = Lanceur.frame();
		// The same scenario runs with a plain table and a ruled one. The only expected difference
		// is the \hline before the second row.
		for (JMenuItem lArticle : new JMenuItem[] { f.monMenuTableauNouv.ouvreNouvTab, f.monMenuTableauNouv.ouvreNouvTabCase }) {
			Lanceur.nouveau();
			Lanceur.menuTable(lArticle);
			Lanceur.tape("r1");
			esc();
			Lanceur.tape("s1");
			Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
			// The note holds TeX special characters. The cell must get only \footnotemark[1], and
			// each special character must come out escaped in the \footnotetext written after the
			// table.
			Lanceur.tape("50% & $5 # _x");
			Lanceur.surEdt(() -> f.mesActions.footnoteAction.actionPerformed(null));
			esc();
			Lanceur.tape("t1");
			// Two Escapes in a row close the first row, so r2 starts the second one.
			esc();
			esc();
			Lanceur.tape("r2");
			esc();
			Lanceur.tape("s2");
			esc();
			Lanceur.tape("t2");
			String h = lArticle == f.monMenuTableauNouv.ouvreNouvTab ? "" : "\\hline ";
			assertTrue(tex(f), tex(f).contains("s1\\footnotemark[1] & t1 \\cr" + NL + h + "r2 & s2 & t2\\cr")
					&& tex(f).contains("\\end{tabular}}" + NL + NL + "\\footnotetext[1]{50\\%  \\&  \\$ 5 \\#  \\_ x}"));
		}
	}

	@Test
	public void ctrlTDansUneCaseEcritLeTex() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("tabctrlt");
		enregistre(f, d, "tab");
		remplis(f);
		String lecteur = f.mesCommandes.previewPDF;
		try {
			// The preview setting holds "true" only while Ctrl+T is pressed and is restored in
			// finally. The test checks only that tab.tex is written.
			f.mesCommandes.previewPDF = "true";
			// Ctrl+T delivers control character 20 as its key char, the same value AWT gives for a
			// real key press.
			Lanceur.touche(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK, (char) 20);
			assertTrue(new File(d, "tab.tex").exists());
		} finally {
			f.mesCommandes.previewPDF = lecteur;
		}
	}

	@Test
	public void leMenuDeLaTablePousseEtSepareParHfill() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a");
		// popup finds the item by its localized text from resMenus, so the test does not depend on
		// the interface language.
		popup(f, "droiteTable");
		esc();
		Lanceur.tape("b");
		popup(f, "gaucheTable");
		esc();
		Lanceur.tape("c");
		popup(f, "separateTable");
		assertEquals(3, f.maGestion.maTableActive.mesCellules.size());
		// The popup items change how cells are written to TeX and never add a cell, so the count
		// stays at three.
		assertTrue(tex(f), tex(f).contains("\\hfill a & b\\hfill \\  & c\\hfill \\cr"));
	}

	@Test
	public void sortirDeLaTableRendLaFrappeAuTexte() {
		PretexFrame f = Lanceur.nouveau();
		Tables t = remplis(f);
		Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		assertNull(f.maGestion.maTableActive);
		// Closing clears both the active table and the in-table flag. The six cells remain, and
		// "fin" comes after the table as a new paragraph.
		assertFalse(f.maGestion.dansUneTable);
		esc();
		Lanceur.tape("fin");
		assertEquals(6, t.mesCellules.size());
		assertTrue(tex(f), tex(f).contains("c2\\cr" + NL + "\\end{tabular}}" + NL + NL + "fin"));
	}

	@Test
	public void uneTableAFiletsEnDernierParagrapheSeQuitte() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTabCase);
		Lanceur.tape("1");
		esc();
		esc(); // seconde ligne
		Lanceur.tape("2");
		// Closing a ruled table that is the last paragraph still leaves room for text after it,
		// and the table ends with its closing \hline.
		Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		Lanceur.tape("fin.");
		assertTrue(tex(f), tex(f).contains("\\hline 2\\cr" + NL + "\\hline " + NL + "\\end{tabular}}" + NL + NL + "fin."));
	}

	@Test
	public void unePhotoLegendeeOuTapeeAvecSonExtensionSeTraduit() {
		PretexFrame f = Lanceur.nouveau();
		photo(f, "photo1.jpg", "Chat");
		Lanceur.tape("\n");
		photo(f, "photo2.png", "");
		// A caption wraps the image in a figure with \caption and a 6 cm resizebox. For the second
		// photo, with an empty caption, only its includegraphics is checked.
		assertTrue(tex(f), tex(f).contains("\\begin{figure}[h]" + NL + "\\resizebox{6cm}{!}{\\includegraphics{photo1.jpg}}"
				+ NL + "\\caption{Chat}") && tex(f).contains("\\includegraphics{photo2.png}}"));
	}

	@Test
	public void unePhotoLegendeeRouverteEtAppliqueeGardeSonCheminEtSaLegende() {
		for (String leNom : new String[] { "photo1.jpg", "photo2.png" }) {
			PretexFrame f = Lanceur.nouveau();
			photo(f, leNom, "Green square");
			// Reopening the figure box has to refill the path and the caption from the photo, for
			// both image types. Applying then keeps the figure in the TeX.
			Lanceur.plusTard(() -> f.mesBoutons.editFigureButton_actionPerformed(null));
			Dialang d = Lanceur.attendsLaBoite(Dialang.class);
			assertEquals(leNom + ";Green square", d.photoPath.getText() + ";" + d.captionText.getText());
			Lanceur.surEdt(() -> ((javax.swing.JButton) d.getContentPane().getComponent(6)).doClick()); // appliquer
			assertTrue(tex(f), tex(f).contains("\\begin{figure}[h]") && tex(f).contains("\\caption{Green square}"));
		}
	}

	@Test
	public void unePhotoALaLegendeDeDeuxMotsEnregistreeEtRouverteResteUneFigure() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("fig");
		photo(f, "photo1.jpg", "Green square");
		enregistre(f, d, "doc");
		// A new document comes before the reopen, so the caption can only come from the saved
		// file.
		Lanceur.nouveau();
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, "doc.joc"));
		assertTrue(tex(f), tex(f).contains("\\caption{Green square}"));
		Lanceur.plusTard(() -> f.mesBoutons.editFigureButton_actionPerformed(null));
		assertEquals("Green square", Lanceur.attendsLaBoite(Dialang.class).captionText.getText());
	}

	@Test
	public void unClicAupresDUnePhotoNeMetNiLaSuiteNiUnDocumentNeufEnGras() {
		PretexFrame f = Lanceur.nouveau();
		photo(f, "photo1.jpg", "");
		// Right after insertion the current chunk is the photo, and its xPosition and avance give
		// the horizontal span of its line.
		AChaine p = f.maGestion.leParagrapheCourant.donneLaChaineCourante();
		clique(new Rectangle(p.xPosition + p.avance + 50, p.yPosition - 5, 0, 0)); // au bout de sa ligne
		Lanceur.tape("Alpha");
		AChaine a = f.maGestion.leParagrapheCourant.mesAChaines.get(1);
		// The typed text must be the second chunk with font 1; it must not inherit the photo
		// chunk's font.
		assertEquals("Alpha 1", a.maChaine + " " + a.police);
		clique(new Rectangle(p.xPosition, p.yPosition - 5, p.avance, 0)); // sur la photo
		Lanceur.nouveau();
		Lanceur.tape("Epsilon");
		// After a click on the photo and a new document, the typed text must start the TeX, with
		// nothing left in front of it.
		assertTrue(tex(f), tex(f).startsWith("Epsilon"));
	}

	@Test
	public void unGlisseSurLaLigneDUnePhotoLaCopieEtElleSeColle() {
		PretexFrame f = Lanceur.nouveau();
		photo(f, "photo1.jpg", "Red dot");
		AChaine p = f.maGestion.leParagrapheCourant.donneLaChaineCourante();
		// The drag starts 1 pixel inside the photo and ends 50 pixels past its end, selecting the
		// whole line.
		Lanceur.clic(p.xPosition + 1, p.yPosition - 5, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED);
		Lanceur.clic(p.xPosition + p.avance + 50, p.yPosition - 5, MouseEvent.BUTTON1, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
		Lanceur.surEdt(() -> f.mesActions.copyAction.actionPerformed(null));
		Lanceur.tape("\n");
		Lanceur.surEdt(() -> f.mesActions.pasteContextAction.actionPerformed(null));
		// Splitting on the caption leaves one more piece than there are occurrences, so 2 means
		// the photo was copied once and pasted once.
		assertEquals(tex(f), 2, tex(f).split("caption\\{Red dot").length - 1);
	}

	@Test
	public void leBoutonDesFiguresCopieLeModeleAupresDuDocument() {
		PretexFrame f = Lanceur.nouveau();
		File d = Lanceur.dossier("fig");
		enregistre(f, d, "doc");
		// The figure counter is read before the box opens; the model file is expected beside the
		// document as doc, then that number, then .ggb. The pause gives the copy time to finish.
		int n = f.CompteurFig;
		Lanceur.plusTard(() -> f.mesBoutons.editFigureButton_actionPerformed(null));
		Dialang b = Lanceur.attendsLaBoite(Dialang.class);
		Lanceur.surEdt(() -> ((javax.swing.JButton) b.getContentPane().getComponent(4)).doClick()); // l'éditeur
		Lanceur.pause(200);
		assertTrue(java.util.Arrays.toString(d.list()), new File(d, "doc" + n + ".ggb").length() > 0);
	}

	@Test
	public void laMiseEnPageSuitLaLargeurDesCases() {
		PretexFrame f = Lanceur.nouveau();
		a1b1a2(f);
		List<Cellule> c = f.maGestion.maTableActive.mesCellules;
		clique(c.get(0).monRect); // au bout de a1
		int avant = c.get(1).monRect.x;
		// en dictée (sansRefairePar) la page n'est pas refaite à chaque touche
		Lanceur.surEdt(() -> f.maGestion.monPane.sansRefairePar = true);
		try {
			Lanceur.tape("abcdefghij");
			assertEquals(avant, c.get(1).monRect.x);
			Lanceur.surEdt(() -> f.monMenuTableauNouv.formateTable.doClick());
		} finally {
			Lanceur.surEdt(() -> f.maGestion.monPane.sansRefairePar = false);
		}
		Rectangle r0 = c.get(0).monRect, r1 = c.get(1).monRect;
		assertTrue(avant + " -> " + r1.x, r1.x > avant);
		// After the layout, b1 starts right at a1's right edge. a2, which shares a1's column, gets
		// the same width, and the column is wider than the paragraph's effective width.
		assertEquals(r0.x + r0.width, r1.x);
		assertEquals(r0.width, c.get(2).monRect.width);
		assertTrue(r0.width > c.get(0).monParagraphe.donneLargeurEffective());
	}

	// ------------------------------------------------------------------ règles

	@Test
	public void unSeulRCParCaseEtAucunPourUneTableImbriquee() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a1");
		esc();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTabCase);
		Lanceur.tape("n1");
		esc();
		Lanceur.tape("n2");
		touche(KeyEvent.VK_UP);
		esc();
		Lanceur.tape("c1");
		Lanceur.surEdt(() -> f.monMenuTableauNouv.formateTable.doClick());
		File d = Lanceur.dossier("rc");
		enregistre(f, d, "t1");
		String leJoc = Lanceur.lis(new File(d, "t1.joc"));
		int n = 0;
		// Each search restarts one character past the previous hit, so every start position of the
		// record is counted once.
		for (int k = leJoc.indexOf(RC_CASE); k >= 0; k = leJoc.indexOf(RC_CASE, k + 1))
			n++;
		// The inner table adds no record of its own. Reopening and saving as t2 must give the same
		// text, so loading keeps the count.
		assertEquals(4, n); // a1, n1, n2, c1
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, "t1.joc"));
		enregistre(f, d, "t2");
		assertEquals(leJoc, Lanceur.lis(new File(d, "t2.joc")));
	}

	@Test
	public void apresUneNouvelleLigneFlechesEtClicVontALaBonneCase() {
		PretexFrame f = Lanceur.nouveau();
		a1b1a2(f);
		for (int k = 0; k < 3; k++)
			touche(KeyEvent.VK_LEFT); // du début de a2 à la fin de b1
		Lanceur.tape("X");
		clique(f.maGestion.maTableActive.mesCellules.get(0).monRect);
		Lanceur.tape("Y");
		// X lands at the end of b1 and Y at the end of a1, while the second row keeps only a2.
		assertTrue(tex(f), tex(f).contains("a1Y & b1X \\cr" + NL + "a2\\cr"));
	}

	@Test
	public void echapDansUneCaseAnterieureAjouteLaCaseJusteApres() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a1");
		esc();
		Lanceur.tape("c1");
		clique(f.maGestion.maTableActive.mesCellules.get(0).monRect); // retour au bout de a1
		// Escape in an earlier cell inserts the new cell right after it, not at the row's end, so
		// b1 ends up between a1 and c1.
		esc();
		Lanceur.tape("b1");
		assertTrue(tex(f), tex(f).contains("a1 & b1 & c1"));
	}

	@Test
	public void unNouveauDocumentQuitteLaTable() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a1");
		// A new document made while inside a table must leave the table state, so the next table
		// opens normally.
		Lanceur.nouveau();
		Lanceur.tape("x");
		assertTrue(tex(f), tex(f).startsWith("x"));
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("t");
		assertTrue(tex(f), tex(f).contains("{\\begin{tabular}{ccc") && tex(f).contains("t\\cr"));
	}

	// ------------------------------------------------------------------ aides

	/** Tables › Nouveau tableau, puis a1 b1 / a2 au clavier. */
	private static void a1b1a2(PretexFrame f) {
		// The two Escapes after b1 close the first row after two cells.
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a1");
		esc();
		Lanceur.tape("b1");
		esc();
		esc();
		Lanceur.tape("a2");
	}

	/** Tables › Nouveau tableau, puis a1 b1 c1 / a2 $x+1$ c2 au clavier et par le menu Formule. */
	private static Tables remplis(PretexFrame f) {
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.tape("a1");
		esc();
		Lanceur.tape("b1");
		esc();
		Lanceur.tape("c1");
		esc();
		esc();
		Lanceur.tape("a2");
		esc();
		// lineFormula opens a formula in the cell; End then Right leave it before Escape moves on
		// to c2.
		Lanceur.surEdt(() -> f.monMenuFormule.lineFormula.doClick());
		Lanceur.tape("x+1");
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		esc();
		Lanceur.tape("c2");
		return f.maGestion.maTableActive;
	}

	/** Le bouton des figures, puis la boîte : légende, chemin de la photo et « placer la photo ». */
	private static void photo(PretexFrame f, String leChemin, String laLegende) {
		// The box is opened through plusTard and awaited with attendsLaBoite. Component 5 is
		// pressed in the same surEdt call that fills the fields, and the pause gives the insertion
		// time to finish.
		Lanceur.plusTard(() -> f.mesBoutons.editFigureButton_actionPerformed(null));
		Dialang d = Lanceur.attendsLaBoite(Dialang.class);
		Lanceur.surEdt(() -> {
			d.captionText.setText(laLegende);
			d.photoPath.setText(leChemin);
			((javax.swing.JButton) d.getContentPane().getComponent(5)).doClick(); // insérer l'image
		});
		Lanceur.pause(200);
	}

	private static String tex(PretexFrame f) {
		return Lanceur.surEdt(() -> f.maGestion.monDocument.toTex());
	}

	/** Clic droit dans la page, puis l'article du menu de la table qui porte ce texte. */
	private static void popup(PretexFrame f, String laCle) {
		PanneauClavier lePane = f.maGestion.monPane;
		// A press marked as popup trigger at (20, 20) opens the menu. The first element of the
		// selected path is that popup, and a non-empty path proves it opened.
		Lanceur.surEdt(() -> lePane.dispatchEvent(new MouseEvent(lePane, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 20, 20, 1, true, MouseEvent.BUTTON3)));
		MenuElement[] leChemin = MenuSelectionManager.defaultManager().getSelectedPath();
		assertTrue(leChemin.length > 0);
		for (MenuElement e : ((JPopupMenu) leChemin[0]).getSubElements())
			if (((JMenuItem) e).getText().equals(f.resMenus.getString(laCle))) Lanceur.menuTable((JMenuItem) e);
		Lanceur.surEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	/** Un clic du bouton 1 au milieu de ce rectangle du document. */
	private static void clique(Rectangle r) {
		// A zero-size rectangle clicks exactly at its corner; for example Rectangle(x, y - 5, 0,
		// 0) clicks 5 pixels above the baseline.
		Lanceur.clic(r.x + r.width / 2, r.y + r.height / 2, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
	}

	private static void enregistre(PretexFrame f, File d, String nom) {
		// The chooser gets the bare name, and tests later read the name plus .joc, which the save
		// adds.
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, nom));
	}

	/** Échap : le KEY_PRESSED porte le caractère ESC, comme AWT le livre. */
	private static void esc() {
		Lanceur.touche(KeyEvent.VK_ESCAPE, 0, '\u001b');
	}

	private static void touche(int code) {
		// Keys that type nothing are sent with CHAR_UNDEFINED as their key char.
		Lanceur.touche(code, 0, KeyEvent.CHAR_UNDEFINED);
	}
}
