/*
 * Runs the travel plan screen's exits for a Fragment. FAQ and contact start new activities from
 * intents tagged with the same tracking origin, while the other calls move within the fragment's
 * NavController back stack.
 */
package app.travelplan.nav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.resources.R
import app.tracking2.ScreenName
import intents.createContactIntent
import intents.createFaqIntent

class TravelPlanNavigator internal constructor(private val fragment: Fragment) {

    /**
     * Looked up on each call instead of cached, so the fragment must sit in a navigation host when
     * a navigation method runs.
     */
    private fun getNavController(): NavController = fragment.findNavController()

    fun openFaq() {
        val intent = createFaqIntent(
            trackingNavigationOrigin = ScreenName.TRAVEL_PLAN_SUPPORT_AND_CONTACT
        )
        fragment.startActivity(intent)
    }

    fun openSupportContactOptions() {
        val intent = createContactIntent(
            trackingNavigationOrigin = ScreenName.TRAVEL_PLAN_SUPPORT_AND_CONTACT
        )
        fragment.startActivity(intent)
    }

    fun popToTripsRoot() {
        // Back to My Trips, which stays on the stack. The graph has no trips_root destination.
        getNavController().popBackStack(destinationId = R.id.my_trips, inclusive = false)
    }

    fun navigateUp() {
        getNavController().navigateUp()
    }

}
