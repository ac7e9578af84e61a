/*
 * Thread that shows a VideCache window, waits laDuree milliseconds in a busy loop, then sets finit
 * and hides the window. laDuree must be set before start.
 */
package zenranex;

import java.util.Calendar;

public class FilDuTemps
      extends Thread
{

long tempsDepart;
long tempsArrivee;
long delta;
long laDuree;
boolean finit = false;
VideCache monVideCache;


  void demarreLHorloge()
  {

    tempsDepart = Calendar.getInstance().getTimeInMillis();

  }





  void arreteLHorloge()
  {

    tempsArrivee = Calendar.getInstance().getTimeInMillis();
    delta = tempsArrivee - tempsDepart;
  }



  @Override
  public void run()
  {

    monVideCache = new VideCache();

    monVideCache.setVisible(true);

    demarreLHorloge();

    // attend laDuree, abandonne au bout de 4 secondes
    while ((delta) < laDuree)
    {
      arreteLHorloge();
      if (delta >= 4000) return;
    }

    finit = true;
    monVideCache.setVisible(false);

  }

}
