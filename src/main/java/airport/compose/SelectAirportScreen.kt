/*
 * Builds the airport selection screen: a themed scaffold whose top bar shows a direction-dependent
 * title and a close action, and whose body passes the whole state and all callbacks to
 * SelectAirportScreenContent with the scaffold's inner padding applied. The screen keeps no state
 * of its own, and every user action is reported back through the callbacks.
 */
package airport.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection
import app.airport.selection.SelectAirportState
import app.resources.ResourceIds
import app.theme.AppTheme
import app.ui.compose.ClosableCenteredTopBar

@Composable
internal fun SelectAirportScreen(
    state: SelectAirportState,
    onFilterTextChanged: (String) -> Unit,
    onAirportSelected: (Airport) -> Unit,
    onLocationHeaderClicked: (isPermanentlyDenied: Boolean) -> Unit,
    onRetryNearbyAirportsClicked: () -> Unit,
    onErrorRetryClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Keyed on the flight direction, so the title resource is re-chosen only when the direction
    // changes, not on every recomposition caused by new filter text or results.
    val screenTitleResourceId = remember(state.flightDirection) {
        when (state.flightDirection) {
            // Only OUTBOUND gets the departure title; any other direction falls through to the
            // destination title.
            FlightDirection.OUTBOUND -> ResourceIds.selectDepartureTitle
            else -> ResourceIds.selectDestinationTitle
        }
    }
    AppTheme {
        Scaffold(
            topBar = {
                ClosableCenteredTopBar(
                    title = stringResource(screenTitleResourceId),
                    null,
                    onCloseClick = onCloseClicked,
                    modifier = Modifier.testTag("SelectAirportScreen"),
                )
            },
        ) { padding ->
            SelectAirportScreenContent(
                state = state,
                onFilterTextChanged = onFilterTextChanged,
                onAirportSelected = onAirportSelected,
                onRetryNearbyAirportsClicked = onRetryNearbyAirportsClicked,
                onLocationHeaderClicked = onLocationHeaderClicked,
                onRetryButtonClicked = onErrorRetryClicked,
                modifier = Modifier.padding(padding)
            )
        }
    }
}
