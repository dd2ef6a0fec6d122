package app.tracking2;

import java.util.Map;

/**
 * Pairs a screen with the parameters reported alongside it.
 */
public interface ScreenInfo {
    ScreenName getScreen();

    Map getParams();
}
