/*
 * A LesTrios node that only sets its glyph, police and type, and exports as \bigwedge by setting
 * debutDeSymbole before calling toTexTrio.
 */
package zenranex;

public class  ProduitVectoriel extends LesTrios
	{
	
		
	public ProduitVectoriel(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = '\u22c0';
		police = 54;
		type = 80;
		}
	
	
	
	
	//================================
	//String toTex(PointeScar lePointScar)
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "\\bigwedge";
		return toTexTrio(lePointScar);
		}
	}
