/*
 * Runs a task that waits 200 ms on its own monitor, then calls apresDetection on the static
 * maVocalFormule, which must be set beforehand.
 */
package zenranex;

public class DetectIdle{

   static VoxFormule2 maVocalFormule;
    public static class SleepingTask implements Runnable         {
	@Override
 	public void run()  {
     	    try  {
		//Attente de 200 ms avant la detection
		synchronized(this) {
		    wait(200);
		}
		maVocalFormule.apresDetection();
 	    } catch(InterruptedException  exception)   {
      		System.out.println("Interrupted End");
    	    }
	}	
    }
}
