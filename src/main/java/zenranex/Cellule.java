/*
 * A table cell. mesures computes the cell's size from its paragraph or its nested table, adds the
 * margins, and never goes below the height of one line. affiche clears the cell's rectangle and
 * redraws the text and its border. toTex gives the TeX of the cell and closes any font or size
 * left open in it. toString writes the cell's strings followed by a single end-of-cell string for
 * saving. donneLeRectangle prefers the rectangle set by the table and otherwise builds one from
 * the position and the measured size.
 */
package zenranex;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Une cellule de table. Son contenu est le paragraphe monParagraphe (contexte 106), que les
 * appelants creent et attribuent ; ce paragraphe peut porter une table imbriquee (maTable).
 * La position (posX, posY) et le rectangle monRect viennent de Tables.formateLaTable, la taille
 * (hauteur, largeur) de mesures().
 */
class Cellule {

    /** le contenu de la cellule, null tant que la table ne l'a pas cree */
    NouvPara monParagraphe;
    /** mon rang dans mesCellules de la table */
    int monNumero;
    /**
     * posX and posY are the top-left corner. hauteur and largeur include the margins and stay at 0
     * until mesures runs.
     */
    int posX, posY, hauteur, largeur;
    /** le rectangle de la cellule : sa colonne et sa ligne dans la table */
    Rectangle monRect;
    /** la table a laquelle j'appartiens */
    Tables maTableOrigine;
    Gestion maGestion;

    /** place laissee a droite et en bas du contenu, pour separer les colonnes et les lignes */
    static final int MARGE_X = 12, MARGE_Y = 4;

    /**
     * La cellule ne s'ajoute pas a la table : chaque appelant l'ajoute lui-meme a mesCellules.
     */
    Cellule(int posx, int posy, Tables laTable, Gestion laGestion) {
        posX = posx;
        posY = posy;
        maTableOrigine = laTable;
        maGestion = laGestion;
        monParagraphe = null;
    }

    /* CALCUL DES DIMENSIONS */

    /** Calcule hauteur et largeur d'apres le contenu, une cellule vide gardant la taille d'un blanc de ligne */
    void mesures() {
        // The minimum is a square whose side is one line height.
        int laHauteurMini = hauteurDUneLigne();
        int laLargeurMini = laHauteurMini;
        if (monParagraphe == null) {
            // An empty cell with a line height of 19 measures 23 high and 31 wide.
            hauteur = laHauteurMini + MARGE_Y;
            largeur = laLargeurMini + MARGE_X;
            return;
        }
        Tables laTable = monParagraphe.maTable;
        if (laTable != null) {
            // table imbriquee : elle se place dans mon coin et je prends sa taille
            laTable.posX = posX;
            hauteur = Math.max(laTable.formateLaTable(posX, posY), laHauteurMini) + MARGE_Y;
            largeur = Math.max(laTable.largeur, laLargeurMini) + MARGE_X;
            return;
        }
        hauteur = Math.max(monParagraphe.hauteur, laHauteurMini) + MARGE_Y;
        largeur = Math.max(monParagraphe.donneLargeurEffective(), laLargeurMini) + MARGE_X;
    }

    /** la hauteur d'une ligne dans la police romaine a la taille courante */
    private int hauteurDUneLigne() {
        // Without a pane, a set of fonts or an off-screen graphics, 16 is used as the line height.
        if (maGestion == null || maGestion.monPane == null || maGestion.mesPolices == null)
            return 16;
        Graphics leGraphic = maGestion.monPane.offScreenGraph;
        if (leGraphic == null)
            return 16;
        FontMetrics laMetrique = leGraphic.getFontMetrics(
                maGestion.mesPolices.donneLaPoliceJava((byte) 1, maGestion.mesPolices.tailleCourante));
        return laMetrique.getMaxAscent() + laMetrique.getMaxDescent() + laMetrique.getLeading();
    }

    /* AFFICHAGE */

    /**
     * Redessine la cellule dans son seul rectangle, pour ne pas effacer les voisines.
     * Une table imbriquee est dessinee par Tables.affiche, apres la cellule.
     */
    void affiche() {
        if (monParagraphe == null || maGestion == null || maGestion.monCrayon == null)
            return;
        Rectangle leRect = donneLeRectangle();
        // Only this cell's rectangle is cleared, so the neighbouring cells are not repainted.
        maGestion.monCrayon.effaceRectangle(leRect.x, leRect.y, leRect.width, leRect.height);
        if (monParagraphe.maTable == null)
            monParagraphe.afficheToutCeParagraphe(false);
        // The black outline is drawn after the text so that the text does not cover it.
        if (maTableOrigine != null && maTableOrigine.enCase)
            maGestion.monCrayon.mesGraphiquesDessinentRect(Color.black, leRect);
    }

    /** monRect quand la table est formatee, sinon ma position et ma taille */
    private Rectangle donneLeRectangle() {
        if (monRect != null)
            return monRect;
        // A size of 0 means the cell has never been measured, so it is measured here before the
        // rectangle is built.
        if (hauteur == 0 || largeur == 0)
            mesures();
        return new Rectangle(posX, posY, largeur, hauteur);
    }

    /** vrai si ces coordonnees tombent dans la cellule */
    boolean estDedans(Coordonnees lesCoords) {
        // The hit test uses the same rectangle as drawing, so a click matches the area that was
        // painted.
        return donneLeRectangle().contains(lesCoords.abscisse, lesCoords.ordonnee);
    }

    /* SORTIES */

    /**
     * Le contenu d'une case de tabular, sans les & ni \cr que la table ajoute.
     */
    String toTex() {
        if (monParagraphe == null)
            return "";
        if (monParagraphe.maTable != null)
            return monParagraphe.maTable.toTex();
        // A paragraph with no strings gives an empty cell.
        if (monParagraphe.mesAChaines.isEmpty())
            return "";
        // pas de notes de bas de page dans la case : footnotemark, le texte vient apres la table
        monParagraphe.enTables = true;
        String laTraduction = monParagraphe.toTex();
        // une police ouverte dans la case se ferme dans la case, comme a la fin d'un paragraphe
        Document leDocument = monParagraphe.monDocument;
        // Resetting policeEnTraduction to 1 and pasAccFermante lets the next cell start in roman,
        // with no brace waiting to be closed.
        if (!leDocument.pasAccFermante && leDocument.policeEnTraduction != 1) {
            laTraduction += "}";
            leDocument.policeEnTraduction = 1;
            leDocument.pasAccFermante = true;
        }
        // The size is set back to 16 so that the next cell starts at the normal size.
        if (monParagraphe.taillePolDoc != 16) {
            laTraduction += "}";
            monParagraphe.taillePolDoc = 16;
        }
        return laTraduction;
    }

    /**
     * La sauvegarde : les chaines du paragraphe suivies d'un seul RC de cellule (type 40), que
     * faitLaTable saute apres chaque cellule. Une table imbriquee s'ecrit seule, son
     * enregistrement de fin tenant lieu de RC.
     */
    @Override
    public String toString() {
        // The nested table writes its own records, and its end record takes the place of the
        // end-of-cell string.
        if (monParagraphe != null && monParagraphe.maTable != null)
            return monParagraphe.maTable.toString();
        String laChaine = "";
        if (monParagraphe != null) {
            for (int k = 0; k < monParagraphe.mesAChaines.size(); k++) {
                AChaine laAChaine = monParagraphe.mesAChaines.get(k);
                // un RC au milieu couperait la cellule a la relecture
                if (laAChaine == null || laAChaine.estUnRC())
                    continue;
                laChaine += laAChaine.toString();
            }
        }
        // The end-of-cell string has character '^', context 106 and type 40, and it is always
        // added exactly once, even when the cell is empty.
        AChaine leRC = new AChaine(monParagraphe, '^', (byte) 1, (byte) 11, (byte) 1, (byte) 106, (byte) 75,
                (byte) 16, (byte) 40);
        laChaine += leRC.toString();
        return laChaine;
    }
}
