/*
 * Draws one screen from a BelnoRixState and sends user actions to a BelnoRixListener. A Scaffold
 * holds a top bar, which reads the title and loading status only from the Data state, and a body
 * that crossfades between skeleton, content and full-screen error. One scroll state is shared by
 * the top bar and whichever body is shown. Back, banner-error click, banner dismiss and retry all
 * go to the listener's methods.
 */
package com.bravaren.v2.feature.belnorix.presentation.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.flight.status.ErrorState
import app.flight.status.errorTitleAndText
import androidx.compose.animation.ExperimentalAnimationApi
import app.topbar.TopBarWithLoadingStates
import app.ui.compose.CommonErrorContent as Content
import belnorix.compose.BelnoRixListener
import belnorix.compose.BelnoRixScreenContent
import belnorix.compose.BelnoRixSkeletonContent
import app.theme.DetailsScreenTheme

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun BelnoRixScreen(
    state: BelnoRixState,
    onClickReceiver: BelnoRixListener,
) {
    // Remembered so the scroll position survives recomposition; the top bar reads it while Data
    // content or the error body writes it, so both need the same instance.
    val scrollableState = rememberScrollState()

    DetailsScreenTheme {
        // Outside Data the top bar gets an empty title and a null errorState, so Skeleton and
        // FullScreenError show no banner status.
        Scaffold(
            topBar = {
                val titleText = (state as? BelnoRixState.Data)?.content?.title.orEmpty()
                TopBarWithLoadingStates(
                    title = titleText,
                    errorState = (state as? BelnoRixState.Data)?.loadingStatus,
                    contentScrollState = scrollableState,
                    onBackClick = onClickReceiver::onCloseClicked,
                    onCloseClick = null,
                    onLoadingErrorClick = onClickReceiver::onLoadingErrorClicked,
                    onLoadingErrorDismiss = onClickReceiver::onLoadingErrorDismissed
                )
            }
        ) { paddingValues ->
            val styledModifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
            // contentKey uses the state's class, so the fade runs only when the kind of state
            // changes. A Skeleton to Data switch fades, while Data to Data with a new
            // loadingStatus recomposes in place.
            updateTransition(
                targetState = state,
                label = "StateCrossfade",
            ).Crossfade(
                contentKey = { it::class }
            ) { targetState ->
                when (targetState) {
                    is BelnoRixState.Skeleton -> {
                        // The skeleton takes only the shared modifier; it gets no scroll state or
                        // listener.
                        BelnoRixSkeletonContent(
                            modifier = styledModifier
                        )
                    }

                    is BelnoRixState.Data -> {
                        // isRefreshing is false while loadingStatus is null or any ErrorState other
                        // than Success.
                        BelnoRixScreenContent(
                            modifier = styledModifier,
                            scrollState = scrollableState,
                            content = targetState.content,
                            isRefreshing = targetState.loadingStatus is ErrorState.Success,
                            belnoRixOnClickReceiver = onClickReceiver,
                        )
                    }

                    is BelnoRixState.FullScreenError -> {
                        // Destructures the pair from errorTitleAndText into two resource ids,
                        // which stringResource resolves just below.
                        val (errorTitle, errorText) = targetState.error.errorTitleAndText()

                        // Content is the imported alias for CommonErrorContent. The body is pinned
                        // top-center and made vertically scrollable with the shared state, and its
                        // retry button calls onReloadRequested.
                        Content(
                            headline = stringResource(errorTitle),
                            description = stringResource(errorText),
                            onRetryButtonClick = onClickReceiver::onReloadRequested,
                            modifier = styledModifier
                                .wrapContentSize(Alignment.TopCenter)
                                .verticalScroll(scrollableState)
                        )
                    }
                }
            }
        }
    }
}
