/*
 * Turns the selection string stored for each flag in a preferences DataStore into a stream of
 * AemFeatureFlagDevData. observeFeatureFlag wraps the store's data flow in SelectionFlow. Its
 * collector reads the flag's key from each Preferences snapshot, parses the value as a selection
 * and emits the result or null.
 */
package app.featureflag

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.renrilor.android.Renrilor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeatureFlagDevDataStore(
    private val localFeatureFlagDataStore: DataStore<Preferences>,
    private val aemFeatureFlagDataStore: DataStore<Preferences>
) {

    /**
     * Binds both stores to the Context delegates in the companion, so every instance built this
     * way shares the same two named files.
     */
    constructor(
        context: Context = Renrilor.getAppContext()
    ) : this(
        localFeatureFlagDataStore = context.localFeatureFlagDataStoreDev,
        aemFeatureFlagDataStore = context.aemFeatureFlagDataStoreDev
    )

    fun observeFeatureFlag(feature: FeatureFlag): Flow<AemFeatureFlagDevData?> {
        // Nothing is read until the flow is collected, and each collection gets its own
        // SelectionCollector.
        return SelectionFlow(aemFeatureFlagDataStore.data, feature)
    }

    private class SelectionFlow(
        private val upstream: Flow<Preferences>,
        private val selection: FeatureFlag
    ) : Flow<AemFeatureFlagDevData?> {
        override suspend fun collect(collector: FlowCollector<AemFeatureFlagDevData?>) {
            upstream.collect(SelectionCollector(collector, selection))
        }

        private class SelectionCollector(
            private val collector: FlowCollector<AemFeatureFlagDevData?>,
            private val selection: FeatureFlag
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The key is the flag name plus "-selection", so a flag named X reads the entry
                // "X-selection".
                val raw = value[selectionKey(selection.name)]
                // A missing or unknown stored selection yields null
                val resolved = raw?.let { value ->
                    runCatching {
                        AemFeatureFlagDevData.AemFeatureFlagSelection.valueOf(value)
                    }.getOrNull()
                }
                val data = resolved?.let {
                    AemFeatureFlagDevData(name = selection.name, selection = it)
                }
                // Emits on every upstream snapshot, even when this flag's value did not change, so
                // repeated values reach the collector.
                collector.emit(data)
            }
        }
    }

    companion object {
        private val Context.localFeatureFlagDataStoreDev by preferencesDataStore(name = "local_feature_flags_dev")
        private val Context.aemFeatureFlagDataStoreDev by preferencesDataStore(name = "aem_feature_flags_dev")

        private fun selectionKey(name: String) = stringPreferencesKey(name + "-selection")
    }
}
