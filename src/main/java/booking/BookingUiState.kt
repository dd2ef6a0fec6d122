package booking

import app.mytrips2.ErrorState
import app.travel.TravelPlan

/**
 * A stored travel plan (null when none is stored) together with the state of the last sync.
 */
data class BookingUiState(
    val status: ErrorState,
    val plan: TravelPlan?,
)
