/*
 * Models formula text as a doubly linked list of nodes, each a glyph or a structural marker whose
 * byte type decides how every method treats it. Symbol nodes such as fractions or roots are
 * subclass instances that open a nested run closed by end markers, so navigation counts begins and
 * ends to find matching bounds. Measuring walks the list summing glyph advances and the totals of
 * nested symbols, then skips each symbol whole; drawing and metrics go through the owning chain's
 * fonts, pen and pane. Nodes serialize to ten-character records and export to TeX through buffers
 * and flags kept on the ChaineFormule.
 */
package zenranex;

import java.util.ArrayList;

public class SCaractere {

  /**
   * Owning chain; every font, pen, pane and counter lookup goes through its maGestion. The
   * no-argument and copy constructors leave it null, which makes parametriseCeSymbole fall back to
   * fixed metrics and makes afficheStandard and positionne return at once. lieAuSuivant,
   * insereApres and insereAvant copy it onto the node they link.
   */
  AChaine maAChaine;
  /**
   * The seven byte attributes below are copied together by both copying constructors and written
   * in this order, one char each, by donneLaChaine, toStringRestreint and toString. Bytes are
   * signed, so a negative value widens to a char at or above 0xFF80 when serialized.
   */
  byte genre;
  byte police;
  byte attribut;
  byte contexte;
  byte couleur;
  byte taillePol;
  /**
   * Selects the node's role: 1, 26, 43 and 45 are drawable characters, 10 ends a line, 11 and 14
   * are found by donneLeDebutFormule and donneLaFinFormule, the values in suisDebutDeSymbole open
   * a nested symbol and those in suisFinDeSymbole close one.
   */
  byte type;
  /**
   * Glyph code; parametriseCeSymbole replaces it with the font's mapping from donneLeChar the
   * first time it measures with a chain and a font present.
   */
  char charactere;
  /**
   * Drawing origin with yPosition on the baseline: both erase methods cover from yPosition minus
   * maxAscent down to yPosition plus maxDescent.
   */
  int xPosition, yPosition;
  /**
   * Horizontal advance from charWidth, or 2 as a fallback; positionne places the successor at
   * xPosition plus this value, and the line measurers sum it.
   */
  int avance;
  /**
   * Ascent and descent from the pane's FontMetrics, scaled for subscript and superscript
   * attributes; the line measurers keep the maximum of each over a line.
   */
  int maxAscent;
  int maxDescent;
  int interligne;
  /**
   * Sum of advances stored by mesureTout, mesureLongueur and mesureStricte, before any title
   * centering offset is added; positionne reads it right after calling mesureLongueur.
   */
  int longueurTotale;

  /**
   * Forward and backward links of the list. Navigation treats a null link as the end of the list,
   * and the splicing methods set both directions so the list can be walked either way.
   */
  SCaractere celuiQuiSuit;
  SCaractere celuiQuiPrecede;
  /**
   * Set once real metrics are cached, so later calls to parametriseCeSymbole return at once. It
   * stays false after the fallback metrics, so a node measured before it had a chain is measured
   * again later.
   */
  boolean dejaParametrise;

  boolean termine;
  /**
   * Shared state of faitUnMoDuTrio while it parses a matrix: set when a row is opened on a
   * new-line marker so that the next column separator does not add another entry, and cleared on
   * that separator.
   */
  boolean uneNouvelleLigne;

  /**
   * Leaves every attribute zero and every reference null; callers fill in the fields they need, as
   * unModele does.
   */
  public SCaractere() {
    dejaParametrise = false;
  }

  /**
   * Copies the visual attributes and the glyph from the chain-side character and keeps that object
   * as the owning chain, so the node can be measured at once. Links, positions and metrics start
   * at their defaults.
   */
  public SCaractere(AChaine leCar) {
    this.charactere = leCar.charactere;
    this.genre = leCar.genre;
    this.police = leCar.police;
    this.attribut = leCar.attribut;
    this.contexte = leCar.contexte;
    this.couleur = leCar.couleur;
    this.taillePol = leCar.taillePol;
    this.type = leCar.type;
    this.maAChaine = leCar;
  }

  /**
   * Copies only the seven attributes and the glyph. The owning chain, links, positions and metrics
   * are not copied, so until a link method sets maAChaine the copy measures with the fallback
   * metrics.
   */
  public SCaractere(
    SCaractere leCar
  ) {
    this.charactere = leCar.charactere;
    this.genre = leCar.genre;
    this.police = leCar.police;
    this.attribut = leCar.attribut;
    this.contexte = leCar.contexte;
    this.couleur = leCar.couleur;
    this.taillePol = leCar.taillePol;
    this.type = leCar.type;
    this.dejaParametrise = false;
  }

  /**
   * Builds a free-standing template node with fixed attribute values and no chain, so measuring it
   * yields the fallback metrics.
   */
  SCaractere unModele() {
    SCaractere leModele = new SCaractere();
    leModele.charactere = '&';
    leModele.genre = 3;
    leModele.police = 2;
    leModele.attribut = 1;
    leModele.contexte = 1;
    leModele.couleur = 42;
    leModele.taillePol = 16;
    leModele.type = 1;
    return leModele;
  }

  /**
   * Same template except attribut 50, the value for which afficheStandard sets font and colour and
   * then returns without drawing.
   */
  SCaractere unModeleMulti() {
    SCaractere leModele = new SCaractere();
    leModele.charactere = '&';
    leModele.genre = 3;
    leModele.police = 2;
    leModele.attribut = 50;
    leModele.contexte = 1;
    leModele.couleur = 42;
    leModele.taillePol = 16;
    leModele.type = 1;
    return leModele;
  }

  /**
   * Builds a ten-character record: a NUL lead, the glyph, the seven attributes each widened to one
   * char, and the glyph again. Unlike toString it neither converts the glyph through the fonts nor
   * follows the successor, so it works on a node without a chain.
   */
  String donneLaChaine() {
    String laChaine = "";
    laChaine = laChaine + (char) 0;
    laChaine = laChaine + this.charactere;
    laChaine = laChaine + (char) this.genre;
    laChaine = laChaine + (char) this.police;
    laChaine = laChaine + (char) this.attribut;
    laChaine = laChaine + (char) this.contexte;
    laChaine = laChaine + (char) this.couleur;
    laChaine = laChaine + (char) this.taillePol;
    laChaine = laChaine + (char) this.type;
    laChaine = laChaine + this.charactere;

    return laChaine;
  }

  /**
   * The listed types, among them the drawable character 1, the line and formula markers and the
   * symbol kinds, return false; any type not listed returns true, for example 11 or 15.
   */
  boolean estInterditDInsertion() {

    switch (type) {

      case 1:
      case 10://CarRC:
      case 14://CarFinFormule:
      case 20://CarHat:
      case 21://CarTilde:
      case 25://CarRing:
      case 26://CarCedille:
      case 27:
      case 34://CarMoinsPetit:
      case 40://TypeParentheses:
      case 43://TypeMonosCar:
      case 44://TypeMonosCarB:
      case 45://TypeMonosCarM:
      case 66://TypeBarreHaute:
      case 70://TypeGenFrac:
      case 71://TypeProdScal:
      case 72://TypeInter:
      case 80://TypeVectoriel:
      case 82://TypeRacineNK:
      case 86://TypeVecteur:
      case 91://TypeCrochets:
      case 97://TypeParDef:
      case 98://TypeSommeDir:
      case 99://TypeParDessus:
      case 100://TypeIndice:
      case 101://TypeParExces:
      case 102://TypeFraction:
      case 103://TypeParDessous:
      case 104://TypeUnion:
      case 105://TypeIntegrale:
      case 106://TypeAccBasse:
      case 107://TypeAccHaute:
      case 109://TypeMatrix:
      case 110://TypeNorme:
      case 111://TypeProdTen:
      case 112://TypeProduit:
      case 114://TypeRacine:
      case 115://TypeSigma:
      case 117://TypeExposant:
      case 118://TypeValAbsolue:
      case 119://TypeSpan:
      case 123://TypeAccGau:
      case 125://TypeAccDro:
        return (false);
      // Type 23 is kept apart from the list above but gets the same answer.
      case 23:
        return (false);

      default:
        return (true);
    }
  }

  /**
   * Walks from this node to the end of the list, not stopping at line breaks, and caches metrics
   * for nodes of type 1 and 26 only; every other node is left as it is.
   */
  void mesure() {

    SCaractere leScar = this;
    while (leScar != null) {
      switch (leScar.type) {
        case 1:
        case 26:
          leScar.parametriseCeSymbole();
          break;
      }

      leScar = leScar.celuiQuiSuit;

    }

  }

  /**
   * Returns {length, ascent, descent} of the line starting here. Drawable characters add their
   * advance and raise the maxima; nested symbols are measured, contribute their totals and are
   * skipped whole; any other type adds nothing. Example: x, a fraction, y gives the advance of x
   * plus the fraction's avanceTotale plus the advance of y.
   */
  int[] mesureTout() {
    int[] lesMesures = new int[3];
    int longueur = 0;
    int ascent = 0;
    int descent = 0;

    SCaractere leScar = this;
    while (leScar != null) {
      switch (leScar.type) {
        case 1:
        case 26:
        case 43: //TypeMonosCar:
        case 45: //TypeMonosCarM:
          leScar.parametriseCeSymbole();
          longueur = longueur + leScar.avance;
          ascent = Math.max(leScar.maxAscent, ascent);
          descent = Math.max(leScar.maxDescent, descent);
          break;
        // Types 10 and 36 end the line: the partial sums are returned at once, without storing
        // longueurTotale and without the title offset.
        case 10: //CarRC:
        case 36:
          lesMesures[0] = longueur;
          lesMesures[1] = ascent;
          lesMesures[2] = descent;
          return (lesMesures);
        // Pattern shared by every symbol case below: mesure runs first so the subclass totals read
        // on the next lines are current, then the cursor jumps to the symbol's end marker so the
        // inner glyphs are not counted a second time.
        case 40: //TypeParentheses:
          leScar.mesure();
          longueur = longueur + ((Parentheses) leScar).avanceTotale;
          ascent = Math.max(((Parentheses) leScar).ascentTotal, ascent);
          descent = Math.max(((Parentheses) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 66: //TypeBarreHaute:
          leScar.mesure();
          longueur = longueur + ((BarreHaute) leScar).avanceTotale;
          ascent = Math.max(((BarreHaute) leScar).ascentTotal, ascent);
          descent = Math.max(((BarreHaute) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 70: //TypeGenFrac:
          leScar.mesure();
          longueur = longueur + ((GenFrac) leScar).avanceTotale;
          ascent = Math.max(((GenFrac) leScar).ascentTotal, ascent);
          descent = Math.max(((GenFrac) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 71: //TypeProdScal:
          leScar.mesure();
          longueur = longueur + ((ProduitScalaire) leScar).avanceTotale;
          ascent = Math.max(((ProduitScalaire) leScar).ascentTotal, ascent);
          descent = Math.max(((ProduitScalaire) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 72: //TypeInter:
          leScar.mesure();
          longueur = longueur + ((Intersection) leScar).avanceTotale;
          ascent = Math.max(((Intersection) leScar).ascentTotal, ascent);
          descent = Math.max(((Intersection) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 80: //TypeVectoriel:
          leScar.mesure();
          longueur = longueur + ((ProduitVectoriel) leScar).avanceTotale;
          ascent = Math.max(((ProduitVectoriel) leScar).ascentTotal, ascent);
          descent = Math.max(((ProduitVectoriel) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 82: //TypeRacineNK:
          leScar.mesure();
          longueur = longueur + ((RacineK) leScar).avanceTotale;
          ascent = Math.max(((RacineK) leScar).ascentTotal, ascent);
          descent = Math.max(((RacineK) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 86: //TypeVecteur:
          leScar.mesure();
          longueur = longueur + ((Vecteur) leScar).avanceTotale;
          ascent = Math.max(((Vecteur) leScar).ascentTotal, ascent);
          descent = Math.max(((Vecteur) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 91: //TypeCrochets:
          leScar.mesure();
          longueur = longueur + ((Crochets) leScar).avanceTotale;
          ascent = Math.max(((Crochets) leScar).ascentTotal, ascent);
          descent = Math.max(((Crochets) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 97: //TypeParDef:
          leScar.mesure();
          longueur = longueur + ((ParDefaut) leScar).avanceTotale;
          ascent = Math.max(((ParDefaut) leScar).ascentTotal, ascent);
          descent = Math.max(((ParDefaut) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 98: //TypeSommeDir:
          leScar.mesure();
          longueur = longueur + ((SommeDirecte) leScar).avanceTotale;
          ascent = Math.max(((SommeDirecte) leScar).ascentTotal, ascent);
          descent = Math.max(((SommeDirecte) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 99: //TypeParDessus:
          leScar.mesure();
          longueur = longueur + ((ParDessus) leScar).avanceTotale;
          ascent = Math.max(((ParDessus) leScar).ascentTotal, ascent);
          descent = Math.max(((ParDessus) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 100: //TypeIndice:
          leScar.mesure();
          longueur = longueur + ((Indice) leScar).avanceTotale;
          ascent = Math.max(((Indice) leScar).ascentTotal, ascent);
          descent = Math.max(((Indice) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 101: //TypeParExces:
          leScar.mesure();
          longueur = longueur + ((ParExces) leScar).avanceTotale;
          ascent = Math.max(((ParExces) leScar).ascentTotal, ascent);
          descent = Math.max(((ParExces) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 102: //TypeFraction:
          leScar.mesure();
          longueur = longueur + ((Fraction) leScar).avanceTotale;
          ascent = Math.max(((Fraction) leScar).ascentTotal, ascent);
          descent = Math.max(((Fraction) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 103: //TypeParDessous:
          leScar.mesure();
          longueur = longueur + ((ParDessous) leScar).avanceTotale;
          ascent = Math.max(((ParDessous) leScar).ascentTotal, ascent);
          descent = Math.max(((ParDessous) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 104: //TypeUnion:
          leScar.mesure();
          longueur = longueur + ((Union) leScar).avanceTotale;
          ascent = Math.max(((Union) leScar).ascentTotal, ascent);
          descent = Math.max(((Union) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 105: //TypeIntegrale:
          leScar.mesure();
          longueur = longueur + ((Integrale) leScar).avanceTotale;
          ascent = Math.max(((Integrale) leScar).ascentTotal, ascent);
          descent = Math.max(((Integrale) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 106: //TypeAccBasse:
          leScar.mesure();
          longueur = longueur + ((AccoladeBasse) leScar).avanceTotale;
          ascent = Math.max(((AccoladeBasse) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeBasse) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 107: //TypeAccHaute:
          leScar.mesure();
          longueur = longueur + ((AccoladeHaute) leScar).avanceTotale;
          ascent = Math.max(((AccoladeHaute) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeHaute) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 109: //TypeMatrix:
          leScar.mesure();
          longueur = longueur + ((Matrice) leScar).avanceTotale;
          ascent = Math.max(((Matrice) leScar).ascentTotal, ascent);
          descent = Math.max(((Matrice) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 110: //TypeNorme:
          leScar.mesure();
          longueur = longueur + ((Norme) leScar).avanceTotale;
          ascent = Math.max(((Norme) leScar).ascentTotal, ascent);
          descent = Math.max(((Norme) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 111: //TypeProdTen:
          leScar.mesure();
          longueur = longueur + ((ProduitTensoriel) leScar).avanceTotale;
          ascent = Math.max(((ProduitTensoriel) leScar).ascentTotal, ascent);
          descent = Math.max(((ProduitTensoriel) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 112: //TypeProduit:
          leScar.mesure();
          longueur = longueur + ((Produit) leScar).avanceTotale;
          ascent = Math.max(((Produit) leScar).ascentTotal, ascent);
          descent = Math.max(((Produit) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 114: //TypeRacine:
          leScar.mesure();
          longueur = longueur + ((Racine) leScar).avanceTotale;
          ascent = Math.max(((Racine) leScar).ascentTotal, ascent);
          descent = Math.max(((Racine) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 115: //TypeSigma:
          leScar.mesure();
          longueur = longueur + ((Sigma) leScar).avanceTotale;
          ascent = Math.max(((Sigma) leScar).ascentTotal, ascent);
          descent = Math.max(((Sigma) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 117: //TypeExposant:
          leScar.mesure();
          longueur = longueur + ((Exposant) leScar).avanceTotale;
          ascent = Math.max(((Exposant) leScar).ascentTotal, ascent);
          descent = Math.max(((Exposant) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 118: //TypeValAbsolue:
          leScar.mesure();
          longueur = longueur + ((ValeurAbsolue) leScar).avanceTotale;
          ascent = Math.max(((ValeurAbsolue) leScar).ascentTotal, ascent);
          descent = Math.max(((ValeurAbsolue) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 119: //TypeSpan:
          leScar.mesure();
          longueur = longueur + ((Span) leScar).avanceTotale;
          ascent = Math.max(((Span) leScar).ascentTotal, ascent);
          descent = Math.max(((Span) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 123: //TypeAccGau:
          leScar.mesure();
          longueur = longueur + ((AccoladeGauche) leScar).avanceTotale;
          ascent = Math.max(((AccoladeGauche) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeGauche) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 125: //TypeAccDro:
          leScar.mesure();
          longueur = longueur + ((AccoladeDroite) leScar).avanceTotale;
          ascent = Math.max(((AccoladeDroite) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeDroite) leScar).descentTotal, descent);
          leScar = leScar.vaALaFinDuSymbole();
          break;
      }

      // After a symbol case the cursor already sits on the end marker, so this step moves past the
      // whole symbol.
      leScar = leScar.celuiQuiSuit;
    }
    this.longueurTotale = longueur;

    lesMesures[0] = longueur;
    lesMesures[1] = ascent;
    lesMesures[2] = descent;
    // Title nodes add half the free width as a left margin to the reported length only. Example:
    // largeurVisible 600 and a line length of 200 give 200 + (600 - 200) / 2 = 400, while
    // longueurTotale stays 200.
    if (this.genre == 12) {//GenreTitre)
      lesMesures[0] = lesMesures[0] + (this.maAChaine.maGestion.monPane.largeurVisible - this.longueurTotale) / 2;
    }

    return (lesMesures);
  }

  /**
   * Length-only twin of mesureTout with the same case list and skipping rule. It returns early at
   * a type 10 or 36 node without updating longueurTotale, and applies no title offset in either
   * path.
   */
  int mesureLongueur() {
    int longueur = 0;

    SCaractere leScar = this;
    while (leScar != null) {
      switch (leScar.type) {
        case 1:
        case 26:
        case 43: //TypeMonosCar:
        case 45: //TypeMonosCarM:
          leScar.parametriseCeSymbole();
          longueur = longueur + leScar.avance;
          break;
        // The length so far is the answer; nodes after the line break are not visited.
        case 10: //CarRC:
        case 36:
          return (longueur);
        // As in mesureTout, the symbol's total is added and the cursor moves to its end marker so
        // its inner nodes are not counted again.
        case 40: //TypeParentheses:
          leScar.mesure();
          longueur = longueur + ((Parentheses) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 66: //TypeBarreHaute:
          leScar.mesure();
          longueur = longueur + ((BarreHaute) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 70: //TypeGenFrac:
          leScar.mesure();
          longueur = longueur + ((GenFrac) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 71: //TypeProdScal:
          leScar.mesure();
          longueur = longueur + ((ProduitScalaire) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 72: //TypeInter:
          leScar.mesure();
          longueur = longueur + ((Intersection) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 80: //TypeVectoriel:
          leScar.mesure();
          longueur = longueur + ((ProduitVectoriel) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 82: //TypeRacineNK:
          leScar.mesure();
          longueur = longueur + ((RacineK) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 86: //TypeVecteur:
          leScar.mesure();
          longueur = longueur + ((Vecteur) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 91: //TypeCrochets:
          leScar.mesure();
          longueur = longueur + ((Crochets) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 97: //TypeParDef:
          leScar.mesure();
          longueur = longueur + ((ParDefaut) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 98: //TypeSommeDir:
          leScar.mesure();
          longueur = longueur + ((SommeDirecte) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 99: //TypeParDessus:
          leScar.mesure();
          longueur = longueur + ((ParDessus) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 100: //TypeIndice:
          leScar.mesure();
          longueur = longueur + ((Indice) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 101: //TypeParExces:
          leScar.mesure();
          longueur = longueur + ((ParExces) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 102: //TypeFraction:
          leScar.mesure();
          longueur = longueur + ((Fraction) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 103: //TypeParDessous:
          leScar.mesure();
          longueur = longueur + ((ParDessous) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 104: //TypeUnion:
          leScar.mesure();
          longueur = longueur + ((Union) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 105: //TypeIntegrale:
          leScar.mesure();
          longueur = longueur + ((Integrale) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 106: //TypeAccBasse:
          leScar.mesure();
          longueur = longueur + ((AccoladeBasse) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 107: //TypeAccHaute:
          leScar.mesure();
          longueur = longueur + ((AccoladeHaute) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 109: //TypeMatrix:
          leScar.mesure();
          longueur = longueur + ((Matrice) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 110: //TypeNorme:
          leScar.mesure();
          longueur = longueur + ((Norme) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 111: //TypeProdTen:
          leScar.mesure();
          longueur = longueur + ((ProduitTensoriel) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 112: //TypeProduit:
          leScar.mesure();
          longueur = longueur + ((Produit) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 114: //TypeRacine:
          leScar.mesure();
          longueur = longueur + ((Racine) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 115: //TypeSigma:
          leScar.mesure();
          longueur = longueur + ((Sigma) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 117: //TypeExposant:
          leScar.mesure();
          longueur = longueur + ((Exposant) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 118: //TypeValAbsolue:
          leScar.mesure();
          longueur = longueur + ((ValeurAbsolue) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 119: //TypeSpan:
          leScar.mesure();
          longueur = longueur + ((Span) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 123: //TypeAccGau:
          leScar.mesure();
          longueur = longueur + ((AccoladeGauche) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
        case 125: //TypeAccDro:
          leScar.mesure();
          longueur = longueur + ((AccoladeDroite) leScar).avanceTotale;
          leScar = leScar.vaALaFinDuSymbole();
          break;
      }

      leScar = leScar.celuiQuiSuit;
    }

    this.longueurTotale = longueur;
    return (longueur);

  }

  /**
   * Measures this single node: the loop body runs once, so a symbol contributes its own totals and
   * a drawable character its advance and metrics. A type 10 or 36 node returns zeros at once; any
   * other type also gives zeros but still goes through the title offset.
   */
  int[] mesureStricte() {
    int[] lesMesures = new int[3];
    int longueur = 0;
    int ascent = 0;
    int descent = 0;

    SCaractere leScar = this;
    while (leScar != null) {
      switch (leScar.type) {

        case 1:
        case 26:
        case 43: //TypeMonosCar:
        case 45: //TypeMonosCarM:
          leScar.parametriseCeSymbole();
          longueur = longueur + leScar.avance;
          ascent = Math.max(leScar.maxAscent, ascent);
          descent = Math.max(leScar.maxDescent, descent);
          break;

        case 10: //CarRC:
        case 36:
          lesMesures[0] = longueur;
          lesMesures[1] = ascent;
          lesMesures[2] = descent;
          return (lesMesures);

        // Symbol cases here leave the cursor where it is, since the loop ends after this node
        // anyway.
        case 40: //TypeParentheses:
          leScar.mesure();
          longueur = longueur + ((Parentheses) leScar).avanceTotale;
          ascent = Math.max(((Parentheses) leScar).ascentTotal, ascent);
          descent = Math.max(((Parentheses) leScar).descentTotal, descent);
          break;

        case 66: //TypeBarreHaute:
          leScar.mesure();
          longueur = longueur + ((BarreHaute) leScar).avanceTotale;
          ascent = Math.max(((BarreHaute) leScar).ascentTotal, ascent);
          descent = Math.max(((BarreHaute) leScar).descentTotal, descent);
          break;

        case 70: //TypeGenFrac:
          leScar.mesure();
          longueur = longueur + ((GenFrac) leScar).avanceTotale;
          ascent = Math.max(((GenFrac) leScar).ascentTotal, ascent);
          descent = Math.max(((GenFrac) leScar).descentTotal, descent);
          break;

        case 71: //TypeProdScal:
          leScar.mesure();
          longueur = longueur + ((ProduitScalaire) leScar).avanceTotale;
          ascent = Math.max(((ProduitScalaire) leScar).ascentTotal, ascent);
          descent = Math.max(((ProduitScalaire) leScar).descentTotal, descent);
          break;

        case 72: //TypeInter:
          leScar.mesure();
          longueur = longueur + ((Intersection) leScar).avanceTotale;
          ascent = Math.max(((Intersection) leScar).ascentTotal, ascent);
          descent = Math.max(((Intersection) leScar).descentTotal, descent);
          break;

        case 80: //TypeVectoriel:
          leScar.mesure();
          longueur = longueur + ((ProduitVectoriel) leScar).avanceTotale;
          ascent = Math.max(((ProduitVectoriel) leScar).ascentTotal, ascent);
          descent = Math.max(((ProduitVectoriel) leScar).descentTotal, descent);
          break;

        case 82: //TypeRacineNK:
          leScar.mesure();
          longueur = longueur + ((RacineK) leScar).avanceTotale;
          ascent = Math.max(((RacineK) leScar).ascentTotal, ascent);
          descent = Math.max(((RacineK) leScar).descentTotal, descent);
          break;

        case 86: //TypeVecteur:
          leScar.mesure();
          longueur = longueur + ((Vecteur) leScar).avanceTotale;
          ascent = Math.max(((Vecteur) leScar).ascentTotal, ascent);
          descent = Math.max(((Vecteur) leScar).descentTotal, descent);
          break;

        case 91: //TypeCrochets:
          leScar.mesure();
          longueur = longueur + ((Crochets) leScar).avanceTotale;
          ascent = Math.max(((Crochets) leScar).ascentTotal, ascent);
          descent = Math.max(((Crochets) leScar).descentTotal, descent);
          break;

        case 97: //TypeParDef:
          leScar.mesure();
          longueur = longueur + ((ParDefaut) leScar).avanceTotale;
          ascent = Math.max(((ParDefaut) leScar).ascentTotal, ascent);
          descent = Math.max(((ParDefaut) leScar).descentTotal, descent);
          break;

        case 98: //TypeSommeDir:
          leScar.mesure();
          longueur = longueur + ((SommeDirecte) leScar).avanceTotale;
          ascent = Math.max(((SommeDirecte) leScar).ascentTotal, ascent);
          descent = Math.max(((SommeDirecte) leScar).descentTotal, descent);
          break;

        case 99: //TypeParDessus:
          leScar.mesure();
          longueur = longueur + ((ParDessus) leScar).avanceTotale;
          ascent = Math.max(((ParDessus) leScar).ascentTotal, ascent);
          descent = Math.max(((ParDessus) leScar).descentTotal, descent);
          break;

        case 100: //TypeIndice:
          leScar.mesure();
          longueur = longueur + ((Indice) leScar).avanceTotale;
          ascent = Math.max(((Indice) leScar).ascentTotal, ascent);
          descent = Math.max(((Indice) leScar).descentTotal, descent);
          break;

        case 101: //TypeParExces:
          leScar.mesure();
          longueur = longueur + ((ParExces) leScar).avanceTotale;
          ascent = Math.max(((ParExces) leScar).ascentTotal, ascent);
          descent = Math.max(((ParExces) leScar).descentTotal, descent);
          break;

        case 102: //TypeFraction:
          leScar.mesure();
          longueur = longueur + ((Fraction) leScar).avanceTotale;
          ascent = Math.max(((Fraction) leScar).ascentTotal, ascent);
          descent = Math.max(((Fraction) leScar).descentTotal, descent);
          break;

        case 103: //TypeParDessous:
          leScar.mesure();
          longueur = longueur + ((ParDessous) leScar).avanceTotale;
          ascent = Math.max(((ParDessous) leScar).ascentTotal, ascent);
          descent = Math.max(((ParDessous) leScar).descentTotal, descent);
          break;

        case 104: //TypeUnion:
          leScar.mesure();
          longueur = longueur + ((Union) leScar).avanceTotale;
          ascent = Math.max(((Union) leScar).ascentTotal, ascent);
          descent = Math.max(((Union) leScar).descentTotal, descent);
          break;

        case 105: //TypeIntegrale:
          leScar.mesure();
          longueur = longueur + ((Integrale) leScar).avanceTotale;
          ascent = Math.max(((Integrale) leScar).ascentTotal, ascent);
          descent = Math.max(((Integrale) leScar).descentTotal, descent);
          break;

        case 106: //TypeAccBasse:
          leScar.mesure();
          longueur = longueur + ((AccoladeBasse) leScar).avanceTotale;
          ascent = Math.max(((AccoladeBasse) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeBasse) leScar).descentTotal, descent);
          break;

        case 107: //TypeAccHaute:
          leScar.mesure();
          longueur = longueur + ((AccoladeHaute) leScar).avanceTotale;
          ascent = Math.max(((AccoladeHaute) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeHaute) leScar).descentTotal, descent);
          break;

        case 109: //TypeMatrix:
          leScar.mesure();
          longueur = longueur + ((Matrice) leScar).avanceTotale;
          ascent = Math.max(((Matrice) leScar).ascentTotal, ascent);
          descent = Math.max(((Matrice) leScar).descentTotal, descent);
          break;

        case 110: //TypeNorme:
          leScar.mesure();
          longueur = longueur + ((Norme) leScar).avanceTotale;
          ascent = Math.max(((Norme) leScar).ascentTotal, ascent);
          descent = Math.max(((Norme) leScar).descentTotal, descent);
          break;

        case 111: //TypeProdTen:
          leScar.mesure();
          longueur = longueur + ((ProduitTensoriel) leScar).avanceTotale;
          ascent = Math.max(((ProduitTensoriel) leScar).ascentTotal, ascent);
          descent = Math.max(((ProduitTensoriel) leScar).descentTotal, descent);
          break;

        case 112: //TypeProduit:
          leScar.mesure();
          longueur = longueur + ((Produit) leScar).avanceTotale;
          ascent = Math.max(((Produit) leScar).ascentTotal, ascent);
          descent = Math.max(((Produit) leScar).descentTotal, descent);
          break;

        case 114: //TypeRacine:
          leScar.mesure();
          longueur = longueur + ((Racine) leScar).avanceTotale;
          ascent = Math.max(((Racine) leScar).ascentTotal, ascent);
          descent = Math.max(((Racine) leScar).descentTotal, descent);
          break;

        case 115: //TypeSigma:
          leScar.mesure();
          longueur = longueur + ((Sigma) leScar).avanceTotale;
          ascent = Math.max(((Sigma) leScar).ascentTotal, ascent);
          descent = Math.max(((Sigma) leScar).descentTotal, descent);
          break;

        case 117: //TypeExposant:
          leScar.mesure();
          longueur = longueur + ((Exposant) leScar).avanceTotale;
          ascent = Math.max(((Exposant) leScar).ascentTotal, ascent);
          descent = Math.max(((Exposant) leScar).descentTotal, descent);
          break;

        case 118: //TypeValAbsolue:
          leScar.mesure();
          longueur = longueur + ((ValeurAbsolue) leScar).avanceTotale;
          ascent = Math.max(((ValeurAbsolue) leScar).ascentTotal, ascent);
          descent = Math.max(((ValeurAbsolue) leScar).descentTotal, descent);
          break;

        case 119: //TypeSpan:
          leScar.mesure();
          longueur = longueur + ((Span) leScar).avanceTotale;
          ascent = Math.max(((Span) leScar).ascentTotal, ascent);
          descent = Math.max(((Span) leScar).descentTotal, descent);
          break;

        case 123: //TypeAccGau:
          leScar.mesure();
          longueur = longueur + ((AccoladeGauche) leScar).avanceTotale;
          ascent = Math.max(((AccoladeGauche) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeGauche) leScar).descentTotal, descent);
          break;

        case 125: //TypeAccDro:
          leScar.mesure();
          longueur = longueur + ((AccoladeDroite) leScar).avanceTotale;
          ascent = Math.max(((AccoladeDroite) leScar).ascentTotal, ascent);
          descent = Math.max(((AccoladeDroite) leScar).descentTotal, descent);
          break;

      }

      // only the first element is measured
      leScar = null;
    }
    this.longueurTotale = longueur;
    lesMesures[0] = longueur;
    lesMesures[1] = ascent;
    lesMesures[2] = descent;
    // Same title offset as mesureTout: the margin (largeurVisible - longueurTotale) / 2 is added
    // to the reported length only.
    if (this.genre == 12) {//GenreTitre)
      lesMesures[0] = lesMesures[0] + (this.maAChaine.maGestion.monPane.largeurVisible - this.longueurTotale) / 2;
    }

    return (lesMesures);
  }

  /**
   * Lays out from this node to the next line break by recursion, one call per node, so stack depth
   * grows with line length. Each call remeasures the rest of the line from itself, which for title
   * nodes decides how far this node is shifted. Returns at once for a node without a chain.
   */
  void positionne() {
    if (this.maAChaine == null) {
      return;
    }

    // Shift that would centre the rest of the line: half the visible width minus half its length.
    // Example: width 600 and remaining length 200 give 300 - 100 = 200, so a title node at x 0
    // moves to x 200.
    int leDecal = this.maAChaine.maGestion.monPane.largeurVisible / 2;
    this.mesureLongueur();
    leDecal = leDecal - longueurTotale / 2;
    if (this.genre == 12) {//GenreTitre)
      this.xPosition = this.xPosition + leDecal;
    }

    // The successor starts where this glyph ends, on the same baseline, using the already shifted
    // xPosition. A line-break successor is placed but not recursed into, which ends the line's
    // layout.
    if (this.celuiQuiSuit != null) {
      this.celuiQuiSuit.xPosition = xPosition + avance;
      this.celuiQuiSuit.yPosition = yPosition;
      if (this.celuiQuiSuit.type != 10) {//CarRC) {
        this.celuiQuiSuit.positionne();
      }
    }
  }

  /**
   * Draws this one glyph, offset by xDeplace and yDeplace, with any accent its attribute calls
   * for. It returns without drawing when there is no chain or management object, for font 24, and
   * for the boundary types 11 and 14.
   */
  void afficheStandard(
    int xDeplace,
    int yDeplace) {
    if (this.maAChaine == null) {
      return;
    }

    // Font 24 marks nodes that are never drawn, such as the one estCoherent appends.
    if (this.police == 24) {
      return;
    }

    if (this.maAChaine.maGestion == null) {
      return;
    }
    int va;

    switch (this.type) {
      case 11: //CarBALine:
      case 14: //CarFinFormule:
        return;
    }

    if (this.police == 17) {
      if (this.charactere == 215) {      // multiplie
        this.police = 17;
      }
    }

    // The Java font is looked up on every call from the font index and size; monCar holds the
    // glyph followed by a zero char.
    java.awt.Font polJava = this.maAChaine.maGestion.mesPolices.donneLaPoliceJava(this.police, this.taillePol);
    char[] monCar = new char[2];
    monCar[0] = this.charactere;
    monCar[1] = 0;

    Crayons monCrayon = this.maAChaine.maGestion.monCrayon;
    java.awt.Color maCouleur;
    // Genres above 48 are drawn in the frame's colour 75 instead of the node's own couleur.
    if (this.genre > 48) {//GenreBloquant) {
      maCouleur = monCrayon.monPane.monFrame.donneCouleur((byte) 75);//ConNoir);
    } else {
      maCouleur = monCrayon.monPane.monFrame.donneCouleur(this.couleur);
    }
    // Font and colour are set before the attribute 50 check, so such a node changes the pen state
    // without drawing anything.
    monCrayon.setMesGraphiques(polJava, maCouleur);
    if (this.attribut == 50) {//AttrMulti) {
      return;
    }

    // Drawable characters with attribute 1 are drawn directly at the offset position; font 20
    // draws a blank at that position instead of the glyph.
    if (this.attribut == 1 && (this.type == 1 || this.type == 43 || this.type == 45) && this.police != 20) {//AttrNormal) {
      monCrayon.mesGraphiquesDessinent(monCar, this.xPosition + xDeplace, this.yPosition + yDeplace);
      return;
    } else if (this.attribut == 1 && (this.type == 43 || this.type == 45) && this.police != 20) {//AttrNormal) {
      monCrayon.mesGraphiquesDessinent(monCar, this.xPosition + xDeplace, this.yPosition + yDeplace);
      return;
    } else if (this.police == 20) {//FontCMSYEx) {			// mise  a l'echelle du a manque de police
      monCar[0] = ' ';
      monCrayon.mesGraphiquesDessinent(monCar, this.xPosition + xDeplace, this.yPosition + yDeplace);
      return;
    }

    // Accent glyph buffer: for the accent attributes below it gets one code and is drawn at the
    // node's own position without the offsets, then the break leads to the base glyph being drawn
    // with the offsets.
    char[] monCarA = new char[2];
    monCarA[0] = 0;
    monCarA[1] = 0;

    switch (this.attribut) {

      // Subscript and superscript glyphs take their vertical position from the pen's
      // variePosIndice and variePosExposant for this font size, and ignore both offsets.
      case 2://AttrCarB:
        va = monCrayon.variePosIndice(this.yPosition, this.taillePol);
        monCrayon.mesGraphiquesDessinent(monCar, this.xPosition, va);
        return;

      case 3://AttrSuperCar:
        va = monCrayon.variePosExposant(this.yPosition, this.taillePol);
        monCrayon.mesGraphiquesDessinent(monCar, this.xPosition, va);
        return;

      // The macron is raised two pixels and most other accents four; over a blank the accent sits
      // on the baseline.
      case 4://AttrMacronHaut:
        monCarA[0] = 175;
        monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 2);
        break;

      case 5://AttrAccentuCir:
        monCarA[0] = 95;
        monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        break;

      case 20://AttrHat:
        monCarA[0] = 710;
        monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        break;

      case 21://AttrTilde:
        monCarA[0] = 732;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      case 22://AttrBar:
        monCarA[0] = 175;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      case 23://AttrBreve:
        monCarA[0] = 728;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      case 24://AttrUnPoint:
        monCarA[0] = 729;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      case 25://AttrRing:
        monCarA[0] = 730;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      // Cedilla and ogonek are drawn on the baseline whether or not the base is a blank, since
      // both branches use yPosition.
      case 26://AttrCedille:
        monCarA[0] = 184;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        }
        break;

      case 27://AttrHongroiseL:
        monCarA[0] = 733;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      case 28://AttrOgonek:
        monCarA[0] = 731;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        }
        break;

      case 29://AttrCaron:
        monCarA[0] = 711;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      case 30://AttrTrema:
        monCarA[0] = 168;
        if (this.charactere == ' ') {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition);
        } else {
          monCrayon.mesGraphiquesDessinent(monCarA, this.xPosition, this.yPosition - 4);
        }
        break;

      // Other attributes, including those parametriseCeSymbole scales such as 6 to 13, draw only
      // the base glyph, as does attribute 1 on a node whose type is not 1, 43 or 45.
      default:
        break;
    }

    monCrayon.mesGraphiquesDessinent(monCar, this.xPosition + xDeplace, this.yPosition + yDeplace);
  }

  /**
   * Caches advance, ascent, descent and leading for this glyph once per node. Without a chain or a
   * Java font it stores the fixed values 2, 12, 4 and 1 and leaves dejaParametrise false, so a
   * later call with a chain measures for real.
   */
  void parametriseCeSymbole() {
    if (this.dejaParametrise) {
      return;
    }

    if (this.maAChaine == null) {
      this.avance = 2;
      this.maxAscent = 12;
      this.maxDescent = 4;
      this.interligne = 1;
      return;
    }

    java.awt.Font policeJava = this.maAChaine.maGestion.mesPolices.donneLaPoliceJava(this.police, this.taillePol);

    if (policeJava == null) {
      this.avance = 2;
      this.maxAscent = 12;
      this.maxDescent = 4;
      this.interligne = 1;
      return;
    }

    // The glyph is remapped through the font before the type check, so boundary nodes of types 11
    // and 14 also get their charactere replaced here.
    this.charactere = this.maAChaine.maGestion.mesPolices.donneLeChar(this.police, this.charactere);

    // Boundary nodes take no width and keep whatever ascent and descent they already had.
    switch (this.type) {
      case 11://CarBALine:
      case 14://CarFinFormule:
        this.avance = 0;
        this.dejaParametrise = true;
        return;
    }

    // Real metrics come from the pane's off-screen graphics, so it must exist before a node with a
    // chain is measured.
    java.awt.FontMetrics maMetrique = this.maAChaine.maGestion.monPane.offScreenGraph.getFontMetrics(policeJava);

    // Subscript-like attributes double the descent and leave maxAscent as it was; superscript-like
    // ones raise the ascent by half and leave maxDescent as it was. Example: a max ascent of 13
    // gives 24 * 13 / 16 = 312 / 16 = 19 with integer division.
    switch (this.attribut) {
      case 2://AttrCarB:
      case 6://AttrCarDHB:
      case 7://AttrCarDMB:
      case 10://AttrCarCrochetB:
      case 11://AttrCarCrochetHB:
        this.maxDescent = 2 * maMetrique.getMaxDescent();
        break;
      case 3://AttrSuperCar:
      case 8://AttrCarDb:
      case 9://AttrCarDp:
      case 12://AttrCarCrochetH:
      case 13://AttrCarCrochetM:
        this.maxAscent = 24 * maMetrique.getMaxAscent() / 16;
        break;
      default:
        this.maxAscent = maMetrique.getMaxAscent();
        this.maxDescent = maMetrique.getMaxDescent();
    }

    // Width and leading are taken for every attribute; only after this does the flag make later
    // calls return early.
    this.avance = maMetrique.charWidth(this.charactere);
    this.interligne = maMetrique.getLeading();

    this.dejaParametrise = true;
  }

  /**
   * Paints the glyph's box in the given colour and restores the pen colour read beforehand from
   * the off-screen graphics. The top edge is clamped to at least 1, and invisible genre 4 nodes
   * are skipped.
   */
  void effaceCeSCaractere(
    java.awt.Color couleur) {

    Crayons leCrayon = this.maAChaine.maGestion.monCrayon;
    java.awt.Color laCouleurAvant = leCrayon.monPane.offScreenGraph.getColor();

    if (this.genre == 4) {//GenreInvisible) {
      return;
    }

    // Box from xPosition, width avance, height ascent plus descent. Example: y 40, ascent 12 and
    // descent 4 give top 28 and height 16.
    int a = this.xPosition;
    int b = Math.max(this.yPosition - this.maxAscent, 1);
    int l = this.avance;
    int h = this.maxAscent + this.maxDescent;
    leCrayon.mesGraphiquesSetColor(couleur);
    leCrayon.mesGraphiquesRemplissentRect(a, b, l, h);
    leCrayon.mesGraphiquesSetColor(laCouleurAvant);
  }

  /**
   * Context-colour variant: the box is one pixel taller than in the version above, its top is not
   * clamped, and the fill uses the colour the pen returns for contexte.
   */
  void effaceCeSCaractere() {

    Crayons leCrayon = this.maAChaine.maGestion.monCrayon;
    if (this.genre == 4) {//GenreInvisible) {
      return;
    }

    int a = this.xPosition;
    int b = this.yPosition - this.maxAscent;
    int l = this.avance;
    int h = this.maxDescent + this.maxAscent + 1;
    java.awt.Color coule = leCrayon.donneLaCouleurContexte(this.contexte);

    leCrayon.rempliRectangle(coule, a, b, l, h);
  }

  /**
   * Draws this node and then, recursively, its successors. The shared nbInclus counter on the
   * management object bounds the recursion: above 512 it is reset, a trace line is printed and
   * drawing stops, so one call draws at most 513 nodes when the counter starts at 0. Reaching the
   * list's end also resets it to 0.
   */
  void affiche() {
    this.afficheStandard(0, 0);

    this.maAChaine.maGestion.nbInclus++;

    if (this.maAChaine.maGestion.nbInclus > 512) {
      this.maAChaine.maGestion.nbInclus = 0;
      System.out.println("Scarac >> 1");
      return;
    }

    if (this.celuiQuiSuit == null) {
      this.maAChaine.maGestion.nbInclus = 0;

      return;
    }

    if (this.celuiQuiSuit != null) {

      this.celuiQuiSuit.affiche();
    }
  }

  /**
   * Stores the new colour on the node, so it persists for later drawing, and redraws this node
   * only.
   */
  void afficheEnCouleur(
    byte laCouleur) {
    this.couleur = laCouleur;
    afficheStandard(0, 0);
  }

  /**
   * Recursively sets couleur on this node and its successors. It shares nbInclus with affiche:
   * each node increments it first, and once it passes 128 the walk stops before recolouring, so
   * from 0 at most 128 nodes change; it is not reset here. A colour of 0 changes nothing and ends
   * the walk.
   */
  void metCetteCouleur(
    byte laCouleur) {

    this.maAChaine.maGestion.nbInclus++;
    if (this.maAChaine.maGestion.nbInclus > 128) {
      return;
    }

    if (laCouleur == 0) {
      return;
    }
    this.couleur = laCouleur;

    if (this.celuiQuiSuit != null) {
      this.celuiQuiSuit.metCetteCouleur(laCouleur);
    }

  }

  /**
   * Returns a new Coordonnees holding the node's current x and y; no measuring or layout is done.
   */
  Coordonnees donneLaPositionEntree() {

    int leX;
    Coordonnees lesCoords;

    leX = this.xPosition;
    lesCoords = new Coordonnees(leX, this.yPosition);

    return (lesCoords);
  }

  /**
   * Inserts a new type 1 node for leCar in front of this one and returns this node. The new node
   * takes its chain and attributes from maAChaine through the AChaine constructor and starts at
   * this node's position, which is itself not moved. A predecessor is required, since its forward
   * link is rewritten.
   */
  SCaractere insereCeCar(char leCar) {

    SCaractere lActuel = new SCaractere(this.maAChaine);

    lActuel.type = 1;//TypeMonosCar;

    lActuel.charactere = leCar;

    // Measured immediately; with the chain present this caches real metrics.
    lActuel.parametriseCeSymbole();

    lActuel.xPosition = this.xPosition;
    lActuel.yPosition = this.yPosition;

    lActuel.celuiQuiSuit = this;
    lActuel.celuiQuiPrecede = this.celuiQuiPrecede;

    this.celuiQuiPrecede.celuiQuiSuit = lActuel;

    // leSCar is this node again, reached through the new link; its back link is pointed at the new
    // node before it is returned.
    SCaractere leSCar = lActuel.celuiQuiSuit;
    leSCar.celuiQuiPrecede = lActuel;

    return (leSCar);
  }

  /**
   * Inserts a new character after this node and returns it. Genre 3, attribut 1 and type 1 are
   * fixed, font and size come from the chain's temporary font settings, and contexte and couleur
   * come from the chain. It works at the end of the list, where there is no successor to relink.
   */
  SCaractere insereCeCarDerriere(char leCar) {

    SCaractere leceluiQuiSuit = this.celuiQuiSuit;

    this.celuiQuiSuit = new SCaractere(this.maAChaine);
    this.celuiQuiSuit.genre = 3;
    this.celuiQuiSuit.police = this.maAChaine.maGestion.mesPolices.policeTexTemporaire;
    this.celuiQuiSuit.attribut = 1;
    this.celuiQuiSuit.taillePol = this.maAChaine.maGestion.mesPolices.tailleTemporaire;
    this.celuiQuiSuit.type = 1;
    this.celuiQuiSuit.charactere = leCar;

    this.celuiQuiSuit.parametriseCeSymbole();

    this.celuiQuiSuit.xPosition = this.xPosition;
    this.celuiQuiSuit.yPosition = this.yPosition;
    this.celuiQuiSuit.celuiQuiSuit = leceluiQuiSuit;

    if (this.celuiQuiSuit.celuiQuiSuit != null) {
      this.celuiQuiSuit.celuiQuiSuit.celuiQuiPrecede = this.celuiQuiSuit;
    }

    this.celuiQuiSuit.celuiQuiPrecede = this;

    return (this.celuiQuiSuit);
  }

  /**
   * Inserts a copy of leCar in front of this node and returns this node. The copy carries no chain
   * reference, so the measuring here yields the fallback metrics and leaves dejaParametrise false.
   * As with the char version, a predecessor is required.
   */
  SCaractere insereCeCar(
    SCaractere leCar) {

    SCaractere lActuel = new SCaractere(leCar);

    lActuel.parametriseCeSymbole();

    lActuel.xPosition = this.xPosition;
    lActuel.yPosition = this.yPosition;

    lActuel.celuiQuiSuit = this;
    lActuel.celuiQuiPrecede = this.celuiQuiPrecede;

    this.celuiQuiPrecede.celuiQuiSuit = lActuel;

    SCaractere leSCar = lActuel.celuiQuiSuit;
    leSCar.celuiQuiPrecede = lActuel;

    return (leSCar);
  }

  /**
   * Inserts a copy of leCar after this node and returns the copy. It is measured before linking,
   * so it gets fallback metrics; lieAuSuivant then gives it this node's chain, so a later
   * parametriseCeSymbole measures it properly. The old successor, if any, gets its back link to
   * the copy.
   */
  SCaractere insereCeScarDerriere(
    SCaractere leCar) {

    SCaractere leceluiQuiSuit = this.celuiQuiSuit;

    this.celuiQuiSuit = new SCaractere(leCar);

    this.celuiQuiSuit.parametriseCeSymbole();

    this.celuiQuiSuit.xPosition = this.xPosition;
    this.celuiQuiSuit.yPosition = this.yPosition;

    this.celuiQuiSuit.celuiQuiSuit = leceluiQuiSuit;

    this.lieAuSuivant(this.celuiQuiSuit);
    if (leceluiQuiSuit != null) {
      leceluiQuiSuit.celuiQuiPrecede = this.celuiQuiSuit;
    }

    return (this.celuiQuiSuit);
  }

  /**
   * Walks backwards to the begin node of the symbol enclosing this one: begins passed count +1 and
   * end markers -1, and the walk stops at a count of 1 or at the list's first node. Below -11 this
   * node itself is returned. Example: from x in S, T, a, end(T), x the count goes -1 at end(T), 0
   * at T and 1 at S, which is returned.
   */
  SCaractere vaAuDebutDuSymbole() {

    SCaractere leScar = this;
    int nbSymboles = 0;

    while (nbSymboles != 1 && leScar.celuiQuiPrecede != null) {
      leScar = leScar.celuiQuiPrecede;
      if (leScar.suisDebutDeSymbole()) {
        nbSymboles++;
      } else {
        if (leScar.suisFinDeSymbole()) {
          if (--nbSymboles < -11) {
            return this;
          }
        }
      }

    }

    return (leScar);
  }

  /**
   * Walks forward from the node after this one to the end marker closing this node's symbol:
   * nested begins count -1, end markers +1, and a count of 1 stops it. Example: from S in S, a, T,
   * b, end(T), end(S) the count is -1 at T, 0 at end(T) and 1 at end(S), which is returned. At the
   * list's end it returns the last node; after 1000 steps, null.
   */
  SCaractere vaALaFinDuSymbole() {

    SCaractere leScar = this;
    int nbSymboles = 0;
    int repet = 0;

    while (nbSymboles != 1) {
      if (repet == 1000) {
        return null;
      }
      repet++;
      if (leScar.celuiQuiSuit == null) {
        break;
      }
      leScar = leScar.celuiQuiSuit;
      if (leScar.suisDebutDeSymbole()) {
        nbSymboles--;
      } else if (leScar.suisFinDeSymbole()) {
        nbSymboles++;
      }

    }

    return (leScar);
  }

  /**
   * Serializes from this node through the closing end marker found by the same counting as
   * vaALaFinDuSymbole, one toStringRestreint record per node with the end marker included. The
   * walk also stops at the list's last node.
   */
  String toStringFinDuSymbole() {

    String laChaine = this.toStringRestreint();
    SCaractere leScar = this;
    int nbSymboles = 0;

    while (nbSymboles != 1 && leScar.celuiQuiSuit != null) {
      leScar = leScar.celuiQuiSuit;
      laChaine = laChaine + leScar.toStringRestreint();
      if (leScar.suisDebutDeSymbole()) {
        nbSymboles--;
      } else if (leScar.suisFinDeSymbole()) {
        nbSymboles++;
      }

    }

    return (laChaine);
  }

  /**
   * Splices a prebuilt symbol, from leCar through its own end marker, in front of this node and
   * returns this node. Returns null and changes nothing when there is no predecessor. After
   * linking, the symbol is measured and its begin node is given this node's position.
   */
  SCaractere insereCeSymbole(
    SCaractere leCar) {

    SCaractere leSCarAvant = this.celuiQuiPrecede;
    SCaractere leSCarApres = this;
    SCaractere lActuel = leCar;

    if (leSCarAvant == null) {
      return (null);
    }

    leSCarAvant.lieAuSuivant(lActuel);

    // Both lieAuSuivant calls also copy the chain reference, onto the symbol's begin node and onto
    // this node; the symbol's inner nodes keep their own.
    SCaractere leSCar = lActuel.vaALaFinDuSymbole();

    leSCar.lieAuSuivant(leSCarApres);
    lActuel.mesure();
    lActuel.xPosition = this.xPosition;
    lActuel.yPosition = this.yPosition;

    return (leSCar.celuiQuiSuit);
  }

  /**
   * Returns null on the end-of-formula node and this node otherwise.
   */
  SCaractere traiteRC(
    SCaractere leScar) {

    if (this.type == 14) {//CarFinFormule) {
      return (null);
    }

    return (this);
  }

  /**
   * Scans forward from this node, itself included, to the first type 14 node; null if the list
   * ends first.
   */
  SCaractere donneLaFinFormule() {

    SCaractere leScar = this;

    while (leScar.type != 14) {//CarFinFormule) {
      leScar = leScar.celuiQuiSuit;
      if (leScar == null) {
        return (null);
      }
    }

    return (leScar);
  }

  /**
   * Returns the node whose successor is the next type 10 line break, starting with this node
   * itself. Example: in a, b, RC called on a, it returns b.
   */
  SCaractere donneLeProchainRC() {

    SCaractere leScar = this;

    while (leScar.celuiQuiSuit.type != 10) {//CarRC) {
      leScar = leScar.celuiQuiSuit;
      if (leScar == null) {
        return (null);
      }
    }

    return (leScar);
  }

  /**
   * Scans backwards from this node, itself included, to the first type 11 node; null if the list
   * starts first.
   */
  SCaractere donneLeDebutFormule() {

    SCaractere leScar = this;

    while (leScar.type != 11) {//CarBALine) {
      leScar = leScar.celuiQuiPrecede;
      if (leScar == null) {
        return (null);
      }
    }

    return (leScar);
  }

  /**
   * Links this node in front of leScar and returns true, or returns false for a null leScar.
   * leScar must have a predecessor, whose forward link is rewritten; this node's maAChaine is not
   * set here.
   */
  boolean sInsereDevant(
    SCaractere leScar) {

    if (leScar == null) {
      return (false);
    }

    this.celuiQuiSuit = leScar;
    this.celuiQuiPrecede = leScar.celuiQuiPrecede;
    leScar.celuiQuiPrecede.celuiQuiSuit = this;
    leScar.celuiQuiPrecede = this;

    return (true);
  }

  /**
   * Makes leScar this node's successor, sets its back link and gives it this node's chain. The old
   * successor of this node and the old predecessor of leScar keep their own links, so splicing
   * callers such as insereCeSymbole call it once on each side. Returns false without change for
   * null.
   */
  boolean lieAuSuivant(
    SCaractere leScar) {

    if (leScar == null) {
      return (false);
    }
    this.celuiQuiSuit = leScar;
    this.celuiQuiSuit.maAChaine = this.maAChaine;
    leScar.celuiQuiPrecede = this;

    return (true);
  }

  /**
   * Node after the end marker that closes this node's symbol, as found by vaALaFinDuSymbole.
   */
  SCaractere donneQuiSuitCeSymbole() {
    SCaractere leScar = this.vaALaFinDuSymbole();

    return (leScar.celuiQuiSuit);
  }

  /**
   * Next node, stepping over one marker of type 12, 15, 16 or 17; two such markers in a row are
   * not both skipped. Null at the list's end.
   */
  SCaractere donneQuiSuit() {
    SCaractere leScar = this.celuiQuiSuit;

    if (leScar == null) {
      return (null);
    }

    switch (leScar.type) {
      case 12:
      case 15:
      case 16:
      case 17:
        leScar = leScar.celuiQuiSuit;
        break;
      default:
        break;
    }

    return (leScar);
  }

  /**
   * Previous node, stepping over one marker of type 12, 15, 16 or 17. When the previous node is
   * the type 14 end of formula, this node itself is returned.
   */
  SCaractere donneQuiPrecede() {
    SCaractere leScar = this.celuiQuiPrecede;

    if (leScar == null) {
      return (null);
    }

    switch (leScar.type) {
      case 12:
      case 15:
      case 16:
      case 17:
        leScar = leScar.celuiQuiPrecede;
        break;
      case 14:
        leScar = this;
        break;
      default:
        break;
    }

    return (leScar);
  }

  void faitLeFil() {

  }

  /**
   * Builds a space-separated debug picture from this node to the list's end. The first node shows
   * its glyph if it is type 1 and its numeric type otherwise; later nodes show the glyph for types
   * 1 and 26, a short tag for markers and symbol kinds, and nothing for other types, 109 included.
   * Example: x, RC, FIN gives "x RC FIN ".
   */
  String donneImage() {

    String image = "";
    SCaractere leScar = this;

    if (leScar.type != 1) {//TypeMonosCar) {
      image = image + leScar.type + " ";
    } else {
      image = image + leScar.charactere + " ";
    }

    // The first node is handled before the loop, so a one-node list yields just its own entry.
    while (leScar.celuiQuiSuit != null) {
      leScar = leScar.celuiQuiSuit;

      switch (leScar.type) {
        case 1: //TypeMonosCar:
        case 26: //AttrCedille:
          image = image + leScar.charactere + " ";
          break;
        case 3: //CarDInf:
          image = image + "B_INF ";
          break;
        case 4: //CarDSup:
          image = image + "B_SUP ";
          break;
        case 5: //CarDCor:
          image = image + "B_COR ";
          break;
        case 6: //CarFCor:
          image = image + "3F ";
          break;
        case 10: //CarRC:
          image = image + "RC ";
          break;
        case 11: //CarBALine:
          image = image + "FOR ";
          break;
        case 12: //CarFinDenominateur:
          image = image + "1F ";
          break;
        case 14: //CarFinFormule:
          image = image + "FIN ";
          break;
        case 15: //CarDBarre:
          image = image + "NUM ";
          break;
        case 16: //CarFBarre:
          image = image + "DEN ";
          break;
        case 17: //CarFinNumerateur:
          image = image + "2F ";
          break;

        case 33: //CarCor:
          image = image + "COR ";
          break;

        case 40: //TypeParentheses:
          image = image + "PAR ";
          break;

        case 66: //TypeBarreHaute:
          image = image + "BAHAUT ";
          break;

        case 70: //TypeGenFrac:
          image = image + "GFRAC ";
          break;

        case 71: //TypeProdScal:
          image = image + "PROSC ";
          break;

        case 72: //TypeInter:
          image = image + "INTER ";
          break;

        case 80: //TypeVectoriel:
          image = image + "PROVEC ";
          break;

        case 82: //TypeRacineNK:
          image = image + "RACK ";
          break;

        case 86: //TypeVecteur:
          image = image + "VEC ";
          break;

        case 91: //TypeCrochets:
          image = image + "CRO ";
          break;

        case 97: //TypeParDef:
          image = image + "PARDEF ";
          break;

        case 98: //TypeSommeDir:
          image = image + "SOMD ";
          break;

        case 99: //TypeParDessus:
          image = image + "PARSUS ";
          break;

        case 100: //TypeIndice:
          image = image + "IND ";
          break;

        case 101: //TypeParExces:
          image = image + "PAREX ";
          break;

        case 102: //TypeFraction:
          image = image + "FRAC ";
          break;

        case 103: //TypeParDessous:
          image = image + "PARSOU ";
          break;

        case 104: //TypeUnion:
          image = image + "UNI ";
          break;

        case 105: //TypeIntegrale:
          image = image + "INT ";
          break;

        case 106: //TypeAccBasse:
          image = image + "ACCBA ";
          break;

        case 107: //TypeAccHaute:
          image = image + "ACCHA ";
          break;

        case 110: //TypeNorme:
          image = image + "NORM ";
          break;

        case 111: //TypeProdTen:
          image = image + "PROTEN ";
          break;

        case 112: //TypeProduit:
          image = image + "PROD ";
          break;

        case 114: //TypeRacine:
          image = image + "RAC ";
          break;

        case 115: //TypeSigma:
          image = image + "SIG ";
          break;

        case 117: //TypeExposant:
          image = image + "EXP ";
          break;

        case 118: //TypeValAbsolue:
          image = image + "VAL ";
          break;

        case 119: //TypeSpan:
          image = image + "SPA ";
          break;

        case 123: //TypeAccGau:
          image = image + "ACCO ";
          break;

        case 125: //TypeAccDro:
          image = image + "ACCF ";
          break;

      }

    }

    return (image);
  }

  /**
   * Walks backwards to the begin node of the symbol containing this node, with end markers
   * counting -1 and begins +1 until the count is 1. Unlike suisDansLeSymbole it returns null when
   * the list's start is reached without finding one.
   */
  SCaractere donneMonSymboleActif() {
    SCaractere leScar = this;
    int nbSymboles = 0;

    while (nbSymboles != 1) {

      if (leScar == null) {
        return (null);
      }

      leScar = leScar.celuiQuiPrecede;

      if (leScar == null) {
        return (null);
      }

      if (leScar.suisFinDeSymbole()) {
        nbSymboles--;
      } else if (leScar.suisDebutDeSymbole()) {
        nbSymboles++;
      }

    }

    return (leScar);
  }

  /**
   * First node from this one onward, itself included, that is a drawable character or a symbol
   * begin; null if none follows.
   */
  SCaractere donneLEffacableSuivant() {
    SCaractere leScar = this;

    while (leScar.suisCaractere() == false && leScar.suisDebutDeSymbole() == false) {
      leScar = leScar.celuiQuiSuit;
      if (leScar == null) {
        return (null);
      }
    }

    return (leScar);
  }

  /**
   * Unlinks this node by joining its predecessor to its successor and returns the successor. This
   * node keeps its own links. With no predecessor nothing is changed and null is returned.
   */
  SCaractere jeMefface() {

    if (this.celuiQuiPrecede != null) {
      this.celuiQuiPrecede.lieAuSuivant(this.celuiQuiSuit);
      return (this.celuiQuiSuit);
    }

    return (null);
  }

  /**
   * Removes this node's whole symbol, from this node through its closing end marker, by joining
   * the predecessor to the node after that marker, which is returned. The removed run keeps its
   * internal links.
   */
  SCaractere symboleMefface() {
    SCaractere leScar = this.vaALaFinDuSymbole();

    if (this.celuiQuiPrecede != null) {
      this.celuiQuiPrecede.lieAuSuivant(leScar.celuiQuiSuit);
      return (leScar.celuiQuiSuit);
    }

    return (null);
  }

  /**
   * Next item at the same nesting level: single-node types and the formula start step one node,
   * while anything else, such as a symbol begin, jumps past its closing end marker.
   */
  SCaractere donneLeSymboleSuivant() {
    if (this.type == 1      //TypeMonosCar
            || this.type == 43 //TypeMonosCar_
            || this.type == 11 //CarBALine
            || this.type == 65 //GenerateurLettres
            || this.type == 45) {//TypeMonosCarM
      return (this.celuiQuiSuit);
    }

    return (this.donneQuiSuitCeSymbole());
  }

  /**
   * The bound predicates read the trio markers as a chain 3, 4, 5, 6: type 4 both ends the lower
   * bound and begins the upper one, and type 5 both ends the upper bound and begins the body,
   * which type 6 ends.
   */
  boolean suisDebutDeLaBorneInferieure() {
    if (this.type == 3) {//CarDInf) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Drawable character types, the same set the measurers add advances for; 26 is included so that
   * cedilla nodes count.
   */
  boolean suisCaractere() {
    if (this.type == 1//TypeMonosCar
            || this.type == 43 //TypeMonosCar_
            || this.type == 45 //TypeMonosCarM
            || this.type == 26) // pour traiter cedille
    {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisFinDeLaBorneInferieure() {
    if (this.type == 4) {//CarFSup) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisDebutDeLaBorneSuperieure() {
    if (this.type == 4) {//CarDSup) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisFinDeLaBorneSuperieure() {
    if (this.type == 5) {//CarDCor) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisDebutDuCorps() {
    if (this.type == 5) {//CarDCor) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisFinDuCorps() {
    if (this.type == 6) {//CarFCor) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Fraction-style regions use the chain 15, 16, 17: type 16 both ends the numerator and begins
   * the denominator, and type 17 ends the denominator.
   */
  boolean suisDebutDeNumerateur() {
    if (this.type == 15) {//CarDBarre) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisFinDeNumerateur() {
    if (this.type == 16) {//CarFBarre) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisDebutDeDenominateur() {
    if (this.type == 16) {//CarFBarre) {
      return (true);
    } else {
      return (false);
    }
  }

  boolean suisFinDeDenominateur() {
    if (this.type == 17) {//CarFinNumerateur) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Every type that opens a nested symbol matched by an end marker in the counting walks; the set
   * is exactly the mono, duo and trio kinds plus the matrix type 109.
   */
  boolean suisDebutDeSymbole() {
    switch (this.type) {
      case 40: //TypeParentheses:
      case 66: //TypeBarreHaute:
      case 70: //TypeGenFrac:
      case 71: //TypeProdScal:
      case 72: //TypeInter:
      case 80: //TypeVectoriel:
      case 82: //TypeRacineNK:
      case 86: //TypeVecteur:
      case 91: //TypeCrochets:
      case 97: //TypeParDef:
      case 98: //TypeSommeDir:
      case 99: //TypeParDessus:
      case 100: //TypeIndice:
      case 101: //TypeParExces:
      case 102: //TypeFraction:
      case 103: //TypeParDessous:
      case 104: //TypeUnion:
      case 105: //TypeIntegrale:
      case 106: //TypeAccBasse:
      case 107: //TypeAccHaute:
      case 109: //TypeMatrix:
      case 110: //TypeNorme:
      case 111: //TypeProdTen:
      case 112: //TypeProduit:
      case 114: //TypeRacine:
      case 115: //TypeSigma:
      case 117: //TypeExposant:
      case 118: //TypeValAbsolue:
      case 119: //TypeSpan:
      case 123: //TypeAccGau:
      case 125: //TypeAccDro:
        return (true);
    }

    return (false);
  }

  /**
   * Same set without 100 and 117, the index and exponent types.
   */
  boolean suisDebutDeSymboleVisible() {
    switch (this.type) {
      case 40: //TypeParentheses:
      case 66: //TypeBarreHaute:
      case 70: //TypeGenFrac:
      case 71: //TypeProdScal:
      case 72: //TypeInter:
      case 80: //TypeVectoriel:
      case 82: //TypeRacineNK:
      case 86: //TypeVecteur:
      case 91: //TypeCrochets:
      case 97: //TypeParDef:
      case 98: //TypeSommeDir:
      case 99: //TypeParDessus:
      case 101: //TypeParExces:
      case 102: //TypeFraction:
      case 103: //TypeParDessous:
      case 104: //TypeUnion:
      case 105: //TypeIntegrale:
      case 106: //TypeAccBasse:
      case 107: //TypeAccHaute:
      case 109: //TypeMatrix:
      case 110: //TypeNorme:
      case 111: //TypeProdTen:
      case 112: //TypeProduit:
      case 114: //TypeRacine:
      case 115: //TypeSigma:
      case 118: //TypeValAbsolue:
      case 119: //TypeSpan:
      case 123: //TypeAccGau:
      case 125: //TypeAccDro:
        return (true);
    }

    return (false);
  }

  /**
   * End markers counted by the symbol walks: 17, 12, 9 and 6. Changing this set changes where
   * every begin-to-end walk stops.
   */
  boolean suisFinDeSymbole() {
    boolean quoi = false;
    quoi = quoi | (this.type == 17);//CarFinNumerateur);
    quoi = quoi | (this.type == 12);//CarFinDenominateur);
    quoi = quoi | (this.type == 9);//CarFinTitre);
    quoi = quoi | (this.type == 6);//CarFCor);

    return (quoi);
  }

  /**
   * Returns the same set as suisFinDeSymbole.
   */
  boolean suisFinDeSymboleVisible() {
    boolean quoi = false;
    quoi = quoi | (this.type == 17);//CarFinNumerateur);
    quoi = quoi | (this.type == 12);//CarFinDenominateur);
    quoi = quoi | (this.type == 9);//CarFinTitre);
    quoi = quoi | (this.type == 6);//CarFCor);

    return (quoi);
  }

  /**
   * Symbol kinds with a single body region; together with suisDuo and suisTrio these choose which
   * builder faitUnMoDuTrio uses.
   */
  boolean suisMono() {
    switch (this.type) {
      case 40: //TypeParentheses:
      case 66: //TypeBarreHaute:
      case 71: //TypeProdScal:
      case 86: //TypeVecteur:
      case 91: //TypeCrochets:
      case 97: //TypeParDef:
      case 100: //TypeIndice:
      case 101: //TypeParExces:
      case 110: //TypeNorme:
      case 114: //TypeRacine:
      case 117: //TypeExposant:
      case 118: //TypeValAbsolue:
      case 123: //TypeAccGau:
      case 125: //TypeAccDro:
        return (true);
    }

    return (false);
  }

  /**
   * Mono kinds without the index 100 and exponent 117, matching suisDebutDeSymboleVisible.
   */
  boolean suisMonoVisible() {
    switch (this.type) {
      case 40: //TypeParentheses:
      case 66: //TypeBarreHaute:
      case 71: //TypeProdScal:
      case 86: //TypeVecteur:
      case 91: //TypeCrochets:
      case 97: //TypeParDef:
      case 101: //TypeParExces:
      case 110: //TypeNorme:
      case 114: //TypeRacine:
      case 118: //TypeValAbsolue:
      case 123: //TypeAccGau:
      case 125: //TypeAccDro:
        return (true);
    }

    return (false);
  }

  /**
   * Two-region kinds, built with faitUnDuo, whose parts faitUnMoDuTrio reaches through numerateur
   * and denominateur.
   */
  boolean suisDuo() {
    switch (this.type) {
      case 70: //TypeGenFrac:
      case 82: //TypeRacineNK:
      case 99: //TypeParDessus:
      case 102: //TypeFraction:
      case 103: //TypeParDessous:
      case 106: //TypeAccBasse:
      case 107: //TypeAccHaute:
        return (true);
    }

    return (false);
  }

  /**
   * Three-region kinds, built with faitUnTrio, whose parts faitUnMoDuTrio reaches through
   * borneInferieure, borneSuperieure and corps.
   */
  boolean suisTrio() {
    switch (this.type) {
      case 72: //TypeInter:
      case 80: //TypeVectoriel:
      case 98: //TypeSommeDir:
      case 104: //TypeUnion:
      case 105: //TypeIntegrale:
      case 111: //TypeProdTen:
      case 112: //TypeProduit:
      case 115: //TypeSigma:
      case 119: //TypeSpan:
        return (true);
    }

    return (false);
  }

  /**
   * A branch starts at the first node or after any node that is not type 1, and a line break never
   * starts one. Only type 1 counts as a continuing character here, so a node after a type 43 or 45
   * also starts a branch.
   */
  boolean suisDebutDeBranche() {
    if (this.type == 10) {//CarRC) {
      return (false);
    }

    if (this.celuiQuiPrecede == null) {
      return (true);
    }

    if (this.celuiQuiPrecede.type != 1) {//TypeMonosCar) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * True for any mono, duo or trio kind, and otherwise by the same predecessor rule as
   * suisDebutDeBranche, but without its line-break exclusion.
   */
  boolean suisUnSymbole() {
    if (this.suisMono()) {
      return (true);
    }

    if (this.suisDuo()) {
      return (true);
    }

    if (this.suisTrio()) {
      return (true);
    }

    if (this.celuiQuiPrecede == null) {
      return (true);
    }

    if (this.celuiQuiPrecede.type != 1) {//TypeMonosCar) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * A branch ends at a line break or at the list's last node.
   */
  boolean suisFinDeBranche() {
    if (this.type == 10) {//CarRC) {
      return (true);
    }

    if (this.celuiQuiSuit == null) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Older builder of a nested structure from a flat list of parsed nodes, starting at index k;
   * leScar is the symbol being filled. leSCourant is the insertion cursor: new material goes
   * between it and its predecessor. Symbol begins are built by their subclass's builder and
   * spliced in, region markers move the cursor into leScar's matching region, end markers return
   * the index reached, and anything else is inserted before the cursor.
   */
  int faitUnMoDuTrioAnc(
    ArrayList lesCars,
    int k,
    SCaractere leScar) {

    SCaractere leSCourant;
    SCaractere leSCourant2;
    int taille;
    SCaractere lAvant;
    SCaractere lApres;

    // The cursor starts on the item at k itself, so the first items are inserted in front of it.
    leSCourant = (SCaractere) lesCars.get(k);
    taille = lesCars.size();

    // A builder's returned index is taken as the last one it consumed, since the loop's n++ then
    // moves past it.
    for (int n = k; n < taille; n++) {
      leSCourant2 = (SCaractere) (lesCars.get(n));
      lAvant = leSCourant.celuiQuiPrecede;

      if (leSCourant2.suisMono()) {
        switch (leSCourant2.type) {
          case 40: //TypeParentheses:
            leSCourant = new Parentheses((ChaineFormule) (this.maAChaine));
            break;
          case 66: //TypeBarreHaute:
            leSCourant = new BarreHaute((ChaineFormule) (this.maAChaine));
            break;
          case 71: //TypeProdScal:
            leSCourant = new ProduitScalaire((ChaineFormule) (this.maAChaine));
            break;
          case 86: //TypeVecteur:
            leSCourant = new Vecteur((ChaineFormule) (this.maAChaine));
            break;
          case 91: //TypeCrochets:
            leSCourant = new Crochets((ChaineFormule) (this.maAChaine));
            break;
          case 97: //TypeParDef:
            leSCourant = new ParDefaut((ChaineFormule) (this.maAChaine));
            break;
          case 100: //TypeIndice:
            leSCourant = new Indice((ChaineFormule) (this.maAChaine));
            break;
          case 101: //TypeParExces:
            leSCourant = new ParExces((ChaineFormule) (this.maAChaine));
            break;
          case 110: //TypeNorme:
            leSCourant = new Norme((ChaineFormule) (this.maAChaine));
            break;
          case 114: //TypeRacine:
            leSCourant = new Racine((ChaineFormule) (this.maAChaine));
            break;
          case 117: //TypeExposant:
            leSCourant = new Exposant((ChaineFormule) (this.maAChaine));
            break;
          case 118: //TypeValAbsolue:
            leSCourant = new ValeurAbsolue((ChaineFormule) (this.maAChaine));
            break;
          case 123: //TypeAccGau:
            leSCourant = new AccoladeGauche((ChaineFormule) (this.maAChaine));
            break;
          case 125: //TypeAccDro:
            leSCourant = new AccoladeDroite((ChaineFormule) (this.maAChaine));
            break;
        }

        // The sub-builder consumes items from n + 1 and returns where it stopped. The finished
        // symbol is then spliced between lAvant and its old successor, and the cursor stays on
        // that successor so later items go after the symbol.
        n = ((LesMonos) leSCourant).faitUnMono(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);

        leSCourant = leSCourant.vaALaFinDuSymbole();

        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else if (leSCourant2.suisDuo()) {
        switch (leSCourant2.type) {
          case 70: //TypeGenFrac:
            leSCourant = new GenFrac((ChaineFormule) (this.maAChaine));
            break;
          case 82: //TypeRacineNK:
            leSCourant = new RacineK((ChaineFormule) (this.maAChaine));
            break;
          case 99: //TypeParDessus:
            leSCourant = new ParDessus((ChaineFormule) (this.maAChaine));
            break;
          case 102: //TypeFraction:
            leSCourant = new Fraction((ChaineFormule) (this.maAChaine));
            break;
          case 103: //TypeParDessous:
            leSCourant = new ParDessous((ChaineFormule) (this.maAChaine));
            break;
          case 106: //TypeAccBasse:
            leSCourant = new AccoladeBasse((ChaineFormule) (this.maAChaine));
            break;
          case 107: //TypeAccHaute:
            leSCourant = new AccoladeHaute((ChaineFormule) (this.maAChaine));
            break;
        }

        // Same splice as for mono symbols.
        n = ((LesDuos) leSCourant).faitUnDuo(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);

        leSCourant = leSCourant.vaALaFinDuSymbole();

        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else if (leSCourant2.suisTrio()) {
        switch (leSCourant2.type) {
          case 72: //TypeInter:
            leSCourant = new Intersection((ChaineFormule) (this.maAChaine));
            break;
          case 80: //TypeVectoriel:
            leSCourant = new ProduitVectoriel((ChaineFormule) (this.maAChaine));
            break;
          case 98: //TypeSommeDir:
            leSCourant = new SommeDirecte((ChaineFormule) (this.maAChaine));
            break;
          case 104: //TypeUnion:
            leSCourant = new Union((ChaineFormule) (this.maAChaine));
            break;
          case 105: //TypeIntegrale:
            leSCourant = new Integrale((ChaineFormule) (this.maAChaine));
            break;
          case 111: //TypeProdTen:
            leSCourant = new ProduitTensoriel((ChaineFormule) (this.maAChaine));
            break;
          case 112: //TypeProduit:
            leSCourant = new Produit((ChaineFormule) (this.maAChaine));
            break;
          case 115: //TypeSigma:
            leSCourant = new Sigma((ChaineFormule) (this.maAChaine));
            break;
          case 119: //TypeSpan:
            leSCourant = new Span((ChaineFormule) (this.maAChaine));
            break;
        }

        // Same splice as for mono symbols.
        n = ((LesTrios) leSCourant).faitUnTrio(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);
        leSCourant = leSCourant.vaALaFinDuSymbole();

        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else {
        // Region markers: a diagnostic line prints when the cursor is not on a node of the
        // marker's type, and the cursor is moved anyway to the node after leScar's matching region
        // marker.
        switch (leSCourant2.type) {
          case 3://CarDInf:
            if (leSCourant.type != 3) {//CarDInf) {
              System.out.println("pb trio inf");
            }

            leSCourant = ((LesTrios) leScar).borneInferieure;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 4://CarFSup:
            if (leSCourant.type != 4) {//CarFSup) {
              System.out.println("pb trio sup");
            }

            leSCourant = ((LesTrios) leScar).borneSuperieure;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 5://CarDCor:
            if (leSCourant.type != 5) {//CarDCor) {
              System.out.println("pb trio corps");
            }

            leSCourant = ((LesTrios) leScar).corps;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          // End markers hand back the current index so the caller's loop continues after it.
          case 6://CarFCor:
            return (n);
          case 10://CarRC:
            if (leSCourant.type != 10) {//CarRC) {
              System.out.println("pb mono RC");
            }

            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 12://CarFinTitre:
            return (n);

          case 15://CarDBarre:
            if (leSCourant.type != 15) {//CarDBarre) {
              System.out.println("pb duo nume");
            }

            leSCourant = ((LesDuos) leScar).numerateur;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 16://CarFBarre:
            if (leSCourant.type != 16) {//CarFBarre) {
              System.out.println("pb duo denom");
            }

            leSCourant = ((LesDuos) leScar).denominateur;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 17://CarFinNumerateur:
            return (n);

          case 33://CarCor:
            if (leSCourant.type != 33) {//CarCor) {
              System.out.println("pb mono corps");
            }

            leSCourant = ((LesMonos) leScar).corps;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          // Any other node takes this node's chain and is inserted before the cursor as a one-node
          // symbol.
          default:
            leSCourant2.maAChaine = this.maAChaine;
            leSCourant.insereCeSymbole(leSCourant2);
        }
      }

    }

    // Reached only when the items run out without an end marker; the starting index k is returned.
    return (k);
  }

  /**
   * Record of this node alone in the donneLaChaine layout, but with the glyph converted through
   * the fonts' donneLeCharConverti, so a chain with fonts is required.
   */
  String toStringRestreint() {
    char leChar;
    String laChaine = "";
    if (this.genre == 3) {
      laChaine = "" + (char) 0;
    } else {
      laChaine = "" + (char) 0;
    }

    leChar = this.maAChaine.maGestion.mesPolices.donneLeCharConverti(this.police, this.charactere);
    laChaine = laChaine + leChar;
    laChaine = laChaine + (char) this.genre;
    laChaine = laChaine + (char) this.police;
    laChaine = laChaine + (char) this.attribut;
    laChaine = laChaine + (char) this.contexte;
    laChaine = laChaine + (char) this.couleur;
    laChaine = laChaine + (char) this.taillePol;
    laChaine = laChaine + (char) this.type;
    laChaine = laChaine + leChar;

    return (laChaine);
  }

  /**
   * Walks backwards to the start of the branch holding this node: branch starts passed count +1
   * and branch ends -1, and the walk stops at a count of 1 or at the list's first node.
   */
  SCaractere donneLeDebutDeBranche() {

    SCaractere leScar = this;
    int nbSymboles = 0;

    while (nbSymboles != 1 && leScar.celuiQuiPrecede != null) {
      leScar = leScar.celuiQuiPrecede;
      if (leScar.suisDebutDeBranche()) {
        nbSymboles++;
      } else if (leScar.suisFinDeBranche()) {
        nbSymboles--;
      }
    }

    return (leScar);
  }

  /**
   * Walks backwards to the begin of the enclosing symbol with the same counting as
   * vaAuDebutDuSymbole but with no lower cutoff; at the list's start it returns the first node.
   */
  SCaractere suisDansLeSymbole() {

    SCaractere leScar = this;
    int nbSymboles = 0;

    while (nbSymboles != 1 && leScar.celuiQuiPrecede != null) {
      leScar = leScar.celuiQuiPrecede;
      if (leScar.suisDebutDeSymbole()) {
        nbSymboles++;
      } else if (leScar.suisFinDeSymbole()) {
        nbSymboles--;
      }
    }

    return (leScar);
  }

  /**
   * A line break returns itself. Otherwise the walk counts branch starts -1 and branch ends +1
   * until the count is 1, and returns the node after the one reached when there is one.
   */
  SCaractere donneLaFinDeBrancheOld() {

    SCaractere leScar = this;
    int nbSymboles = 0;

    if (this.type == 10) {//CarRC) {				// pour indices

      return (this);
    }

    while (nbSymboles != 1 && leScar.celuiQuiSuit != null) {
      leScar = leScar.celuiQuiSuit;
      if (leScar.suisDebutDeBranche()) {
        nbSymboles--;
      } else if (leScar.suisFinDeBranche()) {
        nbSymboles++;
      }
    }

    if (leScar.celuiQuiSuit != null) {
      return (leScar.celuiQuiSuit);
    }

    return (leScar);

  }

  /**
   * Finds where the branch holding this node ends. A line break returns itself. A symbol begin
   * starts the count at -1, so its own end marker only brings it back to 0 and the walk goes on to
   * the enclosing end marker. The first count above 0, or the list's last node, stops it. Example:
   * in a, b, end(S) called on a, the count reaches 1 at end(S), which is returned.
   */
  SCaractere donneLaFinDeBranche() {

    SCaractere leScar = this;
    int nbSymboles = 0;

    if (this.type == 10) {//CarRC) {				// pour indices

      return (this);
    }

    if (leScar.suisDebutDeSymbole()) {
      nbSymboles--;
    }

    while (true) {
      if (nbSymboles > 0 || leScar.celuiQuiSuit == null) {
        break;
      }
      leScar = leScar.celuiQuiSuit;
      if (leScar.suisDebutDeSymbole()) {
        nbSymboles--;
      } else if (leScar.suisFinDeSymbole()) {
        nbSymboles++;
      }
    }

// pb d'indice sur courbure_{AA} ???
    if (leScar.celuiQuiPrecede.type == 10) { //CarRC) {
      // When the node found follows a line break, the line break is returned instead, so
      // toStringLaBranche stops before it.
      return (leScar.celuiQuiPrecede);
    }

    return (leScar);

  }

  /**
   * Finds the end marker closing the symbol that begins at this node. For a symbol begin the count
   * starts at -1, nested begins lower it, end markers raise it, and the walk stops once it is back
   * to 0; for any other node the count is already 0 and the node itself is the answer. At the
   * list's end the last node is returned directly.
   */
  SCaractere donneLaFinDuSymbole() {

    SCaractere leScar = this;
    int nbSymboles = 0;

    if (this.type == 10) {//CarRC) {				// pour indices

      return (this);
    }

    if (leScar.suisDebutDeSymbole()) {
      nbSymboles--;
    }

    while (true) {
      if (nbSymboles >= 0) {
        break;
      }
      if (leScar.celuiQuiSuit == null) {
        return (leScar);
      }

      leScar = leScar.celuiQuiSuit;
      if (leScar.suisDebutDeSymbole()) {
        nbSymboles--;
      } else if (leScar.suisFinDeSymbole()) {//CarFinTitre
        nbSymboles++;
      }

    }

    // pb d'indice sur courbure_{AA} ???
    if (leScar.celuiQuiPrecede.type == 10) { //CarRC) {
      // As in donneLaFinDeBranche, a preceding line break is returned instead of the node found.
      return (leScar.celuiQuiPrecede);
    }

    return (leScar);
  }

  /**
   * Rebuilds a formula from laString through the chain, appends after its end a type 6 node with
   * font 24, which afficheStandard never draws, and picks its first begin node. The result is
   * false for any input.
   */
  boolean estCoherent(
    String laString) {

    SCaractere leSCar;

    ChaineFormule laFChaine = (ChaineFormule) this.maAChaine;
    SCaractere laFormule = laFChaine.recupereLeSymbole(laString);
    SCaractere leScarFin = laFormule.donneLaFinDuSymbole();

    SCaractere leScar0 = new SCaractere(laFChaine);
    leScar0.charactere = '3';
    leScar0.police = 24;
    leScar0.type = 6;//CarFCor;

    leScarFin.lieAuSuivant(leScar0);

    if (laFormule.suisDebutDeSymbole()) {
      leSCar = laFormule;
    } else {
      leSCar = laFormule.celuiQuiSuit;
    }

    return (false);

  }

  /**
   * Concatenates toStringRestreint records from this node up to, but not including, the branch end
   * found by donneLaFinDeBranche.
   */
  String toStringLaBranche() {
    String laChaine = "";

    SCaractere leScarDeb = this;
    SCaractere leScarFin = this.donneLaFinDeBranche();
    SCaractere leScar = leScarDeb;

    while (leScar != leScarFin) {

      laChaine = laChaine + leScar.toStringRestreint();

      leScar = leScar.celuiQuiSuit;
    }

    return (laChaine);
  }

  /**
   * Concatenates records from this begin node up to, but not including, its closing end marker.
   * For a node that is not a symbol begin and does not follow a line break, the end found is the
   * node itself and the result is empty.
   */
  String toStringLeSymbole() {
    String laChaine = "";

    SCaractere leScarDeb = this;
    SCaractere leScarFin = this.donneLaFinDuSymbole();
    SCaractere leScar = leScarDeb;

    while (leScar != leScarFin) {

      laChaine = laChaine + leScar.toStringRestreint();

      leScar = leScar.celuiQuiSuit;
    }

    return (laChaine);
  }

  /**
   * Copies by round trip: serializes from this node onward with toString, which follows successors
   * until a type 14 or 36 node, and has the given chain parse the text back into new nodes.
   */
  SCaractere donneUneCopieDeCetteFormule(
    ChaineFormule laFChaine) {
    String laString = this.toString();
    SCaractere laFormule = laFChaine.recupereLeSymbole(laString);

    return (laFormule);
  }

  /**
   * Same round trip using this node's own chain, which must be a ChaineFormule.
   */
  SCaractere donneUneCopie() {
    String laString = this.toString();
    ChaineFormule laFChaine = (ChaineFormule) this.maAChaine;
    SCaractere laFormule = laFChaine.recupereLeSymbole(laString);

    return (laFormule);
  }

  /**
   * Puts leScar right after this node, giving it this node's chain, this node's old successor and
   * a back link to this node; null is ignored.
   */
  void insereApres(
    SCaractere leScar) {
    if (leScar == null) {
      return;
    }
    leScar.celuiQuiSuit = this.celuiQuiSuit;
    this.celuiQuiSuit = leScar;
    this.celuiQuiSuit.maAChaine = this.maAChaine;
    leScar.celuiQuiPrecede = this;
  }

  /**
   * Puts leScar right before this node, giving it this node's old predecessor, this node's chain
   * and a forward link to this node; null is ignored.
   */
  void insereAvant(
    SCaractere leScar) {
    if (leScar == null) {
      return;
    }
    leScar.celuiQuiPrecede = this.celuiQuiPrecede;
    this.celuiQuiPrecede = leScar;
    this.celuiQuiPrecede.maAChaine = this.maAChaine;
    leScar.celuiQuiSuit = this;
  }

  /**
   * Factory for an empty mono symbol of the same kind as this node, bound to this node's chain; a
   * type with no case here returns this node itself.
   */
  SCaractere unNouvMono() {

    SCaractere leSCourant2 = this;
    switch (this.type) {
      case 40: //TypeParentheses:
        leSCourant2 = new Parentheses((ChaineFormule) (this.maAChaine));
        break;
      case 66: //TypeBarreHaute:
        leSCourant2 = new BarreHaute((ChaineFormule) (this.maAChaine));
        break;
      case 71: //TypeProdScal:
        leSCourant2 = new ProduitScalaire((ChaineFormule) (this.maAChaine));
        break;
      case 86: //TypeVecteur:
        leSCourant2 = new Vecteur((ChaineFormule) (this.maAChaine));
        break;
      case 91: //TypeCrochets:
        leSCourant2 = new Crochets((ChaineFormule) (this.maAChaine));
        break;
      case 97: //TypeParDef:
        leSCourant2 = new ParDefaut((ChaineFormule) (this.maAChaine));
        break;
      case 100: //TypeIndice:
        leSCourant2 = new Indice((ChaineFormule) (this.maAChaine));
        break;
      case 101: //TypeParExces:
        leSCourant2 = new ParExces((ChaineFormule) (this.maAChaine));
        break;
      case 110: //TypeNorme:
        leSCourant2 = new Norme((ChaineFormule) (this.maAChaine));
        break;
      case 114: //TypeRacine:
        leSCourant2 = new Racine((ChaineFormule) (this.maAChaine));
        break;
      case 117: //TypeExposant:
        leSCourant2 = new Exposant((ChaineFormule) (this.maAChaine));
        break;
      case 118: //TypeValAbsolue:
        leSCourant2 = new ValeurAbsolue((ChaineFormule) (this.maAChaine));
        break;
      case 123: //TypeAccGau:
        leSCourant2 = new AccoladeGauche((ChaineFormule) (this.maAChaine));
        break;
      case 125: //TypeAccDro:
        leSCourant2 = new AccoladeDroite((ChaineFormule) (this.maAChaine));
        break;
    }

    return (leSCourant2);
  }

  /**
   * Duo counterpart of unNouvMono, with the same fallback of returning this node for an unlisted
   * type.
   */
  SCaractere unNouvDuo() {

    SCaractere leSCourant2 = this;
    switch (this.type) {
      case 70: //TypeGenFrac:
        leSCourant2 = new GenFrac((ChaineFormule) (this.maAChaine));
        break;
      case 82: //TypeRacineNK:
        leSCourant2 = new RacineK((ChaineFormule) (this.maAChaine));
        break;
      case 99: //TypeParDessus:
        leSCourant2 = new ParDessus((ChaineFormule) (this.maAChaine));
        break;
      case 102: //TypeFraction:
        leSCourant2 = new Fraction((ChaineFormule) (this.maAChaine));
        break;
      case 103: //TypeParDessous:
        leSCourant2 = new ParDessous((ChaineFormule) (this.maAChaine));
        break;
      case 106: //TypeAccBasse:
        leSCourant2 = new AccoladeBasse((ChaineFormule) (this.maAChaine));
        break;
      case 107: //TypeAccHaute:
        leSCourant2 = new AccoladeHaute((ChaineFormule) (this.maAChaine));
        break;
    }

    return (leSCourant2);
  }

  /**
   * Trio counterpart of unNouvMono, with the same fallback of returning this node for an unlisted
   * type.
   */
  SCaractere unNouvTrio() {

    SCaractere leSCourant2 = this;
    switch (this.type) {
      case 72: //TypeInter:
        leSCourant2 = new Intersection((ChaineFormule) (this.maAChaine));
        break;
      case 80: //TypeVectoriel:
        leSCourant2 = new ProduitVectoriel((ChaineFormule) (this.maAChaine));
        break;
      case 98: //TypeSommeDir:
        leSCourant2 = new SommeDirecte((ChaineFormule) (this.maAChaine));
        break;
      case 104: //TypeUnion:
        leSCourant2 = new Union((ChaineFormule) (this.maAChaine));
        break;
      case 105: //TypeIntegrale:
        leSCourant2 = new Integrale((ChaineFormule) (this.maAChaine));
        break;
      case 111: //TypeProdTen:
        leSCourant2 = new ProduitTensoriel((ChaineFormule) (this.maAChaine));
        break;
      case 112: //TypeProduit:
        leSCourant2 = new Produit((ChaineFormule) (this.maAChaine));
        break;
      case 115: //TypeSigma:
        leSCourant2 = new Sigma((ChaineFormule) (this.maAChaine));
        break;
      case 119: //TypeSpan:
        leSCourant2 = new Span((ChaineFormule) (this.maAChaine));
        break;
    }

    return (leSCourant2);
  }

  /**
   * Current builder, working as faitUnMoDuTrioAnc but with matrix support and the factory methods.
   * Each item gets this node's chain before use. A null cursor ends the build at the current
   * index, and a cursor with no predecessor is used itself as the anchor, so material then goes
   * after it instead of before.
   */
  int faitUnMoDuTrio(
    ArrayList lesCars,
    int k,
    SCaractere leScar) {

    SCaractere leSCourant2;
    int taille;
    SCaractere lAvant;
    SCaractere lApres;

    SCaractere leSCourant = (SCaractere) lesCars.get(k);
    taille = lesCars.size();

    for (int n = k; n < taille; n++) {
      leSCourant2 = (SCaractere) (lesCars.get(n));
      leSCourant2.maAChaine = this.maAChaine;
      if (leSCourant == null) {
        return (n);
      }
      lAvant = leSCourant.celuiQuiPrecede;
      if (lAvant == null) {
        lAvant = leSCourant;
      }

      // A matrix is built by its own faitUneMatrice and spliced in exactly like the mono, duo and
      // trio cases below.
      if (leSCourant2.type == 109) {//TypeMatrix) {
        this.uneNouvelleLigne = false;
        leSCourant = new Matrice((ChaineFormule) (this.maAChaine));
        n = ((Matrice) leSCourant).faitUneMatrice(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);
        leSCourant = leSCourant.vaALaFinDuSymbole();
        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else if (leSCourant2.suisMono()) {
        leSCourant = leSCourant2.unNouvMono();
        n = ((LesMonos) leSCourant).faitUnMono(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);
        leSCourant = leSCourant.vaALaFinDuSymbole();
        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else if (leSCourant2.suisDuo()) {
        leSCourant = leSCourant2.unNouvDuo();
        n = ((LesDuos) leSCourant).faitUnDuo(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);
        leSCourant = leSCourant.vaALaFinDuSymbole();
        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else if (leSCourant2.suisTrio()) {
        leSCourant = leSCourant2.unNouvTrio();
        n = ((LesTrios) leSCourant).faitUnTrio(lesCars, n + 1);
        lApres = lAvant.celuiQuiSuit;
        lAvant.lieAuSuivant(leSCourant);
        leSCourant = leSCourant.vaALaFinDuSymbole();
        leSCourant.lieAuSuivant(lApres);
        leSCourant = lApres;
      } else {
        switch (leSCourant2.type) {
          case 3://CarDInf:
            if (leSCourant.type != 3) {//CarDInf) {
              System.out.println("pb trio inf");
            }

            leSCourant = ((LesTrios) leScar).borneInferieure;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 4://CarFSup:
            if (leSCourant.type != 4) {//CarFSup) {
              System.out.println("pb trio sup");
            }

            leSCourant = ((LesTrios) leScar).borneSuperieure;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 5://CarDCor:
            if (leSCourant.type != 5) {//CarDCor) {
              System.out.println("pb trio corps");
            }

            leSCourant = ((LesTrios) leScar).corps;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 6://CarFCor:
            return (n);
          // Row marker: unless the cursor is already a row node, a new MatriceLigne is linked
          // after the cursor, becomes the matrix's current row, entry and symbol, and is appended
          // to its rows; the row count grows and the column resets to 1. The flag then tells the
          // next column separator not to add an entry. leScar must be a Matrice here.
          case 7://CarDNouvLig:
            if (leSCourant.type != 7) {//CarDNouvLig) {
              leSCourant2.maAChaine = this.maAChaine;

              ((Matrice) leScar).maLigneCourante = new MatriceLigne((ChaineFormule) (this.maAChaine), (Matrice) leScar);

              leSCourant.lieAuSuivant(((Matrice) leScar).maLigneCourante);
              ((Matrice) leScar).monEntreeCourante = ((Matrice) leScar).maLigneCourante.monEntreeCourante;
              ((Matrice) leScar).monSymboleCourant = ((Matrice) leScar).maLigneCourante.monSymboleCourant;

              ((Matrice) leScar).mesLignes.add(((Matrice) leScar).maLigneCourante);
              ((Matrice) leScar).posLigne++;
              ((Matrice) leScar).posColonne = 1;

              this.uneNouvelleLigne = true;
            }

            // Either way the cursor moves to the node after the current row node.
            leSCourant = ((Matrice) leScar).maLigneCourante;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          // Column separator: the first one after a new row only clears the flag, since the row
          // already provides a current entry; later ones inside a matrix add an entry and advance
          // the column; outside a matrix the separator is inserted as an ordinary node.
          case 8://CarFKl:
            if (leSCourant.type != 8) {
              // si c'est un nouvelle colonne mais ni oblige car_lu* est determine
              leSCourant2.maAChaine = this.maAChaine;
              if (this.uneNouvelleLigne) {
                this.uneNouvelleLigne = false;
              } else if (leScar.type == 109) {//TypeMatrix) {
                ((Matrice) leScar).maLigneCourante.ajouteUneEntree();
                ((Matrice) leScar).monEntreeCourante = ((Matrice) leScar).maLigneCourante.monEntreeCourante;

                ((Matrice) leScar).posColonne++;
              } else {
                leSCourant.insereCeSymbole(leSCourant2);
              }
            }

            if (this.uneNouvelleLigne) {
              this.uneNouvelleLigne = false;
            }

            // In a matrix the cursor then moves to the node after the current entry, where that
            // entry's content goes.
            if (leScar.type == 109) {//TypeMatrix) {
              leSCourant = ((Matrice) leScar).monEntreeCourante;
              leSCourant = leSCourant.celuiQuiSuit;
            }
            break;

          // Matrix end: the matrix finishes itself, the cursor is linked to its end node, and the
          // returned index lets the caller resume after it.
          case 9://CarFinTitre:
            ((Matrice) leScar).faitLaFin();

            leSCourant.lieAuSuivant(((Matrice) leScar).maFinMatrice);

            return (n);
          case 10://CarRC:
            if (leSCourant.type != 10) {//CarRC) {
              System.out.println("pb RC");
            }

            leSCourant = leSCourant.celuiQuiSuit;
            if (leSCourant == null) {
              leSCourant = null;
            }
            break;

          case 12://CarFinTitre:
            return (n);

          case 15://CarDBarre:
            if (leSCourant.type != 15) {//CarDBarre) {
              System.out.println("pb duo nume");
            }

            leSCourant = ((LesDuos) leScar).numerateur;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          case 16://CarFBarre:
            if (leSCourant.type != 16) {//CarFBarre) {
              System.out.println("pb duo denom");
            }

            // If leScar is not a duo or has no denominator, the cursor becomes null and the next
            // iteration returns the index.
            try {
              leSCourant = ((LesDuos) leScar).denominateur;
              leSCourant = leSCourant.celuiQuiSuit;
            } catch (Exception e) {
              leSCourant = null;
            }
            break;

          case 17://CarFinNumerateur:
            return (n);

          case 33://CarCor:
            if (leSCourant.type != 33) {//CarCor) {
              System.out.println("pb mono corps");
            }

            leSCourant = ((LesMonos) leScar).corps;
            leSCourant = leSCourant.celuiQuiSuit;
            break;

          // Type 36 items are skipped without being inserted.
          case 36://Divers:
            break;

          // Ordinary items go into the matrix's current cell when building a matrix, and before
          // the cursor otherwise.
          default:
            leSCourant2.maAChaine = this.maAChaine;
            if (leScar.type == 109) {//TypeMatrix) {
              ((Matrice) leScar).insereCeSCar(leSCourant2);
            } else {
              leSCourant.insereCeSymbole(leSCourant2);
            }

        }

      }

    }

    return (k);
  }

  /**
   * Drops the nodes between this one and the end of its branch. Starting from the branch end, it
   * clears the forward link of each earlier node back to and including this node's predecessor,
   * then links this node straight to the branch end.
   */
  void effaceLaBranche() {

    SCaractere leScarDeb = this.celuiQuiPrecede;
    SCaractere leScarFin = this.donneLaFinDeBranche();
    SCaractere leScar = leScarFin;

    while (leScar != leScarDeb) {
      leScar = leScar.celuiQuiPrecede;
      leScar.celuiQuiSuit = null;
    }

    this.lieAuSuivant(leScarFin);
  }

  // conversion pour fonts manquantes
  @Override
  public String toString() {

    // Serializes this node and, recursively, its successors, one ten-character record each in the
    // donneLaChaine layout, stopping after a type 14 or 36 node or at the list's end. Fonts 17, 18
    // and 19 keep the glyph as it is, except glyph 215 in font 17, which becomes 'c'; other fonts
    // convert it through donneLeCharConverti. Example: a, b, FIN gives 30 characters.
    char leChar = this.charactere;
    String laChaine = "";

    laChaine = laChaine + (char) 0;

    if (this.police == 17//FontSymbol
            || this.police == 19//FontSymbol2
            || this.police == 18) {
      if (this.police == 17 && leChar == 215) {// multiplie
        leChar = 'c';
      }
    } else {
      leChar = this.maAChaine.maGestion.mesPolices.donneLeCharConverti(this.police, this.charactere);
    }

    laChaine = laChaine + leChar;
    laChaine = laChaine + (char) this.genre;
    laChaine = laChaine + (char) this.police;
    laChaine = laChaine + (char) this.attribut;
    laChaine = laChaine + (char) this.contexte;
    laChaine = laChaine + (char) this.couleur;
    laChaine = laChaine + (char) this.taillePol;
    laChaine = laChaine + (char) this.type;
    laChaine = laChaine + leChar;
    switch (this.type) {
      case 14://CarFinFormule:
      case 36://Divers:
        break;
      default:
        // A successor without a chain borrows this node's chain first, since converting its glyph
        // needs the fonts; recursion depth equals the number of nodes serialized.
        if (this.celuiQuiSuit != null) {
          SCaractere leScar = this.celuiQuiSuit;
          if (leScar.maAChaine == null) {
            leScar.maAChaine = this.maAChaine;
          }
          laChaine = laChaine + leScar.toString();
        }
        break;
    }

    return (laChaine);
  }

  /**
   * True when the successor's glyph is a newline; a successor must exist.
   */
  boolean borneVide() {
    if (this.celuiQuiSuit.charactere == '\n') {//FinLigne) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Returns the escape for characters TeX treats specially, each followed by a space except the
   * backslash, which is wrapped in \verb; any other character comes back as itself.
   */
  String texSpeciaux(
    char leCar) {

    switch (leCar) {
      case '#':
        return "\\# ";
      case '$':
        return "\\$ ";
      case '%':
        return "\\% ";
      case '&':
        return "\\& ";
      case 92:
        return "\\verb+\\+";
      case '_':
        return "\\_ ";
      case '{':
        return "\\{ ";
      case '}':
        return "\\} ";
      default:
        return "" + leCar;
    }
  }

  /**
   * Opening TeX accent command with its brace for the accent attribute, such as \hat{ for 20; the
   * caller supplies the closing brace. Attribute 1 and any unlisted attribute give an empty
   * string, which toTex uses to test whether an accent applies.
   */
  String texAccentueEcran() {   // accent prealable

    if (this.attribut == 1) {
      return "";
    }

    switch (this.attribut) {
      case 4://AttrMacronHaut:
      case 22://AttrBar
        return "\\bar{";
      case 20://AttrHat:
        return "\\hat{";
      case 21://AttrTilde:
        return "\\tilde{";
      case 23://AttrBreve:
        return "\\breve{";
      case 24://AttrUnPoint:
        return "\\dot{";
      case 25://AttrRing:
        return "\\mathring{";
      case 26://AttrCedille:
        return "\\c{";
      case 27://AttrHongroiseL:
        return "\\H{";
      case 28://AttrOgonek:
        return "\\k{";
      case 29://AttrCaron:
        return "\\check{";
      case 30://AttrTrema:
        return "\\ddot{";

      default:
        return "";
    }
  }

  // constitue le caractere accentue a partir du caractere de base
  String texAccentue(
    char leCar) {

    // Characters with a case here map to a fixed TeX fragment, some of them math symbols wrapped
    // in dollar signs, and a few return "???". Every other character goes through the chain's
    // texGrand and is returned as a one-character string.
    switch (leCar) {
      case 192:		//'A'
        return "{\\grave A}";
      case 193:		//'A'
        return "{\\acute A}";
      case 194:		//'A'
        return "{\\hat A}";
      case 195:		//'A'
        return "{\\tilde A}";
      case 196:		//'A'
        return "{\\ddot A}";
      case 197:		// 'A'
        return "{\\AA}";
      case 198:		//	'A'
        return "{\\AE}";
      case 199:		//	'C'
        return "{\\c C}";
      case 200:		//	'E'
        return "{\\grave E}";
      case 201:		//	'E'
        return "{\\acute E}";
      case 202:		//	'E'
        return "{\\hat E}";
      case 203:		//	'E'
        return "{\\ddot E}";

      case 204:		//	'I'
        return "{\\grave I}";
      case 205:		//	'I'
        return "{\\acute I}";
      case 206:		//	'I'
        return "{\\hat I}";
      case 207:		//	'I'
        return "{\\ddot I}";

      case 208:		// ETH
        return "???";
      case 209:		//	'N'
        return "{\\tilde N}";
      case 210:		//	'O'
        return "{\\grave O}";
      case 211:		//	'O'
        return "{\\acute O}";
      case 212:		//	'O'
        return "{\\hat O}";
      case 213:		//	'O'
        return "{\\tilde O}";
      case 214:		//	'O'
        return "{\\ddot O}";
      case 215:		// multiplication
        return "{\\times}";
      case 216:		// like zero
        return "{$\\emptyset$}";
      case 217:		//	'U'
        return "{\\grave U}";
      case 218:		//	'U'
        return "{\\acute U}";
      case 219:		//	'U'
        return "{\\hat U}";
      case 220:		// 'U'
        return "{\\ddot U}";
      case 221:		//	'Y'
        return "{\\acute Y}";
      case 222:		// THORN  a voir
        return "???";
      case 223:		// ESSETZ
        return "{\\ss}";
      //  lettres
      case 224:		//	'a'
        return "{\\grave a}";
      case 225:		//	'a'
        return "{\\acute a}";
      case 226:		//	'a'
        return "{\\hat a}";
      case 227:		//	'a'
        return "{\\tilde a}";
      case 228:		//	'a'
        return "{\\ddot a}";
      case 229:		//	'a'
        return "{\\aa}";
      case 230:		//	'a'
        return "{\\ae}";
      case 231:		//	'c'
        return "{\\c c}";
      case 232:		//	'e'
        return "{\\grave e}";
      case 233:		//	'e'
        return "{\\acute e}";
      case 234:		//	'e'
        return "{\\hat e}";
      case 235:		//	'e'
        return "{\\ddot e}";
      case 236:		//	'i'
        return "{\\grave\\i}";
      case 237:		//	'i'
        return "{\\acute\\i}";
      case 238:		// i
        return "{\\hat\\i}";
      case 239:		//	'i'
        return "{\\ddot\\i}";

      case 240:		// eth
        return "{$\\breve\\partial$}";
      case 241:		//	'n'
        return "{\\tilde n}";
      case 242:		// o
        return "{\\grave o}";
      case 243:		// o
        return "{\\acute o}";
      case 244:		//	'o'
        return "{\\hat o}";
      case 245:		// o
        return "{\\tilde o}";
      case 246:		// o
        return "{\\ddot o}";
      case 247:		// division
        return "{$\\div$}";
      case 248:		// like zero
        return "{$\\emptyset$}";
      case 249:		// u
        return "{\\grave u}";
      case 250:		// u
        return "{\\acute u}";
      case 251:		// u
        return "{\\hat u}";
      case 252:		// u
        return "{\\ddot u}";
      case 253:		// y
        return "{\\acute y}";
      case 254:		// thorn
        return "???";
      case 255:		// y
        return "{\\ddot y}";

    }

    leCar = this.maAChaine.texGrand(leCar);
    return "" + leCar;
  }

  /**
   * A run of consecutive type 43 nodes is collected in leTypeSymbols and emitted once, by the last
   * node of the run or by a blank, which ends each inserted name. A space follows unless another
   * name does. The buffer is then reset to a backslash, so the run a, l, p, h, a becomes \alpha.
   * A successor must exist.
   */
  String toTex() {

    String laChaine = "";
    String laChaine2 = "";

    switch (this.type) {

      case 43://TypeMonosCar_
        SCaractere leSCar = this.celuiQuiSuit;
        ChaineFormule maAChaine = ((ChaineFormule) (this.maAChaine));
        maAChaine.leTypeSymbols = maAChaine.leTypeSymbols + this.charactere;

        if (leSCar.type != 43 || this.charactere == ' ') {
          laChaine = laChaine + ((ChaineFormule) (this.maAChaine)).leTypeSymbols.trim() + (leSCar.type != 43 ? " " : "");
          ((ChaineFormule) (this.maAChaine)).leTypeSymbols = "\\";
          return laChaine;
        } else {
          return "";
        }

      // Type 45 runs work the same way with their own buffer, leTypeMesSymbols, but only a non-45
      // successor ends a run, blanks included, and the output closes with " }}". After a run the
      // buffer is reset to {\rm{, so the next run s, i, n yields {\rm{sin }}.
      case 45://TypeMonosCarM
        SCaractere leSCar1 = this.celuiQuiSuit;
        ChaineFormule maAChaine1 = ((ChaineFormule) (this.maAChaine));
        maAChaine1.leTypeMesSymbols = maAChaine1.leTypeMesSymbols + this.charactere;

        if (leSCar1.type != 45) {
          laChaine = laChaine + ((ChaineFormule) (this.maAChaine)).leTypeMesSymbols + " }}";
          ((ChaineFormule) (this.maAChaine)).leTypeMesSymbols = "{\\rm{";
          return laChaine;
        } else {
          return "";
        }

      default:
        // Attributes 2 and 3 open one subscript or superscript group for a whole run, remembered
        // in the chain's flags; accent attributes prefix an accent command; any other attribute, 1
        // included, first closes whichever groups are open. Example: subscript a, subscript b,
        // then plain c give _{a, then b, then }c.
        switch (this.attribut) {
          case 2://AttrCarB:
            if (!((ChaineFormule) (this.maAChaine)).enPetitIndice) {
              laChaine = laChaine + "_{";
              ((ChaineFormule) (this.maAChaine)).enPetitIndice = true;
            }
            break;

          case 3://AttrSuperCar:
            if (!((ChaineFormule) (this.maAChaine)).enPetitExposant) {
              laChaine = laChaine + "^{";
              ((ChaineFormule) (this.maAChaine)).enPetitExposant = true;
            }
            break;

          case 4://AttrMacronHaut:
          case 22://AttrBar
            laChaine = laChaine + "\\bar ";
            break;

          case 20://AttrHat:
            laChaine = laChaine + "\\hat ";
            break;

          case 21://AttrTilde:
            laChaine = laChaine + "\\tilde ";
            break;

          case 23://AttrBreve:
            laChaine = laChaine + "\\breve ";
            break;

          case 24://AttrUnPoint:
            laChaine = laChaine + "\\dot ";
            break;

          case 25://AttrRing:
            laChaine = laChaine + "\\mathring ";
            break;

          case 26://AttrCedille:
            laChaine = laChaine + "\\c ";
            break;

          case 27://AttrHongroiseL:
            laChaine = laChaine + "\\H ";
            break;

          case 28://AttrOgonek:
            laChaine = laChaine + "\\k ";
            break;

          case 29://AttrCaron:
            laChaine = laChaine + "\\check ";
            break;

          case 30://AttrTrema:
            laChaine = laChaine + "\\ddot ";
            break;

          default:
            if (((ChaineFormule) (this.maAChaine)).enPetitIndice) {
              laChaine = laChaine + "}";
              ((ChaineFormule) (this.maAChaine)).enPetitIndice = false;
            }
            if (((ChaineFormule) (this.maAChaine)).enPetitExposant) {
              laChaine = laChaine + "}";
              ((ChaineFormule) (this.maAChaine)).enPetitExposant = false;
            }
            break;
        }

        // Fonts 1, 6 and 44 wrap the glyph in a font command; fonts 4, 5, 8, 9, 16, 17, 18 and 19
        // are translated by monUserMath2 when the frame has one and by monUserMath otherwise; any
        // other font is written as a plain or escaped character.
        switch (this.police) {
          case 1://FontTex:
            laChaine = laChaine + "\\mathrm{" + this.charactere + "}";
            break;
          case 6://FontTypewriter:
            laChaine = laChaine + "\\mathtt{" + this.charactere + "}";
            break;
          case 4://FontFrakt:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitGothic(this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitGothic(this.charactere);
            }
            break;

          case 5://FontScript:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitCallig(true, this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitCallig(this.charactere);
            }
            break;

          case 8://FontBlackBoard:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitBlackboard(this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitBlackboard(this.charactere);
            }
            break;

          case 9://FontCapV:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitSmallCap(this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitSmallCap(this.charactere);
            }
            break;

          case 16://FontTexTT:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              // Font 16 uses the glyph code directly as the index into row 0 of the translation
              // table.
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.texTraductionDesCars[0][this.charactere];
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.texTraductionDesCars[0][this.charactere];
            }
            break;
          case 17://FontSymbol:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitMathematic(this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitMathematic(this.charactere);
            }
            break;

          case 18://FontGrec:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitGrec(this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitGrec(this.charactere);
            }
            break;

          case 19://FontSymbol2:
            if (this.maAChaine.maGestion.monFrame.monUserMath2 != null) {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath2.traduitMathematic2(this.charactere);
            } else {
              laChaine = laChaine + this.maAChaine.maGestion.monFrame.monUserMath.traduitMathematic2(this.charactere);
            }
            break;

          case 44://FontTexB:
            laChaine = laChaine + "{\\bf{" + this.charactere + "}}";
            break;
          default:
            // Glyphs below 128 are written directly, with brackets, braces, backslash, hash and
            // blank escaped; glyphs at 128 or above go through texAccentue.
            if (this.charactere < 128) {
              // A bracket larger than its formula, as the Symbols2 window inserts it, takes the
              // TeX size of its screen size: 20 \big, 24 \Big, 28 \bigg, 32 \Bigg.
              if ("()[]{}".indexOf(this.charactere) >= 0 && this.taillePol >= 20 && this.taillePol > this.maAChaine.taillePol) {
                // Example of the size pick: size 26 gives (26 - 20) / 4 = 1, so \Big; sizes
                // between the listed ones round down.
                laChaine = laChaine + new String[] {"\\big", "\\Big", "\\bigg", "\\Bigg"}[(this.taillePol - 20) / 4];
              }
              switch (this.charactere) {
                case '[':
                  laChaine = laChaine + "\\lbrack ";
                  break;
                case ']':
                  laChaine = laChaine + "\\rbrack ";
                  break;
                case '{':
                  laChaine = laChaine + "\\lbrace ";
                  break;
                case '}':
                  laChaine = laChaine + "\\rbrace ";
                  break;
                case 92:
                  laChaine = laChaine + "\\backslash ";
                  break;
                case '#':
                  laChaine = laChaine + "\\# ";
                  break;
                case ' ':
                  laChaine = laChaine + "\\ ";
                  break;
                default:
                  laChaine = laChaine + this.charactere;
              }
            } else {
              laChaine = laChaine + this.texAccentue(this.charactere);
            }
            break;
        }

        // When an accent applies and a subscript or superscript group is open, a braced accent
        // form is appended and that group's flag is cleared; outside such groups the prefix
        // written by the attribute switch above stands alone.
        if (this.texAccentueEcran().equals("") == false) {
          // ajoute + "}" a la fin de l'accentuation;
          laChaine2 = laChaine;
          laChaine2 = this.texAccentueEcran() + laChaine2 + "}";
          if (((ChaineFormule) (this.maAChaine)).enPetitIndice) {
            laChaine = laChaine + laChaine2;
            ((ChaineFormule) (this.maAChaine)).enPetitIndice = false;
          } else if (((ChaineFormule) (this.maAChaine)).enPetitExposant) {
            laChaine = laChaine + laChaine2;
            ((ChaineFormule) (this.maAChaine)).enPetitExposant = false;
          }
        }

        return (laChaine);
    }
  }

  /**
   * Exports this node for a TeX formula. Font 11 produces nothing. Nodes in context 103 form a
   * label: the first writes \label and its glyph and sets enLabelFormule, the following ones their
   * glyph alone, and the first node outside the context writes a separating space and clears the
   * flag. Only types 1, 43 and 45 are then translated by toTex; other types produce at most that
   * space.
   */
  String toTex(
    PointeScar lePointScar) {

    String laTraduction = "";

    switch (this.police) {
      case 11:
        return (laTraduction);
      default:
        switch (this.contexte) {
          case 103:// gris:
            if (((ChaineFormule) (this.maAChaine)).enLabelFormule == false) {
              ((ChaineFormule) (this.maAChaine)).enLabelFormule = true;
              laTraduction = laTraduction + "\\label" + this.charactere;
              return (laTraduction);
            }

            laTraduction = laTraduction + this.charactere;

            return (laTraduction);
          default:
            if (((ChaineFormule) (this.maAChaine)).enLabelFormule) {
              ((ChaineFormule) (this.maAChaine)).enLabelFormule = false;
              laTraduction = laTraduction + " ";
            }

            break;
        }

        switch (this.type) {
          case 1:// TypeMonosCar:
          case 43:// TypeMonosCar_:
          case 45:// TypeMonosCarM:
            laTraduction = laTraduction + toTex();
            break;

        }

        break;
    }

    return (laTraduction);
  }

}
