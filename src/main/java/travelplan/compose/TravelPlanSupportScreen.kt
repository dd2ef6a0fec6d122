/*
 * Builds the support-and-contact screen as a Scaffold whose top bar and scrolling content share
 * one SwipeableScrollBehavior, so scrolling the content also drives the bar. The click callbacks
 * are passed straight through, back and close to the bar and FAQ and contact to the content.
 */
package travelplan.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.topbar.SwipeableScrollBehavior

@Composable
internal fun TravelPlanSupportAndContactScreen(
    onNavigationBackClick: () -> Unit,
    onNavigationCloseClick: () -> Unit,
    onFaqClick: () -> Unit,
    onContactClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one behavior feeds the bar, the nested-scroll connection and the content's scroll
    // position; using separate instances would decouple the bar from the column.
    val scrollBehavior = SwipeableScrollBehavior.forColumn()

    // The content is padded by scaffoldPadding so it starts below the top bar, and verticalScroll
    // needs a ScrollState, hence the cast of scrollPosition.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TravelPlanSupportAndContactTopAppBar(
                scrollBehavior = scrollBehavior,
                onBackClick = onNavigationBackClick,
                onCloseClick = onNavigationCloseClick,
            )
        },
        content = { scaffoldPadding ->
            TravelPlanSupportAndContactContent(
                onFaqClick = onFaqClick,
                onContactClick = onContactClick,
                modifier = Modifier
                    .padding(scaffoldPadding)
                    .verticalScroll(scrollBehavior.scrollPosition as ScrollState)
            )
        },
    )
}
