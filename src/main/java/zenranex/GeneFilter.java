/*
 * A file chooser filter with two modes, chosen by the first character of extension: a leading dot
 * means a suffix compared without case, and anything else a substring of the name compared with
 * case.
 */
package zenranex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre du JFileChooser des services (Magic.recupereFichier). extension est posée après la
 * construction : soit une extension avec son point (".dic", ".bib"), soit un morceau de nom
 * ("keysProg", "tradCars").
 */
class GeneFilter extends FileFilter
{
  /** L'extension (".dic") ou le morceau de nom ("keysProg") cherché */
  String extension = "";

  /**
   * Les répertoires passent toujours. ".dic" accepte les noms finissant par .dic (sans tenir
   * compte de la casse), "keysProg" les noms qui le contiennent, comme keysProg.cfg.
   */
  @Override
  public boolean accept(File f)
  {
    if ( f.isDirectory() ) return true;
    String leNom = f.getName();
    if ( extension.startsWith(".") )
      return leNom.toLowerCase().endsWith(extension.toLowerCase());
    // With the empty default extension every name contains "", so all files pass until extension
    // is set.
    return leNom.contains(extension);
  }

  /**
   * "*.dic" pour une extension, "keysProg*" pour un morceau de nom.
   */
  @Override
  public String getDescription()
  {
    if ( extension.startsWith(".") ) return "*" + extension;
    return extension + "*";
  }
}
