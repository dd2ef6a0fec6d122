/*
 * Supplies analytics for the travel plan support and contact screen: its screen name, its two
 * click actions with their events, and the parameters sent with them.
 */
package app.travelplan

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class SupportTracking : ScreenInfo, AnalyticsParamsMapper{

    enum class SupportAction(override val event: AnalyticsEvent): TrackingAction {
        FAQ_CLICKED(AnalyticsEvent.TRAVEL_PLAN_FAQ_CLICKED),
        CONTACT_CLICKED(AnalyticsEvent.TRAVEL_PLAN_CONTACT_CLICKED)

    }

    /**
     * The action is not read, so every action gets the same screen parameters.
     */
    fun paramsFor(action: SupportAction): Map<String, Any?> = params

    override val screen: ScreenName = ScreenName.TRAVEL_PLAN_SUPPORT_AND_CONTACT

    override fun mapParams(action: TrackingAction): Map<String, Any?> = paramsFor(action as SupportAction)

    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }
}
