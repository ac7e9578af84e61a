/*
 * Gathers the numeric codes the editor's modules exchange (help entries, paste modes, TeX
 * flavours, font codes and positions, genres, contexts, colours, accent characters, attributes,
 * cell types and sizes) as compile-time constants, and adds a few static helpers that read only
 * their arguments and these constants. The helpers are independent: none calls another, none needs
 * a prior call, and none touches the one instance field, monFrame, which only the constructor
 * sets. Font codes feed donneLeDecalage, nesting depths feed convertiEnCouleurs, and the rest
 * handle strings, classpath fonts and files, printing errors instead of throwing them.
 */
package zenranex;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * All constants are package-private, so only classes in zenranex can read them.
 */
@SuppressWarnings("ALL")
public class Globale {

// Afin de ne pas redéclarer les constantes dans chaque module on les définit de façon centralisée ici ainsi que des méthodes statiques utiles dans plusieurs modules ....

    static final String NEW_LINE = System.getProperty("line.separator");
    //-------------------  numéro de certains aides

    static final int NEW_DOC_AIDE = 129;
    /**
     * Help-entry numbers run without gaps from 129 (NEW_DOC_AIDE) through 156
     * (FILE_COMMANDES_AIDE), so adding an entry between two of them means shifting the numbers
     * that follow to keep every value distinct.
     */
    static final int OUVRE_DOC_AIDE = 130;
    static final int SAUVE_DOC_AIDE = 131;
    static final int OUVRE_LAST_DOC_AIDE = 132;
    static final int OUVRE_REMOUVABLE_AIDE = 133;
    static final int SAUVE_REMOUVABLE_AIDE = 134;
    static final int CUT_AIDE = 135;
    static final int COPY_AIDE = 136;
    static final int PASTE_AIDE = 137;
    static final int CHERCHE_AIDE = 138;
    static final int CHERCHE_ENCORE_AIDE = 139;
    static final int REMPLACE_AIDE = 140;
    static final int MARQUE_AIDE = 141;
    static final int VA_ALA_MARQUE_AIDE = 142;
    static final int EDIT_FIGURE_AIDE = 143;
    static final int RESOLUTION_AIDE = 144;
    static final int AFFICHE_CLAVIER_AIDE = 145;
    static final int TOURNE_BARRE_AIDE = 146;
    static final int FILE_NEW_AIDE = 147;
    static final int FILE_OPEN_AIDE = 148;
    static final int FILE_LAST_DOC_AIDE = 149;
    static final int FILE_SAVE_AIDE = 150;
    static final int FILE_SAVE_AS_AIDE = 151;
    static final int FILE_SAVE_JOC_AIDE = 152;
    static final int FILE_SAVE_TEX_AIDE = 153;
    static final int FILE_CHANGE_BARRE_AIDE = 154;
    static final int SAVE_PATH_AIDE = 155;
    static final int FILE_COMMANDES_AIDE = 156;
    //-------------------

    static final int NOMBREpOLICESfIXES = 5;
    /**
     * Counts, not codes: NOMBREpOLICES (13) is well above NOMBREpOLICESfIXES (5) declared just
     * before it.
     */
    static final int NOMBREpOLICES = 13;
    static final int NOMBREvOCALES = 6;
    static final int NOMBREfORMULES = 8;

    /**
     * The four paste modes are numbered 0 to 3 with no gap, PASTE_ANNULE taking the last value.
     */
    static final int PASTE_COLLE = 0;
    static final int PASTE_STRICTE = 1;
    static final int PASTE_CONTEXTUELLE = 2;
    static final int PASTE_ANNULE = 3;

    //	Attribut nouveaux
    static final byte ZERO = (byte) 0;
    /**
     * SURLIGNE (175) exceeds Byte.MAX_VALUE (127), so a byte variable compared with it never
     * matches; casting it to byte gives 175 - 256 = -81.
     */
    static final int SURLIGNE = 175;
    static final int SOULIGNE = 95;

    /**
     * MODE_ZERO is a byte while MODE_UN is a char, so the two do not share a type even though they
     * read as a pair.
     */
    static final byte MODE_ZERO = (byte) 0;
    static final char MODE_UN = (char) 1;
    /**
     * YES, NO and CANCEL start at 1, so 0 matches none of them.
     */
    static final int YES = 1;
    static final int NO = 2;
    static final int CANCEL = 3;
    /*--------------------------------------------------------------------*/
    //	style pour l'écriture des formules

    static final byte MODE_FORMULE = (byte) 1;
    /**
     * Formula writing styles take 1 to 3; 0 is not among them.
     */
    static final byte MODE_PETITE_FORMULE = (byte) 2;
    static final byte MODE_PETITE_FORMULE_DISPLAY = (byte) 3;

    /*--------------------------------------------------------------------*/
    //	 points de la barre graduée pour les formules

    static final byte HORS_GD_FORMULE = (byte) 0;
    static final byte EN_GD_FORMULE = (byte) 1;
    static final byte PREMIER_GD_FORMULE = (byte) 2;

    /*--------------------------------------------------------------------*/

    static final byte OPTION_NEWDOC = (byte) -1;
    /**
     * OPTION_NEWDOC is -1, below the four TeX flavours numbered 0 to 3, so a test such as option
     * >= OPTION_PLAINTEX leaves a new document out.
     */
    static final byte OPTION_PLAINTEX = (byte) 0;
    static final byte OPTION_AMSTEX = (byte) 1;
    static final byte OPTION_LATEX = (byte) 2;
    static final byte OPTION_BEAMER = (byte) 3;
    /*--------------------------------------------------------------------*/
    static final byte ESPACE = (byte) ' ';
    /**
     * These marker codes mix ordinary printable characters ('^', '[', ']', 'W', 'V', 'X', 'Y',
     * '@', 'n', '3', '4', '5', '+', ',') with control codes below 32 (26 to 29); the (char) casts
     * on the quoted literals change nothing.
     */
    static final char RETOUR_CHARIOT = (char) '^';
    static final char ENTREE_CENTRAGE = (char) '[';
    static final char RETOUR_CHARIOT_SPECIAL = (char) ']';
    static final int RETOUR_CHARIOT_AVANCE = 1;
    static final char PUSH_LEFT = (char) 'W';
    static final char PUSH_RIGHT = (char) 'V';
    static final char TABULATEUR = (char) 'X';
    static final char TABOULATEUR = (char) 'Y';
    /**
     * Table separators and blanks use the negative ints -1 to -6, values no char can hold because
     * char is unsigned.
     */
    static final int SEPARATEUR_CENTRE = -1;
    static final int SEPARATEUR_GAUCHE = -2;
    static final int SEPARATEUR_DROIT = -3;
    static final int SEPARATEUR_RC = -4;
    static final int BLANC_TABLEAU = -5;
    static final int RESSORT_TABLEAU = -6;
    static final char RESSORT = (char) '@';
    /**
     * TABULATION holds six spaces, the same count as TAILLE_TABULATION, so the two must change
     * together.
     */
    static final int TAILLE_TABULATION = 6;
    static final String TABULATION = "      ";
    static final char SAUT_PAGE = 'n';
    static final char DEBUT_CENTRAGE = (char) 26;
    static final char FIN_CENTRAGE = (char) 27;
    static final char DEBUT_SEPARATION = '3';
    static final char FIN_SEPARATION = '4';
    static final char SEPARATION = '5';
    static final char DEBUT_TEX_DIRECT = '+';
    static final char FIN_TEX_DIRECT = ',';
    /**
     * The document-insertion pair 28 and 29 follows directly after the centring pair 26 and 27.
     */
    static final char DEBUT_INSER_DOC = (char) 28;
    static final char FIN_INSER_DOC = (char) 29;

//Bas de page
    static final char BAS_DE_PAGE_1 = (char) 5;
    /**
     * Footnote markers mix control codes 5, 4 and 16 with codes 39, 40, 45 and 46;
     * PAR_SEPARATEUR_DEBUT below takes 41, between BAS_PAGE_SIGLE and BAS_PAGE_MILIEU.
     */
    static final char BAS_DE_PAGE_2 = (char) 4;
    static final char BAS_DE_PAGE_3 = (char) 16;
    static final char BAS_PAGE_DEBUT = (char) 39;
    static final char BAS_PAGE_SIGLE = (char) 40;
    static final char BAS_PAGE_MILIEU = (char) 45;
    static final char BAS_PAGE_FIN = (char) 46;
//Fin de Bas de page
    static final char PAR_SEPARATEUR_DEBUT = (char) 41;
    /**
     * List markers use 95, 96, 116 and 117; LISTE_NUME_DEBUT (117) is numerically above
     * LISTE_NUMERISEE_DEBUT (116) though declared first.
     */
    static final char LISTE_ITEMISEE_DEBUT = (char) 95;
    static final char LISTE_ITEM_DEBUT = (char) 96;
    static final char LISTE_NUME_DEBUT = (char) 117;
    static final char LISTE_NUMERISEE_DEBUT = (char) 116;
    static final char LISTE_ITEM_BOULE = (char) 42;
    static final char LISTE_PREMIER_ITEM = '2';
    /**
     * Character-table sizes: 2048 fixed codes, 3840 pretex codes and 2048 user codes.
     */
    static final int NB_CARACTERES_FIXES = 2048;
    static final int NB_CARACTERES_PRETEX = 3840;
    static final int NB_CARACTERES_USERS = 2048;
    static final int NB_FRAPPES_AVANT_SAUVEGARDE = 50;
    static final int RESOLUTION_DIVISEUR = 100;

    /**
     * ANY_TEX is 0, below ROMAN_TEX (1), so it equals none of the concrete font codes listed here
     * and reaches the default branch of donneLeDecalage.
     */
    static final byte ANY_TEX = (byte) 0;

    /**
     * The cast (byte) 128 overflows the byte range and stores -128, the lowest byte value.
     */
    static final byte DECAL_CONTEXTE = (byte) 128;

    /**
     * TeX font codes 1 to 23; each trailing position comment gives the code minus one.
     */
    static final byte ROMAN_TEX = (byte) 1;    				//position 0
    static final byte ITALIC_TEX = (byte) 2;  				//position 1
    static final byte SLANTED_TEX = (byte) 3; 				//position 2
    static final byte GOTHIC_TEX = (byte) 4; 				//position 3
    static final byte CALLIG_TEX = (byte) 5; 				//position 4
    static final byte TYPEWRITER_TEX = (byte) 6; 			//position 5
    static final byte BOLDFACE_TEX = (byte) 7;				//position 6
    static final byte BLACKBOARD_TEX = (byte) 8;			//position 7
    static final byte SMALLCAP_TEX = (byte) 9; 				//position 8
    static final byte CYRILLIC_TEX = (byte) 10; 			//position 9
    static final byte BALISE_TEX = (byte) 11; 				//position 10
    static final byte GRAPHIC0_TEX = (byte) 12; 			//position 11
    static final byte GRAPHIC1_TEX = (byte) 13; 			//position 12
    static final byte SYMBOLES_TEX = (byte) 14; 			//position 13
    static final byte BIBLIO_TEX = (byte) 15; 				//position 14
    static final byte USER_TEX = (byte) 16; 				//position 15
    static final byte MATHEMATIC_TEX = (byte) 17; 			//position 16
    static final byte GRECQUE_TEX = (byte) 18; 				//position 17
    static final byte MATHEMATIC2_TEX = (byte) 19; 			//position 18
    static final byte RESSORT_TEX = (byte) 20; 				//position 19
    static final byte US2_TEX = (byte) 21; 					//position 20
    static final byte US3_TEX = (byte) 22; 					//position 21
    static final byte US4_TEX = (byte) 23; 					//position 22

    /**
     * POLICE_NEUTRE (24) and POLICE_IMPROBABLE (30) fall in gaps of the font-code range (1 to 23,
     * 25, 31 to 55), so neither equals a font code declared here.
     */
    static final byte POLICE_NEUTRE = (byte) 24;
    static final byte POLICE_IMPROBABLE = (byte) 30;

    /**
     * Slanted and bold variants take 25 and 31 to 55; donneLeDecalage groups each with its base
     * family, e.g. GOTHIC_SLANTED_BOLDFACE_TEX (50) yields GOTHIC_DECAL.
     */
    static final byte SLANTED_BOLDFACE_TEX = (byte) 25;  		//position 24
    static final byte BLACKBOARD_SLANTED_TEX = (byte) 31;  	//position 30
    static final byte BLACKBOARD_BOLDFACE_TEX = (byte) 32;  	//position 31
    static final byte BLACKBOARD_SLANTED_BOLDFACE_TEX = (byte) 33;  		//position 32
    static final byte CALLIG_SLANTED_TEX = (byte) 34;  		//position 33
    static final byte CALLIG_BOLDFACE_TEX = (byte) 35;			//position 34
    static final byte CALLIG_SLANTED_BOLDFACE_TEX = (byte) 36;  			//position 35
    static final byte BALISE_BOLDFACE_TEX = (byte) 37;  	//position 36
    static final byte MATHEMATIC_SLANTED_TEX = (byte) 38;  	//position 37
    static final byte MATHEMATIC_BOLDFACE_TEX = (byte) 39;  //position 38
    static final byte MATHEMATIC_SLANTED_BOLDFACE_TEX = (byte) 40;			//position 39
    static final byte GRECQUE_SLANTED_TEX = (byte) 41;  	//position 40
    static final byte GRECQUE_BOLDFACE_TEX = (byte) 42;  	//position 41
    static final byte GRECQUE_SLANTED_BOLDFACE_TEX = (byte) 43;			//position 42
    static final byte ITALIC_SLANTED_TEX = (byte) 54;		//position 53
    static final byte ITALIC_BOLDFACE_TEX = (byte) 44;		//position 43
    static final byte ITALIC_SLANTED_BOLDFACE_TEX = (byte) 55;		//position 54
    static final byte SMALLCAP_SLANTED_TEX = (byte) 45; 	//position 44
    static final byte SMALLCAP_BOLDFACE_TEX = (byte) 46;	//position 45
    static final byte SMALLCAP_SLANTED_BOLDFACE_TEX = (byte) 47;			//position 46
    static final byte GOTHIC_SLANTED_TEX = (byte) 48;  		//position 47
    static final byte GOTHIC_BOLDFACE_TEX = (byte) 49;  	//position 48
    static final byte GOTHIC_SLANTED_BOLDFACE_TEX = (byte) 50;  			//position 49
    static final byte MATHEMATIC2_SLANTED_TEX = (byte) 51;  //position 50
    static final byte MATHEMATIC2_BOLDFACE_TEX = (byte) 52;  				//position 51
    static final byte MATHEMATIC2_SLANTED_BOLDFACE_TEX = (byte) 53;			//position 52
    static final byte MATHEMATIC_SYMBOL_TEX = (byte) 54;  	//position 53
    static final byte MATHEMATIC2_SYMBOL_TEX = (byte) 55;	//position 54


    /*--------------------------------------------------------------------*/
    //	positions des polices dans les tableaux de fontes
    static final byte SERIF = (byte) 1;
    /**
     * Same names as Java's five logical fonts, numbered 1 to 5 rather than from 0.
     */
    static final byte SANS_SERIF = (byte) 2;
    static final byte MONOSPACE = (byte) 3;
    static final byte DIALOG = (byte) 4;
    static final byte DIALOGINPUT = (byte) 5;

    /**
     * Family positions run 1 to 13 with 10 unassigned; ROMAN and SERIF both use 1, so a position
     * has meaning only within its own group.
     */
    static final byte ROMAN = (byte) 1;
    static final byte CYRILLIC = (byte) 2;
    static final byte GOTHIC = (byte) 3;
    static final char GOTHIC_DECAL = (char) 0;
    static final byte BLACKBOARD = (byte) 4;
    static final char BLACKBOARD_DECAL = (char) 0;
    static final byte CALLIGRAPHIC = (byte) 5;
    static final char CALLIGRAPHIC_DECAL = (char) 0;
    static final byte SMALLCAP = (byte) 6;
    static final char SMALLCAP_DECAL = (char) 0;
    static final byte GRECQUE = (byte) 7;
    /**
     * GRECQUE_DECAL, MATHEMATIC_DECAL and MATHEMATIC2_DECAL are the only non-zero offsets, so
     * donneLeDecalage returns something other than 0 only for codes of these three families.
     */
    static final char GRECQUE_DECAL = (char) 0x0350;
    static final byte MATHEMATIC = (byte) 8;
    static final char MATHEMATIC_DECAL = (char) 0x21F0;
    static final byte MATHEMATIC2 = (byte) 9;
    static final char MATHEMATIC2_DECAL = (char) 0x20F0;
    static final char ITALIC_DECAL = (char) 0;
    static final byte BALISE = (byte) 11;
    static final char BALISE_DECAL = (char) 0;
    static final byte USER = (byte) 12;
    static final char USER_DECAL = (char) 0;
    static final byte TYPEWRITER = (byte) 13;
    static final char TYPEWRITER_DECAL = (char) 0;
    /*--------------------------------------------------------------------*/
    //	positions des polices dans la table des lettres

    static final byte USER_USER = (byte) 0;
    /**
     * Letter-table positions run 0 to 12 without gaps, a numbering separate from the family
     * positions above: GRECQUE_USER is 1 while GRECQUE is 7.
     */
    static final byte GRECQUE_USER = (byte) 1;
    static final byte MATHEMATIC_USER = (byte) 2;
    static final byte MATHEMATIC2_USER = (byte) 3;
    static final byte BLACKBOARD_USER = (byte) 4;
    static final byte CALLIG_MATH_USER = (byte) 5;
    static final byte ITALIC_MATH_USER = (byte) 6;
    static final byte GOTHIC_USER = (byte) 7;
    static final byte ROMAN_USER = (byte) 8;
    static final byte ITALIC_USER = (byte) 9;
    static final byte CALLIG_USER = (byte) 10;
    static final byte TYPEWRITER_USER = (byte) 11;
    static final byte SMALLCAP_USER = (byte) 12;

    /*--------------------------------------------------------------------*/

    static final byte GRAISSE_USUELLE = (byte) 0;
    /**
     * Weight and shape are each 0 for the usual form and 1 for the variant, and each STYLE_ value
     * equals 1 + weight + 2 × shape: bold is 1 + 1 + 0 = 2, slanted is 1 + 0 + 2 = 3, slanted bold
     * is 1 + 1 + 2 = 4.
     */
    static final byte GRAISSE_BOLD = (byte) 1;
    static final byte FORME_USUELLE = (byte) 0;
    static final byte FORME_PENCHEE = (byte) 1;
    static final byte STYLE_NORMAL = (byte) 1;
    static final byte STYLE_GRAS = (byte) 2;
    static final byte STYLE_PENCHE = (byte) 3;
    static final byte STYLE_PENCHE_GRAS = (byte) 4;

    // les différentes dispositions des lettres: Formule..

    static final byte GENRE_TEXTE = (byte) 1;
    /**
     * Genre codes are not contiguous: 1, 3, 4, 8 to 12, 14 to 25, then 48, 50, 51, 52 and 54.
     */
    static final byte GENRE_FORMULE = (byte) 3;
	  /*une formule produite grace à l'éditeur de formule*/
    static final byte GENRE_FORMULE_ETRANGE = (byte) 4;
	  /*on veut une formule en tex direct*/
    static final byte GENRE_GRAPHIC = (byte) 8;
    static final byte GENRE_REFERENCE = (byte) 9;
    static final byte GENRE_LA_PETITE_FORMULE_DISPLAY = (byte) 10;
    static final byte GENRE_LA_PETITE_FORMULE = (byte) 11;
    static final byte GENRE_LA_FORMULE = (byte) 12;
    /**
     * The display and numbered formula genres 23 to 25 sit after the 14 to 22 block, not next to
     * GENRE_LA_FORMULE (12).
     */
    static final byte GENRE_LA_FORMULE_DISPLAY = (byte) 23;
    static final byte GENRE_LA_FORMULE_NUMBERED = (byte) 24;
    static final byte GENRE_LA_FORMULE_DISPLAY_NUMBERED = (byte) 25;

    static final byte GENRE_LABEL = (byte) 14;
	/*sert à marquer des formules--défini sa vis à vis d'une suite de caractères pretex*/
    static final byte GENRE_CITATION = (byte) 15;
    static final byte GENRE_SOURCE = (byte) 16;
    static final byte GENRE_REF_PAR = (byte) 17;    /*pour les éléments ordinaires qui suivent un paragraphe[ie qui seront identifié par un numéro secondaire [2,d'où] */
    static final byte GENRE_FIN_SOURCES = (byte) 18; /*sert à délimiter une bibliographie*/
    static final byte GENRE_CITATION_BIBTEX = (byte) 19; /*s'il s'agit de bibtex*/
    static final byte GENRE_FIGURE = (byte) 20;
    static final byte GENRE_CAPTION_FIG = (byte) 21;
    static final byte GENRE_CENTRE_FIG = (byte) 22;
    static final byte GENRE_COMMENTAIRE_ADD = (byte) 50;
    static final byte GENRE_COMMENTAIRE_DECAL = (byte) 48;
    static final byte GENRE_HYPLINK_TEXT = (byte) 51;
    static final byte GENRE_HYPLINK_LABEL = (byte) 52;
    static final byte GENRE_FOOTNOTE = (byte) 54;

    /*--------------------------------------------------------------------*/
    //	contextes pour connaitre la précédence des signes et autre
    //	s'il s'agit d'une balise tex dont il faut tenir compte des attributs
    static final byte CONTEXTE_BALISE = (byte) 101;
    /**
     * CONTEXTE_NEUTRE (100) and CONTEXTE_BALISE (101) open a block that runs to 111, while
     * CONTEXTE_TEXTE (1) and CONTEXTE_FORMEL (-1) differ only in sign.
     */
    static final byte CONTEXTE_NEUTRE = (byte) 100;

    //	en mode texte
    static final byte CONTEXTE_TEXTE = (byte) 1;
    //	en mode formule
    static final byte CONTEXTE_FORMEL = (byte) -1;
    //En tableau
    static final byte CONTEXTE_TABLEAU = (byte) 102;
    /**
     * Contexts 102 to 106 and the PAR_ codes 107 to 111 extend the same 100 block, so the two
     * kinds share one range.
     */
    static final byte CONTEXTE_LABEL_FORMULE = (byte) 103;	/*dans une étiquette de formule en mode latex ou amstex*/
    static final byte CONTEXTE_LABEL_ETC = (byte) 104;		/*tout le reste*/
    static final byte CONTEXTE_TABLEAU_CASE = (byte) 105;		/*pour les sauts de ligne dans une sous-case qui ne termine pas la case*/
    static final byte CONTEXTE_CELLULE_CENTRE = (byte) 106;	/*Pour les cellules centrées dans les tableaux alors qu'elles ne le sont pas normalement*/
    static final byte PAR_EMAIL = (byte) 107;
    static final byte PAR_KEYWORDS = (byte) 108;
    static final byte PAR_URL = (byte) 109;
    static final byte PAR_MSC = (byte) 110;
    static final byte PAR_ADDRESS = (byte) 111;

    /**
     * Paragraph kinds 11 to 18 have definition counterparts 60 to 67, each DEF_ code being its
     * PAR_ code plus 49, e.g. PAR_LEMME 12 and DEF_LEMME 61.
     */
    static final byte PAR_THEOREME = (byte) 11;
    static final byte PAR_LEMME = (byte) 12;
    static final byte PAR_REMARQUE = (byte) 13;
    static final byte PAR_COROLLAIRE = (byte) 14;
    static final byte PAR_DEFINITION = (byte) 15;
    static final byte PAR_AUTRE = (byte) 16;
    static final byte PAR_PROPOSITION = (byte) 17;
    static final byte PAR_EXEMPLE = (byte) 18;
    static final byte DEF_THEOREME = (byte) 60;
    static final byte DEF_LEMME = (byte) 61;
    static final byte DEF_REMARQUE = (byte) 62;
    static final byte DEF_COROLLAIRE = (byte) 63;
    static final byte DEF_DEFINITION = (byte) 64;
    static final byte DEF_AUTRE = (byte) 65;
    static final byte DEF_PROPOSITION = (byte) 66;
    static final byte DEF_EXEMPLE = (byte) 67;
    /**
     * Sectioning codes take 20 to 24, front-matter codes 30 to 35, and centring and separation 40
     * and 41.
     */
    static final byte PAR_CHAPITRE = (byte) 20;
    static final byte PAR_PARAGRAPHE = (byte) 21;
    static final byte PAR_SS_PARAGRAPHE = (byte) 22;
    static final byte PAR_SS_SS_PARAGRAPHE = (byte) 23;
    static final byte PAR_APPENDICE = (byte) 24;
    static final byte PAR_TITRE = (byte) 30;
    static final byte PAR_AUTEUR = (byte) 31;
    static final byte PAR_DATE = (byte) 32;
    static final byte PAR_SOMMAIRE = (byte) 33;
    static final byte PAR_RESUME = (byte) 34;
    static final byte PAR_RESUME_FR = (byte) 35;
    static final byte PAR_CENTRE = (byte) 40;
    static final byte PAR_SEPARE = (byte) 41;
    //	intervalle très libre sinon on risque des collisions avec les valeurs de contexte_balise
    static final byte CONTEXTE_NOTE_BAS_PAGE = (byte) 42;
    /**
     * To stay distinct from every paragraph and context code declared here, a new one must avoid
     * -1, 1, 2, 11 to 18, 20 to 24, 30 to 35, 40 to 47, 50, 60 to 70 and 100 to 111.
     */
    static final byte CONTEXTE_DEF_NOTE = (byte) 68;
    static final byte CONTEXTE_DEF_SIGLE = (byte) 69;
    static final byte PAR_SEPARATEUR = (byte) 43;
    static final byte CONTEXTE_LISTE_ITEMISEE = (byte) 44;
    static final byte CONTEXTE_LISTE_NUMERISEE = (byte) 45;
    static final byte CONTEXTE_TEX_DIRECT = (byte) 46;

    static final byte CONTEXTE_INCLU_DOC = (byte) 47;

    static final byte CONTEXTE_FORMULE = (byte) 70;
    static final byte CONTEXTE_SYMBOLE = (byte) 2;
    static final byte CONTEXTE_UNITE = (byte) 50;
    /*--------------------------------------------------------------------*/
    //	couleurs possibles
    static final byte BLANC = (byte) 1;
    /**
     * Base colours take 1 to 9; CYAN through MARRON continue at 70 to 74, and the personal colours
     * take 50 to 53.
     */
    static final byte NOIR = (byte) 2;
    static final byte ROUGE = (byte) 3;
    static final byte BLEU_CLAIR = (byte) 4;
    static final byte BLEU_FONCE = (byte) 5;
    static final byte VERT = (byte) 6;
    static final byte MAGENTA = (byte) 7;
    static final byte GRIS_PERLE = (byte) 8;
    static final byte ROSE = (byte) 9;
    static final byte CYAN = (byte) 70;
    static final byte JAUNE = (byte) 71;
    static final byte GRIS_FONCE = (byte) 72;
    static final byte GRIS_CLAIR = (byte) 73;
    static final byte MARRON = (byte) 74;
    static final byte COULEUR_PERSO1 = (byte) 50;
    static final byte COULEUR_PERSO2 = (byte) 51;
    static final byte COULEUR_PERSO3 = (byte) 52;
    static final byte COULEUR_PERSO4 = (byte) 53;

    //	couleurs conseillées
    static final byte COULEUR_TEXTE = (byte) 40;
    /**
     * Advised colours take 40 to 49, then 54 and 55 just past the personal colours.
     */
    static final byte COULEUR_FORMULE = (byte) 41;
    static final byte COULEUR_SYMBOLE = (byte) 42;
    static final byte COULEUR_BALISE = (byte) 43;
    static final byte COULEUR_TEX_DIRECT = (byte) 44;
    static final byte COULEUR_USER1 = (byte) 45;
    static final byte COULEUR_USER2 = (byte) 46;
    static final byte COULEUR_USER3 = (byte) 47;
    static final byte COULEUR_USER4 = (byte) 48;
    static final byte COULEUR_USER_TEX = (byte) 49;
    static final byte COULEUR_BALISE_SPECIALE = (byte) 54;
    static final byte COULEUR_IMPROBABLE = (byte) 55;


    /**
     * COULEUR_COMMENTAIRE (75) is one above MARRON (74).
     */
    static final byte COULEUR_COMMENTAIRE = (byte) 75;
    static final byte FORMULE_SOULIGNEE = (byte) 74;
    /*--------------------------------------------------------------------*/
    //	caractères d'accentuation
    static final char CIRCONFLEXE = '\u02c6';
    /**
     * Unicode spacing forms of the accents; they line up in declaration order with
     * ATTRIBUT_CHAPEAUTER (20) through ATTRIBUT_DEUX_POINTS (30), CIRCONFLEXE with the first and
     * DEUX_POINTS with the last.
     */
    static final char TILDE = '\u02dc';
    static final char BARRE = '\u00af';
    static final char BREVE = '\u02d8';
    static final char POINT_DESSUS = '\u02d9';
    static final char ROND_DESSUS = '\u02da';
    static final char CEDILLE = '\u00b8';
    static final char DOUBLE_QUOTE = '\u02dd';
    static final char OGONEK = '\u02db';
    static final char CARON = '\u02c7';
    static final char DEUX_POINTS = '\u00a8';
    /*--------------------------------------------------------------------*/
    //	dans les masques
    static final byte ATTRIBUT_COMMENT_ADD = (byte) 100;
    /**
     * Attribute codes 1 to 14 cover plain, index, exponent, over- and underline and their
     * two-level mixes (6 to 9 for index/exponent pairs, 10 to 13 for line pairs); 50 and 100 stand
     * apart from that run.
     */
    static final byte ATTRIBUT_INVISIBLE = (byte) 50;
    static final byte ATTRIBUT_NORMAL = (byte) 1;
    static final byte ATTRIBUT_INDICE = (byte) 2;
    static final byte ATTRIBUT_EXPOSANT = (byte) 3;
    static final byte ATTRIBUT_SURLIGNER = (byte) 4;
    static final byte ATTRIBUT_SOULIGNER = (byte) 5;
    static final byte ATTRIBUT_INDICE_INDICE = (byte) 6;
    static final byte ATTRIBUT_INDICE_EXPOSANT = (byte) 7;
    static final byte ATTRIBUT_EXPOSANT_INDICE = (byte) 8;
    static final byte ATTRIBUT_EXPOSANT_EXPOSANT = (byte) 9;
    static final byte ATTRIBUT_INDICE_SOULIGNER = (byte) 10;
    static final byte ATTRIBUT_INDICE_SURLIGNER = (byte) 11;
    static final byte ATTRIBUT_EXPOSANT_SOULIGNER = (byte) 12;
    static final byte ATTRIBUT_EXPOSANT_SURLIGNER = (byte) 13;
    static final byte ATTRIBUT_EXP_INDICE = (byte) 14;
    //	pour les avant indice et avant exposant
    static final byte ATTRIBUT_AVANT_INDICE = (byte) 17;
    /**
     * The before-index and before-exponent codes 17 and 18 leave 15 and 16 unassigned after
     * ATTRIBUT_EXP_INDICE (14).
     */
    static final byte ATTRIBUT_AVANT_EXPOSANT = (byte) 18;

    //	pour les balises unaires (Utf gère les autres)
    static final byte ATTRIBUT_CHAPEAUTER = (byte) 20;
    static final byte ATTRIBUT_TILDER = (byte) 21;
    static final byte ATTRIBUT_BARRER = (byte) 22;
    static final byte ATTRIBUT_BREVER = (byte) 23;
    static final byte ATTRIBUT_POINTER = (byte) 24;
    static final byte ATTRIBUT_RONDER = (byte) 25;
    static final byte ATTRIBUT_CEDILLER = (byte) 26;
    static final byte ATTRIBUT_DQUOTER = (byte) 27;
    static final byte ATTRIBUT_OGONER = (byte) 28;
    static final byte ATTRIBUT_CARONER = (byte) 29;
    static final byte ATTRIBUT_DEUX_POINTS = (byte) 30;

    static final byte ATTRIBUT_GRISE = (byte) 1;

    static final int Y_DU_PT_HAUT = 10;
    static final int Y_DEPART = 29;

//	 pour les cellules de zig-zag
    static final byte ATTRIBUT_ZIGZAG = (byte) 40;
    /*--------------------------------------------------------------------*/

    static final byte POSITION_GENRE = (byte) 2;
    /*s'il s'agit d'une formule ou d'une repétition de caracère */
    static final byte POSITION_MARGES = (byte) 1;
    /*marges du tableau*/
    /*--------------------------------------------------------------------*/
    static final byte TAILLE_MARGES = (byte) 70;
    static final byte MARGES_A_LA_CREATION = (byte) 70;
    /**
     * Type codes mix positive bytes (1 to 66, for cells, lines and formula parts) with negative
     * ones (-1 to -8, for index and exponent preparation), so the two groups can never collide.
     */
    static final byte TYPE_ORDINAIRE = (byte) 1;
    static final byte TYPE_BALISE = (byte) 2;
	    /*cellule*/
    static final byte TYPE_BORNE_INF = (byte) 3;
	    /*cellule*/
    static final byte TYPE_BORNE_SUP = (byte) 4;
	    /*cellule*/
    static final byte TYPE_BORNE_COR = (byte) 5;
	    /*cellule*/
    static final byte TYPE_TRIO_FIN = (byte) 6;
	    /*cellule*/
    static final byte TYPE_BORNE_LIGNE = (byte) 7;
	    /*ligne*/
    static final byte TYPE_BORNE_ENTREE = (byte) 8;
	    /*debut de l'entete*/
    static final byte TYPE_MATRICE_FIN = (byte) 9;
    static final byte TYPE_FORMULE_GLOBALE = (byte) 11;
	    /*pour une formule au delà des $*/
    static final byte TYPE_MONO_FIN = (byte) 12;
	    /*cellule*/
    static final byte TYPE_CORPS = (byte) 33;
    static final byte TYPE_FORMULE_FIN = (byte) 14;
    static final byte TYPE_NUMERATEUR = (byte) 15;
    static final byte TYPE_DENOMINATEUR = (byte) 16;
    static final byte TYPE_DUO_FIN = (byte) 17;
    static final byte TYPE_CURSEUR = (byte) 18;
    /**
     * TYPE_RETOUR_CHARIOT (10) fills the gap between TYPE_MATRICE_FIN (9) and TYPE_FORMULE_GLOBALE
     * (11), and TYPE_RETOUR_CHARIOT_SPECIAL takes 19.
     */
    static final byte TYPE_RETOUR_CHARIOT = (byte) 10;
    static final byte TYPE_RETOUR_CHARIOT_SPECIAL = (byte) 19;
	/*pour les retour avec blanc dans les maqlignes numerotées comme les remarques ... il faut identifier vis à vis d'un prencipe ou principe. Or si on est enjambé par une borne ligne..*/
    static final byte TYPE_CARACTERE_COMPOSES = (byte) 20;
    /*caractere accentué ou autre composé créé pour faciliter le latex ...*/
//0001 normal
//0002 hat
//0004 tilt
//0008 bar
//0016 breve
//0032 dot
//0064 ring
//0128 casommit
//0256 dquo
//0512 ogonek
//1024 caron
    static final byte TYPE_BLANC_SEPARATEUR = (byte) 13;
    /*pour permettre les IAcute dans les formules amstex et latex par exemple*/
    static final byte TYPE_CARACTERE_DECALES = (byte) 21;
    /*caractere décalé techniquement pour agrandir ou réduire ....*/
    static final byte TYPE_TAQUET = (byte) 22;
    static final byte TYPE_TEX_DIRECT = (byte) 23;
    static final byte TYPE_INCLU_DOC = (byte) 24;
    static final byte TYPE_OPERATEUR_BINAIRE = (byte) 25;
    static final byte TYPE_RELATION_BINAIRE = (byte) 26;

    static final byte TYPE_RESERVE_MATHML = (byte) 27;

    static final byte TYPE_MATHML_BVAR = (byte) 34;

    static final byte TYPE_INDEX = (byte) 28;
    static final byte TYPE_INDEX_ALPH = (byte) 29;
    static final byte TYPE_TAQUET_CASE = (byte) 30;
    static final byte TYPE_PUSH_RIGHT = (byte) 31;
    static final byte TYPE_PUSH_LEFT = (byte) 32;
    static final byte TYPE_FIN_BORNE_LIGNE = (byte) 35;
    static final byte TYPE_FIN_BORNE_ENTREE = (byte) 36;
    static final byte TYPE_RETOUR_CHARIOT_TEX_DIRECT = (byte) 37;
    static final byte TYPE_RETOUR_CHARIOT_FORMEL = (byte) 38;
    static final byte TYPE_BEAMER_FRAME = (byte) 39;
    static final byte TYPE_RETOUR_CELLULE_CENTRE = (byte) 40;
//	un type propre en Balise que l'on doit ignorer entierement dans
//	les produit de type NonTraduir_latex ou NonTraduir_amstex
    static final byte TYPE_NON_TRADUIT = (byte) 44;
    static final byte TYPE_SYMBOLS = (byte) 43;
    static final byte TYPE_MES_SYMBOLS = (byte) 45;
    static final byte TYPE_SEPARE = (byte) 50;
    static final byte TYPE_CROCHETS = (byte) 51;
//Les plus pour TypeMathMl
//les décalés qui prennent respectivement le squeliette de _ et ^
//on est donc amené à distingner de qu'il se met avant l'indice et ce qu'il se met après
    static final byte TYPE_PREPARATEUR_INDICE = (byte) -1;
    /**
     * The negative types run -1 to -8 in declaration order.
     */
    static final byte TYPE_PREPARATEUR_EXPOSANT = (byte) -2;
    static final byte TYPE_PREPARATEUR_INDICE_EXPOSANT = (byte) -3;
    static final byte TYPE_AVANT_INDICE = (byte) -4;
    static final byte TYPE_AVANT_EXPOSANT = (byte) -5;
    static final byte TYPE_INDICE = (byte) -6;
    static final byte TYPE_EXPOSANT = (byte) -7;
    static final byte TYPE_INDEXP_FIN = (byte) -8;
    /**
     * Table and unit types 60 to 66 are declared out of numeric order: TYPE_CHAINE_FORMULE is 65
     * and TYPE_CHAINE_UNITE 66.
     */
    static final byte TYPE_TABLEAU = (byte) 60;
    static final byte TYPE_TABLEAU_CASE = (byte) 61;
    static final byte TYPE_CHAINE_UNITE = (byte) 66;
    static final byte TYPE_UNITE = (byte) 62;
    static final byte TYPE_FIN_UNITE = (byte) 63;
    static final byte TYPE_ELIMINER = (byte) 64;
    static final byte TYPE_CHAINE_FORMULE = (byte) 65;

    /*--------------------------------------------------------------------*/
    static final int HAUTEUR_MAX = 6000;
    static final int HAUTEUR_PANE = 100;
    static final int HAUTEUR_TOT = 1000;
    static final int HAUTEUR_TOTALE = 500;
    static final int UNIT_INCREMENT = 24;
    static final int LONGUEUR_MAX_LIGNE = 500;
    static final int NOMBRE_MAX_CARS_LIGNE = 40;
    static final byte ASCENT_NORMAL = (byte) 23;
    static final byte DESCENT_NORMAL = (byte) 6;
    /**
     * TAILLE_POL_MAX (120) stays within the byte limit of 127; the size scale from 8 to 32 rises
     * by 2 up to 20, then by 4.
     */
    static final byte TAILLE_POL_MAX = (byte) 120;
    static final byte TAILLE_TINY = (byte) 8;
    static final byte TAILLE_SCRIPT = (byte) 10;
    static final byte TAILLE_FOOTNOTE = (byte) 12;
    static final byte TAILLE_SMALL = (byte) 14;
    static final byte TAILLE_NORMALE = (byte) 16;
    static final byte TAILLE_LARGE = (byte) 18;
    static final byte TAILLE_LARGE2 = (byte) 20;
    static final byte TAILLE_LARGE3 = (byte) 24;
    static final byte TAILLE_HUGE = (byte) 28;
    static final byte TAILLE_HUGE2 = (byte) 32;
    /*	de façon à rendre plus facile les rapport des tailles des sous parties avec les tailles globales nécessaires*/
    static final byte TAILLE_TITRE = (byte) (TAILLE_LARGE3);
    /**
     * Section sizes are aliases of the scale above, e.g. TAILLE_TITRE, TAILLE_APPENDICE and
     * TAILLE_CHAPITRE are 24, TAILLE_PARAGRAPHE is 20 and TAILLE_SS_SS_PARAGRAPHE is 16, so
     * changing a scale entry moves every alias built on it.
     */
    static final byte TAILLE_AUTEUR = (byte) (TAILLE_LARGE);
    static final byte TAILLE_DATE = (byte) (TAILLE_LARGE);
    static final byte TAILLE_SOMMAIRE = (byte) (TAILLE_LARGE);
    static final byte TAILLE_RESUME = (byte) (TAILLE_SMALL);
    static final byte TAILLE_APPENDICE = (byte) (TAILLE_LARGE3);
    static final byte TAILLE_CHAPITRE = (byte) (TAILLE_LARGE3);
    static final byte TAILLE_PARAGRAPHE = (byte) (TAILLE_LARGE2);
    static final byte TAILLE_SS_PARAGRAPHE = (byte) (TAILLE_LARGE);
    static final byte TAILLE_SS_SS_PARAGRAPHE = (byte) (TAILLE_NORMALE);
    static final byte TAILLE_INDICE_EXPOSANT = (byte) (TAILLE_SMALL);
    static final byte TAILLE_RC = (byte) (TAILLE_SMALL);
    /*--------------------------------------------------------------------*/
    static final char CHAR_BORNE_ENTREE = 8;
    /**
     * SHIFT_LEFT and SHIFT_RIGHT are char codes 171 and 172, above the 7-bit ASCII range;
     * CHAR_BORNE_ENTREE above is 8.
     */
    static final char SHIFT_LEFT = 171;
    static final char SHIFT_RIGHT = 172;
    /*--------------------------------------------------------------------*/
    static final int SUPER_TEXTE = 1;
    /**
     * The three text positions take 1 to 3.
     */
    static final int INFER_TEXTE = 2;
    static final int OBLIQ_TEXTE = 3;


    /**
     * The frame this instance was built with; no static helper below can read it, because static
     * methods have no instance.
     */
    PretexFrame monFrame;


    /**
     * Only stores the reference it is given, null included.
     */
    public Globale(PretexFrame leFrame) {
        monFrame = leFrame;
    }
    /**
     * Maps a TeX font code to its family's offset: every variant of a family (base, slanted, bold,
     * slanted bold) shares one *_DECAL, and any code not listed, such as ANY_TEX, POLICE_NEUTRE or
     * ITALIC_SLANTED_TEX, falls to the default 0. Case labels must be distinct compile-time
     * constants, so two font codes given the same value could not both appear here.
     */
    static char donneLeDecalage(byte police) {
        switch (police) {
            case ROMAN_TEX:
            case SLANTED_TEX:
            case BOLDFACE_TEX:
            case USER_TEX:
            case SLANTED_BOLDFACE_TEX:
                return 0;
            // Italic codes return 0 like the roman group, and the slanted italic codes that are
            // not listed reach the default, which also gives 0.
            case ITALIC_TEX:
            case ITALIC_BOLDFACE_TEX:
                return 0;
            case GOTHIC_TEX:
            case GOTHIC_SLANTED_TEX:
            case GOTHIC_BOLDFACE_TEX:
            case GOTHIC_SLANTED_BOLDFACE_TEX:
                return GOTHIC_DECAL;
            case CALLIG_TEX:
            case CALLIG_SLANTED_TEX:
            case CALLIG_BOLDFACE_TEX:
            case CALLIG_SLANTED_BOLDFACE_TEX:
                return CALLIGRAPHIC_DECAL;
            case BLACKBOARD_TEX:
            case BLACKBOARD_SLANTED_TEX:
            case BLACKBOARD_BOLDFACE_TEX:
            case BLACKBOARD_SLANTED_BOLDFACE_TEX:
                return BLACKBOARD_DECAL;
            case SMALLCAP_TEX:
            case SMALLCAP_SLANTED_TEX:
            case SMALLCAP_BOLDFACE_TEX:
            case SMALLCAP_SLANTED_BOLDFACE_TEX:
                return SMALLCAP_DECAL;
            // BALISE has only base and bold codes among these constants, so only those two are
            // listed.
            case BALISE_TEX:
            case BALISE_BOLDFACE_TEX:
                return BALISE_DECAL;
            case MATHEMATIC_TEX:
            case MATHEMATIC_SLANTED_TEX:
            case MATHEMATIC_BOLDFACE_TEX:
            case MATHEMATIC_SLANTED_BOLDFACE_TEX:
                // For example, MATHEMATIC_BOLDFACE_TEX (39) lands here and gets MATHEMATIC_DECAL,
                // the same as MATHEMATIC_TEX (17).
                return MATHEMATIC_DECAL;
            case GRECQUE_TEX:
            case GRECQUE_SLANTED_TEX:
            case GRECQUE_BOLDFACE_TEX:
            case GRECQUE_SLANTED_BOLDFACE_TEX:
                return GRECQUE_DECAL;
            case MATHEMATIC2_TEX:
            case MATHEMATIC2_SLANTED_TEX:
            case MATHEMATIC2_BOLDFACE_TEX:
            case MATHEMATIC2_SLANTED_BOLDFACE_TEX:
                return MATHEMATIC2_DECAL;
            default:
                return 0;
        }
    }

    /**
     * Splits chaine at each occurrence of separateur into a fixed ten-slot array: for "a;b;c" and
     * ";", the first cut gives "a" and moves indice1 to 2, the second gives "b" and moves it to 4,
     * no separator remains, and "c" goes to slot 2. A null chaine or separateur throws
     * NullPointerException at the first indexOf.
     */
    static String[] decoupe(String chaine, String separateur) {
        // The array has length 10 whatever the input, and slots after the last piece stay null, so
        // callers must check for null rather than use the length.
        String lesChaines[] = new String[10];
        int indice1 = 0;
        int indice2 = chaine.indexOf(separateur, indice1);
        int k = 0;
        // k < 9 stops after nine cuts so slot 9 keeps the remainder: with eleven pieces
        // "0;1;…;10", slot 9 receives "9;10" uncut.
        while (k < 9 && indice2 != -1) {
            lesChaines[k] = chaine.substring(indice1, indice2);
            // Stepping past the full separator length, not one character, keeps a multi-character
            // separator such as ", " from leaving its tail on the next piece.
            indice1 = indice2 + separateur.length();
            indice2 = chaine.indexOf(separateur, indice1);
            k++;
        }
        // Whatever follows the last cut goes into slot k; a string without the separator comes
        // back whole in slot 0, and a trailing separator gives an empty last piece, so "a;" yields
        // "a" then "".
        lesChaines[k] = chaine.substring(indice1);
        return lesChaines;
    }

    /**
     * Loads a bundled TrueType font by file name and returns it at 16 points, plain.
     */
    static Font selecteLaPolice(String laPolice) {

        Font cettePolice = null;
        try {
            // A relative name given to Class.getResourceAsStream resolves against PreTeX's
            // package, so the file must sit in a Polices folder beside that class on the
            // classpath.
            InputStream fontStream = PreTeX.class.getResourceAsStream("Polices/" + laPolice);
            // Font.createFont returns a 1-point font; deriveFont then sets plain style at 16
            // points, the same value as TAILLE_NORMALE.
            cettePolice = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            cettePolice = cettePolice.deriveFont(Font.PLAIN, 16.0f);
        } catch (Exception ex) {
            System.out.println(ex);
        }
        return cettePolice;
    }

    /**
     * Copies source to destination by reading the whole file into one byte array sized from
     * available() and writing that array back in one call. Errors are printed and never thrown, so
     * the caller gets no sign that the copy failed.
     */
    static void copyUnFichier(String source, String destination) {
        byte[] ensembleDeBytes = null;
        int nombreTotalDeCars = 0;
        try {
            FileInputStream fiss = new FileInputStream(source);
            nombreTotalDeCars = fiss.available();
            ensembleDeBytes = new byte[nombreTotalDeCars];
            // BufferedInputStream rejects a size of 0, so an empty source throws here; the catch
            // prints it, but the zero-length array already exists, so the method goes on and
            // writes an empty destination file.
            BufferedInputStream biss = new BufferedInputStream(fiss, nombreTotalDeCars);
            biss.read(ensembleDeBytes);
            biss.close();
        } catch (Exception exx) {
            System.out.println(exx);
        }
        // source illisible : rien à copier
        if (ensembleDeBytes == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(destination);
            // Math.max(1, …) keeps the buffer size positive, since BufferedOutputStream also
            // rejects 0; for a 0-byte source this gives a buffer of 1.
            BufferedOutputStream bos = new BufferedOutputStream(fos, Math.max(1, nombreTotalDeCars));
            bos.write(ensembleDeBytes);
            // bos.flush() and bos.close() push the buffered bytes through to fos, and fos is
            // closed last, after bos is done with it.
            fos.flush();
            bos.flush();
            bos.close();
            fos.close();

        } catch (IOException exx) {
            // Write failures, such as a destination in a directory that does not exist, are
            // printed and the method returns normally.
            System.out.println(exx);
        }
    }

    /**
     * Picks one of six colours from a nesting depth, repeating every six levels: depth 7 gives 7 %
     * 6 = 1, so BLEU_CLAIR, the same as depth 1.
     */
    static byte convertiEnCouleurs(int recursion) {
        switch (recursion % 6) {
            case 0:
                return GRIS_PERLE;
            case 1:
                return BLEU_CLAIR;
            case 2:
                return VERT;
            case 3:
                return MAGENTA;
            case 4:
                return CYAN;
            case 5:
                return MARRON;
            default:
                // Reached only for negative input, because Java's % keeps the sign of the
                // dividend: -1 % 6 is -1, which matches no case and gives NOIR.
                return NOIR;
        }
    }
}
