package flights

import flights.data.FlightDateLowestFaresRepository

/**
 * Passes all four strings to the repository unchanged and returns its result.
 */
class FlightDateSolvaBexInteractor(private val flightDateSolvaBexRepository: FlightDateLowestFaresRepository) {
    suspend fun fetchSolvaBex(
            originAirportCode: String, destinationAirportCode: String,
            selectedDate: String, returnString: String,
    ) = flightDateSolvaBexRepository.fetchSolvaBex(originAirportCode, destinationAirportCode, selectedDate, returnString)
}
