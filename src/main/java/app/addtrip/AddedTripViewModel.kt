/*
 * Reports analytics for the push-notification permission screen through a single
 * PushNotificationTracker. The screen is reported once, when the view model is constructed. Each
 * activate or no-thanks callback then sends the matching PushNotificationAction.
 */
package app.addtrip

import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith

class AddedTripViewModel(
    override val addedTripBookingCode: String,
    private val trackingService: AnalyticsTracker
) : PostNotificationsViewModel() {

    private val tracker = PushNotificationTracker()

    init {
        trackingService.trackScreenWith(tracker)
    }

    override fun onNoThanks() {
        trackingService.trackActionWith(tracker, PushNotificationTracker.PushNotificationAction.NO_THANKS)
    }

    override fun onActivate() {
        trackingService.trackActionWith(tracker, PushNotificationTracker.PushNotificationAction.ACTIVATE)
    }
}
