/*
 * Describes the change-password screen for analytics: it names the screen and gives every tracked
 * action that screen's default parameters. The nested enum binds each tracking action to the event
 * it reports.
 */
package app.changepassword

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ChangePasswordScreen : ScreenInfo, AnalyticsParamsMapper {

    override val screen: ScreenName = ScreenName.CHANGE_PASSWORD

    // Every action of this screen is tracked with the screen's default parameters.
    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        return params
    }

    /**
     * Computed from the screen name on each read, not stored.
     */
    override val params: Map<String, Any?>
        get() = screen.screenParams()

    enum class ChangePasswordActionType(private val target: AnalyticsEvent) : TrackingAction {
        CHANGE_PASSWORD(AnalyticsEvent.CHANGE_PASSWORD);

        override val event: AnalyticsEvent get() = target
    }
}
