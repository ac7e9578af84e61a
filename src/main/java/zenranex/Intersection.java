/*
 * Declares the big intersection operator as a LesTrios symbol with its own glyph, font and type
 * codes, and sets \bigcap before the shared trio translation.
 */
package zenranex;

public class Intersection extends LesTrios {

    public Intersection(ChaineFormule laChaine) {
        super(laChaine);
        charactere = (char) 8898;
        police = 54;
        type = 72;
    }

    String toTex(PointeScar lePointScar) {
        debutDeSymbole = "\\bigcap";
        return toTexTrio(lePointScar);
    }
}
