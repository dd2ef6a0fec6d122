/*
 * Reads and writes privacy settings through PreferencesStore, all under the store name
 * "user_input_cache" with one constant key per value. Unwritten flags read as false and an
 * unwritten version reads as null, so a fresh install shows everything disabled with no consent
 * recorded. The last-changed timestamp is only written here, never read.
 */
package app.privacy

import app.core.id.PreferencesStore
import java.time.LocalDateTime

class PrivacyDataSharedPrefs {

    fun getPrivacyConsentVersion(): String? {
        // The null default for a missing version is what makes PrivacyConsentVersionChecker report
        // a change on first use.
        return PreferencesStore.getString("user_input_cache", PRIVACY_CONSENT_VERSION_SHARED_PREFS_KEY, null)
    }

    fun isAnalyticsEnabled(): Boolean {
        return PreferencesStore.getBoolean("user_input_cache", ANALYTICS_ENABLED_SHARED_PREFS_KEY, false)
    }

    fun isPersonalisationEnabled(): Boolean {
        return PreferencesStore.getBoolean("user_input_cache", PERSONALISATION_ENABLED_SHARED_PREFS_KEY, false)
    }

    fun setAnalyticsEnabled(isEnabled: Boolean) {
        PreferencesStore.putBoolean("user_input_cache", ANALYTICS_ENABLED_SHARED_PREFS_KEY, isEnabled)
    }

    fun setPrivacyConsentVersion(privacyConsentVersion: String) {
        PreferencesStore.putString("user_input_cache", PRIVACY_CONSENT_VERSION_SHARED_PREFS_KEY, privacyConsentVersion)
    }

    fun setLastChangedTimestamp(localDateTime: LocalDateTime) {
        PreferencesStore.putDateTime("user_input_cache", PRIVACY_DATA_LAST_CHANGED_TIMESTAMP_SHARED_PREFS_KEY, localDateTime)
    }

    fun setPersonalisationEnabled(isEnabled: Boolean) {
        PreferencesStore.putBoolean("user_input_cache", PERSONALISATION_ENABLED_SHARED_PREFS_KEY, isEnabled)
    }

    /**
     * Each key's text equals its constant name, so changing the text would lose access to values
     * already stored.
     */
    companion object {
        private const val ANALYTICS_ENABLED_SHARED_PREFS_KEY = "ANALYTICS_ENABLED_SHARED_PREFS_KEY"
        private const val PERSONALISATION_ENABLED_SHARED_PREFS_KEY = "PERSONALISATION_ENABLED_SHARED_PREFS_KEY"
        private const val PRIVACY_CONSENT_VERSION_SHARED_PREFS_KEY = "PRIVACY_CONSENT_VERSION_SHARED_PREFS_KEY"
        private const val PRIVACY_DATA_LAST_CHANGED_TIMESTAMP_SHARED_PREFS_KEY = "PRIVACY_DATA_LAST_CHANGED_TIMESTAMP_SHARED_PREFS_KEY"
    }
}
