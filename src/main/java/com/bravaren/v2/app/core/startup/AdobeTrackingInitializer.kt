/*
 * Starts the analytics SDK at app startup only when the privacy prefs report analytics enabled,
 * after the app context and logger initializers have run.
 */
package com.bravaren.v2.app.core.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.resources.AdobeInitializer
import app.privacy.PrivacyDataSharedPrefs

class AdobeTrackingInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (PrivacyDataSharedPrefs().isAnalyticsEnabled())
            AdobeInitializer.init(context as Application)
    }

    override fun dependencies() = listOf(
        AppContextInitializer::class.java,
        LoggerInitializer::class.java
    )
}
