/*
 * Builds analytics parameters for the flight search screen. The generic interface methods cast
 * their argument to this screen's own error or action type and hand it to the typed mapper. Both
 * typed mappers currently return the same screen-level params. Passing any other ErrorCodeProvider
 * or TrackingAction throws ClassCastException at the cast.
 */
package app.booking.search

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ErrorCode
import app.tracking2.ErrorCodeProvider
import app.tracking2.ErrorParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class FlightSearchTracker : ScreenInfo, ErrorParamsMapper, AnalyticsParamsMapper {

    override val screen = ScreenName.FLIGHT_SEARCH

    sealed class FlightSearchError(override val errorCode: ErrorCode) : ErrorCodeProvider {

        object InvalidRouteError : FlightSearchError(ErrorCode.BOOKING_SEARCH_INVALID_ROUTE)
    }

    /**
     * Returns the screen params whatever error is passed.
     */
    fun mapFlightSearchError(error: FlightSearchError): Map<String, Any> {
        return params
    }

    /**
     * Each action carries the analytics event it reports.
     */
    enum class FlightSearchAction(override val event: AnalyticsEvent) : TrackingAction {
        FIND_FLIGHT(AnalyticsEvent.FLIGHT_SEARCH_SCREEN_FIND_FLIGHT),
        SWAP_AIRPORTS(AnalyticsEvent.FLIGHT_SEARCH_SWAP_AIRPORTS),
        LAST_SEARCH_CLICKED(AnalyticsEvent.FLIGHT_SEARCH_LAST_SEARCH_CLICKED),
        FUNNEL_LOGIN_SUCCESS(AnalyticsEvent.FUNNEL_LOGIN_SUCCESS),
        FIND_PACKAGE(AnalyticsEvent.FLIGHT_SEARCH_SCREEN_FIND_PACKAGE),
        FLIGHT_SEARCH_HEADER_SELECTED(AnalyticsEvent.FLIGHT_SEARCH_SCREEN_FLIGHT_SELECTED),
        PACKAGE_SEARCH_HEADER_SELECTED(AnalyticsEvent.FLIGHT_SEARCH_SCREEN_PACKAGE_SELECTED),
    }

    override fun mapErrorParams(e: ErrorCodeProvider): Map<String, Any> {
        // The caller must pass a FlightSearchError, or the cast throws.
        return mapFlightSearchError(e as FlightSearchError)
    }

    override fun mapParams(action: TrackingAction): Map<String, Any> {
        // The caller must pass a FlightSearchAction, or the cast throws.
        return mapFlightSearchAction(action as FlightSearchAction)
    }

    fun mapFlightSearchAction(action: FlightSearchAction): Map<String, Any> {
        return params
    }

    /**
     * The getter runs again on every read, asking AdobeTracker for the params of FLIGHT_SEARCH.
     */
    override val params: Map<String, Any>
        get() = with(AdobeTracker) { screen.screenParams() }
}
