package zenranex;

/**
 * Monome surmontant un corps (gestion de l'ascent).
 */
public class BarreHaute extends LesMonos
{
  /**
   * Tableau redonnant le résultat des mesures de taille du corps
   */
  int[] corpsMesures;

  /**
   * matelas d'air au dessus d'une barre
   */
  int matelas = 2;

  //------------------------------------------------------------------------------------------------

  /**
   * Constructeur
   * <br>
   * @param laChaine : la ChaineFormule qui gère la formule
   */
  public BarreHaute(ChaineFormule laChaine)
  {
    super(laChaine);
    // Initialisations des attribut symboliques
    charactere = 'B';
    // 66 is the character code of 'B', matching charactere.
    type = 66;
    police = 1;
    attribut = 1;
    // mesure adds this advance to the body width, and dessine shifts the bar right by the same
    // amount.
    avance = 8;
    // mesure uses this as the minimum ascent, so even a short body gets its bar at 16 + matelas =
    // 18 above the baseline.
    maxAscent = 16;
    maxDescent = 4;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * mesure > calcul the width and height of everything. 
   */
  void mesure()
  {
    //Test sur l'existence d'un corps
    if (corps == null) return;
    // Mesure globale du corps
    corpsMesures = corps.mesureTout();
    // Prise en compte de la profondeur de descente
    descentTotal = corpsMesures[2];
    // Prise en compte de la largeur
    avanceTotale = corpsMesures[0] + avance;
    // Prise en compte de la montee 
    ascentTotal = Math.max(corpsMesures[1], maxAscent) + matelas;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * dessine > Display all on the canvas. 
   */
  void dessine()
  {
    // Le corps est vide
    if (corpsMesures[0] == 0)
    {
      // Tracé d'un trait dans la position du curseur
      maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur, xPosition,
                                                          yPosition - taillePol, taillePol / 3,
                                                          1);
    }
    else // Le corps n'est pas vide
    {
      //Tracé d'un trait au dessus du corps
      maAChaine.maGestion.monCrayon.tireUnTraitHorizontal(couleur, xPosition + avance,
                                                          yPosition - ascentTotal,
                                                          corpsMesures[0], 1);
    }
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Conversion TeX.
   */
  String toTex(PointeScar lePointScar)
  {
    // The body's TeX is wrapped as {\overline{...}}. toTexMono places it between these two
    // strings.
    debutDeSymbole = "{\\overline{";
    finDeSymbole = "}}";
    return toTexMono(lePointScar);
  }
}
