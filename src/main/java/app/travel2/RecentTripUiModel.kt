/*
 * Describes one past booking as a Trip and flattens it into a Parcel field by field. writeToParcel
 * and CREATOR.createFromParcel must walk the same ten fields in the same order, since nothing in
 * the stream names them.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class RecentTripUiModel(
  override val bookingCode: String,
  override val tourOperatorBookingCode: String?,
  override val bookingType: String,
  override val lastName: String,
  val firstName: String,
  override val isMultiJourney: Boolean,
  override val destinations: Destinations,
  override val trackingInfo: BookingTrackingInfo,
  override val isLinkedToAccount: Boolean,
  val travelPeriod: String
) : Trip {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(bookingCode)
    // tourOperatorBookingCode may be null; writeString records the null and readString returns it,
    // which is why only this string's read has no !!.
    parcel.writeString(tourOperatorBookingCode)
    parcel.writeString(bookingType)
    parcel.writeString(lastName)
    parcel.writeString(firstName)
    parcel.writeInt(if (isMultiJourney) 1 else 0)
    // Destinations and BookingTrackingInfo are written inline, so the reader calls their CREATORs
    // directly at these positions.
    destinations.writeToParcel(parcel, flags)
    trackingInfo.writeToParcel(parcel, flags)
    parcel.writeInt(if (isLinkedToAccount) 1 else 0)
    parcel.writeString(travelPeriod)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RecentTripUiModel> {
    override fun createFromParcel(parcel: Parcel): RecentTripUiModel {
      // For the non-null string fields, !! turns a null read into a NullPointerException instead
      // of an invalid model.
      return RecentTripUiModel(
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() != 0,
          Destinations.CREATOR.createFromParcel(parcel),
          BookingTrackingInfo.CREATOR.createFromParcel(parcel),
          parcel.readInt() != 0,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<RecentTripUiModel?> {
      return arrayOfNulls(size)
    }
  }

}
