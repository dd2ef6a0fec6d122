/*
 * Carries out the results of the login flow for an activity. In-app moves use the password
 * screen's directions on the activity's nav host. finishWithSuccess ends the activity with a
 * success result. openLink maps each of the three LoginMessage values to its own external link
 * intent.
 */
package app.navigation3

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.login.LoginMessage
import app.navigation.util.navigateSafelyByDirections
import app.resources.R
import intents.createAccountLinkIntent
import intents.createPrimaryLinkIntent
import intents.createSecondaryLinkIntent
import login.navigation.LoginPasswordFragmentDirections

/**
 * All navigation goes through the nav host R.id.nav_host_fragment of this activity.
 */
class ActivityNavigator(private val activity: Activity) {

    /**
     * The nav host view must already be in the activity's layout before any navigate call.
     */
    private fun navController(): NavController =
        activity.findNavController(R.id.nav_host_fragment)

    fun finishWithSuccess() {
        // The result is set before finish so that it is delivered to the calling activity.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    fun navigateToUser(username: String) {
        val direction = LoginPasswordFragmentDirections.toUser(username)
        navController().navigateSafelyByDirections(direction)
    }

    fun navigateToStart() {
        val direction = LoginPasswordFragmentDirections.toStart()
        navController().navigateSafelyByDirections(direction)
    }

    fun navigateToBooking(journeyNumber: Int) {
        // Only the journey number is passed to the booking target.
        val direction = LoginPasswordFragmentDirections.toBooking(journeyNumber = journeyNumber)
        navController().navigateSafelyByDirections(direction)
    }

    fun openLink(link: LoginMessage) {
        activity.startActivity(
            when (link) {
                LoginMessage.ACCOUNT_DEACTIVATED -> createAccountLinkIntent()
                LoginMessage.PASSWORD_EXPIRED -> createPrimaryLinkIntent()
                LoginMessage.ACCOUNT_TYPE_MISMATCH -> createSecondaryLinkIntent()
            }
        )
    }
}
