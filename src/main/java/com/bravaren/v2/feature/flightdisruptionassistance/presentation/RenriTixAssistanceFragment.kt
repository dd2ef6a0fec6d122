package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import booking.BookingType
import fullscreen.applyToFragment
import lifecycleobserver.withLifecycleObserver
import app.renritix.assistance.RenriTixAssistanceFragmentArgs
import renritix.compose.RenriTixAssistanceScreen

class RenriTixAssistanceFragment : Fragment() {

    private val args by navArgs<RenriTixAssistanceFragmentArgs>()

    /**
     * The factory runs on first access to viewModel, not at construction. BookingType.valueOf
     * throws IllegalArgumentException if args.bookingType is not exactly the name of an enum
     * constant.
     */
    private val viewModel: RenriTixAssistanceViewModel by viewModels(
        factoryProducer = {
            RenriTixAssistanceViewModel.factory(
                args.internalBookingCode,
                args.tourOperatorCode,
                args.lastName,
                BookingType.valueOf(args.bookingType),
                args.journeyNumber
            )
        }
    )

    private lateinit var navigator: ErrorContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyToFragment(allowScreenShots = true, showStatusBar = false, showNavigationBar = true)
        // navigator is assigned here, before onCreateView reads it; reading it earlier throws
        // UninitializedPropertyAccessException.
        navigator = ErrorContent(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                withLifecycleObserver(viewModel)
                val uiState by viewModel.uiState().collectAsStateWithLifecycle()
                // Only Data carries the navigation flag, so other states skip the call-center
                // check.
                val state = uiState as? RenriTixAssistanceUiState.Data
                state?.let {
                    // The flag lives in UI state, so it is cleared right after navigating;
                    // otherwise every recomposition that still sees it would navigate again.
                    if (it.navigateToCallCenter) {
                        navigator.navigateToCallCenter()
                        viewModel.clearNavigation()
                    }
                }
                RenriTixAssistanceScreen(
                    uiState = uiState,
                    onErrorButtonClick = viewModel::onErrorButtonClick,
                    onPullRefresh = viewModel::onPullRefresh,
                    onLoadingErrorClick = viewModel::onLoadingErrorClick,
                    onLoadingErrorDismiss = viewModel::onLoadingErrorDismiss,
                    onCloseClicked = navigator::close,
                    onCloseDialog = if (args.closeOnBackNavigation) {
                        navigator::navigateBack
                    } else {
                        null
                    },
                    onRebookingOptionClicked = { navigator.navigateToRebookOption(it) },
                    onCallCenterClicked = viewModel::onCallCenterClick,
                    onMyIdTravelButtonClicked = navigator::navigateToMyIdTravel,
                    onSupportContactButtonClicked = navigator::navigateToSupportAndContact,
                    onPassengerRightsClicked = navigator::navigateToPassengerRights,
                    onViewFeedbackClicked = navigator::navigateToFeedback,
                )
            }
        }
    }
}
