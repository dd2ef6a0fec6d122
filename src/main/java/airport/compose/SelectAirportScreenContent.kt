/*
 * Chooses what the airport selection body shows from the search result in the state: a centered
 * loading spinner, the populated airport list, or an error message with a retry action. The
 * caller's modifier goes to whichever branch is drawn, so scaffold padding applies in each case.
 */
package airport.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.airport.selection.SelectAirportState
import com.bravaren.v2.app.core.domain.model.Airport
import airport.state.SearchResult
import app.ui.compose.LoadingIcon

@Composable
internal fun SelectAirportScreenContent(
    state: SelectAirportState,
    onFilterTextChanged: (String) -> Unit,
    onAirportSelected: (Airport) -> Unit,
    onRetryNearbyAirportsClicked: () -> Unit,
    onLocationHeaderClicked: (isPermanentlyDenied: Boolean) -> Unit,
    onRetryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any result other than Loading, Success or Error matches the empty else branch and draws
    // nothing.
    when (val searchResult = state.filteredAirportsResource) {
        SearchResult.Loading -> {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIcon()
            }
        }
        is SearchResult.Success -> {
            // The list's nearby-airports state and filter text come from the screen state, while
            // its highlighting and airports come from the Success value.
            PopulatedAirportList(
                flightDirection = state.flightDirection,
                nearbyAirportsState = state.nearbyAirportsResource,
                filterText = state.filterText,
                highlightedText = searchResult.highlighting,
                airportList = searchResult.list,
                onLocationHeaderClicked = onLocationHeaderClicked,
                onFilterTextChanged = onFilterTextChanged,
                onAirportSelected = onAirportSelected,
                onRetryNearbyClicked = onRetryNearbyAirportsClicked,
                modifier = modifier,
            )
        }
        is SearchResult.Error -> {
            // Vertical scrolling keeps a tall error message and its retry button reachable when
            // they exceed the available height.
            SelectAirportErrorMessage(
                error = searchResult.error,
                onButtonClick = onRetryButtonClicked,
                modifier = modifier.verticalScroll(rememberScrollState()),
            )
        }
        else -> {}
    }
}
