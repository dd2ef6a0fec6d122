package app.search.domain

import androidx.lifecycle.LiveData
import com.bravaren.v2.app.core.domain.model.Airport

/**
 * The flight searches the user made last, newest first.
 */
interface LastSearchesRepository {

    fun getLastSearches(): LiveData<List<LastSearchDomain>>

    /**
     * Saves [search]; a search made before gets the current time instead of a second entry.
     */
    fun saveSearch(search: LastSearchDomain)

    /**
     * Removes every saved search of the route from [fromAirport] to [toAirport].
     */
    fun removeSearch(fromAirport: Airport, toAirport: Airport)
}
