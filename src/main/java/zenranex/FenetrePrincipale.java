/*
 * Scroll pane that holds the PanneauClavier and keeps the panel's size, the GestionPrincipale's
 * line length and the frame's scroll bar in step with the window. The constructor sizes the panel
 * from the frame's resolution, registers a resize listener and builds the GestionPrincipale. reset
 * then hands that GestionPrincipale to the panel and the frame, so all three share it. On each
 * resize the handler stores the viewport and the visible size, and reruns resetLePane then
 * resetLEcran only when the width or height changed. The scrolling methods use maVue, which only
 * the resize handler assigns, so a resize event must come first.
 */
package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class FenetrePrincipale extends JScrollPane {

  PanneauClavier monPane;
   
  
  Gestion  maGestion;
  
  PretexFrame monFrame;
  
  int hauteurDeLaPage;
  
  int largeurDuPane;
  int hauteurDuPane;
  
  JViewport maVue;
  Dimension dimensionDeLaPage;

  

  int hautAnc;
  int largAnc;
  
  public FenetrePrincipale(PretexFrame leFrame, int largeur, int hauteur) {
    
    monFrame = leFrame;
    
    // Sizes are percentages of the frame's resolution, truncated by integer division: resolution
    // 1000 with largeur 80 gives 80000/100 = 800 pixels.
    largeurDuPane = (monFrame.resolution*largeur)/100;
    hauteurDuPane = (monFrame.resolution*hauteur)/100;

    largeurDuPane = largeurDuPane;
    hauteurDuPane = hauteurDuPane;

    monPane = new PanneauClavier( leFrame, largeurDuPane, hauteurDuPane );
    monPane.setSize( new Dimension(largeurDuPane, hauteurDuPane) );
    monPane.setBackground(Color.white);
    monPane.visible = true;
    
    this.getViewport().add(monPane);
    
    //----- la gestion
    try
    {
      // The listener is registered before the GestionPrincipale is built. If either step throws,
      // the trace is printed and reset below still runs with whatever maGestion holds.
      jbInit();
      maGestion = new GestionPrincipale(monFrame, monPane);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    reset();
  }
  
  private void jbInit() throws Exception
  {
    monFrame.addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentResized(ComponentEvent e)
      {
         monFrame_componentResized(e);
      }
    });
  }


  /**
   * Resets the GestionPrincipale, then gives the same instance to the panel and the frame. It
   * needs maGestion to be assigned already.
   */
  void reset()
  {
    maGestion.reset();
    monPane.maGestion = maGestion;
    monFrame.maGestion = maGestion;
  }


//les actions sur la vue
  void metLargeurVisible()
  {
    maGestion.longueurMaximaleDeLaLigne = monPane.largeurVisible;
  }
 
 //Met la vue du panneau tout en haut
    void vaToutEnHaut()
    {
        Point lePoint = maVue.getViewPosition();
        lePoint.y = 0;
        maVue.setViewPosition(lePoint);
        maVue.repaint();
  
    }

  //Met la vue du panneau tout en bas
    void vaToutEnBas()
    {
        Point lePoint = maVue.getViewPosition();
        // The target y is the viewport's visible height, not the panel's height.
        lePoint.y = maVue.getHeight();
        maVue.setViewPosition(lePoint);
        maVue.repaint();
  
    }


  void monteDe(int hauteur)
  {
      Point lePoint = maVue.getViewPosition();
    lePoint.y -= hauteur;
    // Clamps at 0 so the view never moves above the panel's top. descendDe has no matching lower
    // bound.
    if (lePoint.y<0) lePoint.y = 0;
    maVue.setViewPosition(lePoint);
    
    maVue.repaint();
  }
  
  
  void descendDe(int hauteur)
  {
    Point lePoint = maVue.getViewPosition();
    lePoint.y += hauteur;
    maVue.setViewPosition(lePoint);
    
    maVue.repaint();
  }
  
//Allonge le panneau de hauteur pixels
    void allongeLePanneauDe(int hauteur)
    {
        // Size, maximum and preferred size are all updated so the scroll pane's layout sees the
        // new height. The width stays largeurDuPane.
        hauteurDuPane += hauteur;
        monPane.setSize(largeurDuPane, hauteurDuPane);
        monPane.setMaximumSize( new Dimension(largeurDuPane, hauteurDuPane) );
        monPane.setPreferredSize( new Dimension(largeurDuPane, hauteurDuPane) );
        monPane.visible = true;
        maVue.repaint();
    }


    void resetLEcran()
    {
      // A width of 0 means no resize has measured the viewport yet, so nothing is rebuilt.
      if (monPane.largeurVisible == 0) return;
        
        // The drawing surface takes the visible size, and recreeLImage is raised before the pencil
        // and the paragraphs are reset at that size.
        monPane.largeurEcran = monPane.largeurVisible;
        monPane.longueurEcran = monPane.hauteurVisible;
        monPane.recreeLImage = true;
        maGestion.monCrayon.metEcran();
        
        monPane.eclaireToutLePane();  
        
        // Paragraphs are reflowed from index 0, then the whole visible document is redrawn.
        maGestion.monDocument.remetAjourMesParagraphes(0);
        if (maGestion.monDocument != null) maGestion.monDocument.afficheEnEntierVisible(0);
        else maGestion.afficheLeParagrapheCourant();

        maVue.repaint();
    }


  void resetLePane()
  {
        maGestion.longueurMaximaleDeLaLigne = monPane.largeurVisible;
        largeurDuPane = monPane.largeurVisible;
        hauteurDuPane = monPane.hauteurVisible;
        // setSize is skipped while the visible width is still 0.
        if (largeurDuPane>0) monPane.setSize( new Dimension(largeurDuPane, hauteurDuPane) );
        monPane.visible = true;
        maVue.repaint();
  }


  void regleLesEcrans()
  {
      // Order matters: the pane size and line length are set first, then the screen image is
      // rebuilt at that size.
      resetLePane();
      resetLEcran();

      maVue.repaint();
  }


  // Recalcule les dimensions visibles du panneau quand la fenetre change de taille
  void monFrame_componentResized(ComponentEvent e) 
  {
      // largAnc and hautAnc hold the last seen size and start at 0, so the first resize with a
      // non-zero viewport triggers regleLesEcrans. A width change from 800 to 900 with the same
      // height also sets aChanger.
      boolean aChanger = false;
      maVue = this.getViewport();
      monPane.largeurVisible = maVue.getWidth();
      if (largAnc != monPane.largeurVisible) 
     { 
        largAnc = monPane.largeurVisible;
        aChanger = true;
     }
      
      maGestion.longueurMaximaleDeLaLigne = maVue.getWidth();

      monPane.hauteurVisible = maVue.getHeight();
      if (hautAnc != monPane.hauteurVisible) 
      { 
        hautAnc = monPane.hauteurVisible;
        aChanger = true;
      }
   
      maGestion.longueurMaximaleDeLaLigne = monPane.largeurVisible; 
      if (aChanger)   regleLesEcrans(); 
      // The scroll bar is adjusted on every resize, even when the size is unchanged.
      monFrame.maScrollBar.ajusteLaScroll();
  }
  
  /** Rafraichit la scroll bar pour l'ajuster à la fenêtre */
  void force_componentResized() 
  {
     monFrame.maScrollBar.ajusteLaScroll();
     maVue.repaint();
  }
}
