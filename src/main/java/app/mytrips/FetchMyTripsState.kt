package app.mytrips

import app.mytrips2.ErrorState

/**
 * Both trip lists are typed as Any, so element types are not checked here.
 */
data class FetchMyTripsState(
    val syncStatus : ErrorState,
    val upcomingTrips : List<Any>,
    val recentTrips : List<Any>,
)
