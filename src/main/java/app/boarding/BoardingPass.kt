/*
 * Holds one passenger's boarding pass, with seat, boarding order, barcode text and bag tags.
 */
package app.boarding

data class BoardingPass(
    val id: String,
    val lastName: String,
    val firstName: String,
    val memberStatus: AgentType?,
    val fareName: ClassType,
    val boardingSequence: String,
    val boardingGroup: BoardingGroup?,
    val seatNumber: String,
    val barcodeRawString: String,
    val bagTags: List<BagTag>,
) {
    /**
     * Built once at construction as first name, a space, then last name; declared in the body, so
     * equals, toString and copy ignore it.
     */
    val fullName: String = "$firstName $lastName"
}
