/*
 * Carries out payment methods navigation for one fragment. It looks up the fragment's
 * NavController on every call, and that lookup throws if the fragment has no navigation host. The
 * add actions go through navigateSafelyByDirections, and closing pops the back stack.
 */
package app.paymentmethods.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections

class PaymentMethodsNavigator(private val fragment: Fragment) : PaymentMethodsNavigation {
    override fun navigateToAddCreditCard(isFirstPayment: Boolean) {
        val direction = PaymentMethodsDirections.toAddCreditCard(isFirstPayment)
        fragment.findNavController().navigateSafelyByDirections(direction)
    }

    override fun navigateToAddSepa(isFirstPayment: Boolean) {
        val direction = PaymentMethodsDirections.toAddSepa(isFirstPayment)
        fragment.findNavController().navigateSafelyByDirections(direction)
    }

    override fun onClose() {
        fragment.findNavController().popBackStack()
    }
}
