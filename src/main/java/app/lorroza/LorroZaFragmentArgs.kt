/*
 * Rebuilds the fragment's navigation arguments from a Bundle, checking each key in turn and
 * throwing IllegalArgumentException when a required argument is absent or a non-null string holds
 * null. Optional arguments fall back to fixed defaults. Every value is collected into a local
 * first and reaches the data-class constructor only after all checks pass, so a bad bundle never
 * yields a partly filled object.
 */
package app.lorroza

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable
import java.time.LocalDate

data class LorroZaFragmentArgs(
  val streamId: String,
  val departureAirportTlc: String,
  val arrivalAirportTlc: String,
  val departureDate: LocalDate?,
  val returnDate: LocalDate?,
  val airlineCode: String,
  val currency: String?,
  val isForDeparture: Boolean,
  val isResponsibleForNavToggle: Boolean,
): NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LorroZaFragmentArgs {
      // Set before any read so that Serializable values such as the dates are deserialized with
      // this class's loader rather than the bundle's default.
      bundle.classLoader = LorroZaFragmentArgs::class.java.classLoader
      // The four string arguments (streamId, both airport codes, airlineCode) share one rule: the
      // key must exist and its value must be non-null, and either failure throws.
      val __streamId : String?
      if (bundle.containsKey("streamId")) {
        __streamId = bundle.getString("streamId")
        if (__streamId == null) {
          throw IllegalArgumentException("Argument \"streamId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"streamId\" is missing and does not have an android:defaultValue")
      }
      val __departureAirportTlc : String?
      if (bundle.containsKey("departureAirportTlc")) {
        __departureAirportTlc = bundle.getString("departureAirportTlc")
        if (__departureAirportTlc == null) {
          throw IllegalArgumentException("Argument \"departureAirportTlc\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"departureAirportTlc\" is missing and does not have an android:defaultValue")
      }
      val __arrivalAirportTlc : String?
      if (bundle.containsKey("arrivalAirportTlc")) {
        __arrivalAirportTlc = bundle.getString("arrivalAirportTlc")
        if (__arrivalAirportTlc == null) {
          throw IllegalArgumentException("Argument \"arrivalAirportTlc\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"arrivalAirportTlc\" is missing and does not have an android:defaultValue")
      }
      // currency is optional: a missing key and a key holding null both give null.
      val __currency : String?
      if (bundle.containsKey("currency")) {
        __currency = bundle.getString("currency")
      } else {
        __currency = null
      }
      // Missing booleans take defaults: isForDeparture becomes true and isResponsibleForNavToggle
      // false, so a bundle with only the required keys describes a departure that does not own the
      // nav toggle.
      val __isForDeparture : Boolean
      if (bundle.containsKey("isForDeparture")) {
        __isForDeparture = bundle.getBoolean("isForDeparture")
      } else {
        __isForDeparture = true
      }
      val __isResponsibleForNavToggle : Boolean
      if (bundle.containsKey("isResponsibleForNavToggle")) {
        __isResponsibleForNavToggle = bundle.getBoolean("isResponsibleForNavToggle")
      } else {
        __isResponsibleForNavToggle = false
      }
      // Both dates need their key present, yet the stored value may be null; it is read with the
      // untyped get and cast, so a key holding another type throws ClassCastException.
      val __departureDate : java.time.LocalDate?
      if (bundle.containsKey("departureDate")) {
        // LocalDate implements Serializable, so this check selects the cast branch.
        if (Parcelable::class.java.isAssignableFrom(java.time.LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(java.time.LocalDate::class.java)) {
          __departureDate = bundle.get("departureDate") as java.time.LocalDate?
        } else {
          throw UnsupportedOperationException(java.time.LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"departureDate\" is missing and does not have an android:defaultValue")
      }
      val __returnDate : java.time.LocalDate?
      if (bundle.containsKey("returnDate")) {
        if (Parcelable::class.java.isAssignableFrom(java.time.LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(java.time.LocalDate::class.java)) {
          __returnDate = bundle.get("returnDate") as java.time.LocalDate?
        } else {
          throw UnsupportedOperationException(java.time.LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"returnDate\" is missing and does not have an android:defaultValue")
      }
      val __airlineCode : String?
      if (bundle.containsKey("airlineCode")) {
        __airlineCode = bundle.getString("airlineCode")
        if (__airlineCode == null) {
          throw IllegalArgumentException("Argument \"airlineCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"airlineCode\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional, so this order must match the constructor, which differs from the
      // order the keys were read in.
      return LorroZaFragmentArgs(__streamId, __departureAirportTlc, __arrivalAirportTlc,
          __departureDate, __returnDate, __airlineCode, __currency, __isForDeparture, __isResponsibleForNavToggle)
    }
  }
}
