/*
 * Base class that stores the AChaine given at construction so subclasses can reach it.
 */
package zenranex;

/*Les généralisations*/

public class PreAChaine
	{
	AChaine maAChaine;
	
	public PreAChaine(AChaine laAChaine)
		{
		maAChaine = laAChaine;
		}
	}
