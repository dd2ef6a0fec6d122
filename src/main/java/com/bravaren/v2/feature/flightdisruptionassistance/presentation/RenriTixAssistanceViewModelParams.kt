/*
 * Base class for the assistance screen trackers: each subclass names its screen, and params
 * combines that screen's standard parameters with the three disruption values from TrackingParams.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import app.analytics2.AdobeTracker
import app.tracking2.ScreenInfo

// Parent class containing common tracking params for disruption assistance
abstract class RenriTixAssistanceViewModelParams(
    private val screenTrackingData: TrackingParams,
) : ScreenInfo {
    /**
     * Because this is a getter, every read calls screenParams again and adds the three values to
     * the map it returns.
     */
    override val params: Map<String, Any?>
        get() {
            val params = with(AdobeTracker) { screen.screenParams() }
            // put overwrites, so these three values replace any same-named keys from screenParams.
            params.put("ew.app.flightdisruptions.disruptionperiod", screenTrackingData.opsPeriod)
            params.put(
                "ew.app.flightdisruptions.journeystatus",
                screenTrackingData.journeyStatusDetails,
            )
            params.put(
                "ew.app.flightdisruptions.availableoptions",
                screenTrackingData.availableOptions,
            )
            return params
        }

    /**
     * Holds the three disruption strings; equals and hashCode cover all three fields, so equal
     * inputs give equal hashes.
     */
    class TrackingParams(
        val opsPeriod: String,
        val journeyStatusDetails: String,
        val availableOptions: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is TrackingParams &&
                opsPeriod == other.opsPeriod &&
                journeyStatusDetails == other.journeyStatusDetails &&
                availableOptions == other.availableOptions
        }

        /**
         * Field order matters, so swapping opsPeriod and availableOptions usually changes the
         * hash.
         */
        override fun hashCode(): Int {
            var hashCode = opsPeriod.hashCode()
            hashCode = 31 * hashCode + journeyStatusDetails.hashCode()
            return 31 * hashCode + availableOptions.hashCode()
        }

        override fun toString(): String =
            "ScreenTrackingData(opsPeriod=$opsPeriod, " +
                "journeyStatusDetails=$journeyStatusDetails, " +
                "availableOptions=$availableOptions)"
    }
}
