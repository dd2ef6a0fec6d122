package resources;

import com.renrilor.android.R;

/**
 * Navigation graph ids, each read from R when this class is initialized.
 */
public abstract class Card {
    public static int mainGraph = R.xml.main_graph;
}
