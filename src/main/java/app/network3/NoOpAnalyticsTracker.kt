/*
 * Satisfies AnalyticsTracker while doing nothing: every call is ignored, and isEnabled reports
 * false because enabled is never reassigned.
 */
package app.network3

import android.content.Context
import androidx.fragment.app.FragmentManager

class NoOpAnalyticsTracker : AnalyticsTracker {
    private var enabled = false
    override fun registerFragmentManager(fragmentManager: FragmentManager) {}
    override fun isEnabled(): Boolean =
        enabled

    override fun init(context: Context) {}
    override fun trackEvent(screenName: String, contextData: Map<String, Any?>) {}
    override fun trackScreen(actionName: String, contextData: Map<String, Any?>) {}
}
