/*
 * Mutable holder for a boolean, so a callee can hand a flag back through an argument.
 */
package zenranex;

public class PointeBoolean
	{
	boolean maBoule;
	
	public PointeBoolean(){}
	
	public PointeBoolean(boolean leBoul)
		{
		maBoule = leBoul;
		}
	}
