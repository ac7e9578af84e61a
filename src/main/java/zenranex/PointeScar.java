/*
 * Mutable holder for an SCaractere reference, passed into the toTex methods.
 */
package zenranex;

public class PointeScar
	{
	SCaractere monScar;
	}
