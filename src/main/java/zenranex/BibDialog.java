/*
 * Shows a dialog that asks for the directory holding bibliography files and the name of the file
 * to save, then hands both back through fields of the owning PretexFrame. The constructor builds
 * the widgets, pre-fills the path from bibFilesPath and the name from fileSave without its leading
 * separator. OK writes the path to bibFilesPath and the name, with the separator put back in
 * front, to bibFilesFile; Cancel clears bibFilesFile. Either button then disposes the dialog.
 */
package zenranex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The widget fields declared at the end are filled only by initComponents, which the constructor
 * calls before reading any of them.
 */
public class BibDialog extends JDialog
{
  //---------------------------------------------------------------------------------------------
  /**
   * Le Frame qui possede les données courantes.
   */
  PretexFrame monFrame;

  /**
   * Creates new form BibDialog
   */
  public BibDialog(java.awt.Frame parent, boolean modal, String fileSave)
  {
    // The parent serves twice: as the dialog owner here and, cast to PretexFrame, as the place
    // results are written; any other Frame type makes that cast throw ClassCastException.
    super(parent, modal);
    // Prise en compte du Frame parent
    monFrame = (PretexFrame)parent;
    // Fabrication
    initComponents();
    // Initialisation
    if ( monFrame.bibFilesPath != null ) jTextField1.setText(monFrame.bibFilesPath);
    // fileSave must not be null. An empty name puts a prompt in jLabel5; otherwise one leading
    // character is dropped when the name starts with the separator, so with a separator of "/" the
    // name "/refs.bib" is shown as "refs.bib".
    if ( fileSave.length() == 0 ) jLabel5.setText("Please type the file to save");
    else if ( fileSave.startsWith(monFrame.separateurFichier) ) fileSave = fileSave.substring(1);
    // The field shows the name without its separator, and okHandler adds it back when it is
    // missing.
    jTextField2.setText(fileSave);
  }

  /**
   * Creates every widget before laying any out. Rows follow gridy, not the order of the add calls:
   * 0 heading, 1 example, 2-3 path field, 4 message, 5-6 file field, 7 buttons.
   */
  private void initComponents()
  {
    jLabel1 = new JLabel();
    jTextField1 = new JTextField();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jTextField2 = new JTextField();
    jLabel5 = new JLabel();
    // Closing the window with its title-bar control disposes it without running either handler, so
    // monFrame's bib fields keep their previous values.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new GridBagLayout());
    // Recuperation des ressources symboliques
    ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
    jLabel1.setText(bundle.getString("bibPath"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 3;
    // ipadx adds pixels to the component's minimum width, so this label is at least 57 px wider
    // than its text.
    gridBagConstraints.ipadx = 57;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(25, 10, 0, 0);
    getContentPane().add(jLabel1, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 14;
    // gridheight 2 makes the field span rows 2 and 3, so nothing else is placed in row 3.
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.ipadx = 306;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(25, 10, 0, 0);
    getContentPane().add(jTextField1, gridBagConstraints);
    jButton1.setText(bundle.getString("ok"));
    // Both listeners only forward the event; the handlers do not read it.
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        okHandler(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.ipadx = 27;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(31, 40, 17, 0);
    getContentPane().add(jButton1, gridBagConstraints);
    jButton2.setText(bundle.getString("cancel"));
    jButton2.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        cancelHandler(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 8;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.gridwidth = 15;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(31, 0, 17, 37);
    getContentPane().add(jButton2, gridBagConstraints);
    jLabel2.setText(bundle.getString("saveBibRemovable"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(30, 10, 0, 0);
    getContentPane().add(jLabel2, gridBagConstraints);
    jLabel3.setText(bundle.getString("bibPathExample"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 6;
    gridBagConstraints.ipadx = 159;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(15, 10, 0, 0);
    getContentPane().add(jLabel3, gridBagConstraints);
    // Unlike the other labels, this text is fixed in code rather than taken from the bundle.
    jLabel4.setText("File to save");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.ipadx = 49;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10, 10, 0, 0);
    getContentPane().add(jLabel4, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.gridwidth = 14;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.ipadx = 306;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10, 10, 0, 0);
    getContentPane().add(jTextField2, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.gridwidth = 9;
    // jLabel5 starts empty; the large ipadx and ipady reserve room for the prompt the constructor
    // may set after pack.
    gridBagConstraints.ipadx = 380;
    gridBagConstraints.ipady = 20;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(31, 80, 0, 0);
    getContentPane().add(jLabel5, gridBagConstraints);
    // The dialog is sized once here from the preferred sizes above; texts set later by the
    // constructor do not resize it.
    pack();
  }

  /**
   * Cancel leaves an empty bibFilesFile and does not touch bibFilesPath.
   */
  private void cancelHandler(java.awt.event.ActionEvent evt)
  {
    // Initialise les fichiers bib
    monFrame.bibFilesFile = "";
    // Quitte
    dispose();
  }

  /**
   * Both texts are stored as typed; an empty name becomes the separator alone, so "" gives "/" if
   * the separator is "/".
   */
  private void okHandler(java.awt.event.ActionEvent evt)
  {
    // Prise en compte du nom du fichier
    String fiche = jTextField2.getText();
    // Assure la presence du separateur de fichier
    if (!fiche.startsWith(monFrame.separateurFichier))fiche = monFrame.separateurFichier + fiche;
    // Prise en compte du chemin des fichiers
    monFrame.bibFilesPath = jTextField1.getText();
    // Memorise les resultats
    monFrame.bibFilesFile = fiche;
    // Quitte
    dispose();
  }

  // Variables declaration
  private JButton jButton1;
  private JButton jButton2;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JTextField jTextField1;
  private JTextField jTextField2;
  // End of variables declaration
}
