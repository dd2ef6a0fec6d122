/*
 * Shows the irregularity quick action with a fixed icon, title and subtitle from resources,
 * passing only the click handler and modifier to QuickActionItem.
 */
package app.mytrips.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.Drawables
import app.resources.ResourceIds

@Composable
fun IrregQuickActionItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    QuickActionItem(
        modifier,
        Drawables.irregularityIcon,
        stringResource(ResourceIds.irregularityTitle),
        stringResource(ResourceIds.irregularitySubtitle),
        onClick = onClick
    )
}
