/*
 * Implements AccountNavigator through the navigation controller of the fragment it holds, either
 * moving forward to account validation or popping the back stack.
 */
package app.accountnav

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds

class FragmentAccountNavigator(
    private val fragment: Fragment,
) : AccountNavigator {

    override fun navigateToAccountValidation() {
        fragment.findNavController().navigateSafelyByDirections(
            directions = DeleteAccountDirections.toAccountValidation()
        )
    }

    override fun navigateBack() {
        fragment.findNavController().popBackStack()
    }

    override fun popBackStackToAccount() {
        // With inclusive set to false, the account destination stays on the stack and becomes the
        // visible screen.
        fragment.findNavController().popBackStack(destinationId = ViewIds.accountDestination, inclusive = false)
    }
}
