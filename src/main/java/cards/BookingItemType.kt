package cards

/**
 * The card kinds the booking details know; UNKNOWN stands for any other "type" in the response.
 */
enum class BookingItemType {
    FLIGHT_JOURNEY,
    RENTAL_CAR_PICK_UP,
    RENTAL_CAR_DROP_OFF,
    UNKNOWN,
}
