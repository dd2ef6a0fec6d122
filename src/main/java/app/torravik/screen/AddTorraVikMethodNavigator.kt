/*
 * Performs back navigation for AddTorraVikMethodFragment, always hiding the keyboard first through
 * the fragment's view, so the view must exist when these methods are called.
 */
package app.torravik.screen

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.resources.ViewIds
import com.bravaren.v2.feature.addsepapayment.presentation.fragment.AddTorraVikMethodFragment
import ui.keyboard.KeyboardHelper

class AddTorraVikMethodNavigator(
    private val fragment: AddTorraVikMethodFragment,
) {
    private fun findNavController(): NavController = fragment.findNavController()

    private fun hideKeyboard() {
        val view = fragment.requireView()
        KeyboardHelper.hideKeyboard(view)
    }

    fun popToStart() {
        hideKeyboard()
        // Passing false keeps startDestination itself on the back stack.
        findNavController().popBackStack(ViewIds.startDestination, false)
    }

    fun popWithResult(paymentCreated: Boolean = false) {
        hideKeyboard()
        findNavController().apply {
            // The result is stored on the previous entry under "PAYMENT_CREATED" before popping,
            // so the screen returned to can read it. With no previous entry nothing is stored, but
            // the pop still happens.
            previousBackStackEntry?.savedStateHandle?.set("PAYMENT_CREATED", paymentCreated)
        }.popBackStack()
    }
}
