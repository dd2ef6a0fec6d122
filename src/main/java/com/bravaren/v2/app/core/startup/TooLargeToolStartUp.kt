/*
 * Passes the application context, cast to Application, to AppSetup.setupApplication at startup,
 * with no dependencies on other initializers.
 */
package com.bravaren.v2.app.core.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.resources.AppSetup

class TooLargeToolStartUp : Initializer<Unit> {
    override fun create(context: Context) {
        AppSetup.setupApplication(context.applicationContext as Application)
    }
    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
