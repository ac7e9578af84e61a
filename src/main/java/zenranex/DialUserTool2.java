/*
 * Shows a dialog with one labelled text field and OK and Cancel buttons, whose only output goes
 * into the MenuTools given to the constructor rather than being returned. OK copies the field text
 * into that object's argument and sets its okUserBool to true; Cancel only sets okUserBool to
 * false; both then dispose the window. The labels come from the menuStrings resource bundle, and
 * the layout is built once in initComponents, called from the constructor.
 */
package zenranex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/*
 *IHM fenetre conteure pour les entrees utilisateur
 */

public class DialUserTool2 extends JDialog {
    /**
     * Receiver of the dialog's result; both button handlers write into it, so it must not be null
     * when a button is pressed.
     */
    MenuTools monMenuTools;
    PretexFrame monFrame;
    private JButton CancelButton;
    private JButton OKbutton;
    private JTextField argumentField;
    private JLabel argumentLabel;

    /**
     * Creates new form DialUserTool2
     */
    public DialUserTool2(Frame parent,MenuTools leMenuTools, String nomMenu, boolean modal) {     
        super(parent, modal);
	monMenuTools=leMenuTools;
	// The parent must really be a PretexFrame, otherwise this cast throws ClassCastException
	// before any component is built.
	monFrame=(PretexFrame)parent;
        initComponents();
    }

    private void initComponents() {
        OKbutton = new JButton();
        CancelButton = new JButton();
        argumentField = new JTextField();
	argumentLabel = new JLabel();
        // Closing through the window frame disposes the dialog without running either handler, so
        // okUserBool and argument keep whatever values they already had.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// getString throws MissingResourceException if the bundle lacks one of the keys used below
	// (ok, cancel, EventArgument), which would abort construction.
	ResourceBundle labels = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        OKbutton.setText(labels.getString("ok"));
        OKbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OKbuttonActionPerformed(evt);
            }
        });
        CancelButton.setText(labels.getString("cancel"));
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });
	argumentLabel.setText(labels.getString("EventArgument"));
	
        // Horizontally, OK and Cancel share a row pushed apart by a stretchable gap, and the
        // 320-pixel text field sits above its label, both right-aligned.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(OKbutton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(CancelButton)
                .addGap(32, 32, 32))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(argumentField, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                    .addComponent(argumentLabel,GroupLayout.Alignment.LEADING))
                .addContainerGap(37, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(argumentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(argumentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(OKbutton)
                    .addComponent(CancelButton))
                .addContainerGap())
        );

        // Sizes the window to the preferred sizes of the components laid out above.
        pack();
    }

    private void OKbuttonActionPerformed(ActionEvent evt) {
	// The argument is copied only here, so after Cancel the MenuTools keeps its previous argument
	// value.
	monMenuTools.argument=argumentField.getText();
	monMenuTools.okUserBool=true;
        dispose();
    }
    
    private void CancelButtonActionPerformed(ActionEvent evt) {
	monMenuTools.okUserBool=false;
        dispose();
    }

}
