/*
 * Bundles booking identifiers, affected and rebooked journeys, alternatives and tracking info.
 */
package renritix

/**
 * Only tourOperatorBookingCode and rebookedJourney may be null; every other field is required.
 */
data class RenriTixAssistanceData(
    val bookingType: BookingType2,
    val bookingCode: String,
    val tourOperatorBookingCode: String?,
    val lastName: String,
    val renriTixType: RenriTixType,
    val affectedJourney: AffectedJourney2,
    val rebookedJourney: RebookedJourney2?,
    val alternatives: Alternatives2,
    val showNextSteps: Boolean,
    val trackingInfo: TrackingInfo2
)
