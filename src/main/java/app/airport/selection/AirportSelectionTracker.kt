/*
 * Builds the analytics parameters for the airport selection screen, tagging the base screen
 * parameters with whether a departure or arrival airport is being chosen. Error and action
 * tracking both start from those same parameters, and errors can add the search keyword.
 */
package app.airport.selection

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ErrorCode
import app.tracking2.ErrorCodeProvider
import app.tracking2.ErrorParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction
import com.bravaren.v2.app.core.domain.model.FlightDirection

class AirportSelectionTracker(private val direction: FlightDirection) : ScreenInfo, ErrorParamsMapper, AnalyticsParamsMapper {
    override val screen = ScreenName.AIRPORT_SELECTION
    /**
     * The cast throws ClassCastException unless the provider is a SearchError.
     */
    override fun mapErrorParams(provider: ErrorCodeProvider): Map<String, String> = errorTrackingData(provider as SearchError)
    /**
     * Only ClusterAction values pass this cast; any other TrackingAction throws.
     */
    override fun mapParams(action: TrackingAction): Map<String, String> = actionTrackingData(action as ClusterAction)

    // Base screen parameters plus the sub section naming the airport being chosen
    override val params: MutableMap<String, String>
        get() = with(AdobeTracker) { screen.screenParams() }.apply {
            // The when covers both directions without an else, so a new FlightDirection value
            // stops this from compiling until it is mapped.
            this["ew.page.subSection1"] = when (direction) {
                FlightDirection.OUTBOUND -> "DepartureAirport"
                FlightDirection.INBOUND -> "ArrivalAirport"
            }
        }

    /**
     * The action is not read, so every cluster action yields the plain screen parameters.
     */
    fun actionTrackingData(action: ClusterAction): Map<String, String> = params

    fun errorTrackingData(error: SearchError): Map<String, String> = params.apply {
        // For example, a search for "xyz" that finds nothing adds ew.error.keyword = "xyz".
        if (error is SearchError.NoAirportsFound) this["ew.error.keyword"] = error.searchTerm
    }

    enum class ClusterAction constructor(override val event: AnalyticsEvent) :
        TrackingAction {
        CLUSTER_SELECTED(AnalyticsEvent.CLUSTER_SELECTED)
    }

    /**
     * Each subclass fixes its error code by passing it to this constructor.
     */
    sealed class SearchError constructor(private val error: ErrorCode) : ErrorCodeProvider {
        override val errorCode: ErrorCode
            get() = error

        data class NoAirportsFound constructor(val searchTerm: String) :
            SearchError(ErrorCode.AIRPORT_SEARCH_NOT_FOUND)
    }
}
