/*
 * Shows a small dialog beside PretexFrame with eight move buttons and a close button, and
 * interprets dictated phrases while it is visible. apresDetection takes the phrase from
 * laChaineDetectee, restores its capitals from laRecVoc, clears both fields and runs
 * traiteLaPhrase on the event thread. That method either closes the menu, moves the caret through
 * deplace, or hides the menu and hands the phrase back to the pane. Every path leaves the dialog
 * hidden, and cache then redraws the current paragraph and gives the focus back to the pane. The
 * four move tables are parallel: entry k of each describes the same move.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The small vocal menu for moving. While it is shown, PanneauClavier.traiteCeMotReconnu hands it
 * every phrase: a moving word moves the cursor as the arrow keys do, a closing word hides it, and
 * any other phrase is handed back to the pane once the menu is hidden. It never takes the focus.
 */
public class VoxMenu2 extends JDialog {

    /**
     * The owning frame, through which the language, the menu font size, Gestion and the pane are
     * all reached; jbInit reads it, so the constructor sets it before calling jbInit.
     */
    PretexFrame monFrame;
    /**
     * The phrase heard, set by PanneauClavier just before apresDetection (already lower-cased).
     */
    String laChaineDetectee;
    JPanel panel1 = new JPanel();
    JPanel panelChoix = new JPanel();
    JButton fermeBouton = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * The moves, in the order they are tried: the key given to Gestion.traiteLeCode, the arrow
     * shown, then the French and the English words of the same rank. The two-word page moves are
     * compared whole, so "page up" never counts as "up".
     */
    static final int[] LES_CODES = {KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_UP,
        KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_HOME, KeyEvent.VK_END};
    /**
     * All four move tables must keep the same length and order, because jbInit and traiteLaPhrase
     * index them with one k. The two-column grid then pairs page up with page down, up with down,
     * left with right, and home with end.
     */
    static final String[] LES_FLECHES = {"⇞", "⇟", "↑", "↓", "←", "→", "⇤", "⇥"};
    /**
     * Each inner array lists synonyms. Only element 0 labels a button; the others are only heard.
     * "debut" without its accent also matches, so a phrase heard without the accent still moves
     * home.
     */
    static final String[][] LES_MOTS_FRA = {
        {"page haut", "page précédente"}, {"page bas", "page suivante"}, {"haut", "monte"},
        {"bas", "descend"}, {"gauche", "recule"}, {"droite", "avance"}, {"début", "debut"}, {"fin"}
    };
    static final String[][] LES_MOTS_ENG = {
        {"page up", "previous page"}, {"page down", "next page"}, {"up"},
        {"down"}, {"left", "back"}, {"right", "forward"}, {"home", "start"}, {"end"}
    };

    /**
     * Order matters: element 0 labels the close button in French and element 3 labels it in
     * English, so inserting a word before them changes the label.
     */
    static final String[] LES_FERMETURES = {"fermer", "ferme", "sortie", "close", "exit", "quit"};

    public VoxMenu2(PretexFrame parent, String title, boolean modal) {
        super(parent, title, modal);
        monFrame = parent;
        // If building the dialog throws, the trace is printed and the partly built dialog is still
        // returned to the caller.
        try {
            jbInit();
            pack();
            // A caller that shows it without positionne, as PanneauClavier does, still gets it
            // beside the frame.
            positionne();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Dictated keys must keep going to the pane, so the menu never takes the focus; its
        // buttons still answer the mouse.
        setAutoRequestFocus(false);
        setFocusableWindowState(false);
        // A null language, or one that does not start with "fra", gives English labels. Only the
        // labels depend on it, because traiteLaPhrase accepts both languages.
        boolean enFrancais = monFrame.langueTexte != null && monFrame.langueTexte.startsWith("fra");

        panel1.setLayout(borderLayout1);
        panel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        borderLayout1.setVgap(4);

        // Zero rows and two columns make the grid grow by one row per two buttons, so the eight
        // moves fill four rows.
        panelChoix.setLayout(new GridLayout(0, 2, 2, 2));
        for (int k = 0; k < LES_CODES.length; k++) {
            // Copied into a final local so that each listener keeps its own key code rather than
            // the loop variable.
            final int leCode = LES_CODES[k];
            // The first word of the text language names the button.
            String leMot = enFrancais ? LES_MOTS_FRA[k][0] : LES_MOTS_ENG[k][0];
            JButton leBouton = new JButton(LES_FLECHES[k] + " " + leMot);
            leBouton.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
            // Like the dialog itself, the buttons are not focusable, so a click does not pull the
            // keyboard focus away from the pane.
            leBouton.setFocusable(false);
            leBouton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A click moves once and then, like a dictated move, hides the menu.
                    deplace(leCode, 1);
                }
            });
            panelChoix.add(leBouton);
        }
        fermeBouton.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        fermeBouton.setFocusable(false);
        fermeBouton.setText("✕ " + (enFrancais ? LES_FERMETURES[0] : LES_FERMETURES[3]));
        fermeBouton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cache();
            }
        });

        panel1.add(panelChoix, BorderLayout.CENTER);
        panel1.add(fermeBouton, BorderLayout.SOUTH);
        getContentPane().add(panel1);
    }

    /**
     * At the frame's right edge, level with its top, kept on the screen. LesSymboles takes that
     * place only inside a formula, where the phrases go to VoxFormule2 and not here.
     */
    void positionne() {
        // The wanted corner is the frame's top-right, and each coordinate is then clamped to the
        // screen that holds the frame.
        Point p = monFrame.getLocation();
        Dimension d = getSize();
        int x = p.x + monFrame.getWidth();
        int y = p.y;
        Rectangle lEcran;
        // On several screens the clamp uses the bounds of the frame's own screen. Without a
        // configuration, the default screen size is used, with its origin at 0,0.
        if (monFrame.getGraphicsConfiguration() != null) {
            lEcran = monFrame.getGraphicsConfiguration().getBounds();
        } else {
            lEcran = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        }
        // Each coordinate lies between the screen origin and the last position where the whole
        // dialog fits. Example: a screen 1024 wide, a frame at x 100 that is 800 wide, and a
        // dialog 200 wide give x = 900, clamped to min(900, 824) = 824, so the dialog overlaps the
        // frame's right part. A dialog wider than the screen is pinned to the left edge by the
        // outer max.
        x = Math.max(lEcran.x, Math.min(x, lEcran.x + lEcran.width - d.width));
        y = Math.max(lEcran.y, Math.min(y, lEcran.y + lEcran.height - d.height));
        setLocation(x, y);
    }

    /**
     * Called on the timer thread of LeTimerGlo, so the phrase is dealt with on the event thread.
     * laRecVoc still holds the phrase as typed, with its capitals, so that is what an unknown
     * phrase hands back.
     */
    void apresDetection() {
        // A second call for the same phrase also stops here, because both fields are cleared
        // below.
        if (laChaineDetectee == null || laChaineDetectee.isEmpty()) {
            return;
        }
        String laPhraseLue = laChaineDetectee;
        // The recogniser's text is used only when it is the same phrase apart from case; otherwise
        // the lower-cased phrase is kept.
        if (monFrame.laRecVoc != null && monFrame.laRecVoc.equalsIgnoreCase(laPhraseLue)) {
            laPhraseLue = monFrame.laRecVoc;
        }
        final String laPhrase = laPhraseLue;
        // Cleared before processing, so the phrase is handled once even if the next timer tick
        // comes before the event thread runs it.
        laChaineDetectee = "";
        monFrame.laRecVoc = "";
        if (SwingUtilities.isEventDispatchThread()) {
            traiteLaPhrase(laPhrase);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    traiteLaPhrase(laPhrase);
                }
            });
        }
    }

    /**
     * The phrase is compared whole, lower-cased, without the final full stop dictation may add.
     * A number at the end repeats the move: "bas 3" goes down three lines.
     */
    void traiteLaPhrase(String laPhrase) {
        // Example: "Bas 3." trims and lower-cases to "bas 3.", loses its full stop, and gives
        // nbFois 3 with laChaine "bas", so the caret goes down three times.
        String laChaine = laPhrase.trim().toLowerCase();
        // Several trailing marks, even with spaces between them, are all removed: "haut !" becomes
        // "haut".
        while (laChaine.length() > 0 && ".,;:!?".indexOf(laChaine.charAt(laChaine.length()-1)) >= 0) {
            laChaine = laChaine.substring(0, laChaine.length()-1).trim();
        }
        // Runs of blanks become one space, so "page   up" still matches and the last space cleanly
        // splits off the count.
        laChaine = laChaine.replaceAll("\\s+", " ");
        int nbFois = 1;
        int laPos = laChaine.lastIndexOf(' ');
        // Only one or two digits count, so a repeat runs from 1 to 99. "0" still gives 1 through
        // the max, while "bas 100" matches no word and goes to the pane. A phrase that is only a
        // number has no space and stays whole.
        if (laPos > 0 && laChaine.substring(laPos+1).matches("[0-9]{1,2}")) {
            nbFois = Math.max(1, Integer.parseInt(laChaine.substring(laPos+1)));
            laChaine = laChaine.substring(0, laPos);
        }
        // Closing words are tried before moves and ignore any count: "fermer 2" just hides the
        // menu. "fin" is not among them; it moves to the end.
        for (int k = 0; k < LES_FERMETURES.length; k++) {
            if (laChaine.equals(LES_FERMETURES[k])) {
                cache();
                return;
            }
        }
        // Both languages are understood whatever the text language, as in
        // VoxCommands.traiteCeMotAv.
        for (int k = 0; k < LES_CODES.length; k++) {
            if (Arrays.asList(LES_MOTS_FRA[k]).contains(laChaine)
                    || Arrays.asList(LES_MOTS_ENG[k]).contains(laChaine)) {
                deplace(LES_CODES[k], nbFois);
                return;
            }
        }
        // Not a word of this menu: hidden first, so the pane does not send the phrase back here,
        // then the pane deals with it as a command or as text.
        setVisible(false);
        // The original laPhrase is passed, with its capitals and punctuation, not the normalised
        // laChaine.
        monFrame.maGestion.monPane.traiteCeMotReconnu(laPhrase);
    }

    /**
     * Moves as VoxCommands does, and only outside a formula.
     */
    void deplace(int leCode, int nbFois) {
        // Inside a formula no key is sent, but the menu is still hidden, so a click or phrase
        // there only closes it.
        if (monFrame.maGestion.enGrandeFormule == 0) {
            for (int k = 0; k < nbFois; k++) {
                // One key per repetition, in order, each going through traiteLeCode.
                monFrame.maGestion.traiteLeCode(leCode);
            }
        }
        cache();
    }

    void cache() {
        // The shared end of closing and moving: hide the menu, redraw the current paragraph after
        // any moves, then hand the keyboard focus back to the pane.
        setVisible(false);
        monFrame.maGestion.afficheLeParagrapheCourant();
        monFrame.maGestion.monPane.requestFocus();
    }

}
