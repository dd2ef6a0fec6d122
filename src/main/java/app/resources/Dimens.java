/*
 * Holds two consecutive int literals, dimenA and dimenB, and two fields copied from R.dimen at
 * class initialization. All are public and non-final.
 */
package app.resources;

import com.renrilor.android.R;

public abstract class Dimens {
    public static int dimenA = 2131165276;
    public static int dimenB = 2131165277;

    public static int backButtonSize = R.dimen.back_button_size;
    public static int marginSmall = R.dimen.margin_small;
}
