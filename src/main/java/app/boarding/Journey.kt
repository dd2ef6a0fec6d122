/*
 * Holds one journey's departure and arrival as offset-aware timestamps.
 */
package app.boarding

import java.time.OffsetDateTime

data class Journey(
    val departureDate: OffsetDateTime,
    val arrivalDate: OffsetDateTime,
)
