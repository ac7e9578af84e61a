/*
 * Selects regular files among the names listed in a directory, keeping those that end in a dot
 * plus one extension, with both sides folded to lower case.
 */
package zenranex;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtre des noms d'un répertoire (File.list) : les fichiers se terminant par "."+ext,
 * sans tenir compte de la casse.
 */
class FiltreNoms implements FilenameFilter
{
  /** Le suffixe cherché, point compris, en minuscules */
  private String leSuffixe;

  /**
   * @param leFrame : le cadre appelant (il ne sert pas au filtrage)
   * @param ext : l'extension sans le point, par exemple "bib"
   */
  FiltreNoms(PretexFrame leFrame, String ext)
  {
    leSuffixe = "." + ext.toLowerCase();
  }

  /**
   * Rend vrai pour un fichier (pas un répertoire) de la bonne extension.
   */
  @Override
  public boolean accept(File dir, String name)
  {
    if ( !name.toLowerCase().endsWith(leSuffixe) ) return false;
    // A directory named "old.bib" passes the suffix test but is refused here by isFile.
    return new File(dir, name).isFile();
  }
}
