/*
 * Holds three consecutive int ids as public static fields that are not final.
 */
package app.ids;

public abstract class IdsGroupA
{
	public static int firstResId =  2131099678;
	public static int secondResId =  2131099679;
	public static int thirdResId =  2131099680;
}
