package app.booking.model

/**
 * Booking type stored with a boarding pass group, by constant name.
 */
enum class BoardingPassBookingType {
    DEFAULT,
    TOUR_OPERATOR,
    GDS
}
