/*
 * Carries out WebViewNavigator actions for one fragment through its NavController. Before each
 * navigation the controller is looked up, and only while the fragment is added. Otherwise the safe
 * calls turn the action into a no-op. close depends on popToMyTripsOnClose, which is set at
 * construction.
 */
package app.booking.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections
import navigation.WebViewNavigator

class BoardingPassNavigator(
    private val fragment: Fragment,
    private val popToMyTripsOnClose: Boolean
) : WebViewNavigator {

    private fun finishActivity() {
        fragment.activity?.finish()
    }

    /**
     * Returning null when the fragment is detached keeps navigation from running against a
     * fragment that is no longer added.
     */
    private fun navController(): NavController? {
        val isAdded = fragment.isAdded
        return if (isAdded) {
            fragment.findNavController()
        } else {
            null
        }
    }

    private fun navigateUpFromFragment() {
        navController()?.navigateUp()
    }

    override fun navigateToBoardingPassOverview() {
        // This passes syncAccountBookings=true, popToMyTripsOnClose=true and showBackButton=false.
        val directions = BoardingPassOverviewFragmentDirections.toBoardingPassOverview(true,
            true, false)
        navController()?.navigateSafelyByDirections(directions)
    }

    override fun close() {
        // When popToMyTripsOnClose is true, the whole host activity finishes instead of going up
        // one destination.
        if (popToMyTripsOnClose) finishActivity() else navigateUpFromFragment()
    }

    override fun navigateToHomeScreen() {
        val directions = BoardingPassOverviewFragmentDirections.toHomeScreen()
        navController()?.navigateSafelyByDirections(directions)
    }
}
