/*
 * A dialog that shows HTML help pages read from docs/AidesLigne under
 * monFrame.mesCommandes.leJaPreTeX. afficheLAide sets the HTML content type and a bold font sized
 * from resTailleMenu, loads the file through chargeLesDocs and scrolls to the top. Link clicks
 * reach texte_hyperlinkUpdate through the adapter, which loads the link's description as another
 * file from the same folder.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class AideJp2 extends JDialog {

  PretexFrame monFrame ;

  Dimension maDim ;

  public AideJp2(Frame parent, boolean modal) {
    super(parent, modal);
    // The parent is cast to PretexFrame, so any other Frame throws ClassCastException here.
    monFrame = (PretexFrame) parent;

    initComponents();
  }

  private JScrollPane jScrollPane1;
  private JEditorPane jEditorPane1;

  // Builds the scroll pane holding the help text
  private void initComponents() {
    jScrollPane1 = new JScrollPane();
    jEditorPane1 = new JEditorPane();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setBounds(new java.awt.Rectangle(0, 0, 200, 300));
    // With a null layout, the scroll pane shows only at the 380 by 370 bounds set below.
    getContentPane().setLayout(null);

    jEditorPane1.addHyperlinkListener(new AideJp2_texte_hyperlinkAdapter(this));
    jScrollPane1.setViewportView(jEditorPane1);

    getContentPane().add(jScrollPane1);
    jScrollPane1.setBounds(0, 0, 380, 370);

    pack();
  }

  public static void main(String args[]) {
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() {
        AideJp2 dialog = new AideJp2(new javax.swing.JFrame(), true);
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(java.awt.event.WindowEvent e) {
            System.exit(0);
          }
        });
        dialog.setVisible(true);
      }
    });
  }



  void  vaToutEnHaut() {
    jEditorPane1.setCaretPosition( 0);
  }


  /**
   * Count of characters read, kept as a field and reset at the start of each load.
   */
  int chars_read;

  // Reads the help file, drops its first 64 characters and its last one
  String    chargeLesDocs (String fileName) {
    File    file     = null;
    FileReader  fileReader = null;
    char[]  data     = null;
    int    filelength = 0;


    try {
      file = new File(fileName);
      filelength = (int)file.length();
      chars_read = 0;

      fileReader = new FileReader( file);

      data = new char[filelength];
      // Reading stops as soon as ready() reports false, with each read filling the buffer from
      // where the last one stopped.
      while(fileReader.ready()) {
        chars_read += fileReader.read(data, chars_read, filelength-chars_read);
      }

      fileReader.close();
      String donnees = new String(data, 0, chars_read-1);

      donnees = donnees.substring(64);
      return donnees;
    } catch (IOException ex) {
    }
    return null;
  }


  void afficheLAide (String laDoc){
    // Plain concatenation, so leJaPreTeX must end with a path separator for the result to reach
    // the docs folder.
    String leCheminDoc = monFrame.mesCommandes.leJaPreTeX;
    leCheminDoc=leCheminDoc + "docs/AidesLigne/" + laDoc;

    // The content type must be set before setText so that the text is parsed as HTML rather than
    // shown as plain text.
    jEditorPane1.setContentType("text/html");
    // This makes the pane's HTML rendering use the font set on the next line.
    jEditorPane1.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
    jEditorPane1.setFont(laFonte());

    jEditorPane1.setText(chargeLesDocs(leCheminDoc));
    vaToutEnHaut();

    jEditorPane1.setEditable(false);
    maDim = jEditorPane1.getSize();

    // Adds margins from resTailleMenu; for example, a value of 14 adds 7 to the width and 28 to
    // the height.
    maDim.width = maDim.width + monFrame.resTailleMenu/2;
    maDim.height = maDim.height + 2*monFrame.resTailleMenu;


    try {
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Bold Dialog font whose point size equals resTailleMenu.
   */
  Font laFonte (){
    return new Font ("Dialog", Font.BOLD , monFrame.resTailleMenu);

  }
 /**
  * The link's description is its href text as written, joined to the same folder as a file name.
  * The pane keeps the HTML content type set earlier by afficheLAide.
  */
 public void texte_hyperlinkUpdate(HyperlinkEvent e) {
    String leCheminDoc = monFrame.mesCommandes.leJaPreTeX;
    String laDoc =     new String(e.getDescription());
    leCheminDoc=leCheminDoc + "docs/AidesLigne/" + laDoc;
    jEditorPane1.setText(chargeLesDocs(leCheminDoc));
    vaToutEnHaut();
  }

}
