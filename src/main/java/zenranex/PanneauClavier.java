/*
 * Turns keyboard, mouse and wheel events into editing actions on the document held by maGestion,
 * and runs a spelling check through maConnect when a separator is typed or the mouse is clicked.
 * On key press the code handles Control, Meta, Alt and function codes, plus a Mac voice-mode
 * Shift-arrow selection; when a press is fully handled it sets monFrame.toucheDejaTraitee so that
 * the key-typed handler drops the matching character. In voice mode, typed characters build up in
 * monFrame.laRecVoc, and each key release replaces the LeTimerGlo held in monTemps. A recognised
 * word is routed to a formula dialog, a menu dialog, voice commands or the text. Words the user
 * accepts go into a sorted lowercase list saved as one line each in a "<language>.nrc" file, and
 * selections are drawn by inverting an eight-point polygon between a start and an end position.
 */
package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PanneauClavier extends Panneau{
    
    /**
     * Keystroke counter: above 50 the document is saved through monEntree.sauveGardeCeDocument and
     * the count restarts at 0; voice mode counts in the key-press handler, otherwise the key-typed
     * handler counts only characters that reach simple processing.
     */
    int nombreDeFrappes;

    int xPosCarAvant;
    int yPosCarAvant; 
    int xPosCar;
    int yPosCar;
    
    /**
     * External spelling process; appelleAspell returns at once while it is null, and after
     * redemarreLaCommande its leTexte holds the reply, with suggestions after the first ':'
     * separated by ", ".
     */
    ConnectProcessor maConnect;
    String aspellPret;
    /**
     * Created with 1 in the constructor; in voice mode each key release cancels its timer and
     * replaces it with a new one.
     */
    LeTimerGlo monTemps;
              
    /**
     * Two-int arrays for the selection ends: index 0 takes the chain number (monNumero) and index
     * 1 the character location, and vaIciPoint fills them on mouse press and release; a fresh
     * keyboard selection sets both to null and reallocates them.
     */
    int [] leTrucDep;
    int [] leTrucArr;
    
    /**
     * Cursor position reached on the last mouse press, used as the start of a mouse or drag
     * selection.
     */
    Coordonnees coordDeb;
    /**
     * Cursor position reached on release; it equals coordDeb when the pointer did not move.
     */
    Coordonnees coordArr;
    /**
     * Raw document coordinates of the last press that moved the cursor, compared with the release
     * point to decide whether a second move is needed.
     */
    Coordonnees lesCoordBase;
    /**
     * Created lazily by traiteCeMotReconnu on first use.
     */
    VoxCommands mesCommandesVox;
        
    /**
     * Screen size is stored before the .nrc list is loaded, and the loader reads monFrame's
     * document name, language and path, so monFrame must already be usable here.
     */
    public PanneauClavier(PretexFrame leFrame, int largeur, int hauteur) {
     super(leFrame);
     largeurEcran = largeur;
     longueurEcran = hauteur;
     chargeLeDicoNrc();
     leTrucDep = new int[2];
     monTemps = new LeTimerGlo(1, this);
     monTemps.monPaneClav = this;
    }
    
    /**
     * Reloads the .nrc word list for the frame's current language and path.
     */
    void initLaClasseNrc(){
        chargeLeDicoNrc();
    }
    
    /**
     * Only the visible rectangle of the off-screen image is copied, at the same place in source
     * and destination, so the panel shows the part scrolled into view; the viewport is cached on
     * the main window the first time.
     */
    @Override
    public void paint(Graphics g) {
      if (monFrame.fenetrePrincipale.maVue == null )
         monFrame.fenetrePrincipale.maVue = monFrame.fenetrePrincipale.getViewport();
      Point lePoint = monFrame.fenetrePrincipale.maVue.getViewPosition();
      int positionX= lePoint.x;
      int positionY = lePoint.y;
      
      largeurVisible = monFrame.fenetrePrincipale.maVue.getWidth();
      hauteurVisible = monFrame.fenetrePrincipale.maVue.getHeight();
      
      super.paint(g);
      if(offScreenImage != null)
      g.drawImage(offScreenImage, positionX, positionY, positionX+largeurVisible, positionY +hauteurVisible,
         positionX, positionY, positionX+largeurVisible, positionY +hauteurVisible, this);
    }

    
    
  // La classe transmet le message générique afficher d'abord au paragraphe.
    @Override
  void montre() {
        // The visible flag is set before the redisplay; the key-typed and mouse-release handlers
        // stop early while it is false.
        visible = true;
        maGestion.afficheLeParagrapheCourant();
        repaint();
      }

    /**
     * Hides by painting the whole panel white; when getGraphics returns null (panel not
     * displayable) only the flag changes.
     */
    @Override
    void cache() {
        Graphics monGraphique = this.getGraphics();
        visible = false;
        if (monGraphique == null)
          return;
        monGraphique.setColor(Color.white);
        monGraphique.fillRect(0, 0, largeurEcran, longueurEcran);
        monGraphique.dispose();
      }

    void affiche(Graphics g) {
    }
    
    /**
     * Set when Control reaches appelleAspell; the next call clears it and returns without
     * checking, so exactly one call after a Control press is skipped.
     */
    boolean enControle = false;
    /**
     * majComm steps this 1, 2 and back to 0, so it answers true on every second call.
     */
    byte majusculeCommune = 0;
  
    
    /**
     * Lowercase words the user accepted; rangeCeMotNrc inserts in ascending String.compareTo
     * order, while loaded lines keep file order; null until a load or a check creates it.
     */
    ArrayList <String> lesNonReconnus;
    /**
     * File name "<language>.nrc", and the full path, which is the environment path and that name
     * joined with no separator added.
     */
    String leDicoNonReconnus;
    String lAdresseDeCharge;
    
    boolean aRanger;
    /**
     * Index at which rangeCeMotNrc last placed or found a word; supprimeCeMotNrc removes that
     * index, and -1 disables removal.
     */
    int numeroPrecedent;
    /**
     * Word being checked, taken from the chain text and trimmed of up to two leading and one
     * trailing separator.
     */
    String leDernierMot;
    
    /**
     * Set when the right button is pressed on a chain marked 40; the next check of that chain then
     * opens the suggestion list instead of just keeping the mark.
     */
    boolean enBoutonDroit;
    
  /**
   * Only a one-character string can be a separator: "ab" and "" both give false.
   */
  boolean estSeparateur(String leMot){
     if (leMot.length() != 1) return false;
     return estSeparateur(leMot.charAt(0));
  }
  
  /**
   * Space, tab, newline, punctuation, brackets, quotes, '+', '-' and '=' count; '^' and '~' do
   * not.
   */
  boolean estSeparateur(char leCar){
      
      switch (leCar){
          case ' ': 
          case '?':
          case '!': 
          case ',':
          case '=':
          case '.':
          case ';':
          case '\n':
          case '\t':
          case '+':
          case '-':
          case '(':
          case ')':
          case '\'':
          case ':':
          case '{':
          case '}':
          case '[':
          case ']':
          case '"':
              return true;
      }
      return false;
  }

   // La suite est pour le dico Nrc.

    boolean writeAFile(String fileName, String donnees) {
        // Replaces the file's content with the whole string and answers false on any IOException.
        try {
            File file = new File(fileName);
            FileWriter out = new FileWriter(file);
            out.write(donnees, 0, donnees.length());
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

   /**
    * Returns the file text, or null on any IOException, including a missing file. The buffer is
    * sized from the file length in bytes, and multi-byte characters decode to fewer chars, so the
    * string is built from chars_read only.
    */
   String readAFile(String fileName){
       
         try {
        File file = new File(fileName);
        int size = (int)file.length();
        int chars_read = 0;
        FileReader in = new FileReader(file);
        char[] data = new char[size];
        // Reading continues while the reader reports ready, each call filling the rest of the
        // buffer.
        while(in.ready()) {
             chars_read += in.read(data, chars_read, size - chars_read);
         }
          in.close();
          String donnees = new String(data, 0, chars_read);
          return donnees;
         } catch (IOException e) {
            return null;
        }
              
   }
   
   /**
    * Refills monFrame.listeDictionnaire with the .nrc file names found in the environment path,
    * minus the extension: "english.nrc" gives "english". A missing directory makes list() return
    * null and leaves the list empty.
    */
   void appelleleDicoNrc(){
        String leChemin = monFrame.donneLeCheminEnv();
        File leDirectoire = new File(leChemin);
        String[] maListe = leDirectoire.list();
        // Removing a list from itself empties it.
        monFrame.listeDictionnaire.removeAll(monFrame.listeDictionnaire);
        if ( maListe != null)
        for (int k =0; k < maListe.length; k++){
            if (maListe[k].endsWith(".nrc")){
                int tail = maListe[k].length();
                String leLang = maListe[k].substring(0,tail -4);
                monFrame.listeDictionnaire.add(leLang);
            }
        }
        
  }
 
    /**
     * Returns before creating the list when the document is "NewDoc", so the list keeps its
     * previous value (null at first). A missing or unreadable file leaves an empty, non-null list.
     */
    private void chargeLeDicoNrc(){
        String leChemin = monFrame.donneLeCheminEnv();
        if (monFrame.nomDuDocument.equals("NewDoc") ) return;
        if (leChemin == null) leChemin = "";
        leDicoNonReconnus = monFrame.languageCourant + ".nrc";
        lAdresseDeCharge = leChemin + leDicoNonReconnus;
        lesNonReconnus = new ArrayList <>();
        String leTout = readAFile(lAdresseDeCharge);
        if (leTout == null) return;
        // split drops trailing empty strings, so a final newline adds no empty entry; a '\r'
        // before a newline stays in the word.
        String [] lesLignes = leTout.split("\n");
        lesNonReconnus.addAll(Arrays.asList(lesLignes));
  }
  
     /**
      * Skipped when the list is null or empty or the language is empty. Entries are written in
      * list order, each followed by a newline, stopping at the first null and skipping " "
      * entries: ["abc","xyz"] gives "abc\nxyz\n".
      */
     void sauveLeDicoNrc(){
        if (lesNonReconnus == null) return;
        String leChemin = monFrame.donneLeCheminEnv();
        String lesLignes = "";
        if (monFrame.languageCourant.equals("")) return;
        if (lesNonReconnus.isEmpty()) return;
        if (leChemin == null) leChemin = "";
        leDicoNonReconnus = monFrame.languageCourant + ".nrc";
        lAdresseDeCharge = leChemin + leDicoNonReconnus;
        for (int k = 0; k < lesNonReconnus.size(); k++){
            String leMot=lesNonReconnus.get(k);
            if (leMot == null) break;
            if (leMot.equals(" ")) continue;
            leMot = leMot + "\n";
            lesLignes = lesLignes + leMot;
        }
        writeAFile(lAdresseDeCharge,lesLignes); 
  }
   
    /**
     * Shows the suggestions in a modal DialListe and returns "" on cancel, or the chosen
     * suggestion with one leading space removed. Choosing "XXX" instead stores the word in the
     * sorted list, sets numeroPrecedent and returns "YYY".
     */
    String rangeCeMotNrc(){
        String leTest=null;
        String laValeur;
              
        String leTexte = maConnect.leTexte;
        // The reply is split on "," alone, so every suggestion after the first keeps the space
        // that follows the comma; this is why one leading space is stripped from the choice.
        int pos = leTexte.indexOf(":");
        leTexte = leTexte.substring(pos + 1);
        String [] laListe = leTexte.split(",");
        DialListe voir = new DialListe(monFrame, true, laListe,leDernierMot);
        voir.setLocationRelativeTo(monFrame); 
        voir.setVisible(true);
        laValeur = voir.laValeur;
        int k;
        if ( laValeur == null) return "";
        if (laValeur.startsWith(" ")) laValeur= laValeur.substring(1);
        if (!laValeur.equals("XXX")) return laValeur;
        
        String lAutre = leDernierMot.toLowerCase();
        // A "^" or " " word is never stored; both sides of the single | are evaluated.
        if (leDernierMot.equals("^") | leDernierMot.equals(" ")) return "";
    
        // On est dans le cas où rien ne convient.
        for (k = 0; k < lesNonReconnus.size(); k++){
          // The scan stops at the first entry not smaller than the word. With [apple, pear] and
          // "mango", apple compares above and pear below, so k is 1 and the list becomes [apple,
          // mango, pear]. A word above every entry ends with k equal to the size and is appended.
          leTest = lesNonReconnus.get(k);
          if (leTest == null) break;
          int rang = lAutre.compareTo(leTest);
          if ( rang <= 0 ) break; // on a le rang.         
        }
        // An empty list leaves leTest null and inserts at 0; an equal entry is not duplicated, and
        // numeroPrecedent then points at the existing copy.
        if (leTest == null) 
           lesNonReconnus.add(k,lAutre);
        else
        if( (leTest.compareTo(lAutre)) != 0)
           lesNonReconnus.add(k,lAutre);       
        numeroPrecedent = k;
        return "YYY";
    }
     
    /**
     * Removes only while the index is inside the list and not -1; numeroPrecedent is left
     * unchanged.
     */
    void supprimeCeMotNrc(){
        if ((numeroPrecedent < lesNonReconnus.size()) && (numeroPrecedent != -1))
        lesNonReconnus.remove(numeroPrecedent); 
    }
    
  /**
   * Linear exact match of the lowercased word against each entry, stopping at a null entry; the
   * sort order is not used.
   */
  boolean dansLaListeNrc (String ceMot){
      int rang = 0;
      String leTest;
      
      if (lesNonReconnus == null) return false;
      String lAutre = ceMot.toLowerCase();
      for (int k = 0; k < lesNonReconnus.size(); k++){
          leTest = lesNonReconnus.get(k);
          if (leTest == null) return false;
          
          rang = lAutre.compareTo(leTest);
          if ( rang == 0 ) return true; // on a la bonne chaine renvoyée.
      }
  return false;
  }
    
  /**
   * Calls 1, 2, 3, 4 answer false, true, false, true.
   */
  boolean majComm() {
      majusculeCommune++;
      if (majusculeCommune == 2){
         majusculeCommune = 0;
         return true;
      }
      return false;
  }

  /**
   * An empty word gives false.
   */
  boolean finiEnSeparateur(String leMot){
     if (leMot.isEmpty()) return false;
     char laFin = leMot.charAt(leMot.length() -1);
     return estSeparateur(laFin);
  }
  
  /**
   * Tests the first and second characters of leMot but trims leDernierMot, so callers pass
   * leDernierMot itself: "(mot" becomes "mot" and "a(b" becomes "b". The word must not be empty.
   */
  boolean commenceEnSeparateur(String leMot){
     char laFin = leMot.charAt(0);
     if (estSeparateur(laFin)) {
         leDernierMot = leDernierMot.substring(1);
         return true;
     }
     if (leMot.length() == 1) return false;
     // sinon on vérifie le deuxième car.
     laFin = leMot.charAt(1);
     if (estSeparateur(laFin)) {
         leDernierMot = leDernierMot.substring(2);
         return true;
     }
     return false;
      }
   
   /**
    * Leading separators are skipped while more than one character remains, then the first
    * character is tested against 'A' to '[': "(Paris" gives true, while accented capitals such as
    * 'É' fall outside the range.
    */
   boolean commenceEnMaj(String laStr){
       String laChai = laStr;
       char deb = laChai.charAt(0); 
       while (estSeparateur(deb) & laChai.length() > 1) {
              laChai = laChai.substring(1);
              deb = laChai.charAt(0); 
       }
              
       return ((deb >= 'A') & ( deb <= '['));
  }
  
  boolean onAffiche = false;
  /**
   * Key codes of successive presses, alternating: odd presses store into leInt, even ones into
   * leInt2.
   */
  int leInt;
  int leInt2;

/**
 * Checks the word that ends at the typed separator and sets the chain's attribute to 40 for an
 * error or back to 1 when accepted, redisplaying the current and next paragraphs where the state
 * changes. leCode is only compared with VK_CONTROL, and the click handler calls this with ' ' and
 * 0 to check the current chain.
 */
void appelleAspell(char leCar, int leCode){
       AChaine laAchaine;
       
       if (maConnect == null) return;
       if (enControle) 
       {
           enControle = false;
           return;
       }
       if (leCode == KeyEvent.VK_CONTROL)
       {
           enControle = true;
           return;
       }
       
       // Nothing is checked inside a formula.
       if (maGestion.enGrandeFormule != 0) return;
       // on appelle Aspell lors d'un clic ou lors d'une frappe séparateur.
       if (monFrame.mesBoutons.erreur ){
           monFrame.mesBoutons.erreur = false;
           monFrame.mesBoutons.reecritCesMenus();
       }
       // An empty language falls back to "français", and its first two letters ("fr") are sent to
       // the spell process, so the language name needs at least two characters.
       if (monFrame.languageCourant.equals("")) monFrame.languageCourant = "français";
       String prefixe = monFrame.languageCourant.substring(0, 2);
       
       // Only a separator triggers the check; any other character leaves the method without
       // effect.
       if ((maConnect != null) && estSeparateur(leCar)){
        String[] liste = new String[2];    
        // On Enter the chain before the current one is checked; otherwise the current chain is.
        if (leCar == '\n')
             laAchaine =  maGestion.leParagrapheCourant.donneLaAChainePrecedente();
        else      
             laAchaine = maGestion.leParagrapheCourant.maChaineCourante;     
        if (laAchaine == null) return;
        // A commented chain keeps its mark: checking it would drop the +100.
        if (laAchaine.contexte == Globale.CONTEXTE_LABEL_ETC || laAchaine.estEnCommentaire()) return;
        leDernierMot = laAchaine.maChaine;
        if ((leDernierMot == null) || leDernierMot.isEmpty()) return;
        // Words starting with an uppercase ASCII letter are never sent: an existing error mark is
        // just cleared. The later maMagie test is therefore reached only for words this range test
        // rejects.
        if (commenceEnMaj(leDernierMot)) {
           if (laAchaine.attribut == 40){
                laAchaine.attribut = 1;
                maGestion.afficheLeParagrapheCourant();
                maGestion.afficheLeParagrapheSuivant();
                maGestion.monDocument.isDirty = true;
            }
           return;
        }     
        // A word that is just one separator is ignored; otherwise separators are trimmed, so
        // "(mot," becomes "mot".
        if (estSeparateur(leDernierMot)) return;
        commenceEnSeparateur(leDernierMot); 
        if (finiEnSeparateur(leDernierMot)){
          leDernierMot=leDernierMot.substring(0, leDernierMot.length() -1);
        }
        // Words of two characters or fewer are marked correct without a redisplay.
        if (leDernierMot.length() <= 2) {
                laAchaine.attribut = 1;
                return;}
        // A word in the accepted list loses its error mark and is redisplayed.
        if (dansLaListeNrc(leDernierMot)){
            if (laAchaine.attribut == 40){
                laAchaine.attribut = 1;
                maGestion.monDocument.isDirty = true;
            }
           maGestion.afficheLeParagrapheCourant();
           maGestion.afficheLeParagrapheSuivant();
           return;
        }
        // Un mot en majuscule n'est vérifié que si la chaîne précédente indique une majuscule commune.
        if (maGestion.maMagie.commenceEnMajuscule(leDernierMot))
            {
                AChaine laPrecedente = maGestion.leParagrapheCourant.donneLaAChainePrecedente();
                if (laPrecedente == null) return; 
                if (!maGestion.maMagie.donneMajCommune(laPrecedente.maChaine.charAt(0))) return;
            }
        if (leDernierMot.equals("")) return;
        // The command receives the word and the two-letter prefix; an empty reply means the word
        // is known.
        liste[0] = leDernierMot;
        liste[1] = prefixe;
        maConnect.redemarreLaCommande(liste);
        if (maConnect.leTexte.equals("")){
            if (laAchaine.attribut == 40){
                laAchaine.attribut = 1;
                maGestion.monDocument.isDirty = true;
                maGestion.afficheLeParagrapheCourant();
                maGestion.afficheLeParagrapheSuivant();
            }
            return;
       }
        String[] listeRetour = new String[3];
         
        // Suggestions start two characters after the first ':' (the colon and a space) and are
        // split on ", " into at most 12 parts, so the last part can hold the remaining list.
        int laPos = maConnect.leTexte.indexOf(':');
        String laSuite = maConnect.leTexte.substring(laPos + 2);
        listeRetour = laSuite.split(", ",12);
        
        
        // A suggestion equal to the word ignoring case accepts it, so a case-only difference is
        // not marked.
        for (String listeRetour1 : listeRetour) {
            if (leDernierMot.equalsIgnoreCase(listeRetour1)) {
                if (laAchaine.attribut == 40) {
                    laAchaine.attribut = 1;
                    maGestion.afficheLeParagrapheCourant();
                    maGestion.monDocument.isDirty = true;
                }
                return;
            }
        }
        
        // From here the word is unknown to both the spell process and the accepted list.
        if (lesNonReconnus == null) lesNonReconnus = new ArrayList<>();
       // la chaine est incorrecte selon spell et selon la liste que nous avons imposée.
       // On passe en attribut erreur si on a détecté une erreur.
        if (laAchaine.attribut != 40){  
            laAchaine.attribut = 40;
            maGestion.monDocument.isDirty = true;
        }else{
         // On passe en style normal si on a recliqué droit sur l'erreur par souris
         // en affichant la liste des erreurs renvoyées par Aspell
            if (enBoutonDroit){
                String leRetour;
                enBoutonDroit = false;
                leRetour = rangeCeMotNrc();
                if (leRetour.equals("")) return;
                if (leRetour.equals("YYY")){
                    laAchaine.attribut = 1;
                    maGestion.afficheLeParagrapheCourant();
                    maGestion.afficheLeParagrapheSuivant();
                    maGestion.monDocument.isDirty = true;
                    return;
            }
                // The first occurrence of the word in the chain text is replaced, keeping the
                // separators around it: "(helo," with "hello" chosen becomes "(hello,". If the
                // word is not found, the whole chain text is replaced.
                int laPosMot = laAchaine.maChaine.indexOf(leDernierMot);
                if (laPosMot < 0)
                    laAchaine.maChaine = leRetour;
                else
                    laAchaine.maChaine = laAchaine.maChaine.substring(0, laPosMot) + leRetour
                        + laAchaine.maChaine.substring(laPosMot + leDernierMot.length());
                laAchaine.attribut = 1;
                maGestion.monDocument.isDirty = true;
            }
        }
        // Reached after a new mark, or on a marked chain without a pending right press, as well as
        // after a replacement; the final step sets monFrame.prior.
        maGestion.afficheLeParagrapheCourant();
        maGestion.afficheLeParagrapheSuivant();
        monFrame.prior = true;     
        }
  }
    
  /**
   * A bare Control press is ignored. Otherwise an F1 help page is tried first, then the key code
   * goes to the text or formula handler; the text handler receives it cast to char.
   */
  private void traiteControl(int leCar){
         if (leCar == KeyEvent.VK_CONTROL)
         return;
        
        if (maGestion.enGrandeFormule == 0){
            if (maGestion.aideF1declenchee("ControlsAide.html")) return;
            maGestion.traiteControl((char) leCar);
        }
        else{
            if (maGestion.aideF1declenchee("ControlsInFormula.html")) return;
            monFrame.maFormuleGestion.traiteControl(leCar);
        }
  }
  
  /**
   * Returns true when the macro keyboard consumed the key. The character is reduced modulo 128
   * before use, so 'é' (233) becomes 105, 'i'. On Mac it is converted first while programming or
   * outside voice mode.
   */
  protected boolean traiteAlt(char leCar){
      // The pending carriage-return flag is parked in renvoieUnRC while the macro keyboard runs,
      // then moved back to envoieUnRC on both outcomes below.
        // Character 0 and '~' are left to the caller. Anything above 0x4E20 is swallowed without
        // processing.
        if (leCar == (char) 0 | leCar == (char) 126) return false;     
        if (leCar > 0x4E20) return true;
      if (maGestion.envoieUnRC){
           maGestion.envoieUnRC = false;
           maGestion.renvoieUnRC = true;
       }
        leCar = (char) (leCar%128);
       if ((monFrame.monMacroClavier.enProgrammation | monFrame.monMacroClavier.initProgrammation | !monFrame.enVocal)
               && System.getProperty("os.name").startsWith("Mac")) 
           leCar = (char) monFrame.monMacroClavier.convertitDuMac(leCar);
       if (monFrame.monMacroClavier.traiteAlte(leCar)){
          if (maGestion.renvoieUnRC){
           maGestion.renvoieUnRC = false;
           maGestion.envoieUnRC = true;
       }
         // A handled macro key also clears the pending voice text.
         monFrame.laRecVoc ="";
         return true;
        }
      if (maGestion.renvoieUnRC){
           maGestion.renvoieUnRC = false;
           maGestion.envoieUnRC = true;
       }
       return false;
     }

     
   // Lit sur l'entrée standard jusqu'au premier blanc.
String recoitLeMot(){
  // Characters are appended until a space or end of stream; the space itself is not kept.
  int userInput;
  String leMot = "";
  
  try {
   InputStreamReader ISR = new InputStreamReader(System.in);
   BufferedReader BR = new BufferedReader(ISR);
      for (userInput = BR.read(); userInput != ' ' && userInput != -1; userInput = BR.read()){
       leMot = leMot + (char) userInput;
      }
      // Closing the reader also closes System.in.
      BR.close();
      ISR.close();
      } catch (IOException ex) {Logger.getLogger(PanneauClavier.class.getName()).log(Level.SEVERE, null, ex);}
      
  return leMot;
  
}


// La suite pour traiter le shift right arrow, le shift left arrow.
       
  boolean enDebut = false;   
  /**
   * Cleared by apresDetectionPresse after it has set estToutSimple.
   */
  ArrayList <PairHybride> lesPaires;

  /**
   * True when every pair seen before the last clear was simple, or when there were none.
   */
  boolean estToutSimple;

  /**
   * Selection anchor taken on the first arrow step: the character, its chain number and its
   * location in the chain; a null character means no anchor yet.
   */
  ACaractere leCarBasic;
  int posBasic;
  int numCarBasic;
  
  /**
   * Screen coordinates of the anchor character, rebuilt on every step.
   */
  Coordonnees lesBasic;
  boolean enCorrectionFormule; 
  /**
   * Arrow steps in the current keyboard selection, shown in the status bar when a correction ends.
   */
  int nbDeSelection;
  int nbPourLeRetour;
 
    /**
     * Only '~' and '^' count as accents.
     */
    boolean estUnAccent(char lecar){
        switch (lecar){
            case '~':
                return true;
            case '^':
                return true;
        }
        return false;
    }
    
    /**
     * True only in voice mode with Alt or Control held.
     */
    boolean forceAffichageVocal(KeyEvent e){
        if (! monFrame.enVocal) return false;
        return (e.isAltDown() | e.isControlDown());
    }

    /**
     * Computes estToutSimple from the pending pairs and empties them; with no list the flag stays
     * true.
     */
    void apresDetectionPresse(){
       estToutSimple = true;
       if (lesPaires == null) return;
       for (PairHybride toto: lesPaires){
          PairHybride laPaire = toto; 
          if (!laPaire.estSimple()) estToutSimple = false;
       }
       lesPaires.clear();
    }  
   boolean enShift = false;
   boolean premiereDroite = false;
  
 /**
  * Handles Shift+Left only; inside a formula it answers true so the key counts as handled. A new
  * selection starts at the current character, each press moves one step left and the path from the
  * anchor is inverted in cyan; only index 0 of the two selection arrays is filled here.
  */
 boolean traiteFlechesEnShift(KeyEvent e){
       // Sélection étendue vers la gauche par shift left arrow.
       if (maGestion.enGrandeFormule != 0) return true;
       int clavierIntKP;
       clavierIntKP = e.getKeyCode();
       enShift =  e.isShiftDown();
       if (enShift & (clavierIntKP == KeyEvent.VK_LEFT)) {
           // While bloqueFleche is set a Shift+Left is swallowed; any other key clears the flag.
           if (bloqueFleche) return true;
           premiereDroite = true;
       }
       else
       {
          bloqueFleche = false;
       }
       if (clavierIntKP != KeyEvent.VK_LEFT) return false;
          
        // A fresh selection drops the anchor and both index arrays; the cursor is stepped back,
        // shown and stepped forward, so it ends where it started.
        if (!maGestion.monClip.enSelection){
         leCarBasic = null;
            maGestion.reculeLeCurseur();
         maGestion.afficheLeCurseur();
            maGestion.avanceLeCurseur();
            maGestion.monPane.leTrucDep = null;
            maGestion.monPane.leTrucArr = null;
           } // en else ceci correspond à l'extension de la sélection et non à un recommencement.
            if (leCarBasic == null){
                leCarBasic = maGestion.leParagrapheCourant.maChaineCourante.monACaractereCourant;
                posBasic = maGestion.leParagrapheCourant.maChaineCourante.monNumero;
                maGestion.leParDeb = maGestion.leParagrapheCourant;
                nbDeSelection = 0;
                maGestion.nbFrappes = 0;
            }
            if (clavierIntKP == KeyEvent.VK_LEFT)
               maGestion.reculeLeCurseur();
            else
               maGestion.avanceLeCurseur();
            
            maGestion.afficheLeCurseur();
            ACaractere leCarCourant = maGestion.leParagrapheCourant.maChaineCourante.monACaractereCourant;
            int posCourant = maGestion.leParagrapheCourant.maChaineCourante.monNumero;
            maGestion.leParArr = maGestion.leParagrapheCourant;
            Coordonnees lesCourantes = new Coordonnees(leCarCourant.xPosition, leCarCourant.yPosition);
            lesBasic = new Coordonnees(leCarBasic.xPosition,leCarBasic.yPosition);
        
            // The highlight spans from the anchor character to the current one.
            inverseCeChemin(lesBasic, lesCourantes, Color.CYAN);
            if (leTrucDep == null) leTrucDep = new int[2];
            if (leTrucArr == null) leTrucArr = new int [2];
            maGestion.monPane.leTrucDep[0] = posBasic;
            maGestion.monPane.leTrucArr[0] = posCourant;
            maGestion.monClip.enSelection = true;
            nbDeSelection++;
            
            return true;

 }
  
 /**
  * Same selection logic for Shift+Left and Shift+Right, also recording character locations in
  * index 1 of both arrays. It answers false for other keys and when either character is null.
  */
 boolean flechesEnShift(KeyEvent e){
       // Sélection par shift left arrow ou shift right arrow.
       if (maGestion.enGrandeFormule != 0) return true;
        
       int clavierIntKP;
       clavierIntKP = e.getKeyCode();
       enShift = e.isShiftDown();
      if ((clavierIntKP != KeyEvent.VK_LEFT ) && (clavierIntKP != KeyEvent.VK_RIGHT)) return false;
        if (!maGestion.monClip.enSelection){
         leCarBasic = null;
            maGestion.reculeLeCurseur();
         maGestion.afficheLeCurseur();
            maGestion.avanceLeCurseur();
            maGestion.monPane.leTrucDep = null;
            maGestion.monPane.leTrucArr = null;
           } // en else ceci correspond à l'extension de la sélection et non à un recommencement.
            if (leCarBasic == null){
                leCarBasic = maGestion.leParagrapheCourant.maChaineCourante.monACaractereCourant;
                posBasic = maGestion.leParagrapheCourant.maChaineCourante.monNumero;
                numCarBasic = maGestion.leParagrapheCourant.maChaineCourante.locationCourante;
                maGestion.leParDeb = maGestion.leParagrapheCourant;
                nbDeSelection = 0;
                maGestion.nbFrappes = 0;
            }
            if (clavierIntKP == KeyEvent.VK_LEFT)
               maGestion.reculeLeCurseur();
            else
               maGestion.avanceLeCurseur();
            
            maGestion.afficheLeCurseur();
            ACaractere leCarCourant = maGestion.leParagrapheCourant.maChaineCourante.monACaractereCourant;
            int posCourant = maGestion.leParagrapheCourant.maChaineCourante.monNumero;
            int numCarCourant = maGestion.leParagrapheCourant.maChaineCourante.locationCourante;
            maGestion.leParArr = maGestion.leParagrapheCourant;
            // A step onto a place with no current character stops before drawing and reports the
            // key as unhandled.
            if (leCarCourant == null) return false;
            Coordonnees lesCourantes = new Coordonnees(leCarCourant.xPosition, leCarCourant.yPosition);
            if (leCarBasic == null) return false;
            lesBasic = new Coordonnees(leCarBasic.xPosition,leCarBasic.yPosition);
        
            inverseCeChemin(lesBasic, lesCourantes, Color.CYAN);
            if (leTrucDep == null) leTrucDep = new int[2];
            if (leTrucArr == null) leTrucArr = new int [2];
            maGestion.monPane.leTrucDep[0] = posBasic;
            maGestion.monPane.leTrucDep[1] = numCarBasic;
            maGestion.monPane.leTrucArr[0] = posCourant;
            maGestion.monPane.leTrucArr[1] = numCarCourant;
            maGestion.monClip.enSelection = true;
            nbDeSelection++;
            
            return true;

 }
// Ceci renvoie true si le caractère est un caractère standard.
  boolean enStandard(int laClef){
      // Key codes above '?' (63) count: VK_A (65) and VK_DELETE (127) give true, VK_SPACE (32) and
      // VK_LEFT (37) give false.
      if (laClef > '?') return true;
      return false;
  }
  
  int enBleu = 0;
 int nbDePas;
 
 /**
  * When set, Shift+Left is ignored by traiteFlechesEnShift.
  */
 boolean bloqueFleche = false;
 /**
  * Mac voice-mode correction started by a Shift press; a standard key, Space or Right without a
  * selection ends it.
  */
 boolean enCorrection = false;
 /**
  * Set by Left during a correction; while set, a standard key or Space does not end the
  * correction.
  */
 boolean court = false;
 
 /**
  * Position of the current character when the correction started; Right with a selection returns
  * the cursor there.
  */
 Coordonnees lesCoorCorrection;
 /**
  * When set, key presses are ignored, and in voice mode the next typed key clears it and is
  * dropped.
  */
 boolean onContinue;

 char lAncien;
 /**
  * Cleared when the voice command "encore" or "again" repeats a search.
  */
 boolean sansRefairePar;
 /**
  * The order of tests matters: the voice counter or Shift flag, then the Mac voice correction
  * branch, then the key is recorded, then table, Control, Meta, Alt and function codes are tried
  * in turn. Each branch that handles the key sets toucheDejaTraitee so the typed character is
  * dropped; falling through clears it.
  */
 @Override
    void this_keyPressed(KeyEvent e){
        if (onContinue) return;
         // Voice mode counts presses here and saves after the 51st, then restarts the count.
         if (monFrame.enVocal){
           nombreDeFrappes++;
           if (nombreDeFrappes > 50){
           monFrame.monEntree.sauveGardeCeDocument();
           nombreDeFrappes = 0;
       }  
        }   
         else     
        if (e.isShiftDown()) maGestion.enShift = true;
        
        // Mac voice-mode correction is handled only outside formulas.
        if (maGestion.enGrandeFormule == 0 & monFrame.enVocal)
        if (System.getProperty("os.name").startsWith("Mac")){
            // Only the first Shift of a correction records the start paragraph and position.
            if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
                if (!enCorrection) { 
                    ACaractere leCarCourant = maGestion.leParagrapheCourant.maChaineCourante.monACaractereCourant;
                    maGestion.leParDeb = maGestion.leParagrapheCourant;
                    lesCoorCorrection = new Coordonnees(leCarCourant.xPosition, leCarCourant.yPosition);
                }
                enCorrection = true;
            }
          if (e.getKeyCode() == KeyEvent.VK_RIGHT & maGestion.monClip.enSelection){
              if (lesCoorCorrection != null){
                  maGestion.vaIciDirect(lesCoorCorrection);
                  leCarBasic = null;
              }
          }
          if ((e.isShiftDown()) && flechesEnShift(e)){
              monFrame.toucheDejaTraitee = true;
              return;}
          // A standard key ends a long correction: the status bar shows the step count plus 4 (3
          // steps show 7) and the count resets; the character is prepared and the paragraph
          // redisplayed.
          if (enStandard(e.getKeyCode()) & enCorrection) {
              if (!court & nbDeSelection > 0) {
                  enCorrection = false;
                  leCarBasic = null;
                  nbDeSelection += 4;
                  monFrame.metStatusBarre(nbDeSelection,"                                      Vider cache !"); 
                  nbDeSelection = 0; 
              }
              maGestion.prepareLeCaractereCourant(e.getKeyChar());
             maGestion.afficheLeParagrapheCourant();
              monFrame.toucheDejaTraitee = true;
              
              return;  
          } 
          // Space behaves like a standard key but the paragraph is not redisplayed.
          if (e.getKeyCode() == KeyEvent.VK_SPACE & enCorrection){
              
              if (!court & nbDeSelection > 0) {
                  enCorrection = false;
                  leCarBasic = null;
                  nbDeSelection += 4;
                  monFrame.metStatusBarre(nbDeSelection,"                                      Vider cache !"); 
                  nbDeSelection = 0; 
              }
              maGestion.prepareLeCaractereCourant(e.getKeyChar());
              monFrame.toucheDejaTraitee = true;
              return; 
          }
        if (e.getKeyCode() ==  KeyEvent.VK_LEFT & enCorrection & !court) court = true;
        // Right with no selection always ends the correction, showing the step count plus 1 when
        // steps were taken.
        if (e.getKeyCode() ==  KeyEvent.VK_RIGHT & !maGestion.monClip.enSelection & enCorrection) {
                enCorrection = false;
                court = false;
                if (nbDeSelection > 0) {
                    nbDeSelection++;
                    monFrame.metStatusBarre(nbDeSelection,"                                      Vider cache !"); 
                    nbDeSelection = 0;
                }
        }
        }
        
        maGestion.clavierIntKP = e.getKeyCode();
        maGestion.clavierCharKP = e.getKeyChar();
               
        // Alternates which field receives the code.
        if (!enDebut) {
            leInt = maGestion.clavierIntKP;
            enDebut = true;
        }
        else
            {leInt2 = maGestion.clavierIntKP;
            enDebut = false;}
     
        // In a table outside a formula only action keys and Escape are forwarded straight to the
        // key-typed handler; all other keys wait for the typed event.
        if (maGestion.maTableActive != null){
            if (maGestion.enGrandeFormule == 0){
                monFrame.toucheDejaTraitee = false;
                if (e.isActionKey() | e.getKeyCode() == KeyEvent.VK_ESCAPE)
                this_keyTyped(e);
                return;
        }
        
        }
         monFrame.metStatusBarre();  
       // La touche control impose un traitement spécifique.
      if (e.isControlDown()){
          monFrame.laRecVoc = "";
          traiteControl(maGestion.clavierIntKP);
          // On Windows, modifiers 10 is CTRL_MASK plus ALT_MASK (2 + 8), the combination reported
          // for AltGr, and the typed character is then let through.
          if (System.getProperty("os.name").startsWith("Win")){
                     int k = e.getModifiers();
                     if (k == 10) monFrame.toucheDejaTraitee = false;
                }
         return;
      } 
       // La touche Meta est mémorisée.
       if ((maGestion.clavierIntKP == KeyEvent.VK_META)){
           // Meta is only remembered; the key itself is not processed.
           maGestion.enMeta = true;
           return;
       }
       // Alt keys that the macro keyboard takes stop here; others fall through to normal handling.
       if (e.isAltDown() && traiteAlt(maGestion.clavierCharKP)) {
              monFrame.toucheDejaTraitee = true;
              return;
       }
        // Any handled code except Delete resets aMisLeMot.
        if (maGestion.enGrandeFormule == 0){
            if (maGestion.traiteLeCode(maGestion.clavierIntKP)) {
                 if (maGestion.clavierIntKP != KeyEvent.VK_DELETE)
               maGestion.maMagie.aMisLeMot = false;
                monFrame.toucheDejaTraitee = true;
               return;}
        }else
          if (monFrame.maFormuleGestion.traiteLeCode(0,(char)maGestion.clavierIntKP)) {
              // Marks the formula key as handled so a later Enter is dropped by the typed handler;
              // an active table also receives F4.
              formuleTraitee = true;     
             
              if (maGestion.maTableActive != null) maGestion.traiteLeCode(KeyEvent.VK_F4);
              return;
          }
          else
              if (maGestion.maTableActive != null) maGestion.traiteLeCode(KeyEvent.VK_F4);
      monFrame.toucheDejaTraitee = false;
   }
  
  boolean formuleTraitee;
  boolean vocPresqueFini;
    /**
     * Uppercases through String, so 'ß' becomes "SS" and only 'S' is kept.
     */
    char passeEnMaj(char leCar){
        String leMot = "" + leCar;
        leMot = leMot.toUpperCase();
        return leMot.charAt(0);
    }
 
    /**
     * Receives characters not consumed on press and sends them through dirigeLaFrappeClavier (or
     * its formula variant), then simple character processing. In voice mode the character is only
     * collected in laRecVoc unless a formula is open without the voice formula dialog.
     */
    @Override
    void this_keyTyped(KeyEvent e) {
       
        // A press already handled: the flag is cleared and this typed event dropped.
        if (monFrame.toucheDejaTraitee) {
            monFrame.toucheDejaTraitee = false;
            return;
        }
        
        maGestion.clavierInt = e.getKeyCode();
        maGestion.clavierChar = e.getKeyChar();
        maGestion.enShift =  false;
        
        // Voice mode: outside formulas, or with the voice formula dialog present, the character
        // only joins laRecVoc and nothing is typed.
        if (monFrame.enVocal){
            if (onContinue){ onContinue = false; return;}
            if (maGestion.enGrandeFormule == 0){
              monFrame.laRecVoc += maGestion.clavierChar;
            return;    } 
            if (monFrame.maFormuleVocale != null){
                monFrame.laRecVoc += maGestion.clavierChar;
            return; 
            }
            // The first character after premierLaSuite is uppercased, and a space is also
            // collected in laRecVoc before normal processing continues.
            if (maGestion.premierLaSuite){
                maGestion.premierLaSuite = false;
                maGestion.clavierChar = passeEnMaj(maGestion.clavierChar);
            }   
            if (maGestion.clavierChar == ' ') monFrame.laRecVoc +=maGestion.clavierChar;
           
        }
         if (monFrame.toucheDejaTraitee) {
             monFrame.toucheDejaTraitee = false;
             return;
         }
            
    // In a table outside a formula the table takes the key and the flag is set.
    if (maGestion.maTableActive != null){
        if (maGestion.enGrandeFormule == 0){
          maGestion.maTableActive.traiteClefPressee(e);
          monFrame.toucheDejaTraitee= true;
        return;
        }
    }
    if (formuleTraitee & maGestion.clavierInt == KeyEvent.VK_ENTER) return;
    // Delete is fully handled on key press. Escape, whose press a shown popup may take, and the
    // control character of a Ctrl key, whose mark an action's reset (New, Open) clears, are never typed.
    if (maGestion.clavierInt == KeyEvent.VK_DELETE | maGestion.clavierChar == KeyEvent.VK_ESCAPE
        | e.isControlDown() & maGestion.clavierChar < ' ') return;
    // Tab and newline are ignored inside formulas.
    if ((maGestion.enGrandeFormule != 0) &  ((maGestion.clavierChar == '\t') | (maGestion.clavierChar =='\n')))
         return;
    if (maGestion.enGrandeFormule == 0){
       if (maGestion.dirigeLaFrappeClavier()) return;
    } else
        if (maGestion.dirigeLaFrappeClavierEnFormule()) return;
           // Outside voice mode only characters not taken by the dispatchers are counted for the
           // periodic save.
           if (!monFrame.enVocal) {
           nombreDeFrappes++;
           if (nombreDeFrappes > 50){
           monFrame.monEntree.sauveGardeCeDocument();
           nombreDeFrappes = 0;
       }   
       }
    // Nothing is inserted while the panel is hidden.
    if (!visible) return;
    if (maGestion.enGrandeFormule == 0)
        maGestion.traiteSimpleCar();
    else
        maGestion.traiteSimpleCarEnFormule();    
    monFrame.toucheDejaTraitee= false;
    // Voice mode skips the paragraph redisplay here.
    if (!monFrame.enVocal)
        maGestion.afficheLeParagrapheCourant();
    }

   
    /**
     * Sends the collected voice text for handling and clears it; does nothing outside voice mode
     * or when the text is empty.
     */
    void apresDetection(){
       if (!monFrame.enVocal) return;
       if (monFrame.laRecVoc.isEmpty()) return;
       traiteCeMotReconnu(monFrame.laRecVoc);
       monFrame.laRecVoc = "";
     }

 /**
  * In voice mode each release cancels the running timer and starts a new one, with argument 1
  * inside a formula and 2 otherwise.
  */
 @Override
    void this_keyReleased(KeyEvent e){
        if (monFrame.enVocal) {
               monTemps.timer.cancel();
               if (maGestion.enGrandeFormule != 0)
                monTemps = new LeTimerGlo(1, this);
           else
                monTemps = new LeTimerGlo(2, this);
        }
     }

  
 /**
  * Sends one backspace to the formula handler per character of the word.
  */
 void  formuleBSceMot(String leMot){

        for (int k = 0; k < leMot.length(); k++){
                monFrame.maFormuleGestion.traiteLeCode(0, '\b');  
        }
 }

 /**
  * A leading space is dropped first, so " mot" sends three backspaces.
  */
 void texteBSceMot(String leMot){
     if (leMot == null) return;
     if (leMot.startsWith(" "))
         leMot = leMot.substring(1);
        for (int k = 0; k < leMot.length(); k++){
                maGestion.traiteLeCode(KeyEvent.VK_BACK_SPACE);  
        }
  
 }

 /**
  * Last word passed on to the voice formula dialog, after backspace and space trimming.
  */
 String leMotAvant = "xxxxxxx";   
 /**
  * Set when the recognised text starts with backspaces; cleared once they are trimmed.
  */
 boolean yAerreur;
 
  /**
   * Routes a recognised word: the voice formula dialog while it is shown, else the voice menu
   * while shown, else voice commands, else a repeated search, else insertion at the cursor
   * followed by F4. Matching uses the lowercased word and insertion keeps the original case.
   */
  void traiteCeMotReconnu(String leMot){
    int nbre = 0;
    String leMotBase;  
    if (!monFrame.enVocal) return;
    leMotBase = leMot;
    leMot = leMot.toLowerCase();
    if (leMot.isEmpty()) return;
    
    if (mesCommandesVox == null) mesCommandesVox = new VoxCommands(this);
    // deMettreUnBlanc drops the first character of the text to insert.
    if (maGestion.deMettreUnBlanc){
        maGestion.deMettreUnBlanc = false;
        leMotBase = leMotBase.substring(1);
    }
    // Inside a formula the voice formula dialog is created if needed, positioned and shown, so the
    // next branch always takes the word.
    if (maGestion.enGrandeFormule != 0){
        if (monFrame.maFormuleVocale == null){
            monFrame.maFormuleVocale = new VoxFormule2(monFrame,"jPreTeX Vocal", false);
            }
        monFrame.maFormuleVocale.positionne();  
        monFrame.maFormuleVocale.setVisible(true);   
        }
    if (monFrame.maFormuleVocale != null && monFrame.maFormuleVocale.isVisible()){
        // Leading backspaces are counted, then spaces removed and one fewer further character
        // dropped: "\b\b  ab c" gives a count of 2 and then "b c". Only leMotAvant receives this;
        // the dialog gets the untrimmed text.
        if (leMot.startsWith("\b")){
          yAerreur = true;
          while (leMot.startsWith("\b")){
                leMot = leMot.substring(1); nbre++;
            }
        }
        
       if (yAerreur){
         yAerreur = false;
         while (leMot.startsWith(" ")) 
             leMot = leMot.substring(1);
         for (int k = 1; k < nbre; k++){
            leMot = leMot.substring(1);
         } 
       }
        
        leMotAvant = leMot;
        
        monFrame.maFormuleVocale.laChaineDetectee =  leMotBase;
        monFrame.maFormuleVocale.apresDetection();
        
        return;
    }      
     // The voice menu is created and shown on first use, so that first word goes to it.
     if (monFrame.monChoix == null){
            monFrame.monChoix = new VoxMenu2(monFrame,"jPreTeX Vocal", false);
            monFrame.monChoix.setVisible(true);
            }
      
     if (monFrame.monChoix.isVisible()){
        monFrame.monChoix.laChaineDetectee =  leMot;
        monFrame.monChoix.apresDetection();
        return;
    }  
     
     if (mesCommandesVox == null) mesCommandesVox = new VoxCommands(this);
    // A word taken as a voice command is not inserted.
    if (mesCommandesVox.traiteCeMot(leMot)) return;
    
     // In search mode only "encore" or "again" repeats the search; every other word is dropped.
     if (monFrame.enRechercheVocal){
            if (leMot.contains("encore") | leMot.contains("again")){
                 sansRefairePar = false;
                 maGestion.afficheLeParagrapheCourant();
                monFrame.mesActions.searchAgainAction.actionPerformed(null);
            }
           return;
       }  
    maGestion.mesCoordCourantes = maGestion.leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
    // When mettreUnBlanc is set a space is put before the word, except for text starting with '.'
    // or ','.
    if (maGestion.mettreUnBlanc) {
        maGestion.mettreUnBlanc = false;
        maGestion.lePrecedent = 'a';
        if (!leMotBase.startsWith(".") & !leMotBase.startsWith(","))
              leMotBase = " "+leMotBase;
    }
    maGestion.ajouteCetteChaineCurseur(leMotBase, false);
    maGestion.mesCoordCourantes = maGestion.leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
    maGestion.afficheLeCurseur();
    monFrame.laRecVoc = "";
    // Cursor coordinates are refreshed before and after the insertion; F4 is then sent to the text
    // handler.
    maGestion.traiteLeCode(KeyEvent.VK_F4);
    }
   
    @Override    
    void this_mouseEntered(MouseEvent e){            
    }
    /**
     * Scrolls by amount × (24 / units to scroll) × 3, in integer division: units 3 and amount 3
     * give 8, so 72 pixels. An upward turn gives negative units, and more than 24 units gives 0.
     * The result is clamped between 0 and the document height minus the visible height.
     */
    @Override
    void this_mouseWheelMoved(MouseWheelEvent e){
        
        if (e.getUnitsToScroll() == 0) return;
        int units = 24 / e.getUnitsToScroll();
        int hTot = maGestion.monDocument.donneLaHauteurTotale();
        int amount = e.getScrollAmount();
     // A document shorter than the visible area does not scroll.
     if (hTot < maGestion.monPane.hauteurVisible) return;
     maGestion.monCrayon.translation += amount * units*3;
     if (maGestion.monCrayon.translation < 0 )
        maGestion.monCrayon.translation = 0;
    else
      if (maGestion.monCrayon.translation >hTot - maGestion.monPane.hauteurVisible)
          maGestion.monCrayon.translation = hTot - maGestion.monPane.hauteurVisible;
    maGestion.metBienLaScroll(maGestion.monCrayon.translation);
    maGestion.petitAffichage();
    
    }
    /**
     * Adjusts fonts from the chain before the cursor, redraws, checks the clicked word, and on a
     * double click edits a figure or selects the word.
     */
    @Override
    void this_mouseClicked(MouseEvent e){
      AChaine laAChaine;
      int nbClicks = e.getClickCount();
      
      // A click clears the current pattern.
      maGestion.maMagie.monMotif = null;
      laAChaine = monFrame.maGestion.leParagrapheCourant.donneLaAChainePrecedente();
      AChaine laSuiv = monFrame.maGestion.leParagrapheCourant.donneLaAChaineSuivante();
      if (laAChaine != null){
          char lecc = laAChaine.donneLeCharA(laAChaine.maChaine.length() -1);
          // Context 104 with a closing ')' updates the fonts; otherwise police 11 switches to
          // roman using the next chain's police, or 11 when there is none.
          if (maGestion.mesPolices.contexte == 104 & lecc == ')')
              maGestion.mesPolices.metAjour();
          else
          if (maGestion.mesPolices.policeTexCourante == 11){
              if (laSuiv == null){
                maGestion.mesPolices.metEnRoman((byte) 11);
              } 
              else{
                  maGestion.mesPolices.metEnRoman(laSuiv.police);
              }
           }
              else
          if (laAChaine.type == 65){
              // A previous chain of type 65 sends the cursor back one step and ends the click
              // handling.
              maGestion.reculeLeCurseur();
              maGestion.afficheLeCurseur();
              return;
          }
      } // fin du cas où laAChaine est déterminée par un simple clic.
      
      
      // The whole document is redrawn outside formulas, then the word at the cursor is checked as
      // if a space had been typed.
      if (maGestion.enGrandeFormule == 0)
      maGestion.afficheLeDocEntier();
      appelleAspell(' ', 0);
      
      // A double click on a chain of genre 20 opens the figure editor; otherwise the word is
      // delimited and the cursor moves to the end of the next chain.
      if ( nbClicks > 1) {
            laAChaine = monFrame.maGestion.leParagrapheCourant.donneLaChaineCourante();
            if (laAChaine.genre == 20)
               ((Figure)laAChaine).editUneAncienneFigure();
            else{
                maGestion.delimiteLeMot(true);
                laAChaine = monFrame.maGestion.leParagrapheCourant.donneLaAChaineSuivante();
                if (laAChaine == null) return;
                monFrame.maGestion.leParagrapheCourant.metCetteAChaineCourante(laAChaine);
                laAChaine.metLeACaractereCourantEnFin();
            }
        } // end if nbClicks > 1
    }
    
    /**
     * Moves the view by whole page heights until y lies inside it with a 16-pixel margin; true
     * when the translation changed. With translation 1000, page height 500 and y 700, the top
     * overshoot is 316, so the translation becomes 500; y 1600 overshoots the bottom by 84, giving
     * 1500. y ≤ 0 is ignored.
     */
    boolean ajusteLaPosition(int x, int y){
      if (y <= 0) return false;
      Dimension dimensionPage = monFrame.fenetrePrincipale.maVue.getExtentSize();
        
      int decalageHaut = (maGestion.monCrayon.translation - y + 16);
      int decalageBas = y - 16 - maGestion.monCrayon.translation - dimensionPage.height;
      if ((decalageHaut <= 0) & (decalageBas <= 0)) return false;
      if (decalageHaut > 0){
          while (decalageHaut > 0){
            maGestion.monCrayon.translation -= dimensionPage.height;
            decalageHaut -= dimensionPage.height;
          }
          return true;
      }
      else
          if (decalageBas > 0){
          while (decalageBas > 0){
             maGestion.monCrayon.translation += dimensionPage.height;
             decalageBas -= dimensionPage.height;
          }
            return true;
      }
      return false;
  }
    
    /**
     * Dragging with the left button moves the cursor under the pointer, in document coordinates,
     * and inverts the path from the press position.
     */
    @Override
    void this_mouseDragged(MouseEvent e){
         if (boutonDroitPresse | boutonCentralPresse) return;
         Coordonnees coorFin = new Coordonnees(e.getX(), e.getY()+maGestion.monCrayon.translation);
         maGestion.vaIci(coorFin,false);
         coorFin = new Coordonnees(maGestion.mesCoordCourantes);
        inverseCeChemin(coordDeb, coorFin, monFrame.monMenuCouleurs.couleurCurseurSelection);
    }
    // Code Boutons
    // left 1
    // middle 2
    // right 3

    void  inverseCeChemin(Coordonnees dep, Coordonnees arr, Color couleur){
  
        // Inverts an eight-point outline from dep to the right edge, down across full lines to
        // arr's line, back to arr, down 5 pixels, then to the left edge and up to dep's line,
        // covering a text selection over several lines. The top edge sits 1.5 × resTailleMenu
        // above each position (size 20 gives 30), and document y is made screen y by subtracting
        // the translation. With a null end only the redraw happens.
        int largeur = monFrame.fenetrePrincipale.maVue.getWidth();
        int leDecalage = maGestion.monCrayon.translation;
        int hauteur = 3*monFrame.resTailleMenu/2;
        if ((dep == null) | (arr == null)) {
            maGestion.petitAffichage();
            return;
        }
        int [] xpos = {dep.abscisse, largeur,largeur,arr.abscisse, arr.abscisse,0,0,dep.abscisse};
        int [] ypos = {dep.ordonnee - leDecalage-hauteur,dep.ordonnee - leDecalage-hauteur,arr.ordonnee - leDecalage-hauteur,arr.ordonnee - leDecalage-hauteur, arr.ordonnee - leDecalage +5, arr.ordonnee - leDecalage + 5, dep.ordonnee - leDecalage +5, dep.ordonnee - leDecalage + 5};
        // The redraw before inverting erases any earlier highlight.
        maGestion.petitAffichage();
        laZoneSelect = new Polygon(xpos,ypos,8);
        maGestion.monCrayon.inverseCePolygone(laZoneSelect,couleur);
        maGestion.maCouleurSelection = couleur;
   }
       
    /**
     * Same outline as inverseCeChemin, with top and bottom taken from each character's ascent and
     * descent; a null character skips it, and the selection colour is not stored.
     */
    @Override
    void  inverseCeCheminPol(ACaractere leCarBase, ACaractere leCarCourant, Color couleur){
  
        int largeur = monFrame.fenetrePrincipale.maVue.getWidth();
        if (leCarBase == null) return;
        if (leCarCourant == null) return;
        int [] xpos = {leCarBase.xPosition, largeur,largeur,leCarCourant.xPosition, leCarCourant.xPosition,0,0,leCarBase.xPosition};
        int [] ypos = {leCarBase.yPosition - maGestion.monCrayon.translation - leCarBase.maxAscent, // dept top.
            leCarBase.yPosition - maGestion.monCrayon.translation - leCarBase.maxAscent, // dep top right.
            leCarCourant.yPosition - maGestion.monCrayon.translation - leCarCourant.maxAscent, //arr top right.
            leCarCourant.yPosition - maGestion.monCrayon.translation - leCarCourant.maxAscent,// arr top
            leCarCourant.yPosition - maGestion.monCrayon.translation + leCarCourant.maxDescent, // right bas
            leCarCourant.yPosition - maGestion.monCrayon.translation + leCarCourant.maxDescent, // bas
            leCarBase.yPosition - maGestion.monCrayon.translation + leCarBase.maxDescent, // dep bas. 
            leCarBase.yPosition - maGestion.monCrayon.translation + leCarBase.maxDescent};
        maGestion.petitAffichage();
        laZoneSelect = new Polygon(xpos,ypos,8);
        maGestion.monCrayon.inverseCePolygone(laZoneSelect,couleur);
    }    
   
    /**
     * The popup is placed at the event position relative to the view, 100 pixels lower.
     */
    void  clickDroitFormule(MouseEvent e, MenuBoutonDroit clickDroit, Point p){
                    clickDroit.jPopupFormule.show(monFrame,e.getX()-p.x, e.getY()+100-p.y);
    }
    
    /**
     * Multiple clicks are left to the click handler. Any button except the right one cancels the
     * selection. Right on a chain marked 40 arms the spelling dialog and, through
     * boutonGauchePresse, the left-release path; otherwise it opens the table, formula or standard
     * popup. Other buttons move the cursor when the position differs and no mark is active, and
     * vaIciPoint fills the start array.
     */
    @Override
    void this_mousePressed(MouseEvent e){
        Point p =  monFrame.fenetrePrincipale.getViewport().getViewPosition();
        Coordonnees lesCoords = new Coordonnees(e.getX(),e.getY() + maGestion.monCrayon.translation);
        int leBouton = e.getButton();
        if (e.getClickCount() > 1) return;
        maGestion.mousePressee = true;
        if (leBouton != MouseEvent.BUTTON3) maGestion.annuleLaSelection();
        
        switch(leBouton){
            case MouseEvent.BUTTON3:{
                if (maGestion != null){
                      if (maGestion.leParagrapheCourant.maChaineCourante != null)
                          if (maGestion.leParagrapheCourant.maChaineCourante.attribut == 40){
                              enBoutonDroit = true;
                              boutonGauchePresse = true;
                              return;
                          }
                  }
               MenuBoutonDroit clickDroit = new MenuBoutonDroit(monFrame);
               if (maGestion.dansUneTable) 
                    clickDroit.jPopupTable.show(monFrame, e.getX()-p.x, e.getY()+100-p.y);
               else   
                if (maGestion.enGrandeFormule != 0)
                    clickDroit.jPopupFormule.show(monFrame, e.getX()-p.x, e.getY()+100-p.y);
                else     
                    clickDroit.jPopupStandard.show(monFrame, e.getX()-p.x, e.getY()+100-p.y);
               return;
            }
            case MouseEvent.BUTTON2:{
                boutonCentralPresse = true;
                break;}
            case MouseEvent.BUTTON1:{
                boutonGauchePresse = true;
                break;
        }}

    if (coordonneesDifferentes(coordDeb,lesCoords) && (!maGestion.enMarque)) {
    	lesCoordBase = lesCoords; 
       
        maGestion.vaIciPoint(lesCoords, leTrucDep); 
        coordDeb = new Coordonnees(maGestion.mesCoordCourantes);
    }
    // The title is refreshed when the frame's dirty flag differs from the document's.
    if (monFrame.isDirty != maGestion.monDocument.isDirty)
    monFrame.metLeTitre();
   
  }
    
    /**
     * A null position always counts as different.
     */
    boolean coordonneesDifferentes(Coordonnees depa,Coordonnees arri){
        if ((depa == null) | (arri == null)) return true;
        if (arri.abscisse != depa.abscisse)
    	     return true;
        if (depa.ordonnee != arri.ordonnee)
            return true;
        return false;
    }
       
  /**
   * A double click delimits the word. A left release moves the cursor again only if the pointer
   * moved since the press, and a selection is made and inverted only when the end differs from the
   * start outside a table. Each release allocates a new end array, so it never shares storage with
   * the start array.
   */
  @Override
   void this_mouseReleased(MouseEvent e){
         int nbClicks = e.getClickCount();
         e.consume();
         maGestion.mousePressee = false;
        
        if (!visible) return;
        if ( nbClicks > 1) {
            maGestion.delimiteLeMot(true);
          
            e.consume();
            boutonDroitPresse = false;
            boutonCentralPresse = false;
            maGestion.afficheLeCurseur();
            return;
          } 
        Coordonnees lesCoords = new Coordonnees(e.getX(),e.getY() + maGestion.monCrayon.translation);
        if (boutonGauchePresse){
            boutonGauchePresse = false;
            leTrucArr = new int [2];
            if (coordonneesDifferentes(lesCoordBase, lesCoords)) {
                maGestion.vaIciPoint(lesCoords, leTrucArr);
                coordArr = new Coordonnees(maGestion.mesCoordCourantes);
            } else coordArr = coordDeb;
            if (coordonneesDifferentes(coordArr, coordDeb) & !maGestion.dansUneTable){
                maGestion.monClip.enSelection = true;
                inverseCeChemin(coordDeb, coordArr, monFrame.monMenuCouleurs.couleurCurseurSelection);
            }
           
        }  else if (boutonCentralPresse){
              }
          boutonDroitPresse = false;
          boutonCentralPresse = false;
          if (maGestion.dansUneTable)
            maGestion.maTableActive.afficheLeCurseur();
  }
 

}
