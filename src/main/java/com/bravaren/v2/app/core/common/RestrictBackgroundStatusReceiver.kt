/*
 * Reacts to broadcasts by reading the current restrict-background (Data Saver) status from
 * ConnectivityManager. The status is compared with the value cached in NetworkStateModel. Only on
 * a change is the cache updated and a "restrict_background_status_change" event logged. The event
 * carries a readable key for the new status.
 */
package com.bravaren.v2.app.core.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import app.shared.base.data.network.NetworkStateModel
import app.shared.base.data.tracking.TrackerProvider

class RestrictBackgroundStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context the broadcast is ignored.
        context?.let {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val status = cm.restrictBackgroundStatus
            val networkStateModel = NetworkStateModel.getInstance()

            // Repeated broadcasts that report the same status stop here, so each distinct change
            // is logged only once.
            if (status == networkStateModel.getRestrictBackgroundStatus()) {
                return
            }

            // The cache is updated before logging, so the next broadcast compares against this new
            // status.
            networkStateModel.setRestrictBackgroundStatus(status)
            TrackerProvider.getTracker().logEvent(
                "restrict_background_status_change",
                Bundle(1).apply { putString("new_status", getStatusKey(status)) }
            )
        }
    }

    /**
     * Any status outside the three known constants maps to the "unknown" key instead of failing.
     */
    private fun getStatusKey(status: Int) = when (status) {
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "restrict_background_status_disabled"
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "restrict_background_status_whitelisted"
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "restrict_background_status_enabled"
        else -> "restrict_background_status_unknown"
    }
}
