/*
 * Builds the Beamer menu of the application frame and sends its clicks to the frame's Gestion, its
 * macro recorder, a Bibliographie inserter and the figure counter. The constructor runs jbInit.
 * jbInit first calls reecritCesMenus, which sets every label from resMenus and then calls
 * refaitLeHeader to empty and refill menuEnTete with fonts sized by resTailleMenu. The two frame
 * items, the two alternative items and the link submenu start hidden and appear only after
 * ajusteLeHeader. Each item's listener forwards to the matching _actionPerformed method, and
 * pressing the menu title asks the frame for the help page.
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
 Cette classe g&egrave;re le menu Beamer.<br>
 *
 */
public class MenuBeamer {

	/** le frame pere */
	PretexFrame monFrame;

	/** le menu beamer */
	JMenu menuEnTete = new JMenu( );

	/*---------------------- les éléments du menu beamer------------------------*/
	JMenuItem headerBegFrame = new JMenuItem();
	JMenuItem headerEndFrame = new JMenuItem();
	JMenuItem headerBegAlternative = new JMenuItem();
	JMenuItem headerEndAlternative = new JMenuItem();
	/**
	 * Submenu that refaitLeHeader fills with headerLinkText, headerLinkLabel and figuresSupp, so
	 * hiding it also hides those three items.
	 */
	JMenu headerLink = new JMenu();
	JMenuItem headerLinkText = new JMenuItem();
	JMenuItem headerLinkLabel = new JMenuItem();
	JMenuItem figuresSupp = new JMenuItem();
 /**
  * Replaced by a new item built from the frame's pause action on every refaitLeHeader, so the
  * instance shown in the menu changes after each rebuild.
  */
 JMenuItem laPause;
    
 /** cree un menu Beamer;
  * @param leFrame le frame de l'application
  */
	public MenuBeamer(PretexFrame leFrame) 
	{
		// Must be set before jbInit, because every label, font size and tooltip is read from this
		// frame.
		monFrame = leFrame;
		try 
		{
			jbInit();
		} 
		catch(Exception e) {
			// On failure the trace is printed and the object is still built, possibly with a
			// half-filled menu.
			e.printStackTrace();
		}
	} 
    
	/**  Component initialization.
  */
	private void jbInit() throws Exception 
	{
		// Runs first so that labels are set and menuEnTete is filled before the items are hidden
		// and wired below.
		reecritCesMenus();

		// Hidden until ajusteLeHeader makes them visible; laPause stays visible from the start.
		headerBegFrame.setVisible( false );
		headerEndFrame.setVisible( false );
		headerBegAlternative.setVisible( false );
		headerEndAlternative.setVisible( false );
		headerLink.setVisible( false );

		// Font style 1 is Font.BOLD; the size comes from the frame's resTailleMenu, as for every
		// item here.
		headerBegFrame.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerBegFrame.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			headerBegFrame_actionPerformed(e);
		}
		});

		headerEndFrame.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerEndFrame.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			headerEndFrame_actionPerformed(e);
		}
		});

		headerBegAlternative.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerBegAlternative.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			headerBegAlternative_actionPerformed(e);
		}
		});

		headerEndAlternative.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerEndAlternative.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			headerEndAlternative_actionPerformed(e);
		}
		});

		headerLinkText.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerLinkText.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			headerLinkText_actionPerformed(e);
		}
		});

		headerLinkLabel.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerLinkLabel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			headerLinkLabel_actionPerformed(e);
		}
		});

		menuEnTete.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		// A press on the menu title, not on an item, goes to the help handler.
		menuEnTete.addMouseListener(new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) 
			{
				menuHeader_mousePressed(e);
			}
		});
		menuEnTete.setToolTipText(monFrame.resTips.getString("menuBeamer"));

		headerBegAlternative.setToolTipText(monFrame.resTips.getString("beginAlt"));
		headerEndAlternative.setToolTipText(monFrame.resTips.getString("endAlt"));

		headerLink.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
        
	        laPause = new JMenuItem(monFrame.mesActionsClavier.pauseAction);
		laPause.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));

		figuresSupp.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		figuresSupp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) 
		{
			figuresSupp_actionPerformed(e);
		}
		});

	}

  /**  Component redim.<br>
   */
	protected void refaitLeHeader()
	{
		//changement de taille des menus et des items
		menuEnTete.removeAll();
                
		// Called again after a menu size change. removeAll empties menuEnTete, then each item gets
		// a new font and is re-added, so the add order below is the order the user sees.
		laPause = new JMenuItem(monFrame.mesActionsClavier.pauseAction);
		laPause.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));

		headerBegFrame.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerEndFrame.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerBegAlternative.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerEndAlternative.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		figuresSupp.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerLink.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerLinkText.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
		headerLinkLabel.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
  
  menuEnTete.add( headerBegFrame );
  menuEnTete.add( headerEndFrame );
  menuEnTete.add( headerBegAlternative );
  menuEnTete.add( headerEndAlternative );
  menuEnTete.add( headerLink );
  headerLink.add( headerLinkText );
  headerLink.add( headerLinkLabel );
  headerLink.add( figuresSupp );
  menuEnTete.add( laPause );
  // A trailing separator always closes the menu.
  menuEnTete.add(new JSeparator());
 }
    
  /**
   * Sets each label from resMenus and then rebuilds the menu through refaitLeHeader, so every call
   * also resets fonts and item order.
   */
  protected void reecritCesMenus() 
	{
		menuEnTete.setText(monFrame.resMenus.getString( "EnTeteBeamer" ) );
		menuEnTete.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));

		headerBegFrame.setText(monFrame.resMenus.getString( "begFrame" ) );
		headerEndFrame.setText(monFrame.resMenus.getString( "endFrame" ) );
		headerBegAlternative.setText(monFrame.resMenus.getString( "begAlt" ) );
		headerEndAlternative.setText(monFrame.resMenus.getString( "endAlt" ) );
		headerLink.setText(monFrame.resMenus.getString( "lien" ) );
		headerLinkText.setText(monFrame.resMenus.getString( "lienText" ) );
		headerLinkLabel.setText(monFrame.resMenus.getString( "lienLabel" ) );
		figuresSupp.setText(monFrame.resMenus.getString( "counterDown" ) );        
        
    refaitLeHeader();

    }
    

	/** ajuste les menu items à afficher en fonction de la catégorie
  *
  */
	void ajusteLeHeader( )
	{
		// Reveals the five items hidden in jbInit; no method shown here hides them again.
		headerBegFrame.setVisible( true );
		headerEndFrame.setVisible( true );
		headerBegAlternative.setVisible( true );
		headerEndAlternative.setVisible( true );
    headerLink.setVisible( true );
	}

	/** traitement du clic sur "Debut de frame"
	 * 
	 * @param e
	 */
	void headerBegFrame_actionPerformed(ActionEvent e) 
	{
		// Inserts the frame start through Gestion and then records a fixed code with two zero
		// arguments in the keyboard macro, so the action can be replayed.
		monFrame.maGestion.metUnDebutDeFrameBeamer();
		monFrame.monMacroClavier.programmationDeLaTouche((char)41,
							(char)0 ,
							(char)0 );
	} 

	/** traitement du clic sur "Fin de frame"
	 * 
	 * @param e
	 */
	void headerEndFrame_actionPerformed(ActionEvent e) 
	{
		// Same pattern as the frame start, with a different recorded code.
		monFrame.maGestion.metUneFinDeFrameBeamer();
		monFrame.monMacroClavier.programmationDeLaTouche((char)42,
							(char)0 ,
							(char)0 );
	} 

	/** traitement du clic sur "Debut de alternative"
	 * 
	 * @param e
	 */
	void headerBegAlternative_actionPerformed(ActionEvent e) 
	{
		// Unlike the frame items, the alternative items record nothing in the macro.
		monFrame.maGestion.metUnDebutDeAlt();
	} 

	/** traitement du clic sur "Fin de alternative"
	 * 
	 * @param e
	 */
	void headerEndAlternative_actionPerformed(ActionEvent e) 
	{
		monFrame.maGestion.metUneFinDeAlt();
	} 

	/** traitement du clic sur "Référence textuelle..."
	 * 
	 * @param e
	 */
	void headerLinkText_actionPerformed(ActionEvent e) 
	{
		// A new Bibliographie is created for each click; the byte argument chooses the insertion
		// kind, and the label variant below passes a different value.
		Bibliographie maBiblio = new Bibliographie( monFrame );
    maBiblio.InsereBibliographie((byte)51);
	} 

	/** traitement du clic sur "Référence aux numeros..."
	 * 
	 * @param e
	 */
	void headerLinkLabel_actionPerformed(ActionEvent e) 
	{
		Bibliographie maBiblio = new Bibliographie( monFrame );
		maBiblio.InsereBibliographie((byte)52);
	} 


	/** traitement du clic sur "Compteur de figures --"
	 * 
	 * @param e
	 */
	void figuresSupp_actionPerformed(ActionEvent e) 
	{
		// The counter never goes below zero: at 3 a click leaves 2 and updates the status bar,
		// while at 0 the frame only beeps.
		if ( monFrame.CompteurFig > 0 ) 
		{
			monFrame.CompteurFig --;
			// Set before metStatusBarre so that the refresh shows the new figure count.
			monFrame.metNbFig = true;
			monFrame.metStatusBarre();
		} else 
		{
			monFrame.messageBeep();
		}
	}

	/** aide en ligne spécifique */
	public void menuHeader_mousePressed(MouseEvent e) {
		if( monFrame.afficheAide(e, "MenuBeamer.html") );
  } 
}

// Fin de la classe MenuBeamer.java
