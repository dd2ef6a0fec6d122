package flights

import app.fares.FlightFaresStore

/**
 * Passes all four strings to the repository unchanged and returns its result.
 */
class FlightDateSolvaBexInteractor(private val flightFaresApi: FlightFaresStore) {
    suspend fun fetchSolvaBex(
            originAirportCode: String, destinationAirportCode: String,
            selectedDate: String, returnString: String,
    ) = flightFaresApi.getSolvaBex(originAirportCode, destinationAirportCode, selectedDate, returnString)
}
