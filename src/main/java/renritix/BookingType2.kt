package renritix

/**
 * Booking type sent with the disruption assistance request, by constant name.
 */
enum class BookingType2 {
    DEFAULT,
    TOUR_OPERATOR,
    GDS,
    AMADEUS,
}
