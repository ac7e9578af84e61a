/*
 * Demonstrates waking a waiting thread: a task waits on its own monitor, and main sleeps five
 * seconds, then notifies it under the same lock.
 */
package zenranex;

// Bon on va faire un essai de chrono
public class LeReveil {

	static PretexFrame monFrame;

	public static class SleepingTask implements Runnable {
		public void run() {
			try {
				synchronized (this) {
					// wait needs the task's monitor held, hence the synchronized block;
					// interruption only prints a message.
					wait();
				}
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
