/*
 * Turns incoming Firebase Cloud Messaging messages into posted notifications and forwards
 * refreshed registration tokens. onMessageReceived takes one of two paths. A message with a
 * notification payload uses its title and body plus an optional "link" data entry. A data-only
 * message is routed by its numeric "type" entry to an offer builder or a flight builder, or is
 * dropped. Each posted notification goes through showNotification to NotificationPoster.
 */
package com.renrilor.android

import android.app.Notification
import app.auth2.InstanceIdDataSource
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.LoggerFactory
import app.notification.FlightNotification
import app.notification.OfferNotification
import app.core.id.NotificationPoster

class EwFcmListenerService : FirebaseMessagingService() {

    /**
     * Codes carried in the "type" data entry; UNKNOWN is the fallback for a missing or unmatched
     * value.
     */
    enum class MessageType(val code: Int) {
        UNKNOWN(-1),
        CHECKIN_READY(0),
        FLIGHT_STATUS_CHANGED(1),
        GATE_CHANGED(2),
        SELFSERVICE(3),
        APIS(4)
    }

    companion object

    private fun showNotification(notification: Notification) {
        NotificationPoster(this, 0, notification).postNotification()
    }

    private fun buildNotification(
        title: String,
        message: String,
        campaignId: String? = null,
        deepLink: String? = null
    ): Notification =
        FlightNotification(
            this,
            title,
            message,
            campaignId,
            deepLink
        ).build()

    /**
     * A missing title or message becomes an empty string, while a missing "cmpID" or "link" is
     * passed on as null.
     */
    private fun buildGenericNotification(data: Map<String, String>): Notification =
        buildNotification(
            data.getOrDefault("contentTitle", ""),
            data.getOrDefault("message", ""),
            data["cmpID"],
            data["link"]
        )

    private fun buildSelfServiceNotification(data: Map<String, String>): Notification =
        OfferNotification(
            this,
            data.getOrDefault("contentTitle", ""),
            data.getOrDefault("message", ""),
            data.getOrDefault("g", ""),
            data.getOrDefault("l", ""),
            data.getOrDefault("c", ""),
            data["cmpID"]
        ).build()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification

        // Explicitly check if the message contains a notification
        if (notification == null) {

            // No notification so build manually
            val data = remoteMessage.data
            // A missing or non-numeric type gives null, which matches no code, so "abc" resolves
            // to UNKNOWN, while "4" resolves to APIS.
            val typeCode = data["type"]?.toIntOrNull()
            val type = MessageType.values().firstOrNull { it.code == typeCode } ?: MessageType.UNKNOWN

            // UNKNOWN and APIS reach the empty branch, so such messages post nothing.
            when (type) {
                MessageType.SELFSERVICE ->
                    showNotification(buildSelfServiceNotification(data))

                MessageType.CHECKIN_READY,
                MessageType.FLIGHT_STATUS_CHANGED,
                MessageType.GATE_CHANGED ->
                    showNotification(buildGenericNotification(data))

                else -> {}
            }
        } else {
            // Using the native notification mechanism

            val title = notification.title.orEmpty()
            val body = notification.body.orEmpty()
            val link = remoteMessage.data["link"]

            // A payload whose title and body are both null or empty shows nothing.
            if (title.isNotEmpty() || body.isNotEmpty()) {
                showNotification(buildNotification(title, body, deepLink = link))
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        val idDataSource = InstanceIdDataSource()
        // An Exception thrown by the refresh is logged and does not escape this callback.
        try {
            idDataSource.refreshToken(newToken)
        } catch (e: Exception) {
            LoggerFactory.getLogger().error(-1, e, "EwFcmListenerService failed to register token.", EwFcmListenerService::class.java.name)
        }
    }
}
