/*
 * Reads and writes two boolean flags in the preferences repository, one key per flag. Each read
 * returns what getPreference gives for its key, and each write suspends until setPreference has
 * been called with the new value.
 */
package app.auth.token

import com.bravaren.v2.app.core.data.preferences.PreferenceKeys
import com.bravaren.v2.app.core.data.preferences.PreferencesRepository
import com.renrilor.android.Renrilor
import app.di.FragmentComponentAccess

class FlagStore private constructor(private val preferences: PreferencesRepository) {
    /**
     * Callers can only use this no-argument form, which takes the repository from the component
     * tied to the application context.
     */
    constructor() : this(
        FragmentComponentAccess.get(Renrilor.applicationContext).preferencesRepository,
    )

    /**
     * Kept under syncRecentBookingsFinishedKey and hasUpcomingTripsKey.
     */
    suspend fun readSyncRecentBookingsFinished() = preferences.getPreference(PreferenceKeys.INSTANCE.syncRecentBookingsFinishedKey)

    suspend fun readHasUpcomingTrips() = preferences.getPreference(PreferenceKeys.INSTANCE.hasUpcomingTripsKey)

    suspend fun writeHasUpcomingTrips(value: Boolean) {
        preferences.setPreference(PreferenceKeys.INSTANCE.hasUpcomingTripsKey, value)
    }

    suspend fun writeSyncRecentBookingsFinished(value: Boolean) {
        preferences.setPreference(PreferenceKeys.INSTANCE.syncRecentBookingsFinishedKey, value)
    }
}
