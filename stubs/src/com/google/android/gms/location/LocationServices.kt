/*
 * Stand-in for Google Play services' fused location API (com.google.android.gms.location, from
 * play-services-location, which is not in the build: its client needs the device's Play services
 * app, which this host lacks). Only what app.core.network.LocationProvider calls: the fused client
 * and the settings client answer from the device's own android.location.LocationManager. The last
 * location is the freshest last known fix of its providers; a location update comes from the enabled
 * providers that the request's priority uses (GPS only at high accuracy); the settings check fails,
 * with the system's location settings as the resolution, while location is off or no enabled
 * provider serves a request.
 */
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}

class LocationRequest private constructor(
    val minUpdateIntervalMillis: Long,
    val maxUpdates: Int,
    val durationMillis: Long,
    val priority: Int,
) {
    class Builder(intervalMillis: Long) {
        private var minUpdateIntervalMillis = intervalMillis
        private var maxUpdates = Int.MAX_VALUE
        private var durationMillis = Long.MAX_VALUE
        private var priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY

        fun setMinUpdateIntervalMillis(millis: Long) = apply { minUpdateIntervalMillis = millis }
        fun setMaxUpdates(updates: Int) = apply { maxUpdates = updates }
        fun setDurationMillis(millis: Long) = apply { durationMillis = millis }
        fun setPriority(value: Int) = apply { priority = value }
        fun build() = LocationRequest(minUpdateIntervalMillis, maxUpdates, durationMillis, priority)
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests += request }
        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor()

class LocationAvailability internal constructor(val isLocationAvailable: Boolean)

class LocationResult internal constructor(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

abstract class LocationCallback {
    abstract fun onLocationResult(locationResult: LocationResult)
}

/** The enabled providers of [manager] that a request at [priority] uses. */
private fun enabledProviders(manager: LocationManager, priority: Int) =
    manager.getProviders(true).filter { priority == Priority.PRIORITY_HIGH_ACCURACY || it != LocationManager.GPS_PROVIDER }

class SettingsClient internal constructor(private val context: Context) {
    private val manager = context.getSystemService(LocationManager::class.java)

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (manager.isLocationEnabled && request.locationRequests.all { enabledProviders(manager, it.priority).isNotEmpty() }) {
            Tasks.forResult(LocationSettingsResponse())
        } else {
            val settings = PendingIntent.getActivity(
                context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
            )
            Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings not satisfied", settings)))
        }
}

class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(LocationManager::class.java)
    private val listeners = HashMap<LocationCallback, LocationListener>()

    val lastLocation: Task<Location?>
        get() = Tasks.forResult(lastKnownLocation())

    val locationAvailability: Task<LocationAvailability>
        get() = Tasks.forResult(LocationAvailability(lastKnownLocation() != null))

    /**
     * Listens on the providers the request's priority uses until the request's number of updates has been delivered
     * or its duration is over.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        var delivered = 0
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.onLocationResult(LocationResult(listOf(location)))
                if (++delivered >= request.maxUpdates) manager.removeUpdates(this)
            }
        }
        listeners[callback] = listener
        enabledProviders(manager, request.priority).forEach {
            manager.requestLocationUpdates(it, request.minUpdateIntervalMillis, 0f, listener, looper)
        }
        if (request.durationMillis != Long.MAX_VALUE) {
            Handler(looper).postDelayed({ manager.removeUpdates(listener) }, request.durationMillis)
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    private fun lastKnownLocation(): Location? =
        manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.elapsedRealtimeNanos }
}
