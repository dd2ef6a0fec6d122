/*
 * Hosts the trips screen as a Compose view inside a fragment and turns the view model's state into
 * navigation. User actions on MyTripsScreen go to MyTripsViewModel, which publishes a new
 * MyTripsState. Each non-null navigation field of that state is handed to runOnce with a handler
 * that calls BookingActions. onCreate does its setup before the view is built: it opens add-trip
 * for a matching deep link, registers the view model as a lifecycle observer, and starts
 * collecting a trip-added navigation result.
 */
package com.bravaren.v2.feature.mytrips.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.fullscreen.FullscreenHelper.applyToFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.navigation.util.getNavigationStateFlow
import app.navigation.util.setCurrentNavigationResult
import mytrips.navigation.BookingActions
import mytrips.navigation.BookingNavigator
import usecase.InAppReviewUseCase
import app.mytrips.compose.MyTripsScreen
import app.theme.DetailsScreenTheme
import app.travel2.MyTripsData
import app.travel2.MyTripsState
import app.travel2.QuickActionType
import app.addtrip.MyTripsViewModel
import app.addtrip.MyTripsViewModelFactoryProvider as MyTripsViewModelFactory
import app.travel2.Trip
import app.travel2.TravelPlanMyTripsNavigationData
import app.destination.ui.Url
import importantmessage.navigation.ImportantMessageNavigationData

class MyTripsFragment(
    viewModelFactoryProvider: MyTripsViewModelFactory,
) : Fragment() {
    /**
     * The factory comes from the injected provider with this fragment as its argument. The view
     * model is scoped to the fragment and created on first access.
     */
    private val viewModel by viewModels<MyTripsViewModel> {
        viewModelFactoryProvider.createFactory(this)
    }

    /**
     * Lazy because requireContext and findNavController only work once the fragment is attached,
     * so first use happens in onCreate or later.
     */
    private val navigator: BookingActions by lazy {
        BookingNavigator(requireContext(), findNavController())
    }

    /**
     * Collects the "TRIP_ADDED" navigation result for as long as lifecycleScope is active.
     */
    private fun observeTripAdded(onTripAdded: suspend (String) -> Unit) {
        lifecycleScope.launch {
            // Reset values are filtered out, so only real results reach onTripAdded.
            getNavigationStateFlow("TRIP_ADDED", "")
                // Skip the initial value.
                .drop(1)
                .distinctUntilChanged()
                .filter { (it as String).isNotEmpty() }
                .collect { tripAddedResult ->
                    onTripAdded(tripAddedResult as String)
                    // Writing the reset value back puts it between two equal results, so
                    // distinctUntilChanged does not swallow the repeat. For example, the sequence
                    // "A", reset, "A" calls onTripAdded twice.
                    setCurrentNavigationResult("TRIP_ADDED", "")
                }
        }
    }

    /**
     * Returns true only when the fragment was opened by a deep-link intent whose URI path has an
     * "add-trip" segment. Missing arguments, a missing intent or missing data all give false.
     */
    private fun hasAddTripDeepLink(): Boolean {
        val intent =
            arguments
                ?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)

        val data = intent?.data ?: return false

        return data.pathSegments?.contains("add-trip") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Until the LiveData emits, composition uses an empty-data state in which no
            // navigation field is set.
            val state by viewModel.getTripsState().observeAsState(
                MyTripsState(myTripsData = MyTripsData.EmptyData),
            )

            // These checks run on every recomposition, so preventing a repeat navigation is left
            // to runOnce.
            state.navigateToAddTrip?.runOnce(navigator::goToAddTrip)
            state.navigateToLogin?.runOnce(navigator::navigateToLogin)
            state.navigateToTripDetails?.runOnce { booking ->
                navigator.openBookingDetails(booking as Trip, context)
            }
            state.navigateToCheckIn?.runOnce { navigator.openCheckIn(it as Trip) }
            state.navigateToBoardingPass?.runOnce { navigator.openLinkedBooking(it as Trip) }
            state.navigateToIrregFlow?.runOnce { navigator.openRenriTixAssistance(it as Trip) }
            state.navigateToImportantMessageReadMore?.runOnce { wrappedMessageId ->
                navigator.openNewsMessage((wrappedMessageId as Url).value as Int)
            }
            state.navigateToImportantMessageDialog?.runOnce { navigator.showImportantMessage(it as ImportantMessageNavigationData) }
            state.navigateToTravelPlan?.runOnce { args ->
                args as TravelPlanMyTripsNavigationData
                navigator.openTravelPlan(args.bookingCode, args.bookingType)
            }
            state.shareBooking?.runOnce { booking ->
                booking as Trip
                navigator.shareBooking(
                    bookingCode =
                        booking.tourOperatorBookingCode
                            ?: booking.bookingCode,
                    lastName = booking.lastName,
                )
            }

            DetailsScreenTheme {
                MyTripsScreen(
                    state = state,
                    onPullRefresh = viewModel::onRefresh,
                    onErrorClick = viewModel::onErrorClicked,
                    onErrorTooltipDismiss = viewModel::onErrorTooltipDismissed,
                    onAddTripClick = viewModel::onAddTripClicked,
                    onLoginClick = viewModel::onLoginClicked,
                    onTripClick = viewModel::onTripSelected,
                    onCheckInQuickActionClick = { booking -> viewModel.onQuickActionClicked(booking, QuickActionType.CHECK_IN, 0) },
                    onBoardingPassQuickActionClick = { booking -> viewModel.onQuickActionClicked(booking, QuickActionType.BOARDING_PASS, 0) },
                    onIrregQuickActionClick = { booking -> viewModel.onQuickActionClicked(booking, QuickActionType.IRREG, 0) },
                    onImportantMessageQuickActionClick = { booking, index ->
                        viewModel.onQuickActionClicked(
                            booking,
                            QuickActionType.IMPORTANT_MESSAGE,
                            index,
                        )
                    },
                    onTravelPlanActionClick = { booking -> viewModel.onTravelPlanClicked(booking) },
                    onRefreshData = viewModel::onAppConfigAvailable,
                    openAppDetailsSettings = navigator::openAppDetailsSettings,
                    onMenuClick = viewModel::onMenuItemClicked,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyToFragment(this, true, true, true)
        super.onCreate(savedInstanceState)
        // A matching deep link opens add-trip at once, before any view exists.
        if (hasAddTripDeepLink()) {
            navigator.goToAddTrip()
        }
        // Registered once per fragment instance, so the view model receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // For each trip-added result, this requests an in-app review using the activity and this
        // lifecycle, then opens the booking identified by the result string.
        observeTripAdded { tripAdded ->
            InAppReviewUseCase(activity = requireActivity(), lifecycle = lifecycle).requestReview()
            viewModel.openBooking(tripAdded)
        }
    }

    companion object
}
