/*
 * Shows a dialog for a figure's options: caption text, photo path, centre and label check boxes, a
 * rotation in degrees and a size in centimetres. The results are not returned but written into
 * public fields of the owning PretexFrame. Three action buttons (call editor, save photo, save
 * changes) each copy the caption, the two check boxes and the parsed rotation and size into the
 * frame, then set figEditeur, and for the photo button photoPath and photoMise, differently;
 * Cancel instead sets cancelee and clears the figure flags. When a number does not parse, its
 * field is emptied and the dialog stays open so the user can retry.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/*
 * Boite de dialogue associee a l'IHM d'edition des figures
 */
public class Dialang extends JDialog {
    PretexFrame monFrame;
    /**
     * Rotation in whole degrees; an empty field stands for 0.
     */
    protected JTextField angleField;
    protected JTextField captionText;
    protected JCheckBox centrage;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    protected JCheckBox labelage;
    /**
     * Copied into the frame only by SauvePhoto; the other buttons ignore it.
     */
    protected JTextField photoPath;
    /**
     * Figure size in whole centimetres; an empty field stands for 0.
     */
    protected JTextField tailleField;

    /** Creates new form IMAGES modal Dialog */
    public Dialang(Frame parent, String title, boolean modal) {
        super(parent, title,modal);
        // The owner must be a PretexFrame; its fields receive all results and its resTaille sizes
        // the window.
        monFrame=(PretexFrame)parent;
	initComponents();
	// Runs after initComponents so that the components handed to setFileChooserFont already exist.
	Testing leChoix=new Testing(monFrame);
	leChoix.setFileChooserFont(getComponents());
	// Called last so the minimum size is set after pack has computed the preferred size.
	positionne();
    }

    /**
     * Sets the minimumSize of the window according to the resolution.
     */
    void positionne(){
	// Minimum size scales with the frame's resTaille: for resTaille 40 the window cannot shrink
	// below 800 by 480 pixels.
	int longe=monFrame.resTaille*20;
	int haut=monFrame.resTaille*12;
	setMinimumSize(new Dimension(longe,haut));
     }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
private void initComponents() {
	jLabel1 = new JLabel();
	captionText = new JTextField();
	jLabel2 = new JLabel();
	photoPath = new JTextField();
	centrage = new JCheckBox();
	labelage = new JCheckBox();
	jLabel3 = new JLabel();
	angleField = new JTextField();
	jLabel4 = new JLabel();
	jLabel5 = new JLabel();
	tailleField = new JTextField();
	jLabel6 = new JLabel();
	jButton1 = new JButton();
	jButton2 = new JButton();
	jButton3 = new JButton();
	jButton4 = new JButton();
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	// Caps the height at 600 pixels while leaving the width practically unbounded.
	setMaximumSize(new Dimension(2147, 600));

	// Every label and button text below is looked up here; a missing key throws
	// MissingResourceException during construction.
	ResourceBundle labels = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
	jLabel1.setText(labels.getString("TypeCaption"));

	captionText.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    captionTextActionPerformed(evt);
		}
	    });

	jLabel2.setText(labels.getString("photoPath"));

	//Button cliquable
	centrage.setText(labels.getString("CenterFigure"));
	//Button cliquable
	labelage.setText(labels.getString("LabelFigure"));

	//JTextField pour la rotation.
	//Defaut rotation doit etre Zero
	jLabel3.setText(labels.getString("RotateFigure"));
	 
	jLabel4.setText(labels.getString("degrees"));

	//JTextField pour la taille.
	//Defaut taille doit etre Zero
	jLabel5.setText(labels.getString("SizeFigure"));

	jLabel6.setText(labels.getString("cm"));

	//Button cliquable
	jButton1.setText(labels.getString("CallEditor"));
	// Lets the editor button grow up to 700 by 200 pixels instead of its default maximum.
	jButton1.setMaximumSize(new Dimension(700, 200));
	// Calls HandEditor, which saves the options and sets figEditeur to true.
	jButton1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    HandEditor(evt);
		}
	    });

	//Button cliquable
	jButton2.setText(labels.getString("SavePhoto"));
	// Calls SauvePhoto, which saves the options plus the photo path and sets photoMise.
	jButton2.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    SauvePhoto(evt);                                     
		}
	    });

	jButton3.setText(labels.getString("SaveChanges"));
	// Calls HandSave, which saves the options with figEditeur false.
	jButton3.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    HandSave(evt);                
		}
	    });

	jButton4.setText(labels.getString("cancel"));
	// Calls handCancel, which discards the choices and marks the dialog as cancelled.
	jButton4.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    handCancel(evt);                                     
		}
	    });

	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	// Horizontally: the caption and path labels form a column followed after 61 pixels by their
	// fields; the four buttons share one row with a stretchable gap between the second and third;
	// the check boxes sit alone; and the rotation and size rows put label, field and unit label
	// side by side.
	layout.setHorizontalGroup(
				  layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				  .addGroup(layout.createSequentialGroup()
					    .addContainerGap()
					    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						      .addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									  .addComponent(jLabel1)
									  .addComponent(jLabel2))
								.addGap(61, 61, 61)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									  .addComponent(photoPath)
									  .addComponent(captionText)))
						      .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
								.addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(30, 30, 30)
								.addComponent(jButton2)
								.addGap(64, 64, Short.MAX_VALUE)
								.addComponent(jButton3)
								.addGap(33, 33, 33)
								.addComponent(jButton4))
						      .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
									  .addComponent(centrage, GroupLayout.Alignment.LEADING)
									  .addComponent(labelage, GroupLayout.Alignment.LEADING))
								.addGap(0, 0, Short.MAX_VALUE))
						      .addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
									  .addComponent(jLabel5, GroupLayout.Alignment.LEADING)
									  .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									  .addComponent(tailleField)
									  .addComponent(angleField))
								.addGap(18, 18, 18)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									  .addComponent(jLabel4)
									  .addComponent(jLabel6))))
					    .addContainerGap())
				  );
	// Vertically, the rows run top to bottom in the order caption, path, centre box, label box,
	// rotation, size, then the button row, with each label aligned on its field's baseline.
	layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					  .addContainerGap()
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						    .addComponent(jLabel1)
						    .addComponent(captionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					  .addGap(25, 25, 25)
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						    .addComponent(jLabel2)
						    .addComponent(photoPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(centrage)
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addComponent(labelage)
					  .addGap(27, 27, 27)
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						    .addComponent(jLabel3)
						    .addComponent(angleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addComponent(jLabel4))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						    .addComponent(jLabel5)
						    .addComponent(tailleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addComponent(jLabel6))
					  .addGap(38, 38, 38)
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addComponent(jButton2)
						    .addComponent(jButton3)
						    .addComponent(jButton4))
					  .addContainerGap(41, Short.MAX_VALUE))
				);

	pack();
    }

    /**
     * Handler Canceler
     *
     * @param evt The AWT Event which caused this method to be called
     */
    private void handCancel(ActionEvent evt) {
	// Rotation, size and photo path are left untouched here; only the flags and the caption are
	// reset before the window is disposed.
	monFrame.cancelee=true;
	monFrame.figEditeur=false;
	monFrame.photoMise=false;
	monFrame.captionFig=null;
	monFrame.centreFig=false;
	monFrame.labelFig=false;
	this.dispose();                           
    }                                                

    /**
     * Handler Save
     *
     * @param evt The AWT Event which caused this method to be called
     */
    private void HandSave(ActionEvent evt) {

	// Stays true only if both numeric fields are empty or parse; any failure keeps the dialog
	// open.
	boolean sortie=true;
	angleField.getText();
	// The caption is copied into a new String on every save, so an empty field gives an empty
	// caption rather than null.
	if(captionText.getText()!=null){
	    monFrame.captionFig=new String(captionText.getText());
	}
	//Attention lorsque le choix devient difficile
	monFrame.centreFig=centrage.isSelected();
	monFrame.labelFig=labelage.isSelected();
	// Empty means no rotation. For "-90" the value is -90; for "45.5" or "abc" new Integer throws,
	// the field is cleared and sortie becomes false, while laRotationFigure keeps its earlier
	// value.
	if(angleField.getText().equals("")){
	    monFrame.laRotationFigure=new Integer(0);
	} else {
	    try{
		monFrame.laRotationFigure=new Integer(angleField.getText());
	    }
 
	    catch(NumberFormatException ex){ 
		angleField.setText("");
		sortie=false;
	    }
	}
	// Same rule for the size: empty gives 0, a non-integer clears the field, blocks closing and
	// leaves laTailleFigure unchanged.
	if(tailleField.getText().equals("")){
	    monFrame.laTailleFigure=0;
	} else {
	    try{
		monFrame.laTailleFigure=new Integer(tailleField.getText());
	    }   
	    catch(NumberFormatException ex){ 
		tailleField.setText("");
		sortie=false;
	    }
	}
	// Set even when a parse failed, so the caption, check boxes and figEditeur are already written
	// into the frame while the dialog remains visible.
	monFrame.figEditeur=false;
	//Si tout c'est bien passe, on sort
	if(sortie ){
	    this.dispose();
	}

    }    


    private void captionTextActionPerformed(ActionEvent evt) {                                            
    }                                           

    /**
     * Editor Launcher
     *
     * @param evt The AWT Event which caused this method to be called
     */
    private void HandEditor(ActionEvent evt) {

	boolean sortie=true;
	String test=angleField.getText();
	if(captionText.getText()!=null){
	    monFrame.captionFig=new String(captionText.getText());
	}
	//Attention lorsque le choix devient difficile
	monFrame.centreFig= centrage.isSelected();
	monFrame.labelFig=labelage.isSelected();
	// Identical parsing rules to HandSave: empty means 0, a bad entry empties the field and keeps
	// the dialog open.
	if(angleField.getText().equals("")){
	    monFrame.laRotationFigure=new Integer(0);
	} else {
	    try{
		monFrame.laRotationFigure=new Integer(angleField.getText());
	    }
 
	    catch(NumberFormatException ex){ 
		angleField.setText("");
		sortie=false;
	    }
	}
	// Empty size becomes 0; a non-integer size is cleared and blocks closing, with laTailleFigure
	// unchanged.
	if(tailleField.getText().equals("")){
	    monFrame.laTailleFigure=new Integer(0);
	} else {
	    try{
		test=tailleField.getText();
		monFrame.laTailleFigure=new Integer(tailleField.getText());
	    }   
	    catch(NumberFormatException ex){ 
		tailleField.setText("");
		sortie=false;
	    }
	}
	// True here and false in the other save paths, so the frame can tell that the editor was
	// requested.
	monFrame.figEditeur=true;
	//Si tout c'est bien passe, on sort
	if(sortie ){
	    this.dispose();
	}

    }
    
    /**
     * Photo Maker
     *
     * @param evt The AWT Event which caused this method to be called
     */
    private void SauvePhoto(ActionEvent evt) {    
	boolean sortie=true;
	if(captionText.getText()!=null){
	    monFrame.captionFig=new String(captionText.getText());
	}
	//Attention lorsque le choix devient difficile
	monFrame.centreFig= centrage.isSelected();
	monFrame.labelFig=labelage.isSelected();
	// Same rotation parsing as the other two save handlers.
	if(angleField.getText().equals("")){
	    monFrame.laRotationFigure=new Integer(0);
	} else {
	    try{
		monFrame.laRotationFigure=new Integer(angleField.getText());
	    }
 
	    catch(NumberFormatException ex){ 
		angleField.setText("");
		sortie=false;
	    }
	}
	// Same size parsing as the other two save handlers.
	if(tailleField.getText().equals("")){
	    monFrame.laTailleFigure=new Integer(0);
	} else {
	    try{
		monFrame.laTailleFigure=new Integer(tailleField.getText());
	    }   
	    catch(NumberFormatException ex){ 
		tailleField.setText("");
		sortie=false;
	    }
	}
	// The photo path and photoMise are written even when a number failed to parse and the dialog
	// stays open.
	monFrame.figEditeur=false;
	monFrame.photoPath=photoPath.getText();
	// Marks that a photo should be saved; handCancel resets it to false.
	monFrame.photoMise=true;
	//Si tout c'est bien passe, on sort
	if(sortie ){
	    this.dispose();
	}

    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to the Nimbus look and feel when installed; otherwise the default one stays
            // in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to switch is only logged; the dialog is still shown with the current look
            // and feel.
            Logger.getLogger(Dialang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Dialang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Dialang.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Dialang.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Builds the dialog on the event dispatch thread with a fresh PretexFrame as
                // owner, for trying it on its own.
                Dialang dialog = new Dialang(new PretexFrame(null, null, 100), "essai", true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        // Closing the standalone dialog ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
