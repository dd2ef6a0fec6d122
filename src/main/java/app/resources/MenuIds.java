package app.resources;

import com.renrilor.android.R;

/**
 * Menu ids, each read from R when this class is initialized.
 */
public abstract class MenuIds {
    public static int contactDataMenu = R.menu.contact_data_menu;
    public static int MAIN = R.menu.main;
}
