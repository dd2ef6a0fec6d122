/*
 * Passes the airline, departure, arrival and currency-reference station codes straight to
 * FlightFaresStore.getSolvaBex, suspending until it returns.
 */
package flights

import app.fares.FlightFaresStore

class FlightDateSolvaBexInteractor(private val flightFaresApi: FlightFaresStore) {
    suspend fun fetchSolvaBex(
            airlineCode: String, departureStationCode: String,
            arrivalStationCode: String, currencyReferenceStationCode: String,
    ) = flightFaresApi.getSolvaBex(airlineCode, departureStationCode, arrivalStationCode, currencyReferenceStationCode)
}
