/*
 * Main editor window: the constructor turns the screen resolution into font and menu sizes, loads
 * the resource bundles and runs jbInit. jbInit creates the action sets, menus, fonts, editing
 * pane, toolbars and status bar, and adds the voice dialogs only when a dictation process is
 * running. Many helper objects receive this frame and read or write its package-level fields, so
 * those fields are the state the whole editor shares. Opening and quitting first go through
 * envoieMessageSauvetage, then save the document header chosen by optionTex before loading or
 * closing. Font choices are kept in polices.cfg under the envFiles directory, and small helpers
 * read and write files, trim paths and pick colours.
 */
package zenranex;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Every helper built in jbInit is given this frame and reaches back into these fields, so renaming
 * or re-typing a field affects code beyond this class.
 */
public class PretexFrame extends JFrame {
    /**
     * The PreTeX owner passed to the constructor; it supplies the bundled base fonts, the intro
     * window closed at the end of jbInit, and the static window counter.
     */
    PreTeX leGrandChef;
    final byte POLICE_NORMALE = 1;
    public String lArgument;
    String voxTexte;
    String voxFormule;
    String voxCommande;
    String voxJulius;
    
    // État
    boolean enVocal;  // le systéme permet de piloter à la voix
    boolean enMicro;  // le micro est actif
    boolean enModeCorrection;   // mode correction entre deux formules
    boolean enRechercheVocal;       // mode recherche vocale
    
    boolean sortDeSymboles = false;
    int nbSymboles2, nbSymboles3;
    String laRecVoc = "";

    // Composants vocaux
    VoxFormule2 maFormuleVocale;  // autorise la dictée vocale des formules
    CommandesVox2 mesCommandesVox2;  // permet de visualiser les commandes vocales de jPreTeX
    VoxMenu2 monChoix;            // un mini menu contextuel vocal pour du déplacement
    
    String operateurSysteme, separateurFichier, separateurChemin, separateurLigne;
    String versionJava;
    int CompteurBib;            // compteur de la numérotation des références bibliographiques
    boolean convertBib;         // état pour "mise à jour des références bibliographiques"
    boolean avecRefs;           // avec ou sans références
    int CompteurRef, CompteurFig;        // compteur du nombre de \ref{se référer à}
    /**
     * As used by metLeTitre: -1 gives the "New Doc." title, 0 PlainTeX, 1 AMSTeX, 2 LaTeX, 3
     * Beamer; jbInit starts at 2. The header switches in actionOuvre and jbInit do nothing for -1.
     */
    byte optionTex;             // le genre de document Tex: -1, 0, 1, 2 ou 3
    boolean noteVisible;        // état lorsqu'une note de bas de page est en cours de rédaction
    /**
     * Set by metLeNomEtLeRepertoire to the file name without its four-character extension, and
     * shown at the end of the window title.
     */
    String nomDuDocument ="NewDoc";   // nom du document en cours
    String nomDuDocumentAbsolu ="NewDoc"; // nom du document en cours
    String versionPretex="6.0";   // version de voxPreTeX
    String ecartementTitre = " ====== "; // les espaces entre le nom de préTeX et celui du document
    /**
     * Time in milliseconds of the last frame change of the toolbar animation; animation() compares
     * against it to move at most once per 200 ms.
     */
    long leTemps;                     // pour l'horloge
    /**
     * Step counter of animation(), cycling 0 to 17; maPenduleMontre resets it to 0 so each wait
     * starts at the first frame.
     */
    int numIcone=0;            // le numéro de l'icone qui défile dans la fenêtre d'attente de compil.
    int parite = 0;
    // pour avoir le chat défilant dans la barre d'outils
    ImageIcon[] nekoPics={new ImageIcon(PretexFrame.class.getResource("Images/right1.gif")), new ImageIcon(PretexFrame.class.getResource("Images/right2.gif")),new ImageIcon(PretexFrame.class.getResource("Images/stop.gif")), 
    new ImageIcon(PretexFrame.class.getResource("Images/yawn.gif")), new ImageIcon(PretexFrame.class.getResource("Images/scratch1.gif")),new ImageIcon(PretexFrame.class.getResource("Images/scratch2.gif")), 
    new ImageIcon(PretexFrame.class.getResource("Images/sleep1.gif")),new ImageIcon(PretexFrame.class.getResource("Images/sleep2.gif")),new ImageIcon(PretexFrame.class.getResource("Images/awake.gif"))};

    /**
     * Set true by processWindowEvent just before the quit action runs, so actionQuit skips asking
     * about saving a second time.
     */
    boolean dejaInterroge;      // état pour savoir si un sauvetage a été fait
    /**
     * Set true at the start of actionOuvre and actionQuit.
     */
    boolean toucheDejaTraitee;  // sert lors de l'appui une touche clavier de ne traiter qu'une fois le 
                                        // strg+key de mesActionClavier
    boolean toucheAltTraitee;  // sert lors de l'appui une touche clavier de ne traiter qu'une fois le 
                                        // alt+key de mesActionClavier

    // pour le menu reRq, la recherche et remplacements
    Document maCopie;           // recopie du document avant l'opération de correction
    byte modeRechercheEtRemplace, modePaste;        // le type de remplacement: normal ou userMath
    byte policeRecherche=0;
    byte policeRemplacement=0;      // pour les remplacements dans la boîte reRq
    boolean enCasse;
    boolean enDebut;
    int dejaPasse=0;   
    String laChaineRemplace;
    /**
     * The -1 defaults mean no paragraph or string has been picked yet for a replacement.
     */
    int parNum=-1, chainNum=-1, positionInitiale = 0;           // position dans le bonbon à remplacer
    RetRdialog maRecherche;
    byte policeGenreRemplacement ;
    ArrayList <String> listeComboGene = new ArrayList();    // liste des mots clefs à remplacer
    String  chaineComboGene;
    
    ArrayList <String> listeThemes = new ArrayList(); // liste de tous les thèmes à changer
    
    String leCheminDeSauvegarde;    // le chemin de sauvegarde
    /**
     * One-shot flag: the next metStatusBarre() call consumes it and returns without redrawing, so
     * a red message stays on screen one call longer.
     */
    boolean prior; // bouléen pour mettre légèrement en retard l'écriture de la couleur bleu dans la status barre de polices,
    /**
     * Countdown of metStatusBarre() calls to skip; metStatusBarre(int, String) sets it, e.g. 30
     * keeps that red message through the next 30 refresh requests.
     */
    int priorite=0;                     // comme ceci : prior = true, puis dès le premier passage : prior= false
    // ce qui a pour effet d'imposer l'affichage de la couleur rouge de "évite le JTextPane" un peu plus long qu'un appel direct

    ArrayList <String> listeOther = new ArrayList();
    ArrayList <String> listeDictionnaire = new ArrayList();

    // identification de la langue
    String languageCourant = "";

    /**
     * Theorem environment names; adapteLesTheoremes rewrites them in French or English, while
     * resume keeps its initial value there.
     */
    String theorem = "Theorem", proposition = "Proposition", lemma = "Lemma", definition = "Definition", corollary = "Corollary";
    String remark = "Remark", example = "Example",other = "Other" ,resume ="Abstract";

    String langueTexte, langueEdit;
    int laLangueEdit;
    boolean pdfDefault;
    boolean plusieursFenetres;
    String  theoOther;
    String environnementOther = "";
    /**
     * Starts as an empty array, so callers can loop over it before any other environment is
     * defined.
     */
    String[] autresEnvi = new String[0];        // liste des environnements autres
    boolean enCrochets;
    boolean chargeDocBeamer, isDirty , traductionOk, avecPreview;


    // les Gestion
    public Gestion maGestion;
    FormuleGestion maFormuleGestion; // la gestion des Formules en cliquant dessus

    // la barre de Menu
    JMenuBar monMenuBar = new JMenuBar();
    public MesEntreesSorties monEntree;    // les Entrées / Sorties de fichiers
    Macrokbd monMacroClavier;     // les macros définies par le clavier
    MenuPolices monMenuPolices;     // le menu polices
    MenuTSfont monMenuTSfont;           // le menu polices taille et style
    int enTSFonts;
    MenuFichiers monMenuFichiers;   // le menu fichiers
    MenuTex monMenuTex;
    MenuLatex monMenuLatex;
    MenuBeamer monMenuBeamer;
    MenuBase monMenuBase;           // le menu Édition
    MenuFormule monMenuFormule;     // le menu pour les Formules
    MenuCouleurs monMenuCouleurs;        // menu pour les couleurs
    MenuBibtex monMenuBibtex;
    MenuTools monMenuTools;
    MenuTable monMenuTableauNouv;
    MesBoutons mesBoutons;          // les boutons de la barre d'outils
    Commandes mesCommandes;         // le Menu édition -> Commandes
    String nomDeLaFigure, captionFig, photoPath;
    boolean figEditeur, photoMise, cancelee, centreFig, labelFig;
    Integer  laRotationFigure, laTailleFigure;
    
    BibCadre monBibCadre;           // le cadre de la bibliographie
    BibCadreG monGrosBibCadre;           // le cadre double de la bibliographie
    int Bix,Biy ;
    String fileBibModifie;     // pour les fichiers .bib déjà modifiés
    String bibFilesPath, bibFilesFile;
    
    // pour connaître les polices, tailles et codes
    String policeCourante = "Font: Roman";
    /**
     * Defaults only; jbInit replaces these five strings with the localized prefix from resMenus
     * followed by the default value.
     */
    String tailleCourante = "Size: 16 pt";
    String formeCourante = "Shape: Normal";
    String contexteCourant = "Context: Text";
    String genreCourant ="Genre: Text";         // genre est pour le correction formule Tex
    
    /**
     * Screen resolution as a percentage; every font size is derived from it as resolution * 16 /
     * 100.
     */
    int resolution = 100;         // la résolution de l'écran qui détermine la taille des fontes
    /**
     * For example, resolution 100 gives 16, 150 gives 24 and 200 gives 32. Values above 30 select
     * UserMath instead of UserMath2, and values of 30 or more select the larger toolbar sizes.
     */
    int resTaille;                  // taille des fontes : resolution * 16 / 100
    /**
     * Two thirds of resTaille with integer division: 16 gives 10, 24 gives 16; used for the status
     * bar font.
     */
    int resTailleMenu;              // ma taille menu pour les fontes des textes de dialogues
    boolean traduitEnCouleurs, traduitEnBeamer;        // un fichier tex transformé en couleurs ou en beamer si toute bonne couleur est transformée en slide;
    String leNomDocumentTex;        // le nom du document tex subsistant
    boolean traduitDeTeX;
    
    boolean changeEnUserMath;
    boolean afficheUserMath;
    boolean stopCompile;            // pour arrêter rapidement la compilation
    boolean pbCompile;
    String retourDecoute;

/*
 * Modifications pour traduire cet IHM en d'autres langues
 */
    // L'internationalisation (pour une autre langue, c'est une autre Locale)
    // Resources.
    protected ResourceBundle resActions;
    /**
     * Loaded with the default locale in the constructor and reloaded for French or English by
     * ajusteLaLangue.
     */
    protected ResourceBundle resTips;
    protected ResourceBundle resMenus;
    Locale maLocaleDefault;
    
    // English Locale
    Locale maLocaleEnglish;
    
    // French Locale
    Locale maLocaleFrancais;
    
    // Deutsh Locale
    Locale maLocaleDeutsh;

    //Espanol Locale
    Locale maLocaleEspanol;

    // Actions
    Actions mesActions;
    ActionsTex mesActionsTex;
    ActionsClavier mesActionsClavier;
    ActionsFormule mesActionsFormule;


    boolean enMenu = false;     // état si la souris est dans la zone du menu en vue de proscrire son signal de frappe!

    FenetrePrincipale fenetrePrincipale;

    LesSymboles mesSymboles;
    boolean symbolesPermanent;

    JLabel statusBar = new JLabel();
    JPanel maDoubleToolbar = new JPanel();
    JToolBar toolBar = new JToolBar();
    BarreFtouche toolBar2;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();

    // le listing complet des polices de jPreTeX
    boolean policeTexDejaFaite;
    /**
     * Only these declarations appear in this class; any other code that fills them sees this frame
     * through the reference the helpers hold.
     */
    int decal, nbPolices;
    ArrayList <String> nomDesPolices;
    Font[] lesPolices;
    Font laJpoliceCourante;
    
    /**
     * Working fonts, all plain and sized to resTaille; chargeLesPolices, ajusteLesPolices and
     * resetLesPolices rebuild them from the nouv* names.
     */
    Font jRoman, jMathItalic, jBlackboard, jCalligraphic, jPetiteMaj, jGothic,jTypewriter,
    jUserMath;
    /**
     * Configured font family names, saved to and read from polices.cfg in a fixed order of nine
     * lines; each must be non-null before chargeLesPolices or ajusteLesPolices compares it.
     */
    String nouvRoman, nouvMathItalic, nouvBlackboard, nouvCalligraphic, nouvPetiteMaj, nouvGothic,
    nouvTypewriter, nouvUserMath;

    String  nouvBalise;
    /**
     * The Greek and both math fonts are always set to the same derived symbol font.
     */
    Font jMathematic, jMathematic2, jGrec, jBalise;
    String   nMathematic,nMathematic2 , nGrec, nBalise;
    
    // les ImageIcons comme l'horloge pendue
    ImageIcon laPendule;
    
    // la boîte restreinte pour la police UserMath
    UserMath monUserMath;
    UserMath2 monUserMath2;

    // les spéciaux genre symboles (flêches, etc) et math (rationnels, etc)
    Symbols monSymbols;

    // le ScrollBar pour se déplacer de haut en bas ou vice et versa
    LaScrollBar maScrollBar = new LaScrollBar(this);
    boolean avecTable;
    int resolutionAuto;
    byte texOptionOld;
    /**
     * Last scroll position handled; the adjustment handler returns at once when an event repeats
     * this value.
     */
    int scrollValue; // dernière valeur du ScrollBar
    /**
     * Read by afficheMessage after its modal Messages2 dialog closes and returned as the user's
     * answer; envoieMessageSauvetage treats 1, 2 and 3 as save, discard and cancel.
     */
    int etatMessage; // l'état de la réponse utilisateur dans Messages2
    
    void lastDocs()
    {
        // Shows the recent-documents popup at a fixed offset of 105 by 40 pixels inside the top
        // toolbar.
        mesBoutons.jPopupLastDoc.show(toolBar, 105, 40);
    }

    // un constructeur vide
    public PretexFrame() { }

    
    // les actions avec les évenements
    public void actionOuvre() {
        // Marks the key as handled so the keyboard action that led here is not processed twice.
        toucheDejaTraitee=true; // en cas de clavier
        // When several windows are allowed, the file is opened in a new PreTeX instance and the
        // current window and its document are left untouched, without any save prompt.
        if(PreTeX.plusieursFenetres)
        {
                PreTeX leNouveau = new PreTeX("");
                PreTeX.nombrePreTeX++;
                // A false result means loading did not finish; the new window is kept, the
                // removable-media flag is cleared and the wait clock is hidden before returning.
                if (!leNouveau.frame.monEntree.traiteMesFichiersEnCharge(leNouveau.frame.monMenuFichiers.estEnRemouvable)) {
                    (leNouveau.frame).monMenuFichiers.estEnRemouvable=false;
                    (leNouveau.frame).maGestion.monPane.requestFocus();
                    maPenduleCache();
                    return;
                }
                (leNouveau.frame).maGestion.monPane.requestFocus();
                (leNouveau.frame).maGestion.afficheLeCurseur();
                (leNouveau.frame).maGestion.monPane.requestFocus();
                (leNouveau.frame).adapteLesTheoremes();
                (leNouveau.frame).statusBar.setText("Loading time = "+((leNouveau.frame).monMenuFichiers.tempsArrivee-(leNouveau.frame).monMenuFichiers.tempsDepart)/1000+" seconds");
            // The new window has already reported its own loading time, so this window does
            // nothing more.
            return;
        }
        // False means the user cancelled the save prompt, so the open is abandoned and focus goes
        // back to the pane.
        if (!envoieMessageSauvetage()) {
            maGestion.monPane.requestFocus();
            return;
        }
        // Stores the cursor position of the outgoing document before it is replaced; the action is
        // called directly with a null event.
        mesActionsClavier.markPositionAction.actionPerformed(null);
        // The header is saved through the dialog matching the current document type; options 1 and
        // 2 share the LaTeX dialog, and -1 saves nothing.
        switch (optionTex) {
            case 0:
                monMenuTex.maBoitePlain.sauveEnTete();
                break;
            case 1:
            case 2:
                monMenuTex.maBoiteLatex.sauveEnTete();
                break;
            case 3:
                monMenuTex.maBoiteBeamer.sauveEnTete();
                break;
        }
        // The pane is given the frame width and a fixed height of 1040 before loading, so layout
        // during loading uses these values.
        fenetrePrincipale.maGestion.monPane.largeurEcran = getWidth();
        fenetrePrincipale.maGestion.monPane.longueurEcran= 1040;
        // The argument tells the loader whether the removable-media path was chosen; the flag is
        // cleared on both outcomes so the next open uses the normal path.
        if (!monEntree.traiteMesFichiersEnCharge(monMenuFichiers.estEnRemouvable)) {
            monMenuFichiers.estEnRemouvable=false;
            maGestion.monPane.requestFocus();
            maPenduleCache();
            return;
        }
        monMenuFichiers.estEnRemouvable=false;
        maGestion.afficheLeCurseur();
        maGestion.monPane.requestFocus();
        adapteLesTheoremes();

        // optionTex is read again after loading, so the header loaded is the one for the document
        // type in effect now.
        switch (optionTex) {
            case 0:
                monMenuTex.maBoitePlain.chargeEnTete();
                break;
            case 1:
            case 2:
                monMenuTex.maBoiteLatex.chargeEnTete();
                break;
            case 3:
                monMenuTex.maBoiteBeamer.chargeEnTete();
                break;
        }
        // Reloads the programmed keys so they match the newly loaded document.
        monMacroClavier.chargeTouchesProg();
        // Integer division truncates: a load measured at 2750 ms reports "2 seconds".
        statusBar.setText("Loading time = "+(monMenuFichiers.tempsArrivee-monMenuFichiers.tempsDepart)/1000+" seconds");
    }

    /**
     * Closes this window: asks about saving unless that was already done, saves the cursor mark,
     * the document header, the resolution settings and the last document name, then counts the
     * window down.
     */
    public void actionQuit() {

        toucheDejaTraitee=true;
        // processWindowEvent has already asked when dejaInterroge is true; a cancel here clears
        // the flag and leaves the window open.
        if(!dejaInterroge) // déjà demandé dans processWindowEvent sinon
            if (!envoieMessageSauvetage()) {
                dejaInterroge=false;
                return;
            }
        mesActionsClavier.markPositionAction.actionPerformed(null);
        switch (optionTex) {
            case 0:
                monMenuTex.maBoitePlain.sauveEnTete();
                break;
            case 1:
            case 2:
                monMenuTex.maBoiteLatex.sauveEnTete();
                break;
            case 3:
                monMenuTex.maBoiteBeamer.sauveEnTete();
                break;
        }
        // The dialog is created only to write the configuration and is disposed without being
        // shown.
        BoiteResol2 maBoite = new BoiteResol2(this, "Change Resolution", true);
        maBoite.sauveLaConfig();
        maBoite.dispose();
        monMenuFichiers.sauveNomDernierDocument();
        // The JVM exits only when the shared window counter drops below zero; otherwise only this
        // window is disposed and the others keep running.
        PreTeX.nombrePreTeX--;
        if (PreTeX.nombrePreTeX < 0) System.exit(0);
        dispose();
    }

    /**
     * Sizes are derived before anything is built: resolution 100 gives resTaille 16 and
     * resTailleMenu 10. The bundles load with the default locale, and any exception from jbInit is
     * printed, not rethrown, so the frame can end up partly built. argum must not be null, because
     * jbInit calls equals on it.
     */
    public PretexFrame(String argum, PreTeX leChef, int laResolution) {
        resolution = laResolution;
        resolutionAuto = laResolution;
        resTaille = resolution * 16 / 100;
        resTailleMenu = 2*resTaille/3;
        leGrandChef = leChef;
        lArgument = argum;
        policeTexDejaFaite = false;
        // Internationalization
        resActions = ResourceBundle.getBundle("zenranex.Resources.jpreActionsStrings",
                                Locale.getDefault());
        resTips = ResourceBundle.getBundle("zenranex.Resources.toolTipsStrings",
                                Locale.getDefault());
        resMenus = ResourceBundle.getBundle("zenranex.Resources.menuStrings",
                                Locale.getDefault());

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the interface language and rebuilds every localized piece: 0 selects French bundles
     * and any other value English. After the bundles change, the actions, menus and buttons are
     * recreated so that their labels are read again.
     */
    void ajusteLaLangue()
    {
        switch (laLangueEdit) {
            case 0:    // Francais
                maLocaleFrancais = new Locale("fr");  // Locale française
                resActions = ResourceBundle.getBundle(
                        "zenranex.Resources.jpreActionsStrings",
                        (maLocaleFrancais));
                resTips = ResourceBundle.getBundle("zenranex.Resources.toolTipsStrings",
                        (maLocaleFrancais));
                resMenus = ResourceBundle.getBundle("zenranex.Resources.menuStrings",
                        (maLocaleFrancais));
                break;
            default:
                maLocaleDefault = new Locale("en");  // Locale anglaise
                resActions = ResourceBundle.getBundle(
                        "zenranex.Resources.jpreActionsStrings",
                        (maLocaleDefault));
                resTips = ResourceBundle.getBundle("zenranex.Resources.toolTipsStrings",
                        (maLocaleDefault));
                resMenus = ResourceBundle.getBundle("zenranex.Resources.menuStrings",
                        (maLocaleDefault));
                break;
        }
        // Uses the same resTaille > 30 test as jbInit, which created only one of the two UserMath
        // dialogs; the null checks cover the one that does not exist.
        if (resTaille > 30) {
            if (monUserMath != null) {
                monUserMath.chargeVocalCars();
            }
        }
        else if (monUserMath2 != null){
            monUserMath2.chargeVocalCars();
        }
        // The menu bar is emptied first because menuAjour adds every menu again; without this each
        // language change would duplicate the menus.
        monMenuBar.removeAll();
        mesActionsClavier.createActions();
        mesActions.createActions();
        mesActionsTex.createActions();
        mesActionsFormule.createActions();
        monMenuPolices.reecritCesMenus();
        if (monMenuPolices.selecteurPolices != null)
            monMenuPolices.selecteurPolices.reecritCesMenus();
        monMenuLatex.reecritCesMenus();
        monMenuBeamer.reecritCesMenus();
        monMenuTex.reecritCesMenus();
        maGestion.maMagie.reecritCesMenus();
        monMenuTools.reecritCesMenus();
        monMenuTools.demarreLeTout();
        monMenuTableauNouv.reEcritCesMenus();
        refaitLesBoutons();
        // Errors while rebuilding the File and Edit menus are printed and the rebuild goes on, so
        // the menu bar is still reinstalled below.
        try {
            monMenuFichiers.jbInit();
            monMenuBase.jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        menuAjour();
        setJMenuBar(monMenuBar);
    }

    void menuAjour() {
        // Adds menus in the same order as jbInit; Preferences is left out on Mac systems, and the
        // Beamer header menu is added only for option 3.
        monMenuBar.add(monMenuFichiers.menuFile);
        if (! System.getProperty( "os.name" ).startsWith( "Mac" ))
            monMenuBar.add(monMenuLatex.menuPreferences);
        monMenuBar.add(monMenuBase.menuEdit);
        monMenuBar.add(monMenuPolices.menuFont);
        monMenuBar.add(monMenuFormule.menuFormule);
        monMenuBar.add(monMenuTex.menuTex);
        if (optionTex == 3)
            monMenuBar.add(monMenuBeamer.menuEnTete);
        monMenuBar.add(monMenuLatex.menuEnTete);
        monMenuBar.add(monMenuLatex.menuTheorem);
        monMenuBar.add(monMenuLatex.menuCite);
        monMenuBar.add(monMenuBibtex.menuBibtex);
        monMenuBar.add(maGestion.maMagie.langues);
        monMenuBar.add(monMenuTools.menuUserTools);
        monMenuBar.add(monMenuTableauNouv.menuTableauNouv);
        // Font menus are rewritten after the bar is rebuilt so their labels follow the current
        // language.
        monMenuPolices.reecritCesMenus();
        if (monMenuPolices.selecteurPolices != null)
            monMenuPolices.selecteurPolices.reecritCesMenus();
    }

    void metLeTitre(byte texOption) {
        // The title gets a "* " prefix and isDirty follows the document state; for example, a
        // modified LaTeX document named essai gives "* voxPreTeX 6.0 LaTeX  ======  essai".
        String leTitre = "";
        if (maGestion.monDocument.isDirty) {
            isDirty = true;
            leTitre = "* ";
        }
        else isDirty = false;
        switch (texOption) {
            case -1:
                leTitre = leTitre+"voxPreTeX " + versionPretex + " LaTeX " + ecartementTitre + "New Doc.";
                break;
            case 0:
                leTitre = leTitre+"voxPreTeX " + versionPretex + " PlainTeX " + ecartementTitre + nomDuDocument;
                break;
            case 1:
                leTitre = leTitre+"voxPreTeX " + versionPretex + " AMSTeX " + ecartementTitre + nomDuDocument;
                break;
            case 2:
                leTitre = leTitre+"voxPreTeX " + versionPretex + " LaTeX " + ecartementTitre + nomDuDocument;
                break;
            case 3:
                leTitre = leTitre+"voxPreTeX " + versionPretex + " Beamer " + ecartementTitre + nomDuDocument;
                // Only the switch into Beamer from another option changes the document; staying in
                // Beamer just refreshes the title.
                if (texOption == texOptionOld) break;
                // When a Beamer document is being loaded, chargeDocBeamer is cleared instead, so a
                // loaded file is not wrapped a second time.
                if (!chargeDocBeamer) {
                    maGestion.vaAuDebutDuDoc();
                    maGestion.metUnDebutDeFrameBeamer();
                    // The position is captured after the opening frame is inserted, and once the
                    // closing frame is added at the end, the cursor returns to that position.
                    Coordonnees lesCoord = new Coordonnees(maGestion.mesCoordCourantes);
                    maGestion.vaAlaFinDuDoc();
                    maGestion.metUneFinDeFrameBeamer();
                    maGestion.vaIciDirect(lesCoord);
                }
                else chargeDocBeamer=false;
                break;
        }
        // Remembered so that the next call can tell whether the option really changed.
        texOptionOld = texOption;
        setTitle(leTitre);
    }
    public void metLeTitre() {
        // Refreshes the title for the current document type.
        metLeTitre(optionTex);
    }
        /**
         * Detects a running dictation program by listing processes with ps on Mac or tasklist on
         * Windows and reading all of their standard output into a list. The result is true when
         * any line contains the marker string, matched by case-sensitive substring.
         */
        public boolean donneLesProcess() {
        ArrayList <String> liste = new ArrayList();
        String commande;
        String laChaine;
        if (System.getProperty("os.name").startsWith("Mac")) {
            commande = "/bin/ps aux";
            laChaine = "Dictate";
        } else if (System.getProperty("os.name").startsWith("Win")) {
            commande = "tasklist";
            laChaine = "natspeak";
        } else {
            // Other systems get a red status message held for the next 30 refreshes, and voice
            // control stays off.
            metStatusBarre(30, "test error");
            return false;
        }
        try {
            Runtime rt = Runtime.getRuntime();
            Process monProc = rt.exec(commande);
            monProc.getErrorStream();
            InputStream stdStr = monProc.getInputStream();
            monProc.getOutputStream();
            InputStreamReader ipsr = new InputStreamReader(stdStr);
            BufferedReader br = new BufferedReader(ipsr);
            String line;
            while ((line = br.readLine()) != null) {
                liste.add(line);
            }
        } catch (java.io.IOException ex) {
            // A failure to start or read the command counts as no dictation program.
            Logger.getLogger(PreTeX.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        for (int m = 0; m < liste.size(); m++) {
            if (liste.get(m).contains(laChaine))
                return true;
        }
        return false;
    }


    /**
     * Builds the window in dependency order. Actions come before the components that use them, and
     * monEntree before chargeLesPolices, because the path to polices.cfg comes from monEntree.
     * Fonts are loaded before FenetrePrincipale is created.
     */
    private void jbInit() throws Exception {
        resTaille = resolution * 16 / 100;
        resTailleMenu = 2*resTaille/3;

        // Created first; selecteLaPolice later reads the install path from it.
        mesCommandes = new Commandes(this, resMenus.getString("Commands"),false);
        
        mesActions = new Actions(this);
        mesActions.createActions();
        mesActionsClavier = new ActionsClavier(this);
        mesActionsClavier.createActions();
        mesActionsTex = new ActionsTex(this);
        mesActionsTex.createActions();
        mesActionsFormule = new ActionsFormule(this);
        mesActionsFormule.createActions();

        toolBar2 = new BarreFtouche(this);
        monEntree = new MesEntreesSorties(this);
        monMacroClavier = new Macrokbd(this);
        monMenuPolices = new MenuPolices(this);
        monMenuFichiers = new MenuFichiers(this);
        monMenuTex = new MenuTex(this);
        // Reads polices.cfg, or falls back to the default names, and builds every working font
        // before the main pane that displays text is created.
        chargeLesPolices(true);
        fenetrePrincipale = new FenetrePrincipale(this,650, 750);
        mesSymboles = new LesSymboles(this, false, "Symbols");

        maFormuleGestion = new FormuleGestion(this);
        toucheDejaTraitee=false;
        monMenuBase = new MenuBase(this);
        monMenuFormule = new MenuFormule(this);
        monMenuCouleurs = new MenuCouleurs(this);
        monMenuTools = new MenuTools(this);
        monMenuTSfont= new MenuTSfont(this);
        monMenuBibtex = new MenuBibtex(this);
        monMenuLatex = new MenuLatex(this);
        monMenuBeamer = new MenuBeamer(this);
        monMenuTableauNouv = new MenuTable(this);
        mesBoutons = new MesBoutons(this);
        // Only the first window keeps the shared preferences pane; later windows create one and
        // dispose it at once.
        if (PreTeX.mesPreferences == null) PreTeX.mesPreferences = new PanePrefs(this);
        else new PanePrefs(this).dispose();  // une autre fenêtre lit aussi ses préférences (langues)
        // les joli fonts de l'utilisateur dans un cadre à part
        if (resTaille > 30) monUserMath = new UserMath(this,"The current font", false);
        else monUserMath2 = new UserMath2(this,"The current font", false);
        // Lets processWindowEvent receive WINDOW_CLOSING, so closing the window goes through the
        // save prompt.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        versionJava =  System.getProperty("java.version");
        operateurSysteme =  System.getProperty( "os.name" );
        separateurFichier =  System.getProperty( "file.separator" );
        separateurChemin =  System.getProperty( "path.separator" );
        separateurLigne = System.getProperty( "line.separator" );
        // maPendule is declared further down, but instance field initializers run before the
        // constructor body, so it already exists here.
        maPendule.setVisible(false);
        // JFrame's
        this.getContentPane().setLayout(borderLayout1);
        setSize(new Dimension(580, 600));
        // New windows start as LaTeX documents; the title below matches this choice.
        optionTex=2;
        setTitle("voxPreTeX " + versionPretex + " LaTeX " + ecartementTitre + nomDuDocument);

        statusBar.setText(" ");
        maPendule.setForeground(Color.red);
        maPendule.setAlignmentX((float) 100.0);
        maPendule.setMaximumSize(new Dimension(110, 32));
        maPendule.setMinimumSize(new Dimension(110, 32));
        maPendule.setPreferredSize(new Dimension(110, 32));
        maPendule.setIcon(new ImageIcon(PretexFrame.class.getResource("Images/clockIcon.gif")));
        maPendule.setText("Wait ...");

        maDoubleToolbar.setLayout(borderLayout2);

        maDoubleToolbar.setMaximumSize(new Dimension(1000, 1000));
        // Same menu order as menuAjour; keep the two lists aligned when adding a menu.
        monMenuBar.add(monMenuFichiers.menuFile);
        if (! System.getProperty( "os.name" ).startsWith( "Mac" ))
            monMenuBar.add(monMenuLatex.menuPreferences);
        monMenuBar.add(monMenuBase.menuEdit);
        monMenuBar.add(monMenuPolices.menuFont);
        monMenuBar.add(monMenuFormule.menuFormule);
        monMenuBar.add(monMenuTex.menuTex);
        if (optionTex == 3) {
            monMenuBar.add(monMenuBeamer.menuEnTete);
            monMenuBeamer.menuEnTete.setVisible(true);
        }
        monMenuBar.add(monMenuLatex.menuEnTete);
       monMenuBar.add(monMenuLatex.menuTheorem);
        monMenuBar.add(monMenuLatex.menuCite);
        monMenuBar.add(monMenuBibtex.menuBibtex);
        monMenuBar.add(maGestion.maMagie.langues);
        
        monMenuBar.add(monMenuTools.menuUserTools);
        monMenuBar.add(monMenuTableauNouv.menuTableauNouv);

            setJMenuBar(monMenuBar);
        fenetrePrincipale.add(monMenuPolices.popPolices);

        setEnabled(true);
        // Applies only when the Java version string starts with 1.4 or 1.5; those buttons are made
        // non-focusable.
        if (versionJava.startsWith("1.4")|(versionJava.startsWith("1.5"))) {
            mesBoutons.editFigureButton.setFocusable(false);
            mesBoutons.ouvreDocFloppyButton.setFocusable(false);
            mesBoutons.sauveDocFloppyButton.setFocusable(false);
            mesBoutons.helpButton.setFocusable(false);
            mesBoutons.tipOfThe.setFocusable(false);
            mesBoutons.correctOrtho.setFocusable(false);
            mesBoutons.markDebFin.setFocusable(false);
        }
        // With resTaille below 30 the bottom bar gets the small sizes. The boundary falls between
        // resolution 187 (resTaille 29) and 188 (resTaille 30).
        if (resTaille < 30)  {
            maDoubleToolbar.setPreferredSize(new Dimension(600, 60));
            maDoubleToolbar.setMinimumSize(new Dimension(600, 40));
            toolBar2.setMaximumSize(new Dimension(300, 64));
            toolBar2.setPreferredSize(new Dimension(300, 40));
            toolBar2.setMinimumSize(new Dimension(200, 30));
        }
        else {
            maDoubleToolbar.setPreferredSize(new Dimension(600, 100));
            maDoubleToolbar.setMinimumSize(new Dimension(600, 60));
            toolBar2.setPreferredSize(new Dimension(400, 64));
            toolBar2.setMinimumSize(new Dimension(200, 60));
        }
        // Must run before refaitLesBoutons, which adds the read-aloud button only when enVocal is
        // true.
        enVocal = donneLesProcess();
        refaitLesBoutons();

        // Editor in the centre, scroll bar on the right, function-key bar and status line at the
        // bottom, main toolbar at the top.
        this.getContentPane().add(fenetrePrincipale, BorderLayout.CENTER);
        this.getContentPane().add(maScrollBar,BorderLayout.EAST);
        this.getContentPane().add(maDoubleToolbar, BorderLayout.SOUTH);
        this.getContentPane().add(toolBar, BorderLayout.NORTH);
        maDoubleToolbar.add(toolBar2, BorderLayout.NORTH);
        maDoubleToolbar.add(statusBar, BorderLayout.SOUTH);
        // les barres d'outils ne sont pas déplaçables
        toolBar.setFloatable(false);
        toolBar2.setFloatable(false);
        // Sizes the main toolbar with the same threshold as the bottom bar above.
        if (resTaille < 30)  {
            maDoubleToolbar.setPreferredSize(new Dimension(600, 60));
            maDoubleToolbar.setMinimumSize(new Dimension(600, 40));
            toolBar.setMaximumSize(new Dimension(300, 48));
            toolBar.setPreferredSize(new Dimension(300, 48));
            toolBar.setMinimumSize(new Dimension(200, 30));
        }
        else {
            maDoubleToolbar.setPreferredSize(new Dimension(600, 100));
            maDoubleToolbar.setMinimumSize(new Dimension(600, 60));
            toolBar.setMaximumSize(new Dimension(400, 64));
            toolBar.setPreferredSize(new Dimension(400, 64));
            toolBar.setMinimumSize(new Dimension(300, 48));
        }

        // état de mesActions
        dejaInterroge  = false;

        // Search-and-replace and paste both start in their zero (off) mode.
        modeRechercheEtRemplace = 0; // pas en remplace
        modePaste=0;                 // pas en collage
        monMacroClavier.chargeTouchesProg();
        // Case 3 loads both the LaTeX and the Beamer headers, unlike actionOuvre, which loads only
        // the Beamer one.
        switch (optionTex) {
            case 0:
                monMenuTex.maBoitePlain.chargeEnTete();
                break;
            case 1:
            case 2:
                monMenuTex.maBoiteLatex.chargeEnTete();
                break;
            case 3:
                monMenuTex.maBoiteLatex.chargeEnTete();
                monMenuTex.maBoiteBeamer.chargeEnTete();
                break;
        }
        // charge les couleurs
        monMenuCouleurs.chargeLesCouleurs();
        // ouvre le document passé en argument
        if (!lArgument.equals("")) {
            metLeNomEtLeRepertoire(lArgument);
                System.out.println("args = " + lArgument);
            monEntree.ouvreCeDocumentMoc();
            initialiseOuvertureDoc();
        }
        // Applies languageCourant to the dictionary and the theorem names before the status bar is
        // first written.
        initialiseLaLangue();  // langue par défaut
        
        // ferme la fenêtre d'introduction
        leGrandChef.monIntro.dispose();
        // les lignes suivantes ne servent qu'à l'internationalisation
        policeCourante = resMenus.getString("policeCourante") + " Roman";
        tailleCourante = resMenus.getString("tailleCourante") + " 16 pt";
        formeCourante = resMenus.getString("formeCourante") + " Normal";
        contexteCourant = resMenus.getString("contexteCourant") + " Text";
        genreCourant = resMenus.getString("genreCourant") + " Text";
        // Called directly with a null event to set the spelling button's initial state.
        mesBoutons.correctOrtho_actionPerformed(null);
        monSymbols = new Symbols(this,"Symbols", false);
        // The voice dialogs exist only when a dictation program was found, with fonts adjusted to
        // the current size; reinstalle repeats this same sequence.
        if(enVocal) {       // commandes de synthèse vocale
            mesCommandesVox2 = new CommandesVox2(this,"Commandes Vocales", false);
            new Testing(this).setFileChooserFont( mesCommandesVox2.getComponents());
            monChoix = new VoxMenu2(this,"jPreTeX Vocal", false);
            new Testing(this).setFileChooserFont( monChoix.getComponents());
            maFormuleVocale = new VoxFormule2(this,"jPreTeX Vocal", false);
            new Testing(this).setFileChooserFont( maFormuleVocale.getComponents());
        }    }

    protected void initialiseOuvertureDoc() {  // nom document et charge le nom dernier sauvetage
        // Refreshes the title, headers, programmed keys, save path and theorem names after a
        // document has been opened; option -1 leaves the title unchanged.
        resTaille = resolution * 16 / 100;

        switch (optionTex) {
            case 0:
                setTitle("voxPreTeX " + versionPretex + " PlainTeX " + ecartementTitre + nomDuDocument);
                break;
            case 1:
                setTitle("voxPreTeX " + versionPretex + " AMSTeX " + ecartementTitre + nomDuDocument);
                break;
            case 2:
                setTitle("voxPreTeX " + versionPretex + " LaTeX " + ecartementTitre + nomDuDocument);
                break;
            case 3:
                setTitle("voxPreTeX " + versionPretex + " Beamer " + ecartementTitre + nomDuDocument);
                break;
        }

        maGestion.monPane.requestFocus();
        switch (optionTex) {
            case 0:
                monMenuTex.maBoitePlain.chargeEnTete();
                break;
            case 1:
            case 2:
                monMenuTex.maBoiteLatex.chargeEnTete();
                break;
            // Beamer loads the LaTeX header first and then the Beamer header.
            case 3:
                monMenuTex.maBoiteLatex.chargeEnTete();
                monMenuTex.maBoiteBeamer.chargeEnTete();
                break;
        }
        // pour les touches locales
        monMacroClavier.chargeTouchesProg();
        monMenuFichiers.chargeLecheminDeSauve();
        adapteLesTheoremes();
    }
    protected void initialiseLaLangue() { // lit le pointeur sur le dico
        // Only the prefix of the language name is tested; a name matching none of the four keeps
        // the previous langueTexte.
        if (languageCourant.startsWith("fra"))
            langueTexte = "français";
        else if (languageCourant.startsWith("eng"))
            langueTexte = "english";
        else if (languageCourant.startsWith("deut"))
            langueTexte = "deutch";
        else if (languageCourant.startsWith("oth"))
            langueTexte = "other";
        // The dictionary file is the language name plus ".dic", so "english" gives "english.dic".
        maGestion.maMagie.leDicoLocal = languageCourant +".dic";
        // Only Plain TeX uses the Plain dialog's dictionary field; LaTeX, AMSTeX and Beamer all go
        // through the LaTeX dialog.
        if (optionTex == 0)
            monMenuTex.maBoitePlain.leDico = languageCourant;
        else
            monMenuTex.maBoiteLatex.leDico = languageCourant;

        // The dictionary is set up before the pane's spelling class is initialized.
        maGestion.maMagie.initialiseDico();
        maGestion.monPane.initLaClasseNrc();
        adapteLesTheoremes();

        metStatusBarre();
    }
    protected void refaitLesBoutons() {
                // Rebuilds the main toolbar from scratch; called from jbInit and after each
                // language change, so everything it adds must tolerate repeated calls.
                monMenuBeamer.refaitLeHeader();
                monMenuLatex.refaitLeHeader();
                mesBoutons.reecritCesMenus();
                // Cleared first, so repeated calls do not stack duplicate buttons.
                toolBar.removeAll();
                toolBar.add(mesActions.newAction);
                toolBar.add(mesActions.openAction);
                toolBar.add(mesActions.saveAction);
                toolBar.add(mesActions.openLastDocAction);
                toolBar.add(mesBoutons.ouvreDocFloppyButton, null);
                toolBar.add(mesBoutons.sauveDocFloppyButton, null);
                toolBar.add(mesActions.cutAction);
                toolBar.add(mesActions.copyAction);
                toolBar.add(mesActions.pasteAction);
                toolBar.add(mesActions.searchReplaceAction);
                toolBar.add(mesActionsClavier.markPositionAction);
                toolBar.add(mesActionsClavier.vaPosMarqueAction);
                toolBar.add(mesBoutons.editFigureButton, null);
                toolBar.add(mesBoutons.afficheClavierButton);
                toolBar.addSeparator();
                toolBar.add(mesBoutons.tipOfThe, null);
                toolBar.add(mesBoutons.correctOrtho, null);
                toolBar.add(mesBoutons.vocaleB, null);
                toolBar.addSeparator();
                // The pause action appears only for Beamer documents.
                if (optionTex == 3) {
                    toolBar.add(mesActionsClavier.pauseAction);
                    toolBar.addSeparator();
                }
                toolBar.add(mesBoutons.markDebFin, null);
                toolBar.add(mesBoutons.couleursButton, null);
                toolBar.add(mesBoutons.helpButton, null);
                // The wait clock is always added; its visibility is switched by maPenduleMontre
                // and maPenduleCache.
                toolBar.add(maPendule, null);
                toolBar.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                toolBar2.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // Read-aloud is added after the clock, as the last button, and only when voice
                // control is on.
                if (enVocal) toolBar.add(mesBoutons.vocaleRead, null);
                // Each call registers one more listener. The scrollValue check in the handler
                // makes any extra listener return at once for an event that was already handled.
                maScrollBar.addAdjustmentListener(new AdjustmentListener() {
                    @Override
                    public void adjustmentValueChanged(AdjustmentEvent evt) {
                            laScrollBarAdjustmentValueChanged(evt);
                        }
                });
    }
    public void laScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {
        // Remembers the raw value first, so repeats of the same event are ignored even if the
        // value is later clamped.
        if (evt.getValue() == scrollValue) return;
        scrollValue = evt.getValue();
        maScrollBar.regleLaScroll(scrollValue);
        int hTot = maGestion.monDocument.donneLaHauteurTotale();
        // When the whole document fits in the visible height, the view is not moved.
        if(hTot < maGestion.monPane.hauteurVisible) return;
        // The offset is clamped to 0 to hTot - hauteurVisible: with hTot 3000, visible height 800
        // and value 2500, the translation becomes 2200 and the scroll bar is set back to 2200.
        maGestion.monCrayon.translation = scrollValue;
        if (maGestion.monCrayon.translation < 0) maGestion.monCrayon.translation = 0;
        else if (maGestion.monCrayon.translation > hTot - maGestion.monPane.hauteurVisible)
            maGestion.monCrayon.translation = hTot - maGestion.monPane.hauteurVisible;
        maScrollBar.regleLaScroll(maGestion.monCrayon.translation);
        maGestion.petitAffichage();
    }
    void afficheLeTip() {
         // si oui on affiche aussi un petit Tip du jour
        Point laPosition = this.getLocationOnScreen();
        // The tip shows only when the Commands setting is exactly "Oui", and it is centred on the
        // frame by setLocationRelativeTo.
        if (mesCommandes.tipDuJour.equals("Oui")) {
                TipDuJour monTipDuJour = new TipDuJour(this,"Tip of the Day", false);
                monTipDuJour.setLocationRelativeTo(this);
                monTipDuJour.ecritLeTip();
                laPosition.x = (laPosition.x + (this.getWidth() / 2) - 250);
                laPosition.y = (laPosition.y + (this.getHeight() / 2) - 190);
                monTipDuJour.setVisible(true);
            }
    }
    
    boolean afficheAide(MouseEvent e, String laDoc) {
        // Only a right click opens help; the result tells the caller whether help was shown.
        if (e.getButton() == MouseEvent.BUTTON3) {
            Point laPosition = this.getLocationOnScreen();
            AideJp2 monAide = new AideJp2(this, true);
            monAide.afficheLAide(laDoc);
            Dimension maDim = monAide.maDim;
            monAide.setMinimumSize(maDim);
            // The 400 by 400 modal help box is right-aligned with the frame and placed 100 pixels
            // below its top; a frame at x 200 with width 1000 puts the box at x 800.
            laPosition.x = (laPosition.x + this.getWidth())-400;
            laPosition.y = (laPosition.y + 100);
            monAide.setBounds(laPosition.x, laPosition.y, 400, 400);
            monAide.setVisible(true);
            return true;
        }
        return false;
    }
    boolean afficheAideMouse(String laDoc) {
            // Same placement as the mouse version, but with no button test: help always opens and
            // true is returned.
            Point laPosition = this.getLocationOnScreen();
            AideJp2 monAide = new AideJp2(this, true);
            monAide.afficheLAide(laDoc);
            Dimension maDim = monAide.maDim;
            monAide.setMinimumSize(maDim);
            laPosition.x = (laPosition.x + this.getWidth())-400;
            laPosition.y = (laPosition.y + 100);
            monAide.setBounds(laPosition.x, laPosition.y, 400, 400);
            monAide.setVisible(true);
            return true;
    }
    boolean afficheAide(ActionEvent e, String laDoc)
    {
        // Actions fired with a null event, as in several direct calls in this class, never open
        // help.
        if (e == null) return false;
        // Help opens only when the modifier value is exactly 18, so any extra modifier key gives
        // false. This version sets only the location and keeps the dialog's own size.
        if (e.getModifiers() == 18) {
            Point laPosition = this.getLocationOnScreen();
            AideJp2 monAide = new AideJp2(this, true);
            monAide.afficheLAide(laDoc);
            Dimension maDim = monAide.maDim;
            monAide.setMinimumSize(maDim);
            laPosition.x = (laPosition.x + this.getWidth())-400;
            laPosition.y = (laPosition.y + 100);
            monAide.setLocation(laPosition);
            monAide.setVisible(true);
            return true;
        }
        return false;
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // If the close is cancelled, the event is not passed to the superclass, so the frame's
        // default close handling never runs.
        if ((e.getID() == WindowEvent.WINDOW_CLOSING)&&(!envoieMessageSauvetage()))
            return;
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Having already asked, the flag lets actionQuit skip its own prompt.
            dejaInterroge  = true;
            mesActions.quitAction.actionPerformed(null);
        }
    }


    void desinstalle() { //  Afin d'enlever les trois composants vocaux
        // Does nothing unless voice control is on. Each dialog is disposed and set to null, and
        // the pane's onContinue flag is cleared.
        if(!enVocal) return;
        if (mesCommandesVox2 != null) {
            mesCommandesVox2.dispose();
            mesCommandesVox2 = null;
        }
        if (monChoix != null) {
            monChoix.dispose();
            monChoix = null;
        }
        if (maFormuleVocale != null) {
            maFormuleVocale.dispose();
            maFormuleVocale = null;
        }
        maGestion.monPane.onContinue = false;
    }
    void reinstalle() { // Afin de remettre les trois composants vocaux
        // Builds fresh dialogs, because desinstalle set the old ones to null.
        if(enVocal) {
            mesCommandesVox2 = new CommandesVox2(this,"Commandes Vocales", false);
            new Testing(this).setFileChooserFont( mesCommandesVox2.getComponents());
            monChoix = new VoxMenu2(this,"jPreTeX Vocal", false);
            new Testing(this).setFileChooserFont( monChoix.getComponents());
            maFormuleVocale = new VoxFormule2(this,"jPreTeX Vocal", false);
            new Testing(this).setFileChooserFont( maFormuleVocale.getComponents());
        }
    }
    int afficheMessage(String titre, String message, int nbBoutons)
    {
        // The voice dialogs are removed while the modal message is open and re-created once it
        // closes.
        desinstalle();
        Messages2 mesMessages = new Messages2(this, titre, true, nbBoutons,message);
        // Enter triggers the first button, and focus starts in the dialog's text field.
        mesMessages.getRootPane().setDefaultButton(mesMessages.boutonOui);
        mesMessages.positionne();
        mesMessages.setLocationRelativeTo(this);
        mesMessages.jTextField1.requestFocusInWindow();
        mesMessages.setVisible(true);
        reinstalle();
        // Returns the answer recorded in etatMessage while the modal dialog was open.
        return etatMessage;
    }

    // propose de sauver le fichier .bib et le document modifiés
    boolean envoieMessageSauvetage()
    {
        // Returns true when the caller may go on and false when the user cancels. A pending .bib
        // file is handled first, then the document itself.
        String  sepChemin = System.getProperty("file.separator");
        ActionEvent e = null;
        // When the document is missing, maGestion is rebound to the main pane's manager and the
        // status line is reset before anything else is checked.
        if (maGestion.monDocument == null) {
            maGestion = fenetrePrincipale.maGestion;
            statusBar.setForeground(Color.black);
            maGestion.monPane.monType=0;
            fenetrePrincipale.metLargeurVisible();
            metStatusBarre();
            maGestion.monPane.requestFocus();

        }
        // fichier .bib sauvé ?
        if (fileBibModifie != null) {
            // 1 saves the bibliography, 2 discards the change, 3 cancels everything. Any other
            // value falls through to the document check.
            switch (afficheMessage("Save BibFile", resTips.getString("BibNotSaved")+fileBibModifie, 3)) {
                case 1:
                    // Keeps only the name after the last separator: "dir/refs.bib" becomes
                    // "refs.bib".
                    int position = fileBibModifie.lastIndexOf(sepChemin)+1;
                    String leCourt =  fileBibModifie.substring(position);
                    // Without a configured bibliography folder, a dialog asks where to put it, and
                    // fileBibModifie stays set here.
                    if (bibFilesPath.equals("")) {
                        BibDialog monBibDial = new BibDialog(this, true, leCourt);
                        monBibDial.setVisible(true);
                    }
                    else {
                        while(bibFilesPath.startsWith(" ")) bibFilesPath = bibFilesPath.substring(1);
                        // Leading spaces were stripped from bibFilesPath just above, and the field
                        // itself keeps the trimmed value.
                        String leChemin = bibFilesPath + sepChemin + leCourt;
                        // A failed copy only shows a message; the commands are still saved and the
                        // pending .bib name is cleared.
                        if (!monEntree.copyUnFichier(fileBibModifie, leChemin, true))
                            afficheMessage("Save BibFile", "Not copying the file.", 1);
                        mesCommandes.sauveCommandes();
                        fileBibModifie = null;
                    }
                    break;
                case 2:
                    fileBibModifie = null;
                    break;
                case 3:
                    return false;
            }
        }
        // sauvetage Document
        if (maGestion.monDocument.isDirty) {
            // A cancel already recorded elsewhere is used instead of asking again, and the flag is
            // cleared for next time.
            if(maGestion.dejaCancel) {
                maGestion.dejaCancel=false;
                return false;  // déjà annulé
            }
            switch (afficheMessage("Save Document", resTips.getString("DocNotSaved"), 3)) {
                case 1:
                    // Runs the save action and returns true right away.
                    mesActions.saveAction.actionPerformed(e);
                    return true;
                case 2:
                    return true;
                case 3:
                    return false;
            }
        }
        return true;
    }

    /**
     * metNbFig is a one-shot request: the next metStatusBarre() shows the figure counter in red
     * instead of the font information.
     */
    boolean metNbFig= false, metStatusDirect = false;
    // remet toutes les informations nécessaires sur la barre d'état
    void metStatusBarre() {
            // Early exits in priority order: no manager, dictation correction, the prior flag, the
            // priorite countdown, then the figure counter; only after all of them is the normal
            // text built.
            if (maGestion == null) return;
            // During voice correction, the red instruction stays put and is never overwritten.
            if (maGestion.monPane.enCorrection) {  // dans le cas de la phase d'écoute de dé-paddage vocale
                statusBar.setForeground(Color.RED);
                statusBar.setText("Click twice on the microphone button.");
                return;
            }
            if (prior) { prior = false; return;     }
            if (priorite > 0) {priorite--;            return;            }
            statusBar.setFont(new Font("Dialog", Font.BOLD, resTailleMenu));
            if (metNbFig) {
                metNbFig = false;
                statusBar.setForeground(Color.RED);
                statusBar.setText("The counter is at " + CompteurFig);
                return;
            }
            // Refreshes the font information just before the five status strings are joined.
            maGestion.mesPolices.metPoliceBarre();

            statusBar.setForeground(Color.blue);
            statusBar.setIcon(null);
            // When the context is 46 the same text is shown in red instead of blue.
            if (maGestion.mesPolices.contexte == 46)
            {
                statusBar.setForeground(Color.RED);
                statusBar.setText(policeCourante + "   " + tailleCourante + "   " + formeCourante + "   " + contexteCourant + "   " + genreCourant
                    + "                   " + languageCourant);
            }
            else {
                statusBar.setForeground(Color.BLUE);
                statusBar.setText(policeCourante + "   " + tailleCourante + "   " + formeCourante + "   " + contexteCourant + "   " + genreCourant
                    + "                   " + languageCourant);
            }
            // Context 42 also turns the text red and relabels the footnote menu item to the
            // closing label; otherwise it shows the normal footnote label.
            if (maGestion.mesPolices.contexte == 42) {
                statusBar.setForeground(Color.RED);
                monMenuBase.lineFootNote.setText(resActions.getString("finFootnoteItem"));
            }
            else
                monMenuBase.lineFootNote.setText(resActions.getString("footnoteItem"));
        }
        // affiche un message prioritaire en rouge pendant lo appels de metStatusBarre()
    public void metStatusBarre(int lo, String chaine) {
        // Sets the countdown to lo and shows the message at once in a fixed 22-point bold red font
        // that does not scale with the resolution. The plain metStatusBarre() then skips its next
        // lo calls.
        if (maGestion == null) return;
        priorite = lo;
            statusBar.setFont(new Font("Dialog", Font.BOLD, 22));
            statusBar.setForeground(Color.RED);
            statusBar.setText(chaine);
    }

    void reAffiche() {
        // Removes the menu bar component and installs it again.
        remove(monMenuBar);
        this.setJMenuBar(monMenuBar);
    }


    void messageBeep() {
        // lance un son
        Toolkit laTrousse = Toolkit.getDefaultToolkit();
        // Beep failures are only printed.
        try {
            laTrousse.beep();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void maPenduleMontre() {
        // Shows the clock and paints the frame right away through getGraphics, without waiting for
        // a later repaint; the graphics object is disposed after use.
        maPendule.setVisible(true);
        numIcone=0;
        Graphics monGraph = this.getGraphics();
        maPendule.setVisible(true);
        paintComponents(monGraph);
        monGraph.dispose();
    }
    void  maPenduleCache() {
        maPendule.setVisible(false);
    }
    /**
     * Declared late in the class, but as an instance field it is created before any constructor
     * code runs.
     */
    JLabel maPendule =  new JLabel();

    String donneLeCheminEnv() {
        // The base is the document's directory plus a separator, or else the working directory
        // with its final "." removed ("/work/." becomes "/work/"). "envFiles" is then appended and
        // created if absent.
        File unFichier =  new File(".");
        String leChemin;
        if ((monEntree != null)&&(monEntree.leRepertoire != null)) {
            leChemin = monEntree.leRepertoire;
            leChemin = leChemin + File.separator;
        }
        else {
            leChemin = unFichier.getAbsolutePath();
            leChemin = leChemin.substring(0, leChemin.length() - 1);
        }
        leChemin = leChemin + "envFiles" + File.separator;
        try {
            File leFichier = new File(leChemin);
            // The path is returned whether or not mkdirs created anything; null comes back only
            // when an exception is thrown.
            leFichier.mkdirs();
            return leChemin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    String donneLeCheminCourant() {
        // Same base directory as donneLeCheminEnv, without "envFiles" and without creating
        // anything.
        File unFichier = new File(".");
        String leChemin;
        if (monEntree != null && monEntree.leRepertoire != null) {
            leChemin = new String(monEntree.leRepertoire);
             leChemin = leChemin + File.separator;
       }       else {
            leChemin = new String(unFichier.getAbsolutePath());
            leChemin = leChemin.substring(0, leChemin.length() - 1);
        }
        return leChemin;
    }

    public void metLeNomEtLeRepertoire(String leChemin) {
        // Assumes a four-character extension such as ".tex": for "/docs/essai.tex" it stores
        // "/docs/essai" as the absolute name, "/docs" as the directory and "essai" as the document
        // name. File names shorter than four characters make substring throw.
        File unFichier = new File(leChemin);
        monEntree.leNomDuDocument = unFichier.getAbsolutePath();
        int tailleAbsolue = monEntree.leNomDuDocument.length();
        nomDuDocumentAbsolu = new String(monEntree.leNomDuDocument.substring(0, tailleAbsolue - 4));
        String laChaine = unFichier.getName();
        int taille = laChaine.length();
        monEntree.leRepertoire = new String(monEntree.leNomDuDocument.substring(0, tailleAbsolue - taille -1));
        nomDuDocument = new String(laChaine.substring(0, taille - 4));
    }

    // selectionne les couleurs
    Color donneCouleur(byte couleur) {
        // Maps a colour code to a colour: 1 to 9 and 70 to 75 give fixed colours, 11 to 54 and 107
        // to 111 give user-set colours from the colours menu, and any other code gives orange.
        // Several codes share a colour, such as 4 and 5 (blue), 48 and 49, and 30 to 32.
        switch (couleur) {
        case 1:
            return Color.white;
        case 2:
            return Color.black;
        case 3:
            return Color.red;
        case 4:
           return Color.blue;
        case 5:
            return Color.blue;
        case 6:
           return Color.green;
        case 7:
           return Color.magenta;
        case 8:
           return Color.gray;
        case 9:
           return Color.pink;

        case 70:
            return Color.cyan;
        case 71:
            return Color.yellow;
        case 72:
            return Color.darkGray;
        case 73:
        case 75:
            return Color.lightGray;
        case 74:
            return new Color(200,150,0);

        case 11:
            return monMenuCouleurs.couleurTheoreme;
        case 17:
            return monMenuCouleurs.couleurProposition;
        case 12:
            return monMenuCouleurs.couleurLemme;
        case 15:
            return monMenuCouleurs.couleurDefinition;
        case 14:
            return monMenuCouleurs.couleurCorollaire;
        case 13:
            return monMenuCouleurs.couleurRemarque;
        case 18:
            return monMenuCouleurs.couleurExemple;
        case 16:
            return monMenuCouleurs.couleurAutre;

        case 20:
        case 24:
            return monMenuCouleurs.couleurChapitre;
        case 21:
            return monMenuCouleurs.couleurParagraphe;
        case 22:
            return monMenuCouleurs.couleurSousParagraphe;
        case 23:
            return monMenuCouleurs.couleurSSParagraphe;
        case 30:
            return monMenuCouleurs.couleurEnTete;
        case 31:
            return monMenuCouleurs.couleurEnTete;
        case 32:
            return monMenuCouleurs.couleurEnTete;
        case 33:
            return monMenuCouleurs.couleurSommaire;
        case 34:
            return monMenuCouleurs.couleurResume;
        case 35:
            return monMenuCouleurs.couleurResume;

        case 40:
            return monMenuCouleurs.couleurTexte;
        case 41:
            return monMenuCouleurs.couleurFormule;
        case 42:
            return monMenuCouleurs.couleurSymbole;
        case 43:
            return monMenuCouleurs.couleurBalise;
        case 44:
            return monMenuCouleurs.couleurTexDirect;
        case 45:
            return monMenuCouleurs.couleurUser1;
        case 46:
            return monMenuCouleurs.couleurUser2;
        case 47:
            return monMenuCouleurs.couleurUser3;
        case 48:
            return monMenuCouleurs.couleurUser4;
        case 49:
            return monMenuCouleurs.couleurUser4;
        case 54:
            return monMenuCouleurs.couleurBaliseSpecial;
        case 107:
        case 108:
        case 109:
        case 110:
        case 111:
            return monMenuCouleurs.couleurAms;
        default:
            return Color.orange;
        }
    }

    Font selecteLaPolice(String laPolice) {
        // Loads a TrueType file from the fontsFiles folder under the install path and derives a
        // plain font at resTaille. Any read or format error is printed and null is returned.
        Font cettePolice = null;
        String separeChemin = System.getProperty("file.separator");
        String laPoliceIci = mesCommandes.leJaPreTeX + "fontsFiles" + separeChemin + laPolice;
        resTaille = resolution * 16 / 100;
        try {
            java.io.FileInputStream fontStream = new java.io.FileInputStream(laPoliceIci);
            cettePolice = Font.createFont(Font.TRUETYPE_FONT, fontStream);
            cettePolice = cettePolice.deriveFont(Font.PLAIN, resTaille);
        } catch (Exception ex) { // FontFormatException ou IOException
            System.out.println(ex);
        }
        return cettePolice;

    }
    Font recupereLaPolice(String leNomPol,String leFichierPol,String nouvPol) {
        // When the requested name is the default name, the system font is tried first, and the
        // file is loaded only if the platform returns a font with another name. Any other name is
        // used directly as a system font.
        Font jPol = null;
        resTaille = resolution * 16 / 100;
        if (nouvPol.equals(leNomPol)) {
            jPol = new Font(nouvPol, Font.PLAIN, resTaille);
            String leNom = jPol.getFontName ( );
            if (!leNom.equals(leNomPol))
                jPol = selecteLaPolice(leFichierPol);
        }
        else
            jPol = new Font(nouvPol, Font.PLAIN, resTaille);
        return jPol;
    }

    void chargeLesPolices(boolean avecCharge) {
        // With avecCharge the names are first read from polices.cfg. Each family then uses the
        // bundled base font from leGrandChef when its name is the default, or a system font by
        // name otherwise, all at resTaille.
        if (avecCharge) {
            chargeSelectPolices();
        }
        resTaille = resolution * 16 / 100;
        if (nouvRoman.equals(leGrandChef.romanNameBase))
            jRoman = leGrandChef.romanBase.deriveFont(Font.PLAIN, resTaille);
        else
            jRoman = new Font(nouvRoman, Font.PLAIN, resTaille);
        if (nouvBlackboard.equals("Imprint MT Shadow"))
            jBlackboard = leGrandChef.blackBase.deriveFont(Font.PLAIN, resTaille);
        else
            jBlackboard = new Font(nouvBlackboard, Font.PLAIN, resTaille);
        if (nouvCalligraphic.equals("Script MT Bold"))
            jCalligraphic = leGrandChef.calligBase.deriveFont(Font.PLAIN, resTaille);
        else
            jCalligraphic = new Font(nouvCalligraphic, Font.PLAIN, resTaille);
        if (nouvPetiteMaj.equals("Copperplate Gothic Light"))
            jPetiteMaj = leGrandChef.petiteBase.deriveFont(Font.PLAIN, resTaille);
        else
            jPetiteMaj = new Font(nouvPetiteMaj, Font.PLAIN, resTaille);
        if (nouvGothic.equals("WeddingText BT"))
            jGothic = leGrandChef.gothicBase.deriveFont(Font.PLAIN, resTaille);
        else
            jGothic = new Font(nouvGothic, Font.PLAIN, resTaille);
        if (nouvMathItalic.equals(leGrandChef.italicNameBase))
            jMathItalic = leGrandChef.italicBase.deriveFont(Font.PLAIN, resTaille);
        else
            jMathItalic = new Font(nouvMathItalic, Font.PLAIN, resTaille);

        if (nouvBalise.equals("Dingbats Two"))
            jBalise = leGrandChef.baliseBase.deriveFont(Font.PLAIN, resTaille);
        else
            jBalise = new Font(nouvBalise, Font.PLAIN, resTaille);
        if (nouvUserMath.equals("Forte"))
            jUserMath = leGrandChef.userBase.deriveFont(Font.PLAIN, resTaille);
        else
            jUserMath = new Font(nouvUserMath, Font.PLAIN, resTaille);
        if (nouvTypewriter.equals(leGrandChef.typeNameBase))
            jTypewriter = leGrandChef.typeBase.deriveFont(Font.PLAIN, resTaille);
        else
            jTypewriter = new Font(nouvTypewriter, Font.PLAIN, resTaille);
        // One symbol font, resized, serves as the Greek font and both math fonts.
        java.awt.Font font = leGrandChef.policeSymboles.deriveFont(Font.PLAIN, resTaille);
        jGrec = jMathematic2 = jMathematic = font;
    }

    // pour actualiser la taille des fonts
    void ajusteLesPolices() {
        // Same rebuild as chargeLesPolices without reading the file; it recomputes resTaille from
        // the current resolution.
        resTaille = resolution * 16 / 100;
        if (nouvRoman.equals(leGrandChef.romanNameBase))
            jRoman = leGrandChef.romanBase.deriveFont(Font.PLAIN, resTaille);
        else
            jRoman = new Font(nouvRoman, Font.PLAIN, resTaille);
        if (nouvBlackboard.equals("Imprint MT Shadow"))
            jBlackboard = leGrandChef.blackBase.deriveFont(Font.PLAIN, resTaille);
        else
            jBlackboard = new Font(nouvBlackboard, Font.PLAIN, resTaille);
        if (nouvCalligraphic.equals("Script MT Bold"))
            jCalligraphic = leGrandChef.calligBase.deriveFont(Font.PLAIN, resTaille);
        else
            jCalligraphic = new Font(nouvCalligraphic, Font.PLAIN, resTaille);
        if (nouvPetiteMaj.equals("Copperplate Gothic Light"))
            jPetiteMaj = leGrandChef.petiteBase.deriveFont(Font.PLAIN, resTaille);
        else
            jPetiteMaj = new Font(nouvPetiteMaj, Font.PLAIN, resTaille);
        if (nouvGothic.equals("WeddingText BT"))
            jGothic = leGrandChef.gothicBase.deriveFont(Font.PLAIN, resTaille);
        else
            jGothic = new Font(nouvGothic, Font.PLAIN, resTaille);
        if (nouvMathItalic.equals(leGrandChef.italicNameBase))
            jMathItalic = leGrandChef.italicBase.deriveFont(Font.PLAIN, resTaille);
        else
            jMathItalic = new Font(nouvMathItalic, Font.PLAIN, resTaille);

        if (nouvBalise.equals("Dingbats Two"))
            jBalise = leGrandChef.baliseBase.deriveFont(Font.PLAIN, resTaille);
        else
            jBalise = new Font(nouvBalise, Font.PLAIN, resTaille);
        if (nouvUserMath.equals("Forte"))
            jUserMath = leGrandChef.userBase.deriveFont(Font.PLAIN, resTaille);
        else
            jUserMath = new Font(nouvUserMath, Font.PLAIN, resTaille);
        if (nouvTypewriter.equals(leGrandChef.typeNameBase))
            jTypewriter = leGrandChef.typeBase.deriveFont(Font.PLAIN, resTaille);
        else
            jTypewriter = new Font(nouvTypewriter, Font.PLAIN, resTaille);
        java.awt.Font font = leGrandChef.policeSymboles.deriveFont(Font.PLAIN, resTaille);
        jGrec = jMathematic2 = jMathematic = font;
    }

    Font resetLaPolice(String leNomPol,String leFichierPol,String nouvPol) {
        // Unlike recupereLaPolice, this uses the current resTaille without recomputing it.
        Font jPol = null;
        jPol = new Font(nouvPol, Font.PLAIN, resTaille);
        String leNom = jPol.getFontName ( );
        if (!leNom.equals(leNomPol))
            jPol = selecteLaPolice(leFichierPol);
        return jPol;
    }
    // remet les polices par défaut et les sauve
    void resetLesPolices() {
        // Restores every family to its bundled default at the current resTaille and writes the
        // names to polices.cfg.
        nouvRoman = leGrandChef.romanNameBase;
        jRoman = leGrandChef.romanBase.deriveFont(Font.PLAIN, resTaille);

        nouvBlackboard = "Imprint MT Shadow";
        jBlackboard = leGrandChef.blackBase.deriveFont(Font.PLAIN, resTaille);
        nouvCalligraphic = "Script MT Bold";
        jCalligraphic = leGrandChef.calligBase.deriveFont(Font.PLAIN, resTaille);
        nouvPetiteMaj = "Copperplate Gothic Light";
        jPetiteMaj = leGrandChef.petiteBase.deriveFont(Font.PLAIN, resTaille);
        nouvGothic = "WeddingText BT";
        jGothic = leGrandChef.gothicBase.deriveFont(Font.PLAIN, resTaille);
        nouvMathItalic = leGrandChef.italicNameBase;
        jMathItalic = leGrandChef.italicBase.deriveFont(Font.PLAIN, resTaille);
        nouvBalise = "Dingbats Two";
        jBalise = leGrandChef.baliseBase.deriveFont(Font.PLAIN, resTaille);
        nouvUserMath = "Forte";
        jUserMath = leGrandChef.userBase.deriveFont(Font.PLAIN, resTaille);
        nouvTypewriter = leGrandChef.typeNameBase;
        jTypewriter = leGrandChef.typeBase.deriveFont(Font.PLAIN, resTaille);
        java.awt.Font font = leGrandChef.policeSymboles.deriveFont(Font.PLAIN, resTaille);
        jGrec = jMathematic2 = jMathematic = font;
        sauveSelectPolices();
    }

    void sauveSelectPolices() {
        // Writes the nine names in the order chargeSelectPolices reads them, each followed by byte
        // 10 so readLine splits them. writeBytes keeps only the low byte of each character.
        String leChemin = donneLeCheminEnv();
        if (leChemin == null) leChemin = "";
        leChemin = leChemin + "polices.cfg";
        try {
            // Mode "rw" writes over the start of an existing file; only the first nine lines are
            // ever read back.
            RandomAccessFile fichierSauve = new RandomAccessFile(leChemin, "rw");
            fichierSauve.writeBytes(nouvRoman);   fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvBlackboard);   fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvCalligraphic);  fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvPetiteMaj);  fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvGothic);  fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvMathItalic);  fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvTypewriter);  fichierSauve.writeByte(10);

            fichierSauve.writeBytes(nouvBalise);  fichierSauve.writeByte(10);
            fichierSauve.writeBytes(nouvUserMath);  fichierSauve.writeByte(10);
            fichierSauve.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void chargeSelectPolices() {
        // Reads the nine names in the fixed saved order. Any exception, including a missing file,
        // resets all nine to the literal default names.
        String leChemin = donneLeCheminEnv();
        if (leChemin == null) leChemin = "";
        leChemin = leChemin + "polices.cfg";
        try {
            RandomAccessFile fichierCharge = new RandomAccessFile(leChemin, "r");
            nouvRoman = fichierCharge.readLine();
            nouvBlackboard  = fichierCharge.readLine();
            nouvCalligraphic  = fichierCharge.readLine();
            nouvPetiteMaj  = fichierCharge.readLine();
            nouvGothic   = fichierCharge.readLine();
            nouvMathItalic  = fichierCharge.readLine();

            nouvTypewriter  = fichierCharge.readLine();
            nouvBalise  = fichierCharge.readLine();
            nouvUserMath  = fichierCharge.readLine();
            fichierCharge.close();
        } catch (Exception e) {
            // These fallbacks are fixed strings, not the base names from leGrandChef.
            nouvRoman = "Lucida Bright Regular";
            nouvBlackboard = "Imprint MT Shadow";
            nouvCalligraphic = "Script MT Bold";
            nouvPetiteMaj = "Copperplate Gothic Light";
            nouvGothic = "WeddingText BT";
            nouvMathItalic = "Lucida Bright Italic";
            nouvTypewriter = "Lucida Sans Typewriter Regular";
            nouvBalise = "Dingbats Two";
            nouvUserMath = "Forte";
        }
    }
    void animation() {
        // fait défiler le chat toutes les 200 ms
        long delta = 0;
        // Moves forward at most one step per 200 ms; earlier calls change nothing.
        long leTempsAncien = leTemps;
        int lebon = 0;
        delta = Calendar.getInstance().getTimeInMillis() - leTempsAncien;
        if (delta > 200) {
            leTemps = Calendar.getInstance().getTimeInMillis();
            // Steps 0 to 6 alternate the two running images, 7 and 8 show stop and yawn, 9 to 12
            // scratch twice, 13 to 16 sleep twice and 17 wakes up, so a full cycle lasts at least
            // 3.6 s.
            if (numIcone<17) numIcone++;
            else numIcone = 0;
            switch (numIcone) {
                case 0:lebon = 0;break;
                case 1:lebon = 1;break;
                case 2:lebon = 0;break;
                case 3:lebon = 1;break;
                case 4:lebon = 0;break;
                case 5:lebon = 1;break;
                case 6:lebon = 0;break;
                case 7:lebon = 2;break;
                case 8:lebon = 3;break;
                case 9:lebon = 4;break;
                case 10:lebon = 5;break;
                case 11:lebon = 4;break;
                case 12:lebon = 5;break;
                case 13:lebon = 6;break;
                case 14:lebon = 7;break;
                case 15:lebon = 6;break;
                case 16:lebon = 7;break;
                case 17:lebon = 8;break;
            }
            maPendule.setIcon(nekoPics[lebon]);
            // Paints the label directly through its graphics instead of scheduling a repaint.
            maPendule.paint(maPendule.getGraphics());
        }
    }

    // elle ne garde qu'un caractère sur huit dans les PreTeX_Selection
    String simplifieLaSelection(String lAutre) {
        // After the 16-character "PreTeX_Selection" prefix, keeps the characters at positions 0,
        // 8, 16 and so on. A trailing partial group is dropped: "a1234567b1234567" gives "ab". Any
        // other string is returned unchanged.
        String laSimple = "";
        if (lAutre.startsWith("PreTeX_Selection")) {
            lAutre = lAutre.substring(16);
            for (int k = 0; k < lAutre.length() / 8; k++)
                laSimple = laSimple + lAutre.charAt(k * 8);
        }
        else laSimple = lAutre;
        return laSimple;
    }

    // indique si le mot a déjà été vu
    boolean testeDejaVu(String chaine, ArrayList <String> liste) {
        // Exact, case-sensitive comparison with each entry in turn; an empty list gives false.
        for (int m = 0; m < liste.size(); m++) {
            String laChaine = liste.get(m);
            if (chaine.equals(laChaine)) return true;
        }
        return false;
    }

    // cette fonction lit le fichier nom et retourne la chaîne
    String litDepuisLeDisque(String nomFichier) {
        // Reads the whole file one character at a time with the platform default encoding, taken
        // from a throwaway OutputStreamWriter. On an IOException it shows a "not found" message
        // and returns null.
        StringBuilder monTampon = new StringBuilder();
        int leCar;
        java.io.OutputStreamWriter out = new java.io.OutputStreamWriter(
          new java.io.ByteArrayOutputStream());
        String carSet = out.getEncoding();
        try {
            java.io.FileInputStream fis = new java.io.FileInputStream(nomFichier);
            InputStreamReader isr = new java.io.InputStreamReader(fis, carSet);
            Reader lecteur =  new BufferedReader(isr);
            while ((leCar = lecteur.read()) > -1) {
                monTampon.append((char) leCar);
            }
            lecteur.close();
            return monTampon.toString();
        } catch (java.io.IOException e) {
            afficheMessage("Lit depuis le disque", resTips.getString("TheFile")  + " \""+nomFichier +"\"" + resTips.getString("wasNotFound"), 1);
            return null;
        }
    }

    boolean sauvePML = false;

    long tempsDepart, tempsArrivee;

    // écrit la chaîne aSauver dans le fichier nomFichier
    void ecritSurLeDisque(String nomFichier, String aSauver) {
        java.io.OutputStreamWriter out = new java.io.OutputStreamWriter(
                new java.io.ByteArrayOutputStream());
        // Encodes with the same default charset that litDepuisLeDisque uses to read, so a file
        // read and then written keeps its encoding.
        String carSet = out.getEncoding();
        try {
            byte[] ensembleDeBytes = aSauver.getBytes(carSet);
            java.io.FileOutputStream fos = new java.io.FileOutputStream(nomFichier);
            // The buffer is at least 1 byte, because BufferedOutputStream rejects a size of zero,
            // which an empty string would otherwise give.
            BufferedOutputStream bos = new BufferedOutputStream(fos, Math.max(1, ensembleDeBytes.length));
            bos.write(ensembleDeBytes);
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            afficheMessage("Ecrit sur le disque", "Not writing the file \"" + nomFichier + "\".", 1);
          }
        }
    void transferFichiers(String nomSource, String nomCopie)
    {
        // If the read fails, the null string makes getBytes throw inside ecritSurLeDisque before
        // the target file is opened; that exception is caught there and reported as a write
        // failure.
        String leFichier = litDepuisLeDisque(nomSource);
        ecritSurLeDisque(nomCopie, leFichier);
    }
    String vireLesBlancs(String leChemin) {
        String leRetour = "";
        // Only applies when a space appears after the first character. All spaces are removed and
        // six characters plus "~1" are kept, in 8.3 short-name style: "Program Files" becomes
        // "Progra~1".
        if (leChemin.indexOf(" ") > 0) {
            leRetour = leChemin.replaceAll(" ","");
            leRetour = leRetour.substring(0, Math.min(6, leRetour.length())) +"~1";
        }
        else leRetour = leChemin;
        return leRetour;
    }
    String repareLeChemin(String leChemin) {
        String leRetour = "";
        operateurSysteme = System.getProperty("os.name");
        // Paths on systems other than Windows are returned unchanged.
        if (!operateurSysteme.startsWith("Win")) return leChemin; //ne change pas le chemin
        String[] lesMorceaux = decoupe(leChemin, "\\");
        // Rebuilds the path piece by piece with a trailing backslash, stopping at the first empty
        // or null piece: "C:\Program Files\TeX" becomes "C:\Progra~1\TeX\", and a path that starts
        // with a backslash gives an empty string.
        for (int k=0; (k<lesMorceaux.length)&&(lesMorceaux[k] != null)&&(!lesMorceaux[k].equals("")); k++) {
            lesMorceaux[k] = vireLesBlancs(lesMorceaux[k]);
            leRetour = leRetour + lesMorceaux[k] + "\\";
        }
        return leRetour;
    }
    // découpe la chaîne en au plus dix morceaux selon le séparateur
    String[] decoupe( String chaine,String separateur) {
        // Always returns ten slots: up to nine separators are split on and the rest of the string,
        // further separators included, goes in the next slot. "a\b\c" gives "a", "b", "c" followed
        // by seven nulls.
        String[] lesChaines = new String[10];
        int indice1 = 0;
        int indice2 = chaine.indexOf(separateur, indice1);
        int k;
        for (k=0; (k<9)&&(indice2 != -1); k++) {
           lesChaines[k] = chaine.substring(indice1, indice2);
           indice1 = indice2 + separateur.length();
           indice2 = chaine.indexOf(separateur, indice1);
        }
        lesChaines[k] = chaine.substring(indice1) ;
        return lesChaines;
    }

        void demarreLHorloge() {
            // Shows the clock and records the start time for arreteLHorloge.
            maPenduleMontre();
            tempsDepart = Calendar.getInstance().getTimeInMillis();
        }
        void arreteLHorloge(String operation) {
            // Hides the clock and reports the elapsed time in whole seconds, truncated, e.g. 1999
            // ms is shown as 1.
            maPenduleCache();
            tempsArrivee = Calendar.getInstance().getTimeInMillis();
            statusBar.setText(operation+" time = "+(tempsArrivee-tempsDepart)/1000+" seconds");
        }
    // on détermine les noms des théorèmes d'après la langue courante
    void adapteLesTheoremes() {
        // Any language name starting with "fr" gets French theorem names; all others get English.
        // resume is not touched.
        if (languageCourant.startsWith("fr")) {
            theorem = "Théorème"; proposition = "Proposition"; lemma = "Lemme"; definition = "Définition";corollary = "Corollaire";
            remark = "Remarque"; example ="Exemple"; other = "Autre";
        }
        else {
            theorem = "Theorem"; proposition = "Proposition"; lemma = "Lemma"; definition = "Definition";corollary = "Corollary";
            remark = "Remark"; example ="Example"; other = "Other"     ;
        }
    }
}
