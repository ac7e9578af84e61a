/*
 * Thread that times a compilation and animates the clock icon while the compilation runs.
 * demarreLHorloge must be called before start so that enMarche is true when the loop begins.
 * arreteLHorloge, called from another thread, stores the elapsed time in tempsNecessaire and
 * clears enMarche, which ends the loop and the thread.
 */
package zenranex;

import java.util.Calendar;

public class FilCompil
      extends Thread
{

long tempsDepart;
long tempsArrivee;
long tempsNecessaire;
boolean enMarche = false;
FilPrevue filPrev;
PretexFrame monFrame;


    public FilCompil(PretexFrame monFrame)
    {
       this.filPrev = filPrev;
       this.monFrame = monFrame;
    }


  void demarreLHorloge()
  {
    enMarche = true;
    tempsDepart = Calendar.getInstance().getTimeInMillis();
  }



  void arreteLHorloge()
  {
    tempsArrivee = Calendar.getInstance().getTimeInMillis();
    tempsNecessaire = tempsArrivee - tempsDepart;
    enMarche = false;
  }


  // Anime l'icone neko de la pendule tant que l'horloge tourne
  void animation()
  {
    long leTempsAncien, delta;
    long leTempsZero = tempsDepart;
    int lebon = 0;

    int numIcone = 0;
    leTempsAncien = leTempsZero;

    // A busy loop that polls the clock. Every 300 ms it advances numIcone through 0..19 and maps
    // it to an image index from 0 to 8.
    while   (enMarche)
    {
      delta = Calendar.getInstance().getTimeInMillis() - leTempsAncien;

      if (delta > 300)    // change d'image toutes les 300 ms
      {
        leTempsAncien = Calendar.getInstance().getTimeInMillis();

        if (numIcone < 19) numIcone++; else numIcone = 0;
          // The table alternates images 0 and 1, then steps through 2 to 7 with repeats and holds
          // image 8 for three steps. A full cycle is 20 steps, about 6 seconds.
          switch(numIcone)
            {
          case 0:lebon = 0;break;
          case 1:lebon = 1;break;
          case 2:lebon = 0;break;
          case 3:lebon = 1;break;
          case 4:lebon = 0;break;
          case 5:lebon = 1;break;
          case 6:lebon = 0;break;
          case 7:lebon = 2;break;
          case 8:lebon = 3;break;
          case 9:lebon = 4;break;
          case 10:lebon = 5;break;
          case 11:lebon = 4;break;
          case 12:lebon = 5;break;
          case 13:lebon = 6;break;
          case 14:lebon = 7;break;
          case 15:lebon = 6;break;
          case 16:lebon = 7;break;
          case 17:lebon = 8;break;
          case 18:lebon = 8;break;
          case 19:lebon = 8;break;
          }
          monFrame.maPendule.setIcon(monFrame.nekoPics[lebon]);
          // Paints at once with the label's own Graphics rather than waiting for a repaint
          // request.
          monFrame.maPendule.paint(monFrame.maPendule.getGraphics());
      }

    }

  }


  @Override
  public void run()
  {
    // anime neko le chat jusqu'à l'arret
      animation();
  }

}
