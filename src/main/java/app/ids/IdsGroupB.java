/*
 * Holds four consecutive int ids as public static fields that are not final.
 */
package app.ids;

public abstract class IdsGroupB
{
	public static int firstResId =  2131362106;
	public static int secondResId =  2131362107;
	public static int thirdResId =  2131362108;
	public static int fourthResId =  2131362109;
}
