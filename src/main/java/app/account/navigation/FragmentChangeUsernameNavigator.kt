package app.account.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds
import ui.keyboard.KeyboardHelper

internal class FragmentChangeUsernameNavigator(
    private val fragment: Fragment
) : ChangeUsernameNavigation {
    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(fragment.requireView())
    }

    override fun navigateToAccountValidation() {
        val direction = ChangeUsernameFragmentDirections.toAccountValidation(
            viewmodelScopeReference = ViewIds.changeUsernameScopeReference
        )
        fragment.findNavController().navigateSafelyByDirections(direction)
    }

    override fun close() {
        // The keyboard is hidden before popping, while the view still exists; requireView throws
        // once the fragment has no view.
        hideKeyboard()
        // inclusive = true pops the change-username destination and everything above it; its
        // emptied graph goes too, so the screen that opened it is on top.
        fragment.findNavController().popBackStack(ViewIds.changeUsernameDestinationId, true)
    }
}
