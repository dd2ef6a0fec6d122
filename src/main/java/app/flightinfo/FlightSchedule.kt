/*
 * Holds a flight's planned and actual departure and arrival times and stations, with value
 * equality and Parcelable support. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: plain strings for the planned times, an Int flag of 0 or 1 before each nullable
 * actual value, and nested writes handed to ActualFlightTime and StationInfo. Adding a field means
 * updating equals, hashCode, toString and both parcel methods together.
 */
package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

class FlightSchedule(
    val originalDepartureTime: String,
    val actualDepartureTime: ActualFlightTime?,
    val originalArrivalTime: String,
    val actualArrivalTime: ActualFlightTime?,
    val originalDepartureStation: StationInfo,
    val originalArrivalStation: StationInfo,
    val actualArrivalStation: StationInfo?
) : Parcelable {
    /**
     * Compares all seven properties; nullable ones match when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlightSchedule) return false

        if (originalDepartureTime != other.originalDepartureTime) return false
        if (actualDepartureTime != other.actualDepartureTime) return false
        if (originalArrivalTime != other.originalArrivalTime) return false
        if (actualArrivalTime != other.actualArrivalTime) return false
        if (originalDepartureStation != other.originalDepartureStation) return false
        if (originalArrivalStation != other.originalArrivalStation) return false
        if (actualArrivalStation != other.actualArrivalStation) return false

        return true
    }

    /**
     * Folds each property in with the multiplier 31 and uses 0 for a null value, so objects that
     * are equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = originalDepartureTime.hashCode()
        result = 31 * result + (actualDepartureTime?.hashCode() ?: 0)
        result = 31 * result + originalArrivalTime.hashCode()
        result = 31 * result + (actualArrivalTime?.hashCode() ?: 0)
        result = 31 * result + originalDepartureStation.hashCode()
        result = 31 * result + originalArrivalStation.hashCode()
        result = 31 * result + (actualArrivalStation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FlightSchedule(originalDepartureTime=$originalDepartureTime, " +
            "actualDepartureTime=$actualDepartureTime, " +
            "originalArrivalTime=$originalArrivalTime, " +
            "actualArrivalTime=$actualArrivalTime, " +
            "originalDepartureStation=$originalDepartureStation, " +
            "originalArrivalStation=$originalArrivalStation, " +
            "actualArrivalStation=$actualArrivalStation)"
    }

    /**
     * Returns 0, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(originalDepartureTime)
        // Flag 0 means null and nothing follows, while flag 1 means the nested object's own fields
        // follow; createFromParcel reads this same flag to choose.
        if (actualDepartureTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actualDepartureTime.writeToParcel(out, flags)
        }
        out.writeString(originalArrivalTime)
        if (actualArrivalTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actualArrivalTime.writeToParcel(out, flags)
        }

        // Both planned stations are non-null, so they are written without a flag.
        originalDepartureStation.writeToParcel(out, flags)
        originalArrivalStation.writeToParcel(out, flags)

        if (actualArrivalStation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actualArrivalStation.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FlightSchedule> {
        /**
         * Arguments are evaluated in order, so each read consumes the parcel in the sequence
         * writeToParcel produced; a reordered read would shift every later field. readString()!!
         * throws if a planned time comes back null.
         */
        override fun createFromParcel(parcel: Parcel): FlightSchedule {
            return FlightSchedule(
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ActualFlightTime.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ActualFlightTime.CREATOR.createFromParcel(parcel)
                },
                StationInfo.CREATOR.createFromParcel(parcel),
                StationInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    StationInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an array of nulls of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<FlightSchedule?> {
            return arrayOfNulls(size)
        }
    }

}
