/*
 * Fetches airport lists from the station API and turns them into domain results. Each public
 * method wraps its StationApi call in the network call handler, which gives a two-level result. An
 * outer Failure carries an ErrorKind for offline, timeout or generic errors. An outer Success
 * carries the API's own result. The outer layer is mapped by mapGenericError or mapNearbyError,
 * and the inner layer by mapAirportsResult or mapNearbyStations. The private extensions at the end
 * convert station models and drop stations that have no name.
 */
package database

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.containsType
import app.airport.AirportsRepository
import app.jalnomex.AirportErrorType
import app.jalnomex.ErrorCode
import app.core.network.ErrorKind
import com.bravaren.api.airports.network.model.StationModel
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.AirportWithDistance
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.bravaren.v2.app.core.network.NetworkCallHandler
import app.network.client.toDataResult
import logging.Logger2
import station.network.StationApi

class AirportRepository(
    private val stationApi: StationApi,
    private val language: String,
    private val netWorkCallHandler: NetworkCallHandler,
    private val logger: Logger2
) : AirportsRepository {

    /**
     * Sends the opposite of the requested direction to the API. OUTBOUND becomes "INBOUND", and
     * any other FlightDirection becomes "OUTBOUND".
     */
    override suspend fun getRoutes(
        airport: Airport,
        direction: FlightDirection,
        isDirect: Boolean
    ): Result2<List<Airport>, AirportErrorType> {
        val operationName = "getRoutes"

        val airportsResult = netWorkCallHandler.executeSafely(
            operationName
        ) {
            stationApi.getRoutes(
                airlineNames = defaultAirlineCodes,
                stationTLC = airport.threeLetterCode,
                culture = language,
                // reverse direction
                direction = if (direction == FlightDirection.OUTBOUND) "INBOUND" else "OUTBOUND",
                stationType = "AIRPORT"
            ).toDataResult() as Result2<List<StationModel>, ApiResult.Fail>
        }

        // Transport failures keep their kind. Any API-level failure inside a Success becomes
        // API_ERROR in mapAirportsResult.
        return when (airportsResult) {
            is Success -> mapAirportsResult(airportsResult.value)
            is Failure -> mapGenericError(airportsResult.value)
        }
    }

    /**
     * Follows the same flow as getRoutes but has no station or direction filter. It returns every
     * named airport reported for the default airlines.
     */
    override suspend fun getAirports(): Result2<List<Airport>, AirportErrorType> {
        val operationName = "getAirports"

        val airportsResult = netWorkCallHandler.executeSafely(
            operationName
        ) {
            stationApi.getStations(
                airlineNames = defaultAirlineCodes,
                culture = language,
                stationType = "AIRPORT"
            ).toDataResult() as Result2<List<StationModel>, ApiResult.Fail>
        }

        return when (airportsResult) {
            is Success -> mapAirportsResult(airportsResult.value)
            is Failure -> mapGenericError(airportsResult.value)
        }
    }

    override suspend fun getNearbyAirports(
        latitude: Double,
        longitude: Double
    ): Result2<List<AirportWithDistance>, ErrorCode> {
        val operationName = "getNearbyAirports"

        val nearbyAirportsResult = netWorkCallHandler.executeSafely(
            operationName
        ) {
            // Uses the fixed MAX_RADIUS for every lookup; callers cannot change it.
            stationApi.getNearbyStations(
                airlineNames = defaultAirlineCodes,
                latitude = latitude,
                longitude = longitude,
                radius = MAX_RADIUS,
                culture = language
            ).toDataResult() as Result2<List<StationModel>, ApiResult.Fail>
        }
        // Unlike the airport-list methods, this path reports errors as ErrorCode. An API failure
        // can also become NO_RESULTS here.
        return when (nearbyAirportsResult) {
            is Success -> mapNearbyStations(nearbyAirportsResult.value)
            is Failure -> mapNearbyError(nearbyAirportsResult.value)
        }
    }

    /**
     * Maps each ErrorKind one to one onto the ErrorCode of the same name.
     */
    private fun mapNearbyError(error: ErrorKind): Result2<List<AirportWithDistance>, ErrorCode> =
        when (error) {
            ErrorKind.OFFLINE -> Failure(ErrorCode.OFFLINE)
            ErrorKind.TIMEOUT -> Failure(ErrorCode.TIMEOUT)
            ErrorKind.GENERIC -> Failure(ErrorCode.GENERIC)
        }

    private fun mapNearbyStations(
        nearbyAirportsResult: Result2<List<StationModel>, ApiResult.Fail>
    ) = when (nearbyAirportsResult) {
        is Failure -> {
            // Logs the status code before classifying the failure. Only a fail for which
            // containsType("NO_RESULTS") holds becomes NO_RESULTS; every other fail becomes
            // GENERIC.
            logger.log(
                "statusCode = ${nearbyAirportsResult.value.statusCode}",
                "getNearbyStationByGeoLocation"
            )
            when {
                nearbyAirportsResult.value.containsType("NO_RESULTS") -> Failure(ErrorCode.NO_RESULTS)
                else -> Failure(ErrorCode.GENERIC)
            }
        }
        is Success -> Success(nearbyAirportsResult.value.mapNotNull { it.toAirportWithDistance() })
    }

    /**
     * GENERIC maps to API_ERROR here. For airport lists, callers therefore see the same error for
     * a generic transport failure and for a failed API response.
     */
    private fun mapGenericError(error: ErrorKind): Result2<List<Airport>, AirportErrorType> =
        when (error) {
            ErrorKind.OFFLINE -> Failure(AirportErrorType.OFFLINE)
            ErrorKind.TIMEOUT -> Failure(AirportErrorType.TIMEOUT)
            ErrorKind.GENERIC -> Failure(AirportErrorType.API_ERROR)
        }

    private fun mapAirportsResult(
        airportsResult: Result2<List<StationModel>, ApiResult.Fail>
    ): Result2<List<Airport>, AirportErrorType> = when (airportsResult) {
        is Success -> Success(airportsResult.value.toAirports())
        is Failure -> Failure(AirportErrorType.API_ERROR)
    }

    /**
     * Sets the airline filter sent with every request. Only the BRAVAREN and VOLOTEA constants are
     * included, and their strings come from toString, so DOHOP is never sent.
     */
    private val defaultAirlineCodes: Array<String> =
        arrayOf(AirlineCode.BRAVAREN.toString(), AirlineCode.VOLOTEA.toString())

    /**
     * Returns null when stationName is null. A missing location gives an empty country name.
     * Unknown airline codes become BRAVAREN, and the set removes duplicates, so ["EW", "XX"]
     * gives {BRAVAREN}.
     */
    private fun StationModel.toAirport() =
        stationName?.let { stationName ->
            Airport(
                name = stationName,
                threeLetterCode = this.stationCode,
                country = this.location?.countryName ?: "",
                operatingAirlines = this.airlineCodes.map { AirlineCode.fromAirlineCode(it) }.toSet()
            )
        }


    /**
     * Drops stations for which toAirport returns null, that is, those with no name. The result can
     * therefore be shorter than the response, and an all-nameless response gives an empty list
     * rather than a failure.
     */
    private fun List<StationModel>.toAirports() =
        mapNotNull { stationModel -> stationModel.toAirport() }

    /**
     * Passes the station's distance through unchanged and drops nameless stations, as toAirports
     * does.
     */
    private fun StationModel.toAirportWithDistance() =
        toAirport()?.let { airport ->
            AirportWithDistance(
                airport = airport,
                distanceInKm = distance
            )
        }

    companion object {
        /**
         * Sets the radius sent to getNearbyStations on every nearby lookup.
         */
        const val MAX_RADIUS = 150
    }
}
