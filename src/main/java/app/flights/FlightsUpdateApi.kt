package app.flights

import com.renrilor.android.models.request.FlightRequestModel
import com.renrilor.android.models.response.FlightsUpdateResponse
import com.renrilor.android.network.Api
import com.renrilor.android.network.ApiCallback
import retrofit2.Callback

/**
 * Sends the flights update request for the stored bookings and hands the outcome to [ApiCallback].
 */
class FlightsUpdateApi {

    @Suppress("UNCHECKED_CAST")
    fun sendRequest(model: FlightRequestModel, listener: ApiCallback.CallbackListener) {
        Api.getFlightService().getFlightInfo(model).enqueue(ApiCallback(listener) as Callback<FlightsUpdateResponse>)
    }
}
