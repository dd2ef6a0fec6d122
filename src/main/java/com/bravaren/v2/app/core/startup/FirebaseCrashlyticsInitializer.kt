/*
 * Enables Crashlytics collection at startup except in beta builds or a test environment, and
 * returns the Crashlytics instance.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.debug.BuildFlags
import app.debug.TestEnvironment

class FirebaseCrashlyticsInitializer : Initializer<FirebaseCrashlytics> {
    override fun create(context: Context): FirebaseCrashlytics {
        return FirebaseCrashlytics
            .getInstance()
            .apply {
                // Example: in a beta build the first term is false, so collection is off whatever
                // the environment.
                setCrashlyticsCollectionEnabled(
                    !BuildFlags.isBeta() && !TestEnvironment.isTestEnvironment()
                )
            }
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
