/*
 * Drives the weak-password screen's exits: it either navigates to change password with the
 * change-password scope id, or finishes the hosting activity.
 */
package login.navigation

import android.app.Activity
import androidx.navigation.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds

class ChangePasswordNavigator(private val activity: Activity) : ChangePasswordNavigation {
    /**
     * The nav controller is looked up on each access and not cached.
     */
    private val navController
        get() = activity.findNavController(ViewIds.navHostFragment)

    override fun navigateToChangePassword() = navController.navigateSafelyByDirections(
        WeakPasswordFragmentDirections.actionToChangePassword(ViewIds.changePasswordScope)
    )

    override fun close() = activity.finish()
}
