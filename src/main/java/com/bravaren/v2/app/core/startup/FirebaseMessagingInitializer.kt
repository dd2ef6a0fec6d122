/*
 * Registers the push messaging token through the provider's registrar at startup, after the app
 * context and logger are ready.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import app.push.fcm.FcmTokenRegistrarProvider

class FirebaseMessagingInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        FcmTokenRegistrarProvider.getRegistrar().registerToken()
    }


    override fun dependencies() = listOf(
        AppContextInitializer::class.java,
        LoggerInitializer::class.java
    )
}
