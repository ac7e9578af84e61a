/*
 * Represents a matrix inside a formula as one node of the formula's linked symbol chain. The
 * matrix symbol is followed by its rows, each row by its cells, and the last cell's end-of-entry
 * symbol (type 36) by a matrix end marker (type 9). The matrix keeps its rows in order, plus the
 * current row, cell and end-of-entry symbol; traiteRC, donneLeSuivant and donneLeSymboleCourant
 * update these as cells and rows are added or the user clicks. mesure must run before positionne,
 * because layout uses the summed height and the widest row; affiche then draws each row, and toTex
 * wraps the rows' TeX in a matrix environment.
 */
package zenranex;

import java.util.ArrayList;

public class Matrice extends SCaractere{

    /**
     * Rows in top-to-bottom order; never empty, since the constructor adds the first row.
     */
    ArrayList<MatriceLigne> mesLignes;


    /**
     * Row being edited; monEntreeCourante and monSymboleCourant mirror that row's newest cell
     * marker and its end-of-entry symbol.
     */
    MatriceLigne maLigneCourante;
    SCaractere monEntreeCourante;
    SCaractere  monSymboleCourant;
    /**
     * Matrix end marker (type 9), linked after the last cell's end-of-entry symbol; traiteRC and
     * MatriceLigne.ajouteUneEntree reset it to the symbol found there.
     */
    SCaractere  maFinMatrice;

    /**
     * Set by mesure: the width of the widest row, and the rows' summed ascent and descent.
     */
    int avanceTotale;
    int ascentTotal;
    int descentTotal;
    /**
     * Row and column of the current cell; traiteRC and donneLeSuivant advance them and
     * donneLeSymboleCourant resets them to 0.
     */
    int posLigne  = 0,posColonne  = 0;



    public Matrice(ChaineFormule laChaine){

        maAChaine = laChaine;
        charactere = 'm';
        genre      = 3;
        police = 24;
        couleur = 42;
        taillePol = 16;
        type = (byte) 'm';

        // The first row builds one empty cell, and its end-of-entry symbol becomes this matrix's
        // current symbol.
        maLigneCourante = new MatriceLigne(laChaine,this);
        monEntreeCourante = maLigneCourante.monEntreeCourante;
        monSymboleCourant = maLigneCourante.monSymboleCourant;

        mesLignes = new ArrayList<MatriceLigne>();


        mesLignes.add( maLigneCourante);


        // The chain so far runs: matrix, row marker, cell marker, end-of-entry symbol.
        lieAuSuivant( maLigneCourante );

        maFinMatrice = new SCaractere(laChaine);
        maFinMatrice.charactere = 'm';
        maFinMatrice.police = 24;
        maFinMatrice.type = 9;
        // Closes the chain: the end marker follows the first cell's end-of-entry symbol.
        maLigneCourante.monSymboleCourant.lieAuSuivant(maFinMatrice);

    }


    /**
     * Builds a fresh end marker with the same attributes as the constructor's, but does not link
     * it into the chain.
     */
    void faitLaFin(){

        maFinMatrice = new SCaractere(maAChaine);
        maFinMatrice.charactere = 'm';
        maFinMatrice.police = 24;
        maFinMatrice.type = 9;

    }

    @Override
    void mesure() {
        // Rows stack vertically, so heights add while the width is that of the widest row. For
        // example, rows 40 and 55 wide, each with ascent 10 and descent 4, give width 55, ascent
        // 20 and descent 8.
        avanceTotale = 0;
        ascentTotal = 0;
        descentTotal = 0;
        for (MatriceLigne laLigne : mesLignes) {
            laLigne.mesure();
            avanceTotale = Math.max(avanceTotale, laLigne.avanceTotale);
            ascentTotal += laLigne.ascentTotal;
            descentTotal += laLigne.descentTotal;
        }
    }

    @Override
    void positionne(){
        // Centres the stack on the matrix baseline: row 0 sits at yPosition - ascentTotal/2, and
        // each later row drops by the previous row's ascent plus descent. With two rows of ascent
        // 10 and descent 4 (ascentTotal 20), the rows land at yPosition-10 and yPosition+4.
        int haute = 0;

        for (MatriceLigne laLigne : mesLignes) {
            laLigne.xPosition = xPosition;
            laLigne.yPosition = yPosition + haute - ascentTotal / 2;
            haute += laLigne.ascentTotal + laLigne.descentTotal;
            laLigne.positionne();
        }

        // The symbol after the matrix continues on the same baseline, just past the widest row.
        SCaractere leScar = donneQuiSuitCeSymbole();
       if (leScar != null)
       {
            leScar.xPosition = xPosition + avanceTotale;
            leScar.yPosition = yPosition;
            leScar.positionne();
        }
       
    }


    void dessine(){
    }

    @Override
    void affiche(){
        for (MatriceLigne laLigne : mesLignes) {
            laLigne.affiche();
        }
    }

    /**
     * Counts consecutive traiteRC calls made in empty cells; a call in a non-empty cell resets it
     * to 0.
     */
    int nbEntrees = 0;

    /**
     * Takes the symbol at the cursor and returns the symbol where input continues. At an
     * end-of-entry symbol (36) after a non-empty cell, a cell is added to the row. In an empty
     * cell (its predecessor is the cell marker, type 8), a new row is started, and a second such
     * call in a row sets termine. Trace: typing a, then three calls, adds cell 2, then row 2, then
     * ends the matrix.
     */
    @Override
    SCaractere traiteRC(SCaractere leScar) {

        if (leScar.type==36)
        {
            switch (leScar.celuiQuiPrecede.type) {
                // With a row marker just before, nothing changes and leScar is returned as it is.
                case 7:
                    break;
                case 8:
                    {
                        nbEntrees++;
                        if ( nbEntrees >= 2){
                            leScar.termine = true;
                            return leScar;
                        }
                        else{
                            // The symbol after the current end-of-entry becomes the matrix end,
                            // and the new row's end-of-entry symbol is then linked to it.
                            maFinMatrice = monSymboleCourant.celuiQuiSuit;
                            maLigneCourante = new MatriceLigne((ChaineFormule) maAChaine, this);
                            monEntreeCourante = maLigneCourante.monEntreeCourante;
                            monSymboleCourant = maLigneCourante.monSymboleCourant;
                            mesLignes.add(maLigneCourante);
                            posLigne++;
                            posColonne = 1;
                            leScar.lieAuSuivant(monEntreeCourante);
                            monSymboleCourant.lieAuSuivant(maFinMatrice);
                            return monSymboleCourant;

                        }
                    }
                default:
                    {
                        // A non-empty cell breaks the run of empty-cell calls.
                        nbEntrees = 0;
                        maLigneCourante.ajouteUneEntree();
                        monEntreeCourante = maLigneCourante.monEntreeCourante;
                        posColonne++;
                        leScar.lieAuSuivant(monEntreeCourante);
                        monSymboleCourant =  maLigneCourante.monSymboleCourant;
                        return monSymboleCourant;

                    }
            }
        }
        else if (leScar.type== 9){

            // At the matrix end marker, the following symbol gets termine and becomes the place to
            // continue.
            leScar.celuiQuiSuit.termine = true;
            return leScar.celuiQuiSuit;
        }
        else if (leScar.type== 14){

            return leScar.celuiQuiSuit;
        }

        return leScar;




    }

    /**
     * Typed characters always go into the current row's newest cell.
     */
    @Override
    SCaractere insereCeCar( char leCar){

        byte  LaPolice = maAChaine.maGestion.mesPolices.policeTexTemporaire;
        return maLigneCourante.insereCeCar(leCar);
    }

    SCaractere insereCeSCar( SCaractere leCar){

        return maLigneCourante.insereCeSCar(leCar);
    }

    /**
     * Takes the given symbol's position, so the matrix is laid out where that symbol stood, then
     * links it through lieAuSuivant.
     */
    void sInsereDevantCeSymbole(SCaractere leSymboleCourant) {
         xPosition = leSymboleCourant.xPosition;
         yPosition = leSymboleCourant.yPosition;
        lieAuSuivant(leSymboleCourant);
    }


    /**
     * Moving back from a row marker or a cell marker asks that row or cell for donneLeProchainRC,
     * and from the matrix end the matrix asks itself. Any other type steps to the predecessor.
     */
    SCaractere reculeLeCurseur(SCaractere leScar){

            switch (leScar.type) {
                case 7:
                    return maLigneCourante.donneLeProchainRC();
                case 8:
                    return monEntreeCourante.donneLeProchainRC();
                case 9:
                    return donneLeProchainRC();
                case 10:
                    return leScar.celuiQuiPrecede;
                default:
                    return leScar.celuiQuiPrecede;



            }


   }

    SCaractere avanceLeCurseur(SCaractere leScar){

        // A type 10 symbol is skipped together with the symbol after it.
        switch (leScar.type) {
            case 10:
            return leScar.celuiQuiSuit.celuiQuiSuit;
            default:
            return leScar.celuiQuiSuit;
            }


   }


   /**
    * Gives the next symbol for the walk in donneLeSymboleCourant; returning leScar itself (matrix
    * end 9, or a type 10 that has a follower) stops that walk. A type 10 with no follower moves to
    * the next cell marker. Columns advance within the row, and past the row's last cell the walk
    * goes to column 0 of the next row, updating the current row and cell.
    */
   SCaractere donneLeSuivant(SCaractere leScar){
       if (leScar==null) return null;
        switch(leScar.type){
            case 9:
                return leScar;
            case 10:
                {
                    if (leScar.celuiQuiSuit == null){
                        posColonne++;
                        if (posColonne >= maLigneCourante.mesEntrees.size()){
                            posColonne = 0;
                            posLigne++;
                            maLigneCourante = mesLignes.get(posLigne);
                            monEntreeCourante = maLigneCourante.mesEntrees.get(posColonne);
                            maLigneCourante.monEntreeCourante = monEntreeCourante;
                            return monEntreeCourante;
                        }
                        else{
                            monEntreeCourante = maLigneCourante.mesEntrees.get(posColonne);
                            maLigneCourante.monEntreeCourante = monEntreeCourante;
                            return monEntreeCourante;
                        }

                    }
                    else
                    return leScar;
                }

            default:

                return leScar.celuiQuiSuit;

        }


    }

        /**
         * Finds the symbol under the given point, walking from the first row's first cell marker.
         * A symbol matches when the point lies within x to x+avance and y-maxAscent to
         * y+maxDescent. On a match, the matrix becomes the frame's active symbol and the match
         * becomes its current symbol; if the walk ends with no match, the result is null.
         */
        SCaractere donneLeSymboleCourant(Coordonnees lesCoords)
        {
            posLigne = 0;
            posColonne = 0;
            maLigneCourante = mesLignes.get(posLigne);
            SCaractere leScar = maLigneCourante.mesEntrees.get(posColonne);
            monEntreeCourante = leScar;
            maLigneCourante.monEntreeCourante = monEntreeCourante;

            while (leScar != null)
            {
                if (leScar.yPosition - leScar.maxAscent <= lesCoords.ordonnee && leScar.yPosition + leScar.maxDescent >= lesCoords.ordonnee && leScar.xPosition <= lesCoords.abscisse && (leScar.xPosition + leScar.avance >= lesCoords.abscisse))
                {
                    maAChaine.maGestion.monFrame.maFormuleGestion.monSymboleActif=this;
                    // A cell's start mark (8) is not in a cell: a click on it types at the end of
                    // the cell before it, or, at a row's start, in the row's first cell.
                    if (leScar.type == Globale.TYPE_BORNE_ENTREE) leScar = (leScar.xPosition > xPosition) ? leScar.celuiQuiPrecede : leScar.celuiQuiSuit;
                    monSymboleCourant = leScar;
                    maLigneCourante.monSymboleCourant = monSymboleCourant;
                    return leScar;
                }
                else
                {   
                    SCaractere leScar2;
                    leScar2 = donneLeSuivant(leScar);
                    // donneLeSuivant hands back its argument when the walk is over.
                    if (leScar2 == leScar) return null;
                    else leScar =  leScar2;
                }
            }
            return leScar;
        }


    int faitUneMatrice(ArrayList lesCars, int k){

        return faitUnMoDuTrio(lesCars,k,this);
    }

    @Override
    public String toString(){

        // Gives the matrix's own description first, then each row's; the last row also appends the
        // chain that follows the matrix.
        String laChaine = "";
        laChaine += toStringRestreint();
        for (MatriceLigne laLigne : mesLignes) {
            laChaine += laLigne.toString();
        }
        return laChaine ;
    }


    @Override
    String toTex(PointeScar lePointScar){

        // Each row with text ends in \cr. Rows {a}&{b} and {c}&{d} give the begin line,
        // {a}&{b}\cr, {c}&{d}\cr and \end{matrix}, each on its own line.
        String chaine = Globale.NEW_LINE+"\\begin{matrix}"+Globale.NEW_LINE;
        String laFin = "\\end{matrix}";

        for (MatriceLigne laLigne : mesLignes) {
            chaine += laLigne.toTex(lePointScar);
            // The row is rendered again only to test it for text; rows without text get no \cr.
            if (!laLigne.toTex(lePointScar).isEmpty()) chaine += "\\cr "+Globale.NEW_LINE;
        }

        chaine += laFin+Globale.NEW_LINE;
        return chaine;
    }

}
