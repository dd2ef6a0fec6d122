/*
 * Describes the push-notification permission screen to the analytics layer. Screen tracking and
 * action tracking both get the same parameter map, built from the screen's params through
 * AdobeTracker. The action only chooses the event through its enum constant and does not change
 * the params.
 */
package app.addtrip

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class PushNotificationTracker : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.PUSH_NOTIFICATION_PERMISSION

    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        // The cast throws ClassCastException for any TrackingAction that is not a
        // PushNotificationAction.
        return actionsFor(action as PushNotificationAction)
    }

    fun actionsFor(action: PushNotificationAction): Map<String, Any?> {
        return params
    }

    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }

    enum class PushNotificationAction(
        override val event: AnalyticsEvent
    ) : TrackingAction {
        ACTIVATE(AnalyticsEvent.PUSH_NOTIFICATION_ACTIVATE),
        NO_THANKS(AnalyticsEvent.PUSH_NOTIFICATION_NO_THANKS);
    }
}
