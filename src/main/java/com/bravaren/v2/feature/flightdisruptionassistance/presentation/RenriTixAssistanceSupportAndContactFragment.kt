/*
 * Hosts a Compose support-and-contact screen in a fragment and routes its callbacks either to a
 * navigator or to the view model. The navigator is built in onCreate, before onCreateView runs, so
 * the Compose callbacks can use it. The view model's UI state is collected with lifecycle
 * awareness. A call-center click goes to the view model, which raises a navigateToCallCenter flag.
 * An effect watches that flag, dials through the navigator, then reports the event as handled.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.renritix.assistance.RenriTixAssistanceSupportAndContactUiState
import app.renritix.assistance.RenriTixAssistanceSupportAndContactViewModel
import app.fullscreen.FullscreenHelper
import app.theme.DetailsScreenTheme
import app.ui.compose.WithLifecycleObserver as withLifecycleObserver
import renritix.RenriTixAssistanceSupportAndContactScreen

class RenriTixAssistanceSupportAndContactFragment : Fragment() {

    /**
     * Set in onCreate, which always runs before onCreateView, so the callbacks built in
     * onCreateView never see it uninitialized.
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
                val viewModel = viewModel<RenriTixAssistanceSupportAndContactViewModel>()
                withLifecycleObserver(viewModel)

                val uiState = viewModel.uiState.collectAsStateWithLifecycle()

                // Keyed on the flag, so the effect restarts whenever the flag changes; the check
                // skips the run where it turns false, and onCallCenterHandled lets the view model
                // clear it.
                LaunchedEffect(uiState.getUiState().navigateToCallCenter) {
                    if (uiState.getUiState().navigateToCallCenter) {
                        navigator.dialCallCenter()
                        viewModel.onCallCenterHandled()
                    }
                }

                DetailsScreenTheme {
                    RenriTixAssistanceSupportAndContactScreen(
                        onBackClick = navigator::popBackStack,
                        onCloseClick = navigator::navigateToStart,
                        onFaqClick = navigator::openFaqWebView,
                        onContactClick = navigator::openContactWebView,
                        onCallCenterClick = viewModel::onCallCenterClicked,
                    )
                }
            }
        }
    }

    /**
     * Reading value during composition subscribes the caller, so a new state triggers
     * recomposition and re-evaluates the effect key.
     */
    private fun State<RenriTixAssistanceSupportAndContactUiState>.getUiState(): RenriTixAssistanceSupportAndContactUiState {
        return value
    }
}
