package zenranex;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

//------------------------------------------------------------------------------------------------
/**
 * Donnees d'une base de données bibliographique au format bibtex.
 */
public class BibDonnees
{
  //------------------------------------------------------------------------------------------------
  /**
   * Les donnees brutes dans un tableau de caracteres
   */
  char[] data;
  /**
   * Le nombre de caractères
   */
  int chars_read;
  /**
   * Le nombre d'items de la bibliographie
   */
  int nombreItems = 1;
  /**
   * Les donnees du fichier dans une chaine
   */
  String donnees;
  /**
   * Tableau de stockage des donnees d'un item
   */
  String[] unItem;
  /**
   * L'ensemble des sujets constituant la base de données
   */
  ArrayList<BibSujet> monSujet = new ArrayList<BibSujet>();

  //------------------------------------------------------------------------------------------------
  /**
   * Constructeur par defaut.
   */
  public BibDonnees()
  {
    // Dimensionne à 1 élément la liste de sujets.
    monSujet.add(new BibSujet());
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Ouvre un fichier bib.
   *
   * @param fileName : le nom du fichier
   * <br>
   * @return : true si le fichier a pu etre ouvert
   */
  boolean openFile(String fileName)
  {
    // Reads the whole file, splits it into items and replaces monSujet with one BibSujet per item.
    try
    {
      // Ouvre le fichier demande
      File file = new File(fileName);
      // file.length() counts bytes. With a multi-byte default charset fewer chars are read, so
      // only the first chars_read entries of data are used.
      int size = (int)file.length();
      chars_read = 0;
      // Prend une reference sur le fichier
      FileReader in = new FileReader(file);
      // Lit dans le fichier
      data = new char[size];
      while ( in.ready() )
      {
        chars_read += in.read(data, chars_read, size - chars_read);
      }
      // Ferme le fichier
      in.close();
      // Particularise le tableau utile
      donnees = new String(data, 0, chars_read);
      // Trouve le nombre d'items
      metNombreItems();
      // Dimensionne le tableau de stockages des items
      unItem = new String[nombreItems];
      // Recupere le texte de chaque item
      recupereItem();
      // Dimensionne la liste de sujets de la base de données
      monSujet = new ArrayList<BibSujet>(nombreItems);
      // The new list drops the single default subject set up by the constructor. Item k is filled
      // from unItem[k].
      for ( int k=0 ; k<nombreItems ; k++ )
      {
        monSujet.add(k,new BibSujet());
        BibSujet unSujet = monSujet.get(k);
        unSujet.recupereDonnees(unItem[k]);
      }
    }
    // Gestion de l'erreur d'E/S
    catch ( IOException e )
    {
      // data and chars_read may already have changed here, while the earlier monSujet is kept.
      return false;
    }
    return true;
  }

  //------------------------------------------------------------------------------------------
  /**
   * Recherche le nombre d'items dans le fichier de donnees.
   */
  void metNombreItems()
  {
    // Every '@' outside braces counts as one item start. An empty file gives 0 items.
    int marque = 0;
    int marqueFin = 0;

    nombreItems = 0;
    while (true)
    {
      // Recherche le debut de l'item
      marque = prochainArobase(marque);
      if ( marque < 0 )return;
      marque++;
      // Recherche la fin de l'item
      marqueFin = donnees.indexOf("\n}", marque);
      marqueFin--;
      // Ajoute au compteur d'items
      nombreItems++;
    }
  }

  //------------------------------------------------------------------------------------------
  /**
   * Recherche les items dans les donnees.
   */
  void recupereItem()
  {
    // Item text runs from just after '@' to just before the next '@' outside braces, or to the end.
    // For example "@article{x,\n  year = 1999}\n" gives "article{x,\n  year = 1999}\n".
    int marque = 0;
    int marqueFin = 0;

    for ( int k=0 ; k<nombreItems ; k++ )
    {
      // Recherche le debut de l'item
      marque = prochainArobase(marque);
      if ( marque < 0 )break;
      marque++;
      // Recherche la fin de l'item
      marqueFin = prochainArobase(marque);
      if ( marqueFin < 0 ) marqueFin = donnees.length();
      // Recupere l'item courant
      unItem[k] = donnees.substring(marque, marqueFin);
    }
  }

  //------------------------------------------------------------------------------------------
  /**
   * Position du prochain '@' hors accolades a partir de marque (juste apres un '@' ou 0), ou -1.
   * Un '@' dans une valeur, comme une adresse mail, n'ouvre pas d'item.
   */
  int prochainArobase(int marque)
  {
    int niveau = 0;
    for ( int k=marque ; k<donnees.length() ; k++ )
    {
      char c = donnees.charAt(k);
      if ( c == '{' ) niveau++;
      else if ( c == '}' && niveau > 0 ) niveau--;
      else if ( c == '@' && niveau == 0 ) return k;
    }
    return -1;
  }

  //------------------------------------------------------------------------------------------
  /**
   * Ajoute un item a un fichier de donnees.
   */
  void ajouteUnItem()
  {
    // The new empty subject is appended at the end. nombreItems has to stay equal to
    // monSujet.size(), since the loops here index by it.
    monSujet.add(new BibSujet());
    nombreItems++;
  }

  //------------------------------------------------------------------------------------------
  /**
   * Supprime un item d'un fichier de donnees.
   * @param num : le numero de l'item a supprimer
   */
  void supprimeCetItem(int num)
  {
    // num must be from 0 to size - 1. Otherwise ArrayList throws before the count changes.
    monSujet.remove(num);
    nombreItems--;
  }

  //------------------------------------------------------------------------------------------
  /**
   * Ecriture des donnees dans un fichier bibtex.
   */
  void ecritLesDonnees()
  {
    // Only rebuilds donnees and writes nothing to disk. The text starts with a \sort block, and
    // every line ends with \r\n.
    String lesDonnees = "\\sort{\r\nMode{on}\r\nCollation{mixed}\r\nSortTypeOrder{pattern,"
			+"key,name}\r\nNameOrder{ascending}\r\nKeyField{year}\r\nKeyOrder{descending,nulls"
			+" first}\r\nPattern{author+editor: \"dupont\"}\r\nPatternOrder{first}"
			+"\r\nStringSort{ascending}\r\n}\r\n";
    for ( int k=0; k<nombreItems; k++)
    {
      BibSujet unSujet = monSujet.get(k);
			// Each entry is "@style{identifieur", then one ",\r\n   name = value" per non-empty
			// field. Every field must be non-null, since equals is called on it.
			lesDonnees += "@"+unSujet.style+"{"+unSujet.identifieur;
      if ( !unSujet.auteur.equals("") ) lesDonnees += ",\r\n   author = {"+unSujet.auteur+"}";
      if ( !unSujet.titre.equals("") ) lesDonnees += ",\r\n   title = {"+unSujet.titre+"}";
      // year, volume and number are written without braces, and the other fields inside braces.
      if ( !unSujet.annee.equals("") ) lesDonnees += ",\r\n   year = "+unSujet.annee;
      if ( !unSujet.journal.equals("") ) lesDonnees += ",\r\n   journal = {"+unSujet.journal+"}";
      if ( !unSujet.volume.equals("") ) lesDonnees += ",\r\n   volume = "+unSujet.volume;
      if ( !unSujet.numero.equals("") ) lesDonnees += ",\r\n   number = "+unSujet.numero;
      if ( !unSujet.titreDuLivre.equals("") )
        lesDonnees += ",\r\n   booktitle = {"+unSujet.titreDuLivre+"}";
      if ( !unSujet.editeur.equals("") )
        lesDonnees += ",\r\n   editor = {"+unSujet.editeur+"}";
      if ( !unSujet.publieur.equals("") )
        lesDonnees += ",\r\n   publisher = {"+unSujet.publieur+"}";
      if ( !unSujet.series.equals("") ) lesDonnees += ",\r\n   series = {"+unSujet.series+"}";
      if ( !unSujet.organisation.equals("") )
      {
        // A techreport writes its organisation as institution, and any other style writes it as
        // organization.
        if ( !unSujet.style.equals("techreport") )
          lesDonnees += ",\r\n   organization = {"+unSujet.organisation+"}";
        else lesDonnees += ",\r\n   institution = {"+unSujet.organisation+"}";
      }
      if ( !unSujet.pages.equals("") ) lesDonnees += ",\r\n   pages = {"+unSujet.pages+"}";
      if ( !unSujet.ecole.equals("") ) lesDonnees += ",\r\n   school = {"+unSujet.ecole+"}";
      if ( !unSujet.note.equals("") ) lesDonnees += ",\r\n   note = {"+unSujet.note+"}";
			lesDonnees += "\r\n}\r\n";
    }
    donnees = lesDonnees;
  }

  //---------------------------------------------------------------------------------------------
  /**
   * Recherche l'element suivant un champ contenant le texte recherché.
   */
  int rechercheChamp(String modele, int depart, String champ)
  {
    // Circular search starting at depart. With 5 items and depart 3 the order is 3, 4, 0, 1, 2.
    // depart must be 0 or more, or get receives a negative index.
    int n;
    // A null champ throws here. An unknown champ, or nombreItems 0, returns -1.
    switch ( champ )
    {
      case "identifieur" :
        // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.identifieur.contains(modele) )
          {
            // A match only at depart - 1, the last item visited, counts as no match. With depart 0
            // this never applies, so every item can be found.
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "style" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.style.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "auteur" :
        // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.auteur.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "titre" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.titre.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "journal" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.journal.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "annee" :
        // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          // Unlike the other fields, annee returns a match even at depart - 1.
          if ( unSujet.annee.contains(modele) ) return n;
        }
        break;
      case "series" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.series.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "titreDuLivre" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.titreDuLivre.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "publieur" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.publieur.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "organisation" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.organisation.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "editeur" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.editeur.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "ecole" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.ecole.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
      case "note" :
          // Prend une reference sur le sujet suivant
        for ( int k=0 ; k<nombreItems ; k++ )
        {
          n = (depart+k)%nombreItems;
          BibSujet unSujet = monSujet.get(n);
          if ( unSujet.note.contains(modele) )
          {
            if ( n == depart - 1 )  return -1;
            return n;
          }
        }
        break;
    }
    return -1;
  }
}
