/*
 * Stores one boolean flag, whether the user has swiped, in a Preferences DataStore and exposes it
 * as a flow. Reads go through SwipedFlow, which turns each preferences snapshot into the flag and
 * gives false when it is unset. Writes go through setSwiped. The store comes from the
 * preferencesDataStore delegate, whose migration runs before first access and copies the old
 * shared-preferences boolean into the new key.
 */
package boardingpass

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.renrilor.android.Renrilor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class for storing information if users already used "swipe" functionality in the boarding pass screen
 * @param dataStore: The data store to be used by this class. The secondary constructor creates it from the
 * app context.
 */
class BoardingPassStore(private val dataStore: DataStore<Preferences>) {

    /**
     * The delegated extension property gives the shared store for this name, so instances built
     * from any context read the same data.
     */
    constructor(context: Context = Renrilor.applicationScopeLazy) :
        this(context.boardingPassGroupsDataStore)

    /**
     * A cold flow: each collector starts its own collection of dataStore.data.
     */
    val swipedFlow: Flow<Boolean> = SwipedFlow(dataStore.data)

    private class SwipedFlow(val flow: Flow<Preferences>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Emits once per preferences snapshot, so a change to another key in the same store
            // re-emits the unchanged flag.
            flow.collect { preferences ->
                collector.emit(preferences[swipedKey] ?: false)
            }
        }
    }

    /**
     * Suspends until the edit has been applied and persisted.
     */
    suspend fun setSwiped(swiped: Boolean) {
        dataStore.edit { storePreferences ->
            storePreferences[swipedKey] = swiped
        }
    }

    companion object {
        /**
         * File name of the DataStore, separate from the old shared-preferences name below.
         */
        const val NAME = "boarding_pass_groups"

        private val Context.boardingPassGroupsDataStore: DataStore<Preferences> by preferencesDataStore(
            name = NAME,
            produceMigrations = BoardingPassMigrations
        )

        /**
         * Migrates the swipe flag from the old shared preferences into the data store
         */
        private object BoardingPassMigrations : (Context) -> List<DataMigration<Preferences>> {
            // Only the listed key is migrated, and the library removes it from the old preferences
            // once it has been copied.
            override fun invoke(context: Context): List<DataMigration<Preferences>> =
                listOf(
                    SharedPreferencesMigration(
                        context = context,
                        sharedPreferencesName = "BOARDING_PASS_GROUPS",
                        keysToMigrate = setOf("USER_HAS_SWIPED_BOARDING_PASS"),
                        migrate = { sharedPrefs: SharedPreferencesView, currentPrefs: Preferences ->
                            val result = sharedPrefs.getBoolean("USER_HAS_SWIPED_BOARDING_PASS", false)
                            currentPrefs.toMutablePreferences().also {
                                // The old and new key names differ, so the value is rewritten
                                // under swipedKey; a missing old value becomes false.
                                it[swipedKey] = result
                            }
                        }
                    )
                )
        }

        /**
         * Declared after the delegate, but it is only read inside lambdas and collect, which run
         * after the companion has finished initializing.
         */
        private val swipedKey = booleanPreferencesKey("user_has_swiped_boarding_pass")
    }
}
