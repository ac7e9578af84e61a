/*
 * Builds a non-focusable dialog that lists the voice command words, each beside its meaning, from
 * static tables chosen by the frame's text language, and places it next to the frame.
 * remplitLaListe records the language in laLangue and fills a two-column GridBag panel, and
 * ajouteUnTitre and ajouteLesMots pass the next free row index along. positionne first compares
 * the frame's current language with laLangue, rebuilding and repacking on a change, because the
 * placement needs the new size. Every label takes its size from monFrame.resTailleMenu.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Non-modal window listing the vocal command words that VoxCommands understands for the text
 * language of the frame. It never takes the focus, so dictated keys keep going to the pane.
 */
public class CommandesVox2 extends JDialog {

    /**
     * Owner of the dialog, read for its text language and its menu font size.
     */
    PretexFrame monFrame;
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The text language the list was built for. positionne rebuilds the list when it changed.
     */
    String laLangue;

    /**
     * The commands of VoxCommands.traiteCeMotFrancais, in its order: the word, then what it does.
     */
    static final String[][] LES_COMMANDES_FRA = {
        {"jcle petit <lettre>", "tape la lettre en minuscule"},
        {"jcle grand <lettre>", "tape la lettre en majuscule"},
        {"jprogram <lettre>", "joue la touche programmée Alt+lettre"},
        {"jpretex", "menu de déplacement"},
        {"jblanc", "espace"},
        {"jefface", "efface le caractère suivant"},
        {"jcas", "formule en ligne (Ctrl+K)"},
        {"jsupprime", "efface le caractère précédent"},
        {"jrecule", "←"},
        {"javance", "→"},
        {"jfin", "fin de la ligne"},
        {"jdebut", "début de la ligne"},
        {"jsauve", "enregistre le document"},
        {"jcolle", "colle"},
        {"jcopie", "copie"},
        {"jpause", "\\pause (Beamer)"},
        {"jcor", "correcteur (Windows)"},
        {"jformule", "formule $\\displaystyle ...$"}
    };

    /**
     * Same eighteen rows in the same order as LES_COMMANDES_FRA, so the two lists match row for
     * row.
     */
    static final String[][] LES_COMMANDES_ENG = {
        {"jkey small <letter>", "types the letter in lower case"},
        {"jkey large <letter>", "types the letter in upper case"},
        {"jprogram <letter>", "plays the programmed key Alt+letter"},
        {"jpretex", "moving menu"},
        {"jwhite", "space"},
        {"jdelete", "deletes the next character"},
        {"jcas", "in-line formula (Ctrl+K)"},
        {"jsuppress", "deletes the previous character"},
        {"jback", "←"},
        {"jforward", "→"},
        {"jend", "end of the line"},
        {"jhome", "start of the line"},
        {"jsave", "saves the document"},
        {"jpaste", "paste"},
        {"jcopy", "copy"},
        {"jpause", "\\pause (Beamer)"},
        {"jcor", "corrector (Windows)"},
        {"jformula", "formula $\\displaystyle ...$"}
    };

    /**
     * The words VoxFormule2 takes as commands inside a formula.
     */
    static final String[][] LES_COMMANDES_FORMULE_FRA = {
        {"jsymbol", "palette math 3 : sin, cos, log, ..."},
        {"jprogram <lettre>", "joue la touche programmée Alt+lettre"}
    };

    /**
     * English rows matching LES_COMMANDES_FORMULE_FRA, in the same order.
     */
    static final String[][] LES_COMMANDES_FORMULE_ENG = {
        {"jsymbol", "math 3 palette: sin, cos, log, ..."},
        {"jprogram <letter>", "plays the programmed key Alt+letter"}
    };

    /**
     * The modal flag goes straight to JDialog, and this window never takes the focus whatever its
     * value.
     */
    public CommandesVox2(PretexFrame parent, String title, boolean modal) {
        super(parent, title, modal);
        monFrame = parent;
        try {
            jbInit();
            // pack must run before positionne, which reads getSize() to choose a place.
            pack();
            // Placed once here, so a caller that shows it without positionne gets it beside the
            // frame too.
            positionne();
        } catch (Exception ex) {
            // A failure is only printed, and the dialog may be left with part of its list.
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Showing the window neither moves the focus nor can give it the focus later.
        setAutoRequestFocus(false);
        setFocusableWindowState(false);
        // Rows are placed by their gridy index, which the fill helpers hand on to each other.
        panel1.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        getContentPane().add(panel1, BorderLayout.CENTER);
        remplitLaListe();
    }

    /**
     * French words for a "fra..." text language, English ones otherwise. VoxCommands.traiteCeMot
     * answers only French and English, so another language gets the English list with a warning.
     */
    private void remplitLaListe() {
        // laLangue is stored before the build, so positionne sees no change while the frame keeps
        // this language.
        laLangue = monFrame.langueTexte;
        // Without removeAll a rebuild would add its rows after the old ones.
        panel1.removeAll();
        // A null language gives the English list and, because the test below needs a non-null
        // value, no warning line.
        boolean enFrancais = laLangue != null && laLangue.startsWith("fra");
        int ligne = 0;
        // Example: a language "ita" puts "ita : français / english only" on row 0 and moves every
        // following row down by one.
        if (laLangue != null && !laLangue.startsWith("fra") && !laLangue.startsWith("eng")) {
            ligne = ajouteUnTitre(laLangue + " : français / english only", ligne);
        }
        // French trace: this title on row 0, eighteen words on rows 1 to 18, formula title on 19,
        // two words on 20 and 21, last line on 22.
        ligne = ajouteUnTitre(enFrancais ? "Commandes :" : "Commands:", ligne);
        ligne = ajouteLesMots(enFrancais ? LES_COMMANDES_FRA : LES_COMMANDES_ENG, ligne);
        ligne = ajouteUnTitre(enFrancais ? "Dans une formule :" : "In a formula:", ligne);
        ligne = ajouteLesMots(enFrancais ? LES_COMMANDES_FORMULE_FRA : LES_COMMANDES_FORMULE_ENG, ligne);
        ligne = ajouteUnTitre(enFrancais ? "Tout autre mot est écrit tel quel."
                                         : "Any other word is typed as text.", ligne);
    }

    /**
     * A title spans both columns and has 4 px of space above it to separate the sections; it
     * returns the next row.
     */
    private int ajouteUnTitre(String leTitre, int ligne) {
        JLabel leLabel = new JLabel(leTitre);
        leLabel.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
        leLabel.setForeground(new Color(255, 0, 0));
        panel1.add(leLabel, new GridBagConstraints(0, ligne, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 0, 2, 0), 0, 0));
        return ligne+1;
    }

    /**
     * Each pair fills one row: the word in bold in column 0, indented 8 px with a 12 px gap, the
     * meaning in plain type in column 1, whose weightx of 1.0 takes any extra width.
     */
    private int ajouteLesMots(String[][] lesMots, int ligne) {
        for (int k = 0; k < lesMots.length; k++) {
            JLabel leMot = new JLabel(lesMots[k][0]);
            leMot.setFont(new Font("Dialog", Font.BOLD, monFrame.resTailleMenu));
            JLabel leSens = new JLabel(lesMots[k][1]);
            leSens.setFont(new Font("Dialog", Font.PLAIN, monFrame.resTailleMenu));
            panel1.add(leMot, new GridBagConstraints(0, ligne, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 8, 0, 12), 0, 0));
            panel1.add(leSens, new GridBagConstraints(1, ligne, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            ligne++;
        }
        return ligne;
    }

    /**
     * Beside the frame: at its right, level with its bottom edge, so LesSymboles keeps the top
     * right corner; else under it, right-aligned, so VoxFormule2 keeps the left side; else at its
     * left. The first place that fits on the screen is taken, otherwise the place under the frame,
     * moved back onto the screen.
     */
    void positionne() {
        // A null frame language keeps the current list as it is.
        String laLangueCourante = monFrame.langueTexte;
        if (laLangueCourante != null && !laLangueCourante.equals(laLangue)) {
            remplitLaListe();
            // The two languages give different widths, and d below must be the size after the
            // rebuild.
            pack();
        }
        Rectangle leFrame = monFrame.getBounds();
        Dimension d = getSize();
        Rectangle lEcran;
        // The graphics configuration gives the bounds of the screen that holds the frame; without
        // one, the default screen size is used with its origin at 0,0.
        if (monFrame.getGraphicsConfiguration() != null) {
            lEcran = monFrame.getGraphicsConfiguration().getBounds();
        } else {
            lEcran = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        }
        // Example: frame at 100,50 of size 800×600 and dialog 300×400 on a 1280×1024 screen: the
        // first place is 902,250, right edge 1202, which fits, so it is taken.
        Point[] lesPlaces = {
            new Point(leFrame.x + leFrame.width + 2, leFrame.y + leFrame.height - d.height),
            new Point(leFrame.x + leFrame.width - d.width, leFrame.y + leFrame.height + 2),
            new Point(leFrame.x - d.width - 2, leFrame.y + leFrame.height - d.height)
        };
        for (int k = 0; k < lesPlaces.length; k++) {
            // contains needs the whole dialog rectangle inside the screen, not just its corner.
            if (lEcran.contains(new Rectangle(lesPlaces[k], d))) {
                setLocation(lesPlaces[k]);
                return;
            }
        }
        // Clamp of the place under the frame: wanted x 1100, screen width 1280, dialog 300 gives
        // min(1100, 980) = 980; a dialog wider than the screen stays on its left edge through max.
        int x = Math.max(lEcran.x, Math.min(lesPlaces[1].x, lEcran.x + lEcran.width - d.width));
        int y = Math.max(lEcran.y, Math.min(lesPlaces[1].y, lEcran.y + lEcran.height - d.height));
        setLocation(x, y);
    }

}
