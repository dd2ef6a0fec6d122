/*
 * Hosts a Compose payment-methods screen inside a Fragment, passing ViewModel state to the UI and
 * UI clicks back to the ViewModel. onCreate builds the navigator before any view exists, and
 * onCreateView returns a ComposeView whose content reads the ViewModel's LiveData state.
 * Navigation requests arrive as events in that state and are handed to the navigator. A true
 * Boolean under "PAYMENT_CREATED" in the current back stack entry's saved state tells the
 * ViewModel that a payment method was added.
 */
package com.bravaren.v2.feature.paymentmethods.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.fullscreen.FullscreenHelper.applyToFragment
import app.payment.PaymentMethodsState
import app.payment.PaymentMethodsViewState
import app.payment.PaymentMethodsViewModel
import app.payment.SavedStateFactoryProvider
import app.paymentmethods.ui.PaymentMethodsDisplayScreen
import app.paymentmethods.ui.PaymentMethodsNavigation
import app.paymentmethods.ui.PaymentMethodsNavigator
import app.destination.ui.Url

class PaymentMethodsFragment(
    viewModelFactoryProvider: SavedStateFactoryProvider,
) : Fragment() {

    /**
     * This is set in onCreate, which runs before onCreateView, so it is ready by the time the
     * composed content reads it.
     */
    private lateinit var paymentMethodsNavigator: PaymentMethodsNavigation

    /**
     * The ViewModel is created lazily on first access and scoped to this fragment, using a factory
     * built from the injected provider.
     */
    private val viewModel: PaymentMethodsViewModel by viewModels { viewModelFactoryProvider.createFactory(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {

        // Runs for this view lifecycle and is removed once the view is destroyed. The result
        // observer is bound to viewLifecycleOwner, so it is removed along with that view.
        viewLifecycleOwnerLiveData.observe(viewLifecycleOwner) { v ->
            val status = v?.let { findNavController().currentBackStackEntry }
                ?.savedStateHandle?.getLiveData<Boolean>("PAYMENT_CREATED")

            // Only a true value reaches the ViewModel; false is ignored.
            status?.observe(viewLifecycleOwner) { success ->
                if (success) {
                    viewModel.onPaymentMethodAdded()
                }
            }
        }
        setContent {

            // Until the LiveData emits, the screen renders an Idle state.
            val state by viewModel.state
                .observeAsState(initial = PaymentMethodsViewState(PaymentMethodsState.Idle))

            state.closeScreen?.let { event ->
                event.runOnce { paymentMethodsNavigator.onClose() }
            }

            state.navigateToAddPaymentSepa?.let { event ->
                event.runOnce { paymentMethodsNavigator.navigateToAddSepa((it as Url).value as Boolean) }
            }

            state.navigateToAddPaymentCreditCard?.let { event ->
                event.runOnce { paymentMethodsNavigator.navigateToAddCreditCard((it as Url).value as Boolean) }
            }

            // The screen only reports user actions, and each one goes to the ViewModel. Any
            // navigation that follows comes back through the state events above.
            PaymentMethodsDisplayScreen(
                state = state,
                onAddCreditCardClicked = {viewModel.onAddCreditCardClicked()},
                onAddSepaClicked = {viewModel.onAddSepaClicked()},
                onSetAsDefaultClicked = {viewModel.onSetAsDefaultClicked(it)},
                onRemoveAsDefaultClicked = {viewModel.onRemoveAsDefaultClicked(it)},
                onDeletePaymentClicked = {viewModel.onDeletePaymentClicked(it)},
                onRetryClicked = { viewModel.onRetryClicked() },
                onCloseClicked = {viewModel.onClose()},
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        paymentMethodsNavigator = PaymentMethodsNavigator(this)
        // The fullscreen settings are applied in onCreate, before the view is created.
        applyToFragment(
            this,
            true,
            false,
            true,
        )
    }
}
