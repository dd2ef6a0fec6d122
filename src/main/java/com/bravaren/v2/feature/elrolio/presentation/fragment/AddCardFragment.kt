/*
 * Hosts an add-card form as a Compose screen inside a fragment, wiring each form callback to a
 * view model and the back and close actions to a navigator. The view model comes from a factory
 * built from the constructor argument and the isFirstPayment navigation argument. onCreate creates
 * the navigator, applies fullscreen settings and marks the activity window secure, and onDestroy
 * clears that flag. The composable redraws from the view model's state, and a payment-created
 * result in that state is handed to the navigator.
 */
package com.bravaren.v2.feature.elrolio.presentation.fragment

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
import app.destination.ui.Url
import app.addcard.AddCardViewState
import app.addcard.BaseViewModel
import app.addcard.TrackingListener
import app.addcard2.AddCardFragmentArgs
import app.addcard2.AddCardNavigator
import app.addcard2.AddCardScreen
import app.fullscreen.FullscreenHelper

class AddCardFragment(
    viewModelFactoryProvider: TrackingListener
) : Fragment() {

    private val navArgs: AddCardFragmentArgs by navArgs()
    /**
     * The factory lambda runs only when viewModel is first read, inside setContent, so navArgs is
     * read after the fragment's arguments are in place.
     */
    private val viewModel by viewModels<BaseViewModel>(
        factoryProducer = { viewModelFactoryProvider.create(this, navArgs.isFirstPayment) }
    )
    private lateinit var navigator: AddCardNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = AddCardNavigator(this)
        FullscreenHelper.applyToFragment(this, true, false, true)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays, and it
        // applies to the whole activity window rather than only this fragment's view.
        requireActivity().window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // Until the LiveData emits, the screen renders a default AddCardViewState.
                val viewState: AddCardViewState by viewModel
                    .state
                    .observeAsState(AddCardViewState())
                // The result is unwrapped through Url to a Boolean and passed to runOnce, which
                // hands it to the navigator as the payment-created flag.
                viewState.closeScreenWithAddPaymentResult?.runOnce { navigator.setPaymentCreated((it as Url).value as Boolean) }
                AddCardScreen(
                    state = viewState,
                    onCardTypeSelected = viewModel::setCardBrand,
                    onCardNumberChanged = viewModel::setCardNumber,
                    onCardHolderChanged = viewModel::setCardHolder,
                    onExpiryDateChanged = viewModel::setExpiryDate,
                    onIsDefaultPaymentChanged = viewModel::setDefaultMethodChecked,
                    onSubmitClicked = viewModel::submit,
                    onBackClicked = navigator::goBack,
                    onCloseClicked = navigator::goBack
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag lives on the shared activity window, so clearing it here stops it from staying
        // on for later screens in the same activity.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
