package resources;

import com.renrilor.android.R;

/**
 * Navigation graph ids, each read from R when this class is initialized.
 */
public abstract class NavGraphIds {
    public static int LOGIN = R.xml.login_graph;
}
