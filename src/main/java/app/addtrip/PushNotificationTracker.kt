package app.addtrip

import analytics.AnalyticsParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class PushNotificationTracker : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.PUSH_NOTIFICATION_PERMISSION

    /**
     * Only PushNotificationAction is accepted; any other TrackingAction throws ClassCastException
     * here.
     */
    override fun mapParams(action: TrackingAction): Map<String, String> {
        return actionsFor(action as PushNotificationAction)
    }

    fun actionsFor(action: PushNotificationAction): Map<String, String> {
        // Params are the same for every action. Actions differ only in the event each enum entry
        // carries.
        return getParams()
    }

    override fun getParams(): Map<String, String> {
        return AnalyticsParams.forScreen(screen)
    }

    enum class PushNotificationAction(
        override val event: AnalyticsEvent
    ) : TrackingAction {
        ACTIVATE(AnalyticsEvent.PUSH_NOTIFICATION_ACTIVATE),
        NO_THANKS(AnalyticsEvent.PUSH_NOTIFICATION_NO_THANKS);
    }
}
