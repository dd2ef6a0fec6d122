/*
 * Booking header with an optional tour-operator code and a last-updated timestamp.
 */
package app.booking.model

import java.time.OffsetDateTime

data class TravelPlanEntity(
    val bookingCode: String,

    val tourOperatorBookingCode: String?,

    val lastName: String,

    val lastUpdatedTimestamp: OffsetDateTime
)
