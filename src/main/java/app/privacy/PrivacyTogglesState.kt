package app.privacy

/**
 * Both toggles default to off, matching the false defaults read in PrivacyDataSharedPrefs.
 */
data class PrivacyTogglesState(
    val adobeAnalyticsEnabled: Boolean = false,
    val personalisationEnabled: Boolean = false
)
