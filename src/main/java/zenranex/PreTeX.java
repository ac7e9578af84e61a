/*
 * Starts the application on the Swing event thread. It loads four font files, reuses them for the
 * other base faces, and then builds the main window through initPretex. initPretex also rebuilds
 * the window: it disposes the old frame, and the preferences dialog tied to that frame, before it
 * creates a new PretexFrame at laResolution.
 */
package zenranex;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

/**
 * Classe de départ : charge les polices de base, montre l'introduction et construit la
 * fenêtre principale. Le premier argument est un document .joc à ouvrir.
 */
public class PreTeX {
	static boolean plusieursFenetres = false;   // un document par fenêtre
	static int nombrePreTeX = 0;                // fenêtres en plus de la première
	static PanePrefs mesPreferences;            // créé par la première fenêtre

	PretexFrame frame;
	Intro monIntro;
	int laResolution = 100;                     // en pourcents, 100 donne 16 pt

	// les polices de base, chargées depuis zenranex/Polices
	Font romanBase, italicBase, typeBase, calligBase, blackBase, petiteBase, gothicBase,
			baliseBase, userBase, policeSymboles;
	// les noms par défaut des polices (ceux de polices.cfg) qui désignent les polices de base
	String romanNameBase = "Lucida Bright Regular";
	String italicNameBase = "Lucida Bright Italic";
	String typeNameBase = "Lucida Sans Typewriter Regular";
	String calligNameBase = "Script MT Bold";
	String petiteNameBase = "Copperplate Gothic Light";
	String blackNameBase = "Imprint MT Shadow";
	String gothicNameBase = "WeddingText BT";
	String baliseNameBase = "Dingbats Two";
	String userNameBase = "Forte";

	public static void main(String[] args) {
		// Only the first argument is read, and with none the empty string is passed on as the
		// document name.
		final String argument = args.length > 0 ? args[0] : "";
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PreTeX(argument);
			}
		});
	}

	public PreTeX(String argum) {
		romanBase = chargeLaPolice("DejaVuSerif.ttf");
		italicBase = chargeLaPolice("DejaVuSerif-Italic.ttf");
		typeBase = chargeLaPolice("DejaVuSansMono.ttf");
		policeSymboles = chargeLaPolice("DejaVuSans.ttf");
		// Only four font files are loaded: the script, black, small and gothic faces share the
		// roman font, and the marker and user faces share the symbol font.
		calligBase = blackBase = petiteBase = gothicBase = romanBase;
		baliseBase = userBase = policeSymboles;
		initPretex(argum);
		frame.afficheLeTip();
	}

	private Font chargeLaPolice(String leNom) {
		Font laPolice = Globale.selecteLaPolice(leNom);
		// When Globale.selecteLaPolice gives null, nothing is registered and a 16-point Serif
		// takes its place.
		if (laPolice == null) return new Font("Serif", Font.PLAIN, 16);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(laPolice);
		return laPolice;
	}

	/**
	 * Construit (ou reconstruit après un changement de résolution, argument "0") la fenêtre
	 * à la résolution laResolution.
	 */
	void initPretex(String argum) {
		String leDocument = argum.equals("0") ? "" : argum;
		monIntro = new Intro(romanBase);
		monIntro.setVisible(true);
		// The old frame is held aside so that it is disposed only after the intro is showing and
		// before the new frame is built.
		PretexFrame lAncien = frame;
		if (lAncien != null) {
			// les préférences suivent la nouvelle fenêtre
			if (mesPreferences != null && mesPreferences.monFrame == lAncien) {
				// Only a preferences dialog owned by the frame being replaced is closed, and the
				// shared static field is cleared with it.
				mesPreferences.dispose();
				mesPreferences = null;
			}
			lAncien.dispose();
		}
		frame = new PretexFrame(leDocument, this, laResolution);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		frame.maGestion.monPane.requestFocus();
	}
}
