package zenranex;

public class Remplacement {

	Gestion maGestion;
	String monRemplacement ;
	ACaractere[] mesCarsRemplace; // pour y voir plus clair
	
	public  Remplacement( Gestion laGestion, String leRemplacement )
	{
		maGestion = laGestion;
		monRemplacement = new String(leRemplacement);
	}
	
	void actualise()
	{
		
	}
	
	// la recherche nous repositionne sur la chaine et le caractere voulu
	void remplace(byte police) 
	{
		// Order matters: the selection is erased before monRemplacement is inserted in the given
		// police, then the cursor is redrawn.
		maGestion.numeroDuCaractereArrivee++;
		maGestion.effaceLaSelection();
		maGestion.ajouteCetteChaine(monRemplacement,police);
		maGestion.afficheLeCurseur();
	}
}
