/*
 * Holds a formula inside a paragraph as a linked chain of SCaractere symbols, starting at
 * maFormule and following celuiQuiSuit; a type-14 symbol marks the end. Serialized text is cut
 * into 8-character records, each followed by padding up to a null separator, and
 * faitDesSCaracteres turns them into a list. faitUneFormule links that list into the chain, and
 * each multi-argument entry is swapped for a dedicated node that consumes the entries after it.
 * The chain is then measured and positioned, hit-tested against mouse coordinates, handed to the
 * frame's formula manager for editing, and translated to TeX by toTex. The laPosition field is the
 * read position that recupereLaFormule shares with the StringBuffer parser.
 */
package zenranex;

import java.awt.Color;
import java.awt.Polygon;
import java.util.ArrayList;

/**
 * Every constructor sets genre 3, type 65 and the one-letter text "F", so the text-based width and
 * selection code sees the whole formula as a single character.
 */
public class ChaineFormule extends AChaine {
  /**
   * Head of the symbol chain; constructors that set it also point its maAChaine back at this
   * object.
   */
  SCaractere maFormule;
  /**
   * Lets metAjourLaFormule measure only once; later calls only reposition until this is set back
   * to false.
   */
  boolean dejaMesure;
  String leTypeSymbols = "\\";
  String leTypeMesSymbols = "{\\rm{";
  /**
   * Read offset into the StringBuffer. recupereLaFormule sets it and
   * faitDesSCaracteres(StringBuffer) reads it and writes back where parsing stopped.
   */
  int laPosition;

  /**
   * With a null paragraph, monParagraphe and maGestion keep whatever the superclass constructor
   * gave them.
   */
  public ChaineFormule(NouvPara leParagraphe) {
    super();
    if (leParagraphe != null) {
      monParagraphe = leParagraphe;
      maGestion = monParagraphe.monDocument.maGestion;
    }
    genre = 3;
    type = 65;
    maChaine = "F";
  }
  /**
   * Copies the style of leCar and adopts leCar itself as the formula head, linking it back to this
   * chain.
   */
  public ChaineFormule(NouvPara leParagraphe, SCaractere leCar) {
    super();
    if (leParagraphe != null) {
      monParagraphe = leParagraphe;
      maGestion = monParagraphe.monDocument.maGestion;
    }
    charactere = leCar.charactere;
    police = leCar.police;
    attribut = leCar.attribut;
    contexte = leCar.contexte;
    couleur = leCar.couleur;
    taillePol = leCar.taillePol;
    genre = 3;
    type = 65;
    maChaine = "F";
    maFormule = leCar;
    maFormule.maAChaine = this;
  }
  /**
   * The new chain gets its own formula from donneUneCopieDeCetteFormule, so the head's back-link
   * is moved to this object and not left on laChaine.
   */
  public ChaineFormule(ChaineFormule laChaine) {
    super();
    monParagraphe = laChaine.monParagraphe;
    maGestion = laChaine.maGestion;
    charactere = laChaine.charactere;
    police = laChaine.police;
    attribut = laChaine.attribut;
    contexte = laChaine.contexte;
    couleur = laChaine.couleur;
    taillePol = laChaine.taillePol;
    genre = 3;
    type = 65;
    maChaine = "F";
    maFormule = laChaine.maFormule.donneUneCopieDeCetteFormule(laChaine);
    maFormule.maAChaine = this;
  }
  /**
   * Copies only style fields; maFormule stays unset until something such as recupereLaFormule
   * builds it.
   */
  public ChaineFormule(NouvPara leParagraphe, AChaine leCar) {
    super();
    if (leParagraphe != null) {
      monParagraphe = leParagraphe;
      maGestion = monParagraphe.monDocument.maGestion;
    }
    charactere = leCar.charactere;
    police = leCar.police;
    attribut = leCar.attribut;
    contexte = leCar.contexte;
    couleur = leCar.couleur;
    taillePol = leCar.taillePol;
    genre = 3;
    type = 65;
    maChaine = "F";
  }
  /**
   * Inserts at the paragraph's current index, renumbers, rebuilds the lines, then makes this the
   * current chain and marks the document as changed.
   */
  void sInsereEnLocCourante() {
    if (monParagraphe == null) {
      return;
    }
    if (monParagraphe.mesAChaines == null) {
      monParagraphe.mesAChaines = new ArrayList();
    }
    monParagraphe.mesAChaines.add(monParagraphe.locationDeLaChaineCourante, this);
    // Inserting shifts every later chain by one, so monNumero is reset from the insertion point on
    // to match each list index again.
    for (int k = monParagraphe.locationDeLaChaineCourante; k < monParagraphe.mesAChaines.size(); k++) {
      AChaine laChaine = (AChaine) monParagraphe.mesAChaines.get(k);
      if (laChaine == null) {
        monParagraphe.mesAChaines.remove(laChaine);
      }
      else {
        laChaine.monNumero = k;
      }
    }

    // Runs only after the renumbering, so line building sees consistent numbers.
    monParagraphe.faitLesLignes();
    monParagraphe.maChaineCourante = this;
    monParagraphe.monDocument.isDirty = true;
  }

  void afficheCetteAChaine() {
    if (monParagraphe == null) {
      return;
    }
    maFormule.affiche();
  }

  /**
   * Wraps each symbol up to and including the type-14 terminator in an ACaractere. The walk relies
   * on a terminator being reachable through celuiQuiSuit.
   */
  ArrayList toListeSymbole() {
    SCaractere leScar = maFormule;
    ACaractere leCar;
    ArrayList laListe = new ArrayList();

    // 14 marks the end of the formula
    while (leScar.type != 14) {
      leCar = new ACaractere(leScar);
      laListe.add(leCar);
      leScar = leScar.celuiQuiSuit;
    }
    // The loop stops on the terminator without adding it, so it is added here.
    leCar = new ACaractere(leScar);
    laListe.add(leCar);
    return laListe;
  }

  void reculeLeCurseur() {}

  /**
   * Concatenates each element's own donneLaChaine; an empty list gives "".
   */
  String donneLaChaine(ArrayList lesCars) {
    SCaractere leScar;
    String laChaine  = "";
    for (int k = 0; k < lesCars.size(); k++) {
      leScar = (SCaractere) lesCars.get(k);
      laChaine = laChaine + leScar.donneLaChaine();
    }
    return laChaine;
  }

  /**
   * Unlike toListeSymbole, this walk does not stop at type 14; it collects every symbol until
   * celuiQuiSuit is null. It gives an empty list when maFormule is null.
   */
  ArrayList donneSesCars() {
    ArrayList lesCars = new ArrayList();

    SCaractere leScar = maFormule;
    while (leScar != null) {
      lesCars.add(leScar);
      if (leScar.celuiQuiSuit == null) {
        break;
      }
      leScar = leScar.celuiQuiSuit;
    }
    return lesCars;
  }

  boolean miseAjourRelative() {
    maChaine = "F";
    return true;
  }

  /**
   * Positions without measuring, so it relies on measurements already made (compare sePositionne).
   */
  void ajustePositions() {
    maFormule.xPosition = xPosition;
    maFormule.yPosition = yPosition;
    maFormule.positionne();
  }

  /**
   * The location is ignored; the result always wraps the head symbol.
   */
  ACaractere donneLeACaractereA(int location) {
    ACaractere leCar = new ACaractere(maFormule);
    return leCar;
  }

  /**
   * Decodes one 8-character record in this order: character, genre, police, attribut, contexte,
   * couleur, taillePol, type. Every field after the first is narrowed to a byte. A record whose
   * first character is \0 gives null. The string must hold at least 8 characters.
   */
  SCaractere faitUnScaractere(String lInsert) {
    int position = 0;
    SCaractere leScar = new SCaractere();
    if (lInsert.charAt(position) == 0) {
      return null;
    }
    leScar.charactere = lInsert.charAt(position);
    position++;
    leScar.genre = (byte) lInsert.charAt(position);
    position++;
    leScar.police = (byte) lInsert.charAt(position);
    position++;
    leScar.attribut = (byte) lInsert.charAt(position);
    position++;
    leScar.contexte = (byte) lInsert.charAt(position);
    position++;
    leScar.couleur = (byte) lInsert.charAt(position);
    position++;
    leScar.taillePol = (byte) lInsert.charAt(position);
    position++;
    leScar.type = (byte) lInsert.charAt(position);
    // Types 26 and 27 are folded into type 1; for example, a record whose eighth character has
    // value 27 yields type 1.
    if ( (leScar.type == 26) || (leScar.type == 27)) {
      leScar.type = 1;
    }
    // The stored character is finally passed through the font table for this record's police.
    leScar.charactere = maGestion.mesPolices.donneLeChar(leScar.police,
        leScar.charactere);
    return leScar;
  }

  /**
   * Type 117 is the value that faitUneFormuleAnc turns into an Exposant node.
   */
  SCaractere preExposant() {
    SCaractere leScar = new SCaractere();
    leScar.charactere = 117;
    leScar.genre = 3;
    leScar.police = 24;
    leScar.attribut = 1;
    leScar.contexte = 1;
    leScar.couleur = 41;
    leScar.taillePol = 16;
    leScar.type = 117;
    return leScar;
  }

  /**
   * Type 100 is the value that faitUneFormuleAnc turns into an Indice node.
   */
  SCaractere preIndice() {
    SCaractere leScar = new SCaractere();
    leScar.charactere = 100;
    leScar.genre = 3;
    leScar.police = 24;
    leScar.attribut = 1;
    leScar.contexte = 1;
    leScar.couleur = 41;
    leScar.taillePol = 16;
    leScar.type = 100;
    return leScar;
  }

  /**
   * Shares the fixed style of the other builders (genre 3, police 24, colour 41, size 16) but
   * pairs character 80 with type 33.
   */
  SCaractere indiceExposant() {
    SCaractere leScar = new SCaractere();
    leScar.charactere = 80;
    leScar.genre = 3;
    leScar.police = 24;
    leScar.attribut = 1;
    leScar.contexte = 1;
    leScar.couleur = 41;
    leScar.taillePol = 16;
    leScar.type = 33;
    return leScar;
  }

  SCaractere postIndiceExposant() {
    SCaractere leScar = new SCaractere();
    leScar.charactere = 10;
    leScar.genre = 3;
    leScar.police = 24;
    leScar.attribut = 1;
    leScar.contexte = 1;
    leScar.couleur = 41;
    leScar.taillePol = 16;
    leScar.type = 10;
    return leScar;
  }

  SCaractere finIndiceExposant() {
    SCaractere leScar = new SCaractere();
    leScar.charactere = '1';
    leScar.genre = 3;
    leScar.police = 24;
    leScar.attribut = 1;
    leScar.contexte = 1;
    leScar.couleur = 41;
    leScar.taillePol = 16;
    leScar.type = 12;
    return leScar;
  }

  /**
   * Appends the postIndiceExposant and finIndiceExposant symbols only when lAttribut is not 1,
   * then sets it to 1, so a repeated call adds nothing.
   */
  void fermeIndiceExposant(ArrayList<SCaractere> laListe) {
    if (lAttribut == 1) {
      return;
    }

    lAttribut = 1;
    SCaractere lIndExp = postIndiceExposant();
    laListe.add(lIndExp);
    lIndExp = finIndiceExposant();
    laListe.add(lIndExp);
  }

  /**
   * Guard for fermeIndiceExposant; the value 1 means there is nothing to close.
   */
  byte lAttribut = 1;

  /**
   * Reads records from laPosition until a null record or a type-14 record. Both exits leave
   * laPosition at the start of the record where parsing stopped, not after it. Example: a record
   * at 10..17 followed by padding whose \0 sits at 20 moves pos to 21.
   */
  ArrayList<SCaractere> faitDesSCaracteres(StringBuffer lInsert) {
    ArrayList<SCaractere> laListe = new ArrayList();
    SCaractere leScar;

    int pos =laPosition;
    do {
      String laStringe = lInsert.substring(pos, pos + 8); //taille lexique

      leScar = faitUnScaractere(laStringe);
      if (leScar == null) {
        System.out.println("pb faitDesSCaracteres");
        laPosition = pos;
        return laListe;
      }
      laListe.add(leScar);
      if (leScar.type == 14) {
        // The terminator is kept in the list, and laPosition points at the start of its record.
        laPosition = pos;
        fermeIndiceExposant(laListe);
        return laListe;
      }
      pos += 8;
      // skip to the next null separator
      while (lInsert.charAt(pos) != 0) {
        pos++;
      }
      pos++;
    }
    while (leScar.type != 14);
    fermeIndiceExposant(laListe);
    laPosition = pos;
    return laListe;
  }

  /**
   * Parses a complete string and returns null for "". Leading \0 characters are skipped first.
   * Parsing stops when fewer than 8 characters remain, on a null record, after a type-14 record
   * (which is included), or when the separator scan reaches the end. Unlike the StringBuffer
   * version, it never adds closing symbols.
   */
  ArrayList<SCaractere> faitDesSCaracteres(String lInsert) {
    ArrayList<SCaractere> laListe = new ArrayList();
    SCaractere leScar = null;

    if (lInsert.equals("")) {
      return null;
    }
    char leChar = lInsert.charAt(0);
    int pos = 0;
    int taille = lInsert.length();
    while (leChar == 0) {
      pos++;
      leChar = lInsert.charAt(pos);
    }

    do {
      // Example: with length 20, pos 13 is beyond 12, so no full record fits and the list built so
      // far is returned.
      if (pos > (taille - 8)) {
        return laListe;
      }
      String laStringe = lInsert.substring(pos, pos + 8); //taille lexique

      leScar = faitUnScaractere(laStringe);
      if (leScar == null) {
        System.out.println("pb faitDesSCaracteres");
        return laListe;
      }
      laListe.add(leScar);
      if (leScar.type == 14) {
        return laListe;
      }
      pos += 8;
      // skip to the next null separator
      while (lInsert.charAt(pos) != 0) {
        pos++;
        if (pos > (taille - 1)) {
          return laListe;
        }
      }
      pos++;
    }
    while (leScar.type != 14);
    return laListe;
  }

  /**
   * Links the list entry by entry. When an entry reports one, two or three arguments, it is
   * replaced by a node chosen by its type code, and that node consumes the following entries. An
   * unknown one-argument type makes the whole result null.
   */
  SCaractere faitUneFormuleAnc(ArrayList lesCars) {
    SCaractere laFormule = (SCaractere) lesCars.get(0);
    int taille = lesCars.size();
    SCaractere leSCourant = laFormule,
        leSCourant2;
    leSCourant.maAChaine = this;
    SCaractere lAvant;
    for (int k = 1; k < taille; k++) {
      leSCourant2 = (SCaractere) lesCars.get(k);
      // Linking always happens after the node that vaALaFinDuSymbole returns for the current
      // symbol, not directly after it.
      leSCourant = leSCourant.vaALaFinDuSymbole();
      leSCourant.lieAuSuivant(leSCourant2);
      lAvant = leSCourant;
      leSCourant = leSCourant.celuiQuiSuit;
      leSCourant.maAChaine = this;
      if (leSCourant.suisMono()) { //au maximum un argument
        switch (leSCourant.type) {
          case 123:
            leSCourant = new AccoladeGauche(this);
            break;
          case 125:
            leSCourant = new AccoladeDroite(this);
            break;
          case 66:
            leSCourant = new BarreHaute(this);
            break;
          case 91:
            leSCourant = new Crochets(this);
            break;
          case 71:
            leSCourant = new ProduitScalaire(this);
            break;
          case 97:
            leSCourant = new ParDefaut(this);
            break;
          case 117:
            leSCourant = new Exposant(this);
            break;
          case 100:
            leSCourant = new Indice(this);
            break;
          case 101:
            leSCourant = new ParExces(this);
            break;
          case 110:
            leSCourant = new Norme(this);
            break;
          case 40:
            leSCourant = new Parentheses(this);
            break;
          case 114:
            leSCourant = new Racine(this);
            break;
          case 118:
            leSCourant = new ValeurAbsolue(this);
            break;
          case 86:
            leSCourant = new Vecteur(this);
            break;
          default:
            return null;
        }
        lAvant.lieAuSuivant(leSCourant);
        // The node returns the index it reached, and the loop's k++ then resumes after the entries
        // it consumed.
        k = ( (LesMonos) leSCourant).faitUnMono(lesCars, k + 1);
      }

      else {
        if (leSCourant.suisDuo()) { //au maximum 2 arguments
          switch (leSCourant.type) {
            case 106:
              leSCourant = new AccoladeBasse(this);
              break;
            case 107:
              leSCourant = new AccoladeHaute(this);
              break;
            case 102:
              leSCourant = new Fraction(this);
              break;
            case 70:
              leSCourant = new GenFrac(this);
              break;
            case 103:
              leSCourant = new ParDessous(this);
              break;
            case 99:
              leSCourant = new ParDessus(this);
              break;
            case 82:
              leSCourant = new RacineK(this);
              break;
            default:
              break;
          }
          lAvant.lieAuSuivant(leSCourant);
          k = ( (LesDuos) leSCourant).faitUnDuo(lesCars, k + 1);
        }
        else if (leSCourant.suisTrio()) {
          switch (leSCourant.type) {
            case 72:
              leSCourant = new Intersection(this);
              break;
            case 105:
              leSCourant = new Integrale(this);
              break;
            case 112:
              leSCourant = new Produit(this);
              break;
            case 115:
              leSCourant = new Sigma(this);
              break;
            case 98:
              leSCourant = new SommeDirecte(this);
              break;
            case 119:
              leSCourant = new Span(this);
              break;
            case 104:
              leSCourant = new Union(this);
              break;
            case 80:
              leSCourant = new ProduitVectoriel(this);
              break;
            case 111:
              leSCourant = new ProduitTensoriel(this);
              break;
            default:
              break;
          }
          lAvant.lieAuSuivant(leSCourant);
          k = ( (LesTrios) leSCourant).faitUnTrio(lesCars, k + 1);
        }
      }
    }
    return laFormule;
  }

  /**
   * Same linking scheme as faitUneFormuleAnc. Type 109 is checked first and built as a Matrice,
   * and the other multi-argument nodes come from unNouvMono, unNouvDuo or unNouvTrio. Example: for
   * a list [a, d, x, y, end] where d is a duo entry, a becomes the head, d is replaced by the duo
   * node, and that node reads from index 3 onward.
   */
  SCaractere faitUneFormule(ArrayList lesCars) {
    int taille = lesCars.size();
    int k = 0;
    SCaractere laFormule = (SCaractere) lesCars.get(k);
    SCaractere leSCourant = laFormule;
    leSCourant.maAChaine = this;

    for (k = 1; k < taille; k++) {
      SCaractere leSCourant2 = (SCaractere) lesCars.get(k);
      leSCourant = leSCourant.vaALaFinDuSymbole();
      leSCourant.lieAuSuivant(leSCourant2);
      SCaractere lAvant = leSCourant;
      leSCourant = leSCourant.celuiQuiSuit;
      leSCourant.maAChaine = this;
      if (leSCourant.type == 109) {
        // lAvant is relinked to the new node, so the raw list entry drops out of the chain.
        leSCourant = new Matrice(this);
        lAvant.lieAuSuivant(leSCourant);
        k = ( (Matrice) leSCourant).faitUneMatrice(lesCars, k + 1);
      } else if (leSCourant.suisMono()) { //au maximum un argument
        leSCourant = leSCourant.unNouvMono();
        lAvant.lieAuSuivant(leSCourant);
        k = ( (LesMonos) leSCourant).faitUnMono(lesCars, k + 1);
      } else if (leSCourant.suisDuo()) { //au maximum 2 arguments
        leSCourant = leSCourant.unNouvDuo();
        lAvant.lieAuSuivant(leSCourant);
        k = ( (LesDuos) leSCourant).faitUnDuo(lesCars, k + 1);
      } else if (leSCourant.suisTrio()) { //au maximum 3 arguments
        leSCourant = leSCourant.unNouvTrio();
        lAvant.lieAuSuivant(leSCourant);
        k = ( (LesTrios) leSCourant).faitUnTrio(lesCars, k + 1);
      }
    }
    return laFormule;
  }

  /**
   * Moves past the \0 that ends the text at position, then parses the records from there. If the
   * first record is a multi-argument or type-109 symbol, a space copy made by unModele is put in
   * front so it is not the head. The chain is built after a new head made from laChaine, and the
   * temporary spacer is removed afterwards. The return value is where the parser stopped, which is
   * the start of the terminator record.
   */
  int recupereLaFormule(StringBuffer lInsert, AChaine laChaine, int position) {
    while (lInsert.charAt(position) != 0) {
      position++;
    }
    position++;
    laPosition = position;
    ArrayList<SCaractere> laListe = faitDesSCaracteres(lInsert);
    SCaractere leScar = (SCaractere)laListe.get(0);
    Boolean enPluri=false;
    if (leScar.suisMono() || (leScar.suisDuo()) || (leScar.suisTrio())) {
      leScar = leScar.unModele(); //rajoute un espace avant
      leScar.charactere = ' ';
      laListe.add(0, leScar);
      enPluri=true;
    }
    // A leading matrix (type 109) gets the same spacer, unlinked again after the build.
    if (leScar.type==109) {
      leScar=leScar.unModele(); //rajoute un espace avant
      leScar.charactere=' ';
       laListe.add(0,leScar);
      enPluri=true;
    }
    maFormule = new SCaractere(laChaine);
    maFormule.maAChaine = this;
    maFormule.celuiQuiSuit=faitUneFormule(laListe);
    // A head of type 65 is dropped, so maFormule becomes the first built symbol.
    if (maFormule.type==65) {
      maFormule=maFormule.celuiQuiSuit;
    }
    // Removes the symbol after maFormule through jeMefface, first pointing its celuiQuiPrecede at
    // maFormule so the removal sees a consistent back-link.
    if (enPluri) {
      leScar=maFormule.celuiQuiSuit;
      leScar.celuiQuiPrecede=maFormule;
      leScar.jeMefface();
    }
    return laPosition;
  }

  /**
   * Builds a chain from a symbol string. A multi-argument first entry gets a unModele copy in
   * front, with its character left as copied, and that copy stays in the returned chain.
   */
  SCaractere recupereLeSymbole(String leSymbol) {
    boolean enPlus = false;

    ArrayList<SCaractere> laListe = faitDesSCaracteres(leSymbol);
    SCaractere leScar = laListe.get(0);
    if (leScar.suisMono() || (leScar.suisDuo()) || (leScar.suisTrio())) {
      leScar = leScar.unModele(); //rajoute un espace avant
      laListe.add(0, leScar);
      enPlus = true;
    }
    SCaractere leResultat = faitUneFormule(laListe);
    return leResultat;
  }

  /**
   * Measures before positioning, unlike ajustePositions, which only positions.
   */
  void sePositionne(int xPos, int yPos) {
    maFormule.xPosition = xPos;
    maFormule.yPosition = yPos;
    maFormule.mesure();
    maFormule.positionne();
  }

  /**
   * Relinks the head with its successor. On the first call it measures everything and copies the
   * advance, ascent and descent into this chain's own metrics, which are used for hit-testing and
   * selection. Only the x position is copied to the head; the head keeps its own y.
   */
  void metAjourLaFormule() {
    SCaractere leScar = maFormule.celuiQuiSuit;
    maFormule.lieAuSuivant(leScar);
    if (dejaMesure == false) {
      int[] lesMesures = maFormule.mesureTout();
      maFormule.xPosition = xPosition;
      maFormule.positionne();

      avance = lesMesures[0];
      maxAscent = lesMesures[1];
      maxDescent = lesMesures[2];

      dejaMesure = true;
    }
    else {
      maFormule.positionne();
    }
  }

  /**
   * Points the frame's formula manager at this chain and its head, and sets the font context,
   * genre and size 16 before the status bar is refreshed. The cursor-placement methods call this
   * before choosing a current symbol.
   */
  void copieLesParametres() {
    maGestion.mesPolices.contexte = maGestion.mesPolices.contexteTemporaire =
        contexte;
    monParagraphe = maGestion.leParagrapheCourant;
    maGestion.monFrame.maFormuleGestion.entreeEnFormule(this);
    maGestion.monFrame.maFormuleGestion.maChaineFormule = this;
    maGestion.monFrame.maFormuleGestion.maFormuleCourante = maFormule;
    maGestion.mesPolices.genreTemporaire = maFormule.genre;
    maGestion.mesPolices.tailleCourante = maGestion.mesPolices.tailleTemporaire
        = 16;
    maGestion.monFrame.metStatusBarre();
  }

  /**
   * Scans from the symbol after the head and tests each box with inclusive bounds. Example: a
   * symbol at x=100 with advance 12, y=50, ascent 10 and descent 3 covers x 100..112 and y 40..53,
   * so the point (105,45) hits it. A type-109 symbol ends the scan through its Matrice lookup,
   * whatever the point. The value 65535 means no hit, and metLocation is ignored.
   */
  char donneLeCarA(Coordonnees lesCoords, boolean metLocation) {
    SCaractere leScar = maFormule.celuiQuiSuit;
    while (leScar != null) {
      if (leScar.type == 109) {
        leScar = ( (Matrice) leScar).donneLeSymboleCourant(lesCoords);
        if (leScar == null) {
          return (char) 65535;
        }
        maGestion.monFrame.maFormuleGestion.monSymboleCourant = leScar;
        return leScar.charactere;
      }
      if ( (leScar.yPosition -leScar.maxAscent <= lesCoords.ordonnee) &&
          (leScar.yPosition + leScar.maxDescent >= lesCoords.ordonnee) &&
          (leScar.xPosition <= lesCoords.abscisse) &&
          ( (leScar.xPosition + leScar.avance) >= lesCoords.abscisse)) {
        maGestion.monFrame.maFormuleGestion.monSymboleCourant = leScar;
        return leScar.charactere;
      }
      leScar = leScar.celuiQuiSuit;
    }
    return (char) 65535;
  }

  /**
   * Uses the same test but returns a copy holding the hit symbol's position; on a miss it returns
   * the argument object itself.
   */
  Coordonnees donneCoordonneesCarA(Coordonnees lesCoords, boolean metLocation) {
    Coordonnees cesCoords = new Coordonnees(lesCoords);
    SCaractere leScar = maFormule.celuiQuiSuit;
    while (leScar != null) {
      if (leScar.type == 109) {
        leScar = ( (Matrice) leScar).donneLeSymboleCourant(lesCoords);
        if (leScar == null) {
          return lesCoords;
        }
        maGestion.monFrame.maFormuleGestion.monSymboleCourant = leScar;
        cesCoords.abscisse = leScar.xPosition;
        cesCoords.ordonnee = leScar.yPosition;
        return cesCoords;
      }
      if ( (leScar.yPosition -leScar.maxAscent <= lesCoords.ordonnee) &&
          (leScar.yPosition + leScar.maxDescent >= lesCoords.ordonnee) &&
          (leScar.xPosition <= lesCoords.abscisse) &&
          ( (leScar.xPosition + leScar.avance) >= lesCoords.abscisse)) {
        maGestion.monFrame.maFormuleGestion.monSymboleCourant = leScar;
        cesCoords.abscisse = leScar.xPosition;
        cesCoords.ordonnee = leScar.yPosition;
        return cesCoords;
      }
      leScar = leScar.celuiQuiSuit;
    }
    return lesCoords;
  }

  /**
   * Measures a prefix of maChaine. Since that text is "F", location 0 gives xPosition and any
   * location from 1 up gives xPosition plus the width of "F".
   */
  Coordonnees donneCoordonneesDuCarA(int aLaLocation) {
    String laChaine;
    if (aLaLocation >= maChaine.length()) {
      Coordonnees coords = new Coordonnees(xPosition + maMetrique.stringWidth(
          maChaine), yPosition);
      return coords;
    }
    laChaine = maChaine.substring(0, aLaLocation);
    int longueur = maMetrique.stringWidth(laChaine);
    Coordonnees coords = new Coordonnees(xPosition + longueur, yPosition);
    return coords;
  }

  Coordonnees donneCoordonneesDuCarCourant() {
    return donneCoordonneesDuCarA(locationCourante);
  }

  void metLeACaractereCourantEnFin() {
    copieLesParametres();
    maGestion.monFrame.maFormuleGestion.monSymboleCourant = maFormule.
        donneLaFinFormule();
  }

  void metLeACaractereCourantEnDebut() {
    copieLesParametres();
    maGestion.monFrame.maFormuleGestion.monSymboleCourant = maFormule.
        donneLeDebutFormule();
  }

  /**
   * Always reports success; the move itself is delegated to vaADroite of the formula manager.
   */
  boolean avanceLeACaractereCourant() {
    monParagraphe = maGestion.leParagrapheCourant;
    maGestion.monFrame.maFormuleGestion.entreeEnFormule(this);
    maGestion.monFrame.maFormuleGestion.maFormuleCourante = maFormule;
    maGestion.monFrame.maFormuleGestion.vaADroite(maFormule);
    return true;
  }

  boolean reculeLeACaractereCourant() {
    return false;
  }

  AChaine coupeIci(int locCarac) {
    return null;
  }

  AChaine coupeCourante() {
    return coupeIci(locationCourante);
  }

  /**
   * Marks the selection as this whole chain in its paragraph, from offset 0 to maChaine.length(),
   * then inverts a rectangle built from the measured metrics. Example: x=100, advance 30, y=200,
   * ascent 12, descent 4 and translation 50 give x 100..130 and y 138..154.
   */
  void afficheEnInverse(Color laCouleur) {
    maGestion.leParDeb = maGestion.leParArr = monParagraphe;
    if (maGestion.monPane.leTrucDep!=null) {
      maGestion.monPane.leTrucDep[0] = maGestion.monPane.leTrucArr[0] = monNumero;
      maGestion.monPane.leTrucDep[1] = 0;
      maGestion.monPane.leTrucArr[1] = maChaine.length();
    }

    int[] xpos = new int[4];
    int[] ypos = new int[4];
    xpos[0] = xPosition;
    xpos[1] = xPosition + avance;
    xpos[2] = xPosition + avance;
    xpos[3] = xPosition;
    ypos[0] = ypos[1] = yPosition -maxAscent - maGestion.monCrayon.translation;
    ypos[2] = ypos[3] = yPosition + maxDescent - maGestion.monCrayon.translation;
    maGestion.monPane.laZoneSelect = new Polygon(xpos, ypos, 4);
    maGestion.monCrayon.inverseCePolygone(maGestion.monPane.laZoneSelect,laCouleur);
  }

  /**
   * Lists the type of every symbol from the head itself to the end of the chain, terminator
   * included.
   */
  ArrayList donneLesTypes() {
    SCaractere leScar;
    ArrayList lesTypes = new ArrayList();
    leScar = maFormule;
    while (leScar != null) {
      lesTypes.add(leScar.type);
      leScar = leScar.celuiQuiSuit;
    }
    return lesTypes;
  }

  /**
   * Sets the head's back-link if it is missing, then returns the head's own text.
   */
  public String toString() {
    String laChaine="";

    if (maFormule.maAChaine == null) {
      maFormule.maAChaine = this;
    }
    laChaine = laChaine + maFormule.toString();
    return laChaine;
  }
  /**
   * When set, toTex wraps the output in an equation environment instead of the genre-based
   * delimiters.
   */
  boolean enLabelFormule=false;
  /**
   * Marks an open brace after a subscript; toTex closes it and clears the flag.
   */
  boolean enPetitIndice=false;
  /**
   * Marks an open brace after a superscript; toTex closes it and clears the flag.
   */
  boolean enPetitExposant=false;
  /**
   * Translates each symbol from the one after the head until type 14 or the end of
   * donneLeSymboleSuivant, sharing one PointeScar across the calls. The header, chosen from
   * colour, label and genre, is added only after the loop, and any braces still open are closed
   * before the final delimiter.
   */
  String toTex() {
    SCaractere leScar=maFormule.celuiQuiSuit;
    String lEntete="";
    String laTraduction="";
    String laFin="";
    PointeScar lePointScar=new PointeScar();

    boolean avecLabel=false;
    while (leScar.type!=14) {
      if (enLabelFormule) {
        avecLabel=true;
      }
      laTraduction=laTraduction+leScar.toTex(lePointScar);
      leScar=leScar.donneLeSymboleSuivant();
      if (leScar==null) {
        break;
      }
       // A police-11 symbol adds " \pause " when it is 'P' and skips the brace closing. The symbol
       // is still translated at the top of the next pass.
       if (leScar.police==11) {
         if (leScar.charactere=='P') laTraduction=laTraduction+ " \\pause ";
         continue;
       }
       // Any symbol whose type is not 1 closes a pending subscript or superscript brace first, so
       // only type-1 symbols stay inside it.
       if (leScar.type!=1) {
        if (enPetitIndice) {
          laTraduction=laTraduction+"}";
          enPetitIndice=false;
        }
        if (enPetitExposant) {
          laTraduction=laTraduction+"}";
          enPetitExposant=false;
        }
      }
    }
    // Emits an rgb colour command for colour 41 only when the document translates in colour and
    // its current TeX colour differs; it then records 41 so the next formula does not repeat it.
    if ((maGestion.monDocument.traduitEnCouleur)&&(maGestion.monDocument.couleurTex!=41)) { //rajoute la couleur
      maGestion.monDocument.couleurTex=41;
      Color laCouleur =maGestion.monFrame.donneCouleur((byte)41);
        float[] coVe = laCouleur.getRGBColorComponents(null);
        lEntete=lEntete+"\\color[rgb]{"+coVe[0]+","+coVe[1]+","+coVe[2]+"}";
    }

    // Makes the translation font value non-negative; it is reset to 1 before returning.
    if (maGestion.monDocument.policeEnTraduction<0)   maGestion.monDocument.policeEnTraduction=(byte)-maGestion.monDocument.policeEnTraduction;
    if (avecLabel) {
       lEntete=lEntete+"\\begin{equation} ";
       laFin=laFin+"\\end{equation}";
    }
    else {
      // The head's genre picks the delimiters: 12 gives \[ \], 23 and 25 give display-style
      // brackets, 10 gives display-style dollars, 11 gives plain dollars, 24 gives an equation,
      // and any other value gives none. Example: genre 11 with body "x" gives "$x$".
      switch (maFormule.genre) {
        case 12:
          lEntete=lEntete+"\\[ ";
          laFin=laFin+"\\]";
          break;
        case 23:
        case 25:
          lEntete=lEntete+"\\[\\displaystyle ";
          laFin=laFin+"\\]";
          break;
        case 10:
          lEntete=lEntete+"$\\displaystyle ";
          laFin=laFin+"$";
          break;
        case 11:
          lEntete=lEntete+"$";
          laFin=laFin+"$";
          break;
        case 24:
          lEntete=lEntete+"\\begin{equation}";
          laFin=laFin+"\\end{equation}";
          break;
        default:
          break;
      }
    }
    laTraduction=lEntete+laTraduction;
    // Braces left open by the last symbol are closed before the end delimiter; with genre 11, body
    // "a" and a pending subscript brace, the result is "$a}$".
    if (enPetitIndice) {
       laTraduction=laTraduction+"}";
       enPetitIndice=false;
    }
    if (enPetitExposant) {
      laTraduction=laTraduction+"}";
      enPetitExposant=false;
    }
    laTraduction=laTraduction+laFin;
    maGestion.monDocument.policeEnTraduction=1;
    return laTraduction;
  }
}
