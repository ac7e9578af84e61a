/*
 * Forwards mouse presses on the first tool's item to MenuTools, which launches or deletes that
 * tool.
 */
package zenranex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MenuTools_menuUserUn_mouseAdapter extends MouseAdapter {
	private MenuTools adaptee;
	MenuTools_menuUserUn_mouseAdapter(MenuTools adaptee) {
		this.adaptee = adaptee;
	}
	public void mousePressed(MouseEvent e) {
		adaptee.menuUserUn_mousePressed(e);
	}
}
