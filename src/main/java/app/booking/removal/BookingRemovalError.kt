/*
 * Booking removal failures; network timeouts carry a null code, the others codes 0 to 5.
 */
package app.booking.removal

enum class BookingRemovalError(val code: Int? = null) {
    NETWORK_TIMEOUT,
    NETWORK_UNKNOWN,
    ERROR_TYPE_NOT_SUPPORTED(0),
    UNKNOWN_RECOVERABLE(1),
    BOOKING_NOT_FOUND(2),
    MORE_THAN_ONE_BOOKING_FOUND(3),
    BOOKING_IS_FREE_MIDDLE_SEAT(4),
    BOOKING_IS_GROUP_BOOKING(5)
}
