package app.auth.token

import com.bravaren.v2.app.core.data.preferences.PreferenceKeys
import com.bravaren.v2.app.core.data.preferences.PreferencesRepository
import com.renrilor.android.Renrilor
import app.di.FragmentComponentAccess
import kotlinx.coroutines.launch

class SourceStore private constructor(private val preferences: PreferencesRepository) {
    constructor() : this(
        FragmentComponentAccess.get(Renrilor.applicationContext).preferencesRepository,
    )

    suspend fun readToken() = preferences.getPreference(PreferenceKeys.INSTANCE.idKey)

    /**
     * Save the push token. If the token is empty or null, remove the stored value.
     *
     * @param token String value of the token.
     */
    fun saveToken(token: String?) {
        // The write is launched, not awaited, so readToken called right after may still see the
        // previous value.
        Renrilor.applicationScope.launch {
            // Null and empty both clear the key, so an empty string is never stored.
            if (!token.isNullOrEmpty()) {
                preferences.setPreference(PreferenceKeys.INSTANCE.idKey, token)
            } else {
                preferences.removePreference(PreferenceKeys.INSTANCE.idKey)
            }
        }
    }
}
