package zenranex;

public class Exposant extends LesMonos{
    int[] corpsMesures;
    /*
     *Hauteur descente du curseur en exposant
     */
    int decalage=10;

    /**
     * These defaults hold until mesure runs with a body.
     */
    public Exposant(ChaineFormule laChaine){
	super(laChaine);
	charactere='u';
	type=117;
	attribut=1;
	avance=2;
	maxAscent=16;
	maxDescent=4;
    }

    @Override
    void mesure(){
	if(corps==null){
	    return;
	}
	corpsMesures=corps.mesureTout();
	avance=2;
	descentTotal=decalage;
	ascentTotal=corpsMesures[1]+corpsMesures[2];
	//Un +3 se rajoute pour avoir suffisamment de distance du precedent signe
	avanceTotale=avance+corpsMesures[0]+3;
    }
    @Override
    void positionne(){
	if(corps == null){
	    return;
	}
	corps.xPosition=xPosition+avance;
	// If mesure has not run yet, the body gets its x but keeps its old y.
	if(corpsMesures==null){
	    return;
	}
	//Il faut aller vers le haut
	corps.yPosition=yPosition-Math.max(6,corpsMesures[2]-decalage);
	corps.positionne();
	SCaractere leScar=donneQuiSuitCeSymbole();
	if(leScar != null){
	    // The following symbol starts after avanceTotale, on the same baseline.
	    leScar.xPosition=xPosition+avanceTotale;
	    leScar.yPosition=yPosition;
	    leScar.positionne();
	}
    }
 
    @Override
    void dessine(){
    }
    
    @Override
   String toTex(PointeScar lePointScar){
	debutDeSymbole="^{";
	finDeSymbole="}";	
	return toTexMono(lePointScar);
    }
   
}
