package app.featureflag

import app.debug.BuildFlags
import app.debug.TestEnvironment
import app.featureflag.AemFeatureFlagDevData.AemFeatureFlagSelection
import app.state.FeatureConfig
import com.bravaren.v2.app.core.common.config.adobe.LocationAdobeTargetFeatureFlag
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Resolves whether each FeatureFlag is on by combining the stored flag data, an optional developer
 * selection and an Adobe Target value. The flag's enabled value is computed and stored during
 * syncFeatures, and then read back by isEnabled.
 */
class FeatureResolver(
    private val dispatchers: DispatcherProvider = DefaultDispatchers.INSTANCE
) {

    companion object {
        /**
         * One cache is shared by every instance; syncFeatures drops a flag's entry after it
         * stores a new value for that flag.
         */
        private val cache = ConcurrentHashMap<FeatureFlag, Boolean>()

        private fun mapState(state: FeatureConfig.FeatureState2): FeatureFlag.FeatureState2 {
            return when (state) {
                FeatureConfig.FeatureState2.On -> FeatureFlag.FeatureState2.On
                FeatureConfig.FeatureState2.Off -> FeatureFlag.FeatureState2.Off
                FeatureConfig.FeatureState2.Dynamic -> FeatureFlag.FeatureState2.Dynamic
            }
        }
    }

    /**
     * The store holds two values per flag: the saved state and adobeTargetValue from syncFeatures,
     * and the enabled value that setEnabled writes. isEnabled reads only the enabled value.
     */
    private val repository = FeatureFlagStore()
    /**
     * Outside test builds and test environments this is null, so every dev selection lookup yields
     * null and only the stored state decides.
     */
    private val devDataStore = if (BuildFlags.isAnyTestMode() || TestEnvironment.isTestEnvironment()) {
        FeatureFlagDevDataStore()
    } else {
        null
    }

    // A manual selection from the dev store takes precedence over the stored state.
    private suspend fun resolveFeature(
        feature: FeatureFlag
    ): Boolean {
        val devSelection = withContext(dispatchers.ioDispatcher()) {
            devDataStore?.observeFeatureFlag(feature)?.firstOrNull()
        }
        if (devSelection != null) {
            if (devSelection.selection == AemFeatureFlagSelection.ManualOn) {
                return true
            }
            if (devSelection.selection == AemFeatureFlagSelection.ManualOff) {
                return false
            }
            // With ManualDynamic, the stored state is ignored. The result falls back from
            // adobeTargetValue to enabled to the flag default.
            if (devSelection.selection == AemFeatureFlagSelection.ManualDynamic) {
                return withContext(dispatchers.ioDispatcher()) {
                    val f = repository.observe(feature).firstOrNull()
                    f?.adobeTargetValue ?: f?.enabled ?: feature.defaultValue
                }
            }
        }

        val state = withContext(dispatchers.ioDispatcher()) {
            repository.observe(feature).firstOrNull()
        }

        // A missing stored entry or a null state gives the default. For example, a Dynamic entry
        // with a null adobeTargetValue and an enabled value of false resolves to false.
        return when (state?.state) {
            FeatureFlag.FeatureState2.On -> true
            FeatureFlag.FeatureState2.Off -> false
            FeatureFlag.FeatureState2.Dynamic -> state.adobeTargetValue ?: state.enabled ?: feature.defaultValue
            else -> feature.defaultValue
        }
    }


    suspend fun isEnabled(
        feature: FeatureFlag
    ): Boolean {
        // Once a flag is cached, later calls skip the store until syncFeatures stores a new
        // value for it.
        cache[feature]?.let { return it }
        return withContext(dispatchers.ioDispatcher()) {
            val flag = repository.observe(feature).firstOrNull()
            // A missing entry yields the default, which is cached like any stored value.
            val result = flag?.enabled ?: feature.defaultValue
            cache[feature] = result
            result
        }
    }

    /**
     * Blocks the calling thread until isEnabled finishes, including its IO dispatch on a cache
     * miss.
     */
    fun isFeatureEnabled(feature: FeatureFlag): Boolean = runBlocking {
        isEnabled(feature)
    }

    suspend fun syncFeatures(list: List<FeatureConfig>) {
        val availableFeatures = FeatureFlag.values()
        val keys = availableFeatures.map { it.key }
        // Entries are handled in list order, so a later duplicate name overwrites the data saved
        // for an earlier one.
        list.forEach { remoteFlag ->
            val feature = availableFeatures.firstOrNull { it.key == remoteFlag.name } ?: return@forEach
            val adobeLocation = remoteFlag.adobeTargetLocation
            val devSelection = withContext(dispatchers.ioDispatcher()) {
                devDataStore?.observeFeatureFlag(feature)?.firstOrNull()
            }
            // Adobe Target is queried only for a remote Dynamic state or a ManualDynamic dev
            // selection, and only when a location is given. For example, a remote On state with no
            // dev selection leaves adobeRemote null.
            val adobeRemote = if (remoteFlag.state == FeatureConfig.FeatureState2.Dynamic
                || devSelection?.selection == AemFeatureFlagSelection.ManualDynamic) {
                if (adobeLocation != null) {
                    resolveAdobe(feature, adobeLocation)
                } else {
                    null
                }
            } else {
                null
            }

            val flagData = AemFeatureFlagData(
                feature.name,
                state = mapState(remoteFlag.state),
                adobeTargetLocationName = adobeLocation,
                adobeTargetValue = adobeRemote
            )
            withContext(dispatchers.ioDispatcher()) {
                repository.save(flagData)
                // This must run after save, because resolveFeature reads back the data just stored
                // to compute the effective value.
                val effectiveFlagState = resolveFeature(feature)
                repository.setEnabled(feature.name, effectiveFlagState)
                // The entry is removed after setEnabled so that the next isEnabled call reads the
                // freshly stored value. Otherwise a value cached earlier, such as by resolveAdobe,
                // would stay in place.
                cache.remove(feature)
            }
        }
        // Flags missing from the remote list get a bare entry and are evaluated again.
        (keys - list.map { it.name }.toSet()).forEach { name ->
            repository.save(AemFeatureFlagData(name))
            // Names without a matching FeatureFlag keep only the bare entry and get no enabled
            // value.
            availableFeatures.firstOrNull { it.name == name }?.let { feature ->
                val effectiveFlagState = resolveFeature(feature)
                repository.setEnabled(name, effectiveFlagState)
                cache.remove(feature)
            }
        }
    }

    private suspend fun resolveAdobe(feature: FeatureFlag, adobeLocation: String): Boolean {
        // On a cache miss this reads the enabled value stored before this sync and caches it. The
        // later cache.remove in syncFeatures clears that entry.
        val localState = isEnabled(feature)
        // Built from the flag's current enabled value and the location name. Its isEnabled runs on
        // the IO dispatcher.
        val adobeFlag = LocationAdobeTargetFeatureFlag(localState, adobeLocation)
        return withContext(dispatchers.ioDispatcher()) {
            adobeFlag.isEnabled()
        }
    }
}
