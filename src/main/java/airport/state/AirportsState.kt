/*
 * Models airport loading as a closed set of Parcelable states, so a when over it must handle each
 * case.
 */
package airport.state

import android.os.Parcelable
import airport.lookup.AirportLoadError
import com.bravaren.v2.app.core.domain.model.AirportWithDistance
import kotlinx.parcelize.Parcelize

sealed class AirportsState : Parcelable {

  @Parcelize
  object Loading : AirportsState()

  @Parcelize
  data class Error(val error: AirportLoadError) : AirportsState()

  @Parcelize
  data class Loaded(
    val airports: List<AirportWithDistance>
  ) : AirportsState()

  @Parcelize
  object Idle : AirportsState()

  /**
   * Separates a permission the user can still grant directly from one only reachable via system
   * settings.
   */
  @Parcelize
  data class PermissionNeeded(val canOnlyBeGrantedFromSettings: Boolean) : AirportsState()
}
