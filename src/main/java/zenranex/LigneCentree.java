/*
 * Defines a paragraph kind whose contexte is 40, which is drawn centred and translated to TeX
 * wrapped in \centerline. The copying constructor either just sets the context for a quick
 * creation, or also takes over the source's chain list, current chain, document and number.
 * Drawing erases the paragraph, centres it, records the previous height and top before drawing
 * each chain.
 */
package zenranex;

import java.util.ArrayList;

public class LigneCentree extends NouvPara {


    public LigneCentree() {
        super();
    }

    public LigneCentree(NouvPara lePar, boolean copie) {
        super(lePar);
        if (!copie) {
            this.contexte = 40;
            return;
        } //création rapide


        // A fresh list is built so that adding or removing chains here leaves lePar's list
        // untouched, though both lists hold the same AChaine objects.
        this.mesAChaines = new ArrayList<AChaine>();
        this.mesAChaines.addAll(lePar.mesAChaines); //les AChaines
        this.contexte = 40;
        maChaineCourante = lePar.maChaineCourante;
        this.monDocument = lePar.monDocument;
        this.monNumero = lePar.monNumero;

    }

    @Override
    void afficheToutCeParagraphe(boolean avecEffacement) {

        AChaine laAChaine;
        int k = 0;
        this.effaceToutCeParagraphe();
        this.centreCeParagraphe();

        this.hauteurAvant = this.hauteur;
        // The previous top is kept without the pen's current translation offset.
        this.yDuPointHautAvant = this.yDuPointHaut - this.monDocument.maGestion.monCrayon.translation;
        for (; k < this.mesAChaines.size(); k++) {
            laAChaine = this.mesAChaines.get(k);
            laAChaine.afficheCetteAChaine();
        }

        return;
    }


    @Override
    String toTex() {
        int taille;
        byte leCont = 1;
        String laTraduction = ("");
        int n;
        AChaine laChaine;
        // The last AChaine is left out of the translation.
        taille = this.mesAChaines.size() - 1;
        this.taillePolDoc = 16;
        for (n = 0; n < taille; n++) {
            laChaine = this.mesAChaines.get(n);
            leCont = laChaine.contexte;
            laTraduction = laTraduction + laChaine.toTex();
        }

        // A font group still open gets its closing brace, and the document's translation font
        // goes back to 1.
        if (this.monDocument.policeEnTraduction != 1) {
            laTraduction = laTraduction + "}";
            this.monDocument.policeEnTraduction = 1;
        }
        // Example: chains translating to "a" and "b" give \centerline{ab}, or \centerline{ab}}
        // when a font group was still open.
        laTraduction = "\\centerline{" + laTraduction + "}";
        return laTraduction;
    }
}
