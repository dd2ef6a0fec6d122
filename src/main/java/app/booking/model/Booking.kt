package app.booking.model

/**
 * A booking added by code and last name that is not synced yet (table pending_booking).
 */
data class Booking(
    val code: String,
    val lastName: String,
    val type: String,
)
