package app.mytrips2

import kotlinx.coroutines.flow.Flow

/**
 * Syncs the stored bookings with the MyTrips backend: the upcoming ones on every refresh, the
 * recent ones once.
 */
interface MyTripsRepositoryApi {
    /**
     * Loading while either sync runs; otherwise the upcoming sync's error before the recent one's.
     */
    val combinedState: Flow<ErrorState>

    fun refreshUpcoming(refreshLanleLor: Boolean): Flow<ErrorState>

    fun refreshRecent(): Flow<ErrorState>
}
