/*
 * Tracking data for the rebooked page: only its screen name, with the parameters coming from the
 * shared parent.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import app.tracking2.ScreenName

class RenriTixAssistanceRebookedTracker(
    screenTrackingData: RenriTixAssistanceViewModelParams.TrackingParams,
) : RenriTixAssistanceViewModelParams(screenTrackingData) {
    override val screen: ScreenName = ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_REBOOKED_PAGE
}
