/*
 * Hosts a Compose boarding pass details screen inside a Fragment. onCreate builds the navigator
 * from the navigation arguments, and onCreateView builds the view model, collects its UI state and
 * wires each screen callback to either the navigator or the view model. onViewCreated then routes
 * system back presses through the same navigator, so navigator must be assigned before either of
 * those runs. The closeOnBackNavigation argument decides both whether a back button is shown and
 * what system back does.
 */
package com.bravaren.v2.feature.lanlelor.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.navArgs
import app.boardingpass2.ActivityWebBoardingPassNavigator
import app.boardingpass2.BoardingPassDetailsFragmentArgs
import app.boardingpass2.BoardingPassNavigator
import app.lanlelor.compose.BoardingPassDetailsScreen
import app.fullscreen.FullscreenHelper
import app.theme.DetailsScreenTheme
import app.ui.compose.WithLifecycleObserver
import app.destination.ui.Url
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassViewModel

class BoardingPassDetailsFragment : Fragment() {

    private val navArgs: BoardingPassDetailsFragmentArgs by navArgs()

    /**
     * Assigned in onCreate; onCreateView and the back callback read it, relying on onCreate
     * running first.
     */
    private lateinit var navigator: BoardingPassNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        FullscreenHelper.applyToFragment(this, true, true, true)
        super.onCreate(savedInstanceState)
        navigator = ActivityWebBoardingPassNavigator(
            activity = requireActivity(),
            boardingPassGroupId = navArgs.boardingPassGroupId,
            popToMyTripsOnClose = navArgs.popToMyTripsOnClose
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The initializer lambda runs only when no stored BoardingPassViewModel exists for
                // this owner, so a recreated view reuses the existing instance and its state.
                val boardingPassViewModel = viewModel {
                    BoardingPassViewModel.create(
                        boardingPassGroupId = navArgs.boardingPassGroupId,
                        activity = requireActivity()
                    )
                }
                DetailsScreenTheme {
                    WithLifecycleObserver(observer = boardingPassViewModel)
                    val uiState by boardingPassViewModel.uiState.collectAsStateWithLifecycle()
                    // Copied to a local because a delegated property cannot be smart cast by the
                    // is check below.
                    val data = uiState

                    // Only the Data state carries the Google Wallet URL, so other states never
                    // open it.
                    if (data is BoardingPassDetailsUiState.Data) {
                        // The view model only exposes the URL in state; the navigator opens it.
                        data.navigateToGoogleWallet?.runOnce { wrappedUrl ->
                            navigator.openUrl((wrappedUrl as Url).value as String)
                        }
                    }

                    BoardingPassDetailsScreen(
                        state = uiState,
                        // No back button when back navigation closes the screen
                        onBackClick = if (!navArgs.closeOnBackNavigation) navigator::navigateBack else null,
                        onCloseClick = navigator::close,
                        onErrorClick = boardingPassViewModel::onErrorClick,
                        onPullRefresh = boardingPassViewModel::onPullRefresh,
                        onLoadingErrorClick = boardingPassViewModel::onLoadingErrorClick,
                        onLoadingErrorDismiss = boardingPassViewModel::onLoadingErrorDismiss,
                        onQrCodeClick = boardingPassViewModel::onQrCodeClick,
                        onBoardingPassPageChange = boardingPassViewModel::onBoardingPassPageChange,
                        onBagTagButtonClick = navigator::navigateToBagTag,
                        onGoogleWalletButtonClick = boardingPassViewModel::onGoogleWalletButtonClick
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the callback is removed when the view is destroyed, and a
        // recreated view does not stack a second handler.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            // Mirrors onBackClick: when closeOnBackNavigation is true, system back closes the
            // screen and the on-screen back button is omitted.
            if (navArgs.closeOnBackNavigation) navigator.close() else navigator.navigateBack()
        }
    }
}
