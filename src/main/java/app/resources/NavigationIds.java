package app.resources;

import com.renrilor.android.R;

/**
 * Navigation graph ids, each read from R when this class is initialized.
 */
public abstract class NavigationIds {
    public static int boardingPassGraph = R.xml.boarding_pass_graph;
}
