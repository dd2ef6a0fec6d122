package com.bravaren.v2.app.core.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import botprotection.BotProtectionSdk
import com.renrilor.android.network.BravarenHosts

class BotProtectionInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Casts the context directly, so this relies on being given the Application itself.
        BotProtectionSdk.initialize(context as Application, BravarenHosts.getBaseUrl().toString())
    }
    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
