/*
 * Hosts the Compose booking search screen and turns view-model state into navigation and UI
 * callbacks. Flight-search deep links reach the view model from the activity's launch intent at
 * creation, from intents passed to the new-intent listener, from the back-stack entry's saved
 * state, and from sales teaser clicks. One-shot navigation fields in filteredState go through
 * runOnce to the navigator. onAttach must set flyUpListener before onCreate builds the navigator.
 * onStart and onStop switch window decor fitting and the status bar appearance.
 */
package com.bravaren.v2.feature.bookingsearch.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import bookingsearch.BookingNavigator
import bookingsearch.BookingSearchScreen
import airport.state.SelectAirportModel
import app.booking.search.BaseViewModel
import app.booking.search.BookingSearchState
import app.booking.search.BookingSearchViewModelFactoryProvider
import app.deeplink.DeepLinkParser
import app.deeplink.Deeplink
import app.di.FragmentComponentAccess
import app.flightsearch.LorroZaModel
import app.passengers.BookingFunnelModel
import app.passengers2.SelectPassengersModel
import app.flyup.FlyUpListener
import app.ui.compose.WithOnNewIntentListener
import intents.createWebsiteIntent
import app.navigation.SelectPassengersNavigator
import sales.campaigns.ZalroRoState
import sales.campaigns.ZalroRoViewModel
import sales.campaigns.ZalroRoViewModelFactory
import app.ui.helpers.StatusBarStyle
import app.ui.helpers.setDecorFitsWindow
import app.ui.helpers.setStatusBarColor
import app.ui.helpers.setStatusBarIconColor as setStatusBarStyle

/**
 * Because the constructor takes arguments, the system can only recreate this fragment through a
 * FragmentFactory that supplies them.
 */
class BookingSearchFragment(
    viewModelFactoryProvider: BookingSearchViewModelFactoryProvider,
    zalroRoViewModelFactory: ZalroRoViewModelFactory
) : Fragment() {

    /**
     * Created lazily on first access, which is the deep-link check in onCreate or onCreateView;
     * its factory gets this fragment and the stream registry from the fragment's component.
     */
    private val bookingSearchViewModel: BaseViewModel by this.viewModels {
        viewModelFactoryProvider.createFactory(
            this,
            FragmentComponentAccess.from(this).streamRegistry()
        )
    }

    private val zalroRoViewModel: ZalroRoViewModel by this.viewModels {
        zalroRoViewModelFactory.create(this)
    }

    /**
     * Set in onAttach by casting the host context, so a host that does not implement FlyUpListener
     * throws ClassCastException there.
     */
    private lateinit var flyUpListener: FlyUpListener
    private lateinit var navigator: BookingNavigator

    /**
     * resolveActivity returns null when no installed activity can handle the intent; the view
     * model is then told the package search failed, so startActivity is never called with an
     * intent nothing can receive.
     */
    private fun launchAppOrFallback() {
        val intent = createWebsiteIntent()
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            bookingSearchViewModel.onPackageSearchFailed()
        }
    }

    /**
     * The "link" extra wins over the intent's data URI. Only a FlightSearchDeeplink is forwarded,
     * and only its extra is removed; any other link, or no link, leaves the intent as it was.
     */
    private fun updateViewModelWithDeepLinkData(intent: Intent) {
        val linkString = intent.getStringExtra("link") ?: intent.data?.toString()

        if (linkString != null) {
            val deepLinkParser = DeepLinkParser()
            val deeplink = deepLinkParser.parse(linkString)

            if (deeplink is Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink) {
                bookingSearchViewModel.onDeepLinkReceived(deeplink)

                // Remove the consumed link so it is not applied again.
                intent.removeExtra("link")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        flyUpListener = context as FlyUpListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate and relies on flyUpListener from onAttach; it gets
        // childFragmentManager, so screens it opens as child fragments belong to this fragment.
        navigator = SelectPassengersNavigator(
            childFragmentManager,
            flyUpListener,
            activity as Activity,
            this,
        )

        super.onCreate(savedInstanceState)

        val activity = requireActivity()

        // The activity intent is read on every creation of this fragment; removing the extra after
        // use stops a recreated fragment from applying the same link again.
        updateViewModelWithDeepLinkData(activity.intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val view = ComposeView(context)

        // A flight-search link followed inside the app (DeepLinkNavigator) comes with the entry
        // this screen shows again, and is taken once.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.remove<Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink>("link")
            ?.let(bookingSearchViewModel::onDeepLinkReceived)

        view.setContent {
            val activity = requireActivity()

            // Each intent handed to this listener goes through the same parsing as the launch
            // intent.
            WithOnNewIntentListener(activity) {
                updateViewModelWithDeepLinkData(it)
            }

            // The default BookingSearchState gives the first composition a value before the
            // LiveData emits.
            val bookingSearchState by bookingSearchViewModel.filteredState.observeAsState(
                BookingSearchState()
            )
            val zalroRoState by zalroRoViewModel.teaserState.observeAsState(
                ZalroRoState()
            )

            // Keyed by viewLifecycleOwner, so the observers are registered once per view lifecycle
            // instead of on every recomposition, and LiveData drops them when that view is
            // destroyed.
            remember(viewLifecycleOwner) {
            bookingSearchViewModel.filteredState.observe(viewLifecycleOwner) { state ->
                state.navigateToAirportSelection.runOnce {
                    navigator.openAirportSelection(it as SelectAirportModel)
                }
                state.navigateToFlightDateSelection.runOnce {
                    navigator.openFlightDateSelection(it as LorroZaModel)
                }
                state.navigateToPassengerSelection.runOnce {
                    navigator.openPassengerSelection(it as SelectPassengersModel)
                }
                // Search results and package search are nullable fields, unlike the three fields
                // above, so they are only acted on when present.
                state.navigateToSearchResults?.runOnce {
                    navigator.openSearchResults(it as BookingFunnelModel)
                }
                state.navigateToPackageSearch?.runOnce {
                    // The payload is not used; the event only starts the website intent or its
                    // failure path.
                    launchAppOrFallback()
                }
            }

            zalroRoViewModel.teaserState
                .observe(viewLifecycleOwner) { viewState ->
                    // navigate to the deeplink that we got from the sales campaign teaser. A flight
                    // search link leads to this screen itself, where navigating changes nothing: its
                    // form takes the link, as it takes one the activity receives.
                    viewState.salesTeaserClick?.runOnce {
                        if (it is Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink) {
                            bookingSearchViewModel.onDeepLinkReceived(it)
                        } else {
                            // Every other teaser link must be an AppDeeplink, or the cast throws.
                            navigator.openDeeplink(it as Deeplink.AppDeeplink)
                        }
                    }
                }
            }

            // The view-model callbacks are remembered with the view model as key, so each
            // recomposition passes the same function instances.
            BookingSearchScreen(
                bookingSearchState = bookingSearchState,
                zalroRoState = zalroRoState,
                onSwapAirportsClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onSwapAirports
                },
                onStartClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onDepartureAirportClicked
                },
                onDestinationClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onArrivalAirportClicked
                },
                onStartCleared = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onDepartureAirportCleared
                },
                onDestinationCleared = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onArrivalAirportCleared
                },
                onPassengersClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onPassengersClicked
                },
                onOutboundDateClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onOutboundDateClicked
                },
                onReturnDateClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onReturnDateClicked
                },
                onSearchClicked = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onFindFlightClicked
                },
                onLastSearchClicked = { bookingSearchViewModel.onLastSearchClicked(it) },
                onSaleTeaserTapTrack = { zalroRoViewModel.onCampaignClicked(it) },
                onReturnDateCleared = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onReturnDateCleared
                },
                onSearchWithPackage = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onFindPackageClicked
                },
                onSearchToggleSelected = remember(bookingSearchViewModel) {
                    bookingSearchViewModel::onHeaderSelected
                }
            )
        }

        return view
    }

    /**
     * The status bar is made transparent and the window fits system bars while the screen is
     * visible.
     */
    override fun onStart() {
        super.onStart()

        val activity = requireActivity()
        activity.setStatusBarColor(android.R.color.transparent)
        activity.setDecorFitsWindow(true)
    }

    override fun onStop() {
        super.onStop()

        // onStop undoes the decor fitting and switches to dark status bar icons, but leaves the
        // transparent status bar colour in place.
        val activity = requireActivity()
        activity.setDecorFitsWindow(false)
        activity.setStatusBarStyle(StatusBarStyle.DARK)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs after each creation of the view, with a null bundle the first
        // time, so the view model hears about every showing, including a return from the back
        // stack.
        bookingSearchViewModel.onScreenShown()
    }
}
