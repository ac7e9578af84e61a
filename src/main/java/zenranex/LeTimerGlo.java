/*
 * Calls apresDetection on the given PanneauClavier once from a timer thread after seconds * 25
 * milliseconds, so 5 gives 125 ms, then cancels the timer.
 */
package zenranex;

import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;

public class LeTimerGlo {

	Toolkit toolkit;
	/**
	 * Held per instance, so each timer calls the panel it was created with.
	 */
	PanneauClavier monPaneClav;
	Timer timer;

	public LeTimerGlo(int seconds, PanneauClavier lePaneClav) {
		monPaneClav = lePaneClav;
		toolkit = Toolkit.getDefaultToolkit();
		timer = new Timer();

		timer.schedule(new RemindTask(), (seconds) * 25);
	}

	class RemindTask extends TimerTask {
		public void run() {
			monPaneClav.apresDetection();
			timer.cancel(); // Terminate the timer thread
		}
	}

	public static void main(String args[]) {
		System.out.println("About to schedule task.");
		new LeTimer(5);
		System.out.println("Task scheduled.");
	}
}
