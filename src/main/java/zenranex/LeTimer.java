/*
 * Calls the static panel's apresDetectionPresse once from a timer thread after a delay, then stops
 * that thread.
 */
package zenranex;

import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;

public class LeTimer {

	Toolkit toolkit = Toolkit.getDefaultToolkit();
	/**
	 * Must hold a panel before the task fires.
	 */
	static PanneauClavier monPanneau;

	Timer timer = new Timer();

	public LeTimer(int seconds) {
		// The delay is seconds * 50 milliseconds, so 5 gives 250 ms.
		timer.schedule(new RemindTask(), (seconds) * 50);
	}

	class RemindTask extends TimerTask {
		public void run() {
			monPanneau.apresDetectionPresse();
			timer.cancel(); // Terminate the timer thread
		}
	}

	public static void main(String args[]) {
		System.out.println("About to schedule task.");
		new LeTimer(5);
		System.out.println("Task scheduled.");
	}
}
