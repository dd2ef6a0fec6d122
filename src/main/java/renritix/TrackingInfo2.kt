/*
 * Carries three optional text fields holding tracking details.
 */
package renritix

data class TrackingInfo2(
    val opsPeriod: String?,
    val journeyStatusDetails: String?,
    val availableOptions: String?
)
