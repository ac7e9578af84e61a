/*
 * Measures and draws a left brace stretched to the height of a body formula, and writes it as
 * LaTeX. mesure derives the stroke size and the box from the body's measures and stores
 * corpsMesures. dessine then strokes the brace at the symbol's left edge, so mesure must run
 * first.
 */
package zenranex;

//#####################################################
/** Accolades gauches {
 * 
 * 
 */
// *********************************************************************

public class AccoladeGauche extends LesMonos {
 // compleement a corpsMesure de LesMonos
 int[] corpsMesures;
 
 // *******************************************************************
  /** constructeur de base */
  // --------------------------------------------------------------
 public AccoladeGauche(ChaineFormule laChaine) {
  super(laChaine);
  // simples acolades
  charactere   = '{';
  // 123 is the character code of '{'. mesure overwrites avance once a body exists.
  type         = 123;
  police = 1; attribut = 1;
  avance       = 2;
  maxAscent    = 16;
  maxDescent   = 4;
  }//--------------------------------------------------------------
 
 
 //***********************************************************************
 
 /** mesure */
  //--------------------------------------------------------------
 void mesure() {
   if (corps != null) {
     corpsMesures = corps.mesureTout();
    // 
    int laTaillePol = corpsMesures[1] + corpsMesures[2];
    // The size is a third of the body's ascent plus descent, at least 20 and at most 127. For
    // example, 300 + 150 gives 150, which is capped to 127.
    laTaillePol /= 3;
    laTaillePol = Math.max(laTaillePol, 20);
    // taillePol is a byte, so the size is capped at 127.
    taillePol = (byte)Math.min(laTaillePol, Byte.MAX_VALUE);
    avance = 10;
    ascentTotal = corpsMesures[1];
    descentTotal = corpsMesures[2];
    avanceTotale = avance + corpsMesures[0];
    }
  }
  
  //***********************************************************************
 
  /** dessineAccoladeGauche */
  //--------------------------------------------------------------
  
 void  dessineAccoladeGauche(int x, int y, int z, int h) {
  Crayons monCrayon = maAChaine.maGestion.monCrayon;
  // When half the height is under 6, the brace is forced to 16 units ending at the original y. It
  // is also moved 2 left, less than the right brace's shift of 3.
  int m = (z - y) / 2;
  if (m < 6) {
    // hauteur trop petite : taille minimale
    m = 8;
    x -= 2;// l'accolade gauche va un peu moins a gauche
    y -= 2 * m;
    z = y + 2 * m;
   }
  // abcisse pour les traits verticaux est x
  x+=8;
  monCrayon.tireUnTraitOblique(couleur, x+h, y, x, y+h, 2);
  monCrayon.tireUnTraitOblique(couleur, x, y + m-h, x-h, y + m, 2);
  monCrayon.tireUnTraitOblique(couleur, x, y + m+h, x-h, y + m, 2);
  monCrayon.tireUnTraitOblique(couleur, x+h, z, x, z-h, 2);
  monCrayon.tireUnTraitVertical(couleur, x, y+h, m-h, 2);
  monCrayon.tireUnTraitVertical(couleur, x, y + m+h, m-h, 2);
  // Fin du {*********************************************************************
  }
  
  // *************************************************************************
  
  void dessine() { 
   dessineAccoladeGauche(xPosition, yPosition -  ascentTotal + 1, yPosition + descentTotal-1,
                                     taillePol/8);
  }//--------------------------------------------------------------
  
  
  // *************************************************************************
  
    /** toTex de AccoladeGauche*/
  //-------------------------------------------------------------------
  String toTex(PointeScar lePointScar) {
   // In LaTeX, \right. closes with an invisible delimiter, so only the left brace shows.
   debutDeSymbole = "{\\left\\lbrace{";
   finDeSymbole = "}\\right.}";
   return toTexMono( lePointScar);
  }//-------------------------------------------------------------------

 

 }// Fin de la classe AccoladeGauche
//######################################################
