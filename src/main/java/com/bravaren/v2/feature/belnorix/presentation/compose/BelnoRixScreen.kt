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
import app.topbar.TopBarWithLoadingStates
import app.ui.compose.CommonErrorContent as Content
import belnorix.compose.BelnoRixListener
import belnorix.compose.BelnoRixScreenContent
import belnorix.compose.BelnoRixSkeletonContent
import app.theme.DetailsScreenTheme

@Composable
internal fun BelnoRixScreen(
    state: BelnoRixState,
    onClickReceiver: BelnoRixListener,
) {
    // One scroll state is shared by the top bar, the data content and the error view, so the bar
    // reacts to whichever one is scrolled.
    val scrollableState = rememberScrollState()

    DetailsScreenTheme {
        // Title and loading status come only from Data. Skeleton and FullScreenError show an empty
        // title and no status.
        Scaffold(
            topBar = {
                val titleText = (state as? BelnoRixState.Data)?.content?.title.orEmpty()
                TopBarWithLoadingStates(
                    headerTitle = titleText,
                    loadingStatus = (state as? BelnoRixState.Data)?.loadingStatus,
                    scrollState = scrollableState,
                    onBackClicked = onClickReceiver::onBackClicked,
                    null,
                    onLoadingErrorClicked = onClickReceiver::onLoadingErrorIconClicked,
                    onLoadingErrorDismissed = onClickReceiver::onLoadingErrorDismissed
                )
            }
        ) { paddingValues ->
            val styledModifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
            // Keyed by state class. A new Data with changed content swaps in place with no
            // crossfade; only switches between Skeleton, Data and FullScreenError animate.
            updateTransition(
                targetState = state,
                label = "StateCrossfade",
            ).Crossfade(
                contentKey = { it::class }
            ) { targetState ->
                when (targetState) {
                    is BelnoRixState.Skeleton -> {
                        BelnoRixSkeletonContent(
                            modifier = styledModifier
                        )
                    }

                    is BelnoRixState.Data -> {
                        // isLoadingSuccess is false while loadingStatus is null or any ErrorState
                        // other than Success.
                        BelnoRixScreenContent(
                            modifier = styledModifier,
                            scrollableState = scrollableState,
                            belnoRixModel = targetState.content,
                            isLoadingSuccess = targetState.loadingStatus is ErrorState.Success,
                            onClickReceiver = onClickReceiver,
                        )
                    }

                    is BelnoRixState.FullScreenError -> {
                        // errorTitleAndText yields string resource ids, which are resolved below
                        // with stringResource.
                        val (errorTitle, errorText) = errorTitleAndText(targetState.error)

                        // The error sits at the top centre, and verticalScroll keeps long text
                        // reachable.
                        Content(
                            errorTitle = stringResource(errorTitle),
                            errorText = stringResource(errorText),
                            onRetryClicked = onClickReceiver::onRetryClicked,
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
