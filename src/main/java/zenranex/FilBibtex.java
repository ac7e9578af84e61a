/*
 * Thread that runs the short BibTeX compile through the frame's TeX menu, then wakes one thread
 * waiting on the given FilCompil's monitor.
 */
package zenranex;

public class FilBibtex
    extends Thread
{
    FilCompil task;
    PretexFrame monFrame;


    public FilBibtex(FilCompil task, PretexFrame monFrame)
    {
        this.task = task;
        this.monFrame = monFrame;
    }


    @Override
    public void run()
    {

        System.out.println("je fais le bibtex !");

        monFrame.monMenuTex.texBibCompile_Court();

        System.out.println("bibtex fini !");

        synchronized (task)
        {

          // notify must be called while holding task's lock, hence the synchronized block.
          task.notify(); // reveille le fil en attente sur task
        }
    }
}
