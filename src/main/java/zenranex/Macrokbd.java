package zenranex;

import java.awt.Color;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Macrokbd est la classe permettant de faire de la programmation
 * elementaire sur le clavier (programmation de macro).
 * Elle permet de memoriser une suite d'actions sous une touche alt
 * et de la restituer ensuite avec une seule frappe au clavier...
 * <br> Les touches programmables ont un code entre hexa 0 et hexa 80 (sauf e, i et t).
 * <br> Apres le debut de programmation, la frappe d'alt + toucheProg choisit la touche a programmer.
 * On peut alors ensuite frapper la succession d'actions a memoriser.
 * <br> Une nouvelle frappe alt termine la sequence.
 * <br> Ensuite la frappe d'alt + toucheProg declenche la sequence memorisee.
 */
public class Macrokbd {

    /**
     * Action codes are stored in the table and in keysProg.cfg. 0 marks the end of a sequence, so
     * no action may use 0, and renumbering makes saved files read differently.
     */
    final char SANS_ACTION = 0;
    final char MK_CHANGE_POLICE_PERM = 1;
    final char MK_CHANGE_POLICE_TEMP = 2;
    final char MK_POLICE_A_REMPLACER = 3;
    final char MK_POLICE_DE_REMPLACEMENT = 4;
    final char MK_CHANGE_FORME_PERM = 5;
    final char MK_CHANGE_FORME_TEMP = 6;

    final char MK_CHANGE_TAILLE_PERM = 7;
    final char MK_CHANGE_TAILLE_TEMP = 8;
    final char MK_CONTEXTE_CHANGEMENT = 9;
    final char MK_CONTEXTE_A_REMPLACER = 10;
    final char MK_CONTEXTE_DE_REMPLACEMENT = 11;
    final char MK_CHANGE_COULEUR = 12;
    final char MK_TEX_DIRECT = 13;
    final char MK_PAGE_UP = 14;
    final char MK_PAGE_DOWN = 15;
    final char MK_FLECHE_UP = 16;
    final char MK_FLECHE_DOWN = 17;
    final char MK_FLECHE_LEFT = 18;
    final char MK_FLECHE_RIGHT = 19;

    final char MK_HOME = 20;
    final char MK_END = 21;
    final char TRAITE_CE_CAR = 22;
    final char MK_SURLIGNER = 23;
    final char MK_SOULIGNER = 24;
    final char MK_BACK_SPACE = 25;
    final char MK_DELETE = 26;
    final char MK_RETURN = 27;
    final char MK_CENTRE = 28;
    final char MK_LIGNE_EFFACE = 29;
    final char MK_TRAITE_INDICE = 30;
    final char MK_TRAITE_EXPOSANT = 31;
    final char MK_INDICE_PERMANENT = 32;
    final char MK_EXPOSANT_PERMANENT = 33;
    final char MK_FORMULE = 34;
    final char MK_PETITE_FORMULE = 35;
    final char MK_GRANDE_PETITE_FORMULE = 36;
    final char MK_FORMULE_RET_CHAR = 37;
    final char MK_FORMULE_SYMBOLES = 38;
    final char MK_CLICK_SYMBOLES = 39;
    final char MK_CLICK_SYMBOLES_M3_EN_TEXTE = 40;
    final char MK_DEBUTE_HEADER = 41;
    final char MK_FINIT_HEADER = 42;
/** (character) code limiting the number of character that can be programmed with Alt */
final int NB_TOUCHES_PROGRAMMABLES = 0x80;
final int NB_ACTIONS_PROGRAMMABLES = 0x80;
/** macroPrecis frame from which Macrokbd proceeds */
PretexFrame monFrame;
/** table that stores the char sequences that can be programmed via Alt*/
char [][] tableDesTouchesProg;

//  les variables gouvernant la programmation et l'execution
boolean initProgrammation;
boolean enProgrammation;
boolean enExecution;
/** character code currently programmed (being coded)*/
char toucheProgrammee;
/** cursor position  in the character string being programmed*/
int positionEnProgrammation;
/**
 * Constructor to define the programming keyboard.
 * @param leFrame  the PretexFrame that feeds the keyboard with user manipulations.
 */
public Macrokbd(PretexFrame leFrame) {
    monFrame = leFrame;
    initProgrammation = false;
    enProgrammation = false;
    enExecution = false;
    positionEnProgrammation = 0;
    // A fresh table is all zeros, so every key starts unprogrammed.
    tableDesTouchesProg = new char [NB_TOUCHES_PROGRAMMABLES][NB_ACTIONS_PROGRAMMABLES];
    }

    /**
     * Starts a programming based on the (possible) upcoming key.
     */
void debutDeProgrammation(){
    // The key is not chosen yet. toucheProgrammee is set only by selectionDeLaTouche.
    initProgrammation = true;
    positionEnProgrammation = 0;
    }
    /**
     * The key selected for programming.
     * @param key key to be programmed.
     */
void selectionDeLaTouche (char key){
//    on interdit la programmation des touches reservees
    if (interditAltMac(key)) {return;}
        // A reserved key returns above, leaving initProgrammation true, so the next alt press
        // still selects a key.
        toucheProgrammee = key;
        initProgrammation = false;
        enProgrammation = true;
    }
    /**
     * The programming is over.
     */
void finDeProgrammation(){
        enProgrammation = false;
        // Writing SANS_ACTION at the current position ends the sequence for executionDeLaTouche.
        // If nothing was programmed, position is 0 and the key becomes unprogrammed.
        tableDesTouchesProg [toucheProgrammee][positionEnProgrammation]= SANS_ACTION;
        }
    /** Program a sequence of characters and their context (parametres).
     * @param action the action stored for upcoming execution.
     * @param parametre1 first parameter.
     * @param parametre2 second parameter.
     */
void programmationDeLaTouche (char action, char parametre1, char parametre2){
    if (!enProgrammation || positionEnProgrammation >= NB_ACTIONS_PROGRAMMABLES - 4) {return;}
    // Each call uses one to three cells of a row that holds NB_ACTIONS_PROGRAMMABLES (128) cells.
    tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] = action;
    positionEnProgrammation ++;
//    recopie eventuelle du caractere ascii
//      ou du caractere tex ou des deux parametres... cas de clickEnTexte
    if (action == MK_CLICK_SYMBOLES_M3_EN_TEXTE) {
//        on augmente de 1 car les parametres peuvent etre nuls
        tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] = (char) (parametre1  + 1);
        positionEnProgrammation ++;
        tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] = (char) (parametre2 + 1);
        positionEnProgrammation ++;
        }
    else {
            // Outside MK_CLICK_SYMBOLES_M3_EN_TEXTE a parameter equal to SANS_ACTION is not
            // stored, except the font, shape or size of actions 1, 2, 5, 6 and 7, whose case
            // always reads one parameter cell, so that a value 0 keeps its cell. Execution
            // reads one parameter cell only for the actions whose case reads parametre1.
            if (parametre1 != SANS_ACTION || action == MK_CHANGE_POLICE_PERM || action == MK_CHANGE_POLICE_TEMP
                    || action == MK_CHANGE_FORME_PERM || action == MK_CHANGE_FORME_TEMP || action == MK_CHANGE_TAILLE_PERM) {tableDesTouchesProg [toucheProgrammee][positionEnProgrammation]  = parametre1;
                positionEnProgrammation ++;}
        if (parametre2 != SANS_ACTION) {tableDesTouchesProg [toucheProgrammee][positionEnProgrammation]  = parametre2;
        positionEnProgrammation ++;}
        }
    }
    /**
     * Execution des actions memorisees sous une touche alt.
     * @param key alt key which content is executed.
     * @return true if key is programmed; else false.
     */
boolean executionDeLaTouche (char key) {
    // Execution reuses toucheProgrammee and positionEnProgrammation. traiteAlte ends any
    // programming before it gets here.
    enExecution = true;
    toucheProgrammee = key;
    positionEnProgrammation = 0;
    char action, parametre1, parametre2;
    action = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
//    si la case est vide c'est qu'elle n'a pas ete programmee
    if (action == SANS_ACTION) {return false;}

//    executionDeLaSuite
    while (action != SANS_ACTION && positionEnProgrammation < NB_TOUCHES_PROGRAMMABLES - 4) {
//        le switch declenche la reponse idoine a chaque action
        switch (action){
            case MK_CHANGE_POLICE_PERM :
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              // enMacro is true only for the duration of the call and is reset right after.
              monFrame.maGestion.mesPolices.enMacro = true;
              monFrame.maGestion.mesPolices.metPoliceTex ((byte)parametre1, false);
              positionEnProgrammation ++;
              monFrame.maGestion.mesPolices.enMacro = false;
              break;
            case MK_CHANGE_POLICE_TEMP :
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              monFrame.maGestion.mesPolices.enMacro = true;
              monFrame.maGestion.mesPolices.metPoliceTex ((byte)parametre1, true);
              positionEnProgrammation ++;
              monFrame.maGestion.mesPolices.enMacro = false;
              break;
               case MK_CHANGE_FORME_PERM :
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              monFrame.maGestion.mesPolices.enMacro = true;
              monFrame.maGestion.mesPolices.metForme ((byte)parametre1, false);
              positionEnProgrammation ++;
              monFrame.maGestion.mesPolices.enMacro = false;
              break;
            case MK_CHANGE_FORME_TEMP :
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              monFrame.maGestion.mesPolices.enMacro = true;
              monFrame.maGestion.mesPolices.metForme ((byte)parametre1, true);
              positionEnProgrammation ++;
              monFrame.maGestion.mesPolices.enMacro = false;
              break;
            case MK_CHANGE_TAILLE_PERM :
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              monFrame.maGestion.mesPolices.enMacro = true;
              monFrame.maGestion.mesPolices.metTaille ((byte)parametre1, false);
              positionEnProgrammation ++;
              monFrame.maGestion.mesPolices.enMacro = false;
              break;
            case MK_TEX_DIRECT:
//            normalement pas de parametre;
                monFrame.maGestion.direcTeX ();
              positionEnProgrammation ++;
              break;
            case MK_PAGE_UP:
              positionEnProgrammation ++;
            break;
            case MK_PAGE_DOWN:
                positionEnProgrammation ++;
              break;
            case MK_FLECHE_UP:
                monFrame.maGestion.monteLeCurseur();
              positionEnProgrammation ++;
              break;
            case MK_FLECHE_DOWN:
                monFrame.maGestion.descendLeCurseur();
              positionEnProgrammation ++;
              break;
            case MK_FLECHE_LEFT :
              // Arrows go to maFormuleGestion only when enGrandeFormule is exactly 1. The
              // character actions below test for 0 instead, so any other value sends characters to
              // the formula but arrows to the text.
              if (monFrame.maGestion.enGrandeFormule == 1)
                monFrame.maFormuleGestion.traiteLeCode(0, (char) 37);
              else
                    monFrame.maGestion.reculeLeCurseur();
              positionEnProgrammation ++;
              break;
            case MK_FLECHE_RIGHT :
              if (monFrame.maGestion.enGrandeFormule == 1)
                monFrame.maFormuleGestion.traiteLeCode(0, (char) 39);
              else
                    monFrame.maGestion.avanceLeCurseur();
              positionEnProgrammation ++;
              break;
            case  MK_HOME :
                  monFrame.maGestion.traiteDebutDeLigne();
              positionEnProgrammation ++;
              break;
            case MK_END :
                  monFrame.maGestion.traiteFinDeLigne();
              positionEnProgrammation ++;
              break;
            case TRAITE_CE_CAR :
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              if (monFrame.maGestion.enGrandeFormule == 0) {
                monFrame.maGestion.traiteCeCharSimple(parametre1);
              }
              else
                monFrame.maFormuleGestion.insereCeSymbole(parametre1);
              positionEnProgrammation ++;
              break;
            case MK_SURLIGNER:
                    monFrame.maFormuleGestion.traiteControl(82);
              positionEnProgrammation ++;
              break;
            case MK_BACK_SPACE:
              if (monFrame.maGestion.enGrandeFormule == 0) {
                monFrame.maGestion.traiteBackSpace();
              }
              else
                monFrame.maFormuleGestion.traiteLeCode(0, (char) 8);
              positionEnProgrammation ++;
              break;
            case MK_DELETE:
              if (monFrame.maGestion.enGrandeFormule == 0) {
                monFrame.maGestion.traiteDelete(false);
              }
              else
                monFrame.maFormuleGestion.traiteLeCode(0, (char) 127);
              positionEnProgrammation ++;
              break;
            case MK_RETURN:
                monFrame.maGestion.traiteRetourChariot(false, 0);
              positionEnProgrammation ++;
              break;
            case MK_CENTRE:
              monFrame.maGestion.centreLaLigneCourante();
              positionEnProgrammation ++;
                break;
            case MK_TRAITE_INDICE:
              positionEnProgrammation ++;
              break;
            case MK_TRAITE_EXPOSANT:
              positionEnProgrammation ++;
              break;
            case MK_INDICE_PERMANENT:
              monFrame.maGestion.actionIndicePermanent();
              positionEnProgrammation ++;
              break;
            case MK_EXPOSANT_PERMANENT:
              monFrame.maGestion.actionExposantPermanent();
              positionEnProgrammation ++;
              break;
            case MK_FORMULE:
                monFrame.mesActionsClavier.centeredFormulaAction.actionPerformed(null);
              positionEnProgrammation ++;
              break;
            case MK_PETITE_FORMULE:
                monFrame.mesActionsClavier.lineFormulaAction.actionPerformed(null);
              positionEnProgrammation ++;
              break;
            case MK_GRANDE_PETITE_FORMULE:
                monFrame.mesActionsClavier.displayYesFormulaAction.actionPerformed(null);
              positionEnProgrammation ++;
              break;
            case MK_FORMULE_RET_CHAR:
                monFrame.maFormuleGestion.insereUnRC();
              positionEnProgrammation ++;
              break;
            case MK_FORMULE_SYMBOLES:
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
                monFrame.maFormuleGestion.traiteEnTabulation (parametre1, 0);
              positionEnProgrammation ++;
              break;

            case MK_CLICK_SYMBOLES:
              positionEnProgrammation ++;
              parametre1 = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
              // In formula mode the parameter cell is consumed and nothing is inserted.
              if (monFrame.maGestion.enGrandeFormule == 0) {
                monFrame.maGestion.traiteCeCharSimple(parametre1);
              }
              positionEnProgrammation ++;
              break;

            case MK_CLICK_SYMBOLES_M3_EN_TEXTE:
              positionEnProgrammation ++;
              // Decoding mirrors the +1 applied when programming: params 0 and 5 are stored as 1
              // and 6 and come back as 0 and 5. This action always takes exactly three cells
              // (action, p1+1, p2+1), so both sides must stay in step.
              parametre1 = (char) (tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] - 1) ;
              positionEnProgrammation ++;
              parametre2 = (char) (tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] - 1);
              monFrame.monSymbols.clickEnTexte(parametre1, parametre2);
              positionEnProgrammation ++;
              break;

            case MK_DEBUTE_HEADER:
                monFrame.maGestion.metUnDebutDeFrameBeamer();
              positionEnProgrammation ++;
              break;
            case MK_FINIT_HEADER:
                monFrame.maGestion.metUneFinDeFrameBeamer();
              positionEnProgrammation ++;
              break;
            // Codes with no case here, such as MK_CHANGE_TAILLE_TEMP, beep and advance one cell
            // only.
            default :
                monFrame.messageBeep();
              positionEnProgrammation ++;
              break;
        }
        action = tableDesTouchesProg [toucheProgrammee][positionEnProgrammation] ;
      }
//    apres l'execution on reaffiche le paragraphe en cours
    enExecution = false;
    // The paragraph is redisplayed once after the whole sequence, not after each action.
    monFrame.maGestion.afficheLeParagrapheCourant();
    return true;
  }
/**
 * Convertor of character code from Mac to Windows.
 * @param leCar code to be changed if needed.
 * @return  character code from Windows.
 */
int convertitDuMac(int leCar){
    // Codes not listed here are returned unchanged.
    int leConv;
    leConv = 0;
    switch (leCar){
        case (72) :
            return 107;
        case (17) :
            return 83;
        case (58) :
            return 117;
        case (43) :
            return 66;
        case (66) :
            return 122;
        case(69) :
            return 90;
        case (70) :
            return 65;
        case (32) :
            return 116;
        case (6) :
            return 68;
        case (75) :
            return 75;
        case (53) :
            return 109;
        case (77) :
            return 74;
        case (74) :
            return 118;
        case (33) :
            return 113;
        case (68) :
            return 88;
        case (57) :
            return 119;
        case (55) :
            return 70;
        case (46) :
            return 114;
        case (42) :
            return 85;
        case (41) :
            return 99;
        case (34) :
            return 67;
        case (82) :
            return 115;
        case (120) :
            return 89;
        case (76) :
            return 104;
        case (110) :
            return 105;
        case (111) :
            return 73;
        case (79) :
            return 106;
        case (95) :
            return 98;
        case (44) :
            return 108;
        case (83) :
            return 111;
        case (49) :
            return 78;
        case (26) :
            return 82;
        case (18) :
            return 102;
        case (1) :
            return 103;
        case (15) :
            return 80;
        case (64) :
            return 112;
        case (0) :
            return 110;
        case (78) :
            return 72;
        case (106) :
            return 101;
        case (102) :
            return 97;
        case (90) :
            return 121;
        case (2) :
            return 100;
    }
    return leCar;
}
/**
 * Tells whether a key is forbidden for programming.
 * @param leCar code of the key that is to be programmed.
 * @return false (if the key can be programmed); else true.
 */
boolean interditAltMac(char leCar){
    // Only three codes are refused here, while saving and loading skip four rows.
    boolean oui, non;
    oui = true;
    non = false;
    switch (leCar){
        case (116):
            return oui;
        case (101):
            return oui;
        case (105):
            return oui;
        default:
            return non;
    }
}
    /**
     * Runs the sequence stored under a command normal + alt.
     * @param key  key under alt that is to be executed.
     * @return true (if the key can be run); else false.
     */
boolean traiteAlte( int key){
    // The three reserved codes are refused before any state check, so they can neither end
    // programming nor be selected.
    if (interditAltMac((char)key)) return false;
//    la programmation s'interrompt toujours par une autre saisie alt...
    if (enProgrammation) {
//        exit progra...
        finDeProgrammation();
        sauveTouchesProg();
        monFrame.maGestion.afficheLeCurseur();
        monFrame.statusBar.setText(monFrame.resTips.getString("progFin"));
        monFrame.statusBar.setForeground(Color.blue);
      return true;
      }
    // The second alt press after commenceLaProgrammation picks the key. This test must come after
    // the enProgrammation test so that a running recording is ended first.
    if (initProgrammation) {
        monFrame.statusBar.setText(monFrame.resTips.getString("ProgKey"));
        selectionDeLaTouche((char)key);
        monFrame.maGestion.afficheLeCurseur();
        return true;
    }
    if (executionDeLaTouche ((char) key) ) {
        // The flag is cleared so that no carriage return is left pending after a macro.
        if (monFrame.maGestion.envoieUnRC) {monFrame.maGestion.envoieUnRC = false;}
        monFrame.metStatusBarre();
        return true;}
        else return false;
}
/**
 * Starts the programming mode, waiting for the key to be programmed;
 * if it was already waiting, the programming mode is cancelled.
 */
void commenceLaProgrammation()
{
// Pressing this a second time while waiting for a key cancels the wait.
if (!initProgrammation) {
monFrame.statusBar.setForeground(Color.red);
monFrame.statusBar.setText(monFrame.resTips.getString("AltToProg"));
debutDeProgrammation();
monFrame.maGestion.afficheLeCurseur();
return;
}
else
{
monFrame.metStatusBarre();
initProgrammation = false;
}
    monFrame.maGestion.afficheLeCurseur();
}
/**
 * Ends the current programming and saves the programmed keys.
 */
void termineLaProgrammation() {
    // Unlike traiteAlte, this does nothing when programming has not started.
    if (enProgrammation) {
//        EXIT PROGRA...
        finDeProgrammation();
//  et on sauve pour les affectations
        sauveTouchesProg();
        monFrame.maGestion.afficheLeCurseur();
       return;
      }
}
/**
 * To backup the chain of programming of hotkeys and thus restitute from one session to the following one...
 */
void sauveTouchesProg(){
    String leChemin;
    RandomAccessFile fichierSauve;
    leChemin = monFrame.donneLeCheminEnv();
    // With no environment path, the file is opened relative to the working directory. The name is
    // appended without a separator.
    if (leChemin == null) {leChemin = "";}
    leChemin += "keysProg.cfg";
    // "rw" does not truncate, but each save writes the same fixed length, so old contents are
    // fully overwritten.
    try {fichierSauve = new RandomAccessFile(leChemin,"rw");
        // File layout is fixed: 124 rows of 128 chars, 2 bytes each with writeChar, so 31,744
        // bytes. The rows for 'e', 'i', 'n' and 't' are skipped, so chargeTouchesProg must skip
        // the same set in the same order.
        for (char k = 0; k < 128; k ++) {
            if (k == 'e' | k == 'i' | k == 'n' | k == 't'  ) continue;
            for (int m = 0; m < NB_ACTIONS_PROGRAMMABLES; m ++)
                fichierSauve.writeChar(tableDesTouchesProg [k][m]);
        }
        fichierSauve.close();
    }
    catch (Exception e){
        // A failure leaves the file possibly partly written. The in-memory table is kept.
        e.printStackTrace();
    }
}
/**
 * To restitute the chain of programming of hotkeys from one session to the following one.
 */
void chargeTouchesProg(){
    String leChemin;
    RandomAccessFile fichierSauve;
    leChemin = monFrame.donneLeCheminEnv();
    if (leChemin == null) {leChemin = "";}
    leChemin += "keysProg.cfg";
    try {
        // Any failure, including a missing file or an EOFException on a short file, falls to the
        // catch. There column 0 of all 128 rows is cleared, so every key reads as unprogrammed.
        fichierSauve = new RandomAccessFile(leChemin,"r");
        for (char k = 0; k < 128; k ++) {
            if (k == 'e' | k == 'i' | k == 'n' | k == 't'  ) continue;
            for (int m = 0; m < NB_ACTIONS_PROGRAMMABLES; m ++)
                tableDesTouchesProg[k][m] = fichierSauve.readChar();
        }
        fichierSauve.close();
    }
    catch (Exception e){
        for (int k = 0; k < 128; k ++) {
//           pour eviter les aberrations possibles si le fichier n'existe pas
        tableDesTouchesProg[k][0] = SANS_ACTION;
      }
    }
}
/**
 * To display the hotkeysprogrammed.
 */
void afficheLesTouchesProgrammees(){
    char [] lesProg;
    String laChaine;
    laChaine = "";
    // Only the first cell of a row tells whether its key is programmed.
    for (int k = 0; k < 128; k ++) {
        if (tableDesTouchesProg[k][0] != SANS_ACTION)
            laChaine += (char)k;
    }
    lesProg = laChaine.toCharArray();
    Arrays.sort(lesProg);
    laChaine = monFrame.resTips.getString("KeysProg") + "   ";
    for (int k = 0; k < lesProg.length; k ++) laChaine += (lesProg[k] + " ; ");
    monFrame.statusBar.setForeground(Color.red);
    monFrame.statusBar.setText(laChaine);
    monFrame.maGestion.afficheLeCurseur();
}
}
