package app.media;

import android.content.Context;
import android.view.View;

/**
 * A {@link MenuProvider} creates the view of a menu.
 */
public interface MenuProvider {

    /**
     * Builds the menu's view for the given context. MenuPosition lists the placements a menu can
     * take.
     */
    View createView(Context context);

    enum MenuPosition {HOVER, BOTTOM, ABOVE_KEYBOARD}

}
