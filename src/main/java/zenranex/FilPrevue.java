/*
 * Thread that runs the menu's PDF preview off the caller's thread, printing a console line before
 * and after.
 */
package zenranex;

public class FilPrevue extends Thread {
    PretexFrame monFrame;    
    public FilPrevue(PretexFrame monFrame) {
        super();
        this.monFrame=monFrame;
}

@Override
public void run() {

    System.out.println("je fais le prévue !");
    monFrame.monMenuTex.previewNonMacEnPdf();
    System.out.println("prévue fini !");
     
}

}
