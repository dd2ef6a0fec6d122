package app.booking.ui

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ScreenAnalyticsTracker(override val screen: ScreenName) : ScreenInfo,
    AnalyticsParamsMapper<ScreenAnalyticsTracker.LogoutAction> {

    override val params: MutableMap<String, Any?>
        get() = AdobeTracker.screenParams(screen)

    /**
     * Every action reports only the screen params, and no action-specific values are added.
     */
    override fun trackAction(action: LogoutAction) = params

    enum class LogoutAction(override val eventType: AnalyticsEvent) : TrackingAction {
        LOGOUT(AnalyticsEvent.LOGOUT)
    }
}
