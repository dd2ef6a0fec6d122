/*
 * Configures MyTripsApiBuilder at startup with the my-trips link and a factory for HTTP client
 * builders.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import app.resources.HttpClients
import com.bravaren.v2.app.core.network.MyTripsApiBuilder
import app.core.id.HostUrls

class MyTripsApiInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        MyTripsApiBuilder.configure(
            HostUrls.getMyTripsLink(),
            { HttpClients.createBuilder() },
        )
    }

    override fun dependencies() = listOf(AppContextInitializer::class.java)
}
