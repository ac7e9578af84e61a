/*
 * Each instance registers itself with the default AWT toolkit for key events, so the subclass's
 * eventDispatched receives every key event of the application.
 */
package zenranex;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

public abstract class MaQueueEvent
        implements AWTEventListener
{
    public MaQueueEvent() {
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);

    }

    /**
     * Passes eventDispatched a null event.
     */
    void faitCeci() {
        AWTEvent event = null;
        this.eventDispatched(event);
        KeyEvent mevt = (KeyEvent) event;
        if (event != null) mevt.getWhen();
        if (event != null)
            System.out.println(mevt.getID());
        return;
    }

}
