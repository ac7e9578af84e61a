/*
 * Turns a command phrase into editing actions on the shared text pane. traiteCeMot picks the
 * French or English table from monFrame.langueTexte, while traiteCeMotAv accepts keywords from
 * both languages in one shorter table. Each table lower-cases the phrase and tests keywords with
 * contains in a fixed order, so the first keyword found anywhere in the phrase wins. Most handlers
 * call Gestion to insert, delete or move the cursor and then redisplay the current paragraph.
 */
package zenranex;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.logging.Level;

public class VoxCommands {

    /**
     * These references are shared with PanneauClavier and are set once, in the constructor.
     */
    PanneauClavier monClavier;
    PretexFrame monFrame;
    Gestion maGestion;

    /**
     * Copies monFrame and maGestion from the panel at construction, so the panel must already hold
     * them; if the panel later replaces either one, this object does not see the change.
     */
    public VoxCommands(PanneauClavier monClavier) {
        this.monClavier = monClavier;
        this.monFrame = monClavier.monFrame;
        this.maGestion = monClavier.maGestion;
    }

    /**
     * Upper-cases the character, then swaps A with Q and W with Z, and maps ',' to 'M' and 'M' to
     * ';'. These are keys whose positions differ between AZERTY and QWERTY keyboards. For example,
     * 'a' becomes 'A' and then 'Q', while 'b' simply becomes 'B'.
     */
    char convertitMajEnQWerty(int leCar) {
        String laChaine = "" + (char) leCar;
        laChaine = laChaine.toUpperCase();
        char leChar = laChaine.charAt(0);

        switch (leChar) {
            case 'A':
                return 'Q';
            case 'Q':
                return 'A';
            case 'W':
                return 'Z';
            case 'Z':
                return 'W';
            case ',':
                return 'M';
            case 'M':
                return ';';
            default:
                return leChar;
        }
    }

    /**
     * Returns true when the phrase is empty or a keyword matched. Returns false when nothing
     * matched, or when a formula is asked for outside vocal mode. traite is never changed, so
     * falling through gives false.
     */
    boolean traiteCeMotFrancais(String leMot) {
        String[] laTouche;
        char leCar;
        boolean traite = false;

        leMot = leMot.toLowerCase();

        // An empty phrase counts as handled, so the caller does nothing more with it.
        if (leMot.isEmpty()) {
            return true;
        }

        // 'jcle petit <letter>' types a lower-case letter: 'jcle petit b' splits into [jcle,
        // petit, b] and 'b' is passed on. One leading space is dropped first so the letter stays
        // at index 2. With fewer than three words nothing is typed, but the command is still
        // consumed.
        if (leMot.contains("jcle petit")) {
            monFrame.laRecVoc = "";
            if (leMot.startsWith(" ")) {
                leMot = leMot.substring(1);
            }

            laTouche = leMot.split(" ");
            if (laTouche.length > 2) {
                // The word 'à' is mapped to plain 'a'. An empty third token, as from two spaces in
                // a row, would make charAt(0) throw.
                if (laTouche[2].equalsIgnoreCase("à")) {
                    laTouche[2] = "a";
                }
                laTouche[2] = laTouche[2].toLowerCase();
                leCar = laTouche[2].charAt(0);

                monFrame.maGestion.traiteCeCharSimple(leCar);
                monFrame.maGestion.afficheLeParagrapheCourant();
            }
            return true;
        }

        // Same as the small-letter command, but the token is upper-cased, so 'jcle grand b' types
        // 'B'.
        if (leMot.contains("jcle grand")) {
            monFrame.laRecVoc = "";
            if (leMot.startsWith(" ")) {
                leMot = leMot.substring(1);
            }
            laTouche = leMot.split(" ");
            if (laTouche.length > 2) {
                if (laTouche[2].equalsIgnoreCase("à")) {
                    laTouche[2] = "a";
                }
                laTouche[2] = laTouche[2].toUpperCase();
                leCar = laTouche[2].charAt(0);
                monFrame.maGestion.traiteCeCharSimple(leCar);
                monFrame.maGestion.afficheLeParagrapheCourant();
            }
            return true;
        }

        // 'jprogram <letter>' sends the first character of the second word to traiteAlt on the
        // pane; for example, 'jprogram f' sends 'f'.
        if (leMot.contains("jprogram")) {
            monFrame.laRecVoc = "";
            if (leMot.startsWith(" ")) {
                leMot = leMot.substring(1);
            }
            laTouche = leMot.split(" ");
            if (laTouche.length > 1) {
                if (laTouche[1].equalsIgnoreCase("à")) {
                    laTouche[1] = "a";
                }
                laTouche[1] = laTouche[1].toLowerCase();
                leCar = laTouche[1].charAt(0);
                maGestion.monPane.traiteAlt(leCar);
                maGestion.afficheLeParagrapheCourant();
            }
            return true;
        }

        // Redisplays the paragraph, shows monChoix at its usual position, then redisplays again
        // once setVisible returns.
        if (leMot.contains("jpretex")) {
            monFrame.laRecVoc = "";
            maGestion.afficheLeParagrapheCourant();

            monFrame.monChoix.positionne();
            monFrame.monChoix.setVisible(true);

            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        // In vocal mode the CommandesVox2 window is created on first use and shown if hidden. This
        // happens for every phrase that gets this far, before the remaining keywords are tested,
        // even when none of them match.
        if (monFrame.enVocal) {
            if (monFrame.mesCommandesVox2 == null) {
                monFrame.mesCommandesVox2 = new CommandesVox2(monFrame, "Commandes Vocales", false);
            }
            // on le remet toujours à la position qu'il a d'habitude

            if (!monFrame.mesCommandesVox2.isVisible()) {
                monFrame.mesCommandesVox2.positionne();
                monFrame.mesCommandesVox2.setVisible(true);
            }
        }

        // Inserts one space at the cursor. lePrecedent is set to 'x' beforehand, and
        // sansRefairePar is true only around the insertion.
        if (leMot.contains("jblanc")) {
            monClavier.sansRefairePar = true;
            monFrame.laRecVoc = "";
            maGestion.lePrecedent = 'x';
            maGestion.ajouteCetteChaineCurseur(" ", false);
            monClavier.sansRefairePar = false;
            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        // Deletes through traiteDelete(false), then clears laRecVoc and redisplays the paragraph.
        if (leMot.contains("jefface")) {
            maGestion.traiteDelete(false);
            monClavier.sansRefairePar = true;
            monFrame.laRecVoc = "";
            monClavier.sansRefairePar = false;
            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        // Passes Control with 'K' to Gestion and reports the phrase handled.
        if (leMot.contains("jcas")) {
            maGestion.traiteControl('K');
            return true;
        }

        // The erase and cursor-key commands act only while enGrandeFormule is 0. For any other
        // value the phrase is still reported handled, but no key is sent.
        if (leMot.contains("jsupprime")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_BACK_SPACE);
            }
            return true;
        }
        // 'jrecule', 'javance', 'jfin' and 'jdebut' map to the Left, Right, End and Home keys,
        // guarded in the same way.
        if (leMot.contains("jrecule")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_LEFT);
            }
            return true;
        }
        if (leMot.contains("javance")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_RIGHT);
            }
            return true;
        }
        if (leMot.contains("jfin")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_END);
            }
            return true;
        }
        if (leMot.contains("jdebut")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_HOME);
            }
            return true;
        }
        // Save, paste and copy call the frame's shared actions directly, passing a null event.
        if (leMot.contains("jsauve")) {
            monFrame.mesActions.saveAction.actionPerformed(null);
            return true;
        }
        if (leMot.contains("jcolle")) {
            monFrame.mesActions.pasteAction.actionPerformed(null);
            return true;
        }
        if (leMot.contains("jcopie")) {
            monFrame.mesActions.copyAction.actionPerformed(null);
            return true;
        }
        // A pause is inserted only when optionTex is 3; for any other value the phrase is consumed
        // with no effect.
        if (leMot.contains("jpause")) {
            if (monFrame.optionTex == 3) {
                monFrame.maGestion.metUnePauseEnLine();
            }
            return true;
        }

        // Starts notepad.exe only when operateurSysteme begins with "Win"; on other systems only
        // the state is reset. A launch failure is logged, not rethrown.
        if (leMot.contains("jcor")) {
            monFrame.laRecVoc = "";
            maGestion.lePrecedent = 'x';
            try {
                // on lance le programme Notepad
                if (monFrame.operateurSysteme.startsWith("Win")) {
                    Runtime.getRuntime().exec("notepad.exe");
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(MesBoutons.class.getName()).log(Level.SEVERE, null, ex);
            }

            monClavier.sansRefairePar = false;
            return true;
        }

        // Inserts a space and redisplays in either mode. In vocal mode it then runs
        // displayYesFormulaAction, clears formuleTemporaire, shows maFormuleVocale and returns
        // focus to the pane. Otherwise it shows a message and returns false, the only matched
        // keyword in this table that does so.
        if (leMot.contains("jformule")) {
            monFrame.maGestion.ajouteCetteChaineCurseur(" ", false);
            maGestion.afficheLeParagrapheCourant();
            if (monFrame.enVocal) {
                monFrame.mesActionsClavier.displayYesFormulaAction.actionPerformed(null);
                monFrame.maGestion.formuleTemporaire = false;
                monFrame.maFormuleVocale.positionne();
                monFrame.maFormuleVocale.setVisible(true);
                monFrame.maGestion.monPane.requestFocus();
                return true;
            } else {
                monFrame.afficheMessage("VoxCommand", "Veuillez passer en mode vocal svp.", 1);
                return false;
            }
        }

        // Reached only when no keyword matched, so the value is false.
        return traite;

    }

    /**
     * Works like the French table, with the same order and return rules, using English keywords
     * where they differ. Unlike the French table, it never creates or shows the CommandesVox2
     * window.
     */
    boolean traiteCeMotEnglish(String leMot) {
        String[] laTouche;
        char leCar;
        boolean traite = false;

        leMot = leMot.toLowerCase();
        if (leMot.isEmpty()) {
            return true;
        }

        // 'jkey small <letter>' types the third word's first character in lower case. For example,
        // 'jkey small b' gives [jkey, small, b] and types 'b'.
        if (leMot.contains("jkey small")) {
            monFrame.laRecVoc = "";
            if (leMot.startsWith(" ")) {
                leMot = leMot.substring(1);
            }

            laTouche = leMot.split(" ");
            if (laTouche.length > 2) {
                if (laTouche[2].equalsIgnoreCase("à")) {
                    laTouche[2] = "a";
                }
                laTouche[2] = laTouche[2].toLowerCase();
                leCar = laTouche[2].charAt(0);
                monFrame.maGestion.traiteCeCharSimple(leCar);
                monFrame.maGestion.afficheLeParagrapheCourant();
            }
            return true;
        }

        // Upper-case version of the same command: 'jkey large q' types 'Q'.
        if (leMot.contains("jkey large")) {
            monFrame.laRecVoc = "";
            if (leMot.startsWith(" ")) {
                leMot = leMot.substring(1);
            }
            laTouche = leMot.split(" ");
            if (laTouche.length > 2) {
                if (laTouche[2].equalsIgnoreCase("à")) {
                    laTouche[2] = "a";
                }
                laTouche[2] = laTouche[2].toUpperCase();
                leCar = laTouche[2].charAt(0);
                monFrame.maGestion.traiteCeCharSimple(leCar);
                monFrame.maGestion.afficheLeParagrapheCourant();
            }
            return true;
        }

        if (leMot.contains("jprogram")) {
            monFrame.laRecVoc = "";
            if (leMot.startsWith(" ")) {
                leMot = leMot.substring(1);
            }
            laTouche = leMot.split(" ");
            // Here the second word is not checked for 'à'; only its first character is taken after
            // lower-casing.
            if (laTouche.length > 1) {

                laTouche[1] = laTouche[1].toLowerCase();
                leCar = laTouche[1].charAt(0);
                maGestion.monPane.traiteAlt(leCar);
                maGestion.afficheLeParagrapheCourant();
            }
            return true;
        }

        if (leMot.contains("jpretex")) {
            monFrame.laRecVoc = "";
            maGestion.afficheLeParagrapheCourant();

            monFrame.monChoix.positionne();
            monFrame.monChoix.setVisible(true);

            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        if (leMot.contains("jwhite")) {
            monClavier.sansRefairePar = true;
            monFrame.laRecVoc = "";
            maGestion.lePrecedent = 'x';
            maGestion.ajouteCetteChaineCurseur(" ", false);
            monClavier.sansRefairePar = false;
            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        if (leMot.contains("jdelete")) {
            maGestion.traiteDelete(false);
            monClavier.sansRefairePar = true;
            monFrame.laRecVoc = "";
            monClavier.sansRefairePar = false;
            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        if (leMot.contains("jcas")) {
            maGestion.traiteControl('K');
            return true;
        }

        // The five erase and cursor commands ('jsuppress', 'jback', 'jforward', 'jend', 'jhome')
        // send keys only while enGrandeFormule is 0.
        if (leMot.contains("jsuppress")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_BACK_SPACE);
            }
            return true;
        }

        if (leMot.contains("jback")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_LEFT);
            }
            return true;
        }
        if (leMot.contains("jforward")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_RIGHT);
            }
            return true;
        }
        if (leMot.contains("jend")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_END);
            }
            return true;
        }
        if (leMot.contains("jhome")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_HOME);
            }
            return true;
        }
        if (leMot.contains("jsave")) {
            monFrame.mesActions.saveAction.actionPerformed(null);
            return true;
        }
        if (leMot.contains("jpaste")) {
            monFrame.mesActions.pasteAction.actionPerformed(null);
            return true;
        }
        if (leMot.contains("jcopy")) {
            monFrame.mesActions.copyAction.actionPerformed(null);
            return true;
        }
        if (leMot.contains("jpause")) {
            if (monFrame.optionTex == 3) {
                monFrame.maGestion.metUnePauseEnLine();
            }
            return true;
        }

        // Same launch rule as the French table: the editor starts only on Windows, and failures
        // are logged.
        if (leMot.contains("jcor")) {
            monFrame.laRecVoc = "";
            maGestion.lePrecedent = 'x';
            try {
                // on lance le programme Notepad
                if (monFrame.operateurSysteme.startsWith("Win")) {
                    Runtime.getRuntime().exec("notepad.exe");
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(MesBoutons.class.getName()).log(Level.SEVERE, null, ex);
            }

            monClavier.sansRefairePar = false;
            return true;
        }

        // Inserts a space and, in vocal mode, opens maFormuleVocale. Otherwise it shows an English
        // message and returns false.
        if (leMot.contains("jformula")) {
            monFrame.maGestion.ajouteCetteChaineCurseur(" ", false);
            maGestion.afficheLeParagrapheCourant();
            if (monFrame.enVocal) {
                monFrame.mesActionsClavier.displayYesFormulaAction.actionPerformed(null);
                monFrame.maGestion.formuleTemporaire = false;
                monFrame.maFormuleVocale.positionne();
                monFrame.maFormuleVocale.setVisible(true);
                monFrame.maGestion.monPane.requestFocus();
                return true;
            } else {
                monFrame.afficheMessage("VoxCommand", "Please pass into vocal mode.", 1);
                return false;
            }
        }

        return traite;

    }

    /**
     * Chooses the table by the prefix of monFrame.langueTexte: 'fra…' goes to French and 'eng…' to
     * English. Any other value returns false without looking at the phrase.
     */
    boolean traiteCeMot(String leMot) {
        if (monFrame.langueTexte.startsWith("fra")) {
            return traiteCeMotFrancais(leMot);
        } else if (monFrame.langueTexte.startsWith("eng")) {
            return traiteCeMotEnglish(leMot);
        }
        return false;
    }

    /**
     * Accepts the French and English keyword of each command in one table. It tests fewer keywords
     * than the language tables: letter typing, jprogram, Left and Right moves, copy, paste and
     * pause are not among them, so such phrases return false.
     */
    boolean traiteCeMotAv(String leMot) {
        int nbre = 0;
        boolean traite = false;

        leMot = leMot.toLowerCase();
        if (leMot.isEmpty()) {
            return true;
        }

        // 'jpretex' is tested first and returns before the CommandesVox2 window is touched.
        if (leMot.contains("jpretex")) {
            monFrame.laRecVoc = "";
            maGestion.afficheLeParagrapheCourant();

            monFrame.monChoix.positionne();
            monFrame.monChoix.setVisible(true);

            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        // In vocal mode the CommandesVox2 window is repositioned and shown for every later phrase,
        // even when it is already visible.
        if (monFrame.enVocal) {
            if (monFrame.mesCommandesVox2 == null) {
                monFrame.mesCommandesVox2 = new CommandesVox2(monFrame, "Commandes Vocales", false);
            }
            // on le remet toujours à la position qu'il a d'habitude

            monFrame.mesCommandesVox2.positionne();
            monFrame.mesCommandesVox2.setVisible(true);
        }

        if (leMot.contains("jcor")) {
            monFrame.laRecVoc = "";
            maGestion.lePrecedent = 'x';
            try {
                // on lance le programme Notepad
                if (monFrame.operateurSysteme.startsWith("Win")) {
                    Runtime.getRuntime().exec("notepad.exe");
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(MesBoutons.class.getName()).log(Level.SEVERE, null, ex);
            }

            monClavier.sansRefairePar = false;
            return true;
        }

        // The non-short-circuit | evaluates both contains calls; the outcome is the same as ||.
        if (leMot.contains("jblanc") | leMot.contains("jwhite")) {
            monClavier.sansRefairePar = true;
            monFrame.laRecVoc = "";
            maGestion.lePrecedent = 'x';
            maGestion.ajouteCetteChaineCurseur(" ", false);
            monClavier.sansRefairePar = false;
            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        if (leMot.contains("jefface") | leMot.contains("jdelete")) {
            maGestion.traiteDelete(false);
            monClavier.sansRefairePar = true;
            monFrame.laRecVoc = "";
            monClavier.sansRefairePar = false;
            maGestion.afficheLeParagrapheCourant();
            return true;
        }

        if (leMot.contains("jcas")) {
            maGestion.traiteControl('K');
            return true;
        }

        // Erase, End and Home act only while enGrandeFormule is 0, but the phrase is reported
        // handled either way.
        if (leMot.contains("jsupprime") | leMot.contains("jsuppress")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_BACK_SPACE);
            }
            return true;
        }

        if (leMot.contains("jfin") | leMot.contains("jend")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_END);
            }
            return true;
        }
        if (leMot.contains("jdebut") | leMot.contains("jhome")) {
            if (maGestion.enGrandeFormule == 0) {
                maGestion.traiteLeCode(KeyEvent.VK_HOME);
            }
            return true;
        }
        if (leMot.contains("jsauve") | leMot.contains("jsave")) {
            monFrame.mesActions.saveAction.actionPerformed(null);
            return true;
        }

        // Either formula keyword inserts a space first. Only vocal mode opens maFormuleVocale;
        // otherwise a French message is shown and false is returned.
        if (leMot.contains("jformule") | leMot.contains("jformula")) {
            monFrame.maGestion.ajouteCetteChaineCurseur(" ", false);
            maGestion.afficheLeParagrapheCourant();

            if (monFrame.enVocal) {
                monFrame.mesActionsClavier.displayYesFormulaAction.actionPerformed(null);
                monFrame.maGestion.formuleTemporaire = false;
                monFrame.maFormuleVocale.positionne();
                monFrame.maFormuleVocale.setVisible(true);
                monFrame.maGestion.monPane.requestFocus();
                return true;
            } else {
                monFrame.afficheMessage("VoxCommand", "Veuillez passer en mode vocal svp.", 1);
                return false;
            }
        }

        // No keyword matched, so this returns false.
        return traite;

    }

    void recupereSequences() {

    }
}
