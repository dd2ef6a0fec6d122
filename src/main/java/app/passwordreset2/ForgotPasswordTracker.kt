/*
 * Describes the forgot-password screen for analytics: its screen name and parameters, plus a
 * single reset-password action whose mapped parameters are the screen's own.
 */
package app.passwordreset2

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ForgotPasswordTracker : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.FORGOT_PASSWORD
    override val params get() = screen.screenParams()

    /**
     * The cast throws ClassCastException for any TrackingAction that isn't a ForgotPasswordAction.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any> = trackAction(action as ForgotPasswordAction)

    fun trackAction(action: ForgotPasswordAction) : Map<String, Any> {
        return params
    }

    enum class ForgotPasswordAction(override val event: AnalyticsEvent) : TrackingAction {
        RESET_PASSWORD(AnalyticsEvent.FORGOT_PASSWORD_RESET_PASSWORD),
    }
}
