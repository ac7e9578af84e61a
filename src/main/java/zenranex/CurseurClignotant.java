package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Caret drawn as a '|' glyph. A Swing timer repaints it every 250 ms, alternating between
 * defaultColor and blinkingColor. effaceAncien paints it white at the last place it was drawn.
 */
public class CurseurClignotant {
    AChaine leCar;
    Color defaultColor,blinkingColor,maCouleur;
    Gestion maGestion;
    Coordonnees mesCoord,mesCoordsAvant;
    int epais, haut;
    Timer timer;

    public CurseurClignotant(Gestion maGestion, Color leBlinkingColor) {
	//AChaine sera remplacee dans affiche2Couleurs
	leCar=AChaine.LE_BLANC;
	haut=8;
	epais=4;
	mesCoordsAvant=null;
	defaultColor=Color.white;
	this.maGestion=maGestion;
	this.blinkingColor=leBlinkingColor;
	// The timer starts before any mesCoord exists; affiche draws nothing until mesCoord is
	// non-null.
	timer = createTimer();
	timer.start();
    }

  /**
   * Creates a timer which allows the caret to blink at one speed.
   */
    private Timer createTimer() {
        ActionListener action = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Colours are compared by reference. maCouleur starts null, so the first tick
                // picks defaultColor.
                if ( maCouleur == defaultColor ) {
                    maCouleur = blinkingColor;
		} else {
                    maCouleur = defaultColor;
		}
                affiche();
            }
        };
        // 250 ms per tick, so one full on/off cycle takes 500 ms; ticks run on the Swing event
        // thread.
        return new Timer(250, action);
    }

    
    void affiche() {
	//Si la fenetre n'a pas le focus, on quitte. Il s'agit d'un problème crucial
	//lorsqu'on a deux fenetres ouvertes à l'écran. En effet, on aurait en même temps
	//les deux curseurs qui seraient clignotants. Néfaste...
	if(! maGestion.monPane.isFocusOwner()){
	    return;
	}
	//Selon les caracteres rencontres, on change la police et on calcule l'avance
	//L'ancien etat est mis en memoire, pour l'effacer apres
	leCar.maGestion=maGestion;
	leCar.monParagraphe=maGestion.leParagrapheCourant;
	if(mesCoord != null){
	    leCar.xPosition=mesCoord.abscisse;
	    leCar.yPosition=mesCoord.ordonnee;
	    leCar.avance=epais;
	    leCar.maxAscent=2*haut;
	    leCar.maxDescent=haut;
	    affiche2Couleurs(maCouleur);
	    // Lets effaceAncien know a caret was drawn; stays null while mesCoord is null.
	    mesCoordsAvant=mesCoord;
	}
    }

    void stop(){
	timer.stop();
    }
    
    void start(){
	    timer.start();
    }

    void effaceAncien(){
	AChaine lAncien;
	boolean change=false;
	if(mesCoordsAvant == null){
	    return;
	}
	// The copy is taken first because affiche2Couleurs below replaces leCar with the current
	// chain.
	lAncien=new AChaine(leCar);
	//Si les coordonnees sont differentes de l'ancienne position, ca a donc beaucoup change
	//On aura donc a effacer l'ancien caractere. Il est donc necessaire de le dessiner avec
	//la couleur de fond. Le caractere change et une autre IH graphique de toutes facons
	//s'occupera de le reafficher. On positionne "change" a vrai
	//On ecrit les donnees de l'ancien dans la zone AChaine leCar
	if( (leCar.xPosition != mesCoordsAvant.abscisse) &(leCar.yPosition != mesCoordsAvant.ordonnee)){
	    leCar.xPosition=mesCoordsAvant.abscisse;
	    leCar.yPosition=mesCoordsAvant.ordonnee;
	    change=true;
	}
	leCar.avance=epais;
	leCar.maxAscent=2*haut;
	leCar.maxDescent=haut;
	lAncien.maGestion=maGestion;
	// affiche2Couleurs takes its position from mesCoord, not from leCar.
	affiche2Couleurs(Color.white);
	//Lorsque neuf est nul, c'est qu'on vient rajouter une ligne. Le ascent et le descent
	//sont de ce fait un peu sac a papier. On les positionne a une valeur de la grandeur du curseur
	//On ne veut effacer qu'un caractere, mais si on avait un promptDialog par exemple, ca fait tout
	//Il en va de meme pour les cadres, les images, les formules
	if( (lAncien.type != '\n') & (lAncien.type!=19) & (lAncien.type!=38) &(lAncien.type!=37)){
	    //Ne pas effacer les ancien caracteres
	    if( (!change) & (maGestion.afficheAncien)){
		lAncien.afficheCetteAChaine();
	    }
	    // Set again after each pass, so clearing afficheAncien suppresses only the next redraw.
	    maGestion.afficheAncien=true;
	}
    }

  
    /**
     * Needs mesCoord non-null; both callers here get here only after a non-null mesCoord was
     * recorded. leFond is the colour the caret is drawn in.
     */
    void affiche2Couleurs(Color leFond) {
	Font policeJava;
	Crayons monCrayon;
	char[] monCar= {'|', '\0'} ;
	int mag,x,y;
	monCrayon=maGestion.monCrayon;
	mag=6;
	// With mag 6, x is abscisse minus 5 and y is ordonnee plus 1 (6/4 in integer division).
	x=mesCoord.abscisse - (2+mag/2);
	y=mesCoord.ordonnee+mag/4;
	// At column 0 the shift is only 3, giving x = -3 instead of -5.
	if(mesCoord.abscisse ==0){
	    x=mesCoord.abscisse - mag/2;
	}
	// With no current chain, leCar keeps its previous value (at first LE_BLANC) for the font size.
	if(maGestion.leParagrapheCourant.maChaineCourante != null){
	    leCar=new AChaine(maGestion.leParagrapheCourant.maChaineCourante);
	    // Police 11 is tested before the formula mode, so it always gets font 7.
	    if(leCar.police==11){
		policeJava=maGestion.mesPolices.donneLaPoliceJava((byte)7,(byte)(leCar.taillePol+mag));
		monCrayon.setMesGraphiques(policeJava,leFond);
		monCrayon.mesGraphiquesDessinent(monCar,x,y);
		return;
	    }
	    if (maGestion.enGrandeFormule==0){
		if(leCar.police==2||leCar.police==3||leCar.police==25){
		    //c'est quoi ces polices fantaisistes??
		    policeJava=maGestion.mesPolices.donneLaPoliceJava((byte)25,(byte)(leCar.taillePol+mag));
		} else {
		    //La police par defaut
		    policeJava=maGestion.mesPolices.donneLaPoliceJava((byte)7,(byte)(leCar.taillePol+mag));
		}
		monCrayon.setMesGraphiques(policeJava,leFond);
		monCrayon.mesGraphiquesDessinent(monCar,x,y);
	    } else {
		//Police en math
		policeJava=maGestion.mesPolices.donneLaPoliceJava((byte)25,(byte)(leCar.taillePol+mag));
		monCrayon.setMesGraphiques(policeJava,leFond);
		monCrayon.mesGraphiquesDessinent(monCar,x,y);
	    }
	} else {
	    policeJava=maGestion.mesPolices.donneLaPoliceJava((byte)7,(byte)(leCar.taillePol+mag));
	    monCrayon.setMesGraphiques(policeJava,leFond);
	    monCrayon.mesGraphiquesDessinent(monCar,x,y);
	}

    }

}
