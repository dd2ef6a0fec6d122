/*
 * Builds the Android notification shown for a flight push message and picks what tapping it opens
 * from an optional deep link string. The string is parsed: an app deep link becomes an activity
 * intent from ComponentIntentFactory and is launched directly, while a missing, unparsable or
 * non-app link falls back to the home intent, wrapped with its parent back stack. Only that home
 * fallback carries the push entry-point tracking data. The chosen PendingIntent and the texts then
 * go to NotificationBuilder, which creates the Notification.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.core.id.NotificationBuilder
import app.deeplink.ComponentIntentFactory
import app.deeplink.DeepLinkParser
import app.deeplink.Deeplink
import app.resources.NotificationResources
import app.tracking2.EntryPointData
import intents.createHomeIntent

internal class FlightNotification(
    private val context: Context,
    private val title: String,
    private val content: String,
    private val subtitle: String?,
    private val deepLink: String?
) {
    private val intentFactory = ComponentIntentFactory(context)

    fun build(): Notification {
        // A null subtitle becomes an empty campaign id.
        val entryPointData = EntryPointData(fromPushNotification = true, notificationTitle = title, notificationCampaignId = subtitle.orEmpty())
        // A null deepLink skips parsing, so the home branch below is taken.
        val deeplink: Deeplink? = deepLink?.let { DeepLinkParser().parse(it) }

        // An app deep link opens its target directly, anything else falls back to the home screen
        val pendingIntent: PendingIntent = if (deeplink is Deeplink.AppDeeplink) {
            val deeplinkIntent = intentFactory.createIntent(deeplink)
            // Request code 0 with FLAG_UPDATE_CURRENT lets an existing matching PendingIntent take
            // this intent's extras, and FLAG_IMMUTABLE stops the receiving app from changing them.
            PendingIntent.getActivity(
                context,
                0,
                deeplinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            val intent = createHomeIntent(context, entryPointData)
            TaskStackBuilder.create(context).addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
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
