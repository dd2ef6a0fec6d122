package app.core.id

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Builds a notification for one channel: icon, title and text, whether a tap dismisses it, its
 * priority (a NotificationCompat.PRIORITY_* value), its category (a Notification.CATEGORY_* value)
 * and the intent a tap opens.
 */
class NotificationBuilder(
    private val context: Context,
    private val smallIconResId: Int,
    private val title: String,
    private val text: String,
    private val autoCancel: Boolean,
    private val priority: Int,
    private val category: String,
    private val channelId: String,
    private val contentIntent: PendingIntent
) {

    fun create(): Notification =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconResId)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(autoCancel)
            .setPriority(priority)
            .setCategory(category)
            .setContentIntent(contentIntent)
            .build()
}
