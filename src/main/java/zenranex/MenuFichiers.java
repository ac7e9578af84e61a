/*
 * Builds the editor's File menu, binding each item to an action held by the frame, and provides
 * the file helpers those actions use. dernierJoDoc.cfg, in the commands directory, stores up to
 * three recent documents as line pairs (full path ending in .joc, short name).
 * sauveNomDernierDocument rewrites that file, donneNomDernierDocument reads one line back, and
 * ouvreDerDoc resets the editor before loading a document. Other helpers copy configuration,
 * dictionary and figure files into the frame's save directory and store that directory in
 * sauvePath.cfg. All shared state lives in the PretexFrame passed to the constructor.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;


public class MenuFichiers
{
	boolean estEnRemouvable;
	JMenu menuFile;
	JMenuItem laNew;
	JMenuItem laOpen;
	JMenuItem lastDocsOpen;
	JMenuItem laSauve;
	JMenuItem laSauveComme;
	JMenuItem laSauveRemouvable;
	JMenuItem laSauveTex;
	JMenuItem laSauvePdf;
	JMenuItem laSauveChemin;
	JMenuItem configCommand;
	JMenuItem laQuitte;
	PretexFrame monFrame;
	/**
	 * Timestamps in milliseconds; ouvreDerDoc reports their difference, divided by 1000, as the
	 * loading time.
	 */
	long tempsDepart;
	long tempsArrivee;
	
	/**
	 * The frame is stored before jbInit because jbInit reads the frame's resource bundles, menu
	 * font size and actions. An exception during construction is only printed, so the menu may be
	 * left partly built.
	 */
	public MenuFichiers(PretexFrame leFrame)
	{
		monFrame= leFrame;
		try
	      {
	         jbInit();
	      }

	      catch(Exception e)
	      {
	         e.printStackTrace();
	      }
	}
	
					
	/**
	 * Empties the current menu, then jbInit creates a fresh JMenu, so labels and font size are
	 * read from the frame again.
	 */
	protected void reecritCesMenus()
    {
        menuFile.removeAll();
        jbInit();
    }
	
	/**
	 * Builds four groups separated by separators: new/open/recent, save/save as,
	 * removable/tex/pdf/save path/commands, and quit. Each item is given localized text, then
	 * setAction, which in Swing also takes the item's properties, including its name when defined,
	 * from the action.
	 */
	protected void jbInit() 
	{
		menuFile= new JMenu(monFrame.resActions.getString("fileMenu"));	
		menuFile.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		menuFile.setToolTipText(monFrame.resTips.getString("menuFile") );
		// A press on the menu title is routed to menuFile_mousePressed, which may show the help
		// page.
		menuFile.addMouseListener(new MouseAdapter() 
		{
            public void mousePressed(MouseEvent e)	{
				menuFile_mousePressed(e);
               }
		});
		laNew= new JMenuItem( monFrame.resActions.getString("anewItem") );
		laNew.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laNew.setAction(monFrame.mesActions.newAction);
		menuFile.add(laNew);
		
		laOpen= new JMenuItem( monFrame.resActions.getString("aopenItem") );
		laOpen.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laOpen.setAction(monFrame.mesActions.openAction);
		menuFile.add(laOpen);
		
		
		lastDocsOpen= new JMenuItem(monFrame.resActions.getString("openLastDocItem"));
		
		lastDocsOpen.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		lastDocsOpen.setAction(monFrame.mesActions.openLastDocAction);
		menuFile.add(lastDocsOpen);
		
		menuFile.add(new JSeparator());
		
		laSauve= new JMenuItem( monFrame.resActions.getString("asaveItem") );
		laSauve.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laSauve.setAction(monFrame.mesActions.saveAction);
		menuFile.add(laSauve);
		
		laSauveComme= new JMenuItem(monFrame.resActions.getString("asaveAsItem") );
		laSauveComme.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laSauveComme.setAction(monFrame.mesActions.saveAsAction);
		menuFile.add(laSauveComme);
		
		menuFile.add(new JSeparator());
		
		laSauveRemouvable=  new JMenuItem( monFrame.resActions.getString("saveOnRemovableItem") );
		laSauveRemouvable.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laSauveRemouvable.setAction(monFrame.mesActions.saveOnRemovableAction);
		
		menuFile.add(laSauveRemouvable);
		
		laSauveTex= new JMenuItem(monFrame.resActions.getString("saveTexItem") );
		laSauveTex.setFont(new java.awt.Font("Dialog", Font.BOLD,monFrame. resTailleMenu));
		laSauveTex.setAction(monFrame.mesActions.saveTexAction);
		menuFile.add(laSauveTex);
		
		
		laSauvePdf= new JMenuItem(monFrame.resActions.getString("savePdfItem") );
		laSauvePdf.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laSauvePdf.setAction(monFrame.mesActions.savePdfAction);
		menuFile.add(laSauvePdf);
		menuFile.add(new JSeparator());
		
			
		laSauveChemin=  new JMenuItem(monFrame.resActions.getString("savePathItem") );
		laSauveChemin.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laSauveChemin.setAction(monFrame.mesActions.savePathAction);
		menuFile.add(laSauveChemin);
		
		
		configCommand=  new JMenuItem(monFrame.resActions.getString("configCommandsItem") );
		configCommand.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		configCommand.setAction(monFrame.mesActions.configCommandsAction);
		menuFile.add(configCommand);
		
			
			menuFile.add(new JSeparator());
		
		laQuitte= new JMenuItem( monFrame.resActions.getString("aquitItem") );
		laQuitte.setFont(new java.awt.Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
		laQuitte.setAction(monFrame.mesActions.quitAction);
		menuFile.add(laQuitte);
		
	}
	
	
	void ouvreDerDoc(String nomDerDoc,ActionEvent e,boolean removable )
	{
		File unFichier = new File(nomDerDoc);
				
		// If the frame's save prompt returns false, focus goes back to the pane and the current
		// document is left untouched.
		if( !monFrame.envoieMessageSauvetage())
		{
			monFrame.maGestion.monPane.requestFocus();
			return;
		}
		monFrame.mesActionsClavier.markPositionAction.actionPerformed(null);
				
		// Saves the header of the current document type: 0 plain, 1 or 2 LaTeX, 3 Beamer. Any
		// other value saves no header.
		switch( monFrame.optionTex )
		{
			case 0: monFrame.monMenuTex.maBoitePlain.sauveEnTete(); break;
			case 1:
			case 2: monFrame.monMenuTex.maBoiteLatex.sauveEnTete(); break;
			case 3: monFrame.monMenuTex.maBoiteBeamer.sauveEnTete(); break;
		}
		monFrame.maGestion.reset();
			
		
		monFrame.monMenuTex.reset();
		// Integer arithmetic truncates, e.g. resolution 96 gives 1536/100 = 15.
		monFrame.resTaille=  (monFrame.resolution*16)/100;
		
			
		// Menus are rebuilt after the resets so they take the reset font sizes.
		this.reecritCesMenus();
			
			
		monFrame.ajusteLesPolices();

		monFrame.fenetrePrincipale.maGestion.monPane.largeurEcran= monFrame.getWidth();
		monFrame.fenetrePrincipale.maGestion.monPane.longueurEcran = 1040;
			
		// On a failed load the method returns before initialiseOuvertureDoc, after hiding the
		// clock through maPenduleCache.
		if (! monFrame.monEntree.chargeCeFichier(unFichier, removable))
		{
			monFrame.maGestion.monPane.requestFocus();
			monFrame.maPenduleCache();
			return;
		}
		monFrame.initialiseOuvertureDoc();
			
		monFrame.maGestion.traiteLeCode(115);
		monFrame.maGestion.afficheLeCurseur();
			monFrame.maGestion.monPane.requestFocus();
			// Integer division gives whole seconds, e.g. 2500 ms is shown as 2.
			monFrame.statusBar.setText( "Loading time = "+ (tempsArrivee-tempsDepart ) /1000+" seconds" );
	}
		
		/**
		 * Numero 1 to 6 selects a line: odd numbers give a full path, even numbers a short name. A
		 * missing or unreadable file gives null for every number, as does any number outside 1 to
		 * 6. A line past the end of a short file also comes back null, from readLine.
		 */
		String donneNomDernierDocument(int numero)
		{
			String leChemin = monFrame.mesCommandes.leJaPreTeX;
			String nomDocLong,nomDocLong2,nomDocLong3;
			String nomDoc,nomDoc2,nomDoc3;
		 
			// A null commands directory makes the file name relative to the working directory.
			if( leChemin== null) leChemin= "";
			leChemin= leChemin+"dernierJoDoc.cfg";
			try	{
				RandomAccessFile fichierCharge = new RandomAccessFile(leChemin, "r");
				nomDocLong = fichierCharge.readLine();
				nomDoc= fichierCharge.readLine();
				nomDocLong2 = fichierCharge.readLine();
				nomDoc2= fichierCharge.readLine();
				nomDocLong3 = fichierCharge.readLine();
				nomDoc3= fichierCharge.readLine();
				fichierCharge.close();
			} catch( Exception e )
			{ return null;	}
			switch(numero)
			{
				case 1: return  nomDocLong;
				case 2: return  nomDoc	;
				case 3: return  nomDocLong2;
				case 4: return  nomDoc2;
				case 5: return  nomDocLong3;
				case 6: return  nomDoc3;
				
				default: return null;
			}
		
		}
	
	// Keeps the three most recently opened documents, newest first
	void sauveNomDernierDocument()
	{
		String NomDocLong= monFrame.nomDuDocumentAbsolu;
		String nomDoc=monFrame.nomDuDocument;
		String L1="", L2="", L3="";
		String c1="", c2="", c3="";
		String leChemin ;
		
		 // Nothing is recorded for an unsaved document named NewDoc or one with no absolute name.
		 if(( NomDocLong == null ) ||( nomDoc.equals("NewDoc") )) return;
		 
		 leChemin= monFrame.mesCommandes.leJaPreTeX;
		 if( leChemin== null) leChemin= "";
		 leChemin= leChemin+"dernierJoDoc.cfg";
		 // Stored paths carry the .joc extension, so the duplicate checks below compare against
		 // this extended form.
		 NomDocLong += ".joc";
		
		 // If the file is absent, the slots keep their empty-string values, and empty lines rather
		 // than void are written below.
		 try
		{
			RandomAccessFile fichierCharge = new RandomAccessFile(leChemin, "r");
			L1 = fichierCharge.readLine();
			c1= fichierCharge.readLine();
			L2= fichierCharge.readLine();
			c2 = fichierCharge.readLine();
			L3= fichierCharge.readLine();
			c3 = fichierCharge.readLine();
			fichierCharge.close();
			} catch( Exception e ){}
		String NomDocLong2, NomDocLong3;
		String nomDoc2, nomDoc3;
		// The document is already first, so the file is left as it is.
		if( NomDocLong.equals( L1 )) return;
		// Example: with A,B,C stored, reopening B gives B,A,C, while opening a new D gives D,A,B
		// and drops C.
		if(NomDocLong.equals( L2 ))
		{
			NomDocLong2= L1; nomDoc2= c1;
			NomDocLong3= L3; nomDoc3= c3;
		}
		else
		{
			NomDocLong2= L1;nomDoc2= c1;
			NomDocLong3= L2; nomDoc3= c2;
		}
		 try
		{
			RandomAccessFile fichierSauve= new RandomAccessFile(leChemin, "rw");
			// writeBytes keeps only the low eight bits of each char, matching the byte-wise
			// readLine used to read the file back.
			fichierSauve.writeBytes(NomDocLong); fichierSauve.writeByte('\n');
			fichierSauve.writeBytes(nomDoc); fichierSauve.writeByte('\n');
			
			// A null slot means the old file had fewer lines. Writing void keeps the file at six
			// lines.
			if( NomDocLong2== null)
			{
				NomDocLong2= "void";
				nomDoc2= "void";
			}
			fichierSauve.writeBytes(NomDocLong2); fichierSauve.writeByte('\n');
			fichierSauve.writeBytes(nomDoc2); fichierSauve.writeByte('\n');
				
			if( NomDocLong3== null)
			{
				NomDocLong3= "void";
				nomDoc3= "void";
			}		
			fichierSauve.writeBytes(NomDocLong3); fichierSauve.writeByte('\n');
			fichierSauve.writeBytes(nomDoc3); fichierSauve.writeByte('\n');
			fichierSauve.close();
			} catch( Exception e )
			{ e.printStackTrace();}
	}
	
	
	/**
	 * Only operating-system names ending in 98 or 95 are checked, and every other system returns
	 * true at once. On such Windows systems, drive a: is probed. If it is absent, the user is
	 * asked, and true is returned only when the frame's etatMessage is 1 after the dialog.
	 */
	boolean yAtIlUneDiskette()
	{
		Messages2 monMess;
		
		
		if( !monFrame.operateurSysteme.endsWith("98")  && !monFrame.operateurSysteme.endsWith("95") )    return true;
		File monFich= new File(".");
		
		if( monFrame.operateurSysteme.startsWith("Windows") )
		{
			monFich= new File("a:.");
			if( monFich.exists() ) return true;
			
			monMess= new Messages2(monFrame,"Save on Floppy",true,2,"There is no diskette. Go on nevertheless?");
			monMess.setVisible(true);
			if( monFrame.etatMessage== 1 )  return true;
			else return false;
		}
		
		
		return true;
	}
	
	
	/**
	 * Copies the document's settings file into the save directory under its short name, using .bfg
	 * for Beamer (optionTex 3) and .cfg otherwise. Example: /home/u/doc.cfg becomes
	 * <save>/doc.cfg.
	 */
	void saveCfgRemovable()
	{
		if( monFrame.leCheminDeSauvegarde == null || monFrame.leCheminDeSauvegarde.equals("") ) return;
		String sepChemin= System.getProperty("file.separator");
		// The separator is appended to the frame's field itself, so later helpers also see the
		// terminated path, e.g. /media/usb becomes /media/usb/.
		if( !monFrame.leCheminDeSauvegarde.endsWith(sepChemin) ) monFrame.leCheminDeSauvegarde+= sepChemin;
		
		
		if( monFrame.optionTex==3 )
			monFrame.monEntree.copyUnFichier( monFrame.nomDuDocumentAbsolu+".bfg",monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".bfg",false);
		else
			monFrame.monEntree.copyUnFichier( monFrame.nomDuDocumentAbsolu+".cfg",monFrame.leCheminDeSauvegarde+monFrame.nomDuDocument+".cfg",false);
	}
	
	
	/**
	 * Copies keysProg.cfg, tradCars.cfg and the current language's .dic file from the environment
	 * directory into an envFiles folder inside the save directory.
	 */
	void saveClefsCaracDicRemovable()
	{
		if( monFrame.leCheminDeSauvegarde == null || monFrame.leCheminDeSauvegarde.equals("") ) return;
		String sepChemin= System.getProperty("file.separator");
		String leCheminDepart = monFrame.donneLeCheminEnv();
		
		
		if( !monFrame.leCheminDeSauvegarde.endsWith(sepChemin) ) monFrame.leCheminDeSauvegarde+= sepChemin;
		
		
		String leCheminArrivee= monFrame.leCheminDeSauvegarde + "envFiles/";
		
		try
		{
			File laSauve= new File(leCheminArrivee);
			// The target folder is created first so the copies below have a destination. An
			// existing folder is left as is.
			laSauve.mkdirs();
		} catch( Exception e )
		{ e.printStackTrace(); }

		
		
		monFrame.monEntree.copyUnFichier( leCheminDepart+"keysProg.cfg", leCheminArrivee+"keysProg.cfg",false );
		
		monFrame.monEntree.copyUnFichier( leCheminDepart+"tradCars.cfg", leCheminArrivee+"tradCars.cfg",false);
		
		
		monFrame.monEntree.copyUnFichier(leCheminDepart+ monFrame.languageCourant+".dic",leCheminArrivee+ monFrame.languageCourant+".dic",false);
	}
	
	
	void saveFigRemovable()
	{
		if( monFrame.leCheminDeSauvegarde == null || monFrame.leCheminDeSauvegarde.equals("") ) return;
		String laFig;
		String leChemin= monFrame.donneLeCheminCourant();
		
		// The figure list is filled by toTex when absent. If it is still null, there is nothing to
		// copy.
		if( monFrame.maGestion.monDocument.listesFigures== null ) monFrame.maGestion.monDocument.toTex();
		
		if( monFrame.maGestion.monDocument.listesFigures== null ) return;
		
		for( int k=0;k< monFrame.maGestion.monDocument.listesFigures.size();k++)
		{
			laFig= monFrame.maGestion.monDocument.listesFigures.get(k);
			// Each listed name gets the .ggb extension and is copied from the current directory
			// into the save directory.
			laFig += ".ggb";
	
			monFrame.monEntree.copyUnFichier( leChemin+laFig, monFrame.leCheminDeSauvegarde+laFig, false);
		}
	}
	
	
	
	void sauveLecheminDeSauve()
	{
			String leChemin= monFrame.donneLeCheminEnv();
			
			if( leChemin == null ) leChemin= "";
			leChemin += "sauvePath.cfg";
			try
			{
				RandomAccessFile fichierSauve = new RandomAccessFile( leChemin, "rw");
				// Truncating first ensures a shorter path leaves no trailing bytes from an earlier
				// one.
				fichierSauve.setLength(0);
				fichierSauve.writeBytes(monFrame.leCheminDeSauvegarde);
				// An empty path writes an empty file with no newline.
				if( !monFrame.leCheminDeSauvegarde.equals("") ) fichierSauve.writeByte('\n');
				fichierSauve.close();
			}
			catch(Exception ecp)
			{  ecp.printStackTrace(); }

	}
	
	
void chargeLecheminDeSauve()
	{
	
		String leChemin= monFrame.donneLeCheminEnv();
		
		if( leChemin == null ) leChemin= "";
		leChemin += "sauvePath.cfg";
		try
		{
			RandomAccessFile fichierSauve = new RandomAccessFile( leChemin, "r");
			// A missing file gives null, and so does an empty file, because readLine returns null
			// at end of file.
			monFrame.leCheminDeSauvegarde= fichierSauve.readLine();
			fichierSauve.close();
		}
		catch(Exception ecp)
		{  monFrame.leCheminDeSauvegarde = null; }
		// A loaded path is put at the front of the frame's combo list.
		if( monFrame.leCheminDeSauvegarde!= null ) 	monFrame.listeComboGene.add(0,monFrame.leCheminDeSauvegarde);
			
	}

    public void savePath_mousePressed(MouseEvent e)
    {
    	// When afficheAide returns true, the help page replaces the action. Otherwise the action
    	// runs with a null event.
    	if( monFrame.afficheAide(e,"SavePath.html"))   return; 
    	monFrame.mesActions.savePathAction.actionPerformed(null);
    }
    
    public void fileCommands_mousePressed(MouseEvent e)
    {
	if( monFrame.afficheAide(e,"PretexCommands.html")) return;
	monFrame.mesActions.configCommandsAction.actionPerformed(null);
    }
	
    public void menuFile_mousePressed(MouseEvent e)
    {
		// The menu title itself only offers help and triggers no action.
		if( monFrame.afficheAide(e,"MenuFile.html")) return;
	
    }

    /**
     * Forwards the press to the frame's new-document action with a null event, as do the open and
     * recent-document handlers below.
     */
    public void laNew_mousePressed(MouseEvent e)
    {
    	monFrame.mesActions.newAction.actionPerformed(null);
    }
    
    public void laOpen_mousePressed(MouseEvent e)
    {
    	monFrame.mesActions.openAction.actionPerformed(null);
    }
    public void lastDocsOpen_mousePressed(MouseEvent e)
    {
    	monFrame.mesActions.openLastDocAction.actionPerformed(null);
    }
}
