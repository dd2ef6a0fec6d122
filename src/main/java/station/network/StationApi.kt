/*
 * Declares Retrofit suspend endpoints for station data: the full station list, the routes served
 * from one station, and the stations near a geographic position. All three return the same wrapped
 * list of StationModel and send every filter as a query parameter, with airline names passed as an
 * array.
 */
package station.network

import com.bravaren.api.airports.network.model.StationModel
import com.bravaren.api.core.network.model.EcomNetworkApiResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface StationApi {

    /**
     * Retrofit repeats the airlineName query parameter once per array element, and since these
     * functions suspend they must be called from a coroutine.
     */
    @GET("v1/stations/GetStations")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getStations(
        @Query("cultureCode") culture: String,
        @Query("airlineName") airlineNames: Array<String>,
        @Query("stationType") stationType: String
    ): EcomNetworkApiResponse<List<StationModel>>

    @GET("v1/stations/GetRoutes")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getRoutes(
        @Query("airlineName") airlineNames: Array<String>,
        @Query("stationCode") stationTLC: String,
        @Query("cultureCode") culture: String,
        @Query("flightDirection") direction: String,
        @Query("stationType") stationType: String
    ): EcomNetworkApiResponse<List<StationModel>>

    @GET("v1/stations/GetNearbyStationsByGeoLocation")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getNearbyStations(
        @Query("airlineName") airlineNames: Array<String>,
        @Query("geoPositionLatitude") latitude: Double,
        @Query("geoPositionLongitude") longitude: Double,
        @Query("radius") radius: Int,
        @Query("cultureCode") culture: String
    ): EcomNetworkApiResponse<List<StationModel>>
}
