/*
 * Rebuilds the travel plan screen's two string arguments from a Bundle. It throws when either key
 * is absent or holds null, so both fields are always non-null.
 */
package app.travelplan.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class TravelPlanFragmentArgs(
    val bookingCode: String,
    val bookingType: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TravelPlanFragmentArgs {
      // Set before any get call, because the Bundle uses this loader when it unparcels its
      // contents.
      bundle.classLoader = TravelPlanFragmentArgs::class.java.classLoader
      val __bookingCode : String?
      if (bundle.containsKey("bookingCode")) {
        __bookingCode = bundle.getString("bookingCode")
        // A key that is present but holds null is an error too, just like a missing key; both
        // cases throw IllegalArgumentException.
        if (__bookingCode == null) {
          throw IllegalArgumentException("Argument \"bookingCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookingCode\" is missing and does not have an android:defaultValue")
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
      return TravelPlanFragmentArgs(__bookingCode, __bookingType)
    }
  }
}
