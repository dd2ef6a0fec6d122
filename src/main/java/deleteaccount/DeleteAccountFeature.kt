/*
 * Supplies analytics for the delete-account screen: any tracking action passed to mapParams is
 * cast to DeleteAccountAction and mapped to the screen's own parameters. Those parameters are
 * rebuilt from screen.screenParams() on every read of params, whichever action is given.
 */
package deleteaccount

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class DeleteAccountFeature() : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.DELETE_ACCOUNT

    /**
     * The cast throws ClassCastException if an action of any other type is passed in.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any> {
        return mapAction(action = action as DeleteAccountAction)
    }

    fun mapAction(action: DeleteAccountAction): Map<String, Any> {
        return params
    }

    override val params: Map<String, Any>
        get() = screen.screenParams()

    enum class DeleteAccountAction(override val event: AnalyticsEvent) : TrackingAction {
        DELETE_ACCOUNT(event = AnalyticsEvent.DELETE_ACCOUNT)
    }
}
