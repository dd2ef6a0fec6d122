/*
 * Turns each nearby-airports state into its list section. Permission requests and retries go out
 * through the callbacks, and loaded airports become clickable rows. The caller owns the state and
 * reacts to every callback; this composable only reads the state.
 */
package airport.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import airport.lookup.AirportLoadError
import airport.state.AirportsState
import app.resources.ResourceIds
import com.bravaren.v2.app.core.domain.model.Airport

@Composable
fun NearbyAirportsItem(
    nearbyAirportsState: AirportsState,
    onLocationHeaderClicked: (isPermanentlyDenied: Boolean) -> Unit,
    onRetryLocationClicked: () -> Unit,
    onAirportClicked: (Airport) -> Unit,
) {
    when (nearbyAirportsState) {
        // Loading draws nothing, while the Idle branch below is the one that shows the animated
        // indicator.
        AirportsState.Loading -> {
        }

        is AirportsState.PermissionNeeded -> LoadingOrErrorState(onRetry = {
            onLocationHeaderClicked(nearbyAirportsState.canOnlyBeGrantedFromSettings)
        })

        is AirportsState.Idle -> LoadingOrErrorState(
            style = LoadingStyle.LOADING_ANIMATED
        )

        is AirportsState.Error -> LoadingOrErrorState(
            message = when (nearbyAirportsState.error) {
                AirportLoadError.GENERIC -> ResourceIds.genericErrorMessage
                AirportLoadError.NO_RESULTS -> ResourceIds.noResultsMessage
            },
            style = LoadingStyle.LOADING,
            onRetry = onRetryLocationClicked
        )

        is AirportsState.Loaded -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep the list's order, and an empty list leaves an empty column. A click hands
            // back the inner Airport without its distance.
            nearbyAirportsState.airports.forEach { airport ->
                AirportRow(
                    airport = airport.airport,
                    distance = airport.distanceInKm,
                    onClick = { onAirportClicked(airport.airport) }
                )
            }
        }
    }
}
