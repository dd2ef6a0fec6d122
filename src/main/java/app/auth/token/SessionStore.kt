/*
 * Saves a string value in the preferences repository and then records the current time, formatted
 * by DateFormatHelper, under a second key.
 */
package app.auth.token

import com.bravaren.v2.app.core.data.preferences.PreferenceKeys
import com.bravaren.v2.app.core.data.preferences.PreferencesRepository
import com.renrilor.android.Renrilor
import app.di.FragmentComponentAccess
import app.core.id.DateFormatHelper
import kotlinx.coroutines.runBlocking
import java.time.OffsetDateTime

class SessionStore private constructor(private val preferences: PreferencesRepository) {

    /**
     * This is read once, blocking, when the instance is built, so later saves on this instance do
     * not change it.
     */
    private val lastVisit = runBlocking { preferences.getFirstPreference(PreferenceKeys.INSTANCE.lastUpdateForRequestKey, null) }

    constructor() : this(
        FragmentComponentAccess.get(Renrilor.applicationContext).preferencesRepository,
    )

    suspend fun saveValueWithTimestamp(value: String) {
        preferences.setPreference(PreferenceKeys.INSTANCE.lastUpdateForRequestKey, value)
        // If formatting gives null, the new value is stored but the timestamp keeps its old entry.
        DateFormatHelper().formatFullDate(OffsetDateTime.now())?.let { formatted ->
            preferences.setPreference(PreferenceKeys.INSTANCE.lastUpdateKey, formatted)
        }
    }
}
