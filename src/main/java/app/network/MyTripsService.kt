package app.network

import bi.s_2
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
import di.a_2
import di.o_2

interface MyTripsService {

    /**
     * The only v4 path here; the others stay on v3, so changing one version does not move the
     * rest.
     */
    @o_2("MyTrips/v4/FlightDisruptionAssistance")
    suspend fun postRenriTixAssistance(
        @a_2 requestBody: RenriTixAssistanceRequest
    ): s_2<RenriTixAssistanceResponse>

    /**
     * Despite the get prefix, these methods carry the same o_2 annotation as the post method, and
     * each takes its single argument through a_2.
     */
    @o_2("MyTrips/v3/BookingDetails")
    suspend fun getBookingDetails(@a_2 bookingDetailsRequest: BookingDetailsRequestBody):
            s_2<BookingDetailsResponseModel>

    @o_2("MyTrips/v3/FlightServicesOverview")
    suspend fun getBelnoRix(@a_2 belnoRixRequest: BelnoRixRequest):
            s_2<BelnoRixResponse>

    @o_2("MyTrips/v3/TravelPlan")
    suspend fun getTravelPlan(@a_2 travelPlanRequest: TravelPlanRequestBody):
            s_2<TravelPlanResponseModel>

    @o_2("MyTrips/v3/Bookings")
    suspend fun getBookings(@a_2 bookingsRequest: MultipleBookingsRequest):
            s_2<BookingsResponseModel>

    /**
     * Takes a single-booking request and returns one BookingResponseModel, unlike Bookings, which
     * takes MultipleBookingsRequest.
     */
    @o_2("MyTrips/v3/AnonymousBooking")
    suspend fun getAnonymousBooking(@a_2 bookingRequest: SingleBookingRequestModel):
            s_2<BookingResponseModel>
}
