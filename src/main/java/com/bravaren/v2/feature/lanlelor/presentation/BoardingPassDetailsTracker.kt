/*
 * Gives analytics data for the boarding pass details screen: a fixed screen name, and params built
 * by AdobeTracker's screenParams extension on that name.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class BoardingPassDetailsTracker : ScreenInfo, AnalyticsParamsMapper {

    enum class BoardingPassDetailsAction(override val event: AnalyticsEvent) : TrackingAction {
        QR_CODE_CLICKED(AnalyticsEvent.BOARDING_PASSES_QR_CODE_CLICKED),
        GOOGLE_WALLET_CLICKED(AnalyticsEvent.BOARDING_PASSES_GOOGLE_WALLET_CLICKED)
    }

    override val screen = ScreenName.BOARDING_PASSES_DETAIL
    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }

    /**
     * The action argument does not affect the result; every action returns the same screen params.
     */
    fun trackAction(action: BoardingPassDetailsAction): Map<String, Any?> {
        return params
    }

    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        // The cast throws ClassCastException for any TrackingAction that is not a
        // BoardingPassDetailsAction.
        return trackAction(action as BoardingPassDetailsAction)
    }
}
