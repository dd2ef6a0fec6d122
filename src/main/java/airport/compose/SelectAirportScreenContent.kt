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
import airport.state.SearchResult
import app.ui.compose.LoadingIcon

@Composable
internal fun SelectAirportScreenContent(
    state: SelectAirportState,
    onFilterTextChanged: (String) -> Unit,
    onAirportSelected: (airportCode: String) -> Unit,
    onRetryNearbyAirportsClicked: () -> Unit,
    onLocationHeaderClicked: (locationName: String) -> Unit,
    onRetryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any SearchResult other than Loading, Success or Error draws nothing, so such a state leaves
    // the screen blank.
    when (val searchResult = state.searchResult) {
        SearchResult.Loading -> {
            // The box fills the whole content area so the icon is centered on the screen.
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
            // Highlighting and the airport list come from the Success result. Direction, nearby
            // airports and filter text come from the state.
            PopulatedAirportList(
                flightDirection = state.flightDirection,
                nearbyAirportsResource = state.nearbyAirportsResource,
                filterText = state.filterText,
                highlighting = searchResult.highlighting,
                airportMap = searchResult.list,
                onHeaderClicked = onLocationHeaderClicked,
                onFilterTextChanged = onFilterTextChanged,
                onAirportSelected = onAirportSelected,
                onRetryNearbyAirportsClicked = onRetryNearbyAirportsClicked,
                modifier = modifier,
            )
        }
        is SearchResult.Error -> {
            // The vertical scroll keeps the message and retry button reachable when they are
            // taller than the available space.
            SelectAirportErrorMessage(
                errorMessage = searchResult.error,
                onRetryButtonClicked = onRetryButtonClicked,
                modifier = modifier.verticalScroll(rememberScrollState()),
            )
        }
        else -> {}
    }
}
