/*
 * Walks a component tree depth first and sets every font to the window's menu size, keeping the
 * family and style of each font.
 */
package zenranex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

/**
 * Met la taille des menus de la fenêtre sur tous les composants d'un arbre
 * (un JFileChooser ou une boîte de dialogue entière).
 */
public class Testing {
	PretexFrame monFrame;

	public Testing(PretexFrame leFrame) {
		monFrame = leFrame;
	}

	void setFileChooserFont(Component[] lesComposants) {
		for (Component leComposant : lesComposants) {
			Font laPolice = leComposant.getFont();
			if (laPolice == null) {
				// A component with no font gets a bold Dialog font, whose size is then set again
				// below.
				laPolice = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
			}
			leComposant.setFont(laPolice.deriveFont((float) monFrame.resTailleMenu));
			// on descend dans les panneaux emboîtés
			if (leComposant instanceof Container) {
				setFileChooserFont(((Container) leComposant).getComponents());
			}
		}
	}
}
