package zenranex;

public class PairHybride {

	int leCode; // code d'utilisation en char
	char leChar; //leChar si ce n'est pas un code exemple &

	// le constructeur
	public PairHybride(int leCod, char leChat) {
		leCode = leCod;
		leChar = leChat;
	}
	boolean estSimple() {
		// s'ils sont egaux alors ils remplacent un code BYTE par le caractere unitaire
		if (leCode == leChar) {
			return true;
		} else {
			return false;
		}
	}
}
