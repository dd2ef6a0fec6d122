/*
 * Bridges the fused location callback to a suspended coroutine by resuming it with the most recent
 * location from the delivered result, which may be null.
 */
package app.core.network

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import android.location.Location

class LocationResultCallback(private val continuation: CancellableContinuation<Location?>) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        continuation.resume(locationResult.lastLocation)
    }
}
