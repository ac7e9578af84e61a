/*
 * Forwards mouse presses on the third tool's item to MenuTools, which launches or deletes that
 * tool.
 */
package zenranex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MenuTools_menuUserTrois_mouseAdapter extends MouseAdapter {
	private MenuTools adaptee;
	MenuTools_menuUserTrois_mouseAdapter(MenuTools adaptee) {
		this.adaptee = adaptee;
	}
	public void mousePressed(MouseEvent e) {
		adaptee.menuUserTrois_mousePressed(e);
	}
}
