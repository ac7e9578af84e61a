package zenranex;

/**
 * Position d'un point du document en pixels : abscisse, et ordonnee translation comprise.
 * Les champs sont lus et modifiés sur place par les appelants.
 */
public class Coordonnees {
	int abscisse;
	int ordonnee;

	public Coordonnees(int x, int y) {
		abscisse = x;
		ordonnee = y;
	}

	// copie indépendante : décaler l'original ne change pas la copie
	public Coordonnees(Coordonnees lesCoords) {
		this(lesCoords.abscisse, lesCoords.ordonnee);
	}
}
