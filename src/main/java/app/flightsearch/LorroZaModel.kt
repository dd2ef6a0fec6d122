/*
 * LorroZaModel is a Parcelable request holding a client id, route codes, a currency, two optional
 * dates, a direction flag and an airline code. When no airline code is given, it defaults to the
 * code of an AirlineCode constant. writeToParcel and CREATOR must keep the same field order,
 * because Parcel data has no field names.
 */
package app.flightsearch

import android.os.Parcel
import android.os.Parcelable
import database.AirlineCode
import java.time.LocalDate

data class LorroZaModel(
        val clientId: String,
        val depTLC: String = "",
        val arrTLC: String = "",
        val currency: String? = null,
        val originFlightDate: LocalDate? = null,
        val returnFlightDate: LocalDate? = null,
        val forOriginFlight: Boolean = true,
        val airlineCode: String = AirlineCode.BRAVAREN.code) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientId)
        out.writeString(depTLC)
        out.writeString(arrTLC)
        out.writeString(currency)
        // Dates go in as Serializable values, and a null date is read back as null.
        out.writeSerializable(originFlightDate)
        out.writeSerializable(returnFlightDate)
        // The Boolean is stored as an int, 1 or 0, and the read side treats any non-zero value as
        // true.
        out.writeInt(if (forOriginFlight) 1 else 0)
        out.writeString(airlineCode)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LorroZaModel> {
            override fun createFromParcel(parcel: Parcel): LorroZaModel =
                    LorroZaModel(
                            clientId = parcel.readString()!!,
                            depTLC = parcel.readString()!!,
                            arrTLC = parcel.readString()!!,
                            currency = parcel.readString(),
                            originFlightDate = parcel.readSerializable() as LocalDate?,
                            returnFlightDate = parcel.readSerializable() as LocalDate?,
                            forOriginFlight = parcel.readInt() != 0,
                            airlineCode = parcel.readString()!!
                    )

            override fun newArray(size: Int): Array<LorroZaModel?> = arrayOfNulls(size)
        }
    }
}
