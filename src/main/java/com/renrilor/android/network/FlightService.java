package com.renrilor.android.network;

import com.renrilor.android.models.CalendarEncapsulateModel;
import com.renrilor.android.models.request.FlightRequestModel;
import com.renrilor.android.models.response.FlightsUpdateResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * API calls for push registration, the calendar and flight information.
 */
public interface FlightService {

    /**
     * The token goes out as the "action" query parameter; os=android is fixed in the path.
     */
    @POST("scripts/PushServices/PushRegistration.aspx?os=android")
    Call<Void> registerPushDevice(@Query("action") String token,
                                  @Query("device") String deviceId);

    /**
     * This call will fetch the application calendar information.
     *
     * @param url URL for calendar request call
     * @return CalendarEncapsulateModel object
     */
    @POST
    Call<CalendarEncapsulateModel> getCalendar(@Url String url);

    /**
     * This call will fetch flight information.
     *
     * @param flightRequestModel flight data to be checked
     * @return The current state of flight-related information
     */
    @POST("scripts/Flights/FlightInfo.aspx")
    Call<FlightsUpdateResponse> getFlightInfo(@Body FlightRequestModel flightRequestModel);
}
