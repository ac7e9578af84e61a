package zenranex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Formules, palettes de symboles, clavier à l'écran et écriture du .tex pour les quatre types.
 */
public class FormulesTest {

	@After
	public void range() {
		PretexFrame f = Lanceur.frame();
		Lanceur.fermeLesBoites();
		for (int k = 0; k < 3 && f.maGestion.enGrandeFormule != 0; k++) {
			touche(KeyEvent.VK_END);
			touche(KeyEvent.VK_RIGHT);
		}
		Lanceur.surEdt(() -> f.monMenuPolices.size16.doClick());
		if (f.optionTex != 2) {
			choisisLeType(f, 0);
			choisisLeType(f, 2);
		}
	}

	@Test
	public void uneFormuleCommenceParCtrlWPKOuLeMenu() {
		PretexFrame f = Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		assertTrue(f.mesSymboles.isShowing());
		Lanceur.tape("x");
		Lanceur.touche(KeyEvent.VK_ESCAPE, 0, '\u001b');
		assertTrue(tex().startsWith("$x$"));
		Lanceur.surEdt(() -> f.monMenuPolices.size20.doClick());
		Lanceur.surEdt(() -> f.monMenuPolices.popTypewriter.doClick());
		Lanceur.tape("t");
		assertTrue(tex(), tex().startsWith("$x\\mathtt{t}$"));

		Lanceur.nouveau();
		ctrl(KeyEvent.VK_P);
		Lanceur.tape("x");
		assertTrue(tex().contains("$\\displaystyle x$"));

		Lanceur.nouveau();
		Lanceur.surEdt(() -> f.monMenuFormule.centeredFormula.doClick());
		Lanceur.tape("x");
		assertTrue(tex().contains("\\[ x\\]"));
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		Lanceur.tape(" y");
		assertTrue(tex(), tex().contains("\\[ x\\] y"));

		// Ctrl+K : la formule se ferme d'elle-même après un symbole
		Lanceur.nouveau();
		ctrl(KeyEvent.VK_K);
		Lanceur.tape("xy");
		assertEquals(0, f.maGestion.enGrandeFormule);
		assertTrue(tex().startsWith("$x$y"));
	}

	@Test
	public void chaqueStructureSInsereParTabEtParLaPalette() {
		String[] attendus = { "f\\frac{a}{b}c", "F\\genfrac{}{}{0pt}{}{a}{b}c", "r{\\sqrt{a}}b",
				"R\\root{a}\\of{b}c", "u^{a}b", "d_{a}b", "i\\int_{a}^{b}{c}", "s\\sum_{a}^{b}{c}",
				"p\\prod_{a}^{b}{c}", "h\\bigcup_{a}^{b}{c}", "H\\bigcap_{a}^{b}{c}",
				"b\\bigoplus_{a}^{b}{c}", "o\\bigotimes_{a}^{b}{c}", "P\\bigwedge_{a}^{b}{c}",
				"w\\bigvee_{a}^{b}{c}", "G{\\left\\langle{a}\\right\\rangle}b",
				"m\\begin{matrix}", "({\\left({a}\\right)}b", "[{\\left[{a}\\right]}b",
				"{{\\left\\lbrace{a}\\right.}b", "}{\\left.{a}\\right\\rbrace}b",
				"n{\\left\\Vert{a}\\right\\Vert}b", "v\\left\\vert{a}\\right\\vert b",
				"a{\\left\\lfloor{a}\\right\\rfloor}b", "e{\\left\\lceil{a}\\right\\rceil}b",
				"c\\overset{a}{b}c", "g\\underset{a}{b}c", "j\\underbrace{a}_{b}c",
				"k\\overbrace{a}^{b}c", "V{\\overrightarrow{a}}b", "B{\\overline{a}}b" };
		for (String attendu : attendus) {
			Lanceur.nouveau();
			ctrl(KeyEvent.VK_W);
			tab(attendu.charAt(0));
			frappe("a>b>c");
			assertTrue(attendu + " : " + tex(), tex().contains(attendu.substring(1)));
		}
		// le bouton somme de la palette
		PretexFrame f = Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		Lanceur.surEdt(() -> f.mesSymboles.somme.doClick());
		frappe("k>n");
		assertTrue(tex().contains("$\\sum_{k}^{n}{}$"));
		// le bouton intégrale double : le signe double de la police mathématique
		Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		Lanceur.surEdt(() -> f.mesSymboles.intDouble.doClick());
		frappe("x");
		assertTrue(tex(), tex().contains("$\\int\\!\\!\\int x"));
	}

	@Test
	public void onSeDeplaceEtOnCorrigeDansLesStructures() {
		Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		Lanceur.tape("x");
		tab('f');
		Lanceur.tape("12");
		Lanceur.touche(KeyEvent.VK_BACK_SPACE, 0, '\b');
		touche(KeyEvent.VK_RIGHT);
		Lanceur.tape("3");
		touche(KeyEvent.VK_LEFT);
		touche(KeyEvent.VK_LEFT);
		Lanceur.tape("a");
		touche(KeyEvent.VK_HOME);
		Lanceur.touche(KeyEvent.VK_DELETE, 0, (char) 127);
		touche(KeyEvent.VK_END);
		Lanceur.tape("c");
		assertTrue(tex(), tex().startsWith("$\\frac{1a}{3}c$"));

		// matrice : Entrée sur une case remplie ajoute une colonne, sur une case vide une ligne,
		// et les retours sur des cases vides la terminent ; les cases vides ne s'écrivent pas
		PretexFrame f = Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		tab('m');
		Lanceur.tape("a\nb\n\nc\nd\n\n\n\nz");
		String leTex = tex();
		assertTrue(leTex, leTex.contains("\\begin{matrix}" + NL + "{a}&{b}\\cr " + NL + "{c}&{d}\\cr "
				+ NL + "\\end{matrix}" + NL + "z$"));
		// puis une matrice à la dernière case remplie : enregistré et rouvert, le document est le
		// même et la frappe continue après elle
		tab('m');
		Lanceur.tape("e\nf\n\ng\nh");
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		Lanceur.tape(" after.");
		relisPareil(f, "matrice");
		touche(KeyEvent.VK_END);
		Lanceur.tape("!");
		assertTrue(tex(), tex().contains("{g}&{h}\\cr " + NL + "\\end{matrix}" + NL + "!$ after."));
		// la matrice construite, une lettre va dans la case du curseur : par Droite depuis le texte
		// (la première case), par un clic juste à droite de la dernière lettre d'une case (sur la
		// marque de la case suivante) et par Gauche depuis le texte (la dernière case)
		Lanceur.nouveau();
		Lanceur.tape("Before ");
		ctrl(KeyEvent.VK_W);
		tab('m');
		Lanceur.tape("p\nq\n\nr\ns");
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		Lanceur.tape(" after.");
		touche(KeyEvent.VK_HOME);
		for (int k = 0; k < 9; k++) touche(KeyEvent.VK_RIGHT);
		Lanceur.tape("P");
		SCaractere laMarque = Lanceur.surEdt(() -> f.maFormuleGestion.monSymboleCourant.celuiQuiSuit.celuiQuiSuit);
		Lanceur.clic(laMarque.xPosition + 3, laMarque.yPosition - 3, MouseEvent.BUTTON1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
		Lanceur.tape("Q");
		touche(KeyEvent.VK_LEFT); // après le clic, une flèche : la lettre va au curseur
		Lanceur.tape("X");
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		touche(KeyEvent.VK_LEFT);
		touche(KeyEvent.VK_LEFT);
		Lanceur.tape("S");
		touche(KeyEvent.VK_RIGHT); // sur la fin de la matrice : encore la dernière case
		Lanceur.tape("T");
		assertTrue(tex(), tex().contains("{PpXQ}&{q}\\cr " + NL + "{r}&{sST}\\cr "));
		// Gauche s'arrête où Droite s'arrête, jamais sur le corps d'un exposant, d'un indice, d'une
		// racine ni sur une marque d'intégrale : une lettre tapée à chaque arrêt y reste, relue aussi
		Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		Lanceur.tape("e");
		for (String s : new String[] { "u2>", "d3>", "r4>", "f5>6>", "i7>8>9" }) {
			tab(s.charAt(0));
			frappe(s.substring(1));
		}
		touche(KeyEvent.VK_END);
		for (char c = 'a'; c <= 'v'; c++) {
			touche(KeyEvent.VK_LEFT);
			Lanceur.tape("" + c);
			touche(KeyEvent.VK_LEFT);
		}
		leTex = tex();
		assertTrue(leTex, leTex.startsWith("$veu^{t2s}r_{q3p}o{\\sqrt{n4m}}l\\frac{k5j}{i6h}g\\int_{f7e}^{d8c}{b9a}$"));
		relisPareil(f, "gauche");
	}

	@Test
	public void effacerLaLettreAvantUneFormuleLaisseLeCurseurDansLeTexte() {
		// Suppr puis Retour arrière sur la lettre juste avant la formule : la frappe reste dans le
		// texte ; Suppr au début du document, puis d'un paragraphe, n'efface que sa lettre
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("abc");
		ctrl(KeyEvent.VK_W);
		Lanceur.tape("x");
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		Lanceur.tape("de");
		touche(KeyEvent.VK_HOME);
		touche(KeyEvent.VK_RIGHT);
		touche(KeyEvent.VK_RIGHT);
		Lanceur.touche(KeyEvent.VK_DELETE, 0, (char) 127);
		Lanceur.tape("Y");
		Lanceur.touche(KeyEvent.VK_BACK_SPACE, 0, '\b');
		assertEquals(0, f.maGestion.enGrandeFormule);
		Lanceur.tape("Z");
		assertTrue(tex(), tex().startsWith("abZ$x$de"));
		touche(KeyEvent.VK_HOME);
		for (int k = 0; k < 3; k++)
			Lanceur.touche(KeyEvent.VK_DELETE, 0, (char) 127);
		Lanceur.tape("W");
		assertTrue(tex(), tex().startsWith("W$x$de"));
		touche(KeyEvent.VK_END);
		Lanceur.tape("\nV");
		ctrl(KeyEvent.VK_W);
		Lanceur.tape("y");
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		Lanceur.tape("f");
		touche(KeyEvent.VK_HOME);
		Lanceur.touche(KeyEvent.VK_DELETE, 0, (char) 127);
		Lanceur.tape("U");
		assertTrue(tex(), tex().contains("U$y$f"));
	}

	@Test
	public void uneCaseVideDeMatriceGardeSaColonne() {
		// b effacé, la case du milieu reste vide : c reste dans la troisième colonne
		Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		tab('m');
		Lanceur.tape("a\nb\nc");
		touche(KeyEvent.VK_LEFT);
		touche(KeyEvent.VK_LEFT);
		Lanceur.touche(KeyEvent.VK_BACK_SPACE, 0, '\b');
		assertTrue(tex(), tex().contains("{a}&{}&{c}\\cr "));
	}

	@Test
	public void grecEtSymbolesParLesPolicesEtLeClavierALEcran() throws Exception {
		PretexFrame f = Lanceur.nouveau();
		enregistre(f, "grec");
		ctrl(KeyEvent.VK_W);
		ctrl(KeyEvent.VK_G);
		Lanceur.tape("a");
		ctrl(KeyEvent.VK_M);
		Lanceur.tape("a");
		ctrl(KeyEvent.VK_J);
		Lanceur.tape("E");
		assertTrue(tex(), tex().startsWith("$\\alpha \\in \\aleph $"));

		// Clavier à l'écran : un clic choisit epsilon, la traduction tapée est sauvée, un double
		// clic l'insère
		ctrl(KeyEvent.VK_G);
		Lanceur.surEdt(() -> f.mesActionsClavier.afficheClavierAction.actionPerformed(null));
		UserMath2 leClavier = Lanceur.attendsLaBoite(UserMath2.class);
		assertEquals("Greek", leClavier.leTitre);
		JPanel laGrille = null;
		for (JPanel p : cherche(leClavier, JPanel.class))
			if (p.getMouseListeners().length > 0) laGrille = p;
		JTextField laTraduction = cherche(leClavier, JTextField.class).get(0);
		String avant = leClavier.texTraductionDesCars[1][0x65];
		try {
			clique(laGrille, 6, 5, 1);
			assertTrue(leClavier.isShowing());
			assertEquals(avant, laTraduction.getText());
			Lanceur.surEdt(() -> {
				laTraduction.setText("\\epsilon ");
				laTraduction.dispatchEvent(new KeyEvent(laTraduction, KeyEvent.KEY_TYPED,
						System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
			});
			File leCfg = new File(f.donneLeCheminEnv(), "tradCars.cfg");
			assertEquals("\\epsilon ", Files.readAllLines(leCfg.toPath(),
					java.nio.charset.StandardCharsets.ISO_8859_1).get(256 + 0x65));
			clique(laGrille, 6, 5, 2);
			assertFalse(leClavier.isShowing());
			assertTrue(tex(), tex().startsWith("$\\alpha \\in \\aleph \\epsilon $"));
		} finally {
			leClavier.texTraductionDesCars[1][0x65] = avant;
		}
	}

	@Test
	public void lesLettresAccentueesSortentEnTexCommeALEcran() {
		PretexFrame f = Lanceur.nouveau();
		Lanceur.tape("Ñandu ");
		// hors formule, la rangée 0 du clavier à l'écran : la brève (colonne 3), le caron (9), le point (4)
		for (int colonne : new int[] { 3, 9, 4 }) {
			Lanceur.surEdt(() -> f.mesActionsClavier.afficheClavierAction.actionPerformed(null));
			UserMath2 leClavier = Lanceur.attendsLaBoite(UserMath2.class);
			// le clic lit la base de la police que la grille a peinte (0 pour le Roman, pas celle du grec)
			for (int i = 0; i < 50 && leClavier.leDecalage != 0; i++)
				Lanceur.pause(100);
			JPanel laGrille = null;
			for (JPanel p : cherche(leClavier, JPanel.class))
				if (p.getMouseListeners().length > 0) laGrille = p;
			clique(laGrille, 0, colonne, 1);
			Lanceur.tape(colonne == 3 ? "a" : colonne == 9 ? "c" : "e");
		}
		assertTrue(tex(), tex().startsWith("\\~Nandu \\u a\\v c\\. e"));
	}

	@Test
	public void lesNomsDeFonctionsParMath3EtLesSymboles() {
		PretexFrame f = Lanceur.nouveau();
		ctrl(KeyEvent.VK_W);
		Lanceur.tape("x");
		Lanceur.plusTard(() -> f.mesSymboles.m3ActionPerformed());
		Symbols2 lesFonctions = Lanceur.attendsLaBoite(Symbols2.class);
		for (AbstractButton b : cherche(lesFonctions, AbstractButton.class))
			if ("sin".equals(b.getText())) Lanceur.surEdt(() -> b.doClick());
		Lanceur.pause(200);
		assertFalse(lesFonctions.isShowing());
		assertTrue(tex(), tex().startsWith("$x\\sin $"));
		Lanceur.tape("y");

		// la palette Symbols reçoit le clic par Symbols_panel1_mouseAdapter : (80, 44) est "log"
		JPanel lePanneau = f.monSymbols.panel1;
		Lanceur.surEdt(() -> lePanneau.dispatchEvent(new MouseEvent(lePanneau, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 80, 44, 1, false, MouseEvent.BUTTON1)));
		assertTrue(tex(), tex().startsWith("$x\\sin y\\log $"));
		// deux noms à la suite restent deux commandes
		Lanceur.surEdt(() -> lePanneau.dispatchEvent(new MouseEvent(lePanneau, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 80, 44, 1, false, MouseEvent.BUTTON1)));
		assertTrue(tex(), tex().startsWith("$x\\sin y\\log\\log $"));
		// une parenthèse de Symbols2 en est une, à la taille choisie, et amène sa fermante
		Lanceur.plusTard(() -> f.mesSymboles.m3ActionPerformed());
		Symbols2 lesCrochets = Lanceur.attendsLaBoite(Symbols2.class);
		for (AbstractButton b : cherche(lesCrochets, AbstractButton.class))
			if ("(".equals(b.getText()) && "28".equals(b.getToolTipText())) Lanceur.surEdt(() -> b.doClick());
		assertTrue(tex(), tex().startsWith("$x\\sin y\\log\\log \\bigg(\\ \\bigg)$"));

		// hors formule : rien n'est inséré, un message le dit
		touche(KeyEvent.VK_END);
		touche(KeyEvent.VK_RIGHT);
		String avant = tex();
		Lanceur.surEdt(() -> lePanneau.dispatchEvent(new MouseEvent(lePanneau, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 80, 44, 1, false, MouseEvent.BUTTON1)));
		assertEquals(avant, tex());
		assertEquals("This is effective only in formulas !", f.statusBar.getText());
	}

	@Test
	public void leTexDesQuatreTypesCompileEnNoirEtEnCouleur() throws Exception {
		String[] lesCommandes = { "\\frac{1}{2}", "\\sqrt{y}", "\\int_{0}^{1}", "\\sum_{k}^{n}",
				"{a}&{b}\\cr", "{c}&{d}\\cr", "\\end{matrix}", "\\alpha" };
		StringBuilder lesErreurs = new StringBuilder();
		for (int type : new int[] { 2, 1, 0, 3 }) {
			PretexFrame f = Lanceur.nouveau();
			choisisLeType(f, type);
			File leDoc = enregistre(f, "doc" + type);
			Lanceur.tape("Hello world ");
			ctrl(KeyEvent.VK_W);
			tab('f');
			frappe("1>2>+");
			tab('r');
			frappe("y>");
			tab('i');
			frappe("0>1>t>");
			tab('s');
			frappe("k>n>k>");
			tab('m');
			Lanceur.tape("a\nb\n\nc\nd\n\n\n\n");
			ctrl(KeyEvent.VK_G);
			Lanceur.tape("a");
			touche(KeyEvent.VK_END);
			touche(KeyEvent.VK_RIGHT);
			Lanceur.tape(" end.");
			for (JMenuItem lItem : new JMenuItem[] { f.monMenuTex.texTranslateBW, f.monMenuTex.texTranslateColor }) {
				Lanceur.surEdt(() -> lItem.doClick());
				String leTex = Lanceur.lis(new File(leDoc.getPath() + ".tex"));
				String quoi = "type " + type + " " + lItem.getText() + "\n" + leTex;
				assertTrue(quoi, leTex.contains("Hello world ") && leTex.contains("$\\frac{1}{2}+"));
				for (String c : lesCommandes)
					assertTrue(c + " / " + quoi, leTex.contains(c));
				assertFalse(quoi, leTex.matches("(?s).*(?<!\\\\)null.*"));
				if (type == 0) assertTrue(quoi, leTex.startsWith("\\magnification") && leTex.endsWith("\\end"));
				else assertTrue(quoi, leTex.contains("\\documentclass") && leTex.trim().endsWith("\\end{document}"));
				// \color mange les blancs qui le suivent : le blanc après la formule passe devant
				if (lItem == f.monMenuTex.texTranslateColor) assertTrue(quoi, leTex.contains("$ \\color["));
				String laCompilation = compile(leDoc, type == 0 ? "tex" : "pdflatex");
				if (!laCompilation.isEmpty())
					lesErreurs.append("\ntype ").append(type).append(", ").append(lItem.getText()).append(", ").append(laCompilation);
			}
		}
		assertEquals("", lesErreurs.toString());
	}

	@Test
	public void lesTroisBoitesDEnTeteArriventDansLeTex() {
		// TeX plain : la loupe choisie
		PretexFrame f = Lanceur.nouveau();
		choisisLeType(f, 0);
		File leDoc = enregistre(f, "entete");
		Lanceur.plusTard(() -> f.monMenuTex.texModifyHead.doClick());
		ModifyPlain2 laLoupe = Lanceur.attendsLaBoite(ModifyPlain2.class);
		assertEquals(laLoupe.leDico, laLoupe.modTextDico.getText());
		// un dictionnaire tapé reste quand on choisit ensuite la loupe
		Lanceur.surEdt(() -> laLoupe.modTextDico.setText("mien.dic"));
		for (AbstractButton b : cherche(laLoupe, AbstractButton.class))
			if (b.getText().endsWith("0")) Lanceur.surEdt(() -> b.doClick());
		Lanceur.surEdt(() -> laLoupe.buttonOK.doClick());
		assertEquals("mien.dic", laLoupe.leDico);
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
		assertTrue(Lanceur.lis(new File(leDoc + ".tex")).startsWith("\\magnification = \\magstep0"));

		// LaTeX : OK sans rien changer garde la taille 12pt
		choisisLeType(f, 2);
		Lanceur.plusTard(() -> f.monMenuTex.texModifyHead.doClick());
		ModifyHeader lEnTete = Lanceur.attendsLaBoite(ModifyHeader.class);
		Lanceur.surEdt(() -> lEnTete.buttonOK.doClick());
		Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
		assertTrue(Lanceur.lis(new File(leDoc + ".tex")).contains("\\documentclass[12pt]{article}"));

		// Beamer, aucun en-tête encore sauvé (comme au premier départ) : titre et auteur
		choisisLeType(f, 3);
		f.maGestion.mesCoordEnTetes = null;
		Lanceur.plusTard(() -> f.monMenuTex.texModifyHead.doClick());
		ModifyBeamer leBeamer = Lanceur.attendsLaBoite(ModifyBeamer.class);
		List<JTextField> lesChamps = cherche(leBeamer, JTextField.class);
		try {
			Lanceur.surEdt(() -> {
				lesChamps.get(0).setText("Titre");
				lesChamps.get(1).setText("Court");
				lesChamps.get(2).setText("Moi");
				leBeamer.buttonOK.doClick();
			});
			assertFalse(leBeamer.isShowing());
			Lanceur.surEdt(() -> f.monMenuTex.texTranslateBW.doClick());
			String leTex = Lanceur.lis(new File(leDoc + ".tex"));
			assertTrue(leTex, leTex.contains("\\title[Court]{Titre}") && leTex.contains("\\author{Moi}"));
		} finally {
			ModifyBeamer b = f.monMenuTex.maBoiteBeamer;
			b.leGrandTitre = b.leCourtTitre = b.lesAuteurs = "";
		}
	}

	@Test
	public void unDocumentPlainPasseEnBeamerSeRouvre() {
		PretexFrame f = Lanceur.nouveau();
		choisisLeType(f, 0);
		File leDoc = enregistre(f, "versbeamer");
		Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null)); // l'en-tête plain : deux lignes
		choisisLeType(f, 3); // le .cfg reste
		Lanceur.surEdt(() -> f.mesActions.saveAction.actionPerformed(null));
		Lanceur.nouveau();
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(leDoc + ".joc"));
		assertTrue(f.getTitle(), f.getTitle().contains("versbeamer"));
	}

	// ------------------------------------------------------------------ aides

	private static final String NL = System.getProperty("line.separator");

	private static String tex() {
		return Lanceur.surEdt(() -> Lanceur.frame().maGestion.monDocument.toTex());
	}

	private static void ctrl(int code) {
		Lanceur.touche(code, InputEvent.CTRL_DOWN_MASK, KeyEvent.CHAR_UNDEFINED);
	}

	private static void touche(int code) {
		Lanceur.touche(code, 0, KeyEvent.CHAR_UNDEFINED);
	}

	/** Tape le texte ; '>' est la flèche droite. */
	private static void frappe(String s) {
		for (char c : s.toCharArray())
			if (c == '>') touche(KeyEvent.VK_RIGHT);
			else Lanceur.tape("" + c);
	}

	private static void tab(char c) {
		Lanceur.touche(KeyEvent.VK_TAB, 0, '\t');
		Lanceur.tape("" + c);
	}

	private static void choisisLeType(PretexFrame f, int type) {
		MenuTex m = f.monMenuTex;
		JMenuItem lItem = new JMenuItem[] { m.optionPlain, m.optionAms, m.optionLatex, m.optionBeamer }[type];
		Lanceur.surEdt(() -> lItem.doClick());
	}

	/** Enregistre sous dossier/nom et rend dossier/nom (sans extension). */
	private static File enregistre(PretexFrame f, String nom) {
		File leDoc = new File(Lanceur.dossier(nom), nom);
		Lanceur.plusTard(() -> f.mesActions.saveAsAction.actionPerformed(null));
		Lanceur.choisisLeFichier(leDoc);
		return leDoc;
	}

	/** Enregistre le document, en ouvre un nouveau puis le rouvre : sa traduction est la même. */
	private static void relisPareil(PretexFrame f, String nom) {
		File leDoc = enregistre(f, nom);
		String leTex = tex();
		Lanceur.nouveau();
		Lanceur.plusTard(() -> f.mesActions.openAction.actionPerformed(null));
		Lanceur.choisisLeFichier(new File(leDoc + ".joc"));
		assertEquals(leTex, tex());
	}

	/** Clique (nb fois) la case ligne, colonne de la grille du clavier à l'écran. */
	private static void clique(JPanel laGrille, int ligne, int colonne, int nb) {
		int ecart = Lanceur.frame().resTailleMenu + 8;
		Lanceur.surEdt(() -> laGrille.dispatchEvent(new MouseEvent(laGrille, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 16 + colonne * ecart + ecart / 2,
				ligne * ecart - 6 + ecart / 2, nb, false, MouseEvent.BUTTON1)));
		Lanceur.pause(300);
	}

	private static <T> List<T> cherche(Container c, Class<T> laClasse) {
		List<T> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (laClasse.isInstance(k)) l.add(laClasse.cast(k));
			if (k instanceof Container) l.addAll(cherche((Container) k, laClasse));
		}
		return l;
	}

	/** Compile dossier/nom.tex ; rend "" si tout va bien, sinon les lignes d'erreur de TeX. */
	private static String compile(File leDoc, String leProgramme) throws Exception {
		File laSortie = new File(leDoc.getParentFile(), "sortie.txt");
		Process p = new ProcessBuilder(leProgramme, "-interaction=nonstopmode", "-halt-on-error",
				leDoc.getName() + ".tex").directory(leDoc.getParentFile()).redirectErrorStream(true)
				.redirectOutput(laSortie).redirectInput(new File("/dev/null")).start();
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			return leProgramme + ": timeout";
		}
		if (p.exitValue() == 0) return "";
		StringBuilder lesErreurs = new StringBuilder(leProgramme + ":");
		for (String l : Files.readAllLines(laSortie.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
			if (l.startsWith("!") || l.startsWith("l.")) lesErreurs.append('\n').append(l);
		return lesErreurs.toString();
	}
}
