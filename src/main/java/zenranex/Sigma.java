/*
 * Summation trio element: sets its glyph, font and type codes, and writes \sum through toTexTrio.
 */
package zenranex;

public class Sigma extends LesTrios
{
	public Sigma(ChaineFormule	laChaine)
	{
		super(laChaine);
		charactere = '\u2211';
		police= 54;
		type=115;
		}
	
	String toTex(PointeScar lePointScar)
	{
		debutDeSymbole = "\\sum";
		return toTexTrio(lePointScar);
		}
	
      
	}
