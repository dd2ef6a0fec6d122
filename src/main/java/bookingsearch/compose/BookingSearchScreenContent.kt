/*
 * Builds the booking search screen as a collapsing-header layout whose list shows a campaign
 * header, an optional flight / flight-and-hotel toggle, and the search form matching the toggle's
 * choice. The toggle choice lives in saveable local state. User actions go to the caller's
 * callbacks, except that the toggle also updates that state, and picking a last search also
 * scrolls the list back to the top. The overscroll header state owns the list's scroll state, so
 * the header and the list move together.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking.search.BookingSearchState
import app.campaign.SalesCampaign
import app.passengers.LastSearch
import app.profile.compose.LayoutWithOverscrollHeader
import app.profile.compose.OverscrollHeaderState
import app.resources.ResourceIds
import app.ui.compose.SegmentedButton as segmentedButton
import kotlinx.coroutines.launch
import sales.campaigns.ZalroRoState

@Composable
fun BookingSearchScreenContent(
    modifier: Modifier = Modifier,
    overscrollHeaderState: OverscrollHeaderState,
    bookingSearchState: BookingSearchState,
    salesCampaignState: ZalroRoState,
    onSwapAirportsClicked: () -> Unit,
    onStartAirportClicked: () -> Unit,
    onDestinationAirportClicked: () -> Unit,
    onClearStartAirportClicked: () -> Unit,
    onClearDestinationAirportClicked: () -> Unit,
    onPassengersClicked: () -> Unit,
    onDepartureDateClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onReturnDateClearClicked: () -> Unit,
    onSubmitClicked: () -> Unit,
    onLastSearchClicked: (LastSearch) -> Unit,
    onTeaserClicked: (SalesCampaign) -> Unit,
    onPackageSearchClicked: () -> Unit,
    onSearchToggleSelected: (SearchEvent) -> Unit,
) {
    LayoutWithOverscrollHeader(
        modifier = modifier,
        text = stringResource(ResourceIds.bookingSearchTitle),
        state = overscrollHeaderState,
    ) {
        // This scope is tied to this composition, so a scroll animation launched from the
        // last-search callback is cancelled when the content leaves the screen.
        val coroutineScope = rememberCoroutineScope()
        // rememberSaveable keeps the chosen option across configuration changes and state
        // restoration, and it starts on FLIGHT.
        val selectedOption = rememberSaveable { mutableStateOf(SearchEvent.FLIGHT) }
        LazyColumn(state = overscrollHeaderState.listState) {
            // The header and the main content have fixed keys, so the lazy list keeps their
            // identity when the toggle item appears or disappears above the main content.
            item(key = "book screen header") {
                BookingSearchHeader(
                    salesCampaignState,
                    overscrollHeaderState,
                    onTeaserClicked,
                )
            }
            // toggle button
            if (bookingSearchState.isPackageSearchEnabled) {
                item {
                    // The label order has to follow SearchEvent's ordinal order, because
                    // selectedIndex is the enum ordinal and index 0 is read back as FLIGHT.
                    val options = listOf(
                        stringResource(ResourceIds.searchToggleFlight),
                        stringResource(ResourceIds.searchToggleFlightAndHotel)
                    )
                    // Index 0 selects FLIGHT and any other index selects FLIGHT_AND_HOTEL. The
                    // state is written first, so the callback receives the newly chosen value.
                    segmentedButton(
                        segmentLabels = options,
                        selectedIndex = selectedOption.value.ordinal,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        onSegmentSelected = { option ->
                            selectedOption.value =
                                if (option == 0) SearchEvent.FLIGHT else SearchEvent.FLIGHT_AND_HOTEL
                            onSearchToggleSelected(selectedOption.value)
                        }
                    )
                }
            }
            // BE main content
            item(key = "main content") {
                // Only the form for the current choice is composed. Any other SearchEvent value
                // leaves this item empty.
                when (selectedOption.value) {
                    SearchEvent.FLIGHT_AND_HOTEL -> PackageBookingSearchMainContent(
                        onSearchClicked = onPackageSearchClicked,
                    )

                    SearchEvent.FLIGHT -> BookingSearchMainContentWithoutHeader(
                        bookingSearchState,
                        onSwapAirportsClicked,
                        onStartAirportClicked,
                        onDestinationAirportClicked,
                        onClearStartAirportClicked,
                        onClearDestinationAirportClicked,
                        onPassengersClicked,
                        onDepartureDateClicked,
                        onReturnDateClicked,
                        onReturnDateClearClicked,
                        onLastSearchClicked = { lastSearch ->
                            coroutineScope.launch {
                                // The animation runs in the background. onLastSearchClicked is
                                // called right away rather than after the list reaches the top.
                                overscrollHeaderState.listState.animateScrollToItem(0)
                            }
                            onLastSearchClicked(lastSearch)
                        },
                        onSubmitClicked,
                    )
                    else -> {

                    }
                }
            }
        }
    }
}
