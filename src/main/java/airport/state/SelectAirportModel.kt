/*
 * Parcelable selection arguments where only clientId is required; the defaults mean no other
 * airport, clusters off, departure.
 */
package airport.state

import android.os.Parcelable
import com.bravaren.v2.app.core.domain.model.Airport
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectAirportModel(
  val clientId: String,
  val otherAirport: Airport? = null,
  val enableClusters: Boolean = false,
  val forDeparture: Boolean = true
) : Parcelable
