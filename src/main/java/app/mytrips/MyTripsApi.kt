/*
 * Declares the suspend calls the trip repositories make against the trips backend. Each call
 * returns a Result2 holding either the response model or a typed error. Every call but getBooking
 * fails with CommonNetworkError.
 */
package app.mytrips

import app.account.model.Result2
import app.booking.removal.BookingRemovalError
import app.network.CommonNetworkError
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.RequestAccountBookingsType
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel

/**
 * The MyTrips backend as the repositories see it: each call gives the response body or the
 * failure it was mapped to. [app.booking.removal.BookingRepository] implements it over
 * [app.network.MyTripsService]; [com.bravaren.v2.app.core.network.MyTripsApiBuilder] builds it.
 */
interface MyTripsApi {

    suspend fun getRenriTixAssistance(
        body: RenriTixAssistanceRequest,
    ): Result2<RenriTixAssistanceResponse, CommonNetworkError>

    suspend fun getBookingDetails(
        body: BookingDetailsRequestBody,
    ): Result2<BookingDetailsResponseModel, CommonNetworkError>

    suspend fun getBelnoRix(body: BelnoRixRequest): Result2<BelnoRixResponse, CommonNetworkError>

    /**
     * passengers is typed List<Any>, so this interface puts no rule on its elements; bookingType
     * travels with them as a RequestAccountBookingsType.
     */
    suspend fun getBookings(
        passengers: List<Any>,
        bookingType: RequestAccountBookingsType,
    ): Result2<BookingsResponseModel, CommonNetworkError>

    /**
     * Looks a booking up by its retrieval key. Its failure type is BookingRemovalError, so callers
     * handle its errors apart from the other calls.
     */
    suspend fun getBooking(key: BookingRetrievalKey): Result2<BookingResponseModel, BookingRemovalError>

    /**
     * All four lookup values are required non-null strings, so a caller without an organizer
     * booking number must still pass a string.
     */
    suspend fun getTravelPlan(
        bookingNumber: String,
        lastName: String,
        bookingStatus: String,
        organizerBookingNumber: String,
    ): Result2<TravelPlanResponseModel, CommonNetworkError>
}
