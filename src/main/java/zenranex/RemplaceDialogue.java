/*
 * Shows a yes/no/all/finish dialog for replacing found occurrences, with labels read from the
 * owning frame's resMenus bundle. Yes replaces the current match through the Remplacement held by
 * the frame's Gestion, and no only hides the dialog. All repeats search then replace until the
 * search finds nothing. quitter becomes true only through all and finish.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class RemplaceDialogue extends JDialog {
  JPanel panel1 = new JPanel();
  JButton okBouton = new JButton();
  JButton noBouton = new JButton();
  JButton allBouton = new JButton();
  JButton finishBouton = new JButton();
  JLabel texte = new JLabel();
  PretexFrame monFrame;
  boolean quitter = false;

  public RemplaceDialogue(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // jbInit reads every label from this frame's resMenus, so monFrame must be set before jbInit
    // runs.
    monFrame = (PretexFrame)frame;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public RemplaceDialogue() {
    this(null, "", false);
  }
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  void jbInit() throws Exception {
    panel1.setLayout(gridBagLayout1);
    okBouton.setText(monFrame.resMenus.getString("yes"));
    okBouton.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
        okBouton_actionPerformed(e);
      }
    });
    noBouton.setText(monFrame.resMenus.getString("no"));
    noBouton.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
        noBouton_actionPerformed(e);
      }
    });
    allBouton.setText(monFrame.resMenus.getString("all"));
    allBouton.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
        allBouton_actionPerformed(e);
      }
    });
    finishBouton.setText(monFrame.resMenus.getString("finish"));
    finishBouton.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
        finishBouton_actionPerformed(e);
      }
    });
    texte.setText(monFrame.resMenus.getString("replaceOccurence"));
    this.getContentPane().add(panel1, BorderLayout.NORTH);
    // The label sits alone on row 0 across four columns, and the four buttons fill row 1, columns
    // 0 to 3.
    panel1.add(texte, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(44, 64, 0, 39), 35, 9));
    panel1.add(okBouton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(31, 47, 0, 0), 0, 2));
    panel1.add(noBouton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(33, 14, 0, 0), 2, 0));
    panel1.add(allBouton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(33, 9, 0, 0), 0, 0));
    panel1.add(finishBouton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(34, 8, 0, 39), 0, 0));
  }

  void okBouton_actionPerformed(ActionEvent e) {
	// If no Remplacement has been created, yes only hides the dialog.
	Remplacement leRemplacement = monFrame.maGestion.monRemplacement ;
	monFrame.maGestion.monPane.requestFocus();
	if (leRemplacement != null) 
	{
		// le focus annule la selection
		leRemplacement.remplace(monFrame.policeRemplacement);
	}
	setVisible(false);
  }

  /**
   * The occurrence is left as it is and quitter stays false.
   */
  void noBouton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  /**
   * Each pass first moves the search past the current chain, then searches from the frame's parNum
   * and positionInitiale, which faitLaRecherche advances itself. It replaces each match with
   * policeRemplacement until faitLaRecherche returns false at the document end.
   */
  void allBouton_actionPerformed(ActionEvent e) {
    boolean leBool = false;
    while (true){
    	// Without this step the search could find the chain just replaced again.
    	monFrame.maGestion.maRecherche.actualise() ;
    	leBool = monFrame.maGestion.maRecherche.faitLaRecherche() ;
    	if (!leBool) break;
    	monFrame.maGestion.monRemplacement.actualise() ;
        monFrame.maGestion.monRemplacement.remplace(monFrame.policeRemplacement); 
    }
    quitter = true;
    setVisible(false);
  }

  /**
   * Ends the sequence without replacing the current occurrence.
   */
  void finishBouton_actionPerformed(ActionEvent e) {
    quitter = true;
    setVisible(false);
  }
}
