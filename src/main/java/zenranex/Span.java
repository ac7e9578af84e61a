/*
 * Trio element for the ⋁ glyph: sets its font and type codes and emits \bigvee through toTexTrio.
 */
package zenranex;

public class Span extends LesTrios
{
	public Span(ChaineFormule	laChaine)
	{
		super(laChaine);
		charactere = '\u22c1';
		police= 54;
		type=119;
		}
	
	String toTex(PointeScar lePointScar)
	{
		debutDeSymbole = "\\bigvee";
		return toTexTrio(lePointScar);
		}
	}
