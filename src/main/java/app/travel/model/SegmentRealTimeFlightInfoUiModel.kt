/*
 * Holds the scheduled and actual times, airports and status of one flight segment for display. It
 * works out early departure and early arrival flags from those times and exposes them through
 * DelayInfo so the delay type resolvers can classify the segment. The model moves between Android
 * components as a Parcelable: writeToParcel writes the twelve fields in a fixed order and
 * SegmentParcelCreator reads them back in exactly that order, so adding, removing or reordering a
 * field means changing both. equals, hashCode and toString cover the twelve constructor fields but
 * not the derived flags, which follow from the times.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.flight.status.DelayInfo
import app.flight.status.FlightStatus
import java.time.LocalDateTime

/**
 * The times are LocalDateTime values with no zone, so the early checks compare wall-clock values
 * exactly as they were given.
 */
public class SegmentRealTimeFlightInfoUiModel public constructor(
    val scheduledDepartureAirportCode: String,
    val scheduledArrivalAirportCode: String,
    val actualArrivalAirportCode: String? = null,
    val actualArrivalAirportName: String? = null,
    val scheduledDepartureTime: LocalDateTime,
    val scheduledArrivalTime: LocalDateTime,
    val actualDepartureTime: LocalDateTime? = null,
    val actualArrivalTime: LocalDateTime? = null,
    val nextInfoDateCard: NextInfoDateCardUiModel? = null,
    val showDiversionCard: Boolean = false,
    val flightStatus: FlightStatus,
    val irregConfirmationId: String? = null
) : Parcelable, DelayInfo {

    // Early only when the actual time is known and lies before the scheduled one
    private val departsEarly: Boolean = actualDepartureTime?.isBefore(scheduledDepartureTime) ?: false
    /**
     * The comparison is strict: scheduled 10:00 with an actual 09:50 gives true, while an actual
     * time of exactly 10:00, or a null actual time, gives false.
     */
    private val arrivesEarly: Boolean = actualArrivalTime?.isBefore(scheduledArrivalTime) ?: false

    /**
     * Returns the arrival flag computed once at construction; it cannot change later because every
     * field is read-only.
     */
    override fun isEarlyArrival(): Boolean {
        return arrivesEarly
    }

    override val status: FlightStatus
        get() = flightStatus

    /**
     * Answers DelayInfo's general early check from the departure side only; early arrival is
     * reported separately by isEarlyArrival.
     */
    override fun isEarly(): Boolean {
        return departsEarly
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scheduledDepartureAirportCode)
        out.writeString(scheduledArrivalAirportCode)
        out.writeString(actualArrivalAirportCode)
        out.writeString(actualArrivalAirportName)
        // LocalDateTime goes through Java serialization, so a null actual time is written as null
        // and read back as null, and the two nullable times need no presence flag.
        out.writeSerializable(scheduledDepartureTime)
        out.writeSerializable(scheduledArrivalTime)
        out.writeSerializable(actualDepartureTime)
        out.writeSerializable(actualArrivalTime)
        // The nested card is written with a presence int: 1 followed by the card's own fields, or
        // just 0 when it is absent. run returns the Unit from writeToParcel, so the elvis branch
        // fires only when the card is null.
        nextInfoDateCard?.run {
            out.writeInt(1)
            nextInfoDateCard.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // The boolean is stored as an int, 1 for true and 0 for false, which matches the != 0
        // check on read.
        out.writeInt(if (showDiversionCard) 1 else 0)
        // flightStatus is written as a Parcelable together with its class name, so reading it back
        // needs a class loader that can find FlightStatus.
        out.writeParcelable(flightStatus, flags)
        out.writeString(irregConfirmationId)
    }

    public companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android parcel machinery
         * looks for it.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<SegmentRealTimeFlightInfoUiModel> = SegmentParcelCreator()

    }












    /**
     * Delegates to the resolver's arrival-based classification and passes this model as the
     * DelayInfo source.
     */
    public fun toExpandedFlightInfo(): DelayInfo.DelayType {
        return DelayInfo.DelayTypeResolver.resolveArrivalDelayType(this)
    }

    /**
     * Uses the resolver's general delay classification instead of the arrival-specific one used by
     * toExpandedFlightInfo.
     */
    public fun toCompactFlightInfo(): DelayInfo.DelayType {
        return DelayInfo.DelayTypeResolver.resolveDelayType(this)
    }

    public class SegmentParcelCreator : Creator<SegmentRealTimeFlightInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): SegmentRealTimeFlightInfoUiModel {
            // Reads the values in the exact order writeToParcel wrote them. The non-null asserts
            // hold because those fields are non-null types when written, and the casts restore the
            // serialized times.
            return SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = parcel.readString()!!,
                scheduledArrivalAirportCode = parcel.readString()!!,
                actualArrivalAirportCode = parcel.readString(),
                actualArrivalAirportName = parcel.readString(),
                scheduledDepartureTime = parcel.readSerializable() as LocalDateTime,
                scheduledArrivalTime = parcel.readSerializable() as LocalDateTime,
                actualDepartureTime = parcel.readSerializable() as LocalDateTime?,
                actualArrivalTime = parcel.readSerializable() as LocalDateTime?,
                nextInfoDateCard = if (parcel.readInt() != 0) NextInfoDateCardUiModel.CREATOR.createFromParcel(parcel) else null,
                showDiversionCard = parcel.readInt() != 0,
                flightStatus = parcel.readParcelable<FlightStatus>(SegmentRealTimeFlightInfoUiModel::class.java.classLoader)!!,
                irregConfirmationId = parcel.readString()
            )
        }

        /**
         * Builds the empty typed array that the parcel machinery needs when reading arrays of this
         * model.
         */
        override fun newArray(size: Int): Array<out SegmentRealTimeFlightInfoUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares every constructor field in declaration order and stops at the first difference. The
     * early flags are skipped, since equal times always give equal flags.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SegmentRealTimeFlightInfoUiModel) {
            return false
        }
        if (scheduledDepartureAirportCode != other.scheduledDepartureAirportCode) {
            return false
        }
        if (scheduledArrivalAirportCode != other.scheduledArrivalAirportCode) {
            return false
        }
        if (actualArrivalAirportCode != other.actualArrivalAirportCode) {
            return false
        }
        if (actualArrivalAirportName != other.actualArrivalAirportName) {
            return false
        }
        if (scheduledDepartureTime != other.scheduledDepartureTime) {
            return false
        }
        if (scheduledArrivalTime != other.scheduledArrivalTime) {
            return false
        }
        if (actualDepartureTime != other.actualDepartureTime) {
            return false
        }
        if (actualArrivalTime != other.actualArrivalTime) {
            return false
        }
        if (nextInfoDateCard != other.nextInfoDateCard) {
            return false
        }
        if (showDiversionCard != other.showDiversionCard) {
            return false
        }
        if (flightStatus != other.flightStatus) {
            return false
        }
        if (irregConfirmationId != other.irregConfirmationId) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Folds the same fields as equals with a multiplier of 31, using 0 for null values, so
        // equal models always produce equal hashes.
        var result = scheduledDepartureAirportCode.hashCode()
        result = 31 * result + scheduledArrivalAirportCode.hashCode()
        result = 31 * result + (actualArrivalAirportCode?.hashCode() ?: 0)
        result = 31 * result + (actualArrivalAirportName?.hashCode() ?: 0)
        result = 31 * result + scheduledDepartureTime.hashCode()
        result = 31 * result + scheduledArrivalTime.hashCode()
        result = 31 * result + (actualDepartureTime?.hashCode() ?: 0)
        result = 31 * result + (actualArrivalTime?.hashCode() ?: 0)
        result = 31 * result + (nextInfoDateCard?.hashCode() ?: 0)
        result = 31 * result + showDiversionCard.hashCode()
        result = 31 * result + flightStatus.hashCode()
        result = 31 * result + (irregConfirmationId?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "SegmentRealTimeFlightInfoUiModel(scheduledDepartureAirportCode=${scheduledDepartureAirportCode}, scheduledArrivalAirportCode=${scheduledArrivalAirportCode}, actualArrivalAirportCode=${actualArrivalAirportCode}, actualArrivalAirportName=${actualArrivalAirportName}, scheduledDepartureTime=${scheduledDepartureTime}, scheduledArrivalTime=${scheduledArrivalTime}, actualDepartureTime=${actualDepartureTime}, actualArrivalTime=${actualArrivalTime}, nextInfoDateCard=${nextInfoDateCard}, showDiversionCard=${showDiversionCard}, flightStatus=${flightStatus}, irregConfirmationId=${irregConfirmationId})"
    }
}
