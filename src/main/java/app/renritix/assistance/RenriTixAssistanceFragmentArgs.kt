/*
 * Reads the assistance screen's arguments out of a navigation Bundle into a typed value and throws
 * IllegalArgumentException when a required argument is absent. Each key is checked with
 * containsKey before it is read, so a missing key and a key holding null are told apart. Only
 * closeOnBackNavigation may be left out of the bundle.
 */
package app.renritix.assistance

import android.os.Bundle
import androidx.navigation.NavArgs

public data class RenriTixAssistanceFragmentArgs(
    public val internalBookingCode: String,
    public val tourOperatorCode: String?,
    public val bookingType: String,
    public val lastName: String,
    public val journeyNumber: Int,
    public val closeOnBackNavigation: Boolean
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): RenriTixAssistanceFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = RenriTixAssistanceFragmentArgs::class.java.classLoader
            val __internalBookingCode : String?
            if (bundle.containsKey("internalBookingCode")) {
                __internalBookingCode = bundle.getString("internalBookingCode")
                // A present key holding null is rejected here, because internalBookingCode is
                // non-null in the result.
                if (__internalBookingCode == null) {
                    throw IllegalArgumentException("Argument \"internalBookingCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"internalBookingCode\" is missing and does not have an android:defaultValue")
            }
            // Unlike the other strings, tourOperatorCode must be present but may hold null, so no
            // null check follows.
            val __tourOperatorCode : String?
            if (bundle.containsKey("tourOperatorCode")) {
                __tourOperatorCode = bundle.getString("tourOperatorCode")
            } else {
                throw IllegalArgumentException("Required argument \"tourOperatorCode\" is missing and does not have an android:defaultValue")
            }
            val __bookingType : String?
            if (bundle.containsKey("bookingType")) {
                __bookingType = bundle.getString("bookingType")
                if (__bookingType == null) {
                    throw IllegalArgumentException("Argument \"bookingType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookingType\" is missing and does not have an android:defaultValue")
            }
            val __lastName : String?
            if (bundle.containsKey("lastName")) {
                __lastName = bundle.getString("lastName")
                if (__lastName == null) {
                    throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
            }
            val __journeyNumber : Int
            // getInt returns 0 for a missing key, so this containsKey check keeps an absent
            // journey number from silently becoming 0.
            if (bundle.containsKey("journeyNumber")) {
                __journeyNumber = bundle.getInt("journeyNumber")
            } else {
                throw IllegalArgumentException("Required argument \"journeyNumber\" is missing and does not have an android:defaultValue")
            }
            val __closeOnBackNavigation : Boolean
            // An absent key falls back to false; for example, a bundle without it builds args with
            // closeOnBackNavigation = false.
            if (bundle.containsKey("closeOnBackNavigation")) {
                __closeOnBackNavigation = bundle.getBoolean("closeOnBackNavigation")
            } else {
                __closeOnBackNavigation = false
            }
            // The values are passed by position in the constructor's declaration order, so a
            // reordered constructor needs the same change here.
            return RenriTixAssistanceFragmentArgs(__internalBookingCode, __tourOperatorCode, __bookingType, __lastName, __journeyNumber, __closeOnBackNavigation)
        }
    }
}
