package app.analytics2

import app.auth.token.TrackingPreferences
import app.debug.TestEnvironment

object UsernameStore {

    private val storage: TrackingPreferences = TrackingPreferences()

    /**
     * "anonymous" marks no stored value, and hasUsername relies on that exact string.
     */
    private var username: String = storage.getAdobeEcid() ?: "anonymous"

    @JvmStatic
    fun getUsername(): String {
        // Test environments always report "anonymous", though hasUsername may still return true.
        return if (TestEnvironment.isTestEnvironment()) "anonymous" else username
    }

    @JvmStatic
    fun hasUsername(): Boolean {
        return username != "anonymous"
    }

    @JvmStatic
    fun setUsername(value: String) {
        username = value
        storage.setAdobeEcid(value)
    }

}
