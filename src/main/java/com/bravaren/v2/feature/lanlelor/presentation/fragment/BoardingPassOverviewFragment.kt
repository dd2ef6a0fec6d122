/*
 * Hosts the boarding pass overview as a Compose screen inside a fragment, building its view model
 * from a provided factory keyed on the syncAccountBookings navigation argument. The screen renders
 * the view model's LiveData state and sends refresh and error actions back to it, while close,
 * back and detail clicks go to an activity-scoped navigator. The navigator is assigned in
 * onViewCreated, so it must be set before the composed content first reads it.
 */
package com.bravaren.v2.feature.lanlelor.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassOverviewUiState
import com.bravaren.v2.feature.lanlelor.presentation.LanleLorLifecycleViewModel
import app.ui.compose.WithLifecycleObserver
import app.fullscreen.FullscreenHelper
import app.boardingpass2.ActivityBoardingPassNavigator2
import app.boardingpass2.BoardingPassNavigator2
import app.boardingpass2.BoardingPassOverviewFragmentArgs
import app.lanlelor.compose.BoardingPassOverviewScreen
import app.theme.DetailsScreenTheme
import usecase.InAppReviewUseCase
import viewmodel.BoardingPassesVMProvider

class BoardingPassOverviewFragment internal constructor(
  viewModelFactoryProvider: BoardingPassesVMProvider,
) : Fragment() {
  private val args: BoardingPassOverviewFragmentArgs by navArgs()

  /**
   * The factory is built lazily on first access of viewModel, so args are read only then, after
   * the fragment has its arguments.
   */
  private val viewModel by viewModels<LanleLorLifecycleViewModel> {
    viewModelFactoryProvider.createFactory(this, args.syncAccountBookings)
  }

  /**
   * Reading this before onViewCreated throws UninitializedPropertyAccessException.
   */
  private lateinit var navigator: BoardingPassNavigator2

  override fun onCreate(savedInstanceState: Bundle?) {
    FullscreenHelper.applyToFragment(this, true, true, true)
    super.onCreate(savedInstanceState)

    // This runs on every onCreate, including when the fragment is recreated.
    InAppReviewUseCase(requireActivity(), lifecycle = lifecycle).requestReview()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    setContent {
      DetailsScreenTheme {
        // Registering the view model as a lifecycle observer lets it react to lifecycle events.
        WithLifecycleObserver(observer = viewModel)

        // Loading is shown until stateLiveData emits its first value.
        val uiState by viewModel.stateLiveData
          .observeAsState(initial = BoardingPassOverviewUiState.Loading)

        // navigateBack is null unless showBackButton is set; close and go-to-My-Trips both call
        // navigator.close.
        BoardingPassOverviewScreen(
          state = uiState,
          onCloseClick = navigator::close,
          onGoToMyTripsClick = navigator::close,
          onPullRefresh = viewModel::load,
          onLoadingErrorClick = viewModel::onLoadingErrorClick,
          onLoadingErrorDismiss = viewModel::onLoadingErrorDismiss,
          onBoardingPassGroupClick = navigator::navigateToBoardingPassDetails,
          onBackClick = navigator::navigateBack.takeIf { args.showBackButton },
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // popToMyTripsOnClose is passed on so the navigator can decide where close leads.
    navigator = ActivityBoardingPassNavigator2(requireActivity(), args.popToMyTripsOnClose)
  }
}
