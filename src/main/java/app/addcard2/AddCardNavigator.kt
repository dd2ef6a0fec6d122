package app.addcard2

import androidx.navigation.fragment.findNavController
import app.resources.R
import com.bravaren.v2.feature.elrolio.presentation.fragment.AddCardFragment
import ui.keyboard.KeyboardHelper

class AddCardNavigator(private val fragment: AddCardFragment) {
    private fun findNavController() = fragment.findNavController()

    private fun hideKeyboard() {
        // requireView throws if the fragment has no view at this point.
        val view = fragment.requireView()
        KeyboardHelper.hideKeyboard(view)
    }

    fun goBack() {
        hideKeyboard()
        // Pops back to the payment methods screen and keeps it on the stack.
        findNavController().popBackStack(R.id.payment_methods, false)
    }

    // Hands the result to the previous screen before leaving
    fun setPaymentCreated(paymentCreated: Boolean = false) {
        hideKeyboard()
        val navController = findNavController()
        // Written before popBackStack while the previous entry is still the caller; with no
        // previous entry the result is dropped.
        navController.previousBackStackEntry?.savedStateHandle?.set("PAYMENT_CREATED", paymentCreated)
        navController.popBackStack()
    }
}
