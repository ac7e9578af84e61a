/*
 * Builds the "Tables" menu, whose items open a table, open a table with enCase set, close the
 * current table, or format the current paragraph's table. The open and close actions work directly
 * on the editor state in monFrame.maGestion: maTableActive, dansUneTable, leParagrapheCourant and
 * clefPressee, plus the document's current paragraph. Open and close items are wired through
 * mouse-press listeners that run the action on button 1 only. The format item uses an ordinary
 * action listener. A button-3 press on the menu title opens a help window placed against the
 * frame's right edge.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuTable {
	JMenu menuTableauNouv = new JMenu();
	JMenuItem formateTable = new JMenuItem();
	JMenuItem ouvreNouvTab = new JMenuItem();
	JMenuItem ouvreNouvTabCase = new JMenuItem();
	JMenuItem fermeNouvTab = new JMenuItem();
	PretexFrame monFrame;

	/**
	 * Listeners are attached before reEcritCesMenus fills in labels and children. The frame's
	 * resTailleMenu, resMenus and resTips must already be set.
	 */
	public MenuTable(PretexFrame leFrame) {

		monFrame= leFrame;

	    menuTableauNouv.addMouseListener(new java.awt.event.MouseAdapter() {
	      public void mousePressed(MouseEvent e) {
	        menuTableauNouv_mousePressed(e);
	      }
	    });
	    ouvreNouvTab.addMouseListener(new java.awt.event.MouseAdapter() {
	      public void mousePressed(MouseEvent e) {
	        ouvreNouvTab_mousePressed(e);
	      }
	    });
	    fermeNouvTab.addMouseListener(new java.awt.event.MouseAdapter() {
	      public void mousePressed(MouseEvent e) {
	        fermeNouvTab_mousePressed(e);
	      }
	    });
	    ouvreNouvTabCase.addMouseListener(new java.awt.event.MouseAdapter() {
	      public void mousePressed(MouseEvent e) {
	        ouvreNouvTabCase_mousePressed(e);
	      }
	    });	    
	    formateTable.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        formateTable_actionPerformed(e);
		      }
		    });

	    reEcritCesMenus();
	}

	//	***************************  tables ************************
	void ouvreNouvTab_actionPerformed(ActionEvent e) {
		// The active table is read into a local before dansUneTable is set, so the branch below
		// depends on whether a table was active when the item was pressed.
		Tables laTableActive = monFrame.maGestion.maTableActive;
		monFrame.maGestion.dansUneTable = true;
		if (laTableActive != null){
			laTableActive.ouvreNouvelleTable();
		}
		else {
			// With no active table, the caret is first moved by traiteRetourChariot and
			// monteLeCurseur. Only then is a table paragraph inserted, and its table becomes
			// active with its active cell recorded as the first entry of mesCellules.
			monFrame.maGestion.traiteRetourChariot();
			monFrame.maGestion.monteLeCurseur();
			monFrame.maGestion.leParagrapheCourant =
				monFrame.maGestion.monDocument.insereUnParagrapheTable(false);
			monFrame.maGestion.maTableActive = monFrame.maGestion.leParagrapheCourant.maTable;
			monFrame.maGestion.maTableActive.mesCellules.add(monFrame.maGestion.maTableActive.maCelluleActive);
		}
		// maTableActive is read again from maGestion rather than from the local, so the caret goes
		// to the cell of whichever table is active after either branch.
		monFrame.maGestion.leParagrapheCourant = monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe;
		monFrame.maGestion.clefPressee=true;
		// Focus goes back to the editing pane so that typing lands in the new cell and not in the
		// menu.
		monFrame.fenetrePrincipale.monPane.requestFocus();
	}
	
	/**
	 * Same flow as ouvreNouvTab_actionPerformed, but it passes true to insereUnParagrapheTable and
	 * sets enCase on the nested path.
	 */
	void ouvreNouvTabCase_actionPerformed(ActionEvent e) {
		Tables laTableActive = monFrame.maGestion.maTableActive;
		monFrame.maGestion.dansUneTable = true;
		if (laTableActive != null){
			laTableActive.ouvreNouvelleTable();
			monFrame.maGestion.maTableActive.enCase = true;
			
		}
		else {
			monFrame.maGestion.traiteRetourChariot();
			monFrame.maGestion.monteLeCurseur();
			monFrame.maGestion.leParagrapheCourant =
				monFrame.maGestion.monDocument.insereUnParagrapheTable(true);
			monFrame.maGestion.maTableActive = monFrame.maGestion.leParagrapheCourant.maTable;
			monFrame.maGestion.maTableActive.mesCellules.add(monFrame.maGestion.maTableActive.maCelluleActive);
		}
		monFrame.maGestion.leParagrapheCourant = monFrame.maGestion.maTableActive.maCelluleActive.monParagraphe;
		monFrame.maGestion.clefPressee=true;
		monFrame.fenetrePrincipale.monPane.requestFocus();
	}

	void fermeNouvTab_actionPerformed(ActionEvent e) {
		// The order matters: move to the next paragraph, put its current string at its start, then
		// take the caret coordinates from that position. Reading the coordinates earlier would
		// place the cursor inside the table.
		monFrame.maGestion.monDocument.avanceLeParagrapheCourant();
		monFrame.maGestion.leParagrapheCourant.metLaAChaineCouranteEnDebut();
		monFrame.maGestion.mesCoordCourantes =
			monFrame.maGestion.leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
		// Clearing the active table and the flag means the next open starts a fresh table instead
		// of calling ouvreNouvelleTable on the old one.
		monFrame.maGestion.maTableActive = null;
		monFrame.maGestion.dansUneTable=false;
		monFrame.maGestion.afficheLeCurseur();
	}
	
	/**
	 * This reads monDocument.monParagrapheCourant, not maGestion.leParagrapheCourant, and does
	 * nothing when that paragraph holds no table. The table is laid out from the paragraph's top
	 * point, xDuPointHaut and yDuPointHaut.
	 */
	void formateTable_actionPerformed(ActionEvent e) {
		if (monFrame.maGestion.monDocument.monParagrapheCourant.maTable != null) {
			int hoX = monFrame.maGestion.monDocument.monParagrapheCourant.xDuPointHaut;
			int hoY = monFrame.maGestion.monDocument.monParagrapheCourant.yDuPointHaut;
			monFrame.maGestion.monDocument.monParagrapheCourant.maTable.formateLaTable(hoX,hoY);
		}
	}

	/**
	 * removeAll runs before the items are added again, so calling this more than once rebuilds the
	 * same five entries plus a separator instead of stacking duplicates. The title "Tables" is
	 * fixed and is not taken from resMenus.
	 */
	void reEcritCesMenus(){
		menuTableauNouv.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		menuTableauNouv.setText("Tables");
		menuTableauNouv.removeAll();
		ouvreNouvTab.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		ouvreNouvTab.setText(monFrame.resMenus.getString("OuvTab"));
		ouvreNouvTabCase.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		ouvreNouvTabCase.setText(monFrame.resMenus.getString("OuvTabCase"));
		fermeNouvTab.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		fermeNouvTab.setText(monFrame.resMenus.getString("FermTab"));
		formateTable.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		formateTable.setText(monFrame.resMenus.getString("formateTable"));
		menuTableauNouv.setToolTipText(monFrame.resTips.getString("menuTable"));
		ouvreNouvTab.setToolTipText(monFrame.resTips.getString("ouvreNouvTab"));
		ouvreNouvTabCase.setToolTipText(monFrame.resTips.getString("ouvreNouvTabCase"));
		fermeNouvTab.setToolTipText(monFrame.resTips.getString("fermeNouvTab"));
		menuTableauNouv.add(ouvreNouvTab);
		menuTableauNouv.add(ouvreNouvTabCase);
		menuTableauNouv.addSeparator();
		menuTableauNouv.add(fermeNouvTab);
		menuTableauNouv.add(formateTable);

	}
	/**
	 * Button 1 is MouseEvent.BUTTON1, so only the primary button runs the action. The event is not
	 * passed on, and the action receives null.
	 */
	void ouvreNouvTab_mousePressed(MouseEvent e) {
		int leBouton = e.getButton();
		switch (leBouton){
		case 1:
			ouvreNouvTab_actionPerformed(null);
			break;
		}
	}
	void menuTableauNouv_mousePressed(MouseEvent e)
	{
		int leBouton = e.getButton();
		switch (leBouton){
		// Button 3 is MouseEvent.BUTTON3. The help is shown only once maGestion exists.
		case 3:
			if (monFrame.maGestion != null ) {
				AideJp2 monAide = new AideJp2(monFrame,true);
				Point laPosition = monFrame.getLocationOnScreen();
				monAide.afficheLAide("Tables.html");
				// maDim is read after afficheLAide has loaded the page, then widened by 15 pixels
				// and used as the minimum size.
				Dimension maDim=monAide.maDim;
				maDim.width= maDim.width+15;
				monAide.setMinimumSize(maDim);
				// Right-aligns the help with the frame. For example, a frame at x=50 and 800 wide
				// with help 300 wide gives x=550, with y at the frame's top plus 100.
				laPosition.x= laPosition.x+monFrame.getWidth()-monAide.getWidth();
				laPosition.y= laPosition.y+100;
				monAide.setLocation(laPosition);
				monAide.setVisible(true);
			}
			break;
		}
	}

	void ouvreNouvTabCase_mousePressed(MouseEvent e) {
		int leBouton = e.getButton();
		switch (leBouton){
		case 1:
			ouvreNouvTabCase_actionPerformed(null);
			break;
		}
	}
	void fermeNouvTab_mousePressed(MouseEvent e) {
		int leBouton = e.getButton();
		switch (leBouton){
			case 1:
				fermeNouvTab_actionPerformed(null);
				break;
		}
	}
}
