/*
 * Word completion backed by a dictionary of one word per line, read from "<language>.dic" in the
 * environment directory, plus a Services menu for loading dictionary, key program, translation and
 * BibTeX files. For completion, metLeMotif takes the text chunk before the cursor as the pattern,
 * or advances past the last match. proposeLeMotSuivant then searches lesMots from numeroPrecedent
 * and writes the completed word, or the original pattern, back into that chunk. numeroPrecedent is
 * the state that links these calls and supprimeCeMot. Typed words go into the list through
 * rangeCeMot, and sauveLeDico writes the list back to the file.
 */
package zenranex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

/**
 * Le module est joué à l'occasion du déplacement dans le texte : le mot
 * précédent est pris et on essaie de le compléter à partir du dictionnaire.
 * <p>Pour le savoir, il faut connaître le dernier motif et le dernier mot
 * suggéré. Un pas permet d'avancer par numéro croissant dans le dictionnaire.</p>
 * <p>Si le mot suggéré finit par : . ; , alors ce caractère est retiré.</p>
 */



public class Magic{

/**
 * Dictionary entries, one per file line; rangeCeMot keeps inserts ordered only if the list is
 * already ordered.
 */
ArrayList<String> lesMots;


/**
 * Index where the next search starts and where the last match was found; -1 after a search that
 * found nothing.
 */
int numeroPrecedent;

Gestion maGestion ;

/**
 * Prefix being completed; while it is null, metLeMotif starts a new completion, and this class
 * never sets it back to null.
 */
String monMotif;


String motAncien;

String motCourant ;

int tailleMotif;

boolean dejaCharge;

boolean aMisLeMot;

boolean nAjoutePas;

/**
 * Dictionary file name, "<language>.dic".
 */
String leDicoLocal;

 /**
  * Full path, environment directory plus leDicoLocal, e.g. "/env/" + "fr.dic".
  */
 String lAdresseDeCharge;



 /**
  * Menu des services
  */
 JMenu langues = new JMenu();

 JMenuItem chargeDic=new JMenuItem();

 JMenuItem chargeKeyProg=new  JMenuItem();

 JMenuItem chargeTrad=new  JMenuItem();


 JMenuItem chargeBibFile=new  JMenuItem();

  public Magic(Gestion laGestion){
  maGestion=laGestion;
   lesMots=new ArrayList<String> ();
   numeroPrecedent=0;

   motCourant="";

 dejaCharge=false;

aMisLeMot=false;

nAjoutePas=false;


 if (!maGestion.monFrame.languageCourant.equals("")){
 leDicoLocal =maGestion.monFrame.languageCourant+".dic";
 }
 else
   leDicoLocal=null;

// Any exception from building the menus or loading is caught and ignored, so the object is still
// created, with an empty list if loading failed.
try {
      jbInit();

      chargeLeDico();


    }
    catch (Exception e) {

    }


  }

  /**
   * Replaces the file's content with the whole string; any IOException yields false.
   */
  boolean writeAFile(String fileName,String donnees){
   	File file	=null;
   	FileWriter   out = null;

    try {

       file	=new File(fileName);

       out = new FileWriter(file);
        out.write(donnees,0,donnees.length());

        out.close();
  return true;
    }
    catch (IOException e) {
    	return false;
    	}

  }
   /**
    * The buffer is sized by the file length in bytes and filled while the reader reports ready;
    * only chars_read characters are kept, and any IOException, such as a missing file, yields
    * null.
    */
   String readAFile(String fileName){
   int  chars_read = 0;
   FileReader  in = null;
   File file=null;
   String donnees;
    try {

        file=new File(fileName);
        int size=(int)file.length();
         in = new FileReader(file);
         char[] data = new char[size];
         while( in.ready( ) ) {
             chars_read += in.read(data, chars_read,size-chars_read);
            }
 in.close();
             donnees=new String(data,0,chars_read);
     return donnees;


}
 catch (IOException e)
   { return null;}
}

/**
 * Returns early for an unnamed "NewDoc" document. With no language set, it refreshes the list of
 * available dictionaries and still goes on, building the path ".dic". The list is reset before
 * reading, so a missing file leaves it empty.
 */
private void chargeLeDico(){
  String leChemin=maGestion.monFrame.donneLeCheminEnv();

  if (maGestion.monFrame.nomDuDocument.equals("NewDoc"))
     return;
  if (maGestion.monFrame.languageCourant.equals("")){
   appelleleDico();
   }

 if (leChemin==null)
     leChemin="";

 leDicoLocal =maGestion.monFrame.languageCourant+".dic";
 lAdresseDeCharge= leChemin +leDicoLocal;

lesMots =new ArrayList<String>();
String leTout=readAFile(lAdresseDeCharge);
if (leTout==null)
  return;
 String[] lesLignes=leTout.split("\n");
 lesMots.addAll(Arrays.asList(lesLignes));

 }



void initialiseDico(){

 chargeLeDico();
}


/**
 * Nothing is written when no language is set or the list is empty, so an existing file is never
 * emptied here. Entries equal to a single space are dropped, and a null entry stops the loop. Each
 * kept entry ends with "\n", matching the split done on load.
 */
void sauveLeDico(){
 String leChemin=maGestion.monFrame.donneLeCheminEnv();
 String leMot,lesLignes="";
if (maGestion.monFrame.languageCourant.equals(""))
   return;
if (lesMots.isEmpty())
  return;
 if (leChemin==null)
     leChemin="";

 leDicoLocal =maGestion.monFrame.languageCourant+".dic";
 lAdresseDeCharge= leChemin +leDicoLocal;

   for (int k=0;k<lesMots.size();k++){
   		leMot=(String)lesMots.get(k);

   		if (leMot==null)
   	 	break;
         if (!leMot.equals(" ")){
   		leMot+="\n";

   		lesLignes+=leMot;
    }
   }

  writeAFile(lAdresseDeCharge, lesLignes);

}

// true si le premier caractère est une majuscule (A-Z)
boolean  commenceEnMajuscule(String ceMot){
  if (ceMot==null)
    return false;

  if (!ceMot.equals("")){
    char deb=ceMot.toCharArray()[0];
    if ((deb>64)&&(deb<91))
	 return true;
   }

 return false;
}


String donneLeMotCourant(){
return null;
}


// true si le mot finit par . , ; ou :
 boolean finitParSeparateur(String leMot){
  if (leMot.endsWith(".")||leMot.endsWith(",")||leMot.endsWith(";")||leMot.endsWith(":"))
   return true;
 else
 return false;

}



/**
 * Compares the first motif.length() characters of each entry, ignoring case, starting at
 * numeroPrecedent. Example: motif "Mai" and entry "maison." match on "mai"; the remainder "son."
 * loses its final separator, giving "Maison" with the typed case kept. On a match, numeroPrecedent
 * stays on that entry, so the caller must advance it before searching again.
 */
String  chercheLeMotif(String motif){
 if (motif==null)
  return null;

 int tailleDico=lesMots.size();

 int taille=motif.length();
 String leTest;

while  (numeroPrecedent<tailleDico){
   String leMot=(String)lesMots.get(numeroPrecedent);
	if (leMot==null)
   break;

  if (leMot.length()>taille)
      leTest = leMot.substring(0,taille);
    else
	   leTest=leMot;

      if (motif.compareToIgnoreCase(leTest)==0){
        leMot=leMot.substring(taille);
if (finitParSeparateur(leMot))
	leMot=leMot.substring(0,leMot.length()-1);
  return motif+leMot;
  }
  else
     numeroPrecedent++;
  }
// Reaching the end of the list, or a null entry, marks the search as exhausted.
numeroPrecedent=-1;
return null;

}


/**
 * Removes the entry last matched. That index now holds the following entry, so proposeLeMotSuivant
 * resumes the search from there.
 */
boolean supprimeCeMot(){
  if (numeroPrecedent==-1)
     return  false;

lesMots.remove(numeroPrecedent);

proposeLeMotSuivant();

return true;
}


 /**
  * True for characters after which a capital letter is expected: '.', '?', '!' and newline.
  */
 boolean  donneMajCommune(char leCar){
  switch (leCar){

   case '.':
   case '?':
	  case '\n':
	   case '!':
	   return true;

  default  :
	return false;



 }

  }

/**
 * Drops the last character; an empty word stays empty.
 */
void retireAuMotCourant(){

 if (motCourant.length()>0)
	motCourant=motCourant.substring(0,motCourant.length()-1);
 }

// Menus déroulants


 /**
  * Réecrit les menus
  */
 protected void reecritCesMenus(){
    chargeDic.setFont(new java.awt.Font("Dialog",Font.BOLD , maGestion.monFrame.resTailleMenu));
   	  chargeDic.setText(maGestion.monFrame.resMenus.getString("LoadDictionnary"));


    chargeKeyProg.setFont(new java.awt.Font("Dialog",Font.BOLD , maGestion.monFrame.resTailleMenu));
   	  chargeKeyProg.setText(maGestion.monFrame.resMenus.getString("LoadKeyboard"));

      chargeTrad.setFont(new java.awt.Font("Dialog",Font.BOLD , maGestion.monFrame.resTailleMenu));
   	  chargeTrad.setText(maGestion.monFrame.resMenus.getString("LoadTexTranslations"));
   	  chargeTrad.setToolTipText(maGestion.monFrame.resTips.getString("chargeTrad"));


   chargeBibFile.setFont(new java.awt.Font("Dialog",Font.BOLD , maGestion.monFrame.resTailleMenu));
   	  chargeBibFile.setText(maGestion.monFrame.resMenus.getString("LoadBibTeX"));


   	  langues.setFont(new java.awt.Font("Dialog",Font.BOLD , maGestion.monFrame.resTailleMenu));
 	  langues.setText(maGestion.monFrame.resMenus.getString("Services"));
     langues.setToolTipText(maGestion.monFrame.resTips.getString("Examples"));

 	  langues.removeAll();
	  langues.add(chargeDic);
	  langues.add(chargeKeyProg);
      	  langues.add(chargeTrad);
      langues.add(chargeBibFile);

}


  /**
   * Registers the listeners; calling it again would add each listener a second time.
   */
  private void jbInit() throws Exception {

  reecritCesMenus();

  langues.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mousePressed(MouseEvent e) {
        langues_mousePressed(e);
      }
    });


    chargeDic.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        chargeDic_actionPerformed(e);
      }
    });
    chargeKeyProg.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        chargeKeyProg_actionPerformed(e);
      }
    });

    chargeTrad.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        chargeTrad_actionPerformed(e);
      }
    });

    chargeBibFile.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        chargeBibFile_actionPerformed(e);
      }
    });


  }



/**
 * Saves the current dictionary before switching. Options 0 and 1–2 record the new file name in the
 * plain or LaTeX dialog and save its header, and option 3 only saves the Beamer header. The reload
 * builds its path from the frame's current language, not from the language argument.
 */
void traiteLAction(String language){
 sauveLeDico();

 switch (maGestion.monFrame.optionTex){
      case 0:
          leDicoLocal =maGestion.monFrame.monMenuTex.maBoitePlain.leDico= language+".dic";
	      maGestion.monFrame.monMenuTex.maBoitePlain.modTextDico.setText(leDicoLocal);

        maGestion.monFrame.monMenuTex.maBoitePlain.sauveEnTete();
      break ;
 case 1:case 2:
         leDicoLocal =maGestion.monFrame.monMenuTex.maBoiteLatex.leDico= language+".dic";
      maGestion.monFrame.monMenuTex.maBoiteLatex.modTextDico.setText(leDicoLocal);

       maGestion.monFrame.monMenuTex.maBoiteLatex.sauveEnTete();
        break;
  case 3:
      maGestion.monFrame.monMenuTex.maBoiteBeamer.sauveEnTete();
        break;

 default:
          break;
  }
   chargeLeDico();
}

   /**
    * Rebuilds the frame's dictionary list from the names of ".dic" files in the environment
    * directory, e.g. "fr.dic" gives "fr"; a null listing, when the path is not a readable
    * directory, leaves the list empty.
    */
   void appelleleDico(){

    String leChemin=maGestion.monFrame.donneLeCheminEnv();
     File leDirectoire= new File(leChemin);

       String [] maListe=leDirectoire.list();
       // Removing a list's own elements from itself clears it.
       maGestion.monFrame.listeDictionnaire.removeAll(maGestion.monFrame.listeDictionnaire);
if(maListe!=null)
 for (int k=0;k<maListe.length;k++){

   if (maListe[k].endsWith(".dic")){
     int tail=maListe[k].length();
      String leLang=maListe[k].substring(0,tail-4);

         maGestion.monFrame.listeDictionnaire.add(leLang);

      }

 }


  }


void changeNoms_actionPerformed(ActionEvent e) {
sauveLeDico();

appelleleDico();
}

	/**
	 * Last directory picked in any of the four file choosers; empty means the working directory.
	 */
	String leCheminEntree="";

/**
 * Loads the chosen file's words straight into lesMots. Since sauveLeDico builds its path from the
 * current language, the next save writes them to that language's dictionary.
 */
void chargeDic_actionPerformed(ActionEvent e) {
 String leChemin=maGestion.monFrame.donneLeCheminCourant();

 File unFichier=recupereFichier(".dic",leCheminEntree);
 if (unFichier==null)
    return;

      leCheminEntree=unFichier.getParent();
  String nomFichierEntree=unFichier.getAbsolutePath();
  String nomFichierSortie=unFichier.getName();

  nomFichierSortie=leChemin+"envFiles"+File.separator+nomFichierSortie;
  chargeLeDictio(nomFichierEntree);
  leDicoLocal =maGestion.monFrame.languageCourant+".dic";
  maGestion.monFrame.statusBar.setText(maGestion.monFrame.resTips.getString("DictionnaryCopied"));

}


void chargeKeyProg_actionPerformed(ActionEvent e) {

 String leChemin=maGestion.monFrame.donneLeCheminCourant();


 File unFichier=recupereFichier("keysProg",leCheminEntree);
 if (unFichier==null)
    return;

            leCheminEntree=unFichier.getParent();

    String nomFichierEntree=unFichier.getAbsolutePath();
 String nomFichierSortie=unFichier.getName();

 nomFichierSortie=leChemin+"envFiles"+File.separator+nomFichierSortie;

 // Copies the file into "envFiles" under the current path, then reloads the programmed keys from
 // there.
 maGestion.monFrame.monEntree.copyUnFichier(nomFichierEntree,nomFichierSortie,true);
 maGestion.monFrame.monMacroClavier.chargeTouchesProg();
   maGestion.monFrame.statusBar.setText(maGestion.monFrame.resTips.getString("KeysProgCopied"));

}

void chargeTrad_actionPerformed(ActionEvent e) {

 String leChemin=maGestion.monFrame.donneLeCheminCourant();
 File unFichier=recupereFichier("tradCars",leCheminEntree);
 if (unFichier==null)
    return;

 leCheminEntree=unFichier.getParent();
 String nomFichierEntree=unFichier.getAbsolutePath();
 String nomFichierSortie=unFichier.getName();
 nomFichierSortie=leChemin+"envFiles"+File.separator+nomFichierSortie;
 maGestion.monFrame.monEntree.copyUnFichier(nomFichierEntree,nomFichierSortie,true);

 // Reloads user and vocal characters through monUserMath2 when it exists, otherwise through
 // monUserMath.
 if (maGestion.monFrame.monUserMath2!=null){
this.maGestion.monFrame.monUserMath2.chargeUserCars();
this.maGestion.monFrame.monUserMath2.chargeVocalCars();
}
else {
     this.maGestion.monFrame.monUserMath.chargeUserCars();
     this.maGestion.monFrame.monUserMath.chargeVocalCars();
}
maGestion.monFrame.statusBar.setText(maGestion.monFrame.resTips.getString("texCarsCopied"));

 }

void chargeBibFile_actionPerformed(ActionEvent e) {

 File unFichier=recupereFichier(".bib",leCheminEntree);
 if (unFichier==null)
    return;

  leCheminEntree=unFichier.getParent();
  String nomFichierEntree=unFichier.getAbsolutePath();
  String nomFichierSortie=unFichier.getName();

  // BibTeX files are copied into "bibFiles" under leJaPreTeX, not into "envFiles".
  nomFichierSortie=maGestion.monFrame.mesCommandes.leJaPreTeX+"bibFiles"+maGestion.monFrame.separateurFichier+nomFichierSortie;

   maGestion.monFrame.monEntree.copyUnFichier(nomFichierEntree,nomFichierSortie,true);
  maGestion.monFrame.statusBar.setText(maGestion.monFrame.resTips.getString("BibFileCopied"));

}


/**
 * Replaces the word list; a read failure leaves it empty.
 */
void chargeLeDictio(String nomFichierEntree){

 lesMots =new ArrayList<String>();
 String leTout=readAFile(nomFichierEntree);
 if (leTout==null)
  return;

 String[] lesLignes=leTout.split("\n");
 lesMots.addAll(Arrays.asList(lesLignes));


 }

/**
 * Returns the selected file, or null on cancel. Only files accepted by a GeneFilter for the given
 * extension are offered, because the accept-all filter is removed.
 */
File recupereFichier(String extension,String leChemin){

   File unFichier=new File(".");

  if (leChemin.equals("")){
     leChemin=unFichier.getAbsolutePath();
       // The absolute path of "." ends in "."; dropping it leaves the directory with its trailing
       // separator, e.g. "/home/u/." gives "/home/u/".
       leChemin=leChemin.substring(0,leChemin.length()-1);
    }


        JFileChooser chooser=new JFileChooser(leChemin);

	FileFilter ft =chooser.getAcceptAllFileFilter();

	chooser.removeChoosableFileFilter(ft);
	GeneFilter dicFiltre=new GeneFilter();
    dicFiltre.extension=extension;
	chooser.addChoosableFileFilter(dicFiltre);

    (new Testing(maGestion.monFrame)).setFileChooserFont(chooser.getComponents());

    int returnVal=chooser.showOpenDialog(maGestion.monFrame);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    return chooser.getSelectedFile();
    else
    return null;
}

  public void langues_mousePressed(MouseEvent e) {

  // When afficheAide handles the press by showing help, nothing else happens.
  if (maGestion.monFrame.afficheAide(e,"MenuLangage.html"))
    return;


  }

// Note qu'il faut l'opérer en minuscules


void rangeCeMot(String ceMot){
// Finds the first entry that sorts at or after the lower-cased word and inserts the word before it
// unless it is equal, so duplicates are skipped. Example: [chat, maison] with "Lune" stops at k=1
// and gives [chat, lune, maison]. An empty list, or an entry sorting before every other one, gives
// an insert at k=0, and a word beyond the last entry goes at the end.
int k;
String leTest=null;
String lAutre=ceMot.toLowerCase();
for (k=0;k<lesMots.size();k++){

   leTest=(String)lesMots.get(k);
   if (leTest==null)
   break;
   else
   if (leTest.compareTo(lAutre)>=0)
    break;
}

 if (leTest==null)
 lesMots.add(k,lAutre);
 else
  if (leTest.compareTo(lAutre)!=0)
    lesMots.add(k,lAutre);


}


// espace ! ; : . , ? + - = [ ] { } ( ) " '

  boolean  estSeparateur(char leCar){
    switch (leCar){
    case ' ':
     case '!':
     case ';':
     case ':':
     case '.':
     case ',':
     case '?':
     case '+':
     case '-':
     case '=':
     case '[':
     case ']':
     case '{':
     case  '}':
     case  '(':
      case ')':
	  case '"':
	   case '\'':


	  return true;

  default: return false;

  }
  }


// on le note dans l'ordre croissant
void ajouteAuMotCourant(){

// motCourant is stored only when the current character is a separator; an empty motCourant is
// stored as an empty entry at the front.
AChaine laAchaine =maGestion.leParagrapheCourant.maChaineCourante;
if (estSeparateur(laAchaine.charactere)){
  rangeCeMot(motCourant);

 }
}


void ajouteAuDico(){
  AChaine laAchaine =maGestion.leParagrapheCourant.donneLaAChainePrecedente();
  if (laAchaine==null)
  	return;

// Only chunks longer than two characters are stored, e.g. "les" but not "le".
if(laAchaine.maChaine.length()>2)
   rangeCeMot(laAchaine.maChaine);

}



String donneLeMotif(){

 // Inside a table, the current paragraph is switched to the active cell's paragraph, so the later
 // insert and propose calls act on that cell.
 if (maGestion.dansUneTable)
    maGestion.leParagrapheCourant=maGestion.maTableActive.maCelluleActive.monParagraphe;

AChaine laAchaine =maGestion.leParagrapheCourant.donneLaAChainePrecedente();

if (laAchaine!=null)
  return laAchaine.maChaine;
return null;
}

void insereCeMot(String mot){
 AChaine laAchaine =maGestion.leParagrapheCourant.donneLaAChainePrecedente();

if (laAchaine!=null)
 laAchaine.maChaine+=mot;
// The paragraph is refreshed even when there is no previous chunk.
maGestion.leParagrapheCourant.metAjour();

}




void proposeLeMotSuivant(){
 String test=chercheLeMotif(monMotif);
 AChaine laAchaine =maGestion.leParagrapheCourant.donneLaAChainePrecedente();
 if (laAchaine==null)
    return;

// With no further match, the typed pattern is restored, so cycling past the last match brings back
// what was typed.
if (test!=null)
     laAchaine.maChaine=test;
 else
    laAchaine.maChaine=monMotif;

maGestion.leParagrapheCourant.metAjour();

// Cursor coordinates are recomputed after the chunk changes length, before the redraw.
maGestion.mesCoordCourantes= maGestion.leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
maGestion.afficheTouteLaSuite(false);
maGestion.afficheLeCurseur();
aMisLeMot=true;
}





void metLeMotif(){

 // On later calls, the index moves past the last match; after an exhausted search it goes from -1
 // to 0, so cycling starts again at the top of the list.
 if (monMotif!=null){
   numeroPrecedent++;
  }
 else{
 monMotif="";

 // A first call starts the search at the top and takes the chunk before the cursor as the pattern.
 numeroPrecedent=0;
 monMotif=donneLeMotif();
motAncien=monMotif;
if (monMotif==null)
 return ;

}
}



}
