/*
 * Renders a booking details screen from a BookingDetailsState and passes every user action on to a
 * BookingDetailsCallbacks receiver. BookingDetailsScreen builds a themed Scaffold whose top bar
 * and body both read the same state. It crossfades the body between skeleton, data and full-screen
 * error layouts, and it raises snackbars or a toast from message fields in the state.
 * BookingDetailsScreenContent draws the data layout: a pull-to-refresh box holding a scrolling
 * column of flight and rental car items, followed by a booking code button. One ScrollState is
 * created in the outer screen and handed to both the top bar and the content column.
 */
package app.bookingdetails.compose

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import android.widget.Toast
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bookingdetails.BookingDetailsCallbacks
import app.destination.ui.Url
import app.flightinfo.BookingDetailsUiModel
import app.flightinfo.ResultStatus
import app.flight.status.ErrorState
import app.resources.ResourceIds
import app.theme.DetailsScreenTheme
import app.ui.compose.EmptyCaseCard
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsContentState
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsState
import kotlinx.coroutines.launch

/**
 * Recomposes on each new state; the screen holds no booking data of its own beyond remembered UI
 * objects.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BookingDetailsScreen(
    state: BookingDetailsState,
    callbackReceiver: BookingDetailsCallbacks,
) {
    // The host, scroll state and scope are remembered at screen level, so they survive the
    // crossfade swapping the body composables in and out.
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    // Needed because showSnackbar is a suspend function and cannot be called directly from
    // composition.
    val coroutineScope = rememberCoroutineScope()

    DetailsScreenTheme {
        // The top bar's menu is shown only for Data, and showRemoveMenuItem falls back to false
        // for Skeleton and FullScreenError, so the menu item is disabled in those states.
        Scaffold(
            snackbarHost = {
                BookingDetailsSnackbarHost(snackbarHostState = snackbarHostState)
            },
            topBar = {
                val showRemoveMenuItem =
                    (state.bookingDetailsContentState as? BookingDetailsContentState.Data)?.content?.showRemoveMenuItem
                        ?: false
                BookingDetailsTopBar(
                    bookingCode = state.derivedBookingCode,
                    errorState = state.loadingState,
                    showMenu = state.bookingDetailsContentState is BookingDetailsContentState.Data,
                    contentScrollState = scrollState,
                    onBackClick = callbackReceiver::onDismissClick,
                    onMenuClick = callbackReceiver::onMenuItemClick,
                    onLoadingErrorClick = callbackReceiver::onLoadingErrorClick,
                    onLoadingErrorDismiss = callbackReceiver::onLoadingErrorDismiss,
                    isMenuEnabled = showRemoveMenuItem,
                )
            },
        ) { scaffoldPadding ->

            val contentModifier = Modifier
                .padding(scaffoldPadding)
                .fillMaxSize()

            // The crossfade is keyed by the state's class, so Skeleton to Data animates, while one
            // Data replaced by another Data with new content just recomposes without a fade.
            updateTransition(
                targetState = state.bookingDetailsContentState,
                label = "StateCrossfade",
            ).Crossfade(
                contentKey = { screenState -> screenState::class },
            ) { screenState ->
                when (screenState) {
                    BookingDetailsContentState.Skeleton ->
                        BookingDetailsSkeletonContent(modifier = contentModifier)

                    is BookingDetailsContentState.Data -> {
                        // The refresh indicator is on only while loadingState is
                        // ErrorState.Success; any other loading state gives false.
                        val isRefreshing = state.loadingState is ErrorState.Success
                        val content = screenState.content

                        BookingDetailsScreenContent(
                            modifier = contentModifier,
                            scrollState = scrollState,
                            content = content,
                            isRefreshing = isRefreshing,
                            callbackReceiver = callbackReceiver,
                        )
                    }

                    // This column gets its own rememberScrollState, so the shared scrollState
                    // given to the top bar is not driven by the error layout.
                    BookingDetailsContentState.FullScreenError ->
                        // In case of an error, only an error card with a close button is shown
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // contentModifier already applies scaffold padding and fillMaxSize;
                            // wrapContentSize(TopCenter) then lets the card take its natural size
                            // at the top centre, inset by 16dp.
                            EmptyCaseCard(
                                title = stringResource(id = ResourceIds.bookingDetailsErrorTitle),
                                description = stringResource(id = ResourceIds.bookingDetailsErrorMessage),
                                primaryButtonText = stringResource(id = ResourceIds.bookingDetailsErrorButton),
                                modifier =
                                contentModifier
                                    .wrapContentSize(Alignment.TopCenter)
                                    .padding(16.dp),
                                onPrimaryButtonClick = callbackReceiver::onDismissClick,
                            )
                        }
                }
            }

            // Read here so the snackbar visuals and the toast below can build their texts from
            // resources.
            val context = LocalContext.current

            // Snackbar for the add-to-calendar result
            state.displayAddedToCalendarMessage
                ?.runOnce { wrappedAddToCalendarMessageType ->
                    val snackbarVisuals: BaseSnackbarVisuals =
                        when ((wrappedAddToCalendarMessageType as Url).value) {
                            // The payload is cast to Url and its value compared to
                            // ResultStatus.Success: Success gives warning visuals and any other
                            // value gives error visuals; a payload that is not a Url throws
                            // ClassCastException.
                            ResultStatus.Success -> BaseSnackbarVisuals.WarningSnackbarVisuals(context)
                            else -> BaseSnackbarVisuals.ErrorSnackbarVisuals(context)
                        }
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                    // remembered scope rather than blocking composition.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(snackbarVisuals)
                    }
                }

            // Snackbar for the copied flight booking code
            state.displayFlightInfoBookingCodeCopiedMessage
                ?.runOnce {
                    // Uses the same host and scope as the calendar message, so the two snackbars
                    // go through the one snackbarHostState.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(InfoSnackbarVisuals(context))
                    }
                }

            // Toast for car rental booking code copied message
            state.displayRentalCarBookingCodeCopiedMessage
                ?.runOnce {
                    // Uses the Toast.makeText overload that takes a string resource id, and
                    // bypasses the snackbar host entirely.
                    Toast.makeText(
                        context,
                        ResourceIds.rentalCarBookingCodeCopied,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
        }
    }
}

/**
 * Lays out the Data state; the caller supplies the modifier, the shared scroll state and the
 * refreshing flag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookingDetailsScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    content: BookingDetailsUiModel,
    isRefreshing: Boolean,
    callbackReceiver: BookingDetailsCallbacks,
) {
    // The refreshing flag comes only from the caller's state. Releasing a pull calls onRefresh,
    // and the spinner stays until a recomposition passes isRefreshing as false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = callbackReceiver::onRefresh,
    )
    // pullRefresh sits on the Box around the scrolling Column, so overscroll at the top of the
    // column feeds the pull gesture.
    Box(
        modifier = modifier.pullRefresh(state = pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        // Uses the screen-level scrollState, so the top bar's contentScrollState follows this
        // column's scroll position.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .verticalScroll(scrollState)
                .testTag("BookingDetailsScreenContentTestTag"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Items are drawn in list order, each with 20dp of vertical padding; an empty list
            // leaves only the booking code button.
            content.items.forEach { item ->
                when (item) {
                    is BookingDetailsItem.FlightInfo -> {
                        FlightInfoItem(
                            data = item,
                            callbackReceiver = callbackReceiver,
                            modifier = Modifier.padding(vertical = 20.dp),
                        )
                    }

                    is BookingDetailsItem.RentalCar -> {
                        RentalCarItem(
                            uiModel = item,
                            onManageBookingClick = callbackReceiver::onRentalCarManageClick,
                            onGetDirectionsClick = callbackReceiver::onGetDirectionsClick,
                            modifier = Modifier
                                .padding(vertical = 20.dp)
                                .testTag("BookingDetailsRentalCarItemTestTag"),
                        )
                    }
                }
            }

            // Always appended after the items, using the content's derivedBookingCode; clicking it
            // calls onCopyBookingCode, whose resulting state drives the copied message.
            BookingCodeButton(
                bookingCode = content.derivedBookingCode,
                onClick = callbackReceiver::onCopyBookingCode,
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
            )
        }

        // Declared after the Column, so it draws on top of the content, centred at the top even
        // though the Box's default alignment is TopStart.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .testTag("BookingDetailsPullRefreshIconTestTag"),
        )
    }
}
