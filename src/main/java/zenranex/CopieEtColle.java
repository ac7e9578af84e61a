/*
 * Moves selected editor content between the document, the system clipboard and a side file named
 * jPreTeX.cli in the leJaPreTeX directory. A full copy (editCopy) puts the selection's plain text,
 * the marker "SigJpreTeX" and its serialized form into maSelection and writes the same string to
 * that file. copie then keeps only the text before the marker for the clipboard. On paste,
 * editPaste reads the clipboard and memeSignature checks whether that text matches the head of the
 * file: on a match the serialized part after the marker is rebuilt through CopieEtSauve and
 * inserted, otherwise copieLInsert splits the clipboard text into standard, blank and return
 * chains. maSelection is the state shared along this path, so each step needs the one before it to
 * have set it; a second route builds a separate Document in monFrame.maCopie, which colleLaCopie
 * clones back into the current document.
 */
package zenranex;

import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements ClipboardOwner because copie passes this object as owner to setContents; losing
 * ownership needs no action here.
 */
public class CopieEtColle implements ClipboardOwner
{
    /**
     * Frame that gives access to the editor state (maGestion), the command settings holding the
     * side file's directory, the resource bundles and the status bar.
     */
    PretexFrame monFrame;

    /**
     * Obtained once from the frame's toolkit, so every copy and paste goes through the platform's
     * system clipboard rather than a private one.
     */
    public Clipboard clip;
    /**
     * Text passed between steps: set by the selection readers or by paste, cut at the marker by
     * copie, compared by memeSignature, and inserted by editPaste when the signatures differ.
     */
    String maSelection;
    /**
     * Whole content of jPreTeX.cli as last read by memeSignature; editPaste relies on that call
     * having filled it just before.
     */
    String maSelectionPretex;
    /**
     * Grows by one 8-character record per call to ajouteAuBufferCeACar, in the layout that
     * donneLaSelectionComposee splits again.
     */
    String selectionBuffer;
    boolean justePaste;
    
    /**
     * Must be true for the selection readers; while it is false they return null or do nothing.
     */
    boolean enSelection=false;
    boolean enSimple;
    
    /**
     * Reset to false at the start of each recupereLaSelection3 variant and of
     * recupereLaSelectionFormule.
     */
    boolean enFormule=false;

    /**
     * Needs a frame whose toolkit is ready, since the system clipboard is fetched here and kept
     * for the life of this object.
     */
    public CopieEtColle(PretexFrame leFrame) {
        monFrame=leFrame;
        clip = monFrame.getToolkit().getSystemClipboard();

        justePaste = false;
    }

    /** Recupere une selection et la graille dans le clipboard */
    public void copie() 
    {
        // Nothing to copy before a selection reader or paste has set the text.
        if (maSelection == null) return;
        // Contole, on doit d'abort avor une vraie copie
        // il doit y avoir "SigJpreTeX "
        int pos
         = maSelection.indexOf("SigJpreTeX");
        // Text without the marker never reaches the clipboard; this is how an empty selection,
        // which leaves maSelection as "", leaves the clipboard as it was.
        if (pos <0) return;
        // indexOf gives the first occurrence, so only the text before the first marker is kept,
        // and maSelection itself is shortened. Example: "x+1SigJpreTeX..." has the marker at index
        // 3 and becomes "x+1".
        maSelection = maSelection.substring(0, pos);
        
        StringSelection selection = new StringSelection(maSelection);
        // This object becomes owner of the contents; lostOwnership is called when another program
        // replaces them.
        clip.setContents(selection, this);
    }
    
    
    /**
     * Ends the running processes with image name lePro by running taskkill. It acts only when the
     * frame's system name starts with "Win" and does nothing on other systems.
     */
    void stopLeProcess(String lePro)
    {
        try
        {
            if (monFrame.operateurSysteme.startsWith("Win"))
            {
                // The correction mode is switched off before the kill is launched, and only on
                // this branch.
                monFrame.enModeCorrection=false;
                // exec starts taskkill without waiting for it, so the target may still be running
                // when this method returns.
                Runtime.getRuntime().exec(new String[] {"taskkill.exe", "/IM", lePro});
            }
        } catch (IOException ex) {
            System.out.println("N'a rien fait !!!!!!!!!!!");
            // The failure is logged under the MesBoutons logger name, not under this class's name.
            Logger.getLogger(MesBoutons.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Recupere le texte du clipboard dans maSelection.
     */
    public void paste() 
    {
        // This object is passed as requestor; a null result means the clipboard holds nothing.
        Transferable maDonnee = clip.getContents(this);
        if (maDonnee == null) return;
        
        try {
            // If the contents are not text or reading them fails, the exceptions are swallowed and
            // maSelection keeps whatever it held before.
            maSelection
                    = (String) maDonnee.getTransferData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException e) {
        } catch (Exception e) {
        }
    }

    /** Empty implementation of the ClipboardOwner interface. */
    @Override
    public void lostOwnership(Clipboard clip, Transferable maDonne) 
    {
        //do nothing
    }
    
    
    /**
     * Order matters: recupereLaSelection3 must first build maSelection with the marker and write
     * the file, then copie trims it to the plain text put on the clipboard.
     */
    void editCopy()
    {
    	recupereLaSelection3();
    	copie();
    }
    
    /**
     * Same two steps, but jPreTeX.cli is not written, so a later editPaste compares the clipboard
     * with whatever an earlier full copy left in that file.
     */
    void editCopyEnChaine()
    {
    	recupereLaSelection3EnSimpleChaine();
    	copie();
    }
    
     
    /**
     * A chain counts as formula content when its genre is 3 or its type is 11; finitEnFormule and
     * formuleComplete both rely on this test.
     */
    boolean estEnFormule(AChaine laChaine)
    {
  		if ((laChaine.genre == 3)
  			|| ( laChaine.type == 11))
  				return true;
  		return false;
  	} 
  	
    // ceci est vrai si la chaine finit par $ ou \c ! !!!!!!!
  	boolean finitEnFormule(ArrayList<AChaine> mesChaines)
  	{
  		// The list must not be empty, since index size - 1 is read without a check.
  		AChaine laChaine = mesChaines.get(mesChaines.size() - 1);
  		if (!estEnFormule(laChaine)) return false;
  		// Whenever the last chain is formula content, the status bar shows the BadCut message in
  		// red before true is returned.
  		monFrame.statusBar.setForeground(Color.red);
 		monFrame.statusBar.setText(monFrame.resMenus.getString("BadCut"));
  		return true;
  	}
  	
  	/**
  	 * Returns true when the first chain is not formula content, or when it opens a formula (type
  	 * 11) and the last formula chain found by scanning forward has type 14. A first chain that is
  	 * formula content only through genre 3 gives false.
  	 */
  	boolean formuleComplete(ArrayList<AChaine> mesChaines)
  	{
  		int locChaine = 0;
  		AChaine laChaine =mesChaines.get(locChaine);
  		// on commence par une cahine qui nes pas une Formule ?
  		if (!estEnFormule(laChaine))
  			return true;
  		// Si on est au debut d'une formule, on cherche la fin
  		if (laChaine.type == 11)
  		{
  			// The loop first moves to index 1, so the list needs at least two chains. It stops at
  			// the last index or at the first chain that is not formula content. Example: four
  			// chains, chain 0 of type 11, chains 1 and 2 formula, chain 3 not: the scan ends on
  			// chain 3.
  			for (locChaine++, laChaine =mesChaines.get(locChaine);
  				( (locChaine < mesChaines.size() - 1) && estEnFormule(laChaine));
  					locChaine++, laChaine =mesChaines.get(locChaine));

  			// le problesme vient que pour les cas \end{p}
  			// sur cherche avec un tag, ce qui ne vaut s'il depasse la taille !
  			if (!estEnFormule(laChaine))
  			{
  				// Steps back to the last formula chain; in the example, the type tested below is
  				// that of chain 2.
  				locChaine --;
  				laChaine = mesChaines.get(locChaine);
  			}
  			
  			if (laChaine.type == 14)
  				return true;
  			return false;
  		}
  		return false;	
  	}
  	
  	boolean contientZero(StringBuffer laChaine)
  	{
  		// Enleve les caracteres de fin de chaine => 0
  		char leCar = laChaine.charAt(laChaine.length() - 1);
  		while (leCar == 0)
  		{
  			laChaine.deleteCharAt(laChaine.length() - 1);
  			leCar = laChaine.charAt(laChaine.length() - 1);
  		}
  		// on reote un caractere de fin => Si il existe
  		int position = laChaine.indexOf("\u03E8");
  		if (position == -1) return false;
  		laChaine.deleteCharAt(position);
  		return true;
  	}
    
  	/**
  	 * Reads the whole file as UTF-8 and returns it. On an I/O error it shows the cannotBeOpened
  	 * message and returns null.
  	 */
  	String litUneStringDuDisque(String leChemin)
  	{
  		File leFichier = new File(leChemin);
  		// The byte length sizes the character buffer; UTF-8 uses one to four bytes per character,
  		// so the buffer is at least as long as the decoded text.
  		int longe = (int) leFichier.length();
  		String laRecuperee;
  		try
  		{
  			FileInputStream fis = new FileInputStream(leChemin);
  			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
  			Reader lecteur = new BufferedReader(isr);
  			char[] monTampon = new char[longe];
  			// A single read fills at most longe characters, and unused slots stay char 0. When the
  			// file holds multi-byte characters, the returned string therefore ends with zeros.
  			// Example: 10 bytes holding 8 characters give a 10-character string with two trailing
  			// zeros.
  			lecteur.read(monTampon, 0, longe);
  			lecteur.close();
  			isr.close();
  			fis.close();
  			laRecuperee = new String(monTampon);
  			
  		}
  		catch (IOException e)
  		{
  			monFrame.afficheMessage("Clip", 
  				"\"" + leChemin + "\"" + monFrame.resTips.getString("cannotBeOpened"), 1);
  			return null;
  		}
		return laRecuperee;
  	}
  		
  	/**
  	 * Checks whether at most the first 32 characters of the file contain "jPreTeX_Version202". On
  	 * an I/O error it shows a message and returns false.
  	 */
  	boolean estCeVersionDerniere(String leChemin)
  	{
  		File leFichier = new File(leChemin);
  		int longe = (int) leFichier.length();
  		// Only the head is read, so the version text must lie within the first 32 characters.
  		// Example: a 5000-byte file reads 32 characters, while a 20-byte file reads 20.
  		longe = Math.min(longe, 32);
  		String laRecuperee;
  		try
  		{
  			FileInputStream fis = new FileInputStream(leChemin);
  			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
  			Reader lecteur = new BufferedReader(isr);
  			char[] monTampon = new char[longe];
  			lecteur.read(monTampon, 0, longe);
  			lecteur.close();
  			isr.close();
  			fis.close();
  			laRecuperee = new String(monTampon);
  			
  		}
  		catch (IOException e)
  		{
  			monFrame.afficheMessage("Class Clip", "\""  + leChemin
  			 + monFrame.resTips.getString("cannotBeOpened"), 1);
  			return false;
  		}
                if (laRecuperee.contains("jPreTeX_Version202")) return true;
                return false;
  	}
  	
  	String donneSimpleChaine(String lePretexSelect)
  	{
  		String laChaine = "";
		return "";
  	}

       
    /**
     * Tells whether the clipboard text is the plain part that a full copy from this program put
     * there, by comparing it with the head of jPreTeX.cli. As a side effect it stores the file's
     * text in maSelectionPretex for editPaste.
     */
    boolean memeSignature()
    {
       boolean meme = false;
       
       String leChemin = monFrame.mesCommandes.leJaPreTeX;
       // leJaPreTeX is joined to the file name with no separator added, so it must already end
       // with one; when it is null, the file is looked up relative to the working directory.
       if (leChemin == null) leChemin = "";
       leChemin += "jPreTeX.cli";

       // 1 - trouver le nom du fichier a lire
        maSelectionPretex = litUneStringDuDisque(leChemin);
        // An unreadable file or missing clipboard text means no match.
        if ((maSelectionPretex == null) | (maSelection == null)) return false;

        
        // At most the first 100 characters are compared. Example: clipboard text "a+b" gives pos 3
        // and compares the file's first three characters; an empty clipboard text gives pos 0 and
        // two empty strings, which match.
        int pos = Math.min(100,maSelection.length());
        // A file shorter than the compared length cannot match, and this check keeps the substring
        // below from running past its end.
        if (maSelectionPretex.length() < pos) return false;
        String pretexSelect = maSelection.substring(0, pos);
        String laSignature = maSelectionPretex.substring(0, pos);
        if (laSignature.equals(pretexSelect))
            meme = true;
        return meme;
    }

    /**
     * Replaces the current selection with the clipboard content. The rich form comes from
     * jPreTeX.cli when the clipboard still holds the text this program copied.
     */
    void editPaste()
    {
    	// 0 - efface la selection
    	monFrame.maGestion.effaceLaSelection();
    	// Fills maSelection from the clipboard; memeSignature needs it set first.
    	paste();

    	if (!memeSignature())
    	{
    		// Clipboard text from elsewhere, or from an older copy, goes in as plain text split
    		// into chains by faitLesChainesDepuisLeClip.
    		copieLInsert(maSelection, true);
    		return;
    	}
    	
        // 2 - trouve la signature
        // 3 - rends une chaine a partir de la position
        int pos = maSelectionPretex.indexOf("SigJpreTeX");
        // 10 is the length of "SigJpreTeX", so laChaine starts right after the marker, with the
        // serialized selection that recupereLaSelection3 wrote.
        String laChaine = maSelectionPretex.substring(pos + 10);
        
        // 4 - fait une copie àpartir de cette chaine
        CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
        // Rebuilds the content from the serialized text; insereUnDocument then puts it into the
        // current document, so this call must come first.
        maCopieEtSauve.ouvreStringEnCopie(laChaine);
        
        // 5	- insere le tout dans le Document
        monFrame.maGestion.monDocument.insereUnDocument();
    }
    
    /**
     * Returns the full text of jPreTeX.cli, plain part and marker included, or null when the file
     * cannot be read.
     */
    String recupereLaCopie()
    {
       String leChemin = monFrame.mesCommandes.leJaPreTeX;
       if (leChemin == null) leChemin = "";
       leChemin += "jPreTeX.cli";

       // 1 - trouver le nom du fichier a lire
       String laCopie = litUneStringDuDisque(leChemin);
       return laCopie;
    }
    
	/**
	 * Groups characters into chains. Each character starts a one-character chain, which is merged
	 * into the running chain when concateneCesAChaines accepts it; otherwise the running chain is
	 * closed and the new one takes over. mesCars needs at least one element. Example: if the chain
	 * of character 0 accepts character 1 but refuses character 2, the result has two chains, the
	 * first built from characters 0 and 1.
	 */
	ArrayList<AChaine> faitUneLigne(NouvPara leParagraphe,
					ACaractere[] mesCars)
	{
		// construit une ligne de chaines
		ArrayList<AChaine> mesChaines = new ArrayList<AChaine>();
		int locChaine = 0;
		AChaine laChaine = new AChaine(leParagraphe, mesCars[0]);
		AChaine laSuivante = null;
		laChaine.maChaine = laChaine.maChaine + mesCars[0].charactere;
		// On utilise l'algo de rergroupement de gestion
		for (int k = 1; k < mesCars.length; k++)
		{
			laSuivante = new AChaine( leParagraphe, mesCars[k]);
			laSuivante.maChaine = laSuivante.maChaine + mesCars[k].charactere;
			if (!laChaine.concateneCesAChaines(laSuivante))
			{
				mesChaines.add(laChaine);
				laChaine = laSuivante;
			}
		}
		if (laChaine != null)
			mesChaines.add(laChaine);
		return mesChaines;
	}
	    
  
    /**
     * Appends one 8-character record to selectionBuffer: the character, then genre, police,
     * attribut, contexte, couleur, taillePol and type. Each value is cast to char, which keeps its
     * low 16 bits. donneLaSelectionComposee reads records of this width back.
     */
    void ajouteAuBufferCeACar(ACaractere leCar)
    {
        String laChaine = "";
        ACaractere leCara = new ACaractere(leCar);
        // A negative police is first resolved to the font of the context, so the record holds a
        // concrete font.
        if (leCara.police <0)
            leCara.police
                = monFrame.maGestion.mesPolices.donneLaPoliceDuContexte(leCara.police);
        // A colour of 0 becomes 40 both in the record and in the caller's character, which is
        // changed in place.
        if (leCara.couleur==0)
        {
        leCara.couleur = 40;
        leCar.couleur = 40;
        }
        laChaine += leCara.charactere;
        laChaine += (char) leCara.genre;
        laChaine += (char) leCara.police;
        laChaine += (char) leCara.attribut;
        laChaine += (char) leCara.contexte;
        laChaine += (char) leCara.couleur;
        laChaine += (char) leCara.taillePol;
        laChaine += (char) leCara.type;
        selectionBuffer += laChaine;
    }
	    
    void recupereLaSelectionComposeeSouris()
    {
  
    }

    
    /**
     * Splits a buffer of 8-character records into characters, one per record, each decoded by the
     * ACaractere(String) constructor. Integer division drops a trailing partial record: 17
     * characters give 2 records, and the last character is ignored.
     */
    ACaractere[] donneLaSelectionComposee(String select)
    {
        int taille = select.length();
        taille /= 8;
        ACaractere[] mesCars = new ACaractere[taille];
        for (int k = 0; k < taille; k++)
        {
            String laChaine = select.substring(8 * k, 8 * (k + 1));
            ACaractere leCar = new ACaractere(laChaine);
            mesCars[k] = leCar;
        }
        return mesCars;
    }
	
    void recupereLaSelection()
    {
        enSimple = false;
        recupereLaSelectionComposeeSouris();
    }

    boolean ecritSurDisque(String maSelectee, String leChemin)
    {
        return false;
    }
	    

    String litSurDisque(String leChemin)
    {
        return null;
    }
	    
    /**
     * Writes the string as UTF-8 and replaces any previous content of the file. On an I/O error it
     * shows the cannotBeSaved message and returns false.
     */
    boolean ecritUneStringSurDisque(String maSelectee, String leChemin)
    {
        int taille = maSelectee.length();

        try
        {
        	FileOutputStream fout = new FileOutputStream(leChemin);
        	OutputStreamWriter out = new OutputStreamWriter(fout, "UTF-8");
        	out.write(maSelectee, 0, taille);
        	out.flush();
        	out.close();
        	fout.close();
        	
        }
        catch (java.io.IOException e)
        {
        	monFrame.afficheMessage("Clip", "\"" + leChemin + "\"" 
        			+ monFrame.resTips.getString("cannotBeSaved"), 1);
        	return false;
        }
        return true;
    }
    
    /**
     * Returns the paragraph's text by joining the maChaine of each chain from faitUneLigneOrigine;
     * selectionBuffer is not touched.
     */
    String ajouteAuBufferCeParagraphe(NouvPara leParagraphe)
    {
    	final char marqueCarRC = '^';
        String selectionChaine = "";
        // il fait une chaine d'abort
        ArrayList<AChaine> laLigneOrigine = leParagraphe.faitUneLigneOrigine();
        // Puis une String
        for (int k=0; k<laLigneOrigine.size(); k++)
        {
            AChaine laAChaine = laLigneOrigine.get(k);
            
            selectionChaine += laAChaine.maChaine;
        }
        // Remplace les ^ par des RC
        selectionChaine = selectionChaine.replace(marqueCarRC, '\n');
        return selectionChaine;
    }
    
    /**
     * Parses text in which char 0 separates serialized chains, turning it back into chains of
     * leParagraphe. Returns null for an empty string or for one not starting with char 0. Each
     * chain is built by CopieEtSauve.faitCetteChaine from its opening zero.
     */
    ArrayList<AChaine> faitLesChaines(String laString, NouvPara leParagraphe)
    {
    	boolean dejaFormule = false;
    	
    	if (laString.equals("")) return null;
  	CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
  	StringBuffer lInsert =  new StringBuffer(laString);
  	int taille = lInsert.length();
  	char leCar =  lInsert.charAt(0); 
  	if (leCar != 0)
  		return null;
  	// cree une ligne
  	ArrayList<AChaine> laLigneDocument
  			 =  new ArrayList<AChaine>();
  	AChaine laChaine = null;  // marque pour une AChaine normale
  	for (int position = 0; position < taille; position++)
  	{
  		leCar =  lInsert.charAt(position);
  		// A zero closes the chain in progress, if there is one, and opens the next.
  		if (leCar == 0)
  		{
  			// fin d'une AChaine on la crée
  			if (laChaine != null)
  			{
  				// si c'était une formule il faut supprimer le suivant
  		
  				if (laChaine.type == 65)
  				{
  					// Type 65 chains are taken one in two through the dejaFormule toggle: the
  					// first is kept, the second skipped, the third kept, and so on. Kept ones must
  					// be ChaineFormule instances for the cast.
  					if (dejaFormule)
  						dejaFormule = false;
  					else
  					{
  						dejaFormule = true;
  						laLigneDocument.add(((ChaineFormule) laChaine));
  					}
  				}
  				else
  					// pas de cahines vides !
  				if (laChaine.type == 14)
  					laChaine = null; //il n'y a que des RC dans ce cas
  				else
  					laLigneDocument.add(laChaine);
  				// A doubled zero after the closed chain is reduced to one, except within the last
  				// six positions of the original length.
  				if (position < taille - 6)
  				{
  					if (lInsert.charAt(position + 1) == 0)
  						lInsert.deleteCharAt(position + 1);
  				}
  				// un zero logique mais on fini, on a bien une
  				// zero !
  				if ((position >= taille + 1) || (position > (lInsert.length() - 2)))
  					return laLigneDocument;
  				// A zero still following after that reduction, as with three zeros in a row, ends
  				// the parse and returns the chains gathered so far. The check just above does the
  				// same when the zero is the buffer's last or second-to-last character.
  				if (lInsert.charAt(position + 1) == 0)
  					return laLigneDocument;
  			}
  			// on repart d"une AChaine
  			laChaine = maCopieEtSauve.faitCetteChaine(lInsert, position, leParagraphe);
  			// monNumero carries the buffer index where faitCetteChaine stopped, so the loop's
  			// increment resumes one past it.
  			position = laChaine.monNumero;
  		}
  	}
  	// A chain still open when the loop reaches the end is kept only if it has text.
  	if (!laChaine.maChaine.equals(""))
  		laLigneDocument.add(laChaine);
  	return laLigneDocument;
    }

    /**
     * Turns plain clipboard text into chains. Runs of other characters form standard chains, and
     * each space or newline becomes a blank or return chain holding a single space. Returns null
     * for an empty string. Example: "a b\n" gives standard "a", blank, standard "b" and return;
     * the empty standard chain left at the end is dropped.
     */
    ArrayList<AChaine> faitLesChainesDepuisLeClip(String laString, NouvPara leParagraphe)
    {
		if (laString.equals("")) return null;
		CopieEtSauve maCopieEtSauve = new CopieEtSauve(monFrame.maGestion);
		StringBuffer lInsert =  new StringBuffer(laString); 
		int taille = lInsert.length();
		char leCar =  lInsert.charAt(0);

    // cree une ligne
	ArrayList<AChaine> laLigneDocument = new ArrayList<AChaine>();
	AChaine laChaine = new AChaine(leParagraphe, AChaine.LE_STANDARD,true);  // Standard par defaut
	// Only this first standard chain gets the user's current colour; chains created later in the
	// loop keep the colour their constructor gives.
	if (monFrame.maGestion.enCouleursUser)
 	  laChaine.couleur = monFrame.maGestion.couleurCouranteUser;
	for (int position = 0; position < taille; position++)
	{
		leCar =  lInsert.charAt(position);
        if (leCar == ' ')
        {
          // The chain in progress is closed even when empty, so two spaces in a row leave an empty
          // standard chain between the two blank chains.
          laChaine.miseAjourRelative();
          laLigneDocument.add(laChaine);
          // Cree une chaine blanc
          laChaine = new AChaine(leParagraphe, AChaine.LE_BLANC,true);
          laChaine.maChaine = " ";
          laChaine.miseAjourRelative();
          laLigneDocument.add(laChaine);
          laChaine = new AChaine(leParagraphe, AChaine.LE_STANDARD,true);  // Standard par defaut
        }
        else
        if (leCar == '\n')
        {
          // '\r' gets no special handling, so text with "\r\n" line ends keeps the '\r' at the end
          // of the preceding standard chain.
          laChaine.miseAjourRelative();
          laLigneDocument.add(laChaine);
          // Cree une chaine RC
          laChaine = new AChaine(leParagraphe, AChaine.LE_RETOUR_CHARIOT,true);
          laChaine.maChaine = " ";
          laChaine.miseAjourRelative();
          laLigneDocument.add(laChaine);
          laChaine = new AChaine(leParagraphe, AChaine.LE_STANDARD,true);  // Standard par defaut
        }
        else
            laChaine.maChaine = laChaine.maChaine + leCar;
	}
	if (!laChaine.maChaine.equals(""))
	{
		laChaine.miseAjourRelative();
		laLigneDocument.add(laChaine);
	}
	return laLigneDocument;
    }    
   	
    /**
     * True as soon as one chain reports itself as a line return; copieInsertion uses it to choose
     * between a paragraph insert and a document insert.
     */
    boolean contientUnRC(ArrayList<AChaine>lesChaines)
    {
    	for (int k=0; k<lesChaines.size(); k++)
    	{
    		AChaine laChaine = lesChaines.get(k);
    		if (laChaine.estUnRC()) return true;
    	}
    	return false;
    }	

    /**
     * Inserts serialized text at the cursor. Without a line return, the chains go into the current
     * paragraph at the current chain's number; otherwise the document spreads them over
     * paragraphs.
     */
    void copieInsertion(String laString)
    {
    	// les bon ordre :
    	// 1)	Cree une AChaine du bon type
    	// 2)	Donne cette liste de chaines au mentainer
    	// 3)	Fait une ligne de mon packaging
    	// 4)	Met à jour le curseur
	    
    	if (laString.equals("")) return;
    	NouvPara leParagraphe = monFrame.maGestion.leParagrapheCourant;
    	
    	// a ou va t'on le mettre ?
    	int num = monFrame.maGestion.leParagrapheCourant.maChaineCourante.monNumero;
    	
    	// The text must be in the zero-separated form that faitLesChaines reads.
    	ArrayList<AChaine> lesChaines = faitLesChaines(laString, leParagraphe);
    	
    	if (!contientUnRC(lesChaines))
    	{
    		leParagraphe.ajouteCesAChaines(lesChaines, num);
    		monFrame.maGestion.leParagrapheCourant.metAjour();
    	}
    	else
    	{
    		monFrame.maGestion.monDocument.insereLesAChaines(lesChaines);
    	}
      }
 
    /**
     * Inserts text after splitting the current paragraph at the cursor; avecClip selects plain
     * clipboard text (faitLesChainesDepuisLeClip) or the zero-separated form (faitLesChaines). The
     * chains fill the paragraph before the split and then new paragraphs inserted after it, each
     * taking chains through recupereLesChaines until the list ends.
     */
    void copieLInsert(String laString, boolean avecClip)
    { 	  	
        // Explique :
        // 1)	Trouve le paragraphe courant et coupe la chaine pour trouver le nouveau numéro
        // 2)	Insert a cet endroit un nouveau paragraphe
        // 3)	Initialise la propre curseur du paragraphe ave ce parmamgrahp
        // 4)	Dans le nouveau paragraphe depile l'insert
        // 5)	Fait le traitement du retour chariot
        ArrayList<AChaine>lesChaines;
        boolean aAjouter;
        if (laString == null || laString.equals("")) return;
        // The split must happen first, since the paragraph numbers read next depend on it.
        monFrame.maGestion.traiteRetourChariot();
        
	    // Fixed top position passed to every paragraph created below.
	    int yDuPointH = 10;
	    
	    // 1)	Trouve le paragraphe courant et coupe la chaine pour trouver le nouveau numéro 
	    int numCour = monFrame.maGestion.monDocument.donneLeParagrapheCourant().monNumero - 1;
	    // numCour is the number of the paragraph before the current one; that paragraph becomes
	    // current so the first chains can go into it.
	    NouvPara leParagraphe = monFrame.maGestion.monDocument.donneCeParagraphe(numCour);
        
		// 3)	Initialise la propre curseur du paragraphe ave ce parmamgrahp
  	    Gestion maGestion = monFrame.maGestion;
		monFrame.maGestion.monDocument.monParagrapheCourant = leParagraphe;
		maGestion.leParagrapheCourant = leParagraphe;
		//  il faudra peut etre tester si on traverse un paragraphe end, et si oui
		// A faire !
		// 4)	Dans le nouveau paragraphe depile l'insert
		if (avecClip)
		  lesChaines = faitLesChainesDepuisLeClip( laString, leParagraphe);
		else
		  lesChaines = faitLesChaines( laString, leParagraphe);	
      
		// fait ici dans une boucle
		aAjouter = false;
		// From here on, numCour is the index where the next new paragraph is inserted, right after
		// the one filled first.
		numCour++;
		for (int k= 0; k < lesChaines.size(); )
	      {
                    AChaine laChaine = lesChaines.get(k);
                    // Only the first chain may go into the existing paragraph, and only if its
                    // context matches; every later pass makes a fresh paragraph current. The
                    // switch has only a default branch, so the context value does not change what
                    // happens.
                    if ((laChaine.contexte != leParagraphe.contexte) || (k> 0))
	          {
                        aAjouter = true;     
                        leParagraphe =  new NouvPara(monFrame.maGestion.monDocument,
                            monFrame.maGestion.margesALaCreation, yDuPointH, (byte) 1);
                        switch (laChaine.contexte)
                        {
                          	 // normal
                            default :
                                    Gestion maGestion1 = monFrame.maGestion;
                                    monFrame.maGestion.monDocument.monParagrapheCourant = leParagraphe;
                                    maGestion1.leParagrapheCourant = leParagraphe;
                        }
	          }
                    // Returns -1 once the list is exhausted; otherwise the loop resumes one past
                    // the returned index.
                    k = leParagraphe.recupereLesChaines(lesChaines, k);
                    if (k != -1)
                    {
                      if (aAjouter) // si au r$ il faut ajother comme dans les autres cas
                      {
  	                // A new paragraph is inserted only after it has received its chains, and
  	                // numCour advances so the next one follows it.
  	                monFrame.maGestion.monDocument.insereCeParagraphe(leParagraphe, numCour);
  	      			aAjouter=false;
  	      			numCour++;
                      }
                      k++;
                    }
                    else
                    {
                        // At the end of the list, the last paragraph gets its return and is
                        // inserted if it is new, then the loop stops.
                        leParagraphe.ajouteSonRC();
  		      // il semble que si on est a la fin 
  		      // d'un paragraphe il faut modifier la fin
  		      // manuellement et c'est ici
  		      if (aAjouter) // si au r$ il faut ajother 
		      {
		 		aAjouter = false; // ou c'est new
	      		monFrame.maGestion.monDocument.insereCeParagraphe(leParagraphe, numCour);
		      }
                      break;
                    }
		}

		// 6)	Met definitivement à jour le document	    
		// Version simple par tout
		monFrame.maGestion.monDocument.remetAjourMesParagraphes(0);
		
		// 7.1)	Synhronise les systeme
		monFrame.maGestion.leParagrapheCourant.metLaAChaineCouranteEnFin();
		// 7.2	Met a jour le curseur
		monFrame.maGestion.leParagrapheCourant.maChaineCourante.metLeACaractereCourantEnFin();
		// Together with the two calls above, this places the cursor at the end of the last
		// paragraph made current in the loop.
		monFrame.maGestion.leParagrapheCourant.maChaineCourante.faitLeCarCourant();
                monFrame.maGestion.traiteDelete(false);
    }

    /**
     * Returns the selection as readable text. Chain text is copied as is, line returns become the
     * frame's line separator, formula chains give their maChaine, and paragraphs lying wholly
     * inside give toChaine. Returns null when nothing is selected or when the selection starts on
     * a formula chain. Returns "" after a message when the start paragraph comes after the end
     * one.
     */
    String recupereSelectionChaine()
    {
        // Retourne une simple chaine du Latex selectionne
        if (!enSelection) return null;
        String chaine = "";
        
        // 1) prend la selection
           int achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
           // Index [0] of each pair is a chain number within its paragraph and index [1] a
           // character offset within that chain; Dep marks the start and Arr the end.
           int achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
           int acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
           int acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
           NouvPara lePar = monFrame.maGestion.leParDeb;
           NouvPara leParArr = monFrame.maGestion.leParArr;
           if (lePar.monNumero > leParArr.monNumero)
           {
               monFrame.afficheMessage("Selection",
                       "Sorry but you must select from left to right and from up to down.", 1);
               return "";
           }
           // 2 - Fait le premier paragraphe
           AChaine laAchaine = lePar.donneLaChaineNumero(achaineDepart);
           if (laAchaine.type == 65)
                return null;
            // The cuts below act on the object made by new AChaine, not on the chain the document
            // holds.
            laAchaine = new AChaine(laAchaine);
            laAchaine = laAchaine.coupeIci(acarDepart);
            // Single-chain selection: the second cut is relative, because the piece already starts
            // at acarDepart. Example: start 2 and end 5 give a cut at 3.
            if ((lePar == leParArr)&(achaineArrivee == achaineDepart))
            {
                laAchaine.coupeIci(acarArrivee - acarDepart);
                if (laAchaine.estUnRC())
                    chaine = chaine + monFrame.separateurLigne;
                else
                    chaine = chaine + laAchaine.maChaine;
                return chaine;
            }
            if (laAchaine != null) 
                if (laAchaine.estUnRC())
                    chaine = chaine + monFrame.separateurLigne;
                else 
                    chaine = chaine + laAchaine.maChaine;
            // *******************************************************************
            //3)  Si je suis en la meme, fait juste gros tapis
            if  (lePar == leParArr)
            {
                // Middle chains run from start + 1 to just before the end chain; the cap at count
                // - 1 leaves the last chain for step 4. Example: 10 chains, start 2, end 6: taille
                // is 6, chains 3 to 5 are copied whole, then chain 6 is cut.
                int taille = lePar.donneLeNombreDeAChaines() - 1;
                taille = Math.min(taille, achaineArrivee);
                for (int k=achaineDepart + 1; k<taille; k++)
                {
                    laAchaine = lePar.donneLaChaineNumero(k);
                    if (laAchaine.type == 65)
                    {
                        ChaineFormule laAchaineF
                                =  new ChaineFormule((ChaineFormule) laAchaine);
                        chaine = chaine + laAchaineF.maChaine;
                    }
                    else
                       if (laAchaine.estUnRC())
                            chaine = chaine + monFrame.separateurLigne;
                        else 
                       chaine = chaine + laAchaine.maChaine;
                }
                // *******************************************************************
                // 4)  Fait la derniere cahine si ellea ete selectionne
                if (achaineArrivee != achaineDepart) // n a pas ete fait dans la debut
                {
                    // The end chain is cut at acarArrivee, an offset counted from that chain's own
                    // start.
                    laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
                    if (laAchaine.type == 65)
                    {
                        ChaineFormule laAchaineF
                                =  new ChaineFormule((ChaineFormule) laAchaine);
                        chaine = chaine + laAchaineF.maChaine;
                    }
                    else
                    {
                        laAchaine = new AChaine(laAchaine);
                        laAchaine.coupeIci(acarArrivee);
                         if (laAchaine.estUnRC())
                            chaine = chaine + monFrame.separateurLigne;
                         else 
                        chaine = chaine + laAchaine.maChaine;
                    }
                }
                return chaine;
            }
            // *******************************************************************
            //5)  Fait le paragraphe du départ
            for (int k=achaineDepart + 1; k< lePar.donneLeNombreDeAChaines(); k++)
            {
                // The rest of the start paragraph after the start chain is taken whole.
                laAchaine = lePar.donneLaChaineNumero(k);
                if (laAchaine.type == 65)
                {
                    ChaineFormule laAchaineF
                            =  new ChaineFormule((ChaineFormule) laAchaine);
                    chaine = chaine + laAchaineF.maChaine;
                }
                else
                    if (laAchaine.estUnRC())
                            chaine = chaine + monFrame.separateurLigne;
                    else 
                 chaine = chaine + laAchaine.maChaine;
            }
            // *******************************************************************
            // 6) Fait les paragraphes intermediaire
            for (int k=lePar.monNumero+1; k<leParArr.monNumero;k++)
            {
                    // Paragraphs strictly between start and end are fetched from the document by
                    // number and added whole.
                    lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
                    chaine = chaine + lePar.toChaine();
            }
            // *******************************************************************
            // 7) Fait le paragraphe de fin
            int taille = leParArr.donneLeNombreDeAChaines()-1;
            // Same cap as in step 3: this covers the chains before the end chain, and step 8
            // handles the end chain itself.
            taille = Math.min(taille, achaineArrivee);
            for (int k=0; k<taille; k++)
            {
                laAchaine = leParArr.donneLaChaineNumero(k);
                if (laAchaine.type == 65)
                {
                    ChaineFormule laAchaineF
                            =  new ChaineFormule((ChaineFormule) laAchaine);
                    chaine = chaine + laAchaineF.maChaine;
                }
                else
                    if (laAchaine.estUnRC())
                        chaine = chaine + monFrame.separateurLigne;
                    else chaine = chaine + laAchaine.maChaine;
            }
            // *******************************************************************
            // 8)  Fait la derniere chaine
            laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
             if (laAchaine.type == 65)
                {
                    ChaineFormule laAchaineF
                            =  new ChaineFormule((ChaineFormule) laAchaine);
                    chaine = chaine + laAchaineF.toString();
                }
            else
             {
                laAchaine = new AChaine(laAchaine);
                laAchaine.coupeIci(acarArrivee);
                if (laAchaine.estUnRC())
                    chaine = chaine + monFrame.separateurLigne;
                else
                chaine = chaine + laAchaine.maChaine;
             }
            return chaine;
        }
        
	/**
	 * Builds the serialized form of the selection from each chain's and paragraph's toString, in
	 * the same steps as recupereSelectionChaine. recupereLaSelection3 writes this form after the
	 * marker, and editPaste later hands it to CopieEtSauve. Unlike the plain version, it keeps a
	 * formula at the start and has no left-to-right check.
	 */
	String recupereSelection()
	{
	  // Rends une string du Latex selectionne
	  if (!enSelection) return null;
	  String chaine = "";
	
	  // 1) prend la selection
	     int achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
	     int achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
	     int acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
	     int acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
	     NouvPara lePar = monFrame.maGestion.leParDeb;
	     NouvPara leParArr = monFrame.maGestion.leParArr;
	     // 2 - Fait le premier paragraphe
	     AChaine laAchaine = lePar.donneLaChaineNumero(achaineDepart);
	     // A formula start chain is taken whole, without any cut.
	     if (laAchaine.type == 65)
		  {
		        ChaineFormule laAchaineF
		                =  new ChaineFormule((ChaineFormule) laAchaine);
		        chaine = chaine + laAchaineF.toString();
		  }
	     else
	     	{
			      laAchaine = new AChaine(laAchaine);
			      laAchaine = laAchaine.coupeIci(acarDepart);
			      if ((lePar == leParArr)&(achaineArrivee == achaineDepart))
			      {
			          laAchaine.coupeIci(acarArrivee - acarDepart);
			          if (laAchaine != null)
			              chaine = chaine + laAchaine.toString();
			          return chaine;
	    		}
			      if (laAchaine != null)
			          chaine = chaine + laAchaine.toString();
			  }
		  // *******************************************************************
		  //3)  Si je suis en la meme, fait juste gros tapis
		  if  (lePar == leParArr)
		  {
		      int taille = lePar.donneLeNombreDeAChaines() - 1;
		      taille = Math.min(taille, achaineArrivee);
		      for (int k=achaineDepart + 1; k<taille; k++)
		      {
		          laAchaine = lePar.donneLaChaineNumero(k);
		          if (laAchaine.type == 65)
		          {
		              ChaineFormule laAchaineF
		                      =  new ChaineFormule((ChaineFormule) laAchaine);
		              chaine = chaine + laAchaineF.toString();
		          }
		          else
		              chaine = chaine + laAchaine.toString();
		      }
		      // *******************************************************************
		      // 4)  Fait la derniere cahine si ellea ete selectionne
		      if (achaineArrivee != achaineDepart) // n a pas ete fait dans la debut
		      {
		          laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
		          if (laAchaine.type == 65)
		          {
		              ChaineFormule laAchaineF
		                      =  new ChaineFormule((ChaineFormule) laAchaine);
		              chaine = chaine + laAchaineF.toString();
		          }
		          else
		          if (laAchaine != null)
		          {
		              laAchaine = new AChaine(laAchaine);
		              laAchaine.coupeIci(acarArrivee);
		              if (laAchaine != null)
		              	chaine = chaine + laAchaine.toString();
		          }
		      }
		      return chaine;
		  }
		  // *******************************************************************
		  //5)  Fait le paragraphe du départ
	     for (int k=achaineDepart + 1; k< lePar.donneLeNombreDeAChaines(); k++)
	     {
	         laAchaine = lePar.donneLaChaineNumero(k);
	         if (laAchaine.type == 65)
	         {
	             ChaineFormule laAchaineF
	                     =  new ChaineFormule((ChaineFormule) laAchaine);
	             chaine = chaine + laAchaineF.toString();
	         }
	         else
	         chaine = chaine + laAchaine.toString();
	     }
      // *******************************************************************
      // 6) Fait les paragraphes intermediaire
      for (int k=lePar.monNumero+1; k<leParArr.monNumero;k++)
      {
              lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
              // Intermediate paragraphs use toString here, where the plain version uses toChaine.
              chaine = chaine + lePar.toString();
      }
      // *******************************************************************
      // 7) Fait le paragraphe de fin
      int taille = leParArr.donneLeNombreDeAChaines()-1;
      taille = Math.min(taille, achaineArrivee);
      for (int k=0; k<taille; k++)
      {
          laAchaine = leParArr.donneLaChaineNumero(k);
          if (laAchaine.type == 65)
          {
              ChaineFormule laAchaineF
                      =  new ChaineFormule((ChaineFormule) laAchaine);
              chaine = chaine + laAchaineF.toString();
          }
          else
          chaine = chaine + laAchaine.toString();
      }
      // *******************************************************************
      // 8)  Fait la derniere chaine
      laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
       if (laAchaine.type == 65)
          {
              ChaineFormule laAchaineF
                      =  new ChaineFormule((ChaineFormule) laAchaine);
              chaine = chaine + laAchaineF.toString();
          }
       else
       {
          laAchaine = new AChaine(laAchaine);
          laAchaine.coupeIci(acarArrivee);
          if (laAchaine != null)
              chaine = chaine + laAchaine.toString();
          else
          {
		      laAchaine = AChaine.LE_RETOUR_CHARIOT;
		      chaine = chaine + laAchaine.toString();
		  }
      }
      return chaine;
  }
	
    
    /**
     * Same walk as recupereSelectionChaine, but each formula chain is replaced by the text "
     * formule ? ", line returns are not converted to the separator, and there is no left-to-right
     * check.
     */
    String recupereSelectionEnSimpleChaine()
    {
        // Retourne une simple chaine du Latex selectionne
        if (!enSelection) return null;
        String chaine = "";
        
        // 1) prend la selection
           int achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
           int achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
           int acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
           int acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
           NouvPara lePar = monFrame.maGestion.leParDeb;
           NouvPara leParArr = monFrame.maGestion.leParArr;
           // 2 - Fait le premier paragraphe
           AChaine laAchaine = lePar.donneLaChaineNumero(achaineDepart);
           if (laAchaine.type == 65)
                chaine += " formule ? ";
            else
            {
                laAchaine = new AChaine(laAchaine);
                laAchaine = laAchaine.coupeIci(acarDepart);
                // Single-chain case, with the same relative second cut as in
                // recupereSelectionChaine.
                if ((lePar == leParArr)&(achaineArrivee == achaineDepart))
                {
                    laAchaine.coupeIci(acarArrivee - acarDepart);
                    chaine = chaine + laAchaine.maChaine;
                    return chaine;
                }
                if (laAchaine != null)
                    chaine = chaine + laAchaine.maChaine;
            }
            // *******************************************************************
            //3)  Si je suis en la meme, fait juste gros tapis
            if  (lePar == leParArr)
            {
                int taille = lePar.donneLeNombreDeAChaines() - 1;
                taille = Math.min(taille, achaineArrivee);
                for (int k=achaineDepart + 1; k<taille; k++)
                {
                    laAchaine = lePar.donneLaChaineNumero(k);
                    if (laAchaine.type == 65)
                    {
                        ChaineFormule laAchaineF
                                =  new ChaineFormule((ChaineFormule) laAchaine);
                        chaine += " formule ? ";
                    }
                    else
                       chaine = chaine + laAchaine.maChaine;
                }
                // *******************************************************************
                // 4)  Fait la derniere cahine si ellea ete selectionne
                if (achaineArrivee != achaineDepart) // n a pas ete fait dans la debut
                {
                    laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
                    if (laAchaine.type == 65)
                    {
                        ChaineFormule laAchaineF
                                =  new ChaineFormule((ChaineFormule) laAchaine);
                        chaine += " formule ? ";
                    }
                    else
                    if (laAchaine != null) 
                    {
                        laAchaine = new AChaine(laAchaine);
                        laAchaine.coupeIci(acarArrivee);
                        chaine = chaine + laAchaine.maChaine;
                    }
                }
                return chaine;
            }
            // *******************************************************************
            //5)  Fait le paragraphe du départ
            for (int k=achaineDepart + 1; k< lePar.donneLeNombreDeAChaines(); k++)
            {
                laAchaine = lePar.donneLaChaineNumero(k);
                if (laAchaine.type == 65)
                {
                chaine += " formule ? ";
                }
                else
                    chaine = chaine + laAchaine.maChaine;
             }
            // *******************************************************************
            // 6) Fait les paragraphes intermediaire
            for (int k=lePar.monNumero+1; k<leParArr.monNumero;k++)
            {
                    lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
                    // Whole paragraphs between start and end come from toChaine.
                    chaine = chaine + lePar.toChaine();
            }
            // *******************************************************************
            // 7) Fait le paragraphe de fin
            int taille = leParArr.donneLeNombreDeAChaines()-1;
            taille = Math.min(taille, achaineArrivee);
            for (int k=0; k<taille; k++)
            {
                laAchaine = leParArr.donneLaChaineNumero(k);
                if (laAchaine.type == 65)
                {
                    ChaineFormule laAchaineF
                            =  new ChaineFormule((ChaineFormule) laAchaine);
                    chaine += " formule ? ";
                }
                else
                chaine = chaine + laAchaine.maChaine;
            }
            // *******************************************************************
            // 8)  Fait la derniere chaine
            laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
             if (laAchaine.type == 65)
                chaine += " formule ? ";
             else
             {
                laAchaine = new AChaine(laAchaine);
                laAchaine.coupeIci(acarArrivee);
                chaine = chaine + laAchaine.maChaine;
             }
            return chaine;
        }
        
        
        
    // Nouvelle version qui copie le Selectionne en Latex avec
    // sa signature
    void recupereLaSelection3()
    {
        // 1) prendre une simple chaine
        // 2) lui ajouter une signature
        // 3) ajoute le buffer
        // 4) le brancher sur une string et la jeter sur disque
    	final String laSignature = "SigJpreTeX";
        // Writes plain text, then "SigJpreTeX", then serialized text, into both maSelection and
        // jPreTeX.cli. copie later keeps the plain part for the clipboard, and editPaste finds the
        // serialized part after the marker in the file.
        enFormule=false;
        String laChainePretexSimple;
        
        laChainePretexSimple = recupereSelectionChaine();
    	// With nothing selected, maSelection becomes "", which copie keeps off the clipboard
    	// because it has no marker; the file is not written.
    	if (laChainePretexSimple == null || laChainePretexSimple.equals(""))
        {
            maSelection="";
            return;
        }           
        // 0) mettre la chaine simple en Chaine 
        //	  en format Latex simple
        String laChainePretex;
        
    	laChainePretex = recupereSelection();

        // The plain text must come first: memeSignature compares the clipboard, which receives
        // only this part, with the head of the file.
        laChainePretex = laChainePretexSimple + laSignature + laChainePretex;
        maSelection = laChainePretex;
        
        String leChemin = monFrame.mesCommandes.leJaPreTeX;
        if (leChemin == null) leChemin = "";
        leChemin += "jPreTeX.cli";
        
        // The result is ignored. If the write fails, a message has already been shown, and copie
        // still puts the plain part on the clipboard.
        ecritUneStringSurDisque(laChainePretex, leChemin);
    	
    }

    void recupereLaSelection3EnSimpleChaine()
    {
        // 1) prendre une simple chaine
        enFormule=false;
        maSelection = recupereSelectionChaine();
        // copie puts the text on the clipboard only when it carries the signature.
        if (maSelection != null && !maSelection.equals("")) maSelection += "SigJpreTeX";
    }
    
    // ce qui est selectionne va dans le noyau de la copie
    void recupereLaSelectionFormule()
    {
        // 1) prendre une formule
        // 2) l'ajouter a une signature
        // 3) ajoute le buffer
        // 4) le brancher sur une string et la jeter sur disque
        enFormule = false;
        // Writes the copied symbol, prefixed with "sigFormule", to jPreTeX.cli without touching
        // the clipboard. maSelection gets the bare symbol, which has no "SigJpreTeX", so a copie
        // right after this leaves the clipboard alone.
        String laChainePretex;
        // monSymboleCopie must be set before this call, since its length is read below.
        maSelection = laChainePretex = monFrame.maGestion.monSymboleCopie;
        laChainePretex = "sigFormule" + laChainePretex;
        int pos = Math.min(30, maSelection.length());
        String pretexSelect = maSelection.substring(0, pos);
        
        String leChemin = monFrame.mesCommandes.leJaPreTeX;
        if (leChemin == null) leChemin = "";
        leChemin += "jPreTeX.cli";
        
        ecritUneStringSurDisque(laChainePretex, leChemin);
    }

    
    /**
     * Builds a new Document in monFrame.maCopie from copies of the selected chains. The start
     * paragraph's part goes into a first new paragraph, paragraphs in between are added through
     * donneUneCopie, and the end paragraph's part goes into a last new paragraph. New paragraphs
     * use margin 70, top 10 and context 1. Formula chains are rebuilt as ChaineFormule and others
     * as AChaine, and the start and end chains are cut at the selection offsets.
     */
    void recupereSelectionEnDocument()
    {
    	if (!enSelection) return;
    	// maCopie is replaced on each call, so colleLaCopie only sees the latest selection.
    	monFrame.maCopie = new Document(monFrame.maGestion);
    	NouvPara leParagraphe =
    		 new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
    	monFrame.maCopie.mesParagraphes.add(leParagraphe);

    	     // 1) prend la selection
               int achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
               int achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
               int acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
               int acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
               NouvPara lePar = monFrame.maGestion.leParDeb;
               NouvPara leParArr = monFrame.maGestion.leParArr;
               // 2 - Fait le premier paragraphe
               AChaine laAchaine = lePar.donneLaChaineNumero(achaineDepart);
               if (laAchaine.type == 65)
               {
                   ChaineFormule laAchaineF = new ChaineFormule(
                           (ChaineFormule) laAchaine);
                   laAchaineF = new ChaineFormule(laAchaineF);
                   leParagraphe.mesAChaines.add(laAchaineF);
               }
               else
               {
                   laAchaine = new AChaine(laAchaine);
                   laAchaine = laAchaine.coupeIci(acarDepart);
                   leParagraphe.mesAChaines.add(laAchaine);
               }
               // *******************************************************************
               //3)  Si je suis en la meme, fait juste gros tapis
               if  (lePar == leParArr)
               {
                   // Single-paragraph case: everything stays in the first paragraph, and the
                   // method returns before a last paragraph is made.
                   int taille = lePar.donneLeNombreDeAChaines() - 1;
                   taille = Math.min(taille, achaineArrivee);
                   for (int k=achaineDepart + 1; k<taille; k++)
                   {
                       laAchaine = lePar.donneLaChaineNumero(k);
                       if (laAchaine.type == 65)
                       {
                           ChaineFormule laAchaineF
                                   =  new ChaineFormule((ChaineFormule) laAchaine);
                           laAchaineF = new ChaineFormule(laAchaineF);
                           leParagraphe.mesAChaines.add(laAchaineF);
                       }
                       else
                       {
                           laAchaine = new AChaine(laAchaine);
                           leParagraphe.mesAChaines.add(laAchaine);
                       }
                   }
                   // *******************************************************************
                   // 4)  Fait la derniere cahine si ellea ete selectionne
                   if (achaineArrivee != achaineDepart) // n a pas ete fait dans la debut
                   {
                       laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
                       if (laAchaine.type == 65)
                       {
                           ChaineFormule laAchaineF =
                        		   new ChaineFormule((ChaineFormule) laAchaine);
                           laAchaineF = new ChaineFormule(laAchaineF);
                           leParagraphe.mesAChaines.add(laAchaineF);
                       }
                       else
                       {
                           laAchaine = new AChaine(laAchaine);
                           laAchaine.coupeIci(acarArrivee);
                           leParagraphe.mesAChaines.add(laAchaine);
                       }
                   }
                   return;
               }
               // *******************************************************************
               //5)  Fait le paragraphe du départ
               for (int k=achaineDepart + 1; k< lePar.donneLeNombreDeAChaines(); k++)
               {
                   laAchaine = lePar.donneLaChaineNumero(k);
                   if (laAchaine.type == 65)
                   {
                       ChaineFormule laAchaineF
                               =  new ChaineFormule((ChaineFormule) laAchaine);
                       laAchaineF = new ChaineFormule(laAchaineF);
                       leParagraphe.mesAChaines.add(laAchaineF);
                   }
                   else
                   {
                  	 laAchaine  =new AChaine(laAchaine);
                       leParagraphe.mesAChaines.add(laAchaine);
                   }
               }
               // *******************************************************************
               // 6) Fait les paragraphes intermediaire
               for (int k=lePar.monNumero+1; k<leParArr.monNumero;k++)
               {
                       lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
                       // The object added to maCopie is the one returned by donneUneCopie, not the
                       // document's paragraph.
                       lePar = lePar.donneUneCopie(lePar);
                       monFrame.maCopie.mesParagraphes.add(lePar);
               }
               // *******************************************************************
               // 7) Fait le paragraphe de fin
             leParagraphe = 
    		 new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
               // The end paragraph's part gets its own new paragraph. It is added to maCopie only
               // after step 8, so it comes after the intermediate paragraphs.
               int taille = leParArr.donneLeNombreDeAChaines()-1;
               taille = Math.min(taille, achaineArrivee);
               for (int k=0; k<taille; k++)
               {
                   laAchaine = leParArr.donneLaChaineNumero(k);
                   if (laAchaine.type == 65)
                   {
                       ChaineFormule laAchaineF
                               =  new ChaineFormule((ChaineFormule) laAchaine);
                       laAchaineF = new ChaineFormule(laAchaineF);
                       leParagraphe.mesAChaines.add(laAchaineF);
                   }
                   else
                   {
                  	 laAchaine  =new AChaine(laAchaine);
                       leParagraphe.mesAChaines.add(laAchaine);
                   }
               }
               // *******************************************************************
               // 8)  Fait la derniere chaine
               laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
                if (laAchaine.type == 65)
                {
                       ChaineFormule laAchaineF
                               =  new ChaineFormule((ChaineFormule) laAchaine);
                       laAchaineF = new ChaineFormule(laAchaineF);
                       leParagraphe.mesAChaines.add(laAchaineF);
                }
                else
                {
		       laAchaine  =new AChaine(laAchaine);
                     laAchaine.coupeIci(acarArrivee);
                       leParagraphe.mesAChaines.add(laAchaine);
                }
                monFrame.maCopie.mesParagraphes.add(leParagraphe);
    }
    
    /**
     * Builds monFrame.maCopie by exactly the same steps as recupereSelectionEnDocument.
     */
    void recupereSelectionEnCopie()
    {
    	if (!enSelection) return;
    	monFrame.maCopie = new Document(monFrame.maGestion);
    	NouvPara leParagraphe =
    		 new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
    	monFrame.maCopie.mesParagraphes.add(leParagraphe);

    	     // 1) prend la selection
               int achaineDepart = monFrame.maGestion.monPane.leTrucDep[0];
               int achaineArrivee = monFrame.maGestion.monPane.leTrucArr[0];
               int acarDepart = monFrame.maGestion.monPane.leTrucDep[1];
               int acarArrivee = monFrame.maGestion.monPane.leTrucArr[1];
               NouvPara lePar = monFrame.maGestion.leParDeb;
               NouvPara leParArr = monFrame.maGestion.leParArr;
               // 2 - Fait le premier paragraphe
               AChaine laAchaine = lePar.donneLaChaineNumero(achaineDepart);
               if (laAchaine.type == 65)
               {
                   ChaineFormule laAchaineF = new ChaineFormule(
                           (ChaineFormule) laAchaine);
                   laAchaineF = new ChaineFormule(laAchaineF);
                   leParagraphe.mesAChaines.add(laAchaineF);
               }
               else
               {
                   laAchaine = new AChaine(laAchaine);
                   laAchaine = laAchaine.coupeIci(acarDepart);
                   leParagraphe.mesAChaines.add(laAchaine);
               }
               // *******************************************************************
               //3)  Si je suis en la meme, fait juste gros tapis
               if  (lePar == leParArr)
               {
                   int taille = lePar.donneLeNombreDeAChaines() - 1;
                   taille = Math.min(taille, achaineArrivee);
                   for (int k=achaineDepart + 1; k<taille; k++)
                   {
                       laAchaine = lePar.donneLaChaineNumero(k);
                       if (laAchaine.type == 65)
                       {
                           ChaineFormule laAchaineF
                                   =  new ChaineFormule((ChaineFormule) laAchaine);
                           laAchaineF = new ChaineFormule(laAchaineF);
                           leParagraphe.mesAChaines.add(laAchaineF);
                       }
                       else
                       {
                           laAchaine = new AChaine(laAchaine);
                           leParagraphe.mesAChaines.add(laAchaine);
                       }
                   }
                   // *******************************************************************
                   // 4)  Fait la derniere cahine si ellea ete selectionne
                   if (achaineArrivee != achaineDepart) // n a pas ete fait dans la debut
                   {
                       laAchaine = lePar.donneLaChaineNumero(achaineArrivee);
                       if (laAchaine.type == 65)
                       {
                           ChaineFormule laAchaineF =
                        		   new ChaineFormule((ChaineFormule) laAchaine);
                           laAchaineF = new ChaineFormule(laAchaineF);
                           leParagraphe.mesAChaines.add(laAchaineF);
                       }
                       else
                       {
                           laAchaine = new AChaine(laAchaine);
                           laAchaine.coupeIci(acarArrivee);
                           leParagraphe.mesAChaines.add(laAchaine);
                       }
                   }
                   return;
               }
               // *******************************************************************
               //5)  Fait le paragraphe du départ
               for (int k=achaineDepart + 1; k< lePar.donneLeNombreDeAChaines(); k++)
               {
                   laAchaine = lePar.donneLaChaineNumero(k);
                   if (laAchaine.type == 65)
                   {
                       ChaineFormule laAchaineF
                               =  new ChaineFormule((ChaineFormule) laAchaine);
                       laAchaineF = new ChaineFormule(laAchaineF);
                       leParagraphe.mesAChaines.add(laAchaineF);
                   }
                   else
                   {
                       laAchaine = new AChaine(laAchaine);
                       leParagraphe.mesAChaines.add(laAchaine);
                   }
               }
               // *******************************************************************
               // 6) Fait les paragraphes intermediaire
               for (int k=lePar.monNumero+1; k<leParArr.monNumero;k++)
               {
                       lePar = monFrame.maGestion.monDocument.donneCeParagraphe(k);
                       lePar = lePar.donneUneCopie(lePar);
                       monFrame.maCopie.mesParagraphes.add(lePar);
               }
               // *******************************************************************
               // 7) Fait le paragraphe de fin
             leParagraphe = 
    		 new NouvPara(monFrame.maCopie, 70, 10, (byte) 1);
               int taille = leParArr.donneLeNombreDeAChaines()-1;
               taille = Math.min(taille, achaineArrivee);
               for (int k=0; k<taille; k++)
               {
                   laAchaine = leParArr.donneLaChaineNumero(k);
                   if (laAchaine.type == 65)
                   {
                       ChaineFormule laAchaineF
                               =  new ChaineFormule((ChaineFormule) laAchaine);
                       laAchaineF = new ChaineFormule(laAchaineF);
                       leParagraphe.mesAChaines.add(laAchaineF);
                   }
                   else
                   {
                  	 laAchaine  =new AChaine(laAchaine);
                       leParagraphe.mesAChaines.add(laAchaine);
                   }
               }
               // *******************************************************************
               // 8)  Fait la derniere chaine
               laAchaine = leParArr.donneLaChaineNumero(achaineArrivee);
                if (laAchaine.type == 65)
                {
                       ChaineFormule laAchaineF
                               =  new ChaineFormule((ChaineFormule) laAchaine);
                       laAchaineF = new ChaineFormule(laAchaineF);
                       leParagraphe.mesAChaines.add(laAchaineF);
                }
                else
                {
		       laAchaine  =new AChaine(laAchaine);
                     laAchaine.coupeIci(acarArrivee);
                       leParagraphe.mesAChaines.add(laAchaine);
                }
                monFrame.maCopie.mesParagraphes.add(leParagraphe);
    }
    
   /**
    * Copies of maCopie's paragraphs go before the current one, so maCopie can be pasted again.
    * monNumero is used as the list index, so it must equal the paragraph's position
    * in mesParagraphes. Every paragraph after the insertion point moves, hence the refresh from
    * paragraph 0.
    */
   void colleLaCopie()
    	{
    	// insere une copie de la Copie a la place du paragraphe courant, dans le document courant
    	// faut le mettre a jour
		int leNumero = monFrame.maGestion.leParagrapheCourant.monNumero;
		// Example: with the current paragraph at 3 and two paragraphs in maCopie, the clones go to
		// 3 and 4 in maCopie's order, and the former paragraph 3 moves to 5.
		for (NouvPara lePar : monFrame.maCopie.mesParagraphes)
		{
			// The clone keeps the source's margins, top position and context, but belongs to the
			// current document.
			NouvPara leClone = new NouvPara(monFrame.maGestion.monDocument, lePar.mesMarges, lePar.yDuPointHaut, lePar.contexte);
			for (AChaine laAchaine : lePar.mesAChaines)
			{
				// Chains marked Globale.TYPE_CHAINE_FORMULE are rebuilt through ChaineFormule so
				// the new object stays a ChaineFormule; new AChaine would produce a plain AChaine.
				laAchaine = laAchaine.type == Globale.TYPE_CHAINE_FORMULE ? new ChaineFormule((ChaineFormule) laAchaine) : new AChaine(laAchaine);
				// Each new chain points to the clone as its paragraph, since it now lives in the
				// current document.
				laAchaine.monParagraphe = leClone;
				leClone.mesAChaines.add(laAchaine);
			}
			monFrame.maGestion.monDocument.mesParagraphes.add(leNumero++, leClone);
		}
    	monFrame.maGestion.monDocument.remetAjourMesParagraphes(0);
    	// The cursor and the full pane are drawn after the renumbering, so they use the new
    	// positions.
    	monFrame.maGestion.afficheLeCurseur();
    	monFrame.maGestion.monDocument.afficheEnEntierLePane();
    	}

    
}
