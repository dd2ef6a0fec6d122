package config

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Creates the app's notification channels (a no-op below Android 8, where there are none).
 */
class NotificationChannels(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    /**
     * A high-importance channel; without sound when [withSound] is false.
     */
    fun createChannel(channelId: String, channelName: String, channelDescription: String, withSound: Boolean) {
        val builder = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(channelName)
            .setDescription(channelDescription)
        if (!withSound) {
            builder.setSound(null, null)
        }
        manager.createNotificationChannel(builder.build())
    }

    /**
     * A channel of default importance, named by its id.
     */
    fun createDefaultChannel(channelId: String) {
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(channelId)
                .build()
        )
    }
}
