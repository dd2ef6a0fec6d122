package app.manageaccount

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.manageaccount.model.ProfileItem
import app.manageaccount.model.Section
import app.resources.ResourceIds
import app.topbar.SwipeableScrollBehavior
import app.ui.compose.CenteredTopBar

/**
 * Reuses one scroll behavior for both the nested scroll connection and the content scroll
 * position, so both work from the same scroll state.
 */
@Composable
internal fun ManageAccountScreen(
    items: List<Section>,
    onListItemClicked: (ProfileItem) -> Unit,
    onBackClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same behavior survives recomposition instead of resetting scroll state.
    val scrollBehavior = SwipeableScrollBehavior.rememberSwipeableScrollBehavior()

    // nestedScroll sits on the Scaffold so scroll events from the scrolled content reach the
    // behavior.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenteredTopBar(
                title = stringResource(ResourceIds.manageAccountTitle),
                onBackClicked = onBackClicked,
                showBackButton = true
            )
        }
    ) { scaffoldPadding ->
        ManageAccountScreenContent(
            modifier = Modifier
                .padding(scaffoldPadding)
                .verticalScroll(scrollBehavior.scrollPosition),
            items = items,
            onListItemClicked = onListItemClicked,
            onLogoutClicked = onLogoutClicked
        )
    }
}
