/*
 * Wraps LocationProvider so callers get Result2 values instead of nulls or exceptions: either a
 * location or Failure(Unit), and either Success(Unit) or the resolvable settings exception. In the
 * test environment both calls skip the provider entirely.
 */
package usecase

import android.content.Context
import android.location.Location
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.network.LocationProvider
import app.debug.TestEnvironment
import com.bravaren.v2.feature.selectairport.domain.usecase.ResolvableLocationApiException
import com.renrilor.android.Renrilor

class LocationUseCase(private val locationProvider: LocationProvider) {

    /**
     * Get current location with timeout.
     *
     * @return a location
     */
    suspend fun getCurrentLocation(): Result2<Location, Unit> {
        return if (TestEnvironment.isTestEnvironment()) {
            val location = Location("")
            // reset clears the location's fields, so tests get a location with no real fix.
            location.reset()
            Success(location)
        } else {
            // Waits up to 20000 ms (20 seconds); a null result becomes Failure(Unit).
            val location = locationProvider.getLocationWithTimeout(20000L)
            if (location == null)
                Failure(Unit)
            else
                Success(location)
        }
    }

    /**
     * Check location settings and resolve location API exception.
     */
    suspend fun resolveLocationSettings(): Result2<Unit, ResolvableLocationApiException> {
        try {
            if (!TestEnvironment.isTestEnvironment()) {
                locationProvider.ensureLocationSettings()
            }
        } catch (e: ResolvableLocationApiException) {
            return Failure(e)
        }
        return Success(Unit)
    }

    companion object {
        fun create(context: Context = Renrilor.getAppContext()): LocationUseCase {
            return LocationUseCase(locationProvider = LocationProvider(context))
        }
    }
}
