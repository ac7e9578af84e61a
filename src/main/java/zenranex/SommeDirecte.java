/*
 * Direct-sum trio element: sets its glyph, font code 54 and type 98, and emits \bigoplus through
 * the shared toTexTrio.
 */
package zenranex;

public class SommeDirecte extends LesTrios
{
	int[] borneInfMesures;
	int[] borneSupMesures;
	int[] corpsMesures;

	public SommeDirecte(ChaineFormule	laChaine)
	{
		super(laChaine);
		charactere = '\u2295';
		police= 54;
		type=98;
		}
	
	String toTex(PointeScar lePointScar)
	{
		debutDeSymbole = "\\bigoplus";
		return toTexTrio(lePointScar);
		}
	
	}
