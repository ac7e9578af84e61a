/*
 * Builds the toolbar buttons and the recent-documents popup for a PretexFrame, and keeps their
 * icons, sizes and tooltips in step with the frame's settings and with this class's own toggle
 * state. The constructor runs jbInit, which first calls reecritCesMenus to load icons and texts,
 * then attaches listeners and fills the popup. Most handlers forward to actions owned by the frame
 * (mesActions, monMenuFichiers, maGestion). Mouse-press handlers first ask monFrame.afficheAide
 * and stop when it returns true. The flags debutFait and orthoEnMarche, together with
 * monFrame.enVocal, decide which of two icons the mark, spell-check and vocal buttons show.
 */
package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

//*************************************************************************************************************************
//*************************************************************************************************************************
//*************************************************************************************************************************
//Gestion de la barre de boutons située au dessous de la barre de menus.

public class MesBoutons {

    /**
     * These icons stay null until reecritCesMenus loads them; it picks a 24-pixel set or a larger
     * 48/64-pixel set depending on monFrame.resTaille.
     */
    ImageIcon imageFig;
    ImageIcon imageAffClav;
    ImageIcon imageOuvFlop;
    ImageIcon imageSavFlop;
    ImageIcon imageHelp;
    
    ImageIcon tipOf;
    ImageIcon markFin;
    ImageIcon markDeb;
    ImageIcon imageCouleurs;
    ImageIcon erreurCorrec;
    ImageIcon imageCorrec;
    ImageIcon imageCorrecS;
    /**
     * vocale is shown while vocal mode is off and vocale1 while monFrame.enVocal is true.
     */
    ImageIcon vocale;
    ImageIcon vocale1;
    
    /**
     * The buttons are created here, before the constructor body runs; reecritCesMenus later sets
     * their preferred sizes and fonts, and jbInit sets their listeners.
     */
    JButton sauveDocFloppyButton = new JButton();
    JButton ouvreDocFloppyButton = new JButton();
    JButton editFigureButton = new JButton();
    JButton afficheClavierButton = new JButton();
    JButton helpButton = new JButton();
    JButton tipOfThe = new JButton();
    JButton correctOrtho = new JButton();
    JButton markDebFin = new JButton();
    JButton couleursButton = new JButton();
    /**
     * vocale has no initializer and is still null when this line runs, so the button starts
     * without an icon and gets one from the later setIcon calls.
     */
    JButton vocaleB= new JButton(vocale);
    /**
     * This button is only on the toolbar while vocal mode is on: vocaleB_actionPerformed adds it
     * and removes it.
     */
    JButton vocaleRead= new JButton("Correction");
    
    /**
     * This is true while a ConnectProcessor is attached to the pane; correctOrtho_actionPerformed
     * flips it.
     */
    boolean orthoEnMarche=false;
    /**
     * Only reecritCesMenus reads this flag, to show erreurCorrec while the checker is running;
     * nothing in this class sets it.
     */
    boolean erreur=false;//Sur l'état de marche de l'orthographe.
    /**
     * It defaults to false, so the mark button first offers a begin mark;
     * markDebFin_actionPerformed flips it after each mark.
     */
    boolean debutFait;

    PretexFrame monFrame;

    /**
     * The frame must already hold resTips, resMenus, monMenuFichiers and the size settings,
     * because jbInit reads them at once. Any exception from jbInit is only printed, which can
     * leave the buttons partly set up.
     */
    public MesBoutons(PretexFrame leFrame) {
	monFrame = leFrame;
	try {
	    jbInit();
	} catch (Exception e) {
	    System.out.println("Pb mesBoutons.");
	}
    }


    /**
     * Reapplies icons, sizes, fonts, tooltips and recent-document labels from monFrame's current
     * values and from the state flags. It adds no listeners, so calling it again does not
     * duplicate handlers.
     */
    protected void reecritCesMenus() {
	//Rewrites the menu.
	int latreille = monFrame.resTaille;
	// Example: resTaille 24 gives 24-pixel icons and 35×35 buttons. Any value of 30 or more gives
	// the larger icons and mostly 60×60 buttons.
	if ( latreille <30) {
	    imageAffClav = new ImageIcon(ActionsClavier.class.getResource("Images/help24.gif"));
	    imageFig = new ImageIcon(MesBoutons.class.getResource("Images/webComponent24.gif"));
	    markFin = new ImageIcon(MesBoutons.class.getResource("Images/flecheGauche24.gif"));
	    imageCouleurs= new ImageIcon(MesBoutons.class.getResource("Images/lotus.gif"));
	    markDeb = new ImageIcon(MesBoutons.class.getResource("Images/flecheDroite24.gif"));
	    erreurCorrec = new ImageIcon(MesBoutons.class.getResource("Images/errCor.gif"));
	    imageCorrec = new ImageIcon(MesBoutons.class.getResource("Images/refresh24.gif"));
	    imageCorrecS = new ImageIcon(MesBoutons.class.getResource("Images/stepForward24.gif"));
	    vocale = new ImageIcon(MesBoutons.class.getResource("Images/micro4.gif"));
	    vocale1 = new ImageIcon(MesBoutons.class.getResource("Images/micro2.gif"));
	    imageOuvFlop = new ImageIcon(MesBoutons.class.getResource("Images/J2EEServer24.gif"));
	    imageSavFlop = new ImageIcon(MesBoutons.class.getResource("Images/save24.gif"));
	    imageHelp = new ImageIcon(MesBoutons.class.getResource("Images/papillon.gif"));
	    tipOf = new ImageIcon(MesBoutons.class.getResource("Images/TipOfTheDay24.gif"));
	    editFigureButton.setPreferredSize(new Dimension(35,35));
	    afficheClavierButton.setPreferredSize(new Dimension(35,35));
	    helpButton.setPreferredSize(new Dimension(35,35));
	    tipOfThe.setPreferredSize(new Dimension(35,35));
	    correctOrtho.setPreferredSize(new Dimension(35,35));
	    markDebFin.setPreferredSize(new Dimension(35,35));
	    couleursButton.setPreferredSize(new Dimension(35,35));
	    vocaleB.setPreferredSize(new Dimension(35,35));
	    vocaleRead.setPreferredSize(new Dimension(35,35));
	    ouvreDocFloppyButton.setPreferredSize(new Dimension(35,35));
	    sauveDocFloppyButton.setPreferredSize(new Dimension(35,35));
	    editFigureButton.setPreferredSize(new Dimension(35,35));
	    afficheClavierButton.setPreferredSize(new Dimension(35,35));
	    helpButton.setPreferredSize(new Dimension(35,35));
	    tipOfThe.setPreferredSize(new Dimension(35,35));
	    correctOrtho.setPreferredSize(new Dimension(35,35));
	    vocaleB.setPreferredSize(new Dimension(35,35));
	    vocaleRead.setPreferredSize(new Dimension(35,35));
	    ouvreDocFloppyButton.setPreferredSize(new Dimension(35,35));
	    sauveDocFloppyButton.setPreferredSize(new Dimension(35,35));
	} else {	
	    imageAffClav = new ImageIcon(ActionsClavier.class.getResource("Images/help48.gif"));
	    imageFig = new ImageIcon(MesBoutons.class.getResource("Images/webComponent48.gif"));
	    markFin = new ImageIcon(MesBoutons.class.getResource("Images/flecheGauche48.gif"));
	    markDeb = new ImageIcon(MesBoutons.class.getResource("Images/flecheDroite48.gif"));
	    imageCouleurs= new ImageIcon(MesBoutons.class.getResource("Images/lotus.gif")); 
	    erreurCorrec = new ImageIcon(MesBoutons.class.getResource("Images/errCor2.gif"));
	    imageCorrec = new ImageIcon(MesBoutons.class.getResource("Images/refresh48.gif"));
	    imageCorrecS = new ImageIcon(MesBoutons.class.getResource("Images/stepForward48.gif"));			
	    vocale = new ImageIcon(MesBoutons.class.getResource("Images/microFerm64.gif"));	
	    vocale1 = new ImageIcon(MesBoutons.class.getResource("Images/microOuv64.gif"));	
	    imageOuvFlop = new ImageIcon(MesBoutons.class.getResource("Images/J2EEServer48.gif"));
	    imageSavFlop = new ImageIcon(MesBoutons.class.getResource("Images/save48.gif"));
	    imageHelp = new ImageIcon(MesBoutons.class.getResource("Images/papillon64.gif"));
	    tipOf = new ImageIcon(MesBoutons.class.getResource("Images/TipOfTheDay48.gif"));
	    editFigureButton.setPreferredSize(new Dimension(60,60));
	    afficheClavierButton.setPreferredSize(new Dimension(35,35));
	    helpButton.setPreferredSize(new Dimension(60,60));
	    tipOfThe.setPreferredSize(new Dimension(60,60));
	    correctOrtho.setPreferredSize(new Dimension(60,60));
	    markDebFin.setPreferredSize(new Dimension(60,60));
	    couleursButton.setPreferredSize(new Dimension(60,60));
	    vocaleB.setPreferredSize(new Dimension(60,60));
	    vocaleRead.setPreferredSize(new Dimension(60,60));
	    ouvreDocFloppyButton.setPreferredSize(new Dimension(60,60));
	    sauveDocFloppyButton.setPreferredSize(new Dimension(60,60));
	}

	// Font style 1 is Font.BOLD; the point size comes from monFrame.resTailleMenu.
	vocaleRead.setFont(new java.awt.Font("Dialog",1,monFrame.resTailleMenu));//Correction vocale
	
	editFigureButton.setFont(new java.awt.Font("Dialog",1,monFrame.resTailleMenu));
	editFigureButton.setToolTipText(monFrame.resTips.getString("editFigure"));
	
	afficheClavierButton.setFont(new java.awt.Font("Dialog",1,monFrame.resTailleMenu));
	afficheClavierButton.setToolTipText(monFrame.resTips.getString("afficheClavierTip"));

	helpButton.setToolTipText(monFrame.resTips.getString("helpButton"));

	tipOfThe.setToolTipText(monFrame.resTips.getString("tipOfThe"));

	// The icon mirrors debutFait: once a begin mark has been placed, the button offers the end
	// mark.
	if (debutFait) {
	    markDebFin.setIcon(markFin);
	    markDebFin.setToolTipText(monFrame.resTips.getString("markFin"));
	} else {
	    markDebFin.setIcon(markDeb);
	    markDebFin.setToolTipText(monFrame.resTips.getString("markDeb"));
	}


	couleursButton.setIcon(imageCouleurs);
	couleursButton.setToolTipText(monFrame.resTips.getString("imageCoul"));

	// There are three states. Off shows imageCorrecS. On without an error shows imageCorrec. On
	// with erreur shows erreurCorrec and keeps whatever tooltip was already set.
	if (orthoEnMarche) {
	    if (!erreur){
		correctOrtho.setIcon(imageCorrec);
		correctOrtho.setToolTipText(monFrame.resTips.getString("correctOrtho"));
	    } else {correctOrtho.setIcon(erreurCorrec);}
	} else {
	    correctOrtho.setIcon(imageCorrecS);
	    correctOrtho.setToolTipText(monFrame.resTips.getString("correctOrthoS"));
	}
	
	if (monFrame.enVocal) {vocaleB.setIcon(vocale1);} else {vocaleB.setIcon(vocale);}
	vocaleB.setToolTipText(monFrame.resTips.getString("vocaleTip"));
	
	ouvreDocFloppyButton.setToolTipText(monFrame.resTips.getString("ouvreDocFloppyButton"));

	sauveDocFloppyButton.setToolTipText(monFrame.resTips.getString("sauveDocFloppyButton"));
	
	jLastDoc1.setFont(new java.awt.Font("Dialog",1,monFrame.resTailleMenu));
	// Even indexes (2, 4, 6) give the names shown in the labels and odd indexes (1, 3, 5) give the
	// tooltips; the jLastDoc handlers open the documents named by the odd indexes.
	String test = monFrame.monMenuFichiers.donneNomDernierDocument(2);
	// When entry 2 is null, all three items read "void", only the backup item is set up, and the
	// method returns early.
	if (test==null ) {
	    jLastDoc1.setText("void");
	    jLastDoc2.setText("void");
	    jLastDoc3.setText("void");

	    jSauveGarde.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu)); 
	    jSauveGarde.setText( "Ouvre sauveGarde" ); 
	    jSauveGarde.setToolTipText( "Ouvre la sauvegarde de ce document." );
	    return;
	}
	// An empty name shows "void". Otherwise, for a name such as cours, the label is resMenus
	// "open" followed by " cours.joc".
	if (test==null | test.equals("")) {jLastDoc1.setText("void");} else {jLastDoc1.setText(monFrame.resMenus.getString("open")+" "+test+".joc" );}
	jLastDoc1.setToolTipText(monFrame.monMenuFichiers.donneNomDernierDocument(1));
	
	test = monFrame.monMenuFichiers.donneNomDernierDocument(4);
	jLastDoc2.setFont(new java.awt.Font("Dialog",1,monFrame.resTailleMenu));
	// For the second and third entries only the empty string is tested before the name is used.
	if (test.equals("")) {jLastDoc2.setText("void");} else {jLastDoc2.setText(monFrame.resMenus.getString("open")+" "+test+".joc" );}
	jLastDoc2.setToolTipText(monFrame.monMenuFichiers.donneNomDernierDocument(3));
	
	test = monFrame.monMenuFichiers.donneNomDernierDocument(6);
	jLastDoc3.setFont(new java.awt.Font("Dialog",1,monFrame.resTailleMenu));
	if (test.equals("")) {jLastDoc3.setText("void");} else {jLastDoc3.setText(monFrame.resMenus.getString("open")+" "+test+".joc" );}
	jLastDoc3.setToolTipText(monFrame.monMenuFichiers.donneNomDernierDocument(5));

	// The backup item's label and tooltip are fixed French text, whatever language the resources
	// use.
	jSauveGarde.setFont(new java.awt.Font("Dialog", 1, monFrame.resTailleMenu)); 
	jSauveGarde.setText( "Ouvre sauveGarde" ); 
	jSauveGarde.setToolTipText( "Ouvre la sauvegarde de ce document." );
    }


    //*************************************************************************************************************************
    private void jbInit() throws Exception {

	// This must come first: it loads the icon fields that the setIcon calls below use; without it
	// those calls would set null icons.
	reecritCesMenus();

	editFigureButton.setIcon(imageFig);
	// Several buttons act on mouse press rather than on a click: the press handler may show help,
	// and otherwise it runs the button's action itself.
	editFigureButton.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    editFigureButton_mousePressed(e);
		}
	    });
	editFigureButton.setBackground( Color.WHITE);
	
	afficheClavierButton.setIcon(imageAffClav);
	afficheClavierButton.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    afficheClavierButton_mousePressed(e);
		}
	    });
	
	helpButton.setIcon(imageHelp);
	helpButton.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    helpButton_mousePressed(e);
		}
	    });
	helpButton.setBackground( Color.WHITE);
	// helpButton has two listeners: a press goes through afficheAide with the general help page,
	// and the action launches the PDF manual.
	helpButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    helpButton_actionPerformed(e);
		}
	    });
 
	
	tipOfThe.setIcon(tipOf);
	tipOfThe.setBackground( Color.WHITE);
	tipOfThe.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    tipOfThe_actionPerformed(e);
		}
	    });

	if (debutFait) {
	    markDebFin.setIcon(markFin);
	    markDebFin.setToolTipText(monFrame.resTips.getString("markFin"));
	} else {
	    markDebFin.setIcon(markDeb);
	    markDebFin.setToolTipText(monFrame.resTips.getString("markDeb"));
	}
	markDebFin.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    markDebFin_actionPerformed(e);
		}
	    });


	couleursButton.setIcon(imageCouleurs);
	couleursButton.setToolTipText(monFrame.resTips.getString("imageCoul"));
	couleursButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    couleursButton_actionPerformed(e);
		}
	    });

	

	if (monFrame.enVocal) {vocaleB.setIcon(vocale1);} else {vocaleB.setIcon(vocale);}

	// Here only orthoEnMarche is consulted; the erreur icon is applied only by reecritCesMenus.
	if (orthoEnMarche) {
	    correctOrtho.setIcon(imageCorrec);
	    correctOrtho.setToolTipText(monFrame.resTips.getString("correctOrtho"));
	} else {
	    correctOrtho.setIcon(imageCorrecS);
	    correctOrtho.setToolTipText(monFrame.resTips.getString("correctOrthoS"));
	}
	correctOrtho.setBackground( Color.WHITE);
	// The press handler reacts only to button 3; turning the checker on or off comes from the
	// action listener below.
	correctOrtho.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    correctOrtho_mousePressed(e);
		}
	    });
	correctOrtho.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    correctOrtho_actionPerformed(e);
		}
	    });

	vocaleB.setBackground( Color.WHITE);
	vocaleB.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    vocaleB_actionPerformed(e);
		}
	    });
	// A press on vocaleB only asks for its help page; switching vocal mode comes from the action
	// listener.
	vocaleB.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    vocaleB_mousePressed(e);
		}
	    });

	vocaleRead.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    vocaleRead_actionPerformed(e);
		}
	    });
	
	
	couleursButton.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    couleursButton_mousePressed(e);
		}
	    });

	ouvreDocFloppyButton.setIcon(imageOuvFlop);
	ouvreDocFloppyButton.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    ouvreDocFloppyButton_mousePressed(e);
		}
	    });
	ouvreDocFloppyButton.setBackground( Color.WHITE);

	sauveDocFloppyButton.setIcon(imageSavFlop);
	sauveDocFloppyButton.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    sauveDocFloppyButton_mousePressed(e);
		}
	    });
	sauveDocFloppyButton.setBackground( Color.WHITE);

	
	jLastDoc1.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    jLastDoc1_actionPerformed(e);
		}
	    });
	
	jLastDoc2.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    jLastDoc2_actionPerformed(e);
		}
	    });

	jLastDoc3.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    jLastDoc3_actionPerformed(e);
		}
	    });

	jSauveGarde.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    jSauveGarde_actionPerformed(e);
		}
	    });
	
	// The popup order is the three recent documents with separators between them, then a double
	// separator before the backup item.
	jPopupLastDoc.add(jLastDoc1);
	jPopupLastDoc.addSeparator();
	jPopupLastDoc.add(jLastDoc2);
	jPopupLastDoc.addSeparator();
	jPopupLastDoc.add(jLastDoc3);
	jPopupLastDoc.addSeparator();
	jPopupLastDoc.addSeparator();
	jPopupLastDoc.add(jSauveGarde);

    }//fin jbInit
    
    /**
     * Even though these fields appear after jbInit, all instance field initializers run before the
     * constructor body, so they are non-null when jbInit uses them.
     */
    JPopupMenu jPopupLastDoc = new JPopupMenu();
    JMenuItem jLastDoc1 = new JMenuItem();
    JMenuItem jLastDoc2 = new JMenuItem();
    JMenuItem jLastDoc3 = new JMenuItem();
    JMenuItem jSauveGarde = new JMenuItem();



    //Dernier document ouvert.
    void ouvreLastDocButton_actionPerformed(ActionEvent e) {
	// The popup opens at a fixed offset of (105, 40) in the toolbar's own coordinates.
	jPopupLastDoc.show(monFrame.toolBar, 105, 40);
    }

    void editFigureButton_actionPerformed(ActionEvent e) {
	// Takes the current chain of the current paragraph. If it is a Figure, that figure is reopened
	// for editing; otherwise a new Figure is created, and any failure is only printed to the
	// console.
	AChaine laAChaine = monFrame.maGestion.leParagrapheCourant.donneLaChaineCourante();
	if (laAChaine.genre==20) {//Garantit que l'on est dans une Figure
	    ((Figure)laAChaine).editUneAncienneFigure();
	    return;
	}
	//sinon création d'une nouvelle.
	try {
	    Figure laFig = new Figure(monFrame, "");
	    laFig.creeUneFigure();
	} catch (Exception ex) {
	    System.out.println(ex);
	    System.out.println("Pb editFigureBoutons.");
	}
    }


    //Affiche tip du jour.
    void tipOfThe_actionPerformed(ActionEvent e) {
	//Positionnement de la boite de dialogue
    	Point laPosition = monFrame.getLocationOnScreen();
	// The tip dialog is built with false as its third argument. It is centred on the frame, filled
	// by ecritLeTip before it is shown, and focus then goes back to the text pane.
	TipDuJour monTipDuJour = new TipDuJour(monFrame,monFrame.resTips.getString("TipDay"),false);
	monTipDuJour.setLocationRelativeTo(monFrame);
	monTipDuJour.ecritLeTip();
	laPosition.x+=monFrame.getWidth()/2-250;
	laPosition.y+=monFrame.getHeight()/2-190;	
	monTipDuJour.setVisible(true);
	monFrame.maGestion.monPane.requestFocus();
    }

    void correctOrtho_mousePressed(MouseEvent e) {
	if (e==null) {return;}
	// Button 3 (MouseEvent.BUTTON3) asks for the spell-checker help page. Other buttons are
	// ignored here, because the toggle runs from the action listener.
	if (e.getButton()==3) {if (monFrame.afficheAide(e,"BoutonSpellchecker.html")) {}
	    return;	
	}
    }
    
    void couleursButton_actionPerformed(ActionEvent e) {
	// The colours dialog is opened with a true flag and positioned relative to the colours button.
	BoutonCouleurs mesBoutonCouleurs = new BoutonCouleurs(monFrame,true);
	mesBoutonCouleurs.setLocationRelativeTo(couleursButton);
	mesBoutonCouleurs.setVisible(true);

    }
  
  
    /**
     * Alternates between the frame's begin-mark and end-mark actions, each called with a null
     * event, then switches the icon and tooltip to the next action. Example: the first press runs
     * beginMarkAction, sets debutFait to true and shows markFin.
     */
    void markDebFin_actionPerformed(ActionEvent e) {
	//Marque de début ou de fin.
	if (debutFait) {
	    monFrame.mesActions.endMarkAction.actionPerformed(null);
	    debutFait = false;
	    markDebFin.setIcon(markDeb);
	    markDebFin.setToolTipText(monFrame.resTips.getString("markDeb"));
	} else {
	    monFrame.mesActions.beginMarkAction.actionPerformed(null);
	    debutFait = true;
	    markDebFin.setIcon(markFin);
	    markDebFin.setToolTipText(monFrame.resTips.getString("markFin"));
	}

    }

    void correctOrtho_actionPerformed(ActionEvent e) {
	//Mise en marche ou fin de la vérification orthographique.
	if( orthoEnMarche ) {
	    orthoEnMarche = false;

	    correctOrtho.setIcon(imageCorrecS);
	    correctOrtho.setToolTipText(monFrame.resTips.getString("correctOrthoS"));
	    // Switching off sets the pane's maConnect to null; each switch-on builds a new
	    // ConnectProcessor.
	    monFrame.fenetrePrincipale.monPane.maConnect = null;
	} else {
	    orthoEnMarche = true;
	    String cheminAspell = "";
	    String os = System.getProperty("os.name");
	    // Example on 64-bit Linux with "/" as separator: leJaPreTeX + "Aspell/bin64/aspell
	    // --dict-dir=" + leJaPreTeX + "Aspell/dict ", a command line with a trailing space.
	    if (os.startsWith("Lin")) {
		//Linux
		os = System.getProperty("sun.arch.data.model");
		String leBin;
		if (os.contains("64")) {leBin="bin64";} else {leBin="bin32";}
		cheminAspell = monFrame.mesCommandes.leJaPreTeX+"Aspell"+monFrame.separateurFichier+leBin+monFrame.separateurFichier+"aspell "+"--dict-dir="+monFrame.mesCommandes.leJaPreTeX+"Aspell"+monFrame.separateurFichier+"dict ";
	    } else if (os.startsWith("Mac")) {
		//Mac OS X.
		cheminAspell=monFrame.mesCommandes.leJaPreTeX+"Aspell"+"/Aspell2 "+"--dict-dir="+monFrame.mesCommandes.leJaPreTeX+"Aspell"+monFrame.separateurFichier+"dict ";
	    } else {
		//Windows.
		String leBin = "bin";
		cheminAspell = monFrame.mesCommandes.leJaPreTeX+"Aspell"+monFrame.separateurFichier+leBin+monFrame.separateurFichier+"aspell "+"--dict-dir="+monFrame.mesCommandes.leJaPreTeX+"Aspell"+monFrame.separateurFichier+"dict ";
	    }
	    // The command string is handed to ConnectProcessor, and the button then shows the running
	    // icon.
	    monFrame.fenetrePrincipale.monPane.maConnect = new ConnectProcessor(cheminAspell,monFrame);
	    correctOrtho.setIcon(imageCorrec);
	    correctOrtho.setToolTipText(monFrame.resTips.getString("correctOrtho"));
	}
	monFrame.maGestion.monPane.requestFocus();
    }

    void helpButton_actionPerformed(ActionEvent e) {
	//On lit le pdf de la documentation en français ou en anglais suivant la langue.
	String lefichier;
	// A langueTexte starting with "fra" selects the French manual; any other value selects the
	// English one.
	if (monFrame.langueTexte.startsWith("fra")) {lefichier = monFrame.mesCommandes.leJaPreTeX+"docs/ModeEmploi.pdf";} else {lefichier = monFrame.mesCommandes.leJaPreTeX+"docs/HowToUse.pdf";}
        String laCommande = monFrame.mesCommandes.previewPDF+" "+lefichier;
	// On Windows every "/" in the whole command, the viewer path included, becomes "\".
	if (System.getProperty("os.name").startsWith("Win")) {
	    //On remplace les "/" par des "\" pour Windows.
	    laCommande = laCommande.replace('/','\\');
	}

        try {
    	    // If exec throws, a message names the command and the commands dialog opens so the
    	    // viewer path can be corrected.
    	    Runtime.getRuntime().exec(laCommande);
        } catch (Exception ex) {
	    monFrame.afficheMessage("Vocal Doc.","The command : "+ '"'+ laCommande + '"'+" cannot be executed. Verify name and path in menu "+'"'+"Files/PreTeX Commands"+'"'+" please.",1);
	    monFrame.mesCommandes.setVisible(true);
	} 
    }

    void ouvreDocFloppyButton_actionPerformed(ActionEvent e) {
	// The removable flag is set before openAction runs, so it is already in place when that action
	// executes.
	monFrame.monMenuFichiers.estEnRemouvable=true;
	monFrame.mesActions.openAction.actionPerformed(e);
	monFrame.maGestion.monPane.requestFocus();
    }
    
    void sauveDocFloppyButton_actionPerformed(ActionEvent e) {
	monFrame.mesActions.saveOnRemovableAction.actionPerformed(e);
	monFrame.maGestion.monPane.requestFocus();
    }

    /**
     * Reads characters from standard input up to the first space or the end of the stream.
     * Example: input "abc def" returns "abc"; a leading space or an empty stream returns "".
     */
    String recoitLeMot() {
	String leMot = "";
	try {
	    InputStreamReader ISR = new InputStreamReader(System.in);
	    BufferedReader BR = new BufferedReader(ISR);
	    int userInput = BR.read();
	    //Lecture jusqu'à l'espace ou la fin du flux.
	    while(userInput!=' ' && userInput!=-1) {
		leMot+=(char)userInput;
		userInput = BR.read();
	    }
	    // Closing BR also closes the wrapped System.in.
	    BR.close();
	    ISR.close();
	} catch (IOException ex) {
	    Logger.getLogger(PanneauClavier.class.getName()).log(Level.SEVERE, null, ex);
	}
	return leMot;
    }
    
    
    //*************************************************************************************************************************
    void vocaleB_actionPerformed(ActionEvent e) {
	//Active ou désactive le mode vocal.

	monFrame.enVocal=!monFrame.enVocal;

	// Switching on clears laRecVoc, reports on the status bar when donneLesProcess returns false,
	// opens the voice-command dialog, builds the formula dialog, swaps the icon and adds
	// vocaleRead to the toolbar.
	if (monFrame.enVocal) {
	    // Formula keys typed before are still in laRecVoc (FormuleGestion.insereCeSymbole).
	    monFrame.laRecVoc = "";
	    if (monFrame.donneLesProcess()==false) {
		monFrame.metStatusBarre(0,"To work, Dragon has to be installed!");
	    }
	    monFrame.mesCommandesVox2= new CommandesVox2(monFrame,"Commandes Vocales",false);
	    monFrame.mesCommandesVox2.positionne();
	    monFrame.mesCommandesVox2.setVisible(true);

	    monFrame.maFormuleVocale = new VoxFormule2(monFrame,"jPreTeX Vocal",false);

	    vocaleB.setIcon(vocale1); 
	    // Each switch-on adds vocaleRead and each switch-off removes it; the repaint after removal
	    // redraws the toolbar without it.
	    monFrame.toolBar.add(vocaleRead, null);
	} else {
	    vocaleB.setIcon(vocale);
	    monFrame.toolBar.remove(vocaleRead);
	    monFrame.toolBar.repaint();
	    //Si elle existent, on ferme les boites de dialogue vocales.
	    if (monFrame.mesCommandesVox2!=null) {monFrame.mesCommandesVox2.dispose();}
	    if (monFrame.monChoix!=null) {monFrame.monChoix.dispose();}
	    if (monFrame.maFormuleVocale!=null) {monFrame.maFormuleVocale.dispose();}
	    monFrame.mesCommandesVox2 = null;
	    // If the pane was in correction, correction ends, onContinue becomes true and the status
	    // bar is refreshed; otherwise onContinue becomes false.
	    if (monFrame.maGestion.monPane.enCorrection) {
		monFrame.maGestion.monPane.enCorrection = false;
		monFrame.maGestion.monPane.onContinue = true;
		monFrame.metStatusBarre();
	    } else {monFrame.maGestion.monPane.onContinue = false;}
	}
	// Focus returns to the text pane so typing can go on after the click.
	monFrame.maGestion.monPane.requestFocus();
    }



    //*********************************************************************************************************
    void vocaleRead_actionPerformed(ActionEvent e) {
    	 //ouverture de l'éditeur de texte
    	 try
    	  {
    	    // Windows starts notepad.exe and macOS opens TextEdit; on any other system nothing is
    	    // launched.
    	    if (monFrame.operateurSysteme.startsWith("Win")) {
    	    	Runtime.getRuntime().exec("notepad.exe");
    	    } else if (monFrame.operateurSysteme.startsWith("Mac")) {
    	    	Runtime.getRuntime().exec("open -a TextEdit");
    	    }
    	  }
    	  catch (IOException ex)
    	  {
    	   Logger.getLogger(MesBoutons.class.getName()).log(Level.SEVERE, null, ex);
    	   }
    }
    

    //*************************************************************************************************************************
    void jLastDoc1_actionPerformed(ActionEvent e) {
	//C'est le dernier document lu.
	monFrame.monMenuFichiers.ouvreDerDoc(monFrame.monMenuFichiers.donneNomDernierDocument(1),e, false);
    }


    void jLastDoc2_actionPerformed(ActionEvent e) {
	monFrame.monMenuFichiers.ouvreDerDoc(monFrame.monMenuFichiers.donneNomDernierDocument(3),e, false);
    }

    void jLastDoc3_actionPerformed(ActionEvent e) {
	monFrame.monMenuFichiers.ouvreDerDoc(monFrame.monMenuFichiers.donneNomDernierDocument(5),e, false);
    }

    void jSauveGarde_actionPerformed(ActionEvent e) {
	// A document still named "NewDoc" has no backup, so a message is shown and nothing is opened.
	if (monFrame.nomDuDocument.equals("NewDoc")) {monFrame.afficheMessage("Class Mes Boutons", " La sauvegarde de ce document n'existe pas.",1);return;}
	String leNom = monFrame.nomDuDocumentAbsolu;
	//Nom du fichier de la sauvegarde.
	leNom = leNom+"_save.joc";
	if (monFrame.monEntree.ceFichierExiste(leNom) ) {
	    monFrame.monMenuFichiers.ouvreDerDoc(leNom,e, false);				
	} else {
	    String leNomBis = monFrame.nomDuDocumentAbsolu;
	    monFrame.afficheMessage("Class Mes Boutons"," \""+leNomBis+"\". "+" La sauvegarde de ce document n'existe pas.",1);
	}
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void sauveDocFloppyButton_mousePressed(MouseEvent e) {
	// When afficheAide returns true the press ends here; otherwise the save-to-removable action
	// runs with a null event.
	if (  monFrame.afficheAide(e,"BoutonSaRemovable.html"))  return;
	monFrame.mesActions.saveOnRemovableAction.actionPerformed(null );
	}

    public void vocaleB_mousePressed(MouseEvent e) {
	// The result of afficheAide is ignored, because this press has nothing else to do.
	monFrame.afficheAide(e,"Vocale.html") ;
    }


    public void ouvreDocFloppyButton_mousePressed(MouseEvent e) {
	if (  monFrame.afficheAide(e,"BoutonOpRemovable.html"))  return;
	monFrame.monMenuFichiers.estEnRemouvable=true;
	monFrame.mesActions.openAction.actionPerformed(null );
    }

    public void couleursButton_mousePressed(MouseEvent e) {
	// Only a button-3 press goes further.
	if (e.getButton()!=3) {return;}
	if (  monFrame.afficheAide(e,"ColorsButton.html")) return;
	monFrame.monMenuFichiers.estEnRemouvable=true;
	monFrame.mesActions.openAction.actionPerformed(null );
    }
    
    public void afficheClavierButton_mousePressed(MouseEvent e) {
	if (  monFrame.afficheAide(e,"BoutonClavier.html"))  return;
	monFrame.mesActionsClavier.afficheClavierAction.actionPerformed(null);
    }

    public void editFigureButton_mousePressed(MouseEvent e) {
	if (  monFrame.afficheAide(e,"BoutonEdFigure.html"))  return;
	// The null event is never read by editFigureButton_actionPerformed.
	editFigureButton_actionPerformed(null);
    }

    public void ouvreLastDocButton_mousePressed(MouseEvent e) {
	// After the help check, the recent-documents popup is shown through
	// ouvreLastDocButton_actionPerformed.
	if (  monFrame.afficheAide(e,"BoutonOpLastDoc.html"))  return;
	ouvreLastDocButton_actionPerformed(null);
    }

    public void helpButton_mousePressed(MouseEvent e) {
	// A press only looks for the general help page; launching the manual is left to the action
	// listener.
	if (  monFrame.afficheAide(e,"GeneralAide.html"))  return;
    }

}//mesBoutons
