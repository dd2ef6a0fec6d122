/*
 * Carries out the bag-tag screen's navigation requests on the activity's nav controller or on the
 * activity itself. It goes up, starts the intent from createBagTagFaqIntent, and closes by popping
 * back to my trips or finishing the activity, as popToMyTripsOnClose chooses.
 */
package app.boardingpass2

import android.app.Activity
import androidx.navigation.findNavController
import app.resources.ViewIds
import intents.createBagTagFaqIntent

/**
 * An implementation of [BoardingPassBagTagNavigator] that navigates within the activity's nav host.
 */
internal class ActivityBoardingPassNavigator(
    private val activity: Activity,
    private val popToMyTripsOnClose: Boolean,
) : BoardingPassBagTagNavigator {

    /**
     * Looked up on every access rather than stored, so the nav host view must exist whenever a
     * method here runs.
     */
    private val navController get() = activity.findNavController(ViewIds.navHostFragment)

    override fun navigateBack() {
        navController.navigateUp()
    }

    override fun navigateToLostOrDamaged() {
        val intent = createBagTagFaqIntent()
        activity.startActivity(intent)
    }

    override fun close() {
        if (popToMyTripsOnClose) {
            navController.popBackStack(ViewIds.myTripsFragment, false)
        } else {
            activity.finish()
        }
    }
}
