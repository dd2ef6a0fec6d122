/*
 * Renders the boarding pass quick action tile and chooses its description from how many
 * destinations the boarding pass data holds.
 */
package app.mytrips.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.Drawables
import app.resources.ResourceIds
import app.travel2.BoardingPassQuickAction

@Composable
fun BoardingPassQuickActionItem(
    data: BoardingPassQuickAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    QuickActionItem(
        modifier = modifier,
        imageRes = Drawables.boardingPass,
        title = stringResource(ResourceIds.boardingPassTitle),
        description = when (data.destinations.size) {
            1 -> {
                stringResource(id = ResourceIds.boardingPassDestinationPrefix) +
                        " " +
                        data.destinations.first().name
            }

            else -> {
                stringResource(id = ResourceIds.boardingPassAllDestinations)
            }
        },
        onClick = onClick,
    )
}
