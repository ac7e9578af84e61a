package zenranex;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class Tables {

    Gestion maGestion;
    int posX,posY,hauteur,largeur,hauteurTotale;
    int nbColonnes,posColonneCourante,numeroMaCellule;
    
    ArrayList<Cellule> mesCellules;
    Cellule maCelluleActive,maCelluleMere;

    /** True when the table is drawn with cell borders */
    boolean enCase;
    /** True until we record the first-row cell count */
    boolean premiereLigne = true, enColonne;

    public Tables(int posx,int posy, Gestion laGestion,Cellule mere) {
        maGestion = laGestion;
        posX = posx; posY = posy;
        numeroMaCellule = 0;
        hauteurTotale   = 0;
        nbColonnes = 100;
        posColonneCourante = 0;
        mesCellules = new ArrayList<Cellule>();
        maCelluleActive = new Cellule(posx,posy,this,maGestion);
        
        maCelluleActive.monNumero = 0;
        maCelluleMere = mere;
        
    }

    boolean avanceLeCurseur() {
        if (maCelluleActive.monParagraphe.maChaineCourante == null) return false;

        if (maCelluleActive.monParagraphe.avanceLeCurseur()) {
            maGestion.afficheLeCurseur();
            maCelluleActive.monParagraphe.afficheToutCeParagraphe(true);
            return true;
        }
        if (maCelluleActive.monParagraphe.maChaineCourante.estUnRC()) {
            // End of the cell: move to the next cell
            numeroMaCellule = maCelluleActive.monNumero;
            numeroMaCellule++;
            metAjour(numeroMaCellule);
            maCelluleActive.monParagraphe.metLaAChaineCouranteEnDebut();
            maCelluleActive.monParagraphe.maChaineCourante.metLeACaractereCourantEnDebut();
            afficheLeCurseur();
            return true;
        } else {
            afficheLeCurseur();
        }
        return false;
    }

    boolean reculeLeCurseur() {
        if (maCelluleActive.monParagraphe.maChaineCourante == null) return false;
        if (maCelluleActive.monParagraphe.reculeLeCurseur()) {
            afficheLeCurseur();
            return true;
        }

        numeroMaCellule = maCelluleActive.monNumero;
        // Beginning of the cell: move to the previous cell
        if (maCelluleActive.monParagraphe.maChaineCourante.locationCourante == 0) {
            if (numeroMaCellule == 0) return false;
            numeroMaCellule--;
            metAjour(numeroMaCellule);
            maCelluleActive.monParagraphe.metLaAChaineCouranteEnFin();
            maCelluleActive.monParagraphe.maChaineCourante.metLeACaractereCourantEnFin();
            afficheLeCurseur();
            return true;
        } else {
            afficheLeCurseur();
        }
        return false;
    }

     void afficheLeCurseur() {
        if (maGestion.monCurseurcli == null) {
            maGestion.monCurseurcli = new CurseurClignotant(maGestion,
                    maGestion.monFrame.monMenuCouleurs.couleurCurseurUsuelle);
        }
        
        maGestion.monCurseurcli.effaceAncien();
        maGestion.monCurseurcli.blinkingColor = maGestion.monFrame.monMenuCouleurs.couleurCurseurUsuelle;
        maGestion.monCurseurcli.mesCoord = maGestion.mesCoordCourantes;
        maGestion.traiteLeCode(115);
    }

     void afficheLePremierCurseur() {
         if (maGestion.monCurseurcli == null) {
             maGestion.monCurseurcli = new CurseurClignotant(maGestion,
                     maGestion.monFrame.monMenuCouleurs.couleurCurseurUsuelle);
         }

         maGestion.monCurseurcli.effaceAncien();
         maGestion.monCurseurcli.blinkingColor = maGestion.monFrame.monMenuCouleurs.couleurCurseurUsuelle;
         Coordonnees lesCoords = new Coordonnees(maCelluleActive.posX, maCelluleActive.posY + 20);

         maGestion.monCurseurcli.mesCoord = lesCoords;
         maGestion.traiteLeCode(115);
       
     }
     

    void prepareLeCaractere(char leCar) {
        maGestion.maMagie.monMotif = null;
        nbRC = 0;
        if (maCelluleActive.monParagraphe == null) {
            maCelluleActive.monParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, posY, (byte) 106);
            maCelluleActive.monParagraphe.ajouteSonRC();
         }
        byte attrib = maGestion.enAttribuer;
        maGestion.enAttribuer = 1;
    
        AChaine laAChaineActuelle = maCelluleActive.monParagraphe.donneLaChaineCourante();
        if (laAChaineActuelle==null) {
            mesCellules.remove(maCelluleActive);
            return;
        }

        if (laAChaineActuelle.maChaine.endsWith(")") | laAChaineActuelle.maChaine.endsWith("]")
                | laAChaineActuelle.maChaine.endsWith("}") | laAChaineActuelle.maChaine.endsWith(" ")) {
        }
        agit:
        switch (maCelluleActive.monParagraphe.donneLaChaineCourante().type) {
            case 10:
            case 19:
            case 38:
            case 40:
            case 65:
            {
                break agit;
            }
            default:
                maCelluleActive.monParagraphe.coupeCourante();

    }
        {
            AChaine laAChaine;
            if (maGestion.estSeparateur(leCar)) {
                laAChaine = new AChaine(maCelluleActive.monParagraphe,
                        leCar, maGestion.mesPolices.genreTemporaire,
                        maGestion.mesPolices.policeTexTemporaire, (byte) 1, maGestion.mesPolices.contexteTemporaire,
                        maGestion.couleurTemporaire, maGestion.mesPolices.tailleCourante, (byte) 13); 
            } else {
                laAChaine = new AChaine(maCelluleActive.monParagraphe,
                        leCar, maGestion.mesPolices.genreTemporaire,
                        maGestion.mesPolices.policeTexTemporaire, attrib, maGestion.mesPolices.contexteTemporaire,
                        maGestion.couleurTemporaire, maGestion.mesPolices.tailleCourante, maGestion.mesPolices.typeTemporaire);
            }
            laAChaine.maChaine = "" + maGestion.mesPolices.donneLeChar(
                    maGestion.mesPolices.policeTexTemporaire,
                    leCar);
            laAChaine.maGestion = maGestion;
            laAChaine.miseAjourRelative();
            maCelluleActive.monParagraphe.metCetteAChaineCommeCourante(laAChaine);
            maCelluleActive.monParagraphe.insereLaAChaineCourante();
            if (maGestion.monPane.estSeparateur(leCar)) {
                maGestion.monPane.appelleAspell('\n', 0); 
            }
           avanceLeCurseur();
           }
            
        maGestion.mesCoordCourantes = maCelluleActive.monParagraphe.maChaineCourante.donneCoordonneesDuCarCourant();
        if (maGestion.mesPolices.policeTexTemporaire != maGestion.mesPolices.policeTexCourante) { // Changement de nature
            maGestion.mesPolices.policeTexTemporaire = maGestion.mesPolices.policeTexCourante;
            maGestion.monFrame.metStatusBarre();
            }
        maCelluleActive.monParagraphe.encadreCeParagrapheTranslate();
        afficheLeCurseur();

        maCelluleActive.affiche();
    }

    
    int nbRC =0;
    boolean vientDeLigne,estEnFormule;
    
    void creeNouvCelluleEnLigne() {
        // Créer une nouvelle cellule
        int posx = maCelluleActive.monParagraphe.xDuPointHaut + maCelluleActive.monParagraphe.donneLargeurEffective(); 
        int posy = maCelluleActive.monParagraphe.yDuPointHaut; 
        enColonne = false;
        if (posColonneCourante >= nbColonnes -1 ) {
            vientDeLigne = true;
            creeNouvCelluleEnColonne();
            return;
        } else {
            posColonneCourante++;
        }
        int pos = maCelluleActive.monNumero;
        maCelluleActive = new Cellule(posx,posy,this,maGestion);
        maCelluleActive.monNumero = pos+1;
        if (maCelluleActive.monParagraphe == null) {
             maCelluleActive.monParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, posy, (byte) 106); 
             maCelluleActive.monParagraphe.ajouteSonRC();
        }
        if (pos+1<mesCellules.size())
            mesCellules.add(pos+1, maCelluleActive);
        else mesCellules.add(maCelluleActive);
        renumeroteLesCellules();
        
        formateLaTable(posX,posY);
        
        maGestion.mesCoordCourantes.abscisse = maCelluleActive.monParagraphe.xDuPointHaut;
        
        maGestion.leParagrapheCourant  = maCelluleActive.monParagraphe;
        
        affiche();
        
        afficheLeCurseur();
        
    }
    
    void creeNouvCelluleEnColonne() {
        // Créer une nouvelle cellule
        
        int posy = maCelluleActive.monParagraphe.yDuPointHaut ;
        int posx = maCelluleActive.maTableOrigine.posX; 
        enColonne = true;
        if ( vientDeLigne ) {
            premiereLigne = false;
            vientDeLigne = false;
        }
        if (premiereLigne) {
            fixeNbColonnes();
            premiereLigne = false;
        }
        posColonneCourante=0;
        int pos = maCelluleActive.monNumero;
        
        maCelluleActive = new Cellule(posx,posy,this,maGestion);
        maCelluleActive.monNumero = pos+1;
        if (maCelluleActive.monParagraphe == null) {
            maCelluleActive.monParagraphe = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation,
                    maGestion.mesCoordCourantes.ordonnee, (byte) 106); 
            maCelluleActive.monParagraphe.ajouteSonRC();
            if (pos+1<mesCellules.size()) 
                mesCellules.add(pos+1, maCelluleActive);
            else mesCellules.add(maCelluleActive);
            renumeroteLesCellules();
        }

        posy = maCelluleActive.monParagraphe.yDuPointHaut  ; 
        maCelluleActive.monParagraphe.xDuPointHaut = posx; 
        maCelluleActive.monParagraphe.yDuPointHaut = posy;
        
        maCelluleActive.hauteur = mesureLaDerniereLigne();  
        hauteurTotale += maCelluleActive.hauteur;
        
        
        maGestion.mesCoordCourantes.abscisse = posx;
        maGestion.mesCoordCourantes.ordonnee = posy+mesureLaDerniereLigne();
        hauteur += hauteurTotale;
        
        maGestion.leParagrapheCourant  = maCelluleActive.monParagraphe;
        
        affiche();
        
        afficheLeCurseur();
        
    }

	boolean traiteLeCode(KeyEvent e) {
        int clavierInt =e.getKeyCode();
        char clavierChar = e.getKeyChar();
        Cellule laMere;
        switch (clavierInt) {
        case KeyEvent.VK_LEFT:
        	reculeLeCurseur();
        	return true;      
        case KeyEvent.VK_RIGHT:
            avanceLeCurseur();
        	return true;
        case KeyEvent.VK_UP:
        	laMere = maGestion.maTableActive.maCelluleMere;
        	if (laMere == null) return true;
        	maGestion.maTableActive = laMere.maTableOrigine;
        	maGestion.maTableActive.maCelluleActive = laMere;
        	maGestion.maTableActive.nbRC = 0;
        	return true;
        case KeyEvent.VK_DOWN:
        	return true;
        }
        switch (clavierChar) {
        case '\n':
        	return false;
        case '\u001b':
        	e.consume();
            if (estEnFormule) {
                estEnFormule  = false;
                maCelluleActive.monParagraphe.afficheToutCeParagrapheTranslate(maCelluleActive.monParagraphe.xDuPointHaut);
                maCelluleActive.monParagraphe.encadreCeParagrapheTranslate();
              }
            else {
            	nbRC++;
                if (nbRC==1)
                    creeNouvCelluleEnLigne();
            	else if (nbRC==2) {
            	    mesCellules.remove(maCelluleActive);
                    creeNouvCelluleEnColonne();
            	    nbRC = 0;
                }
            }
        	return true;
         case '\u0008': // backspace
            return traiteDelete(true);
         case '\u007F': // delete
            return traiteDelete(false);
       }
        prepareLeCaractere(clavierChar);
        return true;
    }

    
    
    
    
     boolean traiteDelete(boolean vientDeBS) {
        if (vientDeBS) {
            // recule de une position
            int nbCell = maCelluleActive.monNumero;
            reculeLeCurseur();
            if (maCelluleActive.monNumero !=  nbCell) return false;
        }
        boolean leBool = maCelluleActive.monParagraphe.deleteCourant(vientDeBS);  
        afficheLeCurseur();
        return leBool; 
    }
  
      void traiteControl(KeyEvent e) {
        char clavierChar = (char) maGestion.clavierIntKP;
         maGestion.traiteControl(clavierChar);
         afficheLeCurseur();
         affiche();
         
    }

    void traiteAlt(KeyEvent e) {
        char clavierChar = e.getKeyChar();
        int leCar = (int) clavierChar;
       if (maGestion.envoieUnRC) {
            maGestion.envoieUnRC = false;
            maGestion.renvoieUnRC = true;
        }
        if (maGestion.clavierChar == 0) {return;} 

        if (leCar > 20000) return ;

         clavierChar %= 128;

        if (System.getProperty("os.name").startsWith("Mac")) {
            leCar = maGestion.monFrame.monMacroClavier.convertitDuMac(leCar);
        }

        if (maGestion.monFrame.monMacroClavier.traiteAlte(leCar)) {
            if (maGestion.renvoieUnRC) {
                maGestion.renvoieUnRC = false;
                maGestion.envoieUnRC = true;
            }
            afficheLeCurseur();
            affiche();
            return ;
        }

        if (maGestion.renvoieUnRC) {
            maGestion.renvoieUnRC = false;
            maGestion.envoieUnRC = true;
        }
    }

     void traiteClefPressee(KeyEvent e) {
         if (e.isAltDown()) {
            traiteAlt(e);
        } else
             if (e.isControlDown()) {
            traiteControl(e);
              }
        else {
        	  maGestion.monFrame.toucheDejaTraitee =  traiteLeCode(e);
        }
    }

 
 

    /* CALCUL DES DIMENSIONS DE LA TABLE */
    
    /** Retourne la taille de la derniere ligne de cellules */
    int mesureLaDerniereLigne() {
    	int laHauteur = 0;
        int nbCellules = mesCellules.size();
        int nbLig = nbCellules / nbColonnes;
        for (int k=nbCellules-1; k>nbCellules-nbColonnes-1;k--) {
            Cellule laCellule = mesCellules.get(k);
            
            laCellule.mesures();
            laHauteur = Math.max(laHauteur, laCellule.hauteur);
        }    
        return laHauteur;
    }
    
    /** Fixe le nombre de colonnes a partir du nombre de cellules definies
    * dans la premiere ligne
    */
    void fixeNbColonnes() {
    	if (nbColonnes ==100) nbColonnes = mesCellules.size();
    }

   int mesureHauteurTotale() {
    	int laTotale = 0;
    	int nbCellules = mesCellules.size();
    	int nbLig = nbCellules / nbColonnes;
    	if (nbLig * nbColonnes != nbCellules) nbLig++;
    	for (int j=0; j<nbLig; j++) {
        	int laHauteur=0;
        	for (int k=j*nbColonnes; k<(j+1)*nbColonnes && k<=nbCellules-1; k++) {
            	Cellule laCellule = mesCellules.get(k);
                laCellule.mesures();
                laHauteur = Math.max(laHauteur,laCellule.hauteur);
		}
    	laTotale += laHauteur;
    	}
        return laTotale;
    }
    
    int formateLaTable(int hoX, int hoY) {
        // positionner les coordonnées absolues des cellules et des paragraphes
        int nbCell = mesCellules.size();
        if (nbColonnes == 0) {
            return 0;
        }
        int nbLignes = nbCell / nbColonnes;

        if (nbLignes*nbColonnes != nbCell) {
        nbLignes++; 
        }
        int[] posHaut  = new int[nbLignes];
        int lesVraiesColonnes;
        if (nbColonnes == 100) {
            lesVraiesColonnes = mesCellules.size();
        } else {
            lesVraiesColonnes = nbColonnes;
        }
        if (nbLignes == 0) {
            maCelluleActive.posX = hoX;
            maCelluleActive.posY = hoY;
            maCelluleActive.monParagraphe.yDuPointHaut = maCelluleActive.posY;
            maCelluleActive.monParagraphe.metAjour();
            return maCelluleActive.monParagraphe.hauteur;
        }
        int [] hautur = new int[nbLignes];
        for (int k=0; k<nbLignes;k++) {
           int hauter = 0; 
        	for (int l=0; l<lesVraiesColonnes;l++) {
            int pos = l+ k*lesVraiesColonnes;
            if (pos >nbCell-1) break;
              Cellule laCell = mesCellules.get(pos);
              laCell.mesures();
              hauter = Math.max(hauter, laCell.hauteur);
        }
              hautur[k] = hauter;
            }
        posHaut[0] = hoY;
        for (int k=0; k<nbLignes-1; k++) 
            posHaut[k+1] = posHaut[k]+hautur[k];
        
        largeur=0;
        int [] larg = new int[lesVraiesColonnes];
        int [] posLarg = new int [lesVraiesColonnes];
        for (int k=0; k<lesVraiesColonnes;k++) {
            int larger = 0;
            for (int l=0; l<nbLignes && k+ l*lesVraiesColonnes <= nbCell-1;l++) {
              Cellule laCell = mesCellules.get(k+ l*lesVraiesColonnes);
              larger = Math.max(larger, laCell.largeur);
            }
              larg[k] = larger;
        largeur += larger;
       }
       posLarg[0] = hoX;
       for (int k=0; k<lesVraiesColonnes-1; k++)
           posLarg[k+1] = posLarg[k] + larg[k];

        for (int k=0; k<nbLignes;k++) {
            int hauter = 0;
            for (int l=0; l<lesVraiesColonnes;l++) {
                int pos = l+ k*lesVraiesColonnes;
                if (pos >nbCell-1) break;
                Cellule laCell = mesCellules.get(pos);
                hauter=Math.max(hauter,laCell.hauteur);
                laCell.posY = posHaut[k];
                laCell.posX = posLarg[l];
                
                laCell.monParagraphe.yDuPointHaut = laCell.posY;
                laCell.monParagraphe.xDuPointHaut = laCell.posX;
                
                laCell.monParagraphe.metAjour();
            }
        }
        for (int k=0; k<lesVraiesColonnes;k++)
            for (int l=0; l<nbLignes && k+ l*lesVraiesColonnes <= nbCell-1;l++) {
                Cellule laCell = mesCellules.get(k+ l*lesVraiesColonnes);
                if (laCell.monParagraphe.maTable != null) {
                    laCell.monParagraphe.maTable.posX = laCell.posX;
                    laCell.monParagraphe.maTable.formateLaTable(laCell.posX,laCell.posY);
                }
                laCell.monRect = new Rectangle(laCell.posX,laCell.posY,larg[k],hautur[l]);
        }
        hauteurTotale =  mesureHauteurTotale();
        return hauteurTotale;
        }
    
    Tables remonteDuneTable() {
        if (maCelluleMere == null) {
            return null;
        } else {
            return maCelluleMere.maTableOrigine;
        }
    }
    
    void affiche() {
        for (int k=0; k< mesCellules.size(); k++) {
            Cellule laCellule = mesCellules.get(k);
            laCellule.affiche();        
            if (laCellule.monParagraphe.maTable != null) {
                laCellule.monParagraphe.maTable.affiche();
            }
        }
    }
    void fermeTable() {
    }
    
    void ouvreNouvelleTable() {
        Tables laTableActive = maGestion.maTableActive;
        // Abscisse de la nouvelle table = fin du paragraphe courant
        int posx = laTableActive.maCelluleActive.monParagraphe.xDuPointHaut + laTableActive.maCelluleActive.monParagraphe.donneLargeurEffective();
        // Ordonnee
        int posy = laTableActive.maCelluleActive.monParagraphe.yDuPointHaut;
       // Creer une nouvelle table
        Tables laTable = new Tables(posx, posy,maGestion,maGestion.maTableActive.maCelluleActive);
        // Inserer dans la cellule courante de la table courante
        laTable.maCelluleActive.monParagraphe  = new NouvPara(maGestion.monDocument, maGestion.margesALaCreation, posy, (byte) 106);
        laTable.maCelluleActive.monParagraphe.xDuPointHaut = posx;
        laTable.maCelluleActive.monParagraphe.ajouteSonRC();
        laTableActive.maCelluleActive.monParagraphe.maTable = laTable;
        // Mettre la nouvelle table comme table courante
        maGestion.maTableActive = laTable;
        maGestion.maTableActive.mesCellules.add(maGestion.maTableActive.maCelluleActive);    
        //rafraichir le curseur
        maGestion.afficheLeCurseur();
        // Donner les valeurs des variables etc.....
        maGestion.couleurCourante = maGestion.couleurTemporaire =  40;
        maGestion.typeCourant =  1;
        maGestion.mesPolices.contexte = maGestion.mesPolices.contexteTemporaire= 1;
        maGestion.mesPolices.metPoliceTexCourante((byte) 1);
        maGestion.mesPolices.genreCourant = maGestion.mesPolices.genreTemporaire=1;
    }
    
    void renumeroteLesCellules()  {
    	for (int k=0; k<mesCellules.size();k++) {
    	    Cellule laCell = mesCellules.get(k);
    	    laCell.monNumero = k;
    	}
    }
    
    // Tout met a jour a partir du numero d'une cellule 
    void metAjour(int numb) {
        if (numb < mesCellules.size()) {
            maCelluleActive = mesCellules.get(numb);
            } else {
            fermeTable();
            maGestion.mesCoordCourantes = maGestion.leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
            maGestion.traiteLeCode(115);
            maGestion.afficheLeCurseur();
        } 
    } 
    
    NouvPara donneLeParagrapheA(Coordonnees lesCoords) {
       NouvPara lePar = null;
       return lePar;
    }
    
    public String toString() {
    int nbCell = mesCellules.size();
        char code = 0;
        String laChaine = ""+code;
        laChaine += 'D';  
        laChaine += (char) posX;
        laChaine += (char) posY;
        if (enCase) {
            laChaine += (char )1;
        } else {
            laChaine += (char) 0;
        }
        laChaine += (char) nbColonnes;
        laChaine += (char) nbColonnes;
        laChaine += (char) nbCell;
        laChaine += '<';
    
        for (int k=0; k<mesCellules.size(); k++) {
            Cellule laCellule = mesCellules.get(k);
            laChaine += laCellule.toString();
        }
        laChaine += (char)0;
        laChaine += 'F';  
        laChaine += (char)1;laChaine += (char)1;laChaine += (char)1;
        
        laChaine += (char)0;laChaine += (char)0;laChaine += (char)0;
        laChaine += '<';   
        return laChaine;
    }
    
    String toTex() {
        String laTraduction = "";
        if (enCase) {
            laTraduction += "{\\begin{tabular}{|c|c|c|c|c|c|c|c|c|c|c|c|c|c|c|c|c|c|c|c}" + Globale.NEW_LINE + "\\hline ";
            Cellule laCell = mesCellules.get(0);
            laTraduction += laCell.toTex();    
            for (int k=1; k<mesCellules.size();k++) {
                laCell = mesCellules.get(k);
                if (laCell.posX == posX) {
                    laTraduction += " \\cr" + Globale.NEW_LINE + "\\hline ";
                } else {
                    laTraduction += " & " ;
                } 
                laTraduction +=  laCell.toTex();
            }
        } else {
            laTraduction += "{\\begin{tabular}{cccccccccccccccccccccc}"+ Globale.NEW_LINE;
            Cellule laCell = mesCellules.get(0);
            laCell.monParagraphe.enTables = true;
            laTraduction += laCell.toTex();    
            for (int k=1; k<mesCellules.size();k++) {
                laCell = mesCellules.get(k);
                if (laCell.posX == posX) {
                    laTraduction += " \\cr" + Globale.NEW_LINE;
                } else {
                    laTraduction += " & " ;
                } 
                laTraduction +=  laCell.toTex();
            }

        }    
        if  (enCase) {
            laTraduction+="\\cr" + Globale.NEW_LINE + "\\hline "+ Globale.NEW_LINE+ "\\end{tabular}}" + Globale.NEW_LINE;
        } else {
            laTraduction+="\\cr" + Globale.NEW_LINE + "\\end{tabular}}" + Globale.NEW_LINE;
        }
        return laTraduction;
    }
}
