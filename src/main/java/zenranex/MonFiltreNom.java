/*
 * A file chooser filter for document files that shows directories and names ending exactly in a
 * dot plus the given extension, with a label fixed when it is built.
 */
package zenranex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre des JFileChooser des documents : les répertoires et les fichiers "."+ext
 * (joc ou tex). La casse compte : chargeUnFichierJoc ne reconnaît que ".joc" et ".tex"
 * et ajouterait ".joc" à un "X.JOC".
 */
class MonFiltreNom extends FileFilter
{
  /** Le suffixe cherché, point compris */
  private String leSuffixe;
  /** Le texte montré dans la liste des filtres */
  private String laDescription;

  /**
   * @param leFrame : le cadre appelant (il ne sert pas au filtrage)
   * @param ext : l'extension sans le point
   * @param description : par exemple "TeX Documents"
   */
  MonFiltreNom(PretexFrame leFrame, String ext, String description)
  {
    leSuffixe = "." + ext;
    // The label is built once, so "TeX Documents" with "tex" gives "TeX Documents (*.tex)" on
    // every later getDescription call.
    laDescription = description + " (*." + ext + ")";
  }

  @Override
  public boolean accept(File f)
  {
    if ( f.isDirectory() ) return true;
    return f.getName().endsWith(leSuffixe);
  }

  @Override
  public String getDescription()
  {
    return laDescription;
  }
}
