package app.analytics2

import app.auth.token.TrackingPreferences
import app.debug.TestEnvironment

object UsernameStore {

    private val storage: TrackingPreferences = TrackingPreferences()

    /**
     * "anonymous" marks no stored value, and hasEcid relies on that exact string.
     */
    private var ecid: String = storage.getAdobeEcid() ?: "anonymous"

    @JvmStatic
    fun getEcid(): String {
        // Test environments always report "anonymous", though hasEcid may still return true.
        return if (TestEnvironment.isTestEnvironment()) "anonymous" else ecid
    }

    @JvmStatic
    fun hasEcid(): Boolean {
        return ecid != "anonymous"
    }

    @JvmStatic
    fun setEcid(value: String) {
        ecid = value
        storage.setAdobeEcid(value)
    }

}
