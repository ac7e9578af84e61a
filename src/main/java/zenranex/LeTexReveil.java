/*
 * Runs TeX compile steps on a worker thread, one step per notify on the task. The constructor must
 * run first, because it sets the static monTex that the task drives. The task sets enPDF, then
 * either waits once and runs a full compile, or clears nouvelBibTeX and runs a short compile, a
 * bibliography compile and three more short compiles, waiting before each.
 */
package zenranex;

// Bon on va faire un essai de chrono
public class LeTexReveil {

	PretexFrame monFrame;
	static MenuTex monTex;

	public LeTexReveil(PretexFrame monFrame) {
		this.monFrame = monFrame;
		monTex = monFrame.monMenuTex;
	}

	public static class SleepingTask implements Runnable {
		public void run() {
			try {
				// The monitor stays held while each step runs, so a notifier blocks until the task
				// waits again; the long path needs five notifications.
				synchronized (this) {
					System.out.println("Go for sleeping");
					monTex.enPDF = true;
					if (!monTex.nouvelBibTeX) {
						wait();
						monTex.texCompile_actionPerformed(null);
					} else {
						monTex.nouvelBibTeX = false;
						wait();
						monTex.texCompile_Court();
						wait();
						monTex.texBibCompile_actionPerformed(null);
						wait();
						monTex.texCompile_Court();
						wait();
						monTex.texCompile_Court();
						wait();
						monTex.texCompile_Court();
					}
				}
				System.out.println("Normal End");
			} catch (InterruptedException exception) {
				System.out.println("Interrupted End");
			}
		}
	}

	public static void main(String[] args) {

		SleepingTask task = new SleepingTask();
		Thread fil = new Thread(task);
		fil.start();
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		synchronized (task) {
			task.notify();
		}
		System.out.println("Main thread ended");

	}
}
