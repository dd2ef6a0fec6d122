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
     * Every action kind returns the same ADD_TRIP screen parameters.
     */
    fun handle(action: AddTripActionKind): Map<String, String> {
        return getParams()
    }

    override fun getScreen(): ScreenName {
        return handledType
    }

    override fun getParams(): Map<String, String> {
        return AdobeTracker.screenParams(getScreen())
    }

    /**
     * Any TrackingAction that is not an AddTripActionKind throws ClassCastException here.
     */
    override fun mapParams(action: TrackingAction): Map<String, String> {
        return handle(action as AddTripActionKind)
    }

    enum class AddTripActionKind(private val action: AnalyticsEvent) : TrackingAction {
        ADD_TRIP(AnalyticsEvent.ADD_TRIP);

        override fun getAction(): AnalyticsEvent {
            return action
        }
    }
}
