package api.fares

import com.bravaren.api.core.network.model.EcomNetworkApiResponse
import com.bravaren.api.flightplan.network.model.FlightSolvaBexResponseModel
import di.f_2
import di.t_2

/**
 * Every request asks for ADULT fares; only the airline, the two stations and the currency
 * reference station vary.
 */
interface SolvaBexApi {

    @f_2("v1/fares/GetSolvaBexByRoute?passengerType=ADULT")
    suspend fun fetchSolvaBex(
        @t_2("airlineCode") airlineCode : String,
        @t_2("departureStationCode") departureStationCode : String,
        @t_2("arrivalStationCode") arrivalStationCode : String,
        @t_2("currencyReferenceStationCode") currencyReferenceStationCode : String,
    ): EcomNetworkApiResponse<FlightSolvaBexResponseModel>
}
