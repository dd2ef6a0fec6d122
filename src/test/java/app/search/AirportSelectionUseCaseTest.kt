/*
 * Checks two users of one airport repository stub. `AirportSelectionUseCase.checkRoute` asks for
 * the routes from the origin and looks for the destination in them, removing the pair from the
 * last searches when it is not served. `AirportLookup.lookupAirports` loads all airports when no
 * other airport is given, and otherwise the routes of that airport. The stub returns one fixed
 * result for both route and full-list requests and records each call, so the tests can assert what
 * was requested as well as what came back.
 */
package app.search

import airport.lookup.AirportLookup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.airport.AirportsRepository
import app.jalnomex.AirportErrorType
import app.jalnomex.AirportsResult
import app.jalnomex.ErrorCode
import app.search.domain.LastSearchDomain
import app.search.domain.LastSearchesRepository
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.AirportWithDistance
import com.bravaren.v2.app.core.domain.model.FlightDirection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The route check behind the search form and the airport lists behind the airport picker.
 */
class AirportSelectionUseCaseTest {

    private val cologne = Airport("Cologne/Bonn", "CGN", "Germany")
    private val palma = Airport("Palma de Mallorca", "PMI", "Spain")
    private val vienna = Airport("Vienna", "VIE", "Austria")
    /**
     * The test treats this entry as a city cluster; its code is not a three-letter airport code.
     */
    private val berlinCluster = Airport("Berlin (all airports)", "100", "Germany")

    /**
     * Returns the same fixed result for routes and for the full airport list, recording each route
     * request's airport, direction and direct flag.
     */
    private class Routes(private val routes: Result2<List<Airport>, AirportErrorType>) : AirportsRepository {
        val requests = mutableListOf<Triple<Airport, FlightDirection, Boolean>>()
        // Counts calls to `getAirports`.
        var allAirportsLoaded = 0

        override suspend fun getRoutes(airport: Airport, direction: FlightDirection, isDirect: Boolean) =
            routes.also { requests += Triple(airport, direction, isDirect) }

        override suspend fun getAirports() = routes.also { allAirportsLoaded++ }

        // Always fails; no test here asks for nearby airports.
        override suspend fun getNearbyAirports(latitude: Double, longitude: Double):
            Result2<List<AirportWithDistance>, ErrorCode> = Failure(ErrorCode.GENERIC)
    }

    /**
     * Records removed searches; it saves nothing and starts with empty last searches.
     */
    private class Searches : LastSearchesRepository {
        val removed = mutableListOf<Pair<Airport, Airport>>()
        override fun getLastSearches(): LiveData<List<LastSearchDomain>> = MutableLiveData()
        override fun saveSearch(search: LastSearchDomain) = Unit
        override fun removeSearch(fromAirport: Airport, toAirport: Airport) {
            removed += fromAirport to toAirport
        }
    }

    @Test
    fun aServedRouteIsConfirmedAndAnUnservedOneLeavesTheLastSearches() = runBlocking {
        val searches = Searches()
        // The routes from CGN contain only PMI.
        val useCase = AirportSelectionUseCase(Routes(Success(listOf(palma))), searches)

        // PMI is served, so the result is true and nothing is removed.
        assertEquals(Success(true), useCase.checkRoute(cologne, palma))
        assertEquals(emptyList<Pair<Airport, Airport>>(), searches.removed)

        // VIE is not in the routes, so the result is false and the CGN to VIE pair is removed from
        // the last searches.
        assertEquals(Success(false), useCase.checkRoute(cologne, vienna))
        assertEquals(listOf(cologne to vienna), searches.removed)
    }

    @Test
    fun aFailedRouteLookupIsAFailureAndRemovesNothing() = runBlocking {
        val searches = Searches()
        // The lookup fails offline.
        val result = AirportSelectionUseCase(Routes(Failure(AirportErrorType.OFFLINE)), searches)
            .checkRoute(cologne, palma)

        // The error type is dropped: any lookup failure becomes `Failure(Unit)`, and nothing is
        // removed.
        assertEquals(Failure(Unit), result)
        assertEquals(emptyList<Pair<Airport, Airport>>(), searches.removed)
    }

    @Test
    fun thePickerListsAllAirportsOrTheRoutesOfTheOtherAirport() = runBlocking {
        val routes = Routes(Success(listOf(palma)))
        val lookup = AirportLookup(routes)

        // With no other airport, the full list is loaded once and returned as a success.
        assertEquals(AirportsResult.Success(listOf(palma)), lookup.lookupAirports(null, FlightDirection.OUTBOUND))
        assertEquals(1, routes.allAirportsLoaded)

        // A plain airport asks for its routes with the direct flag set; the cluster asks with the
        // flag cleared.
        lookup.lookupAirports(cologne, FlightDirection.INBOUND)
        lookup.lookupAirports(berlinCluster, FlightDirection.OUTBOUND)
        // Routes from a city cluster are asked for without cluster codes.
        assertEquals(
            listOf(
                Triple(cologne, FlightDirection.INBOUND, true),
                Triple(berlinCluster, FlightDirection.OUTBOUND, false),
            ),
            routes.requests,
        )

        // A failed load keeps its error type in `AirportsResult.Error`.
        assertEquals(
            AirportsResult.Error(AirportErrorType.TIMEOUT),
            AirportLookup(Routes(Failure(AirportErrorType.TIMEOUT))).lookupAirports(null, FlightDirection.OUTBOUND),
        )
    }
}
