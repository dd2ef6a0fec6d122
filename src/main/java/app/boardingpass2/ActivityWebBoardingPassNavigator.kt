/*
 * Handles navigation for the web boarding pass screen: going up, moving to the bag-tag screen,
 * opening a URL through a view intent, and closing. The group id and popToMyTripsOnClose given at
 * construction are forwarded to the bag-tag destination, so closing there behaves like closing
 * here.
 */
package app.boardingpass2

import android.app.Activity
import android.net.Uri
import androidx.navigation.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds
import intents.createViewUriIntent

/**
 * An implementation of [BoardingPassNavigator] that navigates within the activity's nav host.
 */
internal class ActivityWebBoardingPassNavigator(
    private val activity: Activity,
    private val boardingPassGroupId: String,
    private val popToMyTripsOnClose: Boolean,
) : BoardingPassNavigator {

    private val navController get() = activity.findNavController(ViewIds.navHostFragment)

    override fun navigateBack() {
        navController.navigateUp()
    }

    override fun navigateToBagTag() {
        navController.navigateSafelyByDirections(
            BoardingPassDirections.actionToBoardingPassBagTag(
                boardingPassGroupId = boardingPassGroupId,
                popToMyTripsOnClose = popToMyTripsOnClose,
            )
        )
    }

    override fun openUrl(url: String) {
        // Uri.parse does no validation, so a malformed string still yields a Uri.
        val uri = Uri.parse(url)
        val intent = createViewUriIntent(uri)
        activity.startActivity(intent)
    }

    override fun close() {
        if (popToMyTripsOnClose) {
            // With inclusive set to false, popping stops at myTripsFragment and leaves it showing,
            // and the activity is not finished on this path.
            navController.popBackStack(ViewIds.myTripsFragment, false)
        } else {
            activity.finish()
        }
    }
}
