/*
 * Creates the CookieSyncManager instance at startup from the given context and returns it, with no
 * dependencies on other initializers.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import android.webkit.CookieSyncManager
import androidx.startup.Initializer

class CookieSyncManagerInitializer : Initializer<CookieSyncManager> {
    override fun create(context: Context): CookieSyncManager {
        return CookieSyncManager.createInstance(context)
    }


    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
