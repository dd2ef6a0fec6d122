/*
 * Carries boarding pass data for one passenger: names, fare, optional member status and boarding
 * group, seat and raw barcode text.
 */
package app.booking.model

data class BoardingPass(
    val id: String,
    val groupId: String,
    val lastName: String,
    val firstName: String,
    val memberStatusName: MemberStatus?,
    val fareName: FareType,
    val boardingSequence: String,
    val boardingGroup: BoardingGroup?,
    val seatNumber: String,
    val barcodeRawString: String
)
