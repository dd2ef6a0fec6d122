/*
 * Holds five int literals and one field copied from R.font at class initialization. integerA to
 * integerC are consecutive, and integerD skips one value after integerC.
 */
package app.resources;

import com.renrilor.android.R;

public abstract class Integers {
    public static int integerA = 2131296256;
    public static int integerB = 2131296257;
    public static int integerC = 2131296258;
    public static int integerD = 2131296260;
    public static int integerE = 2131296261;

    public static int lorroviaFont = R.font.lorrovia_font;
}
