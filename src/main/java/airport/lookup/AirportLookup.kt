/*
 * Loads airports through AirportsRepository and wraps the repository's Success or Failure in an
 * AirportsResult. With an airport given, it asks for that airport's routes in the given direction;
 * without one, it fetches the full airport list.
 */
package airport.lookup

import app.account.model.Failure
import app.account.model.Success
import app.jalnomex.AirportsResult
import app.airport.AirportsRepository
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.bravaren.v2.app.core.domain.model.ThreeLetterCodeHelper

class AirportLookup(private val airportSource: AirportsRepository) {

    internal suspend fun lookupAirports(airport: Airport?, direction: FlightDirection): AirportsResult =
        if (airport != null) {
            // True only when the airport's code is not a cluster code, and passed on as isDirect,
            // so a cluster code requests routes with isDirect false.
            val allowClusterCodes = !ThreeLetterCodeHelper.isCluster(airport.threeLetterCode)
            when (val result = airportSource.getRoutes(
                airport = airport,
                direction = direction,
                isDirect = allowClusterCodes
            )) {
                is Success -> AirportsResult.Success(result.value)
                is Failure -> AirportsResult.Error(result.value)
            }
        } else {
            when (val result = airportSource.getAirports()) {
                is Success -> AirportsResult.Success(result.value)
                is Failure -> AirportsResult.Error(result.value)
            }
        }
}
