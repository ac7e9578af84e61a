package zenranex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 <b>Description:</b>
 Cette classe gère tout ce que contient un popup du bouton droit de la souris.<br>
 *
 */
public class MenuBoutonDroit {

	/*----------------------Les popups du bouton droit ---------------------*/

	/** le frame pere */
	PretexFrame monFrame = null;
	/** le menu popup standard */
	JPopupMenu jPopupStandard = new JPopupMenu( );
	/** le menu popup des formules */
	JPopupMenu jPopupFormule = new JPopupMenu( );
	// le sous-menu des formules non affichees
	JMenu jNumbered = new JMenu();
	// le sous-menu de la determination de la fin de formule maths
	JMenu jDisplay = new JMenu();
	// le sous-menu des formules de modification de la taille des maths en qq part
	JMenu jModTaille = new JMenu();
	/** le menu popup des matrices */
	JPopupMenu jPopupMatrice = new JPopupMenu( );

	// popup pour les traites des tableaux
	JPopupMenu jPopupTable = new JPopupMenu( );
	JMenuItem separateurTablo = new JMenuItem( );
	JMenuItem gaucheTablo = new JMenuItem( );
	JMenuItem droiteTablo = new JMenuItem( );

	/** la taille du menu */
	int tailMen;


	/** cree un popup standard.
	 *
	 */
	public MenuBoutonDroit( PretexFrame leFrame ) {
		// Set before jbInit, which reads resources and actions through monFrame.
		monFrame = leFrame;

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

		jNumbered.setText( monFrame.resActions.getString( "numberedFormulaMenu" ) );
		jDisplay.setText( monFrame.resActions.getString( "displayFormulaMenu" ) );

		separateurTablo.setText( monFrame.resMenus.getString( "separateTable" ) );
		gaucheTablo.setText( monFrame.resMenus.getString( "gaucheTable" ) );
		droiteTablo.setText( monFrame.resMenus.getString( "droiteTable" ) );
    
		separateurTablo.setToolTipText( monFrame.resTips.getString( "separateurTab" ) );
		gaucheTablo.setToolTipText( monFrame.resTips.getString( "gaucheTab" ) );
		droiteTablo.setToolTipText( monFrame.resTips.getString( "droiteTab" ) );

		// Each popup is emptied before it is filled, so the adds below do not pile up if jbInit
		// runs again. Adding an Action creates a new item bound to it, so previewTexAction appears
		// in two popups through one action.
		jPopupStandard.removeAll();
		jPopupStandard.add( monFrame.mesActionsClavier.afficheClavierAction );
		jPopupStandard.addSeparator();
		jPopupStandard.add( monFrame.mesActions.copyAction );
		jPopupStandard.add( monFrame.mesActions.cutAction );
		jPopupStandard.add( monFrame.mesActions.pasteAction );
		jPopupStandard.addSeparator();
		jPopupStandard.add( monFrame.mesActionsClavier.metCommentaireAction );
		jPopupStandard.add( monFrame.mesActionsClavier.demetCommentaireAction );
		jPopupStandard.addSeparator();
		jPopupStandard.add( monFrame.mesActionsClavier.fontPermanentAction );
		jPopupStandard.add( monFrame.mesActionsClavier.fontTemporaireAction );
		jPopupStandard.add( monFrame.mesActionsClavier.shapePermanentAction );
		jPopupStandard.add( monFrame.mesActionsClavier.shapeTemporaireAction );
		jPopupStandard.addSeparator();
		jPopupStandard.add( monFrame.mesActionsTex.previewTexAction );

		jPopupMatrice.removeAll();
		
	
		jNumbered.add( monFrame.mesActionsClavier.numbYesFormulaAction );
		jNumbered.add( monFrame.mesActionsClavier.numbNoFormulaAction );
	
		jPopupFormule.removeAll();
		jPopupFormule.add( monFrame.mesActionsClavier.lineFormulaAction );
		jPopupFormule.add( monFrame.mesActionsClavier.centeredFormulaAction );
		jPopupFormule.add( jNumbered );
		jPopupFormule.add( monFrame.mesActionsClavier.displayYesFormulaAction );


		jPopupTable.removeAll();
		jPopupTable.add( separateurTablo );
		jPopupTable.add( gaucheTablo );
		jPopupTable.add( droiteTablo );
		
		jPopupTable.addSeparator();
		jPopupTable.add( monFrame.mesActionsTex.previewTexAction );

		// These three items listen for a mouse press, not an action event; choosing one from the
		// keyboard runs none of the handlers below.
		separateurTablo.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			separateurTablo_mousePressed(e);
			}
		});

		gaucheTablo.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			gaucheTablo_mousePressed(e);
			}
		});

		droiteTablo.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			droiteTablo_mousePressed(e);
			}
		});

	}

  void metUnRcAdroiteFormule() {

  }

  void metUnRcAGaucheFormule() {

  }
	
  /** traitement du clic sur "\rcd|rcd"
	 *
	 * @param e
	 */
	void separateurTablo_mousePressed(MouseEvent e) {
		// A one-character string built from code 8644. It is inserted like "W" and "V" in the two
		// handlers below, with 19 instead of 11 as the second byte.
		char leCar = 8644;
		String laChaine = ""+leCar;
		monFrame.maGestion.ajouteCetteChaineDirecte( laChaine, ( byte ) 1,
                ( byte ) 19,
                ( byte ) 100,
                ( byte ) 43,
								( byte ) 16,
                ( byte ) 1, true );
		monFrame.maGestion.traiteLeCode( 's' );
	}

	/** traitement du clic sur "W|"
	 *
	 * @param e
	 */
	void gaucheTablo_mousePressed(MouseEvent e) {
		// The line end is handled before "W" is inserted, and droiteTablo handles the line start
		// before "V". All three handlers call traiteLeCode('s') after the insertion.
		monFrame.maGestion.traiteFinDeLigne();
		monFrame.maGestion.ajouteCetteChaineDirecte( "W", ( byte ) 1,
                ( byte ) 11,
                ( byte ) 100,
                ( byte ) 43,
								( byte ) 16,
                ( byte ) 1, true );
		monFrame.maGestion.traiteLeCode( 's' );
	}

	/** traitement du clic sur "|V"
	 *
	 * @param e
	 */
	void droiteTablo_mousePressed(MouseEvent e) {
    monFrame.maGestion.traiteDebutDeLigne();
		monFrame.maGestion.ajouteCetteChaineDirecte( "V", ( byte ) 1,
                ( byte ) 11,
                ( byte ) 100,
                ( byte ) 43,
								( byte ) 16,
                ( byte ) 1, true );
		monFrame.maGestion.traiteLeCode( 's' );
	}

}

// Fin de la classe MenuBoutonDroit.java
