/*
 * Shows a small window whose only content is a red "Vider Cache" label. The constructor builds the
 * label and layout, and main picks the Nimbus look and feel when it is installed before creating
 * the window on the Swing event thread.
 */
package zenranex;

import java.awt.EventQueue;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class VideCache extends JFrame {

    public VideCache() {
        initComponents();
    }

    /**
     * Builds the window once; pack() comes last so the frame takes its size from the gaps and
     * label set up before it.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        // Style 0 is plain, so the label is plain 24 point text in pure red (255, 0, 0).
        jLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 0, 0));
        jLabel1.setText("Vider Cache");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The outer gap gives a preferred width of 221. The nested group puts stretchable gaps of
        // 41 on each side of the label, so the label stays centred as the frame is resized.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 221, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 41, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addGap(0, 41, Short.MAX_VALUE)))
        );
        // The vertical layout follows the same pattern: a preferred height of 87, with gaps of 28
        // above the label and 29 below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 87, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 28, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addGap(0, 29, Short.MAX_VALUE)))
        );

        pack();
    }

    public static void main(String args[]) {

        // If Nimbus is absent the loop ends with no change and the default look and feel stays.
        // Each failure is logged at SEVERE and startup continues.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(VideCache.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(VideCache.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(VideCache.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(VideCache.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The frame is built and shown on the event dispatch thread, where Swing component work
        // belongs.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new VideCache().setVisible(true);
            }
        });
    }

    private JLabel jLabel1;

}
