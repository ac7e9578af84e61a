/*
 * Lays out a large operator with an optional lower limit, upper limit and body, each a sub-chain
 * of SCaractere nodes. mesure reads the sizes of the three parts through mesureTout, picks this
 * symbol's font size from them and stores its width, ascent and descent. positionne then reuses
 * the stored measurement arrays to place the limits beside the glyph, the body after the wider
 * limit, and the next symbol after the whole. mesure must therefore run before positionne. dessine
 * draws the glyph and toTex emits its TeX form.
 */
package zenranex;

public class Integrale extends LesTrios {

    public Integrale(ChaineFormule laChaine) {
        super(laChaine);
        charactere = (char) 8747;
        police = 54;
        type = 105;
    }

    /**
     * Evaluated once while the object is built, from whatever taillePol the superclass constructor
     * left; the size chosen later in mesure does not update it.
     */
    int maxDescMes = taillePol / 8; // abaisse a cause de l'integrande (delta-x)

    void mesure() { // On mesure les trois symboles qui le constituent.

        int borneInferieureAscentTotal = 0;
        int borneInferieureDescentTotal = 0;
        int borneInferieureAvanceTotale = 0;

        int borneSuperieureAscentTotal = 0;
        int borneSuperieureDescentTotal = 0;
        int borneSuperieureAvanceTotale = 0;

        int corpsAscentTotal = 0;
        int corpsDescentTotal = 0;
        int corpsAvanceTotale = 0;

        // Each mesureTout array is read as advance, ascent, descent; an absent part keeps zeros,
        // so it adds neither width nor height.
        if (borneInferieure != null) {
            borneInfMesures = borneInferieure.mesureTout();
            borneInferieureAscentTotal = borneInfMesures[1];
            borneInferieureDescentTotal = borneInfMesures[2];
            borneInferieureAvanceTotale = borneInfMesures[0];
        }

        if (borneSuperieure != null) {
            borneSupMesures = borneSuperieure.mesureTout();
            borneSuperieureAscentTotal = borneSupMesures[1];
            borneSuperieureDescentTotal = borneSupMesures[2];
            borneSuperieureAvanceTotale = borneSupMesures[0];
        }

        if (corps != null) {
            corpsMesures = corps.mesureTout();
            corpsAscentTotal = corpsMesures[1];
            corpsDescentTotal = corpsMesures[2];
            corpsAvanceTotale = corpsMesures[0];
        }

        // On choisit pour la taille-pol de ce symbole la moyenne des hauteurs
        // des bornes et du corps.

        int laTaillePol = corpsDescentTotal + borneInferieureAscentTotal
                + corpsAscentTotal + borneSuperieureDescentTotal;
        // Example: body ascent 30 and descent 10, lower-limit ascent 12 and upper-limit descent 4
        // sum to 56, which is halved to 28; a result below 24 is raised to 24.
        laTaillePol = laTaillePol / 2;

        // The byte cast leaves sizes up to 127 unchanged; parametriseCeSymbole is called only once
        // taillePol holds the new size.
        taillePol = (byte) Math.max(laTaillePol, 24);
        parametriseCeSymbole();

        int longueurBornes = Math.max(borneInferieureAvanceTotale,
                borneSuperieureAvanceTotale);

        // 3 * taillePol / 8 multiplies before dividing, so with taillePol 28 the upper-limit
        // offset loses 10 and the lower-limit offset loses 28 / 3 = 9.
        int yPosBorneSup = maxAscent + borneSuperieureDescentTotal - 3
                * taillePol / 8;
        int yPosBorneInf = maxDescent + borneInferieureAscentTotal
                - taillePol / 3;

        // Ascent is the highest of the upper limit's top, the body and maxAscent; descent likewise
        // takes the lower limit's bottom, the body and maxDescent.
        ascentTotal = Math.max(yPosBorneSup + borneSuperieureAscentTotal,
                corpsAscentTotal);
        ascentTotal = Math.max(ascentTotal, maxAscent);

        descentTotal = Math.max(yPosBorneInf + borneInferieureDescentTotal,
                corpsDescentTotal);
        descentTotal = Math.max(descentTotal, maxDescent);

        descentTotal = descentTotal + maxDescMes; // Ajout pour
        // l'integrande delta-x.

        avanceTotale = avance + corpsAvanceTotale + longueurBornes;
    }

    /**
     * Uses the arrays stored by mesure rather than measuring again; if the lower limit exists but
     * its array is still null, it returns without placing anything.
     */
    void positionne() {

        int borneInferieureAscentTotal = 0;
        int borneInferieureAvanceTotale = 0;

        int borneSuperieureDescentTotal = 0;
        int borneSuperieureAvanceTotale = 0;

        if (borneInferieure != null) {
            if (borneInfMesures == null)
                return;
            borneInferieureAscentTotal = borneInfMesures[1];
            borneInferieureAvanceTotale = borneInfMesures[0];
        }

        if (borneSuperieure != null) {
            borneSuperieureAvanceTotale = borneSupMesures[0];
            borneSuperieureDescentTotal = borneSupMesures[2];
        }

        int longueurBornes = Math.max(borneInferieureAvanceTotale,
                borneSuperieureAvanceTotale);

        int yPosBorneSup = maxAscent + borneSuperieureDescentTotal - 3
                * taillePol / 8;
        int yPosBorneInf = maxDescent + borneInferieureAscentTotal
                - taillePol / 3;

        // The lower limit sits at least 8 units below the baseline.
        yPosBorneInf = Math.max(yPosBorneInf, 8);

        if (borneInferieure != null) {
            // The lower limit starts halfway across the glyph plus an eighth of the font size, the
            // upper limit right after the glyph, and the body after the wider of the two limits.
            borneInferieure.xPosition = xPosition + avance / 2 + taillePol / 8;
            borneInferieure.yPosition = yPosition + yPosBorneInf;
            borneInferieure.positionne();
        }

        if (borneSuperieure != null) {
            borneSuperieure.xPosition = xPosition + avance;
            borneSuperieure.yPosition = yPosition - yPosBorneSup;
            borneSuperieure.positionne();
        }

        if (corps != null) {
            corps.xPosition = xPosition + avance + longueurBornes;
            corps.yPosition = yPosition;
            corps.positionne();
        }

        // Placement goes on along the chain: the next symbol starts at this symbol's full advance
        // on the same baseline and positions itself in turn.
        SCaractere leScar = donneQuiSuitCeSymbole();

        if (leScar != null) {
            leScar.xPosition = xPosition + avanceTotale;
            leScar.yPosition = yPosition;
            leScar.positionne();
        }
    }

    void dessine() {
        // Passes 0 and the same eighth of the font size used for maxDescMes.
        afficheStandard(0, taillePol / 8);
    }

    String toTex(PointeScar lePointScar) {
        // toTexTrio is called only once debutDeSymbole holds the integral command.
        debutDeSymbole = "\\int";
        return toTexTrio(lePointScar);
    }
}
