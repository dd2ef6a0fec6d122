/*
 * Supplies analytics for the alternatives page: its screen name, and through the shared parent the
 * parameter map sent with both the screen view and its single action, a call-center click.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class RenriTixAssistanceAlternativesTracker(
    screenTrackingData: RenriTixAssistanceViewModelParams.TrackingParams,
) : RenriTixAssistanceViewModelParams(screenTrackingData),
    AnalyticsParamsMapper {
    override val screen: ScreenName = ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_ALTERNATIVES_PAGE

    enum class AlternativesAction(
        private val analyticsEvent: AnalyticsEvent,
    ) : TrackingAction {
        CALL_CENTER_CLICKED(
            AnalyticsEvent.FLIGHT_DISRUPTION_ASSISTANCE_CALL_CENTER_CLICKED,
        ),
        ;

        override val event: AnalyticsEvent get() = analyticsEvent
    }

    /**
     * The action is ignored; every action gets the same screen params.
     */
    fun paramsFor(action: AlternativesAction): Map<String, Any?> = params

    /**
     * Any TrackingAction that is not an AlternativesAction fails the cast with ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> =
        paramsFor(action as AlternativesAction)
}
