/*
 * Builds the account management screen: a Scaffold whose centered top bar takes its title from a
 * string resource and calls onBackClicked, around a scrollable body that receives the items and
 * the item-click and logout callbacks.
 */
package app.manageaccount

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.ScrollState
import app.manageaccount.model.ManageAccountItem
import app.resources.ResourceIds
import app.topbar.SwipeableScrollBehavior
import app.ui.compose.CenteredTopBar

@Composable
internal fun ManageAccountScreen(
    items: List<ManageAccountItem>,
    onListItemClicked: (ManageAccountItem) -> Unit,
    onBackClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One behavior object drives both the Scaffold's nested scrolling and the body's vertical
    // scroll, so scrolling the body reaches the top bar.
    val scrollBehavior = SwipeableScrollBehavior.forColumn()

    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenteredTopBar(
                title = stringResource(ResourceIds.manageAccountTitle),
                onBackClick = onBackClicked,
            )
        }
    ) { scaffoldPadding ->
        ManageAccountScreenContent(
            modifier = Modifier
                .padding(scaffoldPadding)
                .verticalScroll(scrollBehavior.scrollPosition as ScrollState),
            items = items,
            onListItemClick = onListItemClicked,
            onLogoutClicked = onLogoutClicked
        )
    }
}
