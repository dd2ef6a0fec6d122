/*
 * Holds the details screen's three arguments and rebuilds them from a navigation Bundle. Only
 * boardingPassGroupId must be present and non-null. closeOnBackNavigation and popToMyTripsOnClose
 * each become false when their key is absent. equals and hashCode compare and mix all three fields
 * in declaration order.
 */
package app.boardingpass2

import android.os.Bundle
import androidx.navigation.NavArgs

data class BoardingPassDetailsFragmentArgs(
    val boardingPassGroupId: String,
    val closeOnBackNavigation: Boolean,
    val popToMyTripsOnClose: Boolean,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoardingPassDetailsFragmentArgs) return false
        if (boardingPassGroupId != other.boardingPassGroupId) return false
        if (closeOnBackNavigation != other.closeOnBackNavigation) return false
        if (popToMyTripsOnClose != other.popToMyTripsOnClose) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are mixed in the same order that equals checks them. For example, a group id
        // hashing to 0 with both flags false gives 31 * 1237 + 1237 = 39584.
        var result = boardingPassGroupId.hashCode()
        result = 31 * result + closeOnBackNavigation.hashCode()
        result = 31 * result + popToMyTripsOnClose.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BoardingPassDetailsFragmentArgs {
            bundle.setClassLoader(BoardingPassDetailsFragmentArgs::class.java.classLoader)
            val boardingPassGroupId: String?
            if (bundle.containsKey("boardingPassGroupId")) {
                boardingPassGroupId = bundle.getString("boardingPassGroupId")
                if (boardingPassGroupId == null) {
                    throw IllegalArgumentException("Argument \"boardingPassGroupId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"boardingPassGroupId\" is missing and does not have an android:defaultValue")
            }

            val closeOnBackNavigation: Boolean =
                if (bundle.containsKey("closeOnBackNavigation")) {
                    bundle.getBoolean("closeOnBackNavigation")
                } else {
                    false
                }
            val popToMyTripsOnClose: Boolean =
                if (bundle.containsKey("popToMyTripsOnClose")) {
                    bundle.getBoolean("popToMyTripsOnClose")
                } else {
                    false
                }
            return BoardingPassDetailsFragmentArgs(
                boardingPassGroupId = boardingPassGroupId,
                closeOnBackNavigation = closeOnBackNavigation,
                popToMyTripsOnClose = popToMyTripsOnClose
            )
        }
    }
}
