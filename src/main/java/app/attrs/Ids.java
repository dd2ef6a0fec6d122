/*
 * Holds view IDs copied from R.id when the class initializes, kept in public non-final static
 * fields that any code can reassign.
 */
package app.attrs;

import com.renrilor.android.R;

public abstract class Ids {
    public static int idA = R.id.view_A;
    public static int idB = R.id.view_B;
    public static int idC = R.id.view_C;
    public static int idD = R.id.view_D;
    public static int idE = R.id.debugHooks;
}
