/*
 * Holds the four navigation arguments for the booking details screen and rebuilds them from a
 * Bundle. fromBundle reads the keys one after another and throws IllegalArgumentException at the
 * first key that is missing. It also throws when internalBookingCode or lastName is present but
 * null. Only tourOperatorBookingCode may be null once its key is present.
 */
package app.bookingdetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookingDetailsFragmentArgs(
    val internalBookingCode: String,
    val tourOperatorBookingCode: String?,
    val lastName: String,
    val isLinkedToAccount: Boolean
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingDetailsFragmentArgs {
            // Makes the Bundle unparcel its contents with this class's loader before any value is
            // read.
            bundle.classLoader = BookingDetailsFragmentArgs::class.java.classLoader
            val __internalBookingCode: String?
            if (bundle.containsKey("internalBookingCode")) {
                __internalBookingCode = bundle.getString("internalBookingCode")
                if (__internalBookingCode == null) {
                    throw IllegalArgumentException("Argument \"internalBookingCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"internalBookingCode\" is missing and does not have an android:defaultValue")
            }
            val __tourOperatorBookingCode: String?
            if (bundle.containsKey("tourOperatorBookingCode")) {
                // A present key holding null is accepted, matching the nullable property, so only
                // a missing key fails here.
                __tourOperatorBookingCode = bundle.getString("tourOperatorBookingCode")
            } else {
                throw IllegalArgumentException("Required argument \"tourOperatorBookingCode\" is missing and does not have an android:defaultValue")
            }
            val __lastName: String?
            if (bundle.containsKey("lastName")) {
                __lastName = bundle.getString("lastName")
                if (__lastName == null) {
                    throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
            }
            val __isLinkedToAccount: Boolean
            // The containsKey check matters because getBoolean quietly returns false for an absent
            // key, which would hide a missing argument.
            if (bundle.containsKey("isLinkedToAccount")) {
                __isLinkedToAccount = bundle.getBoolean("isLinkedToAccount")
            } else {
                throw IllegalArgumentException("Required argument \"isLinkedToAccount\" is missing and does not have an android:defaultValue")
            }
            // The values are passed in the constructor's order: internal code, operator code, last
            // name, link flag.
            return BookingDetailsFragmentArgs(__internalBookingCode, __tourOperatorBookingCode, __lastName, __isLinkedToAccount)
        }
    }
}
