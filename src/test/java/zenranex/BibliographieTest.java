/*
 * Drives the bibliography editor, the Citation and BibTeX menus and the .bib copy dialog of a
 * PretexFrame the way a user would, through the Lanceur helper, which runs code on the event
 * thread, waits for dialogs and picks files in choosers. prepare saves the header's .bib names and
 * folder, the frame's .bib path and file, and the PDF viewer command. range closes every dialog,
 * disposes the editor, restores those values and clears the flags the tests set. Helpers reach the
 * editor's private buttons and fields by reflection, write .bib files in ISO-8859-1, and run
 * /usr/bin/bibtex on a generated .aux to check what a saved file yields. Some tests also need TeX
 * and pdftotext on the machine.
 */
package zenranex;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Bibliographie : l'éditeur de .bib (ouvrir, parcourir, ajouter, modifier, retirer, enregistrer,
 * chercher dans un dossier, citer), le menu Citation, l'argument optionnel, le .bbl incorporé et
 * la copie des .bib vers et depuis un dossier.
 */
public class BibliographieTest {

	/**
	 * Three entries covering a braced value, a bare year, nested braces in a title, a quoted
	 * author and a booktitle; the tests rely on their order being knuth84, lamport94, hoare69.
	 */
	private static final String TROIS = "@article{knuth84,\n  author = {Donald E. Knuth},\n"
			+ "  title = {Literate Programming},\n  journal = {The Computer Journal},\n  year = 1984\n}\n"
			+ "@book{lamport94,\n  author = {Leslie Lamport},\n  title = {{\\LaTeX} Manual},\n"
			+ "  publisher = {Addison-Wesley},\n  year = 1994\n}\n"
			+ "@inproceedings{hoare69,\n  author = \"C. A. R. Hoare\",\n  title = {An Axiomatic Basis},\n"
			+ "  booktitle = {Proc. Logic},\n  year = 1969\n}\n";

	private PretexFrame f;
	/**
	 * The frame keeps these values from one test to the next, so each is saved before a test and
	 * put back after it.
	 */
	private String lesQAvant, lesBibAvant, leDirAvant, leCheminAvant, leFichierAvant, laVisionneuse;

	@Before
	public void prepare() {
		f = Lanceur.nouveau();
		ModifyHeader h = f.monMenuTex.maBoiteLatex;
		lesQAvant = h.lesQBibFiles;
		lesBibAvant = h.lesBibFiles;
		leDirAvant = h.leBibDir;
		leCheminAvant = f.bibFilesPath;
		leFichierAvant = f.bibFilesFile;
		// Saved because the Ctrl+T test replaces the viewer command with "true".
		laVisionneuse = f.mesCommandes.previewPDF;
	}

	@After
	public void range() {
		// Dialogs are closed first, so no open box is left behind when the event-thread block
		// below runs.
		Lanceur.fermeLesBoites();
		Lanceur.surEdt(() -> {
			// The reference is also cleared, so no test reaches the previous test's editor through
			// monBibCadre.
			if (f.monBibCadre != null) f.monBibCadre.dispose();
			f.monBibCadre = null;
			ModifyHeader h = f.monMenuTex.maBoiteLatex;
			h.lesQBibFiles = lesQAvant;
			h.lesBibFiles = lesBibAvant;
			h.leBibDir = leDirAvant;
			f.fileBibModifie = null;
			f.bibFilesPath = leCheminAvant;
			f.bibFilesFile = leFichierAvant;
			f.mesCommandes.previewPDF = laVisionneuse;
			// Flags the tests turn on: convertBib through bibtexConverti, enCrochets through
			// bibtexCrochets, nouvelBibTeX and refBibtex through citations.
			f.convertBib = false;
			f.enCrochets = false;
			f.monMenuTex.nouvelBibTeX = false;
			f.maGestion.refBibtex = false;
		});
		Lanceur.nouveau();
	}

	// ------------------------------------------------------------------ les travaux

	@Test
	public void unBibOuvertSeParcourtSeModifieEtSEnregistrePourBibTeX() throws Exception {
		File d = Lanceur.dossier("bibedit");
		File bib = ecris(new File(d, "refs.bib"), TROIS);
		BibCadre c = ouvre(bib);
		// After opening, the first entry is shown as entry 1 of 3 with its style taken from the
		// combo box.
		assertEquals("3 knuth84 article 1", texte(c, "textNbEntries") + " " + texte(c, "textIdentification") + " "
				+ style(c) + " " + texte(c, "textEntNo"));
		clique(c, "buttonNext");
		assertEquals("lamport94 book 2", texte(c, "textIdentification") + " " + style(c) + " " + texte(c, "textEntNo"));
		clique(c, "buttonNext");
		// Next on the last entry wraps around: three clicks from knuth84 land back on knuth84.
		clique(c, "buttonNext"); // fait le tour
		assertEquals("knuth84", texte(c, "textIdentification"));
		// Previous on the first entry wraps to the last, hoare69, whose quoted author is shown
		// without its quotes.
		clique(c, "buttonPrevious"); // fait le tour à l'envers
		assertEquals("hoare69 inproceedings Proc. Logic C. A. R. Hoare", texte(c, "textIdentification") + " " + style(c)
				+ " " + texte(c, "textBookTitle") + " " + texte(c, "textAuthors"));
		// Add appends a fourth, empty entry and shows it, so both the count and the current number
		// read 4.
		clique(c, "buttonAdd");
		assertEquals("4 4", texte(c, "textNbEntries") + " " + texte(c, "textEntNo"));
		// Each field is filled through the ecris helper, which follows setText with a key release,
		// as real typing would.
		ecris(c, "textIdentification", "wirth71");
		ecris(c, "textAuthors", "Niklaus Wirth");
		ecris(c, "textTitle", "Program Development");
		ecris(c, "textJournal", "Comm. ACM");
		ecris(c, "textYear", "1971");
		// Two Next clicks from the new fourth entry wrap to knuth84 and then reach lamport94.
		clique(c, "buttonNext");
		clique(c, "buttonNext"); // lamport94
		ecris(c, "textTitle", "A Document Preparation System");
		clique(c, "buttonNext"); // hoare69
		// hoare69 is removed, leaving three entries: knuth84, lamport94 and wirth71.
		clique(c, "buttonRemove");
		assertEquals("3", texte(c, "textNbEntries"));
		clique(c, "buttonSave");
		assertEquals(bib.getPath(), f.fileBibModifie);
		// The saved file is checked by running bibtex on it rather than by reading it back with
		// the editor's own parser.
		String bbl = bibtex(d, "t", "refs");
		assertTrue(bbl, bbl.contains("\\bibitem{knuth84}") && bbl.contains("\\bibitem{lamport94}")
				&& bbl.contains("\\bibitem{wirth71}") && !bbl.contains("hoare69"));
		// The plain style changes an article title to sentence case, so the typed "Program
		// Development" appears as "Program development".
		assertTrue(bbl, bbl.contains("A Document Preparation System") && bbl.contains("Niklaus Wirth")
				&& bbl.contains("Program development"));
	}

	@Test
	public void uneRechercheVaAuBibSuivantDuDossier() {
		// "Wirth" occurs nowhere in a.bib, so a successful search has to move on to b.bib in the
		// same folder. The second entry in that folder ends with a comma before its closing brace.
		File d = Lanceur.dossier("bibcherche");
		File a = ecris(new File(d, "a.bib"), TROIS);
		ecris(new File(d, "b.bib"), "@article{wirth71,\n  author = {Niklaus Wirth},\n  title = {Program},\n}\n");
		BibCadre c = ouvre(a);
		clique(c, "buttonSearch");
		ecris(c, "textSearch", "Wirth");
		// The search is started by releasing Enter in the authors field.
		entree(c, "textAuthors");
		assertEquals("wirth71", texte(c, "textIdentification"));
		assertTrue(c.getTitle(), c.getTitle().endsWith("b.bib"));
	}

	@Test
	public void citerUneEntreeMetCiteEtBibliographyDansLeTex() {
		File d = Lanceur.dossier("bibcite");
		// The document is saved first so that translating it writes doc.tex and doc.cfg into d.
		enregistreSous(d, "doc");
		Lanceur.tape("Voir ");
		BibCadre c = ouvre(ecris(new File(d, "refs.bib"), TROIS));
		// Identify inserts a citation of the entry on display, hides the editor and records refs
		// as the document's .bib name.
		clique(c, "buttonIdentify");
		assertFalse(c.isShowing());
		assertEquals("refs", f.monMenuTex.maBoiteLatex.lesQBibFiles);
		String tex = traduis(d, "doc");
		assertTrue(tex, tex.contains("Voir ~\\cite{knuth84}"));
		assertTrue(tex, tex.matches("(?s).*\\\\bibliography\\{[^}]*refs\\}.*"));
		// The .bib name is written to doc.cfg on a line of its own.
		assertTrue(Lanceur.lis(new File(d, "doc.cfg")).contains("\nrefs\n"));
	}

	@Test
	public void chaqueArticleDuMenuCitationMetSaCommande() {
		File d = Lanceur.dossier("bibmenu");
		enregistreSous(d, "doc");
		MenuLatex m = f.monMenuLatex;
		Lanceur.tape("Vu ");
		// Lanceur.menu clicks the item and answers its key dialog with the given text; a null
		// answer cancels that dialog.
		Lanceur.menu(m.referencesRef, "fig1");
		Lanceur.menu(m.referencesRef, "fig4"); // deux de suite restent deux
		Lanceur.menu(m.referencesRefPar, "eq2");
		Lanceur.menu(m.referencesLabel, "sec3");
		Lanceur.menu(m.bibliographyCitation, "knuth84");
		// une citation mise à une marque cliquée, puis du texte
		AChaine c = Lanceur.surEdt(() -> f.maGestion.leParagrapheCourant.donneLaAChainePrecedente());
		// The click lands a few pixels inside the mark just inserted and above its baseline, so
		// the next citation goes beside that mark.
		Lanceur.clic(c.xPosition + 3, c.yPosition - 4, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
		Lanceur.menu(m.bibliographyCitation, "k3");
		Lanceur.tape("W"); // du texte après la marque
		// un clic sur le « ] » d'une marque, Citation annulée, puis une lettre : du texte, sans couper la marque
		AChaine k = Lanceur.chaine(f, "[knuth84]");
		// avance is the drawn width of the mark, so this point sits on its closing bracket.
		Lanceur.clic(k.xPosition + k.avance - 3, k.yPosition - 4, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
		Lanceur.menu(m.bibliographyCitation, null);
		Lanceur.tape("Z");
		AChaine j = Lanceur.chaine(f, "[k3]"); // un clic entre deux marques, puis une lettre
		Lanceur.clic(j.xPosition, j.yPosition - 4, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
		Lanceur.tape("Y");
		// End moves to the end of the line before a bibliography source is started.
		Lanceur.touche(KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
		// A source opens a thebibliography entry with key src1; the text typed next becomes its
		// body, and the newline starts a paragraph after it.
		Lanceur.menu(m.bibliographySource, "src1");
		Lanceur.tape("Knuth\nFin");
		Lanceur.surEdt(() -> m.bibliographyGotoM.doClick()); // au bout de la dernière source
		Lanceur.tape("X");
		// Ending the sources closes the bibliography, so "Apres" is written outside it.
		Lanceur.surEdt(() -> m.bibliographyEndSource.doClick());
		Lanceur.tape("Apres");
		// One reference and one bibliography are counted; the two Supp items below bring both
		// counters back to 0.
		assertEquals("1 1", f.CompteurRef + " " + f.CompteurBib);
		Lanceur.surEdt(() -> {
			m.referencesSupp.doClick();
			m.bibliographySupp.doClick();
		});
		assertEquals("0 0", f.CompteurRef + " " + f.CompteurBib);
		String tex = traduis(d, "doc");
		for (String s : new String[] { "Vu ~\\ref{fig1}~\\ref{fig4}~(\\ref{eq2})~\\label{sec3}~\\cite{knuth84}Z~\\cite{k3}YW",
				"\\begin{thebibliography}{2}", "\\bibitem{src1}KnuthX\\ \\par", "Fin", "\\end{thebibliography}" })
			assertTrue(s + "\n" + tex, tex.contains(s));
		// la fin des sources ferme la bibliographie : ce qui suit en sort
		assertTrue(tex, tex.matches("(?s).*KnuthX\\\\ \\\\par\\s*\\\\end\\{thebibliography\\}[^}]*Apres[^}]*Fin.*"));
	}

	@Test
	public void lesCrochetsDonnentLArgumentOptionnelDeCite() {
		Lanceur.tape("Vu ");
		// Bracket mode is switched on, so the text typed next becomes the optional argument "p. 5"
		// of the citation that follows.
		Lanceur.surEdt(() -> f.monMenuBibtex.bibtexCrochets.doClick());
		Lanceur.tape("p. 5");
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "knuth84");
		assertTrue(f.monMenuTex.nouvelBibTeX); // Ctrl+T lancera BibTeX
		// toTex is called directly, so the document does not need to be saved.
		String tex = Lanceur.surEdt(() -> f.maGestion.monDocument.toTex());
		assertTrue(tex, tex.startsWith("Vu ~\\cite[p. 5]{knuth84}"));
	}

	/**
	 * Allows 60 seconds, as the test waits for TeX and pdftotext.
	 */
	@Test(timeout = 60000)
	public void ctrlTAvecLesSourcesDuDocumentFaitLePdfSansBoite() throws Exception {
		File d = Lanceur.dossier("bibsources");
		enregistreSous(d, "doc");
		f.monMenuTex.maBoiteLatex.lesQBibFiles = ""; // aucun .bib nommé : pas de BibTeX
		// The command "true" exits at once, so the PDF step finishes without opening a viewer.
		f.mesCommandes.previewPDF = "true";
		Lanceur.tape("Vu ");
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "k1");
		Lanceur.tape(" and ");
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "k2");
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "k3"); // deux de suite restent deux
		Lanceur.tape(" here.");
		for (String k : new String[] { "k1", "k2", "k3" }) {
			Lanceur.menu(f.monMenuLatex.bibliographySource, k);
			Lanceur.tape("Knuth" + k);
		}
		// sans la boîte « The bibTex files names are absent. », un seul Ctrl+T (qui rend la main
		// à la fin de TeX) fait les passes qui résolvent les citations
		Lanceur.touche(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK, (char) 20);
		// pdftotext writes doc.txt beside doc.pdf and must exit with 0.
		assertEquals(0, new ProcessBuilder("pdftotext", "doc.pdf").directory(d).start().waitFor());
		String pdf = Lanceur.lis(new File(d, "doc.txt")).replaceAll("\\s+", " "); // pdftotext coupe la ligne aux blancs doubles (un blanc puis ~)
		// The three citations are numbered in order of use, 1 to 3, both in the text and in the
		// list.
		assertTrue(pdf, pdf.contains("Vu [1] and [2] [3] here.") && pdf.contains("[1] Knuthk1") && pdf.contains("[3] Knuthk3"));
	}

	@Test
	public void leBblDeBibTeXSIncorporeAuTex() throws Exception {
		File d = Lanceur.dossier("bibbbl");
		enregistreSous(d, "doc");
		ecris(new File(d, "refs.bib"), TROIS);
		// bibtex run on doc.aux leaves doc.bbl beside doc.tex, ready to be merged in.
		bibtex(d, "doc", "refs");
		// The menu item opens a Messages2 yes/no box, so it is clicked later and the test waits
		// for the box before answering yes.
		Lanceur.plusTard(f.monMenuBibtex.bibtexConverti::doClick);
		Messages2 b = Lanceur.attendsLaBoite(Messages2.class);
		Lanceur.surEdt(() -> b.boutonOui.doClick());
		assertTrue(f.convertBib);
		String tex = Lanceur.lis(new File(d, "doc.tex"));
		// The merged .bbl has to end before \end{document}.
		assertTrue(tex, tex.contains("\\bibliographystyle{") && tex.contains("\\bibitem{hoare69}")
				&& tex.indexOf("\\end{thebibliography}") < tex.indexOf("\\end{document}"));
		// A second click switches convertBib back off.
		Lanceur.surEdt(() -> f.monMenuBibtex.bibtexConverti.doClick());
		assertFalse(f.convertBib);
	}

	@Test
	public void unBibSeCopieVersUnDossierEtEnRevient() {
		File d = Lanceur.dossier("bibdir"), cle = Lanceur.dossier("bibcle");
		ecris(new File(d, "refs.bib"), TROIS);
		ecris(new File(cle, "autre.bib"), "@misc{x,\n  note = {y}\n}\n");
		ecris(new File(cle, "trois.bib"), TROIS);
		// leBibDir is the folder that files are copied from when saving and copied into when
		// loading.
		Lanceur.surEdt(() -> f.monMenuTex.maBoiteLatex.leBibDir = d.getPath());
		// The folder is typed into the copy dialog's folder field and refs.bib is named in its
		// file field; OK copies the file into cle unchanged.
		copie(f.monMenuBibtex.bibtexSaveBibFiles, cle.getPath() + "/", "refs.bib", true);
		assertEquals(TROIS, Lanceur.lis(new File(cle, "refs.bib")));
		copie(f.monMenuBibtex.bibtexLoadBibFiles, "", "autre.bib", true); // le champ garde le dossier
		assertTrue(new File(d, "autre.bib").isFile());
		// Cancel copies nothing, so d still holds only autre.bib and refs.bib.
		copie(f.monMenuBibtex.bibtexLoadBibFiles, "", "trois.bib", false); // Annuler
		// Sorted first, because File.list returns names in no set order.
		assertArrayEquals(new String[] { "autre.bib", "refs.bib" }, trie(d.list()));
	}

	// ------------------------------------------------------------------ règles

	@Test
	public void unMotQuAucuneEntreeNaTrouveRien() {
		File d = Lanceur.dossier("bibrien");
		File a = ecris(new File(d, "a.bib"), TROIS);
		ecris(new File(d, "b.bib"), "@article{wirth71,\n  author = {Niklaus Wirth},\n  title = {Program},\n}\n");
		BibCadre c = ouvre(a);
		clique(c, "buttonSearch");
		ecris(c, "textSearch", "Zzyzx");
		entree(c, "textAuthors"); // la recherche doit finir
		// The search ends without matching any entry, so the word never reaches the authors field.
		assertFalse(texte(c, "textAuthors").contains("Zzyzx"));
	}

	@Test
	public void unArobaseDansUneValeurNOuvrePasDEntree() {
		File d = Lanceur.dossier("bibarobase");
		// The @ inside the braced note must not start a third entry; the count stays at 2.
		BibCadre c = ouvre(ecris(new File(d, "a.bib"), "@article{knuth84,\n  note = {knuth@cs.stanford.edu},\n"
				+ "  year = 1984}\n@book{lamport94,\n  title = {LaTeX},\n  year = 1994\n}\n"));
		clique(c, "buttonNext");
		assertEquals("2 lamport94", texte(c, "textNbEntries") + " " + texte(c, "textIdentification"));
	}

	@Test
	public void uneAccoladeFinaleEnBoutDeLigneFermeAussiLaDerniereEntree() {
		File d = Lanceur.dossier("bibaccolade");
		// "year = 1984}" ends at a top-level brace, which finDuChamp in BibSujet treats as the end
		// of the entry, so the year reads 1984 without the brace.
		BibCadre c = ouvre(ecris(new File(d, "a.bib"), "@article{knuth84,\n  title = {Literate},\n  year = 1984}\n"
				+ "@book{lamport94,\n  title = {LaTeX},\n  year = 1994}\n"));
		clique(c, "buttonNext");
		assertEquals("2 lamport94 LaTeX 1994", texte(c, "textNbEntries") + " " + texte(c, "textIdentification") + " "
				+ texte(c, "textTitle") + " " + texte(c, "textYear"));
	}

	@Test
	public void retirerLaDerniereDeDeuxEntreesMontreCelleQuiReste() {
		File d = Lanceur.dossier("bibretire");
		File bib = ecris(new File(d, "r.bib"), "@incollection{knuth84,\n  title = {Literate},\n  year = 1984\n}\n"
				+ "@book{lamport94,\n  title = {LaTeX},\n  year = 1994\n}\n");
		BibCadre c = ouvre(bib);
		clique(c, "buttonNext");
		clique(c, "buttonRemove");
		// After removing the last of two entries, the one left is shown together with its
		// incollection style, and saving keeps that style.
		assertEquals("1 knuth84 incollection", texte(c, "textNbEntries") + " " + texte(c, "textIdentification") + " " + style(c));
		ecris(c, "textTitle", "Literate Programming");
		clique(c, "buttonSave");
		String s = Lanceur.lis(bib);
		assertTrue(s, s.contains("@incollection{knuth84") && s.contains("Literate Programming") && !s.contains("lamport94"));
	}

	@Test
	public void leBibSeLitAvecAccoladesGuillemetsValeursNuesEtInstitution() throws Exception {
		File d = Lanceur.dossier("biblit");
		// Worked through recupereDonnees: "Book" becomes book, " k1 " becomes k1, TITLE matches
		// title, the quotes around the author are removed, address is dropped, one outer pair of
		// braces is removed from the note, the publisher's line break becomes one space, and the
		// absent journal stays "".
		File bib = ecris(new File(d, "l.bib"), "@Book{ k1 ,\n  TITLE = {The {\\TeX}book},\n"
				+ "  author = \"Knuth, Donald\",\n  year = 1986,\n  address = {Reading},\n"
				+ "  note = {{A} and {B}},\n  publisher = {Addison-\n     Wesley},\n}\n"
				+ "@techreport{k2,\n  author = {X},\n  title = {T},\n  institution = {MIT},\n  year = 1990\n}\n");
		BibDonnees b = new BibDonnees();
		assertTrue(b.openFile(bib.getPath()));
		BibSujet s = b.monSujet.get(0), t = b.monSujet.get(1);
		assertEquals("book|k1|The {\\TeX}book|Knuth, Donald|1986|{A} and {B}|Addison- Wesley|", s.style + "|" + s.identifieur
				+ "|" + s.titre + "|" + s.auteur + "|" + s.annee + "|" + s.note + "|" + s.publieur + "|" + s.journal);
		// institution is stored in organisation, the same field that organization uses.
		assertEquals("techreport MIT", t.style + " " + t.organisation);
		b.ecritLesDonnees();
		// ecritLesDonnees writes organisation back out as institution for this techreport.
		assertTrue(b.donnees, b.donnees.contains("institution = {MIT}"));
		ecris(bib, b.donnees); // relu tel que l'éditeur l'écrit (CRLF)
		BibDonnees r = new BibDonnees();
		r.openFile(bib.getPath());
		r.ecritLesDonnees();
		// Reading the editor's own output and writing it again gives the same text, with both
		// entries kept.
		assertEquals(b.donnees, r.donnees);
		assertEquals(2, r.nombreItems);
	}

	@Test
	public void laBoiteDeClefAnnuleeOuVideNInsereRienEtRetireLesBlancs() {
		Lanceur.tape("a ");
		Lanceur.menu(f.monMenuLatex.referencesLabel, null);
		// A key of blanks only inserts nothing; the label dialog above is cancelled, so the
		// reference counter stays at 0.
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "  ");
		assertEquals(0, f.CompteurRef);
		assertEquals("a \\ \\par", Lanceur.surEdt(() -> f.maGestion.monDocument.toTex()).trim());
		// Blanks inside a key are removed, so "de main" becomes demain.
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "de main");
		assertTrue(Lanceur.surEdt(() -> f.maGestion.monDocument.toTex()).contains("a ~\\cite{demain}"));
	}

	@Test
	public void uneCitationDansUneCaseResteDansLaCase() {
		Lanceur.menuTable(f.monMenuTableauNouv.ouvreNouvTab);
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "k"); // case encore vide
		Lanceur.tape("x");
		// Escape ends the first cell; the text b1 then goes into the second cell.
		Lanceur.touche(KeyEvent.VK_ESCAPE, 0, '\u001b');
		Lanceur.tape("b1");
		Lanceur.menu(f.monMenuLatex.bibliographyCitation, "j");
		Tables t = f.maGestion.maTableActive;
		Lanceur.menuTable(f.monMenuTableauNouv.fermeNouvTab);
		assertEquals(2, t.mesCellules.size());
		assertEquals("~\\cite{k}x", Lanceur.surEdt(t.mesCellules.get(0)::toTex).trim());
		assertEquals("b1~\\cite{j}", Lanceur.surEdt(t.mesCellules.get(1)::toTex).trim());
	}

	// ------------------------------------------------------------------ aides

	private BibCadre ouvre(File bib) {
		Lanceur.surEdt(() -> f.monMenuBibtex.bibtexBibTeX.doClick());
		BibCadre c = Lanceur.attendsLaBoite(BibCadre.class);
		// Open shows a modal file chooser, so it is clicked later while the test waits for the
		// chooser.
		Lanceur.plusTard(() -> clique(c, "buttonOpen"));
		javax.swing.filechooser.FileFilter ff = Lanceur.dansLaBoite(javax.swing.JFileChooser.class).getFileFilter();
		// The chooser's filter has to accept folders and .bib names in any letter case, and reject
		// a name that only contains .bib.
		assertTrue(ff.accept(bib.getParentFile()) && ff.accept(new File("R.BIB")) && !ff.accept(new File("r.bib.txt")));
		Lanceur.choisisLeFichier(bib);
		return c;
	}

	/** BibTeX › copier : la boîte BibDialog reçoit le dossier et le fichier, puis OK ou Annuler. */
	private static void copie(JMenuItem lArticle, String leDossier, String leFichier, boolean ok) {
		// The copy dialog is modal, so its menu item is clicked later while the test waits for the
		// dialog.
		Lanceur.plusTard(lArticle::doClick);
		BibDialog b = Lanceur.attendsLaBoite(BibDialog.class);
		Lanceur.surEdt(() -> {
			// Components are taken by position: index 1 is the folder field, 7 the file field, 2
			// OK and 3 Cancel.
			java.awt.Component[] k = b.getContentPane().getComponents();
			((JTextField) k[1]).replaceSelection(leDossier); // tapé après un clic dans le champ
			((JTextField) k[7]).setText(leFichier);
			((JButton) k[ok ? 2 : 3]).doClick();
		});
		// Callers read the folders right after this returns, so the pause comes first.
		Lanceur.pause(300);
	}

	private static String[] trie(String[] t) {
		// The array is sorted in place and returned, so the call can be used inside an expression.
		java.util.Arrays.sort(t);
		return t;
	}

	private void enregistreSous(File d, String nom) {
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(d, nom));
	}

	private String traduis(File d, String nom) {
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW_actionPerformed(null));
		return Lanceur.lis(new File(d, nom + ".tex"));
	}

	@SuppressWarnings("unchecked")
	private <T> T champ(Object o, String nom) {
		try {
			java.lang.reflect.Field leChamp = o.getClass().getDeclaredField(nom);
			leChamp.setAccessible(true);
			return (T) leChamp.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private void clique(BibCadre c, String leBouton) {
		Lanceur.surEdt(() -> this.<JButton>champ(c, leBouton).doClick());
	}

	private String texte(BibCadre c, String leChamp) {
		return Lanceur.surEdt(() -> this.<JTextField>champ(c, leChamp).getText());
	}

	private String style(BibCadre c) {
		return Lanceur.surEdt(() -> this.<javax.swing.JComboBox<?>>champ(c, "textStyle").getSelectedItem().toString());
	}

	/** Le texte entré dans le champ, puis la touche relâchée, comme au clavier. */
	private void ecris(BibCadre c, String leChamp, String leTexte) {
		// The field is looked up off the event thread; only setText and the key event run on it.
		JTextField t = champ(c, leChamp);
		Lanceur.surEdt(() -> {
			t.setText(leTexte);
			relache(t, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
		});
	}

	private void entree(BibCadre c, String leChamp) {
		JTextField t = champ(c, leChamp);
		Lanceur.surEdt(() -> relache(t, KeyEvent.VK_ENTER, '\n'));
	}

	private static void relache(JTextField t, int code, char car) {
		// The key release is sent straight to the field with no modifiers, as a keyboard release
		// would be.
		t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, car));
	}

	private static File ecris(File leFichier, String leTexte) {
		try {
			// An existing file is overwritten; the same File is returned so that calls can be
			// nested.
			Files.write(leFichier.toPath(), leTexte.getBytes("ISO-8859-1"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return leFichier;
	}

	/** Lance bibtex sur un .aux qui cite toutes les entrées de ce .bib ; rend le .bbl. */
	private static String bibtex(File d, String lAux, String leBib) throws Exception {
		// \citation{*} cites every entry of the named .bib, which is given without its extension,
		// and the plain style is used.
		ecris(new File(d, lAux + ".aux"), "\\citation{*}\n\\bibdata{" + leBib + "}\n\\bibstyle{plain}\n");
		// Output and errors go to bibtex.out, and input comes from /dev/null, so bibtex can never
		// wait on a prompt.
		Process p = new ProcessBuilder("/usr/bin/bibtex", lAux).directory(d).redirectErrorStream(true)
				.redirectOutput(new File(d, "bibtex.out")).redirectInput(new File("/dev/null")).start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
		// On failure the assertion message shows bibtex's log.
		assertEquals(Lanceur.lis(new File(d, "bibtex.out")), 0, p.exitValue());
		// Blanks and line breaks are collapsed so that searched text is found even where bibtex
		// broke a line.
		return Lanceur.lis(new File(d, lAux + ".bbl")).replaceAll("\\s+", " ");
	}
}
