/*
 * Keeps the edited document as an ordered list of NouvPara paragraphs, tracks which one is
 * current, lays them out vertically, draws them through the shared Gestion object's pane and
 * pencil, and translates them to LaTeX. The layout methods give each paragraph its index in
 * monNumero and a top y, stacking each one directly under the previous, with 10 as the base. They
 * then reformat it, using table formatting for context 102. The drawing methods read these stored
 * positions and only draw paragraphs that fall in the window built from monCrayon.translation and
 * monPane.hauteurVisible. Editing methods change the list first and must then renumber and re-lay
 * out before redrawing, because monNumero is used as a list index everywhere. Cursor moves first
 * ask the current paragraph and switch paragraph only when it reports it is at its edge, copying
 * the new current paragraph into maGestion.leParagrapheCourant.
 */
package zenranex;

import java.awt.Color;
import java.util.ArrayList;

public class Document
{

    /**
     * Document order; each paragraph's monNumero is expected to equal its index here, which
     * renumeroteMesParagraphes and the remetAjour methods restore after edits.
     */
    ArrayList<NouvPara> mesParagraphes;

    /**
     * Shared editor state, which this class both reads (scroll offset, caret coordinates, fonts)
     * and writes (current paragraph, colours, flags).
     */
    Gestion maGestion;

    /**
     * Stays null until a caller sets it; almost every editing, cursor and display method
     * dereferences it, and most updates also copy it into maGestion.leParagrapheCourant.
     */
    NouvPara monParagrapheCourant;

    byte versionPreTeXJava;

    int numeroDeLaLigneCourante;

    /**
     * Only set to true here, by removal, insertion and appending; nothing in this class sets it
     * back to false after the constructor.
     */
    boolean isDirty; //Utilise pour savoir s'il y a eu des toucher depuis la sauvegarde...

    boolean extraireLesMots;

    ArrayList<String> listesFigures;
    
    final String NEW_LINE = System.getProperty("line.separator");

    String unAutre;
    
    /**
     * When false, donneSaCouleur returns an empty string whatever colour it is given.
     */
    boolean traduitEnCouleur;
    
    /**
     * Colour code last written into the LaTeX output; donneSaCouleur compares against it so that a
     * command is only produced when the colour actually changes.
     */
    byte couleurTex;
    
    int numeroSlide;
    int leNum;
    
    /**
     * Reset to 1 at the start of every toTex call.
     */
    byte policeEnTraduction;
    
    
    /**
     * Starts with no paragraphs and no current paragraph, so a first paragraph must be added and
     * made current before any method that uses monParagrapheCourant is called.
     */
    public Document(Gestion laGestion)
    {
        maGestion=laGestion;

        mesParagraphes=new ArrayList<>();

        isDirty=false;
        
        couleurTex=40;//En noir
        traduitEnCouleur=false;//Par défaut la traduction LaTeX se fait sans couleurs

        maGestion.mettreEnMaj=true;
    }
    
    ////////////////////////////////////
    ////Pour afficher dans la fenêtre///
    ///////////////////////////////////
    
    void supprimeCeParagraphe(int numero)
    {
        // Removes by index only; numbers and positions of the following paragraphs are left stale
        // until a renumbering or remetAjour call.
        NouvPara lePar=mesParagraphes.get(numero);
        if (numero<mesParagraphes.size())
        {
            {
                mesParagraphes.remove(numero);
            }
        }
        isDirty=true;
    }

    /**
     * A negative index is clamped to 0 and an index at or past the end gives null, e.g. with 5
     * paragraphs, -3 returns the first and 5 returns null; on an empty list every call returns
     * null.
     */
    NouvPara donneCeParagraphe(int numero)
    {
        if (numero<0)
        {
            numero=0;
        }
                
        if (numero<mesParagraphes.size())
        {
            return mesParagraphes.get(numero);
        }
        else
        {
            return null;
            
        }
    }
    
    /**
     * Seulement le courant
     */
    void metAJourParCourant()
    {
        monParagrapheCourant.afficheToutCeParagraphe(true);
    }
    
    
    /**
     * Réaffiche tout le document avec la police donnée.
     */
    void afficheLeDocumentSelecteur(byte police)
    {
        // Lights up the whole pane, redraws every paragraph from index 0 with the given font, then
        // restores the cursor only when a large formula is being edited (enGrandeFormule
        // non-zero).
        maGestion.monPane.eclaireToutLePane();
        afficheEnEntierSelecteur(0,police);      
        if (maGestion.enGrandeFormule!=0)
        {
            maGestion.monFrame.maGestion.afficheLeCurseur();
        }
    }
    
    
    void afficheEnEntierSelecteur(int depuisCeNumero,byte police)
    {
        // Draws every paragraph from the given index to the end with one font; animation is called
        // once per paragraph to keep the frame's activity indicator moving during the long loop.
        for (int k=depuisCeNumero;(k<mesParagraphes.size());k++)
        {
            maGestion.monFrame.animation();//animation pour le temps de calcul partagé
            NouvPara leParagraphe=mesParagraphes.get(k);
            
            {
                leParagraphe.afficheToutCeParagrapheSelecteur(police);
            }
        }
    }


    void afficheEnEntierSelecteur(int depuisCeNumero,byte contex,byte police)
    {
        // Same walk as the two-argument overload, but also passes the context byte to each
        // paragraph.
        for (int k=depuisCeNumero;(k<mesParagraphes.size());k++)
        {
            maGestion.monFrame.animation();//animation pour le temps de calcul partagé
            NouvPara leParagraphe=mesParagraphes.get(k);
            
            {
                leParagraphe.afficheToutCeParagrapheSelecteur(contex,police);
            }
        }
    }

    void efface(int depuisCeNumero)
    {
        // Erases each paragraph from the given index onward without changing any position or
        // height.
        for (int k=depuisCeNumero;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            
            {
                leParagraphe.effaceToutCeParagraphe();
            }
        }
    }


    void afficheCourant(int depuisCeNumero)
    {
                
        NouvPara leParagraphe=mesParagraphes.get(depuisCeNumero);

        // Clears the pane from this paragraph's top y downward, then redraws it and every
        // following paragraph, so stored positions must already be up to date.
        maGestion.monCrayon.effaceLePane(leParagraphe.yDuPointHaut);
        
        leParagraphe.afficheToutCeParagraphe(false);
        
        for (int k=depuisCeNumero+1;(k<mesParagraphes.size());k++)
        {
            leParagraphe=mesParagraphes.get(k);
            
            leParagraphe.afficheToutCeParagraphe(false);
        }
    }


    void afficheAutour()
    {
        // Redraws a window from 10 paragraphs before the current one to 9 after it, clipped to the
        // list, e.g. current 3 of 50 redraws indexes 0 to 12; the pane is cleared from the top of
        // the first one.
        int leNumero=monParagrapheCourant.monNumero;
        int leNumeroDep=Math.max(leNumero-10,0);
        int leNumeroArr=Math.min(leNumero+10,mesParagraphes.size());

        NouvPara leParagraphe=mesParagraphes.get(leNumeroDep);
        maGestion.monCrayon.effaceLePane(leParagraphe.yDuPointHaut);
        
        leParagraphe.afficheCeParagrapheDepuis(0); //On réaffiche chaque paragraphe depuis son début
        
        for (int k=leNumeroDep+1;(k<leNumeroArr);k++)
        {
            leParagraphe=mesParagraphes.get(k);
            leParagraphe.afficheCeParagrapheDepuis(0);
        }        
    }

    int donneNombreDeCars()
    {
        // Sums each paragraph's own character count; an empty document gives 0.
        int nombreDeCars=0;
        for (int k=0;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            nombreDeCars=nombreDeCars+leParagraphe.donneNombreDeCars();
        }
        return nombreDeCars;
    }
    
    int donneNombreDeParagraphes()
    {
        return mesParagraphes.size();
    }

    AChaine insereLaChaineMathML(char leChar, byte genre, byte police, byte attribut, byte contexte, byte couleur, byte taillePol,byte type, AChaine laChaine, NouvPara laSource)
    {
        return null;
    }


    boolean termineLaChaine(AChaine laChaine, NouvPara laSource)
    {
        return false;
    }


    void ChargeNouveauDocumentBytes(byte[] ensembleDeCars, int nombreTotalDeCars)
    {
       
    }

    /**
     * Donne la hauteur totale du document
     * @return 
     */
    int donneLaHauteurTotale()
    {
        // Bottom edge of the last paragraph, e.g. top 300 and height 40 give 340; an empty
        // document reports 26, and the result is only right if the last paragraph's layout is
        // current.
        if (mesParagraphes.isEmpty())
        {
            return 26;
        }
        NouvPara leParagraphe=mesParagraphes.get(mesParagraphes.size()-1);
        return leParagraphe.yDuPointHaut+leParagraphe.hauteur;
    }


    /**
     * Donne la hauteur du paragraphe qui précède le courant
     */
    int donneLaHauteurPrecedente()
    {
        // Expects the current paragraph to have a predecessor in the list; an empty document
        // reports 16.
        if (mesParagraphes.isEmpty())
        {
            return 16;
        }
        NouvPara leParagraphe=mesParagraphes.get(monParagrapheCourant.monNumero-1);
        return leParagraphe.hauteur;
    }

    /**
     * On a déjà mis à jour les caractéristiques du paragraphe en cours, il nous reste à jour 
     * les suivants gràce à ce paragraphe, aucune reformatage n'est bien sur à faire
     */
    void repousseLesSuivants(NouvPara leParagraphe)
    {
        // hauteurAvant is the height before the edit and hauteur the new one, both already set by
        // the caller.
        int hauteurAvant=leParagraphe.hauteurAvant;
        int hauteurActuelle=leParagraphe.hauteur;
        
        // Where the next paragraph started before the change, e.g. top 100 and old height 40 give
        // 140.
        int pointHautSuivant=leParagraphe.yDuPointHaut+hauteurAvant;
        
        //On décale verticalement tout ce qui suit de la différence de hauteur
        
            maGestion.monCrayon.faitUnTrouVertical(pointHautSuivant,donneLaHauteurTotale()-pointHautSuivant,hauteurActuelle-hauteurAvant);
    }


    /**
     * Remet en place les numéros, les positions et les hauteurs des paragraphes depuis depuisNo.
     * Seuls les paragraphes visibles sont reformatés.
     */
    void remetAjourMesParagraphesVisibles(int depuisNo)
    {
        // First paragraph's top when layout starts at index 0; other starts take the bottom of the
        // preceding paragraph.
        int yDuPointH=10;//la base tout début du document
        
        // margeH is the scroll offset and margeB the bottom of the visible window, both in
        // document coordinates.
        int margeH=maGestion.monCrayon.translation;
        int margeB=maGestion.monCrayon.translation+maGestion.monPane.hauteurVisible;
        
        if (depuisNo>=mesParagraphes.size())
        {
            return;
        }

        // A negative start is treated as the whole document and also clears
        // maGestion.afficheAncien.
        if (depuisNo<0)
        {
            depuisNo=0;
            maGestion.afficheAncien=false;
        }

        if (depuisNo>0)//Si on est au premier on ne cherche pas le précédent
        {
            NouvPara leParagraphe=mesParagraphes.get(depuisNo-1);
            // Chains from the preceding paragraph, e.g. one at y 120 with height 30 puts paragraph
            // depuisNo at 150.
            yDuPointH=leParagraphe.yDuPointHaut+leParagraphe.hauteur;
        }

        for (int k=depuisNo;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            leParagraphe.monNumero=k;
            leParagraphe.yDuPointHaut=yDuPointH;
            
            //Si le paragraphe est visible alors on le recalcule
            //Sinon on met juste à jour sa position
            if ((leParagraphe.yDuPointHaut + leParagraphe.hauteur > margeH) | (leParagraphe.yDuPointHaut < margeB))
            {
                // The two bounds are joined with OR, so a paragraph is reformatted when either its
                // bottom is below the window top or its top is above the window bottom.
                if (leParagraphe.contexte!=102)
                {
                    // Context 102 marks a table paragraph: its height comes from the table's own
                    // formatting, while other paragraphs rebuild their lines.
                    leParagraphe.faitLesLignes();
                }
                else
                {
                    leParagraphe.hauteur=leParagraphe.maTable.formateLaTable(leParagraphe.xDuPointHaut,yDuPointH);
                }
            }
            
            // Stacks without a gap, e.g. top 150 and height 45 put the next paragraph at 195.
            yDuPointH=leParagraphe.yDuPointHaut+leParagraphe.hauteur;
             }
    }

    /**
     * Remet en place les numéros et les positions des paragraphes depuis depuisNo
     * et les reformate tous.
     */
    void remetAjourMesParagraphes(int depuisNo)
    {
        // Same chaining as the visible-only variant, but every paragraph from depuisNo to the end
        // is reformatted, so the cost grows with the number of following paragraphs.
        int yDuPointH=10;//la base tout début du document
        
        if (depuisNo>=mesParagraphes.size())
        {
            return;
        }

        if (depuisNo<0)
        {
            depuisNo=0;
            maGestion.afficheAncien=false;
        }

        if (depuisNo>0)//Si on est au premier on ne cherche pas le précédent
        {
            NouvPara leParagraphe=mesParagraphes.get(depuisNo-1);
            yDuPointH=leParagraphe.yDuPointHaut+leParagraphe.hauteur;
        }

        for (int k=depuisNo;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            leParagraphe.monNumero=k;
            leParagraphe.yDuPointHaut=yDuPointH;
            
            if (leParagraphe.contexte!=102)
            {
                leParagraphe.faitLesLignes();
            }
            else
            {
                leParagraphe.hauteur=leParagraphe.maTable.formateLaTable(leParagraphe.xDuPointHaut,yDuPointH);
            }
            yDuPointH=leParagraphe.yDuPointHaut+leParagraphe.hauteur;
         }
    }
    
    
    /**
     * Attention ici s'occupe seulement de remettre en place les numéros des paragraphes
     */
    void renumeroteMesParagraphes(int depuisNo)
    {
                
        // Only monNumero is fixed; positions and heights are left as they are.
        if (depuisNo>=mesParagraphes.size())
        {
            return;
        }

        for (int k=depuisNo;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            leParagraphe.monNumero=k;
        }
    }


    ////////////////////////////////////////////////////////////////
    /// Les paragraphes
    ///////////////////////////////////////////////////////////////

    /**
     * insère ce paragraphe à l'endroit voulu
     */
    void insereCeParagraphe(NouvPara leParagraphe, int aCeNumero)
    {
        // An index equal to the size appends; a larger one makes ArrayList throw
        // IndexOutOfBoundsException.
        if (aCeNumero==mesParagraphes.size())
        {
             mesParagraphes.add(leParagraphe);
        }
        else
        {
            mesParagraphes.add(aCeNumero, leParagraphe);
        }
        
        // Later paragraphs shift by one, so their numbers are refreshed from the insertion point;
        // positions still need a remetAjour call.
        renumeroteMesParagraphes(aCeNumero);
        isDirty=true;
    }


    /**
     * insère ce paragraphe juste après le courant et en fait le courant
     */
    void insereCeParagrapheCourant(NouvPara leParagraphe)
    {
        // Refreshes numbering from the current paragraph's recorded index so that the insertion
        // point computed next is based on fresh numbers.
        renumeroteMesParagraphes(monParagrapheCourant.monNumero);
        int locationDuParagrapheCourant=monParagrapheCourant.monNumero;
        
        locationDuParagrapheCourant++;
        
        insereCeParagraphe(leParagraphe, locationDuParagrapheCourant);

        // The new paragraph becomes current in both this document and maGestion, then the layout
        // is redone from it to the end.
        monParagrapheCourant=leParagraphe;
        maGestion.leParagrapheCourant=monParagrapheCourant;
       
        remetAjourMesParagraphes(locationDuParagrapheCourant);
    }


    /**
     * change monCourant en donnant le suivant et renvoie true
     * sinon renvoie false
     */
    boolean avanceLeParagrapheCourant()
    {
        // Returns false on the last paragraph; only the current paragraph changes, not the caret
        // inside it.
        int loc = monParagrapheCourant.monNumero;
        if (loc == mesParagraphes.size() - 1)
        {
            return false;
        }
        monParagrapheCourant = mesParagraphes.get(loc + 1);
        maGestion.leParagrapheCourant = monParagrapheCourant;
        return true;
    }

    /**
     * Donne le paragraphe qui contient l'ordonnée des coordonnées données
     * en partant du paragraphe courant
     */
    NouvPara donneLeParagrapheA(Coordonnees lesCoords)
    {
        // Finds the paragraph whose vertical span [top, top + height] contains the ordinate,
        // scanning up or down from the current one, e.g. current at 200 with height 50 and
        // ordinate 120 sets monte and scans backward.
        boolean monte=false;
        boolean descend=false;
        
        NouvPara lePar=monParagrapheCourant;
        
        if (lePar.yDuPointHaut>lesCoords.ordonnee)
        {
            monte=true;
        }
        
        if ((lePar.yDuPointHaut+lePar.hauteur)<lesCoords.ordonnee)
        {
            descend=true;
        }
        
            if ((!monte)&(!descend))
            {
                return lePar;
            }
            
            if (monte)
            {
                for (int k=monParagrapheCourant.monNumero;(k>=0);k--)
                {
                    // Guards against a current index that is past the end of the list by returning
                    // the current paragraph.
                    if (k>=mesParagraphes.size())
                    {
                        return monParagrapheCourant;
                    }
                    
                    lePar=mesParagraphes.get(k);
                    // Both bounds are inclusive, so an ordinate on the boundary shared by two
                    // paragraphs matches whichever one the scan reaches first.
                    if ((lePar.yDuPointHaut<=lesCoords.ordonnee)&(lePar.yDuPointHaut+lePar.hauteur>=lesCoords.ordonnee))
                    {
                        return lePar;
                    }
                }
            }
            
        if (descend)
        {
            for (int k=monParagrapheCourant.monNumero;(k<mesParagraphes.size());k++)
            {
                lePar=mesParagraphes.get(k);
                if ((lePar.yDuPointHaut<=lesCoords.ordonnee)&(lePar.yDuPointHaut+lePar.hauteur>=lesCoords.ordonnee))
                {
                    return lePar;
                }
            }
        }
        
        // Fallback when no paragraph in the scanned direction contains the ordinate.
        return monParagrapheCourant;

    }

    void deleteLeRcCourant()
    {
        // Delegates to the current paragraph's agregeLeParagrapheSuivant; nothing is renumbered or
        // re-laid out here.
        monParagrapheCourant.agregeLeParagrapheSuivant();
    }
  
     /**
     * Ajoute le paragraphe à la fin
     */
    void ajouteCeParagraphe(NouvPara leParagraphe)
    {
        // Appends without setting the paragraph's monNumero or position.
        mesParagraphes.add(leParagraphe);
        isDirty=true;
    }


    boolean reculeLeCurseur()
    {
        // The first attempt goes through maGestion.leParagrapheCourant, which is expected to be
        // the same paragraph as monParagrapheCourant.
        if (maGestion.leParagrapheCourant.reculeLeCurseur())
        {
            return true;
        }

        int locationDuParagrapheCourant=monParagrapheCourant.monNumero;
        
        // At the start of a paragraph that has a predecessor, the caret moves to the end of the
        // previous paragraph and the shared caret coordinates follow it.
        if (monParagrapheCourant.monNumero>0)
        {
             locationDuParagrapheCourant--;
             monParagrapheCourant=mesParagraphes.get(locationDuParagrapheCourant);
             monParagrapheCourant.metLeACaractereCourantEnFin();
             maGestion.mesCoordCourantes=monParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
             maGestion.leParagrapheCourant=monParagrapheCourant;
             return true;            
        }
        
        
        // Already at the very start of the document: the caret is pinned to the start of the first
        // paragraph and false is returned.
        monParagrapheCourant.metLeACaractereCourantEnDebut();        
        maGestion.mesCoordCourantes=monParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
        maGestion.leParagrapheCourant=monParagrapheCourant;

        return false;
    }


    boolean avanceLeCurseur()
    {
        if (monParagrapheCourant.avanceLeCurseur())
        {
            return true;
        }
        
        int locationDuParagrapheCourant=monParagrapheCourant.monNumero;
        
        // At the end of a paragraph that is not the last, the caret moves into the next one; on
        // the last paragraph nothing changes and false is returned.
        if (locationDuParagrapheCourant<mesParagraphes.size()-1)
        {
             locationDuParagrapheCourant++;
             monParagrapheCourant=mesParagraphes.get(locationDuParagrapheCourant);
             if (monParagrapheCourant.contexte==102)//Si c'est une table on active sa table
             {              
                 // Entering a table paragraph activates its table, if none is active yet, and
                 // resets its cell through metAjour(0); this branch returns true without updating
                 // maGestion.leParagrapheCourant.
                 if (maGestion.maTableActive==null)
                 {
                    maGestion.maTableActive=maGestion.monDocument.monParagrapheCourant.maTable;
                    maGestion.maTableActive.metAjour(0);//Sa cellule se met à zéro
                 }
                 return true;
             }
             else
             {
                // A plain paragraph gets the caret at its start and takes over the current chain's
                // parameters, yet the method still returns false after this move.
                monParagrapheCourant.metLeACaractereCourantEnDebut();  
                monParagrapheCourant.maChaineCourante.copieLesParametres();
                maGestion.leParagrapheCourant=monParagrapheCourant;
                maGestion.mesCoordCourantes=monParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant();
             }
        }


        return false;
    }


    /////////////////////////////////////////////
    ////Les contextes
    /// //////////////////////////////////////
    
    boolean estContexteGenreTheoreme(NouvPara lePar)
    {
        // Tests the current paragraph's context, not the argument's, against codes 11 to 18 and 60
        // to 67.
        if ((monParagrapheCourant.contexte==11)||(monParagrapheCourant.contexte==12)||(monParagrapheCourant.contexte==17)||(monParagrapheCourant.contexte==15)||(monParagrapheCourant.contexte==14)||(monParagrapheCourant.contexte==13)||(monParagrapheCourant.contexte==18)||(monParagrapheCourant.contexte==16)||(monParagrapheCourant.contexte==60)||(monParagrapheCourant.contexte==61)||(monParagrapheCourant.contexte==66)||(monParagrapheCourant.contexte==64)||(monParagrapheCourant.contexte==63)||(monParagrapheCourant.contexte==62)||(monParagrapheCourant.contexte==67)||(monParagrapheCourant.contexte==65))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    boolean estContexteGenreSection(NouvPara lePar)
    {
        // Tests the current paragraph's context against codes 20 to 23.
        if ((monParagrapheCourant.contexte==20)||(monParagrapheCourant.contexte==21)||(monParagrapheCourant.contexte==22)||(monParagrapheCourant.contexte==23))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    boolean estClassGenreTheoreme(byte leContexte)
    {
        // Tests the given context byte against codes 11 to 18 only.
        if ((leContexte==15)|(leContexte==12)|(leContexte==11)|(leContexte==17)|(leContexte==14)|(leContexte==13)|(leContexte==18)|(leContexte==16))
        {
            return true;
        }
        return false;
    }

    /**
     * Efface au paragraphe courant.
     * Si la chaine courante est un RC on fusionne avec le paragraphe suivant
     * et on met le booléen RCdelete à vrai.
     * Sinon, si le paragraphe courant ne peut pas effacer,
     * on se déplace au paragraphe suivant s'il existe
     */
    boolean deleteCourant(boolean vientBS)
    {
        if (maGestion.dansUneTable)
        {
            // Inside a table, deletion applies to the active cell's paragraph instead of the
            // document's current paragraph.
            maGestion.leParagrapheCourant=maGestion.maTableActive.maCelluleActive.monParagraphe;
        }
        // A carriage-return chain is deleted by merging with the following paragraph; RCdelete
        // tells the caller that this path was taken, and false is returned.
        if (maGestion.leParagrapheCourant.maChaineCourante.estUnRC())
        {
            maGestion.RCdelete=true;
            deleteLeRcCourant();
            return false;
        }

        if (maGestion.leParagrapheCourant.deleteCourant(vientBS))
        {
            return true;
        }
        else
        {
            // When the paragraph has nothing left to delete, the deletion is retried in the next
            // paragraph; true is returned only if some character was actually deleted.
            if (avanceLeParagrapheCourant())
            {
                if (monParagrapheCourant.deleteCourant(vientBS))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }

        }
    }


    boolean estContexteTexte(NouvPara lePar)
    {
        // Contexts 1 and 40 count as plain text.
        if ((lePar.contexte==1)||(lePar.contexte==40))
        {
            return true;
        }else
        {
            return false;
        }
    }


    NouvPara donneLeVraiParagrapheCourant()
    {
        return monParagrapheCourant;
    }


    NouvPara donneLeParagrapheCourant()
    {
        return monParagrapheCourant;
    }


    /**
     * Isole la chaine courante dans un paragraphe à elle seule.
     * Les chaines qui la suivent passent dans un nouveau paragraphe placé après.
     */
    void isoleLaChaineCourante()
    {
        // Index just after the current chain; the current chain must sit at its own monNumero in
        // mesAChaines.
        int numero=monParagrapheCourant.maChaineCourante.monNumero+1;

        NouvPara lePar = new NouvPara(this,maGestion.margesALaCreation, 10 ,monParagrapheCourant.contexte);
        
        // With chains [a, b(current), c, d, RC], numero is 2 and 2 < 4, so c, d and RC move to a
        // new paragraph, the current one keeps a plus a fresh RC, and [b, RC] is then inserted
        // between the two.
        if (numero<monParagrapheCourant.mesAChaines.size()-1)
        {
            insereCeParagraphe(lePar,monParagrapheCourant.monNumero+1);

            
            while(numero<monParagrapheCourant.mesAChaines.size())
            {
                // Removing at the same index shifts the tail left, so the loop moves every
                // remaining chain and ends when the size equals numero.
                lePar.mesAChaines.add(monParagrapheCourant.mesAChaines.get(numero));
                monParagrapheCourant.mesAChaines.remove(numero);
            }

            monParagrapheCourant.mesAChaines.remove(numero-1);

            monParagrapheCourant.ajouteSonRC();//Et on lui remet un RC normal
        }
        else
        {
            // When at most one chain follows the current one, nothing is moved and only the
            // current chain is removed.
            monParagrapheCourant.mesAChaines.remove(numero-1);
        }
        
        // Second paragraph holding just the current chain plus its own RC; it goes right after the
        // current paragraph, ahead of any tail paragraph.
        lePar=new NouvPara(this,maGestion.margesALaCreation, 10 ,monParagrapheCourant.contexte);
        lePar.mesAChaines.add(monParagrapheCourant.maChaineCourante);
        lePar.ajouteSonRC();

        insereCeParagraphe(lePar,monParagrapheCourant.monNumero+1);
        
        // If the isolated chain was the first one, the original paragraph is taken out of the
        // list, and its old index then points at the paragraph that slid into its place.
        if (numero==1)
        {
            mesParagraphes.remove(monParagrapheCourant.monNumero);
       }
        
        // Layout and drawing restart from the current paragraph's recorded index, which must still
        // be a valid index.
        remetAjourMesParagraphes(monParagrapheCourant.monNumero);
        afficheEnEntierVisible(monParagrapheCourant.monNumero);       
   }


    /**
     * Pour les tables
     */
    NouvPara insereUnParagrapheTable(boolean enCase)
    {
        int posy=maGestion.mesCoordCourantes.ordonnee;
        NouvPara lePar;
        // Both branches build the same table paragraph (context 102, margin 70, top at the caret
        // ordinate); enCase only differs through the table's own flag.
        if (enCase)
        {
            lePar = new NouvPara(this,70, posy ,(byte)102);
        }
        else
        {
            lePar = new NouvPara(this,70, posy ,(byte)102);
        }
        
        lePar.ajouteSonRC();
        
        lePar.maTable=new Tables(0,posy,maGestion,null);
        lePar.maTable.enCase=enCase;


        int num=monParagrapheCourant.monNumero;

        // Resets shared colour to 40 and type, context and genre to 1, so typing in the table
        // starts from default settings.
        maGestion.couleurCourante=40;
        maGestion.couleurTemporaire=40;

        maGestion.typeCourant=1;
        maGestion.mesPolices.contexteTemporaire=(byte)1;
        maGestion.mesPolices.contexte=(byte)1;
        maGestion.mesPolices.metPoliceTexCourante((byte)1);
        maGestion.mesPolices.genreTemporaire=1;
        maGestion.mesPolices.genreCourant=1;
        
        // The table becomes current before insertion, but num still holds the old current index,
        // so the table is inserted right after the old current paragraph.
        monParagrapheCourant=lePar;
        monParagrapheCourant.metLeACaractereCourantEnDebut();
        // The active cell gets its own paragraph with context 106, and its RC, before the table is
        // drawn.
        monParagrapheCourant.maTable.maCelluleActive.monParagraphe= new NouvPara(maGestion.monDocument,maGestion.margesALaCreation, monParagrapheCourant.yDuPointHaut , (byte)106);//106 contexte cellule
        monParagrapheCourant.maTable.maCelluleActive.monParagraphe.ajouteSonRC();
        insereCeParagraphe(lePar,num+1);
        // Layout restarts at the old current paragraph, then the visible area is redrawn around
        // the new table; maGestion.leParagrapheCourant is not updated here.
        remetAjourMesParagraphes(num);
        afficheLeVisible();
        monParagrapheCourant.maTable.afficheLePremierCurseur();
        return monParagrapheCourant;
    }
    
    /**
     * insère un paragraphe de texte ordinaire avant le courant si avant est à vrai,
     * après sinon, et en fait le paragraphe courant
     */
    NouvPara insereUnParagrapheStandardCourant(boolean avant) 
    {
        // New plain-text paragraph (context 1, margin 70); the shared colour, type, context and
        // genre are reset the same way as for tables.
        NouvPara lePar=new NouvPara(this,70, 10, (byte)1);
        
        int num=monParagrapheCourant.monNumero;
        
        Coordonnees lesCoords=maGestion.mesCoordCourantes;        
        
        maGestion.couleurCourante=40;
        maGestion.couleurTemporaire=40;

        maGestion.typeCourant=1;
        maGestion.mesPolices.contexteTemporaire=(byte)1;
        maGestion.mesPolices.contexte=(byte)1;
        maGestion.mesPolices.metPoliceTexCourante((byte)1);
        maGestion.mesPolices.genreTemporaire=1;
        maGestion.mesPolices.genreCourant=1;

        if (avant)
        {
            // Inserting before puts the new paragraph at num, so layout from num starts with it;
            // inserting after puts it at num + 1 with layout from the old current paragraph.
            insereCeParagraphe(lePar,num);
            remetAjourMesParagraphes(num); 
        }
        else
        {
            insereCeParagraphe(lePar,num+1);
            remetAjourMesParagraphes(num); 
        }                
        // The new paragraph becomes current with the caret at its start; nothing is redrawn here.
        monParagrapheCourant=lePar;
        
        monParagrapheCourant.metLeACaractereCourantEnDebut();
        
        maGestion.leParagrapheCourant=monParagrapheCourant;
        
        return monParagrapheCourant;
     }

    


/**
 * Découpe les chaines en listes à chaque RC.
 * Les RC et les chaines vides ne sont pas repris dans les listes.
 */
    ArrayList<AChaine>[] decoupeLesAChaines(ArrayList<AChaine> lesChaines)
    {
        // Counts RC chains so that the array can hold one list per segment: n RCs give n + 1
        // lists.
        int k=0;
        

        for (int n=0;(n<lesChaines.size());n++)
        {
            AChaine laChaine=(AChaine)lesChaines.get(n);
            if (laChaine.estUnRC())
            {
                k++;
            }
        }
        
        
        //puisque l'on a n 'RC' il va nous falloir n+1 listes
        
        ArrayList<AChaine>[] lesListes=new ArrayList[k+1];
        
        k=0;
        lesListes[k]=new ArrayList<>();



         // For [x, RC, "", y, RC] this gives [x], [y] and []: the RC chains and the empty chain
         // are dropped, and an input ending with RC leaves a last empty list.
         for (int n=0;(n<lesChaines.size());n++)
        {
             {
                AChaine laChaine=(AChaine)lesChaines.get(n);

                  if (!laChaine.estUnRC())
                  {
                      if (!laChaine.maChaine.equals(""))
                      {
                        lesListes[k].add(laChaine);
                      }
                  }
                  else
                  {
                    k++;
                    lesListes[k]=new ArrayList<>();
                }
            }
        }

        return lesListes;
    }


    NouvPara creeUnParagraphe(byte leContexte)
    {
        // The switch has only a default branch, so whatever context is passed, the paragraph gets
        // context 1, the creation margins and top 10.
        NouvPara leParagraphe = new NouvPara(this,maGestion.margesALaCreation, 10, (byte)1);
        switch(leContexte)
        {
            default:
                        return leParagraphe;
         }
    }


    /**
     * Crée un paragraphe avec ces chaines et l'insère juste après le paragraphe courant,
     * il devient le paragraphe courant
     */
    void creeEtInsereUnParagrapheCourant(ArrayList<AChaine> lesChaines)
    {
        // An empty list, such as the trailing one from decoupeLesAChaines, creates no paragraph.
        if (lesChaines.isEmpty())
        {
            return;
        }
        
        AChaine laChaine=(AChaine)lesChaines.get(0);
        
        int num=monParagrapheCourant.monNumero;

        NouvPara lePar=creeUnParagraphe(laChaine.contexte);
       

        // The chains are followed by a fresh RC, the paragraph is inserted after the current one
        // and becomes current, which also re-lays out from there.
        lePar.ajouteCesAChaines(lesChaines,0);
        lePar.ajouteSonRC();


        insereCeParagrapheCourant(lePar);
        
        monParagrapheCourant.metAjour();

    }

     /**
     * 
     * Ajout de plusieurs chaines à partir du paragraphe courant
     * on decoupe les chaines à chaque caractère retour de ligne
     * et chaque morceau après le premier donne un nouveau paragraphe
     */
    void insereLesAChaines(ArrayList<AChaine> lesChaines)
    {
         // num keeps the starting paragraph's index for the final layout, since the current
         // paragraph changes during the loop.
         int num=monParagrapheCourant.monNumero;
         int loc=monParagrapheCourant.maChaineCourante.monNumero;

        ArrayList<AChaine>[] lesListes=decoupeLesAChaines(lesChaines);

        // The first segment goes into the current paragraph at the current chain's position.
        monParagrapheCourant.ajouteCesAChaines(lesListes[0],loc);

        
        //Et le traitement commun aux autres paragraphes
        for (int k=1;k<lesListes.length;k++)
        {
          // Each later segment becomes a new paragraph after the one made just before, because
          // each call makes its paragraph current, e.g. a RC b RC c fills the current paragraph
          // with a and adds paragraphs b then c.
          creeEtInsereUnParagrapheCourant(lesListes[k]);
        }


        remetAjourMesParagraphes(num);
     }


    void deleteLeParagrapheCourant()
    {
        // Only plain-text paragraphs (contexts 1 and 40) can be removed this way; for any other
        // context the call does nothing.
        if ((monParagrapheCourant.contexte==1)|(monParagrapheCourant.contexte==40))
        {
            mesParagraphes.remove(monParagrapheCourant);
            // The removed paragraph's old index now belongs to its successor; if it was the last
            // one, that index equals the size and the relayout returns at once.
            remetAjourMesParagraphes(monParagrapheCourant.monNumero);
        }
    }
    
    void afficheCeParagraphe(int numero)
    {
        int margeH=maGestion.monCrayon.translation;
        int margeB=maGestion.monCrayon.translation+maGestion.monPane.hauteurVisible;
        NouvPara leParagraphe = mesParagraphes.get(numero);
        
        // Draws only when the paragraph lies strictly inside the window, e.g. translation 200 and
        // visible height 500 accept top 250 with height 100 but not top 650 with height 100.
        if ((leParagraphe.yDuPointHaut > margeH) & (leParagraphe.yDuPointHaut + leParagraphe.hauteur < margeB))
        {
            leParagraphe.afficheToutCeParagraphe(false);
        }
    }

    /**
     * On affiche tous ceux qui sont dans la marge visible de la fenêtre.
     * on peut le déclencher à partir d'un paragraphe de son choix
     */
    void afficheEnEntierVisible(int depuisCeNumero)
    {
        boolean cEstFait=false;
        int margeH=maGestion.monCrayon.translation;
        int margeB=maGestion.monCrayon.translation+maGestion.monPane.hauteurVisible;        
        
        NouvPara leParagraphe=mesParagraphes.get(depuisCeNumero);
        // Paragraph top relative to the window; 10 is the base top of the first paragraph, so an
        // unscrolled start lights up the pane from its very top.
        int leHaut=leParagraphe.yDuPointHaut-margeH;        
        
        if (leHaut==10)
        {
            leHaut=0;
        }
        
        maGestion.monPane.eclaireLePaneDepuis(leHaut);
        

        for (int k=depuisCeNumero;(k<mesParagraphes.size());k++)
        {
            leParagraphe=mesParagraphes.get(k);
            // Uses the same OR test as the layout pass, and the loop stops at the first failing
            // paragraph once at least one has been drawn.
            if ((leParagraphe.yDuPointHaut + leParagraphe.hauteur > margeH) | (leParagraphe.yDuPointHaut < margeB))
            {
                
                cEstFait=true;

                leParagraphe.afficheToutCeParagraphe(false);
            }
            else
            {
                if (cEstFait)
                {
                    return;
                }  
            }
        }
        
    }

    /**
     * On affiche tous ceux qui sont dans la marge visible de la fenêtre.
     * on repart du paragraphe courant
     */
    void afficheLeVisible()
    {
        boolean cEstFait=false;
        int margeH=maGestion.monCrayon.translation;
        int margeB=maGestion.monCrayon.translation+maGestion.monPane.hauteurVisible;        
        
        NouvPara leParagraphe=donneLeParagrapheCourant();
        int autourDeCeNumero=leParagraphe.monNumero;
        
        // Lights up and erases the whole pane before drawing around the current paragraph.
        maGestion.monPane.eclaireToutLePane();
        maGestion.monCrayon.effaceToutLePane();

        // Walks backward first, drawing paragraphs that pass the test and breaking at the first
        // failure after one has been drawn.
        for (int k=autourDeCeNumero;(k>=0);k--)  // d'abord les précédents
        {
            leParagraphe=mesParagraphes.get(k);
            if ((leParagraphe.yDuPointHaut + leParagraphe.hauteur > margeH) | (leParagraphe.yDuPointHaut < margeB))
            {
                
                cEstFait=true;

                leParagraphe.afficheToutCeParagraphe(false);
            }
            else
            {
                if (cEstFait)
                {
                    break;
                }  
            }
        }
        
 
        // cEstFait is not reset, so once the backward walk has drawn something, the forward walk
        // stops at its first failing paragraph.
        for (int k=autourDeCeNumero+1;(k<mesParagraphes.size());k++) //Puis les suivants
        {
            leParagraphe=mesParagraphes.get(k);
            if ((leParagraphe.yDuPointHaut + leParagraphe.hauteur > margeH) | (leParagraphe.yDuPointHaut < margeB))
            {
                
                cEstFait=true;

                leParagraphe.afficheToutCeParagraphe(false);
            }
            else
            {
                if (cEstFait)
                {
                    return;
                }  
            }
        }
        
    }
    
    /**
     * On affiche tous ceux qui sont dans la marge visible de la fenêtre.
     */
    void afficheEnEntierLePane()
    {
        boolean cEstFait=false;
        int margeH=maGestion.monCrayon.translation;
        int margeB=maGestion.monCrayon.translation+maGestion.monPane.hauteurVisible;        

        maGestion.monPane.eclaireToutLePane();

        // Starts from the first paragraph rather than from the current one.
        for (int k=0;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            if ((leParagraphe.yDuPointHaut + leParagraphe.hauteur > margeH) | (leParagraphe.yDuPointHaut < margeB))
            {
                
                cEstFait=true;

                leParagraphe.afficheToutCeParagraphe(false);
            }
            else
            {
                if (cEstFait)
                {
                    return;
                }  
            }
        }
        
    }

    /**
     * N'affiche que les formules des paragraphes entièrement visibles
     * à partir du paragraphe donné
     */
    void nAfficheQueLesFormules(int depuisCeNumero)
    {
        int margeH=maGestion.monCrayon.translation;
        int margeB=maGestion.monCrayon.translation+maGestion.monPane.hauteurVisible;        

        for (int k=depuisCeNumero;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            // Uses the strict fully-inside test and, unlike the other display loops, scans to the
            // end without stopping early.
            if ((leParagraphe.yDuPointHaut > margeH) & (leParagraphe.yDuPointHaut + leParagraphe.hauteur < margeB))
            {
                leParagraphe.nAfficheQueLesFormules();
            }
        }
    }

    /**
     * Insère les paragraphes de la copie du Frame
     * à partir du paragraphe courant
     */
    void insereUnDocument()
    {
      int leNumero=this.monParagrapheCourant.monNumero;
      // Remembers whether the current paragraph holds only its RC; if it does not, a carriage
      // return is processed before the paste and a delete after it to rejoin the text.
      boolean test=this.monParagrapheCourant.estJusteUnRC();
      
      AChaine laAchaineR=monParagrapheCourant.donneLaChaineCourante();
      // A null current chain means the caret is in a table, where pasting is refused with a
      // message.
      if (laAchaineR==null)
      {
          maGestion.monFrame.afficheMessage("Insert Document", "It is not possible to paste in a table. Sorry", 1);
          return;
      }
      
      if (!test)
      {
         maGestion.traiteRetourChariot();
      }
      // ArrayList.addAll inserts the same paragraph objects held by the frame's copy, not
      // duplicates, at the current paragraph's index.
      this.mesParagraphes.addAll(this.monParagrapheCourant.monNumero,maGestion.monFrame.maCopie.mesParagraphes);
      this.remetAjourMesParagraphes(leNumero);
      // Backspace and the lookup by leNumero bring back the paragraph at the original index as
      // current, with the caret at the end of its current chain.
      maGestion.traiteBackSpace(); //Pour remettre le paragraphe vide en paragraphe courant avec son RC
     
      this.monParagrapheCourant=donneCeParagraphe(leNumero);  //Pour lui donner sa chaine courante        
        AChaine laAchaine=monParagrapheCourant.donneLaChaineCourante();
        monParagrapheCourant.metCetteAChaineCommeCourante(laAchaine);
        monParagrapheCourant.metLeACaractereCourantEnFin();
        maGestion.vaIci(laAchaine.donneCoordonneesDuCarCourant());
        if (!test)
        {
          maGestion.traiteDelete(false);
        }
        
        // Restores the chain that was current before pasting, with the caret at its start, then
        // redraws the pane and syncs maGestion.
        monParagrapheCourant.metCetteAChaineCourante(laAchaineR);
        laAchaine=monParagrapheCourant.donneLaChaineCourante();
        if (laAchaine!=null)
        {
          laAchaine.metLeACaractereCourantEnDebut();
        }
        this.afficheEnEntierLePane();
        maGestion.leParagrapheCourant=monParagrapheCourant;
    }
    
    @Override
    public String toString()
    {
        // Concatenates the text form of every paragraph in order; an empty document gives an empty
        // string.
        String laString="";
        for (int k=0;(k<mesParagraphes.size());k++)
        {
            NouvPara leParagraphe=mesParagraphes.get(k);
            laString=laString+leParagraphe.toString();
        }
        return laString;
        
    }

    
///////////////////////
/// Pour la traduction en LaTeX
/////////////////////////

    byte enGenreTheo=0;
    byte enGenreSection=0;
    byte enGenreHeader=0;
    boolean avecTitre=false;
    boolean enResume;
    boolean enResume_fr;
    boolean enTheorem;
    boolean enLemme;
    boolean enDefinition;
    boolean enProposition;
    boolean enCorollaire;
    boolean enRemarque;
    boolean enExemple;
    boolean enAutre;
    boolean enTexDirect;
    boolean enFrame;
    /**
     * Context of the next paragraph's first chain while toTex runs, or 0 on the last paragraph; it
     * keeps its previous value when the next paragraph has no chains.
     */
    int contexteDuSuivant;
    
    /**
     * Next paragraph during translation; it is left unchanged while the last paragraph is
     * translated.
     */
    NouvPara leParSuivant;
    
    /**
     * Footnote counters and reserve, all reset at the start of toTex.
     */
    int compteNBP;
    int numeroFootRes;
    ArrayList<String> footReserve;
    String laFootReserve;
    
    /**
     * Holds the result of the most recent toTex call.
     */
    String maTraduction;
    
    boolean pasAccFermante;
    
    int policeChangee;
    
    /**
     * donne la ligne à mettre en place si on a changé de couleur 
     * sinon elle renvoie une chaine de cars vide
     * @param laCoule La nouvelle couleur
     * @return 
     */
    String donneSaCouleur(byte laCoule)
    {
        // Returns an empty string unless colour translation is on and the colour differs from the
        // last one written.
        String saCouleur="";
        
        if (traduitEnCouleur)
        {
            if (couleurTex!=laCoule)
            {
                // Recording the new colour makes repeated chains of the same colour produce
                // nothing, and since toTex does not reset couleurTex, this state carries over from
                // one translation to the next.
                couleurTex=laCoule;

                //On passe par les composantes RGB de la couleur

                Color laCouleur=maGestion.monFrame.donneCouleur(laCoule);
                float[] coVe=laCouleur.getRGBColorComponents(null);
                // Components are floats from 0 to 1, so a colour with components 1, 0, 0 gives
                // \color[rgb]{1.0,0.0,0.0}.
                saCouleur="\\color[rgb]{"+coVe[0]+","+coVe[1]+","+coVe[2]+"}";
            }
        }
        
        return saCouleur;
    }
            
    
    String toTex()
    {
        // Per-translation state is reset first, so the footnote reserve, closing-brace flag, font
        // and title mode start fresh on every call.
        numeroFootRes=0;
        laFootReserve="";
        footReserve=new ArrayList<>();
        pasAccFermante=true;
        policeEnTraduction=1;
        
        String laTraduction="";
        
        compteNBP=0;
        
        avecTitre=false;
        
        
       // Resets the TeX menu's theorem state and definition genre, and clears the bibliography
       // flag, before any paragraph is translated.
       maGestion.monFrame.monMenuTex.dejaTheo=false;
       maGestion.monFrame.adapteLesTheoremes();
       maGestion.monFrame.monMenuTex.annuleGenreDefinition();
        
       maGestion.avecBiblio=false;
                
       int taille=mesParagraphes.size();

       for (int n=0;(n<taille);n++)
       {
         String laChaine="";
         NouvPara leParagraphe=(NouvPara)mesParagraphes.get(n);
         
         // Lookahead fields are set before the paragraph's toTex call, so they describe the
         // following paragraph while that call runs.
         if (n<taille-1)
         {
             leParSuivant=(NouvPara)mesParagraphes.get(n+1);
             NouvPara leSuivant=(NouvPara)mesParagraphes.get(n+1);
             if (!leSuivant.mesAChaines.isEmpty())
             {
                AChaine lamAchsuiv=(AChaine)leSuivant.mesAChaines.get(0);
                contexteDuSuivant=lamAchsuiv.contexte;
             }
         }
         else
         {
           contexteDuSuivant=0;
         }
         
         // While avecTitre is true, a paragraph's translation is added to the TeX menu's enTitre
         // instead of the returned text.
         if (avecTitre)
         {
             maGestion.monFrame.monMenuTex.enTitre=maGestion.monFrame.monMenuTex.enTitre+leParagraphe.toTex();
         }
         else
         {
           // Table paragraphs are translated by their table and followed by Globale.NEW_LINE; all
           // others translate themselves.
           if (leParagraphe.contexte==102)
            {
                laChaine=laChaine+leParagraphe.maTable.toTex()+Globale.NEW_LINE;
            }
           else
            {               
                laChaine=laChaine+leParagraphe.toTex();
             }
           
           
          }
            
         laTraduction=laTraduction+laChaine;        
      }

       // The full text is both stored in maTraduction and returned.
       maTraduction=laTraduction;
       
       return laTraduction;
    }

   
 }
