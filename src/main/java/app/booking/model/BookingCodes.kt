/*
 * Pairs an internal booking code with a nullable tour-operator code.
 */
package app.booking.model

data class BookingCodes(
    val internalBookingCode: String,
    val tourOperatorBookingCode: String?,
)
