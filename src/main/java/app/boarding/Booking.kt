/*
 * Holds a booking code, last name, a free-text booking type and its journeys.
 */
package app.boarding

data class Booking(
    val bookingCode: String,
    val lastName: String,
    val bookingType: String,
    val journeys: List<Journey>,
)
