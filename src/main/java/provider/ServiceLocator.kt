/*
 * Builds one analytics tracker lazily on first request and returns that same instance afterwards.
 * A test environment or disabled analytics in privacy preferences selects the logging tracker;
 * otherwise the Adobe tracker is built from config checkers, a new user session and the same
 * preferences object.
 */
package provider

import app.analytics2.AdobeTracker
import app.config.AccessibilityChecker
import app.config.DarkModeChecker
import app.config.FixedValue
import app.config.LanguageResolver
import app.config.NotificationChecker
import app.debug.TestEnvironment
import app.di.ServiceProvider
import app.privacy.PrivacyDataSharedPrefs
import app.tracking2.AnalyticsTracker
import app.tracking2.LoggingAnalyticsTracker
import logging.LoggerFactory

/**
 * Provides the application-wide analytics tracker.
 */
object ServiceLocator {

    private val tracker: AnalyticsTracker by lazy {
        val appSharedPrefs = PrivacyDataSharedPrefs()
        // The preference is read only once, so a later change does not replace the tracker already
        // built.
        if (TestEnvironment.isTestEnvironment() || !appSharedPrefs.isAnalyticsEnabled()) {
            LoggingAnalyticsTracker(LoggerFactory.getLogger())
        } else {
            AdobeTracker(
                LanguageResolver(),
                DarkModeChecker(),
                AccessibilityChecker(),
                NotificationChecker(),
                FixedValue(),
                ServiceProvider.createUserSession(),
                appSharedPrefs,
            )
        }
    }

    @JvmStatic
    fun getService(): AnalyticsTracker = tracker
}
