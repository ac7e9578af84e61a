/*
 * Builds the Formula menu from actions held by the frame: inline and centered formula entries, a
 * submenu choosing numbered or unnumbered formulas, and a display entry. jbInit also fills three
 * submenus of symbol actions grouped as monoSymb, duoSymb and trioSymb, while only the four
 * entries go into menuFormule itself. Each container is cleared before it is filled, so jbInit can
 * run again without duplicating entries.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuFormule
{
/**
 * These containers are created with the object, so every jbInit call clears and refills the same
 * menus.
 */
JMenu menuFormule= new JMenu();
JMenu jNumbered= new JMenu();
JMenuItem jDisplay= new JMenu();
JMenu monoSymb= new JMenu();
JMenu duoSymb= new JMenu();
JMenu trioSymb= new JMenu();

JMenuItem lineFormula;
JMenuItem centeredFormula;
JMenuItem yesNuFormula;
JMenuItem noNuFormula;

PretexFrame monFrame;


/**
 * The frame must be stored before jbInit, which reads its fonts, bundles and actions. Failures are
 * printed, not thrown.
 */
public MenuFormule(PretexFrame leFrame)
    {
	        monFrame= leFrame;
			try
			{
				jbInit();	
			}catch(Exception e)
					{	 e.printStackTrace(); }
    }
	
	
protected void jbInit() throws Exception
    {

		jNumbered.removeAll();
		jDisplay.removeAll();
		
        // Every label comes from the frame's resource bundles, and every font uses the frame's
        // menu size.
        menuFormule.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        menuFormule.setText(monFrame.resMenus.getString("formule") );
		
		jNumbered.setFont(new java.awt.Font("Dialog", Font.BOLD,monFrame.resTailleMenu));
        jNumbered.setText(monFrame.resActions.getString("numberedFormulaMenu") );
		
		jDisplay.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        jDisplay.setText( monFrame.resActions.getString("displayFormulaMenu") );
		
		duoSymb.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        duoSymb.setText( monFrame.resActions.getString("duoSymbFormulaMenu") );
        
		monoSymb.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        monoSymb.setText( monFrame.resActions.getString("monoSymbFormulaMenu") );
        
		trioSymb.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        trioSymb.setText( monFrame.resActions.getString("trioSymbFormulaMenu") );
        
		
		
		// Items built from actions take their text and enabled state from those actions.
		yesNuFormula= new JMenuItem(monFrame.mesActionsClavier.numbYesFormulaAction);
		noNuFormula=  new JMenuItem(monFrame.mesActionsClavier.numbNoFormulaAction);
		
		yesNuFormula.setFont(new java.awt.Font("Dialog", Font.BOLD,monFrame. resTailleMenu));
		noNuFormula.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
				
        // jDisplay is reassigned to an item built from displayYesFormulaAction, and this item is
        // the one added to menuFormule below.
        jDisplay= new JMenuItem(monFrame.mesActionsClavier.displayYesFormulaAction);

		
		jNumbered.add(yesNuFormula);
		jNumbered.add(noNuFormula);
		
			
		
		monoSymb.removeAll();
		// JMenu.add(Action) creates one item per action, and the order of the calls is the order
		// shown in the menu.
		monoSymb.add(monFrame.mesActionsFormule.ParentAction);
		monoSymb.add(monFrame.mesActionsFormule.AccOuvAction);
		monoSymb.add(monFrame.mesActionsFormule.AccFermAction);
		monoSymb.add(monFrame.mesActionsFormule.CrochetAction);
		monoSymb.add(monFrame.mesActionsFormule.ExposAction);
		monoSymb.add(monFrame.mesActionsFormule.IndiceAction);
		monoSymb.add(monFrame.mesActionsFormule.NormeAction);
		monoSymb.add(monFrame.mesActionsFormule.ValAbsAction);
		monoSymb.add(monFrame.mesActionsFormule.ParDefAction);
		monoSymb.add(monFrame.mesActionsFormule.ParExcAction);
		monoSymb.add(monFrame.mesActionsFormule.RacineAction);
		monoSymb.add(monFrame.mesActionsFormule.ProdScalAction);
		monoSymb.add(monFrame.mesActionsFormule.SurligAction);
		monoSymb.add(monFrame.mesActionsFormule.VectAction);
			
		duoSymb.removeAll();
		duoSymb.add(monFrame.mesActionsFormule.fractionAction);
		duoSymb.add(monFrame.mesActionsFormule.AccBasseAction);
		duoSymb.add(monFrame.mesActionsFormule.AccHauteAction);
		duoSymb.add(monFrame.mesActionsFormule.ParDessousAction);
		duoSymb.add(monFrame.mesActionsFormule.ParDessusAction);

		trioSymb.removeAll();
		trioSymb.add(monFrame.mesActionsFormule.intAction);
		trioSymb.add(monFrame.mesActionsFormule.sumAction);
		trioSymb.add(monFrame.mesActionsFormule.prodAction);
		trioSymb.add(monFrame.mesActionsFormule.bigwedgeAction);
		trioSymb.add(monFrame.mesActionsFormule.bigcapAction);
		trioSymb.add(monFrame.mesActionsFormule.bigcupAction);
		trioSymb.add(monFrame.mesActionsFormule.bigoplusAction);
		trioSymb.add(monFrame.mesActionsFormule.bigotimesAction);
		trioSymb.add(monFrame.mesActionsFormule.matriceAction);
			   
        // Cleared just before the four top-level entries are added.
        menuFormule.removeAll();
        
		lineFormula =new JMenuItem(monFrame.mesActionsClavier.lineFormulaAction);
		centeredFormula = new JMenuItem(monFrame.mesActionsClavier.centeredFormulaAction);
		centeredFormula.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		lineFormula.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		
		menuFormule.add(lineFormula);
		menuFormule.add(centeredFormula);
		menuFormule.add(jNumbered);
		menuFormule.add(jDisplay);
		
		
		menuFormule.setToolTipText(monFrame.resTips .getString( "menuFormuleTip" ) );
		menuFormule.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e) { menuFormule_mousePressed(e); }	
		});
    }

public void menuFormule_mousePressed(MouseEvent e)
    {
	    // Only the right button is handled. Other presses return at once, so the menu opens
	    // normally.
	    if( e.getButton() !=MouseEvent.BUTTON3  ) return; 
		
		// When help is shown, the event is consumed and focus goes back to the editing pane.
		if( monFrame.afficheAide(e,"MenuFormula.html") ) { e.consume(); monFrame.maGestion.monPane.requestFocus(); return; }	
	}
}
