/*
 * Stores the application context in Renrilor.appContext and returns it. It has no dependencies,
 * and several other initializers list it as theirs.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import com.renrilor.android.Renrilor

class AppContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        return context.applicationContext.also {
            Renrilor.appContext = it
        }
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
