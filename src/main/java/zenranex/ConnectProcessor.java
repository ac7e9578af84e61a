/*
 * Checks one word against the aspell spell checker and leaves the verdict in leTexte. The
 * constructor turns the configured path into a base command once: the program given, with its
 * dictionary option, or "aspell" from the PATH. redemarreLaCommande then starts a new process in
 * pipe mode for each word, writes the word, waits at most DELAI_MAX milliseconds and keeps the
 * first verdict line. Every failure goes through signaleLErreur, which clears the verdict and sets
 * the error flag of MesBoutons. Each call blocks the calling thread until aspell ends or is
 * stopped.
 */
package zenranex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

/**
 * Link with the aspell spell checker. Each word is checked by a new "aspell -a" run, so a change
 * of language is followed at once. The answer is left in leTexte: "" when the word is accepted
 * (and on any failure), aspell's suggestion line ("& word n m: s1, s2, ...") when it is not.
 */
public class ConnectProcessor {

	/**
	 * Used only to reach mesBoutons when a check fails, and may be null.
	 */
	PretexFrame monFrame;
	/**
	 * Never null: a null path is replaced by "".
	 */
	String cheminAspell;
	/**
	 * Réponse pour le dernier mot, jamais null.
	 */
	String leTexte = "";
	/**
	 * The program and its options, without the per-word options.
	 */
	ArrayList<String> laCommande = new ArrayList<String>();

	// Au-delà, aspell est arrêté et la vérification est comptée en erreur.
	static final long DELAI_MAX = 2000;

	/**
	 * cheminAspell is the program followed by " --dict-dir=<folder> ", as MesBoutons builds it.
	 * When the program named there is not an executable file, the aspell found on the PATH is
	 * used, with its own dictionaries. Nothing is started here, so a missing aspell is only seen
	 * at the first word.
	 */
	public ConnectProcessor(String leChemin, PretexFrame leFrame) {
		monFrame = leFrame;
		// With "", no program is found, so the aspell on the PATH is used.
		if (leChemin == null) leChemin = "";
		cheminAspell = leChemin;
		etablitLaCommande();
	}

	// Le chemin est coupé avant " --dict-dir=", ce qui admet des blancs dans le dossier de base.
	private void etablitLaCommande() {
		String leProgramme;
		String leDico = "";
		// Example: "/base dir/aspell --dict-dir=/base dir/dict " gives the program "/base
		// dir/aspell" and the option "--dict-dir=/base dir/dict"; pos + 1 skips the space so the
		// option starts with "--".
		int pos = cheminAspell.indexOf(" --dict-dir=");
		if (pos >= 0) {
			leProgramme = cheminAspell.substring(0, pos).trim();
			leDico = cheminAspell.substring(pos + 1).trim();
		} else {
			// Without that option only the first whitespace-separated token is kept, so there the
			// program path cannot hold a blank.
			StringTokenizer leDecoupage = new StringTokenizer(cheminAspell);
			leProgramme = leDecoupage.hasMoreTokens() ? leDecoupage.nextToken() : "";
		}
		File leFichier = new File(leProgramme);
		if (leProgramme.equals("") || !leFichier.isFile() || !leFichier.canExecute()) {
			// Pas d'aspell dans le dossier de base : celui du système, avec ses dictionnaires.
			laCommande.add("aspell");
			return;
		}
		laCommande.add(leProgramme);
		// The dictionary option stays one argument, so blanks in its folder survive.
		if (!leDico.equals("")) laCommande.add(leDico);
	}

	/**
	 * liste[0] is the word, liste[1] the two first letters of the language. The answer is in
	 * leTexte when this returns.
	 */
	void redemarreLaCommande(String[] liste) {
		// Cleared first, so every early return leaves the word accepted.
		leTexte = "";
		if ((liste == null) || (liste.length < 2) || (liste[0] == null) || liste[0].equals("")) return;
		String leMot = liste[0];
		// Example: "fr" gives "--lang=fr", and "GE" gives "--lang=de".
		String laLangue = donneLaLangue(liste[1]);

		// A copy, so the per-word options never pile up in laCommande.
		ArrayList<String> lesMots = new ArrayList<String>(laCommande);
		lesMots.add("-a");
		lesMots.add("--lang=" + laLangue);
		lesMots.add("--encoding=utf-8");
		Process monProcess = null;
		try {
			ProcessBuilder leConstructeur = new ProcessBuilder(lesMots);
			// stderr is discarded, so it can never fill a pipe and hold aspell up.
			leConstructeur.redirectError(ProcessBuilder.Redirect.DISCARD);
			monProcess = leConstructeur.start();
			// Le '^' fait vérifier un mot qui commence par un caractère de commande d'aspell.
			OutputStream os = monProcess.getOutputStream();
			os.write(("^" + leMot + "\n").getBytes(StandardCharsets.UTF_8));
			// Closing the input gives aspell end of file, so it exits after this one word and
			// waitFor can return.
			os.close();
			if (!monProcess.waitFor(DELAI_MAX, TimeUnit.MILLISECONDS)) {
				arreteLeProcess(monProcess);
				signaleLErreur();
				return;
			}
			// A run that ends with a nonzero code counts as a failure, whatever it printed.
			if (monProcess.exitValue() != 0) {
				signaleLErreur();
				return;
			}
			BufferedReader br = new BufferedReader(
					new InputStreamReader(monProcess.getInputStream(), StandardCharsets.UTF_8));
			String line;
			// A word cut in parts ("good-brwn") gives one line per part: the first wrong part
			// decides. A word without letters ("123") gives no line at all and is accepted.
			boolean banniereLue = false;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("@(#)")) {
					banniereLue = true;
					continue;
				}
				if (line.startsWith("&")) {
					leTexte = line;
					break;
				}
				if (line.startsWith("#")) {
					// "# mot position" : aucune suggestion. Le ':' ajouté donne une liste vide.
					leTexte = line + ": ";
					break;
				}
			}
			br.close();
			// Without aspell's "@(#)" banner the output is not taken as a verdict, even after exit
			// code 0.
			if (!banniereLue) signaleLErreur();
		} catch (IOException ex) {
			if (monProcess != null) arreteLeProcess(monProcess);
			signaleLErreur();
		} catch (InterruptedException ex) {
			arreteLeProcess(monProcess);
			// The interrupt status is set again for the caller.
			Thread.currentThread().interrupt();
			signaleLErreur();
		}
	}

	// Un script à la place d'aspell peut avoir lancé d'autres process : ils sont arrêtés aussi.
	private void arreteLeProcess(Process leProcess) {
		// Descendants are destroyed before the process through which they are found.
		leProcess.descendants().forEach(ProcessHandle::destroyForcibly);
		leProcess.destroyForcibly();
	}

	// Les noms de langue du programme ne sont pas tous des codes : "german", "spanish".
	private String donneLaLangue(String lePrefixe) {
		// A null prefix gives an empty language, so the option sent is "--lang=".
		if (lePrefixe == null) return "";
		String laLangue = lePrefixe.toLowerCase();
		if (laLangue.equals("ge")) return "de";
		if (laLangue.equals("sp")) return "es";
		return laLangue;
	}

	/**
	 * The word counts as accepted, and the spelling button shows its error icon until the next
	 * check clears it (PanneauClavier.appelleAspell).
	 */
	private void signaleLErreur() {
		leTexte = "";
		// Without a frame or its buttons, only leTexte is cleared.
		if ((monFrame == null) || (monFrame.mesBoutons == null)) return;
		monFrame.mesBoutons.erreur = true;
		monFrame.mesBoutons.reecritCesMenus();
	}

}
