/*
 * Holds one int id as a public static field that is not final.
 */
package app.ids;

public abstract class IdsGroupC
{
	public static int firstResId =  2131558428;
}
