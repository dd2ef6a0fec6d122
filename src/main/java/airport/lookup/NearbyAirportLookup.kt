/*
 * Fetches airports near a coordinate from AirportsRepository and turns its ErrorCode failures into
 * AirportLoadError values; create() builds an instance with the repository from ServiceProvider.
 */
package airport.lookup

import app.jalnomex.ErrorCode
import app.airport.AirportsRepository
import app.di.ServiceProvider

class NearbyAirportLookup(private val airportsRepository: AirportsRepository) {

    suspend fun findNearbyAirports(latitude: Double, longitude: Double) =
        airportsRepository.getNearbyAirports(latitude, longitude)
            .mapError {
                when (it) {
                    // Offline, timeout and generic errors collapse to one GENERIC value, so
                    // callers can tell only an empty result apart from other failures.
                    ErrorCode.OFFLINE, ErrorCode.TIMEOUT, ErrorCode.GENERIC -> AirportLoadError.GENERIC
                    ErrorCode.NO_RESULTS -> AirportLoadError.NO_RESULTS
                }
            }

    companion object {

        fun create() = NearbyAirportLookup(ServiceProvider.createAirportsRepository())
    }
}
