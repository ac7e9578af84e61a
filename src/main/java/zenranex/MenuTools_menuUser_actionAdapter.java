/*
 * Forwards actions on the add-tool menu entry to MenuTools, which opens the dialog for a new tool.
 */
package zenranex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuTools_menuUser_actionAdapter implements ActionListener {
	private MenuTools adaptee;
	MenuTools_menuUser_actionAdapter(MenuTools adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.menuUser_actionPerformed(e);
	}
}
