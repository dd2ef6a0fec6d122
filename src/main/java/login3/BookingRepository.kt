package login3

import app.account.model.Result2
import app.addtrip.AddTripState
import app.booking3.Booking
import com.bravaren.v2.app.core.domain.model.MyTripsAddTripResult
import kotlinx.coroutines.flow.Flow

/**
 * The stored bookings as the my-trips lists show them, and the lookup that adds a booking by code
 * and last name.
 */
interface BookingRepository {
    /**
     * Bookings whose last arrival lies more than the look-back time in the past.
     */
    fun recentBookings(): Flow<List<Booking>>

    fun upcomingBookings(): Flow<List<Booking>>

    suspend fun searchBookings(
        bookingCode: String,
        lastName: String,
    ): Result2<MyTripsAddTripResult, AddTripState.AddTripError>
}
