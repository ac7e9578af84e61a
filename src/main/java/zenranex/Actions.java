/*
 * Builds the Swing actions behind the editor's menus, toolbar and shortcuts, and carries out what
 * each one does on the frame it was given. The constructor only stores that frame. createActions
 * must run next: it chooses 24- or 48-pixel icons from the frame's size setting, reads labels and
 * tips from the frame's resource bundles and creates the actions. Each action is an inner class
 * that reads and writes the frame's shared state, chiefly its editing manager maGestion, the
 * header mode optionTex, the removable-media save path and the paste mode. Pasting text takes two
 * passes: the paste action calls coller, which shows a popup, and the strict or context item sets
 * dejaEnPaste and modePaste and runs the paste action again so that coller now pastes. The
 * removable, .tex and .pdf save actions first open the save-path dialog when no path is set, and
 * the new, open and quit actions share a window counter kept on PreTeX.
 */
package zenranex;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Cette classe instancie toutes les actions de PreTeX
 *
 */
public class Actions {
    /**
     * Set by the strict and context paste actions just before they rerun the paste action, so that
     * coller performs the paste instead of showing the mode popup again. coller puts it back to
     * false once it has pasted.
     */
    boolean dejaEnPaste;
    /**
     * Popup offering context paste, strict paste and cancel, in that order. coller builds it on
     * first need and sets it back to null after a text paste, or when a formula is pasted outside
     * formula mode, so the next paste builds a new one.
     */
    JPopupMenu jPasteModes;
    /**
     * These fields stay null until createActions runs.
     */
    protected Action newAction, openAction, openLastDocAction, saveAction, saveAsAction, saveOnRemovableAction,savePathAction,saveTexAction,savePdfAction,changeBarreAction,configCommandsAction;
    protected Action quitAction, cutAction, copyAction, pasteAction, sautDePageAction, pasteStrictAction, pasteContextAction, pasteAntiAction;
    protected Action direcTeXAction, separateAction, beginMarkAction, endMarkAction, footnoteAction;
    protected Action lineCenterAction, searchAgainAction, searchReplaceAction, resolutionAction, preferencesAction,colorAction;
    /**
     * Toolbar icons, loaded by createActions from the 24- or 48-pixel set according to the frame's
     * resTaille.
     */
    protected ImageIcon imageCopy, imageCoupe, imagePaste, imageNewDoc, imageOuvDoc,imageOuvLastDoc, imageSavDoc, imageFind, imageReplace, imageReFind;
    /**
     * Frame that every action works on. Apart from dejaEnPaste and jPasteModes, the actions keep
     * no state of their own and read and change this frame's fields instead.
     */
    PretexFrame monFrame;
  

    /**
     * Only stores the frame. createActions must be called afterwards, once the frame's resource
     * bundles and resTaille are set, because it reads them.
     */
    public Actions(PretexFrame fr) {
        monFrame=fr;
    }

    public void createActions() {
         // Platform menu shortcut modifier (Ctrl on most systems, Command on macOS). It is
         // combined below with N, O, S, Q, X, C, V and F for the eight actions that get an
         // accelerator.
         int modifier = Toolkit.getDefaultToolkit ().getMenuShortcutKeyMask ();               
         // resTaille picks the icon set: below 30 the 24-pixel files are used, from 30 up the
         // 48-pixel ones. For example, 24 loads copy24.gif and 32 loads copy48.gif. The
         // last-document icon is the exception and uses ouvre.gif or ouvre40.gif.
         int latreille=monFrame.resTaille;
         if (latreille<30) {
            imageCopy = new ImageIcon(Actions.class.getResource("Images/copy24.gif"));
            imageCoupe = new ImageIcon(Actions.class.getResource("Images/cut24.gif"));
            imagePaste = new ImageIcon(Actions.class.getResource("Images/paste24.gif"));
            imageNewDoc = new ImageIcon(Actions.class.getResource("Images/new24.gif"));
            imageOuvDoc = new ImageIcon(Actions.class.getResource("Images/open24.gif"));
            imageOuvLastDoc = new ImageIcon(Actions.class.getResource("Images/ouvre.gif"));
            imageSavDoc = new ImageIcon(Actions.class.getResource("Images/saveAll24.gif"));
            imageFind = new ImageIcon(Actions.class.getResource("Images/find24.gif"));
            imageReplace = new ImageIcon(Actions.class.getResource("Images/replace24.gif"));
            imageReFind = new ImageIcon(Actions.class.getResource("Images/findAgain24.gif"));
         } else {
            imageCopy = new ImageIcon(Actions.class.getResource("Images/copy48.gif"));
            imageCoupe = new ImageIcon(Actions.class.getResource("Images/cut48.gif"));
            imagePaste = new ImageIcon(Actions.class.getResource("Images/paste48.gif"));
            imageNewDoc = new ImageIcon(Actions.class.getResource("Images/new48.gif"));
            imageOuvDoc = new ImageIcon(Actions.class.getResource("Images/open48.gif"));
            imageOuvLastDoc = new ImageIcon(Actions.class.getResource("Images/ouvre40.gif"));
            imageSavDoc = new ImageIcon(Actions.class.getResource("Images/saveAll48.gif"));
            imageFind = new ImageIcon(Actions.class.getResource("Images/find48.gif"));
            imageReplace = new ImageIcon(Actions.class.getResource("Images/replace48.gif"));
            imageReFind = new ImageIcon(Actions.class.getResource("Images/findAgain48.gif"));
         }
        // Actions built with a KeyStroke and an icon register them as accelerator and small icon
        // in their own constructors. The others get only a label and, for some, a tooltip.
        newAction = new newActionClass( monFrame.resActions.getString ("anewItem"), KeyStroke.getKeyStroke (KeyEvent.VK_N, modifier), imageNewDoc);
        openAction = new openActionClass( monFrame.resActions.getString ("aopenItem"), KeyStroke.getKeyStroke (KeyEvent.VK_O,modifier), imageOuvDoc);
        openLastDocAction = new openLastDocActionClass( monFrame.resActions.getString ("openLastDocItem"), imageOuvLastDoc); 
        saveAction = new saveActionClass( monFrame.resActions.getString ("asaveItem"), KeyStroke.getKeyStroke (KeyEvent.VK_S, modifier), imageSavDoc);
        saveAsAction = new saveAsActionClass( monFrame.resActions.getString ("asaveAsItem"));
        saveOnRemovableAction = new saveOnRemovableActionClass( monFrame.resActions.getString ("saveOnRemovableItem"));
        savePathAction = new savePathActionClass( monFrame.resActions.getString ("savePathItem"));
        saveTexAction = new saveTexActionClass( monFrame.resActions.getString ("saveTexItem"));
        savePdfAction = new savePdfActionClass( monFrame.resActions.getString ("savePdfItem"));
        configCommandsAction = new configCommandsActionClass( monFrame.resActions.getString ("configCommandsItem"));
        quitAction = new quitActionClass( monFrame.resActions.getString ("aquitItem"), KeyStroke.getKeyStroke (KeyEvent.VK_Q, modifier));
        cutAction = new cutActionClass( monFrame.resActions.getString ("acutItem"), KeyStroke.getKeyStroke (KeyEvent.VK_X, modifier), imageCoupe);
        copyAction = new copyActionClass( monFrame.resActions.getString ("acopyItem"), KeyStroke.getKeyStroke (KeyEvent.VK_C, modifier), imageCopy);
        pasteAction = new pasteActionClass( monFrame.resActions.getString ("apasteItem"), KeyStroke.getKeyStroke (KeyEvent.VK_V, modifier), imagePaste);
         
        sautDePageAction = new sautDePageActionClass( monFrame.resActions.getString ("sautDePageItem"));
        pasteStrictAction = new pasteStrictActionClass( monFrame.resActions.getString ("pasteStrictItem"));
        pasteContextAction = new pasteContextActionClass( monFrame.resActions.getString ("pasteContextItem"));
        // The cancel entry of the paste popup takes its label from the generic "cancel" key.
        pasteAntiAction = new pasteAntiActionClass( monFrame.resActions.getString ("cancel"));
        direcTeXAction = new direcTeXActionClass( monFrame.resActions.getString ("direcTeXItem"));
        lineCenterAction = new lineCenterActionClass( monFrame.resActions.getString ("lineCenterItem"));
        separateAction = new separateActionClass( monFrame.resActions.getString ("separateItem"));
       
        beginMarkAction = new beginMarkActionClass( monFrame.resActions.getString ("beginMarkItem"));
        endMarkAction = new endMarkActionClass( monFrame.resActions.getString ("endMarkItem"));
        footnoteAction = new footnoteActionClass( monFrame.resActions.getString ("footnoteItem"));
         
        searchReplaceAction = new searchReplaceActionClass( monFrame.resActions.getString ("searchReplaceItem"), KeyStroke.getKeyStroke (KeyEvent.VK_F, modifier), imageFind);
        
        
        preferencesAction = new preferencesActionClass( monFrame.resActions.getString ("preferences"));
        resolutionAction = new resolutionActionClass( monFrame.resActions.getString ("resolution"));
       
        // This is the only label read from resMenus instead of resActions.
        colorAction = new colorAction( monFrame.resMenus.getString ("Couleurs"));
    }

    /**
     * Starts a new document, either in a new window or by resetting this frame's main window.
     */
    public class newActionClass extends AbstractAction {
        public newActionClass( String text, KeyStroke shortcut, ImageIcon image) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, image);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("newDocTip"));
        }

        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
             // When several windows are allowed, the current document is left alone: a new PreTeX
             // window is created and the shared window counter, which quit decrements, goes up by
             // one.
             if (PreTeX.plusieursFenetres) { 
                new PreTeX("");
                PreTeX.nombrePreTeX=PreTeX.nombrePreTeX+1; 
                return;
             } 
             // A false answer from the save prompt cancels the whole action and only gives focus
             // back to the text pane.
             if (!monFrame.envoieMessageSauvetage()) {
                monFrame.maGestion.monPane.requestFocus();
                return;
             }
             // The current directory is read before the reset, so the new document's absolute name
             // becomes that directory followed by "NewDoc".
             String leCheminCourant=monFrame.donneLeCheminCourant();
            // Releases the current pane's off-screen graphics and sets its size before reset and
            // regleLesEcrans rebuild the screens.
            monFrame.fenetrePrincipale.monPane.offScreenGraph.dispose();
            monFrame.fenetrePrincipale.maGestion.monPane.largeurEcran=monFrame.getWidth();
            monFrame.fenetrePrincipale.maGestion.monPane.longueurEcran=1040;
            // monDocument is cleared before reset. The isDirty write further down reads
            // maGestion.monDocument again, so the reset sequence has to leave a document in place.
            monFrame.fenetrePrincipale.maGestion.monDocument=null;
            monFrame.fenetrePrincipale.maGestion.reset();
            // From here on, monFrame.maGestion is the main window's manager, and every following
            // call in this method works on it.
            monFrame.maGestion=monFrame.fenetrePrincipale.maGestion;
            monFrame.fenetrePrincipale.regleLesEcrans();
            // Value 2 is one that the header switches in open, save and quit send to maBoiteLatex.
            monFrame.optionTex=2; 
            // With the file name cleared, the next plain save passes null to sauveCeDocument.
            monFrame.monEntree.leNomDuDocument=null;
            monFrame.nomDuDocument="NewDoc";
            monFrame.nomDuDocumentAbsolu=leCheminCourant+"NewDoc";
            monFrame.metLeTitre((byte) -1);
            monFrame.CompteurRef=0; monFrame.CompteurBib=0; monFrame.CompteurFig=0;
            monFrame.maGestion.monPane.requestFocus();
            // Marked clean so the empty document does not trigger the save prompt on the next new,
            // open or quit.
            monFrame.maGestion.monDocument.isDirty=false;
            monFrame.adapteLesTheoremes();
            // The drawing offset and the scroll bar go back to zero, so the view starts at the top
            // before the current paragraph is drawn.
            monFrame.maGestion.monCrayon.translation=0;
            monFrame.maScrollBar.ajusteLaScroll();
            monFrame.maScrollBar.regleLaScroll(0); 
            monFrame.maGestion.afficheLeParagrapheCourant();
           
        }
    }

 

    //                             OPEN
    //                             OPEN
    //                             OPEN
    //                             OPEN

    public class openActionClass extends AbstractAction {
        public openActionClass( String text, KeyStroke shortcut, ImageIcon image) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, image);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("openDocTip"));
        }

        /**
         * Loads a document through monEntree: into a new window when several are allowed,
         * otherwise into this one after the save prompt.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
             if (PreTeX.plusieursFenetres) {
                PreTeX leNouveau=new PreTeX("");
                PreTeX.nombrePreTeX=PreTeX.nombrePreTeX+1;
               // In the new window, the file is loaded by that window's own frame. On failure, its
               // removable flag is cleared, focus goes to its pane, this frame's maPenduleCache
               // runs and nothing else happens.
               if (!leNouveau.frame.monEntree.traiteMesFichiersEnCharge(leNouveau.frame.monMenuFichiers.estEnRemouvable)) {
                    leNouveau.frame.monMenuFichiers.estEnRemouvable=false;
                    leNouveau.frame.maGestion.monPane.requestFocus(); 
                    monFrame.maPenduleCache();
                    return;
                }
                leNouveau.frame.maGestion.monPane.requestFocus(); 
                leNouveau.frame.maGestion.afficheLeCurseur();
                leNouveau.frame.maGestion.monPane.requestFocus();
                leNouveau.frame.adapteLesTheoremes(); 
                // The times are read from the new window's file menu, so the status bar reports
                // that window's load.
                leNouveau.frame.statusBar.setText("Loading time = "+(leNouveau.frame.monMenuFichiers.tempsArrivee-leNouveau.frame.monMenuFichiers.tempsDepart)/1000+" seconds");
                return;
             }
             if (!monFrame.envoieMessageSauvetage()) {
                monFrame.maGestion.monPane.requestFocus();
                return;
             }
            // Before the current document is replaced, its position is marked through the keyboard
            // actions.
            monFrame.mesActionsClavier.markPositionAction.actionPerformed(e);
            // The header is saved through the box matching optionTex: 0 uses maBoitePlain, 1 or 2
            // maBoiteLatex, 3 maBoiteBeamer. Any other value saves no header.
            switch (monFrame.optionTex) {
                case 0: monFrame.monMenuTex.maBoitePlain.sauveEnTete(); break;
                case 1: case 2:  monFrame.monMenuTex.maBoiteLatex.sauveEnTete(); break;
                case 3: monFrame.monMenuTex.maBoiteBeamer.sauveEnTete(); break;
            } 
            monFrame.fenetrePrincipale.maGestion.monPane.largeurEcran=monFrame.getWidth();
            monFrame.fenetrePrincipale.maGestion.monPane.longueurEcran=1040;
            
            // The removable flag set by the file menu is passed to the loader and then cleared on
            // both outcomes, so it applies to this one load only.
            if (!monFrame.monEntree.traiteMesFichiersEnCharge(monFrame.monMenuFichiers.estEnRemouvable)) {
                monFrame.monMenuFichiers.estEnRemouvable=false;
                monFrame.maGestion.monPane.requestFocus(); 
                monFrame.maPenduleCache();
                return;
            }
            monFrame.monMenuFichiers.estEnRemouvable=false;
            monFrame.maGestion.afficheLeCurseur(); 
            monFrame.maGestion.monPane.requestFocus();
            monFrame.adapteLesTheoremes();
            // optionTex is read again after the load, so the header goes into the box matching
            // whatever value the loading left.
            switch (monFrame.optionTex) {
                case 0: monFrame.monMenuTex.maBoitePlain.chargeEnTete(); break;
                case 1: case 2:  monFrame.monMenuTex.maBoiteLatex.chargeEnTete(); break;
                case 3: monFrame.monMenuTex.maBoiteBeamer.chargeEnTete(); break;
            } 
            // Programmable keys are reloaded after the header, then the status bar shows the load
            // time.
            monFrame.monMacroClavier.chargeTouchesProg();
            monFrame.statusBar.setText("Loading time = "+(monFrame.monMenuFichiers.tempsArrivee-monFrame.monMenuFichiers.tempsDepart)/1000+" seconds");
        }
    }
  
    public class openLastDocActionClass extends AbstractAction {
        public openLastDocActionClass( String text, ImageIcon image) {
            super (text);
            putValue (Action.SMALL_ICON, image);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("openLastDocTip"));
        }

        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            // If the current name begins with "New" (as the "NewDoc" set by the new action does),
            // or only one window is allowed, lastDocs runs in this frame. Otherwise a new window
            // is opened and counted, and lastDocs is not called here.
            if (monFrame.nomDuDocument.startsWith("New") || !PreTeX.plusieursFenetres) {  monFrame.lastDocs(); return; }
             new PreTeX(""); PreTeX.nombrePreTeX=1+PreTeX.nombrePreTeX; 
        }
    }


    //                             SAVE
    //                             SAVE
    //                             SAVE
    //                             SAVE
 
    public class saveActionClass extends AbstractAction {
        public saveActionClass( String text, KeyStroke shortcut, ImageIcon image) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, image);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("saveDocTip"));
        }

        /**
         * Saves, in this order: the header for the current optionTex, the document under its
         * current name, the resolution configuration and the preferences.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            switch (monFrame.optionTex) {
                case 0: monFrame.monMenuTex.maBoitePlain.sauveEnTete(); break;
                case 1: case 2:  monFrame.monMenuTex.maBoiteLatex.sauveEnTete(); break;
                case 3: monFrame.monMenuTex.maBoiteBeamer.sauveEnTete(); break;
             } 
            monFrame.monEntree.sauveCeDocument(monFrame.monEntree.leNomDuDocument,false);
            // The resolution dialog is built only to call sauveLaConfig and is disposed without
            // ever being shown.
            BoiteResol2 maBoite = new BoiteResol2 (monFrame, "Change Resolution", true );
            maBoite.sauveLaConfig(); maBoite.dispose();
            monFrame.leGrandChef.mesPreferences.sauvePrefs();
            monFrame.maGestion.monPane.requestFocus();
          
        }
    }

    public class saveAsActionClass extends AbstractAction {
        public saveAsActionClass( String text) {
            super (text);
        }

        /**
         * traiteMesFichiersEnSauve(false) does the choosing and writing. A false return only
         * beeps, and focus returns to the pane either way.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
           
            if (!monFrame.monEntree.traiteMesFichiersEnSauve(false)) {
                monFrame.messageBeep();
                
            } 
            monFrame.maGestion.monPane.requestFocus();
        }
    }
    
 
    
    
    public class saveOnRemovableActionClass extends AbstractAction {
        public saveOnRemovableActionClass( String text) {
            super (text);
        }

        /**
         * Writes the document to the removable save path as its name plus ".joc". With path
         * "/mnt/usb/" and name "Report", the target is "/mnt/usb/Report.joc".
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            String laCommande=null;
            // An unset or empty path first runs the save-path dialog, which ends a chosen path
            // with the separator so plain concatenation works. If the path is still empty
            // afterwards, null is handed to sauveCeDocument, and its false result shows the
            // saving-path message.
            if (monFrame.leCheminDeSauvegarde==null || monFrame.leCheminDeSauvegarde.equals("")) {
                savePathAction.actionPerformed(null);
                 if (monFrame.leCheminDeSauvegarde==null || monFrame.leCheminDeSauvegarde.equals("")) {
                    laCommande=null;
                 }  else laCommande=monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".joc";
            } else laCommande=monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".joc";
      
            if (!monFrame.monEntree.sauveCeDocument(laCommande,true)) monFrame.afficheMessage( monFrame.resTips.getString("savingPath"), monFrame.resTips.getString("savingPathMess"), 1);
        }
    }
    
    public class savePathActionClass extends AbstractAction {
        public savePathActionClass( String text) {
            super (text);
        }

        /**
         * Asks for the removable save path, stores it with a trailing separator and persists it
         * through the file menu.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
               ArrayList<String> liste=new ArrayList<String>(monFrame.listeComboGene);
                // The dialog gets a copy of listeComboGene, so the frame's list changes only
                // through the add calls below.
                LaComboGene leCheminDeSauve=new LaComboGene(monFrame,"Saving Path", true, "Set the path for your removable medium. Exemple a:\\ or /mnt/removable", liste);
                leCheminDeSauve.setLocationRelativeTo(monFrame);
                leCheminDeSauve.getRootPane().setDefaultButton(leCheminDeSauve.OKBouton);
                // Cleared before the dialog shows, so a non-null value afterwards can only have
                // come from the dialog.
                monFrame.chaineComboGene=null;
                leCheminDeSauve.setVisible(true);
                if (monFrame.chaineComboGene!=null) {
                    // A missing trailing separator is appended: with "/" as separator, "/mnt/usb"
                    // becomes "/mnt/usb/". Callers can then add the document name directly.
                    if (monFrame.chaineComboGene.endsWith(monFrame.separateurFichier)) monFrame.leCheminDeSauvegarde=monFrame.chaineComboGene;
                    else {
                        monFrame.chaineComboGene=monFrame.chaineComboGene+monFrame.separateurFichier;
                        monFrame.leCheminDeSauvegarde=monFrame.chaineComboGene;
                    }
                    // The chosen path goes to the front of the list. add(0, …) inserts it even
                    // when the same text is already there.
                    monFrame.listeComboGene.add(0,monFrame.chaineComboGene);
                } else { 
                    monFrame.leCheminDeSauvegarde="";
                    monFrame.chaineComboGene="";
                    monFrame.listeComboGene.add(0,monFrame.chaineComboGene);
                }
                // Persisted in both cases, so an empty path is saved too.
                monFrame.monMenuFichiers.sauveLecheminDeSauve();
        }
    }
    
    public class saveTexActionClass extends AbstractAction {
        public saveTexActionClass( String text) {
            super (text);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("sauveTexTip"));
        }

        /**
         * Copies the .tex file beside the document to the removable path, asking for that path
         * first when none is set. With nomDuDocumentAbsolu "docs/Report", name "Report" and path
         * "/mnt/usb/", it copies "docs/Report.tex" to "/mnt/usb/Report.tex".
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            String laCommande=null;
            if (monFrame.leCheminDeSauvegarde==null || monFrame.leCheminDeSauvegarde.equals("")) {
                monFrame.mesActions.savePathAction.actionPerformed(null);
                 if (monFrame.leCheminDeSauvegarde==null || monFrame.leCheminDeSauvegarde.equals("")) {
                    laCommande=null;
                 }  else laCommande=monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".tex";
            } else laCommande=monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".tex";
            String leDepart=monFrame.nomDuDocumentAbsolu+".tex"; 
            // copyUnFichier also receives a null target when no path was obtained. Any false
            // return shows the cannot-be-saved message with the document name.
            if (!monFrame.monEntree.copyUnFichier(leDepart,laCommande,true)) {
                monFrame.afficheMessage("Class Actions", "\""+monFrame.nomDuDocument+" \""+ monFrame.resTips.getString("cannotBeSaved"), 1);
            }
            
        }
    }
    
    public class savePdfActionClass extends AbstractAction {
        public savePdfActionClass( String text) {
            super (text);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("sauvePdfTip"));
        }

        /**
         * Same steps as the .tex action, with ".pdf" on both the source and the target name.
         */
        public void actionPerformed( ActionEvent e) {
             monFrame.toucheDejaTraitee=true;
             String laCommande=null;
             if (monFrame.leCheminDeSauvegarde==null || monFrame.leCheminDeSauvegarde.equals("")) {
                 monFrame.mesActions.savePathAction.actionPerformed(null);
                 if (monFrame.leCheminDeSauvegarde==null || monFrame.leCheminDeSauvegarde.equals("")) {
                     laCommande=null;
                 }  else laCommande=monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".pdf";
            } else laCommande=monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".pdf";
            String leDepart=monFrame.nomDuDocumentAbsolu+".pdf";
            if (!monFrame.monEntree.copyUnFichier(leDepart,laCommande,true)) {
                 monFrame.afficheMessage("Class Actions", "\""+monFrame.nomDuDocument+" \""+ monFrame.resTips.getString("cannotBeSaved"), 1);
            }
         }
    }
    
   
    public class configCommandsActionClass extends AbstractAction {
        public configCommandsActionClass( String text) {
            super (text);
        }

        /**
         * Shows the frame's mesCommandes window; nothing is built here.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            monFrame.mesCommandes.setVisible(true); 
        }
    }


    // trait final
    public class quitActionClass extends AbstractAction {
        public quitActionClass( String text, KeyStroke shortcut) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
        }

        /**
         * Closes this window after the save prompt. The position, header, resolution configuration
         * and last document name are saved first.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            // The prompt is skipped when dejaInterroge is already set. When the prompt returns
            // false, the flag is set back to false and the window stays open.
            if ( !monFrame.dejaInterroge&& !monFrame.envoieMessageSauvetage()) {
                monFrame.dejaInterroge=false; 
                return; 
            }  
            // Same position mark and optionTex header save that the open action performs before
            // replacing a document.
            monFrame.mesActionsClavier.markPositionAction.actionPerformed(e);
            switch (monFrame.optionTex) {
                case 0: monFrame.monMenuTex.maBoitePlain.sauveEnTete(); break;
                case 1: case 2:  monFrame.monMenuTex.maBoiteLatex.sauveEnTete(); break;
                case 3: monFrame.monMenuTex.maBoiteBeamer.sauveEnTete(); break;
             } 
            // As in save, the resolution dialog is created only to write its configuration and is
            // never shown.
            BoiteResol2 maBoite = new BoiteResol2 (monFrame, "Change Resolution", true );
            maBoite.sauveLaConfig(); maBoite.dispose();
            monFrame.monMenuFichiers.sauveNomDernierDocument();
            // The new, open and openLastDoc actions each add one to this counter, and each quit
            // removes one. The process exits only when the counter drops below zero: at 1, the
            // first quit just disposes its frame (1 to 0) and the next one exits (0 to -1).
            PreTeX.nombrePreTeX--;
            if (PreTeX.nombrePreTeX<0)  System.exit(0);
             monFrame.dispose();
        }
    }


    //                              COPY
    //                              COPY
    //                              COPY
    //                              COPY
    //                              COPY

    public class cutActionClass extends AbstractAction {
        public cutActionClass( String text, KeyStroke shortcut, ImageIcon imageCoupe) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, imageCoupe);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("cut"));
        }

        /**
         * Cuts the selected text, or in formula mode delimits the current part, then refreshes the
         * whole visible document.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            // With a selection, the text is first copied through the clipboard helper, with
            // justePaste set, and only then erased as the marked block.
            if (monFrame.maGestion.monClip.enSelection) {
                monFrame.maGestion.monClip.justePaste=true; 
                monFrame.maGestion.monClip.editCopy();
                 // An empty copied text leaves nothing to cut. The selection is dropped, the whole
                 // document is redrawn, and the erase and refresh below are skipped.
                 if (monFrame.maGestion.monClip.maSelection.equals(""))  {monFrame.maGestion.monClip.maSelection=null;  monFrame.maGestion.annuleLaSelection() ; monFrame.maGestion.afficheLeDocEntier(); return;} 
                monFrame.maGestion.effaceLeBlocMarque();    
                monFrame.maGestion.annuleLaSelection();
            } else {
                // Without a selection, only a non-zero enGrandeFormule leads to
                // delimiteCettePartie. Otherwise nothing changes before the refresh.
                if (monFrame.maGestion.enGrandeFormule!=0) monFrame.maFormuleGestion.delimiteCettePartie();
            } 
            if (monFrame.maGestion.enGrandeFormule!=0) {}
            
            // A forced resize, then the visible paragraphs are recomputed and redrawn starting
            // from index 0.
            monFrame.fenetrePrincipale.force_componentResized();
            monFrame.maGestion.monDocument.remetAjourMesParagraphesVisibles(0); 
            monFrame.maGestion.monDocument.afficheEnEntierVisible(0);
            monFrame.maGestion.afficheLeCurseur();
            monFrame.maGestion.monPane.requestFocus();
        
        }
    }
 
    /**
     * Copy routine behind the copy action. A text selection is copied as text; otherwise the
     * current formula symbol, if any, is copied as a formula.
     */
    void copier() {
        monFrame.toucheDejaTraitee=true;
        // Text route: enFormule false tells a later paste that this is not a formula, and the
        // selection state is cleared after the copy.
        if (monFrame.maGestion.monClip.enSelection) {
            monFrame.maGestion.monClip.justePaste=true;
            monFrame.maGestion.monClip.enFormule=false; 
            monFrame.maGestion.monClip.editCopy();
            monFrame.maGestion.annuleLaSelection();
            monFrame.maGestion.monClip.enSelection=false;              
        } else {
            // Without a current symbol there is nothing to copy, and the method returns before the
            // scroll and cursor refresh.
            if (monFrame.maFormuleGestion.monSymboleCourant==null) return;
            // The symbol's branch is kept as a string in monSymboleCopie and also rebuilt into a
            // symbol object. Clearing maSelection leaves the formula as the only copied content.
            monFrame.maGestion.monSymboleCopie=monFrame.maFormuleGestion.monSymboleCourant.toStringLaBranche();
            monFrame.maGestion.monClip.recupereLaSelectionFormule();
            if (monFrame.maGestion.monSymboleCopie!=null) {
                monFrame.maGestion.monClip.enFormule=true;
                monFrame.maGestion.monSymbolEnCopie=monFrame.maFormuleGestion.maChaineFormule.recupereLeSymbole(monFrame.maGestion.monSymboleCopie);
                monFrame.maGestion.monClip.maSelection=null;
            }
        } 
        monFrame.maScrollBar.ajusteLaScroll();   
        monFrame.maGestion.monPane.requestFocus();
        monFrame.maGestion.afficheLeCurseur();
    }
    
    /**
     * Like the text route of copier, but through editCopyEnChaine. Without a selection it only
     * refreshes the scroll bar, focus and cursor.
     */
    void copierSimpleChaine() {
        monFrame.toucheDejaTraitee=true;
        if (monFrame.maGestion.monClip.enSelection) { 
            monFrame.maGestion.monClip.justePaste=true;
            monFrame.maGestion.monClip.enFormule=false; 
            monFrame.maGestion.monClip.editCopyEnChaine();
            monFrame.maGestion.annuleLaSelection();
            monFrame.maGestion.monClip.enSelection=false;              
        } 
        monFrame.maScrollBar.ajusteLaScroll();   
        monFrame.maGestion.monPane.requestFocus();
        monFrame.maGestion.afficheLeCurseur(); 
    }

    public class copyActionClass extends AbstractAction {
        public copyActionClass( String text, KeyStroke shortcut, ImageIcon imageCopy) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, imageCopy);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("copy"));
        }

        public void actionPerformed( ActionEvent e) {
           copier();
        }
    }


 

    //                              PASTE
    //                              PASTE
    //                              PASTE
    //                              PASTE
    void coller(String laCop) {
        // The text comes from the clipboard helper. A leading "sigFormule" marks a formula: the
        // ten-character tag is dropped and the rest is kept as the symbol string, so "sigFormuleX"
        // gives "X".
        String laCopie=monFrame.maGestion.monClip.recupereLaCopie();
       
        if (laCopie.startsWith("sigFormule")) {
            monFrame.maGestion.monClip.enFormule=true; 
            monFrame.maGestion.monSymboleCopie=laCopie.substring(10);
         } else monFrame.maGestion.monClip.enFormule=false;
        
       // modePaste 3 is set only by the cancel item: the popup is hidden and nothing is pasted.
       if (monFrame.modePaste==3) {
           jPasteModes.setVisible(false); 
           monFrame.maGestion.monPane.requestFocus(); 
           monFrame.maGestion.afficheLeCurseur(); 
           return;  
       }
       
        // Built on first use with the context item first, then strict, then cancel. Each item runs
        // its action, which reruns the paste.
        if (jPasteModes==null) {
            jPasteModes = new JPopupMenu();
            JMenuItem colleStrict=new JMenuItem(pasteStrictAction);
            JMenuItem colleContext=new JMenuItem(pasteContextAction);
            JMenuItem cancelContext=new JMenuItem(pasteAntiAction);
            jPasteModes.add(colleContext); jPasteModes.add(colleStrict); jPasteModes.add(cancelContext); 
        }
        monFrame.toucheDejaTraitee=true;
        // When enGrandeFormule is not 1, a non-formula copy is pasted in two passes. First pass:
        // dejaEnPaste is false, so the popup shows at (250, 50) on the toolbar and the method
        // returns. A popup item then sets dejaEnPaste and modePaste and reruns the paste action.
        // This second pass calls editPaste, clears dejaEnPaste, hides the popup and discards it.
        if (monFrame.maGestion.enGrandeFormule!=1) {
            if (!monFrame.maGestion.monClip.enFormule) {
                if (!dejaEnPaste)  jPasteModes.show(monFrame.toolBar, 250, 50); 
                if (dejaEnPaste) {
                    dejaEnPaste=false;
                    monFrame.maGestion.monClip.editPaste();
                    jPasteModes.setVisible(false); 
                    monFrame.maScrollBar.ajusteLaScroll();
                    monFrame.maGestion.monPane.requestFocus(); 
                    monFrame.maGestion.afficheLeCurseur(); 
                    jPasteModes=null;
                }
                return;
            } monFrame.mesActionsClavier.displayYesFormulaAction.actionPerformed(null);
            jPasteModes=null;
        } 
        // Set when the pasted symbol's character is '&'. After the '%' code, a second traiteLeCode
        // call then passes the DEL character (U+007F).
        boolean enPlus=false;
        if (monFrame.maGestion.monSymboleCopie!=null) {
            // The symbol is rebuilt from the stored string at each paste, inserted at the formula
            // cursor and given colour code 41.
            monFrame.maGestion.monSymbolEnCopie=monFrame.maFormuleGestion.maChaineFormule.recupereLeSymbole(monFrame.maGestion.monSymboleCopie);
            if (monFrame.maGestion.monSymbolEnCopie.charactere=='&') enPlus=true; 
            monFrame.maFormuleGestion.insereCeSymbole(monFrame.maGestion.monSymbolEnCopie);
            monFrame.maFormuleGestion.monSymboleCourant.metCetteCouleur((byte) 41);
            monFrame.maFormuleGestion.traiteLeCode(0,'%');
            if (enPlus) monFrame.maFormuleGestion.traiteLeCode(0,'\u007f');
        } 
         // Redraws the paragraph and the current symbol, then the scroll bar, focus and cursor.
         monFrame.maGestion.afficheLeParagrapheCourant();
        monFrame.maFormuleGestion.monSymboleCourant.affiche(); 
        monFrame.maScrollBar.ajusteLaScroll();
        monFrame.maGestion.monPane.requestFocus(); 
        monFrame.maGestion.afficheLeCurseur(); 
    }
    
    public class pasteActionClass extends AbstractAction {
        public pasteActionClass( String text, KeyStroke shortcut, ImageIcon imagePaste) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, imagePaste);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("paste"));
        }

        /**
         * Each paste creates a new CopieEtColle, fills its maSelection through paste() and hands
         * it to coller, null included. traiteLeCode(115) runs after every call, including the
         * popup pass and the cancel pass. toucheDejaTraitee is not set here; coller sets it after
         * its cancel check.
         */
        public void actionPerformed( ActionEvent e) {
            CopieEtColle maCopie=new CopieEtColle(monFrame);
            maCopie.paste();
            if (maCopie.maSelection!=null) coller(maCopie.maSelection);
            else coller(null);
            monFrame.maGestion.traiteLeCode(115);
        }
    }
     
    public class sautDePageActionClass extends AbstractAction {
        public sautDePageActionClass( String text){
            super (text);
         }

        /**
         * Inserts the 'n' character, with its style bytes and the current text size, between two
         * carriage returns so it stands in a paragraph of its own.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            monFrame.maGestion.traiteRetourChariot(false,0);
            monFrame.maGestion.insereCeCaractere('n',(byte) 1, (byte) 11, (byte) 1, (byte) 43, monFrame.maGestion.mesPolices.tailleCourante, (byte) 1);
            monFrame.maGestion.traiteRetourChariot(false,0);
        }
    }

     
   
    public class pasteStrictActionClass extends AbstractAction {
        public pasteStrictActionClass( String text){
            super (text);
         }

        /**
         * Strict paste: dejaEnPaste makes the rerun paste act instead of showing the popup.
         * modePaste is 1 only for the duration of that nested call, then returns to 0.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            dejaEnPaste=true;
             monFrame.modePaste=1;
             pasteAction.actionPerformed(e);
             monFrame.modePaste=0;
        }
    }
    
    public class pasteContextActionClass extends AbstractAction {
        public pasteContextActionClass( String text){
            super (text);
         }

        /**
         * Same as strict paste, with modePaste 2 during the nested call.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            dejaEnPaste=true;
             monFrame.modePaste=2;
              pasteAction.actionPerformed(e);
            monFrame.modePaste=0;
         }
    }
    
    public class pasteAntiActionClass extends AbstractAction {
        public pasteAntiActionClass( String text){
            super (text);
         }

        /**
         * Reruns the paste with modePaste 3, which coller treats as cancel. dejaEnPaste stays as
         * it was.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
             monFrame.modePaste=3;
             pasteAction.actionPerformed(e);
             monFrame.modePaste=0;
         }
    }

   
  

    //                           TEX
    //                           TEX
    //                           TEX
    //                           TEX
   

    public class direcTeXActionClass extends AbstractAction {
        public direcTeXActionClass( String text){
            super (text);
         }
 
        /**
         * Toggles context 46. Any contexte other than 46 (for instance 1, or 42 inside a footnote)
         * switches to context 46 with colour 44. 46 goes back to context 1 with colour 40. Current
         * and temporary values are set together, and the status bar is rewritten.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            if (monFrame.maGestion.mesPolices.contexte!=46)  { 
                monFrame.maGestion.mesPolices.contexte=46; 
                monFrame.maGestion.mesPolices.contexteTemporaire=46; 
                monFrame.maGestion.couleurCourante=44;
                monFrame.maGestion.couleurTemporaire=44;
            } else { 
                monFrame.maGestion.mesPolices.contexte=1; 
                monFrame.maGestion.mesPolices.contexteTemporaire=1; 
                monFrame.maGestion.couleurCourante=40;
                monFrame.maGestion.couleurTemporaire=40;
            }
            monFrame.metStatusBarre();
        }
    }
    public class lineCenterActionClass extends AbstractAction {
        public lineCenterActionClass( String text){
            super (text);
         }
 
        /**
         * Centres the current line, then rewrites the base menus through reecritCesMenus.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            monFrame.maGestion.centreLaLigneCourante();
            monFrame.monMenuBase.reecritCesMenus();
        }
    }
    public class separateActionClass extends AbstractAction {
        public separateActionClass( String text){
            super (text);
         }
 
        /**
         * Inserts the separator character with fixed style bytes and size 16, adds a space after
         * it, and redraws the cursor and paragraph.
         */
        public void actionPerformed( ActionEvent e) {
            char leCar='\u21c4';
            monFrame.toucheDejaTraitee=true;
            monFrame.maGestion.insereCeCaractere(leCar, (byte) 1, (byte) 19, (byte) 41, (byte) 43, (byte) 16, (byte) 1);
            monFrame.maGestion.ajouteCetteChaine(" ",true); 
            monFrame.maGestion.afficheLeCurseur();
            monFrame.maGestion.afficheLeParagrapheCourant();
        }
    }
    
    public class beginMarkActionClass extends AbstractAction {
        public beginMarkActionClass( String text){
            super (text);
         }
 
        /**
         * Records the start of a selection: paragraph, screen coordinates, and in leTrucDep the
         * current chain's number (index 0) and the location within it (index 1). enMarque stays
         * true until the end mark.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            monFrame.maGestion.enMarque=true;
            monFrame.maGestion.leParDeb=monFrame.maGestion.leParagrapheCourant; 
            monFrame.maGestion.monPane.coordDeb=monFrame.maGestion.mesCoordCourantes;
            monFrame.maGestion.monPane.leTrucDep[0]=monFrame.maGestion.leParagrapheCourant.maChaineCourante.monNumero;
            monFrame.maGestion.monPane.leTrucDep[1]=monFrame.maGestion.leParagrapheCourant.maChaineCourante.locationCourante;
            monFrame.statusBar.setText("Beginning Mark is settled.");
        }
    }
    public class endMarkActionClass extends AbstractAction {
        public endMarkActionClass( String text){
            super (text);
         }
 
        /**
         * Records the end in leTrucArr the same way, flags a selection and highlights the path
         * from coordDeb to coordArr. beginMark must run first, because within this class coordDeb
         * is set only there. Cut, copy and search then see enSelection as true.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            monFrame.maGestion.enMarque=false;  
            monFrame.maGestion.monPane.coordArr=monFrame.maGestion.mesCoordCourantes;
            monFrame.maGestion.leParArr=monFrame.maGestion.leParagrapheCourant; 
            monFrame.maGestion.monPane.leTrucArr[0]=monFrame.maGestion.leParagrapheCourant.maChaineCourante.monNumero;
            monFrame.maGestion.monPane.leTrucArr[1]=monFrame.maGestion.leParagrapheCourant.maChaineCourante.locationCourante;
            monFrame.maGestion.monClip.enSelection=true; 
            monFrame.maGestion.monPane.inverseCeChemin(monFrame.maGestion.monPane.coordDeb,monFrame.maGestion.monPane.coordArr,monFrame.monMenuCouleurs.couleurCurseurSelection);
            monFrame.statusBar.setText("Stopping Mark is settled.");
         }
    }
    public class footnoteActionClass extends AbstractAction {
        public footnoteActionClass( String text){
            super (text);
         }
 
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
             // The same toggle for footnotes, with context 42. Entering inserts "[]", moves the
             // cursor past it, and continues at size 16 with colour 44. Leaving sets context 1,
             // colour 40 and genre 1: in a table cell the note is typed in genre 54 (its text goes
             // to \footnotetext), what follows it must not be.
             if (monFrame.maGestion.mesPolices.contexte!=42) {
                 monFrame.noteVisible=true;
                 byte laTaille=monFrame.maGestion.mesPolices.tailleCourante;
                 monFrame.maGestion.mesPolices.contexteTemporaire=42;
                 monFrame.maGestion.mesPolices.contexte=42;
                 monFrame.maGestion.ajouteCetteChaine("[]", (byte) 54, monFrame.maGestion.mesPolices.policeTexCourante, (byte) 42, (byte) 43, (byte) 24);
                 // The cursor moves past the inserted "[]": inside a table through the current
                 // paragraph, elsewhere through the manager.
                 if (monFrame.maGestion.dansUneTable) monFrame.maGestion.leParagrapheCourant.avanceLeCurseur();
                 else monFrame.maGestion.avanceLeCurseur();
                 // Colour and size change only after "[]" is inserted, so the bracket keeps the
                 // attributes passed to ajouteCetteChaine.
                 monFrame.maGestion.couleurCourante=44; monFrame.maGestion.couleurTemporaire=44;
                 monFrame.maGestion.mesPolices.tailleCourante=16; monFrame.maGestion.mesPolices.tailleTemporaire=16; 
                 monFrame.maGestion.afficheLeParagrapheCourant();
                 monFrame.maGestion.afficheLeCurseur();
                 
            } else {
                monFrame.noteVisible=false;
                monFrame.maGestion.mesPolices.contexte=1; monFrame.maGestion.mesPolices.contexteTemporaire=1; monFrame.maGestion.couleurCourante=40; monFrame.maGestion.couleurTemporaire=40;
                monFrame.maGestion.mesPolices.genreCourant=Globale.GENRE_TEXTE; monFrame.maGestion.mesPolices.genreTemporaire=Globale.GENRE_TEXTE;
                 // When leaving, the cursor always advances through the current paragraph, in a
                 // table or not.
                 monFrame.maGestion.leParagrapheCourant.avanceLeCurseur();
                 monFrame.maGestion.afficheLeParagrapheCourant();
                 monFrame.maGestion.afficheLeCurseur();
            }
            monFrame.metStatusBarre();
         }
    }

    


    
    
    public class searchReplaceActionClass extends AbstractAction {
        public searchReplaceActionClass(String text, KeyStroke shortcut, ImageIcon image) {
            super (text);
            putValue (Action.ACCELERATOR_KEY, shortcut);
            putValue (Action.SMALL_ICON, image);
            putValue (Action.SHORT_DESCRIPTION, monFrame.resTips.getString("searchReplace"));
        }

        /**
         * Opens search and replace, seeded with the selection, else the current chain's text, else
         * an empty string.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.toucheDejaTraitee=true;
            String laChaine;
            if (monFrame.maGestion.monClip.enSelection)  laChaine=monFrame.maGestion.monClip.recupereSelectionChaine();
            else if (monFrame.maGestion.leParagrapheCourant.maChaineCourante!=null) laChaine=monFrame.maGestion.leParagrapheCourant.maChaineCourante.maChaine;
            else laChaine="";
            monFrame.maRecherche=new RetRdialog(monFrame,"Search & Replace",false);
            monFrame.maRecherche.chaineRecherche.setText(laChaine);
            monFrame.maRecherche.getRootPane().setDefaultButton(monFrame.maRecherche.chercheBouton);
            // When clipboard text is present, it is read, simplified by simplifieLaSelection and
            // written back before the dialog opens.
            monFrame.maGestion.monClip.paste();
            if (monFrame.maGestion.monClip.maSelection!=null) {
                monFrame.maGestion.monClip.maSelection=monFrame.simplifieLaSelection(monFrame.maGestion.monClip.maSelection);
                monFrame.maGestion.monClip.copie();
            }
            // The starting paragraph and chain numbers are stored on the frame. chainNum keeps its
            // earlier value when there is no current chain.
            monFrame.parNum=monFrame.maGestion.leParagrapheCourant.monNumero;
            if (monFrame.maGestion.leParagrapheCourant.maChaineCourante!=null) monFrame.chainNum=monFrame.maGestion.leParagrapheCourant.maChaineCourante.monNumero;
            // The pattern, search and replacement font settings all start at 0 for each search.
            monFrame.maRecherche.policeMotif=monFrame.policeRecherche=monFrame.policeRemplacement=0;
            monFrame.maRecherche.setVisible(true);
            // The frame's reference is cleared once setVisible returns.
            monFrame.maRecherche=null;
        }
    }
       
    // systemes
   
    public class preferencesActionClass extends AbstractAction {
        public preferencesActionClass( String text) {
            super (text);
        }

        /**
         * Shows the preferences window owned by leGrandChef.
         */
        public void actionPerformed( ActionEvent e) {
           
            monFrame.leGrandChef.mesPreferences.setVisible(true);
            
        }
    }
   
    public class resolutionActionClass extends AbstractAction {
        public resolutionActionClass( String text) {
            super (text);
        }

        /**
         * Shows the resolution dialog and, if it changed monFrame.resolution, asks to save and
         * then reinitialises through leGrandChef. For example, 100 changed to 120 copies 120 to
         * laResolution and calls initPretex("0"). An unchanged value, or a refused save prompt,
         * does nothing more.
         */
        public void actionPerformed( ActionEvent e) {
             BoiteResol2 maBoite = new BoiteResol2 (monFrame, "Change Resolution", true );
             int exResol=monFrame.resolution;
           
             maBoite.setLocationRelativeTo(monFrame);
             maBoite.getRootPane().setDefaultButton(maBoite.jButton3);
             maBoite.setVisible(true);
            
            if (monFrame.resolution!=exResol) {
                if (! monFrame.envoieMessageSauvetage()) return;
                monFrame.leGrandChef.laResolution=monFrame.resolution;
                monFrame.leGrandChef.initPretex("0");
            }
        }
    }
      
    public class colorAction extends AbstractAction {
        public colorAction( String text){
            super (text);
         }
 
        /**
         * Shows the colours menu held by monMenuCouleurs.
         */
        public void actionPerformed( ActionEvent e) {
            monFrame.monMenuCouleurs.menuCouleurs.setVisible(true);
        }
    }
 
}
