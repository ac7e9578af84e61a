package zenranex;

import javax.swing.event.HyperlinkEvent;

class TipDuJour_leTexte_hyperlinkAdapter implements javax.swing.event.HyperlinkListener {

  private TipDuJour adaptee;

  /* The constructor
   *
   *
   */
  TipDuJour_leTexte_hyperlinkAdapter ( TipDuJour adaptee) {
    this.adaptee = adaptee;
  } /* fin de TipDuJour_leTexte_hyperlinkAdapter */

  // adapterMethods
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only ACTIVATED events (clicks) load a page. ENTERED and EXITED events from hovering are
    // ignored.
    if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      adaptee.leTexte_hyperlinkUpdate(e);

  } /* fin de hyperlinkUpdate */

} /* fin de TipDuJour_leTexte_hyperlinkAdapter */
