package zenranex;

public class ParDessous extends LesDuos {
    //~ Instance fields --------------------------------------------------------

    int decalHorPosition;
    int decalVerPosition;

    //~ Constructors -----------------------------------------------------------

    public ParDessous(ChaineFormule laChaine) {
        super(laChaine);
        charactere = 'g';  // ParDessous
        type = 'g';
        decalHorPosition = 0;
        decalVerPosition = 0;
    }

    //~ Methods ----------------------------------------------------------------

    //* ________La mesure de ce diphtongue       -- IMPORTANT --
    void mesure() {
        // doit donner une chaine de longueurs en fonction de ses sous-chaines
        int NumerateurAscentTotal = 0;
        int NumerateurDescentTotal = 0;
        // With no numerateur, 10 is the width used.
        int NumerateurAvanceTotale = 10;  // Espace conventionnelle
        int DenominateurAscentTotal = 0;
        int DenominateurDescentTotal = 0;
        int DenominateurAvanceTotale = 0;

        if (numerateur != null) {
            numerateurMesures = numerateur.mesureTout();
            NumerateurAscentTotal = numerateurMesures[1];
            // Floors tied to taillePol. With taillePol 16 the lower part gets at least 4 descent
            // and 8 width, and the base at least 16 ascent.
            NumerateurDescentTotal = Math.max(numerateurMesures[2], taillePol / 4);
            NumerateurAvanceTotale = Math.max(taillePol / 2, numerateurMesures[0]);
        }

        if (denominateur != null) {
            denominateurMesures = denominateur.mesureTout();
            DenominateurAscentTotal = Math.max(taillePol, denominateurMesures[1]);
            DenominateurDescentTotal = denominateurMesures[2];
            DenominateurAvanceTotale = denominateurMesures[0];
        }

        int longueurBornes = Math.max(NumerateurAvanceTotale, DenominateurAvanceTotale);

        maxAscent = 0;
        maxDescent = 0;
        avance = longueurBornes;
        avanceTotale = longueurBornes + decalHorPosition;
        maxAscent = 0;
        maxDescent = 0;
        avance = longueurBornes;

        // Everything under the baseline counts as descent. Base measures {20, 12, 3}, lower part
        // {15, 8, 2}, taillePol 16: ascent max(16, 12) = 16, descent max(16, 3 + 8) + 4 = 20, width
        // max(15, 20) = 20.
        ascentTotal = DenominateurAscentTotal;
        descentTotal = Math.max(16, DenominateurDescentTotal + NumerateurAscentTotal) + NumerateurDescentTotal;
    }

    //* ________On positionne les deux parties puis ce qui suit
    void positionne() {
        // Reads the arrays filled by mesure, so mesure must run first.
        int NumerateurAscentTotal = 0;
        int DenominateurDescentTotal = 0;

        if (numerateur != null) {
            NumerateurAscentTotal = numerateurMesures[1];
        }

        if (denominateur != null) {
            DenominateurDescentTotal = denominateurMesures[2];
        }

        // The lower part's baseline is at least 16 below. In the example above, 3 + 8 = 11 becomes
        // 16.
        int yPosNumerateur = Math.max(16, DenominateurDescentTotal + NumerateurAscentTotal);

        if (numerateur != null) {
            numerateur.xPosition = xPosition + decalHorPosition;
            numerateur.yPosition = yPosition + yPosNumerateur + decalVerPosition;
            numerateur.positionne();
        }

        if (denominateur != null) {
            denominateur.xPosition = xPosition + decalHorPosition;
            denominateur.yPosition = yPosition + decalVerPosition;
            denominateur.positionne();
        }

        // positionne le symbole qui suit
        SCaractere leScar = donneQuiSuitCeSymbole();

        if (leScar != null) {
            // The next symbol continues after the wider of the two parts, on the same baseline.
            leScar.xPosition = xPosition + avanceTotale;
            leScar.yPosition = yPosition;
            leScar.positionne();
        }

    }

    //* ________Le dessin irréductible du diphtongue    (le trait de séparation --)
    void dessine() {

        // précison sur un ensemble placé dessous à partir d'un caractère "petit" ...
        if (avanceTotale < 9) {
            // Only a width under 9 gets the rule. maxAscent is 0 after mesure, so the rule sits at
            // yPosition.
            maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur, xPosition + decalHorPosition,
                                                                yPosition - maxAscent,
                                                                avanceTotale - decalVerPosition, 2);
        }
    }

    //* ________Le adiós TeX      -- IMPORTANT --
    String toTex(PointeScar lePointScar) {
        debutDeSymbole = "\\underset{";
        entreLesBornes = "}{";

        return toTexDuo(lePointScar);
    }
}
