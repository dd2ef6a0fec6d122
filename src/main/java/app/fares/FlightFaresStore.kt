package app.fares

import app.account.model.Result2
import solvabex.DaySolvaBex
import solvabex.LowFareError

/**
 * The lowest fare per day on a route, as the fares service gives it.
 */
interface FlightFaresStore {

    /**
     * The days with flights from [departureStationCode] to [arrivalStationCode] on [airlineCode]'s
     * network, priced in the currency of [currencyReferenceStationCode].
     */
    suspend fun getSolvaBex(
        airlineCode: String,
        departureStationCode: String,
        arrivalStationCode: String,
        currencyReferenceStationCode: String
    ): Result2<List<DaySolvaBex>, LowFareError>
}
