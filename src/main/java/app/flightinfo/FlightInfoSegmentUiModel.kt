package app.flightinfo

import android.os.Parcel
import android.os.Parcelable
import app.flight.status.DelayInfo
import app.flight.status.FlightStatus

/**
 * Represents the UI model for Flight Info Segment.
 *
 * @property isEnabled A boolean indicating whether the flight info segment is enabled.
 * @property carrierAndFlightInfo Information about the carrier and flight.
 * @property flightStatus The status of the flight.
 * @property flightSchedule Schedule information for the flight.
 */
data class FlightInfoSegmentUiModel(
    val isEnabled: Boolean,
    val carrierAndFlightInfo: CarrierAndFlightInfo,
    private val flightStatus: FlightStatus,
    val flightSchedule: FlightSchedule,
) : Parcelable, DelayInfo {
    /**
     * Derived at construction from flightSchedule, and a missing actual time counts as not
     * earlier. These flags are not parcelled and are recomputed when the object is recreated.
     */
    private val isDepartureEarlier: Boolean =
        flightSchedule.actualDepartureTime?.isEarlierThanScheduledTime ?: false
    private val isArrivalEarlier: Boolean =
        flightSchedule.actualArrivalTime?.isEarlierThanScheduledTime ?: false

    /**
     * Determines if the arrival flight is early.
     */
    override fun isEarly() = isArrivalEarlier

    /**
     * Returns the status of the flight.
     */
    override val status: FlightStatus get() = flightStatus

    /**
     * Determines if the departure flight is early.
     */
    override fun isEarlyArrival(): Boolean {
        return isDepartureEarlier
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(if (isEnabled) 1 else 0)
            // The two nested models are written inline, without a class name or null marker. They
            // must be read back through their own CREATOR at the same position.
            carrierAndFlightInfo.writeToParcel(this, flags)
            // flightStatus carries its class name and is resolved with this class's loader on
            // read.
            writeParcelable(flightStatus, flags)
            flightSchedule.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FlightInfoSegmentUiModel> {
        override fun createFromParcel(parcel: Parcel) =
            FlightInfoSegmentUiModel(
                isEnabled = (parcel.readInt() != 0),
                carrierAndFlightInfo = CarrierAndFlightInfo.CREATOR.createFromParcel(parcel),
                flightStatus = parcel.readParcelable(FlightInfoSegmentUiModel::class.java.classLoader)!!,
                flightSchedule = FlightSchedule.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<FlightInfoSegmentUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
