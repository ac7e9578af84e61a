/*
 * Tracks the editor's typing state (TeX font, style, size, genre, context and type) and turns it
 * into Java fonts, status-bar strings and drawn characters. Most of these values come as a
 * temporary value for the next input, a current value and often a previous one, and metAjour
 * copies the current values back over the temporary ones. A 128-entry table maps context numbers
 * to TeX font numbers, and a negative font number -n means the font of context n, resolved through
 * that table by donneLaPoliceDuContexte and donneLaPoliceJava. Setters such as metPoliceTex and
 * metTaille record each change on the frame's macro keyboard unless enMacro is set. The character
 * tables convert typed characters into the shifted code points drawn for the Mathematic, Greek and
 * Mathematic 2 fonts, and donneLeCharConverti converts them back.
 */
package zenranex;

import java.awt.Font;

public class Polices {
    /**
     * Shared owner whose colour fields and genreALaCreation are written by the context methods
     * below; its monFrame is read while the context font table is built, so it must be set before
     * jbInit runs.
     */
    Gestion maGestion;
    /**
     * Frame whose status-bar strings, resource lookups, base fonts, resolution, macro keyboard and
     * afficheUserMath flag the methods below read or write.
     */
    PretexFrame monFrame;
    
    byte modifieLaTaille;
    double modifieLAvance;
    double modifieLaYposition;
    
    /**
     * Size used for the next input; metAjour and the context methods reset it from tailleCourante,
     * and metTaille with enTempo true changes only this one.
     */
    byte tailleTemporaire;
    /**
     * Lasting size. 16 is the size at which donneLaPoliceJava hands back most base fonts unscaled.
     */
    byte tailleCourante;
    byte tailleTexAvantFormule;
    
    /**
     * Type code: metLeTypeCompose sets 20 or 1 on the temporary value, and metAjour copies
     * typeCourant back into it.
     */
    byte typeTemporaire;
    byte typeCourant;
    byte typeAvant;
    
    /**
     * Style codes follow donneLeStyle: 1 normal, 2 bold, 3 slanted, 4 slanted bold. Callers always
     * recompute them from the font and never set them on their own.
     */
    byte styleTemporaire;
    byte styleCourant;
    byte styleAvant;
    
    /**
     * TeX font for the next input. It may be negative, and starts at -1, which donneLaPoliceJava
     * and metPoliceBarre resolve to the font stored for context 1.
     */
    byte policeTexTemporaire;
    byte policeTexCourante;
    byte policeTexAvant;
    byte policeTexAvantFormule;
    byte policeTexTitle;
    byte policeTexAuthor;
    byte policeTexDate;
    byte policeTexAbstract;
    
    /**
     * Context number to TeX font number, indexed directly by the context byte, so every index used
     * must lie in 0..127. Entries never set stay 0, and donneLaPoliceJava draws font 0 with the
     * symbol font.
     */
    byte[] policesTexContextes;
    /**
     * Snapshot of policesTexContextes taken once in jbInit, right after the table is filled.
     */
    byte[] policesTexCourAvant;
    
    /**
     * Genre codes 3, 10, 11, 12, 23, 24 and 25 count as formulas for enFormule. metPoliceBarre
     * names the genre from the temporary value.
     */
    byte genreTemporaire;
    byte genreCourant;
    byte genreAvant;

    
    /**
     * Context triple. metLeContexte(byte) saves the old current context here before overwriting,
     * while the status bar and the metContexte methods read contexteTemporaire.
     */
    byte contexteAvant;
    byte contexteTemporaire;
    byte contexte;
    
    /**
     * When true, metTaille and metPoliceTex change state without programming any macro key.
     */
    boolean enMacro;
    /**
     * Set by metPoliceBarre when the resolved font has no status-bar name. Nothing in this class
     * clears it.
     */
    boolean inconnue;
    /**
     * Context being entered. ajusteContexteArrivee tests it to decide whether the size must be
     * reset.
     */
    byte leContexteDArrivee;
    
    public Polices(Gestion laGestion) {
        // Must be assigned before jbInit, because initialiseLesPolicesContextes reads
        // maGestion.monFrame.
        maGestion = laGestion;
        tailleTemporaire = 16;
        tailleCourante = 16;
        styleTemporaire = 1;
        styleCourant = 1;    
        // -1 stands for the font of context 1. The table gives that context font 1 (roman), and
        // the current and previous fonts copy the same -1.
        policeTexTemporaire = -1;
        policeTexCourante = policeTexTemporaire;
        policeTexAvant = policeTexCourante;
        genreTemporaire = 1;
        genreCourant = genreTemporaire;
        genreAvant = 1;
        contexte = 1;
        contexteAvant = 1;
        contexteTemporaire = 1;
        modifieLaTaille = 0;
        modifieLAvance = 1.0;
        typeTemporaire = 1;
        typeCourant = 1;
        typeAvant = 1;
        // jbInit allocates and fills both context tables. Any exception it throws is caught here
        // and dropped, so the constructor still returns.
        try {
            jbInit();
        }
        catch (Exception e) {
        }
    }
    
    void initialiseLesPolicesContextesAvant() {
        // Copies all 128 entries, so it must run after initialiseLesPolicesContextes has filled
        // the source table, and both arrays must hold at least 128 bytes.
        System.arraycopy(policesTexContextes, 0, policesTexCourAvant, 0, 128);
    }
    
    /**
     * Fills the context-to-font table: some entries are always reset to fixed fonts, and the
     * header, section and theorem entries take defaults the first time and later come from the
     * frame's header data.
     */
    void initialiseLesPolicesContextes() {
        /** ces contextes sont immuables*/
        policesTexContextes[104] = 7;
        // Fixed fonts, using the status-bar names from metPoliceBarre: text (1), the list,
        // direct-TeX and include contexts (44 to 47), table (102), ruled table (105), centred
        // line, separator and footnote (40 to 42) and label 103 get roman 1. Label 104 gets bold
        // roman 7.
        policesTexContextes[1] = 1;
        
        policesTexContextes[44] = 1;
        policesTexContextes[45] = 1;
        policesTexContextes[46] = 1;
        policesTexContextes[47] = 1;
        
        policesTexContextes[102] = 1;
        policesTexContextes[105] = 1;
        // Beacon context 101 gets font 11, which donneLaPoliceJava draws with the frame's jBalise
        // font.
        policesTexContextes[101] = 11;
        // The definition contexts 60 to 67 all get bold roman 7.
        policesTexContextes[65] = 7;
        policesTexContextes[63] = 7;
        policesTexContextes[64] = 7;
        policesTexContextes[67] = 7;
        policesTexContextes[61] = 7;
        policesTexContextes[66] = 7;
        policesTexContextes[62] = 7;
        policesTexContextes[60] = 7;
        policesTexContextes[40] = 1;
        policesTexContextes[41] = 1;
        policesTexContextes[42] = 1;
        policesTexContextes[103] = 1;
        // Operator context 70 gets font 2, drawn with jMathItalic.
        policesTexContextes[70] = 2;
        
        // The flag lives on the frame and is set once the defaults below are written. Only the
        // first table built for a frame gets these defaults, and later ones copy the header
        // entries instead.
        if (!maGestion.monFrame.policeTexDejaFaite) {
            
            // Title, author, date (30 to 32), the two abstract contexts (34, 35) and the address,
            // email, keywords, msc and urladdr contexts (107 to 111) default to roman 1.
            policesTexContextes[31] = 1;
            policesTexContextes[30] = 1;
            policesTexContextes[32] = 1;
            policesTexContextes[111] = 1;
            policesTexContextes[107] = 1;
            policesTexContextes[108] = 1;
            policesTexContextes[110] = 1;
            policesTexContextes[109] = 1;
            policesTexContextes[34] = 1;
            policesTexContextes[35] = 1;
            
            // Content (33) and the chapter, section, subsection, subsubsection and appendix
            // contexts (20 to 24) default to bold roman 7.
            policesTexContextes[33] = 7;
            policesTexContextes[20] = 7;
            policesTexContextes[24] = 7;
            policesTexContextes[21] = 7;
            policesTexContextes[22] = 7;
            policesTexContextes[23] = 7;
            
            // Theorem-like contexts: theorem, lemma, corollary, other and proposition (11, 12, 14,
            // 16, 17) default to italic 2, while remark, definition and example (13, 15, 18)
            // default to roman 1.
            policesTexContextes[16] = 2;
            policesTexContextes[14] = 2;
            policesTexContextes[15] = 1;
            policesTexContextes[18] = 1;
            policesTexContextes[12] = 2;
            policesTexContextes[17] = 2;
            policesTexContextes[13] = 1;
            policesTexContextes[11] = 2;
            
            
            // Set only after all defaults are written, so the next table built for this frame
            // takes the else branch.
            maGestion.monFrame.policeTexDejaFaite = true;
        
        } else {
            // Copies header entries 21 to 41 of monEntree.EN_TETE into the same contexts the first
            // branch defaults, each as a TeX font number.
            policesTexContextes[11] = 
                    maGestion.monFrame.monEntree.EN_TETE[21];
            policesTexContextes[17] = 
                    maGestion.monFrame.monEntree.EN_TETE[22];
            policesTexContextes[12] = 
                    maGestion.monFrame.monEntree.EN_TETE[23];
            policesTexContextes[14] = 
                    maGestion.monFrame.monEntree.EN_TETE[24];
            policesTexContextes[15] = 
                    maGestion.monFrame.monEntree.EN_TETE[25];
            policesTexContextes[13] = 
                    maGestion.monFrame.monEntree.EN_TETE[26];
            policesTexContextes[18] = 
                    maGestion.monFrame.monEntree.EN_TETE[27];
            policesTexContextes[16] = 
                    maGestion.monFrame.monEntree.EN_TETE[28];
            policesTexContextes[20] = 
                    maGestion.monFrame.monEntree.EN_TETE[29];
            policesTexContextes[21] = 
                    maGestion.monFrame.monEntree.EN_TETE[30];
            policesTexContextes[22] = 
                    maGestion.monFrame.monEntree.EN_TETE[31];
            policesTexContextes[23] = 
                    maGestion.monFrame.monEntree.EN_TETE[32];
            policesTexContextes[30] = 
                    maGestion.monFrame.monEntree.EN_TETE[33];
            policesTexContextes[31] = 
                    maGestion.monFrame.monEntree.EN_TETE[34];
            policesTexContextes[32] = 
                    maGestion.monFrame.monEntree.EN_TETE[35];
            policesTexContextes[34] = 
                    maGestion.monFrame.monEntree.EN_TETE[36];
            // Both abstract contexts, 34 and 35, read header entry 36, so they always share a font
            // in this branch.
            policesTexContextes[35] = 
                    maGestion.monFrame.monEntree.EN_TETE[36];
            policesTexContextes[111] = 
                    maGestion.monFrame.monEntree.EN_TETE[37];
            policesTexContextes[107] = 
                    maGestion.monFrame.monEntree.EN_TETE[38];
            policesTexContextes[108] = 
                    maGestion.monFrame.monEntree.EN_TETE[39];
            policesTexContextes[110] = 
                    maGestion.monFrame.monEntree.EN_TETE[39];
            policesTexContextes[109] = 
                    maGestion.monFrame.monEntree.EN_TETE[40];
            // This second write to context 110 replaces the earlier one in this branch. Context
            // 110 ends with header entry 41, and entry 39 feeds only context 108.
            policesTexContextes[110] = 
                    maGestion.monFrame.monEntree.EN_TETE[41];
            
        }
        
    }
    
    /**
     * Order matters: allocate both 128-byte tables, fill the context table, then snapshot it into
     * policesTexCourAvant before setting the fixed header fonts.
     */
    private void jbInit() throws Exception {
        policesTexContextes = new byte[128];
        policesTexCourAvant =new byte[128];
        initialiseLesPolicesContextes();
        initialiseLesPolicesContextesAvant();
        
        // Per donneLaPoliceJava, 9 is small capitals, 7 bold roman and 3 slanted roman.
        policeTexTitle = 9;
        policeTexAuthor = 7;
        policeTexDate = 7;
        policeTexAbstract = 3;
    }
    
    /**
     * Donne le decalage Unicode applique aux caracteres de la police.
     */
    char donneLeDecalage(byte police) {
        // Only three font groups get a non-zero shift, and each equals the constant donneLeChar
        // adds for that group: 0x21F0 is 8688 for Mathematic 17 and 38 to 40, 0x0350 is 848 for
        // Greek 18 and 41 to 43, and 0x20F0 is 8432 for Mathematic 2 fonts 19 and 51 to 53. Every
        // other font, listed or not, gives 0.
        switch (police) {
            case 1:
            case 3:
            case 7:
            case 16:
            case 25:
                return 0;
            case 2:
            case 44:
                return 0;
            case 4:
            case 48:
            case 49:
            case 50:
                return 0;
            case 5:
            case 34:
            case 35:
            case 36:
                return 0;
            case 8:
            case 31:
            case 32:
            case 33:
                return 0;
            case 9:
            case 45:
            case 46:
            case 47:
                return 0;
            case 11:
            case 37:
                return 0;
            case 17:
            case 38:
            case 39:
            case 40:
                return (char) 0x21F0;
            case 18:
            case 41:
            case 42:
            case 43:
                return (char) 0x0350;
            case 19:
            case 51:
            case 52:
            case 53:
                return (char) 0x20F0;
            default:
                return 0;
        }
    }
    
    /**
     * Ends a one-off change: each temporary value (size, colour, genre, context, type, font) is
     * copied back from its current value, and then the status bar is redrawn.
     */
    void metAjour() {
        tailleTemporaire = tailleCourante;
        maGestion.couleurTemporaire = maGestion.couleurCourante;
        genreTemporaire = genreCourant;
        contexteTemporaire = contexte;
        typeTemporaire = typeCourant;
        policeTexTemporaire = policeTexCourante;
        // Style is recomputed from the font rather than copied. For a negative font donneLeStyle
        // takes the absolute value, so -1 gives the style of font 1, which is 1, not the style of
        // context 1's font.
        styleCourant = donneLeStyle(policeTexTemporaire);
        styleTemporaire = styleCourant;
        monFrame.metStatusBarre();
    }
    
    /**
     * Code 11 resets everything to plain text: size 16, colour 40, genre 1, context 1, type 1,
     * font 1 and that font's style, for both current and temporary values.
     */
    void metEnRoman(byte suiv) {
        if (suiv == 11) {
            tailleCourante = 16;
            tailleTemporaire = tailleCourante;
            maGestion.couleurTemporaire = maGestion.couleurCourante = 40;
            genreCourant = 1;
            genreTemporaire = genreCourant;
            contexte = 1;
            contexteTemporaire = contexte;
            typeCourant = 1;
            typeTemporaire = typeCourant;
            policeTexCourante = 1;
            policeTexTemporaire = policeTexCourante;
            styleCourant = donneLeStyle(policeTexTemporaire);
            styleTemporaire = styleCourant;
        } else {
            // Any other code only becomes the font. Style, colour, size and the macro keyboard are
            // left as they were, unlike metPoliceTex.
            policeTexCourante = suiv;
            policeTexTemporaire = policeTexCourante;
        }
        monFrame.metStatusBarre();
    }
    
    /**
     * The forme is applied to the family of the temporary font, found among the families whose
     * font in the current style is that font; bold then slanted, or the reverse, gives slanted
     * bold. With the initial -1, that family is read as 1, not looked up in the context table.
     */
    void metForme(byte forme, boolean enTempo) {
        byte style = donneLeStyle(policeTexTemporaire);
        byte famille = policeTexTemporaire;
        // The last family in 1..19 whose font in the current style equals the temporary font wins.
        // For example, temporary 44 has style 2, family 2 gives donneLaPoliceTex(2, 2) = 44, so
        // the family is 2.
        for (byte f = 1; f < 20; f++)
            if (donneLaPoliceTex(f, style) == policeTexTemporaire) famille = f;
        // Only bold 2 with slanted 3, in either order, has product 6, so that pair becomes slanted
        // bold 4. For example, font 44 with forme 3 becomes donneLaPoliceTex(2, 4) = 55.
        if (style * forme == 6) forme = 4;
        // Families without the requested shape, such as 11 with forme 3, give 30, which
        // donneLaPoliceJava draws with the symbol font. Typewriter 6 stays 6 for any forme.
        byte policeTex = donneLaPoliceTex(famille, forme);
        metPoliceTex(policeTex, enTempo);
    }
    
    /** la taille est enregistree dans le macro-clavier hors execution d'une macro
     *
     */
    void  metTaille(byte taille, boolean enTempo) {
        tailleTemporaire = taille;
        if (!enTempo) {
            tailleCourante = tailleTemporaire;
            if (!enMacro) {
                Macrokbd monMacroClavier = monFrame.monMacroClavier;
                char action = 7;
                char codeUnicode = (char) taille;
                char modif = 0;
                monMacroClavier.programmationDeLaTouche(action, codeUnicode, modif);
            }
        } else {
            if (!enMacro) {
                Macrokbd monMacroClavier = monFrame.monMacroClavier;
                char action = 8;
                char codeUnicode = (char) taille;
                char modif = 0;
                monMacroClavier.programmationDeLaTouche(action, codeUnicode, modif);
            }
        }
    }
    
    /**
     * Saves the current genre as the previous one before setting both current and temporary, so
     * two calls in a row with the same value leave all three equal.
     */
    void metLeGenre(byte leGenre) {
        genreAvant = genreCourant;
        genreTemporaire = leGenre;
        genreCourant = leGenre;
        
    }
    
    /**
     * Same pattern as metLeGenre(byte): the old current context becomes contexteAvant, and the
     * temporary context is overwritten too.
     */
    void metLeContexte(byte leContexte) {
        contexteAvant = contexte;
        contexte = leContexte;
        contexteTemporaire = leContexte;
    }
    /**
     * Une police negative designe celle du contexte correspondant.
     */
    byte donneLaPoliceDuContexte(byte policeContexte) {
        // Positive values are already fonts. Zero and negative values index the table, so -21
        // reads entry 21, bold roman 7 by default, and 0 reads entry 0. Arguments must be -127 or
        // higher, because the table has 128 entries.
        byte laPol = policeContexte;
        if (policeContexte > 0) {
            return laPol;
        } else {
            laPol = policesTexContextes[-policeContexte];
            return laPol;
        }
    }
    
    /**
     * Methode appelee pour afficher dans la statusbarre la police textuelle
     * et sa forme.
     */
    void metPoliceEtForme(String police, String forme) {
        
        // The font name is appended as given, while the shape is a key looked up in resMenus.
        monFrame.policeCourante = monFrame.resMenus.getString("policeCourante") + police;
        monFrame.formeCourante = monFrame.resMenus.getString("formeCourante")
                +    monFrame.resMenus.getString(forme);
    }
    /**
     * Unlike the byte overload, this one only builds the status-bar text, and both arguments are
     * resource keys.
     */
    void metLeGenre(String genre, String leGenre) {
        monFrame.genreCourant = monFrame.resMenus.getString(genre) + monFrame.resMenus.getString(leGenre);
    }
    
    /**
     * Status-bar counterpart of metLeContexte(byte): both arguments are resource keys and no
     * context field of this class changes.
     */
    void metLeContexte(String contexte, String leContexte) {
        monFrame.contexteCourant = monFrame.resMenus.getString(contexte) + monFrame.resMenus.getString(leContexte);
    }
    
    /**
     * Rebuilds the font, shape, size, genre and context texts of the status bar from the temporary
     * values. The caller redraws the bar afterwards, as metPoliceTexCourante does.
     */
    void metPoliceBarre() {
        // The font is resolved through the context table first, so a temporary font of -21 shows
        // the name of whatever font context 21 holds.
        switch (donneLaPoliceDuContexte(policeTexTemporaire)) {
            case 1:
                metPoliceEtForme(" Roman", "usual");
                break;
            case 2:
                metPoliceEtForme(" Italic", "usual");
                break;
            case 3:
                metPoliceEtForme(" Roman", "slanted");
                break;
            case 4:
                metPoliceEtForme(" Gothic", "usual");
                break;
            case 5:
                metPoliceEtForme(" Calligraphic", "usual");
                break;
            case 6:
                metPoliceEtForme(" Typewriter", "usual");
                break;
            case 7:
                metPoliceEtForme(" Roman", "bold");
                break;
            case 8:
                metPoliceEtForme(" Blackboard", "usual");
                break;
            case 9:
                
                metPoliceEtForme(" Small Cap.", "usual");
                break;
            case 10:
                metPoliceEtForme(" Cyrillic", "usual");
                break;
            case 16:
                metPoliceEtForme(" User", "usual");
                break;
            case 17:
                metPoliceEtForme(" Mathematic", "usual");
                break;
            case 18:
                metPoliceEtForme(" Greek", "usual");
                break;
            case 19:
                metPoliceEtForme(" Mathematic 2", "usual");
                break;
            case 20:
                metPoliceEtForme(" Ressort", "usual");
                break;
            case 25:
                metPoliceEtForme(" Roman", "slantedBold");
                break;
            case 31:
                metPoliceEtForme(" Blackboard", "slanted");
                break;
            case 32:
                metPoliceEtForme(" Blackboard", "bold");
                break;
            case 33:
                metPoliceEtForme(" Blackboard", "slantedBold");
                break;
            case 34:
                metPoliceEtForme(" Calligraphic", "slanted");
                break;
            case 35:
                metPoliceEtForme(" Calligraphic", "bold");
                break;
            case 36:
                metPoliceEtForme(" Calligraphic", "slantedBold");
                break;
            case 38:
                metPoliceEtForme(" Mathematic", "slanted");
                break;
            case 39:
                metPoliceEtForme(" Mathematic", "bold");
                break;
            case 40:
                metPoliceEtForme(" Mathematic", "slantedBold");
                break;
            case 41:
                metPoliceEtForme(" Greek", "slanted");
                break;
            case 42:
                metPoliceEtForme(" Greek", "bold");
                break;
            case 43:
                metPoliceEtForme(" Greek", "slantedBold");
                break;
            case 44:
                metPoliceEtForme(" Italic", "bold");
                break;
            case 45:
                metPoliceEtForme(" Small Cap.", "slanted");
                break;
            case 46:
                metPoliceEtForme(" Small Cap.", "bold");
                break;
            case 47:
                metPoliceEtForme(" Small Cap.", "slantedBold");
                break;
            case 48:
                metPoliceEtForme(" Gothic", "slanted");
                break;
            case 49:
                metPoliceEtForme(" Gothic", "bold");
                break;
            case 50:
                metPoliceEtForme(" Gothic", "slantedBold");
                break;
            case 51:
                metPoliceEtForme(" Mathematic 2", "slanted");
                break;
            case 52:
                metPoliceEtForme(" Mathematic 2", "bold");
                break;
            case 53:
                metPoliceEtForme(" Mathematic 2", "slantedBold");
                break;
            case 54:
                metPoliceEtForme(" Italic", "slanted");
                break;
            case 55:
                metPoliceEtForme(" Italic", "slantedBold");
                break;
            default:
                // Fonts with no entry above, such as 11, 24, 30 or 0, show as Unknown and set
                // inconnue, which stays true afterwards.
                metPoliceEtForme(" Unknown", "usual");
                inconnue = true;
        }
        
        // Uses the temporary size, so a one-off size from metTaille shows here until metAjour
        // resets it.
        monFrame.tailleCourante = monFrame.resMenus.getString("tailleCourante") + tailleTemporaire;
        byte leGgenre = genreTemporaire;
        // No default branch: a genre not listed leaves monFrame.genreCourant as it was.
        switch (leGgenre) {
            case 1:
                metLeGenre("genreCourant", "text");
                break;
            case 3:
                metLeGenre("genreCourant", "formula");
                break;
            case 9:
                metLeGenre("genreCourant", "crossReference");
                break;
            case 10:
                metLeGenre("genreCourant", "lineDispForm");
                break;
            case 11:
                metLeGenre("genreCourant", "lineFormula");
                break;
            case 12:
                metLeGenre("genreCourant", "centeredFormula");
                break;
            case 14:
                // The next call overwrites this literal with the resource-based text.
                monFrame.genreCourant = "Genre: Cross Label";
                metLeGenre("genreCourant", "crossLabel");
                break;
            case 15:
                metLeGenre("genreCourant", "bibliographicCitation");
                break;
            case 16:
                metLeGenre("genreCourant", "bibliographicSource");
                break;
            case 17:
                metLeGenre("genreCourant", "crossRefPar");
                break;
            case 19:
                metLeGenre("genreCourant", "bibTeXCitation");
                break;
            case 20:
                metLeGenre("genreCourant", "figure");
                break;
            case 23:
                metLeGenre("genreCourant", "centDispForm");
                break;
            case 24:
                metLeGenre("genreCourant", "NumberedForm");
                break;
            case 25:
                metLeGenre("genreCourant", "NumbDispForm");
                break;
        }
        // Unlike the genre switch, unknown contexts fall to the questMark key, so the context text
        // is always replaced.
        switch (contexteTemporaire) {
            case 1:
                metLeContexte("contexteCourant", "text");
                break;
            case 2:
                metLeContexte("contexteCourant", "symbol");
                break;
            case 11:
                metLeContexte("contexteCourant", "theorem");
                break;
            case 12:
                metLeContexte("contexteCourant", "lemma");
                break;
            case 13:
                metLeContexte("contexteCourant", "remark");
                break;
            case 14:
                metLeContexte("contexteCourant", "corollary");
                break;
            case 15:
                metLeContexte("contexteCourant", "definition");
                break;
            case 16:
                metLeContexte("contexteCourant", "other");
                break;
            case 17:
                metLeContexte("contexteCourant", "proposition");
                break;
            case 18:
                metLeContexte("contexteCourant", "example");
                break;
            case 20:
                metLeContexte("contexteCourant", "chapter");
                break;
            case 21:
                metLeContexte("contexteCourant", "sections");
                break;
            case 22:
                metLeContexte("contexteCourant", "subSection");
                break;
            case 23:
                metLeContexte("contexteCourant", "subsubSection");
                break;
            case 24:
                metLeContexte("contexteCourant", "appendice");
                break;
            case 30:
                metLeContexte("contexteCourant", "title");
                break;
            case 31:
                metLeContexte("contexteCourant", "author");
                break;
            case 32:
                metLeContexte("contexteCourant", "date");
                break;
            case 33:
                metLeContexte("contexteCourant", "content");
                break;
            case 34:
                metLeContexte("contexteCourant", "abstract");
                break;
            case 35:
                metLeContexte("contexteCourant", "abstract");
                break;
            case 40:
                metLeContexte("contexteCourant", "centLine");
                break;
            case 41:
                metLeContexte("contexteCourant", "separator");
                break;
            case 42:
                metLeContexte("contexteCourant", "footnote");
                break;
            case 44:
                metLeContexte("contexteCourant", "itemizedList");
                break;
            case 45:
                metLeContexte("contexteCourant", "numerizedList");
                break;
            case 46:
                metLeContexte("contexteCourant", "directTeX");
                break;
            case 47:
                metLeContexte("contexteCourant", "includeDoc");
                break;
            case 60:
                metLeContexte("contexteCourant", "defTheorem");
                break;
            case 61:
                metLeContexte("contexteCourant", "defLemma");
                break;
            case 62:
                metLeContexte("contexteCourant", "defRemark");
                break;
            case 63:
                metLeContexte("contexteCourant", "defCorollary");
                break;
            case 64:
                metLeContexte("contexteCourant", "defDefinition");
                break;
            case 65:
                metLeContexte("contexteCourant", "defOther");
                break;
            case 66:
                metLeContexte("contexteCourant", "defProposition");
                break;
            case 67:
                metLeContexte("contexteCourant", "defExemple");
                break;
            case 70:
                metLeContexte("contexteCourant", "operator");
                break;
            case 100:
                metLeContexte("contexteCourant", "neutral");
                break;
            case 101:
                metLeContexte("contexteCourant", "beacon");
                break;
            case 102:
                // Overwritten at once by the resource-based table text from the next call.
                monFrame.contexteCourant = "context: Table";
                metLeContexte("contexteCourant", "table");
                break;
            case 103:
                metLeContexte("contexteCourant", "labeletc");
                break;
            case 104:
                metLeContexte("contexteCourant", "labeletc");
                break;
            case 105:
                metLeContexte("contexteCourant", "ruledTable");
                break;
            case 107:
                metLeContexte("contexteCourant", "email");
                break;
            case 108:
                metLeContexte("contexteCourant", "keywords");
                break;
            case 109:
                metLeContexte("contexteCourant", "urladdr");
                break;
            case 110:
                metLeContexte("contexteCourant", "msc");
                break;
            case 111:
                metLeContexte("contexteCourant", "address");
                break;
            default:
                metLeContexte("contexteCourant", "questMark");
        }
    }
    
    void ajusteContexteArrivee() {
        if ( leContexteDArrivee == 31 ||
                leContexteDArrivee == 24 ||
                leContexteDArrivee == 40 ||
                leContexteDArrivee == 20 ||
                leContexteDArrivee == 32 ||
                leContexteDArrivee == 111 ||
                leContexteDArrivee == 107 ||
                leContexteDArrivee == 108 ||
                leContexteDArrivee == 110 ||
                leContexteDArrivee == 109 ||
                leContexteDArrivee == 21 ||
                leContexteDArrivee == 34 ||
                leContexteDArrivee == 35 ||
                leContexteDArrivee == 33 ||
                leContexteDArrivee == 22 ||
                leContexteDArrivee == 23 ||
                leContexteDArrivee == 30 ) {
            // The size comes from contexteTemporaire, not from leContexteDArrivee, so the context
            // must be set before this call. Only the current size changes, and metContexteRestant
            // copies it to the temporary size afterwards.
            tailleCourante = donneTailleContexte(contexteTemporaire);
        }
    }
    
    /**
     * Worked values: chapter 20, appendix 24 and title 30 give 24, section 21 gives 20, subsection
     * 22 and author, date and content 31 to 33 give 18, both abstracts 34 and 35 give 14.
     * Everything else, listed or not, gives 16.
     */
    byte donneTailleContexte(byte contexte) {
        switch (contexte) {
            case 1:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 40:
            case 41:
            case 44:
            case 45:
            case 46:
            case 47:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                return 16;
            case 20:
                return 24;
            case 21:
                return 20;
            case 22:
                return 18;
            case 23:
                return 16;
            case 24:
                return 24;
            case 30:
                return 24;
            case 31:
            case 32:
            case 33:
                return 18;
            case 34:
                return 14;
            case 35:
                return 14;
        }
        // Reached for contexts missing from the switch, such as 2, 42, 70 or 100. They get the
        // same 16 as the listed text-like contexts.
        return 16;
    }
    
    /**
     * True for the genres whose status names in metPoliceBarre are formula, line and centred
     * formulas and the displayed or numbered forms: 3, 10, 11, 12, 23, 24 and 25.
     */
    boolean enFormule(byte leGenre) {
        if ((leGenre == 3) ||
                (leGenre == 11) ||
                (leGenre == 10) ||
                (leGenre == 23) ||
                (leGenre == 24) ||
                (leGenre == 25) ||
                (leGenre == 12))
            return true;
        else return false;
    }
    
    
    
    /**
     * Theorem-like contexts 11 to 18 take their own number as colour and reset genreALaCreation to
     * 1. Sizes are left alone, and any other context changes nothing.
     */
    void metContexteTheoreme() {
        switch (contexteTemporaire) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                maGestion.couleurTemporaire = maGestion.couleurCourante = contexteTemporaire;
                maGestion.genreALaCreation = 1;
                return;
            default:
                return;
        }
    }
    
    /**
     * Section contexts 20 to 24 get their size from donneTailleContexte, such as 20 for a section.
     * That size becomes both current and temporary, and the colour becomes the context number.
     */
    void metContexteSection() {
        switch (contexteTemporaire) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                
                tailleCourante = donneTailleContexte(contexteTemporaire);
                maGestion.genreALaCreation = 1;
                maGestion.couleurTemporaire = maGestion.couleurCourante = contexteTemporaire;
                tailleTemporaire = tailleCourante;
                // Builds the size text from a fixed literal, not from the resMenus key used in
                // metPoliceBarre.
                monFrame.tailleCourante = "Size: " + tailleCourante;
                return;
            default:
                return;
        }
    }
    
    /**
     * Header contexts 30 to 35 and 107 to 111 follow the same steps as metContexteSection: the
     * context-derived size, genreALaCreation 1 and the context number as colour.
     */
    void metContexteHeader() {
        switch (contexteTemporaire) {
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                
                tailleCourante = donneTailleContexte(contexteTemporaire);
                maGestion.genreALaCreation = 1;
                maGestion.couleurTemporaire = maGestion.couleurCourante = contexteTemporaire;
                tailleTemporaire = tailleCourante;
                monFrame.tailleCourante = "Size: " + tailleCourante;
                return;
            default:
                return;
        }
    }
    
    /**
     * Handles text (1), footnote (42) and the two list contexts (44, 45). Other contexts return at
     * once, without the size adjustment at the end.
     */
    void metContexteRestant() {
        switch (contexteTemporaire) {
            case 1:
                // For text, contexteTemporaire is 1, so genreALaCreation becomes 1 and the colour
                // becomes 40.
                maGestion.genreALaCreation = contexteTemporaire;
                maGestion.couleurTemporaire = maGestion.couleurCourante = 40;
                break;
            // Footnotes change only the colour, to 44, and keep the genre at creation.
            case 42:
                maGestion.couleurTemporaire = maGestion.couleurCourante = 44;
                break;
            case 44:
            case 45:
                maGestion.genreALaCreation = contexteTemporaire;
                maGestion.couleurTemporaire = maGestion.couleurCourante = 
                        contexteTemporaire;
                break;
            default:
                return;
        }
        // None of 1, 42, 44 or 45 is an arrival context that ajusteContexteArrivee resizes. For
        // these the size is reset only when leContexteDArrivee names such a context.
        ajusteContexteArrivee();
        // Copies the lasting size to the next-input size, whether or not ajusteContexteArrivee
        // changed it.
        tailleTemporaire = tailleCourante;
    }
    
    void metLeGenreFormule(ACaractere leCar, byte leGenre) {
        
    }
    
    
    void metLeGenreRestant(ACaractere leCar) {
    }
    
    void metLeType(byte leType) {
        
    }
    
    /**
     * Colour for a context: 40 for text, lists, table and ruled table, 44 for footnote, direct TeX
     * and include, 41 for operator, 43 for contexts 100 and 101, 5 for the labels. Any other
     * context is its own colour, matching what the metContexte methods store for theorems,
     * sections and headers.
     */
    byte donneCouleurContexte(byte leContexte) {
        switch (leContexte) {
            case 1:
            case 44:
            case 45:
            case 68:
            case 69:
            case 102:
            case 105:
                return 40;
            case 42:
                return 44;
            case 46:
            case 47:
                return 44;
            case 70:
                return 41;
            case 100:
            case 101:
                return 43;
            case 103:
            case 104:
                return 5;
            default:
                return leContexte;
        }
    }
    
    byte contextePosition(byte unContexte, byte unGenre, byte mode) {
        return 0;
    }
    
    /**
     * Only Mathematic 17 with 'c' gives type 20. Its bold and slanted variants 38 to 40 and every
     * other character give 1, and the current type is never touched.
     */
    void metLeTypeCompose(char leCar) {
        if ((policeTexTemporaire == 17) &&
                (leCar=='c')) {
            typeTemporaire = 20;
        } else {
            typeTemporaire = 1;
        }
    }
    
    /**
     * Sets current and temporary font and redraws the bar, but unlike metPoliceTex it leaves the
     * style and colour alone and records no macro.
     */
    void metPoliceTexCourante(byte policeTex) {
        policeTexCourante = policeTex;
        policeTexTemporaire = policeTexCourante;
        metPoliceBarre();
        monFrame.metStatusBarre();
    }
    
    /**
     * Like metPoliceTexCourante but keeps the current font, so metAjour can restore it later.
     */
    void  metPoliceTexTemporaire(byte policeTex) {
        policeTexTemporaire = policeTex;
        metPoliceBarre();
        monFrame.metStatusBarre();
    }
    
    
    /**
     * Records two macro keys per call unless in a macro: the font (action 1 for lasting, 2 for
     * one-off) and then its style (5 or 6), both passed as character codes.
     */
    void metPoliceTex(byte policeTex, boolean enTempo) {
        if (!enTempo) {
            policeTexTemporaire = policeTex;
            policeTexCourante = policeTex;
        } else
            policeTexTemporaire = policeTex;
        if (!enTempo) {
            if (!enMacro) {
                Macrokbd monMacroClavier = monFrame.monMacroClavier;
                char action = 1;
                char codeUnicode = (char) policeTex;
                char modif = 0;
                monMacroClavier.programmationDeLaTouche(action, codeUnicode, modif);
            }
        } else {
            if (!enMacro) {
                Macrokbd monMacroClavier = monFrame.monMacroClavier;
                char action = 2;
                char codeUnicode = (char) policeTex;
                char modif = 0;
                monMacroClavier.programmationDeLaTouche(action, codeUnicode, modif);
            }
        }
        // The style follows the new font through donneLeStyle. For example, font 44 gives 2, so
        // the style key sent is code 2.
        styleTemporaire = donneLeStyle(policeTex);
        if (!enTempo) {
            styleCourant = styleTemporaire;
            if (!enMacro) {
                Macrokbd monMacroClavier = monFrame.monMacroClavier;
                char action = 5;
                char codeUnicode = (char) styleTemporaire;
                char modif = 0;
                monMacroClavier.programmationDeLaTouche(action, codeUnicode, modif);
            }
        } else {
            if (!enMacro) {
                Macrokbd monMacroClavier = monFrame.monMacroClavier;
                char action = 6;
                char codeUnicode = (char) styleTemporaire;
                char modif = 0;
                monMacroClavier.programmationDeLaTouche(action, codeUnicode, modif);
            }
        }
        
        // User font 16 also sets the temporary colour to 49, after both macro keys are sent.
        // metAjour later restores the current colour.
        if (policeTexTemporaire == 16)
            maGestion.couleurTemporaire = 49;
        
    }
    
    /**
     * Donne la fonte Java correspondant a une police TeX et a une taille,
     * ajustee selon la resolution de la fenetre.
     */
    Font donneLaPoliceJava(byte policeTex, byte taillePol) {
        // Sizes scale by the frame's resolution as a percentage with integer division, so
        // resolution 125 and size 18 give 125 * 18 / 100 = 22. At size 16 the base fonts are
        // returned as they are, without this scaling.
        int tailleRectifiée = monFrame.resolution * taillePol / 100;
        // A negative font -n is replaced by context n's font before the switch, so -33 gives bold
        // roman 7 by default. The value must be -127 or higher.
        if (policeTex < 0 ) {
            policeTex = policesTexContextes[-policeTex];
        }
        // Fonts 3, 7, 25 and every bold or slanted variant are always derived at the scaled size,
        // even at 16, because no base font exists for them.
        switch (policeTex) {
            case 1:
                if (taillePol == 16)
                    return monFrame.jRoman;
                else return monFrame.jRoman.deriveFont(Font.PLAIN, tailleRectifiée);
            case 2:
                if (taillePol == 16)
                    return monFrame.jMathItalic;
                else return monFrame.jMathItalic.deriveFont(Font.PLAIN , tailleRectifiée);
            case 3:
                return monFrame.jRoman.deriveFont(Font.ITALIC , tailleRectifiée);
            case 4:
                if (taillePol == 16)
                    return monFrame.jGothic;
                else return monFrame.jGothic.deriveFont(Font.PLAIN , tailleRectifiée);
            case 5:
                if (taillePol == 16)
                    return monFrame.jCalligraphic;
                else return monFrame.jCalligraphic.deriveFont(Font.PLAIN , tailleRectifiée);
            case 6:
                if (taillePol == 16)
                    return monFrame.jTypewriter;
                else return monFrame.jTypewriter.deriveFont(Font.PLAIN , tailleRectifiée);
            case 7:
                return monFrame.jRoman.deriveFont(Font.BOLD , tailleRectifiée);
            case 8:
                if (taillePol == 16)
                    return monFrame.jBlackboard;
                else return monFrame.jBlackboard.deriveFont(Font.PLAIN , tailleRectifiée);
            case 9:
                if (taillePol == 16)
                    return monFrame.jPetiteMaj;
                else return monFrame.jPetiteMaj.deriveFont(Font.PLAIN , tailleRectifiée);
            case 11:
            case 20:
                if (taillePol == 16)
                    return monFrame.jBalise;
                else return monFrame.jBalise.deriveFont(Font.PLAIN , tailleRectifiée);
            case 16:
                if (taillePol == 16)
                    return monFrame.jUserMath;
                else return monFrame.jUserMath.deriveFont(Font.PLAIN , tailleRectifiée);
            case 17:
                if (taillePol == 16)
                    return monFrame.jMathematic;
                else return monFrame.jMathematic.deriveFont(Font.PLAIN , tailleRectifiée);
            case 18:
                if (taillePol == 16)
                    return monFrame.jGrec;
                else return monFrame.jGrec.deriveFont(Font.PLAIN , tailleRectifiée);
            case 19:
                if (taillePol == 16)
                    return monFrame.jMathematic2;
                else return monFrame.jMathematic2.deriveFont(Font.PLAIN , tailleRectifiée);
            case 25:
                return monFrame.jRoman.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 31:
                return monFrame.jBlackboard.deriveFont(Font.ITALIC , tailleRectifiée);
            case 32:
                return monFrame.jBlackboard.deriveFont(Font.BOLD , tailleRectifiée);
            case 33:
                return monFrame.jBlackboard.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 34:
                return monFrame.jCalligraphic.deriveFont(Font.ITALIC , tailleRectifiée);
            case 35:
                return monFrame.jCalligraphic.deriveFont(Font.BOLD  , tailleRectifiée);
            case 36:
                return monFrame.jCalligraphic.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 37:
                return monFrame.jBalise.deriveFont(Font.BOLD , tailleRectifiée);
            case 38:
                return monFrame.jMathematic.deriveFont(Font.ITALIC , tailleRectifiée);
            case 39:
                return monFrame.jMathematic.deriveFont(Font.BOLD , tailleRectifiée);
            case 40:
                return monFrame.jMathematic.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 41:
                return monFrame.jGrec.deriveFont(Font.ITALIC , tailleRectifiée);
            case 42:
                return monFrame.jGrec.deriveFont(Font.BOLD , tailleRectifiée);
            case 43:
                return monFrame.jGrec.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 44:
                return monFrame.jMathItalic.deriveFont(Font.BOLD , tailleRectifiée);
            case 45:
                return monFrame.jPetiteMaj.deriveFont(Font.ITALIC , tailleRectifiée);
            case 46:
                return monFrame.jPetiteMaj.deriveFont(Font.BOLD , tailleRectifiée);
            case 47:
                return monFrame.jPetiteMaj.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 48:
                return monFrame.jGothic.deriveFont(Font.ITALIC , tailleRectifiée);
            case 49:
                return monFrame.jGothic.deriveFont(Font.BOLD  , tailleRectifiée);
            case 50:
                return monFrame.jGothic.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
            case 51:
                return monFrame.jMathematic2.deriveFont(Font.ITALIC , tailleRectifiée);
            case 52:
                return monFrame.jMathematic2.deriveFont(Font.BOLD , tailleRectifiée);
            case 53:
                return monFrame.jMathematic2.deriveFont(Font.BOLD + Font.ITALIC , tailleRectifiée);
        }
        // Fonts missing above, such as 0, 10, 24, 30, 54 and 55, are drawn with the symbol font of
        // leGrandChef at the scaled size.
        return monFrame.leGrandChef.policeSymboles.deriveFont(Font.PLAIN , tailleRectifiée);
    }
    
    /**
     * Sets the current and temporary font from the context table for contexteTemporaire, which
     * must be 0..127. The font is then shown on the status bar, but the style and macro keyboard
     * are not updated.
     */
    void metPolicesTexContexte() {
        policeTexTemporaire = policeTexCourante = policesTexContextes[contexteTemporaire];
        metPoliceBarre();
        monFrame.metStatusBarre();
    }
    
    /**
     * Donne la police TeX de meme famille dans la forme demandee
     * (1 normale, 2 grasse, 3 penchee, 4 penchee grasse).
     */
    byte donneLaPoliceTex(byte policeTex, byte forme) {
        // A negative value is read as its absolute value, so -1 means family 1, not the font of
        // context 1. For example, family 4 with shape 2 gives 49 and family 17 with shape 4 gives
        // 40.
        int laPol = policeTex;
        if (policeTex < 0) {
            laPol = -policeTex;
        }
        switch (laPol) {
            case 1:
                switch (forme) {
                    case 1:
                        return 1;
                    case 2:
                        return 7;
                    case 3:
                        return 3;
                    case 4:
                        return 25;
                }
                break;
            case 2:
                switch (forme) {
                    case 1:
                        return 2;
                    case 2:
                        return 44;
                    case 3:
                        return 54;
                    case 4:
                        return 55;
                }
                break;
            case 4:
                switch (forme) {
                    case 1:
                        return 4;
                    case 2:
                        return 49;
                    case 3:
                        return 48;
                    case 4:
                        return 50;
                }
                break;
            case 5:
                switch (forme) {
                    case 1:
                        return 5;
                    case 2:
                        return 35;
                    case 3:
                        return 34;
                    case 4:
                        return 36;
                }
                break;
            // Typewriter has a single face, so every shape 1 to 4 gives 6.
            case 6:
                switch (forme) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return 6;
                }
                break;
            case 8:
                switch (forme) {
                    case 1:
                        return 8;
                    case 2:
                        return 32;
                    case 3:
                        return 31;
                    case 4:
                        return 33;
                }
                break;
            case 9:
                switch (forme) {
                    case 1:
                        return 9;
                    case 2:
                        return 46;
                    case 3:
                        return 45;
                    case 4:
                        return 47;
                }
                break;
            // Family 11 has only shapes 1 and 2. Shapes 3 and 4 break out of the switch and give
            // 30.
            case 11:
                switch (forme) {
                    case 1:
                        return 11;
                    case 2:
                        return 37;
                }
                break;
            // The user font 16 ignores the shape, even shapes outside 1 to 4.
            case 16:
                return 16;
            case 17:
                switch (forme) {
                    case 1:
                        return 17;
                    case 2:
                        return 39;
                    case 3:
                        return 38;
                    case 4:
                        return 40;
                }
                break;
            case 18:
                switch (forme) {
                    case 1:
                        return 18;
                    case 2:
                        return 42;
                    case 3:
                        return 41;
                    case 4:
                        return 43;
                }
                break;
            case 19:
                switch (forme) {
                    case 1:
                        return 19;
                    case 2:
                        return 52;
                    case 3:
                        return 51;
                    case 4:
                        return 53;
                }
                break;
        }
        // 30 is the result for an unknown family or a shape outside 1 to 4, such as forme 0.
        return 30;
    }
    
    /**
     * Donne le style d'une police TeX: 1 normal, 2 gras, 3 penche, 4 penche gras.
     */
    byte donneLeStyle(byte police) {
        // Inverse of donneLaPoliceTex's shape grid: for each family with four shapes,
        // donneLeStyle(donneLaPoliceTex(f, s)) gives s back. Fonts with no entry, such as 6, 11,
        // 37 and 30, count as normal, 1.
        int laPol = police;
        if (police < 0) {
            laPol = -police;
        }
        switch (laPol) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 16:
            case 17:
            case 18:
            case 19:
                return 1;
            case 3:
            case 31:
            case 34:
            case 38:
            case 41:
            case 45:
            case 48:
            case 51:
            case 54:
                return 3;
            case 7:
            case 32:
            case 35:
            case 39:
            case 42:
            case 44:
            case 46:
            case 49:
            case 52:
                return 2;
            case 25:
            case 33:
            case 36:
            case 40:
            case 43:
            case 47:
            case 50:
            case 53:
            case 55:
                return 4;
            default:
                return 1;
        }
    }
    
    /**
     * Turns a typed Latin letter into the Greek code point to draw. When afficheUserMath is set
     * the character is returned unchanged and unshifted.
     */
    char reConvertitCeCharGrec(char leCar) {
        if (monFrame.afficheUserMath) {
            return leCar;
        }
        switch (leCar) {
            case 'C':
                return '\u03a7';
            case 'F':
                return '\u03a6';
            case 'G':
                return '\u0393';
            case 'H':
                return '\u0397';
            case 'J':
                return '\u03a6';
            case 'K':
                return '\u039a';
            case 'L':
                return '\u039b';
            case 'M':
                return '\u039c';
            case 'N':
                return '\u039d';
            case 'Q':
                return '\u0398';
            case 'R':
                return '\u03a1';
            case 'V':
                return '\u03c2';
            case 'W':
                return '\u03a9';
            case 'X':
                return '\u039e';
            case 'Y':
                return '\u03a8';
            case 'Z':
                return '\u0396';
            case 'c':
                return '\u03c7';
            case 'f':
                return '\u03c6';
            case 'g':
                return '\u03b3';
            case 'h':
                return '\u03b7';
            case 'j':
                return '\u03d5';
            case 'k':
                return '\u03ba';
            case 'l':
                return '\u03bb';
            case 'm':
                return '\u03bc';
            case 'n':
                return '\u03bd';
            case 'q':
                return '\u03b8';
            case 'r':
                return '\u03c1';
            case 'v':
                return '\u03d6';
            case 'w':
                return '\u03c9';
            case 'x':
                return '\u03be';
            case 'y':
                return '\u03c8';
            case 'z':
                return '\u03b6';
            default:
                // Characters without an explicit case get the Greek shift of 848: 'a', which is
                // 97, becomes 945, that is U+03B1.
                return (char) (leCar + 848);
        }
    }
    
    char reConvertitCeCharMath1(char leCar) {
        if (monFrame.afficheUserMath) {
            return leCar;
        }
        switch (leCar) {
            case '\u0010':
                return 'v';
            case '\u0012':
                return 'd';
            case '\u0013':
                return 'e';
            case '\u0017':
                return '$';
            case '\u0018':
                return 'a';
            case '\u0019':
                return 'r';
            case '\u001b':
                return 'f';
            case '!':
                return '3';
            case '$':
                return '\u0017';
            case '%':
                return '\u00c2';
            case '&':
                return '7';
            case '(':
                return '.';
            case '*':
                return '\u00a7';
            case '+':
                return '\u00a5';
            case ',':
                return '\u00d5';
            case '.':
                return '(';
            case '0':
                return '\u0015';
            case '3':
                return '!';
            case '9':
                return 'i';
            case ':':
                return 'u';
            case ';':
                return 'S';
            case '<':
                return 't';
            case '=':
                return 'q';
            case '>':
                return 'u';
            case 'S':
                return ';';
            case 'a':
                return '\u0018';
            case 'b':
                return 'p';
            case 'c':
                return '\udee7';
            case 'd':
                return '\u0012';
            case 'e':
                return '\u0013';
            case 'f':
                return '\u001b';
            case 'i':
                return '9';
            case 'j':
                return '\u0093';
            case 'k':
                return '\u0092';
            case 'l':
                return '3';
            case 'n':
                return 'r';
            case 'o':
                return '.';
            case 'p':
                return 'b';
            case 'r':
                return '\u0019';
            case 's':
                return '\u00b5';
            case 't':
                return '\u00c9';
            case 'u':
                return ':';
            case 'v':
                return '\u0010';
            case 'w':
                return '\u00d1';
            case '~':
                return 'L';
            case '\u0092':
                return 'k';
            case '\u0093':
                return 'j';
            case '\u00a5':
                return '+';
            case '\u00a7':
                return '*';
            case '\u00b5':
                return 's';
            case '\u00c2':
                return '%';
            case '\u00c9':
                return 't';
            case '\u00d1':
                return 'w';
            case '\u00d5':
                return ',';
            case '\u00d7':
                return '\udee7';
            default:
                return leCar;
        }
    }
    
    /**
     * Swap table for the Mathematic 2 font. Each listed character maps to its partner and back,
     * and donneLeChar then adds 8432.
     */
    char reConvertitCeCharMath2(char leCar) {
        if (monFrame.afficheUserMath) {
            return leCar;
        }
        switch (leCar) {
            case '#':
                return 'l';
            case '1':
                return '\u00e1';
            case '2':
                return '\u00e3';
            case '4':
                return '\u00e5';
            case ':':
                return '\u00a2';
            case ';':
                return '\u00e2';
            case '=':
                return '\u00e4';
            case 'V':
                return '\u00a1';
            case 'W':
                return '\u00a3';
            case 'X':
                return '\u00f2';
            case 'Y':
                return '\u00f0';
            case 'd':
                return '\u008e';
            case 'l':
                return '#';
            case '\u00a1':
                return 'V';
            case '\u00a2':
                return ':';
            case '\u00a3':
                return 'W';
            case '\u00e1':
                return '1';
            case '\u00e2':
                return ';';
            case '\u00e3':
                return '2';
            case '\u00e4':
                return '=';
            case '\u00e5':
                return '4';
            case '\u00f0':
                return 'Y';
            case '\u00f2':
                return 'X';
            default:
                return leCar;
        }
    }
    
    /**
     * Donne le caractere a afficher pour un caractere saisi dans la police TeX.
     */
    char donneLeChar(byte policeTex, char leCar) {
        // Fonts 54 and 55 are returned unshifted, with no table.
        switch (policeTex) {
            case 17:
            case 38:
            case 39:
            case 40:
                if (leCar > '\u0100')
                    return leCar;
                return (char) (reConvertitCeCharMath1(leCar) + 8688);
            case 18:
            case 41:
            case 42:
            case 43:
                if (leCar > '\u0100')
                    return leCar;
                // No offset is added here because reConvertitCeCharGrec either returns an absolute
                // Greek code point or adds 848 itself.
                return reConvertitCeCharGrec(leCar);
            case 19:
            case 51:
            case 52:
            case 53:
                if (leCar > '\u0100')
                    return leCar;
                return (char) (reConvertitCeCharMath2(leCar) + 8432);
            case 24:
                switch (leCar) {
                    case '\u00ab':
                        return 'W';
                    case '\u00ac':
                        return 'V';
                    default:
                        return leCar;
                }
            case 54:
                return leCar;
            case 55:
                return leCar;
        }
        return leCar;
    }
    
    char convertitEnPretexMath1(char leCar) {
        if (monFrame.afficheUserMath) {
            return leCar;
        }
        char test = 't';
        switch (leCar) {
            case '\u0010':
                return 'v';
            case '\u0012':
                return 'd';
            case '\u0013':
                return 'e';
            case '\u0017':
                return '$';
            case '\u0018':
                return 'a';
            case '\u0019':
                return 'r';
            case '\u001b':
                return 'f';
            case '!':
                return '3';
            case '$':
                return '\u0017';
            case '%':
                return '\u00c2';
            case '&':
                return '\u00d0';
            case '(':
                return '.';
            case '*':
                return '\u00a7';
            case '+':
                return '\u00a5';
            case ',':
                return '\u00d5';
            case '.':
                return 'o';
            case '0':
                return '\u0015';
            case '3':
                return '!';
            case '9':
                return 'i';
            case ':':
                return 'u';
            case ';':
                return 'S';
            case 'L':
                return '~';
            case 'S':
                return ';';
            case 'a':
                return '\u0018';
            case 'b':
                return 'p';
            case 'd':
                return '\u0012';
            case 'e':
                return '\u0013';
            case 'f':
                return '\u001b';
            case 'i':
                return '9';
            case 'k':
                return '\u0092';
            case 'l':
                return '3';
            case 'n':
                return 'r';
            case 'o':
                return '.';
            case 'p':
                return 'b';
            case 'q':
                return '=';
            case 'r':
                return 'n';
            case 's':
                return '\u00b5';
            case 't':
                return '<';
            case 'u':
                return '>';
            case 'v':
                return '\u0010';
            case '\u0092':
                return 'k';
            case '\u0093':
                return 'j';
            case '\u00a5':
                return '+';
            case '\u00a7':
                return '*';
            case '\u00b5':
                return 's';
            case '\u00c2':
                return '%';
            case '\u00c9':
                return 't';
            case '\u00d0':
                return '&';
            case '\u00d1':
                return 'w';
            case '\u00d5':
                return ',';
            case '\udee7':
                return 'c';
            default:
                return leCar;
        }
    }
    
    /**
     * Maps a Greek slot, once 848 is removed, back to the typed Latin letter. For example, U+03B3,
     * which is 947, minus 848 is 99 ('c'), which returns 'g', the letter reConvertitCeCharGrec
     * turned into U+03B3.
     */
    char convertitEnPretexGrec(char leCar) {
        switch (leCar) {
            case 'A':
                return 'A';
            case 'B':
                return 'B';
            case 'C':
                return 'G';
            case 'D':
                return 'D';
            case 'E':
                return 'E';
            case 'F':
                return 'Z';
            case 'G':
                return 'H';
            case 'H':
                return 'Q';
            case 'I':
                return 'I';
            case 'J':
                return 'K';
            case 'K':
                return 'L';
            case 'L':
                return 'M';
            case 'M':
                return 'N';
            case 'N':
                return 'X';
            case 'O':
                return 'O';
            case 'P':
                return 'P';
            case 'Q':
                return 'R';
            case 'S':
                return 'S';
            case 'T':
                return 'T';
            case 'U':
                return 'U';
            case 'V':
                return 'F';
            case 'W':
                return 'C';
            case 'X':
                return 'Y';
            case 'Y':
                return 'W';
            case 'a':
                return 'a';
            case 'b':
                return 'b';
            case 'c':
                return 'g';
            case 'd':
                return 'd';
            case 'e':
                return 'e';
            case 'f':
                return 'z';
            case 'g':
                return 'h';
            case 'h':
                return 'q';
            case 'i':
                return 'i';
            case 'j':
                return 'k';
            case 'k':
                return 'l';
            case 'l':
                return 'm';
            case 'm':
                return 'n';
            case 'n':
                return 'x';
            case 'o':
                return 'o';
            case 'p':
                return 'p';
            case 'q':
                return 'r';
            case 'r':
                return 'V';
            case 's':
                return 's';
            case 't':
                return 't';
            case 'u':
                return 'u';
            case 'v':
                return 'f';
            case 'w':
                return 'c';
            case 'x':
                return 'y';
            case 'y':
                return 'w';
            case '\u0085':
                return 'j';
            case '\u0086':
                return 'v';
            default:
                return leCar;
        }
    }
    
    /**
     * Same swap pairs as reConvertitCeCharMath2, so applying both returns the input. This one does
     * not check afficheUserMath.
     */
    char convertitEnPretexMath2(char leCar) {
        switch (leCar) {
            case '#':
                return 'l';
            case '1':
                return '\u00e1';
            case '2':
                return '\u00e3';
            case '4':
                return '\u00e5';
            case ':':
                return '\u00a2';
            case ';':
                return '\u00e2';
            case '=':
                return '\u00e4';
            case 'V':
                return '\u00a1';
            case 'W':
                return '\u00a3';
            case 'X':
                return '\u00f2';
            case 'Y':
                return '\u00f0';
            case 'l':
                return '#';
            case '\u00a1':
                return 'V';
            case '\u00a2':
                return ':';
            case '\u00a3':
                return 'W';
            case '\u00e1':
                return '1';
            case '\u00e2':
                return ';';
            case '\u00e3':
                return '2';
            case '\u00e4':
                return '=';
            case '\u00e5':
                return '4';
            case '\u00f0':
                return 'Y';
            case '\u00f2':
                return 'X';
            default:
                return leCar;
        }
    }
    
    /**
     * Operation inverse de donneLeChar: retire le decalage de la police et
     * redonne le caractere de saisie.
     */
    char donneLeCharConverti(byte policeTex, char leCar) {
        switch (policeTex) {
            case 17:
            case 38:
            case 39:
            case 40:
                return convertitEnPretexMath1((char) (leCar - 8688));
            case 18:
            case 41:
            case 42:
            case 43:
                // Greek code points minus 848 fall back into the Latin range that
                // convertitEnPretexGrec maps. For example, 945 - 848 = 97 gives 'a'.
                return convertitEnPretexGrec((char) (leCar - 848));
            case 19:
            case 51:
            case 52:
            case 53:
                return convertitEnPretexMath2((char) (leCar - 8432));
            case 24:
                switch (leCar) {
                    case '\u00ab':
                        return 'W';
                    case '\u00ac':
                        return 'V';
                    default:
                        return leCar;
                }
        }
        return leCar;
    }
    
    /**
     * Reads the table directly with no sign handling, unlike donneLaPoliceDuContexte, so
     * leContexte must be 0..127.
     */
    byte donnePoliceContexte(byte leContexte) {
        return policesTexContextes[leContexte];
    }
}
