package zenranex;

//################################################################################
/**
 * Classe generique de CaractereNonSubstitues
 */
public class ACaractere {
  // *******************************************************************
  
  /** charactere  */
  char charactere;
  
  /** locationAChaine  */
  int locationAChaine;
  
  /** genre  */
  byte genre;
  
  /** police  */
  byte police;
  
  /** attribut  */
  byte attribut;
  
  /** contexte  */
  byte contexte;
  
  /** couleur  */
  byte couleur;
  
  /** taillePol  */
  byte taillePol;
  
  /** type  */
  byte type;
  
  /** xPosition  */
  int xPosition;
  
  /** yPosition  */
  int yPosition;
  
  /** avance  */
  int avance;
  
  /** maxAscent  */
  int maxAscent;
  
  /** maxDescent  */
  int maxDescent;
  
  /** interligne  */
  int interligne;
  
  // *******************************************************************
  
  /** constructeur elementaire */
  // ------------------------------------------------------------------
  public ACaractere() {
    }//-------------------------------------------------------------------
  
  /** constructeur de copie a partir de caractere simple
   * i.e. qu'on ne garde que la valeur
   * @param car le caractere original */
  // ------------------------------------------------------------------
  public ACaractere(char car) {
    // Only the character value is kept. Font, colour, metrics and position fields all stay at
    // their zero defaults.
    this.charactere = car;
    }//-------------------------------------------------------------------
  
  /** constructeur de copie de base */
  // ------------------------------------------------------------------
  public ACaractere(ACaractere leCar) {
    if (leCar == null) return;
    this.charactere = leCar.charactere;
    // Only the value and the location in the string are copied. Style, metrics and positions are
    // not carried over.
    this.locationAChaine = leCar.locationAChaine;
    }//-------------------------------------------------------------------
  
  /** constructeur de copie d'un scar */
  // ------------------------------------------------------------------
  public ACaractere(SCaractere leCar) {
    if (leCar == null) return;
    this.charactere = leCar.charactere;
    }//-------------------------------------------------------------------
  
  /** constructeur de copie d'une achaine */
  // ------------------------------------------------------------------
  public ACaractere(AChaine leCar) {
    if (leCar == null) return;
    this.charactere = leCar.charactere;
    }//-------------------------------------------------------------------
  
  /** constructeur de mono a partir d'une chaine 
   * @param laChaine chaine a convertir en caractere
   * on ne retient
   *  que le premier caractere */
  // ------------------------------------------------------------------
  public ACaractere(String laChaine) {
    // The string must be non-null and non-empty. charAt(0) throws on an empty string, and every
    // character after the first is ignored.
    this.charactere=laChaine.charAt(0); 
    }//-------------------------------------------------------------------
  
  /** Transformation en chaine
    * @return  ce caractere en chaine */
  //-------------------------------------------------------------------
  public String toString () {
   String laChaine =  "";
   // Appending the char to the empty string gives a one-character string.
   laChaine +=  charactere;
   return laChaine;
  }//-------------------------------------------------------------------
  
  /** donne la valeur en mode caractere
   * @return le char associe a  ce caractere, sans le behaviour */
  //-------------------------------------------------------------------
  char donneCharactereNu () {
    return charactere;
  }//-------------------------------------------------------------------
    
  /** efface tous les caracteres a partir de  ce, inclus 
   */
  //-------------------------------------------------------------------
  void effaceCeACaractere () {
  }//-------------------------------------------------------------------
    
  /** efface tous les caracteres a partir de  ce, inclus 
   * @param x location de  ce
   * @param y premiere a effacer */
  //-------------------------------------------------------------------
  void effaceCeACaractere (int x, int y) {
  }//-------------------------------------------------------------------
  
  /** efface tous les caracteres a partir de  ce, inclus 
   */
  //-------------------------------------------------------------------
  void effaceCeACaractere (Coordonnees lesCoordonnes) {
  }//-------------------------------------------------------------------
    
  }//#################################################

/** fin de definition de ACaractere */
//***********************************************************************************
