/*
 * Holds the passenger counts, the info windows already shown and three pending navigation events
 * as an immutable value, and implements Parcelable by hand. writeToParcel and createFromParcel
 * must handle the fields in the same order. A field added to one must be added to the other at the
 * same position.
 */
package passengers

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction

data class SelectPassengersState(
    val passengerAdults: Int = 1,
    val passengerChildren: Int = 0,
    val passengerInfants: Int = 0,
    val shownInfoWindows: Set<InfoWindow> = emptySet(),
    val navigateToMoreInfoAboutTravelingWithChildren: OneTimeAction = OneTimeAction.handledInstance,
    val navigateToGroupBookingForm: OneTimeAction = OneTimeAction.handledInstance,
    val navigateClose: OneTimeAction = OneTimeAction.handledInstance,
) : Parcelable {
    /**
     * These values are set once at construction from the constructor fields. copy recomputes them,
     * and as body properties they play no part in equals, hashCode or toString.
     */
    val totalPassengers = passengerAdults + passengerChildren + passengerInfants

    val hasMultipleAdults = passengerAdults > 1
    val hasChildren = passengerChildren > 0
    val hasInfants = passengerInfants > 0

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(passengerAdults)
        out.writeInt(passengerChildren)
        out.writeInt(passengerInfants)
        // The window count goes first so the reader knows how many names follow. For 2 adults, 1
        // child, 0 infants and only GROUP_BOOKING shown, the ints are 2, 1, 0, 1, followed by the
        // string "GROUP_BOOKING".
        out.writeInt(shownInfoWindows.size)
        shownInfoWindows.forEach { out.writeString(it.name) }
        navigateToMoreInfoAboutTravelingWithChildren.writeToParcel(out, flags)
        navigateToGroupBookingForm.writeToParcel(out, flags)
        navigateClose.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectPassengersState> {
            override fun createFromParcel(parcel: Parcel): SelectPassengersState {
                val passengerAdults = parcel.readInt()
                val passengerChildren = parcel.readInt()
                val passengerInfants = parcel.readInt()
                val shownInfoWindows = List(parcel.readInt()) {
                    // A null string fails the !! check, and a name not in InfoWindow makes valueOf
                    // throw IllegalArgumentException. LinkedHashSet keeps the written order.
                    InfoWindow.valueOf(parcel.readString()!!)
                }.let(::LinkedHashSet)
                val navigateToMoreInfoAboutTravelingWithChildren =
                    OneTimeAction.CREATOR.createFromParcel(parcel)
                val navigateToGroupBookingForm = OneTimeAction.CREATOR.createFromParcel(parcel)
                val navigateClose = OneTimeAction.CREATOR.createFromParcel(parcel)

                return SelectPassengersState(
                    passengerAdults = passengerAdults,
                    passengerChildren = passengerChildren,
                    passengerInfants = passengerInfants,
                    shownInfoWindows = shownInfoWindows,
                    navigateToMoreInfoAboutTravelingWithChildren = navigateToMoreInfoAboutTravelingWithChildren,
                    navigateToGroupBookingForm = navigateToGroupBookingForm,
                    navigateClose = navigateClose,
                )
            }

            override fun newArray(size: Int): Array<SelectPassengersState?> = arrayOfNulls(size)
        }
    }
}
