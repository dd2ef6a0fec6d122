package app.core.network

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.bravaren.v2.feature.selectairport.domain.usecase.ResolvableLocationApiException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await

/**
 * Callers must hold a location permission, or the client calls throw SecurityException.
 */
@SuppressLint("MissingPermission")
class LocationProvider(context: Context) {

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    private val settingsClient = LocationServices.getSettingsClient(context)

    /**
     * Checks that the location settings needed for the location request are satisfied.
     * If they aren't, a [ResolvableLocationApiException] carrying the resolution (if any) is thrown;
     * after the settings have been changed, this function needs to be called a second time to verify it
     */
    @Throws(ResolvableLocationApiException::class)
    suspend fun ensureLocationSettings() {
        try {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequestBuilder().build())
            settingsClient.checkLocationSettings(builder.build()).await()
        } catch (e: ApiException) {
            // Every ApiException is converted. The resolution is null when the failure can't be
            // resolved.
            throw ResolvableLocationApiException(
                (e as? ResolvableApiException)?.resolution,
                e.statusCode,
                e.message
            )
        }
    }

    /**
     * Tries to get the current location and aborts the attempt when it isn't successful in the given [timeout]
     */
    suspend fun getLocationWithTimeout(timeout: Long) = withTimeoutOrNull(timeout) {
        val available = fusedClient.locationAvailability.await()

        // When available, the last known location is returned, which can still be null.
        if (available.isLocationAvailable) {
            fusedClient.lastLocation.await()
        } else {
            // Otherwise waits for one fresh fix. A timeout returns null from the whole call.
            this@LocationProvider.requestSingleLocation()
        }
    }

    /**
     * Looper.myLooper()!! throws unless the calling thread has a Looper, such as the main thread.
     */
    private suspend fun requestSingleLocation(): Location? = suspendCancellableCoroutine { cont ->
        val callback = LocationResultCallback(cont)
        fusedClient.requestLocationUpdates(
            createLocationRequestBuilder().build(),
            callback,
            Looper.myLooper()!!
        )
        cont.invokeOnCancellation { fusedClient.removeLocationUpdates(callback) }
    }

    /**
     * The settings check and the fix request share this request, so verified settings match what
     * is asked for. One update at most, and the request expires after 30 s.
     */
    private fun createLocationRequestBuilder() = LocationRequest.Builder(1000)
        .setMinUpdateIntervalMillis(100)
        .setMaxUpdates(1)
        .setDurationMillis(30000)
        .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
}
