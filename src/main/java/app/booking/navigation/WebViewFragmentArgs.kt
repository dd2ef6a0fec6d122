/*
 * Holds the web view screen's arguments and rebuilds them from a navigation Bundle. urlToLoad is
 * required: an absent key and a stored null each throw IllegalArgumentException, with a different
 * message for each. bookingData is optional, and a missing key yields null. The type check on
 * BookingData runs only when its key is present.
 */
package app.booking.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.bravaren.v2.app.core.domain.model.BookingData
import java.io.Serializable

data class WebViewFragmentArgs(
    val urlToLoad: String,
    val bookingData: BookingData?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set first so that the bundle can unmarshal a Parcelable or
            // Serializable BookingData.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val urlToLoad : String?
            if (bundle.containsKey("urlToLoad")) {
                urlToLoad = bundle.getString("urlToLoad")
                if (urlToLoad == null) {
                    // This covers a key that is present but holds null, as distinct from the
                    // missing key handled at the else branch.
                    throw IllegalArgumentException("Argument \"urlToLoad\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urlToLoad\" is missing and does not have an android:defaultValue")
            }
            val bookingData : BookingData?
            if (bundle.containsKey("bookingData")) {
                // This is a runtime check on BookingData's class. If it implements neither
                // interface, a present key throws UnsupportedOperationException instead of being
                // read.
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java) || Serializable::class.java.isAssignableFrom(
                        BookingData::class.java)) {
                    // A key that is present but holds null gives a null bookingData, the same as
                    // an absent key.
                    bookingData = bundle.get("bookingData") as BookingData?
                } else {
                    throw UnsupportedOperationException(BookingData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                bookingData = null
            }
            return WebViewFragmentArgs(
                urlToLoad,
                bookingData
            )
        }
    }
    override fun toString(): String {
        return "EWWebViewFragmentArgs(urlToLoad=$urlToLoad, bookingData=$bookingData)"
    }
}
