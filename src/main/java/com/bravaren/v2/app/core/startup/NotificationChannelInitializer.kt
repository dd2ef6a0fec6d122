/*
 * Creates two notification channels at startup. One is a flight channel with a localized name, a
 * description and sound. The other is a default channel under its own id.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import app.resources.ResourceIds
import config.NotificationChannels

class NotificationChannelInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        NotificationChannels(context)
            .let {
                // Notifications refer to a channel by its id, so renaming an id creates a separate
                // channel instead of changing this one.
                it.createChannel(
                    channelId = "flight_notification_channel",
                    channelName = context.getString(ResourceIds.flightNotificationChannelName),
                    channelDescription = context.getString(ResourceIds.flightNotificationChannelDescription),
                    withSound = true
                )
                it.createDefaultChannel(channelId = "apis_notification_channel")
            }

    }

    override fun dependencies() = listOf(AppContextInitializer::class.java)
}
