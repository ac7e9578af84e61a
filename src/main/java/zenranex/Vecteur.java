package zenranex;

import java.awt.Color;

/* ü------------------------------- V e c t e u r -------------------------ü */

/*
 *
 * écrit le vecteur.
 */
  public class Vecteur extends LesMonos {

  int[] corpsMesures   ;
  int   matelas = 2    ;

  /* Le constructeur
   *
   *
   */
  public Vecteur( ChaineFormule laChaine ) {

    super(laChaine) ;

    charactere = 'V' ;
    type       = 86 ;
    police     = 1  ;

    attribut   = 1 ;
    avance     = 8 ;             /* la place de la flèche */
    maxAscent  = 16 ;
    maxDescent = 5 ;
  } /* fin de vecteur */

  /* La méthode mesure
   *
   *
   */
  void mesure( ) {

    // Without a body nothing is measured, and the sizes set in the constructor stay.
    if(corps==null) return ;                          /* on s'en va... */
    corpsMesures = corps.mesureTout();

    descentTotal = corpsMesures[2]                                               ;
    avanceTotale = corpsMesures[0] + avance                                      ;
    // The arrow sits above the taller of body and 16, plus matelas. Example: body ascent 12 gives
    // 18, and 20 gives 22.
    ascentTotal  = Math.max( corpsMesures[1] , maxAscent ) + matelas             ;

  } /* fin de mesure */

  /* La méthode dessine
   *
   *
   */
  void dessine() {

    if(avanceTotale==0){      // cas d'absence de corps

      maAChaine.maGestion.monCrayon.
       tireUnTraitHorizontal(couleur, xPosition, yPosition - taillePol , taillePol/3, 1 );
      maAChaine.maGestion.monCrayon.
       tireUnTraitOblique(couleur, xPosition + taillePol/4, yPosition - 10*taillePol/9,
         xPosition + taillePol/3 , yPosition - taillePol  , 1  );
         return ;        }

    // Clears the band above the body in white before drawing the arrow.
    maAChaine.maGestion.monCrayon.mesGraphiquesSetColor( Color.white ) ;
    maAChaine.maGestion.monCrayon.
            mesGraphiquesRemplissentRect( xPosition , yPosition - 10 * ascentTotal/9 , avanceTotale, ascentTotal  ) ;

    maAChaine.maGestion.monCrayon.
       tireUnTraitHorizontal(couleur, xPosition, yPosition - ascentTotal , avanceTotale, 1 );
    // Two strokes from three quarters of the width to the right end form the head. With
    // ascentTotal 18 they start at heights 20 and 16 (10*18/9, 9*18/10), above and below the line
    // at 18.
    maAChaine.maGestion.monCrayon.
       tireUnTraitOblique(couleur, xPosition + 3*avanceTotale /4, yPosition-10*ascentTotal/9,
         xPosition + avanceTotale , yPosition - ascentTotal  , 1  );
    maAChaine.maGestion.monCrayon.
        tireUnTraitOblique(couleur, xPosition + 3*avanceTotale /4, yPosition-9*ascentTotal/10,
          xPosition + avanceTotale , yPosition - ascentTotal  , 1  );



  } /* fin de dessine */


  /*  la conversion
   *
   */
  String toTex( PointeScar lePointScar) {

    debutDeSymbole = "{\\overrightarrow{" ;
    finDeSymbole   = "}}"                ;

    return toTexMono( lePointScar ) ;

  } /* fin de toTex */
} /* fin de la classe Vecteur */
