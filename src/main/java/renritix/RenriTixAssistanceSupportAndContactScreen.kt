/*
 * Builds the support-and-contact screen: a scaffold whose top bar holds the title, back navigation
 * and a close button, above content offering FAQ, contact and call-center entries. Each click goes
 * straight to the caller's lambdas.
 */
package renritix

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.topbar.TopAppBar as EwTopAppBar
import androidx.compose.foundation.ScrollState
import app.topbar.SwipeableScrollBehavior
import app.ui.compose.CloseIconButton
import renritix.compose.SupportAndContactContent

@Composable
fun RenriTixAssistanceSupportAndContactScreen(
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onFaqClick: () -> Unit,
    onContactClick: () -> Unit,
    onCallCenterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One behavior is shared by the bar and the content. The cast of its position to ScrollState
    // works only if the column variant exposes one; otherwise it throws ClassCastException.
    val scrollBehavior = SwipeableScrollBehavior.forColumn()
    // The nested scroll connection lets the bar react to content scrolling, and the scaffold
    // padding keeps the content out from under the bar.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            EwTopAppBar(
                title = stringResource(id = ResourceIds.supportAndContactTitle),
                scrollBehavior = scrollBehavior,
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = onBackClick,
                actions = { CloseIconButton(onClick = onCloseClick) }
            )
        },
    ) { scaffoldPadding ->
        SupportAndContactContent(
            scrollState = scrollBehavior.scrollPosition as ScrollState,
            onFaqClick = onFaqClick,
            onContactClick = onContactClick,
            onCallCenterClick = onCallCenterClick,
            modifier = Modifier.padding(scaffoldPadding)
        )
    }
}
