package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * Bundles information to uniquely retrieve a flight booking from the repository.
 * This class is Parcelable to allow easy transfer between Android components.
 *
 * @param bookingCode The internal booking code.
 * @param lastname The last name of the passenger.
 * @param tourOperatorBookingCode The tour operator's booking code, if available.
 * @param isMultiJourney Whether the booking is part of a multi-journey.
 * @param journeyNumber The number of the journey if part of a multi-journey.
 * @param bookingType The type of booking.
 */
data class FlightInfoBookingIdentifier(
    val bookingCode: String,
    val lastname: String,
    val tourOperatorBookingCode: String?,
    val isMultiJourney: Boolean,
    val journeyNumber: Int,
    val bookingType: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(bookingCode)
            writeString(lastname)
            // tourOperatorBookingCode may be null. writeString stores the null and readString
            // returns it, so its read has no !!.
            writeString(tourOperatorBookingCode)
            writeInt(if (isMultiJourney) 1 else 0)
            // journeyNumber is written even when isMultiJourney is false, which keeps the layout
            // fixed.
            writeInt(journeyNumber)
            writeString(bookingType)
        }
    }

    companion object CREATOR : Parcelable.Creator<FlightInfoBookingIdentifier> {
        /**
         * Reads follow the write order exactly. The three !! reads throw if those fields arrive
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            FlightInfoBookingIdentifier(
                bookingCode = parcel.readString()!!,
                lastname = parcel.readString()!!,
                tourOperatorBookingCode = parcel.readString(),
                isMultiJourney = (parcel.readInt() != 0),
                journeyNumber = parcel.readInt(),
                bookingType = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<FlightInfoBookingIdentifier?> {
            return arrayOfNulls(size)
        }
    }
}
