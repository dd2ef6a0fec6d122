package renritix

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import topbar.EwTopAppBar
import app.topbar.SwipeableScrollBehavior
import app.ui.compose.CloseIconButton

/**
 * Holds no state of its own beyond the scroll behavior; every navigation action goes to the
 * caller's callbacks.
 */
@Composable
fun RenriTixAssistanceSupportAndContactScreen(
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onFaqClick: () -> Unit,
    onContactClick: () -> Unit,
    onCallCenterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One behavior drives the nested-scroll modifier, the top bar and the content's scroll state,
    // so the bar collapses and expands in step with the content's scrolling.
    val scrollBehavior = SwipeableScrollBehavior.rememberSwipeableScrollBehavior()
    // The nested-scroll connection sits on the Scaffold so scroll events from the content reach
    // the top bar.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            EwTopAppBar(
                title = stringResource(id = ResourceIds.supportAndContactTitle),
                scrollBehavior = scrollBehavior,
                modifier = Modifier.statusBarsPadding(),
                onBackClick = onBackClick,
                actions = { CloseIconButton(onClick = onCloseClick) }
            )
        },
    ) { scaffoldPadding ->
        SupportAndContactContent(
            scrollState = scrollBehavior.scrollPosition,
            onFaqClick = onFaqClick,
            onContactClick = onContactClick,
            onCallCenterClick = onCallCenterClick,
            modifier = Modifier.padding(scaffoldPadding)
        )
    }
}
