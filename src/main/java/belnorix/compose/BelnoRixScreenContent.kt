/*
 * Renders a pull-to-refresh screen: a vertically scrolling column with an optional quick-action
 * toolbar, then every notification and every article category card, with the refresh indicator
 * drawn over it. Each user action (pull, quick-action tap, link click, upsell call to action) is
 * passed to the given BelnoRixListener. The caller owns isRefreshing and scrollState and this code
 * only reads them, so the spinner stays until the caller sets isRefreshing back to false.
 */
package belnorix.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.material.ExperimentalMaterialApi
import app.articles.ServiceCategory
import app.articles.BelnoRixUiModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BelnoRixScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    content: BelnoRixUiModel,
    isRefreshing: Boolean,
    belnoRixOnClickReceiver: BelnoRixListener,
) {
    // The refresh state follows the caller's isRefreshing flag, and onRefresh runs only when the
    // user pulls past the refresh threshold.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = {
                belnoRixOnClickReceiver.onPullToRefresh()
            },
        )

    // The pullRefresh modifier sits on the outer Box so it receives the nested scroll from the
    // inner scrolling Column.
    Box(
        modifier =
            modifier
                .pullRefresh(pullRefreshState)
                .testTag("BelnoRixContentTestTag"),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same scrollState also goes to each article card, so cards can read or drive the
        // screen's scroll position.
        Column(
            modifier =
                Modifier
                    .verticalScroll(scrollState)
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no quick actions, the toolbar and its 16dp bottom padding are left out
            // entirely.
            if (content.quickActions.isNotEmpty()) {
                BelnoRixQuickActionToolbar(
                    quickActions = content.quickActions,
                    onClick = { quickAction: ServiceCategory ->
                        belnoRixOnClickReceiver.onQuickAction(
                            quickAction,
                        )
                    },
                    modifier = Modifier.padding(bottom = 16.dp),
                )
            }

            // Empty notification or category lists add nothing to the column.
            content.notifications.forEach { notification ->
                BelnoRixNotifications(
                    modifier = Modifier.padding(bottom = 16.dp),
                    notification = notification,
                )
            }

            content.articleCategories.forEach { articleCategory ->
                BelnoRixArticleCard(
                    modifier = Modifier.padding(bottom = 16.dp),
                    articleCategory = articleCategory,
                    navigateToWeb = { url -> belnoRixOnClickReceiver.onLinkClicked(url) },
                    navigateByCta = { cta -> belnoRixOnClickReceiver.onUpsellClicked(cta) },
                    scrollState = scrollState,
                )
            }
        }
        // The indicator is declared after the Column, so it draws on top of the content at the top
        // centre.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .testTag("BelnoRixPullRefreshIconTestTag"),
        )
    }
}
