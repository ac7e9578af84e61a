/*
 * Maintains a Swing menu with one entry that adds a user tool, plus up to three tool entries, each
 * a name and an executable path kept in paired fields. Adding goes through a DialTools dialog and
 * fills the next free slot. A left click on a tool asks for arguments and starts it with
 * Runtime.exec, and a right click offers to delete it. The slots persist as six text lines in
 * userTools.cfg, which demarreLeTout rereads and compacts after every delete. The nombre counter
 * must match the number of filled slots, because adding uses it to pick the slot.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.RandomAccessFile;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class  MenuTools {
    JMenu menuUserTools = new JMenu();
	JMenuItem menuUser = new JMenuItem(); 
	/**
	 * Menu items for slots one to three; demarreLeTout sets an item to null when its slot is empty
	 * and recreates the others.
	 */
	JMenuItem menuUserUn; JMenuItem menuUserDeux; JMenuItem menuUserTrois;
	/**
	 * nombre counts the filled slots (0 to 3) and doubles as the index of the next slot to fill.
	 */
	PretexFrame monFrame; int nombre; 
	/**
	 * Empty strings mark an empty slot, both for remetEnOrdre and for the launch methods.
	 */
	String nomTool1 = "", nomTool2 = "", nomTool3 = "";
	String nomPath1 = "", nomPath2 = "", nomPath3 = "";
	/**
	 * Nothing in this class assigns toolsNom, toolsPath, toolsOk or argument; they are read after
	 * the DialTools or DialUserTool2 that receives this object returns from setVisible.
	 */
	String toolsNom, toolsPath; boolean toolsOk; String argument; 
	/**
	 * okUserBool is also read after the argument dialog returns; enDebut is true only while
	 * demarreLeTout runs, and while it is set a new slot is not saved.
	 */
	boolean okUserBool, enDebut;
  //----------------------------------
  public MenuTools (PretexFrame leFrame)
  //----------------------------------
  {
    monFrame = leFrame;
    // Setup failures are printed, not rethrown, so construction always completes.
    try { jbInit(); } catch(Exception ex) { ex.printStackTrace(); }
  }
//----------------------------
protected void reecritCesMenus ()
//----------------------------
{
	// Font style 1 is bold; rerunning this method reapplies the current resource size and strings.
	menuUserTools.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
	menuUserTools.setText(monFrame.resMenus.getString("tools"));
	menuUserTools.setToolTipText(monFrame.resTips.getString("toolsTip"));
	menuUser.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
	menuUser.setText(monFrame.resMenus.getString("tools")); 
	// Clears the menu down to the add entry; tool entries come back only when demarreLeTout
	// rebuilds them.
	menuUserTools.removeAll(); menuUserTools.add(menuUser); 
}
  public void menuUserTools_mousePressed(MouseEvent e) {
    // Button 3 is the right mouse button, which opens the help page.
    if (e.getButton() == 3) monFrame.afficheAide(e,"MenuTools.html");
  }
  //-----------------
  private void jbInit() throws Exception
  {
  	reecritCesMenus(); 
  	menuUserTools.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        menuUserTools_mousePressed(e);
      }
    });
    menuUser.addActionListener(new  MenuTools_menuUser_actionAdapter( this ) );
    // The counter is reset before loading so that remetEnOrdre, inside chargeTools, sets it from
    // the file; if the file cannot be read it stays 0.
    nombre = 0; demarreLeTout();
  }
  //-----------------------------------------
  public void menuUser_actionPerformed(ActionEvent e)
  //-----------------------------------------
  {
  	// With three slots filled there is no room for a fourth, so the dialog is not shown.
  	if (nombre > 2) return;
  	DialTools monDialTools = new DialTools(monFrame, this, monFrame.resMenus.getString("tools"), true);
    monDialTools.setVisible(true); 
    // When toolsOk is false nothing is stored and nombre is unchanged.
    if (toolsOk)
    {
    	// nombre picks the free slot (0 fills the first, 2 the third), and the new item is
    	// appended below the existing entries.
    	switch (nombre)
    	{
    	  case 0: 
    	    nomTool1 = toolsNom; nomPath1 = toolsPath;
    	    menuUserUn = new JMenuItem(nomTool1); 
    	    menuUserUn.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
            menuUserTools.add(menuUserUn); 
            menuUserUn.addMouseListener(new MenuTools_menuUserUn_mouseAdapter(this));
            break;
    	  case 1: 
    	    nomTool2 = toolsNom; nomPath2 = toolsPath;
    	    menuUserDeux = new JMenuItem(nomTool2); 
    	    menuUserDeux.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
            menuUserTools.add(menuUserDeux);
            menuUserDeux.addMouseListener(new MenuTools_menuUserDeux_mouseAdapter(this));
            break;
    	  case 2: 
    	    nomTool3 = toolsNom; nomPath3 = toolsPath;
    	    menuUserTrois = new JMenuItem(nomTool3); 
    	    menuUserTrois.setFont(new Font("Dialog", 1, monFrame.resTailleMenu));
            menuUserTools.add(menuUserTrois);
            menuUserTrois.addMouseListener(new MenuTools_menuUserTrois_mouseAdapter(this));
            break;
    	}
    	// The counter moves on before saving so the next add uses the following slot.
    	nombre++; if (enDebut) return; sauveTools();
    }
  }
  // --------------------
  public void menuUserUn_action() 
  // ---------------------
  {
    // A null or empty path means the slot holds no tool, so nothing is asked or run.
    if ((nomPath1 == null) || (nomPath1.equals(""))) return;
    DialUserTool2 monDialUserTool = new DialUserTool2 
               (monFrame, this, "Arguments for "+nomTool1, true);
    monDialUserTool.setVisible(true); 
    // Nothing runs unless okUserBool is true after the argument dialog returns.
    if (!okUserBool) return;
	String laCommande = ""+nomPath1;
    // Example: path /usr/bin/gv with argument a.ps gives "/usr/bin/gv a.ps"; exec(String) splits
    // this on whitespace into program and arguments.
    if (!argument.equals("")) laCommande = laCommande + " " + argument; 
    try 
    {
      // The process is started and not waited for; launch errors are printed and otherwise
      // ignored.
      Runtime.getRuntime().exec(laCommande); 
    } 
    catch(Exception ex) {ex.printStackTrace();}
  }
  // --------------------
  public void menuUserDeux_action() 
  // ---------------------
  {
    // Same steps as menuUserUn_action, for the second slot.
    if ((nomPath2 == null) || (nomPath2.equals(""))) return;
    DialUserTool2 monDialUserTool = new DialUserTool2 
              (monFrame, this, "Arguments for "+nomTool2, true);
    monDialUserTool.setVisible(true); 
    if (!okUserBool) return;
	String laCommande = ""+nomPath2;
    if (!argument.equals("")) laCommande = laCommande + " " + argument; 
    try 
    {
      Runtime.getRuntime().exec(laCommande); 
    } 
    catch(Exception ex) {ex.printStackTrace();}
  }
   // --------------------
  public void menuUserTrois_action() 
  // ---------------------
  {
    // Same steps, for the third slot.
    if ((nomPath3 == null) || nomPath3.equals("")) return;
    DialUserTool2 monDialUserTool = new DialUserTool2 
                 (monFrame, this, "Arguments for "+nomTool3, true);
    monDialUserTool.setVisible(true); 
    if (!okUserBool) return;
	String laCommande = ""+nomPath3;
    if (!argument.equals("")) laCommande = laCommande + " " + argument; 
    try 
    {
      Runtime.getRuntime().exec(laCommande); 
    } 
    catch(Exception ex) {ex.printStackTrace();}
  }
  //-------------------
  void remetEnOrdre()
  //-------------------
  {
    // Shifts the filled slots up so they sit together from slot one, and sets nombre to their
    // count; names must be non-null because equals is called on them. Example: names "", "A", "B"
    // become "A", "B", "" with nombre 2.
    if (nomTool1.equals(""))
    {
      if (nomTool2.equals(""))
      {
        if (nomTool3.equals("")) nombre = 0;
        else
        {
          nomTool1 = nomTool3; nomPath1 = nomPath3;
          nomPath3 = ""; nomTool3 = ""; nombre = 1;
        }
      }
      else
      {
        nomTool1 = nomTool2; nomTool2 = ""; nomPath1 = nomPath2; nomPath2 = "";
        if (nomTool3.equals("")) nombre = 1;
        else
        {
          nomTool2 = nomTool3; nomTool3 = ""; nomPath2 = nomPath3; nomPath3 = "";
          nombre = 2;
        }
      }
    }
    else
    {
      // Slot one is kept, so only a gap at slot two can need closing, by moving slot three up.
      if (nomTool2.equals(""))
      {
        if (nomTool3.equals("")) nombre = 1;
        else
        {
          nomTool2 = nomTool3; nomTool3 = ""; nomPath2 = nomPath3; nomPath3 = "";
          nombre = 2;
        }
      }
      else 
      {
      	// All three filled gives nombre 3, which makes menuUser_actionPerformed refuse further
      	// adds.
      	if (nomTool3.equals("")) nombre = 2;
      	else nombre = 3;
      }
    }
  }
  //---------------------
  void chargeTools ()
  //---------------------
  {
    // The file sits under the prefix in mesCommandes.leJaPreTeX, joined with no separator added,
    // or in the working directory when that prefix is null.
    String leChemin = monFrame.mesCommandes.leJaPreTeX;
    if (leChemin == null) leChemin = "";
    leChemin = leChemin + "userTools.cfg";
    // A missing file or any read error is caught below with no action, leaving the fields as
    // already read and nombre unchanged.
    try
    {
      RandomAccessFile fichierCharge = new RandomAccessFile(leChemin, "r");
      // Six lines in order: name and path for slot one, then for slot two, then for slot three.
      nomTool1 = fichierCharge.readLine();
      nomPath1 = fichierCharge.readLine();
      nomTool2 = fichierCharge.readLine();
      nomPath2 = fichierCharge.readLine();
      nomTool3 = fichierCharge.readLine();
      nomPath3 = fichierCharge.readLine();
      // Compacting sets nombre from the slots just read.
      remetEnOrdre();
      fichierCharge.close();
    }
    catch (Exception e)
    {
    }

  }
  //---------------------
  void sauveTools ()
  //---------------------
  {
    String leChemin = monFrame.mesCommandes.leJaPreTeX;
    if (leChemin == null) leChemin = "";
    leChemin = leChemin + "userTools.cfg";
    try
    {
      // Same six-line layout that chargeTools reads, each value ended by a newline byte (10);
      // writeBytes keeps only the low byte of each char.
      RandomAccessFile fichierSauve = new RandomAccessFile(leChemin, "rw");
      fichierSauve.writeBytes(nomTool1);fichierSauve.writeByte(10);
      fichierSauve.writeBytes(nomPath1);fichierSauve.writeByte(10);
      fichierSauve.writeBytes(nomTool2);fichierSauve.writeByte(10);
      fichierSauve.writeBytes(nomPath2);fichierSauve.writeByte(10);
      fichierSauve.writeBytes(nomTool3);fichierSauve.writeByte(10);
      fichierSauve.writeBytes(nomPath3);fichierSauve.writeByte(10);
      fichierSauve.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  //---------------------
  protected void demarreLeTout()
  //---------------------
  {
    // The file is reread and compacted first, with enDebut raised so that no save happens during
    // the rebuild.
    enDebut = true; chargeTools();
    menuUserTools.removeAll(); menuUserTools.add(menuUser);
    // Items are added from the highest slot down, so after a rebuild the order is the add entry,
    // then slot three, two and one.
    switch (nombre)
    {
      case 0: menuUserTrois = null; menuUserDeux = null; menuUserUn = null;
        break;
      case 1: menuUserTrois = null; menuUserDeux = null;
              menuUserUn = new JMenuItem(nomTool1); 
              menuUserTools.add(menuUserUn); 
              menuUserUn.addMouseListener(new MenuTools_menuUserUn_mouseAdapter(this));
              break;
      case 2: menuUserTrois = null; 
              menuUserDeux = new JMenuItem(nomTool2); 
              menuUserTools.add(menuUserDeux);
              menuUserDeux.addMouseListener(new MenuTools_menuUserDeux_mouseAdapter(this));
              menuUserUn = new JMenuItem(nomTool1); 
              menuUserTools.add(menuUserUn);
              menuUserUn.addMouseListener(new MenuTools_menuUserUn_mouseAdapter(this));
              break;
      case 3: menuUserTrois = new JMenuItem(nomTool3); 
              menuUserTools.add(menuUserTrois);
              menuUserTrois.addMouseListener(new MenuTools_menuUserTrois_mouseAdapter(this));
              menuUserDeux = new JMenuItem(nomTool2); 
              menuUserTools.add(menuUserDeux);
              menuUserDeux.addMouseListener(new MenuTools_menuUserDeux_mouseAdapter(this));
              menuUserUn = new JMenuItem(nomTool1); 
              menuUserTools.add(menuUserUn);
              menuUserUn.addMouseListener(new MenuTools_menuUserUn_mouseAdapter(this));
              break;
    }
    enDebut = false;
  }

  public void menuUserUn_mousePressed(MouseEvent e) 
  {
  	if (e.getButton() == 3)
    {
      // A reply of 2 keeps the command; any other reply clears the slot.
      if (monFrame.afficheMessage("User Tools",
                  "DeleteTheCommand "+nomTool1+" ?",2)==2) return;
      nomTool1 = ""; nomPath1 = ""; 
      // The emptied slot is saved, then reread and compacted. Example: deleting slot one of A, B,
      // C saves "", B, C and leaves B, C in slots one and two with nombre 2.
      sauveTools(); demarreLeTout(); return;
    }
    // Any other button launches the tool.
    menuUserUn_action();
  }

  public void menuUser_mousePressed(MouseEvent e) {
  	// A right click opens the same help page as the menu header.
  	if (e.getButton() == 3) monFrame.afficheAide(e,"MenuTools.html");
  }
  public void menuUserDeux_mousePressed(MouseEvent e) 
  {
  	if (e.getButton() == 3)
    {
      if (monFrame.afficheMessage("User Tools",
          "DeleteTheCommand "+nomTool2+" ?",2)==2) return;
      // Same delete flow as for the first slot.
      nomTool2 = ""; nomPath2 = ""; sauveTools(); demarreLeTout(); return;
    }
    menuUserDeux_action();	  
  }

  public void menuUserTrois_mousePressed(MouseEvent e) 
  {
  	if (e.getButton() == 3)
    {
      if (monFrame.afficheMessage("User Tools",
          "DeleteTheCommand "+nomTool3+" ?",2)==2) return;
      nomTool3 = ""; nomPath3 = ""; sauveTools(); demarreLeTout(); return;
    }
    menuUserTrois_action();	
  }

}
