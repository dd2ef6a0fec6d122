package app.bookingdetails.calendar

import app.account.model.Result2
import app.booking.model.BoardingPassGroup
import app.network.CommonNetworkError
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel

/**
 * A booking's details: fetched from MyTrips and kept in the details store, read back from there,
 * and the stored boarding pass groups of the booking.
 */
interface BookingDetailsRepository {
    /**
     * Fetches the details and stores them under the tour operator code if there is one.
     */
    suspend fun fetchBookingDetails(
        bookingCode: String,
        tourOperatorCode: String?,
        lastname: String,
    ): Result2<Unit, CommonNetworkError>

    suspend fun getBoardingPassGroups(bookingCode: String, lastName: String): List<BoardingPassGroup>

    /**
     * The stored details, Success(null) when none are stored.
     */
    suspend fun loadBookingDetails(bookingCode: String, lastName: String): Result2<BookingDetailsResponseModel?, Unit>
}
