/*
 * Dialog for choosing a display font. A combo box lists every font the local graphics environment
 * reports, followed by the program's own font names, and a text field previews the choice.
 * Choosing an item derives the previewed font. OK, Cancel and Reset each close the dialog and
 * leave the outcome in laPoliceSelectionnee and changement. setSelectedFont supplies
 * laPoliceDeBase, which OK compares against and which the program-font entries fall back to.
 */
package zenranex;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PoliceSelecteur2 extends JDialog
{

    /**
     * True when the dialog closed through Reset, or through OK with a font that differs from
     * laPoliceDeBase; Cancel clears it.
     */
    boolean changement;
    int decal;
    /**
     * Count of system fonts. Combo indices below it map into lesPolices; indices at or above it
     * are the program's own names, which have no Font here.
     */
    int nbPolices;
    ArrayList<String> nomDesPolices;
    Font[] lesPolices;
    Font laPoliceDeBase;
    Font laPoliceSelectionnee;
    String chaineAvoir = "Un exemple à contempler !";
    PretexFrame monFrame;
    
    /** Creates new form PoliceSelecteur2 */
    public PoliceSelecteur2(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
 
        changement = false;
        // The parent must be a PretexFrame, or this cast throws. monFrame is set before
        // chargeLesPolices and initComponents because both read it.
        monFrame = (PretexFrame)parent;
        chargeLesPolices();
        initComponents();
        Object[] laListe = nomDesPolices.toArray();
        policesCombo.setModel(new DefaultComboBoxModel(laListe));
        getRootPane().setDefaultButton(OKBouton);
        setLocationRelativeTo(monFrame);
    }


    private void initComponents()
    {
        nomPolice = new JLabel();
        policesCombo = new JComboBox();
        exempleLabel = new JLabel();
        exampleField = new JTextField();
        OKBouton = new JButton();
        cancelBouton = new JButton();
        resetBouton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Null layout: every component is placed by absolute setBounds values.
        getContentPane().setLayout(null);

        nomPolice.setFont(laFonte());
        ResourceBundle bundle = ResourceBundle.getBundle("zenranex/Resources/menuStrings");
        nomPolice.setText(bundle.getString("fontName"));
        getContentPane().add(nomPolice);
        nomPolice.setBounds(160, 10, 150, 14);

        policesCombo.setFont(laFonte());
        // Placeholder model, replaced with the real font names in the constructor.
        policesCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        policesCombo.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    policesComboItemStateChanged(evt);
                }
            });

        getContentPane().add(policesCombo);
        policesCombo.setBounds(130, 30, 170, 20);

        exempleLabel.setFont(laFonte());
        exempleLabel.setText(bundle.getString("example"));
        getContentPane().add(exempleLabel);
        exempleLabel.setBounds(170, 70, 40, 14);

        exampleField.setFont(laFonte());
        getContentPane().add(exampleField);
        exampleField.setBounds(10, 102, 410, 30);

        OKBouton.setFont(laFonte());
        OKBouton.setText(bundle.getString("ok"));
        OKBouton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    OKBoutonActionPerformed(evt);
                }
            });

        getContentPane().add(OKBouton);
        OKBouton.setBounds(10, 150, 47, 23);

        cancelBouton.setFont(laFonte());
        cancelBouton.setText(bundle.getString("cancel"));
        cancelBouton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    cancelBoutonActionPerformed(evt);
                }
            });

        getContentPane().add(cancelBouton);
        cancelBouton.setBounds(320, 150, 110, 23);

        resetBouton.setFont(laFonte());
        resetBouton.setText(bundle.getString("resetPolices"));
        resetBouton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    resetBoutonActionPerformed(evt);
                }
            });

        getContentPane().add(resetBouton);
        resetBouton.setBounds(100, 150, 210, 23);

        pack();
    }


    Font laFonte()
    {
        // Bold Tahoma at the frame's menu size, shared by all of the dialog's controls.
        return new Font("Tahoma", Font.BOLD, monFrame.resTailleMenu);
    }// end instruction
    
    void reecritCesMenus()
    {
 		// Relabels the three buttons from the frame's resMenus bundle; the two labels keep the
 		// text set at construction.
 		resetBouton.setText(monFrame.resMenus.getString("resetPolices"));
 		OKBouton.setText(monFrame.resMenus.getString("ok"));
 		cancelBouton.setText(monFrame.resMenus.getString("cancel"));
    }// end instruction
    
    void chargeLesPolices()
    {
    	GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// getAllFonts returns fonts at a size of 1 point, so selection derives each font again at
		// resTaille.
		lesPolices = gEnv.getAllFonts(); 
		nbPolices = lesPolices.length;
       	nomDesPolices = new ArrayList<String>();
		for (int i=0;i<nbPolices; i++)
    		{
    		nomDesPolices.add(lesPolices[i].getFontName());
    		}// end boucle i
    	// polices propres au programme, après les polices du système
    	nomDesPolices.add(monFrame.leGrandChef.romanNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.italicNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.typeNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.calligNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.petiteNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.blackNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.gothicNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.baliseNameBase);
    	nomDesPolices.add(monFrame.leGrandChef.userNameBase);
    }// end instruction
    
    
    void setSelectedFont(Font laPolice)
    {
    	laPoliceDeBase = laPolice;
    	// When this changes the selection, the item listener fires and sets laPoliceSelectionnee.
    	// The next lines then show the base font in the preview.
    	policesCombo.setSelectedItem( laPolice.getFontName());
    	exampleField.setFont(laPoliceDeBase);
    	exampleField.setText(chaineAvoir);
    }// end instruction
    
    Font getSelectedFont()
    {
    	return laPoliceSelectionnee;
    }// end instruction
    
    private void OKBoutonActionPerformed(ActionEvent evt)
    {
    	// A program-font entry falls back to laPoliceDeBase and so counts as no change. A system
    	// font is derived plain (style 0) at resTaille and compared with equals.
    	int indice = policesCombo.getSelectedIndex();
    	if (indice < nbPolices)
    		laPoliceSelectionnee = lesPolices[indice].deriveFont(0, monFrame.resTaille );
    	else laPoliceSelectionnee = laPoliceDeBase;
    	// Font.equals compares name, style, size and transform, so the same face at another size
    	// counts as a change.
    	if (laPoliceDeBase.equals(laPoliceSelectionnee)) changement = false;
    	else changement = true;
    	this.dispose();
    	
    }// end instruction


    private void cancelBoutonActionPerformed(ActionEvent evt)
    {
    	changement = false;
    	this.dispose();
    }// end instruction


    private void resetBoutonActionPerformed(ActionEvent evt)
    {
    	// Reset leaves laPoliceSelectionnee null while changement is true, so whoever reads
    	// getSelectedFont afterwards must handle null.
    	laPoliceSelectionnee = null;
    	changement = true;
        this.dispose();
    }// end instruction


    private void policesComboItemStateChanged(ItemEvent evt)
    {
    	int indice = policesCombo.getSelectedIndex();
    	// With no selection, -1 is treated as the first entry so the lookup below does not index
    	// at -1.
    	if (indice==-1) indice = 0;
    	if (indice < nbPolices)
    		{
    		laPoliceSelectionnee = lesPolices[indice].deriveFont(0, monFrame.resTaille );
    		}// end si dispo
    	else laPoliceSelectionnee = laPoliceDeBase;
    	exampleField.setFont(laPoliceSelectionnee);
    	exampleField.setText(chaineAvoir);
    }


    // Variables declaration /
    private JButton OKBouton;
    private JButton cancelBouton;
    private JTextField exampleField;
    private JLabel exempleLabel;
    private JLabel nomPolice;
    private JComboBox policesCombo;
    private JButton resetBouton;
    
}
