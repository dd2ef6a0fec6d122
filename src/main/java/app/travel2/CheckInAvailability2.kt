/*
 * Models three check-in states, and each one is parcelled by its own CREATOR. The available state
 * holds a list of destination airports, while the countdown and pre-countdown states each hold a
 * check-in opening time plus one airport. No subclass writes a tag naming its state, so the data
 * has to be read back by the creator of the same subclass that wrote it. Countdown and
 * PreCountdown use the same layout: a serialized OffsetDateTime followed by the airport's own
 * parcelled fields.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.bravaren.v2.app.core.domain.model.AirportShortInfo
import java.time.OffsetDateTime

sealed class CheckInAvailability2 : Parcelable {

    data class Available(
        val destinationAirports: List<AirportShortInfo>
    ) : CheckInAvailability2() {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The size prefix lets AvailableCreator build a List of exactly that many airports. An
            // empty list writes only 0 and reads back as empty.
            out.writeInt(destinationAirports.size)
            destinationAirports.forEach { it.writeToParcel(out, flags) }
        }

        class AvailableCreator : Parcelable.Creator<Available> {
            override fun createFromParcel(parcel: Parcel): Available {
                val size = parcel.readInt()
                return Available(
                    destinationAirports = List(size) { parcelableCreator<AirportShortInfo>().createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Available>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Available> = AvailableCreator()
        }
    }

    data class Countdown(
        val checkInAvailableTime: OffsetDateTime,
        val destinationAirport: AirportShortInfo
    ) : CheckInAvailability2() {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The time goes through Java serialization rather than a primitive write, so the
            // reader must call readSerializable before it reads the airport.
            out.writeSerializable(checkInAvailableTime)
            destinationAirport.writeToParcel(out, flags)
        }

        class CountdownCreator : Parcelable.Creator<Countdown> {
            /**
             * The cast fails if the serialized value is not an OffsetDateTime or is null, since
             * the field is non-null.
             */
            override fun createFromParcel(parcel: Parcel) = Countdown(
                checkInAvailableTime = parcel.readSerializable() as OffsetDateTime,
                destinationAirport = parcelableCreator<AirportShortInfo>().createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<Countdown>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Countdown> = CountdownCreator()
        }
    }

    data class PreCountdown(
        val checkInAvailableTime: OffsetDateTime,
        val destinationAirport: AirportShortInfo
    ) : CheckInAvailability2() {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(checkInAvailableTime)
            destinationAirport.writeToParcel(out, flags)
        }

        class PreCountdownCreator : Parcelable.Creator<PreCountdown> {
            override fun createFromParcel(parcel: Parcel) = PreCountdown(
                checkInAvailableTime = parcel.readSerializable() as OffsetDateTime,
                destinationAirport = parcelableCreator<AirportShortInfo>().createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<PreCountdown>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreCountdown> = PreCountdownCreator()
        }
    }

}
