/*
 * Tells whether the app can show notifications: the app-level switch must be on, and at least one
 * channel must not be blocked.
 */
package app.config

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.renrilor.android.Renrilor

class NotificationChecker(appContext: Context = Renrilor.requireAppContext()) {
    private val notificationManager = NotificationManagerCompat.from(appContext)

    fun areNotificationsActive(): Boolean {
        if (!notificationManager.areNotificationsEnabled()) {
            return false
        }
        // The first channel with importance other than IMPORTANCE_NONE returns true. If every
        // channel is blocked, or there are no channels, the result is false.
        notificationManager.notificationChannels.forEach { channel ->
            if (channel.importance != NotificationManager.IMPORTANCE_NONE) {
                return true
            }
        }

        return false
    }
}
