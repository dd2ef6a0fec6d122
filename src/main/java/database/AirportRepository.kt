package database

import api.AirportsApi
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.containsType
import app.jalnomex.AirportErrorType
import app.jalnomex.ErrorCode
import app.core.network.ErrorKind
import com.bravaren.api.airports.network.model.StationModel
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.AirportWithDistance
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.bravaren.v2.app.core.network.NetworkCallHandler
import logging.Logger2
import repository.AirportsRepository

class AirportRepository(
    private val airportsApi: AirportsApi,
    private val cultureIdentifier: String,
    private val networkCallHandler: NetworkCallHandler,
    private val logger: Logger2
) : AirportsRepository {

    override suspend fun getRoutes(
        airport: Airport,
        direction: FlightDirection,
        isDirect: Boolean
    ): Result2<AirportErrorType, List<Airport>> {
        val operationName = "getRoutes"

        val airportsResult = networkCallHandler.executeSafely(
            operationName
        ) {
            // The request uses the opposite direction: OUTBOUND is sent as INBOUND, and any other
            // direction is sent as OUTBOUND.
            airportsApi.getRoutes(
                airlineCodes = defaultAirlineCodes,
                stationCode = airport.threeLetterCode,
                cultureIdentifier = cultureIdentifier,
                // reverse direction
                inboundOutbound = if (direction == FlightDirection.OUTBOUND) "INBOUND" else "OUTBOUND",
                isDirect = isDirect
            )
        }

        // The outer Failure is a transport error; the inner Result2 carries the API's own success
        // or failure.
        return when (airportsResult) {
            is Success -> mapAirportsResult(airportsResult.value)
            is Failure -> mapGenericError(airportsResult.value)
        }
    }

    override suspend fun getAirports(): Result2<AirportErrorType, List<Airport>> {
        val operationName = "getAirports"

        val airportsResult = networkCallHandler.executeSafely(
            operationName
        ) {
            airportsApi.getAirports(
                airlineCodes = defaultAirlineCodes,
                cultureIdentifier = cultureIdentifier
            )
        }

        return when (airportsResult) {
            is Success -> mapAirportsResult(airportsResult.value)
            is Failure -> mapGenericError(airportsResult.value)
        }
    }

    override suspend fun getNearbyAirports(
        latitude: Double,
        longitude: Double
    ): Result2<ErrorCode, List<AirportWithDistance>> {
        val operationName = "getNearbyAirports"

        val nearbyAirportsResult = networkCallHandler.executeSafely(
            operationName
        ) {
            airportsApi.getNearbyAirports(
                airlineCodes = defaultAirlineCodes,
                latitude = latitude,
                longitude = longitude,
                maxRadius = MAX_RADIUS,
                cultureIdentifier = cultureIdentifier
            )
        }
        return when (nearbyAirportsResult) {
            is Success -> mapNearbyStations(nearbyAirportsResult.value)
            is Failure -> mapNearbyError(nearbyAirportsResult.value)
        }
    }

    /**
     * This `when` is exhaustive, so a new ErrorKind fails to compile until it is mapped here.
     */
    private fun mapNearbyError(error: ErrorKind): Result2<ErrorCode, List<AirportWithDistance>> =
        when (error) {
            ErrorKind.OFFLINE -> Failure(ErrorCode.OFFLINE)
            ErrorKind.TIMEOUT -> Failure(ErrorCode.TIMEOUT)
            ErrorKind.GENERIC -> Failure(ErrorCode.GENERIC)
        }

    private fun mapNearbyStations(
        nearbyAirportsResult: Result2<ApiResult.Fail, List<StationModel>>
    ) = when (nearbyAirportsResult) {
        is Failure -> {
            // The status code is logged for every API failure, before it is classified.
            logger.log(
                "statusCode = ${nearbyAirportsResult.value.statusCode}",
                "getNearbyStationByGeoLocation"
            )
            when {
                // NO_RESULTS is the only failure type told apart; any other API failure becomes
                // GENERIC.
                nearbyAirportsResult.value.containsType("NO_RESULTS") -> Failure(ErrorCode.NO_RESULTS)
                else -> Failure(ErrorCode.GENERIC)
            }
        }
        is Success -> Success(nearbyAirportsResult.value.mapNotNull { it.toAirportWithDistance() })
    }

    private fun mapGenericError(error: ErrorKind): Result2<AirportErrorType, List<Airport>> =
        when (error) {
            ErrorKind.OFFLINE -> Failure(AirportErrorType.OFFLINE)
            ErrorKind.TIMEOUT -> Failure(AirportErrorType.TIMEOUT)
            ErrorKind.GENERIC -> Failure(AirportErrorType.API_ERROR)
        }

    /**
     * API failure details are dropped, so every API failure becomes API_ERROR, the same value a
     * GENERIC transport error gets.
     */
    private fun mapAirportsResult(
        airportsResult: Result2<ApiResult.Fail, List<StationModel>>
    ): Result2<AirportErrorType, List<Airport>> = when (airportsResult) {
        is Success -> Success(airportsResult.value.toAirports())
        is Failure -> Failure(AirportErrorType.API_ERROR)
    }

    /**
     * Every request is limited to these two airlines.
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
                countryName = this.location?.countryName ?: "",
                airLineCodes = this.airlineCodes.map { AirlineCode.fromAirlineCode(it) }.toSet()
            )
        }


    /**
     * Stations without a name are dropped, so an empty or all-nameless list still gives an empty
     * Success.
     */
    private fun List<StationModel>.toAirports() =
        mapNotNull { stationModel -> stationModel.toAirport() }

    /**
     * Nameless stations give null here and are dropped by mapNotNull in mapNearbyStations.
     */
    private fun StationModel.toAirportWithDistance() =
        toAirport()?.let { airport ->
            AirportWithDistance(
                airport = airport,
                distance = distance
            )
        }

    companion object {
        const val MAX_RADIUS = 150
    }
}
