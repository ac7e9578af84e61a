package zenranex;

//###############################################################################
/** Grandes Caractères de formules mathematqies, Deuxieme type
  *
 * 
 * 
 */
//###############################################################################

public class AccoladeBasse extends LesDuos {
 // *******************************************************************
 /** corpsMesures */
 int[]  corpsMesures;
 /**
  * These initialisers run once, right after super(laChaine) returns, using taillePol as it is at
  * that moment. mesure() never recomputes them. With taillePol 16, decalHor is 2 and decalVer is
  * -4.
  */
 int decalHorPosition = taillePol/8;
 int decalVerPosition = - taillePol/4;
 
 /** matelasVer */
 int matelasVer = taillePol/8;

 // *******************************************************************
 /** constructeur
 */
 //--------------------------------------------------------------
 public AccoladeBasse(ChaineFormule laChaine) {
  
  super( laChaine) ; 
  charactere   = 'j';
  avance       = 3;
  maxAscent    = 12;
  maxDescent   = 2;
  type = 106 ;
  police = 1; attribut = 1;
  }//--------------------------------------------------------------

// Fin du constructeur AccoladeBasse ***************************************

  
 // *******************************************************************
 /** mesure 
 */
 //--------------------------------------------------------------
 void mesure()  {
  // pour le numerateur
  int NumerateurAscentTotal = 0;
  int NumerateurDescentTotal = 0;
  // Even with no numerator, the brace is at least taillePol/2 wide.
  int NumerateurAvanceTotale = taillePol / 2 ;
  // pour le denominateur
  int DenominateurAscentTotal = 0;
  int DenominateurDescentTotal = 0;
  int DenominateurAvanceTotale = 0;
  //
  if (numerateur != null) {
   numerateurMesures = numerateur.mesureTout();
   // hauteurs liees a la taille du caractere utilise pour le numerateur
   NumerateurAscentTotal   = numerateurMesures[1]+ matelasVer;     // ascent augmente du matelas 
   // With taillePol 16, a numerator descent of 1 is raised to 4.
   NumerateurDescentTotal  = Math.max(numerateurMesures[2],taillePol / 4); // descent au moins taillePol/4
   // la largeur est bornee par taille pol/2 ; donne par la taille de base
   NumerateurAvanceTotale  = Math.max(taillePol / 2, numerateurMesures[0]);
  }
  if (denominateur != null) {
   denominateurMesures     = denominateur.mesureTout();
   // pour le descent et l'ascent
   DenominateurAscentTotal = Math.max(taillePol, matelasVer + denominateurMesures[1]) ;  // au moins taillePol
   DenominateurDescentTotal= denominateurMesures[2];
   DenominateurAvanceTotale = denominateurMesures[0];
   }
  int longueurBornes  = Math.max(NumerateurAvanceTotale, DenominateurAvanceTotale);
  //
  maxAscent = taillePol / 8;    // le strict minimum, pour le type de glyph
  maxDescent = taillePol / 8;
  avance = longueurBornes;   // on fait simple 
  // The numerator sits above the brace, so its full height adds to the ascent. The denominator
  // hangs below it and makes up the descent.
  ascentTotal = maxAscent + NumerateurDescentTotal + NumerateurAscentTotal;
  descentTotal = DenominateurAscentTotal + DenominateurDescentTotal;
  // le decalage vertical de positionnement
  ascentTotal -= decalVerPosition;
  descentTotal += decalVerPosition;
  // 
  avanceTotale = longueurBornes + decalHorPosition;
  }//--------------------------------------------------------------
 
 // fin de mesure  *********************************************
 
 /** positionne */
 //--------------------------------------------------------------
  void positionne() {
   int delta;
   // pour le numerateur et le denominateur
   int NumerateurDescentTotal  = 0 ;
   int NumerateurAvanceTotale = 0; 
   int DenominateurAscentTotal = 0;
   int DenominateurAvanceTotale = 0;
   //
   if (numerateur != null) {
    // These must repeat the formulas used in mesure(). This method reads the arrays filled there,
    // so mesure() must run before positionne().
    NumerateurDescentTotal = Math.max(numerateurMesures[2],taillePol / 4); // descent au moins taillePol/4
    NumerateurAvanceTotale = Math.max(taillePol / 2, numerateurMesures[0]);
    }
   if (denominateur != null) {
    DenominateurAscentTotal = Math.max(taillePol, matelasVer + denominateurMesures[1]) ; // taillePol au minimum
    DenominateurAvanceTotale = denominateurMesures[0];
    }
   int yPosNumerateur = NumerateurDescentTotal  + maxAscent;
   int yPosDenominateur = DenominateurAscentTotal;
   // position a donner au numerateur
   if (numerateur != null) {
    // The part is centred inside the total width. With avanceTotale 30 and width 20, delta is 5.
    delta  = (avanceTotale  - NumerateurAvanceTotale) / 2;
    numerateur.xPosition =  delta + xPosition + decalHorPosition;
    // The numerator baseline goes above this baseline by its descent plus the glyph ascent, plus
    // the vertical offset.
    numerateur.yPosition =  yPosition  -  yPosNumerateur + decalVerPosition ;
    numerateur.positionne();
    }
   if (denominateur != null) {
    delta  = (avanceTotale  - DenominateurAvanceTotale) / 2;
    denominateur.xPosition =  delta + xPosition + decalHorPosition;
    denominateur.yPosition =  yPosition + yPosDenominateur + decalVerPosition ;
    denominateur.positionne();
    }
   // caractere suivant si besoin
   SCaractere leScar = donneQuiSuitCeSymbole();
   if (leScar != null) {
    // The next symbol starts after the full width, including decalHorPosition.
    leScar.xPosition = xPosition + avanceTotale;
    leScar.yPosition = yPosition;
    leScar.positionne();
    }
 }
 
    
  // *******************************************************************
  /** dessineAccoladeBasse */
  //-------------------------------------------------------------------
  void dessineAccoladeBasse(int x, int y, int z, int h) {
   // x est le debut du premier bras en abcisse
   // y est  l'ordonnée des bras
   // z est la "fin" du second bras, 
   // h est leur demi epaisseur
   // m est le milieu (entre x-h et z+h)
   int m = (z - x) / 2;
   // Integer division gives 0 whenever z - x is -1, 0 or 1, so the brace is widened to 2h on each
   // side.
   if (m == 0) {
     // largeur nulle : on elargit de h de chaque cote
     m = h;
     x -= h;
     z += h;
    }
   // dessine le trait oblique de gauche et la pointe du milieu
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, x, y-h, x+h, y, 2);
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur,  x+m-h, y, x+m, y+h, 2);
   // deuxieme moitie
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, x+m, y+h, x+m +h, y, 2);
   // dessine le barre horizontale du premier bras
   maAChaine.maGestion.monCrayon.tireUnHorizontal(couleur, x+h, y , x +m-h, 2);
   // dessine le barre horizontale du second bras
   maAChaine.maGestion.monCrayon.tireUnHorizontal(couleur, x+m+h,  y, z-h, 2);
   // dessine le trait oblique sup de droite
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, z-h, y, z, y-h, 2);
    }//-------------------------------------------------------------------

  // *******************************************************************
  
  /**    dessine */
  //-------------------------------------------------------------------
  void dessine() {
   int positionDuDessin;
   int delta;
   if (numerateur != null) {
    // The brace fills the glyph's own box, lowered by decalVerPosition as in positionne(), so it
    // lies between the body and the subscript whatever their heights.
    positionDuDessin = - decalVerPosition;
    delta = (avanceTotale  - numerateurMesures[0]) / 2;
    }
   else {
    positionDuDessin = taillePol;
    delta = 0 ;
    }
   dessineAccoladeBasse(xPosition + delta , yPosition -  positionDuDessin,
                           xPosition + delta + numerateurMesures[0], taillePol / 8);
  }// Fin de dessine *****************************************************

  
  // *******************************************************************
  /** toTex */
  //-------------------------------------------------------------------
  String toTex(PointeScar lePointScar) {
   debutDeSymbole = "\\underbrace{";
   entreLesBornes   = "}_{";
   return toTexDuo( lePointScar);
  }//-------------------------------------------------------------------

  
 }// Fin de la classe AccoladeBasse
//#################################################################################
