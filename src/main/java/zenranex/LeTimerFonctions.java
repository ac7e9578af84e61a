/*
 * Calls apresDetect on a Symbols2 once from a timer thread after seconds * 50 milliseconds, so 5
 * gives 250 ms, then cancels the timer.
 */
package zenranex;

import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;

public class LeTimerFonctions {

	Toolkit toolkit;
	/**
	 * Static, so each new instance replaces the target, including for tasks already scheduled by
	 * earlier instances.
	 */
	static Symbols2 mesFonctions;
	Timer timer;

	public LeTimerFonctions(Symbols2 lesFonctions, int seconds) {
		mesFonctions = lesFonctions;
		toolkit = Toolkit.getDefaultToolkit();
		timer = new Timer();

		timer.schedule(new RemindTask(), (seconds) * 50);
	}

	class RemindTask extends TimerTask {
		public void run() {
			mesFonctions.apresDetect();
			timer.cancel(); // Terminate the timer thread
		}
	}

	public static void main(String args[]) {
		System.out.println("About to schedule task.");
		new LeTimer(5);
		System.out.println("Task scheduled.");
	}
}
