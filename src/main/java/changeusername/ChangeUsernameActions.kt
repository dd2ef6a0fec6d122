/*
 * Supplies the analytics screen identity and parameters for the change-username screen, and maps
 * its single tracking action to those same screen-derived parameters.
 */
package changeusername

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class ChangeUsernameActions : ScreenInfo, AnalyticsParamsMapper {

    override val screen: ScreenName = ScreenName.CHANGE_USERNAME

    // Built anew on every read from the current screen.
    override val params: Map<String, Any>
        get() = screen.screenParams()

    enum class ChangeUsernameAction constructor(override val event: AnalyticsEvent) :
        TrackingAction {
        CHANGE_USERNAME(AnalyticsEvent.CHANGE_USERNAME);
    }

    /**
     * Ignores the action passed in, so any action, even one from another enum, gets the screen
     * parameters.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> = params
}
