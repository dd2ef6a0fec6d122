/*
 * Names one stored booking by code and lastname. compositeKey joins them with an underscore, so
 * "ABC123" and "Smith" give "ABC123_Smith", the form clearBooking matches by prefix. equals and
 * hashCode both use the two fields, so equal keys map to the same stored entry.
 */
package app.bookingdetails2

class BookingDetailsStoreKey(
    private val bookingCode: String,
    private val lastname: String
) {
    val compositeKey = "${bookingCode}_$lastname"


    override fun toString(): String {
        return "BookingDetailsStoreKey(bookingCode=$bookingCode, lastname=$lastname)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingDetailsStoreKey) return false

        if (bookingCode != other.bookingCode) return false
        if (lastname != other.lastname) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookingCode.hashCode()
        result = 31 * result + lastname.hashCode()
        return result
    }
}
