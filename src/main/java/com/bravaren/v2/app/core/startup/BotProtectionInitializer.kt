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
    // The base URL is read from resources through the app context, which AppContextInitializer sets.
    override fun dependencies() = listOf(AppContextInitializer::class.java)
}
