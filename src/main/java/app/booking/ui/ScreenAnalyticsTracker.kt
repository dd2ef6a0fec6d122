/*
 * Gives any screen its base analytics parameters. mapParams ignores the action and returns those
 * parameters, so actions such as logout add no fields of their own.
 */
package app.booking.ui

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ScreenAnalyticsTracker(override val screen: ScreenName) : ScreenInfo,
    AnalyticsParamsMapper {

    override val params: MutableMap<String, String>
        get() = screen.screenParams()

    override fun mapParams(action: TrackingAction) = params

    enum class LogoutAction(override val event: AnalyticsEvent) : TrackingAction {
        LOGOUT(AnalyticsEvent.LOGOUT)
    }
}
