/*
 * Measures, places and draws a right brace stretched to the height of a body formula, and writes
 * it as LaTeX. mesure reads the body's measures and derives the stroke size and the box from them.
 * positionne puts the body at the symbol's origin and the next character after the whole box.
 * dessine strokes the brace just right of the body. mesure must run first, since the other methods
 * read corpsMesures and the totals it stores.
 */
package zenranex;

//#####################################################
/** Accolades droites, }
 * 
 * 
 */
// *********************************************************************

public class AccoladeDroite extends LesMonos {
 // compleement a corpsMesure de LesMonos
 int[] corpsMesures;
 
 // *******************************************************************
  /** constructeur de base */
  // --------------------------------------------------------------
 public AccoladeDroite(ChaineFormule laChaine) {
  super(laChaine);
  // simples acolades
  charactere   = '}';
  // 125 is the character code of '}'. These advance and height values stand until mesure replaces
  // them when a body exists.
  type         = 125;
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
    // The entries are used as width, ascent and descent. The box keeps the body's height and adds
    // 10 to its width for the brace.
    corpsMesures = corps.mesureTout();
    // 
    int laTaillePol = corpsMesures[1] + corpsMesures[2];
    // The size is a third of the body height, but at least 20. For example, 40 + 20 gives 20, so
    // dessine uses a hook size of 20/8 = 2.
    laTaillePol /= 3;
    laTaillePol = Math.max(laTaillePol, 20);
    // taillePol is a byte, so the size is capped at 127.
    taillePol = (byte)Math.min(laTaillePol, Byte.MAX_VALUE);
    avance = 10;
    ascentTotal = corpsMesures[1];
    descentTotal = corpsMesures[2];
    avanceTotale = avance + corpsMesures[0];
   }
  }//--------------------------------------------------------------
  
  //***********************************************************************
 
  
  void positionne() {
   SCaractere leScar = null;
   if  (corps == null) return ;
   corps.xPosition = xPosition; 
   corps.yPosition = yPosition;
   corps.positionne();
   leScar = donneQuiSuitCeSymbole();
   if (leScar != null) {
    // let us focus on the mono case; no need for Duo
    leScar.xPosition = xPosition + avanceTotale;
    leScar.yPosition = yPosition;
    leScar.positionne();
   }
 } 
 
 //***********************************************************************
  /** dessineAccoladeDroite */
  //--------------------------------------------------------------
  
 void dessineAccoladeDroite(int x, int y, int z, int h) {
  // x,y   est le bout "oblique" du haut, z c'est le petit trait verticalen dessous; idem pour y+m
  Crayons monCrayon = maAChaine.maGestion.monCrayon;
   // m is half the brace height. With y = 100 and z = 108, m is 4, which is under 6, so the brace
   // is forced to m = 8 and runs from y = 84 to z = 100.
   int m = (z - y) / 2;
   if (m < 6) {
     // hauteur trop petite : taille minimale
     m = 8;
     x += 3;
     y -= 2 * m;
     z = y + 2 * m;
    }
   // The vertical strokes run at x + 4. The end hooks bend left by h, and the middle point juts
   // right at y + m.
   x += 4;
   monCrayon.tireUnTraitOblique(couleur, x-h, y, x, y+h, 2);
   monCrayon.tireUnTraitOblique(couleur, x, y + m-h, x+h, y + m, 2);
   monCrayon.tireUnTraitOblique(couleur, x, y + m+h, x+h, y + m, 2);
   monCrayon.tireUnTraitOblique(couleur, x-h, z, x, z-h, 2);
   monCrayon.tireUnTraitVertical(couleur, x, y+h, m-h, 2);
   monCrayon.tireUnTraitVertical(couleur, x, y + m+h, m-h, 2);
   // Fin du }*********************************************************************
  }//--------------------------------------------------------------
  
  // *************************************************************************
  
  void dessine() { 
   if (corps == null) return;
   // The brace starts at the body's right edge and spans the box, from one unit below its top to
   // one unit above its bottom.
   dessineAccoladeDroite(xPosition + corpsMesures[0], yPosition -  ascentTotal + 1, yPosition + descentTotal-1,
                                     taillePol/8);
  }//--------------------------------------------------------------
  
  
  // *************************************************************************
  
    /** toTex de AccoladeDroite*/
  //-------------------------------------------------------------------
  String toTex(PointeScar lePointScar) {
   // In LaTeX, \left. is an invisible delimiter, so only a right brace sized to the body appears.
   debutDeSymbole = "{\\left.{";
   finDeSymbole = "}\\right\\rbrace}";
   return toTexMono( lePointScar);
  }//-------------------------------------------------------------------

 

 }// Fin de la classe AccoladeDroite
//######################################################
