/*
 * Builds the important-message quick action with a fixed icon and title, choosing the subtitle
 * from the airport name and flight direction before calling QuickActionItem.
 */
package app.mytrips.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.Drawables
import app.resources.ResourceIds
import com.bravaren.v2.app.core.domain.model.FlightDirection

@Composable
fun ImportantMessageQuickActionItem(
    airportName: String,
    direction: FlightDirection?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty airport name gives the default subtitle whatever the direction; otherwise only
    // OUTBOUND has its own string, while INBOUND and null share the plain airport subtitle.
    val subtitle: String = if (airportName.isNotEmpty()) {
        when (direction) {
            null -> stringResource(ResourceIds.airportSubtitle, airportName)
            FlightDirection.OUTBOUND -> stringResource(ResourceIds.outboundAirportSubtitle, airportName)
            FlightDirection.INBOUND -> stringResource(ResourceIds.airportSubtitle, airportName)
        }
    } else {
        stringResource(ResourceIds.defaultSubtitle)
    }

    QuickActionItem(
        modifier,
        Drawables.importantMessageIcon,
        stringResource(ResourceIds.importantMessageTitle),
        subtitle,
        onClick = onClick
    )
}
