package zenranex;

/**
 Cette classe definit le concept d'indice.
* a les caracteristiques d'un LesMonos
 */
public class Indice extends LesMonos
{
    
    /**
     * Filled by mesure and read by positionne, so mesure must run first. It needs at least three
     * entries: advance, ascent and descent of the body.
     */
    int [ ] corpsMesures ;
    int decalage = 10 ;
    
    /** Cree un indice
     @param laChaine holding the indice
     */
    
    public Indice(ChaineFormule laChaine )
    {
        super ( laChaine ) ;
        charactere = 'd' ;
        type = 100 ;
        attribut = 1 ;
        avance = 2 ;
        maxAscent = 16 ;
        maxDescent =  4 ;
    }
    
    /** mesure sur le charactere seul
     */
    @Override
    void mesure ( )
    {  if ( corps == null)
       {  return ;
       }  ;
       corpsMesures = corps.mesureTout ( ) ;
       avance = 2 ;
       ascentTotal = decalage ;
       // The index sits 10 (decalage) below the base line. For body measures {20, 8, 3}:
       // ascentTotal 10, descentTotal 8 + 3 - 10 = 1, avanceTotale 2 + 20 + 3 = 25.
       descentTotal = corpsMesures [ 1 ] + corpsMesures [ 2 ] - decalage ;
       avanceTotale = avance + corpsMesures [ 0 ] + 3 ;
    } ;
    
    /** positionnement apres le d'avant
     position is the position of the base of the line
     */
    @Override
    void positionne ( )
    {    if ( corps == null)
        {return ;} ;
        
        corps.xPosition = xPosition + avance ;
        // Pour descendre le corps
        corps.yPosition = yPosition + Math.max ( 6 , corpsMesures [ 1 ] - decalage ) ;
        corps.positionne ( ) ;
        SCaractere leScar = donneQuiSuitCeSymbole ( ) ;
        if ( leScar != null )
        {   leScar.xPosition = xPosition + avanceTotale ;
            leScar.yPosition = yPosition ;
            leScar.positionne ( ) ;
        } ;   
    }
        
        
    
    /**
     override : ne dessine rien
     */
    @Override
    void dessine ( )
    {
    } ;
    
    
    @Override
    String toTex  ( PointeScar lePointScar )
    { debutDeSymbole = "_{" ;
      finDeSymbole = "}" ; 
      return toTexMono ( lePointScar ) ; 
    } ;
} ;
