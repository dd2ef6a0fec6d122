/*
 * Search parameters for the booking funnel: airports, trip type, dates and passenger counts, with
 * Parcelable written by hand. The creator reads the nine fields in exactly the order writeToParcel
 * writes them. Changing the order, type or number of fields in one place without the other would
 * make later values be read from the wrong bytes.
 */
package app.passengers

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class BookingFunnelModel(
    val departureAirportThreeLetterCode: String?,
    val arrivalAirportThreeLetterCode: String?,
    val isOneWay: Boolean,
    val departureDate: LocalDate?,
    val arrivalDate: LocalDate?,
    val passengerAdults: Int,
    val passengerChildren: Int,
    val passengerInfants: Int,
    val isVoloteaRoute: Boolean,
) : Parcelable {
    class BookingFunnelModelCreator : Parcelable.Creator<BookingFunnelModel> {
        /**
         * Kotlin evaluates the arguments left to right, so each read lines up with the matching
         * write: two strings, a boolean, two dates, three counts and a boolean.
         */
        override fun createFromParcel(parcel: Parcel) =
            BookingFunnelModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<BookingFunnelModel>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(departureAirportThreeLetterCode)
        out.writeString(arrivalAirportThreeLetterCode)
        // Booleans are stored as 1 or 0, and the reader treats any value other than 0 as true.
        out.writeInt(if (isOneWay) 1 else 0)
        out.writeSerializable(departureDate)
        out.writeSerializable(arrivalDate)
        // The counts are written as they are, with no range check, so negative or zero values come
        // back unchanged.
        out.writeInt(passengerAdults)
        out.writeInt(passengerChildren)
        out.writeInt(passengerInfants)
        out.writeInt(if (isVoloteaRoute) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingFunnelModel> = BookingFunnelModelCreator()
    }
}
