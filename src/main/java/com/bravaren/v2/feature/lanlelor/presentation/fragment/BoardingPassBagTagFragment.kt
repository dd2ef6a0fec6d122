/*
 * Shows the bag tags of one boarding pass group in a Compose screen, backed by a view model built
 * for the group id taken from the navigation arguments. The view model's LiveData state drives the
 * screen, starting from Loading until it emits. Bag tag clicks go to the view model, while back,
 * close and lost-or-damaged actions go to the navigator. The navigator is created in onCreate, so
 * it exists before the view and the back callback use it.
 */
package com.bravaren.v2.feature.lanlelor.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.boardingpass2.ActivityBoardingPassNavigator
import app.boardingpass2.BoardingPassBagTagFragmentArgs
import app.boardingpass2.BoardingPassBagTagNavigator
import app.lanlelor.compose.BagTagScreen
import app.lanlelor.AssistedViewModelFactoryProvider
import app.fullscreen.FullscreenHelper
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassBagTagUiState
import com.bravaren.v2.feature.lanlelor.presentation.LanleLorBaseViewModel
import app.theme.DetailsScreenTheme

/**
 * With no no-arg constructor, the system can only recreate this fragment through a FragmentFactory
 * that supplies the provider.
 */
class BoardingPassBagTagFragment(
    viewModelFactoryProvider: AssistedViewModelFactoryProvider
) : Fragment() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navigator: BoardingPassBagTagNavigator

    private val navArgs by navArgs<BoardingPassBagTagFragmentArgs>()
    /**
     * The factory lambda runs lazily on first access, during composition, when the activity and
     * arguments are already available.
     */
    private val viewModel: LanleLorBaseViewModel by viewModels {
        viewModelFactoryProvider.createFactory(this, requireActivity(), navArgs.boardingPassGroupId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FullscreenHelper.applyToFragment(this, true, true, true)
        super.onCreate(savedInstanceState)
        navigator = ActivityBoardingPassNavigator(requireActivity(), navArgs.popToMyTripsOnClose)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                DetailsScreenTheme {
                    // Loading is the initial value, so the screen has a state before the LiveData
                    // first emits.
                    val uiState by viewModel.getState().observeAsState(BoardingPassBagTagUiState.Loading)
                    BagTagScreen(
                        state = uiState,
                        onBackClick = navigator::navigateBack,
                        onCloseClick = navigator::close,
                        onBagTagItemClick = viewModel::onBagTagClick,
                        onLostOrDamagedButtonClick = navigator::navigateToLostOrDamaged
                    )
                }

            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed;
        // system back does the same as the back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { navigator.navigateBack() }
    }

}
