/*
 * Represents an absolute value in a formula: mesure sizes the sign around its body, dessine draws
 * one vertical bar on each side, and toTex wraps the body in \left\vert ... \right\vert.
 */
package zenranex;

/* ü--------------------[ ValeurAbsolue  ]----------------------------------ü */

/*
 * Traite les | |
 *
*/

public class ValeurAbsolue extends LesMonos {

  int[] corpsMesures   ;

  /* Le constructeur
   *
   *
   */
  public ValeurAbsolue( ChaineFormule laChaine ) {

    super(laChaine) ;

    charactere       = 'v'            ;
    type             = 118            ;

    attribut         = 1 ;

    avance           = 2 ;
    maxAscent        = 16 ;
    maxDescent       = 4 ;

  } /* fin de ValeurAbsolue */

  /* La methode mesure
   *
   *
   */
  void mesure( ) {

    // Without a body, mesure returns and the constructor's defaults stay in place: avance 2,
    // ascent 16, descent 4.
    if(corps==null) return ;
    corpsMesures = corps.mesureTout();

    avance      =  6                                                            ;
    ascentTotal  = corpsMesures[1]                                               ;
    descentTotal = corpsMesures[2]                                               ;
    // The six-pixel avance is added on both sides: a body 20 wide gives 2*6+20 = 32.
    avanceTotale = 2 * avance + corpsMesures[0]                                  ;
    maxAscent    = Math.max( 10 , ascentTotal )                                  ;
    maxDescent   = Math.max( 4 , descentTotal)                                   ;

  } /* fin de mesure */

void dessine() {


   maAChaine.maGestion.monCrayon.
      tireUnTraitVertical ( couleur , xPosition        , yPosition - maxAscent , maxAscent+maxDescent    , 1 ) ;
   // The right bar sits two pixels inside the total width, at xPosition+30 for a total of 32, and
   // both bars span maxAscent+maxDescent.
   maAChaine.maGestion.monCrayon.
      tireUnTraitVertical ( couleur , xPosition + avanceTotale - 2    , yPosition - maxAscent , maxAscent+maxDescent    , 1 ) ;

} /* fin de dessine */

  /*
  *  la conversion
  */
  String toTex( PointeScar lePointScar) {

  debutDeSymbole = "\\left\\vert{"     ;
  finDeSymbole    = "}\\right\\vert "    ;
  return toTexMono(lePointScar) ;

  } /* fin de toTex */
} /* fin de la classe ValeurAbsolue */
