/*
 * Logs a "notification_blocked" event whenever the user blocks or unblocks notifications. An
 * app-wide change is logged with id "all". A single-channel change is logged with that channel's
 * id. Both carry the blocked flag from the broadcast. Any other action logs nothing.
 */
package com.bravaren.v2.app.core.common

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.shared.base.data.tracking.TrackerProvider

class NotificationBlockedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The tracker is fetched on every broadcast, even when the action matches neither case.
        TrackerProvider.getTracker().run {
            // A null intent gives a null action, which matches no branch, so nothing is logged.
            when (intent?.action) {
                NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED -> {
                    logEvent(
                        "notification_blocked",
                        Bundle().apply {
                            // A missing EXTRA_BLOCKED_STATE extra is logged as false.
                            putBoolean(
                                "blocked",
                                intent?.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false) ?: false
                            )
                            putString("id", "all")
                        }
                    )
                }
                NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED -> {
                    logEvent(
                        "notification_blocked",
                        Bundle().apply {
                            putBoolean(
                                "blocked",
                                intent?.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false) ?: false
                            )
                            // If the channel id extra is absent, the "id" entry is stored with a
                            // null value.
                            putString("id", intent?.getStringExtra(NotificationManager.EXTRA_NOTIFICATION_CHANNEL_ID))
                        }
                    )
                }
            }
        }
    }
}
