package app.changepassword.nav

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds
import ui.keyboard.KeyboardHelper

/**
 * Navigator for navigating **within** the change account credentials feature
 * (a.k.a destinations within the change account credentials NavHost)
 */
class ActivityChangePasswordNavigator(
    private val activity: FragmentActivity,
    private val entryMode: Int
) : ResourceHandle {

    /**
     * The controller is looked up on every access instead of being cached.
     */
    private val navController: NavController
        get() = activity.findNavController(ViewIds.navHostFragment)

    private fun FragmentActivity.hideKeyboard() {
        KeyboardHelper.hideKeyboard(this.window.decorView)
    }

    /**
     * entryMode is passed on as the view model scope reference.
     */
    override fun open() {
        navController.navigateSafelyByDirections(
            directions = ChangePasswordFragmentDirections.actionToAccountValidation(entryMode)
        )
    }

    override fun close() {
        // The keyboard is hidden first so it does not stay over the next screen.
        activity.hideKeyboard()
        // Entered directly from the activity: leave it; otherwise return to the screen that opened it
        if (entryMode == ViewIds.changePasswordActivityScope) {
            activity.finish()
        } else {
            // entryMode is the change-password graph; popping it inclusively also removes the
            // validation sheet, and the screen that opened the graph becomes the top.
            navController.popBackStack(
                entryMode,
                true
            )
        }
    }
}
