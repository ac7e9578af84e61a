/*
 * Builds the BibTeX menu of the application frame and handles its five items: opening a BibTeX
 * entry window, inserting a bracket pair, toggling bib conversion, and copying a bib file out of
 * or into the LaTeX bib directory. jbInit adds the items first, then sets bold fonts and texts
 * from resActions, wires listeners and sets tooltips from resTips. The entry window is created
 * once, stored on the frame and reused. The two copy actions show a BibDialog and then read the
 * path and file name left in the frame.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 <b>Description:</b>
 Cette classe gère le menu BibTeX.<br>
 *
 */
public class MenuBibtex {
    
 /** le menu Bibtex */
 JMenu menuBibtex = new JMenu( );
    
 /*---------------------- l'élément du menu BibTeX------------------------*/
 JMenuItem bibtexBibTeX = new JMenuItem( );
 JMenuItem bibtexConverti = new JMenuItem( );
 JMenuItem bibtexSaveBibFiles = new JMenuItem( );
 JMenuItem bibtexLoadBibFiles = new JMenuItem( );
 JMenuItem bibtexCrochets = new JMenuItem();
    
 /** le frame pere */
 PretexFrame monFrame;
    
 /** cree un menu;
  * @param leFrame le frame de l'application
  */
 public MenuBibtex(PretexFrame leFrame) {
  monFrame = leFrame;
  try  {
   jbInit();
  }
  catch (Exception e) {
   e.printStackTrace();
  }
 }
    
 /**  Component initialization.
  */
 protected void jbInit() {


  // The add order, with separators, is the order shown: entry, brackets, conversion, then save and
  // load.
  menuBibtex.add( bibtexBibTeX );
  menuBibtex.add( bibtexCrochets );
  menuBibtex.add(new JSeparator());
  menuBibtex.add( bibtexConverti );
  menuBibtex.add(new JSeparator());
  menuBibtex.add( bibtexSaveBibFiles );
  menuBibtex.add( bibtexLoadBibFiles );
  
  menuBibtex.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  // Labels here come from resActions, not resMenus.
  menuBibtex.setText( monFrame.resActions.getString( "bibtexMenu" ) );
  
  bibtexBibTeX.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  bibtexBibTeX.setText( monFrame.resActions.getString( "bibtexItem" ) );
  
  bibtexCrochets.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  bibtexCrochets.setText( monFrame.resActions.getString( "bibtexCrochets" ) );

  bibtexConverti.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  bibtexConverti.setText( monFrame.resActions.getString( "convertiItem" ) );
  
  bibtexSaveBibFiles.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  bibtexSaveBibFiles.setText( monFrame.resActions.getString( "saveBibItem" ) );
  
  bibtexLoadBibFiles.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  bibtexLoadBibFiles.setText( monFrame.resActions.getString( "loadBibItem" ) );
  
  
  bibtexBibTeX.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e)
  {
   bibtexBibTeX_actionPerformed(e);
   
  }
  });
  
  bibtexCrochets.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e)
    {
     bibtexCrochets_actionPerformed( e);
     
    }
  });

  bibtexConverti.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    bibtexConverti_actionPerformed( e);
    
   }
  });
  
  bibtexSaveBibFiles.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    bibtexSaveBibFiles_actionPerformed( e);
    
   }
  });
  
  bibtexLoadBibFiles.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    bibtexLoadBibFiles_actionPerformed( e);
    
   }
  });
  
  // Only the menu, the BibTeX item and the convert item get tooltips.
  menuBibtex.setToolTipText(monFrame.resTips.getString("menuBibtexTip"));
  
  
  menuBibtex.addMouseListener(new MouseAdapter() {
   public void mousePressed(MouseEvent e) {
    menuBibtex_mousePressed(e);
   }
  });
  bibtexBibTeX.setToolTipText(monFrame.resTips.getString("bibtexBibtexTip"));
  bibtexConverti.setToolTipText(monFrame.resTips.getString("bibtexConvertiTip"));
 }
 
 /** traitement du clic sur "BibTeX..."
  *
  * @param e
  */
 void bibtexBibTeX_actionPerformed(ActionEvent e) {
  
  // The window kind depends on resTaille: 24 opens BibCadre, while 30 or more opens BibCadreG.
  if (monFrame.resTaille < 30) {
   // An existing window is only shown again if hidden, so its state from earlier use is kept.
   if (monFrame.monBibCadre != null) {
    if (!monFrame.monBibCadre.isVisible()) {
     monFrame.monBibCadre.setVisible(true);
     
    }
   } else {
    // First use only: the window is built, placed and labelled, its article entry is selected, and
    // then it is shown, in that order.
    monFrame.monBibCadre = new BibCadre(monFrame, "BibTeX" ,false);
    monFrame.monBibCadre.demarrage();
    monFrame.monBibCadre.positionne();
    monFrame.monBibCadre.reecritCesMenus();
    monFrame.monBibCadre.articleBib_actionPerformed(null);
    monFrame.monBibCadre.setVisible(true);
    
   }
   
   // Runs on every click, so toggling enVocal takes effect the next time the window is opened.
   if (monFrame.enVocal) {
    monFrame.monBibCadre.jLabel1.setVisible(true);
    monFrame.monBibCadre.jTextField1.setVisible(true);
    
   } else {
    monFrame.monBibCadre.jLabel1.setVisible(false);
    monFrame.monBibCadre.jTextField1.setVisible(false);
    
   }
   
  } else {
   if (monFrame.monGrosBibCadre != null) {
    if (!monFrame.monGrosBibCadre.isVisible()) {
     monFrame.monGrosBibCadre.setVisible(true);
     
    }
   } else {
    monFrame.monGrosBibCadre = new BibCadreG(monFrame, "BibTeX" ,false);
    monFrame.monGrosBibCadre.demarrage();
    monFrame.monGrosBibCadre.positionne();
    monFrame.monGrosBibCadre.reecritCesMenus();
    monFrame.monGrosBibCadre.articleBib_actionPerformed(null);
    monFrame.monGrosBibCadre.setVisible(true);
    
   }
   
   if (monFrame.enVocal) {
    monFrame.monGrosBibCadre.jLabel1.setVisible(true);
    monFrame.monGrosBibCadre.jTextField1.setVisible(true);
    
   } else {
    monFrame.monGrosBibCadre.jLabel1.setVisible(false);
    monFrame.monGrosBibCadre.jTextField1.setVisible(false);
    
   }
   
  }
  
 }
 
/** traitement du clic sur "[]..."
 *
 * @param e
 */
void bibtexCrochets_actionPerformed(ActionEvent e) {
  // Inserts "[]" directly with fixed byte attributes; the cursor then moves on.
  monFrame.maGestion.ajouteCetteChaineDirecte("[]",
  ( byte ) 1,
  ( byte ) 1,
  ( byte ) 1,
  ( byte ) 5,
  ( byte ) 16,
  ( byte ) 51, true );
  monFrame.maGestion.avanceLeCurseur();
  // Resets the temporary and current font state in Gestion to 1 before metPolicesTexContexte
  // applies it, so text typed next does not keep the style of the brackets.
  monFrame.maGestion.mesPolices.genreTemporaire = 1;
  monFrame.maGestion.mesPolices.genreCourant = 1;
  monFrame.maGestion.mesPolices.policeTexCourante = 1;
  monFrame.maGestion.mesPolices.policeTexTemporaire = 1;
  monFrame.maGestion.mesPolices.contexteTemporaire = 1;
  monFrame.maGestion.mesPolices.contexte = 1;
  monFrame.maGestion.mesPolices.metPolicesTexContexte();
  // The visible part and the cursor are redrawn last, after the font state is set.
  monFrame.maGestion.monDocument.afficheLeVisible();
  monFrame.maGestion.afficheLeCurseur();
}

/** traitement du clic sur "Convert..."
 *
 * @param e
 */
void bibtexConverti_actionPerformed(ActionEvent e) {
  // A toggle: the first click sets convertBib, runs the black-and-white translation and reports
  // it, while the next click only clears the flag.
  if (! monFrame.convertBib) {
   monFrame.convertBib = true;
   monFrame.monMenuTex.texTranslateBW_actionPerformed(null);
   
   monFrame.afficheMessage("Translation BW",
    monFrame.resMenus.getString( "bibConverti" ),
    1);
   
  } else {
   monFrame.convertBib = false;
   
  }
  
 }
 
 /** traitement du clic sur "Save Files..."
  *
  * @param e
  */
 void bibtexSaveBibFiles_actionPerformed(ActionEvent e) {
  
  // The dialog must have stored bibFilesPath and bibFilesFile in the frame by the time setVisible
  // returns, because both are read straight after.
  BibDialog monBibDial =
   new BibDialog( monFrame,
   true ,
   "" );
  String leRepertoireBib = monFrame.monMenuTex.maBoiteLatex.leBibDir;
  monBibDial.setVisible( true );
  
  String leChemin = monFrame.bibFilesPath;
  // An empty file name means nothing was chosen, so the method returns without copying or any
  // message.
  if ( monFrame.bibFilesFile.length() == 0 ) {
   return;
   
  }
  
  // Paths are plain concatenation with no separator added, so each directory must already end with
  // one, e.g. "bib/" + "refs.bib".
  if ( ! monFrame.monEntree.copyUnFichier(
   leRepertoireBib + monFrame.bibFilesFile,
   leChemin + monFrame.bibFilesFile,
   true ) ) {
   // A failed copy only shows a message; nothing is retried.
   monFrame.afficheMessage("Save BibFile" , "Not copying the file.", 1);
   
  }
  
 }
 
 /** traitement du clic sur "Load files ..."
  *
  * @param e
  */
 void bibtexLoadBibFiles_actionPerformed(ActionEvent e) {
  BibDialog monBibDial =
   new BibDialog( monFrame,
   true ,
   "" );
  // The load action mirrors the save one with the copy direction reversed: from the chosen path
  // into the LaTeX bib directory.
  String leRepertoireBib =
   new String( monFrame.monMenuTex.maBoiteLatex.leBibDir );
  monBibDial.setVisible( true );
  
  String leChemin = monFrame.bibFilesPath;
  if ( monFrame.bibFilesFile.length() == 0 ) {
   return;
   
  }
  
  if ( ! monFrame.monEntree.copyUnFichier(
   leChemin + monFrame.bibFilesFile,
   leRepertoireBib + monFrame.bibFilesFile,
   true ) ) {
   monFrame.afficheMessage("Save BibFile", "Not copying the file.", 1);
   
  }
  
 }
 
 /** aide en ligne spécifique */
 public void menuBibtex_mousePressed(MouseEvent e)
 {
  // The method returns in both branches, so the help result changes nothing here.
  if ( monFrame.afficheAide(e, "MenuBibtex.html") )
  {
   return;
  }
  
 }
}

// Fin de la classe MenuBibtex.java
