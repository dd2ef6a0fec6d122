/*
 * Holds one booking's traveller, type and tracking strings; bookingType is nullable, matching what
 * parseOrNull returns for unknown names.
 */
package app.booking.model

data class BookingEntity(
    val bookingCode: String,
    val lastName: String,
    val firstName: String,
    val bookingType: BookingType?,
    val tourOperatorBookingCode: String?,
    val isLinkedToAccount: Boolean,
    val trackingFareType: String,
    val trackingFareName: String,
    val trackingFareClass: String,
    val trackingFareSystem: String,
    val trackingBookingType: String,
    val isTravelPlanAvailable: Boolean,
) {
    enum class BookingType {
        DEFAULT,
        TOUR_OPERATOR,
        GDS,
        AMADEUS,
        ;

        companion object {
            /**
             * valueOf is case-sensitive and throws on unknown names, which runCatching turns into
             * null: "GDS" gives GDS, "gds" gives null.
             */
            fun parseOrNull(bookingType: String): BookingType? {
                return runCatching { valueOf(bookingType) }.getOrNull()
            }
        }
    }
}
