/*
 * Reads a process output stream on its own thread, appending each line to laChaine and showing the
 * growing text in the menu's dialog. Markers in the accumulated text decide when to close the
 * dialog, chain an index compile or a preview, or report a BibTeX run. The menu flags nouvelIndex
 * and enPopUp, and the frame flag avecPreview, are read and reset here.
 */
package zenranex;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FilEntree extends Thread {

    InputStream is;
    /**
     * Starts empty, so the first line also gets a leading newline.
     */
    String laChaine = "";
    MenuTex monMenu;

    public FilEntree(MenuTex leMenu, InputStream is) {
        super();
        this.is = is;
        monMenu = leMenu;
    }

    /**
     * Same accumulation as run but with no display and no marker checks; an IOException is logged
     * and keeps the text read so far.
     */
    void litLeStream() {

        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        try {
            String line;
            while ((line = br.readLine()) != null) {
                laChaine += '\n' + line;
            }

        } catch (IOException ex) {
            Logger.getLogger(FilEntree.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void run() {
        if (is == null) {
            return;
        }

        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        if (monMenu.nouvelIndex) {
            monMenu.monDial.requestFocusInWindow();
        }

        try {
            String line;

            while ((line = br.readLine()) != null) {
                laChaine += '\n' + line;

                monMenu.monDial.jTextArea1.setText(laChaine);
                // Caret moved to the end so the area scrolls to the newest line.
                monMenu.monDial.jTextArea1.setCaretPosition(laChaine.length());

                // Tests run on the whole accumulated text, so once a marker has appeared every
                // later line is checked against it.
                if (laChaine.contains("This is pdfTeX")) {
                    if (!monMenu.enPopUp) {
                        // Only the transcript line ends a pdfTeX run here; during a popup run the
                        // dialog stays open.
                        if (line.contains("Transcript written on")) {
                            monMenu.monDial.dispose();
                            if (monMenu.nouvelIndex) {
                                // Cleared before the index compile starts, so this branch cannot
                                // launch it again until the flag is set anew.
                                monMenu.nouvelIndex = false;
                                monMenu.texIndexCompile_actionPerformed(null);
                            }

                            if (monMenu.monFrame.avecPreview) {
                                monMenu.monFrame.avecPreview = false;
                                monMenu.previewNonMacEnPdf();
                            }
                        }
                    }
                } else if (laChaine.contains("This is BibTeX")) {
                    if (!monMenu.enPopUp) {
                        // "arning" catches both Warning and warning.
                        if (laChaine.contains("Database") & !laChaine.contains("arning") & !laChaine.contains("error")) {
                            monMenu.monFrame.statusBar.setForeground(Color.red);
                            monMenu.monFrame.statusBar.setText("Bibtex was compiled.");
                            monMenu.monDial.dispose();
                            monMenu.monFrame.maGestion.monPane.requestFocus();
                        }
                    }
                }
            }

            // Reset only when the stream ends normally, not after an IOException.
            monMenu.enPopUp = false;

        } catch (IOException ex) {
            Logger.getLogger(FilEntree.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
