/*
 * Holds the trips screen state: the MyTripsData content plus one nullable slot for each pending
 * navigation or message event, typed as OneTimeEvent or OneTimeAction. writeToParcel writes
 * myTripsData with writeParcelable. Then, for each of the eleven event fields, it writes a
 * presence int and, when the event is set, the event's own fields. CREATOR reads all of this back
 * by position in the same order. Because the reads are positional, reordering the constructor
 * parameters or the write blocks on only one side shifts every later read.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

/**
 * Only myTripsData is required, and every event slot defaults to null, meaning nothing is pending.
 */
data class MyTripsState(
    val myTripsData: MyTripsData,
    val navigateToTripDetails: OneTimeEvent? = null,
    val navigateToCheckIn: OneTimeEvent? = null,
    val navigateToAddTrip: OneTimeAction? = null,
    val navigateToLogin: OneTimeAction? = null,
    val navigateToBoardingPass: OneTimeEvent? = null,
    val navigateToIrregFlow: OneTimeEvent? = null,
    val navigateToImportantMessageReadMore: OneTimeEvent? = null,
    val navigateToImportantMessageDialog: OneTimeEvent? = null,
    val navigateToTravelPlan: OneTimeEvent? = null,
    val shareBooking: OneTimeEvent? = null,
    val displayAddedToCalendarMessage: OneTimeEvent? = null
) : Parcelable {

    // Each nullable event is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The stored subclass name lets readParcelable choose LoadedData's or EmptyData's CREATOR
        // on the way back.
        parcel.writeParcelable(myTripsData, flags)
        if (navigateToTripDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The null check smart-casts the field so the call is direct; the event writes its
            // fields with no class name, so the reader must call OneTimeEvent.CREATOR itself.
            navigateToTripDetails.writeToParcel(parcel, flags)
        }
        if (navigateToCheckIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToCheckIn.writeToParcel(parcel, flags)
        }
        // navigateToAddTrip and navigateToLogin are OneTimeAction, so the third and fourth slots
        // in createFromParcel must use OneTimeAction.CREATOR.
        if (navigateToAddTrip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToAddTrip.writeToParcel(parcel, flags)
        }
        if (navigateToLogin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToLogin.writeToParcel(parcel, flags)
        }
        if (navigateToBoardingPass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToBoardingPass.writeToParcel(parcel, flags)
        }
        if (navigateToIrregFlow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToIrregFlow.writeToParcel(parcel, flags)
        }
        if (navigateToImportantMessageReadMore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToImportantMessageReadMore.writeToParcel(parcel, flags)
        }
        if (navigateToImportantMessageDialog == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToImportantMessageDialog.writeToParcel(parcel, flags)
        }
        if (navigateToTravelPlan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            navigateToTravelPlan.writeToParcel(parcel, flags)
        }
        if (shareBooking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shareBooking.writeToParcel(parcel, flags)
        }
        if (displayAddedToCalendarMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            displayAddedToCalendarMessage.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyTripsState> {
        override fun createFromParcel(parcel: Parcel): MyTripsState {
            // Kotlin evaluates arguments left to right, so the reads follow parameter order, which
            // matches the write order. For example, with only navigateToLogin set, the reader sees
            // the data, then 0, 0, 0, then 1 and the action's fields, then seven zeros. The !!
            // means a null myTripsData in the parcel throws NullPointerException.
            return MyTripsState(
                parcel.readParcelable<MyTripsData>(MyTripsState::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MyTripsState?> {
            return arrayOfNulls(size)
        }
    }
}
