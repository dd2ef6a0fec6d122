/*
 * Initialises the shared analytics tracker from Services with the startup context and returns that
 * same instance, after the app context has been set.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import app.network3.AnalyticsTracker
import app.state.Services

class LorroviaInitializer : Initializer<AnalyticsTracker> {
    override fun create(context: Context): AnalyticsTracker {
        val tracker = Services.analyticsTracker
        tracker.init(context)
        return tracker
    }

    override fun dependencies() = listOf(
        AppContextInitializer::class.java,
    )
}
