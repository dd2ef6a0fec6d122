package app.mytrips

import app.mytrips2.ErrorState
import app.travel2.RecentTripsUiModel
import app.travel2.UpcomingTripUiModel

/**
 * The my-trips lists with the state of the sync that fills them.
 */
data class FetchMyTripsState(
    val syncStatus : ErrorState,
    val upcomingTrips : List<UpcomingTripUiModel>,
    val recentTrips : List<RecentTripsUiModel>,
)
