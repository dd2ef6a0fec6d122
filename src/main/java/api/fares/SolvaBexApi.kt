/*
 * Retrofit service with one suspending GET that fetches SolvaBex data for an airline and route,
 * wrapped in EcomNetworkApiResponse.
 */
package api.fares

import com.bravaren.api.core.network.model.EcomNetworkApiResponse
import com.bravaren.api.flightplan.network.model.FlightSolvaBexResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface SolvaBexApi {

    /**
     * passengerType=ADULT is fixed in the path, so every call sends it, with the four query values
     * appended after it.
     */
    @GET("v1/fares/GetSolvaBexByRoute?passengerType=ADULT")
    suspend fun fetchSolvaBex(
        @Query("airlineCode") airlineCode : String,
        @Query("departureStationCode") departureStationCode : String,
        @Query("arrivalStationCode") arrivalStationCode : String,
        @Query("currencyReferenceStationCode") currencyReferenceStationCode : String,
    ): EcomNetworkApiResponse<FlightSolvaBexResponseModel>
}
