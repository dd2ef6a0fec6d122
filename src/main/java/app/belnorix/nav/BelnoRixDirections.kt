/*
 * Builds the NavDirections that the booking navigator passes to the nav controller. The home and
 * cancelled-booking targets carry no arguments, so they use ActionOnlyNavDirections. The web view
 * target is a private class: it packs the URL and the optional booking into a Bundle whenever the
 * controller reads its arguments, and it compares by value.
 */
package app.belnorix.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.R
import com.bravaren.v2.app.core.domain.model.BookingData
import java.io.Serializable

sealed class BelnoRixDirections {
  public companion object {
    public fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.toHome)

    public fun toCancelledBooking(): NavDirections = ActionOnlyNavDirections(R.id.to_cancelled_booking)

    public
        fun toEwWebView(urlToLoad: String, bookingData: BookingData?): NavDirections =
        ToEwWebView(urlToLoad, bookingData)
  }

  private class ToEwWebView(
    public val urlToLoad: String,
    bookingData: BookingData?,
  ) : NavDirections {
    public val bookingData: BookingData? = bookingData

    public override val actionId: Int = R.id.toEwWebView

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("urlToLoad", this.urlToLoad)
        // The key type is chosen at runtime by checking BookingData's class, with Parcelable tried
        // first and Serializable second; if it is neither, only the URL is sent.
        if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
          result.putParcelable("bookingData", this.bookingData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
          result.putSerializable("bookingData", this.bookingData as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ToEwWebView

      return urlToLoad == other.urlToLoad && bookingData == other.bookingData
    }

    public override fun hashCode(): Int {
      var result = urlToLoad.hashCode()
      // A null booking hashes to 0 here, so the result is just 31 times the URL's hash.
      result = 31 * result + bookingData.hashCode()
      return result
    }

    public override fun toString(): String = "ToEwWebView(urlToLoad=${urlToLoad}, bookingData=${bookingData})"
  }
}
