/*
 * A LesTrios node that only sets its glyph, police and type, and exports as \bigotimes by setting
 * debutDeSymbole before calling toTexTrio.
 */
package zenranex;

public class ProduitTensoriel extends LesTrios
	{
		
	public ProduitTensoriel(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = '\u2297';
		police = 54;
		type = 111;
		}
	
	
	
	
	//================================
	//String toTex(PointeScar lePointScar)
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "\\bigotimes";
		return toTexTrio(lePointScar);
		}
	}
