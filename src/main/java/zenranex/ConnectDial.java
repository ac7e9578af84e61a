/*
 * Runs one command line as a process in a given folder, in a window that shows its output, sends
 * typed answers to its input and offers a Stop button and a seconds counter. The order of calls
 * matters: the constructor only builds the window, then connecte starts the process and a waiting
 * thread, and demarreLHorloge starts the counter. When the process ends, processFini runs on the
 * Swing thread: it disables the controls, shows the time and, for MenuTex's current dialog only,
 * sets filFini and calls recommence. The flag fini, set by the end or by a failed start, makes
 * Send, Stop and closing the input do nothing from then on.
 */
package zenranex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Window that runs one TeX tool (tex, latex, pdflatex, bibtex) and shows what it prints. The text
 * area is filled by the FilEntree thread of MenuTex, which reads the stream is. When TeX stops on
 * an error and waits on its "?" prompt, the answer typed in the field below goes to its input. The
 * Stop button kills the process; dispose leaves it running, so bibtex can finish its .bbl after
 * FilEntree has closed the window.
 */
public class ConnectDial extends JDialog {

	/**
	 * Owner, also used to report back through its pbCompile, statusBar and monMenuTex fields.
	 */
	PretexFrame monFrame;
	/**
	 * The whole command line, split at whitespace by connecte.
	 */
	String laCommande;
	File leRepertoire;
	String leTitre;

	/**
	 * Null until connecte succeeds and again after a failed start, and Stop does nothing while it
	 * is null.
	 */
	Process monProcess;
	/**
	 * Output of the process, stderr merged into it. It stays null when the start failed, and
	 * FilEntree then ends at once.
	 */
	InputStream is;
	/**
	 * Input of the process: answers are written here, and fermeLEntree closes it.
	 */
	OutputStream os;

	JPanel panel1 = new JPanel();
	JTextArea jTextArea1 = new JTextArea();
	JScrollPane jScrollPane1 = new JScrollPane();
	JLabel reponseLabel = new JLabel();
	JTextField reponseField = new JTextField();
	JButton envoiBouton = new JButton();
	JButton stopBouton = new JButton();
	JLabel tempsLabel = new JLabel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Times in milliseconds from Calendar, used only for elapsed seconds.
	 */
	long tempsDepart;
	long tempsArrivee;
	Timer monHorloge;
	boolean fini = false;
	/**
	 * Set by Stop so that processFini reports "stopped" rather than an exit code.
	 */
	boolean arretDemande = false;

	public ConnectDial(PretexFrame frame, boolean modal, String laCom, File dir, String title) {
		super(frame, title, modal);
		monFrame = frame;
		laCommande = laCom;
		leRepertoire = dir;
		leTitre = title;
		// The process is not started here: the caller shows the window first, then calls
		// connecte.
		try {
			jbInit();
			pack();
			// Centred on the frame.
			setLocationRelativeTo(monFrame);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		Font laFonte = new Font("Dialog", Font.BOLD, monFrame.resTailleMenu);

		jTextArea1.setEditable(false);
		jTextArea1.setFont(new Font("Monospaced", Font.PLAIN, monFrame.resTailleMenu));
		jScrollPane1.getViewport().add(jTextArea1);
		jScrollPane1.setPreferredSize(new Dimension(640, 380));

		// TeX prints its "? " without a newline, so the prompt itself never shows in the text
		// area: the label tells what to answer.
		reponseLabel.setFont(laFonte);
		reponseLabel.setText("Answer to TeX (Enter = go on, x = quit) :");
		reponseField.setFont(laFonte);
		// Enter in the field sends the answer, as the Send button does.
		reponseField.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				envoiBouton_actionPerformed(e);
			}
		});
		envoiBouton.setFont(laFonte);
		envoiBouton.setText("Send");
		envoiBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				envoiBouton_actionPerformed(e);
			}
		});
		stopBouton.setFont(laFonte);
		stopBouton.setForeground(Color.red);
		stopBouton.setText("Stop");
		stopBouton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				stopBouton_actionPerformed(e);
			}
		});
		tempsLabel.setFont(laFonte);
		tempsLabel.setText(" ");

		// Closing from the title bar only closes the input of the process: TeX waiting on a
		// prompt then stops ("Emergency stop"), and a tool that does not read, like bibtex, goes on.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				fermeLEntree();
			}
		});

		panel1.setLayout(gridBagLayout1);
		// Three rows: the label across three columns, then the field (which takes the spare width)
		// with Send and Stop, then the time label.
		panel1.add(reponseLabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(6, 8, 0, 8), 0, 0));
		panel1.add(reponseField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 4), 0, 0));
		panel1.add(envoiBouton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		panel1.add(stopBouton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 8), 0, 0));
		panel1.add(tempsLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 8, 6, 8), 0, 0));
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		// The text area sits in the centre, so it takes any extra height when the window grows.
		getContentPane().add(panel1, BorderLayout.SOUTH);
	}

	/**
	 * Starts the command in leRepertoire. The command is cut at whitespace, as Runtime.exec does,
	 * so the program path and the document name must not contain spaces. pbCompile tells the
	 * caller whether the start failed; TeX errors come later and do not touch it.
	 */
	void connecte() {
		// Example: "latex doc.tex" gives the two arguments "latex" and "doc.tex".
		ArrayList<String> lesMots = new ArrayList<String>();
		StringTokenizer leDecoupage = new StringTokenizer(laCommande);
		while (leDecoupage.hasMoreTokens())
			lesMots.add(leDecoupage.nextToken());
		try {
			ProcessBuilder leConstructeur = new ProcessBuilder(lesMots);
			// leRepertoire becomes the working directory of the process, so the tool finds and
			// writes its files there.
			leConstructeur.directory(leRepertoire);
			// stderr goes to the program's own, so a full error pipe cannot block the tool, and the
			// fonts that mktexpk makes meanwhile (METAFONT's "Transcript written on ...") do not
			// read in the window's stream as the end of TeX.
			leConstructeur.redirectError(ProcessBuilder.Redirect.INHERIT);
			// Taken before start, so the time counts from the launch; demarreLHorloge may reset it
			// later.
			tempsDepart = Calendar.getInstance().getTimeInMillis();
			monProcess = leConstructeur.start();
			is = monProcess.getInputStream();
			os = monProcess.getOutputStream();
			// pbCompile is cleared only once the process has really started.
			monFrame.pbCompile = false;
			// The waiting thread is started only after is and os are set.
			attendLaFin();
		} catch (IOException ex) {
			is = null;
			monProcess = null;
			monFrame.pbCompile = true;
			// fini stops demarreLHorloge from starting a counter and makes every button handler
			// return at once.
			fini = true;
			reponseField.setEnabled(false);
			envoiBouton.setEnabled(false);
			stopBouton.setEnabled(false);
			// The error text replaces the output, since no process will write any.
			jTextArea1.setText("The command : \"" + laCommande + "\" cannot be executed in " + leRepertoire
					+ "\n" + ex.getMessage());
		}
	}

	/**
	 * Shows the seconds elapsed since the start, once a second, until the process ends.
	 */
	void demarreLHorloge() {
		// After a failed start there is nothing to time.
		if (fini) return;
		// Reset here, so both the counter and the total shown by processFini count from this
		// moment.
		tempsDepart = Calendar.getInstance().getTimeInMillis();
		tempsLabel.setText(leTitre + " : 0 s");
		// A Swing Timer fires on the event thread, so it can update the label directly; example: 4
		// 500 ms gives "4 s".
		monHorloge = new Timer(1000, new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				tempsArrivee = Calendar.getInstance().getTimeInMillis();
				tempsLabel.setText(leTitre + " : " + (tempsArrivee - tempsDepart) / 1000 + " s");
			}
		});
		monHorloge.start();
	}

	// Un fil attend la fin du process, puis finit le travail sur le fil de Swing.
	private void attendLaFin() {
		final Process leProcess = monProcess;
		// waitFor blocks, so it runs on its own thread and the window stays responsive.
		Thread leFil = new Thread() {
			@Override
			public void run() {
				int leCode;
				try {
					leCode = leProcess.waitFor();
				} catch (InterruptedException ex) {
					// An interrupted wait is reported as exit code -1.
					leCode = -1;
				}
				final int leCodeFinal = leCode;
				// processFini changes Swing components and MenuTex state, so it is posted to the
				// event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						processFini(leCodeFinal);
					}
				});
			}
		};
		// A daemon thread does not keep the JVM running while a tool is still at work.
		leFil.setDaemon(true);
		leFil.start();
	}

	/**
	 * Runs on the EDT when the process has ended. Only the current window of MenuTex signals the
	 * end: a window already replaced by connecteNewDial (mode 0 starts tex twice) says nothing.
	 */
	private void processFini(int leCode) {
		fini = true;
		// monHorloge is null when demarreLHorloge was never called.
		if (monHorloge != null) monHorloge.stop();
		tempsArrivee = Calendar.getInstance().getTimeInMillis();
		// Integer division truncates: 12 999 ms shows as 12 s.
		long lesSecondes = (tempsArrivee - tempsDepart) / 1000;
		reponseField.setEnabled(false);
		envoiBouton.setEnabled(false);
		stopBouton.setEnabled(false);
		if (arretDemande)
			tempsLabel.setText(leTitre + " stopped after " + lesSecondes + " s");
		else
			tempsLabel.setText(leTitre + " finished (exit code " + leCode + ") in " + lesSecondes + " s");
		if (monFrame.monMenuTex.monDial != this) return;
		// filFini is set and the status bar written before recommence, which comes last.
		monFrame.monMenuTex.filFini = true;
		monFrame.statusBar.setText(leTitre + " time = " + lesSecondes + " seconds");
		monFrame.monMenuTex.recommence();
	}

	void envoiBouton_actionPerformed(final ActionEvent e) {
		// Nothing is sent after the end, or when no process was started.
		if ((os == null) || fini) return;
		// An empty field sends only a newline, which TeX takes as "go on".
		String laReponse = reponseField.getText() + "\n";
		try {
			// getBytes uses the platform's default charset.
			os.write(laReponse.getBytes());
			os.flush();
		} catch (IOException ex) {
			// Le process a fermé son entrée : il n'attend plus de réponse.
			tempsLabel.setText(leTitre + " : " + ex.getMessage());
		}
		reponseField.setText("");
		// The focus goes back to the field for the next answer.
		reponseField.requestFocusInWindow();
	}

	void stopBouton_actionPerformed(final ActionEvent e) {
		if ((monProcess == null) || fini) return;
		arretDemande = true;
		// Arrêt par le ProcessHandle : Process.destroy fermerait aussi le flux, et FilEntree
		// finirait sur une IOException au lieu de la fin normale du texte.
		monProcess.descendants().forEach(ProcessHandle::destroy);
		// The parent is destroyed last, because its descendants are found through it and are no
		// longer listed once it has gone.
		monProcess.toHandle().destroy();
	}

	// Sans entrée, TeX arrêté sur une erreur s'arrête ("Emergency stop").
	private void fermeLEntree() {
		if ((os == null) || fini) return;
		try {
			// Closing the input gives the process end of file.
			os.close();
		} catch (IOException ex) {
		}
	}

}
