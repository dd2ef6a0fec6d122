/*
 * Declares an analytics tracker that starts from a Context, can watch a FragmentManager, and
 * records named screens and events with parameter maps.
 */
package app.network3;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.Map;

public interface AnalyticsTracker {
    void init(Context context);

    void registerFragmentManager(FragmentManager fm);

    void trackScreen(String screenName, Map<String, Object> params);

    void trackEvent(String eventName, Map<String, Object> params);

    boolean isEnabled();
}
