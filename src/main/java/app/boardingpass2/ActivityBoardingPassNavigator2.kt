/*
 * Moves between boarding-pass screens through the activity's nav host. popToMyTrips is forwarded
 * to the details screen and also decides whether close pops back to My Trips or finishes the
 * activity.
 */
package app.boardingpass2

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds

class ActivityBoardingPassNavigator2(
    private val activity: Activity,
    private val popToMyTrips: Boolean,
) : BoardingPassNavigator2 {

    /**
     * Looked up on each access, so a nav host with this id must be in the activity's views
     * whenever a method runs.
     */
    private val navController: NavController
        get() = activity.findNavController(ViewIds.navHostFragment)

    override fun navigateBack() {
        navController.navigateUp()
    }

    override fun navigateToBoardingPassDetails(boardingPassGroupId: String) {
        val actionToDetail = BoardingPassNavDirections.toBoardingPassDetails(
            boardingPassGroupId = boardingPassGroupId,
            popToMyTripsOnClose = popToMyTrips,
        )
        navController.navigateSafelyByDirections(actionToDetail)
    }

    override fun close() {
        if (popToMyTrips) {
            // Passing false keeps My Trips on the back stack as the screen that is shown.
            navController.popBackStack(ViewIds.myTripsFragment, false)
        } else {
            activity.finish()
        }
    }
}
