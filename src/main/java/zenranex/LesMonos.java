package zenranex;

import java.util.ArrayList;

/**
 * Single-region symbol. The constructor builds the chain this -> corps ('P', type 33) -> '\n'
 * (type 10) -> '1' (type 12). Cursor and TeX code depend on this order and these type codes.
 */
public class LesMonos extends SCaractere {

    int avanceTotale, ascentTotal, descentTotal;
    SCaractere corps;
    String debutDeSymbole, finDeSymbole;

    public LesMonos(ChaineFormule laChaine) {
        maAChaine = laChaine;
        genre = 3;
        police = 24;
        couleur = 42;
        taillePol = 16;
        //Le symbole est construit avec le caractère P (le corps), cette région peut être ensuite
        //remplie par l'ensemble de caratère y appartenant.
        corps = new SCaractere(laChaine);
        corps.charactere = 'P';
        corps.police = 24;
        corps.type = 33;
        this.lieAuSuivant(corps);
        //Ainsi on ajoute au corps son caractère de fin.
        SCaractere leScar = new SCaractere(laChaine);
        leScar.charactere = '\n';
        leScar.police = 24;
        leScar.type = 10;
        corps.lieAuSuivant(leScar);
        //Et finalement le caractère limite du symbole.
        SCaractere leScarFinal = new SCaractere(laChaine);
        leScarFinal.charactere = '1';
        leScarFinal.police = 24;
        leScarFinal.type = 12;
        leScar.lieAuSuivant(leScarFinal);
    }

    @Override
    void positionne() {
        // Does nothing until corps exists, so the following characters are not placed either.
        if (corps == null) {
            return;
        }
        //On positionne le corps du symbole
        corps.xPosition = xPosition + this.avance;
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
    }

    @Override
    void affiche() {
        this.dessine();
        if (corps != null) {
            corps.affiche();
        }
    }

    @Override
    SCaractere traiteRC(SCaractere leScar) {
        //Votre prochaine action dépend de la position du curseur
        if (leScar.type == 10) {
            // On a region end '\n', celuiQuiSuit must be non-null. Before the terminator (type
            // 12), the cursor jumps past it and marks the next link termine. Before the body (type
            // 33), it skips the body placeholder.
            switch (leScar.celuiQuiSuit.type) {
                case 12:
                    leScar.celuiQuiSuit.celuiQuiSuit.termine = true;
                    return leScar.celuiQuiSuit.celuiQuiSuit;
                case 33:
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

    SCaractere reculeLeCurseur(SCaractere leScar) {
        switch (leScar.type) {
            case 10: {
                return leScar.celuiQuiPrecede;
            }
            case 12: {
                // From the terminator or any of the listed types, the cursor goes to
                // corps.donneLeProchainRC() rather than to the previous link.
                return corps.donneLeProchainRC();
            }
            case 33: {
                //Le curseur recule...
                return celuiQuiPrecede;
            }
            case 40:
            case 66:
            case 71:
            case 86:
            case 91:
            case 97:
            case 100:
            case 101:
            case 110:
            case 114:
            case 117:
            case 118:
            case 123:
            case 125:
                return corps.donneLeProchainRC();
            default:
                return leScar.celuiQuiPrecede;
        }
    }

    SCaractere avanceLeCurseur(SCaractere leScar) {
        //Votre prochaine action dépend de la position du curseur
        switch (leScar.type) {
            case 10: {
                // From the region end, two links are skipped, so the cursor passes over the
                // terminator.
                return leScar.celuiQuiSuit.celuiQuiSuit;
            }
            case 40:
            case 66:
            case 71:
            case 86:
            case 91:
            case 97:
            case 100:
            case 101:
            case 110:
            case 114:
            case 117:
            case 118:
            case 123:
            case 125:
                // The listed types continue at the link after corps, whatever link they are on.
                return corps.celuiQuiSuit;
            default:
                return leScar.celuiQuiSuit;
        }
    }

    int faitUnMono(ArrayList lesCars, int k) {
        return faitUnMoDuTrio(lesCars, k, this);
    }

    @Override
    SCaractere jeMefface() {
        return this.symboleMefface();
    }

    String toTexMono(PointeScar lePointScar) {
        SCaractere leScarFin = vaALaFinDuSymbole();
        String laTraduction = "";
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
            // toTex may consume several links, so it receives the current link through lePointScar
            // and the loop resumes from where it left it.
            lePointScar.monScar = leScar;
            laTraduction += leScar.toTex(lePointScar);
            //On repasse par le lePointScar au cas ou le caractère est une fonction ou une mentions spéciales.
            leScar = lePointScar.monScar;
            leScar = leScar.celuiQuiSuit;
            if (leScar == null) {
                break;
            }
        }
        // Anything the body left open is closed before finDeSymbole, so the braces stay balanced.
        if (((ChaineFormule) maAChaine).enPetitIndice) {
            laTraduction += "}";
            ((ChaineFormule) maAChaine).enPetitIndice = false;
        }
        if (((ChaineFormule) maAChaine).enPetitExposant) {
            laTraduction += "}";
            ((ChaineFormule) maAChaine).enPetitExposant = false;
        }
        laTraduction += finDeSymbole;
        // The caller resumes from the end marker, or from null if the chain ran out.
        lePointScar.monScar = leScar;
        return laTraduction;
    }

}
