package app.flightinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Data class containing information about the carrier and flight, including an icon resource.
 * Implements Parcelable for efficient serialization.
 *
 * @param carrierName The name of the carrier.
 * @param flightNumber The flight number.
 * @param carrierIconRes The resource ID of the icon representing the carrier.
 */
data class CarrierAndFlightInfo(
    private val carrierName: String,
    val flightNumber: String,
    @DrawableRes val carrierIconRes: Int?
) : Parcelable {

    /**
     * Computed once at construction. For example, carrier A and flight 100 give "A • 100".
     */
    val displayName: String = "$carrierName • $flightNumber"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, parcelableWriteFlags: Int) {
        parcel.writeString(carrierName)
        parcel.writeString(flightNumber)
        // The argument is evaluated first, so a present icon writes 1 and then the id, while null
        // writes only 0. Icon 42 gives [1, 42].
        parcel.writeInt(carrierIconRes?.let { res ->
            parcel.writeInt(1)
            res
        } ?: 0)
    }

    /**
     * Companion object to provide a Parcelable Creator.
     */
    companion object CREATOR : Parcelable.Creator<CarrierAndFlightInfo> {
        override fun createFromParcel(parcel: Parcel): CarrierAndFlightInfo {
            return CarrierAndFlightInfo(
                carrierName = parcel.readString()!!,
                flightNumber = parcel.readString()!!,
                carrierIconRes = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<CarrierAndFlightInfo?> {
            return arrayOfNulls(size)
        }
    }
}
