package app.booking.model

/**
 * Boarding group stored with a boarding pass, by constant name.
 */
enum class BoardingGroup {
    GROUP_1,
    GROUP_2
}
