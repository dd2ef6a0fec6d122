/*
 * Supplies analytics parameters for the add-trip screen: whichever action is mapped, the result is
 * the ADD_TRIP screen parameters built through AdobeTracker.
 */
package app.addtrip

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class AddTripHandler : ScreenInfo, AnalyticsParamsMapper {
    private val handledType = ScreenName.ADD_TRIP

    /**
     * The action is ignored, so every kind gets the same screen params.
     */
    fun handle(action: AddTripActionKind): Map<String, Any?> {
        return params
    }

    override val screen: ScreenName
        get() = handledType

    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }

    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        // Unchecked cast: any TrackingAction that is not an AddTripActionKind throws
        // ClassCastException.
        return handle(action as AddTripActionKind)
    }

    enum class AddTripActionKind(private val action: AnalyticsEvent) : TrackingAction {
        ADD_TRIP(AnalyticsEvent.ADD_TRIP);

        override val event: AnalyticsEvent
            get() = action
    }
}
