/*
 * Shows a 16×16 grid of glyphs from one of the frame's fonts in a dialog, lets the user pick a
 * cell, edit the TeX and spoken translations stored for it, and insert that character into the
 * main editor. Each paint redraws the grid on the panel and fills the two text fields from two
 * 13×256 string tables. The title string leTitre picks the table row, the font and a code-point
 * offset. Clicks set the selected index monCaractere, Enter in a field stores its text in that
 * cell and rewrites the matching config file, and a double click, or Escape in the TeX field,
 * inserts the character, programs a macro key and closes. The constructor loads the tables from
 * .cfg files in the frame's environment path, falling back to .ini files under the user's home,
 * and the traduit* methods read them or build strings to turn characters into TeX.
 */
package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.RandomAccessFile;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UserMath extends JDialog {
	/**
	 * Owning frame; it supplies the fonts, resource strings, paths, the editor (maGestion) and the
	 * shared flags this dialog raises and lowers.
	 */
	PretexFrame monFrame;
	/**
	 * monCaractere is the selected cell index, row*16+column in the grid, starting at 65;
	 * numeroPolice is the table row for the current font, reset on every paint from leTitre.
	 */
	int monCaractere, numeroPolice;
	/**
	 * Must hold one of the names tested in afficheLaPoliceEntiere before the first paint, since
	 * that method calls equals on it.
	 */
	String leTitre;
	/**
	 * Added to a cell index to get the code point drawn; it is a char so values up to 0x21F0 fit,
	 * and remappeCeCar switches on it.
	 */
	char leDecalage;
	/**
	 * Row per font, 256 entries per cell index; the TeX table is what the traduit* methods read,
	 * the vocal table holds the spoken text, and each is written back whole on every Enter.
	 */
	String[][] texTraductionDesCars, vocalTraductionDesCars;
	/** Creates new form UserMath */
	public UserMath( PretexFrame frame, String t, boolean b) {
		// The third argument is the JDialog modal flag; any exception during setup below is only
		// printed and the dialog is still created.
		super(frame,t,b);
		monFrame = frame;
		monCaractere = 65;
		try {
			initComponents();
			pack();
			// les traductions de car...
			texTraductionDesCars = new String[13][256]; vocalTraductionDesCars = new String[13][256];
			chargeUserCars();
			chargeVocalCars();
			// Replaces the built-in French label texts with strings from the frame's resource
			// bundle.
			jLabel1.setText(monFrame.resMenus.getString("TeXTranslation"));
			jLabel2.setText(monFrame.resMenus.getString("VocalTranslation"));
			jLabel3.setText(monFrame.resMenus.getString("FinishTypesetting"));
			jLabel4.setText(monFrame.resMenus.getString("CorrespondingCharacter"));
			jLabel5.setText(monFrame.resMenus.getString("ClickSelect"));
			jLabel6.setText(monFrame.resMenus.getString("ClickSelect2"));
		}
	    catch(Exception ex) {ex.printStackTrace();	}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		jTextField1 = new JTextField();
		jLabel1 = new JLabel();
		jLabel4 = new JLabel();
		jTextField2 = new JTextField();
		jLabel3 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();

		// Closing the window disposes it, the same end the insert paths reach through dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jPanel1.setFont(laFonte());
		jPanel1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jPanel1MouseClicked(evt);
			}
		});
		jPanel1.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				jPanel1KeyTyped(evt);
			}
		});

		jLabel2.setFont(laFonte());
		jLabel2.setText("Invocation Vocale");

		jTextField1.setFont(laFonte());
		// Placeholder only: every paint overwrites both fields with the selected cell's stored
		// texts.
		jTextField1.setText("jTextField1");
		jTextField1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextField1ActionPerformed(evt);
			}
		});
		jTextField1.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				jTextField1KeyTyped(evt);
			}
		});

		jLabel1.setFont(laFonte());
		jLabel1.setText("Traduction en TeX");

		jLabel4.setFont(laFonte());
		jLabel4.setText("Caractere correspondant en Roman");

		jTextField2.setFont(laFonte());
		jTextField2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextField2ActionPerformed(evt);
			}
		});
		jTextField2.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextField2KeyPressed(evt);
			}
			public void keyTyped(KeyEvent evt) {
				jTextField2KeyTyped(evt);
			}
		});

		jLabel3.setFont(laFonte());
		jLabel3.setText("Finir la frappe par \"enter\" svp");

		jLabel5.setFont(laFonte());
		jLabel5.setText("Un click pour seletionner, ");

		jLabel6.setFont(laFonte());
		jLabel6.setText("Esc. ou double click pour mettre ce caractere.");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(50, 50, 50)
				.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 520, GroupLayout.PREFERRED_SIZE))
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
				.addGap(40, 40, 40)
				.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE))
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
				.addGap(20, 20, 20)
				.addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE))
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(60, 60, 60)
				.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 560, GroupLayout.PREFERRED_SIZE))
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 660, GroupLayout.PREFERRED_SIZE))
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 680, GroupLayout.PREFERRED_SIZE))
		);
		// The 530-pixel gap on top leaves room for the mark row, the 15 glyph rows and the
		// previews, which afficheLaPoliceEntiere draws straight onto jPanel1 rather than through
		// components.
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(530, 530, 530)
				.addComponent(jLabel4)
				.addGap(54, 54, 54)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1)
					.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel2)
					.addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addGap(12, 12, 12)
				.addComponent(jLabel3)
				.addGap(34, 34, 34)
				.addComponent(jLabel5)
				.addGap(14, 14, 14)
				.addComponent(jLabel6))
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 640, GroupLayout.PREFERRED_SIZE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
		);

		pack();
	}// </editor-fold>

	/**
	 * The grid is not held by any component, so it has to be redrawn after every normal repaint of
	 * the dialog.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		afficheLaPoliceEntiere();
	}

	/**
	 * Shared by all labels and fields so they scale with the frame's menu text size.
	 */
	Font laFonte() { return new Font("Tahoma",Font.BOLD,monFrame.resTailleMenu);}

    /**
     * Enter stores the field text as the TeX translation of the selected cell in the current row
     * and saves the whole table; Escape inserts the selected character and closes. The inserted
     * char is monCaractere itself, without leDecalage, and other keys only raise afficheUserMath.
     */
    private void jTextField1KeyTyped(KeyEvent evt) {
    char leCar;
    leCar=(char)monCaractere;
    monFrame.afficheUserMath=true;
	int position=monCaractere;
    // enter
    if (evt.getKeyChar()=='\n'){
		// on insert la chaine dans le tableau
		String laChaine=jTextField1.getText();
		texTraductionDesCars[numeroPolice][position]=laChaine;
		// on sauve les modifs
        sauveUserCars();
        monFrame.afficheUserMath=false;
		// Focus goes back to the editor pane while the dialog stays open after the save.
		monFrame.maGestion.monPane.requestFocus();
        }
    else if (evt.getKeyChar()=='\u001B'){
            // Cell 0 gives char 0, which is never inserted; the dialog then stays open and is only
            // repainted.
            if (leCar!=0){
                monFrame.maGestion.ajouteCeCar(leCar);
                monFrame.maGestion.monCurseurcli.blinkingColor=monFrame.monMenuCouleurs.couleurCurseurFormule;
                monFrame.maGestion.afficheLeCurseur();
				Macrokbd monMacroClavier=monFrame.monMacroClavier;
				// Binds the character to the macro keyboard under the apostrophe key, the same
				// call the double-click path makes.
				monMacroClavier.programmationDeLaTouche('\'',leCar,'\0');
				dispose();
				monFrame.afficheUserMath=false;
				monFrame.maGestion.monPane.requestFocus();
            }
            repaint();
        }
    }

    /**
     * With resTailleMenu 12 the pitch ecart is 20, so a click at (76, 54) gives column (76-16)/20
     * = 3 and row (54+6)/20 = 3, cell 51. Integer division truncates toward zero, so points just
     * left of x = 16 still fall in column 0. A click past row or column 15 keeps the previous
     * selection, which the rest of the method then acts on.
     */
    private void jPanel1MouseClicked(MouseEvent evt) {
    int k,l,nbClicks,posX,posY,ecart;
    char leCar;
    nbClicks=evt.getClickCount();
    posX=evt.getX();
    posY=evt.getY();
    ecart=monFrame.resTailleMenu+8;
    monFrame.afficheUserMath=true;
    l=(posX-16)/ecart;
    k=(posY+6)/ecart;
    if ((k<16)&(l<16)){
            monCaractere=(k*16)+l;
        }
    // Cells 0–10 are the marks drawn in row 0; each sets enAttribuer to 20 plus the index (cell 4
    // gives 24), inserts no character and closes the dialog at once, even on a single click.
    if (monCaractere<11){
		switch(monCaractere){
			case 0:monFrame.maGestion.enAttribuer=20;break;
			case 1:monFrame.maGestion.enAttribuer=21;break;
			case 2:monFrame.maGestion.enAttribuer=22;break;
			case 3:monFrame.maGestion.enAttribuer=23;break;
			case 4:monFrame.maGestion.enAttribuer=24;break;
			case 5:monFrame.maGestion.enAttribuer=25;break;
			case 6:monFrame.maGestion.enAttribuer=26;break;
			case 7:monFrame.maGestion.enAttribuer=27;break;
			case 8:monFrame.maGestion.enAttribuer=28;break;
			case 9:monFrame.maGestion.enAttribuer=29;break;
			case 10:monFrame.maGestion.enAttribuer=30;break;
		}
        leCar=0;
        dispose();
        }
    else if (monCaractere==11){
		monFrame.maGestion.enAttribuer=1;
        leCar='\u00D7';
        }
    else {
		monFrame.maGestion.enAttribuer=1;
        leCar=(char)monCaractere;
        }
    // Only a double or later click inserts; a single click just selects, and the repaint then
    // shows that cell's texts in the fields.
    if (nbClicks>1){
        if (leCar!=0){
            monFrame.maGestion.ajouteCeCar(leCar);
            monFrame.maGestion.afficheLeCurseur();
            Macrokbd monMacroClavier=monFrame.monMacroClavier;
            monMacroClavier.programmationDeLaTouche('\'',leCar,'\0');
        }
        dispose();
    }
    repaint();
    monFrame.afficheUserMath=false;
    monFrame.maGestion.monPane.requestFocus();
    }
    
    /**
     * Pressing Enter in the field fires this action; the storing itself is done in
     * jTextField1KeyTyped.
     */
    private void jTextField1ActionPerformed(ActionEvent evt) {monFrame.changeEnUserMath=true;}
    
    /**
     * Vocal counterpart of jTextField1KeyTyped: Enter stores the text in the vocal table for the
     * current row and cell and rewrites the language's vocal file, with no insertion and the
     * dialog left open.
     */
    private void jTextField2KeyTyped(KeyEvent evt) {
    char leCar;
    leCar=(char)monCaractere;
	int position=monCaractere;
    // enter
    if (evt.getKeyChar()=='\n'){
		// on insert la chaine dans le tableau
		String laChaine=jTextField2.getText();
		vocalTraductionDesCars[numeroPolice][position]=laChaine;
		// on sauve les modifs
        sauveVocalCars();
        repaint();
        }
    }
    
    private void jTextField2KeyPressed(KeyEvent evt) {
         
    }
    
    private void jTextField2ActionPerformed(ActionEvent evt) {monFrame.changeEnUserMath=true;}
    
    private void jPanel1KeyTyped(KeyEvent evt) {}
           
	/**
	 * Used only for the Greek font (offset 0x350) to pick the Latin letter shown as the Roman
	 * equivalent, e.g. 'C' gives 'G' and 'h' gives 'q'. Letters with no case here, such as 'Z' or
	 * 'r', and all other codes come back unchanged.
	 */
	char convertitGrecEnRoman(char leCar){
	/** on remappe les grec en roman pour pouvoir les editer */
		switch (leCar){
			case 'A':  return 'A';
			case 'B':  return 'B';
			case 'C':  return 'G';
			case 'D':  return 'D';
			case 'E':  return 'E';
			case 'F':  return 'Z';
			case 'G':  return 'H';
			case 'H':  return 'Q';
			case 'I':  return 'I';
			case 'J':  return 'K';
			case 'K':  return 'L';
			case 'L':  return 'M';
			case 'M':  return 'N';
			case 'N':  return 'X';
			case 'O':  return 'O';
			case 'P':  return 'P';
			case 'Q':  return 'R';
			case 'R':  return 'V';
			case 'S':  return 'S';
			case 'T':  return 'T';
			case 'U':  return 'U';
			case 'V':  return 'F';
			case 'W':  return 'C';
			case 'X':  return 'Y';
			case 'Y':  return 'W';
			case 'a':  return 'a';
			case 'b':  return 'b';
			case 'c':  return 'g';
			case 'd':  return 'd';
			case 'e':  return 'e';
			case 'f':  return 'z';
			case 'g':  return 'h';
			case 'h':  return 'q';
			case 'i':  return 'i';
			case 'j':  return 'k';
			case 'k':  return 'l';
			case 'l':  return 'm';
			case 'm':  return 'n';
			case 'n':  return 'x';
			case 'o':  return 'o';
			case 'p':  return 'p';
			case 'q':  return 'r';
			case 's':  return 's';
			case 't':  return 't';
			case 'u':  return 'u';
			case 'v':  return 'f';
			case 'w':  return 'c';
			case 'x':  return 'y';
			case 'y':  return 'w';
			case 0x85:  return 'j';
			case 0x86:  return 'v';
			default: return leCar;
		}
	}

	/**
	 * Used for the Mathematic font (offset 0x21F0) to pick the Roman glyph shown under the
	 * preview, e.g. 'q' gives '='; unlisted codes are returned as is.
	 */
	char convertitMath1EnRoman(char leCar){
	/** on remappe les car math en roman pour pouvoir les editer */
		switch (leCar){
			case 0xB: return 'c';
			case 0x10:  return 'v';
			case 0x12:  return 'd';
			case 0x13:  return 'e';
			case 0x15:  return '0';
			case 0x17:  return '$';
			case 0x18:  return 'a';
			case 0x19:  return 'r';
			case 0x1B:  return 'f';
			case '(':  return '.';
			case '.':  return 'o';
			case '3':  return '!';
			case '7':  return '&';
			case '9':  return 'i';
			case ':':  return 'u';
			case 'L':  return '~';
			case 'S':  return ';';
			case 'p':  return 'b';
			case 'q':  return '=';
			case 'r':  return 'n';
			case 't':  return '<';
			case 'u':  return '>';
			case 0x92:  return 'k';
			case 0x93:   return 'j';
			case 0xA5:   return '+';
			case 0xA7:   return '*';
			case 0xB5:   return 's';
			case 0xC2:   return '%';
			case 0xC9:   return 't';
			case 0xD1:   return 'w';
			case 0xD5:   return ',';
			default: return leCar;
		}
	}

	/**
	 * Same role for Mathematic2 (offset 0x20F0), e.g. '#' gives 'l'; unlisted codes are returned
	 * as is.
	 */
	char convertitMath2EnRoman(char leCar){
	/** on remappe les car math en roman pour pouvoir les editer */
		switch (leCar){
			case '#':  return 'l';
			case 0x8E:  return 'd';
			case 0xA1:  return 'V';
			case 0xA2:  return ':';
			case 0xA3:  return 'W';
			case 0xE1:  return '1';
			case 0xE2:  return ';';
			case 0xE3:  return '2';
			case 0xE4:  return '=';
			case 0xE5:  return '4';
			case 0xF0:  return 'Y';
			case 0xF2:  return 'X';
			default: return leCar;
		}
	}
  
	/**
	 * Dispatches on the offset set by afficheLaPoliceEntiere, so it reflects the font chosen on
	 * the last paint; fonts with offset 0 get their character unchanged.
	 */
	char remappeCeCar(char leCar){
		switch ( leDecalage){
			case 0x350: return convertitGrecEnRoman(leCar);
			case 0x20F0: return convertitMath2EnRoman(leCar);
			case 0x21F0: return convertitMath1EnRoman(leCar);
			default: return leCar;
		}
	}

	/**
	 * Writes all 13×256 = 3328 TeX entries, one per line ending with the frame's separator, to
	 * tradCars.cfg under the environment path, or the working directory when that path is null.
	 * writeBytes keeps only the low byte of each char, so only codes below 256 survive the round
	 * trip through chargeUserCars.
	 */
	void sauveUserCars(){
	String leChemin;
	leChemin=monFrame.donneLeCheminEnv();
	if (leChemin==null) leChemin="";
	leChemin+="tradCars.cfg";
	try {
		// Mode rw does not truncate an existing file; bytes past the new content stay, and the
		// loader reads just the first 3328 lines.
		RandomAccessFile fichierSauve=new RandomAccessFile(leChemin,"rw");
		for (int l=0;l<13;l++)
			for (int k=0;k<256;k++) {
				fichierSauve.writeBytes(texTraductionDesCars[l][k]);
				fichierSauve.writeBytes(monFrame.separateurLigne);
			}
		fichierSauve.close();
		// Reached only after every line is written; an exception from any entry ends the save at
		// that point and is only printed.
		monFrame.statusBar.setText(monFrame.resMenus.getString("ModificationsSaved"));
		}
	catch(Exception e){  e.printStackTrace();  }
	}

	/**
	 * Same layout as sauveUserCars for the vocal table, but lines end with the system line
	 * separator and the file name depends on whether the current language starts with fra.
	 */
	void sauveVocalCars(){
	String leChemin,separateurLigne;
	leChemin=monFrame.donneLeCheminEnv();
	separateurLigne=System.getProperty("line.separator");
	if (leChemin==null) leChemin="";
	if (monFrame.languageCourant.startsWith("fra")) leChemin+="vocalCarsFra.cfg";
	else leChemin+="vocalCarsEng.cfg";
	try {
		RandomAccessFile fichierSauve=new RandomAccessFile(leChemin,"rw");
		for (int l=0;l<13;l++)
			for (int k=0;k<256;k++) {
				fichierSauve.writeBytes(vocalTraductionDesCars[l][k]);
				fichierSauve.writeBytes(separateurLigne);
			}
		fichierSauve.close();
		monFrame.statusBar.setText(monFrame.resMenus.getString("ModificationsSaved"));
		}
	catch(Exception e){  e.printStackTrace();  }
	}

	/**
	 * Reads 3328 lines in row-major order into the TeX table; readLine returns null at end of
	 * file, so a short file leaves null entries instead of failing. If opening or reading the .cfg
	 * throws, the table is read again from tradCars.ini in jaPreTeX under the user's home; that
	 * copy is not written back, so the .cfg is created by the next save.
	 */
	void chargeUserCars(){
	String leChemin;
	boolean refaire=false;
	leChemin=monFrame.donneLeCheminEnv();
	if (leChemin==null) leChemin="";
	leChemin+="tradCars.cfg";
	try {
		RandomAccessFile fichierCharge=new RandomAccessFile(leChemin,"r");
		for (int l=0;l<13;l++)
			for (int k=0;k<256;k++)
				texTraductionDesCars[l][k]=fichierCharge.readLine();
		fichierCharge.close();
		}
		catch(Exception e){  refaire=true;  }
	if (refaire) {
		leChemin=System.getProperty("user.home");
		leChemin+=System.getProperty("file.separator");
		leChemin+="jaPreTeX";
		leChemin+=System.getProperty("file.separator");
		leChemin+="tradCars.ini";
		try {
			RandomAccessFile fichierCharge=new RandomAccessFile(leChemin,"r");
			for (int l=0;l<13;l++)
				for (int k=0;k<256;k++)
					texTraductionDesCars[l][k]=fichierCharge.readLine();
		}
		catch(Exception e){ e.printStackTrace();  }
	}
	}

	/**
	 * Like chargeUserCars for the vocal table, with both file names chosen by language; entries
	 * read from the .cfg that are missing or empty become a single space.
	 */
	void chargeVocalCars(){
	String leChemin,laChaine;
	boolean refaire=false;
	leChemin=monFrame.donneLeCheminEnv();
	if (leChemin==null) leChemin="";
	if (monFrame.languageCourant.startsWith("fra")) leChemin+="vocalCarsFra.cfg";
	else leChemin+="vocalCarsEng.cfg";
	try {
		RandomAccessFile fichierCharge=new RandomAccessFile(leChemin,"r");
		for (int l=0;l<13;l++)
			for (int k=0;k<256;k++) {
				laChaine=fichierCharge.readLine();
				if (laChaine==null) laChaine=" ";
				if (laChaine.isEmpty()) laChaine=" ";
				vocalTraductionDesCars[l][k]=laChaine;
			}
		fichierCharge.close();
		}
		catch(Exception e){  refaire=true;  }
	// The .ini entries are taken as read, without the blank-to-space step, and are saved at once
	// so the .cfg exists on the next start.
	if (refaire) {
		leChemin=System.getProperty("user.home");
		leChemin+=System.getProperty("file.separator");
		leChemin+="jaPreTeX";
		leChemin+=System.getProperty("file.separator");
		if (monFrame.languageCourant.startsWith("fra")) leChemin+="vocalCarsFra.ini";
		else leChemin+="vocalCarsEng.ini";
		try {
			RandomAccessFile fichierCharge=new RandomAccessFile(leChemin,"r");
			for (int l=0;l<13;l++)
				for (int k=0;k<256;k++)
					vocalTraductionDesCars[l][k]=fichierCharge.readLine();
			sauveVocalCars();
		}
		catch(Exception e){ e.printStackTrace();  }
	}
	}

	/**
	 * Draws on jPanel1 through getGraphics: the mark row, the glyph grid, the selected glyph and
	 * its Roman equivalent, then loads both fields with the cell's texts. The title sets row,
	 * offset and font; the rows used are 0–9, 11 and 12, and Italic shares the ItalicMath font. An
	 * unknown title returns before any drawing, leaving afficheUserMath raised and the fields
	 * unchanged.
	 */
	void afficheLaPoliceEntiere(){
    // Glyphs are 4 points larger than the menu text and spaced ecart = size + 8 apart, the same
    // pitch the click handler divides by.
    int laTaille=monFrame.resTailleMenu+4,ecart=monFrame.resTailleMenu+8,k,l,hauteur;
    char[] monCar=new char[1];
    char leCarASortir;
    Font maPolice=null;
	Graphics leGraphique=jPanel1.getGraphics();
    monFrame.afficheUserMath=true;
    jTextField1.setEnabled(true);
    jTextField2.setEnabled(true);
    if (leTitre.equals("User")){
		numeroPolice=0;
		leDecalage=0;
        maPolice=monFrame.jUserMath.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Greek")){
		numeroPolice=1;
		leDecalage=0x350;
        maPolice=monFrame.jGrec.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Mathematic")){
		numeroPolice=2;
		leDecalage=0x21F0;
        maPolice=monFrame.jMathematic.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Mathematic2")){
		numeroPolice=3;
		leDecalage=0x20F0;
        maPolice=monFrame.jMathematic2.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Blackboard")){
		numeroPolice=4;
		leDecalage=0;
        maPolice=monFrame.jBlackboard.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Calligraphic")){
		numeroPolice=5;
		leDecalage=0;
        maPolice=monFrame.jCalligraphic.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("ItalicMath")){
		numeroPolice=6;
		leDecalage=0;
        maPolice=monFrame.jMathItalic.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Gothic")){
		numeroPolice=7;
		leDecalage=0;
        maPolice=monFrame.jGothic.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Roman")){
		numeroPolice=8;
		leDecalage=0;
        maPolice=monFrame.jRoman.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Italic")){
		numeroPolice=9;
		leDecalage=0;
        maPolice=monFrame.jMathItalic.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("Typewriter")){
		numeroPolice=11;
		leDecalage=0;
        maPolice=monFrame.jTypewriter.deriveFont(Font.PLAIN,laTaille);
    } else if (leTitre.equals("SmallCap")){
		numeroPolice=12;
		leDecalage=0;
        maPolice=monFrame.jPetiteMaj.deriveFont(Font.PLAIN,laTaille);
        }
    setBackground(Color.white);
	if (maPolice==null) return;
    leGraphique.setFont(maPolice);
    leGraphique.setColor(Color.red);
	
    hauteur=laTaille+3;
    // les sup accents...
	
    leCarASortir=monCar[0]='\u02C6';
    // Row 0 holds 12 fixed marks at columns 0–11, matching the cases of jPanel1MouseClicked; they
    // are drawn with no offset, whatever the font.
    leGraphique.drawChars(monCar,0,1,16+0*ecart,hauteur);
    leCarASortir=monCar[0]='\u02DC';
    leGraphique.drawChars(monCar,0,1,16+1*ecart,hauteur);
    leCarASortir=monCar[0]='\u00AF';
    leGraphique.drawChars(monCar,0,1,16+2*ecart,hauteur);
    leCarASortir=monCar[0]='\u02D8';
    leGraphique.drawChars(monCar,0,1,16+3*ecart,hauteur);
    leCarASortir=monCar[0]='\u02D9';
    leGraphique.drawChars(monCar,0,1,16+4*ecart,hauteur);
    leCarASortir=monCar[0]='\u02DA';
    leGraphique.drawChars(monCar,0,1,16+5*ecart,hauteur);
	leCarASortir=monCar[0]='\u00B8';
    leGraphique.drawChars(monCar,0,1,16+6*ecart,hauteur);
	leCarASortir=monCar[0]='\u02DD';
    leGraphique.drawChars(monCar,0,1,16+7*ecart,hauteur);
    leCarASortir=monCar[0]='\u02DB';
    leGraphique.drawChars(monCar,0,1,16+8*ecart,hauteur);
    leCarASortir=monCar[0]='\u02C7';
    leGraphique.drawChars(monCar,0,1,16+9*ecart,hauteur);
    leCarASortir=monCar[0]='\u00A8';
    leGraphique.drawChars(monCar,0,1,16+10*ecart,hauteur);
    leCarASortir=monCar[0]='\u00D7';
	hauteur-=8;  // un peu plus haut
    leGraphique.drawChars(monCar,0,1,16+11*ecart,hauteur);
    // dessine la grille
    for (k=1;k<16;k++)
		for (l=0;l<16;l++){
			// Rows 1–15 draw code row*16 + column + offset; for Greek, row 4 column 1 is 65 +
			// 0x350 = 0x391.
			leCarASortir=monCar[0]=(char)((k*16)+l+leDecalage);
			leGraphique.drawChars(monCar,0,1,16+l*ecart,16+k*ecart);
        }
    if ((monCaractere==11)&(numeroPolice==2)) monCar[0]=(char)0xD7;  // signe de multiplication
    else monCar[0]=(char)(monCaractere+leDecalage);
	// Large preview of the selected cell in the current font, 17 pitches down below the grid.
	leGraphique.drawChars(monCar,0,1,4,17*ecart+10);
    monCar[0]=(char)(monCaractere);
	// Rows below 5 go through remappeCeCar, which only changes the three fonts with an offset;
	// every other font shows the cell index as a Roman char.
	if (numeroPolice<5) monCar[0]=remappeCeCar((char)monCaractere);
	maPolice=monFrame.jRoman.deriveFont(Font.PLAIN,laTaille);
    leGraphique.setFont(maPolice);

	/** affiche le car selectionne en roman */
    leGraphique.drawChars(monCar,0,1,4,19*ecart-4);
	// Each paint overwrites both fields with the stored entries, so text typed without Enter is
	// lost on the next repaint.
	jTextField1.setText(texTraductionDesCars[numeroPolice][monCaractere]);
	if (numeroPolice<13) jTextField2.setText(vocalTraductionDesCars[numeroPolice][monCaractere]);
	monFrame.afficheUserMath=false;
	}

    /**
     * Text-mode TeX for one char: TeX specials get a backslash and a trailing space, Latin-1
     * accented letters 192–254 become accent commands (233 gives {\'e}), newline gives an empty
     * string, and any other char is returned as itself.
     */
    String traduitStandard(char k){
    switch(k){
        case 10:return""; // newline
        case 32:return " ";
        case '#': return "\\# ";
        case '$': return "\\$ ";
        case '%': return "\\% ";
        case '&': return "\\& ";
        case '(':return "(";
        case ')':return ")";
        case '[':return "[";
        case '\\': return "\\\\ ";
        case ']':return "]";
        case '^': return "\\^ ";
        case '_': return "\\_ ";
        case '{': return "\\{";
        case '}': return "\\}";
        case '~': return "\\~ ";
        case 167: return "\\S ";
        case 176: return"{\\char'27}";
        case 182: return"{\\bull}";
        case 192: return "{\\`A}";
        case 193: return "{\\'A}";
        case 194: return "{\\^A}";
        case 195: return "{\\~A}";
        case 196: return "{\\\"A}";
        case 197: return "{\\AA}";
        case 198: return "{\\AE}";
        case 199: return "{\\c C}";
        case 200: return "{\\`E}";
        case 201: return "{\\'E}";
        case 202: return "{\\^E}";
        case 204: return "{\\`I}";
        case 205: return "{\\'I}";
        case 206: return "{\\^I}";
        case 207: return "{\\\"I}";
        case 208: return "???";
        case 209: return "{~N}";
        case 210: return "{\\`O}";
        case 211: return "{\\'O}";
        case 212: return "{\\^O}";
        case 213: return "{\\~O}";
        case 214: return "{\\\"O}";
        case 215: return "{$\\times$}";
        case 216: return "{$\\emptyset$}";
        case 217: return "{\\`U}";
        case 218: return "{\\'U}";
        case 219: return "{\\^U}";
        case 220: return "{\\\"U}";
        case 221: return "{\\'Y}";
        case 222: return "???";
        case 223: return "{\\ss}";
        case 224: return "{\\`a}";
        case 225: return "{\\'a}";
        case 226: return "{\\^a}";
        case 227: return "{\\~a}";
        case 228: return "{\\\"a}";
        case 229: return "{\\aa}";
        case 230: return "{\\ae}";
        case 231: return "{\\c c}";
        case 232: return "{\\`e}";
        case 233: return "{\\'e}";
        case 234: return "{\\^e}";
        case 235: return "{\\\"e}";
        case 236: return "{\\`\\i}";
        case 237: return "{\\'\\i}";
        case 238: return "{\\^\\i}";
        case 239: return "{\\\"\\i}";
        case 240: return "{$\\breve\\partial$}";
        case 241: return "{\\~n}";
        case 242: return "{\\`o}";
        case 243: return "{\\'o}";
        case 244: return "{\\^o}";
        case 245: return "{\\~o}";
        case 246: return "{\\\"o}";
        case 247: return "{$\\div$}";
        case 248: return "{$\\emptyset$}";
        case 249: return "{\\`u}";
        case 250: return "{\\'u}";
        case 251: return "{\\^u}";
        case 252: return "{\\\"u}";
        case 253: return "{\\'y}";
        case 254: return "???";
        default:
            return ""+k;
    }
    }
    
    /**
     * Math-mode variant of traduitStandard: accents become \grave, \acute, \hat, \tilde or \ddot,
     * a space becomes an explicit control space, and ^ and ~ become \hat and \tilde. Case 10 has
     * no return of its own and falls through, so a newline yields the same string as '$'.
     */
    String traduitStandardFormule(char k){
    switch(k){
        case 10:  // newline inutile...
        case '$': return "\\$ ";   // dans le cadre des formules...
        case 32:return"\\ ";
        case '#': return "\\# ";
        case '^': return "\\hat ";
        case '\\': return "{\\backslash}";
        case '_': return "\\_ ";
        case '%': return "\\% ";
        case '&': return "\\& ";
        case '{': return "\\{ ";
        case '}': return "\\} ";
        case '~': return "\\tilde ";
        case 192: return "{\\grave A}";
        case 193: return "{\\acute A}";
        case 194: return "{\\hat A}";
        case 195: return "{\\tilde A}";
        case 196: return "{\\ddot A}";
        case 197: return "{\\AA}";
        case 198: return "{\\AE}";
        case 199: return "{\\c C}";
        case 200: return "{\\grave E}";
        case 201: return "{\\acute E}";
        case 202: return "{\\hat E}";
        case 204: return "{\\grave I}";
        case 205: return "{\\acute I}";
        case 206: return "{\\hat I}";
        case 207: return "{\\ddot I}";
        case 208: return "???";
        case 209: return "{\\tilde N}";
        case 210: return "{\\grave O}";
        case 211: return "{\\acute O}";
        case 212: return "{\\hat O}";
        case 213: return "{\\tilde O}";
        case 214: return "{\\ddot O}";
        case 215: return "{\\times}";
        case 216: return "{\\emptyset}";
        case 217: return "{\\grave U}";
        case 218: return "{\\acute U}";
        case 219: return "{\\hat U}";
        case 220: return "{\\ddot U}";
        case 221: return "{\\acute Y}";
        case 222: return "???";
        case 223: return "{\\ss}";
        case 224: return "{\\grave a}";
        case 225: return "{\\acute a}";
        case 226: return "{\\hat a}";
        case 227: return "{\\tilde a}";
        case 228: return "{\\ddot a}";
        case 229: return "{\\aa}";
        case 230: return "{\\ae}";
        case 231: return "{\\c c}";
        case 232: return "{\\grave e}";
        case 233: return "{\\acute e}";
        case 234: return "{\\hat e}";
        case 235: return "{\\ddot e}";
        case 236: return "{\\grave\\i}";
        case 237: return "{\\acute\\i}";
        case 238: return "{\\hat\\i}";
        case 239: return "{\\ddot\\i}";
        case 240: return "{\\breve\\partial}";
        case 241: return "{\\tilde n}";
        case 242: return "{\\grave o}";
        case 243: return "{\\acute o}";
        case 244: return "{\\hat o}";
        case 245: return "{\\tilde o}";
        case 246: return "{\\ddot o}";
        case 247: return "{\\div}";
        case 248: return "{\\emptyset}";
        case 249: return "{\\grave u}";
        case 250: return "{\\acute u}";
        case 251: return "{\\hat u}";
        case 252: return "{\\ddot u}";
        case 253: return "{\\acute y}";
        case 254: return "???";
        default:
            return ""+k;
    }
    }
    
    /**
     * Removes the Mathematic2 offset 8432 = 0x20F0 to index row 3; leCar must lie in 0x20F0–0x21EF
     * or the index leaves 0–255 and the array access throws.
     */
    String traduitMathematic2(char leCar){
		int numero=leCar-8432;
		return texTraductionDesCars[3][numero];
    }

    /**
     * Removes the Mathematic offset 8688 = 0x21F0 for row 2, so 0x21F0 + 65 gives 65. A char below
     * the offset goes negative and gets 8688 added back, so plain 'A' also gives 65; either way
     * the index must end below 256.
     */
    String traduitMathematic(char leCar){
		int numero=leCar-8688;
		if (numero<0) numero+=8688;
		return texTraductionDesCars[2][numero];
	}
	
    /**
     * Removes the Greek offset 848 = 0x350 to index row 1, so 0x391 maps back to 65.
     */
    String traduitGrec(char leCar){
		int numero=leCar-848;
		return texTraductionDesCars[1][numero];
	}

    /**
     * User characters carry no offset and index row 0 directly, so leCar must be below 256.
     */
    String traduitUser(char leCar){
		return texTraductionDesCars[0][leCar];
    }

    /**
     * Capitals A–Z (0x41–0x5A) are built as \mathbb{X} and never read from the table; other chars
     * index row 4 and must be below 256.
     */
    String traduitBlackboard(char leCar){
		if ((leCar>0x40)&&(leCar<0x5B))
			return "{\\mathbb{"+leCar+"}}";
		switch(leCar){
			case '1':return "{\\11}";  // $1\!\!1$
			default: return texTraductionDesCars[4][leCar];
		}
    }
        
    String traduitCallig(char leCar){
    // A to Z are built directly. Other chars index row 5, the row the Calligraphic title edits,
    // and must be below 256.
    if ((leCar>0x40)&&(leCar<0x5B))
        return "{\\mathcal{"+leCar+"}}";
    return texTraductionDesCars[5][leCar];
    }

    /**
     * Same scheme as traduitCallig with \mathfrak, falling back to row 7, the row the Gothic title
     * edits.
     */
    String traduitGothic(char leCar){
    if ((leCar>0x40)&&(leCar<0x5B))
        return "{\\mathfrak{"+leCar+"}}";
    return texTraductionDesCars[7][leCar];
    }
    
    /**
     * Small caps are read from row 12 by raw char code, so leCar must be below 256.
     */
    String traduitSmallCap(char leCar){
    return texTraductionDesCars[12][leCar];
    }
        
    /**
     * Typewriter text is read from row 11 by raw char code, with the same below-256 rule.
     */
    String traduitTypeWriter(char leCar){
    return texTraductionDesCars[11][leCar];
    }
        
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JPanel jPanel1;
	/**
	 * Edits the TeX translation; Enter saves it and Escape inserts the selected character.
	 */
	private JTextField jTextField1;
	/**
	 * Edits the spoken text; Enter saves it to the language's vocal file.
	 */
	private JTextField jTextField2;
}
