/*
 * Immutable value holding one booking's codes, traveller name, flags, fare tracking strings and
 * journeys.
 */
package app.booking3

data class Booking(
    val bookingCode: String,
    val tourOperatorBookingCode: String?,
    val bookingType: String,
    val lastName: String,
    val firstName: String,
    val trackingInfo: TrackingInfo2,
    val isTravelPlanAvailable: Boolean,
    val journeys: List<Journey>,
    val isLinkedToAccount: Boolean
) {
    /**
     * Its bookingType is stored separately from the outer Booking's bookingType, and nothing keeps
     * the two equal.
     */
    data class TrackingInfo2(
        val fareType: String,
        val fareName: String,
        val fareClass: String,
        val fareSystem: String,
        val bookingType: String
    )
}
