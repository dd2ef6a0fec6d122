package com.bravaren.v2.feature.belnorix.presentation.fragment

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
import com.bravaren.v2.feature.belnorix.presentation.compose.BelnoRixScreen
import com.bravaren.v2.feature.belnorix.presentation.compose.BelnoRixState
import app.fullscreen.FullscreenHelper
import app.ui.compose.WithLifecycleObserver
import app.belnorix.nav.BelnoRixFragmentArgs
import app.belnorix.nav.BelnoRixNavigator
import app.theme.DetailsScreenTheme
import belnorix.ui.BelnoRixViewModel
import belnorix.ui.ViewModelFactoryProvider

/**
 * Fragment hosting the Service Overview Jetpack Compose screen.
 *
 * Responsibilities:
 * - Hosts the [BelnoRixScreen] via [ComposeView].
 * - Initializes [BelnoRixViewModel] with navigation arguments.
 * - Handles fullscreen configuration.
 * - Observes ViewModel events and forwards them to the [BelnoRixNavigator].
 *
 * Navigation flow:
 * - ViewModel emits events ([FragmentEvent]).
 * - Fragment observes events and issues navigation commands via [BelnoRixNavigator].
 */
class BelnoRixFragment(
    viewModelFactoryProvider: ViewModelFactoryProvider
) : Fragment() {

    /**
     * Navigation arguments of this fragment.
     * Used to extract booking data passed to this fragment.
     */
    private val navArgs by navArgs<BelnoRixFragmentArgs>()

    /**
     * Navigator responsible for triggering all app-level navigation actions.
     * Initialized in [onCreate] using this fragment.
     */
    private lateinit var navigator: BelnoRixNavigator

    /**
     * ViewModel providing state management and event handling for the Service Overview screen.
     * Uses a factory from [viewModelFactoryProvider] with injected booking arguments.
     */
    private val viewModel: BelnoRixViewModel by viewModels(factoryProducer = {
        viewModelFactoryProvider.createFactory(
            this,
            requireActivity(),
            navArgs.bookingCode,
            navArgs.tourOperatorBookingCode,
            navArgs.lastName,
            navArgs.journeyNumber,
            navArgs.bookingType
        )
    })

    /**
     * Inflates the fragment view containing the Compose UI root.
     *
     * The Compose screen is hosted inside a [ComposeView],
     * and observes the current [BelnoRixState] from the ViewModel.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // This is the first access to viewModel, so the factory runs here. The factory reads
            // navArgs and requireActivity(), which need an attached fragment with arguments.
            WithLifecycleObserver(viewModel, 350L)

            DetailsScreenTheme {
                // Skeleton is the initial value and is rendered until the LiveData delivers its
                // first state. This means state is never null.
                val state by viewModel.overviewState.observeAsState(BelnoRixState.Skeleton)
                BelnoRixScreen(
                    state = state,
                    onClickReceiver = viewModel
                )
            }
        }
    }

    /**
     * Called after the fragment has been created.
     *
     * Used to initialize [navigator] and configure fullscreen behavior.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class must run its own onCreate before this fragment's setup.
        super.onCreate(savedInstanceState)

        // The navigator must be created before onViewCreated registers the event observer.
        // Otherwise an event could reach the lateinit property before it is set.
        navigator = BelnoRixNavigator(this)

        // Fullscreen, hidden bottom navigation and a light status bar are applied each time the
        // fragment is created.
        FullscreenHelper.applyToFragment(this, true, true, true)
    }

    /**
     * Called when the Fragment's view has been created.
     * This is where the Fragment hooks up its observers to the ViewModel.
     *
     * @param view The newly created view.
     * @param savedInstanceState If non-null, this Fragment is being re-created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed. A
        // recreated view registers exactly one new observer. Every FragmentEvent subtype has a
        // branch here, so a new subtype needs one too.
        viewModel.fragmentEvents.observe(viewLifecycleOwner) { fragmentEvent ->
            when (fragmentEvent) {
                // When the close button is pressed, close the screen
                FragmentEvent.Close -> navigator.goBack()
                // When a quick action is triggered, navigate to the corresponding
                // section with the provided booking data.
                is FragmentEvent.QuickAction -> navigator.handleQuickAction(
                    fragmentEvent.quickAction,
                    fragmentEvent.bookingData
                )
                // When event indicate that web page should be opened
                is FragmentEvent.Web -> navigator.openUrl(fragmentEvent.url)
                // Render Add Services screen
                is FragmentEvent.AddService -> navigator.openAddServices(fragmentEvent.bookingData)
                // When event indicate that the flow is done: the booking was cancelled
                is FragmentEvent.Done -> navigator.openCancelledBooking()
                // Cleared events carry nothing to do.
                null -> Unit
            }
        }
    }
}
