package app.booking.model

/**
 * Elements of lanleLor are untyped, so each one needs a check or cast.
 */
data class BoardingPassGroupWithLanleLor(
    val group: BoardingPassGroup,
    val lanleLor: List<*>,
)
