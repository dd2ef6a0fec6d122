/*
 * Holds a rental car's time, station, optional company and booking code, with value equality and
 * Parcelable support. The four strings are written and read in the same order.
 */
package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

class RentalCarGeneralInfo(
    val time: String,
    val station: String,
    val rentalCarCompany: String?,
    val bookingCode: String
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RentalCarGeneralInfo) return false

        if (time != other.time) return false
        if (station != other.station) return false
        if (rentalCarCompany != other.rentalCarCompany) return false
        if (bookingCode != other.bookingCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + station.hashCode()
        // A null company adds 0 to the hash.
        result = 31 * result + (rentalCarCompany?.hashCode() ?: 0)
        result = 31 * result + bookingCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "RentalCarGeneralInfoUiModel(time=$time, " +
            "station=$station, " +
            "rentalCarCompany=$rentalCarCompany, " +
            "bookingCode=$bookingCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so the optional company needs no separate flag, unlike the
     * nullable fields in FlightSchedule.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(time)
        out.writeString(station)
        out.writeString(rentalCarCompany)
        out.writeString(bookingCode)
    }

    companion object CREATOR : Parcelable.Creator<RentalCarGeneralInfo> {
        /**
         * Reads the strings in write order; only the third may be null, and the others are forced
         * non-null with !!.
         */
        override fun createFromParcel(parcel: Parcel): RentalCarGeneralInfo {
            return RentalCarGeneralInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        /**
         * Supplies an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<RentalCarGeneralInfo?> {
            return arrayOfNulls(size)
        }
    }

}
