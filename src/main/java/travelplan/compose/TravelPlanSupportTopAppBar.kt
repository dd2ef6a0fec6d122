/*
 * Shows the support-and-contact top bar with a localized title, a back action and a close button,
 * collapsing according to the scroll behavior passed in by the screen.
 */
package travelplan.compose

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton

@Composable
fun TravelPlanSupportAndContactTopAppBar(
    scrollBehavior: SwipeableScrollBehavior,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // statusBarsPadding keeps the bar below the system status bar, and the close button's test tag
    // lets UI tests find it.
    TopAppBar(
        title = stringResource(ResourceIds.supportAndContactTitle),
        scrollBehavior = scrollBehavior,
        modifier = Modifier
            .statusBarsPadding(),
        navigationIcon = onBackClick,
        actions = {
            CloseIconButton(
                onClick = onCloseClick,
                modifier = Modifier.testTag("NavigationCloseButton")
            )
        }
    )
}
