/*
 * Holds the five arguments of the booking fragment and rebuilds them from a navigation Bundle.
 * fromBundle checks the keys in a fixed order and throws IllegalArgumentException at the first one
 * that is missing. The caller must therefore put all five keys, even when a value is null. Three
 * strings must also be non-null, while the tour operator code may hold null.
 */
package app.belnorix.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class BelnoRixFragmentArgs(
  val bookingCode: String,
  val bookingType: String,
  val lastName: String,
  val tourOperatorBookingCode: String?,
  val journeyNumber: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BelnoRixFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(BelnoRixFragmentArgs::class.java.classLoader)
      if (!bundle.containsKey("bookingCode")) {
        throw IllegalArgumentException("Required argument \"bookingCode\" is missing and does not have an android:defaultValue")
      }
      val bookingCode : String?
      bookingCode = bundle.getString("bookingCode")
      if (bookingCode == null) {
        throw IllegalArgumentException("Argument \"bookingCode\" is marked as non-null but was passed a null value.")
      }
      if (!bundle.containsKey("bookingType")) {
        throw IllegalArgumentException("Required argument \"bookingType\" is missing and does not have an android:defaultValue")
      }
      val bookingType : String?
      bookingType = bundle.getString("bookingType")
      if (bookingType == null) {
        throw IllegalArgumentException("Argument \"bookingType\" is marked as non-null but was passed a null value.")
      }
      if (!bundle.containsKey("lastName")) {
        throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
      }
      val lastName : String?
      lastName = bundle.getString("lastName")
      if (lastName == null) {
        throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
      }
      if (!bundle.containsKey("tourOperatorBookingCode")) {
        throw IllegalArgumentException("Required argument \"tourOperatorBookingCode\" is missing and does not have an android:defaultValue")
      }
      // The key must exist, but unlike the three strings above, a null value is accepted and
      // passed on.
      val tourOperatorBookingCode : String?
      tourOperatorBookingCode = bundle.getString("tourOperatorBookingCode")
      if (!bundle.containsKey("journeyNumber")) {
        throw IllegalArgumentException("Required argument \"journeyNumber\" is missing and does not have an android:defaultValue")
      }
      val journeyNumber : Int
      // getInt gives 0 if the stored value is not an Int, so a wrongly typed journey number
      // becomes 0 instead of failing.
      journeyNumber = bundle.getInt("journeyNumber")
      return BelnoRixFragmentArgs(bookingCode, bookingType, lastName,
          tourOperatorBookingCode, journeyNumber)
    }
  }
}
