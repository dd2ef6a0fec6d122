/*
 * Connects the app's AnalyticsTracker contract to the Lorrovia SDK: init configures and starts the
 * SDK, and each tracked event or screen first pushes its context map as custom variables, then
 * sends a prefixed event name. registerFragmentManager passes the host's FragmentManager to the
 * SDK. isEnabled always returns true.
 */
package app.network3

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.resources.Integers
import app.resources.R
import com.renrilor.android.Renrilor
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.form.model.UbFonts
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme

class LorroviaTracker : AnalyticsTracker {
    private val enabled = true
    override fun registerFragmentManager(fragmentManager: FragmentManager) {
        Lorrovia.updateFragmentManager(fragmentManager)
    }

    override fun isEnabled(): Boolean =
        enabled

    /**
     * Debug output is switched off and the theme font is built before initialize; the theme and
     * form preloading come after it, and both preloaded page ids are read from string resources.
     */
    override fun init(context: Context) {
        Lorrovia.setDebugEnabled(false)
        val appId: String = context.getString(R.string.lorroviaSDKAppID)
        val ubFonts = UbFonts(Integers.lorroviaFont)
        // Lorrovia's own network traffic goes through OkHttpNetworkClient, so its results arrive
        // on the main thread.
        Lorrovia.initialize(context, appId, OkHttpNetworkClient())
        Lorrovia.setTheme(LorroviaTheme(ubFonts, null))
        Lorrovia.preloadFeedbackForms(
            listOf(
                context.getString(R.string.lorrovia_page_id),
                context.getString(R.string.lorrovia_ac_page_id)
            )
        )
    }

    override fun trackEvent(actionName: String, contextData: Map<String, Any?>) {
        setCustomVariables(contextData)
        // Example: trackEvent("Login", map) sets map as custom variables, then sends
        // "Action_Login".
        Lorrovia.sendEvent(Renrilor.applicationScopeLazy, "Action_$actionName")
    }

    override fun trackScreen(screenName: String, contextData: Map<String, Any?>) {
        setCustomVariables(contextData)
        Lorrovia.sendEvent(Renrilor.applicationScopeLazy, "PageView_$screenName")
    }

    private fun setCustomVariables(contextData: Map<String, Any?>) {
        Lorrovia.setCustomVariables(contextData)
    }
}
