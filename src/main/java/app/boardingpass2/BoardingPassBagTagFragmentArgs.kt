/*
 * Holds the bag-tag screen's two arguments and rebuilds them from a navigation Bundle. The group
 * id must be present and non-null, while popToMyTripsOnClose falls back to false. Both keys match
 * the ones BoardingPassDirections writes.
 */
package app.boardingpass2

import android.os.Bundle
import androidx.navigation.NavArgs

data class BoardingPassBagTagFragmentArgs(
    val boardingPassGroupId: String,
    val popToMyTripsOnClose: Boolean,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoardingPassBagTagFragmentArgs) return false
        if (boardingPassGroupId != other.boardingPassGroupId) return false
        if (popToMyTripsOnClose != other.popToMyTripsOnClose) return false
        return true
    }

    override fun hashCode(): Int {
        // Boolean hash codes are 1231 for true and 1237 for false. A group id hashing to h with
        // the flag true therefore gives 31 * h + 1231.
        var result = boardingPassGroupId.hashCode()
        result = 31 * result + popToMyTripsOnClose.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BoardingPassBagTagFragmentArgs {
            // Lets the Bundle unpack its contents with this class's loader before any value is
            // read.
            bundle.setClassLoader(BoardingPassBagTagFragmentArgs::class.java.classLoader)
            val boardingPassGroupId: String?
            if (bundle.containsKey("boardingPassGroupId")) {
                boardingPassGroupId = bundle.getString("boardingPassGroupId")
                // A key that is present with a null value is rejected just like a missing key,
                // each with its own message.
                if (boardingPassGroupId == null) {
                    throw IllegalArgumentException("Argument \"boardingPassGroupId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"boardingPassGroupId\" is missing and does not have an android:defaultValue")
            }

            val popToMyTripsOnClose: Boolean =
                if (bundle.containsKey("popToMyTripsOnClose")) {
                    bundle.getBoolean("popToMyTripsOnClose")
                } else {
                    false
                }
            return BoardingPassBagTagFragmentArgs(
                boardingPassGroupId = boardingPassGroupId,
                popToMyTripsOnClose = popToMyTripsOnClose
            )
        }
    }
}
