/*
 * Renders the trips screen from a MyTripsState. A Scaffold holds a top bar that reports the loaded
 * data's status and shows the add-trip button only for loaded data. Its body crossfades between a
 * skeleton placeholder and the loaded content, which sits in a pull-to-refresh box. One scroll
 * behavior is shared: its nested-scroll connection goes on the Scaffold and its scroll position
 * drives the list, which ties the top bar to list scrolling. An optional calendar message in the
 * state picks a snackbar style and shows it through a remembered host; user actions are only
 * forwarded as callbacks.
 */
package app.mytrips.compose

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.bookingdetails.compose.BaseSnackbarVisuals
import app.bookingdetails.compose.BookingDetailsSnackbarHost
import app.flight.status.ErrorState
import app.flightinfo.ResultStatus
import app.topbar.SwipeableScrollBehavior
import app.travel2.MyTripsData
import app.travel2.MyTripsState
import app.travel2.Trip
import app.destination.ui.Url
import app.travel2.UpcomingTripUiModel
import app.bookingdetails.compose.MenuEvent
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.launch

/**
 * The opt-ins cover the Material pull-refresh API and Crossfade on a Transition. The caller's
 * modifier is applied to the main content, not to the Scaffold.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
internal fun MyTripsScreen(
    state: MyTripsState,
    onPullRefresh: () -> Unit,
    onErrorClick: () -> Unit,
    onErrorTooltipDismiss: () -> Unit,
    onAddTripClick: () -> Unit,
    onLoginClick: () -> Unit,
    onTripClick: (Trip) -> Unit,
    onCheckInQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onBoardingPassQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onIrregQuickActionClick: (UpcomingTripUiModel) -> Unit,
    onImportantMessageQuickActionClick: (UpcomingTripUiModel, Int) -> Unit,
    onTravelPlanActionClick: (UpcomingTripUiModel) -> Unit,
    onRefreshData: () -> Unit,
    openAppDetailsSettings: () -> Unit,
    onMenuClick: (MenuEvent, Trip) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same host survives recomposition; both the snackbar slot and the launch
    // below use this instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // The list receives this behavior's scrollPosition cast to LazyListState, so that cast throws
    // ClassCastException if the position is any other type.
    val scrollBehavior = SwipeableScrollBehavior.forLazyColumn()
    // showSnackbar suspends, so it needs a scope; coroutines launched here are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // WindowInsets(left = 0) leaves every side at zero, so paddingValues carry no system-bar
    // insets, only the space the Scaffold's own slots take.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MyTripsTopAppBar(
                error = state.getRefreshState(),
                showAddTripButton = state.myTripsData is MyTripsData.LoadedData,
                scrollBehavior = scrollBehavior,
                onErrorClick = onErrorClick,
                onErrorTooltipDismiss = onErrorTooltipDismiss,
                onAddTripClick = onAddTripClick
            )
        },
        snackbarHost = {
            BookingDetailsSnackbarHost(
                snackbarHostState = snackbarHostState
            )
        },
        contentWindowInsets = WindowInsets(left = 0)
    ) { paddingValues ->

        val mainModifier = modifier
            .padding(paddingValues)
            .fillMaxSize()
            .testTag("MyTripsMainContent")

        // The fade runs only when the key, the runtime class of the state's data, changes. Updates of the
        // same class redraw in place. Any myTripsData other than EmptyData or LoadedData shows
        // nothing.
        updateTransition(
            targetState = state,
            label = "StateCrossfade"
        ).Crossfade(
            contentKey = { it.myTripsData::class }
        ) { targetState ->
            when (val data = targetState.myTripsData) {
                is MyTripsData.EmptyData -> MyTripsSkeletonContent(modifier = mainModifier)

                is MyTripsData.LoadedData -> {

                    // This is true only when loadingStatus equals ErrorState.Success; a null
                    // status, as with no status set, gives false.
                    val isRefreshing = state.getRefreshState() == ErrorState.Success
                    // Remembered inside the LoadedData branch; the refreshing flag is refreshed on
                    // each recomposition, so the indicator keeps spinning until the caller
                    // publishes a state whose status changes it.
                    val pullRefreshState =
                        rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onPullRefresh)
                    // pullRefresh takes the nested scroll events the list passes up when it is
                    // already at its top.
                    Box(
                        modifier = mainModifier.pullRefresh(pullRefreshState),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The list shares scrollPosition with the top bar, so its scroll offset is
                        // what the top bar reacts to.
                        MyTripsDataContent(
                            data = data,
                            lazyListState = scrollBehavior.scrollPosition as LazyListState,
                            onAddTripClick = onAddTripClick,
                            onLoginClick = onLoginClick,
                            onTripClick = onTripClick,
                            onCheckInQuickActionClick = onCheckInQuickActionClick,
                            onBoardingPassQuickActionClick = onBoardingPassQuickActionClick,
                            onIrregQuickActionClick = onIrregQuickActionClick,
                            onImportantMessageQuickActionClick = onImportantMessageQuickActionClick,
                            onTravelPlanQuickActionClick = onTravelPlanActionClick,
                            onRefreshData = onRefreshData,
                            openAppDetailsSettings = openAppDetailsSettings,
                            onMenuClick = onMenuClick,
                            modifier = Modifier
                                .fillMaxSize()
                        )
                        // Declared after the list, so it is drawn above it, centered 4dp below the
                        // top edge.
                        PullRefreshIndicator(
                            refreshing = isRefreshing,
                            state = pullRefreshState,
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .align(Alignment.TopCenter)
                                .testTag("MyTripsPullRefreshIndicator")
                        )
                    }
                }

                else -> {}
            }
        }

        // Read during composition and captured for the snackbar visuals built in the block below.
        val appContext = LocalContext.current
        // Nothing runs when the message is null. A value other than ResultStatus.Success selects
        // the error visuals, and an argument that is not a Url throws ClassCastException.
        state.displayAddedToCalendarMessage?.runOnce { wrappedAddToCalendarMessageType ->
            val snackbar = when ((wrappedAddToCalendarMessageType as Url).value) {
                ResultStatus.Success -> BaseSnackbarVisuals.WarningSnackbarVisuals(appContext)
                else -> BaseSnackbarVisuals.ErrorSnackbarVisuals(appContext)
            }

            // showSnackbar suspends until the snackbar is dismissed. SnackbarHostState shows one
            // at a time, so a second launch waits for the first.
            coroutineScope.launch {
                snackbarHostState.showSnackbar(visuals = snackbar)
            }
        }
    }
}

/**
 * Returns null whenever the data is not LoadedData, for example EmptyData, so the top bar then
 * gets a null error and isRefreshing is false.
 */
private fun MyTripsState.getRefreshState(): ErrorState? =
    (myTripsData as? MyTripsData.LoadedData)
        ?.loadingStatus
