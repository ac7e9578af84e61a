package zenranex;

import java.awt.FontMetrics;
import java.util.ArrayList;

/*
Symbole à trois régions : une borne inférieure (I), une borne supérieure (S) et un corps (C).
Ces régions sont délimitées par des caractères "\n" et le symbole se termine par le caractère '3'.
 */
public class LesTrios extends SCaractere {
    
    int borneInfMesures[], borneSupMesures[], corpsMesures[];
    int avanceTotale, ascentTotal, descentTotal;
    SCaractere borneInferieure, borneSuperieure, corps;
    int xPositionDessin;
    
    public LesTrios(ChaineFormule laChaine) {
        maAChaine = laChaine;
        genre = 3;
        police = 24;
        couleur = 42;
        taillePol = 16;
        //Par défaut le symbole est construit avec les caractères : I S C, chacunes de ces régions peut être ensuite
        //remplie par l'ensemble de caratère y appartenant.
        //Chaque région est suivie de son caractère de fin "\n".
        borneInferieure = new SCaractere(laChaine);
        borneInferieure.charactere = 'I';
        borneInferieure.police = 24;
        borneInferieure.type = 3;
        this.lieAuSuivant(borneInferieure);
        SCaractere leScar = new SCaractere(laChaine);
        leScar.charactere = '\n';
        leScar.police = 24;
        leScar.type = 10;
        borneInferieure.lieAuSuivant(leScar);
        borneSuperieure = new SCaractere(laChaine);
        borneSuperieure.charactere = 'S';
        borneSuperieure.police = 24;
        borneSuperieure.type = 4;
        leScar.lieAuSuivant(borneSuperieure);
        leScar = new SCaractere(laChaine);
        leScar.charactere = '\n';
        leScar.police = 24;
        leScar.type = 10;
        borneSuperieure.lieAuSuivant(leScar);
        corps = new SCaractere(laChaine);
        corps.charactere = 'C';
        corps.police = 24;
        corps.type = 5;
        leScar.lieAuSuivant(corps);
        leScar = new SCaractere(laChaine);
        leScar.charactere = '\n';
        leScar.police = 24;
        leScar.type = 10;
        corps.lieAuSuivant(leScar);
        //Et finalement le caractère limite du symbole.
        SCaractere leScarFinal = new SCaractere(laChaine);
        leScarFinal.charactere = '3';
        leScarFinal.police = 24;
        leScarFinal.type = 6;
        leScar.lieAuSuivant(leScarFinal);
    }
    
    @Override
    void parametriseCeSymbole() {
        FontMetrics laMetrique = maAChaine.donneLaMetrique(police, taillePol);
        maxAscent = laMetrique.getMaxAscent();
        maxDescent = laMetrique.getMaxDescent();
        avance = laMetrique.charWidth(charactere);
        interligne = laMetrique.getLeading();
    }

    /*
    mesure() enregistre les « mesures » de chacune des régions du symbole (corps, borne supérieure,
    borne inférieure) grâce à mesureTout() définie dans la classe SCaractere, puis met à jour la
    taille globale du symbole.
     */
    int laTaillePolAvant = 0;
    String debutDeSymbole;
    
    @Override
    void mesure() {
        //Ascent, decent et avance ne sont pas affectés à des mesures(this.), on récupère juste leurs valeurs (temporaires).
        //Calcul des tailles des différentes régions du symbole...
        borneInfMesures = borneInferieure.mesureTout();
        int borneInferieureAscentTotal, borneInferieureDescentTotal, borneInferieureAvanceTotale;
        borneInferieureAscentTotal = borneInfMesures[1];
        borneInferieureDescentTotal = borneInfMesures[2];
        borneInferieureAvanceTotale = borneInfMesures[0];
        borneSupMesures = borneSuperieure.mesureTout();
        int borneSuperieureAscentTotal, borneSuperieureDescentTotal, borneSuperieureAvanceTotale;
        borneSuperieureAscentTotal = borneSupMesures[1];
        borneSuperieureDescentTotal = borneSupMesures[2];
        borneSuperieureAvanceTotale = borneSupMesures[0];
        corpsMesures = corps.mesureTout();
        int corpsAscentTotal, corpsDescentTotal, corpsAvanceTotale;
        corpsAscentTotal = corpsMesures[1];
        corpsDescentTotal = corpsMesures[2];
        corpsAvanceTotale = corpsMesures[0];
        //On peut deduire de celà la nouvelle taillePol des symboles du corps borneInf et borneSup.
        int laTaillePol = corpsDescentTotal + borneInferieureAscentTotal + corpsAscentTotal + borneSuperieureDescentTotal;
        //Rapport de réduction : la somme des hauteurs est divisée par trois.
        laTaillePol /= 3;
        laTaillePolAvant = laTaillePol;
        this.taillePol = (byte) Math.max(laTaillePol, 20);
        //On met à jour les paramètre du degé mais Attention les mesures(SCaractères) sont faites avec les tailles de police
        //cofigurées précédemment.
        this.parametriseCeSymbole();
        int longueurBornes = Math.max(borneInferieureAvanceTotale, borneSuperieureAvanceTotale);
        // With maxAscent 18, upper descent 4 and taillePol 20, the upper bound sits 18 + 4 - 5 =
        // 17 above the baseline.
        int yPosBorneSup = maxAscent + borneSuperieureDescentTotal - 2 * taillePol / 8;
        int yPosBorneInf = maxDescent + borneInferieureAscentTotal - taillePol / 4;
        ascentTotal = Math.max(yPosBorneSup + borneSuperieureAscentTotal, corpsAscentTotal);
        descentTotal = Math.max(yPosBorneInf + borneInferieureDescentTotal, corpsDescentTotal);
        // The width is the body plus the wider of the two bounds or the glyph. positionne() places
        // corps with the same rule.
        avanceTotale = corpsAvanceTotale + Math.max(longueurBornes, avance);
    }

    /*
    Quant à la méthode positionne() elle doit se charger de positionner correctement les différents caractères à l'écran.
    Certain caractères seront plus haut ou plus bas selon leur région d'appartenance.
     */
    @Override
    void positionne() {
        // Does nothing until mesure() has filled the measure arrays.
        if (borneInfMesures == null) {
            return;
        }
        int borneInferieureAscentTotal;
        // An empty lower bound has ascent 0. taillePol is used instead so the cursor placeholder
        // is not drawn into the glyph.
        if (borneInfMesures[1] == 0) {
            borneInferieureAscentTotal = taillePol;
        } else {
            borneInferieureAscentTotal = borneInfMesures[1];
        }
        int borneInferieureAvanceTotale;
        borneInferieureAvanceTotale = borneInfMesures[0];
        int borneSuperieureAvanceTotale, borneSuperieureDescentTotal;
        borneSuperieureAvanceTotale = borneSupMesures[0];
        borneSuperieureDescentTotal = borneSupMesures[2];
        int longueurBornes = Math.max(borneInferieureAvanceTotale, borneSuperieureAvanceTotale);
        int yPosBorneSup = maxAscent + borneSuperieureDescentTotal - 2 * taillePol / 8;
        int yPosBorneInf = maxDescent + borneInferieureAscentTotal - taillePol / 4;
        // The glyph is centred over the bounds. With bounds 30 wide and a glyph 14 wide, it is
        // shifted by 8. It is never shifted left.
        xPositionDessin = Math.max(0, longueurBornes - avance) / 2;
        // Each bound is centred within the width of the wider one.
        int delta = (longueurBornes - borneInferieureAvanceTotale) / 2;
        borneInferieure.xPosition = delta + xPosition;
        borneInferieure.yPosition = yPosition + yPosBorneInf;
        borneInferieure.positionne();
        delta = (longueurBornes - borneSuperieureAvanceTotale) / 2;
        borneSuperieure.xPosition = delta + xPosition;
        // The upper bound is placed above the baseline by subtracting, because y grows downward on
        // screen.
        borneSuperieure.yPosition = yPosition - yPosBorneSup;
        borneSuperieure.positionne();
        corps.xPosition = xPosition + Math.max(longueurBornes, avance);
        corps.yPosition = yPosition;
        corps.positionne();
        SCaractere leScar = this.donneQuiSuitCeSymbole();
        if (leScar != null) {
            leScar.xPosition = xPosition + avanceTotale;
            leScar.yPosition = yPosition;
            leScar.positionne();
        }
    }
    
    void dessine() {
        this.afficheStandard(this.xPositionDessin, taillePol / 8);
    }
    
    @Override
    void affiche() {
        this.dessine();
        if (borneInferieure != null) {
            borneInferieure.affiche();
        }
        if (borneSuperieure != null) {
            borneSuperieure.affiche();
        }
        if (corps != null) {
            corps.affiche();
        }
        // Unlike LesMonos, display continues along the chain from here.
        if (celuiQuiSuit != null) {
            celuiQuiSuit.affiche();
        }
    }

    @Override
    SCaractere traiteRC(SCaractere leScar) {
        //Votre prochaine action dépend de la position du curseur
        if (leScar.type == 10) {
            // A region end must have a successor. Before the I/S/C placeholders it skips them.
            // Before the terminator '3' it steps over it and marks the next link termine.
            switch (leScar.celuiQuiSuit.type) {
                case 3:
                case 4:
                case 5:
                    return leScar.celuiQuiSuit.celuiQuiSuit;
                case 6:
                    leScar.celuiQuiSuit.celuiQuiSuit.termine = true;
                    return leScar.celuiQuiSuit.celuiQuiSuit;
                default:
                    break;
            }
        }
        if (leScar.type == 14) {
            return leScar.celuiQuiSuit;
        }
        return leScar;
    }

    int faitUnTrio(ArrayList lesCars, int k) {
        return faitUnMoDuTrio(lesCars, k, this);
    }

    @Override
    SCaractere jeMefface() {
        return this.symboleMefface();
    }

    /**
     * Nesting counter: a nested lower-bound start subtracts 1 and a lower-bound end adds 1. The
     * walk stops at the end that brings the counter to 1, the one belonging to this symbol, and
     * returns the link just before it. If the chain ends first, it returns the link before the
     * last one.
     */
    SCaractere vaAlaFinDeLaBorneInferieure() {
        SCaractere leScar = celuiQuiSuit;
        int nbSymboles = 0;
        while (nbSymboles != 1 && leScar.celuiQuiSuit != null) {
            leScar = leScar.celuiQuiSuit;
            if (leScar.suisDebutDeLaBorneInferieure()) {
                nbSymboles--;
            } else if (leScar.suisFinDeLaBorneInferieure()) {
                nbSymboles++;
            }
        }
        return leScar.celuiQuiPrecede;
    }

    SCaractere vaAlaFinDeLaBorneSuperieureDepuis(SCaractere leScar) {
        int nbSymboles = 0;
        while (nbSymboles != 1 && leScar.celuiQuiSuit != null) {
            leScar = leScar.celuiQuiSuit;
            if (leScar.suisDebutDeLaBorneSuperieure()) {
                nbSymboles--;
            } else if (leScar.suisFinDeLaBorneSuperieure()) {
                nbSymboles++;
            }
        }
        return leScar.celuiQuiPrecede;
    }

    SCaractere vaAlaFinDuCorpsDepuis(SCaractere leScar) {
        int nbSymboles = 0;
        while (nbSymboles != 1 && leScar.celuiQuiSuit != null) {
            leScar = leScar.celuiQuiSuit;
            if (leScar.suisDebutDuCorps()) {
                nbSymboles--;
            } else if (leScar.suisFinDuCorps()) {
                nbSymboles++;
            }
        }
        return leScar.celuiQuiPrecede;
    }

    String toTexTrio(PointeScar lePointScar) {
        String laStringe = "";
        String laTraduction = "";
        SCaractere leScarFin = this.vaAlaFinDeLaBorneInferieure();
        SCaractere leScar = this.celuiQuiSuit;
        //Avant de reprendre un contrôle sur les différentes régions du symbole il faut ce couper des indices ou des exposants
        //potentiels.
        if (((ChaineFormule) maAChaine).enPetitIndice) {
            laTraduction += "}";
            ((ChaineFormule) maAChaine).enPetitIndice = false;
        }
        if (((ChaineFormule) maAChaine).enPetitExposant) {
            laTraduction += "}";
            ((ChaineFormule) maAChaine).enPetitExposant = false;
        }
        laTraduction += debutDeSymbole;
        while (leScar != leScarFin) {
            lePointScar.monScar = leScar;
            laStringe += leScar.toTex(lePointScar);
            //On repasse par le lePointScar au cas ou le caractère est une fonction ou une mentions spéciales.
            leScar = lePointScar.monScar;
            leScar = leScar.celuiQuiSuit;
            if (leScar == null) {
                break;
            }
        }
        // The lower bound is emitted as _{...} only when it produced text.
        if (!laStringe.isEmpty()) {
            laTraduction += "_{" + laStringe + "}";
        }
        //On arrive dans la borne supérieure
        laStringe = "";
        // The scan skips ahead to the link of type 4 and starts the upper bound at the link after
        // it.
        while (leScar.type != 4) {
            leScar = leScar.celuiQuiSuit;
            if (leScar == null) {
                break;
            }
        }
        leScar = leScar.celuiQuiSuit;
        leScarFin = this.vaAlaFinDeLaBorneSuperieureDepuis(leScar);
        while (leScar != leScarFin) {
            lePointScar.monScar = leScar;
            laStringe += leScar.toTex(lePointScar);
            //On repasse par le lePointScar au cas ou le caractère est une fonction ou une mentions spéciales.
            leScar = lePointScar.monScar;
            leScar = leScar.celuiQuiSuit;
            if (leScar == null) {
                break;
            }
        }
        // The upper bound is emitted as ^{...} only when it produced text.
        if (!laStringe.isEmpty()) {
            laTraduction += "^{" + laStringe + "}";
        }
        //Et enfin le corps
        laTraduction += "{";
        // On avance jusqu'au début du corps
        while (leScar.type != 5) {
            leScar = leScar.celuiQuiSuit;
            if (leScar == null) {
                break;
            }
        }
        leScar = leScar.celuiQuiSuit;
        leScarFin = this.vaAlaFinDuCorpsDepuis(leScar);
        while (leScar != leScarFin) {
            lePointScar.monScar = leScar;
            laTraduction += leScar.toTex(lePointScar);
            //On repasse par le lePointScar au cas ou le caractère est une fonction ou une mentions spéciales.
            leScar = lePointScar.monScar;
            leScar = leScar.celuiQuiSuit;
            if (leScar == null) {
                break;
            }
        }
        // Any subscript or superscript opened inside the body is closed before the closing brace,
        // so the braces stay balanced.
        if (((ChaineFormule) maAChaine).enPetitIndice) {
            laTraduction += "}";
            ((ChaineFormule) maAChaine).enPetitIndice = false;
        }
        if (((ChaineFormule) maAChaine).enPetitExposant) {
            laTraduction += "}";
            ((ChaineFormule) maAChaine).enPetitExposant = false;
        }
        laTraduction += "}";
        // The caller resumes from the body's end, or from null if the chain ran out.
        lePointScar.monScar = leScar;
        return laTraduction;
    }
}
