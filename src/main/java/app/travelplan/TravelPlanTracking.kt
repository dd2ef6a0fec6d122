/*
 * Describes the main travel plan screen for analytics: its screen name, the click actions it can
 * report with their events, and the parameters sent with each one.
 */
package app.travelplan

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class TravelPlanTracking : ScreenInfo, AnalyticsParamsMapper {

    /**
     * Each constant carries the AnalyticsEvent that is sent when that action is tracked.
     */
    enum class Action(override val event: AnalyticsEvent) : TrackingAction {
        BOARDING_PASS_CLICKED(AnalyticsEvent.TRAVEL_PLAN_BOARDING_PASS_CLICKED),
        IRREG_CLICKED(AnalyticsEvent.TRAVEL_PLAN_IRREG_CLICKED),
        BOOK_ADDITIONAL_BAGGAGE_CLIKED(AnalyticsEvent.TRAVEL_PLAN_BOOK_ADDITIONAL_BAGGAGE_CLICKED),
        WINGS_MAGAZIN_CLICKED(AnalyticsEvent.TRAVEL_PLAN_WINGS_MAGAZIN_CLICKED),
        PROMOTION_CLICKED(AnalyticsEvent.TRAVEL_PLAN_PROMOTION_CLICKED),
        WINGS_BISTRO_SHOP_CLICKED(AnalyticsEvent.TRAVEL_PLAN_WINGS_BISTRO_SHOP_CLICKED),
        FLIGHT_GUIDE_CLICKED(AnalyticsEvent.TRAVEL_PLAN_FLIGHT_GUIDE_CLICKED),
        SUPPORT_AND_CONTACT_CLICKED(AnalyticsEvent.TRAVEL_PLAN_SUPPORT_AND_CONTACT_CLICKED)
    }

    override val screen: ScreenName = ScreenName.TRAVEL_PLAN

    /**
     * The given action is not read, so every action yields the same screen parameters.
     */
    fun paramsFor(action: Action): Map<String, Any?> = params

    /**
     * Only Action is accepted here; any other TrackingAction throws ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> = paramsFor(action as Action)

    /**
     * Because this is a getter, the parameters are rebuilt from the screen name through
     * AdobeTracker on every read rather than cached.
     */
    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }

}
