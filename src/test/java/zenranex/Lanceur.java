/*
 * Runs the editor once per JVM and lets tests act on it as a user would, always on the Swing event
 * thread. frame() creates the shared PreTeX on first use, and surEdt runs work synchronously on
 * the event thread. plusTard queues work that would block, such as opening a modal dialog, and the
 * waiting helpers (attendsLaBoite, choisisLeFichier, dansLaBoite) then poll the open windows to
 * answer it. Key and mouse events are dispatched straight to the document pane, so keyboard focus
 * does not matter.
 */
package zenranex;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Aide des tests : démarre le programme une seule fois par JVM par sa classe PreTeX, comme main,
 * et passe les actions sur le fil Swing.
 */
class Lanceur {
	/**
	 * Set once, on the Swing thread, by frame(); every test shares it.
	 */
	static PreTeX leChef;

	/**
	 * synchronized so two threads cannot start two editors. The pause lets the new window finish
	 * showing.
	 */
	static synchronized PretexFrame frame() {
		if (leChef == null) {
			surEdt(() -> leChef = new PreTeX(""));
			pause(500);
		}
		return leChef.frame;
	}

	static void surEdt(Runnable r) {
		try {
			// On the event thread the task runs directly, since invokeAndWait would throw there
			// instead of running it. Failures inside come back wrapped in RuntimeException.
			if (SwingUtilities.isEventDispatchThread()) r.run();
			else SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static <T> T surEdt(Callable<T> c) {
		// The result passes from the event thread to the caller through the AtomicReference;
		// checked exceptions from call are wrapped.
		AtomicReference<T> r = new AtomicReference<>();
		surEdt(() -> {
			try {
				r.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return r.get();
	}

	// lance sans attendre (une boîte modale bloquerait)
	static void plusTard(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
		// After sleeping, an empty task waits until the event queue has run everything posted
		// before it. An interrupt only shortens the sleep.
		surEdt(() -> { });
	}

	/** Un document neuf, sans question de sauvegarde. */
	static PretexFrame nouveau() {
		PretexFrame f = frame();
		surEdt(() -> {
			// Clearing the dirty flag and fileBibModifie keeps newAction from asking to save.
			f.maGestion.monDocument.isDirty = false;
			f.fileBibModifie = null;
			f.mesActions.newAction.actionPerformed(null);
		});
		return f;
	}

	/** Attend qu'une boîte de cette classe soit montrée et la rend. */
	@SuppressWarnings("unchecked")
	static <T extends Window> T attendsLaBoite(Class<T> laClasse) {
		// Up to 100 tries of about 100 ms each, roughly ten seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (laClasse.isInstance(w) && w.isShowing()) return (T) w;
			pause(100);
		}
		throw new AssertionError("no " + laClasse.getSimpleName() + " shown");
	}

	/** Frappe le texte au clavier dans la page, comme l'utilisateur. */
	static void tape(String leTexte) {
		for (char c : leTexte.toCharArray()) {
			// A newline maps to Enter; every other character uses its extended key code.
			int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			touche(code, 0, c);
		}
	}

	static void touche(int code, int modificateurs, char c) {
		surEdt(() -> {
			PanneauClavier lePane = frame().maGestion.monPane;
			long t = System.currentTimeMillis();
			// Sends pressed, then typed only when a character exists, then released, all with one
			// timestamp.
			lePane.dispatchEvent(new KeyEvent(lePane, KeyEvent.KEY_PRESSED, t, modificateurs, code, c));
			if (c != KeyEvent.CHAR_UNDEFINED)
				lePane.dispatchEvent(new KeyEvent(lePane, KeyEvent.KEY_TYPED, t, modificateurs, 0, c));
			lePane.dispatchEvent(new KeyEvent(lePane, KeyEvent.KEY_RELEASED, t, modificateurs, code, c));
		});
	}

	/** Répond à la boîte de fichiers qui s'ouvre : choisit ce fichier (null : annule). */
	static void choisisLeFichier(File leFichier) {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Only showing windows are searched, at any depth, for a file chooser.
				javax.swing.JFileChooser leChoix = w.isShowing() ? chercheLeChoix(w) : null;
				if (leChoix != null) {
					surEdt(() -> {
						if (leFichier == null) leChoix.cancelSelection();
						else {
							leChoix.setSelectedFile(leFichier);
							leChoix.approveSelection();
						}
					});
					// Lets the save or open finish before returning.
					pause(300);
					return;
				}
			}
			pause(100);
		}
		throw new AssertionError("no file chooser shown");
	}

	private static javax.swing.JFileChooser chercheLeChoix(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JFileChooser) return (javax.swing.JFileChooser) k;
			if (k instanceof java.awt.Container) {
				javax.swing.JFileChooser f = chercheLeChoix((java.awt.Container) k);
				if (f != null) return f;
			}
		}
		return null;
	}

	static File dossier(String nom) {
		try {
			return Files.createTempDirectory(nom).toFile();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String lis(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void fermeLesBoites() {
		surEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && !(w instanceof PanePrefs)) w.dispose();
		});
	}

	/** Le contenu de la boîte (JDialog) montrée qui tient un composant de cette classe. */
	static <T> T dansLaBoite(Class<T> laClasse) {
		// Only the first component of a dialog's content pane is tested.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& laClasse.isInstance(((JDialog) w).getContentPane().getComponent(0)))
					return laClasse.cast(((JDialog) w).getContentPane().getComponent(0));
			pause(100);
		}
		throw new AssertionError("no " + laClasse.getSimpleName() + " shown");
	}

	/** Répond à la boîte de saisie (JOptionPane) qui s'ouvre ; null : Annuler. */
	static void repondsALaBoite(String laReponse) {
		JOptionPane p = dansLaBoite(JOptionPane.class);
		surEdt(() -> {
			if (laReponse != null) p.setInputValue(laReponse);
			// Setting the value closes the option pane with OK or Cancel.
			p.setValue(laReponse == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		});
		pause(200);
	}

	/** Les articles du menu Tables répondent à la pression du bouton 1. */
	static void menuTable(JMenuItem lArticle) {
		// A press with button 1 at (2, 2), since these items act on the press.
		surEdt(() -> lArticle.dispatchEvent(new java.awt.event.MouseEvent(lArticle,
				java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, false,
				java.awt.event.MouseEvent.BUTTON1)));
	}

	/** La chaîne qui porte la première lettre du mot dans le document (null s'il n'y est pas). */
	static AChaine chaine(PretexFrame f, String mot) {
		return surEdt(() -> {
			// Joins the paragraph's chains into one string, then subtracts each chain's length
			// from the word's index until it goes negative. For chains "ab" and "cde" and the word
			// "d": i = 3, after "ab" it is 1, and after "cde" it is -2, so "cde" is returned. A
			// missing word gives i = -1, and the next paragraph is tried.
			for (NouvPara lePar : f.maGestion.monDocument.mesParagraphes) {
				String t = "";
				for (AChaine a : lePar.mesAChaines) t += a.maChaine;
				int i = t.indexOf(mot);
				for (AChaine a : lePar.mesAChaines)
					if (i >= 0 && (i -= a.maChaine.length()) < 0) return a;
			}
			return null;
		});
	}

	/** Ces événements du bouton en ce point du document (le clic droit appuyé ouvre le menu). */
	static void clic(int x, int y, int bouton, int... lesEvenements) {
		PanneauClavier p = frame().maGestion.monPane;
		// y is reduced by the pen's translation, so callers pass positions as stored in the
		// document. popupTrigger is set only on a button-3 press.
		for (int id : lesEvenements)
			surEdt(() -> p.dispatchEvent(new java.awt.event.MouseEvent(p, id, System.currentTimeMillis(), 0, x,
					y - frame().maGestion.monCrayon.translation, 1,
					id == java.awt.event.MouseEvent.MOUSE_PRESSED && bouton == java.awt.event.MouseEvent.BUTTON3, bouton)));
	}

	/** L'article ouvre une boîte de saisie, qui reçoit la réponse (null : Annuler). */
	static void menu(JMenuItem lArticle, String laClef) {
		// Queued because the input box is modal, then answered once it shows.
		plusTard(lArticle::doClick);
		repondsALaBoite(laClef);
	}
}
