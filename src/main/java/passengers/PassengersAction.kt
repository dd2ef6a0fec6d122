/*
 * Defines each passenger-screen action as a function from one SelectPassengersState to the next,
 * passed to TransitionAdapter as its perform lambda. An add action raises one count. When the
 * raised count would be refused, it keeps the counts and adds an InfoWindow to shownInfoWindows
 * instead. A remove action lowers one count only while it is above its floor. Navigate actions
 * only put a fresh OneTimeAction in one field.
 */
package passengers

import app.navigation4.OneTimeAction
import app.destination.ui.TransitionAdapter
import kotlin.math.min

sealed class PassengersAction(perform: (SelectPassengersState) -> SelectPassengersState) : TransitionAdapter<SelectPassengersState>(perform) {
    object RemoveAdult : PassengersAction({
        /**
         * This only runs with two or more adults, so the adult count never drops below one.
         */
        if (it.hasMultipleAdults) {
            // Remove an adult
            val newAdultCount = it.passengerAdults - 1
            // Infants are capped at the number of adults
            val newInfantCount = min(newAdultCount, it.passengerInfants)
            // Fewer adults can force infants down. With 3 adults and 3 infants, the result is 2
            // adults, 2 infants and the TRAVELING_WITH_INFANTS window. With 3 adults and 1 infant,
            // the result is just 2 adults. Adding a window already in the set leaves the set
            // unchanged.
            if (newInfantCount < it.passengerInfants) {
                it.copy(
                    passengerAdults = newAdultCount,
                    passengerInfants = newInfantCount,
                    shownInfoWindows = it.shownInfoWindows + InfoWindow.TRAVELING_WITH_INFANTS,
                )
            } else {
                it.copy(
                    passengerAdults = newAdultCount,
                    passengerInfants = newInfantCount,
                )
            }
        } else {
            it
        }
    })

    object AddAdult : PassengersAction({
        val newAdultCount = it.passengerAdults + 1
        // When the new total is refused, the adult count stays as it was and only the
        // GROUP_BOOKING window is added.
        if (isValidAdultsAndChildren(newAdultCount, it.passengerChildren)) {
            it.copy(passengerAdults = newAdultCount)
        } else {
            it.copy(
                shownInfoWindows = it.shownInfoWindows + InfoWindow.GROUP_BOOKING,
            )
        }
    })

    class SetPassengerCounts(args: Triple<Int, Int, Int>) : PassengersAction({
        val (adults, children, infants) = args
        // An invalid triple leaves the whole state untouched and shows no info window.
        if (isValidPassengerCounts(adults, children, infants)) {
            it.copy(
                passengerAdults = adults,
                passengerChildren = children,
                passengerInfants = infants,
            )
        } else {
            it
        }
    })

    object RemoveChild : PassengersAction({
        // Children and infants floor at zero; at zero the same state instance is returned.
        if (it.hasChildren) {
            it.copy(passengerChildren = it.passengerChildren - 1)
        } else {
            it
        }
    })

    object AddChild : PassengersAction({
        val newChildCount = it.passengerChildren + 1
        if (isValidAdultsAndChildren(it.passengerAdults, newChildCount)) {
            it.copy(passengerChildren = newChildCount)
        } else {
            it.copy(
                shownInfoWindows = it.shownInfoWindows + InfoWindow.GROUP_BOOKING,
            )
        }
    })

    object RemoveInfant : PassengersAction({
        if (it.hasInfants) {
            it.copy(passengerInfants = it.passengerInfants - 1)
        } else {
            it
        }
    })

    object AddInfant : PassengersAction({
        val newInfantCount = it.passengerInfants + 1
        // Infants may not outnumber adults. With 2 adults and 2 infants, the add is refused and
        // TRAVELING_WITH_INFANTS is shown.
        if (newInfantCount <= it.passengerAdults) {
            it.copy(passengerInfants = newInfantCount)
        } else {
            it.copy(
                shownInfoWindows = it.shownInfoWindows + InfoWindow.TRAVELING_WITH_INFANTS,
            )
        }
    })

    object NavigateClose : PassengersAction({
        it.copy(navigateClose = OneTimeAction())
    })

    object NavigateToGroupBookingForm : PassengersAction({
        it.copy(navigateToGroupBookingForm = OneTimeAction())
    })

    object NavigateToMoreInfo : PassengersAction({
        it.copy(navigateToMoreInfoAboutTravelingWithChildren = OneTimeAction())
    })
}
