package app.bookingdetails.compose

/**
 * An entry of a booking's menu (trip card and booking details).
 */
enum class MenuEvent {
    ADD_TO_CALENDAR,
    SHARE,
    REMOVE,
}
