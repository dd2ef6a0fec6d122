/*
 * Builds a notification that opens the self-service screen for one offer when tapped. Entry-point
 * data marks the launch as coming from a push, with the title and the subtitle as campaign id. It
 * is passed along with the offer id, language and channel into the self-service intent.
 * TaskStackBuilder wraps that intent with its parent stack, so Back goes through the parent
 * screens. NotificationBuilder gets the same fixed arguments as the flight notification.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.core.id.NotificationBuilder
import app.resources.NotificationResources
import app.tracking2.EntryPointData
import intents.createSelfServiceIntent

internal class OfferNotification(
    private val context: Context,
    private val title: String,
    private val content: String,
    private val offerId: String,
    private val language: String,
    private val channel: String,
    private val subtitle: String?
) {
    fun build(): Notification {
        val entryPointData = EntryPointData(fromPushNotification = true, notificationTitle = title, notificationCampaignId = subtitle.orEmpty())
        // This channel is an argument of the self-service intent, separate from the notification
        // channel string given to NotificationBuilder below.
        val offerActivityIntent = createSelfServiceIntent(offerId, language, channel, entryPoint = entryPointData)
        val pendingIntent = TaskStackBuilder.create(context).addNextIntentWithParentStack(offerActivityIntent).run {
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }!!
        return NotificationBuilder(
            context,
            NotificationResources.iconRes,
            title,
            content,
            true,
            1,
            "status",
            "flight_notification_channel",
            pendingIntent
        ).create()
    }
}
