/*
 * Keeps app settings in two DataStore files and does all of its work on the given dispatcher. One
 * is a key-value Preferences store that takes in values from four older SharedPreferences files on
 * first access. The other is a proto store of AppConfigPreferences, whose update-preference list
 * is rebuilt from AppUpdateConfig objects. Reads come either as a one-shot value or as a flow that
 * falls back to empty or default data and logs when reading fails. Writes to the key-value store
 * log exceptions and swallow them instead of throwing.
 */
package com.bravaren.v2.app.core.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.state.AppUpdateConfig
import com.renrilor.android.Renrilor
import coroutines.DefaultDispatchers
import logging.LoggerFactory
import data.preferences.AppConfigPreferencesSerializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PreferencesRepositoryImpl(
    context: Context = Renrilor.getAppContext(),
    private val dispatcher: CoroutineDispatcher = DefaultDispatchers.INSTANCE.ioDispatcher()
) : PreferencesRepository {

    private val logger = LoggerFactory.getLogger()

    private val appPrefsDataStore: DataStore<Preferences> = context.appPrefsDataStore
    private val appConfigPrefsProtoDataStore: DataStore<AppConfigPreferences> =
        context.appConfigPrefsProtoDataStore

    /**
     * Builds one proto message per config, copying the versions and flags as they are. Optional
     * text fields are set only when non-null and non-empty, because proto builder setters reject
     * null, so a missing headline stays unset and reads back as the proto default.
     */
    private fun AppUpdateConfig.toUpdatePreferences(): AppConfigPreferences.AppUpdatePreferences {
        val appUpdate = AppConfigPreferences.AppUpdatePreferences.newBuilder().apply {
            minVersion = this@toUpdatePreferences.minVersion
            maxVersion = this@toUpdatePreferences.maxVersion
            isNextStepButtonVisible = this@toUpdatePreferences.isNextStepButtonVisible
            isSkippable = this@toUpdatePreferences.isSkippable

            if (!this@toUpdatePreferences.customHeadline.isNullOrEmpty()) {
                customHeadline = this@toUpdatePreferences.customHeadline
            }
            if (!this@toUpdatePreferences.customDescription.isNullOrEmpty()) {
                customDescription = this@toUpdatePreferences.customDescription
            }
            if (!this@toUpdatePreferences.customImageURL.isNullOrEmpty()) {
                customImageUrl = this@toUpdatePreferences.customImageURL
            }
            if (!this@toUpdatePreferences.customNextStepURL.isNullOrEmpty()) {
                customNextStepURL = this@toUpdatePreferences.customNextStepURL
            }
            if (!this@toUpdatePreferences.customNextStepButtonText.isNullOrEmpty()) {
                customNextStepButtonText = this@toUpdatePreferences.customNextStepButtonText
            }
        }.build()
        return appUpdate
    }

    /**
     * Replaces the whole stored update list with the given configs, in input order, rather than
     * deleting only those entries; an empty list leaves the stored list empty.
     */
    override suspend fun removePreferences(appUpdateConfigs: List<AppUpdateConfig>) {
        withContext(dispatcher) {
            // updateData applies the transform atomically; if conversion or the write throws, the
            // exception reaches the caller and the file keeps its previous contents.
            appConfigPrefsProtoDataStore.updateData { appConfig ->
                val updateConfigs =
                    appUpdateConfigs.map { appUpdateConfig -> appUpdateConfig.toUpdatePreferences() }
                appConfig.toBuilder().clearUpdatePreferences()
                    .addAllUpdatePreferences(updateConfigs).build()
            }
        }
    }

    /**
     * Takes a single snapshot of the store. A stored value always wins, and defaultValue is
     * returned only when the key is absent. Unlike getPreference, read errors are not caught here.
     */
    override suspend fun <T> getFirstPreference(key: Preferences.Key<T>, defaultValue: T?): T? =
        withContext(dispatcher) {
            val preferences = appPrefsDataStore.data.first()
            preferences[key] ?: defaultValue
        }


    /**
     * On a read failure this emits the default message once and then logs; after catch the flow
     * completes, so collectors receive no later changes.
     */
    override suspend fun getAllPreferences(): Flow<AppConfigPreferences> =
        appConfigPrefsProtoDataStore.data.catch { exception ->
            emit(AppConfigPreferences.getDefaultInstance())
            logger.error(
                exception,
                "Error reading AppUpdate proto datastore",
                PreferencesRepositoryImpl::class.java.name
            )
        }.flowOn(dispatcher)

    /**
     * Maps every store snapshot to the key's value or defaultValue. After a read error it emits
     * one empty snapshot, so subscribers see defaultValue once before the flow completes.
     */
    override suspend fun <T> getPreference(key: Preferences.Key<T>, defaultValue: T?): Flow<T?> =
        appPrefsDataStore.data.catch { exception ->
            emit(emptyPreferences())
            logger.error(
                exception,
                "Error reading preference ${key.name}",
                PreferencesRepositoryImpl::class.java.name
            )
        }.map { preferences -> preferences[key] ?: defaultValue }.flowOn(dispatcher)

    /**
     * Exceptions from the edit, such as IO failures, are logged and dropped, so callers cannot
     * tell whether the value was saved.
     */
    override suspend fun <T> setPreference(key: Preferences.Key<T>, value: T) {
        try {
            withContext(dispatcher) {
                appPrefsDataStore.edit { preferences ->
                    preferences[key] = value
                }
            }
        } catch (exception: Exception) {
            logger.error(
                exception,
                "Error saving preference with key ${key.name} in preferences file",
                PreferencesRepositoryImpl::class.java.name
            )
        }
    }

    /**
     * Removing a key that is absent still runs an edit and simply leaves the store unchanged.
     */
    override suspend fun <T> removePreference(key: Preferences.Key<T>) {
        try {
            withContext(dispatcher) {
                appPrefsDataStore.edit { preferences ->
                    preferences.remove(key)
                }
            }
        } catch (exception: Exception) {
            logger.error(
                exception,
                "Error removing key ${key.name} in preferences file",
                PreferencesRepositoryImpl::class.java.name
            )
        }
    }

    companion object {
        /**
         * On first access, each migration copies the keys of its named SharedPreferences file into
         * the app_preferences store before any read or write completes.
         */
        private val Context.appPrefsDataStore: DataStore<Preferences> by preferencesDataStore(
            name = "app_preferences",
            produceMigrations = { context ->
                listOf(
                    // Migrate from SharedPreferences to DataStore
                    SharedPreferencesMigration(context, "APP_WIDE"),
                    SharedPreferencesMigration(context, "MY_TRIPS"),
                    SharedPreferencesMigration(context, "FLIGHTAPI"),
                    SharedPreferencesMigration(context, "GCM")
                )
            }
        )

        /**
         * Proto store whose bytes are parsed and written by AppConfigPreferencesSerializer, which
         * also supplies its value when the file is empty.
         */
        private val Context.appConfigPrefsProtoDataStore: DataStore<AppConfigPreferences> by dataStore(
            fileName = "proto_app_prefs.pb", serializer = AppConfigPreferencesSerializer
        )
    }
}
