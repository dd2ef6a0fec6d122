/*
 * Supplies analytics data for the bag tag screen: every action maps to the same screen params,
 * which are recomputed through AdobeTracker each time params is read.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

import app.analytics2.AdobeTracker

class BagTagTrackingDelegate : ScreenInfo, AnalyticsParamsMapper {

    override val screen = ScreenName.BOARDING_PASSES_BAG_TAG
    override val params get() = with(AdobeTracker) { screen.screenParams() }

    fun paramsFor(action: TrackingEvent): Map<String, Any> {
        return params
    }

    /**
     * Precondition: action must be a TrackingEvent, or the cast throws ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any> {
        return paramsFor(action as TrackingEvent)
    }

    enum class TrackingEvent(override val event: AnalyticsEvent) : TrackingAction {
        BAG_TAG_COPIED(AnalyticsEvent.BOARDING_PASSES_BAG_TAG_COPIED)
    }
}
