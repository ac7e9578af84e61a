/*
 * Each Citation menu action creates an instance to insert one mark at the cursor.
 * InsereBibliographie asks for a key through demande, which all the input boxes share. It updates
 * the CompteurRef or CompteurBib counter of the frame, then hands the text to insereCetteMarque,
 * which chooses between the current paragraph and the active table cell. gotoMarkBibliographie
 * does not insert anything. It moves the cursor after the last source, or to the memorized mark,
 * and scrolls to that page.
 */
package zenranex;

import java.awt.Dimension;

import javax.swing.JOptionPane;

/**
 * Insertion dans le document des marques de références, d'étiquettes, de citations et de
 * sources bibliographiques (menu Citation), et des liens Beamer. La marque est une AChaine
 * dont le genre est le code du menu ; le traducteur TeX (AChaine.toTex, NouvPara.toTex) lit
 * la clef entre ses délimiteurs :
 *  9  "(X)"   ~\ref{X}            17 "((X))" ~(\ref{X})
 *  14 "<X>"   ~\label{X}          15 "[X]"   ~\cite{X}
 *  16 "[X]"   \bibitem{X}         52 "X"     [label=X]
 *  51 ">X" suivie du texte B      \hyperlink{X}{\beamerbutton{B}}
 * Une instance neuve est créée à chaque clic : elle ne garde aucun état.
 */
class Bibliographie {

	/**
	 * The frame whose Gestion, counters and menus every method reads and changes.
	 */
	PretexFrame monFrame;

	Bibliographie(PretexFrame leFrame) {
		monFrame = leFrame;
	}

	/**
	 * Demande la clef puis insère la marque de genre code au curseur. Annuler (ou une clef
	 * vide) n'insère rien. Les compteurs proposent la clef : une étiquette (14) prend
	 * CompteurRef+1 et une source (16) CompteurBib+1 ; une référence ou une citation propose
	 * le dernier numéro donné.
	 */
	void InsereBibliographie(byte code) {
		String laClef;
		// Every case returns as soon as an input is cancelled. Only a mark that was really
		// inserted reaches the dirty flag and the redisplay at the end.
		switch (code) {
		case Globale.GENRE_REFERENCE:
			// If CompteurRef is 3 the box proposes "3", the last label given. A counter still at 0
			// proposes an empty field.
			laClef = demandeLaClef("\\ref{ }", dernierNumero(monFrame.CompteurRef));
			if (laClef == null)
				return;
			insereCetteMarque("(" + laClef + ")", code);
			break;
		case Globale.GENRE_REF_PAR:
			laClef = demandeLaClef("(\\ref{ })", dernierNumero(monFrame.CompteurRef));
			if (laClef == null)
				return;
			insereCetteMarque("((" + laClef + "))", code);
			break;
		case Globale.GENRE_LABEL:
			laClef = demandeLaClef("\\label{ }", String.valueOf(monFrame.CompteurRef + 1));
			if (laClef == null)
				return;
			// The counter only moves once the key is accepted, so cancelling does not use up a
			// number. With CompteurRef 3, the box proposes "4" and the counter becomes 4, which
			// the next \ref then proposes.
			monFrame.CompteurRef++;
			insereCetteMarque("<" + laClef + ">", code);
			break;
		case Globale.GENRE_CITATION:
			laClef = demandeLaClef("\\cite{ }", dernierNumero(monFrame.CompteurBib));
			if (laClef == null)
				return;
			insereCetteMarque("[" + laClef + "]", code);
			// comme le bouton Cite de l'éditeur BibTeX : Ctrl+T lancera BibTeX
			monFrame.monMenuTex.nouvelBibTeX = true;
			break;
		case Globale.GENRE_SOURCE:
			laClef = demandeLaClef("\\bibitem{ }", String.valueOf(monFrame.CompteurBib + 1));
			if (laClef == null)
				return;
			// Like labels, the source counter only moves after a key has been accepted.
			monFrame.CompteurBib++;
			// chaque source commence un paragraphe, comme la marque de fin des sources
			if (!monFrame.maGestion.dansUneTable)
				monFrame.maGestion.traiteRetourChariot(false, 0);
			insereCetteMarque("[" + laClef + "]", code);
			break;
		case Globale.GENRE_HYPLINK_TEXT:
			laClef = demandeLaClef("\\hyperlink{ }", "");
			if (laClef == null)
				return;
			// The button text proposed is the key itself, so accepting it unchanged gives a button
			// labelled with the key.
			String leBouton = demandeLeTexte("\\beamerbutton{ }", laClef);
			if (leBouton == null)
				return;
			// le traducteur saute le premier caractère et prend le texte du bouton dans la
			// chaine suivante
			insereCetteMarque(">" + laClef, code);
			// The text of the button goes into a second string of genre 1 placed right after the
			// marker. This is the string that the translator reads.
			insereCetteMarque(leBouton, (byte) 1);
			break;
		case Globale.GENRE_HYPLINK_LABEL:
			laClef = demandeLaClef("[label= ]", "");
			if (laClef == null)
				return;
			insereCetteMarque(laClef, code);
			break;
		default:
			// An unknown code inserts nothing and leaves the document unmarked.
			return;
		}
		// The document is marked as changed. The current paragraph is redrawn with its new string,
		// then the cursor is shown and the keyboard focus goes back to the editing pane.
		monFrame.maGestion.monDocument.isDirty = true;
		monFrame.maGestion.afficheLeParagrapheCourant();
		monFrame.maGestion.afficheLeCurseur();
		monFrame.maGestion.monPane.requestFocus();
	}

	/**
	 * Va à la fin du paragraphe de la dernière source (genre 16) : une nouvelle source se
	 * place ensuite. Sans source dans le document, va à la position marquée. N'insère rien.
	 */
	void gotoMarkBibliographie() {
		Gestion maGestion = monFrame.maGestion;
		Coordonnees lesCoords = null;
		// The loop never stops early, so each later source overwrites lesCoords and the last
		// source in the document wins.
		for (NouvPara leParagraphe : maGestion.monDocument.mesParagraphes) {
			for (AChaine laChaine : leParagraphe.mesAChaines) {
				if (laChaine.genre == Globale.GENRE_SOURCE) {
					// la fin de paragraphe, pour ne pas taper avec le style de la marque
					AChaine laFin = leParagraphe.mesAChaines.get(leParagraphe.mesAChaines.size() - 1);
					lesCoords = new Coordonnees(laFin.xPosition, laFin.yPosition);
				}
			}
		}
		// The memorized coordinates are copied, so that vaIci cannot change the stored mark.
		if (lesCoords == null && maGestion.mesCoordMemorisees != null)
			lesCoords = new Coordonnees(maGestion.mesCoordMemorisees);
		if (lesCoords == null) {
			monFrame.statusBar.setText("No bibliographical source and no mark.");
			monFrame.messageBeep();
			return;
		}
		// comme le retour à la marque de position (ActionsClavier.vaPosMarqueActionClass)
		maGestion.monCurseurcli.effaceAncien();
		maGestion.monPane.requestFocus();
		maGestion.vaIci(lesCoords);
		Dimension dimensionPage = monFrame.fenetrePrincipale.maVue.getExtentSize();
		// The page is the cursor's ordinate divided by the visible height. With a height of 600
		// and an ordinate of 1450, the page is 2 and the view is moved to 1200.
		int laPage = maGestion.mesCoordCourantes.ordonnee / dimensionPage.height;
		maGestion.monCrayon.translation = laPage * dimensionPage.height;
		maGestion.afficheLeCurseur();
		monFrame.mesActionsClavier.F4Action.actionPerformed(null);
	}

	/**
	 * Insère la chaine au curseur, dans le paragraphe courant ou dans la cellule active d'une
	 * table, comme BibCadre.insereIdentifieur.
	 */
	private void insereCetteMarque(String leTexte, byte genre) {
		Gestion maGestion = monFrame.maGestion;
		// The first character of the mark is passed on its own as well as in maChaine. The bytes
		// 7, 1, 104, 5 are fixed for every mark, and the size is the current typing size.
		AChaine laAchaine = new AChaine(maGestion.leParagrapheCourant, leTexte.charAt(0), genre, (byte) 7,
				(byte) 1, (byte) 104, (byte) 5, maGestion.mesPolices.tailleCourante, (byte) 1);
		laAchaine.maChaine = leTexte;
		if (maGestion.dansUneTable) {
			NouvPara laCellule = maGestion.maTableActive.maCelluleActive.monParagraphe;
			// une case où rien n'est encore tapé n'a pas de chaine courante : c'est sa fin de case
			if (laCellule.maChaineCourante == null)
				laCellule.metLaAChaineCouranteEnDebut();
			// An end-of-cell string takes the table variant of the insertion, and any other string
			// takes the ordinary one.
			if (laCellule.maChaineCourante.estUnRC())
				laCellule.ajouteCetIdentificateurTable(laAchaine);
			else
				laCellule.ajouteCetIdentificateur(laAchaine);
			maGestion.traiteLeCode(115);
		} else {
			maGestion.leParagrapheCourant.ajouteCetIdentificateur(laAchaine);
		}
		// un clic sur le saut de ligne qui suit une marque donne à la frappe son genre et son contexte
		// (104), que la traduction ne lirait pas : ce qui suit la marque mise est du texte, comme sans clic
		if (maGestion.mesPolices.contexte == Globale.CONTEXTE_LABEL_ETC)
			laAchaine.ajusteNormal();
	}

	/**
	 * Demande une clef ; les blancs en sont retirés (une clef TeX n'en a pas, et le
	 * rechargement couperait la chaine). Rend null si l'on annule ou si la clef est vide.
	 */
	private String demandeLaClef(String laCommande, String parDefaut) {
		String laClef = demande(laCommande, parDefaut);
		if (laClef == null)
			return null;
		// Every whitespace character is removed, so "my key" becomes "mykey".
		laClef = laClef.replaceAll("\\s", "");
		if (laClef.equals(""))
			return null;
		return laClef;
	}

	/**
	 * Demande le texte d'un bouton ; ses blancs deviennent des ~ (espace insécable) pour
	 * qu'il reste une seule chaine. Rend null si l'on annule ou si le texte est vide.
	 */
	private String demandeLeTexte(String laCommande, String parDefaut) {
		String leTexte = demande(laCommande, parDefaut);
		if (leTexte == null)
			return null;
		// Inner runs of blanks become a single ~, so "Next  page" becomes "Next~page".
		leTexte = leTexte.trim().replaceAll("\\s+", "~");
		if (leTexte.equals(""))
			return null;
		return leTexte;
	}

	/** Petite boîte de saisie ; rend null si l'on annule. */
	private String demande(String laCommande, String parDefaut) {
		// The default value appears already typed in the field. A null answer means the box was
		// cancelled or closed.
		Object laReponse = JOptionPane.showInputDialog(monFrame, laCommande, "LaTeX",
				JOptionPane.QUESTION_MESSAGE, null, null, parDefaut);
		// The focus goes back to the pane even when the box is cancelled.
		monFrame.maGestion.monPane.requestFocus();
		if (laReponse == null)
			return null;
		return laReponse.toString();
	}

	/** Le dernier numéro donné par un compteur, ou rien s'il n'en a donné aucun. */
	private String dernierNumero(int leCompteur) {
		// A counter at 0 or below has given no number yet, so the field is left empty.
		if (leCompteur > 0)
			return String.valueOf(leCompteur);
		return "";
	}
}
