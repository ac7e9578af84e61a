package zenranex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

/**
 * Base panel. Subclasses override the empty hooks below, and the listeners registered in jbInit
 * only forward to them.
 */
public class Panneau extends JPanel {
    /**
     * Ce panneau est à la base de cette équipée pré TeX.
     * On trouve :
     * les variables communes à toutes les classes de composants graphiques.
     * les transitions des méthodes événementielles qui renvoient vers des méthodes propres
     * une gestion minime du rafraichissement des images
     *
     */

    //~ Instance fields --------------------------------------------------------

    Gestion     maGestion;
    PretexFrame monFrame;
    Polygon     laZoneSelect;  // zone de sélection correspondant au rectangle tracé à la souris
    ACaractere  leCarDeBase;   // pour un glissement ce Car est non nul, s'il était en SCarSelect
    ACaractere  leCarDapres;   // pour un glissement ce Car est non nul, s'il va en SCarSelect
    int         largeurEcran;
    int         longueurEcran;
    boolean     visible = false;
    byte        monType;
    boolean     recreeLImage = true;

    // le reste est dévolu aux problèmes d'affichage.
    Image    offScreenImage;
    Graphics offScreenGraph;
    boolean  boutonGauchePresse;
    boolean  boutonDroitPresse;
    boolean  boutonCentralPresse;
    int      posX;
    int      posY;
    int      posXdepart;
    int      posYdepart;
    int      posXarrivee;
    int      posYarrivee;
    int      posXavant;
    int      posYavant;
    int      largeurVisible;
    int      hauteurVisible;

    //~ Methods ----------------------------------------------------------------

    //~ ________Constructeurs

    public Panneau(PretexFrame leFrame) {
        monFrame = leFrame;

        // Any exception from jbInit is discarded, and the panel keeps only the listeners added
        // before it.
        try {
            jbInit();
        } catch (Exception e) {
        }

        // With focus traversal keys off, Tab reaches the key listener instead of moving focus.
        this.setFocusTraversalKeysEnabled(false); // Pour pouvoir avoir la tabulation en elle même
    }

    /**
     * An empty paint replaces all of JPanel's painting, including background, border and children.
     * Subclasses draw everything themselves.
     */
    public void paint(Graphics g) {
    }

    private void jbInit() throws Exception {
        this.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent e) {
                    this_mouseDragged(e);
                }

                public void mouseMoved(MouseEvent e) {
                    this_mouseMoved(e);
                }
            });
        this.addMouseWheelListener(new MouseWheelListener() {
                public void mouseWheelMoved(MouseWheelEvent evt) {
                    this_mouseWheelMoved(evt);
                }
            });

        this.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    this_mouseEntered(e);
                }

                public void mouseClicked(MouseEvent e) {
                    this_mouseClicked(e);

                    // maGestion is never assigned in this class; it must be set before the first
                    // click or this line throws.
                    if (maGestion.dansUneTable) {
                        maGestion.traiteLeCode(115);
                    }
                }

                public void mousePressed(MouseEvent e) {
                    this_mousePressed(e);
                }

                public void mouseReleased(MouseEvent e) {
                    this_mouseReleased(e);
                }

                public void mouseExited(MouseEvent e) {
                    this_mouseExited(e);
                }
            });

        this.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    this_keyPressed(e);
                }

                public void keyTyped(KeyEvent e) {
                    this_keyTyped(e);
                }

                public void keyReleased(KeyEvent e) {
                    this_keyReleased(e);
                }
            });
    }

    //~ ________Actions differées
    void montre() {
        visible = true;
        this.repaint();
    }

    /**
     * Unlike montre, no repaint: the buffer is whitened and the screen keeps the old image until
     * the next paint.
     */
    void cache() {
        visible = false;
        eclaireToutLePane();
    }

    /**
     * With a null argument this draws straight on screen through getGraphics, which needs the
     * panel to be displayable. The off-screen buffer is left untouched.
     */
    void cacheToutLePane(Graphics monGraphique) {
        if (monGraphique == null) {
            monGraphique = getGraphics();  // essai de contrôle recouvrement
        }

        Dimension maDimension = getSize();

        monGraphique.setColor(java.awt.Color.lightGray);
        monGraphique.fillRect(0, 0, maDimension.width, maDimension.height); // efface le bloc
    }

    void eclaireToutLePane() {
        Dimension maDimension = getSize();

        // Without a buffer there is nothing to clear yet.
        if (offScreenGraph == null) {
            return;
        }

        offScreenGraph.setColor(java.awt.Color.white);
        offScreenGraph.fillRect(0, 0, maDimension.width, maDimension.height); // efface le bloc
    }

    /**
     * Whitens the buffer from row hauteur to the bottom. With a height of 300 and hauteur 120,
     * rows 120 to 299 are cleared; hauteur at or past the height does nothing.
     */
    void eclaireLePaneDepuis(int hauteur) {
        Dimension maDimension = getSize();

        if (hauteur >= maDimension.height) {
            return;
        }

        if (offScreenGraph == null) {
            return;
        }

        offScreenGraph.setColor(java.awt.Color.white);
        offScreenGraph.fillRect(0, hauteur, maDimension.width, maDimension.height - hauteur);
    }

    void enCadreLePane(Graphics monGraphique, Color couleur) {
        Dimension maDimension = getSize();

        monGraphique.setColor(couleur);
        monGraphique.drawRect(0, 0, maDimension.width - 1, maDimension.height - 1); // encadre le bloc
        monGraphique.drawRect(1, 1, maDimension.width - 3, maDimension.height - 3); // encadre le bloc
    }

    //* ________On affiche le résultat
    void affiche() {}

    //~ ________Gestion des évènements de la souris

    //* ____________Traitement de la fenêtre
    void this_mouseEntered(MouseEvent e) {}

    void this_mouseExited(MouseEvent e) {}

    //* ____________Le clavier
    void this_keyPressed(KeyEvent e) {}

    void this_keyTyped(KeyEvent e) {}

    void this_keyReleased(KeyEvent e) {}

    //* ____________La souris simple
    void this_mouseClicked(MouseEvent e) {}

    //* ____________La souris enfoncée
    void this_mouseDragged(MouseEvent e) {}

    void this_mousePressed(MouseEvent e) {}

    void this_mouseReleased(MouseEvent e) {}

    // Poursuite de la flèche
    void montreLeChemin(Coordonnees coordDep, Coordonnees coordArr) {}

    void effaceLeChemin(Coordonnees coordDep, Coordonnees coordArr) {}

    void this_mouseMoved(MouseEvent e) {}

    //~ ________Cette méthode sera couverte

    //* ________Le contrôle de la molette
    void this_mouseWheelMoved(MouseWheelEvent e) {}

    void inverseCeCheminPol(ACaractere leCar, ACaractere leCarCourant, Color couleurColoree) {
    }
}
