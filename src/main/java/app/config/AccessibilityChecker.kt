/*
 * Reports whether any accessibility service that gives spoken feedback is enabled.
 */
package app.config

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.renrilor.android.Renrilor

class AccessibilityChecker(appContext: Context = Renrilor.requireAppContext()) {
    /**
     * getSystemService may give null; in that case the check always reports false.
     */
    private val accessibilityManager: AccessibilityManager? =
        ContextCompat.getSystemService(
            appContext,
            AccessibilityManager::class.java
        )

    fun isAccessibilityServiceEnabled(): Boolean {
        // When accessibility is off, the service list is not queried and the result is false.
        // Otherwise the result is true only if at least one enabled service gives spoken feedback.
        return accessibilityManager?.takeIf { it.isEnabled }
            ?.let { manager ->
                val enabledServices = manager.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN
                )
                enabledServices.isNotEmpty()
            } ?: false
    }
}
