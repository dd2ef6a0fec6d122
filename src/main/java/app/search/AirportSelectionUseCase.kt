/*
 * Checks whether a departure and arrival pair is still a served route, and removes it from the
 * last searches when it is not. checkRoute fetches the routes for the departure from the airports
 * repository. checkLastSearch then looks for the arrival among them. removeLastSearch deletes the
 * search before returning false.
 */
package app.search

import app.airport.AirportsRepository
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.search.domain.LastSearchesRepository
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection

class AirportSelectionUseCase(
    private val airportsRepository: AirportsRepository,
    private val lastSearchesRepository: LastSearchesRepository,
) {

    /**
     * Success(true) when the arrival is among the airports returned for the departure. Otherwise
     * the route is removed from the last searches and Success(false) is returned. A repository
     * failure becomes Failure(Unit).
     */
    suspend fun checkRoute(departure: Airport, arrival: Airport): Result2<Boolean, Unit> {
        return when (val result =
            airportsRepository.getRoutes(departure, FlightDirection.INBOUND, true)) {
            is Success -> checkLastSearch(departure, arrival, result.value)
            is Failure -> {
                // Callers receive Failure(Unit) and get no detail of the repository error.
                val apiError = result.value
                Failure(Unit)
            }
        }
    }

    private fun checkLastSearch(
        departure: Airport,
        arrival: Airport,
        airports: List<Airport>
    ): Result2<Boolean, Unit> {
        return when {
            // Matching compares threeLetterCode only, so Airport objects with equal codes count as
            // the same airport. An empty route list always leads to removal.
            airports.any { it.threeLetterCode == arrival.threeLetterCode } -> {
                Success(true)
            }
            else -> removeLastSearch(departure, arrival)
        }
    }

    private fun removeLastSearch(
       departure: Airport,
       arrival: Airport,
    ): Result2<Boolean, Unit> {
        // Removal is requested before Success(false) is returned, so a caller seeing false knows
        // the search has already been passed to the repository.
        lastSearchesRepository.removeSearch(
            fromAirport = departure,
            toAirport = arrival
        )
        return Success(false)
    }
}
