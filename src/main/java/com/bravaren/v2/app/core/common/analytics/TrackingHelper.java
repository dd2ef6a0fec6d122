package com.bravaren.v2.app.core.common.analytics;

import java.util.HashMap;
import java.util.Map;

import app.network3.AnalyticsTracker;

/**
 * Sends the screen views of the information pages.
 */
public final class TrackingHelper {

    /**
     * A tracked view of an information page.
     */
    public interface InformationScreen {
        InformationType getInformationType();
    }

    private TrackingHelper() {
    }

    public static void trackScreen(AnalyticsTracker tracker, InformationScreen screen) {
        Map<String, Object> params = new HashMap<>();
        params.put("information_type", screen.getInformationType().name());
        tracker.trackScreen(screen.getInformationType().getScreenName(), params);
    }
}
