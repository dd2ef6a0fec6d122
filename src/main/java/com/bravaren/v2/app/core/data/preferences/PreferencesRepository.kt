package com.bravaren.v2.app.core.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.state.AppUpdateConfig
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes values of the preferences data store.
 */
interface PreferencesRepository {

	suspend fun <T> removePreference(key: Preferences.Key<T>)

	suspend fun <T> setPreference(key: Preferences.Key<T>, value: T)

	/**
	 * A left-out default value is null.
	 */
	suspend fun <T> getPreference(key: Preferences.Key<T>, defaultValue: T? = null): Flow<T?>

	suspend fun <T> getFirstPreference(key: Preferences.Key<T>, defaultValue: T? = null): T?

	suspend fun getAllPreferences(): Flow<AppConfigPreferences>

	suspend fun removePreferences(appUpdateConfigs: List<AppUpdateConfig>)
}
