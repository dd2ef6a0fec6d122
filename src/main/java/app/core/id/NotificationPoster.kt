/*
 * Posts one prebuilt notification under a fixed id, but only when the notification permission
 * check passes. Posting again with the same id replaces the notification already shown.
 */
package app.core.id

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.permissions.ContextPermissionChecker
import app.permissions.PermissionNames

class NotificationPoster(
    private val context: Context,
    private val notificationId: Int,
    private val notification: Notification
) {
    private val gate = ContextPermissionChecker(PermissionNames.getNotificationPermission())

    fun postNotification() {
        // Without the permission, the call returns silently and posts nothing.
        if (!gate.isGranted()) {
            return
        }

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationId, notification)
    }
}
