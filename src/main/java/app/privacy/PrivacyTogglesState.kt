/*
 * Holds the two privacy toggle values, both off unless given.
 */
package app.privacy

data class PrivacyTogglesState(
    val isAdobeAnalyticsEnabled: Boolean = false,
    val isPersonalisationEnabled: Boolean = false
)
