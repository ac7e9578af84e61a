/*
 * Builds the Swing actions behind the editor's keyboard shortcuts, function keys, font and shape
 * popups, formula modes, comment marking, position bookmark and pause button. Each action is an
 * inner AbstractAction subclass that reads and changes shared state on the PretexFrame given to
 * the constructor, mostly through its maGestion object. createActions must run once after
 * construction before any action field is read, because every field stays null until then. Several
 * handlers first offer a help page through aideF1declenchee or afficheAide and stop if that call
 * returns true. Many end by giving focus back to the editing pane and calling afficheLeCurseur.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Holds one Action per command plus four icons, all created together in createActions from labels
 * in the frame's resource bundles.
 */
public class ActionsClavier
{
	/**
	 * Frame shared by every inner action; set once in the constructor and read by every handler,
	 * so the actions work only for this one frame.
	 */
	PretexFrame monFrame;
 // Actions Clavier ///////////////////////////////////////////////////////////////  
    protected Action controlBackSpaceAction;
    /**
     * Each Action field is assigned exactly once in createActions; the field holds the instance
     * that menus, toolbars or other handlers such as vaPosMarqueActionClass call.
     */
    protected Action debutDocAction;
    protected Action finDocAction;
    /**
     * F1Action to F12Action are bound to the bare function keys, with modifier 0, unlike the
     * letter shortcuts which use the platform menu mask.
     */
    protected Action F1Action;
    protected Action F2Action;
    protected Action F3Action;
    protected Action F4Action;
    protected Action F5Action;
    protected Action F6Action;
    protected Action F7Action;
    protected Action F8Action;
    protected Action F9Action;
    protected Action F10Action;
    protected Action F11Action;
    protected Action F12Action;
    protected Action fontPermanentAction;
    protected Action fontTemporaireAction;
    protected Action shapePermanentAction;
    protected Action shapeTemporaireAction;
    protected Action lineFormulaAction;
    protected Action centeredFormulaAction;
    protected Action numbYesFormulaAction;
    protected Action numbNoFormulaAction;
    protected Action displayYesFormulaAction;
    protected Action afficheClavierAction;
    protected Action metCommentaireAction;
    protected Action demetCommentaireAction;
    protected Action markPositionAction;
    protected Action vaPosMarqueAction;
    protected Action pauseAction;
    /**
     * Icons for the four button-style actions; createActions picks which image files they load
     * from the frame's size setting.
     */
    ImageIcon imageAffClav;
    ImageIcon imageMark;
    ImageIcon imageGoTo;
    ImageIcon imagePause;
  
	/**
	 * Stores the frame only; no Action exists until createActions is called.
	 */
	public ActionsClavier(PretexFrame aleFrame)
	{
		monFrame = aleFrame;
	}
	
   /**
    * Reads the platform shortcut mask, loads the icon set matching resTaille, then builds every
    * action with its label from resActions or resMenus, with a key stroke or an icon attached.
    */
   public void createActions()
    {
    	// lecture de ShortCutKeyMask
    	int ShortCut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    	// resTaille below 30 loads the files named with 24, and 30 or above loads the files named
    	// with 48; for example 24 gives help24.gif and 36 gives help48.gif.
    	int latreille = monFrame.resTaille;
    	if(latreille < 30)
    	{
	    	// getResource resolves these paths relative to the zenranex package folder on the
	    	// class path.
	    	imageAffClav = new ImageIcon(ActionsClavier.class.getResource("Images/help24.gif"));
	    	imageMark = new ImageIcon(ActionsClavier.class.getResource("Images/bookmarks24.gif"));
	    	imageGoTo = new ImageIcon(ActionsClavier.class.getResource("Images/redo24.gif"));
	    	// The pause icon uses the same file in both branches, so only the other three icons
	    	// change with resTaille.
	    	imagePause = new ImageIcon(ActionsClavier.class.getResource("Images/fasticon.gif"));
    	}
    	else
    	{
	    	imageAffClav = new ImageIcon(ActionsClavier.class.getResource("Images/help48.gif"));
	    	imageMark = new ImageIcon(ActionsClavier.class.getResource("Images/bookmarks48.gif"));
	    	imageGoTo = new ImageIcon(ActionsClavier.class.getResource("Images/redo48.gif"));
	    	imagePause = new ImageIcon(ActionsClavier.class.getResource("Images/fasticon.gif"));
    	}
    	
    	// Backspace and the two Page keys take the shortcut mask; the two document-end labels come
    	// from resMenus rather than resActions.
    	controlBackSpaceAction = new controlBackSpaceActionClass(monFrame.resActions.getString("controlBackSpaceItem"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_BACK_SPACE, ShortCut ));
        debutDocAction = new debutDocActionClass(monFrame.resMenus.getString("jDebutDoc"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_UP, ShortCut ));
        finDocAction = new finDocActionClass(monFrame.resMenus.getString("jEndDoc"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_DOWN, ShortCut ));
       	// Function-key labels come from resActions keys F1Item to F12Item; the key stroke modifier
       	// 0 means the key is pressed with no modifier.
       	F1Action = new F1ActionClass(monFrame.resActions.getString("F1Item"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ));
       	F2Action = new F2ActionClass(monFrame.resActions.getString("F2Item"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_F2, 0));
       	F3Action = new F3ActionClass(monFrame.resActions.getString("F3Item"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0));
        F4Action = new F4ActionClass(monFrame.resActions.getString("F4Item"),
                  KeyStroke.getKeyStroke( KeyEvent.VK_F4, 0));
        F5Action = new F5ActionClass(monFrame.resActions.getString("F5Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        F6Action = new F6ActionClass(monFrame.resActions.getString("F6Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        F7Action = new F7ActionClass(monFrame.resActions.getString("F7Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        F8Action = new F8ActionClass(monFrame.resActions.getString("F8Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        F9Action = new F9ActionClass(monFrame.resActions.getString("F9Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        F10Action = new F10ActionClass(monFrame.resActions.getString("F10Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
        F11Action = new F11ActionClass(monFrame.resActions.getString("F11Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
         F12Action = new F12ActionClass(monFrame.resActions.getString("F12Item"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
        // Letter shortcuts with the menu mask: A and B for the font popup, Z and Y for the shape
        // popup, W for the line formula and P further down for the displayed formula.
        fontPermanentAction = new fontPermanentActionClass(monFrame.resActions.getString("fontPermanentMenu"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_A, ShortCut));
        fontTemporaireAction = new fontTemporaireActionClass(monFrame.resActions.getString("fontTemporaireMenu"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_B, ShortCut));
        shapePermanentAction = new shapePermanentActionClass(monFrame.resActions.getString("shapePermanentMenu"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_Z, ShortCut));
        shapeTemporaireAction = new shapeTemporaireActionClass(monFrame.resActions.getString("shapeTemporaireMenu"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_Y, ShortCut));
        lineFormulaAction = new lineFormulaActionClass(monFrame.resActions.getString("lineFormulaItem"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_W, ShortCut));
        // These three formula actions get a label and tooltip only, so they have no accelerator
        // key.
        centeredFormulaAction = new centeredFormulaActionClass(monFrame.resActions.getString("centeredFormulaItem"));
        numbYesFormulaAction = new numbYesFormulaActionClass(monFrame.resActions.getString("numbYesFormulaItem"));
 		numbNoFormulaAction = new numbNoFormulaActionClass(monFrame.resActions.getString("numbNoFormulaItem"));
        displayYesFormulaAction = new displayYesFormulaActionClass(monFrame.resActions.getString("displayFormulaMenu"),
                  KeyStroke.getKeyStroke(KeyEvent.VK_P, ShortCut));
        // The last four actions take an icon in place of a key stroke and set SMALL_ICON, the
        // property Swing buttons use for their image, so they have no keyboard accelerator.
        afficheClavierAction = new afficheClavierActionClass(monFrame.resActions.getString("afficheClavier"),
                  imageAffClav);
        metCommentaireAction = new metCommentaireActionClass(monFrame.resActions.getString("metCommentaire"));
        demetCommentaireAction = new demetCommentaireActionClass(monFrame.resActions.getString("demetCommentaire"));
        markPositionAction = new markPositionActionClass(monFrame.resMenus.getString("jMarkPos"),
        		imageMark);
        vaPosMarqueAction = new vaPosMarqueActionClass(monFrame.resMenus.getString("jToMark"),
        		imageGoTo);
        pauseAction = new pauseActionClass(monFrame.resMenus.getString("pause"),
        		imagePause);
   }

   public class controlBackSpaceActionClass extends AbstractAction
   {
   	    /**
   	     * ACCELERATOR_KEY lets a menu item built from this action show the key stroke and fire the
   	     * action when it is pressed.
   	     */
   	    public controlBackSpaceActionClass( String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
        }
   }

   public class debutDocActionClass extends AbstractAction
   {
   	    public debutDocActionClass( String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        /**
         * Sets toucheDejaTraitee on the frame, moves with vaIci using the fixed arguments 0 and
         * 10, then calls afficheLeCurseur after the move so it works from the new position.
         */
        public void actionPerformed(ActionEvent event)
        {
        	monFrame.toucheDejaTraitee = true;
        	if(monFrame.maGestion.enGrandeFormule == 0) {}
            monFrame.maGestion.vaIci(0,10);
            monFrame.maGestion.afficheLeCurseur();
         }
   }
   public class finDocActionClass extends AbstractAction
   {
   	    public finDocActionClass( String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
            monFrame.maGestion.afficheLeCurseur();
         }
   }
   public class F1ActionClass extends AbstractAction
   {
   	    /**
   	     * Besides the accelerator, the constructor sets a tooltip from resTips key F1Tip; most
   	     * function-key actions follow this pattern, F7 and F8 setting no tooltip.
   	     */
   	    public F1ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F1Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
           // F1 flips aideF1 by the result of aideF1declenchee: when that call returns true aideF1
           // becomes false and the handler stops, otherwise aideF1 becomes true and focus returns
           // to the pane.
           if(monFrame.maGestion.aideF1declenchee("F1aide.html"))
           {
           	 monFrame.maGestion.aideF1 = false;
           	 return;
           }
           monFrame.maGestion.aideF1 = true;
	       monFrame.fenetrePrincipale.monPane.requestFocus();

         }
   }
   public class F2ActionClass extends AbstractAction
   {
   	    public F2ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F2Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	// Stops after the help check when aideF1declenchee returns true; otherwise shows the
        	// dictionary size in the status bar, so a list of 1500 entries yields the text
        	// Dictionnaire = 1500mots, with no space before mots.
        	if(monFrame.maGestion.aideF1declenchee("F2aide.html"))
        		return;
        	monFrame.statusBar.setText("Dictionnaire = "+monFrame.maGestion.maMagie.lesMots.size()+"mots");
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
            monFrame.maGestion.afficheLeCurseur();
         }
   }
   public class F3ActionClass extends AbstractAction
   {
   	    public F3ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F3Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
           if(monFrame.maGestion.aideF1declenchee("F3aide.html"))
             return;
        	// System.gc only requests a collection; freeMemory then reports the free bytes of the
        	// heap currently allocated, not of the maximum heap the runtime may still grow to.
        	System.gc();
    	    monFrame.statusBar.setText(" M?moire restante: "+Runtime.getRuntime().freeMemory()); //$NON-NLS-1$
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
            monFrame.maGestion.afficheLeCurseur();
         }
   }
   public class F4ActionClass extends AbstractAction
   {
   	    public F4ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F4Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
            if(monFrame.maGestion.aideF1declenchee("F4aide.html"))
            	return;
            // Does nothing while the pane's sansRefairePar flag is set; otherwise resets the
            // visible width and rebuilds and redisplays the visible paragraphs starting from
            // paragraph 0, in that order.
            if(monFrame.maGestion.monPane.sansRefairePar)
            	return;
            // The width is set before the paragraphs are rebuilt so that
            // remetAjourMesParagraphesVisibles and afficheEnEntierVisible run with the new width;
            // vaPosMarqueActionClass calls this handler with a null event, which it never reads.
            monFrame.fenetrePrincipale.metLargeurVisible();
           	monFrame.maGestion.monDocument.remetAjourMesParagraphesVisibles(0);
           	monFrame.maGestion.monDocument.afficheEnEntierVisible(0);
	       monFrame.fenetrePrincipale.monPane.requestFocus();
        }
   }
   
   public class F5ActionClass extends AbstractAction
   {
   	    public F5ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F5Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        }
   }
   public class F6ActionClass extends AbstractAction
   {
   	    public F6ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F6Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
            if(monFrame.maGestion.aideF1declenchee("F6aide.html"))
            	return;
            // Starts keyboard macro recording on the frame's macro object and sets clefPressee on
            // maGestion before focus returns to the pane.
            monFrame.monMacroClavier.commenceLaProgrammation();
            monFrame.maGestion.clefPressee = true;
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
         }
   }
   public class F7ActionClass extends AbstractAction
   {
   	    public F7ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
         }
   }
   public class F8ActionClass extends AbstractAction
   {
   	    public F8ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
        }
   }
   public class F9ActionClass extends AbstractAction
   {
   	    public F9ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F9Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	// The if governs only the next line: the current directory appears only when monEntree
        	// and its leRepertoire are both non-null, while the base, user and Java home messages
        	// always appear, one call after another.
        	if((monFrame.monEntree != null) && (monFrame.monEntree.leRepertoire != null))
        		monFrame.afficheMessage(monFrame.resTips.getString("RepertoireCourant"), monFrame.monEntree.leRepertoire, JOptionPane.INFORMATION_MESSAGE);
       		monFrame.afficheMessage(monFrame.resTips.getString("RepertoireBase"), monFrame.mesCommandes.leJaPreTeX, JOptionPane.INFORMATION_MESSAGE);
       		// user.dir is the working directory the JVM started in, and java.home the installation
       		// folder of the running Java runtime.
       		monFrame.afficheMessage(monFrame.resTips.getString("RepertoireUser"), System.getProperty("user.dir"), JOptionPane.INFORMATION_MESSAGE);
       		monFrame.afficheMessage(monFrame.resTips.getString("RepertoireJava"), System.getProperty("java.home"), JOptionPane.INFORMATION_MESSAGE);
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
            monFrame.maGestion.afficheLeCurseur();
         }
    }
   public class F10ActionClass extends AbstractAction
   {
    
   	    public F10ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F10Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	if(monFrame.maGestion.aideF1declenchee("F10aide.html"))
        		return;
        	// After the help check, lists the programmed macro keys through the frame's macro
        	// object.
        	monFrame.monMacroClavier.afficheLesTouchesProgrammees();
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
            monFrame.maGestion.afficheLeCurseur();
         }
   }
   public class F11ActionClass extends AbstractAction
   {
   	    public F11ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F11Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
    		// Hands the F11 key code to maGestion's general key handler, then cancels the
    		// selection; unlike F12 it calls annuleLaSelection and not afficheLeCurseur.
    		monFrame.maGestion.traiteLeCode(KeyEvent.VK_F11);
    		monFrame.maGestion.annuleLaSelection();
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
         }
	}
   public class F12ActionClass extends AbstractAction
   {
   	    public F12ActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("F12Tip"));
        }

        public void actionPerformed(ActionEvent event)
        {
    		// Same key-code hand-off as F11 with VK_F12, followed by focus and afficheLeCurseur
    		// without cancelling the selection.
    		monFrame.maGestion.traiteLeCode(KeyEvent.VK_F12);
	        monFrame.fenetrePrincipale.monPane.requestFocus();	        
            monFrame.maGestion.afficheLeCurseur();
         }
   }

   public class fontPermanentActionClass extends AbstractAction
   {
   	    public fontPermanentActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
 	      	// enTemporaire is set to false before the popup opens, so the shared font popup gets
 	      	// the permanent mode; the temporary variant sets it true before the same popup.
 	      	monFrame.monMenuPolices.enTemporaire = false;
            // JPopupMenu.show places the popup at offset 180, 40 in the frame's own coordinates;
            // enControl is cleared after the popup opens.
            monFrame.monMenuPolices.popPolices.show(monFrame, 180, 40);
            monFrame.maGestion.enControl = false;
       }
   }
   public class fontTemporaireActionClass extends AbstractAction
   {
   	    public fontTemporaireActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
            // Unlike the permanent variant, this one also sets toucheDejaTraitee on the frame
            // before opening the popup.
            monFrame.toucheDejaTraitee = true;
        	monFrame.monMenuPolices.enTemporaire = true;
            monFrame.monMenuPolices.popPolices.show(monFrame, 180, 40);
            monFrame.maGestion.enControl = false;
        }
   }
   public class shapePermanentActionClass extends AbstractAction
   {
   	    public shapePermanentActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
 	      	monFrame.monMenuPolices.enTemporaire = false;
            // The shape popup opens at 180, 80, 40 pixels lower than the font popup, and the shape
            // actions leave enControl and toucheDejaTraitee unchanged.
            monFrame.monMenuPolices.popShapes.show(monFrame, 180, 80);
         }
   }
   public class shapeTemporaireActionClass extends AbstractAction
   {
   	    public shapeTemporaireActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
        }

        public void actionPerformed(ActionEvent event)
        {
        			monFrame.monMenuPolices.enTemporaire = true;
                    monFrame.monMenuPolices.popShapes.show(monFrame, 180, 80);
          }
   }
   public class lineFormulaActionClass extends AbstractAction
   {

   	    public lineFormulaActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("lineFormulaTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
         	// Line formula and displayed formula share actionFormuleNonCentree, this one passing
         	// code 2 and displayYesFormulaActionClass passing code 3.
         	monFrame.maFormuleGestion.actionFormuleNonCentree((byte)2);
            monFrame.toucheDejaTraitee = true;
         }
   }
   public class centeredFormulaActionClass extends AbstractAction
   {
   	    public centeredFormulaActionClass(String text)
        {
            super(text);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("centeredFormulaTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	monFrame.toucheDejaTraitee = true;
        	// The selection is erased first, then the branch depends on enGrandeFormule: nonzero
        	// changes the existing formula in place, 0 starts a new one after two line breaks.
        	monFrame.maGestion.effaceLaSelection();
        	if(monFrame.maGestion.enGrandeFormule != 0)
        	{
                // Isolates the current chain, sets its formula genre to 12 and refreshes it, then
                // makes that formula current and copies its genre into genreTemporaire before the
                // status bar and redisplay calls.
                monFrame.maGestion.monDocument.isoleLaChaineCourante();
	        	monFrame.maFormuleGestion.maChaineFormule.maFormule.genre = 12;
	            monFrame.maFormuleGestion.maChaineFormule.metAjourLaFormule();
	            monFrame.maFormuleGestion.maFormuleCourante = monFrame.maFormuleGestion.maChaineFormule.maFormule;
                monFrame.maGestion.mesPolices.genreTemporaire = monFrame.maFormuleGestion.maFormuleCourante.genre;
            	monFrame.metStatusBarre();
	            monFrame.maGestion.afficheLeCurseur();
            	// Redisplays the preceding paragraph and then the rest of the document with
            	// afficheTouteLaSuite(false).
            	monFrame.maGestion.afficheLeParagraphePrecedent();
	            monFrame.maGestion.afficheTouteLaSuite(false);
        	}
        	else
        	{
        	   	// Two calls to traiteRetourChariot come first; enGrandeFormule is then tested
        	   	// again, so nouvelleFormule with code 1 runs only if it is still 0 after those
        	   	// calls.
        	   	monFrame.maGestion.traiteRetourChariot();
	            monFrame.maGestion.traiteRetourChariot();
	            if(monFrame.maGestion.enGrandeFormule == 0)
	            	monFrame.maFormuleGestion.nouvelleFormule((byte)1);
                // After faitLeCarCourant, the chain's formula becomes maFormuleCourante and its
                // genre goes to genreTemporaire before metStatusBarre and the redisplay of the
                // current paragraph.
                monFrame.maGestion.leParagrapheCourant.maChaineCourante.faitLeCarCourant();
            	monFrame.maFormuleGestion.maFormuleCourante = monFrame.maFormuleGestion.maChaineFormule.maFormule;
                monFrame.maGestion.mesPolices.genreTemporaire = monFrame.maFormuleGestion.maFormuleCourante.genre;
            	monFrame.metStatusBarre();
            	monFrame.maGestion.afficheLeCurseur();
	            monFrame.maGestion.afficheLeParagrapheCourant();
	            // Records the step into the keyboard macro as the double-quote character with two
	            // zero characters.
	            monFrame.monMacroClavier.programmationDeLaTouche('"',(char)0,(char)0);
            }
         }
   }
   public class numbYesFormulaActionClass extends AbstractAction
   {
   	    public numbYesFormulaActionClass(String text)
        {
            super(text);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("numYesFormulaTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	monFrame.maGestion.effaceLaSelection();
        	monFrame.toucheDejaTraitee = true;
         }
   }
   public class numbNoFormulaActionClass extends AbstractAction
   {
   	    public numbNoFormulaActionClass(String text)
        {
            super(text);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("numNoFormulaTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	monFrame.maGestion.effaceLaSelection();
         	monFrame.toucheDejaTraitee = true;
         }
   }

   public class displayYesFormulaActionClass extends AbstractAction
   {
   	    public displayYesFormulaActionClass(String text, KeyStroke shortcut)
        {
            super(text);
            putValue(ACCELERATOR_KEY, shortcut);
            putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("displayYesFormulaTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	// Applies code 3, marks the key as handled, and flags the current paragraph's table as
        	// in a formula only when that paragraph has a table, maTable being null otherwise.
        	monFrame.maFormuleGestion.actionFormuleNonCentree((byte)3);
         	monFrame.toucheDejaTraitee = true;
         	if(monFrame.maGestion.leParagrapheCourant.maTable != null)
         		monFrame.maGestion.leParagrapheCourant.maTable.estEnFormule = true;
         }
   }

   public class afficheClavierActionClass extends AbstractAction
   {
   	    public afficheClavierActionClass(String text, ImageIcon image)
        {
            super(text);
           	// SMALL_ICON makes the icon chosen in createActions appear on buttons built from this
           	// action, and the tooltip comes from afficheClavierTip.
           	putValue(SMALL_ICON, image);
           	putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("afficheClavierTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	// When afficheAide handles the event as a help request, only focus is restored and no
        	// keyboard window opens.
        	if(monFrame.afficheAide(event, "BoutonClavier.html"))
        	{
				monFrame.maGestion.monPane.requestFocus();
        		return;
        	}
            // A negative policeTexTemporaire is an index into policesTexContextes after sign
            // change, so -3 reads policesTexContextes[3]; zero, or a context value that is itself
            // negative, matches no case and ends in default.
            byte type = monFrame.maGestion.mesPolices.policeTexTemporaire;
            if(type < 0)
            	type = monFrame.maGestion.mesPolices.policesTexContextes[-type];
            String monTitre;
        	// Maps font codes to a keyboard title, for example 35 gives Calligraphic and 18 gives
        	// Greek; code 2 and its group give Italic outside a formula and ItalicMath when
        	// enGrandeFormule is nonzero.
        	switch(type)  
            {
                case 1: case 3: case 7: case 25:
                    monTitre = "Roman";
                    break;
                case 2: case 44: case 54: case 55: 
                    if(monFrame.maGestion.enGrandeFormule == 0)
                    	monTitre = "Italic";
                    else
                        monTitre = "ItalicMath";  
                    break;
                case 4: case 48: case 49: case 50:
                    monTitre = "Gothic";
                    break;
                case 5: case 34: case 35: case 36: 
                    monTitre = "Calligraphic";  
                    break;
                case 6:
                    monTitre = "Typewriter";
                    break;
                case 8: case 31: case 32: case 33:
                    monTitre = "Blackboard";
                    break;
                case 9: case 45: case 46: case 47:
                    monTitre = "SmallCap";
                    break;
                case 10: case 18: case 41: case 42: case 43:
                    monTitre = "Greek";
                    break;
                case 16:
                    monTitre = "User";
                    break;
                case 17: case 38: case 39: case 40:
                    monTitre = "Mathematic";
                    break;
                case 19: case 51: case 52: case 53:
                    monTitre = "Mathematic2";
                    break;
                // Any unlisted code, such as 11 or 0, opens no window and only returns focus to
                // the pane.
                default:
                	monFrame.maGestion.monPane.requestFocus();
                    return;
            }
        	// Whatever laLangueEdit holds, monUserMath2 is used when non-null and monUserMath
        	// otherwise, and leTitre is set before setVisible so the window opens with the chosen
        	// title.
        	if(monFrame.laLangueEdit == 0)
        	{
                if(monFrame.monUserMath2 != null)
                {
	        		monFrame.monUserMath2.leTitre = monTitre;
	                monFrame.monUserMath2.setVisible(true);
                }
                else
                {
	        		monFrame.monUserMath.leTitre = monTitre;
	                monFrame.monUserMath.setVisible(true);
                }
        	}
    		else
            	if(monFrame.monUserMath2 != null)
            	{
   	        		monFrame.monUserMath2.leTitre = monTitre;
	                monFrame.monUserMath2.setVisible(true);
            	}
            	else
            	{
	                monFrame.monUserMath.leTitre = monTitre;
	                monFrame.monUserMath.setVisible(true);
            	}
			monFrame.maGestion.monPane.requestFocus();
        }
   }

   public class metCommentaireActionClass extends AbstractAction
   {
   	    public metCommentaireActionClass(String text)
        {
            super(text);
        }

        public void actionPerformed(ActionEvent event)
        {
            int k, numeroAChaineDepart, numeroAChaineArrivee, k3, numeroDuCarDepart, numeroDuCarArrivee;
            NouvPara lePar, leParArr, leParagraphe;
            
        	// Index 0 of leTrucDep and leTrucArr gives the AChaine position of each end within its
        	// paragraph; leParDeb and leParArr give the paragraphs themselves.
        	numeroAChaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
        	numeroAChaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
        	numeroDuCarDepart = monFrame.maGestion.monPane.leTrucDep[1];
        	numeroDuCarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
        	lePar = monFrame.maGestion.leParDeb;
        	leParArr = monFrame.maGestion.leParArr;
        	// The ends are put in document order because the marking loops count upward from the
        	// first index; with the start above the end they would do nothing. Each AChaine index
        	// belongs to its own paragraph, so the two paragraphs are swapped with them.
        	if(lePar.monNumero > leParArr.monNumero || lePar == leParArr && numeroAChaineDepart > numeroAChaineArrivee)
        	{
        		k3 = numeroAChaineDepart;
        		numeroAChaineDepart = numeroAChaineArrivee;
        		numeroAChaineArrivee = k3;
        		leParagraphe = lePar;
        		lePar = leParArr;
        		leParArr = leParagraphe;
        	}
        	// The ends are read into locals before annuleLaSelection runs, and all later steps
        	// work only from these locals.
        	monFrame.maGestion.annuleLaSelection();
        	// Same paragraph: only the AChaine range from the pane is marked. Otherwise the first
        	// paragraph is marked from numeroAChaineDepart to its end, every paragraph strictly
        	// between the two is marked whole, and the last is marked from 0 to
        	// numeroAChaineArrivee.
        	if(lePar == leParArr)
        	{		// juste un paragraphe 
	           	// Marks chains numeroAChaineDepart to numeroAChaineArrivee inclusive, sets isDirty
	           	// and redraws only the current paragraph.
	           	metEnCommentaire(leParArr, numeroAChaineDepart, numeroAChaineArrivee);
        		monFrame.maGestion.monDocument.isDirty = true;
	            monFrame.maGestion.afficheLeParagrapheCourant();
	            return;
        	}
           	// Worked case: start in paragraph 4 at chain 2 with 5 chains, end in paragraph 7 at
           	// chain 1; chains 2 to 4 of paragraph 4, all of 5 and 6, and chains 0 to 1 of 7 get
           	// marked.
           	ArrayList<AChaine> laLigneOrigine = metEnCommentaire(lePar, numeroAChaineDepart, lePar.donneLeNombreDeAChaines() - 1);
        	for(k = lePar.monNumero+1; k < leParArr.monNumero; k++)
        	{
        		leParagraphe = monFrame.maGestion.monDocument.donneCeParagraphe(k);
        		laLigneOrigine = metEnCommentaire(leParagraphe, 0, leParagraphe.donneLeNombreDeAChaines() - 1);
        	}
        	laLigneOrigine = metEnCommentaire(leParArr, 0, numeroAChaineArrivee);
            // The whole visible display is rebuilt from the first marked paragraph, since several
            // paragraphs changed, and the document is then flagged as modified.
            monFrame.maGestion.monDocument.afficheEnEntierVisible(lePar.monNumero);
    		monFrame.maGestion.monDocument.isDirty = true;
         }
   }

   public class demetCommentaireActionClass extends AbstractAction
   {
   	    public demetCommentaireActionClass(String text)
        {
            super(text);
        }

        public void actionPerformed(ActionEvent event)
        {
            int k, numeroAChaineDepart, numeroAChaineArrivee, k3, numeroDuCarDepart, numeroDuCarArrivee;
            NouvPara lePar, leParArr, leParagraphe;
            
        	// Same end reading, ordering swap and range split as metCommentaireActionClass, but
        	// each chain goes through demetEnCommentaire.
        	numeroAChaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
        	numeroAChaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
        	numeroDuCarDepart = monFrame.maGestion.monPane.leTrucDep[1];
        	numeroDuCarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
        	lePar = monFrame.maGestion.leParDeb;
        	leParArr = monFrame.maGestion.leParArr;
        	if(lePar.monNumero > leParArr.monNumero || lePar == leParArr && numeroAChaineDepart > numeroAChaineArrivee)
        	{
        		k3 = numeroAChaineDepart;
        		numeroAChaineDepart = numeroAChaineArrivee;
        		numeroAChaineArrivee = k3;
        		leParagraphe = lePar;
        		lePar = leParArr;
        		leParArr = leParagraphe;
        	}
        	monFrame.maGestion.annuleLaSelection();
        	if(lePar == leParArr)
        	{		// juste un paragraphe 
        		// Unmarks within the single paragraph, sets isDirty, then redraws only the current
        		// paragraph, as the marking action does.
        		demetEnCommentaire(leParArr, numeroAChaineDepart, numeroAChaineArrivee);
        		monFrame.maGestion.monDocument.isDirty = true;
	            monFrame.maGestion.afficheLeParagrapheCourant();
	            return;
        	}
    		// First paragraph from the start chain to its last index, each paragraph in between
    		// whole, then the last from chain 0 to the end chain; chains not reported as commented
    		// are left as they are.
    		ArrayList<AChaine> laLigneOrigine = demetEnCommentaire(lePar, numeroAChaineDepart, lePar.donneLeNombreDeAChaines() - 1);
           	for(k = lePar.monNumero+1; k < leParArr.monNumero; k++)
        	{
        		leParagraphe = monFrame.maGestion.monDocument.donneCeParagraphe(k);
        		laLigneOrigine = demetEnCommentaire(leParagraphe, 0, leParagraphe.donneLeNombreDeAChaines() - 1);
        	}
        	laLigneOrigine = demetEnCommentaire(leParArr, 0, numeroAChaineArrivee);
            monFrame.maGestion.monDocument.afficheEnEntierVisible(lePar.monNumero);
    		monFrame.maGestion.monDocument.isDirty = true;
         }
   }

   public class markPositionActionClass extends AbstractAction
   {
   	    public markPositionActionClass(String text, ImageIcon image)
        {
            super(text);
           	putValue(SMALL_ICON, image);
           	putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("markPosTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
           	// Stores a new Coordonnees built from mesCoordCourantes as the bookmark that
           	// vaPosMarqueActionClass later returns to.
           	monFrame.maGestion.mesCoordMemorisees = new Coordonnees(monFrame.maGestion.mesCoordCourantes);
        }
   }
   public class vaPosMarqueActionClass extends AbstractAction
   {
   	    public vaPosMarqueActionClass(String text, ImageIcon image)
        {
            super(text);
           	putValue(SMALL_ICON, image);
           	putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("goToPosTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
    		// The old cursor is erased before moving, and focus goes to the pane before vaIci
    		// jumps to the stored coordinates.
    		monFrame.maGestion.monCurseurcli.effaceAncien();
         	monFrame.maGestion.monPane.requestFocus();
           	monFrame.maGestion.vaIci(monFrame.maGestion.mesCoordMemorisees);
           	Dimension dimensionPage = monFrame.fenetrePrincipale.maVue.getExtentSize();
       		int sauveCouche;
           	// Integer division picks the page holding the cursor: ordonnee 1730 with a view height
           	// of 600 gives page 2 and a translation of 1200; the view's extent height must be
           	// above 0, since integer division by 0 throws ArithmeticException.
           	sauveCouche = monFrame.maGestion.mesCoordCourantes.ordonnee / dimensionPage.height;
           	monFrame.maGestion.monCrayon.translation = sauveCouche * dimensionPage.height;  
           	monFrame.maGestion.afficheLeCurseur();
           	// Reuses the F4 handler to rebuild and redisplay the visible paragraphs; it returns
           	// early if its help check fires or sansRefairePar is set.
           	F4Action.actionPerformed(null);
        }
   }
   public class pauseActionClass extends AbstractAction
   {
   	    public pauseActionClass(String text, ImageIcon image)
        {
            super(text);
           	putValue(SMALL_ICON, image);
           	putValue(SHORT_DESCRIPTION, monFrame.resTips.getString("pauseTip"));
        }

        public void actionPerformed(ActionEvent event)
        {
        	// Inserts a pause through maGestion.metUnePauseEnLine; the action only forwards the
        	// click.
        	monFrame.maGestion.metUnePauseEnLine();
        }
   }
      
   /**
    * Adds 100 to attribut of every chain from the start to the end index, both inclusive, with no
    * check of its current value, so attribut 3 becomes 103 and a second pass gives 203. An end
    * index of -1, as for a paragraph with no chains, makes the loop run zero times; the list
    * returned holds the chains changed.
    */
   ArrayList<AChaine> metEnCommentaire(NouvPara leParagraphe, int numeroAChaineDepart, int numeroAChaineArrivee)
   {
	   ArrayList<AChaine> laLigneOrigine = new ArrayList<AChaine>();
	   for(int k = numeroAChaineDepart; k <= numeroAChaineArrivee; k++)
	   {
		   AChaine laChaine = leParagraphe.mesAChaines.get(k);
		   laChaine.attribut += 100;
		   laLigneOrigine.add(laChaine);
	   }
	   return laLigneOrigine;
   }
   /**
    * Subtracts 100 only from chains whose estEnCommentaire returns true, so a 103 marked by
    * metEnCommentaire returns to 3 if so reported. Other chains are skipped, and the list returned
    * holds only the chains changed.
    */
   ArrayList<AChaine> demetEnCommentaire(NouvPara leParagraphe, int numeroAChaineDepart, int numeroAChaineArrivee)
   {
	   ArrayList<AChaine> laLigneOrigine = new ArrayList<AChaine>();
	   for(int k = numeroAChaineDepart; k <= numeroAChaineArrivee; k++)
	   {
		   AChaine laChaine = leParagraphe.mesAChaines.get(k);
		   if(laChaine.estEnCommentaire())
		   {
			   laChaine.attribut -= 100;
			   laLigneOrigine.add(laChaine);
		   }
	   }
	   return laLigneOrigine;
   }
}
