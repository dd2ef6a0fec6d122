/*
 * Hosts the travel plan screen as a Compose view whose view model is built from the booking code
 * and booking type in the navigation arguments. The composition observes the view model's LiveData
 * state and passes its UI model to TravelPlanScreen, which sends most user actions back to the
 * view model. Navigation events the view model puts into the state are handed to a BookingUiState
 * navigator. The navigator is created in onCreate, which the fragment lifecycle runs before
 * onCreateView, so the composition can reference it safely.
 */
package com.bravaren.v2.feature.travelplan.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel
import app.fullscreen.FullscreenHelper
import navigation.BookingUiState
import app.travelplan.MenuItems
import app.travelplan.ViewModelFactoryProvider
import app.travelplan.nav.TravelPlanFragmentArgs
import travelplan.compose.TravelPlanScreen
import app.ui.compose.WithLifecycleObserver as withLifecycleObserver
import app.travel.model.TravelPlanState

class TravelPlanFragment (
    viewModelFactoryProvider: ViewModelFactoryProvider,
): Fragment() {

    private val navArgs: TravelPlanFragmentArgs by navArgs()
    /**
     * The viewModels delegate is lazy, so the factory is created and the navigation arguments are
     * read only on first access, which happens during composition.
     */
    private val viewModel: MenuItems by viewModels {
        viewModelFactoryProvider.createFactory(
            owner = this,
            bookingCode = navArgs.bookingCode,
            bookingType = navArgs.bookingType
        )
    }
    /**
     * This is assigned in onCreate. Any access before that, such as the method references bound in
     * setContent, would throw UninitializedPropertyAccessException.
     */
    private lateinit var navigator: BookingUiState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                withLifecycleObserver(
                    observer = viewModel
                )

                // Until the LiveData emits, the screen shows the Loading model; each later
                // emission recomposes this block with the new state.
                val screenState by viewModel.state
                    .observeAsState(
                        TravelPlanState(uiModel = TravelPlanUiModel.Loading))

                // One-shot navigation events from the view model
                screenState.lanleLorEvent?.runOnce(navigator::navigateToLanleLor)
                screenState.myTripsAction?.runOnce(navigator::navigateToMyTrips)
                screenState.irregEvent?.runOnce(navigator::navigateToIrreg)
                screenState.bookAdditionalBaggageEvent?.runOnce(navigator::navigateToBookAdditionalBaggage)
                screenState.wingsMagazinAction?.runOnce(navigator::navigateToWingsMagazin)
                screenState.promotionEvent?.runOnce{ navigator.navigateToPromotion(it) }
                screenState.wingsBistroEvent?.runOnce(navigator::navigateToWingsBistro)
                // The destination's airport code reaches the navigator.
                screenState.mimeTixEvent?.runOnce(navigator::navigateToMimeTix)
                screenState.feedbackAction?.runOnce(navigator::navigateToFeedback)
                screenState.supportAction?.runOnce(navigator::navigateToSupportAndContact)

                // Most callbacks go to the view model, which decides the outcome and may emit a
                // navigation event. Closing the screen and opening the baggage info link skip the
                // view model and call the navigator directly.
                TravelPlanScreen(
                    state = screenState.uiModel,
                    refreshData = viewModel::onRetryClicked,
                    onSelectedJourneyToggled = viewModel::onJourneySelected,
                    onCloseClicked = navigator::close,
                    onOpenBoardingPassClicked = viewModel::onBoardingPassClicked,
                    onGoToMyTripsClicked = viewModel::onGoToMyTripsClicked,
                    onIrregClicked = viewModel::onIrregularityClicked,
                    onBaggageMoreInfoClick = navigator::navigateToBaggageMoreInfoLink,
                    onBookAdditionalBaggageButtonClick = viewModel::onAdditionalBaggageClicked,
                    onWingsMagazinClicked = viewModel::onWingsMagazineClicked,
                    onPromotionClicked = viewModel::onPromotionClicked,
                    onWingsBistroShopClicked = viewModel::onWingsBistroShopClicked,
                    onMimeTixClicked = viewModel::onMimeTixClicked,
                    onFeedbackClicked = viewModel::onFeedbackClicked,
                    onSupportAndContactClicked = viewModel::onSupportAndContactClicked,
                    onLoadingErrorClick = viewModel::onLoadingErrorClicked,
                    onLoadingErrorDismiss = viewModel::onLoadingErrorDismissed
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigator holds this fragment, so it is rebuilt on every onCreate, including after
        // recreation.
        navigator = BookingUiState(fragment = this)
        FullscreenHelper.applyToFragment(this, true, false, true)
    }
}
