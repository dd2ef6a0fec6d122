/*
 * Search outcomes as Parcelable sealed states: loading, an error type, or list items with
 * highlighting text.
 */
package airport.state

import android.os.Parcelable
import app.jalnomex.AirportErrorType
import app.list.ListItem
import kotlinx.parcelize.Parcelize

sealed class SearchResult : Parcelable {

  @Parcelize
  object Loading : SearchResult() {
    /**
     * Gives the singleton a stable, readable name instead of the default class-and-hash string.
     */
    override fun toString(): String = "Loading"
  }

  @Parcelize
  data class Error(val error: AirportErrorType) : SearchResult()


  @Parcelize
  data class Success(
    val list: List<ListItem>,
    val highlighting: String
  ) : SearchResult()
}
