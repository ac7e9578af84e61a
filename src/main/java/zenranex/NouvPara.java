/*
 * Holds one paragraph of the editor as an ordered list of AChaine strings, normally closed by a
 * return string, and wraps them into Ligne rows for display by adding up each string's advance
 * against the view width. The current string (maChaineCourante) and its index
 * (locationDeLaChaineCourante) form the cursor; most edits change mesAChaines and then call
 * faitLesLignes, which merges neighbours that can be joined, renumbers monNumero and rebuilds
 * paragrapheLigne and hauteur. Other methods split, copy and join paragraphs in the Document's
 * mesParagraphes list, draw through the shared maGestion, and export to plain text or LaTeX. toTex
 * reads and updates environment flags kept on the Document, so paragraphs must be exported one
 * after another in document order.
 */
package zenranex;

import java.awt.Color;
import java.util.ArrayList;

public class NouvPara {
String enTetePar;
/**
 * Rows produced by faitLesLignes; each Ligne's ligneDoc holds the same AChaine objects as
 * mesAChaines, so flattening the rows gives the paragraph back as of the last layout.
 */
ArrayList <Ligne> paragrapheLigne;
/**
 * The paragraph's strings in reading order; the constructors that copy a paragraph start it with a
 * single return string, and several methods stop one short of the end so that this final return
 * stays in place.
 */
ArrayList<AChaine> mesAChaines;
Document monDocument;
/**
 * Index in mesAChaines of maChaineCourante; faitLesLignes resets it from
 * maChaineCourante.monNumero, so between layouts it can lag behind edits to the list.
 */
int locationDeLaChaineCourante;
AChaine maChaineCourante;
/**
 * Position of this paragraph in monDocument.mesParagraphes, used to find its neighbours and to
 * remove it or the next one.
 */
int monNumero;
int locationDeLaLigneCourante;
int abscisseCourante;
int yDuPointHaut;
int xDuPointHaut;
/**
 * Top of the paragraph before the last draw, with the pen translation subtracted; set together
 * with hauteurAvant.
 */
int yDuPointHautAvant;
int mesMarges;
int nombreDeLignes;
/**
 * Set to 1 by the copy constructors and to a character total by metNombreDeCars, so its meaning
 * depends on which ran last.
 */
int nombreDeAChaines;
/**
 * Total pixel height of the rows, summed by faitLesLignes; starts at 16 so a paragraph that has
 * not been laid out still takes some room.
 */
int hauteur;
int hauteurAvant;
int locationCurseur;
/**
 * Paragraph style code; it selects which return string is built and which LaTeX header is written,
 * and metHeader overwrites it with the first string's context.
 */
byte contexte;
/**
 * Set by faitLaTable when the paragraph carries a table; when non-null, toString delegates to it
 * and afficheToutCeParagraphe draws it before the strings.
 */
Tables maTable;
/**
 * When true, toTex does not empty the document's reserve of footnotes.
 */
boolean enTables = false;
/**
 * Set by faitLesLignes when at least one wrap happened during the last layout.
 */
boolean nouvelleLigne;
/**
 * Leaves every list null; the caller must fill mesAChaines and paragrapheLigne before any other
 * method is used.
 */
public NouvPara() {
}
/*
ArrayList <AChaine> mesAChaines is the list of the character strings which belong to this paragraph.
@see zenranex.AChaine
Document monDocument connects the paragraph to its document.

This constructor creates an empty paragraph in the given context, without any character string yet.
 */
public NouvPara(Document monDocument,int margesALaCreation, int yPointHaut, byte leContexte)
{
    // Builds a paragraph with an empty string list and no rows, so a return string must be added
    // (for example with ajouteSonRC) before the cursor methods can be used.
    this.yDuPointHaut = yPointHaut;
    this.locationCurseur = 0;
    this.monDocument = monDocument;
    this.contexte = leContexte;
    this.mesMarges = margesALaCreation;
    this.paragrapheLigne = new ArrayList<>();
    this.locationDeLaLigneCourante = 0;
    // Builds the empty header text from an empty char array.
    char[] test = {};
    this.enTetePar = new String(test);
    hauteur = 16;
    this.mesAChaines = new ArrayList<>();
    // Default document font size, read again and reset by toTex.
    taillePolDoc = 16;


}
/*
 * The following constructor reuses an existing paragraph to quickly generate a paragraph with properties inherited
 * from another paragraph.
 */
public NouvPara (NouvPara lePar)
{
    // Copies position, margins, document, context and font size from lePar but none of its
    // strings.
    this.yDuPointHaut = lePar.yDuPointHaut;
    this.locationDeLaLigneCourante = 0;
    this.locationCurseur = 0;
    this.mesMarges = lePar.mesMarges;
    this.monDocument = lePar.monDocument;
    this.contexte = lePar.contexte;
    this.taillePolDoc = lePar.taillePolDoc;
    this.paragrapheLigne = new ArrayList<>();
    char[] test = {};
    this.enTetePar = new String(test);
    // mesAChaines is still null here, so the insertion done by metSonRCcourant creates a temporary
    // list and lays it out; the next lines replace that list with a new one that holds only the
    // same return string.
    this.metSonRCcourant(lePar.contexte);
    hauteur = 16;
    this.mesAChaines = new ArrayList<>();
    mesAChaines.add(maChaineCourante);//le CR fin
    nombreDeAChaines =1;
    // Lays the rows out again so that they match the list that was just replaced.
    ajusteLesLignes();
}
/**
 * Only forwards to faitLesLignes.
 */
private void ajusteLesLignes()
{
    this.faitLesLignes();
} 
/*
 * Same as above, but with the given context.
 */

public NouvPara (NouvPara lePar, byte leContexte)
{
      
    // Like the copy constructor above, but the context comes from the argument and taillePolDoc is
    // not copied, so it stays 0 until toTex sets it.
    this.yDuPointHaut = lePar.yDuPointHaut;
    
    this.locationDeLaLigneCourante =0;
    this.locationCurseur = 0;
    this.mesMarges = lePar.mesMarges;
    this.monDocument = lePar.monDocument;
    this.contexte= leContexte;
    this.paragrapheLigne = new ArrayList<Ligne>();
    char[] test = {};
    this.enTetePar = new String(test);
    this.metSonRCcourant(leContexte);
    hauteur = 16;
    this.mesAChaines = new ArrayList<>();
    // No layout follows, so paragrapheLigne is the row built inside metSonRCcourant; it holds this
    // same return string.
    mesAChaines.add(maChaineCourante);//le CR fin...
    nombreDeAChaines = 1;

       
}

void supprimeDeForceDesCaracteres(int nombre) {
}

boolean insereALaLocationCouranteCesCars(ACaractere[] lesCars) {
    return false;
}
boolean insereALaLocationCourante(ACaractere leCar) {
    return false;
}
/*
This tool is useful to find a line given its position in the paragraph
 */

Ligne donneLaLigne(int locCaractere) 

{
   // Linear scan of the rows for the one whose range positionEntree to positionSortie contains
   // locCaractere, with the lower bound included and the upper bound excluded; when none matches,
   // the last row examined is returned, or null if there are no rows.
   Ligne laLigne =null;
    // à vérifier, avec le dernier car en fin ± le +1 il y a sans doute un cafouillage sur les dernières lignes si le CR est à la suite
    for (int k=0;k < paragrapheLigne.size();k++)
    {
        laLigne = paragrapheLigne.get(k);
        if (  (laLigne.positionEntree <= locCaractere)
                &
            (laLigne.positionSortie > locCaractere) )
               break;
    }
    return laLigne;
}
AChaine donneLaChaineViaLigne(int locCaractere)
{
    // Finds the row first, then looks inside it for a string whose index monNumero equals
    // locCaractere, so the argument is used both as a row position and as a string index.
    Ligne laLigne = donneLaLigne(locCaractere);
    if ( laLigne == null)
        return null;
    for (int k=0;k < laLigne.ligneDoc.size();k++)
    {
        AChaine laChaine = laLigne.ligneDoc.get(k);
        if (locCaractere == laChaine.monNumero)
            return laChaine;
    }
    return null;
}
AChaine donneLaChaine(int numero)
{
    // An index past the end returns the first string instead of null (the existing note gives undo
    // as the reason); only an empty list gives null. With three strings, numero 5 returns index 0.
    if (numero < mesAChaines.size())
        return mesAChaines.get(numero);
    else
        if (!mesAChaines.isEmpty())
            // par précaution pour le undo...
            return mesAChaines.get(0);
        else
        return null;
}

int donneNombreDeCars()
{

    // Returns the stored counter without recomputing it; call metNombreDeCars first to get a fresh
    // character total.
    return nombreDeAChaines;
}
/*
The next function actualizes the variable "number of characters".
 */
int metNombreDeCars()
{
    // Counts the characters of the strings that are in the rows, not the number of strings: "ab",
    // "c" and a one-character return give 4. The result reflects the last faitLesLignes.
    ArrayList <AChaine> laLigneOrigine = faitUneLigneOrigine();
    nombreDeAChaines = 0;
    for (int k=0;k < laLigneOrigine.size();k++)
    {
        AChaine laChaine = laLigneOrigine.get(k);
        nombreDeAChaines += laChaine.maChaine.length();
    }
    return nombreDeAChaines;
}

/*
The next one reconstitutes the whole paragraph in a "lineOrigin": it deconstructs the lines of the paragraph.
 */
ArrayList <AChaine> faitUneLigneOrigine() 
{
        // Builds a new list, but it holds the same AChaine objects as the rows, so editing an
        // element edits the paragraph while adding or removing elements does not.
        ArrayList <AChaine> laLigneOrigine = new  ArrayList<>();
        for (int k=0;k < paragrapheLigne.size();k++)
    {
        Ligne maLigne = paragrapheLigne.get(k);
        laLigneOrigine.addAll(maLigne.ligneDoc);

    }
    return laLigneOrigine;
}
 void metAuNetLeParagraphe()
 {
     faitUneLigneOrigine();

 }
 
 /*
This tool replaces the string at position "location" by the new string.
  */
 boolean remplaceLaChaine(int location,AChaine nouvChaine)
 {
     // Works on mesAChaines itself, not on a flattened copy; there is no renumbering and no new
     // layout, so the caller must run faitLesLignes before relying on monNumero or the rows.
     ArrayList <AChaine> laLigneOrigine = mesAChaines;
     if (location>=laLigneOrigine.size())
         return false;
     laLigneOrigine.remove(location);
     laLigneOrigine.add(location, nouvChaine);
     monDocument.isDirty=true;
     return true;
 }

int coupeLaAChaineA(int locationCaractere, ArrayList <AChaine> laLigneOrigine)
{
    return 0;
}
 
 /*
This tool is useful to find a line given the number of a string in the paragraph.
 */

Ligne donneLaLigneNumeroChaine(int numeroChaine)
{
     // Flattens the rows only to check that the index exists; out of range gives null.
     ArrayList <AChaine> laLigneOrigine = faitUneLigneOrigine();
     if (numeroChaine>=laLigneOrigine.size())
         return null;
         // Needs at least one row. The walk goes back from the last row until one starts at or
         // before the index; with rows starting at 0, 4 and 9 and numeroChaine 6, it stops on row
         // 1.
         int k=paragrapheLigne.size()-1;
         Ligne laLigne = paragrapheLigne.get(k) ;
        while(laLigne.numeroDepart>numeroChaine) 
        {
            k--;
            // Past the first row the loop stops with laLigne still on row 0, and the range test
            // below decides.
            if  (k<0) 
                break;
            laLigne = paragrapheLigne.get(k);

        }
        
        // Accepts the row only if the index is in its range from numeroDepart (included) to
        // numeroFin (excluded), and stores the row index in it as a side effect.
        if ( (numeroChaine < laLigne.numeroFin) & (numeroChaine >=  laLigne.numeroDepart))
        {
            laLigne.numeroLigne=k;
            return laLigne;
        }
        else
            return null;
}
 
 Ligne donneLaDerniereLigne()
 {
     int numeroLigne = paragrapheLigne.size();
     // Needs at least one row; with none, get(-1) throws.
     Ligne laLigne = paragrapheLigne.get(numeroLigne -1);
     return laLigne;
 }

 
 int donneLeHautDuParagrapheSuivant() 
 {
     // The next paragraph starts just below this one, so hauteur must be up to date from
     // faitLesLignes.
     return (yDuPointHaut+hauteur);
}
 
ArrayList<AChaine> recupereLaFinDuParagrapheA(int locationCaractere)
{
     ArrayList<AChaine> laFinDuParagraphe = new ArrayList<>() ;
     // Works on a flattened copy, so the paragraph and its rows are left as they are.
     ArrayList <AChaine> laLigneOrigine = faitUneLigneOrigine();// en 1
     int numeroChaine = coupeLaAChaineA(locationCaractere, laLigneOrigine); //en 2
    // Takes the element just before the final return each time, so the result comes out in reverse
    // order. With a, b, c, return and numeroChaine 1, c is taken, then b, and the loop stops when
    // the list is a, return; the result is c, b.
    while(true)// le dernière car est un CR nécessaire
    {
        if (numeroChaine >= (laLigneOrigine.size()-1)) // en 2 on récupère le numéro de la chaine séparée
                break;
        AChaine laChaine = laLigneOrigine.get(laLigneOrigine.size()-2);//en 3 C'est le premier qui descend...
        laFinDuParagraphe.add(laChaine);//en 4 ajout
        laLigneOrigine.remove(laChaine); // en 5
    }
    return laFinDuParagraphe;
}
 
/**
 * Fills debut with the strings before numeroChaine and fin with the strings from numeroChaine up
 * to but not including the final return; neither this paragraph's list nor its rows change.
 */
int separeCeParagrapheA(int locationCaractere, ArrayList<AChaine> debut, ArrayList<AChaine> fin)//en 1
{
     ArrayList <AChaine> laLigneOrigine = faitUneLigneOrigine(); // en 2
      int numeroChaine = coupeLaAChaineA(locationCaractere, laLigneOrigine); //en 3
     
    
    for (int k=0; k < numeroChaine;k++) //donc si on veut la première AChaine, il faut coupe en position 1....en 4
    {
        AChaine laChaine = laLigneOrigine.get(k);
        debut.add(laChaine);
    }
    // Stopping at size minus 1 leaves the return out of fin, so the caller adds its own return
    // when it builds a paragraph from it.
    for (int k=numeroChaine; k < laLigneOrigine.size() - 1 ;k++) //en 5
    {
        AChaine laChaine = laLigneOrigine.get(k);
        fin.add(laChaine);
    }
    return numeroChaine;
}
 
void insereDesAChainesA(ArrayList<AChaine> fin,int locationCaractere)// en 1
{
    // Works on mesAChaines itself, so the insertion changes the paragraph.
    ArrayList <AChaine> laLigneOrigine = mesAChaines;//en 2
    int numeroChaine = coupeLaAChaineA(locationCaractere, laLigneOrigine); //en 3
    
    // Each string is taken from the front of fin and put at the same index, so the strings end up
    // in reverse order: fin x, y inserted at 2 leaves y at 2 and x at 3. fin is emptied, and
    // nothing is renumbered or laid out again.
    while (fin.size()>0)// en 4
    {
        AChaine laChaine = fin.get(0);
        fin.remove(laChaine);//en 5
        laLigneOrigine.add(numeroChaine, laChaine);//en 5
    }
        monDocument.isDirty=true;
}
void afficheCeParagrapheDepuis( int numeroLigne)
{
    // Draws the rows from numeroLigne to the end, for a redraw that starts at an edited row.
    for (int k=numeroLigne;k< paragrapheLigne.size();k++)
    {
        Ligne laLigne = paragrapheLigne.get(k);
        laLigne.afficheCetteLigne();
    }
}
/**
 * Draws every row with the given font through the row's selector drawing.
 */
void afficheToutCeParagrapheSelecteur(byte police)
{
     for (int k=0;k< paragrapheLigne.size();k++)
    {
        Ligne laLigne = paragrapheLigne.get(k);
        laLigne.afficheTouteCetteLigneSelecteur(police);
    }
}
/**
 * Same as above, but also passes a context to each row.
 */
void afficheToutCeParagrapheSelecteur(byte contex,byte police)
{
     for (int k=0;k< paragrapheLigne.size();k++)
    {
        Ligne laLigne = paragrapheLigne.get(k);
        laLigne.afficheTouteCetteLigneSelecteur(contex, police);
    }
}
/**
 * Erases each row in turn, without drawing it again.
 */
void effaceToutCeParagrapheLigne()
{
      for (int k=0;k< paragrapheLigne.size();k++)
    {
        Ligne laLigne = paragrapheLigne.get(k);
        laLigne.effaceTouteCetteLigne();
    }
    
}
boolean supprimeLaAChaineA(int location)
{
    // Removes by index without renumbering or new layout; an index past the end gives false.
    if (location>=mesAChaines.size())
        return false;
    mesAChaines.remove(location);
    return true;
}
/**
 * Uses the string's own monNumero, not locationDeLaChaineCourante. It gives null at index 0, and
 * also when monNumero equals the list size, which can happen just after a removal and before the
 * strings are renumbered.
 */
AChaine donneLaAChainePrecedente() {
    if (maChaineCourante == null) {
        return null;
    }
    int loc = maChaineCourante.monNumero; //débilité à cause de la suppression du premier car
    if (loc == 0) {
        return null;
    }
    if (loc == mesAChaines.size())
        return null;
    else
        return mesAChaines.get(loc - 1);
}
/**
 * Needs a non-null current string; null when it is the last string, usually the return.
 */
AChaine donneLaAChaineSuivante() {
    int loc = maChaineCourante.monNumero;
    if (loc >= (mesAChaines.size() -1) )
        return null;
    else
        return mesAChaines.get(loc + 1);
}
AChaine donneLaChaineCourante() {
    // Goes through donneLaChaine, so a stale index past the end gives the first string rather than
    // null.
    AChaine laChaine = donneLaChaine(this.locationDeLaChaineCourante);
    return laChaine;
}
Ligne donneLaLigneNumero(int numero) {
    // Null for an index past the end; a negative index is not checked.
    if (numero>=paragrapheLigne.size())
        return null;
    return paragrapheLigne.get(numero);
}
Ligne donneLaLigneContenantCetteAChaine(AChaine chaine) {
    // Compares with the list's contains, which relies on AChaine's equals.
    for (int k = 0; k < paragrapheLigne.size(); k++) {
        Ligne laLigne = paragrapheLigne.get(k);
        if (laLigne.ligneDoc.contains(chaine))
            return laLigne;
    }
    return null;
}
int donneNumeroLigneCourante() {
    // Gives -1 when the current string is in no row, for example before the first layout.
    Ligne laLigne = donneLaLigneCourante();
    if (laLigne != null) {
        return laLigne.numeroLigne;
    } else {
        return -1;
    }
}
Ligne donneLaLigneCourante()
{
    return donneLaLigneContenantCetteAChaine(this.maChaineCourante);
}
Ligne donneLaLignePrecedente()
{
    // For row 0, and for -1 when the current string is not in any row, this gives null.
    int num = donneNumeroLigneCourante();
    if (num > 0)
        return donneLaLigneNumero(num-1);
    else
        return null;
}
Ligne donneLaLigneSuivante()
{
     // When the row is not found (-1), this gives row 0 if there is one.
     int num = donneNumeroLigneCourante();
     if (num < (paragrapheLigne.size() -1) )
        return donneLaLigneNumero(num+1);
    else
        return null;
}

/**
 * Rebuilds the rows from mesAChaines and also cleans the list: it drops null and empty strings,
 * merges neighbours that can be joined, renumbers every string and links it to this paragraph and
 * its gestion. The cursor follows a string that gets merged away.
 */
void faitLesLignes() {
    int numero = 0;
    nouvelleLigne = false;
    int longueurMaxDeLaLigne ;
    if  (monDocument.maGestion!= null)
        {
       
            // Reads the current viewport width and stores it on the gestion. If there is no main
            // window, the width stored earlier is used; with no gestion at all, the width is 500.
            if (monDocument.maGestion.monFrame.fenetrePrincipale != null)
            {
                if ( monDocument.maGestion.monFrame.fenetrePrincipale.maVue == null)
                    monDocument.maGestion.monFrame.fenetrePrincipale.maVue = monDocument.maGestion.monFrame.fenetrePrincipale.getViewport();
                monDocument.maGestion.longueurMaximaleDeLaLigne = monDocument.maGestion.monFrame.fenetrePrincipale.maVue.getWidth();
              }

             longueurMaxDeLaLigne = monDocument.maGestion.longueurMaximaleDeLaLigne;
         }
    else{
            // pas de gestion : largeur par défaut
            longueurMaxDeLaLigne = 500;
        }
    Ligne laLigne = new Ligne(this, yDuPointHaut);
    int yDuPointH = yDuPointHaut;
    int longueur = 0;
   
    // Starts from an empty row list and zero height; only rows closed during this pass count.
    paragrapheLigne = new ArrayList<>();
    hauteur = 0;
    // Takes the cursor index from the old numbering so that the merge test below can recognise the
    // current string before indexes change.
    if (maChaineCourante != null)
                locationDeLaChaineCourante = maChaineCourante.monNumero;
    //locations et numéro!!!
    laLigne.numeroLigne = numero;
    numero++;
    for (int k = 0; k < mesAChaines.size(); k++) {
        AChaine laAChaine = mesAChaines.get(k);
        if (laAChaine == null) {
            mesAChaines.remove(laAChaine);
            // Removing at k moves the next string into slot k, so k is decremented to visit that
            // slot again.
            k--;
            continue;
        }
        // Empty strings are dropped, except the type Globale.TYPE_RETOUR_CELLULE_CENTRE, which is
        // kept even when its text is empty.
        if (laAChaine.maChaine.equals("") && laAChaine.type != Globale.TYPE_RETOUR_CELLULE_CENTRE) {
            mesAChaines.remove(laAChaine);
            k--;
            continue;
        }
        if (k < mesAChaines.size() - 1) {
            // on concatène avec les suivantes tant que c'est possible
            while (k < mesAChaines.size() - 1) {
                AChaine laSuivante = mesAChaines.get(k + 1);
                // Length before the merge, which is where the next string's text starts in the
                // merged text.
                int positionCourante = laAChaine.maChaine.length();
                if (laAChaine.concateneCesAChaines(laSuivante))
                {
                    // If the absorbed string held the cursor, the cursor moves into the merged
                    // string at the join point: "ab" absorbing the current "cd" leaves the cursor
                    // at offset 2 in "abcd".
                    if (laSuivante.monNumero == locationDeLaChaineCourante)
                    {
                        locationDeLaChaineCourante--;
                        maChaineCourante = laAChaine;
                        maChaineCourante.metLeACaractereCourantIci(positionCourante);

                    }
                    mesAChaines.remove(laSuivante);
                } else{
                    break;
                }
                        
            }
        }
        // Renumbering happens here, after the merges, so monNumero equals the final index in
        // mesAChaines.
        laAChaine.monNumero = k;
        laAChaine.monParagraphe =this;
        laAChaine.maGestion = monDocument.maGestion;
        // Measures the string and updates its relative position before its advance is added to the
        // row width.
        laAChaine.metMaMetrique();
        laAChaine.miseAjourRelative();
        longueur += laAChaine.avance;
        // When the running width goes past the limit, the current row is closed and this string
        // starts the next one. Width 500 with advances 200, 200 and 150 gives 550 on the third
        // string, so row 0 holds the first two and row 1 starts at 150. If the very first string
        // is wider than the limit, an empty row 0 is closed first.
        if (longueur > longueurMaxDeLaLigne) {
            //longueur de la ligne dépassée...on met à jour la ligne
            nouvelleLigne = true;
            laLigne.miseAjour();
            paragrapheLigne.add(laLigne);

            // Each new row starts just below the previous one, and the paragraph height grows by
            // the height of the closed row.
            yDuPointH = yDuPointH + laLigne.hauteur;
            hauteur += laLigne.hauteur;
            laLigne = new Ligne(this, yDuPointH);
            laLigne.numeroLigne = numero;
            numero++;
            laLigne.ligneDoc.add(laAChaine);
            longueur = laAChaine.avance;
            continue;
        }
        laLigne.ligneDoc.add(laAChaine);
    }
    // Copies the cursor index from the final numbering.
    if (maChaineCourante != null)
                locationDeLaChaineCourante = maChaineCourante.monNumero;
    // The last row is always closed and added, so a paragraph that has strings ends with at least
    // one row.
    laLigne.miseAjour();
    hauteur += laLigne.hauteur;
    paragrapheLigne.add(laLigne);
}


final void metSonRCcourant(byte LeContexte)
{
    // Contexts 1 and 40, then -1, then any other value choose one of three argument sets for the
    // return string; the last set passes the context itself.
    if (LeContexte == 1 ||
         LeContexte == 40 ){
        maChaineCourante = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)1,(byte)43,(byte)16,(byte)10);
    } else if (LeContexte == -1)
        maChaineCourante = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)1,(byte)75,(byte)16,(byte)38);
    else
        maChaineCourante = new AChaine(this,']',(byte)1,(byte)11,(byte)1,LeContexte,(byte)54,(byte)16,(byte)19);
    // The text is set to "^" whatever character was passed to the constructor; the existing note
    // warns against using a quote here.
    maChaineCourante.maChaine = "^";//surtout pas ' certainement pas...
    maChaineCourante.maGestion = monDocument.maGestion;
    maChaineCourante.miseAjourRelative();
    locationDeLaChaineCourante=0;
    // Inserts the return at index 0 and makes it the cursor; insereLaAChaineCourante lays the
    // paragraph out again and then sets the cursor character.
    insereLaAChaineCourante();
}



final void ajouteSonRC (byte LeContexte)
{
    AChaine laChaine;
    // Same choice of argument sets as metSonRCcourant, plus context 106. The string is appended at
    // the end, with no new layout and no cursor change.
    if (LeContexte == 1 ||
         LeContexte == 40 )
     laChaine = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)1,(byte)43,(byte)16,(byte)10);
 else
      if (LeContexte == -1)

         laChaine = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)1,(byte)75,(byte)16,(byte)38);
     else
         if (LeContexte == 106)
         {
             // The 106 case gives an empty-text variant that is appended at once, without the "^"
             // text set below.
             laChaine = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)106,(byte)75,(byte)16,(byte)40);
             laChaine.maChaine = "";
             laChaine.maGestion = monDocument.maGestion;
             laChaine.miseAjourRelative();

            mesAChaines.add(laChaine);
            return;
         }
     else
        laChaine = new AChaine(this,']',(byte)1,(byte)11,(byte)1,LeContexte,(byte)54,(byte)16,(byte)19);
 
    laChaine.maChaine = "^";//surtout pas ' certainement pas...
    laChaine.maGestion = monDocument.maGestion;
    laChaine.miseAjourRelative();
    mesAChaines.add(laChaine);
   
}
void insereCetteAChaineA(AChaine cetteChaine, int location)
{
    // Creates the list when it is missing; the copy constructors depend on this when they call
    // metSonRCcourant.
    if (mesAChaines == null)
        mesAChaines = new ArrayList<>();
    // Index equal to the size appends at the end; a larger index returns silently with nothing
    // inserted.
    if (location>mesAChaines.size())
        return;
    mesAChaines.add(location, cetteChaine);
    // on retire les chaines vides et on renumérote
    for (int k=location;k<mesAChaines.size();k++)
            {
                AChaine laChaine = mesAChaines.get(k);
                if (laChaine == null)
                    {
                        mesAChaines.remove(laChaine);
                        continue;
                    }    
                if (laChaine.maChaine.equals("") && laChaine.type != Globale.TYPE_RETOUR_CELLULE_CENTRE)
                    {
                        mesAChaines.remove(laChaine);
                        continue;
                    }    
                
                laChaine.monNumero = k;        
            }
    faitLesLignes();
    monDocument.isDirty=true;
}
void insereLaAChaineCourante()
{
    // Inserts at locationDeLaChaineCourante, so that index must already be valid for the list.
    this.insereCetteAChaineA(maChaineCourante, locationDeLaChaineCourante);
    maChaineCourante.faitLeCarCourant();
}

boolean coupeCourante()// important
{
    // With no current string, the focus goes back to the menu dialog and nothing is split.
    if (maChaineCourante == null)
        {
            monDocument.maGestion.monFrame.monMenuTex.monDial.requestFocus();
            return false;
        }
    // Type 13 strings are never split here.
    if (maChaineCourante.type == 13)
        return false;
    // The string keeps the text before its cursor and returns the text after it, or null if it
    // cannot split.
    AChaine laAChaine = maChaineCourante.coupeCourante();
        if (laAChaine == null)
            return false;
        // If the head is now empty, the index is lowered first so that the increment below leaves
        // it unchanged; for example 3 becomes 2, then 3 again, and the tail goes in front of the
        // empty head. If the head is not empty, 3 becomes 4 and the tail goes right after the
        // head.
        if (maChaineCourante.maChaine.equals(""))
        {
            locationDeLaChaineCourante--;
        }
        locationDeLaChaineCourante++;
        // An empty tail is not inserted and the cursor stays on the head, yet the split still
        // counts as done. Nothing is laid out here; the next faitLesLignes removes an empty head.
        if (!laAChaine.maChaine.equals(""))
            {
                 mesAChaines.add(locationDeLaChaineCourante , laAChaine);
                maChaineCourante = laAChaine;
            }
        
        return true;
    
}

int donneNumeroDeLaAChaineA(Coordonnees lesCoords) 
{
    // Precondition: some string must lie exactly on the given ordinate and one must be at or past
    // the abscissa, or the index runs past the end and get throws.
    int numeroChaine = 0;
    AChaine laChaine = mesAChaines.get(numeroChaine);
        // d'abord la bonne ordonnée...
        while (laChaine.yPosition!=lesCoords.ordonnee)
        {
            numeroChaine++;
            laChaine = mesAChaines.get(numeroChaine);
        }
           
        // ...puis la première chaine qui n'est plus avant l'abscisse
        while (laChaine.xPosition < lesCoords.abscisse)
        {
            
            numeroChaine++;
            laChaine = mesAChaines.get(numeroChaine);
            
        }
        return numeroChaine;
}

AChaine donneLaAChaineA(Coordonnees lesCoords)
{
  for (int k=0;k<this.mesAChaines.size();k++)
  { 
      AChaine laChaine =mesAChaines.get(k);
        // Hit test: the first string whose vertical band, from yPosition minus maxAscent to
        // yPosition plus maxDescent, holds the ordinate fixes the row, then the scan goes right
        // from that string.
        if ((laChaine.yPosition-laChaine.maxAscent <= lesCoords.ordonnee) & 
            (laChaine.yPosition+laChaine.maxDescent >= lesCoords.ordonnee))
        {
        //on a une ligne, il faut savoir si on a la bonne chaine
          for (int n=k;n < mesAChaines.size();n++)
          {
              laChaine =mesAChaines.get(n);
              // A string whose horizontal range contains the abscissa is returned directly.
              if (laChaine.xPosition<=lesCoords.abscisse &
                    (laChaine.xPosition+laChaine.avance >= lesCoords.abscisse))
                    return laChaine;
              else
                  if (laChaine.yPosition-laChaine.maxAscent >= lesCoords.ordonnee & n>0)
                    {
                        laChaine =mesAChaines.get(n-1);
                        return laChaine;
                    }    
                 
              
          }
          // With no match on the right, the paragraph's last string is returned; null comes back
          // only when no band holds the ordinate.
          return mesAChaines.get(mesAChaines.size()-1);
        }
            
  }   
return null;
}

AChaine donneLaAChaineDuParagCourantA(int location)// en 1
{
    // Plain indexed access; an index out of range throws.
    AChaine laChaine = mesAChaines.get(location); 
    return laChaine;
     

}

NouvPara recupereLaFinA(Coordonnees lesCoords)//lesCoords? ce sont les coordonnées d'entrée!
{
    // The copy constructor gives the new paragraph its own return string, so the moved strings are
    // inserted in front of it.
    NouvPara laFinDuParagraphe = new NouvPara(this);
    int numeroChaine = donneNumeroDeLaAChaineA(lesCoords); // en 2
    AChaine laChaine = mesAChaines.get(numeroChaine);//mesAChaines ici est l'origine...pas en 3
    // Splits the string under the coordinates at its cursor; the tail, if any, becomes the first
    // string of the new paragraph.
    AChaine laQueue = laChaine.coupeCourante();//en 4 normalement ce sera null si c'est en fin de AChaine
    // Moves the string just before the return each time and inserts it at index 0 of the new
    // paragraph, which keeps the original order. With a, b, c, d, return and index 1, d then c are
    // moved and the new paragraph reads c, d, return.
    while(true)// le dernière car est un CR nécessaire
    {
        if (numeroChaine >= (mesAChaines.size()-2)) // en 2
                break;
        laChaine = mesAChaines.get(mesAChaines.size()-2);//en 3 C'est le premier qui descend...
        laFinDuParagraphe.insereCetteAChaineA(laChaine,0);//en 4 ajout
        mesAChaines.remove(laChaine);//en 5 suppression
    }
    if (laQueue != null)
        laFinDuParagraphe.insereCetteAChaineA(laQueue,0);
    // Each insertion above already laid out the new paragraph; this lays out the shortened
    // original.
    this.faitLesLignes();//en 6
    return laFinDuParagraphe;
}
NouvPara recupereLaFinCourante()//laChaineCourante est coupée avant le car courant
{
    NouvPara laFinDuParagraphe = new NouvPara(this);
    // Index of the final return; the loop goes from the string before it down to the one after the
    // current string, moving each to the front of the new paragraph so the order is kept. With a,
    // b, c, return and current a, the new paragraph gets b, c.
    int taille = mesAChaines.size()-1;
    for (int k=taille-1;k>maChaineCourante.monNumero;k--)
    { 
        AChaine laChaine =mesAChaines.get(k);
        laFinDuParagraphe.insereCetteAChaineA(laChaine,0);
        mesAChaines.remove(laChaine);
        
    }  
    // The current string is cut at its cursor, and the tail goes in front of the moved strings.
    AChaine laChaine = maChaineCourante.coupeCourante();
    if (laChaine != null)
        laFinDuParagraphe.insereCetteAChaineA(laChaine, 0);
    this.faitLesLignes();//en 6
    return laFinDuParagraphe;
}

boolean reculeLaAChaineCourante(){
    
    
    // Uses monNumero of the current string; at index 0 there is nothing to go back to.
    int loc =maChaineCourante.monNumero;
        if(loc==0){

                return false;
            }
            //quand on valide le 1 de $60$ par exemple
            if (maChaineCourante.type==65)
                return true;
            // Steps to the previous string and copies its number into the cursor index; the
            // character cursor inside it is not moved.
            maChaineCourante =mesAChaines.get(loc-1);
            locationDeLaChaineCourante = maChaineCourante.monNumero;
             return true;
            
}

boolean avanceLaAChaineCourante(){
    
   
    // Unlike reculeLaAChaineCourante, this uses the stored cursor index, so it depends on that
    // index being in step with the list.
    int loc = locationDeLaChaineCourante;
        if(loc>=(mesAChaines.size()-1))
         {
            return false;
        }
        
            maChaineCourante = mesAChaines.get(loc + 1);
            locationDeLaChaineCourante= maChaineCourante.monNumero;
            return true;
   
    
}
void metLaAChaineCouranteEnFin()
{
    
    // Does not update locationDeLaChaineCourante; metCetteAChaineCourante or faitLesLignes must
    // bring it back in step.
    maChaineCourante = mesAChaines.get(mesAChaines.size()-1);
    
}

void metLaAChaineCouranteEnDebut(){
    
    
    // Same as above for the first string; an empty list throws.
    maChaineCourante = mesAChaines.get(0);
    
}

 boolean supprimeLaAChaineCourante(boolean avecRecul)
       {
           // Types 10, 19 and 38 are not deleted here (see the existing note); in the first
           // paragraph of the document the current paragraph is deleted instead. Both cases return
           // false.
           if ((maChaineCourante.type == 10 )| 
               (maChaineCourante.type == 19 ) |
               (maChaineCourante.type == 38  )   )       
           {
               if (monNumero == 0)
                   monDocument.deleteLeParagrapheCourant();
               return false;// on ne supprime pas un RC ici
           }
           // Type 40: the active cell is removed from the active table. When the table has no
           // cells left, the parent cell's paragraph loses its table, gets an empty 106 return and
           // becomes the active cell of its own table. With no parent, the active table is cleared
           // and the method returns at once.
           if (maChaineCourante.type == 40)
           {
               // RC de cellule : on supprime la cellule active de la table
               monDocument.maGestion.maTableActive.mesCellules.remove(monDocument.maGestion.maTableActive.maCelluleActive);
               if (monDocument.maGestion.maTableActive.mesCellules.isEmpty())
               {
                   Cellule laMere = monDocument.maGestion.maTableActive.maCelluleMere;
                   if (laMere == null)
                   {
                       monDocument.maGestion.maTableActive = null;
                       return true;
                   }
                   laMere.monParagraphe.maTable = null;
                   laMere.monParagraphe.ajouteSonRC((byte)106);
                   monDocument.maGestion.maTableActive = laMere.maTableOrigine;
                   monDocument.maGestion.maTableActive.maCelluleActive = laMere;
               }
               monDocument.maGestion.traiteLeCode(115);
               return true;
           }

        // The last string, normally the return, is not deleted.
        if (locationDeLaChaineCourante ==(mesAChaines.size()-1) )
            return false;
        // Deleting types 28 or 29, or a string of genre 19, sets a flag on the TeX menu
        // (nouvelIndex or nouvelBibTeX).
        if ((maChaineCourante.type == 28) | (maChaineCourante.type == 29))
            monDocument.maGestion.monFrame.monMenuTex.nouvelIndex = true;
        else
            if (maChaineCourante.genre == 19)
                monDocument.maGestion.monFrame.monMenuTex.nouvelBibTeX = true;
        this.mesAChaines.remove(maChaineCourante);
        
       
        // After the removal, the string that followed is at locationDeLaChaineCourante. With
        // avecRecul, the previous string tries to absorb it and the cursor goes to the join point;
        // if they cannot merge, the cursor goes to the following string.
        if (avecRecul & locationDeLaChaineCourante>0)
        {
            AChaine laSuivante= mesAChaines.get(locationDeLaChaineCourante);
            maChaineCourante=mesAChaines.get(locationDeLaChaineCourante-1);
            int pos= maChaineCourante.maChaine.length();
            
            if (maChaineCourante.concateneCesAChaines(laSuivante))
            {
                maChaineCourante.metLeACaractereCourantIci(pos);
                mesAChaines.remove(laSuivante);
            }
            else
                maChaineCourante= mesAChaines.get(locationDeLaChaineCourante);
        }
            else if (!mesAChaines.isEmpty())
            maChaineCourante = mesAChaines.get(locationDeLaChaineCourante);
        // The layout renumbers the strings before the cursor character is set on the new current
        // string.
        this.faitLesLignes();
        
        maChaineCourante.faitLeCarCourant();
        return true;
 }
void metCetteAChaineCourante(AChaine laChaine)
{
    maChaineCourante = laChaine;
    // Keeps the cursor index in step with the string; a null string clears only the string and
    // leaves the index as it was.
    if (laChaine != null)
    locationDeLaChaineCourante=laChaine.monNumero;
}
// pas de test...avec null...
void metCetteAChaineCommeCourante(AChaine laChaine)
{
    // Unlike metCetteAChaineCourante, the index is not updated and null is accepted without a
    // check.
    maChaineCourante = laChaine;
}
void metAjour() 
{
 this.faitLesLignes();
}
void ajouteCetteAChaine(AChaine laChaine) 
{
    ArrayList<AChaine> laListe;
    if (mesAChaines.size() > 0) {
        // A trailing string of type 10, 38, 37 or 19 is removed before appending, so that loaders
        // can add text and then put the return back with ajouteSonRC.
        AChaine laAChaine = mesAChaines.get(mesAChaines.size() - 1);
        if ((laAChaine.type == 10)| (laAChaine.type == 38 )| (laAChaine.type == 37)| (laAChaine.type == 19))
            mesAChaines.remove(laAChaine);
    }
     // separeLesBlancs may split the string; a null result means the string is appended as it is.
     laListe = laChaine.separeLesBlancs();
            if (laListe == null)
                mesAChaines.add(laChaine);
            else
                mesAChaines.addAll(laListe);   
}
void ajouteCetIdentificateur(AChaine laChaine)
{
    // The index is saved before the split: after a successful split the identifier goes at numero
    // plus 1, right after the head that kept the text before the cursor.
    int numero=maChaineCourante.monNumero;
    if (this.coupeCourante())
        mesAChaines.add(numero+1, laChaine);
    else
    {
        // Without a split, a type 13 string gets the identifier in front of it and any other
        // string gets it after. The index is capped at size minus 1, so the identifier always goes
        // before the final return: with 5 strings and current index 4, it goes at 4.
        if (maChaineCourante.type == 13)
            numero= Math.min(maChaineCourante.monNumero, mesAChaines.size()-1);
        else
            numero= Math.min((maChaineCourante.monNumero+1), mesAChaines.size()-1);
        mesAChaines.add(numero,laChaine);  
    }
    this.faitLesLignes();
    // Relies on the monNumero values just set by faitLesLignes to move the cursor to the start of
    // the string after the identifier.
    this.vaALaAChaineSuivante(laChaine);
}
void ajouteCetIdentificateurTable(AChaine laChaine)
{
    int numero=maChaineCourante.monNumero;
    // Same placement as ajouteCetIdentificateur but with no split: before a return, otherwise
    // after the current string, and never after the final return.
    if (maChaineCourante.estUnRC())
            numero= Math.min(maChaineCourante.monNumero, mesAChaines.size()-1);
        else
            numero= Math.min((maChaineCourante.monNumero+1), mesAChaines.size()-1);
        mesAChaines.add(numero,laChaine);  
    this.faitLesLignes();
    this.vaALaAChaineSuivante(laChaine);
}
void ajouteSonRC ()
{
    AChaine laChaine;
    // Same as ajouteSonRC(byte) but reads the paragraph's own context; 105 also gives the
    // empty-text 106 variant, which is appended without a new layout.
    if (contexte == 1  ||
                contexte == 40 )

        laChaine = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)1,(byte)43,(byte)16,(byte)10);
    else
            if (contexte == 106 ||(contexte == 105))
            {
                 laChaine = new AChaine(this,'^',(byte)1,(byte)11,(byte)1,(byte)106,(byte)75,(byte)16,(byte)40);
                 laChaine.maChaine = "";
                 laChaine.maGestion = monDocument.maGestion;
                 laChaine.miseAjourRelative();

                 mesAChaines.add(laChaine);
                 return;
            }
        else
            laChaine = new AChaine(this,']',(byte)1,(byte)11,(byte)1,contexte,(byte)54,(byte)16,(byte)19);
	laChaine.maChaine = "^";//surtout pas ' certainement pas...
	laChaine.maGestion = monDocument.maGestion;
        laChaine.miseAjourRelative();
	mesAChaines.add(laChaine);
        // Only the "^" variants are followed by a new layout.
        this.faitLesLignes();
}
void ajouteCesAChaines(ArrayList<AChaine> lesChaines, int loc) 
{
        for (int n=0;n<lesChaines.size();n++)
        {
            AChaine laChaine = lesChaines.get(n);
            // Each string takes the paragraph's context and the gestion's current colour and TeX
            // font before it is inserted.
            laChaine.contexte = contexte;
            laChaine.couleur = monDocument.maGestion.couleurCourante;
            laChaine.police = monDocument.maGestion.mesPolices.policeTexCourante;
            laChaine.maGestion = monDocument.maGestion;
            // Empty strings are skipped; the others go in one after another from loc, in their
            // original order. Nothing is renumbered or laid out again.
            if (laChaine.maChaine.equals(""))
                continue;
            mesAChaines.add(loc,laChaine);
            loc++;
        }
    
}
String elimineleLF(String laChaine)
{
    String leTest ="";
    // Splits on line feeds and joins the pieces, so "a\nb" becomes "ab".
    String[] laPart = laChaine.split("\n");
                for (int k=0;k<laPart.length;k++)
                    leTest= leTest + laPart[k];
                return leTest;
    
}
int faitLaTable(ArrayList<AChaine> lesChaines,NouvPara leParagraphe,int pos)
{
            int position = pos;
            // The header string at pos carries the table settings in reused fields: genre gives
            // the x position, police the y position, attribut 1 means framed cells, couleur the
            // column count and taillePol the cell count.
            AChaine laChaine = lesChaines.get(position);
            position++;
            int posX = laChaine.genre;
            int posY = laChaine.police;
            boolean enCase;
            if ( laChaine.attribut ==1)
                enCase= true;
            else
                enCase= false;
            int nbColonnes = laChaine.couleur;
            int nbCell = laChaine.taillePol;
           
            leParagraphe.maTable = new Tables(posX,posY,monDocument.maGestion,null);
            leParagraphe.maTable.enCase = enCase ;
            leParagraphe.maTable.nbColonnes = nbColonnes;
            leParagraphe. maTable.mesCellules = new ArrayList<Cellule>();
            leParagraphe. maTable.maCelluleActive = new Cellule(posX,posY,leParagraphe. maTable,monDocument.maGestion);
            // Each cell gets its own paragraph with context 1 and margin 70, filled from the input
            // until a terminating string.
            NouvPara lePar =new NouvPara(monDocument,70,posY,(byte)1);
            position = lePar.recupereLesChaines(lesChaines, position);
            // After each cell one more string is skipped, the cell's frame according to the
            // existing note.
            position++;// on saute l'encadrement
            leParagraphe.maTable.maCelluleActive.monParagraphe=lePar;
            leParagraphe.maTable.mesCellules.add(leParagraphe.maTable.maCelluleActive);
            // The first cell was made above; each later cell is created in the row and then given
            // its paragraph. With taillePol 3, the loop makes two more cells.
            for (int k=1; k<nbCell;k++)
           {
                lePar =new NouvPara(monDocument,70,posY,(byte)1);
                position = lePar.recupereLesChaines(lesChaines, position);
                 position++;// on saute l'encadrement
                leParagraphe.maTable.creeNouvCelluleEnLigne();
                leParagraphe.maTable.maCelluleActive.monParagraphe=lePar; 
           }
            return position;
}
int recupereLesChaines(ArrayList<AChaine> lesChaines, int k)
{
        AChaine laChaine = lesChaines.get(k);
        // A type 39 string starting with "End" is renamed and appended, the input is skipped up to
        // the next return, a return is added, and the index of that return comes back.
        if (laChaine.type == 39)
            if (laChaine.maChaine.startsWith("End"))
            {
                laChaine.maChaine = "EndFrame==========================";
                this.ajouteCetteAChaine(laChaine);
                while (!laChaine.estUnRC())
                {
                    k++;
                    laChaine = lesChaines.get(k);
                }
                 this.ajouteSonRC();
                 return k;
            }    
        // Appends strings until one ends the paragraph and returns that string's index, so the
        // caller can resume right after it.
        for (int n=k;n<lesChaines.size();n++){
        
            laChaine = lesChaines.get(n); 
            if (laChaine.maChaine.contains("\n"))
                             laChaine.maChaine = elimineleLF(laChaine.maChaine);
            // The last input string ends the paragraph in every case: it is added if not empty,
            // and a return is added unless it is already type 10.
            if (n==(lesChaines.size()-1))
            {
                if (!laChaine.maChaine.equals(""))
                this.ajouteCetteAChaine(laChaine);
                 if (laChaine.type != 10)
                    this.ajouteSonRC();
                return n;
            }
            switch(laChaine.type){
               
                // Types 10, 19, 37 and 38 end the paragraph and are appended as its closing
                // string.
                case 10:
                case 19:
                case 37:
                case 38:
                     this.ajouteCetteAChaine(laChaine);
                     return n;
                
                // Type 40 ends the paragraph with the empty 106 return.
                case 40:
                     this.ajouteSonRC((byte)106);
                     return n;
                
                // Type 60 opens a table; faitLaTable reads its cells and gives the index where it
                // stopped.
                case 60:
                    n = faitLaTable(lesChaines, this, n);
                    return n;
                default:
                    if (laChaine.maChaine.equals(""))
                        break;
                    this.ajouteCetteAChaine(laChaine);
            } 
         }
         return -1;
    
}
boolean reculeLeCurseur()
{
    if (maChaineCourante == null)
        return false;
    // Moves inside the current string first; only at its start does the cursor go to the end of
    // the previous string.
    if (maChaineCourante.reculeLeACaractereCourant())
        return true;
    else
    {
        locationDeLaChaineCourante=maChaineCourante.monNumero;
        if(locationDeLaChaineCourante>0)
        {
            locationDeLaChaineCourante--;
            if (locationDeLaChaineCourante>=mesAChaines.size())
                return false;
            maChaineCourante= mesAChaines.get(locationDeLaChaineCourante);
            maChaineCourante.metLeACaractereCourantEnFin();
            
            
            return true;
    
            }
        else
            return false;
    }
}
boolean avanceLeCurseur()
{
    if (maChaineCourante == null)
        return false;
    // Moves inside the current string first; otherwise it goes to the start of the next string,
    // except that a type 65 string keeps its own character cursor.
    if (maChaineCourante.avanceLeACaractereCourant())
        return true;
    else
    {
        
         if(locationDeLaChaineCourante<(mesAChaines.size()-1))
            {
                locationDeLaChaineCourante++;
                maChaineCourante= mesAChaines.get(locationDeLaChaineCourante);
                 if (maChaineCourante.type==65)
                     return true;
                maChaineCourante.metLeACaractereCourantEnDebut();
                return true;
    
            }
        else
            return false;
    }
    
}
void metCurseurEnDebut()
{
                // Needs a non-empty list.
                locationDeLaChaineCourante = 0;
                maChaineCourante = mesAChaines.get(locationDeLaChaineCourante);
                maChaineCourante.metCurseurEnDebut();     
}
void metLeACaractereCourantEnFin() 
{
    if (mesAChaines.isEmpty())
        return;
    locationDeLaChaineCourante = mesAChaines.size() - 1;
    maChaineCourante = mesAChaines.get(locationDeLaChaineCourante);
    maChaineCourante.metLeACaractereCourantEnFin();
}

void metLeACaractereCourantEnDebut() 
{
                locationDeLaChaineCourante = 0;
                // An empty paragraph first gets a return string, so this works even after every
                // string was removed.
                if (mesAChaines.isEmpty())
                    metSonRCcourant(this.contexte);
                maChaineCourante = mesAChaines.get(locationDeLaChaineCourante);
                maChaineCourante.metLeACaractereCourantEnDebut();
}
boolean vaALaAChaineSuivante(AChaine laChaine)
{
    
    // Uses the given string's monNumero, so the numbering must be current; at the last string
    // nothing moves and false is returned.
    int loc =laChaine.monNumero;
        if(loc>=mesAChaines.size() -1)
         {
            return false;
        }
        else
        {
            maChaineCourante =mesAChaines.get(loc+1);
            locationDeLaChaineCourante = maChaineCourante.monNumero;
            maChaineCourante.metLeACaractereCourantEnDebut();
             return true;
        }
}
boolean vaALaAChainePrecedente(AChaine laChaine)
{
    
    // Moves to the end of the previous string; false at index 0.
    int loc =laChaine.monNumero;
        if(loc==0)
         {

                return false;
        }
        else
        {
            maChaineCourante =mesAChaines.get(loc-1);
            locationDeLaChaineCourante = maChaineCourante.monNumero;
            maChaineCourante.metLeACaractereCourantEnFin();
             return true;
        }
}
boolean deleteCourant(boolean vientBS)
{
    if (maChaineCourante== null)
        return false;
    // A one-character string is removed as a whole instead of being left empty; if that removal is
    // refused, a plain character deletion is tried below.
    if (maChaineCourante.maChaine.length()==1) // on va supprimer le dernier car...=> AChaine vide
    {
        if (supprimeLaAChaineCourante(vientBS))
        {
            
            return true;
        }    
    }
    
    if (maChaineCourante.deleteLeCarCourant())
    {
        // After deleting the last character of the string, the cursor moves on to the next string.
        if (maChaineCourante.locationCourante == maChaineCourante.maChaine.length())
            avanceLaAChaineCourante();
        return true;   
    } 
    
    else
    {
        // on a atteint la fin de la chaine : on passe à la suivante
        if (this.avanceLaAChaineCourante())
            {
                if (maChaineCourante.maChaine.length()==1) // on va supprimer le dernier car...=> AChaine vide
                {
                    if (supprimeLaAChaineCourante(vientBS))
                    {
                        return true;
                    }    
                }   
            if (maChaineCourante.deleteLeCarCourant())
                return true;
            }
            
    }
    return false;
    
}
                
    
void copieLesParametres()
{
    
    // Resets the gestion to this paragraph's settings: formula mode off, symbols hidden, type and
    // genre 1, and both font contexts set to contexte before fonts and colour are worked out from
    // it.
    monDocument.maGestion.enGrandeFormule = 0;
    monDocument.maGestion.monFrame.mesSymboles.cache();
    monDocument.maGestion.monFrame.maFormuleGestion.monSymboleActif = null;
    monDocument.maGestion.typeCourant = 1;
    monDocument.maGestion.mesPolices.genreTemporaire = 1;
    monDocument.maGestion.mesPolices.genreCourant = 1;
    monDocument.maGestion.mesPolices.contexte =
            monDocument.maGestion.mesPolices.contexteTemporaire=
            contexte;
    monDocument.maGestion.mesPolices.metPolicesTexContexte();
    monDocument.maGestion.metCouleurContexte();
    
}
boolean supprimeLeRcCourant()
{
    AChaine laChaine = maChaineCourante;
    // Only types 10 and 19 are removed; there is no renumbering or new layout.
    if (laChaine.type != 10 & laChaine.type != 19 )
        return false;
    mesAChaines.remove(laChaine);
    return true;
}
 void ajouteUnBlanc()
 {
     // Appends at the very end, after any return, without a new layout.
     AChaine leBlanc = new AChaine (this,AChaine.LE_BLANC,false);
     leBlanc.contexte = this.contexte;
     leBlanc.maChaine=" ";
     mesAChaines.add(leBlanc);
 }
 void ajouteUnParagraphe(NouvPara lePar)
 //on ajoute les chaines du paragraphe donné en fin de celui-ci
 {
     // Appends the other paragraph's strings, its return included, as shared objects, not copies.
     if (lePar !=null)
        mesAChaines.addAll(lePar.mesAChaines);
 }
 void reInsereCeParagrapheCourant(NouvPara leParagraphe)
 {
        // The inserted paragraph is placed right below this one before the document inserts it and
        // makes it current.
        leParagraphe.yDuPointHaut = yDuPointHaut + hauteur;
        monDocument.insereCeParagrapheCourant(leParagraphe);
        monDocument.maGestion.leParagrapheCourant = monDocument.monParagrapheCourant;
 }
 NouvPara donneLeParagraphePrecedent()
 {
     if (monNumero > 0)
        return monDocument.mesParagraphes.get(monNumero - 1);
     else
         return null;
 }
 NouvPara donneLeParagrapheSuivant()
 {
     // Null for the last paragraph of the document.
     if (monNumero < monDocument.mesParagraphes.size() -1)
        return monDocument.mesParagraphes.get(monNumero+1);
     else
         return null;
 }
    void agregeLeParagrapheSuivant ()   
    {
        NouvPara cePar = donneLeParagrapheSuivant();
        // The cursor coordinates are read before the paragraphs change, so the cursor can be put
        // back after the merge.
        Coordonnees lesCoords= monDocument.monParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
        if (cePar == null)
            return;
        if (mesAChaines.isEmpty())
            return;
        // A paragraph that is only its return is removed, so the next paragraph takes its index;
        // otherwise the final return is dropped and the next paragraph's strings, its return
        // included, are appended before that paragraph is removed.
        if (mesAChaines.size() == 1)
             monDocument.mesParagraphes.remove(monNumero);
        else
        {
            // on retire le RC final avant d'ajouter la suite
            mesAChaines.remove(mesAChaines.size() -1);
            this.mesAChaines.addAll(cePar.mesAChaines);
            monDocument.mesParagraphes.remove(monNumero+1);
        }  
        monDocument.maGestion.mesCoordCourantes = lesCoords;
        monDocument.maGestion.vaIci(lesCoords);
        monDocument.maGestion.afficheTouteLaSuite(false);
        
    }
byte donneMonContexte()
{
  return contexte;  
}
boolean supprimeLeParagrapheSuivant()
{
    // Refuses when the next paragraph is the last one: with 5 paragraphs, monNumero 3 fails since
    // 3 is not below 3.
    if (monNumero < monDocument.mesParagraphes.size() - 2)
    {
        monDocument.mesParagraphes.remove(monNumero+1);
        return true;
    }
    return false;
}
Coordonnees donneCoordonneesDuCarCourant()
{
    return maChaineCourante.donneCoordonneesDuCarCourant();
}
void numeroteLesAchaines()
{
    // Sets each string's index to its position, without the cleaning or layout of faitLesLignes.
    for (int k = 0; k < mesAChaines.size(); k++) {
        AChaine laChaine = mesAChaines.get(k);
        
        laChaine.monNumero = k;        
        
    }
}
int donneLocationDeLaChaineCourante()
{
    return locationDeLaChaineCourante;
}
void metLocationDeLaChaineCourante(int loc)
{
    locationDeLaChaineCourante = loc;
}
AChaine donneLaChaineNumero(int numero)
{
    // Same fallback as donneLaChaine: out of range gives the first string, an empty list gives
    // null.
    if (numero < mesAChaines.size())
        return mesAChaines.get(numero);
    else
        if (!mesAChaines.isEmpty())
             return mesAChaines.get(0);
        else
            return null;
}
int donneLeNombreDeAChaines()
{
    return mesAChaines.size();
}

NouvPara donneUneCopie(NouvPara lePar)
{
    // The copy constructor supplies settings and a return string; the list is then replaced by new
    // AChaine copies of lePar's strings, so paragrapheLigne still describes the constructor's
    // return until faitLesLignes runs on the clone.
    NouvPara leClone = new NouvPara(lePar);  
    leClone.mesAChaines = new ArrayList<>();
    for (int k =0;k<lePar.mesAChaines.size();k++)
    {
        AChaine laAchaine = lePar.mesAChaines.get(k);
        laAchaine = new AChaine(laAchaine);    
        leClone.mesAChaines.add(laAchaine);    
    }  
    return leClone;
    
}
int centreCeParagraphe()
{
    AChaine laAchaine = mesAChaines.get(0);
    // The shift cancels the first string's x and then centres the total advance in the view: x 10,
    // width 800 and total 300 give 240, so the first string moves to 250.
    int delta= -laAchaine.xPosition;
    int longe = 0;
    int largeur = monDocument.maGestion.monFrame.fenetrePrincipale.maVue.getWidth();
    for (int k = 0; k < mesAChaines.size(); k++)
    {
        laAchaine = mesAChaines.get(k);
        longe += laAchaine.avance;
    }
    delta +=(largeur-longe)/2;
    for (int k = 0; k < mesAChaines.size(); k++)
    {
        laAchaine = mesAChaines.get(k);
        laAchaine.xPosition += delta;
        // Each string is also set to context 40, and formulas are marked for new measuring and
        // rebuilt after the shift.
        laAchaine.contexte = 40;
        if (laAchaine.type == 65)
        {
            ((ChaineFormule)laAchaine).dejaMesure = false;
            ((ChaineFormule)laAchaine).metAjourLaFormule();
        }
    }
    return longe;
}

//version pour recupereLesChaines
int recupereLesChainesCopie(ArrayList<AChaine> lesChaines, int k) 
{
        int n;
        AChaine laChaine = null;
        for (n=k;n<lesChaines.size();n++)
        {
            laChaine = lesChaines.get(n);
            if (n==lesChaines.size())
            {
                if (!laChaine.estUnRC())
                    this.ajouteSonRC();
                return n;
            }
            
            // Copies strings until the first of type 10, 38, 37 or 19, replaces it with a return
            // built from that string's context, and returns its index.
            if (laChaine.type == 10 | (laChaine.type == 38 ) | laChaine.type == 37 | laChaine.type == 19)
                {
                    this.ajouteSonRC(laChaine.contexte);
                    return n;
                }
            if (laChaine.maChaine.equals(""))
                continue;
            this.ajouteCetteAChaine(laChaine);
        }
        // If the input ran out, a return is added unless the last string seen was already one.
        if (laChaine !=null && !laChaine.estUnRC())
            this.ajouteSonRC();
         return -1;
    
}

boolean estJusteUnRC() 
 {
        // Only the count is checked, not whether that string is a return.
        if (mesAChaines.size() == 1) 
            return true;
        else 
            return false;
    
}

int donneLargeurEffective()
{
    int larg=0;
    // Adds up all advances as if the paragraph were one row, whatever the wrapping.
    for (int k=0;k<mesAChaines.size();k++)
    {
        AChaine maAChaine = mesAChaines.get(k);
        larg+=maAChaine.avance;
    }
    return larg;    
}

void encadreCeParagrapheTranslate()
{
    int largeur=this.donneLargeurEffective();
    // Frame from the paragraph's top-left corner, as wide as the unwrapped width and as tall as
    // the laid-out height.
    int[] cadre ={this.xDuPointHaut,this.yDuPointHaut ,largeur,hauteur};    
    
    monDocument.maGestion.monCrayon.dessineUnCadre(Color.blue,cadre);
}
void effaceToutCeParagraphe()
{
     // Erases the full view width from x 0 over the paragraph's height.
     int largeur =monDocument.maGestion.monFrame.fenetrePrincipale.maVue.getWidth();
    monDocument.maGestion.monCrayon.effaceRectangle(0, this.yDuPointHaut, largeur,hauteur);
}

void effaceToutCeParagrapheTranslate(int t)
{
    int largeur =monDocument.maGestion.monFrame.fenetrePrincipale.maVue.getWidth();
    monDocument.maGestion.monCrayon.effaceRectangle(t, this.yDuPointHaut, largeur,hauteur);
}

//MAJ avec table
void afficheToutCeParagraphe(boolean avecEffacement)
{
    // Context 40 is always erased and centred again before drawing, whatever avecEffacement says.
    int k=0;
    if (contexte == 40)
    {
        this.effaceToutCeParagraphe();
        this.centreCeParagraphe();
    }
    else        
    if(avecEffacement)
        this.effaceToutCeParagraphe();
 
   // Keeps the height and the top (minus the pen translation) of this drawing, for later
   // comparison.
   hauteurAvant = hauteur;        
   yDuPointHautAvant = yDuPointHaut-monDocument.maGestion.monCrayon.translation;
   AChaine laAChaine;
   // With a table, the table is drawn first and type 19 strings are left out; the gestion's
   // nbInclus counter is reset after each string in both branches.
   if (this.maTable != null)
   {
       maTable.affiche();        
       while(k<mesAChaines.size())
        {
            laAChaine = mesAChaines.get(k);
            if (laAChaine.type != 19)
                laAChaine.afficheCetteAChaine();
            laAChaine.maGestion.nbInclus=0;
            k++;
        }    
   }    
   else        
   {
        while(k<mesAChaines.size())
        {
            laAChaine = mesAChaines.get(k);
            laAChaine.afficheCetteAChaine();
            laAChaine.maGestion.nbInclus=0;
            k++;
        }
    }
 }
 
void afficheToutCeParagrapheTranslate(int t)
{
    int k=0;
    // Erases and draws with a horizontal offset t, except for formulas.
    this.effaceToutCeParagrapheTranslate(t);        
    if (contexte == 40)
        this.centreCeParagraphe();
   hauteurAvant = hauteur;        
   yDuPointHautAvant=yDuPointHaut-monDocument.maGestion.monCrayon.translation;
    while(k<mesAChaines.size())
    {
        AChaine laAChaine = mesAChaines.get(k);
        if (laAChaine.estEnFormule())
        {
            ChaineFormule laFormule = (ChaineFormule)laAChaine;
            laFormule.afficheCetteAChaine();
            // les formules sont affichées sans translation
        }
        else
            laAChaine.afficheCetteAChaineTranslatee(t);
        k++;
    }
}
void nAfficheQueLesFormules()
{
    int k=0;
    // Redraws only type 65 strings and keeps the same height and top as a full draw.
    hauteurAvant = hauteur;
    yDuPointHautAvant = yDuPointHaut-monDocument.maGestion.monCrayon.translation;
    while(k<mesAChaines.size())
        {
            AChaine laAChaine = mesAChaines.get(k);
            if (laAChaine.type == 65)
                laAChaine.afficheCetteAChaine();
            k++;
        }    
}
void afficheToutCeParagrapheLigne()
{

    for (int k=0;k < paragrapheLigne.size();k++)
    {
        // Each row is erased before it is drawn again.
        Ligne laLigne = paragrapheLigne.get(k);
        laLigne.effaceTouteCetteLigne(); 
        laLigne.afficheTouteCetteLigne(true);
    }
}
 void metCeContexte(byte leContexte)
 {
    // Changes only the strings' context, not the paragraph's contexte field.
    for (int k = 0; k < mesAChaines.size(); k++) {
        AChaine laAchaine = mesAChaines.get(k);
        laAchaine.contexte = leContexte;
    }   
 }
 void supprimeLaLigneCourante()
 { 
     //pour cellule
    Ligne LaLigneCourante = this.donneLaLigneCourante();
    if (LaLigneCourante== null)
        return;
    /*
    * On retire les chaines de la ligne, sauf le RC qui devient la chaine courante
    */
    for (int k=0;k<LaLigneCourante.ligneDoc.size();k++)
    {
        AChaine laAChaine = LaLigneCourante.ligneDoc.get(k);
        // Every string of the current row is removed except those of type 10, 19 or 38; the last
        // such string met becomes the current string.
        if (laAChaine.type==10  | (laAChaine.type == 19) | (laAChaine.type == 38))
        {
            maChaineCourante = laAChaine;
            continue;
        }    
        else
            mesAChaines.remove(laAChaine);
    }
    
    faitLesLignes();    
    // The cursor is put at index 0 and the string's number is forced to 0 after the new layout.
    maChaineCourante.monNumero=0;
    locationDeLaChaineCourante=0;
    maChaineCourante.faitLeCarCourant();
    monDocument.isDirty=true;
 } 

/*
Prudence cependant s'il s'agit de l'intérieur des équations...
 */
String toChaine()
{
     String laString="";
    AChaine laChaine ;
        for (int k=0;k< mesAChaines.size();k++)
     {
    	laChaine = mesAChaines.get(k);

    	// Returns become the frame's line separator, so the positions given by the search methods
    	// below refer to this text.
    	if (laChaine.estUnRC())
        {
            laString = laString+ monDocument.maGestion.monFrame.separateurLigne;
        }
    	else
            laString= laString+laChaine.maChaine;
     }

    return laString;
 }
int contientLaChaine(String laChaine,boolean avecCasse)
{
    String monPar = toChaine();
    // Only the paragraph text is lowercased, so for a search that ignores case the pattern must
    // already be lowercase.
    if (!avecCasse)
     monPar = monPar.toLowerCase();
    if (monPar.contains(laChaine))
    {
        int pos = monPar.indexOf(laChaine);
        return pos;
    }
    else
        return -1;
}
int contientLaChaineA(String laChaine,int aIndex,boolean avecCasse)
{
    String monPar = toChaine();
     if (!avecCasse)
         monPar = monPar.toLowerCase();
  
    // Searches from aIndex; -1 when the pattern is not found.
    int pos = monPar.indexOf(laChaine,aIndex) ;
    return pos;
    
 }
 @Override
 public String toString()
 {
    String laString="";
     
    AChaine laChaine ;
    // A paragraph that carries a table is described by the table alone.
    if (maTable != null)
        return maTable.toString();
     for (int k=0;k< mesAChaines.size();k++)
     {
    	laChaine = mesAChaines.get(k);
    	laString = laString+laChaine.toString();
        
     }
    return laString;
    
}

// pour tex
    final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Set by metHeader for section-level headers; toTex closes the brace it opened and clears it.
     */
    boolean enSection;
    byte taillePolDoc;
    String hypLinkLabel;
    String hypLinkText;
    String hypLinkButton;
    ArrayList<ACaractere> laListe;
    /**
     * Writes the opening LaTeX for the paragraph from its first string's context. Most cases leave
     * a brace open for toTex to close; a paragraph with only its return gets nothing.
     */
    String metHeader()
    {
        String laString="";
        AChaine laChaine = mesAChaines.get(0);
        byte leContexte = contexte;
        if (mesAChaines.size() == 1) // paragraphe vide (son seul retour) : pas de commande
            return laString;
        // The field is overwritten with the first string's context; case 33 and the default case
        // put back the saved value, and metBegin puts it back for the environment cases.
        contexte = laChaine.contexte;
        switch (contexte)
        {
            case 20:
                laString =NEW_LINE+ "\\chapter{";
               enSection =true;
                
                break;
            case 21:
               
                laString =NEW_LINE+ "\\section{";
                monDocument.policeEnTraduction = monDocument.maGestion.mesPolices.donnePoliceContexte(contexte);
                enSection =true;
                break;
            case 22:
                laString = NEW_LINE+"\\subsection{";
                enSection =true;
                break;
            case 23:
                enSection =true;
                laString =NEW_LINE+"\\subsubsection{";
                break;
            case 30:
                laString =NEW_LINE+"\\title{";
                break;
            case 31:
                laString =NEW_LINE+"\\author{";
                
                break;
            case 32:
                laString =NEW_LINE+"\\date{";
               
                break;
            case 33:
                laString =NEW_LINE+"\\tableofcontents"+NEW_LINE;
                contexte = leContexte;
                break;
            case 34:
               // The abstract opening is written once; the document flag stays set until toTex
               // closes the environment.
               if (!monDocument.enResume)
               {
                    laString ="\\renewcommand{\\abstractname}{Abstract}" + NEW_LINE;
                    laString = laString + NEW_LINE+"\\begin{abstract}" + NEW_LINE;
                    monDocument.enResume= true;
               }
               break;
            case 35:
                if (!monDocument.enResume_fr)
                {
                    laString =NEW_LINE+ "\\renewcommand{\\abstractname}{R\\'esum\\'e}" + NEW_LINE;
                    laString = laString + NEW_LINE+"\\begin{abstract}" + NEW_LINE;
                    monDocument.enResume_fr= true;
                }
                    
                break;
           //theorem, lemme, remarque, corollaire, defin, autre, proposition, exemple
            case 60:
                // Each environment case writes \begin through metBegin, turns on the matching
                // option in the TeX menu and sets the document flag that finBeginEnd later checks.
                laString = laString+ metBegin("thm",leContexte,monDocument.enTheorem);
                monDocument.maGestion.monFrame.monMenuTex.avecTheorem=true;
                monDocument.enTheorem = true;
                break;
            case 61:
                laString = laString+ metBegin("lem",leContexte,monDocument.enLemme);
                monDocument.maGestion.monFrame.monMenuTex.avecLemma=true;
                monDocument.enLemme = true;
                break;
                 
            case 62:
                  laString = laString+ metBegin("rem",leContexte,monDocument.enRemarque);
                  monDocument.maGestion.monFrame.monMenuTex.avecRemark=true;
                  monDocument.enRemarque = true;
                
                 break;
            case 63:
                  laString = laString+ metBegin("cor",leContexte,monDocument.enCorollaire);
                  monDocument.maGestion.monFrame.monMenuTex.avecCorollary=true;
                  monDocument.enCorollaire = true;
                
                 break;
            case 64:
                laString = laString+ metBegin("defin",leContexte,monDocument.enDefinition);
                 monDocument.maGestion.monFrame.monMenuTex.avecDefinition=true;
                 monDocument.enDefinition = true;
                 break;
            case 65:
                // Context 65 uses the first string's own text as the environment name, and only
                // when other environments are defined.
                if (monDocument.maGestion.monFrame.autresEnvi.length>0)
                {
                    monDocument.maGestion.mesPolices.policeTexCourante = 1;
                    laString = laString+ metBegin(laChaine.maChaine,leContexte,monDocument.enAutre);
                    monDocument.maGestion.monFrame.monMenuTex.avecOther=true;
                    monDocument.enAutre = true;
                }
                break;
            case 66:
                laString = laString+ metBegin("prop",leContexte,monDocument.enProposition);
                monDocument.maGestion.monFrame.monMenuTex.avecProposition=true;
                monDocument.enProposition = true;
                break;
            case 67:
                  laString = laString+ metBegin("exa",leContexte,monDocument.enExemple);
                  monDocument.maGestion.monFrame.monMenuTex.avecExample=true;
                  monDocument.enExemple = true;
                break;
            case 107:
                laString =NEW_LINE +"\\email{";
                break;
            case 108:
                laString =NEW_LINE +"\\keywords{";
                break;
            case 109:
                laString =NEW_LINE +"\\urladdr{";
                break;
            case 110:
                laString =NEW_LINE +"\\subjclass[2010]{";
                break;
            case 111:
                laString =NEW_LINE +"\\address{";
                break;
            default:
                
                contexte = leContexte;
               break;
        }
        return laString;
        
    }
    String metBegin(String leNom, byte leContexte, boolean maBoule)
    {
        String laString="";
        // Puts back the saved context, records the environment name for the generic case in
        // finBeginEnd, and fixes the font used while translating unless the context is 16 or 65.
        contexte = leContexte;
       
        laString = laString+ NEW_LINE +"\\begin{"+leNom+"}"+NEW_LINE;
        monDocument.unAutre=leNom;
        if (contexte != 16 & contexte != 65)
        {
            monDocument.policeEnTraduction = monDocument.maGestion.mesPolices.donnePoliceContexte(contexte);
        }
        return laString;
    }
    String finBeginEnd(String laStringe)
    {
        String laTraduction = laStringe;
        // Only the first open environment flag, checked in a fixed order, is handled. When the
        // next paragraph's context (contexteDuSuivant) is the matching continuation value, only a
        // line break is added and the environment stays open; otherwise \end is written and the
        // flag cleared. For example, enTheorem with contexteDuSuivant 11 keeps thm open.
        monDocument.pasAccFermante = true;
        if  (monDocument.enTheorem)
        {    
            if (monDocument.contexteDuSuivant != 11)
            {
                laTraduction = laTraduction+  NEW_LINE+"\\end{thm}" + NEW_LINE;
                monDocument.enTheorem = false;
            }
             else
                laTraduction = laTraduction+   NEW_LINE  ;
             return laTraduction;
        }
        else 
         if  (monDocument.enLemme)
         {
             if (monDocument.contexteDuSuivant != 12)
            {
                laTraduction = laTraduction+  NEW_LINE+"\\end{lem}" + NEW_LINE;
                monDocument.enLemme = false;
            }
             else
                laTraduction = laTraduction+   NEW_LINE;
             
             return laTraduction;
        }
        else
         if  (monDocument.enDefinition)
         {
             if (monDocument.contexteDuSuivant != 15)
            {
                laTraduction =  laTraduction+  NEW_LINE+"\\end{defin}" + NEW_LINE;
                monDocument.enDefinition = false;
            }    
             else
                 laTraduction = laTraduction+  NEW_LINE  ;
             
             return laTraduction;
        }
        else
         if  (monDocument.enProposition)
         {
              if (monDocument.contexteDuSuivant != 17)
            {
                laTraduction = laTraduction+  NEW_LINE+"\\end{prop}" + NEW_LINE;
                monDocument.enProposition = false;
              }  
              else
                  laTraduction = laTraduction+ NEW_LINE;
             
             return laTraduction;
        }
        else
         if  (monDocument.enCorollaire)
         {
             
             if (monDocument.contexteDuSuivant != 14)
            {
                laTraduction = laTraduction+  NEW_LINE+"\\end{cor}" + NEW_LINE;
                monDocument.enCorollaire = false;
            }
             else
                 laTraduction = laTraduction+   NEW_LINE;
             return laTraduction;
        }
        else
         if  (monDocument.enRemarque)
         {
              if (monDocument.contexteDuSuivant != 13)
            {
                laTraduction =laTraduction  +  NEW_LINE+"\\end{rem}" + NEW_LINE;
                monDocument.enRemarque = false;
            }
               else  
                   laTraduction = laTraduction +  NEW_LINE;
               
              return laTraduction ;
        }
         else
             if  (monDocument.enExemple)
         {
             if (monDocument.contexteDuSuivant != 18)
            {
                laTraduction =  laTraduction  + NEW_LINE+"\\end{exa}" + NEW_LINE;
                monDocument.enExemple = false;
            }
             else
                laTraduction = laTraduction + NEW_LINE;
             return laTraduction;
        }
             else
              if  (monDocument.enAutre)
             {
                  if (monDocument.contexteDuSuivant != 16)
            {
               // The generic case closes the environment under the name last recorded by metBegin.
               laTraduction =  laTraduction  + NEW_LINE  +"\\end{"+monDocument.unAutre+"}" + NEW_LINE;
                monDocument.enAutre = false;  
            }
             else 
                 laTraduction =laTraduction +  NEW_LINE;   
            
             return laTraduction;
            }
        return laTraduction;
    }
    boolean enGenreTheoreme()
    {
        // True while any environment opened by metHeader is still open in the document.
        if (monDocument.enTheorem | monDocument.enLemme | monDocument.enDefinition |
        monDocument.enProposition | monDocument.enCorollaire | monDocument.enRemarque |
        monDocument.enExemple | monDocument.enAutre
                )
          return (true);
        
        return false;  
    }
    String donneLeLien()
    {
        // First string of genre 52, used as the link label; "" when there is none.
        for (int k=0;k< mesAChaines.size();k++)
        {
            AChaine laChaine = this.donneLaChaine(k);
            if (laChaine.genre ==   52)  
                    return laChaine.maChaine;
        }
        return "";
        
    }
    boolean sortieDeFormule=false;
    
    String donneLaPol(byte laPol)
    {
        // Maps a font code to a LaTeX command whose brace is left open; pasAccFermante false tells
        // toTex that a closing brace is owed. Code 1 returns "" and leaves the flag as it is.
        switch (laPol)
        {
            case 1:
               return "";

            case 2:
                monDocument.pasAccFermante = false;
                return "\\textit{";


           case 3:
            case 54:
                monDocument.pasAccFermante = false;
                return "\\emph{";

            case 9:
                monDocument.pasAccFermante = false;
                return "\\textsc{";


            case 7 : 
                monDocument.pasAccFermante = false;
                return "\\textbf{";

            case 44:
                monDocument.pasAccFermante = false;
                return "\\textbf{\\itshape ";

            case 25:
                monDocument.pasAccFermante = false;
                return "\\textbf{\\slshape ";

            case 6:
                monDocument.pasAccFermante = false;
                return "\\texttt{";
             
           

        }
        // no text command for the other fonts (gothic, calligraphic, blackboard...): a plain group
        monDocument.pasAccFermante = false;
        return "{";
    }
    boolean enPonctuationHaute(String leCar)
    {
       // Punctuation that gets no space before it in toTex.
       switch (leCar)
        {
            case ";":
            case ":":
            case "!":
            case "?":
            case "»":
               return true;
            default: return false;
       }
    }
    
    String toTex()
    {
        String laTraduction="";
        String leCoeur = "";
        String laSectionBeamer ="";
        boolean metTitre =false;
        int taille = mesAChaines.size();
        // Each export starts from default font size and with no brace owed.
        taillePolDoc = 16;
        monDocument.pasAccFermante = true; // par défaut
        // metHeader runs first; its changes to contexte and enSection decide which branch below
        // finishes the export.
        laTraduction = laTraduction+this.metHeader();
        
        if (!laTraduction.equals(""))
            metTitre =true;
        // A table-of-contents paragraph is exported as its header alone.
        if (laTraduction.contains("tableofcontents")) //pas d'autre possibilité...
           return laTraduction;
        if (enSection)
            leCoeur ="";
        // on vide les notes de bas de page en réserve
        if (!enTables)
        if (!monDocument.footReserve.isEmpty())
        {
            int k=0;
            String laFootReserve = monDocument.footReserve.get(k);
            while (!laFootReserve.isEmpty())
            {
                laTraduction = laTraduction + laFootReserve + NEW_LINE;
                monDocument.footReserve.set(k, "");
                k++;
                if (k>=monDocument.footReserve.size())
                {
                    monDocument.footReserve = new ArrayList<>();
                    break;
                }
                laFootReserve = monDocument.footReserve.get(k);
            }    
        }
        AChaine laChaine;
        // The final return is left out here; only some endings below append its TeX.
        for (int n = 0; n < taille - 1; n++)//pas le dernier RC
        {
            laChaine = mesAChaines.get(n);
            // A single space before high punctuation is dropped; index n plus 1 always exists
            // since the loop stops before the return.
            if (laChaine.maChaine.equals(" "))
            {
                // pas d'espace avant une ponctuation haute
                AChaine laSuivante = mesAChaines.get(n + 1);
                if (enPonctuationHaute(laSuivante.maChaine))
                    continue;
            }
        
            if (laChaine.type == 65)
            {
                // Any open font brace is closed before a formula.
                if (!monDocument.pasAccFermante)
                {
                    laTraduction = laTraduction+ "}";
                    monDocument.pasAccFermante=true;
                }
                laListe = ((ChaineFormule)laChaine).toListeSymbole();
                // An empty formula is removed from the paragraph itself, the document is marked
                // changed and the title refreshed, and both counters are lowered so the same index
                // is read again.
                if (laListe.size() == 2)
                {
                    // formule vide : on la retire
                    this.mesAChaines.remove(laChaine);
                    monDocument.isDirty=true;
                    monDocument.maGestion.monFrame.metLeTitre();
                    taille--;
                    n--;
                    continue;
                    
                }
            }
            // Genre 52 writes a label option. Genre 51 uses its text minus the first character as
            // target and the next string as button text, and reads both strings: "#intro" then
            // "Go" give \hyperlink{intro}{\beamerbutton{Go}}.
            if (laChaine.genre == 52)
            {
                hypLinkLabel =laChaine.maChaine;
                String leBase = "[label="+hypLinkLabel+"]";
                laTraduction = laTraduction + leBase;
            }
            else
            if (laChaine.genre == 51)
            {
                hypLinkText =laChaine.maChaine.substring(1);
                n++;
                laChaine = mesAChaines.get(n);
                hypLinkButton =laChaine.maChaine;
                String leBase = "\\hyperlink{"+hypLinkText+"}{\\beamerbutton{"+hypLinkButton+"}}";
                laTraduction = laTraduction + leBase;
            }
            else
            {
                String leBase = laChaine.toTex();
                // After a formula, outside context 16, the context's font becomes the translation
                // font again and no brace is owed.
                sortieDeFormule = (laChaine.getClass().getName().equals("zenranex.ChaineFormule"));
                if (sortieDeFormule && contexte != 16)
                {
                    monDocument.policeEnTraduction = monDocument.maGestion.mesPolices.donnePoliceContexte(contexte);
                    monDocument.pasAccFermante=true;
                }
                // In section mode with optionTex 3, non-formula text is also gathered as the
                // beamer section name.
                if ((((enSection &  monDocument.maGestion.monFrame.optionTex==3)&laChaine.type != 65)))
                    laSectionBeamer = laSectionBeamer+leBase;
                laTraduction = laTraduction + leBase;
                leCoeur = leCoeur+leBase;
            }
        }
        // Inside a French or English abstract, the paragraph either closes the environment, when
        // it no longer has that context, or stays inside and appends its return's TeX; in both
        // cases the export ends here.
        if (monDocument.enResume_fr)
        {
            if (contexte != 35)
            {
                laTraduction =  laTraduction + "\\end{abstract}" + NEW_LINE;
                monDocument.enResume_fr = false;
            }
            else
            {
                laChaine = mesAChaines.get(taille - 1);
                laTraduction = laTraduction + laChaine.toTex();

            }  
            return laTraduction;
        }
        else
        if (monDocument.enResume)
        {
            if (contexte != 34)
            {
                laTraduction =  laTraduction + "\\end{abstract}" + NEW_LINE;
                monDocument.enResume = false;
            }
            else
            {
                laChaine = mesAChaines.get(taille - 1);
                laTraduction = laTraduction + laChaine.toTex();
            }
            return laTraduction;
        }
        else
        if (this.enGenreTheoreme())
        {
            // In an environment, a font brace is closed when the translation font differs from the
            // context's font. If finBeginEnd wrote an \end, the font goes back to 1; otherwise the
            // font command is opened again.
            if (contexte != 16)
                if (monDocument.policeEnTraduction != monDocument.maGestion.mesPolices.donnePoliceContexte(contexte))
                {
                    laTraduction = laTraduction + "} ";
                    
                    monDocument.pasAccFermante = true;
                }
            laTraduction = this.finBeginEnd(laTraduction);
            if ((laTraduction.contains("\\end")))
                monDocument.policeEnTraduction = 1;
            else
                if (monDocument.policeEnTraduction != monDocument.maGestion.mesPolices.donnePoliceContexte(contexte))
                    if (contexte != 16)
                        laTraduction = laTraduction + this.donneLaPol(monDocument.policeEnTraduction);
            if (enSection)
                {
                    laTraduction = laTraduction + "}" + this.NEW_LINE;
                    enSection = false; 
                }
            return laTraduction;
        }
        else
            
            if (enSection)
            {
                // Closes the section brace; in beamer mode (optionTex 3) the text is rebuilt as a
                // section followed by a new frame with the collected title, after closing any open
                // frame.
                laTraduction = laTraduction + "}" + this.NEW_LINE;
                enSection = false;
                monDocument.policeEnTraduction = 1 ;
                if (monDocument.maGestion.monFrame.optionTex == 3)
             {   
                 String leLien;
                 if (hypLinkLabel != null)
                 {
                    leLien = "[label="+hypLinkLabel+"]"; 
                    hypLinkLabel = null;
                 }
                 else
                     leLien ="";
                 if (monDocument.enFrame)
                   {
                        laTraduction = "\\end{frame}";
                        laTraduction = laTraduction + this.NEW_LINE+"\\section{"+laSectionBeamer+"}"+ this.NEW_LINE+
                                "\\begin{frame}"+leLien+ this.NEW_LINE +"\\frametitle{"+leCoeur+"} \\pause "+ NEW_LINE;
                    }
                 else
                 {
                      laTraduction = NEW_LINE;
                      laTraduction = laTraduction+"\\section{"+laSectionBeamer+"}"+ this.NEW_LINE+"\\begin{frame}"+leLien+ NEW_LINE
                      +"\\frametitle{"+leCoeur+"} \\pause "+ NEW_LINE;
                      monDocument.leNum = 0;
                 }
                   
                 monDocument.enFrame = true;
                }
                return laTraduction;
            }
            else
            if (metTitre)
            {
                // Titles and other headers are closed and saved in the menu's enTitre; this call
                // then returns "" so they are written from there.
                laTraduction = laTraduction + "}" + NEW_LINE;
                monDocument.maGestion.monFrame.monMenuTex.enTitre = monDocument.maGestion.monFrame.monMenuTex.enTitre +laTraduction;
            }
                
         // Any other paragraph ends with its final return's TeX.
         laChaine = mesAChaines.get(taille - 1);
         laTraduction = laTraduction + laChaine.toTex();
         if (metTitre)// les titres sont conservés dans enTitre
                 { 
                     metTitre =false;
                     return "";
                 }
                     
         return laTraduction;
       }    
          

}
