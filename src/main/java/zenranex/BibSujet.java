package zenranex;

//------------------------------------------------------------------------------------------------
/**
 * Un sujet (une entrée) d'une base de données bibliographique au format bibtex.
 * Aucun champ n'est jamais null : un champ absent vaut "".
 */
class BibSujet
{
  //------------------------------------------------------------------------------------------------
  /** Le type de l'entrée (article, book, ...), en minuscules */
  String style = "article";
  /** La clef de citation */
  String identifieur = "";
  /** author */
  String auteur = "";
  /** title */
  String titre = "";
  /** journal */
  String journal = "";
  /** year */
  String annee = "";
  /** volume */
  String volume = "";
  /** number */
  String numero = "";
  /** pages */
  String pages = "";
  /** editor */
  String editeur = "";
  /** publisher */
  String publieur = "";
  /** series */
  String series = "";
  /** note */
  String note = "";
  /** organization, ou institution pour un techreport */
  String organisation = "";
  /** school */
  String ecole = "";
  /** booktitle */
  String titreDuLivre = "";

  //------------------------------------------------------------------------------------------------
  /**
   * Remplit le sujet avec le texte d'un item tel que BibDonnees le découpe : de juste après
   * '@' jusqu'avant le '@' suivant hors accolades. Exemple : "article{knuth84,\n  author = {D. Knuth},\n  year = 1984}\n".
   *
   * @param item : le texte de l'item
   */
  void recupereDonnees(String item)
  {
    if ( item == null ) return;
    // Le style est le texte avant la première accolade
    int debut = item.indexOf('{');
    if ( debut < 0 )
    {
      style = nettoie(item).toLowerCase();
      return;
    }
    style = nettoie(item.substring(0, debut)).toLowerCase();
    String reste = item.substring(debut + 1);
    int taille = reste.length();
    // La clef va jusqu'à la première virgule de premier niveau (ou l'accolade fermante)
    int fin = finDuChamp(reste, 0);
    identifieur = nettoie(reste.substring(0, fin));
    // Puis les paires nom = valeur, séparées par des virgules de premier niveau
    while ( fin < taille && reste.charAt(fin) == ',' )
    {
      int pos = fin + 1;
      fin = finDuChamp(reste, pos);
      String leChamp = reste.substring(pos, fin);
      int egal = leChamp.indexOf('=');
      if ( egal > 0 )
        rangeCeChamp(leChamp.substring(0, egal).trim().toLowerCase(),
                     valeurDuChamp(leChamp.substring(egal + 1)));
    }
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Rend la position de la fin du champ commençant en pos : la virgule de premier niveau
   * (hors {} et "..."), l'accolade qui ferme l'entrée, ou la fin du texte.
   */
  private int finDuChamp(String texte, int pos)
  {
    int niveau = 0;
    boolean enGuillemets = false;
    for ( int k=pos ; k<texte.length() ; k++ )
    {
      char c = texte.charAt(k);
      if ( c == '{' ) niveau++;
      else if ( c == '}' )
      {
        // une accolade fermante de premier niveau termine l'entrée
        if ( niveau == 0 ) return k;
        niveau--;
      }
      else if ( c == '"' && niveau == 0 ) enGuillemets = !enGuillemets;
      else if ( c == ',' && niveau == 0 && !enGuillemets ) return k;
    }
    return texte.length();
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Retire une paire de délimiteurs {..} ou ".." qui entoure toute la valeur, puis réduit les
   * blancs et fins de ligne à un seul espace.
   */
  private String valeurDuChamp(String valeur)
  {
    valeur = valeur.trim();
    int taille = valeur.length();
    if ( taille >= 2 )
    {
      if ( valeur.charAt(0) == '"' && valeur.charAt(taille - 1) == '"' )
        valeur = valeur.substring(1, taille - 1);
      else if ( valeur.charAt(0) == '{' && accoladeFermante(valeur) == taille - 1 )
        valeur = valeur.substring(1, taille - 1);
    }
    return nettoie(valeur);
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Position de l'accolade qui ferme celle de la position 0, ou -1.
   * Ainsi "{A} and {B}" ne perd pas ses accolades.
   */
  private int accoladeFermante(String valeur)
  {
    int niveau = 0;
    for ( int k=0 ; k<valeur.length() ; k++ )
    {
      char c = valeur.charAt(k);
      if ( c == '{' ) niveau++;
      else if ( c == '}' )
      {
        niveau--;
        if ( niveau == 0 ) return k;
      }
    }
    return -1;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Met tous les blancs (espaces, tabulations, CR, LF) bout à bout en un seul espace.
   */
  private String nettoie(String texte)
  {
    return texte.replaceAll("\\s+", " ").trim();
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Range la valeur dans le champ correspondant au nom bibtex. Les autres noms sont ignorés.
   */
  private void rangeCeChamp(String nom, String valeur)
  {
    switch ( nom )
    {
      case "author" : auteur = valeur; break;
      case "title" : titre = valeur; break;
      case "journal" : journal = valeur; break;
      case "year" : annee = valeur; break;
      case "volume" : volume = valeur; break;
      case "number" : numero = valeur; break;
      case "pages" : pages = valeur; break;
      case "editor" : editeur = valeur; break;
      case "publisher" : publieur = valeur; break;
      case "series" : series = valeur; break;
      case "note" : note = valeur; break;
      // institution (techreport) et organization vont au même champ
      case "organization" :
      case "institution" : organisation = valeur; break;
      case "school" : ecole = valeur; break;
      case "booktitle" : titreDuLivre = valeur; break;
      default : break;
    }
  }
}
