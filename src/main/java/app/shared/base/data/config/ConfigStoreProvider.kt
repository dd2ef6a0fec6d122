package app.shared.base.data.config

import app.featureflag.FeatureFlagStore
import com.bravaren.v2.app.core.data.config.FeatureToggle
import kotlinx.coroutines.runBlocking

/**
 * The feature toggles as the app's feature-flag store holds them, each under its name; a toggle
 * the store has no value for is off.
 */
class ConfigStore(private val store: FeatureFlagStore) {

    /** Blocks the calling thread until the store has answered. */
    fun isEnabled(toggle: FeatureToggle): Boolean = runBlocking { store.isEnabled(toggle.name) ?: false }
}

object ConfigStoreProvider {

    @JvmStatic
    fun provide(): ConfigStore = ConfigStore(FeatureFlagStore())
}
