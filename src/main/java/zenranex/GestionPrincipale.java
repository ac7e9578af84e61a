/*
 * GestionPrincipale is the concrete editing handler built on Gestion. It acts on the paragraph
 * under the cursor: it centres a line, splits or inserts paragraphs on a carriage return, inserts
 * marker lines for beamer frames, links, pauses and alternatives, and moves the cursor to mouse
 * coordinates, including into table cells. It also recovers the font in force before a formula.
 * Most methods keep leParagrapheCourant and monDocument.monParagrapheCourant pointing at the same
 * paragraph and keep mesCoordCourantes at the cursor. Most finish by redrawing through
 * monDocument.afficheLeVisible and afficheLeCurseur. Flags such as enShift, RCdelete, dansUneTable
 * and enGrandeFormule carry state from one call to the next.
 */
package zenranex;

/** Cette classe a toutes les gestions possibles.
 */

  
public class GestionPrincipale extends Gestion
{
    
    
    /**
     * The frame and keyboard pane go straight to Gestion, and this class adds no setup of its own.
     */
    public GestionPrincipale ( PretexFrame leFrame , PanneauClavier lePane )
    { super ( leFrame , lePane ) ;    
    } ;
    
    /**
     * Written by vaEnTable when the cell found holds no nested table, and then made the cell
     * paragraph's current chain.
     */
    AChaine laBonneChaine ;

    /** recoit une ligne courante
      * et la centre en occupant la ligne suivante
      */
    @Override
    void centreLaLigneCourante ( )
    { 
     // Any context other than 40 wraps the line in a LigneCentree. A paragraph in context 40 is
     // instead rebuilt as a plain NouvPara with context 1 and its text moved back to the left
     // edge.
     if ( leParagrapheCourant.contexte != 40 ) 
     {  LigneCentree laLigne = new LigneCentree ( leParagrapheCourant , true ) ;
        // The new line is added at the old paragraph's index before the old one is removed by
        // identity. For example, with the old line at index 3, the add leaves the new line at 3
        // and the old one at 4, and the remove drops the old one, so the order is kept.
        monDocument.mesParagraphes.add ( laLigne.monNumero , laLigne ) ;
        monDocument.mesParagraphes.remove ( leParagrapheCourant ) ;
        // Both references change together so that later calls on the document and on this handler
        // see the same paragraph.
        monDocument.monParagrapheCourant = laLigne ;
        leParagrapheCourant = laLigne ;
        laLigne.maChaineCourante.faitLeCarCourant () ;
        // A standard paragraph is inserted after the centred line, so the centred text keeps its
        // own line and typing continues on the next one.
        monDocument.insereUnParagrapheStandardCourant ( false ) ;
        afficheLeCurseur ( ) ;
        traiteLeCode ( 115 ) ;
        // Pour mettre le curseur a la bonne place
     }
     else
     {  NouvPara laLigne = new NouvPara ( monDocument , 70 , 10 , ( byte ) 1 ) ;
        laLigne.monNumero = leParagrapheCourant.monNumero ;
        // The chains and the current chain reference move over unchanged, so the text and the
        // cursor's chain survive the rebuild.
        laLigne.mesAChaines.addAll ( leParagrapheCourant.mesAChaines ) ;
        laLigne.maChaineCourante = leParagrapheCourant.maChaineCourante ;
        laLigne.contexte = 1 ;
        monDocument.mesParagraphes.add ( laLigne.monNumero , laLigne ) ;
        monDocument.mesParagraphes.remove ( leParagrapheCourant ) ;
        monDocument.monParagrapheCourant = laLigne ;
        leParagrapheCourant = laLigne ;
        AChaine laAchaine = laLigne.mesAChaines.get ( 0 ) ;
        // The first chain's x position is reset to 0 so the line no longer keeps the offset it had
        // while centred.
        laAchaine.xPosition = 0 ;
        laLigne.metCeContexte ( ( byte ) 1 ) ;
        // The context is set before the lines are rebuilt, so the layout is computed for context
        // 1.
        laLigne.faitLesLignes ( ) ;
        traiteLeCode ( 115 ) ;
        laLigne.maChaineCourante.faitLeCarCourant () ;
        afficheLeCurseur ( ) ;
     } ;
    }

    /** est ce un simple caractere
     */
    boolean estSimpleCaractere (  ACaractere leCar )
    { switch ( leCar.type )
      { case 1 :
        case 2 :
        case 10 :
        case 19 :
        case 22 :
        case 25 :
        case 26 :
        case 27 :
        case 30 :
        case 34 :
        case 37 :
        case 38 :
        case 43 :
        case 44 :
        case 45 :
           // Exactly fifteen type codes count as simple characters. Any other type returns false.
           return true ;
        default : return false ;           
      }
    }
    
    
     /** verifie que la police s'applique au caractere a
      * imprimer en depassant les formules
      * 
      */
    @Override
    byte donnePoliceAvantFormule ( )
    { byte laCouleur = couleurCourante ;
      // The incoming context and font are kept so they can be returned unchanged if the backward
      // walk finds no better chain.
      byte leContexte = mesPolices.contexte ;    
      byte laPolice = mesPolices.policeTexCourante ;
      int nb = 0 ;
      // The flag stays raised while the cursor is walked backward, and it is lowered on the two
      // exits that restore the cursor.
      enRecherchePolice = true ;
      // Inside a table, font 1 is returned without moving the cursor.
      if (dansUneTable )
      { return 1 ;
      } ;

      byte leGenre = leParagrapheCourant.maChaineCourante.genre ;

      // When the current chain has genre 3, the current font is returned at once.
      if (leGenre == 3 )
      { return laPolice ;
      } ;
      // On recule pour connaitre le contexte

      if ( !monDocument.reculeLeCurseur ( ) ) 
      { return laPolice ;
      } ;
      // The starting coordinates are kept so that vaIci can put the cursor back after the backward
      // walk.
      Coordonnees lesCoords = mesCoordCourantes ;
      // The cursor steps back past chains whose font is 11 and stops early at the document start.
      while (laPolice == 11 )
      { if ( !monDocument.reculeLeCurseur ( ) ) break ;
        laPolice = leParagrapheCourant.maChaineCourante.police ;
        nb++ ;
      } ;
      // The font and genre are read again at the position reached, since the loop may not have run
      // at all.
      laPolice = leParagrapheCourant.maChaineCourante.police ;
      leGenre = leParagrapheCourant.maChaineCourante.genre ;
      // Tant que on est dans une formule vers le bas
      
      if ( (leGenre == 3 ) | (leGenre == 10))
      {  while ((leGenre == 3 ) | (leGenre == 10))
         {  if ( !monDocument.reculeLeCurseur ( ) )
            // On est au debut
            {  mesPolices.policeTexCourante = 1 ;
               laPolice = 1 ;
               couleurCourante = 40 ;
               mesPolices.contexte = 1 ;
               mesPolices.genreCourant = 1 ;
               mesPolices.metAjour();
               enRecherchePolice = false ;
               vaIci (lesCoords) ;
               return laPolice ;
            } ;
            leGenre = leParagrapheCourant.maChaineCourante.genre ;
            nb++ ;
         } ;
      }
      else if (leContexte == 104 )
      { while (leContexte == 104 )
        { monDocument.reculeLeCurseur ( ) ;
          leContexte = leParagrapheCourant.maChaineCourante.contexte ;
          nb++ ;
        } ;          
      } ;

      // Font, colour, context and genre are taken from the chain reached only when its font is not
      // 11. Otherwise the values gathered earlier stand.
      if ( leParagrapheCourant.maChaineCourante.police != 11 )
      { laPolice = leParagrapheCourant.maChaineCourante.police ;
        laCouleur = leParagrapheCourant.maChaineCourante.couleur ;
        leContexte = leParagrapheCourant.maChaineCourante.contexte ;
        leGenre = leParagrapheCourant.maChaineCourante.genre ;
        // On est sur la bonne chaine
      } ;
      // On avance au bon endroit de depart
      vaIci (lesCoords ) ;
      // The result is written into mesPolices and metAjour is called, so the font state matches
      // the chain found as well as the returned byte.
      mesPolices.policeTexCourante = laPolice ;
      couleurCourante = laCouleur ;
      mesPolices.contexte = leContexte ;
      mesPolices.genreCourant = leGenre ;
      mesPolices.metAjour() ;
      enRecherchePolice = false ;
      return laPolice ;  
    }
    
    
    /**
     * Overridden with an empty body, so including a document does nothing in this handler.
     */
    @Override
    void incluDoc()
    {
    } ;

    /** inclus un Frame de beamer.
     * Dans le texte en format Latex 
     */
    @Override
    void metUneEntreeDeBeamer ( )
    {
        // The user gets a start marker, three line breaks and an end marker, which leaves empty
        // lines between the two markers. All the marker methods here pass the same six byte
        // values. Only the final flag differs, and it is true for this opening line.
        traiteRetourChariot( ) ;
        
        ajouteCetteChaineDirecte ( "Frame================================" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , true ) ;
        traiteRetourChariot( ) ;
        traiteRetourChariot( ) ;
        traiteRetourChariot( ) ;
        ajouteCetteChaineDirecte ( "EndFrame=============================" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
        traiteRetourChariot( ) ;
        monDocument.afficheLeVisible () ;
        afficheLeCurseur ( ) ;
    } ;
    
    /**
     * Inserts the end-of-frame marker alone, between two line breaks.
     */
    @Override
    void metUneFinDeFrameBeamer ( )
    {
        traiteRetourChariot( ) ;
        ajouteCetteChaineDirecte ( "EndFrame=============================" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
        traiteRetourChariot( ) ;
        monDocument.afficheLeVisible () ;
        afficheLeCurseur ( ) ;
    } ;
    
    /**
     * Inserts the start-of-frame marker alone. Its flag is false, unlike the combined frame
     * insertion.
     */
    @Override
    void metUnDebutDeFrameBeamer ( )
    { 
        traiteRetourChariot( ) ;
        ajouteCetteChaineDirecte ( "Frame================================" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
        traiteRetourChariot( ) ;
        afficheLeCurseur ( ) ;
        monDocument.afficheLeVisible () ;
    } ;
    
    /**
     * The target marker gets its own line. The text marker has no break after it, so the cursor
     * ends right behind it.
     */
    @Override
    void metUnLien ( )
    {   ajouteCetteChaineDirecte ( "Link_to_" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
            traiteRetourChariot( ) ;
            ajouteCetteChaineDirecte ( "Link_text_" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
            afficheLeCurseur ( ) ;
        monDocument.afficheLeVisible () ;
    } ;
     
    /**
     * The paragraph first takes the font context, and that context then picks the colour of the
     * pause marker.
     */
    @Override
    void metUnePauseEnLine ( )
    {   leParagrapheCourant.contexte = mesPolices.contexte ;
        // Outside a large formula, a "P" is inserted with font 11 and colour 43 in context 1, or
        // with the context value as colour otherwise. Inside a formula, the formula handler
        // inserts the symbol.
        if ( enGrandeFormule != 1 )
        { if (dansUneTable )
          {
          } ;
          byte LaCouleur ;
          if ( leParagrapheCourant.contexte == 1 )
          { LaCouleur=  43 ;
          }
          else
          {
            LaCouleur = leParagrapheCourant.contexte ;
          } ; 
          ajouteCetteChaineDirecte ( "P" , ( byte ) 1 , ( byte ) 11 , leParagrapheCourant.contexte , LaCouleur , ( byte ) 16 , ( byte ) 39 , true ) ;
        } 
        else
        {
          monFrame.maFormuleGestion.insereCeSymbole ('P' , ( byte ) 11 , ( byte ) 1 ) ;
        }    ;
        afficheLeCurseur();
        monDocument.afficheLeVisible () ;
    } ;
    
    /**
     * enShift is set just before the break, so traiteRetourChariot clears it and calls
     * metRCformel. That marks the last chain of the Alt line.
     */
    @Override
    void metUnDebutDeAlt ( )
    {     ajouteCetteChaineDirecte ( "Alt" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
            enShift = true ;
            traiteRetourChariot( ) ;
            monDocument.afficheLeVisible() ;
            afficheLeCurseur ( ) ;
    }
    
    
    /**
     * Same sequence as metUnDebutDeAlt, so the Stop_Alt line's last chain is marked in the same
     * way.
     */
    @Override
    void metUneFinDeAlt ( )
    {     ajouteCetteChaineDirecte ( "Stop_Alt" , ( byte ) 1 , ( byte ) 1 , ( byte ) 100 , ( byte ) 43 , ( byte ) 16 , ( byte ) 39 , false ) ;
            enShift = true ;
            traiteRetourChariot( ) ;
            afficheLeCurseur ( ) ;
            monDocument.afficheLeVisible() ;
    }

    /** Met la selection en cours si le depart et l'arrivee different
     */
    @Override
    void marqueLArrivee ( )
    { if (monPane.leTrucDep [ 0 ] != monPane.leTrucArr [ 0 ] )
      { monClip.enSelection = true ;
      }
      else
      { if (monPane.leTrucDep [ 1 ] != monPane.leTrucArr [ 1 ] )
        { monClip.enSelection = true ;
        } ;
      } ;
    }

    
    /**
     * Both parameters are ignored. The paragraph is split at the cursor with no handling of
     * enShift, tables or column 0, and without the final traiteLeCode(115). The scroll bar is
     * adjusted here, which the no-argument version does not do.
     */
    @Override
    void traiteRetourChariot (boolean clavier , int figure )
    {   NouvPara lePar = leParagrapheCourant.recupereLaFinCourante ( ) ;
        // recupereLaFinCourante returns null when there is no tail to split off, and then only the
        // cursor and the display are updated.
        if ( lePar != null )
        {   // On lui a vole en fait la chaine apres le curseur ( ou eventuellement
            // la fin de la chaine
            leParagrapheCourant.reInsereCeParagrapheCourant ( lePar ) ;
            // Le paragraphe n'est pas encore inserre dans la liste des visibles
            monDocument.remetAjourMesParagraphesVisibles ( leParagrapheCourant.monNumero ) ;
        } ;
        leParagrapheCourant.metLeACaractereCourantEnDebut ( ) ;
        // Curseur en haut a gauche dans le nouveau
        mesCoordCourantes =  leParagrapheCourant.donneCoordonneesDuCarCourant ( ) ;
        monFrame.maScrollBar.ajusteLaScroll () ;
        monDocument.afficheLeVisible () ;
        monFrame.metStatusBarre ( ) ;
    }

    /**
     * The paragraph must hold at least one chain. With none, the index is -1 and get throws. The
     * last chain gets colour 75 and type 38. Type 38 is one of the two types that make a column-0
     * carriage return call insereUnParagrapheStandardCourant with false.
     */
    @Override
    void metRCformel(NouvPara lePar)
    {   int taille = lePar.mesAChaines.size( ) - 1 ;
        AChaine laChaine = lePar.mesAChaines.get( taille ) ;
        laChaine.couleur = 75 ;
        laChaine.type = 38 ;
    }
    
    /** Retour chariot
    */
    @Override
    void traiteRetourChariot( )
    {     // Retour chariot avec insertion d'un autre paragraphe
        // At column 0 a new paragraph is inserted instead of splitting the current one, and the
        // method returns after redrawing the rest.
        if (  mesCoordCourantes.abscisse == 0 )
        {   if ( enShift )
            {   enShift = false ;
                // enShift is cleared before marking, so only one carriage return marks a chain for
                // each Alt marker.
                metRCformel( leParagrapheCourant ) ;
            }
            // A paragraph holding a table always takes the true insertion and skips the chain-type
            // check.
            if (leParagrapheCourant.maTable != null )
            {   monDocument.insereUnParagrapheStandardCourant ( true ) ;
                afficheTouteLaSuite (false) ;
                return ;
            } ;
            if ((leParagrapheCourant.maChaineCourante.type == 10)
                  | (leParagrapheCourant.maChaineCourante.type == 38))
            {   monDocument.insereUnParagrapheStandardCourant( false ) ;
            }
            else
            {   monDocument.insereUnParagrapheStandardCourant( true ) ;
            }
            afficheTouteLaSuite (false) ;
            return ;
        } ;     
        // Retour chariot normal
        if ( enShift )
            {   enShift = false ;
                metRCformel( leParagrapheCourant ) ;
            }
        // The paragraph takes the context of the chain at the cursor before the tail is split off.
        leParagrapheCourant.contexte = leParagrapheCourant.maChaineCourante.contexte ;
        NouvPara lePar = leParagrapheCourant.recupereLaFinCourante ( ) ;
        if ( lePar != null )
        {   // On lui a vole en fait la chaine apres le curseur ( ou eventuellement
            // la fin de la chaine
            leParagrapheCourant.reInsereCeParagrapheCourant ( lePar ) ;
            monDocument.remetAjourMesParagraphesVisibles ( leParagrapheCourant.monNumero ) ;
            // Le paragraphe n'est pas encore inserre dans la liste des visibles
        } ;
        leParagrapheCourant.metLeACaractereCourantEnDebut ();
        // Curseur en haut a gauche dans le nouveau
        mesCoordCourantes =  leParagrapheCourant.donneCoordonneesDuCarCourant ( ) ;
        monDocument.afficheLeVisible () ;
        monFrame.metStatusBarre ( ) ;
        // The same code 115 follows centring, where it places the cursor.
        traiteLeCode ( 115 ) ;

    } ;

    
    /** 
     annule la selection
     */
    @Override
    void annuleLaSelection ( )
    {   if ( ! monClip.enSelection )
        {   return ;
        } ;
        // The method returns early when no selection is active, so a second call does nothing.
        // Otherwise the zone is inverted with the selection colour and then forgotten.
        monCrayon.inverseCePolygone ( monPane.laZoneSelect , maCouleurSelection ) ;
        monPane.laZoneSelect = null ;
        monClip.enSelection = false ;
        // Whenever enGrandeFormule is not 0, the visible area is redrawn as well.
        if ( enGrandeFormule != 0 )
        {   monDocument.afficheLeVisible () ;        
        }  ;
    }
    
    /** cherche la cellule de la table contenant ces coordonnees
     * et y place la chaine courante
     */
    boolean vaEnTable ( Coordonnees lesCoords , Tables laTable )
    {   maTableActive = laTable ;
        // A null table returns false and leaves maTableActive null.
        if ( maTableActive == null )
        {   return false ;
        } ;
        // Cells are tested in list order, and the first one whose estDedans holds is used.
        for ( int k = 0 ; k < maTableActive.mesCellules.size ( ) ; k++ )
        {   Cellule maCell = maTableActive.mesCellules.get ( k ) ;
            if ( maCell.estDedans ( lesCoords ) )
            {   maTableActive.maCelluleActive = maCell ;

                // A cell whose paragraph holds a table is searched again, one level deeper. A
                // success there is returned straight away.
                if ( maCell.monParagraphe.maTable != null )
                {   maTableActive = maCell.monParagraphe.maTable ;
                    if ( vaEnTable ( lesCoords , maTableActive ) )
                    {   return true ;
                    } ;
                }                
                else
                {   laBonneChaine = maTableActive.maCelluleActive.monParagraphe.donneLaAChaineA ( lesCoords ) ;
                } ;                
                // The chain becomes current, and the character at the coordinates is chosen. The
                // cursor coordinates are then taken from that character, not from the click.
                maTableActive.maCelluleActive.monParagraphe.metCetteAChaineCourante ( laBonneChaine ) ;
                maTableActive.maCelluleActive.monParagraphe.maChaineCourante.donneLeCarA ( lesCoords , true ) ;
                mesCoordCourantes =  maTableActive.maCelluleActive.monParagraphe.maChaineCourante.donneCoordonneesDuCarCourant ( ) ;
                dansUneTable = true ;
                return true ; 
            } ;
        }  ;
        // When no cell contains the point, false is returned, but maTableActive stays set to the
        // table passed in.
        return false ;
    }
    

    
    /**
     * Wraps the two integers in a Coordonnees and delegates to the mouse version.
     */
    @Override
    void vaIci ( int xPos , int yPos )
    { Coordonnees lesCoords = new Coordonnees ( xPos , yPos ) ;
        vaIci ( lesCoords) ;
        
    }

    
    
    /**
      appele pour la vraie souris
     * @param lesCoords
     */
    @Override
    void vaIci ( Coordonnees lesCoords )
    { // Coordonnees d'un mouse release
      
        // The copy is taken before the two-unit shift below, so mesCoordCourantes keeps the raw
        // click. The caller's object is still shifted.
        mesCoordCourantes = new Coordonnees ( lesCoords ) ;
        NouvPara lePar = monDocument.donneLeParagrapheA ( lesCoords ) ;
        // With no paragraph at the point, only the coordinates change.
        if ( lePar == null )
        {return ;} ;
        monDocument.monParagrapheCourant = lePar ;
        leParagrapheCourant = lePar ;
        // For example, a click at x 0 searches for the chain at x 2.
        lesCoords.abscisse += 2 ;
        // Pour protéger le debut de paragraphe
        // Pour etre sur d'attraper une fin de paragraphe
        AChaine laChaine = lePar.donneLaAChaineA ( lesCoords ) ;
        if ( laChaine == null )
        {return ;} ;
        leParagrapheCourant.metCetteAChaineCourante ( laChaine )  ;
        leParagrapheCourant.maChaineCourante.copieLesParametres ( ) ;
        // When RCdelete is set, the character lookup is skipped and the flag is cleared, so each
        // flag setting affects only one call.
        if (!RCdelete )
        {   leParagrapheCourant.maChaineCourante.donneLeCarA ( lesCoords , true ) ;
            mesCoordCourantes =  leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant ( ) ;
        }
        else
        {RCdelete = false ;
        } ;
        afficheLeCurseur ( ) ;
    }
    
    
    /**
     *
     * @param lesCoords
     * @param sansCurseur
     */
    @Override
    void vaIci ( Coordonnees lesCoords , boolean sansCurseur )
    { // Coordonnees d'un mouse release
      
        // Same steps as vaIci(Coordonnees). The only difference is that the cursor is not drawn
        // when sansCurseur is true.
        mesCoordCourantes = new Coordonnees ( lesCoords ) ;
        NouvPara lePar = monDocument.donneLeParagrapheA ( lesCoords ) ;
        if ( lePar == null )
        {return ;} ;
        monDocument.monParagrapheCourant = lePar ;
        leParagrapheCourant = lePar ;
        lesCoords.abscisse += 2 ;
        // Pour protéger le debut de paragraphe
        // Pour etre sur d'attraper une fin de paragraphe
        AChaine laChaine = lePar.donneLaAChaineA ( lesCoords ) ;
        if ( laChaine == null )
        {return ;} ;
        leParagrapheCourant.metCetteAChaineCourante ( laChaine )  ;
        leParagrapheCourant.maChaineCourante.copieLesParametres ( ) ;
        if (!RCdelete )
        {   leParagrapheCourant.maChaineCourante.donneLeCarA ( lesCoords , true ) ;
            mesCoordCourantes =  leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant ( ) ;
        }
        else
        {RCdelete = false ;
        } ;
        if ( ! sansCurseur )
        {  afficheLeCurseur ( ) ;
        } ;
    }
    
    
    
    /**
     *
     * @param lesCoords
     */
    @Override
    void vaIciDirect ( Coordonnees lesCoords )
    { // Coordonnees d'un mouse release
      
        // The coordinates are used exactly, without the two-unit shift used by the vaIci methods.
        NouvPara lePar = monDocument.donneLeParagrapheA ( lesCoords ) ;
        mesCoordCourantes = new Coordonnees ( lesCoords ) ;
        monDocument.monParagrapheCourant = lePar ;
        leParagrapheCourant = lePar ;
        AChaine laChaine = lePar.donneLaAChaineA ( lesCoords ) ;
        if ( laChaine == null )
        {return ;} ;
        leParagrapheCourant.metCetteAChaineCourante ( laChaine )  ;
        leParagrapheCourant.maChaineCourante.copieLesParametres ( ) ;
        if (!RCdelete )
        {   leParagrapheCourant.maChaineCourante.donneLeCarA ( lesCoords , true ) ;
            mesCoordCourantes =  leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant ( ) ;
        }
        else
        {RCdelete = false ;
        } ;
        
        afficheLeCurseur ( ) ;
    }
    
    
    /**
     *
     * @param lesCoords
     * @param leTruc
     */
    @Override
    void vaIciPoint ( Coordonnees lesCoords , int [ ] leTruc )
    // Met leParagraphe courant selon la pression
    {
        // The raw point is saved before the shift, as in vaIci.
        mesCoordCourantes = new Coordonnees ( lesCoords ) ;
        lesCoords.abscisse += 2 ;
        // Pour protéger le debut de paragraphe
        // Pour etre sur d'attraper une fin de paragraphe
        NouvPara lePar = monDocument.donneLeParagrapheA ( lesCoords ) ;
        leParagrapheCourant = lePar ;
        // Context 102 marks a paragraph holding a table, and the point is resolved inside its
        // cells.
        if (leParagrapheCourant.contexte == 102 )
        {       // Le texte tombe en table
            monDocument.monParagrapheCourant = lePar ;
            leParagrapheCourant = lePar ;
            maTableActive = leParagrapheCourant.maTable ;
            // The previous active cell is kept. If the cell found has no current chain, the
            // previous cell becomes active again.
            Cellule laCellAnc = maTableActive.maCelluleActive ;
            vaEnTable ( lesCoords , maTableActive ) ;
            leParagrapheCourant =  maTableActive.maCelluleActive.monParagraphe ;
            if ( leParagrapheCourant.maChaineCourante == null )
            {   maTableActive.maCelluleActive = laCellAnc ;
                leParagrapheCourant =  maTableActive.maCelluleActive.monParagraphe ;
            }
            else
            {   leParagrapheCourant.maChaineCourante.copieLesParametres ( ) ;   
            } ;
            // In a large formula, the chain at the point becomes current and the formula handler
            // draws the cursor.
            if (enGrandeFormule == 1 ) 
            {   curseurAffiche = true ;
                AChaine laChaine = leParagrapheCourant.donneLaAChaineA ( lesCoords ) ;
                if ( laChaine == null )
                {   return ;
                } ;
                leParagrapheCourant.metCetteAChaineCourante ( laChaine )  ;
                mesCoordCourantes =  leParagrapheCourant.maChaineCourante.donneCoordonneesCarA ( lesCoords , true ) ;
                monFrame.maFormuleGestion.afficheLeCurseur() ;
                curseurAffiche = true ;
            } ;
            return ;
        } ;
        // Outside a table, the F4 action fires with a null event, and then the table state is
        // cleared.
        monFrame.mesActionsClavier.F4Action.actionPerformed ( null ) ;
        maTableActive = null ;
        dansUneTable = false ;
        monDocument.monParagrapheCourant = lePar ;
        leParagrapheCourant = lePar ;
        // On a press the start paragraph is recorded unless marking is already under way. On
        // release the end paragraph is recorded.
        if ( mousePressee )
        {   if ( ! enMarque )
            {   leParDeb = lePar ;
            } ;
        }
        else
        {   leParArr = lePar ;
        } ;
        AChaine laChaine = lePar.donneLaAChaineA ( lesCoords ) ;
        // With no chain at the point, a table paragraph only sets dansUneTable. In every such case
        // the method returns without moving the cursor.
        if ( laChaine == null )
        {   if ( lePar.maTable != null )
            {   // Le texte tombe en table
                leParagrapheCourant = lePar ;
                dansUneTable = true ;
            } ;
            return ;
        } ;
        leParagrapheCourant.metCetteAChaineCourante ( laChaine )  ;
        leParagrapheCourant.maChaineCourante.donneLeCarA ( lesCoords , true ) ;
        mesCoordCourantes =  leParagrapheCourant.maChaineCourante.donneCoordonneesDuCarCourant ( ) ;
        // marqueLArrivee compares index 0 and then index 1 of monPane.leTrucDep and leTrucArr. If
        // those arrays are filled here, a selection starts when the chain number or the location
        // differs, for example {4,7} against {4,9}.
        if ( leTruc != null )
        {   leTruc [ 0 ] = leParagrapheCourant.maChaineCourante.monNumero ;
            leTruc [ 1 ] = leParagrapheCourant.maChaineCourante.locationCourante ;
        } ;
       // On sort d'une formule
        if ( (enGrandeFormule != 1 ) & (enGrandeFormuleAvant != enGrandeFormule ))
        {   enGrandeFormuleAvant = enGrandeFormule ;
            monFrame.maFormuleGestion.sortieDeFormule ( 0 , false ) ;
        }
        // On reste dans la formule
        else if ( monFrame.maFormuleGestion.monSymboleCourant != null )

        {
            // When a formula symbol is current in vocal mode, the vocal window is repositioned and
            // shown before the symbol is reframed.
            if (monFrame.enVocal )
            { monFrame.maFormuleVocale.positionne ( ) ;
              monFrame.maFormuleVocale.setVisible ( true );
            } ;
            monFrame.maFormuleGestion.reEncadre( ) ;
            curseurAffiche = true ;
        } ;
        // The chain's parameters are copied and the menus rewritten after every move, so the menus
        // follow the chain now under the cursor.
        leParagrapheCourant.maChaineCourante.copieLesParametres () ;
        monFrame.monMenuBase.reecritCesMenus  ( ) ;
        afficheLeCurseur ( ) ;
        monFrame.toucheDejaTraitee = false ;
        if ((enGrandeFormule == 1 )& monFrame.enVocal )
        {
        } ;
    }
} ;
