package station.network

import com.bravaren.api.airports.network.model.StationModel
import com.bravaren.api.core.network.model.EcomNetworkApiResponse
import di.f_2
import di.k_2
import di.t_2

/**
 * Each call returns the station list wrapped in EcomNetworkApiResponse, so callers check the
 * response wrapper rather than catching errors for a failed request.
 */
interface StationApi {

    /**
     * The station type is passed through as a plain string with no checks here, so an unknown type
     * reaches the server unchanged.
     */
    @f_2("v1/stations/GetStations")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun getStations(
        @t_2("cultureCode") culture: String,
        @t_2("airlineName") airlineNames: Array<String>,
        @t_2("stationType") stationType: String
    ): EcomNetworkApiResponse<List<StationModel>>

    @f_2("v1/stations/GetRoutes")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun getRoutes(
        @t_2("airlineName") airlineNames: Array<String>,
        @t_2("stationCode") stationTLC: String,
        @t_2("cultureCode") culture: String,
        @t_2("flightDirection") direction: String,
        @t_2("stationType") stationType: String
    ): EcomNetworkApiResponse<List<StationModel>>

    /**
     * The radius is a plain Int. This interface does not fix its unit or check its range.
     */
    @f_2("v1/stations/GetNearbyStationsByGeoLocation")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun getNearbyStations(
        @t_2("airlineName") airlineNames: Array<String>,
        @t_2("geoPositionLatitude") latitude: Double,
        @t_2("geoPositionLongitude") longitude: Double,
        @t_2("radius") radius: Int,
        @t_2("cultureCode") culture: String
    ): EcomNetworkApiResponse<List<StationModel>>
}
