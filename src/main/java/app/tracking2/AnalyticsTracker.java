/*
 * Contract for sending screens, events and errors, each with a parameter map, plus flush and
 * reset.
 */
package app.tracking2;

import java.util.Map;

public interface AnalyticsTracker {
    void flush();

    void reset();

    void trackError(ErrorCode errorCode, Map<String, Object> map);

    void trackEvent(AnalyticsEvent analyticsEvent, Map<String, Object> map);

    void trackScreen(ScreenName screenName, Map<String, Object> map);
}
