/*
 * Accepts directories and any file whose last extension equals one fixed extension, ignoring case,
 * and builds the chooser label from an optional description followed by the pattern.
 */
package zenranex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre d'un JFileChooser : les répertoires et les fichiers d'une extension donnée
 * (sans le point, par exemple "bib"), sans tenir compte de la casse.
 */
class ExampleFileFilter extends FileFilter
{
  /** L'extension acceptée, sans le point */
  private String extension;
  /** La description affichée dans le choix des filtres */
  private String description;

  /**
   * @param ext : l'extension sans le point
   */
  ExampleFileFilter(String ext)
  {
    extension = ext;
    // An empty description, not null, lets getDescription compare with equals and show only the
    // pattern until setDescription is called.
    description = "";
  }

  /**
   * Rend vrai pour un répertoire, ou un fichier dont l'extension (après le dernier point)
   * est la bonne : "Refs.BIB" passe pour "bib".
   */
  @Override
  public boolean accept(File f)
  {
    if ( f.isDirectory() ) return true;
    String leNom = f.getName();
    int point = leNom.lastIndexOf('.');
    // A name with no dot, such as "Makefile", is refused, and "notes.tar.bib" is tested on "bib"
    // alone.
    if ( point < 0 ) return false;
    return leNom.substring(point + 1).equalsIgnoreCase(extension);
  }

  void setDescription(String laDescription)
  {
    description = laDescription;
  }

  /**
   * La description suivie du motif, par exemple "BibTeX files (*.bib)", ou le motif seul.
   */
  @Override
  public String getDescription()
  {
    if ( description.equals("") ) return "*." + extension;
    return description + " (*." + extension + ")";
  }
}
