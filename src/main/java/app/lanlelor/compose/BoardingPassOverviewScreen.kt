/*
 * Renders the boarding pass overview screen from one UI state: a top bar above a body that
 * crossfades between a skeleton for Loading and a pull-to-refresh list for Data. Every click,
 * refresh and error action is handed to the caller through a callback passed to the top bar or the
 * content. One scroll state is shared by the top bar and the data content. The crossfade is keyed
 * by the state's class, so updates within one state type redraw in place.
 */
package app.lanlelor.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassOverviewUiState
import app.resources.ResourceIds
import app.flight.status.ErrorState
import app.topbar.TopBarWithLoadingStates

@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun BoardingPassOverviewScreen(
    state: BoardingPassOverviewUiState,
    onCloseClick: () -> Unit,
    onGoToMyTripsClick: () -> Unit,
    onPullRefresh: () -> Unit,
    onLoadingErrorClick: () -> Unit,
    onLoadingErrorDismiss: () -> Unit,
    onBoardingPassGroupClick: (String) -> Unit,
    onBackClick: (() -> Unit)?,
) {
    // Remembered outside the crossfade, so the scroll position survives a switch from Loading to
    // Data and back, and the top bar can react to the content's scrolling.
    val scrollState = rememberScrollState()
    // Only a Data state carries a loading status, so for Loading or any other state the top bar
    // gets null as its error state.
    Scaffold(
        topBar = {
            val loadingState = (state as? BoardingPassOverviewUiState.Data)?.loadingStatus
            TopBarWithLoadingStates(
                title = stringResource(ResourceIds.lanleLorTitle),
                errorState = loadingState,
                contentScrollState = scrollState,
                onBackClick = onBackClick,
                onCloseClick = onCloseClick,
                onLoadingErrorClick = onLoadingErrorClick,
                onLoadingErrorDismiss = onLoadingErrorDismiss
            )
        }
    ) { innerPadding ->
        val modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .testTag("MainContent")

        // For example, two Data states with different group lists give the same key and the
        // content updates without fading, while Loading to Data changes the key and fades.
        updateTransition(state, label = "StateCrossfade").Crossfade(
            contentKey = BoardingPassOverviewStateKey
        ) { currentState ->
            when (currentState) {
                is BoardingPassOverviewUiState.Loading -> {
                    BoardingPassOverviewSkeletonContent(
                        modifier = modifier,
                    )
                }

                is BoardingPassOverviewUiState.Data -> {
                    val isRefreshing = currentState.loadingStatus is ErrorState.Success
                    // Created inside the Data branch, so this pull state lives only while Data
                    // content is composed and is created anew when Data returns after Loading.
                    val pullToRefreshState = rememberPullRefreshState(
                        refreshing = isRefreshing,
                        onRefresh = onPullRefresh,
                    )

                    // The shared modifier already holds the scaffold padding, size and test tag,
                    // and pullRefresh adds drag handling over the whole list.
                    Box(
                        modifier = modifier.pullRefresh(pullToRefreshState),
                        contentAlignment = Alignment.TopStart
                    ) {
                        BoardingPassOverviewDataContent(
                            modifier = Modifier.fillMaxSize(),
                            upcomingBoardingPassGroups = currentState.upcomingBoardingPassGroups,
                            previousBoardingPassGroupSections = currentState.previousBoardingPassGroupSections,
                            scrollState = scrollState,
                            onGoToMyTripsClick = onGoToMyTripsClick,
                            onBoardingPassGroupClick = onBoardingPassGroupClick,
                        )

                        // Placed after the content in the Box, so it is drawn on top of the list,
                        // centered at the top edge.
                        PullRefreshIndicator(
                            refreshing = isRefreshing,
                            state = pullToRefreshState,
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .testTag("PullRefreshIcon"),
                        )
                    }
                }

                else -> {
                    // Other states show no content.
                }
            }
        }
    }
}
