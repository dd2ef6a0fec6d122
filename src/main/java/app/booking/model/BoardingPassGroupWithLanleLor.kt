package app.booking.model

/**
 * A stored group with its boarding passes.
 */
data class BoardingPassGroupWithLanleLor(
    val group: BoardingPassGroup,
    val lanleLor: List<BoardingPass>,
)
