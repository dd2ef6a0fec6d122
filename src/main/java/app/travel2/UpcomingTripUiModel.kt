/*
 * Describes an upcoming trip for display, combining booking identity, destinations, tracking data,
 * travel periods and optional quick actions, and implements Trip for the shared booking fields.
 * writeToParcel and createFromParcel follow one fixed sequence: strings, booleans as ints, nested
 * models through their own writers and creators, then the nullable and list fields. Each nullable
 * nested value is preceded by a 0 or 1 presence flag, and each list by its size. Any field that is
 * added or moved must change at the same position in both methods.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class UpcomingTripUiModel(
    override val bookingCode: String,
    override val tourOperatorBookingCode: String?,
    override val bookingType: String,
    override val lastName: String,
    private val firstName: String,
    override val isMultiJourney: Boolean,
    override val destinations: Destinations,
    override val trackingInfo: BookingTrackingInfo,
    override val isLinkedToAccount: Boolean,
    val outboundTravelPeriod: String,
    val inboundTravelPeriod: String,
    val travelPlanQuickAction: Boolean,
    val boardingPassQuickAction: BoardingPassQuickAction?,
    val irregQuickAction: IrregQuickAction?,
    val checkInQuickActions: List<@JvmSuppressWildcards Parcelable>,
    val importantMessageQuickActions: List<ImportantMessageQuickAction>,
    val speciality: TripSpeciality? = null
) : Trip {

    companion object CREATOR : Parcelable.Creator<UpcomingTripUiModel> {
        override fun createFromParcel(parcel: Parcel): UpcomingTripUiModel {
            val bookingCode = parcel.readString()!!
            // Unlike the other strings, this one is read without !! because
            // tourOperatorBookingCode may be null, and writeString accepts null.
            val tourOperatorBookingCode = parcel.readString()
            val bookingType = parcel.readString()!!
            val lastName = parcel.readString()!!
            val firstName = parcel.readString()!!
            // Booleans travel as ints, and any nonzero value reads back as true.
            val isMultiJourney = parcel.readInt() != 0
            val destinations = Destinations.CREATOR.createFromParcel(parcel)
            val trackingInfo = BookingTrackingInfo.CREATOR.createFromParcel(parcel)
            val isLinkedToAccount = parcel.readInt() != 0
            val outboundTravelPeriod = parcel.readString()!!
            val inboundTravelPeriod = parcel.readString()!!
            val isTravelPlanQuickAction = parcel.readInt() != 0
            // A 0 flag means the quick action was absent. Otherwise its fields follow immediately
            // and are decoded by its creator.
            val boardingPassQuickAction = if (parcel.readInt() == 0) null else BoardingPassQuickAction.CREATOR.createFromParcel(parcel)
            val irregQuickAction = if (parcel.readInt() == 0) null else IrregQuickAction.CREATOR.createFromParcel(parcel)
            val checkInQuickActions = mutableListOf<Parcelable>()
            (0 until parcel.readInt()).forEach {
                // This class's class loader is passed so the class recorded for each check-in
                // action can be resolved when it is read.
                checkInQuickActions += parcel.readParcelable<Parcelable>(UpcomingTripUiModel::class.java.classLoader)!!
            }
            val importantMessageQuickActions = mutableListOf<ImportantMessageQuickAction>()
            (0 until parcel.readInt()).forEach {
                importantMessageQuickActions += ImportantMessageQuickAction.CREATOR.createFromParcel(parcel)
            }
            // The speciality flag is the last value read, matching the final block of
            // writeToParcel.
            val speciality = if (parcel.readInt() == 0) null else TripSpeciality.createFromParcel(parcel)
            return UpcomingTripUiModel(
                bookingCode, tourOperatorBookingCode, bookingType, lastName, firstName,
                isMultiJourney, destinations, trackingInfo, isLinkedToAccount, outboundTravelPeriod,
                inboundTravelPeriod, isTravelPlanQuickAction, boardingPassQuickAction, irregQuickAction, checkInQuickActions, importantMessageQuickActions, speciality
            )
        }

        override fun newArray(size: Int): Array<UpcomingTripUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingCode)
        parcel.writeString(tourOperatorBookingCode)
        parcel.writeString(bookingType)
        parcel.writeString(lastName)
        // firstName has no Trip getter, but it is still carried across the parcel.
        parcel.writeString(firstName)
        parcel.writeInt(if (isMultiJourney) 1 else 0)
        destinations.writeToParcel(parcel, flags)
        trackingInfo.writeToParcel(parcel, flags)
        parcel.writeInt(if (isLinkedToAccount) 1 else 0)
        parcel.writeString(outboundTravelPeriod)
        parcel.writeString(inboundTravelPeriod)
        parcel.writeInt(if (travelPlanQuickAction) 1 else 0)
        // For a null action only the 0 flag is written. Otherwise a 1 precedes the action's fields
        // so the reader knows to call its creator.
        if (boardingPassQuickAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            boardingPassQuickAction.writeToParcel(parcel, flags)
        }
        if (irregQuickAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            irregQuickAction.writeToParcel(parcel, flags)
        }
        // With no check-in actions, only the size 0 is written and the read loop runs zero times.
        parcel.writeInt(checkInQuickActions.size)
        checkInQuickActions.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(importantMessageQuickActions.size)
        importantMessageQuickActions.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (speciality == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            speciality.writeToParcel(parcel, flags)
        }
    }
}
