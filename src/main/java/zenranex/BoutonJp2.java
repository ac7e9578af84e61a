package zenranex;

import javax.swing.JButton;

/**
 * Type du bouton d'horloge de MesEntreesSorties (champ lesTemps).
 */
public class BoutonJp2 extends JButton {
}
