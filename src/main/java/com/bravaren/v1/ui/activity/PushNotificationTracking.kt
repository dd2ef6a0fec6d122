/*
 * Builds analytics parameters for an app opened from a push notification and sends them through
 * trackActionWith. The companion reads the launching Intent's extras: the launch counts as a push
 * when the notification analytics bundle key is present or a parcelable EntryPointData is marked
 * as coming from a push. The title and campaign id come first from the raw extras, then from
 * EntryPointData, and otherwise are empty. An instance holds those two strings and, acting as the
 * AnalyticsParamsMapper, turns the action into a map whose action name is "Push", with title and
 * identifier entries added only when they are not blank.
 */
package com.bravaren.v1.ui.activity

import app.analytics2.AdobeTracker
import android.content.Intent
import provider.ServiceLocator
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.AnalyticsTracker
import app.tracking2.EntryPointData
import app.tracking2.TrackingAction
import app.tracking2.trackActionWith

internal class PushNotificationTracking(
    private val notificationTitle: String,
    private val notificationCampaignIdentifier: String
) : AnalyticsParamsMapper {

    internal enum class NotificationAction(override val event: AnalyticsEvent) : TrackingAction {
        PUSH_NOTIFICATION(AnalyticsEvent.ENTRY_POINT)
    }

    override fun mapParams(trackingAction: TrackingAction): Map<String, String> {
        // Only NotificationAction values are handled; any other TrackingAction fails the cast with
        // a ClassCastException.
        return buildTrackingData(trackingAction as NotificationAction)
    }

    fun buildTrackingData(action: NotificationAction): Map<String, String> {
        return when (action) {
            // Example: with title "Sale" and a blank campaign id, the map holds only the
            // action-name entry mapped to "Push" and the title entry.
            NotificationAction.PUSH_NOTIFICATION -> mutableMapOf(AdobeTracker.actionName(action.event) to "Push").apply {
                if (notificationTitle.isNotBlank()) {
                    put("ew.app.pushnotification.title", notificationTitle)
                }
                if (notificationCampaignIdentifier.isNotBlank()) {
                    put("ew.app.pushnotification.identifier", notificationCampaignIdentifier)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun track(action: NotificationAction, intent: Intent, entryPointDataExtra: String) {
            trackNotification(action = action, intent = intent, entryPointDataExtra = entryPointDataExtra)
        }

        fun trackNotification(
            trackingService: AnalyticsTracker = ServiceLocator.getService(),
            action: NotificationAction,
            intent: Intent,
            entryPointDataExtra: String
        ) {
            // An Intent without extras is never tracked.
            val extras = intent.extras ?: return
            val entryPointData: EntryPointData? = extras.getParcelable(entryPointDataExtra)
            val isPushNotification = extras.containsKey("gcm.n.analytics_data") ||
                    entryPointData?.fromPushNotification == true

            // The extras take precedence over EntryPointData. If the bundle lacks the title key
            // and EntryPointData is null, the title becomes "", so the map omits it.
            val notificationDetails: String = extras.getBundle("gcm.n.analytics_data")?.getString("google.c.a.c_l")
                ?: entryPointData?.notificationTitle ?: ""
            val cmpId = extras.getString("cmpID") ?: entryPointData?.notificationCampaignId ?: ""

            when (action) {
                NotificationAction.PUSH_NOTIFICATION -> {
                    // Non-push launches send nothing, even though the values were already read.
                    if (isPushNotification) {
                        trackActionWith(
                            trackingService,
                            PushNotificationTracking(notificationDetails, cmpId),
                            action
                        )
                    }
                }
            }
        }
    }
}
