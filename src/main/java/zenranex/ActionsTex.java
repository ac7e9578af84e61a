/*
 * Holds the actions for TeX preview and for laying out array rows, built by createActions after
 * the frame is stored. Only four of the declared fields are assigned there. Each array action
 * inserts a one-character string into monFrame.maGestion with the same fixed byte arguments and
 * then calls traiteLeCode(115). Preview hands off to monFrame.monMenuTex.
 */
package zenranex;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class ActionsTex {

  PretexFrame monFrame;

  public ActionsTex (PretexFrame frame){
     this.monFrame = frame;
  }

  protected Action previewTexAction ;
  protected Action centreMatriceAction;

  protected Action gaucheMatriceAction;
  protected Action droiteMatriceAction;

  protected Action separateurTabloAction;
  protected Action gaucheTabloAction;
  protected Action droiteTabloAction;

  protected Action symbolsM1Action ;
  protected Action symbolsM2Action ;
  protected Action symbolsM3Action ;

  protected Action symbolUserAction;

  protected Action changeSizeAction ;

  public void createActions() {
    // Gets the platform's menu shortcut modifier, which is Ctrl on most systems and Command on
    // macOS, so preview is bound to that key plus T.
    int raccourci = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    previewTexAction =
      new previewTexActionClass( monFrame.resActions.getString("previewTex"),   KeyStroke.getKeyStroke(KeyEvent.VK_T, raccourci ));
    // These three labels are fixed English strings rather than resActions lookups, so they stay
    // the same whatever the bundle contains.
    gaucheTabloAction = new gaucheTabloActionClass( "Push left");
    droiteTabloAction = new droiteTabloActionClass( "Push right");
    separateurTabloAction = new separateurTabloActionClass( "Separate");

  }

  public class separateurTabloActionClass extends AbstractAction  {
    public separateurTabloActionClass(String text) {
      super(text);
    }
    public void actionPerformed(ActionEvent e) {
        // A single char built from a code point, turned into a one-character string for insertion.
        char leCar = (char) 0x21C4;
        String laChaine = ""+leCar;
        monFrame.maGestion.ajouteCetteChaineDirecte(laChaine,  (byte) 1, (byte) 11 , (byte) 100, (byte) 43,  (byte) 16 , (byte) 1 , true  ) ;
        monFrame.maGestion.traiteLeCode(115);
    }
  }

  public class droiteTabloActionClass extends AbstractAction  {
    public droiteTabloActionClass(String text) {
      super(text);
    }
    public void actionPerformed(ActionEvent e) {
        // The line move runs first so that the "V" string is inserted at the resulting position.
        // The left action does the same with traiteFinDeLigne and "W".
        monFrame.maGestion.traiteDebutDeLigne();
        monFrame.maGestion.ajouteCetteChaineDirecte("V" ,  (byte) 1, (byte) 11 , (byte) 100, (byte) 43,  (byte) 16 , (byte) 1 , true  ) ;
        monFrame.maGestion.traiteLeCode(115);
    }
  }

  public class gaucheTabloActionClass extends AbstractAction  {
    public gaucheTabloActionClass(String text) {
      super(text);
    }
    public void actionPerformed(ActionEvent e) {
        monFrame.maGestion.traiteFinDeLigne();
        monFrame.maGestion.ajouteCetteChaineDirecte("W" ,  (byte) 1, (byte) 11 , (byte) 100, (byte) 43,  (byte) 16 , (byte) 1 , true  ) ;
        monFrame.maGestion.traiteLeCode(115);
    }
  }

  public class previewTexActionClass extends AbstractAction {
    public previewTexActionClass(String text, KeyStroke raccourci) {
      super(text);
      putValue(Action.ACCELERATOR_KEY, raccourci);
    }
    public void  actionPerformed (ActionEvent e){
      // Preview reuses the TeX menu's right-click handler and passes a null event, so that handler
      // must cope with null.
      monFrame.monMenuTex.texPreview_actionClickDroit(null);
    }
  }


}
