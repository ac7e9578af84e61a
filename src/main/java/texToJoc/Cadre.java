package texToJoc;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Convertit un fichier .tex en document : écrit "nomBis.joc" à côté du .tex, que
 * MesEntreesSorties ouvre ensuite. Le .tex d'origine n'est jamais réécrit.
 * Le corps (entre \begin{document} et \end{document}, ou tout le fichier) est coupé en
 * paragraphes aux lignes blanches ; un paragraphe qui contient du balisage TeX est gardé
 * tel quel en TeX direct (contexte 46), les autres deviennent du texte ordinaire.
 */
public class Cadre {

	/** la fenêtre qui a demandé la conversion (parent des messages) */
	public zenranex.PretexFrame leFrame;

	/** le chemin absolu du .tex à lire */
	public String leNomDuDocument;

	/** le chemin du document construit, sans l'extension .joc */
	public String leNomDuDocumentConstruit;

	/** marque de version que le lecteur cherche au début du fichier */
	private static final String SIGNATURE = "jPreTeX_Version20";

	/** polices TeX des contextes 11,17,12,14,15,13,18,16,20,21,22,23,30,31,32,34 (en-tête 21..36) */
	private static final char[] POLICES_CONTEXTES = {2, 2, 2, 2, 1, 1, 1, 2, 7, 7, 7, 7, 1, 1, 1, 1};

	public Cadre() {
	}

	/**
	 * Lit le .tex, écrit le .joc et pose leNomDuDocumentConstruit ("/dir/nomBis").
	 * En cas d'erreur d'écriture ou de lecture, un message est montré ; l'appelant signale
	 * ensuite que le document ne peut pas être ouvert.
	 */
	public void ouvreCeDocumentTex() {
		leNomDuDocumentConstruit = leNomDuDocument.substring(0, leNomDuDocument.length() - 4) + "Bis";
		try {
			String leTexte = litLeTexte(new File(leNomDuDocument));
			String leDocument = faitLeDocument(leTexte);
			Files.write(new File(leNomDuDocumentConstruit + ".joc").toPath(),
					leDocument.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// par exemple "java.nio.file.NoSuchFileException: /dir/nom.tex"
			JOptionPane.showMessageDialog(leFrame, e.toString(), "TeX", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Le texte du fichier en UTF-8, ou en ISO-8859-1 s'il n'est pas de l'UTF-8 valide.
	 * Les fins de ligne deviennent \n ; les caractères nuls et la marque d'ordre (BOM) sont retirés.
	 */
	private String litLeTexte(File leFichier) throws IOException {
		byte[] lesOctets = Files.readAllBytes(leFichier.toPath());
		String leTexte;
		try {
			leTexte = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(lesOctets)).toString();
		} catch (CharacterCodingException e) {
			leTexte = new String(lesOctets, StandardCharsets.ISO_8859_1);
		}
		return leTexte.replace("\r\n", "\n").replace('\r', '\n').replace("\u0000", "").replace("\uFEFF", "");
	}

	/**
	 * Construit le contenu du .joc : signature, en-tête de 256 caractères, puis les chaines.
	 */
	private String faitLeDocument(String leTexte) {
		// un commentaire (% non précédé de \) mange la fin de sa ligne et le retour à la ligne
		// (sauf devant une ligne blanche), comme en TeX, pour ne pas fabriquer de ligne blanche
		leTexte = leTexte.replaceAll("(?<!\\\\)%[^\n]*(\n(?![ \t]*\n)[ \t]*)?", "");
		// du préambule, on ne garde que la présentation Beamer et les titres
		String leCorps = leTexte;
		byte optionTex = 2;
		int debut = leTexte.indexOf("\\begin{document}");
		if (debut >= 0) {
			if (leTexte.substring(0, debut).matches("(?s).*\\\\documentclass\\s*(\\[[^\\]]*\\])?\\s*\\{beamer\\}.*"))
				optionTex = 3;
			leCorps = leTexte.substring(debut + "\\begin{document}".length());
			int fin = leCorps.indexOf("\\end{document}");
			if (fin >= 0)
				leCorps = leCorps.substring(0, fin);
			// le titre, les auteurs et la date du préambule passent en tête du premier paragraphe
			// (\maketitle), sans paragraphe à eux qui remplirait la première page
			Matcher lesTitres = Pattern.compile("(?m)^[ \\t]*\\\\(title|author|date)\\b.*$")
					.matcher(leTexte.substring(0, debut));
			String lesTetes = "";
			while (lesTitres.find())
				lesTetes += lesTitres.group().trim() + "\n";
			leCorps = lesTetes + leCorps.trim();
		}

		StringBuilder lesChaines = new StringBuilder();
		int nombreDeParagraphes = 0;
		for (String leParagraphe : leCorps.split("\n[ \t]*\n")) {
			leParagraphe = leParagraphe.replaceAll("\\s+", " ").trim();
			if (leParagraphe.isEmpty())
				continue;
			if (leParagraphe.matches(".*[\\\\$\\{\\}^_&#~].*"))
				lesChaines.append(faitUneChaine(leParagraphe, (char) 46, (char) 44)); // TeX direct
			else
				lesChaines.append(faitUneChaine(leParagraphe, (char) 1, (char) 40)); // texte
			lesChaines.append(faitUnRC());
			nombreDeParagraphes++;
		}
		// un document vide garde un paragraphe
		if (nombreDeParagraphes == 0) {
			lesChaines.append(faitUnRC());
			nombreDeParagraphes = 1;
		}

		char[] enTete = new char[256];
		enTete[0] = 50; // version
		enTete[3] = (char) nombreDeParagraphes;
		enTete[4] = (char) optionTex;
		for (int k = 0; k < POLICES_CONTEXTES.length; k++)
			enTete[21 + k] = POLICES_CONTEXTES[k];
		int taille = lesChaines.length();
		enTete[37] = (char) (taille / 0x8000);
		enTete[38] = (char) (taille % 0x8000);
		return SIGNATURE + new String(enTete) + lesChaines;
	}

	/**
	 * Une chaine : \0, caractère, genre 1, police 1, attribut 1, contexte, couleur, taille 16,
	 * type 1, puis le texte.
	 */
	private String faitUneChaine(String leTexte, char contexte, char couleur) {
		char[] lesChamps = {0, leTexte.charAt(0), 1, 1, 1, contexte, couleur, 16, 1};
		return new String(lesChamps) + leTexte;
	}

	/** La fin de paragraphe que le programme écrit : \0 '^' 1 11 1 1 43 16 10 "^". */
	private String faitUnRC() {
		char[] lesChamps = {0, '^', 1, 11, 1, 1, 43, 16, 10};
		return new String(lesChamps) + "^";
	}
}
