package app.booking.model

/**
 * Member status stored with a boarding pass, by constant name.
 */
enum class MemberStatus {
    HON,
    SEN,
    FTL
}
