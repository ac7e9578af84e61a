package zenranex;

/* ü--------------------------- U n i o n ---------------------------------ü */

public class Union extends LesTrios {

  /* Le constructeur
   *
   *
   */
  public Union( ChaineFormule laChaine ) {

    super(laChaine);

    // 0x22C3 is the Unicode n-ary union sign.
    charactere     = 0x22C3       ;
    police         = 54           ;
    type           = 104          ;

  } /* fin de Union */

  /* La méthode dessine
  *
  *
  */
  void dessine ( ) { afficheStandard( xPositionDessin , taillePol/8) ; }

  /*
  *  la conversion
  */
  String toTex( PointeScar lePointScar) {

    // Set before toTexTrio so that the conversion emits \bigcup.
    debutDeSymbole  = "\\bigcup"  ;

    return toTexTrio(lePointScar) ;

  } /* fin de toTex */

} /* fin de la classe Union */
