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
import renritix.AlternativesScreen
import fullscreen.applyToFragment
import app.ui.compose.WithLifecycleObserver
import app.theme.DetailsScreenTheme

class RenriTixAssistanceAlternativesFragment : Fragment() {

    private val args: RenriTixAssistanceAlternativesArgs by navArgs()

    private lateinit var navigator: RenriTixAssistanceNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyToFragment(true, false, true)
        // Created here, before onCreateView, so the lateinit is set before composition references
        // it.
        navigator = RenriTixAssistanceNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The factory runs only when the nearest ViewModelStoreOwner holds no instance
                // yet, so args are read once and the view model outlives recreated compositions.
                val viewModel: RenriTixAssistanceViewModel = viewModel {
                    RenriTixAssistanceViewModel(
                        request = args.request,
                        trackingParams = RenriTixAssistanceTracking.TrackingParams(
                            commNumericCode = args.commNumericCode,
                            commStringCode = args.commStringCode,
                            commUrlCode = args.commUrlCode,
                        ),
                    )
                }

                WithLifecycleObserver(viewModel)

                // Collection pauses below STARTED, so state emitted while stopped is not seen
                // until the view is started again.
                val screenState: RenriTixAssistanceScreenState by viewModel.uiState.collectAsStateWithLifecycle()

                // Performs the pending navigation once and reports it back to the view model
                LaunchedEffect(screenState.isNavigationPending) {
                    // The effect also runs on first composition and again when the flag drops back
                    // to false, so this guard keeps those runs from navigating.
                    if (screenState.isNavigationPending) {
                        navigator.handlePendingNavigation()
                        // Clearing the flag after navigating changes the effect key; the restarted
                        // effect then finds it false and does nothing.
                        viewModel.onNavigationHandled()
                    }
                }

                DetailsScreenTheme {
                    AlternativesScreen(
                        screenState = screenState,
                        navigateBack = navigator::navigateBack,
                        navigateToHome = navigator::close,
                        navigateToAlternativesDetails = navigator::navigateToAlternative,
                        onPhoneClick = viewModel::onCallCenterClick,
                        navigateToMyIdTravel = navigator::navigateToMyIdTravel,
                        navigateToSupportAndContact = navigator::navigateToSupportAndContact,
                        navigateToPassengerRights = navigator::navigateToPassengerRights,
                        navigateToFeedback = navigator::navigateToFeedback,
                    )
                }
            }
        }
    }
}
