package app.boarding

/**
 * Booking type of a boarding pass group, parsed from the API by constant name.
 */
enum class BookingType2 {
    DEFAULT,
    TOUR_OPERATOR,
    GDS
}
