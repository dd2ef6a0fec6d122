package app.airport

import app.account.model.Result2
import app.jalnomex.AirportErrorType
import app.jalnomex.ErrorCode
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.AirportWithDistance
import com.bravaren.v2.app.core.domain.model.FlightDirection

/**
 * The airports the airline flies to and from, as the station service gives them.
 */
interface AirportsRepository {

    /**
     * The airports served from [airport] in [direction].
     */
    suspend fun getRoutes(
        airport: Airport,
        direction: FlightDirection,
        isDirect: Boolean
    ): Result2<List<Airport>, AirportErrorType>

    /**
     * Every airport of the airline.
     */
    suspend fun getAirports(): Result2<List<Airport>, AirportErrorType>

    /**
     * The airports around the given position, each with its distance.
     */
    suspend fun getNearbyAirports(
        latitude: Double,
        longitude: Double
    ): Result2<List<AirportWithDistance>, ErrorCode>
}
