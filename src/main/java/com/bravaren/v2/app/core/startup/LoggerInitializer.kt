/*
 * Creates the app Logger through LoggerFactory at startup. Other initializers list it so that the
 * logger exists before they run.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import logging.Logger
import logging.LoggerFactory

class LoggerInitializer : Initializer<Logger> {
    override fun create(context: Context): Logger {
        return LoggerFactory.create()
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
