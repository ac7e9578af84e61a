/*
 * Lays out and draws a fraction in a formula: mesure sizes the box from numerator and denominator,
 * positionne centres both over the common width and then places the following symbol, dessine
 * draws the bar, and toTex emits \frac. mesure must run first, since positionne reuses the
 * measurement arrays it stores, read as [0] advance, [1] ascent, [2] descent.
 */
package zenranex;

public class Fraction extends LesDuos {

    int decalHorPosition;
    int decalVerPosition;
    int matelasVer;

    public Fraction(ChaineFormule laChaine) {
        super(laChaine);

        charactere = 8725;
        type = 102;

        // Offsets scale with font size by integer division; at taillePol 16 they give 3, -4 and 2.
        decalHorPosition = taillePol / 5;
        decalVerPosition = -(taillePol / 4);
        matelasVer = taillePol / 8;

    }

/**
 * Example at size 16, numerator measures {20,10,3}, denominator {12,9,2}: numerator ascent 12,
 * descent max(3,4)=4, advance 20; denominator ascent max(16,11)=16, advance 12. Width 20,
 * ascentTotal 2+4+12+4=22, descentTotal 16+2-4=14, avanceTotale 23.
 */
void mesure() {

        int NumerateurAscentTotal = 0;
        int NumerateurDescentTotal = 0;
        // A missing numerator still reserves half the font size in width.
        int NumerateurAvanceTotale = taillePol / 2;

        int DenominateurAscentTotal = 0;
        int DenominateurDescentTotal = 0;
        int DenominateurAvanceTotale = 0;
      

        if (numerateur != null) {
            numerateurMesures = numerateur.mesureTout();
            NumerateurAscentTotal = numerateurMesures[1] + matelasVer;
            NumerateurDescentTotal = Math.max(numerateurMesures[2], taillePol / 4);
            NumerateurAvanceTotale = Math.max(taillePol / 2, numerateurMesures[0]);
        }
        if (denominateur != null) {
            denominateurMesures = denominateur.mesureTout();
            DenominateurAscentTotal = Math.max(taillePol, matelasVer + denominateurMesures[1]);
            DenominateurDescentTotal = denominateurMesures[2];
            DenominateurAvanceTotale = denominateurMesures[0];
        }

        int longueurBornes = Math.max(NumerateurAvanceTotale, DenominateurAvanceTotale);

        maxAscent = 0;
        maxDescent = 0;
        avance = longueurBornes;

        ascentTotal = taillePol / 8+NumerateurDescentTotal + NumerateurAscentTotal;
        descentTotal = DenominateurAscentTotal + DenominateurDescentTotal;

        ascentTotal -= decalVerPosition;
        descentTotal += decalVerPosition;
        avanceTotale = longueurBornes + decalHorPosition;
                
    } 

void positionne() {

    int NumerateurDescentTotal = 0;
        int NumerateurAvanceTotale = 0;

        int DenominateurAscentTotal = 0;
        int DenominateurAvanceTotale = 0;
        
        if (numerateur != null) {
            NumerateurDescentTotal = Math.max(numerateurMesures[2], taillePol / 4);
            NumerateurAvanceTotale = Math.max(taillePol / 2, numerateurMesures[0]);
        }

        if (denominateur != null) {
            DenominateurAscentTotal = Math.max(taillePol, matelasVer + denominateurMesures[1]);
            DenominateurAvanceTotale = denominateurMesures[0];
        }

        int delta;

        // maxAscent is zeroed by mesure, so the numerator baseline sits only its clamped descent
        // plus the vertical offset above the fraction's: 8 in the example.
        int yPosNumerateur = NumerateurDescentTotal+maxAscent ;
        int yPosDenominateur =  DenominateurAscentTotal  ;
            
        if (numerateur != null) {
            // Centres each part: in the example the numerator shifts (23-20)/2=1 and the
            // denominator (23-12)/2=5, both after decalHorPosition.
            delta = (avanceTotale - NumerateurAvanceTotale) / 2;
            numerateur.xPosition = delta + xPosition + decalHorPosition;
            numerateur.yPosition = yPosition - yPosNumerateur + decalVerPosition;
            numerateur.positionne();
        }

        if (denominateur != null) {
            delta = (avanceTotale - DenominateurAvanceTotale) / 2;
            denominateur.xPosition = delta + xPosition + decalHorPosition;
            denominateur.yPosition = yPosition + yPosDenominateur + decalVerPosition;
            denominateur.positionne();
        }

        // et on positionne le symbole qui suit la fraction
        SCaractere leScar = donneQuiSuitCeSymbole();
        if (leScar != null) {
            // The next symbol continues on the same baseline right after the fraction, so layout
            // chains along the formula.
            leScar.xPosition = xPosition + avanceTotale;
            leScar.yPosition = yPosition;
            leScar.positionne();
        }
      
} 

void dessine() {

        // The bar spans avanceTotale minus decalHorPosition, which equals the wider part's
        // advance.
        maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur, xPosition+decalHorPosition,yPosition-maxAscent+decalVerPosition, avanceTotale-decalHorPosition, 2);

} 

    String toTex(PointeScar lePointScar) {
        
        debutDeSymbole = "\\frac{";
        entreLesBornes = "}{";
        return toTexDuo(lePointScar);
    }
}
