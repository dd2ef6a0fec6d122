/*
 * Shows the flight disruption alternatives as a Compose screen inside a fragment, with a view
 * model built from the navigation arguments. The view model's screenState feeds
 * AlternativesScreen. Most clicks go straight to the navigator. The call center click instead goes
 * through the view model, which raises a flag that a launched effect turns into a dial and then
 * clears. The navigator is created in onCreate, before the view composes.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.navArgs
import renritix.compose.AlternativesScreen
import app.fullscreen.FullscreenHelper
import app.ui.compose.WithLifecycleObserver
import app.theme.DetailsScreenTheme

class RenriTixAssistanceAlternativesFragment : Fragment() {

    private val args: RenriTixAssistanceAlternativesArgs by navArgs()

    /**
     * Set in onCreate and only read from composition; reading it before onCreate would throw.
     */
    private lateinit var navigator: RenriTixAssistanceNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FullscreenHelper.applyToFragment(this, true, false, true)
        navigator = RenriTixAssistanceNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The factory lambda runs only when no view model exists yet for the current store
                // owner, so the args are read once and later recompositions reuse that instance.
                val viewModel: RenriTixAssistanceViewModel = viewModel {
                    RenriTixAssistanceViewModel(
                        alternatives = args.alternatives,
                        screenTrackingData = RenriTixAssistanceViewModelParams.TrackingParams(
                            opsPeriod = args.trackingOpsPeriod,
                            journeyStatusDetails = args.trackingJourneyStatusDetails,
                            availableOptions = args.trackingAvailableOptions,
                        ),
                    )
                }

                WithLifecycleObserver(viewModel)

                // Collection pauses while the lifecycle is below STARTED, so no state updates
                // arrive while the screen is hidden.
                val screenState: RenriTixAssistanceScreenState by viewModel.screenState.collectAsStateWithLifecycle()

                // Performs the pending navigation once and reports it back to the view model
                LaunchedEffect(screenState.navigateToCallCenter) {
                    // The effect also runs on first composition and again when the flag drops back
                    // to false, so the check keeps those runs from dialing.
                    if (screenState.navigateToCallCenter) {
                        navigator.dialCallCenter()
                        // Clearing the flag matters because the view model outlives the view, so a
                        // flag left true would dial again when the view is recreated.
                        viewModel.consumeCallCenterNavigation()
                    }
                }

                DetailsScreenTheme {
                    AlternativesScreen(
                        uiState = screenState,
                        onBackClick = navigator::popBackStack,
                        onCloseClick = navigator::navigateToStart,
                        onAlternativeClick = navigator::openAlternative,
                        onCallCenterClick = viewModel::onCallCenterClicked,
                        onMyIdTravelClick = navigator::openMyIdTravel,
                        onSupportAndContactClick = navigator::openSupportAndContact,
                        onPassengerRightsClick = navigator::openRenriTix,
                        onStayInformedClick = navigator::navigateToFeedback,
                    )
                }
            }
        }
    }
}
