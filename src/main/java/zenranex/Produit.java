/*
 * A LesTrios node that only sets its glyph, police, advance and type, and exports as \prod by
 * setting debutDeSymbole before calling toTexTrio.
 */
package zenranex;

public class  Produit extends LesTrios
	{
		
	public Produit(ChaineFormule laChaine)
		{
		super(laChaine);
		charactere = '\u220f';
		police = 54;
		avance = 15;
		type = 112;
		}
	
	
	
	
	//================================
	//String toTex(PointeScar lePointScar)
	String toTex(PointeScar lePointScar)
		{
		debutDeSymbole = "\\prod";
		return toTexTrio(lePointScar);
		}
	}
