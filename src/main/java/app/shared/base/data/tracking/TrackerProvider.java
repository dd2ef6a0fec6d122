package app.shared.base.data.tracking;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.state.Services;

/**
 * Hands out the tracker for free-form events (a name plus a bundle of values), such as the
 * broadcasts about blocked notifications and the data saver. Events go to the app's analytics
 * tracker.
 */
public final class TrackerProvider {

    private static final Tracker TRACKER = new Tracker();

    private TrackerProvider() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public static final class Tracker {

        /**
         * Each bundle entry becomes one parameter under its own key.
         */
        public void logEvent(String name, Bundle params) {
            Map<String, Object> values = new HashMap<>();
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
            Services.getAnalyticsTracker().trackEvent(name, values);
        }
    }
}
