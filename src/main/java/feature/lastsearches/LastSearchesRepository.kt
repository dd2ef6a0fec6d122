/*
 * Stores recent flight searches in a LastSearchesCache and exposes them, newest first, as LiveData
 * of domain objects. saveSearch and removeSearch rewrite the cache at once, then publishSearches
 * launches a coroutine on the given scope that sorts by searchTime, resolves airport codes through
 * AirportsRepository and posts the result. Entries whose airports can't be found are left out of
 * the posted list, and a failed airport lookup posts an empty list. One instance is shared through
 * the Factory companion, and init publishes the stored searches once on creation.
 */
package feature.lastsearches

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.model.Failure
import app.account.model.Success
import app.airport.AirportsRepository
import app.cache.LastSearchesCache
import app.passengers.PassengersCount
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.feature.bookingsearch.domain.data.LastSearchData
import app.search.domain.LastSearchDomain
import app.search.domain.LastSearchesRepository as LastSearchesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDateTime

internal class LastSearchesRepository private constructor(
    private val airportsRepository: AirportsRepository,
    private val scope: CoroutineScope,
    private val sharedPrefsApi: LastSearchesCache,
) : LastSearchesStore {

    /**
     * getOrCreate builds the repository only when no instance is held; later calls return the
     * existing one and ignore their arguments. Passing null to setInstance makes the next
     * getOrCreate build a fresh one.
     */
    companion object Factory {
        private var instance: LastSearchesRepository? = null

        fun getOrCreate(
            airportsRepository: AirportsRepository,
            applicationScope: CoroutineScope,
            lastSearchesSharedPrefsApi: LastSearchesCache,
        ): LastSearchesRepository {
            if (getInstance() == null) {
                setInstance(
                    LastSearchesRepository(
                        airportsRepository,
                        scope = applicationScope,
                        sharedPrefsApi = lastSearchesSharedPrefsApi
                    )
                )
            }

            // The !! holds because an instance was set just above whenever none was held.
            return getInstance()!!
        }

        fun getInstance(): LastSearchesRepository? = instance
        fun setInstance(instance: LastSearchesRepository?) {
            this.instance = instance
        }
    }

    /**
     * The cap is applied only in saveSearch; removeSearch and the initial load publish whatever
     * the cache holds.
     */
    private val maxSearches = 3

    /**
     * Holds no value until the first publishSearches coroutine posts, so observers may see nothing
     * right after creation.
     */
    private val mutableSearches: MutableLiveData<List<LastSearchDomain>> = MutableLiveData()
    private val searches: LiveData<List<LastSearchDomain>> = mutableSearches

    init {
        reloadSortedSearches()
    }

    override fun getLastSearches(): LiveData<List<LastSearchDomain>> {
        return searches
    }

    /**
     * Example: cache holds A at 10:00, B at 9:00, C at 8:00. Saving a new D adds it with time now,
     * the sort gives D, A, B, and C is dropped. Saving a search matching B only refreshes B's
     * time, giving B, A, C.
     */
    override fun saveSearch(search: LastSearchDomain) {
        val searches = loadStoredSearches()

        val mutableSearches = searches.list
            .toMutableList()
            .run {
                val searchData = createSearchData(search)
                // look for matching search object in the list
                val searchIndex = indexOfFirst { matchesSearch(it, search) }

                // if available update search time for item in index
                // otherwise add new item to searchList
                if (searchIndex >= 0) {
                    // mapIndexed returns a new list with only the matching item refreshed, while
                    // the add branch returns the mutated list itself; either one feeds the sort
                    // below.
                    mapIndexed { index, item ->
                        refreshTimestamp(searchIndex, index, item)
                    }
                } else {
                    add(searchData)
                    this
                }
            }

        // sort searches by search time in descending order and take first 3 items only
        val latestSearches = mutableSearches
            .sortedByDescending { it.searchTime }
            .take(maxSearches)

        // The cache is written before the LiveData update, so later loadStoredSearches calls see
        // the trimmed list even before the coroutine posts.
        sharedPrefsApi.saveLastSearches(latestSearches)

        // run sort asynchronously and update live data
        publishSearches(
            latestSearches
        )
    }

    /**
     * Removes every stored entry for this route whatever its passenger counts, then reloads and
     * republishes from the cache.
     */
    override fun removeSearch(fromAirport: Airport, toAirport: Airport) {
        val searches = loadStoredSearches()

        val filteredSearches = searches.list
            .filterNot {
                it.toAirportCode == toAirport.threeLetterCode &&
                it.fromAirportCode == fromAirport.threeLetterCode
            }

        sharedPrefsApi.saveLastSearches(filteredSearches)

        reloadSortedSearches()
    }

    private fun loadStoredSearches() = sharedPrefsApi.loadLastSearches()

    private fun reloadSortedSearches() {
        val searches = loadStoredSearches().list

        publishSearches(
            searches
        )
    }

    /**
     * Sorts here too, because reloadSortedSearches passes the cache's order unchanged; postValue
     * can be called from whatever thread the scope runs on.
     */
    private fun publishSearches(lastSearches : List<LastSearchData>) {
        // run sort asynchronously and update live data
        scope.launch {
            val results = lastSearches
                .sortedByDescending { it.searchTime }
                .let { toSearchDomains(it) }

            mutableSearches.postValue(results)
        }
    }

    /**
     * searchTime is now, so a newly saved search sorts first.
     */
    private fun createSearchData(search: LastSearchDomain) =
        LastSearchData(
            fromAirportCode = search.airportFrom.threeLetterCode,
            toAirportCode = search.airportTo.threeLetterCode,
            adultCount = search.passengers.adults,
            infantsCount = search.passengers.infants,
            childrenCount = search.passengers.children,
            searchTime = LocalDateTime.now()
        )

    private fun matchesSearch(
        searchData: LastSearchData,
        search: LastSearchDomain,
    ) = searchData.fromAirportCode == search.airportFrom.threeLetterCode &&
        searchData.toAirportCode == search.airportTo.threeLetterCode &&
        searchData.adultCount == search.passengers.adults &&
        searchData.childrenCount == search.passengers.children &&
        searchData.infantsCount == search.passengers.infants

    private fun refreshTimestamp(
        searchIndex: Int,
        index: Int,
        searchData: LastSearchData,
    ): LastSearchData = if (searchIndex == index) {
        searchData.copy(searchTime = LocalDateTime.now())
    } else {
        searchData
    }

    /**
     * A Failure from the airport lookup yields an empty list, clearing the published searches
     * rather than keeping the old ones.
     */
    private suspend fun toSearchDomains(
        data: List<LastSearchData>,
    ): List<LastSearchDomain> = when (val result = airportsRepository.getAirports()) {
        is Failure -> emptyList()
        is Success -> {
            data.mapNotNull { resolveSearch(it, result.value) }
        }
    }

    /**
     * Returns null when either code has no matching airport, so mapNotNull drops the entry from
     * the published list while it stays in the cache.
     */
    private fun resolveSearch(
        searchData: LastSearchData,
        airports: List<Airport>,
    ): LastSearchDomain? {
        val toAirport = airports.find { it.threeLetterCode == searchData.toAirportCode }
        val fromAirport = airports.find { it.threeLetterCode == searchData.fromAirportCode }

        return if (toAirport != null && fromAirport != null) {
            // PassengersCount takes adults, children and infants by position, in this order.
            LastSearchDomain(
                passengers = PassengersCount(
                    searchData.adultCount,
                    searchData.childrenCount,
                    searchData.infantsCount,
                ),
                airportFrom = fromAirport,
                airportTo = toAirport,
            )
        } else {
            null
        }
    }
}
