/*
 * Dialog that asks for a user tool: the name shown in the menu and the path of the program it
 * runs. The results go into the toolsNom, toolsPath and toolsOk fields of MenuTools: the
 * constructor clears toolsOk, and only OK with valid fields sets it, so the caller reads them
 * after the modal setVisible returns. A browse button can fill the path from a file chooser. OK
 * checks the name first and then the path, frames the first bad field in red with a beep, and
 * keeps the dialog open until both pass.
 */
package zenranex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;

/*
 *IHM fenetre pour ajouter un outil utilisateur : son nom dans le menu et le programme lance
 */

public class DialTools extends JDialog {
    /**
     * Receives the result fields read by the caller.
     */
    MenuTools monMenuTools;
    PretexFrame monFrame;
    private JButton CancelButton;
    private JButton OKbutton;
    private JButton browseButton;
    private JTextField nomField;
    private JTextField pathField;
    private JLabel nomLabel;
    private JLabel pathLabel;
    /**
     * The field's border before any red frame, so a refused field can be restored at the next OK.
     */
    private Border bordNormal;

    /**
     * Creates new form DialTools. The caller reads monMenuTools.toolsOk, toolsNom and toolsPath
     * once the modal setVisible returns.
     */
    public DialTools(PretexFrame parent, MenuTools leMenuTools, String nomMenu, boolean modal) {
        super(parent, nomMenu, modal);
        monMenuTools = leMenuTools;
        monFrame = parent;
        // Closing from the title bar runs neither button, so the flag is cleared now: the previous
        // tool is not added again.
        monMenuTools.toolsOk = false;
        initComponents();
        setLocationRelativeTo(monFrame);
    }

    private void initComponents() {
        OKbutton = new JButton();
        CancelButton = new JButton();
        browseButton = new JButton();
        nomField = new JTextField();
        pathField = new JTextField();
        nomLabel = new JLabel();
        pathLabel = new JLabel();
        // Labels, fields and buttons share one bold font at the menu size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        Font laFonte = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);

        OKbutton.setText(monFrame.resMenus.getString("ok"));
        OKbutton.setFont(laFonte);
        OKbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OKbuttonActionPerformed(evt);
            }
        });
        CancelButton.setText(monFrame.resMenus.getString("cancel"));
        CancelButton.setFont(laFonte);
        CancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });
        browseButton.setText("...");
        browseButton.setFont(laFonte);
        browseButton.setToolTipText(monFrame.resMenus.getString("open"));
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });
        nomLabel.setText(monFrame.resMenus.getString("toolName"));
        nomLabel.setFont(laFonte);
        pathLabel.setText(monFrame.resMenus.getString("toolPath"));
        pathLabel.setFont(laFonte);
        nomField.setFont(laFonte);
        pathField.setFont(laFonte);
        bordNormal = pathField.getBorder();
        // Enter anywhere in the dialog presses OK.
        getRootPane().setDefaultButton(OKbutton);

        // Name label and field, then path label with field and browse button, then OK at the left
        // and Cancel at the right; both fields are 320 px wide.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nomLabel)
                    .addComponent(nomField, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pathLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton)))
                .addContainerGap(20, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(OKbutton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(CancelButton)
                .addGap(32, 32, 32))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(nomLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nomField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(pathLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(OKbutton)
                    .addComponent(CancelButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * The chosen file fills the path, and the name too while it is empty.
     */
    private void browseButtonActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // The chooser starts at the path already typed, if any.
        if (!pathField.getText().trim().equals("")) {
            chooser.setSelectedFile(new File(pathField.getText().trim()));
        }
        new Testing(monFrame).setFileChooserFont(chooser.getComponents());
        // Cancelling the chooser leaves both fields as they were.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        File leFichier = chooser.getSelectedFile();
        pathField.setText(leFichier.getAbsolutePath());
        if (nomField.getText().trim().equals("")) {
            // Example: choosing "/usr/bin/xdvi" fills an empty name with "xdvi".
            nomField.setText(leFichier.getName());
        }
    }

    /**
     * Both fields must be filled: an empty name marks an empty slot in MenuTools. userTools.cfg
     * keeps one byte per character, so only Latin-1 characters are taken, and the path may hold
     * no space because Runtime.exec(String) cuts the command at spaces. A wrong field is framed
     * in red, with a beep, and the dialog stays open.
     */
    private void OKbuttonActionPerformed(ActionEvent evt) {
        String leNom = nomField.getText().trim();
        String leChemin = pathField.getText().trim();
        // Both frames are reset first, so a field corrected since the last try loses its red
        // border.
        nomField.setBorder(bordNormal);
        pathField.setBorder(bordNormal);
        // The name is tested before the path, so at most one field is framed at a time.
        if (leNom.equals("") || !enLatin1(leNom)) {
            refuse(nomField);
            return;
        }
        // Example: "/opt/my tool/run" is refused for its blank; "\s" also catches tabs.
        if (leChemin.equals("") || !enLatin1(leChemin) || leChemin.matches(".*\\s.*")) {
            refuse(pathField);
            return;
        }
        monMenuTools.toolsNom = leNom;
        monMenuTools.toolsPath = leChemin;
        // toolsOk is set only here, after both fields have passed.
        monMenuTools.toolsOk = true;
        dispose();
    }

    /**
     * Example: 'é' (0xE9) passes, while '€' (0x20AC) and a tab (0x09, below ' ') fail; an empty
     * string passes, so callers test for "" themselves.
     */
    private boolean enLatin1(String laChaine) {
        for (int k = 0; k < laChaine.length(); k++) {
            if (laChaine.charAt(k) > 0xFF || laChaine.charAt(k) < ' ') return false;
        }
        return true;
    }

    private void refuse(JTextField leChamp) {
        Toolkit.getDefaultToolkit().beep();
        leChamp.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
        // The text is selected so that typing replaces it.
        leChamp.selectAll();
        leChamp.requestFocusInWindow();
    }

    private void CancelButtonActionPerformed(ActionEvent evt) {
        // Cancel leaves no tool to add.
        monMenuTools.toolsOk = false;
        dispose();
    }

}
