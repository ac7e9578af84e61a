/*
 * Named numeric codes for symbols, arrows and delimiters, plus three char constants, shared as
 * package-private static finals. All of them are compile-time constants, so the compiler copies
 * their values into each class that uses them, and a change here requires rebuilding those
 * classes. Several names share one value, so code comparing by value cannot tell them apart, and
 * one switch cannot list both names as case labels.
 */
package zenranex;

	public class SymbolesStatics
	{
		
		/**
		 * These three are chars; adding one of them to an int code gives an int, which must be
		 * cast back to char before it is used as a character.
		 */
		static final char MATHEMATIC_DECAL = '\u21f0';
		static final char MATHEMATIC2_DECAL = '\u20f0';
		static final	char GRECQUE_DECAL = '\u0350';
		/**
		 * From here on the codes are ints; most of them are small positive numbers.
		 */
		static final	int BLANC = 0;
		static final	int APPARTIENT = 24;
		static final	int BARRE_HORIZ = 34;
		static final	int BARRE_OBLIQ = 37; 
		static final	int CARRE_NOIR = 30; 
		static final	int CARRE_POINTE = 177; 
		 static final	int CONTIENT = 27;
		 static final	int CONTIENT_PAS = 28;
		static final	int CROIX_GAUCHE = 219;
		 static final	int CROIX_DROITE = 220;
		 /**
		  * -8473 is the only negative code in this class.
		  */
		 static final	int CROIX = -8473;
		static final	int INCLUANT = 147;
		static final	int INCLUANT_PAS = 149;
		static final	int INCLUANT_EGAL = 151;
		static final	int INCLUANT_EGAL_PAS = 153;
		static final	int DERIVEE_PARTIELLE = 18;
		static final	int DIFFERENT =	 112; 
		static final	int DIEZE =	213; 
		static final	int EGAL_TILDA = 85;
		static final	int EQUIVALENT = 83;	
		static final int SIMILAIRE = 76;	
		static final	int EST_INCLU = 146;
		static final	int UN_T_DROIT = 180; 
		static final	int UN_T_ENVERS = 181; 
		static final	int EST_PAS_INCLU = 148; 
		 static final	int EST_INCLU_EGAL = 150;
		 static final	int EST_PAS_INCLU_EGAL = 152;
		
		static final	int ETOILE =	 214;
		/**
		 * FRACTION has the same value, 37, as BARRE_OBLIQ.
		 */
		static final	int FRACTION = 37;
		static final	int IDENTIQUE = 113;
		static final	int NON_IDENTIQUE = 114;
		static final int IL_EXISTE = 19;
		static final int IL_EXISTE_PAS = 20;		 
		static final	int INFERIEUR_EGAL = 116;		 
		static final int INFERIEUR_EGAL_CONST = 130;
		static final int INFINI =	 46;
		static final	int INFINI_TRONC = 45;
		static final int INTEGRALE = 59;
		static final int INTEGRALE_DOUBLE = 60;
		static final int INTERSECTION =	210;
		static final	int INTERSECTION_CARRE =	 164;	
		static final	int LOSANGE = 212;
		static final	int NABLA = 23;
		static final int N_APPARTIENT_PAS = 25;		 
		static final int NON_INCLU = 100;
		/**
		 * 181 is shared by PERPENDICULAIRE, UN_T_ENVERS and FLECHE_BASE_UP.
		 */
		static final int PERPENDICULAIRE = 181;
		/**
		 * POINT_CENTRE shares 213 with DIEZE.
		 */
		static final int POINT_CENTRE = 213;
		static final int POUR_TOUT = 16;
		static final int PROD_INFINI = 31;
		static final int PROD_TENSORIEL =	167;		
		static final int PROD_VECTORIEL =	208;		
		static final int RACINE = 42;
		static final	int ROND_CENTRE = 40;
		static final int ROND_PLEIN = 41;
		static final int ROND_PLUS =	165;
		static final	int ROND_MOINS = 166; 
		static final int ROND_MULTIPLICATION = 167;
		static final int SIGMA = 33;
		/**
		 * SOM_DIRECTE equals ROND_PLUS (165), and ROND_MULTIPLICATION equals PROD_TENSORIEL (167).
		 */
		static final int SOM_DIRECTE =	165;
		static final int SPAN =	 209;
		/**
		 * SUP shares 209 with SPAN.
		 */
		static final	int SUP = 209;
		static final int SUPERIEUR_EGAL = 117;
		static final int SUPERIEUR_EGAL_CONST = 131;
		static final int LE_T = 201;
		/**
		 * TILDA shares 28 with CONTIENT_PAS, and VIDE below shares 21 with TRIANGLE_UP.
		 */
		static final int TILDA = 28;
		static final int TRIANGLE_LEFT = 194;	
		static final int TRIANGLE_RIGHT = 195;	
		static final int TRIANGLE_UP = 21;
		static final int TRIANGLE_DOWN = 22;
		static final	int TRIPLET = 68;
		static final	int TROIS_POINTS = 227; 
		static final	int UNION = 211;
		static final	int UNION_CARRE =	 163;
		 static final	int UNION_PLUS =	158;
		 static final int VERTICALE_CENTRE	= 51;
		 static final int VERTICALE_DOUBLE	= 53;
		static final int VIDE =	21;
		static final	int ALEPH = 69;
		 //les fleches
		static final int FLECHE_UP = 161;
		/**
		 * FLECHE_DOWN shares 163 with UNION_CARRE, and FLECHE_DOUBLE_DOWN shares 227 with
		 * TROIS_POINTS.
		 */
		static final int FLECHE_DOWN = 163;
		static final int FLECHE_RIGHT = 162;
		static final int FLECHE_LEFT =	160;
		static final	int FLECHE_COURTE_RIGHT = 242;	
		static final	int FLECHE_COURTE_LEFT = 240;	
		static final int FLECHE_BASE_UP = 181;
		static final int FLECHE_BASE_DOWN = 183;
		static final	int FLECHE_BASE_LEFT = 180; 
		static final int FLECHE_BASE_RIGHT = 182;
	static final int FLECHE_DOUBLE_UP =	225;
		 static final int FLECHE_DOUBLE_DOWN =	227;
		static final int FLECHE_DOUBLE_UP_DOWN = 229;
		static final int FLECHE_DOUBLE_LEFT = 224;
		static final int FLECHE_RONDE_UP = 202;
		 static final int FLECHE_RONDE_DOWN = 199;
		static final int FLECHE_RONDE_LEFT = 187;
		static final int FLECHE_RONDE_RIGHT = 188;
		static final int FLECHE_DOUBLE_RIGHT =	226;		
		static final int FLECHE_DOUBLE_LEFT_RIGHT =	228;
		static final int IMAGINAIRE = 32;	// i majuscule
		static final	int ELLE = 35; // l majuscule cursive 
		static final	int P_WEIERSTRASS = 40;
		static final	int REEL = 43;
		
		static final int MATRICE = 67;
		/**
		 * APPEL_MATH3 is 145 and APPEL_MATH2 is 146, so value order differs from name order; 146
		 * is also EST_INCLU.
		 */
		static final int	APPEL_MATH1	= 144;	
		static final int APPEL_MATH3	= 145;	
		static final int APPEL_MATH2	= 146;	
		static final int DAGUE = 159;
		static final	int ACCOLADE_GAUCHE = 123; 
		static final	int ACCOLADE_DROITE = 125; 
		static final	int CROCHETS = 91;
		/**
		 * 40 is also the value of ROND_CENTRE and P_WEIERSTRASS.
		 */
		static final	int PARENTHESES = 40;
		static final	int PAR_EXCES = 97; // inegalité par exces	
		static final int PAR_DEFAUT = 101; // inegalité par defaut
		static final	int NORME = 110;	// || ||
		static final	int MULTPLICATION = 99;
		static final	int VALEUR_ABSOLUE = 118; // ||
		static final	int PS_GAUCHE = 71;
		static final	int PS_DROIT = 72;

		
		};
