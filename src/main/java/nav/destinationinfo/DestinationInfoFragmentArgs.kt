/*
 * Builds the navigation arguments for the destination-info screen from a Bundle and requires a
 * non-null "tlc" string; fromBundle delegates to a fresh Factory.
 */
package nav.destinationinfo

import android.os.Bundle

data class DestinationInfoFragmentArgs(
  val tlc: String
) : androidx.navigation.NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DestinationInfoFragmentArgs {
      return Factory().create(bundle)
    }
  }

  class Factory {
    fun create(bundle: Bundle): DestinationInfoFragmentArgs {
      bundle.classLoader = DestinationInfoFragmentArgs::class.java.classLoader
      val tlc : String
      // The key must be present and must hold a non-null string. A missing key and an explicit
      // null each throw IllegalArgumentException, each with its own message.
      if (bundle.containsKey("tlc")) {
        tlc = bundle.getString("tlc") ?:
            throw IllegalArgumentException("Argument \"tlc\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"tlc\" is missing and does not have an android:defaultValue")
      }
      return DestinationInfoFragmentArgs(tlc)
    }
  }
}
