package app.booking.model

/**
 * Fare stored with a boarding pass, by constant name; BIZclass keeps its mixed case.
 */
enum class FareType {
    BASIC,
    SMART,
    BIZclass,
    TOUROP
}
