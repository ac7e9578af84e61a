/*
 * Same layout as the fraction element, but draws no bar and emits \genfrac with a 0pt rule, so
 * numerator and denominator are stacked without a line. mesure must run before positionne, which
 * reuses the stored measurement arrays. The only layout differences are a smaller horizontal
 * offset and a nonzero maxAscent.
 */
package zenranex;

public class GenFrac extends LesDuos {

    int decalHorPosition;
    int decalVerPosition;
    int matelasVer;

    public GenFrac(ChaineFormule laChaine) {
        super(laChaine);

        // avance, maxAscent and maxDescent set here are replaced on the first mesure call.
        charactere = 'F';
        avance = 8;
        maxAscent = 16;
        maxDescent = 4;
        type = 70;

        // At taillePol 16 these give 2, -4 and 2.
        decalHorPosition = taillePol / 8;
        decalVerPosition = -(taillePol / 4);
        matelasVer = taillePol / 8;

    }

void mesure() {

        int NumerateurAscentTotal = 0;
        int NumerateurDescentTotal = 0;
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

        // Unlike the fraction, keeps a gap of taillePol/8 above and below, which also lifts the
        // numerator in positionne.
        maxAscent = taillePol / 8;
        maxDescent = taillePol / 8;
        avance = longueurBornes;

        ascentTotal = maxAscent + NumerateurDescentTotal + NumerateurAscentTotal;
        descentTotal = DenominateurAscentTotal + DenominateurDescentTotal;

        ascentTotal -= decalVerPosition;
        descentTotal += decalVerPosition;
        // Example at size 16 with numerator {20,10,3}: ascentTotal 2+4+12+4=22, avanceTotale
        // 20+2=22.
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

        // With the example, numerator descent 4 plus maxAscent 2 and decalVerPosition -4 puts the
        // numerator baseline 10 above the fraction's.
        int yPosNumerateur = NumerateurDescentTotal+maxAscent ;
        int yPosDenominateur =  DenominateurAscentTotal  ;
            
        if (numerateur != null) {
            // Numerator centred by (22-20)/2=1, after the offset of 2.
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
            leScar.xPosition = xPosition + avanceTotale;
            leScar.yPosition = yPosition;
            leScar.positionne();
        }
      
} 

/**
 * Empty: no rule is drawn, matching the 0pt thickness in the LaTeX output.
 */
void dessine() {

} 

    @Override
    String toTex(PointeScar lePointScar) {
        
        // The third \genfrac argument is the rule thickness; the empty delimiters and style are
        // left to LaTeX defaults.
        debutDeSymbole = "\\genfrac{}{}{0pt}{}{";
        entreLesBornes = "}{";
        return toTexDuo(lePointScar);
        
    }

}
