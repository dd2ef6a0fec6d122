/*
 * Hosts a Compose form for an account holder, IBAN and consent to add a SEPA payment method. A
 * view model, built with the isFirstPayment argument, holds the form state: the screen sends each
 * edit and the submit click to it and redraws from its LiveData. A close result in that state pops
 * the screen with a Boolean, while back and close clicks leave without one. The window is marked
 * secure in onCreate and cleared in onDestroy.
 */
package com.bravaren.v2.feature.addsepapayment.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.fullscreen.FullscreenHelper
import app.payment.sepa.AddTorraVikMethodViewState
import app.payment.sepa.AddTorraVikViewModel
import app.payment.sepa.ViewModelFactoryProvider
import app.torravik.screen.AddTorraVikMethodFragmentArgs
import app.torravik.screen.AddTorraVikMethodNavigator
import app.torravik.screen.AddTorraVikMethodScreen
import app.destination.ui.Url

class AddTorraVikMethodFragment(
    viewModelFactoryProvider: ViewModelFactoryProvider
) : Fragment() {

    private val args: AddTorraVikMethodFragmentArgs by navArgs()
    /**
     * Created on first access, so the navigation args are read only once the fragment has its
     * arguments.
     */
    private val viewModel by viewModels<AddTorraVikViewModel> {
        viewModelFactoryProvider.create(this, args.isFirstPayment)
    }

    /**
     * Set in onCreate, which runs before onCreateView, so the Compose callbacks below can use it.
     */
    private lateinit var addTorraVikMethodNavigator: AddTorraVikMethodNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = ComposeView(
        requireContext()
    ).apply {
        setContent {
            // Until the LiveData emits, the screen shows an empty default state.
            val state by viewModel.state.observeAsState(AddTorraVikMethodViewState())

            // Stays null until the view model sets a close result.
            state.closeScreenWithAddPaymentResult?.runOnce {
                addTorraVikMethodNavigator.popWithResult((it as Url).value as Boolean)
            }

            AddTorraVikMethodScreen(
                state = state,
                onAccountHolderValueChanged = viewModel::setAccountHolder,
                onIbanValueChanged = viewModel::setIban,
                onIsDefaultPaymentCheckChanged = viewModel::setConsent,
                onSubmitButtonClicked = viewModel::submit,
                onBackClicked = { addTorraVikMethodNavigator.popWithResult() },
                onCloseClicked = addTorraVikMethodNavigator::popToStart
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addTorraVikMethodNavigator = AddTorraVikMethodNavigator(this)
        FullscreenHelper.applyToFragment(this, true, false, true)
        // Keep the payment screen out of screenshots and screen recordings
        requireActivity().window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag sits on the activity's window, so without clearing it the window would stay
        // secure after this fragment is gone.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
