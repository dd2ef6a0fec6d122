/*
 * Persists feature-flag data in one preferences DataStore, storing each field of a flag under its
 * own key built as the flag name plus a hyphen and a suffix. For example, the enabled key for a
 * flag named "dark" is "dark-enabled". `observe` rebuilds a flag's record from those keys on every
 * store change. `save`, `setEnabled` and `isEnabled` write or read the same keys, so a value
 * written by any of them is seen by `observe`.
 */
package app.featureflag

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.renrilor.android.Renrilor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class FeatureFlagStore internal constructor(
    private val aemFeatureFlagDataStore: DataStore<Preferences>,
) {
    /**
     * With no argument, it uses the default application-scoped context and that context's shared
     * DataStore.
     */
    constructor(context: Context = Renrilor.applicationScopeLazy) : this(FeatureFlagKeys.dataStore(context))

    fun observe(feature: FeatureFlag): Flow<AemFeatureFlagData?> =
        aemFeatureFlagDataStore.data.map { preferences ->
            val state = preferences[FeatureFlagKeys.stateKey(feature.name)]?.let { stored ->
                runCatching { FeatureFlag.FeatureState2.valueOf(stored) }.getOrNull()
            }

            AemFeatureFlagData(
                name = feature.name,
                state = state,
                adobeTargetLocationName = preferences[FeatureFlagKeys.locationNameKey(feature.name)],
                adobeTargetValue = preferences[FeatureFlagKeys.valueKey(feature.name)],
                enabled = preferences[FeatureFlagKeys.enabledKey(feature.name)] ?: feature.defaultValue,
            )
        }

    suspend fun save(data: AemFeatureFlagData) {
        // All fields are written in a single edit, so observers never see a partly written record.
        aemFeatureFlagDataStore.edit { preferences ->
            with(FeatureFlagKeys) {
                preferences.putOrRemove(FeatureFlagKeys.stateKey(data.name), data.state?.toString())
                preferences.putOrRemove(FeatureFlagKeys.locationNameKey(data.name), data.adobeTargetLocationName)
                preferences.putOrRemove(FeatureFlagKeys.valueKey(data.name), data.adobeTargetValue)
                // A null enabled value leaves any stored enabled value in place, while the other
                // null fields remove their keys.
                data.enabled?.let { enabled ->
                    preferences[FeatureFlagKeys.enabledKey(data.name)] = enabled
                }
            }
        }
    }

    /** The enabled value stored under [key], null when none is stored. */
    suspend fun isEnabled(key: String): Boolean? = aemFeatureFlagDataStore.data.first()[FeatureFlagKeys.enabledKey(key)]

    suspend fun setEnabled(
        key: String,
        enabled: Boolean,
    ) {
        // This writes the same key that `observe` reads for a feature with this name.
        aemFeatureFlagDataStore.edit { preferences ->
            preferences[FeatureFlagKeys.enabledKey(key)] = enabled
        }
    }

    private object FeatureFlagKeys {
        fun locationNameKey(
            key: String,
        ): Preferences.Key<String> = stringPreferencesKey("$key-$LOCATION_NAME_SUFFIX")

        fun valueKey(
            key: String,
        ): Preferences.Key<Boolean> = booleanPreferencesKey("$key-$VALUE_SUFFIX")

        fun enabledKey(
            key: String,
        ): Preferences.Key<Boolean> = booleanPreferencesKey("$key-$ENABLED_SUFFIX")

        fun stateKey(
            key: String,
        ): Preferences.Key<String> = stringPreferencesKey("$key-$STATE_SUFFIX")

        fun dataStore(
            context: Context,
        ) = context.aemFeatureFlagDataStore

        // Stores the value, or removes the key when the value is null.
        fun <T : Any> MutablePreferences.putOrRemove(
            key: Preferences.Key<T>,
            value: T?,
        ) {
            if (value != null) {
                this[key] = value
            } else {
                remove(key)
            }
        }
    }

    companion object {
        private const val LOCATION_NAME_SUFFIX = "adobe_target_location_name"
        private const val VALUE_SUFFIX = "adobe_target_value"
        private const val ENABLED_SUFFIX = "enabled"
        private const val STATE_SUFFIX = "state"

        /**
         * The delegate gives one DataStore per context for the "aem_feature_flags" file, and every
         * instance of the store shares it.
         */
        private val Context.aemFeatureFlagDataStore by preferencesDataStore(
            name = "aem_feature_flags",
        )
    }
}
