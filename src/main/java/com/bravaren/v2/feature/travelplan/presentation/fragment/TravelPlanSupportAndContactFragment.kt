/*
 * Shows a Compose support-and-contact screen and routes its actions to navigation. FAQ and contact
 * clicks go to the view model, whose observed state carries triggers that the composition turns
 * into navigator calls, while back and close call the navigator directly.
 */
package com.bravaren.v2.feature.travelplan.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import travelplan.compose.TravelPlanSupportAndContactScreen
import app.fullscreen.FullscreenHelper
import app.travel.model.SupportAndContactUiState
import app.travelplan.nav.TravelPlanNavigator
import app.theme.DetailsScreenTheme
import app.travelplan.TravelPlanSupportViewModel
import app.travelplan.TravelPlanSupportInteractor

class TravelPlanSupportAndContactFragment(
    viewModelFactoryProvider: TravelPlanSupportInteractor
) : Fragment() {

    /**
     * viewModels creates the view model lazily on first access, using the factory the interactor
     * builds for this fragment.
     */
    private val viewModel: TravelPlanSupportViewModel by viewModels { viewModelFactoryProvider.create(this) }

    /**
     * Assigned in onCreate, which runs before onCreateView, so the composition below always finds
     * it initialized.
     */
    private lateinit var navigator: TravelPlanNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            // Until the LiveData emits, a default-constructed state is used.
            val uiState = viewModel.state.observeAsState(SupportAndContactUiState())
            // Triggers are read on every recomposition, so each hands its navigation action to
            // runOnce instead of calling it directly.
            uiState.value.faqTrigger?.runOnce(navigator::openFaq)
            uiState.value.contactTrigger?.runOnce(navigator::openSupportContactOptions)
            DetailsScreenTheme {
                TravelPlanSupportAndContactScreen(
                    onNavigationBackClick = navigator::navigateUp,
                    onNavigationCloseClick = navigator::popToTripsRoot,
                    onFaqClick = viewModel::onFaqClicked,
                    onContactClick = viewModel::onContactClicked
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = TravelPlanNavigator(this)
        FullscreenHelper.applyToFragment(this, true, false, true)
    }
}
