/*
 * Hosts the booking search tab. It obtains the overscroll header state, applies the app theme and
 * forwards every callback to BookingSearchScreenContent, mostly under new names.
 */
package bookingsearch

import androidx.compose.runtime.Composable
import app.booking.search.BookingSearchState
import app.campaign.SalesCampaign
import app.passengers.LastSearch
import app.profile.compose.OverscrollHeaderState
import app.theme.AppTheme
import bookingsearch.compose.BookingSearchScreenContent
import bookingsearch.compose.SearchEvent
import sales.campaigns.ZalroRoState

/**
 * The booking search tab: the campaign header over the flight (or package) search form. The header
 * height follows the list's overscroll.
 */
@Composable
fun BookingSearchScreen(
    bookingSearchState: BookingSearchState,
    zalroRoState: ZalroRoState,
    onSwapAirportsClicked: () -> Unit,
    onStartClicked: () -> Unit,
    onDestinationClicked: () -> Unit,
    onStartCleared: () -> Unit,
    onDestinationCleared: () -> Unit,
    onPassengersClicked: () -> Unit,
    onOutboundDateClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onLastSearchClicked: (LastSearch) -> Unit,
    onSaleTeaserTapTrack: (SalesCampaign) -> Unit,
    onReturnDateCleared: () -> Unit,
    onSearchWithPackage: () -> Unit,
    onSearchToggleSelected: (SearchEvent) -> Unit,
) {
    // The header state is obtained before the theme is applied. It is the one value this function
    // adds to what its caller passes.
    val overscrollHeaderState = OverscrollHeaderState.rememberOverscrollHeaderState()
    AppTheme {
        // The renames map the caller's names to the content's names: onStartClicked becomes
        // onStartAirportClicked, onOutboundDateClicked becomes onDepartureDateClicked,
        // onReturnDateCleared becomes onReturnDateClearClicked, onSearchClicked becomes
        // onSubmitClicked, onSaleTeaserTapTrack becomes onTeaserClicked, onSearchWithPackage
        // becomes onPackageSearchClicked and zalroRoState becomes salesCampaignState.
        BookingSearchScreenContent(
            overscrollHeaderState = overscrollHeaderState,
            bookingSearchState = bookingSearchState,
            salesCampaignState = zalroRoState,
            onSwapAirportsClicked = onSwapAirportsClicked,
            onStartAirportClicked = onStartClicked,
            onDestinationAirportClicked = onDestinationClicked,
            onClearStartAirportClicked = onStartCleared,
            onClearDestinationAirportClicked = onDestinationCleared,
            onPassengersClicked = onPassengersClicked,
            onDepartureDateClicked = onOutboundDateClicked,
            onReturnDateClicked = onReturnDateClicked,
            onReturnDateClearClicked = onReturnDateCleared,
            onSubmitClicked = onSearchClicked,
            onLastSearchClicked = onLastSearchClicked,
            onTeaserClicked = onSaleTeaserTapTrack,
            onPackageSearchClicked = onSearchWithPackage,
            onSearchToggleSelected = onSearchToggleSelected,
        )
    }
}
