/*
 * Calls PassengersAction functions directly on SelectPassengersState values and checks the counts
 * and info windows they return. Each action takes a state and returns the next one. A refusal that
 * shows no notice returns the very same instance, which assertSame checks.
 */
package passengers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The passenger picker's rules, as its actions apply them to the screen state.
 */
class PassengersActionTest {

    private fun state(adults: Int, children: Int = 0, infants: Int = 0, windows: Set<InfoWindow> = emptySet()) =
        SelectPassengersState(adults, children, infants, windows)

    @Test
    fun adultsAndChildrenStopAtTheGroupLimitAndShowTheGroupBookingNotice() {
        // Five adults and three children make eight, and one more adult makes nine.
        val atLimit = state(adults = 5, children = 3)
        val nine = PassengersAction.AddAdult(atLimit)
        assertEquals(6, nine.passengerAdults)
        assertEquals(emptySet<InfoWindow>(), nine.shownInfoWindows)

        // A tenth passenger is refused for adults and children alike, and the count stays while
        // GROUP_BOOKING is shown.
        val refusedAdult = PassengersAction.AddAdult(nine)
        assertEquals(6, refusedAdult.passengerAdults)
        assertEquals(setOf(InfoWindow.GROUP_BOOKING), refusedAdult.shownInfoWindows)

        val refusedChild = PassengersAction.AddChild(nine)
        assertEquals(3, refusedChild.passengerChildren)
        assertEquals(setOf(InfoWindow.GROUP_BOOKING), refusedChild.shownInfoWindows)
    }

    @Test
    fun thereIsAlwaysOneAdultAndNoMoreInfantsThanAdults() {
        val one = state(adults = 1)
        assertSame(one, PassengersAction.RemoveAdult(one))

        // An infant beyond the number of adults is refused, with the infants notice shown.
        val refusedInfant = PassengersAction.AddInfant(state(adults = 1, infants = 1))
        assertEquals(1, refusedInfant.passengerInfants)
        assertEquals(setOf(InfoWindow.TRAVELING_WITH_INFANTS), refusedInfant.shownInfoWindows)

        // Removing an adult takes an infant along when they would otherwise outnumber the adults.
        val removed = PassengersAction.RemoveAdult(state(adults = 2, infants = 2))
        assertEquals(1, removed.passengerAdults)
        assertEquals(1, removed.passengerInfants)
        assertEquals(setOf(InfoWindow.TRAVELING_WITH_INFANTS), removed.shownInfoWindows)

        val keptInfant = PassengersAction.RemoveAdult(state(adults = 2, infants = 1))
        assertEquals(state(adults = 1, infants = 1), keptInfant)
    }

    @Test
    fun countsFromTheSearchFormAreTakenOnlyWhenTheyKeepTheRules() {
        val start = state(adults = 1)
        // The triple holds adults, children and infants, and 2, 1, 2 keeps the rules, so it is
        // taken whole.
        assertEquals(state(2, 1, 2), PassengersAction.SetPassengerCounts(Triple(2, 1, 2))(start))
        // A count with no adult is refused.
        assertSame(start, PassengersAction.SetPassengerCounts(Triple(0, 2, 0))(start))
        // Two infants for one adult are refused.
        assertSame(start, PassengersAction.SetPassengerCounts(Triple(1, 0, 2))(start))
        // Eight adults and two children make ten, over the limit.
        assertSame(start, PassengersAction.SetPassengerCounts(Triple(8, 2, 0))(start))
    }

    @Test
    fun removingBelowZeroLeavesTheStateAlone() {
        val none = state(adults = 1)
        // Children and infants already at zero stay there, and the same state comes back.
        assertSame(none, PassengersAction.RemoveChild(none))
        assertSame(none, PassengersAction.RemoveInfant(none))
    }
}
