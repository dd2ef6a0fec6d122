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
        // inclusive = false pops everything above the change-username destination and leaves that
        // destination on top.
        fragment.findNavController().popBackStack(ViewIds.changeUsernameDestinationId, false)
    }
}
