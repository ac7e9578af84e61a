package zenranex;

//###############################################################################
/** Grandes Caractères de formules mathematqies, Deuxieme type
  *
 * 
 * 
 */
//###############################################################################

public class AccoladeHaute extends LesDuos {
 // *******************************************************************
 /** corpsMesures */
 int[]  corpsMesures;
 /**
  * These are computed once, after super(laChaine), from the taillePol value at that moment. Here
  * both offsets are positive, so the whole construct is shifted down.
  */
 int decalHorPosition = taillePol/8;
 int decalVerPosition = taillePol/8;
 
 /** matelasVer */
 int matelasVer = 0;

 
 // *******************************************************************
 /** constructeur
 */
 //--------------------------------------------------------------
 public AccoladeHaute(ChaineFormule laChaine) {
  
  super( laChaine) ; 
  charactere   = 'k';
  avance       = 3;
  maxAscent    = 12;
  maxDescent   = 2;
  type = 107 ;
  police = 1; attribut = 1;
  }//--------------------------------------------------------------

// Fin du constructeur AccoladeHaute ***************************************

  
 // *******************************************************************
 /** mesure 
 */
 //--------------------------------------------------------------
 void mesure()  {
  // pour le numerateur
  int NumerateurAscentTotal = 0;
  int NumerateurDescentTotal = 0;
  int NumerateurAvanceTotale = taillePol / 2 ;
  // pour le denominateur
  int DenominateurAscentTotal = 0;
  int DenominateurDescentTotal = 0;
  int DenominateurAvanceTotale = 0;
  //
  if (numerateur != null) {
   numerateurMesures = numerateur.mesureTout();
   // hauteurs liees a la taille du caractere utilise pour le numerateur
   NumerateurAscentTotal   = numerateurMesures[1];
   // matelasVer is 0 here, so the numerator and denominator heights are their measured values.
   NumerateurDescentTotal  = numerateurMesures[2] + matelasVer; 
   // la largeur est bornee par taille pol/2 ; donne par la taille de base
   NumerateurAvanceTotale  = Math.max(taillePol / 2, numerateurMesures[0]);
  }
  if (denominateur != null) {
   denominateurMesures     = denominateur.mesureTout() ;
   // pour le descent et l'ascent
   DenominateurAscentTotal  = matelasVer + denominateurMesures[1] ;
   DenominateurDescentTotal= denominateurMesures[2] + matelasVer;
   DenominateurAvanceTotale = denominateurMesures[0];
   }
  int longueurBornes = Math.max(NumerateurAvanceTotale, DenominateurAvanceTotale);
  //
  maxAscent = taillePol / 8;    // le strict minimum, pour le type de glyph
  maxDescent = taillePol / 8;
  avance = longueurBornes;   // on fait simple 
  // The denominator is placed above the numerator. Its full height adds to the ascent together
  // with the numerator ascent and the glyph's own taillePol/8.
  ascentTotal = maxAscent + NumerateurAscentTotal +  DenominateurAscentTotal + DenominateurDescentTotal;
  descentTotal = NumerateurDescentTotal;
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
   int NumerateurAscentTotal = 0;
   int NumerateurAvanceTotale = 0; 
   int DenominateurDescentTotal = 0;
   //
   if (numerateur != null) {
    // The denominator baseline is raised by the numerator ascent, taken as at least taillePol/4.
    NumerateurAscentTotal =  Math.max(numerateurMesures[1],taillePol / 4); // ascent au moins taillePol/4
    NumerateurAvanceTotale = Math.max(taillePol / 2, numerateurMesures[0]);
    }
   if (denominateur != null) {
    DenominateurDescentTotal =  matelasVer + denominateurMesures[2] ;
    }
   // The denominator baseline sits this far above the base baseline, clear of the numerator ascent
   // plus the denominator's own descent.
   int yPosDenominateur = NumerateurAscentTotal  + DenominateurDescentTotal;

   // position a donner au numerateur
   if (numerateur != null) {
    delta  = (avanceTotale  - NumerateurAvanceTotale) / 2;
    numerateur.xPosition =  delta + xPosition + decalHorPosition;
    // The numerator stays on the baseline, lowered by the vertical offset.
    numerateur.yPosition =  yPosition + decalVerPosition;
    numerateur.positionne();
    }
   if (denominateur != null) {
    // The denominator is centred using a width of at least taillePol/2. This matches the numerator
    // rule, not the raw measured width.
    delta  = (avanceTotale  - Math.max(taillePol / 2, denominateurMesures[0])) / 2;
    denominateur.xPosition =  delta + xPosition + decalHorPosition;
    denominateur.yPosition =  yPosition - yPosDenominateur ;
    denominateur.positionne();
    }
   // caractere suivant si besoin
   SCaractere leScar = donneQuiSuitCeSymbole();
   if (leScar != null) {
    leScar.xPosition = xPosition + avanceTotale;
    leScar.yPosition = yPosition;
    leScar.positionne();
    }
 }
 
    
  // *******************************************************************
  /** dessineAccoladeHaute */
  //-------------------------------------------------------------------
  void dessineAccoladeHaute(int x, int y, int z, int h) {
   // x est le debut du premier bras en abcisse
   // y est  l'ordonnée des bras
   // z est la "fin" du second bras, 
   // h est leur demi epaisseur
   // m est le milieu (entre x-h et z+h)
   int m = (z - x) / 2;
   // With zero width, the brace is widened to 2h on each side and raised by 7h so it clears what
   // lies below.
   if (m == 0) {
     m = h;
     x -= h;
     z += h;
     y -= 7*h;
    }
   // dessine le barre oblique
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, x, y+h, x+h, y, 2);
   // dessine le barre horizontale du premier bras
   maAChaine.maGestion.monCrayon.tireUnHorizontal(couleur, x+h, y, x + m-h, 2);
   // dessine le barre horizontale du second bras
   maAChaine.maGestion.monCrayon.tireUnHorizontal(couleur, x+m+h, y, z-h, 2);
   // dessine la pointe du milieu
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, x+m-h, y, x+m, y-h, 2);
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, x+m, y-h, x+m+h, y, 2);
   // dessine le trait oblique de droite
   maAChaine.maGestion.monCrayon.tireUnTraitOblique(couleur, z-h, y, z, y + h, 2);
    }//-------------------------------------------------------------------

  // *******************************************************************
  
  /**    dessine */
  //-------------------------------------------------------------------
  void dessine() {
   int positionDuDessin;
   int delta;
   if (numerateur != null) {
    positionDuDessin = numerateurMesures[1];
    delta = (avanceTotale - numerateurMesures[0]) / 2;
    }
   else {
    positionDuDessin = taillePol;
    delta = 0 ;
    }
   // The brace line is drawn above the numerator ascent and the glyph ascent, then lowered by
   // decalVerPosition like the rest of the construct.
   dessineAccoladeHaute(xPosition + delta ,
                              yPosition -  positionDuDessin - maxAscent + decalVerPosition,
                              xPosition + delta + numerateurMesures[0],
                              taillePol / 8);
  }// Fin de dessine *****************************************************

  
  // *******************************************************************
  /** toTex */
  //-------------------------------------------------------------------
  String toTex(PointeScar lePointScar) {
   // This produces \overbrace{numerator}^{denominator}. toTexDuo joins the parts with these
   // delimiters.
   debutDeSymbole = "\\overbrace{";
   entreLesBornes   = "}^{";
   return toTexDuo( lePointScar);
  }//-------------------------------------------------------------------

  
 }// Fin de la classe AccoladeHaute
//#################################################################################
