/*
 * An AChaine with character 'F' that stands for an image inside a paragraph. Its maChaine holds a
 * ';'-separated record "{file;caption;Centered;Labelized;angle;size}", which faitLaFigure builds
 * from the caption, centring, label, rotation and size options stored on the PretexFrame.
 * creeUneFigure and editUneAncienneFigure show the modal Dialang, then read the frame flags
 * cancelee, photoMise and figEditeur. Depending on those flags they may start the external figure
 * editor on a .ggb file, then insert this element into the current paragraph and mark the document
 * dirty. toTex reads the same record back to write LaTeX: a photo is recognised by its extension,
 * any other file becomes a .png if one exists in the document directory and a .pdf otherwise.
 */
package zenranex;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//	charactere: F, type: 1
//	maChaine = nom du fichier Figure et ses options

public class Figure  extends AChaine
{

    PretexFrame monFrame;
    
    public Figure()
    {}

  public Figure(NouvPara lePar, AChaine laAchaine)
  {
	// Only the font size and the string come from laAchaine. The other attributes are the same
	// fixed figure values the frame constructor sets.
	monParagraphe = lePar;
	charactere = 'F';
	genre	= 20;
	police	= 7;
	attribut	= 1;
	contexte	= 104;
	couleur	= 5;
	taillePol = laAchaine.taillePol;
	type		= 1;
	maChaine	= laAchaine.maChaine;
  }


  public Figure(PretexFrame leFrame, String laChaine)
  {
    monFrame = leFrame;

	// Binds to the paragraph and font size that are current in the frame's Gestion at construction
	// time.
	monParagraphe = monFrame.maGestion.leParagrapheCourant;

	charactere = 'F';
	genre	= 20;
	police	= 7;
	attribut	= 1;
	contexte	= 104;
	couleur	= 5;
	taillePol = monFrame.maGestion.mesPolices.tailleCourante;
	type		= 1;
    maChaine	= laChaine;

  }


  /**
   * Sets only the frame. The attributes and maChaine are left to the caller or to creeUneFigure.
   */
  public Figure(PretexFrame leFrame)
  {
    monFrame = leFrame;
  }



// Insere dans le paragraphe courant une chaine figure du genre donne
  void metCetteChaine(byte genre, String laChaine)

  {

	// Builds a plain AChaine carrying the caller's genre rather than a Figure; every other
	// attribute matches the figure defaults.
	AChaine laFig = new AChaine( monFrame.maGestion.leParagrapheCourant,
  	'F',
  	genre,
  	(byte)7,
  	(byte)1,
  	(byte)104,
  	(byte)5,
  	monFrame.maGestion.mesPolices.tailleCourante,
  	(byte)1
  	);

	  laFig.maChaine = laChaine;

      // Insertion goes through the paragraph's current-chain slot, then the whole pane is redrawn
      // and the cursor is shown.
      monFrame.maGestion.leParagrapheCourant.maChaineCourante = laFig;
      monFrame.maGestion.leParagrapheCourant.insereLaAChaineCourante();
	  monFrame.maGestion.monDocument.afficheEnEntierLePane();
	  monFrame.maGestion.afficheLeCurseur();

  }


  void InsereCetteFigure()
  {
      monFrame.maGestion.leParagrapheCourant.maChaineCourante = this;
      monFrame.maGestion.leParagrapheCourant.insereLaAChaineCourante();
	  monFrame.maGestion.monDocument.afficheEnEntierLePane();
	  monFrame.maGestion.afficheLeCurseur();
  }


  String faitLaFigure()
  {
  	//	{fichier;legende;Centered;Labelized;angle;taille}
  	String laFigure;

    // Only field 0 of the old string is kept; every option comes from the frame. Example: maChaine
    // "doc3;old" with caption "Sea", centred, no label, rotation 90 and size null gives
    // "{doc3;Sea;Centered;;90;}".
    String[] laFigureComplete = monFrame.decoupe(maChaine, ";");

    // maChaine = nom de base du fichier
    maChaine = laFigureComplete[0];
    laFigure = "{"+maChaine;


    if (monFrame.captionFig != null)
      laFigure = laFigure + ";" + monFrame.captionFig + ";";
    else
  	  laFigure = laFigure + ";;";

    if (monFrame.centreFig == true)
  	  laFigure = laFigure + "Centered;";
    else
  	  laFigure = laFigure + ";";

    if (monFrame.labelFig == true)
    {
  	  laFigure = laFigure + "Labelized;";
  	  // Each labelled figure increments the frame's reference counter as a side effect.
  	  monFrame.CompteurRef++;
    }
    else
  	  laFigure = laFigure + ";";


    // A null rotation and a rotation of 0 both leave the angle field empty. The size below follows
    // the same rule.
    if (monFrame.laRotationFigure == null)
  	  laFigure = laFigure + ";";
    else
  	  if (monFrame.laRotationFigure != 0)
	  	  laFigure = laFigure +monFrame.laRotationFigure+ ";";
	    else
	  	  laFigure = laFigure + ";";


    if (monFrame.laTailleFigure == null)
  	  laFigure = laFigure + "}";
    else
  	  if (monFrame.laTailleFigure != 0)
	  	  laFigure = laFigure +monFrame.laTailleFigure+ "}";
	    else
	  	  laFigure = laFigure + "}";

  	return laFigure;

  }


  String faitLaPhoto()
  {
	  // Unlike faitLaFigure, the record has no file-name field, and some empty fields are written
	  // as a space.
	  String laFigure = "{";

	  if (monFrame.captionFig != null)
		  laFigure = laFigure + monFrame.captionFig + ";";
	  else
		  laFigure = laFigure + "; ;";

	  if (monFrame.centreFig == true)
		  laFigure = laFigure + " Centered;";
	  else
		  laFigure = laFigure + " ;";

	  if (monFrame.labelFig == true)
	  {
		  laFigure = laFigure + " Labelized;";
		  monFrame.CompteurRef++;
	  }
	  else
		  laFigure = laFigure + " ;";


	  if (monFrame.laRotationFigure != 0)
		  laFigure = laFigure +monFrame.laRotationFigure+ ";";
	  else
		  laFigure = laFigure + ";";


	  if (monFrame.laTailleFigure != 0)
		  laFigure = laFigure +monFrame.laTailleFigure+ "}";
	  else
		  laFigure = laFigure + "}";

	  return laFigure;
  }


  void creeUneFigure()
  {
    Dialang monDial;
    String laCom = "";
    String[] laComTab = null;
    

    // The base name is the document name followed by the figure counter, so "essai" with counter 3
    // gives "essai3". The counter only advances at the end, so a cancelled dialog or a photo
    // reuses the number.
    String leChemin = monFrame.donneLeCheminCourant(); 

    maChaine = monFrame.nomDuDocument + monFrame.CompteurFig;

    File leRep = new File(monFrame.mesCommandes.leJaPreTeX);
    // le Dialang
    monDial = new Dialang(monFrame, "Caption and Centrage", true);

    // The dialog is modal, so the flags below are read only after it closes.
    monDial.setVisible(true);
    if ( monFrame.cancelee )
    {
      // Cancelling clears the flag and the selection and inserts nothing.
      monFrame.cancelee = false;
      monFrame.maGestion.annuleLaSelection();
      return;
    }

    if ( monFrame.photoMise )
    {
      monFrame.photoMise = false;
      // For a photo, the chosen path replaces the generated name and becomes field 0 of the
      // record.
      maChaine = monFrame.photoPath;

      maChaine = faitLaFigure();

      InsereCetteFigure();
      monFrame.maGestion.monDocument.isDirty = true;

      return;
  }
  // pas photo
  if (monFrame.figEditeur)
  {
  	monFrame.figEditeur = false;

    // copie le modele en <nom>.ggb
  	laCom = monFrame.mesCommandes.leJaPreTeX + "modele.ggb";
  	// The editor opens a copy of modele.ggb from the leJaPreTeX directory, named after the figure
  	// and placed in the document's path.
  	copyUnFichier(laCom, leChemin + maChaine + ".ggb");

    // Only Windows and Mac build an argument array. On other systems, exec receives laCom, which
    // still holds the model path.
    if (monFrame.operateurSysteme.startsWith("Windows"))
	      laComTab = new String[] { monFrame.mesCommandes.leJaPreTeX + monFrame.mesCommandes.figurEdit, leChemin + maChaine+".ggb" };
	else if (monFrame.operateurSysteme.startsWith("Mac"))
	    	  laComTab = new String[] { "open", monFrame.mesCommandes.figurEdit, leChemin + maChaine+".ggb" };

	try
	{
		// The status bar shows the name to export under, which toTex later looks for as .png or
		// .pdf.
		monFrame.statusBar.setForeground(Color.red);
		monFrame.statusBar.setText("Export the figure as : " + maChaine + ".png or .pdf");
		if (laComTab != null)
			Runtime.getRuntime().exec(laComTab, null, leRep);  // lance l'editeur de figures depuis le repertoire de JaPreTeX
		else
			Runtime.getRuntime().exec(laCom, null, leRep);  // lance l'editeur de figures depuis le repertoire de JaPreTeX
	}
	catch( IOException e )
	{
		e.printStackTrace();
	}
  }

    // Reached both after launching the editor and when no editor was requested, so the element is
    // inserted before any exported image exists.
    maChaine = faitLaFigure();
	InsereCetteFigure();

	monFrame.maGestion.monDocument.isDirty = true;

	// The counter advances only on this path.
	monFrame.CompteurFig++;

  } // creee une figure


void editeUneFigure(String laFigure)
{

	String laCom = "";
	String[] laComTab = null;
    String leChemin = monFrame.donneLeCheminCourant(); 
    File leRep = new File(monFrame.mesCommandes.leJaPreTeX);

	// Same launch as in creeUneFigure, on the existing .ggb named laFigure. Failures are only
	// printed.
	if (monFrame.operateurSysteme.startsWith("Windows"))
		laComTab = new String[] { monFrame.mesCommandes.leJaPreTeX + monFrame.mesCommandes.figurEdit, leChemin + laFigure +
		".ggb" };
	else if (monFrame.operateurSysteme.startsWith("Mac"))
		laComTab = new String[] { "open", monFrame.mesCommandes.figurEdit, leChemin + laFigure + ".ggb" };

	try
	{
	  if (laComTab != null)
	    Runtime.getRuntime().exec(laComTab,null,leRep);
	  else
	    Runtime.getRuntime().exec(laCom,null,leRep);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}



  /** Une photo se reconnait a l'extension de son fichier, a l'edition comme a la traduction. */
  static boolean estUnePhoto(String leFichier)
  {
    // The test is case-sensitive, so ".JPG" does not count as a photo.
    return leFichier.endsWith(".jpg") || leFichier.endsWith(".png") || leFichier.endsWith(".pdf");
  }

  void editUneAncienneFigure()
  {
	  String laFigure = maChaine;
	  boolean enPhoto = false;
      Dialang monDial;

      String[] laFigureComplete = monFrame.decoupe(laFigure, ";");

      // Photo is detected as in toTex. The dialog then shows the path as well as the caption.
      if ( estUnePhoto(laFigureComplete[0]) ) enPhoto = true;
      
      // Field 0 starts with the "{" that faitLaFigure writes. Example:
      // "{essai3;Sea;Centered;;90;5}" gives the name "essai3".
      laFigure = laFigureComplete[0].substring(1);

      // fait la dialogue
      monDial = new Dialang(monFrame, "Caption and Centrage", true);
      
      if (enPhoto){
    	monDial.photoPath.setText(laFigure);    
      }
      monDial.captionText.setText(laFigureComplete[1]);

	  // Any non-empty field counts as set, because the record stores either a fixed word or
	  // nothing.
	  if (!laFigureComplete[2].equals("")) monDial.centrage.setSelected(true);
      else monDial.centrage.setSelected(false);
    

      if (!laFigureComplete[3].equals(""))
           monDial.labelage.setSelected(true);
      else monDial.labelage.setSelected(false);

	  if (!laFigureComplete[4].equals(""))
	     monDial.angleField.setText(laFigureComplete[4]);


	  if (!laFigureComplete[5].equals("")){
	     // Drops the trailing "}" of the last field, so "5}" becomes "5" in the size box.
	     laFigureComplete[5] = laFigureComplete[5].substring(0,laFigureComplete[5].length()-1);
         monDial.tailleField.setText(laFigureComplete[5]); 
	  } 
	  monDial.setVisible(true);

     
      if ( monFrame.cancelee )
      {
          monFrame.cancelee = false;
          monFrame.maGestion.annuleLaSelection();
          return;
      }

      if (monFrame.figEditeur)
	  {
		  monFrame.figEditeur = false;
  		  monFrame.statusBar.setForeground(Color.red);
		  monFrame.statusBar.setText("Export the figure as : " + laFigure + ".png or .pdf");
		  editeUneFigure(laFigure);
	  }

      monFrame.maGestion.annuleLaSelection();

	  // on refait la figure et on remplace la ligne
      maChaine = maChaine.substring(1);
	  maChaine = faitLaFigure();
	  monFrame.maGestion.supprimeLaLigne();

	  monFrame.maGestion.monDocument.isDirty = true;

      InsereCetteFigure();
  }



  void copyUnFichier(String origine, String cible)
  {
      int taille;
      File lOrigine;
      byte[] ensembleDeBytes;

      FileInputStream fis = null;
      BufferedInputStream bis = null;
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;

      lOrigine = new File(origine);

      // The whole file is read with one read into a buffer of its length; the int cast limits this
      // to files under 2 GB. Math.max(1, taille) keeps the buffer size positive for an empty file,
      // since BufferedInputStream rejects a size of 0.
      taille = (int)lOrigine.length();

      ensembleDeBytes = new byte[taille];

      try {
          fis = new FileInputStream(origine); //ouvre le fichier en lecture
          bis = new BufferedInputStream(fis, Math.max(1, taille));

          fos = new FileOutputStream(cible);
          bos = new BufferedOutputStream(fos, Math.max(1, taille));

          bis.read(ensembleDeBytes, 0, taille);
          bos.write(ensembleDeBytes, 0, taille);

          bos.close();  // ecrit au passage tous les bytes restant
          bis.close();
      }
      catch(IOException exx) {
         // Any I/O error shows the resTips message and stops the copy.
         monFrame.afficheMessage("Class Figure",  (String)monFrame.resTips.getString("IOexception"),1);
         return;
      }
  }


  @Override
  public String toString()
  {
    String laChaine;
    // Serialised as a NUL, the character 'F', each byte attribute as one char, then maChaine.
    laChaine = "\0";

    laChaine += charactere;
    laChaine += ((char)genre);
    laChaine += ((char)police);
    laChaine += ((char)attribut);
    laChaine += ((char)contexte);
    laChaine += ((char)couleur);
    laChaine += ((char)taillePol);
    laChaine += ((char)type);
    laChaine += maChaine;

    return laChaine;
  }


  // traduction de la figure en latex
  // par defaut un png ou un pdf

@Override
String toTex()
{

	boolean inPdf = false, enPhoto = false;
	String commence = "", fini = "", laFigFile;
	String laPhoto = "";
	String lesParentheses, laTraduction;

	lesParentheses = "}";
	laTraduction = "";

	// Records on the TeX menu that the document contains figures.
	maGestion.monFrame.monMenuTex.avecFigure = true;   // on tag le fait qu'il y a des figures.

    String[] laFigureComplete = monFrame.decoupe(maChaine, ";");

    // A null label field ends the translation with an empty string.
    if (laFigureComplete[3] == null) return "";

	String laFigure = laFigureComplete[0].substring(1);

    // met la figure dans la liste des figures
    if (maGestion.monDocument.listesFigures == null)  maGestion.monDocument.listesFigures = new ArrayList<String>();
    // Each file name goes into the document's figure list only once; the list is created on first
    // use.
    if (maGestion.monDocument.listesFigures.contains(laFigure)==false) maGestion.monDocument.listesFigures.add(laFigure);

    // Field 5 holds the size followed by the closing brace. A lone "}" means no size was given,
    // which defaults to 6 cm; "8}" becomes "8".
    if (laFigureComplete[5].equals("}") == false)
      laFigureComplete[5] =laFigureComplete[5].substring(0,laFigureComplete[5].length()-1);
    else
      // taille par defaut
      laFigureComplete[5] = "6";


    laFigFile = monFrame.donneLeCheminCourant() + laFigure;
    laFigFile = laFigure;

    // Photos keep their own extension, while other names get .png or .pdf appended.
    if (estUnePhoto(laFigFile))    // on est en photo, changement de traduction
    {
		laPhoto = laFigFile;
    	enPhoto = true;

    }


    if (enPhoto == false)
    {
          // png si le fichier existe, sinon pdf
          File laFig = new File(monFrame.donneLeCheminCourant() + laFigFile + ".png");
          // The png is looked for in the document directory, where the .tex is compiled.
          if (laFig.exists() == false)
          {
            laFigFile += ".pdf";
            inPdf = true;
          }
          else laFigFile += ".png";

        // On Windows, backslashes become forward slashes for the LaTeX path.
        if (monFrame.operateurSysteme.startsWith("Windows"))
          laFigFile = laFigFile.replace('\\', '/');
    }

    // A caption or centering puts the image in a figure float. Otherwise a png goes in a minipage
    // of the figure width and a pdf or a photo gets no wrapper.
    if (laFigureComplete[1].equals("") == false || laFigureComplete[2].equals("") == false) // caption || centered )
    {
      if (inPdf) { commence = "\\begin{figure}[h]" + Globale.NEW_LINE; fini = "\\end{figure}"; }
        else { commence = "\\begin{figure}[h]" + Globale.NEW_LINE;  fini = "\\end{figure}"; }
      }
    else
    {
      if (inPdf || enPhoto)
      { commence = ""; fini = ""; }
      else
      { commence = "\\begin{minipage}{"+laFigureComplete[5]+"cm}" + Globale.NEW_LINE;  fini = "\\end{minipage}"; }
    }


    laTraduction += commence;

    // Centring opens a center environment inside the float.
    if (laFigureComplete[2].equals("") == false) // centered )
    laTraduction += "\\begin{center}" + Globale.NEW_LINE;

    //Rotate
    if ( ! laFigureComplete[4].equals(""))
    {
         // lesParentheses starts with the brace that closes includegraphics and gains one "}" per
         // wrapper, so every brace closes on the includegraphics line. With rotation 90 and size 6
         // the output is "\rotatebox{90}{", a line break, then
         // "\resizebox{6cm}{!}{\includegraphics{f.png}}}".
         laTraduction += "\\rotatebox{"+ laFigureComplete[4] + "}{";
      lesParentheses += "}";
    }


    int laTaille, laCoupe;
    // Subtracting 48 turns the first digit character into its value, so only the first digit
    // counts: "12" gives 1.
    laTaille = laFigureComplete[5].charAt(0)-48;
    laCoupe = (int)(0.5+3/laTaille);
    laCoupe = Math.max(1,laCoupe);

    if (enPhoto == true)
    {
      laTraduction += "\\resizebox{"+ laFigureComplete[5] + "cm}{!}{";
      lesParentheses += "}";
      laTraduction += "\\includegraphics{" + laFigFile + lesParentheses + Globale.NEW_LINE;
    }
    else
    {
      laTraduction += Globale.NEW_LINE;
      laTraduction += "\\resizebox{"+ laFigureComplete[5] + "cm}{!}{";
      lesParentheses += "}";
      laTraduction += "\\includegraphics{" + laFigFile + lesParentheses + Globale.NEW_LINE;
    }

    if (laFigureComplete[1].equals("") == false) // caption
      laTraduction += "\\caption{" + laFigureComplete[1] + "}" + Globale.NEW_LINE;

    // The label key is the file name without its opening brace.
    if (laFigureComplete[3].equals("") == false)  // label
      laTraduction += "\\label{" + laFigure + "}" + Globale.NEW_LINE;

    if (laFigureComplete[2].equals("") == false) // centered )
      laTraduction += "\\end{center}" + Globale.NEW_LINE;

	// fin de l'environnement de l'image
    laTraduction += Globale.NEW_LINE + fini;

    return laTraduction;

} // to Tex

} // end define
