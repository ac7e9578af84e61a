/*
 * Holds one matrix row: a row marker (type 7), then for each cell a cell marker (type 8), the
 * cell's symbols and an end-of-entry symbol (type 36). The row lists its cell markers in order and
 * tracks its newest cell marker and end-of-entry symbol, which is where inserts happen. Matrice
 * creates rows, calls ajouteUneEntree to add cells, and drives mesure, positionne, affiche and
 * toTex row by row.
 */
package zenranex;

import java.util.ArrayList;

public class MatriceLigne extends SCaractere{

    /**
     * Cell markers in left-to-right order; the constructor adds the first one.
     */
    ArrayList<SCaractere> mesEntrees;
    Matrice maMatrice;
    SCaractere monEntreeCourante;
    /**
     * End-of-entry symbol of the newest cell; new symbols are inserted in front of it.
     */
    SCaractere  monSymboleCourant;

    int avanceTotale;
    int ascentTotal,  descentTotal;

    public MatriceLigne(ChaineFormule laChaine, Matrice laMatrice){


        maMatrice = laMatrice;
        // End-of-entry symbol of the first cell; the caller links whatever follows it.
        SCaractere leScar = new SCaractere(laChaine);
        leScar.charactere = 'e';
        leScar.police = 24;
        leScar.type = 36;

        maAChaine = laChaine;
        charactere = 'L';
        genre      = 3;
        police = 24;
        couleur = 42;
        taillePol = 16;
        type = 7;

        monEntreeCourante = new SCaractere(laChaine);
        monEntreeCourante.type = 8;
        monEntreeCourante.police = 11;
        monEntreeCourante.charactere = 'Y';
        monEntreeCourante.couleur = 43;
        monEntreeCourante.taillePol = 14;
        monEntreeCourante.parametriseCeSymbole();

        mesEntrees = new ArrayList<SCaractere>();

        mesEntrees.add( monEntreeCourante);


        // The chain runs: row marker, cell marker, end-of-entry symbol.
        lieAuSuivant( monEntreeCourante );

        monEntreeCourante.lieAuSuivant( leScar);
        monSymboleCourant = leScar;


    }

    /**
     * Appends a cell after the newest one. Whatever followed the old end-of-entry is saved in
     * maMatrice.maFinMatrice; then the old end, the new cell marker, the new end and that saved
     * symbol are linked in that order.
     */
    void ajouteUneEntree(){
         maMatrice.maFinMatrice = monSymboleCourant.celuiQuiSuit;
        monEntreeCourante = new SCaractere((ChaineFormule) maAChaine);
        monEntreeCourante.type = 8;
        monEntreeCourante.police = 11;
        monEntreeCourante.charactere = 'Y';
        monEntreeCourante.couleur = 43;
        monEntreeCourante.taillePol = 14;

        monEntreeCourante.parametriseCeSymbole();
        mesEntrees.add( monEntreeCourante);
        SCaractere leScar =  new SCaractere(maAChaine);
        leScar.charactere = 'e';
        leScar.police = 24;
        leScar.type = 36;
        monSymboleCourant.lieAuSuivant( monEntreeCourante);
        monEntreeCourante.lieAuSuivant( leScar);
        monSymboleCourant = leScar;
        monSymboleCourant.lieAuSuivant(maMatrice.maFinMatrice);
    }
    @Override
    void mesure() {

        // mesureTout yields a cell content's length, ascent and descent, and the stored ascent and
        // descent only grow. The width sums each cell's marker advance and content length, and the
        // height takes the tallest cell: cells of 12+30 and 12+20 give 74.
        avanceTotale = 0;

        ascentTotal = 0;
        descentTotal = 0;
        int[] lesMesures;


        for (int k = 0; k < mesEntrees.size(); k++) {
            SCaractere lEntree = mesEntrees.get(k);
            lesMesures =  lEntree.mesureTout();
            lEntree.longueurTotale = lesMesures[0];
            lEntree.maxAscent = Math.max(lesMesures[1], lEntree.maxAscent);
            lEntree.maxDescent = Math.max(lesMesures[2], lEntree.maxDescent);

            avanceTotale += lEntree.avance + lEntree.longueurTotale;
            ascentTotal = Math.max(ascentTotal, lEntree.maxAscent);
            descentTotal = Math.max(descentTotal, lEntree.maxDescent);
        }

    }

    @Override
    void positionne(){
        int longe = 0;
        for (int k = 0; k < mesEntrees.size(); k++) {
            SCaractere lEntree = mesEntrees.get(k);
            // Cells are laid out left to right on the row's baseline, each shifted by the earlier
            // cells' advance plus length.
            lEntree.xPosition =  xPosition + longe;
            lEntree.yPosition = yPosition;
            longe += lEntree.avance + lEntree.longueurTotale;
            lEntree.positionne();
        }

    }

    void dessine(){

    }

    @Override
    void affiche(){
       for (int k = 0; k < mesEntrees.size(); k++) {
            SCaractere lEntree = mesEntrees.get(k);
             lEntree.affiche();
        }
    }

    /**
     * Creates a type 1 symbol in the temporary TeX font, inserts it in front of the current
     * end-of-entry symbol and returns the symbol after it.
     */
    @Override
    SCaractere insereCeCar(char leCar ){
        SCaractere lActuel;
        lActuel = new SCaractere(maAChaine);
        lActuel.police = maAChaine.maGestion.mesPolices.policeTexTemporaire;
        lActuel.type = 1;
        lActuel.charactere = leCar;
        lActuel.parametriseCeSymbole();

        lActuel.xPosition = monSymboleCourant.xPosition;
        lActuel.yPosition = monSymboleCourant.yPosition;

        lActuel.sInsereDevant(monSymboleCourant);
        SCaractere leSCar = lActuel.celuiQuiSuit;
        return leSCar;
    }


    /**
     * Works like insereCeCar, but leCar itself is inserted instead of a new symbol.
     */
    SCaractere insereCeSCar( SCaractere leCar){

        SCaractere lActuel;
        lActuel = leCar;
        lActuel.parametriseCeSymbole();

        lActuel.xPosition = monSymboleCourant.xPosition;
        lActuel.yPosition = monSymboleCourant.yPosition;
       
        lActuel.sInsereDevant(monSymboleCourant);
        SCaractere leSCar = lActuel.celuiQuiSuit;
        return leSCar;
    }


    /**
     * Builds a new symbol from leCar and also sets the back link of the symbol that follows it.
     */
    @Override
    SCaractere insereCeSymbole( SCaractere leCar){

        SCaractere lActuel;
        lActuel = new SCaractere(leCar);
        lActuel.xPosition = monSymboleCourant.xPosition;
        lActuel.yPosition = monSymboleCourant.yPosition;

        lActuel.sInsereDevant(monSymboleCourant);
        SCaractere leSCar = lActuel.celuiQuiSuit;
        leSCar.celuiQuiPrecede = lActuel;
        return leSCar;
    }

    @Override
    public String toString(){

        String laChaine = "";
        SCaractere lEntree = null;
        laChaine += toStringRestreint();
        for (int k = 0; k < mesEntrees.size(); k++) {
            lEntree = mesEntrees.get(k);
            laChaine += lEntree.toString();
        }
        // The constructor always adds one entry, so lEntree is non-null here. After the last row
        // the tail is appended, from the matrix end (the first unmatched symbol end after the last
        // entry, its end-of-entry marker being written with the entry) on.
        if (this == maMatrice.mesLignes.get(maMatrice.mesLignes.size() - 1)) {
            laChaine += lEntree.vaALaFinDuSymbole().toString();
        }

        return laChaine ;
    }

    /**
     * Walks each cell from the symbol after its marker up to its end-of-entry symbol. A symbol's
     * toTex may move lePointScar.monScar past the symbols it has written, and the walk resumes
     * from there; otherwise it steps to the next symbol. Cells a, empty and b give {a}&{}&{b}. On
     * return, monScar is the last end-of-entry symbol, so the caller continues after the row.
     */
    @Override
     String toTex(PointeScar lePointScar){
         SCaractere leScar = null;
        String chaine0 ="";
        String chaine = "";
        boolean premier = true;

        for (int k = 0; k < mesEntrees.size(); k++) {
            SCaractere lEntree = mesEntrees.get(k);
            leScar = lEntree.celuiQuiSuit;
            while(leScar.type != 36){
                lePointScar.monScar = leScar;
                chaine0 += leScar.toTex(lePointScar);
                if (leScar == lePointScar.monScar) leScar = leScar.celuiQuiSuit;
                else leScar = lePointScar.monScar;
            }
            // Only an empty last entry is skipped; columns join as "{a}&{b}" with no leading
            // '&'.
            if (!chaine0.isEmpty() || k < mesEntrees.size() - 1){
                if(premier){
                    chaine = chaine +  "{"+chaine0+"}";
                premier = false;
                }else chaine = chaine + "&{"+chaine0+"}";
                chaine0 = "";
            }
        }
        lePointScar.monScar = leScar;
        return chaine;
         
    }

}
