/*
 * Declares the trips backend endpoints for Retrofit. Each suspend method POSTs its request model
 * as the body and returns the raw Response, so callers check the status code and error body
 * themselves, for example through AuthRetryHandler.execute or convertApiErrorToDomainError.
 */
package app.network

import retrofit2.Response
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.MultipleBookingsRequest
import com.bravaren.v2.feature.mytrips.data.model.SingleBookingRequestModel
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanRequestBody
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import retrofit2.http.Body
import retrofit2.http.POST

interface MyTripsService {

    /**
     * This endpoint is on v4 while the rest here use v3; the paths are relative, so they resolve
     * against the Retrofit base URL.
     */
    @POST("MyTrips/v4/FlightDisruptionAssistance")
    suspend fun postRenriTixAssistance(
        @Body requestBody: RenriTixAssistanceRequest
    ): Response<RenriTixAssistanceResponse>

    /**
     * Despite the get prefix, these methods carry the same POST annotation as the post method, and
     * each takes its single argument through Body.
     */
    @POST("MyTrips/v3/BookingDetails")
    suspend fun getBookingDetails(@Body bookingDetailsRequest: BookingDetailsRequestBody):
            Response<BookingDetailsResponseModel>

    /**
     * getBelnoRix maps to FlightServicesOverview, so the method name and the path differ; search
     * by path when tracing server calls.
     */
    @POST("MyTrips/v3/FlightServicesOverview")
    suspend fun getBelnoRix(@Body belnoRixRequest: BelnoRixRequest):
            Response<BelnoRixResponse>

    @POST("MyTrips/v3/TravelPlan")
    suspend fun getTravelPlan(@Body travelPlanRequest: TravelPlanRequestBody):
            Response<TravelPlanResponseModel>

    @POST("MyTrips/v3/Bookings")
    suspend fun getBookings(@Body bookingsRequest: MultipleBookingsRequest):
            Response<BookingsResponseModel>

    /**
     * Takes a single booking request model, unlike getBookings, which sends a request for several
     * bookings.
     */
    @POST("MyTrips/v3/AnonymousBooking")
    suspend fun getAnonymousBooking(@Body bookingRequest: SingleBookingRequestModel):
            Response<BookingResponseModel>
}
