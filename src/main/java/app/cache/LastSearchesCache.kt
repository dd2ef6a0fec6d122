package app.cache

import com.bravaren.v2.feature.bookingsearch.domain.data.LastSearchData
import com.bravaren.v2.feature.bookingsearch.domain.data.LastSearchesListData
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.core.id.PreferencesStore
import java.io.IOException

/**
 * Stores the last searches as JSON in the "user_input_cache" preferences.
 */
class LastSearchesCache {

    /**
     * Built on first use; the LocalDateTime adapter is registered so that date-time fields in the
     * stored searches can be converted to and from JSON.
     */
    private val adapter: JsonAdapter<LastSearchesListData> by lazy {
        Moshi.Builder()
            .add(LocalDateTimeApiAdapter())
            .build()
            .adapter(LastSearchesListData::class.java)
    }

    private val cacheKey = "LAST_SEARCHES_NEW"

    /**
     * Yields null instead of throwing when encoding fails, so a failed encode reaches the
     * preferences store as a null value.
     */
    private fun List<LastSearchData>.toJson() = try {
        adapter.toJson(LastSearchesListData(this))
    } catch (ex: IOException) {
        null
    }

    /**
     * Retrieves the last searches from [PreferencesStore].
     *
     * @return A [LastSearchesListData] representing the last searches.
     */
    fun loadLastSearches(): LastSearchesListData {
        val result = LastSearchesListData(emptyList())
        val dataJson = PreferencesStore.getString(
            fileName = "user_input_cache",
            prefName = cacheKey,
            defaultValue = null
        )
        // Nothing stored yet: callers get an empty list, never null.
        if (dataJson == null) return result

        try {
            // A stored JSON "null" parses to null and also falls back to the empty list.
            return adapter.fromJson(dataJson) ?: result
        } catch (ex: IOException) {
            // Unreadable cached data is cleared
            saveLastSearches(listOf())
        }
        // Reached only after malformed JSON. The stored value has been overwritten with an empty
        // list, so the next load reads cleanly.
        return result
    }

    /**
     * Save the given list of last searches to the cache.
     *
     * @param lastSearchesList List of last searches to save.
     */
    fun saveLastSearches(lastSearchesList: List<LastSearchData>?) {
        PreferencesStore.putString(
            fileName = "user_input_cache",
            prefName = cacheKey,
            content = lastSearchesList?.toJson()
        )
    }

    companion object
}
