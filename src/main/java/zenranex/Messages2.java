/*
 * Dialog, modal or not as the caller asks, that shows a one- or two-line message with up to three
 * buttons labelled from the frame's resource bundle. Each button writes YES, NO or CANCEL into the
 * frame's etatMessage field and disposes the dialog, so callers read etatMessage after it closes.
 * When the frame's enVocal flag is set, a text field lets typed words press the buttons.
 * positionne fills in the texts, hides buttons according to the count and sizes the window from
 * font metrics.
 */
package zenranex;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class Messages2 extends JDialog
{
    /**
     * longBlanc is the character index from which donneLeBlanc starts looking for a space;
     * longMin, 0 by default, can raise the height in positionne.
     */
    PretexFrame monFrame; int nombreBoutons; String leTexte, leTexte2; int longBlanc = 60; 
    int longueur, longMin;
    /**
     * Reply codes the three buttons write to monFrame.etatMessage.
     */
    static final int YES = 1;
    static final int NO = 2;
    static final int CANCEL = 3;
    //-----------------------------------------------------------------------
    public Messages2(Frame parent, String title, boolean modal, 
    	                                int nbBoutons, String ceMessage)
    //-----------------------------------------------------------------------
    {
        super(parent, title, modal);
        // The parent must be a PretexFrame: the cast, and every later use of resMenus,
        // resTailleMenu and enVocal, depend on it.
        monFrame = (PretexFrame)parent;
        nombreBoutons = nbBoutons;
        leTexte = ceMessage;
        initComponents();
        // Resource labels replace the placeholder texts set in initComponents.
        boutonOui.setText(monFrame.resMenus.getString("yes"));
        boutonNon.setText(monFrame.resMenus.getString("no"));
        boutonAnnule.setText(monFrame.resMenus.getString("cancel"));
        // The typed-answer field shows only when the frame's enVocal flag is on.
        if (!monFrame.enVocal) jTextField1.setVisible(false);
    }
    /** Called from within the constructor to initialize the form. */
    private void initComponents() {
        boutonOui = new JButton();
        boutonNon = new JButton();
        boutonAnnule = new JButton();
        leMessage = new JLabel();
        message2 = new JLabel();
        jTextField1 = new JTextField();

        // Closing from the window frame just disposes, leaving etatMessage as it was.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // positionne sets the real size and position later.
        setBounds(new Rectangle(0, 0, 0, 0));
        setMinimumSize(new Dimension(80, 70));
        boutonOui.setFont(laFonte());
        boutonOui.setText("YES");
        boutonOui.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                boutonOuiActionPerformed(evt);
            }
        });

        boutonNon.setFont(laFonte());
        boutonNon.setText("NO");
        boutonNon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                boutonNonActionPerformed(evt);
            }
        });

        boutonAnnule.setFont(laFonte());
        boutonAnnule.setText("Cancel");
        boutonAnnule.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                boutonAnnuleActionPerformed(evt);
            }
        });

        leMessage.setFont(laFonte());
        leMessage.setText("ici");

        message2.setFont(laFonte());
        message2.setText("jLabel1");

        // Each key release rechecks the whole field, so a reply fires as soon as a matching word
        // is complete.
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                realHand(evt);
            }
        });

        // Horizontally the three buttons share a row with the text field under them, and the two
        // message labels stretch in their own group; vertically the order is message, second
        // message, field, buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(boutonOui, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(boutonNon, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(boutonAnnule, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(28, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(leMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(message2, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(leMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(message2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(boutonOui)
                    .addComponent(boutonNon)
                    .addComponent(boutonAnnule))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    //-------------------------------------------------------------
    private void boutonOuiActionPerformed(ActionEvent evt)
    //-------------------------------------------------------------
    {
        // Callers see the answer only through etatMessage, which is set before dispose closes the
        // dialog.
        monFrame.etatMessage = YES;
        dispose();
    }
    //-------------------------------------------------------------
    private void boutonNonActionPerformed(ActionEvent evt)
    //-------------------------------------------------------------
    {
        monFrame.etatMessage = NO;
        dispose();
    }
    //-------------------------------------------------------------
    private void boutonAnnuleActionPerformed(ActionEvent evt)
    //-------------------------------------------------------------
    {
        monFrame.etatMessage = CANCEL;
        dispose();
    }
        String laChaineRep = "";
        private JButton boutonAnnule;
        private JButton boutonNon;
        public JButton boutonOui;
        protected JTextField jTextField1;
        private JLabel leMessage;
        private JLabel message2;

    private void realHand(KeyEvent evt) {
        String laChaine = jTextField1.getText();
        laChaine = laChaine.toLowerCase();
        // laLangueEdit 0 selects the French words and any other value the English ones, on
        // lower-cased text. "no" is tested first, so any text containing it, such as "non" or
        // "nothing", answers No even if it also holds a yes word.
        if (monFrame.laLangueEdit == 0)
        {
            if (laChaine.contains("no")) boutonNonActionPerformed(null);
            else if (laChaine.contains("oui")) boutonOuiActionPerformed(null);
            else if (laChaine.contains("annule")) boutonAnnuleActionPerformed(null);
        }
        else
        {
            if (laChaine.contains("no")) boutonNonActionPerformed(null);
            else if (laChaine.contains("yes")) boutonOuiActionPerformed(null);
            else if (laChaine.contains("cancel")) boutonAnnuleActionPerformed(null);
        }

    }
    //-------------------
    public Messages2()
	//--------------------
    {
        // YES|NO|CANCEL is 1|2|3, which equals 3, so this asks for all three buttons with an empty
        // message.
        this(null, "", false, YES|NO|CANCEL, "");
    }
    //-------------------
    public Messages2(String leMess)
	//--------------------
    {
        this(null, leMess, false, YES|NO|CANCEL, "");
    }

    /**
     * Bold Dialog font sized from the frame's resTailleMenu, shared by every label and button.
     */
    Font laFonte() {return new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);}
    /**
     * The rectangle's width is 40 and its height 100 times resTailleMenu; for size 12 that is 480
     * by 1200.
     */
    Rectangle leRectangle()
    {
        int h = 40 * monFrame.resTailleMenu;
        int l = 100 * monFrame.resTailleMenu;
        return new Rectangle(0, 0, h, l);
    }
    /**
     * Finds the first space at or after character longBlanc (60), else the first colon, else -1.
     * Example: an 80-character text with spaces at 58 and 63 gives 63; a 40-character text gives
     * the index of its colon, or -1.
     */
    int donneLeBlanc(String leMess)
    {
        int position = leMess.indexOf(' ', longBlanc);
        if (position < 0) position = leMess.indexOf(':');
        return position;
    }
     /**
      * Metrics come from the offscreen Graphics of the frame's pane, which must already exist; the
      * font matches laFonte.
      */
     FontMetrics donneLaMetrique()
     {
         Graphics leGraphic = monFrame.maGestion.monPane.offScreenGraph;
         Font laJava = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);
         return leGraphic.getFontMetrics(laJava);
     }
	void positionne()
	{
        // Example: resTailleMenu 12 gives taille 8, so with longMin 0 the height is 60 + max(80,
        // 0) = 140.
        int taille = 2 * monFrame.resTailleMenu / 3;
        int longe = 20;
        int haut = 60 + Math.max(taille * 10,longMin*3);
		Point p = monFrame.getLocation();
        FontMetrics laMet = donneLaMetrique();
        // Pixel widths: the message width plus 5, and twice the width of a sample row of button
        // labels as the room the buttons need.
        int laLong = laMet.stringWidth(leTexte)+5;
        String lesBouts = "   Oui      Non      Annule   ";
        int longBouts = 2 * laMet.stringWidth(lesBouts);
        // This first places the dialog 100 pixels right of and below the frame; the final
        // setBounds moves it to the frame's own corner.
        this.setLocation(p.x + 100, p.y + 100);
        leMessage.setText(leTexte);
        // A null second line shows as an empty label.
        if (leTexte2 != null) message2.setText(leTexte2);
        else message2.setText("");
        // Count 1 keeps only the first button, relabels it with the ok resource and falls through
        // to hide Cancel; 2 hides Cancel; 3 keeps all three. Each of these ends with a minimum
        // width equal to the larger of the message room and the button room; other counts change
        // nothing.
        switch (nombreBoutons)
        {
            case 1 :
                setMinimumSize(new Dimension(laLong,20));
                boutonNon.setVisible(false);
                boutonOui.setText(monFrame.resMenus.getString("ok"));
                // falls through: a single button also hides Cancel
            case 2 :
                laLong = Math.max(laLong,longBouts);
                setMinimumSize(new Dimension(laLong,20));
                boutonAnnule.setVisible(false);
                break;
            case 3 :
                laLong = Math.max(laLong,longBouts);
                setMinimumSize(new Dimension(laLong,20));

        }
		// Window.setBounds enlarges a width below the minimum size, so for counts 1 to 3 the width
		// of 20 becomes the minimum computed above.
		this.setBounds(p.x, p.y, longe, haut);
		// fin positionne
	}
}
