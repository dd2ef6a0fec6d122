/*
 * Supplies analytics for the idle page: its screen name and the shared parameter map, which is
 * used for the screen view and for its single action, a call-center click.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class RenriTixAssistanceIdleTracker(
    screenTrackingData: RenriTixAssistanceViewModelParams.TrackingParams,
) : RenriTixAssistanceViewModelParams(screenTrackingData),
    AnalyticsParamsMapper {
    override val screen: ScreenName = ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_IDLE_PAGE

    enum class IdleAction(
        private val analyticsEvent: AnalyticsEvent,
    ) : TrackingAction {
        CALL_CENTER_CLICKED(
            AnalyticsEvent.FLIGHT_DISRUPTION_ASSISTANCE_CALL_CENTER_CLICKED,
        ),
        ;

        override val event: AnalyticsEvent get() = analyticsEvent
    }

    fun paramsFor(action: IdleAction): Map<String, Any?> = params

    /**
     * Only IdleAction is accepted, and any other TrackingAction fails the cast with
     * ClassCastException; the action itself does not change the returned map.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> =
        paramsFor(action as IdleAction)
}
