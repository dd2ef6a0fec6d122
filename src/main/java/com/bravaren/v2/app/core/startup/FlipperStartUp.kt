/*
 * Hands the startup context to ContextHelper.onContext. It declares no dependencies, so other
 * initializers are not ordered relative to it.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import app.resources.ContextHelper

class FlipperStartUp : Initializer<Unit> {
    override fun create(context: Context) {
        ContextHelper.onContext(context)
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
