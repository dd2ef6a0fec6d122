/*
 * Parcelable record of how the app was entered, including the push notification title and campaign
 * id.
 */
package app.tracking2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EntryPointData(
    val fromPushNotification: Boolean,
    val notificationTitle: String,
    val notificationCampaignId: String
) : Parcelable
