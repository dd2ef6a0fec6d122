package app.resources;

import com.renrilor.android.R;

/**
 * Font ids, each read from R when this class is initialized.
 */
public abstract class Fonts {
    public static int switcherFont = R.font.switcher_font;
}
