/*
 * Turns recognized speech into formula edits in the parent PretexFrame. It also shows, in a small
 * dialog, the text that was heard and the word being analysed. apresDetection takes
 * laChaineDetectee, handles the jsymbol and jprogram commands, normalizes the text, splits it on
 * spaces, and feeds word pairs to analyseurDeuxMots and single words to analyseurUnMot. Each
 * analyser runs a fixed sequence of matchers. The first matcher that recognizes the text inserts a
 * function name, symbol, character or structure through monFrame.maFormuleGestion or
 * monFrame.maGestion and returns true. The fields enMajuscule, enMinuscule and laChaineAnalysee
 * carry state between these calls, so a case word said alone changes the word that follows it.
 */
package zenranex;

import java.awt.Color;
import java.awt.Point;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog that displays the heard sentence and the current word and holds the parsing state for one
 * frame. Every edit it makes goes to the frame given at construction.
 */
public class VoxFormule2 extends JDialog {

    /**
     * Parent frame. The matchers read its vocal tables and flags from it and send every insertion
     * through its maGestion and maFormuleGestion objects.
     */
    PretexFrame monFrame;
    /**
     * One-shot case flags armed by passeEnMaj. While either flag is set, passeEnMaj refuses
     * another case word, and the matchers that insert a character clear the flag they applied.
     * enMajuscule also stops the lowercasing that most matchers apply to their input.
     */
    boolean enMajuscule, enMinuscule;
    /**
     * Incremented by the analysers on every insertion or structure command. Case words and accent
     * words do not increment it.
     */
    int nbFois;
    /**
     * Current single word. apresDetection sets it before each analyseurUnMot call because
     * passeEnMaj and lettresFormule read this field rather than their argument. analyseurUnMot
     * also shows it in jTextField2.
     */
    String laChaineAnalysee;
    boolean RCdiffere, enSymbole;
    /**
     * Raw recognized text consumed by apresDetection. analyseurUnMot and analyseurDeuxMots set it
     * to an empty string when nothing matches, so a later apresDetection call returns at once
     * unless it has been reassigned.
     */
    String laChaineDetectee;

    /**
     * Creates new form VoxFormule2
     */
    public VoxFormule2(PretexFrame parent, String title, boolean modal) {
        super(parent, title, modal);
        // Stored before initComponents so the matchers can reach the frame; the layout code itself
        // does not read it.
        monFrame = parent;
        initComponents();
    }

    /**
     * Places the dialog directly below the frame, aligned with its left edge and 2 pixels under
     * its bottom edge. For a frame at (100, 50) with height 600, the dialog goes to (100, 652).
     */
    void positionne() {
        Point p = monFrame.getLocation();
        setLocation(p.x, p.y + 2 + monFrame.getHeight());

    }

    /**
     * Inserts a function name followed by a space as one string, passing the bytes 1 and 43 to
     * insereCetteChaine unchanged. When the frame's sortDeSymboles flag is set, the call only
     * clears that flag and inserts nothing, so one insertion is dropped each time the flag is
     * raised.
     */
    void metCela(String laChaine) {
        if (monFrame.sortDeSymboles) {
            monFrame.sortDeSymboles = false;
            return;
        }
        monFrame.maFormuleGestion.insereCetteChaine(laChaine + " ", (byte) 1, (byte) 43);

    }

    /**
     * Maps one spoken word to a function name by substring tests, lowercasing the word first
     * unless enMajuscule is set. The first test that matches wins, so order matters: cotan is
     * tested before tan because cotan contains tan, and logarithme nép is tested before
     * logarithme. Because the tests look for substrings, inflected forms also match; for example,
     * sinus gives sin and cosinus gives cos. Returns false when no key appears.
     */
    boolean fonctionsUnMot(String laChaine) {
        // classiques
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("cos")) {
            metCela("cos");
            return true;
        }
        if (laChaine.contains("sin")) {
            metCela("sin");
            return true;
        }
        if (laChaine.contains("cotan")) {
            metCela("cotan");
            return true;
        }
        if (laChaine.contains("tan")) {
            metCela("tan");
            return true;
        }
        if (laChaine.contains("logarithme nép")) {
            metCela("ln");
            return true;
        }
        if (laChaine.contains("logarithme")) {
            metCela("log");
            return true;
        }
        if (laChaine.contains("exponenti")) {
            metCela("exp");
            return true;
        }
        if (laChaine.contains("support")) {
            metCela("Supp");
            return true;
        }
        if (laChaine.contains("limite")) {
            metCela("lim");
            return true;
        }
        if (laChaine.contains("limite inf")) {
            metCela("liminf");
            return true;
        }
        if (laChaine.contains("limite sup")) {
            metCela("limsup");
            return true;
        }
        if (laChaine.contains("supremum")) {
            metCela("sup");
            return true;
        }
        if (laChaine.contains("infimum")) {
            metCela("inf");
            return true;
        }
        if (laChaine.contains("maximum")) {
            metCela("max");
            return true;
        }
        if (laChaine.contains("minimum")) {
            metCela("min");
            return true;
        }
        if (laChaine.contains("grad")) {
            metCela("grad");
            return true;
        }
        if (laChaine.contains("divergence")) {
            metCela("div");
            return true;
        }
        if (laChaine.contains("rotation")) {
            metCela("rot");
            return true;
        }
        return false;
    }

    /**
     * Pair version for two-word function names, e.g. cosinus hyperbolique gives ch. Unlike the
     * one-word version it does not lowercase, so the pair must already be in lower case for these
     * keys to match. Keys are tested in order and the first hit goes through metCela.
     */
    boolean fonctionsDeuxMots(String laChaine) {
        // classiques
        if (laChaine.contains("cosinus hyp")) {
            metCela("ch");
            return true;
        }
        if (laChaine.contains("sinus hyp")) {
            metCela("sh");
            return true;
        }
        if (laChaine.contains("tangente hyp")) {
            metCela("th");
            return true;
        }
        if (laChaine.contains("arc sin")) {
            metCela("arcsin");
            return true;
        }
        if (laChaine.contains("arc cos")) {
            metCela("arccos");
            return true;
        }
        if (laChaine.contains("arc tan")) {
            metCela("arctan");
            return true;
        }
        if (laChaine.contains("logarithme nép")) {
            metCela("ln");
            return true;
        }
        if (laChaine.contains("limite sup")) {
            metCela("limsup");
            return true;
        }
        if (laChaine.contains("limite inf")) {
            metCela("liminf");
            return true;
        }
        return false;
    }

    /**
     * Maps one word to a small symbol, lowercasing it unless enMajuscule is set. Membership,
     * implication and infinity go through insereCeSymbole with a font byte (17 or 19). Minus,
     * plus, zero, greater-than, equals and comma go through traiteCeCharSimpleEnFormule as
     * ordinary characters. Each branch accepts a French or an English key, e.g. moins or minus
     * gives '-'. The bitwise | evaluates every contains test but yields the same boolean as ||.
     */
    boolean petitsSymbolesUnMot(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("appartient") | laChaine.contains("belong") | laChaine.contains("dans")) {
            monFrame.maFormuleGestion.insereCeSymbole('a', (byte) 17, (byte) 1);
            return true;
        }
        if (laChaine.contains("moins") | laChaine.contains("minus")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('-');
            return true;
        }
        if (laChaine.contains("plus")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('+');
            return true;
        }
        if (laChaine.contains("zéro") | laChaine.contains("zero")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('0');
            return true;
        }
        if (laChaine.contains("supérieur") | laChaine.contains("bigger")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('>');
            return true;
        }
        if (laChaine.contains("égal") | laChaine.contains("equal")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('=');
            return true;
        }
        if (laChaine.contains("virgule") | laChaine.contains("comma")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule(',');
            return true;
        }
        if (laChaine.contains("implique") | laChaine.contains("implies")) {
            monFrame.maFormuleGestion.insereCeSymbole(';', (byte) 19, (byte) 1);
            return true;
        }
        if (laChaine.contains("infini") | laChaine.contains("infin")) {
            monFrame.maFormuleGestion.insereCeSymbole('o', (byte) 17, (byte) 1);
            return true;
        }
        return false;
    }

    /**
     * Two-word relations tested on a word pair: pour tout, inférieur égal and supérieur égal.
     * analyseurDeuxMots tries pairs before single words. So unless an earlier pair matcher claims
     * it, supérieur égal gives the symbol '>' in font 17 rather than the single-word '>' followed
     * by '='.
     */
    boolean petitsSymbolesDeuxMots(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("pour tout") | laChaine.contains("for all")) {
            monFrame.maFormuleGestion.insereCeSymbole('v', (byte) 17, (byte) 1);
            return true;
        }
        if (laChaine.contains("inférieur égal") | laChaine.contains("less equal")) {
            monFrame.maFormuleGestion.insereCeSymbole('<', (byte) 17, (byte) 1);
            return true;
        }
        if (laChaine.contains("supérieur égal") | laChaine.contains("bigger equal")) {
            monFrame.maFormuleGestion.insereCeSymbole('>', (byte) 17, (byte) 1);
            return true;
        }

        return false;
    }

    /**
     * Switches the TeX font when a keyword appears: calligra gives 5, mathema gives 17, ingén
     * gives 19 and blackbo gives 8. If several keywords occur in one string, each is applied in
     * that order. The status bar is refreshed on every call. The method always returns false, so
     * callers go on to the next matcher even after a font change.
     */
    boolean policeSymboles(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("calligra")) {
            monFrame.maGestion.mesPolices.metPoliceTex((byte) 5, true);
        }
        if (laChaine.contains("mathema")) {
            monFrame.maGestion.mesPolices.metPoliceTex((byte) 17, true);
        }

        if (laChaine.contains("ingén")) {
            monFrame.maGestion.mesPolices.metPoliceTex((byte) 19, true);
        }

        if (laChaine.contains("blackbo")) {
            monFrame.maGestion.mesPolices.metPoliceTex((byte) 8, true);
        }
        monFrame.metStatusBarre();
        return false;
    }

    /**
     * Converts a lowercase Latin code to another letter by a fixed table, e.g. 'c' gives 'g' and
     * 'w' gives 'c'. Codes 133 and 134 give 'j' and 'v', and anything else is returned unchanged.
     * The round trip through a one-character String yields the same char as the cast alone.
     */
    char convertitMinRomanEnGrec(int leCar) {
        String laChaine = "" + (char) (leCar);
        char leChar = laChaine.charAt(0);
        switch (leChar) {
            case 'c':
                return 'g';
            case 'f':
                return 'z';
            case 'g':
                return 'h';
            case 'h':
                return 'q';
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
            case 'q':
                return 'r';
            case 'v':
                return 'f';
            case 'w':
                return 'c';
            case 'x':
                return 'y';
            case 'y':
                return 'w';
            case 133:
                return 'j';
            case 134:
                return 'v';
            default:
                return leChar;
        }
    }

    /**
     * Uppercase counterpart that uppercases its input first, so 'c' and 'C' both give 'G'.
     * Characters without an entry come back uppercased but otherwise unchanged.
     */
    char convertitMajRomanEnGrec(int leCar) {
        String laChaine = "" + (char) (leCar);
        laChaine = laChaine.toUpperCase();
        char leChar = laChaine.charAt(0);
        switch (leChar) {
            case 'C':
                return 'G';
            case 'F':
                return 'Z';
            case 'G':
                return 'H';
            case 'H':
                return 'Q';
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
            case 'Q':
                return 'R';
            case 'V':
                return 'F';
            case 'W':
                return 'C';
            case 'X':
                return 'Y';
            case 'Y':
                return 'W';
            case 133:
                return 'J';
            case 134:
                return 'V';
            default:
                return leChar;
        }
    }

    /**
     * Numeric table combining both case mappings; symbol lookups use it for row 1 of the vocal
     * tables, e.g. 67 gives 'G' and 99 gives 'g'. Unlike convertitMajRomanEnGrec it also maps 82
     * to 'V', while lowercase 114 has no entry. Codes without an entry are returned as the same
     * char.
     */
    char convertitRomanEnGrec(int leCar) {
        switch (leCar) {
            case 67:
                return 'G';
            case 70:
                return 'Z';
            case 71:
                return 'H';
            case 72:
                return 'Q';
            case 74:
                return 'K';
            case 75:
                return 'L';
            case 76:
                return 'M';
            case 77:
                return 'N';
            case 78:
                return 'X';
            case 81:
                return 'R';
            case 82:
                return 'V';
            case 86:
                return 'F';
            case 87:
                return 'C';
            case 88:
                return 'Y';
            case 89:
                return 'W';

            case 99:
                return 'g';
            case 102:
                return 'z';
            case 103:
                return 'h';
            case 104:
                return 'q';
            case 106:
                return 'k';
            case 107:
                return 'l';
            case 108:
                return 'm';
            case 109:
                return 'n';
            case 110:
                return 'x';
            case 113:
                return 'r';
            case 118:
                return 'f';
            case 119:
                return 'c';
            case 120:
                return 'y';
            case 121:
                return 'w';
            case 133:
                return 'j';
            case 134:
                return 'v';
        }
        return (char) leCar;
    }

    /**
     * Maps an index k from row 2 of the vocal tables to the character inserted with font 17.
     * Listed indices map to specific characters. Every other index is shifted by 8688, so index 30
     * becomes char 8718. Every call here passes k below 256, so the shift stays within the char
     * range.
     */
    char convertitRomanEnMath(int leCar) {
        switch (leCar) {
            case 11:
                return 'c';
            case 16:
                return 'v';
            case 18:
                return 'd';
            case 19:
                return 'e';
            case 21:
                return '0';
            case 23:
                return '$';
            case 24:
                return 'a';
            case 25:
                return 'r';
            case 27:
                return 'f';
            case 37:
                return '∕';
            case 40:
                return '.';
            case 46:
                return 'o';
            case 51:
                return '!';
            case 55:
                return '&';
            case 57:
                return 'i';
            case 58:
                return 'u';
            case 60:
                return '∬';
            case 76:
                return '~';
            case 83:
                return ';';
            case 112:
                return 'b';
            case 113:
                return '=';
            case 114:
                return 'n';
            case 116:
                return '<';
            case 117:
                return '>';
            case 146:
                return 'k';
            case 147:
                return 'j';
            case 165:
                return '+';
            case 167:
                return '*';
            case 181:
                return 's';
            case 194:
                return '%';
            case 201:
                return 't';
            case 209:
                return 'w';
            case 213:
                return ',';
        }
        return (char) (leCar + 8688);
    }

    /**
     * Same scheme for row 3 and font 19: a short table of exceptions, and otherwise k plus 8432,
     * e.g. index 200 gives char 8632.
     */
    char convertitRomanEnMath2(int leCar) {
        switch (leCar) {
            case 35:
                return 'l';
            case 142:
                return 'd';
            case 161:
                return 'V';
            case 162:
                return ':';
            case 163:
                return 'W';
            case 225:
                return '1';
            case 226:
                return ';';
            case 227:
                return '2';
            case 228:
                return '=';
            case 229:
                return '4';
            case 240:
                return 'Y';
            case 242:
                return 'X';
        }
        return (char) (leCar + 8432);
    }

    /**
     * Row 4 (font 8) uses the index itself as the character; the cast leaves the 0 to 255 indices
     * passed here unchanged.
     */
    char convertitRomanEnBlackBoard(int leCar) {
        return (char) leCar;
    }

    /**
     * Identity mapping used for row 5, inserted with font 5.
     */
    char convertitRomanEnCallig(int leCar) {
        return (char) leCar;
    }

    /**
     * Identity mapping used for row 0, inserted with font 16.
     */
    char convertitRomanEnUser(int leCar) {
        return (char) leCar;
    }

    /**
     * Looks up a whole phrase in the vocal translation tables of monUserMath2, falling back to
     * monUserMath when that is null. Rows are scanned in the order 2, 3, 4, 5, 0, 1, 6, each over
     * 256 entries, and the first entry that is a prefix of laChaine wins. Entries equal to a
     * single space are skipped. Each row has its own converter and font byte; for example, a hit
     * at row 3 index 200 inserts char 8632 in font 19. Only the rows 2 to 5 entries are lowercased
     * here, and laChaine is used as given.
     */
    boolean symbolesVocaux(String laChaine) {
        for (int l = 2; l < 6; l++) {
            for (int k = 0; k < 256; k++) {
                String laTrace;
                if (monFrame.monUserMath2 != null) {
                    laTrace = monFrame.monUserMath2.vocalTraductionDesCars[l][k];
                    laTrace = laTrace.toLowerCase();
                } else {
                    laTrace = monFrame.monUserMath.vocalTraductionDesCars[l][k];
                    laTrace = laTrace.toLowerCase();
                }

                // The prefix test means a shorter entry earlier in the scan claims any phrase that
                // starts with it.
                if (!laTrace.equals(" ") && laChaine.startsWith(laTrace)) {
                    switch (l) {
                        case 2:
                            char leCar = convertitRomanEnMath(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 17, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 3:
                            leCar = convertitRomanEnMath2(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 19, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 4:
                            leCar = convertitRomanEnBlackBoard(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 8, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 5:
                            leCar = convertitRomanEnCallig(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 5, (byte) 1);
                            enMajuscule = false;
                            return true;
                    }
                }
            }
        }
        // Row 0 is inserted by index through convertitRomanEnUser in font 16.
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[0][k];
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[0][k];
            }
            if (!laTrace.equals(" ") && laChaine.startsWith(laTrace)) {
                char leCar = convertitRomanEnUser(k);
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 16, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }
        // Row 1 goes through convertitRomanEnGrec and font 18.
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[1][k];
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[1][k];
            }
            if (!laTrace.equals(" ") && laChaine.startsWith(laTrace)) {
                char leCar = convertitRomanEnGrec(k);
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 18, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }

        // Row 6 inserts the raw index as a character in font 2.
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[6][k];
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[6][k];
            }
            if (!laTrace.equals(" ") && laChaine.startsWith(laTrace)) {
                char leCar = (char) k;
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 2, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }
        return false;
    }

    /**
     * One-word version. The input and each table entry are put in the same case (upper when
     * enMajuscule is set, otherwise lower), so matching ignores case. Matching is by prefix: an
     * entry ab would claim the spoken word abc, and the row order 2, 3, 4, 5, 0, 1, 6 decides
     * between entries in different rows. Hits in rows 0 to 5 clear enMajuscule, so a case word
     * applies to one symbol.
     */
    boolean symbolesVocauxUnMot(String laChaine) {
        if (enMajuscule) {
            laChaine = laChaine.toUpperCase();
        } else {
            laChaine = laChaine.toLowerCase();
        }
        for (int l = 2; l < 6; l++) {
            for (int k = 0; k < 256; k++) {
                String laTrace;
                if (monFrame.monUserMath2 != null) {
                    laTrace = monFrame.monUserMath2.vocalTraductionDesCars[l][k];
                    if (enMajuscule) {
                        laTrace = laTrace.toUpperCase();
                    } else {
                        laTrace = laTrace.toLowerCase();
                    }
                } else {
                    laTrace = monFrame.monUserMath.vocalTraductionDesCars[l][k];
                    if (enMajuscule) {
                        laTrace = laTrace.toUpperCase();
                    } else {
                        laTrace = laTrace.toLowerCase();
                    }
                }
                // Entries containing a space, including a lone space, are left for
                // symbolesVocauxDeuxMots.
                if (!laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                    switch (l) {
                        case 2:
                            char leCar = convertitRomanEnMath(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 17, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 3:
                            leCar = convertitRomanEnMath2(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 19, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 4:
                            leCar = convertitRomanEnBlackBoard(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 8, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 5:
                            leCar = convertitRomanEnCallig(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 5, (byte) 1);
                            enMajuscule = false;
                            return true;
                    }
                }
            }
        }
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[0][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[0][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            }
            if (!laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                char leCar = convertitRomanEnUser(k);
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 16, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[1][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();

                } else {
                    laTrace = laTrace.toLowerCase();
                }
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[1][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();

                } else {
                    laTrace = laTrace.toLowerCase();
                }
            }
            if (!laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                char leCar = convertitRomanEnGrec(k);
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 18, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[6][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[6][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            }
            if (!laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                char leCar = (char) k;
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 2, (byte) 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Two-word version with the same case folding, row order, converters and font bytes as the
     * one-word version. It tries only entries that contain a space but are not a lone space. The
     * pair string built by apresDetection (word, space, next word) must start with the entry, and
     * every hit clears enMajuscule.
     */
    boolean symbolesVocauxDeuxMots(String laChaine) {
        if (enMajuscule) {
            laChaine = laChaine.toUpperCase();
        } else {
            laChaine = laChaine.toLowerCase();
        }
        for (int l = 2; l < 6; l++) {
            for (int k = 0; k < 256; k++) {
                String laTrace;
                if (monFrame.monUserMath2 != null) {
                    laTrace = monFrame.monUserMath2.vocalTraductionDesCars[l][k];
                    if (enMajuscule) {
                        laTrace = laTrace.toUpperCase();
                    } else {
                        laTrace = laTrace.toLowerCase();
                    }
                } else {
                    laTrace = monFrame.monUserMath.vocalTraductionDesCars[l][k];
                    if (enMajuscule) {
                        laTrace = laTrace.toUpperCase();
                    } else {
                        laTrace = laTrace.toLowerCase();
                    }
                }
                // A lone-space entry never matches. Requiring a space leaves single-word entries
                // to the one-word matcher.
                if (!laTrace.equals(" ") && laTrace.contains(" ")
                        && laChaine.startsWith(laTrace)) {
                    switch (l) {
                        case 2:
                            char leCar = convertitRomanEnMath(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 17, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 3:
                            leCar = convertitRomanEnMath2(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 19, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 4:
                            leCar = convertitRomanEnBlackBoard(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 8, (byte) 1);
                            enMajuscule = false;
                            return true;
                        case 5:
                            leCar = convertitRomanEnCallig(k);
                            monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 5, (byte) 1);
                            enMajuscule = false;
                            return true;
                    }
                }
            }
        }
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[0][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[0][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            }
            if (!laTrace.equals(" ") && laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                char leCar = convertitRomanEnUser(k);
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 16, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }

        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[1][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();

                } else {
                    laTrace = laTrace.toLowerCase();
                }
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[1][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();

                } else {
                    laTrace = laTrace.toLowerCase();
                }
            }
            if (!laTrace.equals(" ") && laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                char leCar = convertitRomanEnGrec(k);
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 18, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }
        for (int k = 0; k < 256; k++) {
            String laTrace;
            if (monFrame.monUserMath2 != null) {
                laTrace = monFrame.monUserMath2.vocalTraductionDesCars[6][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            } else {
                laTrace = monFrame.monUserMath.vocalTraductionDesCars[6][k];
                if (enMajuscule) {
                    laTrace = laTrace.toUpperCase();
                } else {
                    laTrace = laTrace.toLowerCase();
                }
            }
            if (!laTrace.equals(" ") && laTrace.contains(" ") && laChaine.startsWith(laTrace)) {
                char leCar = (char) k;
                monFrame.maFormuleGestion.insereCeSymbole(leCar, (byte) 2, (byte) 1);
                enMajuscule = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Recognizes a case word in laChaineAnalysee, which the caller must set first because it is
     * not a parameter. grand, large or capital arm enMajuscule, and petit or small arm
     * enMinuscule. Only the lowercase and capitalized forms are checked, by prefix, so grandes
     * also counts. While a flag is armed it returns false, so saying grand twice makes the second
     * grand an ordinary word.
     */
    boolean passeEnMaj() {
        if (enMajuscule | enMinuscule) {
            return false;
        }
        if (laChaineAnalysee.startsWith("grand") | laChaineAnalysee.startsWith("Grand")
                | laChaineAnalysee.startsWith("Large") | laChaineAnalysee.startsWith("Capital")
                | laChaineAnalysee.startsWith("capital") | laChaineAnalysee.startsWith("large")) {
            enMajuscule = true;
            return true;
        }
        if (laChaineAnalysee.startsWith("petit") | laChaineAnalysee.startsWith("Petit")
                | laChaineAnalysee.startsWith("Small") | laChaineAnalysee.startsWith("small")) {
            enMinuscule = true;
            return true;
        }
        return false;
    }

    /**
     * Recognizes an accent word and stores its code in maGestion.enAttribuer without inserting
     * anything: 20 for chapeau or hat, 21 for tilda or tina, 25 for intérieur or inside. Because
     * these are substring tests, any word containing hat also qualifies. analyseurUnMot then
     * returns true without counting and without line-break handling.
     */
    boolean passeEnAccent(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("chapeau") | laChaine.contains("hat")) {
            monFrame.maGestion.enAttribuer = 20;
            return true;
        }
        if (laChaine.contains("tilda") | laChaine.contains("tina")) {
            monFrame.maGestion.enAttribuer = 21;
            return true;
        }
        if (laChaine.contains("intérieur") | laChaine.contains("inside")) {
            monFrame.maGestion.enAttribuer = 25;
            return true;
        }
        return false;
    }

    /**
     * Last one-word matcher that inserts text. It first handles j-prefixed editing commands
     * (blank, paste, copy, save, cursor moves, delete), which fire the frame's actions with a null
     * event or send codes to traiteLeCode. It then maps words for prime, line break, equals, zero
     * and à, and homophones such as des, tes, cas and ces to single letters. A non-empty word that
     * reaches the end always inserts its first character.
     */
    boolean motsFormule(String laChaine) {
        String chaineBase = laChaine;
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }

        if (laChaine.contains("jwhite") | laChaine.contains("jblanc")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule(' ');
            return true;
        }
        if (laChaine.contains("jpaste") | laChaine.contains("jcolle")) {
            monFrame.mesActions.pasteAction.actionPerformed(null);
            return true;
        }
        if (laChaine.contains("jcopy") | laChaine.contains("jcopie")) {
            monFrame.mesActions.copyAction.actionPerformed(null);
            return true;
        }
        if (laChaine.contains("jsauve") | laChaine.contains("jsave")) {
            monFrame.mesActions.saveAction.actionPerformed(null);
            return true;
        }
        if (laChaine.contains("jgauche") | laChaine.contains("jleft")
                | laChaine.contains("jrecul")) {
            monFrame.maFormuleGestion.traiteLeCode(0, '%');
            return true;
        }
        if (laChaine.contains("jdroite") | laChaine.contains("jright")
                | laChaine.contains("javance")) {
            monFrame.maFormuleGestion.traiteLeCode(0, '\'');
            return true;
        }
        if (laChaine.contains("jfin") | laChaine.contains("jend")) {
            monFrame.maFormuleGestion.traiteLeCode(0, '#');
            return true;
        }
        if (laChaine.contains("jdebut") | laChaine.contains("jhome")) {
            monFrame.maFormuleGestion.traiteLeCode(0, '$');
            return true;
        }
        if (laChaine.contains("jefface") | laChaine.contains("jdelete")) {
            monFrame.maFormuleGestion.traiteLeCode(0, '\u007F');
            return true;
        }
        if (laChaine.contains("jsupprime") | laChaine.contains("jsuppress")) {
            monFrame.maFormuleGestion.traiteLeCode(0, '\010');
            return true;
        }
        // prime is tested after jsupprime because jsupprime contains prime; reversing the two
        // tests would turn the delete command into a prime.
        if (laChaine.contains("prime")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('\'');
            return true;
        }
        // Substring tests, so any word containing entr, sur or over, such as entrée or surtout,
        // inserts a line break.
        if (laChaine.contains("entr") | laChaine.contains("enter")
                | laChaine.contains("sur") | laChaine.contains("over")) {
            monFrame.maFormuleGestion.insereUnRC();
            return true;
        }
        if (laChaine.contains("égal") | laChaine.equals("equal")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('=');
            return true;
        }
        if (laChaine.equals("zéro") | laChaine.equals("zero")
                | laChaine.equals("nul")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('0');
            return true;
        }
        // à stands for the letter a. In upper case it clears enMajuscule; otherwise it clears
        // enMinuscule.
        if (laChaine.contains("à")) {
            if (enMajuscule) {
                monFrame.maGestion.traiteCeCharSimpleEnFormule('A');
                enMajuscule = false;
            } else {
                monFrame.maGestion.traiteCeCharSimpleEnFormule('a');
                enMinuscule = false;
            }
            return true;
        }
        // An empty word produces nothing and lets the caller try the next matcher.
        if (laChaine.equals("")) {
            return false;
        }

        // Drops a leading space so the equality tests below and charAt(0) see the word itself.
        if (laChaine.startsWith(" ")) {
            laChaine = laChaine.substring(1);
        }
        if (laChaine.equals("eux")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('e');
            return true;
        }
        if (laChaine.equals("des") | laChaine.equals("dé")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('d');
            return true;
        }
        if (laChaine.contains("infin")) {
            monFrame.maFormuleGestion.insereCeSymbole('o', (byte) 17, (byte) 1);
            return true;
        }
        // etc. inserts three comma symbols in font 17.
        if (laChaine.equals("etc.")) {
            monFrame.maFormuleGestion.insereCeSymbole(',', (byte) 17, (byte) 1);
            monFrame.maFormuleGestion.insereCeSymbole(',', (byte) 17, (byte) 1);
            monFrame.maFormuleGestion.insereCeSymbole(',', (byte) 17, (byte) 1);
            return true;
        }
        if (laChaine.equals("tes") | laChaine.equals("té")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('t');
            return true;
        }
        if (laChaine.equals("cas")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('k');
            return true;
        }
        if (laChaine.equals("ces") | laChaine.equals("ses")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('c');
            return true;
        }
        if (laChaine.equals(",")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule(',');
            return true;
        }
        // Fallback: the armed flag sets the word's case and is then cleared, and only the first
        // character is inserted. With enMajuscule set, xyz inserts X, provided no earlier matcher
        // took it.
        if (enMajuscule) {
            laChaine = laChaine.toUpperCase();
            enMajuscule = false;
        }
        if (enMinuscule) {
            laChaine = laChaine.toLowerCase();
            enMinuscule = false;
        }
        monFrame.maGestion.traiteCeCharSimpleEnFormule(laChaine.charAt(0));
        return true;
    }

    /**
     * Maps a number word to a digit by substring tests in the order zero, un/one, de/two/to,
     * trois, quatre/four/for, cinq, six, sept, huit, neuf. The first match wins, so deux gives 2
     * through de, and any word containing un, such as aucun, gives 1.
     */
    boolean chiffresFormule(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("zéro") | laChaine.contains("zero")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('0');
            return true;
        }
        if (laChaine.contains("un") | laChaine.contains("one")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('1');
            return true;
        }
        if (laChaine.contains("de") | laChaine.contains("two") | laChaine.contains("to")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('2');
            return true;
        }
        if (laChaine.contains("trois") | laChaine.contains("three")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('3');
            return true;
        }
        if (laChaine.contains("quatre") | laChaine.contains("four")
                | laChaine.contains("for")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('4');
            return true;
        }
        if (laChaine.contains("cinq") | laChaine.contains("five")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('5');
            return true;
        }
        if (laChaine.contains("six")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('6');
            return true;
        }
        if (laChaine.contains("sept") | laChaine.contains("seven")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('7');
            return true;
        }
        if (laChaine.contains("huit") | laChaine.contains("eight")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('8');
            return true;
        }
        if (laChaine.contains("neuf") | laChaine.contains("nine")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('9');
            return true;
        }
        return false;
    }

    /**
     * Inserts the first character of laChaineAnalysee only when a case flag is armed, then clears
     * that flag. Upper case is made by subtracting 32, which turns a lowercase ASCII letter into
     * its capital, e.g. 'b' (98) into 'B' (66); other characters are shifted the same way. Returns
     * false when neither flag is armed.
     */
    boolean lettresFormule() {
        char leChar = laChaineAnalysee.charAt(0);
        if (enMajuscule) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule((char) (leChar - 32));
            enMajuscule = false;
            return true;
        } else if (enMinuscule) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule(leChar);
            enMinuscule = false;
            return true;
        }
        return false;
    }

    /**
     * Maps one word to a structure. Most keys go to traiteEnTabulation with a code letter and 0;
     * indice, exposant and bar go to traiteControl; parenthèse, crochet and accolade insert the
     * opening character. Some keys are substring tests (intégral, direct, somme, dessous, bar,
     * modul), so intégrale matches. Others must equal the whole word, so produit matches only
     * exactly. The parenthèse keys catch words that apresDetection rewrote from an opening
     * parenthesis.
     */
    boolean symbolesFormuleUnMot(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("matrice") | laChaine.contains("matrix")) {
            monFrame.maFormuleGestion.traiteEnTabulation('m', 0);
            return true;
        }
        if (laChaine.contains("intégral") | laChaine.contains("integral")) {
            monFrame.maFormuleGestion.traiteEnTabulation('i', 0);
            return true;
        }
        if (laChaine.contains("direct")) {
            monFrame.maFormuleGestion.traiteEnTabulation('b', 0);
            return true;
        }
        if (laChaine.contains("somme") | laChaine.contains("sum")) {
            monFrame.maFormuleGestion.traiteEnTabulation('s', 0);
            return true;
        }
        if (laChaine.equals("produit") | laChaine.equals("product")) {
            monFrame.maFormuleGestion.traiteEnTabulation('p', 0);
            return true;
        }
        if (laChaine.equals("engendre") | laChaine.equals("span")) {
            monFrame.maFormuleGestion.traiteEnTabulation('w', 0);
            return true;
        }
        if (laChaine.equals("quotient")) {
            monFrame.maFormuleGestion.traiteEnTabulation('F', 0);
            return true;
        }
        if (laChaine.equals("fraction")) {
            monFrame.maFormuleGestion.traiteEnTabulation('f', 0);
            return true;
        }
        if (laChaine.equals("dessus") | laChaine.equals("over")) {
            monFrame.maFormuleGestion.traiteEnTabulation('c', 0);
            return true;
        }
        if (laChaine.contains("dessous") | laChaine.contains("under")) {
            monFrame.maFormuleGestion.traiteEnTabulation('g', 0);
            return true;
        }
        if (laChaine.equals("parenthèse ") | laChaine.equals("parenthesis")
                | laChaine.equals("parenthèses") | laChaine.equals("parenthèse")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('(');
            return true;
        }
        if (laChaine.equals("crochet") | laChaine.equals("braket")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('[');
            return true;
        }

        if (laChaine.equals("accolade")) {
            monFrame.maGestion.traiteCeCharSimpleEnFormule('{');
            return true;
        }
        if (laChaine.equals("indice") | laChaine.equals("index")) {
            monFrame.maFormuleGestion.traiteControl('D');
            return true;
        }
        if (laChaine.equals("exposant") | laChaine.equals("exponent")) {
            monFrame.maFormuleGestion.traiteControl('U');
            return true;
        }
        // Any word containing bar, such as barre, is sent as control R.
        if (laChaine.contains("bar")) {
            monFrame.maFormuleGestion.traiteControl('R');
            return true;
        }
        if (laChaine.equals("norme") | laChaine.equals("normes") | laChaine.equals("norm")) {
            monFrame.maFormuleGestion.traiteEnTabulation('n', 0);
            return true;
        }
        if (laChaine.equals("racine") | laChaine.equals("root")) {
            monFrame.maFormuleGestion.traiteEnTabulation('r', 0);
            return true;
        }
        if (laChaine.equals("vecteur") | laChaine.equals("vector")) {
            monFrame.maFormuleGestion.traiteEnTabulation('V', 0);
            return true;
        }
        if (laChaine.contains("modul")) {
            monFrame.maFormuleGestion.traiteEnTabulation('v', 0);
            return true;
        }

        return false;
    }

    /**
     * Pair structures. analyseurDeuxMots tries this before anything else, so produit vectoriel
     * gives code P rather than the single-word produit code p followed by whatever vectoriel
     * yields.
     */
    boolean symbolesFormuleDeuxMots(String laChaine) {
        if (!enMajuscule) {
            laChaine = laChaine.toLowerCase();
        }
        if (laChaine.contains("gros union") | laChaine.contains("large union")) {
            monFrame.maFormuleGestion.traiteEnTabulation('h', 0);
            return true;
        }
        if (laChaine.contains("gros intersection") | laChaine.contains("large intersection")) {
            monFrame.maFormuleGestion.traiteEnTabulation('H', 0);
            return true;
        }
        if (laChaine.contains("produit tensoriel") | laChaine.contains("tensor product")) {
            monFrame.maFormuleGestion.traiteEnTabulation('o', 0);
            return true;
        }
        if (laChaine.contains("produit vectoriel") | laChaine.contains("vector product")) {
            monFrame.maFormuleGestion.traiteEnTabulation('P', 0);
            return true;
        }
        if (laChaine.contains("basse accolade") | laChaine.contains("under accolade")) {
            monFrame.maFormuleGestion.traiteEnTabulation('j', 0);
            return true;
        }
        if (laChaine.contains("haute accolade") | laChaine.contains("over accolade")) {
            monFrame.maFormuleGestion.traiteEnTabulation('k', 0);
            return true;
        }
        if (laChaine.contains("racine k") | laChaine.contains("k root")) {
            monFrame.maFormuleGestion.traiteEnTabulation('R', 0);
            return true;
        }
        if (laChaine.contains("gros indice") | laChaine.contains("large index")) {
            monFrame.maFormuleGestion.traiteEnTabulation('d', 0);
            return true;
        }
        if (laChaine.contains("gros exposant") | laChaine.contains("large exponent")) {
            monFrame.maFormuleGestion.traiteEnTabulation('u', 0);
            return true;
        }
        if (laChaine.contains("produit scalaire") | laChaine.contains("scalar product")) {
            monFrame.maFormuleGestion.traiteEnTabulation('G', 0);
            return true;
        }
        return false;
    }

    /**
     * Phrase-level structure matcher using substring tests on the untouched string, so keys match
     * anywhere and are case-sensitive. Order decides overlaps: somme directe and direct sum are
     * tested before somme and sum, so direct sum gives b rather than s. Likewise basse accolade
     * and haute accolade come before the plain accolade test.
     */
    boolean symbolesFormuleFort(String laChaine) {
        if (laChaine.contains("intégral") | laChaine.contains("integral")) {
            monFrame.maFormuleGestion.traiteEnTabulation('i', 0);
            return true;
        }
        if (laChaine.contains("somme directe") | laChaine.contains("direct sum")) {
            monFrame.maFormuleGestion.traiteEnTabulation('b', 0);
            return true;
        }
        if (laChaine.contains("union")) {
            monFrame.maFormuleGestion.traiteEnTabulation('h', 0);
            return true;
        }
        if (laChaine.contains("intersection")) {
            monFrame.maFormuleGestion.traiteEnTabulation('H', 0);
            return true;
        }
        if (laChaine.contains("somme") | laChaine.contains("sum")) {
            monFrame.maFormuleGestion.traiteEnTabulation('s', 0);
            return true;
        }
        if (laChaine.contains("quotien")) {
            monFrame.maFormuleGestion.traiteEnTabulation('F', 0);
            return true;
        }
        if (laChaine.contains("fraction")) {
            monFrame.maFormuleGestion.traiteEnTabulation('f', 0);
            return true;
        }
        if (laChaine.contains("basse accolade") | laChaine.contains("under accolade")) {
            monFrame.maFormuleGestion.traiteEnTabulation('j', 0);
            return true;
        }
        if (laChaine.contains("haute accolade") | laChaine.contains("over accolade")) {
            monFrame.maFormuleGestion.traiteEnTabulation('k', 0);
            return true;
        }
        if (laChaine.contains("par dessus") | laChaine.contains("over")) {
            monFrame.maFormuleGestion.traiteEnTabulation('c', 0);
            return true;
        }
        if (laChaine.contains("par dessous") | laChaine.contains("under")) {
            monFrame.maFormuleGestion.traiteEnTabulation('g', 0);
            return true;
        }
        if (laChaine.contains("racine k") | laChaine.contains("k root")) {
            monFrame.maFormuleGestion.traiteEnTabulation('R', 0);
            return true;
        }
        if (laChaine.contains("indice") | laChaine.contains("index")) {
            monFrame.maFormuleGestion.traiteEnTabulation('d', 0);
            return true;
        }

        if (laChaine.contains("exposant") | laChaine.contains("exponent")) {
            monFrame.maFormuleGestion.traiteEnTabulation('u', 0);
            return true;
        }
        if (laChaine.contains("parenthèse") | laChaine.contains("parenthesis")) {
            monFrame.maFormuleGestion.traiteEnTabulation('(', 0);
            return true;
        }
        if (laChaine.contains("crochet") | laChaine.contains("braket")) {
            monFrame.maFormuleGestion.traiteEnTabulation('[', 0);
            return true;
        }

        if (laChaine.contains("accolade")) {
            monFrame.maFormuleGestion.traiteEnTabulation('{', 0);
            return true;
        }
        if (laChaine.contains("accolade droit") | laChaine.contains("right accolade")) {
            monFrame.maFormuleGestion.traiteEnTabulation('}', 0);
            return true;
        }
        if (laChaine.contains("par défau") | laChaine.contains("by defau")) {
            monFrame.maFormuleGestion.traiteEnTabulation('a', 0);
            return true;
        }
        if (laChaine.contains("par exc") | laChaine.contains("by exc")) {
            monFrame.maFormuleGestion.traiteEnTabulation('e', 0);
            return true;
        }
        if (laChaine.contains("bar")) {
            monFrame.maFormuleGestion.traiteEnTabulation('B', 0);
            return true;
        }
        if (laChaine.contains("scala")) {
            monFrame.maFormuleGestion.traiteEnTabulation('G', 0);
            return true;
        }
        if (laChaine.contains("norm")) {
            monFrame.maFormuleGestion.traiteEnTabulation('n', 0);
            return true;
        }
        if (laChaine.contains("racin") | laChaine.contains("root")) {
            monFrame.maFormuleGestion.traiteEnTabulation('r', 0);
            return true;
        }
        if (laChaine.contains("valeur absolu") | laChaine.contains("absolu valu")) {
            monFrame.maFormuleGestion.traiteEnTabulation('v', 0);
            return true;
        }
        if (laChaine.contains("vecteur") | laChaine.contains("vector")) {
            monFrame.maFormuleGestion.traiteEnTabulation('V', 0);
            return true;
        }
        return false;
    }

    /**
     * Uppercases the character, then swaps A with Q and W with Z, turns M into ';' and ',' into M.
     * Other characters come back uppercased, e.g. 'a' gives 'Q'.
     */
    char convertitMajEnQWerty(int leCar) {
        String laChaine = "" + (char) (leCar);
        laChaine = laChaine.toUpperCase();
        char leChar = laChaine.charAt(0);
        switch (leChar) {
            case 'A':
                return 'Q';
            case 'W':
                return 'Z';
            case 'Z':
                return 'W';
            case 'Q':
                return 'A';
            case 'M':
                return ';';
            case ',':
                return 'M';
        }
        return leChar;

    }


    /**
     * Entry point for one recognized utterance held in laChaineDetectee; an empty string does
     * nothing. It clears the frame's laRecVoc, then lets the jsymbol and jprogram commands bypass
     * formula analysis. Otherwise it normalizes the text, shows the original in jTextField1 and
     * walks the words. At each position the pair with the next word is tried first, then the word
     * alone. For produit vectoriel x, the pair at index 0 matches, k jumps to 2, and x is analysed
     * alone as the last word.
     */
    void apresDetection() {
        if (laChaineDetectee.isEmpty()) {
            return;
        }
        monFrame.laRecVoc = "";
        // jsymbol anywhere in the text opens the symbols action and ends processing.
        if (laChaineDetectee.contains("jsymbol")) {

            if (laChaineDetectee.startsWith(" ")) {
                laChaineDetectee = laChaineDetectee.substring(1);
            }
            monFrame.mesSymboles.m3ActionPerformed();
            return;
        }
        // jprogram sends the first character of the second word to the pane's traiteAlt, mapping à
        // to a. Focus returns to the pane whether or not a second word was given.
        if (laChaineDetectee.startsWith("jprogram") | laChaineDetectee.startsWith(" jprogram")) {
            if (laChaineDetectee.startsWith(" ")) {
                laChaineDetectee = laChaineDetectee.substring(1);
            }
            String lesMots[] = laChaineDetectee.split(" ");
            if (lesMots.length > 1) {
                if (lesMots[1].equalsIgnoreCase("à")) {
                    lesMots[1] = "a";
                }
                char leCar = lesMots[1].charAt(0);
                monFrame.maGestion.monPane.traiteAlt(leCar);
            }
            monFrame.maGestion.monPane.requestFocus();
            return;
        }
        // Keeps the text as heard, leading space included, for display in jTextField1.
        String chaineBase = laChaineDetectee;
        if (laChaineDetectee.startsWith(" ")) {
            laChaineDetectee = laChaineDetectee.substring(1);
        }
        // chiffre de or chiffres de becomes the single token 2 before splitting.
        if (laChaineDetectee.contains("chiffre de")) {
            laChaineDetectee = laChaineDetectee.replace("chiffre de", "2");
        } else if (laChaineDetectee.contains("chiffres de")) {

            laChaineDetectee = laChaineDetectee.replace("chiffres de", "2");
        }
        // An opening parenthesis becomes the word parenthèse, which symbolesFormuleUnMot matches
        // after splitting.
        if (laChaineDetectee.contains("(")) {
            laChaineDetectee = laChaineDetectee.replace("(", "parenthèse ");
        }
        // A space goes before every comma so it splits off as its own token: a, b becomes the
        // words a , b. A lone comma is left as it is.
        if (!laChaineDetectee.equals(",") && laChaineDetectee.contains(",")) {
            laChaineDetectee = laChaineDetectee.replace(",", " ,");
        }
        String lesMots[] = laChaineDetectee.split(" ");
        jTextField1.setText(chaineBase);
        // A single token is analysed alone, with laChaineAnalysee set first for passeEnMaj and
        // lettresFormule.
        if (lesMots.length == 1) {
            laChaineAnalysee = laChaineDetectee;
            analyseurUnMot(laChaineDetectee);
            return;
        }
        if (lesMots.length >= 2) {
            for (int k = 0; k < lesMots.length; k++) {
                if (k + 1 < lesMots.length) {
                    // A failed pair falls back to the first word alone, and if that also fails the
                    // rest of the sentence is dropped. An empty token from two adjacent spaces
                    // fails analyseurUnMot, so it ends the loop when its pair fails too.
                    if (!analyseurDeuxMots(lesMots[k] + " " + lesMots[k + 1])) {
                        laChaineAnalysee = lesMots[k];
                        if (!analyseurUnMot(lesMots[k])) {
                            break;
                        }
                    } else {
                        // A matched pair consumes both words; this increment plus the loop's own
                        // skips the second word.
                        k++;
                    }
                } else {
                    // The last word has no partner and is analysed alone; its result is not
                    // checked.
                    laChaineAnalysee = lesMots[k];
                    analyseurUnMot(lesMots[k]);
                }
            }
        }
    }

    /**
     * Runs the one-word matchers in a fixed order and stops at the first hit. passeEnMaj comes
     * first so a case word arms its flag instead of being inserted, and structures come before
     * functions. policeSymboles acts only through side effects, and passeEnAccent precedes
     * motsFormule, whose fallback inserts the first character of any remaining word. Insertion
     * hits increment nbFois, while case and accent hits do not. On failure laChaineDetectee is
     * cleared, which leaves the words apresDetection already split untouched.
     */
    boolean analyseurUnMot(String laChaine) {
        if (laChaine.isEmpty()) {
            return false;
        }
        // Shows the field, not the argument; apresDetection sets both to the same word.
        jTextField2.setText(laChaineAnalysee);
        if (passeEnMaj()) {
            return true;
        }
        if (symbolesFormuleUnMot(laChaine)) {
            nbFois++;
            return true;
        }
        policeSymboles(laChaine);
        if (fonctionsUnMot(laChaine)) {
            // A pending line-break request from maGestion is honoured after the insertion. It is
            // cleared first so it fires only once.
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        if (symbolesVocauxUnMot(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        if (petitsSymbolesUnMot(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        if (passeEnAccent(laChaine)) {
            return true;
        }

        if (motsFormule(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        if (lettresFormule()) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        if (chiffresFormule(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }

        laChaineDetectee = "";
        return false;
    }

    /**
     * Pair counterpart: it tries structures, vocal table entries containing a space, two-word
     * relations, then two-word functions. It does not set laChaineAnalysee or update jTextField2,
     * and it has no case-word or accent step. policeSymboles runs on every pair that reaches it. A
     * font word can therefore trigger metPoliceTex in the pair before it, in the pair after it,
     * and again alone.
     */
    boolean analyseurDeuxMots(String laChaine) {

        if (laChaine.isEmpty()) {
            return false;
        }
        if (symbolesFormuleDeuxMots(laChaine)) {
            nbFois++;
            return true;
        }
        if (symbolesVocauxDeuxMots(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        if (petitsSymbolesDeuxMots(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;
        }
        policeSymboles(laChaine);
        if (fonctionsDeuxMots(laChaine)) {
            if (monFrame.maGestion.envoieUnRC) {
                monFrame.maGestion.envoieUnRC = false;
                monFrame.maFormuleGestion.insereUnRC();
            }
            nbFois++;
            return true;

        }

        laChaineDetectee = "";
        return false;
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the form: jTextField1 shows the heard text, jTextField2 the analysed word, and
        // the labels list example commands in red headings and plain lines.
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();

        // Closing disposes the dialog. setAutoRequestFocus(false) keeps the dialog from taking
        // focus when it is shown, so focus stays where it was.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setAutoRequestFocus(false);

        jLabel1.setForeground(new Color(255, 0, 0));
        jLabel1.setText("Mots entendus :");

        jTextField1.setText("...");

        jLabel2.setForeground(new Color(255, 0, 0));
        jLabel2.setText("Mot analysé :");

        jTextField2.setText("...");

        jLabel3.setForeground(new Color(255, 0, 0));
        jLabel3.setText("Commandes :");

        jLabel4.setText("entrer ; jsupprime ; jfin ; etc...");

        jLabel5.setForeground(new Color(255, 0, 0));
        jLabel5.setText("Petits symboles :");

        jLabel6.setText("indice ; exposant ; racine ; etc...");

        jLabel7.setForeground(new Color(255, 0, 0));
        jLabel7.setText("Gros symboles :");

        jLabel8.setText("intégrale ; somme ; produite ; fraction ; gros indice ; gros exposant ;");

        // Horizontal layout: the two label and field pairs form one row indented by 60 pixels, and
        // the three headings form a column beside their example lines, with fixed preferred widths
        // in pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                            .addGap(6, 6, 6)))
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 533, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(60, 60, 60)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(123, Short.MAX_VALUE))
        );
        // Vertical layout stacks four baseline-aligned rows: the heard and analysed fields,
        // commands, small symbols and large symbols.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes set above.
        pack();
    }

    /**
     * Form components created in initComponents; after construction only the two text fields are
     * written to.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextField jTextField1;
    private JTextField jTextField2;
}
