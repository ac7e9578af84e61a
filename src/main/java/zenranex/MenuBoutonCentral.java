package zenranex;

import javax.swing.JPopupMenu;

/**
 <b>Description:</b>
 Cette classe g&egrave;re l'actuel popup du bouton central de la souris.<br>
 *
 */
public class MenuBoutonCentral {
    
    /*---------------- lecteur-actualiteur des tailles du clavier et commun -------*/
    Gestion maGestion;
    
    /*---------------- popups divers -----------------------------------------------*/
    //pop up des deplacements
    JPopupMenu jPopDeplacements = new JPopupMenu( );
    
    /** cree un pop-up .
     *
     */
    public MenuBoutonCentral( Gestion laGestion ) {
        // Must be set first, because jbInit reaches the actions through maGestion.monFrame.
        maGestion = laGestion;
        
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**  Component initialization.
     */
    protected void jbInit() throws Exception {
        // Emptied first so a second call rebuilds the popup instead of adding the entries twice.
        // Each add(Action) makes a new item tied to the shared action.
        jPopDeplacements.removeAll();
        jPopDeplacements.add( maGestion.monFrame.mesActionsClavier.debutDocAction );
        jPopDeplacements.add( maGestion.monFrame.mesActionsClavier.finDocAction );
        jPopDeplacements.addSeparator();	    
        jPopDeplacements.add( maGestion.monFrame.mesActionsClavier.markPositionAction );
        jPopDeplacements.add( maGestion.monFrame.mesActionsClavier.vaPosMarqueAction );
    }
    
}
// Fin de la classe MenuBoutonCentral.java
