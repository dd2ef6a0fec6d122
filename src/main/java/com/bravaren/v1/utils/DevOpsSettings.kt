/*
 * Exposes feature flags as static boolean properties, each backed by a delegate tied to one
 * FeatureToggle. A read returns a locally set override if one exists and otherwise asks the config
 * store. A write only records an override in memory and never reaches the store. clear() removes
 * all overrides at once. For example, setting isMyTripsTabEnabled to false while the store says
 * true makes reads return false until clear() is called.
 */
package com.bravaren.v1.utils

import androidx.annotation.Keep
import app.shared.base.data.config.ConfigStoreProvider
import com.bravaren.v2.app.core.data.config.FeatureToggle
import java.util.HashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object DevOpsSettings {

    private fun flagDelegate(key: FeatureToggle): ReadWriteProperty<Any?,
            Boolean> = FlagDelegate(key)

    /**
     * The store is obtained on the first read of a flag that has no override, not when the object
     * is loaded.
     */
    private val settingsStore by lazy { ConfigStoreProvider.provide() }

    /**
     * Holds the entries keyed by toggle. It lives only as long as the process.
     */
    private val overrides: HashMap<FeatureToggle, Boolean> = HashMap()

    @JvmStatic
    var isDesireForEnabled: Boolean by flagDelegate(FeatureToggle.DESIRE_FOR)

    @JvmStatic
    var isTravelRestrictionsEnabled: Boolean by flagDelegate(FeatureToggle.TRAVEL_RESTRICTIONS)

    @JvmStatic
    var isMultiLoginEnabled: Boolean by flagDelegate(FeatureToggle.MULTI_LOGIN)

    @JvmStatic
    var isBravarenUsedAsBookingFunnel: Boolean by flagDelegate(FeatureToggle.BRAVAREN_BOOKING_FUNNEL)

    @JvmStatic
    var isMyTripsTabEnabled: Boolean by flagDelegate(FeatureToggle.MY_TRIPS_TAB)

    @Keep
    @JvmStatic
    fun clear() {
        // After this call, every flag reads from the config store again.
        overrides.clear()
    }

    // A locally set override wins over the stored configuration
    private fun resolveFlag(key: FeatureToggle): Boolean = overrides[key] ?: settingsStore.isEnabled(key)

    private class FlagDelegate(
        private val key: FeatureToggle
    ) : ReadWriteProperty<Any?, Boolean> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = DevOpsSettings.resolveFlag(key)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            // Once set, the flag does not fall back to the store until clear() is called.
            DevOpsSettings.overrides[key] = value
        }
    }
}
