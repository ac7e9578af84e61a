/*
 * Holds one Symbols instance from construction. Only mouseClicked is overridden, so presses,
 * releases and moves are ignored by this adapter.
 */
package zenranex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the palette panel of Symbols to panel1_mouseClicked.
 */
class Symbols_panel1_mouseAdapter extends MouseAdapter {
	private Symbols adaptee;
	Symbols_panel1_mouseAdapter(Symbols adaptee) {
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e) {
		adaptee.panel1_mouseClicked(e);
	}
}
