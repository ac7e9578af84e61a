/*
 * Passes only activated hyperlink events, which are clicks, from the help pane to its AideJp2 and
 * ignores the hover enter and exit events.
 */
package zenranex;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class AideJp2_texte_hyperlinkAdapter implements HyperlinkListener {
  private AideJp2 adaptee;
  AideJp2_texte_hyperlinkAdapter(AideJp2 adaptee) {
    this.adaptee = adaptee;
  }
  public void hyperlinkUpdate(HyperlinkEvent  e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) adaptee.texte_hyperlinkUpdate(e);
  }
}
