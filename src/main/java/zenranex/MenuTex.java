/*
 * Builds the TeX menu of a PretexFrame and carries out its actions. It switches among four
 * typesetting modes held in monFrame.optionTex (0 plain TeX, 1 AMS, 2 LaTeX, 3 Beamer), opens the
 * matching header dialog, translates the document into a .tex file and runs external tools on it.
 * A translation assembles three strings kept in fields and writes them as one file: enTeteDeTex
 * (from faitEnTeteLatex, faitEnTeteBeamer or the plain macros), the rewrapped body from
 * metAlaBonneLongueur, and enFinDeTex from metEnFinLatex. Compiles run either through a
 * ConnectDial window (texCompile_actionPerformed, texBibCompile_actionPerformed) or as blocking
 * Runtime.exec calls (texCompile_Court, texBibCompile_Court), so that texPdfCompile_long can chain
 * passes and then open the PDF viewer. Flags such as avecBibTeX, nouvelBibTeX and
 * monFrame.avecPreview are set by one step and read by later ones, so the order of calls matters.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Calendar;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class MenuTex
{
	/**
	 * The top-level menu. Its children are attached in a fixed order, with separators, by
	 * reecritCesMenus, which clears the menu and refills it on every call.
	 */
	JMenu menuTex =new JMenu();
	JMenuItem texModifyHead =new JMenuItem();
	JMenuItem texTranslateBW =new JMenuItem();
	JMenuItem texTranslateColor =new JMenuItem();
	JMenuItem texCompile =new JMenuItem();
	JMenuItem texPdfCompile =new JMenuItem();
	JMenuItem texBibCompile =new JMenuItem();
	JMenuItem texIndexCompile =new JMenuItem();
	JMenuItem texPreview =new JMenuItem();
	/**
	 * Submenu holding the four mode items. jbInit adds them only once, so reecritCesMenus only
	 * relabels them and never clears this submenu.
	 */
	JMenu texOptions=new JMenu();
	JMenuItem optionPlain =new JMenuItem();
	JMenuItem optionAms =new JMenuItem();
	JMenuItem optionLatex =new JMenuItem();
	JMenuItem optionBeamer =new JMenuItem();
	/**
	 * One header dialog per mode family: maBoitePlain for mode 0, maBoiteLatex shared by modes 1
	 * and 2, and maBoiteBeamer for mode 3. Their fields (class, packages, bib files, styles,
	 * macros) feed the header and the bibliography built during translation.
	 */
	ModifyPlain2 maBoitePlain ;
	ModifyHeader maBoiteLatex  ;
	ModifyBeamer maBoiteBeamer;
	/**
	 * Owner frame. It supplies the resource bundles, the current mode optionTex, document names
	 * and paths, the external command settings in mesCommandes, and the message and help functions
	 * used throughout.
	 */
	PretexFrame monFrame;
	boolean pbTexCompilation;
	boolean enPDF=false;
    /**
     * The three dialogs are created before jbInit runs because jbInit calls reecritCesMenus, which
     * sets their fonts and titles. Any exception from jbInit is caught and only printed to
     * standard output, so construction always completes.
     */
    public MenuTex(PretexFrame leFrame)
      {
      monFrame=leFrame;
      maBoitePlain =new ModifyPlain2(monFrame,"Modify Header",true);
      maBoiteLatex =new ModifyHeader(monFrame, "Modify Header", true);
      maBoiteBeamer =   new ModifyBeamer (monFrame,"Modify Header",true);
      try {
          jbInit();
          }
          catch(Exception e)
          {
          System.out.println("Problème en MenuTex");
          }
       }

/**
 * Sets a bold Dialog font (style 1 is Font.BOLD) at monFrame.resTailleMenu points and a localized
 * text on every item and on the three dialogs, then rebuilds the menu. All texts come from
 * resMenus except the preview item, which uses resActions. Tooltips are set only on the menu
 * itself and on the Beamer option. It can be called again after a language or size change.
 */
protected void reecritCesMenus()
{ menuTex.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 menuTex.setText(monFrame.resMenus.getString("tex"));
 texModifyHead.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texModifyHead.setText(monFrame.resMenus.getString("modifyHeader"));
 texTranslateBW.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texTranslateBW.setText(monFrame.resMenus.getString("translateBW"));
 texTranslateColor.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texTranslateColor.setText(monFrame.resMenus.getString("translateColor"));
 texCompile.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texCompile.setText(monFrame.resMenus.getString("compile"));
 texPdfCompile.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texPdfCompile.setText(monFrame.resMenus.getString("pdfCompile"));
 texBibCompile.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texBibCompile.setText(monFrame.resMenus.getString("bibCompile"));
 texIndexCompile.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texIndexCompile.setText(monFrame.resMenus.getString("indexCompile"));
 texPreview.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texPreview.setText(monFrame.resActions.getString("previewTex"));
 texOptions.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 texOptions.setText(monFrame.resMenus.getString("texOptions"));
 optionPlain.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 optionPlain.setText(monFrame.resMenus.getString("plain"));
 optionAms.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 optionAms.setText(monFrame.resMenus.getString("ams"));
 optionLatex.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 optionLatex.setText(monFrame.resMenus.getString("latex"));
 optionBeamer.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 optionBeamer.setText(monFrame.resMenus.getString("beamer"));
 maBoitePlain.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 maBoitePlain.setTitle(monFrame.resMenus.getString("modifyHeader"));
 maBoiteLatex.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 maBoiteLatex.setTitle(monFrame.resMenus.getString("modifyHeader"));
 maBoiteBeamer.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu));
 maBoiteBeamer.setTitle(monFrame.resMenus.getString("modifyHeader"));
 menuTex.setToolTipText(monFrame.resTips.getString("tex"));
 optionBeamer.setToolTipText(monFrame.resTips.getString("beamer"));
// Clearing first makes the method repeatable without duplicating entries. New JSeparator objects
// are created on each call because removeAll drops the old ones together with the items.
menuTex.removeAll();
menuTex.add(texOptions);
menuTex.add(texModifyHead);
menuTex.add(new JSeparator());
menuTex.add(texTranslateBW);
menuTex.add(texTranslateColor);
menuTex.add(new JSeparator());
menuTex.add(texCompile);
menuTex.add(texPdfCompile);
menuTex.add(new JSeparator());
menuTex.add(texBibCompile);
menuTex.add(texIndexCompile);
menuTex.add(new JSeparator());
menuTex.add(texPreview);
}

                        boolean enPopUp=false;
                        boolean hyper;
                        boolean hyperColor;
                        String laTraductionPML;
                        /**
                         * Set to true by both bibtex paths just before they run bibtex.
                         */
                        boolean enCompileBib;
                        /**
                         * Sets monFrame.traductionOk, labels and lays out the menu, and then
                         * attaches one listener per item that forwards to the matching handler
                         * below. The submenu is filled last, after all the listeners are in place.
                         */
                        private void jbInit() throws Exception
                            {
                            monFrame.traductionOk=true;
                            reecritCesMenus();
                            texModifyHead.addActionListener(new java.awt.event.ActionListener()
                            {
                            public void actionPerformed(ActionEvent e)
                                {
                                texModifyHead_actionPerformed(e);
                                }
                             });
                            texTranslateBW.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                    {
                                     texTranslateBW_actionPerformed(e);
                                   }
                                });
                            texTranslateColor.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                    {
                                      texTranslateColor_actionPerformed(e);
                                    }
                                });
                            texCompile.addActionListener(new java.awt.event.ActionListener()
                               {
                               public void actionPerformed(ActionEvent e)
                                 {
                                  // A compile started from the menu clears monFrame.avecPreview,
                                  // so connecteNewDial does not open the PDF viewer afterwards.
                                  // Only the preview chains set that flag to true.
                                  enPopUp=true;
                                  enPDF=false;
                                  monFrame.avecPreview=false;
                                  texCompile_actionPerformed(e);
                                 }
                                 });
                            texPdfCompile.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                   {
                                   enPopUp=true;
                                   // enPDF is also set inside texPdfCompile_actionPerformed. Both
                                   // menu paths end in texCompile_actionPerformed, whose command
                                   // depends on monFrame.pdfDefault and on the mode, not on enPDF.
                                   enPDF=true;
                                   monFrame.avecPreview=false;
                                   texPdfCompile_actionPerformed(e);
                                   }
                                 });
                            texBibCompile.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                   {
                                   // The bibtex item sets enPopUp but leaves avecPreview as it is.
                                   enPopUp=true;
                                  texBibCompile_actionPerformed(e);
                                   }
                                   });
                            texIndexCompile.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                   {
                                  texIndexCompile_actionPerformed(e);
                                   }
                                   });
                            texPreview.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                   {
                                   texPreview_actionPerformed(e);
                                   }
                                   });
                           optionPlain.addActionListener(new java.awt.event.ActionListener()
                                  {
                                  public void actionPerformed(ActionEvent e)
                                     {
                                     optionPlain_actionPerformed(e);
                                     }
                                  });
                             optionAms.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                   {
                                   optionAms_actionPerformed(e);
                                  }
                                  });
                             optionLatex.addActionListener(new java.awt.event.ActionListener()
                                {
                                public void actionPerformed(ActionEvent e)
                                   {
                                   optionLatex_actionPerformed(e);
                                   }
                                    });
                                 optionBeamer.addActionListener(new java.awt.event.ActionListener()
                                   {
                                   public void actionPerformed(ActionEvent e)
                                   {
                                       optionBeamer_actionPerformed(e);
                                        }
                                        });
                                 // Presses on the menu title and on the Beamer item go to the
                                 // frame's help lookup, each with its own help page.
                                 menuTex.addMouseListener(new java.awt.event.MouseAdapter()
                                      {
                                      public void mousePressed(MouseEvent e)
                                       {
                                       menuTex_mousePressed(e);
                                       }
                                       });
                            optionBeamer.addMouseListener(new java.awt.event.MouseAdapter(){
                                      public void mousePressed(MouseEvent e)
                                          {
                                       optionBeamer_mousePressed(e);
                                       }
                                     });
                              // The options submenu is filled here, once, unlike menuTex, which
                              // reecritCesMenus rebuilds.
                              texOptions.add(optionPlain);
                              texOptions.add(optionAms);
                              texOptions.add(optionLatex);
                              texOptions.add(optionBeamer);
                             }


       //---------------------------------
       void texModifyHead_actionPerformed(ActionEvent e)
         {
         // Opens the header dialog for the current mode after loading its fields with
         // etablitLaSelection. Modes 1 and 2 share maBoiteLatex and refresh its class and style
         // lists first. Mode 3 uses maBoiteBeamer, refreshes the style list of maBoiteLatex, and
         // selects the Beamer dialog's current bibliography style in its combo box. Any other mode
         // value opens nothing.
         switch (monFrame.optionTex)
            {case 0 :
                maBoitePlain.etablitLaSelection();
                // the dictionary field shows the loaded name, which OK writes back
                maBoitePlain.modTextDico.setText(maBoitePlain.leDico);
                // positionnement particulier sous Java 1.3
                if (!  (monFrame.versionJava.startsWith("1.3"))) maBoitePlain.setLocationRelativeTo(monFrame);
                      else maBoitePlain.setLocation(200,100);
                       // OK becomes the default button, so pressing Enter confirms the dialog.
                       maBoitePlain.getRootPane().setDefaultButton(maBoitePlain.buttonOK);
                       maBoitePlain.setVisible(true);
                       break;
              // Case 1 falls through to case 2: the AMS and LaTeX modes use the same dialog and
              // the same steps.
              case 1 : ;case 2 :
                       maBoiteLatex.etablitLaSelection();;
                       maBoiteLatex.rafraichitListeClasses();
                       maBoiteLatex.rafraichitListeStyles();
                       maBoiteLatex. getRootPane().setDefaultButton(maBoiteLatex.buttonOK);
                       maBoiteLatex.setLocationRelativeTo(menuTex);
                       maBoiteLatex.setVisible(true);
                       break;
              case 3 :
                       maBoiteBeamer.etablitLaSelection();;
                       maBoiteLatex.rafraichitListeStyles();
                       maBoiteBeamer.getRootPane().setDefaultButton(maBoiteBeamer.buttonOK);
                       maBoiteBeamer.setLocationRelativeTo(menuTex);
                       maBoiteBeamer.comboStyles.setSelectedItem(maBoiteBeamer.leBibStyle);
                     maBoiteBeamer.setVisible(true);
                     break;
                    }

         }
       /**
        * Shared guard for every action that needs a saved file. It only shows the message, so each
        * caller must return by itself; the return here ends only this method.
        */
       void sauverDAbord()
       {
       monFrame.afficheMessage("To PLM","First you have to save this document.",1);
              return;
       }
 // -----------------------------------------------------------------------------
          void texTranslatePML_actionPerformed(ActionEvent e)
                       {
                       // Needs a saved document. The stored laTraductionPML text is written next
                       // to the document with a .pml suffix, and only when monFrame.sauvePML is
                       // set.
                       if (monFrame.monEntree.leNomDuDocument==null)
                        {sauverDAbord();return; }
                       System.gc();
                       if (monFrame.sauvePML)
                           monFrame. ecritSurLeDisque(monFrame.nomDuDocumentAbsolu+".pml",laTraductionPML);
                   }
       void texTranslateBeamer_actionPerformed(ActionEvent e)
                     {
                   }
       /**
        * Runs bibtex interactively in a ConnectDial window, in the document's directory
        * (monEntree.leRepertoire), on the bare document name so that bibtex finds the .aux there.
        * It refuses when avecBibTeX is false. That flag is set only by metEnFinLatex, so a
        * translation must have run in this session first. In mode 0 nothing runs; only enMenu is
        * set.
        */
       void texBibCompile_actionPerformed(ActionEvent e)
            {
            if (monFrame.monEntree.leNomDuDocument==null)
                 {sauverDAbord();return; };
            File dir = new File(monFrame.monEntree.leRepertoire);
            if (!avecBibTeX)
                {
                monFrame.afficheMessage("BibTeX","The bibTex files names are absent.",1);
            return;
                }
            try{
                 switch (monFrame.optionTex)
                 {
                          case  0 :monFrame.enMenu=true;
                                   break;
                          case 1:;case 2:;case 3:
                               enCompileBib=true;
                               // The double space between command and name is harmless, because
                               // Runtime.exec splits a command string on whitespace.
                               connecteNewDial(monFrame.mesCommandes.repTex+"bibtex  "+monFrame.nomDuDocument,dir,"BibTeX");
                               monFrame.enMenu=true;
                               break;
                            }
                 }  catch (Exception ex)
                 {
                   // Any failure while starting the dialog, including one from ConnectDial, ends
                   // here as a message; enMenu is then left unchanged.
                   monFrame.afficheMessage("BibTeX","Error when compiling BibTeX on this document : "+ex,1);
                 }
              }
    // -------- version rapide bibtex court --------
              boolean texBibCompile_Court()
           {
           // Blocking variant used by texPdfCompile_long. It runs bibtex with Runtime.exec and
           // waits for it to exit, so the next TeX pass reads the new .bbl. It returns false when
           // the document is unsaved, when no bib files are named (it also clears pdfExiste), or
           // on any exception. Mode 0 returns true without running anything.
           String laCommande="";
           Process monProc ;
           Runtime rt ;
           if (monFrame.monEntree.leNomDuDocument==null)
                {sauverDAbord(); return false; }
           File dir = new File(monFrame.monEntree.leRepertoire);
           if (!avecBibTeX)
               { pdfExiste=false;
               monFrame.afficheMessage("BibTeX","The bibTex files names are absent.",1);
           return false;
               }
           try{
                switch (monFrame.optionTex)
                {
                         case  0 :monFrame.enMenu=true;
                                  break;
                         case 1:;case 2:;case 3:
                              enCompileBib=true;
                              laCommande=monFrame.mesCommandes.repTex+"bibtex  "+monFrame.nomDuDocument;
                              rt= Runtime.getRuntime();
                              // A null environment makes the child inherit this process's
                              // environment, and dir becomes its working directory.
                              monProc= rt.exec(laCommande,null, dir);
                              // waitFor is the reason this variant exists: the caller's next
                              // compile must not start before bibtex has finished writing the
                              // .bbl.
                              monProc.waitFor();
                              monFrame.enMenu=true;
                              break;
                           }
            return true;
                }  catch (Exception ex)
                 {
                  monFrame.afficheMessage("BibTeX","Error when compiling BibTeX on this document : "+ex,1);
                  return false;
                  }


       }
      // ------------------------------------------------
          void texIndexCompile_actionPerformed(ActionEvent e)
                        {
                        // Starts makeindex on <name>.idx in the document's directory and does not
                        // wait for it. recommence calls this method with a null event, which it
                        // never reads. Mode 0 runs nothing and only sets enMenu.
                        if (monFrame.monEntree.leNomDuDocument==null)
                             {sauverDAbord(); return; }
                        File dir = new File(monFrame.monEntree.leRepertoire);


                       try
                       {
                      switch (monFrame.optionTex)
                           {
                                    case  0 :monFrame.enMenu=true;
                                             break;
                                    case 1:;case 2:;case 3:
                                         Runtime rt =Runtime.getRuntime();
                                         // On systems whose name starts with Mac, the command is
                                         // prefixed with the TeX directory repTex. Elsewhere
                                         // makeindex is called by bare name, so it must be on the
                                         // PATH.
                                         if (monFrame.operateurSysteme.startsWith("Mac"))
                                         {
                                          String laCom=monFrame.mesCommandes.repTex;
                                          // makeindex reads the .idx file that a LaTeX pass with
                                          // \makeindex writes, so a compile has to have run first.
                                          rt.exec(laCom+"makeindex "+monFrame.nomDuDocument+".idx",null, dir);
                                         }
                                         else
                                         rt.exec("makeindex "+monFrame.nomDuDocument+".idx",null, dir);

                                         monFrame.enMenu=true;
                                          break;
                                     }
                       }  catch (IOException ex)
                       {
                          monFrame.afficheMessage("Index","Error when indexing this document : "+ex,1);
                       }
                     }
          // ----------------------------------------------------
                void texPub_actionPerformed(ActionEvent e)
                {
                }
                //---------------------------------
                   void optionPlain_actionPerformed(ActionEvent e)
                         {
                         // Switches to plain TeX. If plain TeX is already selected it returns at
                         // once. Otherwise it deletes the document's .cfg (when present), .aux,
                         // .blg, .bbl and .toc files, replaces maBoitePlain, stores mode 0, and
                         // asks the frame and the other two menus to update the title, headers and
                         // buttons. File.delete returns false for a missing file, so the later
                         // deletes need no existence test.
                         if ( monFrame.optionTex==0) return;
                          File fichierAux=new File(monFrame.nomDuDocumentAbsolu+".cfg");
                          if (fichierAux.exists())
                              fichierAux.delete();
                          fichierAux= new File(monFrame.nomDuDocumentAbsolu+".aux");
                          fichierAux.delete();
                          fichierAux= new File(monFrame.nomDuDocumentAbsolu+".blg");
                          fichierAux.delete();
                          fichierAux= new File(monFrame.nomDuDocumentAbsolu+".bbl");
                          fichierAux.delete();
                          fichierAux= new File(monFrame.nomDuDocumentAbsolu+".toc");
                          fichierAux.delete();
                           // The dialog created in the constructor is dropped and a new one is
                           // built for the new mode.
                           maBoitePlain =new ModifyPlain2(monFrame,"Modify Header",true);
                           monFrame.optionTex=0;
                           monFrame.metLeTitre(monFrame.optionTex);
                           monFrame.monMenuLatex.ajusteLeHeader();
                           monFrame.monMenuBeamer.ajusteLeHeader();
                           monFrame.refaitLesBoutons();
                          }
             //---------------------------------------------------------
           void optionAms_actionPerformed(ActionEvent e)
             {
             // Same cleanup for AMS mode. Coming from Beamer (mode 3), the .cfg file and the
             // chosen class are kept. Coming from mode 0 or 2, the .cfg is removed and the class
             // becomes amsart. The .aux, .blg, .bbl and .toc files are removed in every case. The
             // class list is refreshed last, after optionTex is already 1.
             if (monFrame.optionTex==1) return;
             if (monFrame.optionTex!=3)
                 { File	fichierAux=
             new File(monFrame.nomDuDocumentAbsolu+".cfg");
                   if (fichierAux.exists())
                       fichierAux.delete();
                             maBoiteLatex.leStyle="amsart";
                  }
               File fichierAux= new File(monFrame.nomDuDocumentAbsolu+".aux");
               fichierAux.delete();
               fichierAux= new File(monFrame.nomDuDocumentAbsolu+".blg");
               fichierAux.delete();
               fichierAux= new File(monFrame.nomDuDocumentAbsolu+".bbl");
               fichierAux.delete();
               fichierAux= new File(monFrame.nomDuDocumentAbsolu+".toc");
               fichierAux.delete();
                monFrame.optionTex=1;
                monFrame.metLeTitre(monFrame.optionTex);
                monFrame.monMenuLatex.ajusteLeHeader();
                monFrame.monMenuBeamer.ajusteLeHeader();
                monFrame.refaitLesBoutons();
                maBoiteLatex.rafraichitListeClasses();
              }
             //---------------------------------------------------------
                void optionLatex_actionPerformed(ActionEvent e)
                                 {
                								// Mirror of the AMS switch for mode 2. A switch from
                								// mode 0 or 1 removes the .cfg and resets the class
                								// to article; a switch from Beamer keeps both.
                								if (monFrame.optionTex==2) return;

                             if (monFrame.optionTex!=3)
                               {
                               File	fichierAux=
                                       new File(monFrame.nomDuDocumentAbsolu +".cfg");
                               if (fichierAux.exists())
                                    fichierAux.delete();
                                maBoiteLatex.leStyle="article";
                               }
                                File fichierAux= new File(monFrame.nomDuDocumentAbsolu+".aux");
                                fichierAux.delete();
                                fichierAux= new File(monFrame.nomDuDocumentAbsolu+".blg");
                                fichierAux.delete();
                                fichierAux= new File(monFrame.nomDuDocumentAbsolu+".bbl");
                                fichierAux.delete();
                                fichierAux= new File(monFrame.nomDuDocumentAbsolu+".toc");
                                fichierAux.delete();

                            monFrame.optionTex=2;
                            monFrame.metLeTitre(monFrame.optionTex);
                             monFrame.monMenuLatex.ajusteLeHeader();
                             monFrame.monMenuBeamer.ajusteLeHeader();
                             monFrame.refaitLesBoutons();
                             maBoiteLatex.rafraichitListeClasses();
           }
             //---------------------------------------------------------
               void optionBeamer_actionPerformed(ActionEvent e)
                                {
                                // Entering Beamer removes only .aux and .toc; the .bbl, .blg and
                                // .cfg files stay. It also calls monFrame.menuAjour, and it
                                // updates the Beamer header before the LaTeX one, the reverse of
                                // the order in the three other switches.
                                if (monFrame.optionTex==3) return;
                                File fichierAux= new File(monFrame.nomDuDocumentAbsolu+".aux");
                                fichierAux.delete();
                                fichierAux= new File(monFrame.nomDuDocumentAbsolu+".toc");
                               fichierAux.delete();

                               monFrame.optionTex=3;
                               monFrame.metLeTitre(monFrame.optionTex);
                               monFrame.menuAjour();
                               monFrame.monMenuBeamer.ajusteLeHeader();
                               monFrame.monMenuLatex.ajusteLeHeader();
                               monFrame.refaitLesBoutons();
                              }

   /**
    * The event and a help page name go to afficheAide; its boolean result is ignored.
    */
   public void menuTex_mousePressed(MouseEvent e)
         {
        if (monFrame.afficheAide(e,"MenuTex.html"))
         {}
        }
	  /**
	   * Same help routing as the menu title, but it points to the Beamer help page.
	   */
	  public void optionBeamer_mousePressed(MouseEvent e)
	      	      {
         if (monFrame.afficheAide(e,"BeamerAide.html"))
                     {}
                         }

                                 // Compilation
                               final String NEW_LINE =System.getProperty("line.separator");
                               /**
                                * When true, faitEnTeteLatex and faitEnTeteBeamer add graphicx.
                                * texTranslateBW sets it to false at the start of each translation.
                                */
                               boolean avecFigure;
                               boolean avecPub;
                               /**
                                * Text of the mode's macro file plus the optional format file.
                                * chargeMacros refills it, and the header builders paste it into
                                * enTeteDeTex.
                                */
                               String macroChaine="";
                               /**
                                * The preamble being built. Every header method appends to it, and
                                * texTranslateBW then appends the title, the body and enFinDeTex
                                * before writing the whole to disk.
                                */
                               String enTeteDeTex;
                               /**
                                * Closing part of the .tex file: bibliography commands and
                                * \end{document}, or just \end in plain TeX. metEnFinLatex rebuilds
                                * it on every translation.
                                */
                               String enFinDeTex;
                               boolean enFrancais;
                               /**
                                * Flags for the environments chargeLesNewTheo declares;
                                * annuleGenreDefinition clears all eight.
                                */
                               boolean avecTheorem;
                               boolean avecDefinition;
                               boolean avecLemma;
                               boolean avecProposition;
                               boolean avecCorollary;
                               boolean avecRemark;
                               boolean avecExample;
                               boolean avecOther;
                               /**
                                * When true, the header gets makeidx and \makeindex and the ending
                                * gets \printindex. texTranslateBW clears it at the start of each
                                * translation.
                                */
                               boolean avecIndex;
                               /**
                                * True when the current header names .bib files. It is set by
                                * metEnFinLatex, and texBibCompile_actionPerformed,
                                * texBibCompile_Court and texPdfCompile_long read it.
                                */
                               boolean avecBibTeX;
                               boolean nouvelIndex;
                               /**
                                * When true, texPdfCompile_long runs the full bibtex cycle once and
                                * then clears it.
                                */
                               boolean nouvelBibTeX;

    void reset(){}

    /**
     * Appends a \rmdefault redefinition to the header when the frame's roman font is Times; ptm is
     * the usual LaTeX family name for Times.
     */
    void metLesPolicesEnTex()
           {
           if  (monFrame.nouvRoman.equals("Times"))
               enTeteDeTex=enTeteDeTex+"\\renewcommand\\rmdefault{ptm} ";
           }

    /**
     * Used when the document carries its own bibliography. It closes the thebibliography
     * environment and then the document, each only if it is not already present, so a second call
     * adds nothing. Starting from an empty enFinDeTex, it gives two line breaks,
     * \end{thebibliography}, two more line breaks and \end{document}.
     */
    void metLaBiblio()
             {
             if (!enFinDeTex.contains("\\end{thebibliography}"))
              enFinDeTex=enFinDeTex+Globale.NEW_LINE+Globale.NEW_LINE+"\\end{thebibliography}";
             if (!enFinDeTex.contains("\\end{document}"))
              enFinDeTex=enFinDeTex+Globale.NEW_LINE+Globale.NEW_LINE+"\\end{document}";

             }

      /**
       * Builds enFinDeTex and, as a side effect, sets avecBibTeX and monFrame.avecRefs from the
       * header dialog of the current mode. The choice goes in this order: mode 0 gives just \end;
       * a bibliography inside the document (maGestion.avecBiblio) is closed by metLaBiblio;
       * convertBib pastes in the .bbl; avecBibTeX writes \bibliographystyle and \bibliography. In
       * mode 0 the bib analysis is skipped, so avecBibTeX keeps its earlier value.
       */
      void metEnFinLatex()
             {String laChaineBiblio;String laCom="";String lesRefsBibTex="";
              monFrame.donneLeCheminCourant();
              String[] lesQfiles;
              String bibFilesRep="";
              // The bib directory comes from the Beamer dialog in mode 3 and from the LaTeX dialog
              // otherwise, followed by the platform's file separator.
              bibFilesRep+= (monFrame.optionTex==3 ? maBoiteBeamer.leBibDir : maBoiteLatex.leBibDir)+monFrame.separateurFichier;

              if (  (monFrame.optionTex==2)       |    (monFrame.optionTex==1)   )
                           {
                           // Each bib file name from the dialog gets the bib directory in front.
                           // For example, the header's bib directory "/bib" and "a,b" give "/bib/a,/bib/b".
                           lesQfiles= maBoiteLatex.lesQBibFiles.split(",");
                        // Splitting an empty string yields one empty element, so this emptiness
                        // test is what prevents a \bibliography naming just the directory. In the
                        // loop every name except the last gets a trailing comma.
                        if (!maBoiteLatex.lesQBibFiles.equals(""))
                             {monFrame.avecRefs=true;
                         for (int n=0;n<lesQfiles.length-1;n++)
                          lesRefsBibTex=lesRefsBibTex+
                                   bibFilesRep+lesQfiles[n]+",";
                           lesRefsBibTex=lesRefsBibTex+
                                   bibFilesRep+lesQfiles[lesQfiles.length-1];
                             avecBibTeX=true;
                               }
                         else
                            {avecBibTeX=false;
                            monFrame.avecRefs=false;
                            maBoiteLatex.lesBibFiles="";
                            }
                          }
                  else if (monFrame.optionTex==3)
                           {
                            // Same joining for Beamer, from maBoiteBeamer's list; for example
                            // "x,y" under "/b/" gives "/b/x,/b/y".
                            lesQfiles= maBoiteBeamer.lesQBibFiles.split(",");
                         if (!maBoiteBeamer.lesQBibFiles.equals(""))
                              {monFrame.avecRefs=true;
                          for (int n=0;n<lesQfiles.length-1;n++)
                           lesRefsBibTex=lesRefsBibTex+
                                    bibFilesRep+lesQfiles[n]+",";
                            lesRefsBibTex=lesRefsBibTex+
                                    bibFilesRep+lesQfiles[lesQfiles.length-1];
                              avecBibTeX=true;
                                }
                          else
                             {avecBibTeX=false;
                             monFrame.avecRefs=false;
                             maBoiteBeamer.lesBibFiles="";
                             }
                           }


              // Reset here so that output from an earlier translation never leaks into this one.
              enFinDeTex="";
              switch (monFrame.optionTex)
              {case 0:enFinDeTex=Globale.NEW_LINE+"\\end";
                                return;
                      case 1:
                      // laCom is the repBib directory, then the dialog's long style name, then the
                      // closing brace of \bibliographystyle. Backslashes become slashes because
                      // TeX reads \ as the start of a command: a repBib of C:\tex\ and a style s
                      // give C:/tex/s}.
                      case 2: laCom=monFrame.mesCommandes.repBib+maBoiteLatex.leBibStyleLong+"}";
                                 laCom= laCom.replace('\\', '/');
                                 break;
                      case 3: laCom=monFrame.mesCommandes.repBib+maBoiteBeamer.leBibStyleLong+"}";
                                   laCom= laCom.replace('\\', '/');
                                   break;
              }


              // A bibliography written in the document itself takes priority over BibTeX.
              // metLaBiblio closes it and already ends the text with \end{document}, so the method
              // returns here.
              if(monFrame.maGestion.avecBiblio)
                 { metLaBiblio();
                  return;
                 }
               // convertBib pastes the current .bbl contents after \bibliographystyle instead of
               // writing a \bibliography command. When the .bbl cannot be opened, recupLaBiblio
               // shows a message and returns an empty string.
               if (monFrame.convertBib)
                 {
                         laChaineBiblio= recupLaBiblio();
                         enFinDeTex=Globale.NEW_LINE+"\\bibliographystyle{"+laCom;
                         enFinDeTex=enFinDeTex+Globale.NEW_LINE+laChaineBiblio;
                         }
                      else if (avecBibTeX)
                      {
                       enFinDeTex=Globale.NEW_LINE+"\\bibliographystyle{"+laCom;
                       // On Windows the joined bib paths also get forward slashes, like laCom
                       // above.
                       if (monFrame.operateurSysteme.startsWith("Windows"))
                          lesRefsBibTex=lesRefsBibTex.replace('\\','/');
                       enFinDeTex=enFinDeTex+Globale.NEW_LINE+
                       "\\bibliography{"+lesRefsBibTex+"}";
                       }

        // Appended unless already present. This also covers the case where no bibliography branch
        // applied and enFinDeTex is still empty.
        if (!enFinDeTex.contains("\\end{document}"))
              enFinDeTex=enFinDeTex+Globale.NEW_LINE+Globale.NEW_LINE+"\\end{document}";
           }
    /**
     * Clears all eight environment flags, so the next header declares only environments flagged
     * again afterwards.
     */
    void annuleGenreDefinition()
          {
          avecTheorem=false;
          avecDefinition=false;
          avecLemma=false;
          avecProposition=false;
          avecCorollary=false;
          avecRemark=false;
          avecExample =false;
          avecOther=false;
          }

	   /**
	    * Builds the LaTeX or AMS preamble and replaces any earlier header. The order is
	    * \documentclass; xcolor for colour; makeidx; graphicx; the user packages; xcolor again if
	    * the document is in colour; utf8 inputenc, French babel and T1 fontenc; the macros; the
	    * theorem declarations; \makeindex; \begin{document}; and an optional title-page footer.
	    * texTranslateBW passes true in mode 1 and false in mode 2.
	    */
	   void faitEnTeteLatex(boolean avecAMS)
	            {String lesUsespack;
	             lesUsespack=maBoiteLatex.lesUsePackages;
	            String[] lesUsespackComplets=Globale.decoupe(lesUsespack,",");
	            int n;

	             // leStyle is changed in the dialog itself, so the dialog still holds amsart
	             // afterwards.
	             if (avecAMS  &&  maBoiteLatex.leStyle.equals("article")  ) maBoiteLatex.leStyle="amsart";
	             // Options naming 14, 17 or 20 (sizes the standard classes lack) switch to the ext
	             // version of the class, for example options 14pt and style article give
	             // \documentclass[14pt]{extarticle}. contains matches substrings, so any option
	             // text holding these digits triggers the switch.
	             if  (   maBoiteLatex.lesOptions.contains("14")
	                  |  maBoiteLatex.lesOptions.contains("17")
	                  |  maBoiteLatex.lesOptions.contains("20"))
	              enTeteDeTex=NEW_LINE+"\\documentclass["+maBoiteLatex.lesOptions+"]{"+"ext"+maBoiteLatex.leStyle+"}";
	              else enTeteDeTex=NEW_LINE+"\\documentclass["+maBoiteLatex.lesOptions+"]{"+maBoiteLatex.leStyle+"}";

	            // Colour can be requested on the frame (here) or on the document (further down),
	            // and each adds its own xcolor line.
	            if (monFrame.traduitEnCouleurs) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\usepackage{xcolor}"+NEW_LINE;
	            // The AMS classes index by themselves and clash with makeidx.
	            if (avecIndex && !maBoiteLatex.leStyle.startsWith("ams")) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\usepackage{makeidx}"+NEW_LINE;
	            if (avecFigure) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\usepackage{graphicx}"+NEW_LINE;

	            if (    (!maBoiteLatex.lesPackOptions.equals(""))
	              || (!maBoiteLatex.lesUsePackages.equals("")) )
	             {for (n=0;n<lesUsespackComplets.length;n++)
	              { if (lesUsespackComplets[n]==null) break;
	                // Only the exact piece "{hyperref}" is replaced, by hyperref with pagebackref
	                // plus a \hypersetup that colours links and citations, unless hypColor
	                // contains none. For example, blue gives linkcolor = blue and citecolor =
	                // blue.
	                if (lesUsespackComplets[n].equals("{hyperref}"))
	                       {enTeteDeTex=enTeteDeTex+NEW_LINE+
	                      "\\usepackage[pagebackref]{hyperref}"+NEW_LINE;
	                       // pas de couleur de liens si "none"
	                       if (!maBoiteLatex.hypColor.contains("none"))
	                       enTeteDeTex=enTeteDeTex+
	                               "\\hypersetup{" + NEW_LINE +
	                              "colorlinks = true," + NEW_LINE +
	                              "linkcolor = " + maBoiteLatex.hypColor + "," + NEW_LINE +
	                              "citecolor = " + maBoiteLatex.hypColor + "}";
	                       }
	                      else
	                      enTeteDeTex=enTeteDeTex+
	                              NEW_LINE+"\\usepackage"+lesUsespackComplets[n]+NEW_LINE;
	              }
	              }
	         // Read after the package loop, so this xcolor line follows the user packages.
	         if (monFrame.maGestion.monDocument.traduitEnCouleur) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\usepackage{xcolor}"+NEW_LINE;
	           // utf8 inputenc is always added, whatever the language.
	           enTeteDeTex=enTeteDeTex+Globale.NEW_LINE+"\\usepackage[utf8]{inputenc}";
	          // enFrancais is set here because chargeLesNewTheo, called below, uses it to choose
	          // the theorem names.
	          enFrancais=monFrame.languageCourant.startsWith("fran");
	       if (enFrancais) enTeteDeTex=enTeteDeTex+Globale.NEW_LINE+"\\usepackage[french]{babel}";
	       enTeteDeTex=enTeteDeTex+Globale.NEW_LINE+"\\usepackage[T1]{fontenc}"+Globale.NEW_LINE;

	         // chargement des macros définies
	      chargeMacros();
	      // macroChaine is filled by the chargeMacros call just above, so this append must stay
	      // after that call.
	      enTeteDeTex=enTeteDeTex+NEW_LINE+macroChaine;
	        // newtheorems
	        chargeLesNewTheo();
	        // \makeindex is a preamble command, so it has to come before \begin{document}.
	        if (avecIndex) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\makeindex"+NEW_LINE;
	        enTeteDeTex=enTeteDeTex+NEW_LINE+"\\begin{document}"+NEW_LINE;
	      // Footer block: a token register holds the credit line, and \thepage prints it the first
	      // time it expands (\ifpagetitre starts true and is then set false globally); after that,
	      // pages show arabic numbers. It also shortens the footnote rule to 2 inches.
	      if (avecPub)
	      {
	      enTeteDeTex=enTeteDeTex+NEW_LINE+ "\\newtoks\\baspagetitre" + NEW_LINE;
	      enTeteDeTex=enTeteDeTex+"\\baspagetitre={"+NEW_LINE+"\\hfil "+"Typeset by the Java {\\TeX}-preprocessor {\\PreTeX}}"+NEW_LINE;

	      enTeteDeTex=enTeteDeTex+NEW_LINE+"\\newif\\ifpagetitre\t\\pagetitretrue ";
	      enTeteDeTex=enTeteDeTex+NEW_LINE+
	              "\\def\\footnoterule{\\kern -3pt\\hrule "+"width 2truein \\kern 2.4pt}"+NEW_LINE;
	      enTeteDeTex=enTeteDeTex+
	              "\\renewcommand{\\thepage}{\\ifpagetitre\\the\\baspagetitre\\global\\pagetitrefalse"+NEW_LINE;
	      enTeteDeTex=enTeteDeTex+"\\else \\arabic{page}\\fi}"+NEW_LINE;
	     }
	            }
	          /**
	           * Set once the base thm declaration has been appended, so every environment numbered
	           * with [thm] finds the counter and the declaration is not written twice in one
	           * header.
	           */
	          boolean dejaTheo=false;
	      /**
	       * Title material that texTranslateBW inserts before \maketitle when it is not empty; it
	       * is cleared at the start of each translation.
	       */
	      String enTitre;
	      /**
	       * Appends \newtheorem declarations for the flagged environments, in French or English
	       * according to enFrancais. Lemma, proposition, corollary, definition, remark and example
	       * all share the thm counter, numbered within sections, so the first flagged one also
	       * emits the thm line. The frame's extra environments follow: a name starting with ! is
	       * skipped, a name starting with ? gives a numbered environment named by the rest, and
	       * any other name except "null" gives an unnumbered starred one. For example, ?Claim
	       * gives \newtheorem{Claim}{Claim}.
	       */
	      void chargeLesNewTheo()
	         {
	          String lEnTete="";
	        if (enFrancais) lEnTete=lEnTete+"\\newtheorem{thm}{Th\\'eor\\`eme}[section]"+Globale.NEW_LINE ;
	        else	lEnTete=lEnTete+"\\newtheorem{thm}{Theorem}[section]"+Globale.NEW_LINE ;

	        if  (avecTheorem)
	         {
	          if (!dejaTheo)
	            {enTeteDeTex=enTeteDeTex+lEnTete;
	            dejaTheo=true;
	            }
	          }

	            if (avecLemma)
	            {
	            if (!dejaTheo)
	                {enTeteDeTex=enTeteDeTex+lEnTete;
	                dejaTheo=true;
	                }
	             if (enFrancais) enTeteDeTex=enTeteDeTex+
	                                            "\\newtheorem{lem}[thm]{Lemme}"+Globale.NEW_LINE ;
	            else   enTeteDeTex=enTeteDeTex+
	                                          "\\newtheorem{lem}[thm]{Lemma}"+Globale.NEW_LINE ;
	            }
	        if (avecProposition)
	            {
	            if (!dejaTheo)
	                { enTeteDeTex=enTeteDeTex+lEnTete;
	                  dejaTheo=true;
	                }
	            if (enFrancais)
	                    enTeteDeTex=enTeteDeTex+"\\newtheorem{prop}[thm]{Proposition}"+Globale.NEW_LINE ;
	            else
	            enTeteDeTex=enTeteDeTex+"\\newtheorem{prop}[thm]{Proposition}"+Globale.NEW_LINE ;
	            }
	        if (avecCorollary)
	            {
	            if (!dejaTheo)
	                { enTeteDeTex=enTeteDeTex+lEnTete;
	                    dejaTheo=true;
	                }
	            if (enFrancais) enTeteDeTex=enTeteDeTex+
	                    "\\newtheorem{cor}[thm]{Corollaire}"+Globale.NEW_LINE ;
	            else
	                        enTeteDeTex=enTeteDeTex+
	                                "\\newtheorem{cor}[thm]{Corollary}"+Globale.NEW_LINE ;
	            }
	        if (avecDefinition)
	            {
	            if (!dejaTheo)
	                {enTeteDeTex=enTeteDeTex+lEnTete;
	                dejaTheo=true;
	                }

	             String laPol;
	             // When entry 15 of policesTexContextes is 1, \theoremstyle{definition} precedes
	             // the definition line. \theoremstyle also applies to every later \newtheorem in
	             // the header, so remark and example declared after it share that style.
	             if (monFrame.maGestion.mesPolices.policesTexContextes[15]==1)
	                     laPol="\\theoremstyle{definition}" + Globale.NEW_LINE;
	                 else laPol="";
	            if (enFrancais)
	                 enTeteDeTex= enTeteDeTex + laPol +
	                  "\\newtheorem{defin}[thm]{D{\\'e}finition}"+Globale.NEW_LINE ;
	             else
	               enTeteDeTex=enTeteDeTex +   laPol +
	                    "\\newtheorem{defin}[thm]{Definition}"+Globale.NEW_LINE ;
	            }
	        if (avecRemark)
	             {
	             if (!dejaTheo)
	                 {enTeteDeTex=enTeteDeTex+lEnTete;
	                  dejaTheo=true;
	                 }
	             if (enFrancais)
	             enTeteDeTex=enTeteDeTex+"\\newtheorem{rem}[thm]{Remarque}"+Globale.NEW_LINE ;
	             else
	               enTeteDeTex=enTeteDeTex+"\\newtheorem{rem}[thm]{Remark}"+Globale.NEW_LINE ;
	             }
	        if (avecExample)
	              {
	              if (!dejaTheo)
	                {enTeteDeTex=enTeteDeTex+lEnTete;
	                    dejaTheo=true;
	                  }
	              if (enFrancais)
	                   enTeteDeTex=enTeteDeTex+
	                       "\\newtheorem{exa}[thm]{Exemple}" + Globale.NEW_LINE ;
	              else
	                     enTeteDeTex=enTeteDeTex +
	                          "\\newtheorem{exa}[thm]{Example}" + Globale.NEW_LINE ;
	            }

	            // environnements supplémentaires : "!" ignoré, "?" numéroté, sinon non numéroté
	            if (monFrame.autresEnvi.length > 0)
	                for (String autreEnvi : monFrame.autresEnvi)
	                 {if (autreEnvi.startsWith("!"));
	                  else if (autreEnvi.startsWith("?"))  {
	                           String lePoint=autreEnvi.substring(1);
	                           enTeteDeTex=enTeteDeTex+"\\newtheorem{"+lePoint+"}{"+lePoint+"}"+Globale.NEW_LINE ;
	                        }
	                    else
	                   if (! ("null".equals(autreEnvi)))
	                            enTeteDeTex=enTeteDeTex+"\\newtheorem*{"+autreEnvi+"}{"+autreEnvi+"}"+Globale.NEW_LINE ;
	                   }

	           }
	       /**
	        * Beamer headers get the same thm-based declarations as LaTeX ones.
	        */
	       void chargeLesNewTheoBeamer()
	         {
	          chargeLesNewTheo();
	          return;
	         }

	      /**
	       * Declares environments under the names in the frame's lemma, definition, proposition,
	       * corollary, remark and example fields, numbered with a Théorème counter in French or a
	       * Theorem counter in English. In English only the proposition, remark and example lines
	       * are written. Every extra environment is numbered within sections, with no handling of
	       * ! or ?.
	       */
	      void chargeLesNewTheoBeamerOld()
	           {
	           if (!enFrancais)
	                enTeteDeTex=enTeteDeTex+"\\newcounter{Theorem}"+NEW_LINE;
	            if (avecTheorem)
	               {if (enFrancais)
	                          enTeteDeTex=enTeteDeTex+"\\newtheorem{Th\u00e9or\u00e8me}{Th\\'eor\\`eme}[section]"+NEW_LINE ;
	                }
	             if (avecLemma)
	             {String laChaine=monFrame.lemma;
	              if (enFrancais) enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Th\u00e9or\u00e8me]{Lemme}"+NEW_LINE ;
	             }
	             if (avecDefinition)
	                 {String laChaine=monFrame.definition;
	                  if (enFrancais) enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Th\u00e9or\u00e8me]{D{\\'e}finition}"+NEW_LINE ;
	                 }
	            if (avecProposition)
	               {String laChaine=monFrame.proposition;
	                if (enFrancais) enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Th\u00e9or\u00e8me]{Proposition}"+NEW_LINE ;
	                else   enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Theorem]{Proposition}"+NEW_LINE ;
	               }
	             if (avecCorollary)
	                {String laChaine=monFrame.corollary;
	                 if (enFrancais) enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Th\u00e9or\u00e8me]{Corollaire}"+NEW_LINE ;
	                 }

	             if (avecRemark)
	                 {String laChaine=monFrame.remark;
	                  if (enFrancais) enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Th\u00e9or\u00e8me]{Remarque}"+NEW_LINE ;
	                  else   enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Theorem]{Remark}"+NEW_LINE ;
	                 }
	            if (avecExample)
	                 {String laChaine=monFrame.example;
	                  if (enFrancais) enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Th\u00e9or\u00e8me]{Exemple}"+Globale.NEW_LINE ;
	                else	enTeteDeTex=enTeteDeTex+"\\newtheorem{"+laChaine+"}[Theorem]{Example}"+Globale.NEW_LINE ;
	               }
	            if (monFrame.autresEnvi.length>0)
	              {
	               for  (String autresEnvi:monFrame.autresEnvi)
	                enTeteDeTex=enTeteDeTex+
	                       "\\newtheorem{"+autresEnvi+"}{"+autresEnvi+"}[section]"+Globale.NEW_LINE ;
	               }

	           }
	       /**
	        * Wrapping bounds for metAlaBonneLongueur: once a line ends past column tailleMax, a
	        * break is searched from column tailleMin. nbQuads and nbVblancs are counters that
	        * donneNombreDeBlancs fills for its caller.
	        */
	       int tailleMin=60; int tailleMax=80; int nbQuads; int nbVblancs;

	           /**
	            * Loads the mode's macro file from the leJaPreTeX directory into macroChaine:
	            * macro.pln for plain TeX, otherwise the dialog's lesMacros name with .ams, .ltx or
	            * .bmr. It then appends format.<ext> from the current path if that file exists. A
	            * macro file that cannot be opened shows the EnvFileMissing message and leaves
	            * macroChaine empty.
	            */
	           void chargeMacros()
	             {
	               String nomMac;
	               String formatRevue;
	             switch (monFrame.optionTex)
	             {
	              case 0: // plain TeX

	                 nomMac=monFrame.mesCommandes.leJaPreTeX+"macro.pln";
	                 formatRevue=monFrame.donneLeCheminCourant()+"format.pln";
	                 break;
	              case 1: // AMSTeX

	                 nomMac=monFrame.mesCommandes.leJaPreTeX+maBoiteLatex.lesMacros+".ams";
	                 formatRevue=monFrame.donneLeCheminCourant()+"format.ams";
	                 break;
	             case 2: // LaTeX

	                 nomMac=monFrame.mesCommandes.leJaPreTeX+maBoiteLatex.lesMacros+".ltx";
	                 formatRevue=monFrame.donneLeCheminCourant()+"format.ltx";
	                 break;
	             case 3: //Beamer

	                 nomMac=monFrame.mesCommandes.leJaPreTeX+maBoiteBeamer.lesMacros+".bmr";
	                 formatRevue=monFrame.donneLeCheminCourant()+"format.bmr";
	                 break;
	                // Any other mode value clears macroChaine and reads nothing.
	                default: macroChaine="";
	                 return;
	             }
	              macroChaine="";
	                try
	                {
	                   RandomAccessFile fichierMacros= new RandomAccessFile(nomMac,"r");
	                   String laLigne;
	                   // Each line read is followed by NEW_LINE, and the pass that finds the end
	                   // adds one more. A two-line file therefore gives line1, NEW_LINE, line2,
	                   // NEW_LINE, NEW_LINE.
	                   do { laLigne=fichierMacros.readLine();
	                       if (laLigne !=null) macroChaine=macroChaine+laLigne ;
	                              macroChaine=macroChaine+NEW_LINE;
	                       }
	                   while (laLigne!=null);
	                 fichierMacros.close();
	                 File formRev=new File(formatRevue);
	                 // The format file is optional; when it is absent, macroChaine holds only the
	                 // macros.
	                 if (!formRev.exists()) return;
	                 fichierMacros= new RandomAccessFile(formatRevue,"r");
	                  do { laLigne=fichierMacros.readLine();
	                   if (laLigne !=null) macroChaine=macroChaine+laLigne ;
	                   macroChaine=macroChaine+NEW_LINE;
	                     }
	                 while (laLigne!=null);

	                  fichierMacros.close();
	                         return;
	                 }
	                catch (IOException e)
	                { 	monFrame.afficheMessage("Class MenuTeX",
	                           monFrame.resTips.getString("EnvFileMissing"),1);
	                           return;
	                       }
	             }
	           /**
	            * Builds the Beamer preamble: fixed class options; amsfonts, amsmath, amsthm and
	            * xcolor; optional makeidx and graphicx; the user packages; a presentation-mode
	            * group with the chosen theme, a frame-number footline and no navigation symbols;
	            * French babel; the macros; the theorem declarations; and \makeindex. It then
	            * writes title, author, institute and date lines only for non-empty dialog fields.
	            * It also sets the document's colour flag to true, and that flag stays set after
	            * the call.
	            */
	           void faitEnTeteBeamer()
	                  {String lesUsespack;
	                  lesUsespack=maBoiteBeamer.lesUsePackages;
	                  monFrame.maGestion.monDocument.traduitEnCouleur=true;
	                  String[] lesUsespackComplets=Globale.decoupe(lesUsespack,",");
	                  int n;
	                  enTeteDeTex=NEW_LINE+"\\documentclass[serif,smaller,final,10pt]{beamer}"+NEW_LINE;
	                  enTeteDeTex=enTeteDeTex+NEW_LINE+
	                      "\\usepackage{amsfonts, amsmath,amsthm,xcolor}"+NEW_LINE;
	                  enTeteDeTex=enTeteDeTex+NEW_LINE+
	                              "\\usepackage{xcolor}"+NEW_LINE;

	          if (avecIndex) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\usepackage{makeidx}"+NEW_LINE;
	               if (avecFigure) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\usepackage{graphicx}"+NEW_LINE;
	               if (!maBoiteBeamer.lesUsePackages.equals("") )
	             {for (n=0;n<lesUsespackComplets.length;n++)
	              { if (lesUsespackComplets[n]==null) break;
	                 enTeteDeTex=enTeteDeTex+NEW_LINE+
	                     "\\usepackage"+lesUsespackComplets[n]+NEW_LINE;
	              }
	              }
	        // The \mode<presentation> group opens a brace on the theme line, which the
	        // transparent-cover branch or the plain } below closes.
	        enTeteDeTex=enTeteDeTex+NEW_LINE+"\\mode<presentation>"+NEW_LINE;
	        enTeteDeTex=enTeteDeTex+"{\\usetheme{"+maBoiteBeamer.leTheme+"}"+NEW_LINE;
	        enTeteDeTex=enTeteDeTex+
	                "\\addtobeamertemplate{footline}{\\hfill\\insertframenumber/\\inserttotalframenumber"+NEW_LINE;
	        enTeteDeTex=enTeteDeTex+"}{}"+NEW_LINE;
	        enTeteDeTex=enTeteDeTex+ "\\setbeamertemplate{navigation symbols}{}"+NEW_LINE;
	        if  ( maBoiteBeamer.transparentCover.equals("avec"))
	         enTeteDeTex=enTeteDeTex+NEW_LINE+ "\\setbeamercovered{"+"transparent"+"}"+NEW_LINE+"}";
	         else enTeteDeTex=enTeteDeTex+"}";
	         // enFrancais is set only when the interface language starts with fran; it is read by
	         // the theorem declarations that follow.
	         if  (monFrame.languageCourant.startsWith("fran"))
	            {enFrancais=true;
	         enTeteDeTex=enTeteDeTex+Globale.NEW_LINE+"\\usepackage[francais]{babel}"+Globale.NEW_LINE;
	        }
	     chargeMacros();
	          enTeteDeTex=enTeteDeTex+NEW_LINE+macroChaine;

	     // newtheorems
	     chargeLesNewTheoBeamer();
	         if (avecIndex) enTeteDeTex=enTeteDeTex+NEW_LINE+"\\makeindex"+NEW_LINE;

	        // \title, with the short title in brackets, is written only when leCourtTitre is not
	        // empty.
	        if (!maBoiteBeamer.leCourtTitre.equals(""))
	                enTeteDeTex=enTeteDeTex+NEW_LINE+ "\\title"+"[" +
	               maBoiteBeamer.leCourtTitre+"]" +"{"+maBoiteBeamer.leGrandTitre+"}" ;
	        if (!maBoiteBeamer.lesAuteurs.equals("")) enTeteDeTex=enTeteDeTex+NEW_LINE+
	          "\\author"+"{"+maBoiteBeamer.lesAuteurs+"}" ;
	        if (!maBoiteBeamer.lesInstituts.equals("")) enTeteDeTex=enTeteDeTex+NEW_LINE+
	          "\\institute"+"{"+maBoiteBeamer.lesInstituts+"}" ;
	        if (!maBoiteBeamer.laDateOc.equals("")) enTeteDeTex=enTeteDeTex+NEW_LINE+
	              "\\date"+"{"+maBoiteBeamer.laDateOc+"}" ;
	        enTeteDeTex=enTeteDeTex+NEW_LINE+"\\begin{document}"+NEW_LINE;
	        if (avecPub)
	         {
	         enTeteDeTex=enTeteDeTex+NEW_LINE+ "\\newtoks\\baspagetitre" + NEW_LINE;
	         enTeteDeTex=enTeteDeTex+"\\baspagetitre={"+NEW_LINE+
	              "\\hfil "+"Typeset by the Java {\\TeX}-preprocessor {\\PreTeX}}"+NEW_LINE;

	         enTeteDeTex=enTeteDeTex+NEW_LINE+"\\newif\\ifpagetitre\t\\pagetitretrue ";
	         enTeteDeTex=enTeteDeTex+NEW_LINE+
	                 "\\def\\footnoterule{\\kern -3pt\\hrule "+"width 2truein \\kern 2.4pt}"+NEW_LINE;
	         enTeteDeTex=enTeteDeTex+
	                 "\\renewcommand{\\thepage}{\\ifpagetitre\\the\\baspagetitre\\global\\pagetitrefalse"+NEW_LINE;
	         enTeteDeTex=enTeteDeTex+"\\else \\arabic{page}\\fi}"+NEW_LINE;
	        }

	              }


	          /**
	           * Index of the first space at or after column tailleMin (60) in the whole string, or
	           * -1 when there is none. metAlaBonneLongueur cuts the line there.
	           */
	          int donneLeBlanc(String laString)
	       {return laString.indexOf(" ", tailleMin);
	       }
	          /**
	           * Weighs the leading run of spaces and tabs after skipping one leading newline: a
	           * space adds 1 and a tab adds 2. It also raises the fields nbVblancs and nbQuads,
	           * which the caller zeroes before each call. Strings of length 0 or 1 give 0.
	           */
	          int donneNombreDeBlancs(String laString)
	      {if  (laString.length()==0)  return 0;
	      int nb=0;
	      int k=0;
	       char leCar = laString.charAt(k);
	     if (laString.length() == 1) return 0;
	    if (leCar == '\n')
	       {k++;
	   leCar = laString.charAt(k);
	   }
	   while  ((leCar == ' ') | (leCar == '\t'))
	 { if (leCar==' ')
	 {nb++;nbVblancs++;}
	 else
	 { nb+=2;nbQuads++;}
	 if (k >= laString.length()) break;
	  leCar = laString.charAt(k);
	  k++;


	     }
	              return nb;
	          }

	          /**
	           * Rewraps the translated text. A stretch longer than tailleMax (80) is broken at the
	           * first space from column 60 on, and leading indentation becomes \quad commands. It
	           * returns, with the text after the last NEW_LINE, as soon as no further NEW_LINE is found.
	           */
	          String metAlaBonneLongueur(String laString)
	      {String laSuite=laString; String laTraduction="";
	      // debut lets the first pass handle position 0 without searching for a line end, so the
	      // indentation at the very start of the text is converted too.
	      int position=0; int k;boolean debut=true;

	      while (position<laSuite.length())
	           {if (!debut)
	                 {
	                  position=laSuite.indexOf(NEW_LINE,position+1);
	                 if (position==-1) return laTraduction+laSuite;
	                }
	               else debut=false;
	              // When the line ends past column tailleMax, the text is cut at the first space
	              // from column 60, and the rest, starting with that space, is handled as a new
	              // line. For example, a 100-character line with its first space after column 60
	              // at column 65 gives its first 65 characters plus NEW_LINE.
	              if (position>tailleMax)
	                   {position=donneLeBlanc(laSuite);
	                    // When there is no space at or after column 60, the rest is appended
	                    // unchanged and wrapping ends.
	                    if (position==-1){laTraduction=laTraduction+laSuite;
	                                      return laTraduction;
	                                     }
	                   if (position>0) laTraduction=laTraduction+laSuite.substring(0,position)+NEW_LINE;
	                    laSuite=laSuite.substring(position);
	                    position=0;
	                     }
	                 else {if (position>0)
	                     {laTraduction=laTraduction+laSuite.substring(0,position+1);
	                   laSuite=laSuite.substring(position+1);
	                    }
	                  nbQuads=0;nbVblancs=0;
	                  int nbBlancs=donneNombreDeBlancs(laSuite);
	                  // The next line's indentation becomes one \quad fewer than a third of its
	                  // weight: a weight of 9 gives two \quad, and a weight of 5 or less gives
	                  // none.
	                  for (k=0;k<(nbBlancs/3) -1;k++)
	                    laTraduction=laTraduction+"\\quad ";
	                   // Cuts nbVblancs-1 and then nbQuads-1 characters off the front of laSuite,
	                   // so that most of the indentation replaced by \quad is not copied again.
	                   if (nbVblancs>0)
	                        laSuite=laSuite.substring(nbVblancs-1);
	                 if (nbQuads>0)
	                    laSuite=laSuite.substring(nbQuads-1);
	                 position=0;
	                 }
	           }
	           return laTraduction;
	       }

	            void texTranslateBW_actionPerformed(ActionEvent e)
	                      {
	                   avecFigure=false;
	                   avecIndex=false;
	                   //   charge les macros et le texte puis écrit le fichier sur le disque
	                   monFrame.demarreLHorloge();
	                  enTitre="";
	                   String laTraduction=monFrame.maGestion.monDocument.toTex();

	                 laTraduction=metAlaBonneLongueur(laTraduction);

	               switch (monFrame.optionTex)
	                        {
	                               case 0: chargeMacros();
	                                       // The plain TeX header is the plain dialog's
	                                       // magnification line followed by the macros;
	                                       // metEnFinLatex then ends the text with \end.
	                                       enTeteDeTex=maBoitePlain.laMagnification+NEW_LINE+macroChaine;
	                                       metEnFinLatex();
	                                         break;
	                               case 1: faitEnTeteLatex(true);
	                                       metEnFinLatex();
	                                         break;
	                                case 2:faitEnTeteLatex(false);
	                                          metEnFinLatex();
	                                           break;
	                                  case 3:faitEnTeteBeamer();
	                                           metEnFinLatex();
	                                            break;
	                                        }
	                       // A non-empty title without \title gets an empty \title{} in front, so
	                       // that \maketitle finds a title command.
	                       if ((!enTitre.equals("")) & (!enTitre.contains("\\title"))) enTitre="\\title{} "+enTitre;
	                       if (avecIndex)
	                             enFinDeTex="\\printindex "+enFinDeTex;
	                       if (!enTitre.equals(""))
	                             enTeteDeTex=enTeteDeTex+enTitre+"\\maketitle"+NEW_LINE+" ";
	                       enTeteDeTex=enTeteDeTex+laTraduction+enFinDeTex;
	                    monFrame. ecritSurLeDisque(monFrame.nomDuDocumentAbsolu+".tex",enTeteDeTex);
	                    monFrame.arreteLHorloge("Translation");
	                      }

	            /**
	             * Sets the document's colour flag for the duration of the black-and-white
	             * translation, so that the LaTeX header adds xcolor, and clears it afterwards.
	             */
	            void texTranslateColor_actionPerformed(ActionEvent e)
	                      {
	                         monFrame.maGestion.monDocument.traduitEnCouleur=true;
	                      texTranslateBW_actionPerformed(e);
	                      monFrame.maGestion.monDocument.traduitEnCouleur=false;
	                      }

	       int dispatche=0;
	       /**
	        * Set to true at the end of texCompile_Court, and set to false when texBibCompile_Court
	        * finds no bib files.
	        */
	       boolean pdfExiste;

	    /**
	     * Runs the dialog compile with enPDF set, stores in tempsNecessaire the time the call
	     * took, and gives focus back to the editor pane.
	     */
	    void texPdfCompile_actionPerformed( ActionEvent e)
	           {
	               tempsDepart=Calendar.getInstance().getTimeInMillis();
	               enPDF=true;
	               texCompile_actionPerformed(null);
	              tempsArrivee=Calendar.getInstance().getTimeInMillis();
	              tempsNecessaire=tempsArrivee-tempsDepart;
	             monFrame.maGestion.monPane.requestFocus();
	    } // fin pdfCompile


	     /**
	      * Duration of the last PDF compile call in milliseconds; it starts at 100.
	      */
	     long tempsNecessaire=100;
	     long tempsDepart;
	     long tempsArrivee;
	      FilDuTemps monFilDuTemps;
	       ConnectDial  monDial;
	       boolean filFini;
	       boolean avecSynchro;

	     void texPdfCompile_long()
	     { enPDF=true;
	         // With new BibTeX data the full cycle runs: compile, bibtex (only when .bib files are
	         // named in the header, avecBibTeX, from the translation just made), then two compiles, so
	         // citations and back-references resolve. Then one more compile follows, making four
	         // TeX passes in all, and the viewer opens only if that last one succeeds.
	         if (nouvelBibTeX)
	         {nouvelBibTeX=false;
	          texCompile_Court();
	          if (avecBibTeX) texBibCompile_Court();
	          texCompile_Court();
	          texCompile_Court();
	         }
	         if (texCompile_Court())
	             previewNonMacEnPdf();
	         // Focus returns to the editor pane whether or not the last compile succeeded.
	         monFrame.maGestion.monPane.requestFocus();
	      }

	      /**
	       * Starts the dialog's clock, then starts a FilEntree thread on the given stream with
	       * this MenuTex as its owner.
	       */
	      void connecteLeFil(String laCommande,File dir,InputStream is)
	      {
	           FilEntree monFilEntree=new FilEntree(this,is);
	           monDial.demarreLHorloge();
	           monFilEntree.start();
	      }

	      /**
	       * Replaces any earlier ConnectDial with a new one for this command and directory,
	       * connects it, and hands its stream to a FilEntree reader. filFini is cleared before the
	       * run. If it has become true by the time control returns here and avecPreview is set,
	       * the dialog closes and the PDF viewer opens.
	       */
	      void connecteNewDial(String laCommande,File dir,String title)
	      {
	       // Only one dialog exists at a time; the previous window is disposed before the new one
	       // is made.
	       if (monDial!=null) monDial.dispose();

	         filFini=false;
	           monDial= new ConnectDial(monFrame,false,laCommande,dir,title);
	          monDial.setVisible(true);
	         monDial.connecte();
	           connecteLeFil(laCommande,dir,monDial.is);

	              if   (filFini  & monFrame.avecPreview)
	               {monDial.dispose();
	                previewNonMacEnPdf();

	               }
	      }
	     /**
	      * Runs follow-up steps chosen by dispatche. -2 compiles and leaves -1, so the next call
	      * compiles again and leaves 0. 1 runs makeindex and then a compile, leaving 0. 10 runs
	      * bibtex and leaves -1, so one more compile follows on the next call. 20 runs makeindex
	      * and bibtex and also leaves -1. Any other value does nothing.
	      */
	     void recommence()
	     {
	     switch (dispatche)
	             { case -2: dispatche=-1;
	                        texCompile_actionPerformed(null);
	                        return;
	               case -1: dispatche=0;
	                         texCompile_actionPerformed(null);
	                          return;
	               case 1: dispatche=0;
	                       texIndexCompile_actionPerformed(null);
	                       texCompile_actionPerformed(null);
	                          return;
	               case 10: dispatche=-1;
	                       texBibCompile_actionPerformed(null);
	                       return;
	               case 20: dispatche=-1;
	                       texIndexCompile_actionPerformed(null);
	                       texBibCompile_actionPerformed(null);
	             }
	     }

	    /**
	     * Blocking compile used by the preview chain. It waits for the process to end, so the next
	     * step (bibtex, another pass or the PDF viewer) sees the files this run wrote. Returns
	     * false when the document is unsaved, after an interrupt, or when a second prompt or a
	     * file-name prompt is met.
	     */
	    boolean texCompile_Court()
	    {
	    System.gc();
	    if (monFrame.monEntree.leNomDuDocument==null)
	          {sauverDAbord(); return false;}
	    String laChaine="";

	    Process monProc ;
	    Runtime rt ;
	      String  leChemin=  monFrame.donneLeCheminCourant();
	    File dir = new File(leChemin);
	    String laCommande="";	String leTitre="";
	    String   leCompil;
	    // pdfDefault chooses pdflatex or latex here for modes 1 and 2, and pdftex or tex for plain
	    // TeX below.
	    if (monFrame.pdfDefault) leCompil="pdflatex  ";
	    else  leCompil = "latex  ";
	         try
	           {

	            switch (monFrame.optionTex)
	                {case  0: leTitre="TeX";
	                          laCommande=monFrame.mesCommandes.repTex+(monFrame.pdfDefault ? "pdftex  " : "tex  ")+
	                                          monFrame.nomDuDocument;
	                              break;
	                 case 1: leTitre="AMS TeX";
	                           laCommande=monFrame.mesCommandes.repTex+leCompil+
	                               monFrame.nomDuDocument;
	                             break;
	                case 2:  leTitre="LaTeX";
	                        laCommande=monFrame.mesCommandes.repTex+leCompil+
	                                        monFrame.nomDuDocument;
	                 break;
	                 case 3: leTitre="Beamer";
	                         // Beamer is always run through pdflatex, whatever pdfDefault says.
	                         // Plain TeX (pdftex or tex) and modes 1 and 2 follow pdfDefault.
	                         laCommande=monFrame.mesCommandes.repTex+"pdflatex  "+ // only pdfLaTeX for beamer
	                                          monFrame.nomDuDocument;

	                 break;
	                }

	             rt= Runtime.getRuntime();
	             // The process starts in the current path given by donneLeCheminCourant, not in
	             // monEntree.leRepertoire, which the bibtex and makeindex commands use.
	             monProc= rt.exec(laCommande,null, dir);

	            monProc.getErrorStream();
	            InputStream is = monProc.getInputStream();
	            // os is the process's standard input; the empty answers to TeX prompts are sent
	            // through it.
	            OutputStream os = monProc.getOutputStream();
	            InputStreamReader isr1= new InputStreamReader(is);
	            BufferedReader br =new BufferedReader (isr1);
	            int nbre=0;
	            try{ int leCar;
	                // TeX's "? " prompt has no line end, so the output is read char by char.
	                while  ((leCar=br.read()) != -1)
	                {
	                  // laChaine holds the current line so far and is reset at each \n, so a
	                  // prompt is recognised as soon as its last character arrives.
	                  laChaine=(leCar=='\n') ? "" : laChaine+(char)leCar;
	                  // répond à une demande du compilateur, une seule fois
	                  boolean unNom=laChaine.equals("Enter file name: ") | laChaine.equals("Please type another input file name: ");
	                  if (laChaine.equals("? ") | unNom)
	                  {nbre++;
	                    // A second "? " prompt means TeX is still stopped after one empty answer, and
	                    // TeX's file-name prompt (LaTeX's, then plain TeX's) wants a name. The
	                    // run is handed to the interactive dialog compile so the user can see the
	                    // log, and the quick chain stops by returning false.
	                    if (nbre>1 | unNom){
	                   monProc.destroy();
	                   monFrame.avecPreview=false;
	                  texCompile_actionPerformed(null);
	                  return false;
	                  }
	                  // A single line feed (10) answers the first "? " prompt with an empty line,
	                  // which lets TeX continue past the error.
	                  os.write(10);
	                  os.flush();
	                  }
	              }

	            }
	                catch (IOException ioe){}
	           // Reached once the output has ended. waitFor then blocks until the process exits,
	           // so the files it wrote are complete before the caller moves on.
	           monProc.waitFor();
	          monFrame.enMenu=true;

	          }  catch (IOException ex)
	         {
	           monFrame.afficheMessage("TeX",
	                       "Error when compiling TeX on this document. Please check the menu : File->PreTeX Commands"
	           ,1);
	           monFrame.mesCommandes.setVisible(true);

	        } catch (InterruptedException ex)
	        {
	          // An interrupt while waiting shows the message, opens the commands dialog and
	          // returns false, so the chain in texPdfCompile_long does not open the viewer.
	          monFrame.afficheMessage("TeX",
	                      "Error when compiling TeX on this document. Please check the menu : File->PreTeX Commands"
	          ,1);
	          monFrame.mesCommandes.setVisible(true);
	          return false;
	       }

	    pdfExiste=true;
	      return true;
	      }


	    /**
	     * Dialog compile. It builds the same command as texCompile_Court for the current mode and
	     * runs it through connecteNewDial, which shows the output. If the frame reports pbCompile
	     * after connecting, the dialog is hidden, the flag is cleared and the commands dialog
	     * opens. Start and end times go into tempsDepart and tempsArrivee. texCompile_Court falls
	     * back on this method when TeX asks twice or asks for a file name.
	     */
	    void texCompile_actionPerformed(ActionEvent e)
	               {
	              System.gc();
	              if (monFrame.monEntree.leNomDuDocument==null)
	                  {sauverDAbord(); return; }
	              tempsDepart=Calendar.getInstance().getTimeInMillis();


	              String  leChemin=  monFrame.donneLeCheminCourant();
	              File dir = new File(leChemin);
	              String laCommande="";	String leTitre="";
	              String   leCompil;
	               if (monFrame.pdfDefault) leCompil="pdflatex  ";
	               else  leCompil = "latex  ";
	              try
	                {
	                   switch (monFrame.optionTex)
	                     {case  0: leTitre="TeX";
	                               laCommande=monFrame.mesCommandes.repTex+(monFrame.pdfDefault ? "pdftex  " : "tex  ")+
	                                               monFrame.nomDuDocument;
	                                  break;
	                        case 1: leTitre="AMS TeX";
	                                laCommande=monFrame.mesCommandes.repTex+leCompil+
	                                          monFrame.nomDuDocument;

	                        break;
	                        case 2: leTitre="LaTeX";
	                                laCommande=monFrame.mesCommandes.repTex+leCompil+monFrame.nomDuDocument;

	                        break;
	                        // As in texCompile_Court, Beamer always uses pdflatex.
	                        case 3: leTitre="Beamer";
	                                laCommande=monFrame.mesCommandes.repTex+"pdflatex  "+
	                                               monFrame.nomDuDocument;

	                       break;
	                      }

	                   connecteNewDial(laCommande,dir,leTitre);

	              // pbCompile is cleared here so the next compile starts without it.
	              if (monFrame.pbCompile)
	             {monDial.setVisible(false);
	              monFrame.pbCompile=false;
	              monFrame.afficheMessage("TeX",
	                         "Error when compiling TeX on this document. Please check the menu : File->PreTeX Commands" ,1);
	                monFrame.mesCommandes.setVisible(true);
	                return;
	            }

	                monFrame.enMenu=true;

	             }  catch (Exception ex)
	            {
	              monFrame.afficheMessage("TeX","Error when compiling TeX on this document : "+ex,1);
	           }
	           tempsArrivee=Calendar.getInstance().getTimeInMillis();

	              }

  void previewNonMacEnPdf()
      {
        String leChemin= monFrame.donneLeCheminCourant();
        File dir = new File(leChemin);
        String maCommande = monFrame.mesCommandes.previewPDF+" "+monFrame.nomDuDocument+".pdf" ;
         try {
             if (maCommande != null)
                {Runtime rt= Runtime.getRuntime();
                 rt.exec(maCommande,null, dir);
                }
         }
          catch (IOException ioe) {  monFrame.afficheMessage("TeX Menu",
              "The command : \"" + maCommande + "\" cannot be executed. Verify name and path in menu \"Files/PreTeX Commands\" please.",
              1);
              monFrame.mesCommandes.setVisible(true);
              }

          }


    /**
     * Only opens the existing PDF; nothing is translated or compiled first.
     */
    void texPreview_actionPerformed(ActionEvent e)
                   {previewNonMacEnPdf();

                    }

 /**
  * Full preview. It starts a FilCompil thread with its clock, translates the document (in colour
  * in Beamer mode, in black and white otherwise), sets avecPreview, and runs the blocking compile
  * chain that ends in the viewer. The FilCompil clock stops after the chain returns.
  */
 void texPreview_actionClickDroit(ActionEvent e)
                  {
                    FilCompil monFilCompil=new FilCompil(monFrame);
                    monFilCompil.demarreLHorloge();
                    monFilCompil.start();
                    if ( monFrame.optionTex==3)
                        texTranslateColor_actionPerformed(null);
                    else
                      texTranslateBW_actionPerformed(null);
                    // avecPreview is set after the translation, so only the compile chain that
                    // follows sees it.
                    monFrame.avecPreview=true;
                    texPdfCompile_long();
                     monFilCompil.arreteLHorloge();
                         }

 /**
  * Same chain as the right-click preview, but always in colour and without a FilCompil thread.
  */
 void texPreview_vocalCouleur(ActionEvent e)
               {
             texTranslateColor_actionPerformed(null);
              monFrame.avecPreview=true;
              texPdfCompile_long();
                      }

   String recupLaBiblio()
   {String laBiblio="";
          	String nomMac=monFrame.nomDuDocumentAbsolu+".bbl";
              	try
              	{
              	RandomAccessFile fichierMacros= new RandomAccessFile(nomMac,"r");
              	String laLigne;
              	do { laLigne=fichierMacros.readLine();
              	   if (laLigne !=null) laBiblio=laBiblio+laLigne ;
              	   laBiblio=laBiblio+NEW_LINE;
              	    }
              	while (laLigne!=null);
              	fichierMacros.close();
              	return laBiblio;
              	}
              	catch (IOException e)
                 { 	monFrame.afficheMessage("Class SauveLeTeX",
                              monFrame.resTips.getString("BBLFileMissing"),1);
                              return laBiblio;
                       }
     }




}
