package zenranex;

import java.util.ArrayList;

/**
 * One line of a paragraph, held as an ordered list of AChaine. Chain numbers run from numeroDepart
 * to numeroFin-1 and character positions from positionEntree to positionSortie-1.
 */
public class Ligne {
    // C'est une ligne du document.
    // positionEntree et positionSortie sont les numéros de caractères d'entrée et de sortie de la ligne :
    // le caractère positionSortie-1 est contenu dans la ligne, positionSortie fera partie de la suivante.
    // De même les numéros des AChaines contenues vont de numeroDepart à numeroFin-1.
    transient NouvPara monParagraphe;

    ArrayList<AChaine> ligneDoc;
    // une ligne est une suite de chaines
    int numeroDepart; //le numero de la premiere chaine de la ligne
    int numeroFin; //le numero qui suit celui de la derniere chaine
    int positionEntree; //le caractere d'entrée de la ligne
    int positionSortie; //le caractere de sortie de la ligne
    int numeroFinAvant;
    int yDuPointHaut;

    int baseDeLaLigneCourante, descente, ascente, longueur, interligne, hauteur;
    int baseDeLaLigneAvant, descenteAvant, ascenteAvant, longueurAvant, interligneAvant,
            yDuPointHautAvant;

    int positionDuChangement, positionPixelDuChangement, posPixelDuChangementAvant,
            decalageAvant, decalage;

    int numeroLigne; //numero de la ligne dans le paragraphe
    int numeroLigneAvant;
    boolean reafficheTout; //false

    byte contexte;

    int xPosition;

    public Ligne(NouvPara leParagraphe, int yPointHaut) {
        monParagraphe = leParagraphe;
        ligneDoc = new ArrayList<AChaine>();
        numeroDepart = 0;
        numeroFin = numeroDepart;
        yDuPointHaut = yPointHaut;
        reafficheTout = false;
        contexte = 1;
    }

    /**
     * A line built this way holds only the carriage-return chain, so numeroFin is numeroDepart +
     * 1.
     */
    public Ligne(Ligne laLigne) {
        monParagraphe = laLigne.monParagraphe;
        ligneDoc = new ArrayList<AChaine>();
        numeroDepart = laLigne.numeroDepart;
        numeroFin = 1 + numeroDepart;
        yDuPointHaut = laLigne.yDuPointHaut;
        reafficheTout = false;
        contexte = laLigne.contexte;
        numeroLigne = laLigne.numeroLigne;
        ligneDoc.add(AChaine.LE_RETOUR_CHARIOT);
    }


    /**
     * retourne le caractere selon sa position , si AChaineFormule retourne null
     *
     * @param posX abscisse cherchée
     * @param posY non utilisée
     * @return le caractère ou null, en calculant la longueur des chaines
     * dans la police correspondante. s'arrete au premier trouvé
     */
    ACaractere donneCeCar(int posX, int posY) {
        ACaractere leCar = null;
        int positionX, n, test;
        positionX = 0;
        // A formula chain under the abscissa gives null, as does a negative width from
        // donneLaLongueurDe.
        for (int k = 0; k < this.ligneDoc.size(); k++) {
            //k est le numéro de la chaine
            AChaine laChaine = this.ligneDoc.get(k);
            positionX += laChaine.avance;
            if (positionX >= posX) {
                positionX -= laChaine.avance;
                if (laChaine.estEnFormule())
                    return null;
                for (n = 1; n < laChaine.maChaine.length(); n++) {
                    //n est le numéro de caractere dans la chaine
                    String laString = laChaine.maChaine.substring(n - 1, n);
                    test = this.monParagraphe.monDocument.maGestion.donneLaLongueurDe(laString, laChaine.police, laChaine.taillePol);
                    if (test < 0)
                        return null;
                    positionX += test;
                    if (positionX >= posX) {
                        char leChar = laChaine.maChaine.charAt(n);
                        leCar = new ACaractere();
                        if (leCar != null) {
                            leCar.charactere = leChar;
                            leCar.xPosition = positionX;
                        }
                        return leCar;
                    }
                }
            }
        }
        return leCar;
    }

/*enleve les chaines nulles et ignore les chaines de genre 3*/

    boolean miseAjourRelative() {
        //dans cette mise à jour les x sont imposes
        //attention les y ne sont pas supposes connus

        AChaine laChaine;
        ascente = 0;
        descente = 0;
        interligne = 0;
        longueur = 0;
        // Null chains are removed and k is stepped back so the chain that shifts into slot k is
        // still visited.
        for (int k = 0; k < this.ligneDoc.size(); k++) {
            laChaine = this.ligneDoc.get(k);
            if (laChaine == null) {
                this.ligneDoc.remove(k);
                k--;
                continue;
            }
            // Genre 3 chains get no x and add nothing to the ascent, descent, spacing or length.
            if (laChaine.genre == 3) {
                continue;
            }
            laChaine.xPosition = this.longueur  + this.xPosition;
            this.ascente = Math.max(this.ascente, laChaine.maxAscent);
            this.descente = Math.max(this.descente, laChaine.maxDescent);
            this.interligne = Math.max(this.interligne, laChaine.interligne);
            this.longueur = this.longueur + laChaine.avance;
        }
        return true;
    }

    void ajustageX(int x) {
        int taille;
        // A zero x returns at once, so xPosition and the chain positions are left as they were.
        if (x == 0) {
            return;
        } //rien
        AChaine laChaine;
        int delta = x - this.xPosition;
        taille = this.ligneDoc.size();
        this.xPosition = x;
        for (int k = 0; k < taille; k++) {
            laChaine = this.ligneDoc.get(k);
            // Type 65 chains are cast to ChaineFormule, so any chain of that type must be one.
            if (laChaine.type == 65) { //une formule doit aussi se repositionner
                laChaine.xPosition += delta;
                ChaineFormule laChaineF = (ChaineFormule) laChaine;
                laChaineF.sePositionne(x + delta, this.baseDeLaLigneCourante);
            } else
                laChaine.xPosition += delta;
        }
    }

    void ajustageYetCaracteres(int yDuPointH, byte contex, int positionE, int numeroD) {
        int taille;
        int numeroChaine = numeroD;
        this.contexte = contex;
        this.yDuPointHaut = yDuPointH;
        this.positionEntree = positionE;
        this.numeroDepart = numeroD;
        // This uses the ascente from the last miseAjourRelative, so that call must come first.
        this.baseDeLaLigneCourante = yDuPointH + ascente;
        taille = this.ligneDoc.size();
        // For example, numeroD 7 with 2 chains gives numeroFin 9, and positionE 100 with chains of
        // 3 and 5 characters gives positionSortie 108.
        this.numeroFin = numeroD + taille;
        this.positionSortie = positionE;
        for (int k = 0; k < taille; k++) {
            AChaine laChaine = this.ligneDoc.get(k);
            laChaine.ajustageYetCaracteres(this.baseDeLaLigneCourante, numeroChaine);
            this.positionSortie += laChaine.maChaine.length();
            numeroChaine++;
        }
        return;
    }

 /* attention on a l'ordre dans la base*/

    AChaine donneLaChaine(int numeroChaine) {
        // This walks back from the last chain and relies on monNumero rising through the list. It
        // gives null past numeroFin or when no chain has that number.
        if (numeroChaine >= this.numeroFin)
            return null;
        // le numero de la chaine k est k+this.numeroDepart
        int k = this.ligneDoc.size() - 1;
        AChaine laChaine = this.ligneDoc.get(k);
        while (laChaine.monNumero > numeroChaine) {
            if (--k >= 0) laChaine = this.ligneDoc.get(k);
            else break;
        }
        if (laChaine.monNumero == numeroChaine)
            return laChaine;
        else
            return null;
    }

    void copieLesParametres(int location) {
    }

    void copieLesParametresFormule() {
        if (this.monParagraphe == null)
            return;
        this.ascenteAvant = this.ascente;
        this.baseDeLaLigneAvant = this.baseDeLaLigneCourante;
        this.descenteAvant = this.descente;
        this.interligneAvant = this.interligne;
        this.longueurAvant = this.longueur;
        this.yDuPointHautAvant = this.yDuPointHaut;
    }

    void copieLesParametresAvant(Ligne laLigneReserve) {
        if (laLigneReserve == null)
            return;
        this.ascenteAvant = laLigneReserve.ascenteAvant;
        this.baseDeLaLigneAvant = laLigneReserve.baseDeLaLigneAvant;
        this.descenteAvant = laLigneReserve.descenteAvant;
        this.interligneAvant = laLigneReserve.interligneAvant;
        this.longueurAvant = laLigneReserve.longueurAvant;
        this.yDuPointHautAvant = laLigneReserve.yDuPointHautAvant;
        this.posPixelDuChangementAvant = laLigneReserve.posPixelDuChangementAvant;
        this.numeroLigneAvant = laLigneReserve.numeroLigneAvant;
        this.positionDuChangement = laLigneReserve.positionDuChangement;
        this.positionPixelDuChangement = laLigneReserve.positionPixelDuChangement;
    }

    /**
     * If the line number has changed this always answers false.
     */
    boolean testeLeReaffichage() {
        if (this.numeroLigneAvant != this.numeroLigne) {
            reafficheTout = false;
            return reafficheTout;
        }
        if ((this.descente == this.descenteAvant) &&
                (this.ascente == this.ascenteAvant) &&
                (this.interligne == this.interligneAvant) &&
                (this.baseDeLaLigneCourante == this.baseDeLaLigneAvant) &&
                (this.yDuPointHaut == this.yDuPointHautAvant))
            this.reafficheTout = false;
        else
            this.reafficheTout = true;
        return this.reafficheTout;
    }

    void concateneCetteLigne() {
    }

    void gereCetteLigne(int longueurMaxDeLaLigne, int numeroDepart, int positionEntreeLigne, int yDuPointHaut, boolean centree) {
        // The relative update must run first: centering needs longueur and the y adjustment needs
        // ascente. For example, a max of 400 and a longueur of 300 give xPos 50. A line longer
        // than the max gets a negative xPos.
        this.miseAjourRelative();
        int xPos;
        if (centree) xPos = (longueurMaxDeLaLigne - this.longueur) / 2;
        else xPos = 0;
        this.ajustageX(xPos);
        this.ajustageYetCaracteres(yDuPointHaut, (byte) 1, positionEntreeLigne, numeroDepart);
    }

    /**
     * Returns the last chain whose xPosition is at or left of the abscissa, or the first chain if
     * the abscissa is before all of them. For example, with chains at 0, 30 and 70, an abscissa of
     * 40 gives the chain at 30 and 90 gives the one at 70.
     */
    AChaine donneLaChaineALaXposition(int xPositionCaractere) {
        int k = 0;
        int taille = this.ligneDoc.size();
        if (taille == 0) return null;
        AChaine laChaine = this.ligneDoc.get(k);
        while (laChaine.xPosition <= xPositionCaractere) {
            if (++k < taille) laChaine = this.ligneDoc.get(k);
            else break;
        }
        if (k > 0) k--;
        laChaine = this.ligneDoc.get(k);
        return laChaine;
    }

    /**
     * The chain is found by summing chain lengths from positionEntree up to the location,
     * between positionEntree and positionSortie.
     */
    AChaine donneLaChaineA(int location) {
        if (location >= this.positionEntree && location < this.positionSortie) {
            int position = this.positionEntree;
            for (AChaine laChaine : this.ligneDoc) {
                position += laChaine.maChaine.length();
                if (location < position)
                    return laChaine;
            }
        }
        return null;
    }

    int donneLeNumeroDuCaractere(int xPositionCaractere) {
        AChaine laChaine = this.donneLaChaineALaXposition(xPositionCaractere);
        if (laChaine.estDebutDeFormule()) ;
        return 0;
    }

    void effaceTouteCetteLigne() {
        // Clears the full view width, with height ascente + descente + 1. The line spacing below
        // is not cleared.
        int largeur = this.monParagraphe.monDocument.maGestion.monFrame.fenetrePrincipale.maVue.getWidth();
        this.monParagraphe.monDocument.maGestion.monCrayon.effaceRectangle(0, this.yDuPointHaut,
                largeur, this.descente + this.ascente + 1);
    }


    void afficheTouteCetteLigne(boolean enRapide) {
        //les positions xy sont faites: j'affiche les AChaine, les chaines vides sont enlevées
        int m = 0;
        // After a removal m is not advanced, because the next chain has moved into slot m.
        while (m < this.ligneDoc.size()) {
            AChaine laChaine = this.ligneDoc.get(m);
            if (laChaine.maChaine.length() == 0) {
                this.ligneDoc.remove(laChaine);
                continue;
            }
            laChaine.afficheCetteAChaine();
            m++;
        }
        this.reafficheTout = false;
    }


    void afficheCetteLigne() {
    }

    void afficheCetteLigneEnCharge() {
    }


    void afficheTouteCetteLigneSelecteur(byte police) {
        //les positions xy sont faites: seules les chaines en formule sont affichées
        int m = 0;
        AChaine laChaine;
        while (m < this.ligneDoc.size()) {
            laChaine = this.ligneDoc.get(m);
            if (laChaine.maChaine.length() == 0) {
                this.ligneDoc.remove(laChaine);
                continue;
            }
            if (laChaine.estEnFormule())
                laChaine.afficheCetteAChaineSelecteur(police);
            m++;
        }
        this.reafficheTout = false;
    }

    /**
     * Chains of these types are never given the new font in the context selector.
     */
    boolean typeRetour(byte leRetour) {
        switch (leRetour) {
            case 10:
                return true;
            case 19:
                return true;
            case 37:
                return true;
            case 38:
                return true;
            default:
                return false;
        }
    }

    void afficheTouteCetteLigneSelecteur(byte context, byte police) {
        //les positions xy sont faites: j'affiche les AChaine
        // context est le contexte recherché; les chaines de ce contexte prennent la police
        int m = 0;
        AChaine laChaine;
        while (m < this.ligneDoc.size()) {
            laChaine = this.ligneDoc.get(m);
            if (laChaine.maChaine.length() == 0) {
                this.ligneDoc.remove(laChaine);
                continue;
            }
            if (laChaine.estEnFormule())
                laChaine.afficheCetteAChaineSelecteur(police);
            else if ((laChaine.contexte == context) && !this.typeRetour(laChaine.type)) {
                laChaine.police = police;
                laChaine.afficheCetteAChaineSelecteur(police);
            }
            m++;
        }
        this.reafficheTout = false;
    }


    void miseAjour() {
        //les chaines sont placées les unes après les autres à partir du début de la ligne
        int position, k;

        position = this.monParagraphe.xDuPointHaut;
        this.ascente = 0;
        this.descente = 0;
        this.interligne = 0;
        AChaine laChaine = null;
        // Contexte 40 is the one set by LigneCentree. There the start is the first chain's own x,
        // which keeps the centering offset, so the line must not be empty.
        if (this.monParagraphe.contexte == 40)
        {
            laChaine = this.ligneDoc.get(0);//premiere chaine dans un centré
            position = laChaine.xPosition;
        }
        // The first pass sets x and collects the ascent, descent and spacing. The base needs the
        // full ascent, so y is set in a second pass.
        for (k = 0; k < this.ligneDoc.size(); k++) {
            laChaine = this.ligneDoc.get(k);
            laChaine.xPosition = position;
            position += laChaine.avance;
            this.ascente = Math.max(laChaine.maxAscent, this.ascente);
            this.descente = Math.max(laChaine.maxDescent, this.descente);
            this.interligne = Math.max(laChaine.interligne, this.interligne);
        }
        hauteur = this.ascente + this.descente + this.interligne;
        // longueur is measured from the paragraph's left edge, not from the first chain.
        this.longueur = position - this.monParagraphe.xDuPointHaut;
        baseDeLaLigneCourante = this.yDuPointHaut + this.ascente;
        for (k = 0; k < this.ligneDoc.size(); k++) {
            laChaine = this.ligneDoc.get(k);
            laChaine.yPosition = baseDeLaLigneCourante;
            laChaine.ajustePositions();
        }

    }
}
