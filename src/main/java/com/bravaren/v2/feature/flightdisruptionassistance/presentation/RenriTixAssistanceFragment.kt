/*
 * Hosts a Compose assistance screen in a fragment, building its view model from navigation
 * arguments and routing each screen callback either to a view model action or to a navigator call.
 * onCreate applies FullscreenHelper settings and creates the navigator before onCreateView, whose
 * content uses it. The content collects the view model's UI state with lifecycle awareness. When a
 * Data state flags navigateToCallCenter, it dials the call center and then reports the navigation
 * as handled.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import renritix.BookingType2
import app.fullscreen.FullscreenHelper
import app.ui.compose.WithLifecycleObserver as withLifecycleObserver
import app.renritix.assistance.RenriTixAssistanceFragmentArgs
import renritix.compose.RenriTixAssistanceScreen

class RenriTixAssistanceFragment : Fragment() {

    /**
     * Resolved lazily from the fragment's arguments bundle on first access, which is inside the
     * view model factory or the composed content.
     */
    private val args by navArgs<RenriTixAssistanceFragmentArgs>()

    /**
     * The factory runs on first access to viewModel, not at construction. BookingType2.valueOf
     * throws IllegalArgumentException if args.bookingType is not exactly the name of an enum
     * constant.
     */
    private val viewModel: RenriTixViewModel by viewModels(
        factoryProducer = {
            RenriTixViewModel.factory(
                args.internalBookingCode,
                args.tourOperatorCode,
                args.lastName,
                BookingType2.valueOf(args.bookingType),
                args.journeyNumber
            )
        }
    )

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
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
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                withLifecycleObserver(viewModel)
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Loading or error states become null here, so no call-center effect is launched
                // for them.
                val state = uiState as? RenriTixAssistanceUiState.Data
                state?.let {
                    // Keyed on the flag, the effect restarts only when the value changes. A change
                    // from false to true dials once; while the flag stays true, recompositions do
                    // not dial again.
                    LaunchedEffect(it.navigateToCallCenter) {
                        if (it.navigateToCallCenter) {
                            navigator.dialCallCenter()
                            viewModel.onCallCenterNavigationHandled()
                        }
                    }
                }
                RenriTixAssistanceScreen(
                    uiState = uiState,
                    refreshData = viewModel::reload,
                    onPullRefresh = viewModel::refresh,
                    onLoadingErrorClick = viewModel::onErrorDisplayed,
                    onLoadingErrorDismiss = viewModel::onErrorDismissed,
                    onCloseClick = navigator::navigateToStart,
                    onBackClick = if (args.closeOnBackNavigation) {
                        navigator::navigateUp
                    } else {
                        null
                    },
                    onAlternativeClick = { navigator.openAlternative(it) },
                    onCallCenterClick = viewModel::onCallCenterClicked,
                    onMyIdTravelClick = navigator::openMyIdTravel,
                    onSupportAndContactClick = navigator::openSupportAndContact,
                    onPassengerRightsClick = navigator::openRenriTix,
                    onFeedbackClick = navigator::navigateToFeedback,
                )
            }
        }
    }
}
