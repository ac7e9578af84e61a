/*
 * Draws a floor bracket around a body formula and writes it to TeX as a scalable \left\lfloor ...
 * \right\rfloor pair. mesure sizes the brackets from the body's measures, and dessine then draws
 * two vertical strokes with short inward feet from those sizes.
 */
package zenranex;

public class ParDefaut extends LesMonos {
    //~ Instance fields --------------------------------------------------------

    int[] corpsMesures;

    //~ Constructors -----------------------------------------------------------

    public ParDefaut(ChaineFormule laChaine) {
        // Until mesure sees a body, an empty floor keeps ascent 16 and descent 4.
        super(laChaine);
        charactere = 'a';
        type = 'a';
        police = 1;
        attribut = 1;
        avance = 2;
        maxAscent = 16;
        maxDescent = 4;
    }

    //~ Methods ----------------------------------------------------------------

    //* ________La mesure de ce monoxyme       -- IMPORTANT --
    void mesure() {
        // Without a body, the constructor's metrics stay as they are.
        if (corps == null) {
            return;
        }

        // mesureTout yields width at index 0, ascent at 1 and descent at 2.
        corpsMesures = corps.mesureTout();

        ascentTotal = corpsMesures[1];  // on prend tout
        descentTotal = corpsMesures[2];
        avance = 6;
        // Body width 30 gives 2*6+30+2 = 44.
        avanceTotale = 2 * avance + corpsMesures[0] + 2;
        // Minimum 10 ascent and 4 descent, so a body ascent of 7 still gives 10.
        maxAscent = Math.max(10,ascentTotal);
        maxDescent = Math.max(4,descentTotal);
    }

    //* ________Le dessin irréductible du monoxyme_   -- IMPORTANT --
    void dessine() {
        // les deux crochets de la partie entière, à gauche puis à droite
        maAChaine.maGestion.monCrayon.tireUnTraitVertical(couleur, xPosition + 2, yPosition - maxAscent,
                                                          maxAscent + maxDescent - 1, 1);

        // Feet are maxAscent/3 long; an ascent of 12 gives 4 pixels.
        maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur, xPosition + 2, yPosition + maxDescent - 1,
                                                            maxAscent / 3, 1);
        maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur,
                                                            xPosition + avanceTotale - 2 - maxAscent / 3,
                                                            yPosition + maxDescent - 1, maxAscent / 3, 1);

        maAChaine.maGestion.monCrayon.tireUnTraitVertical(couleur, xPosition + avanceTotale - 2, yPosition - maxAscent,
                                                          maxAscent + maxDescent - 1, 1);
    }

    //* ________Le adiós TeX                -- IMPORTANT --
    String toTex(PointeScar lePointScar) {
        // toTexMono places the body's TeX between these two strings.
        debutDeSymbole = "{\\left\\lfloor{";
        finDeSymbole = "}\\right\\rfloor}";

        return toTexMono(lePointScar);
    }
}
