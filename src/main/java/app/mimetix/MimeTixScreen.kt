/*
 * Chooses the flight guide content for the current load result and crossfades between those
 * contents. updateTransition follows the WebViewResult, and Crossfade keys on its class. A new
 * SuccessResult with different data therefore updates in place, while switching between loading,
 * success and error fades. Every branch starts from one modifier built from the Scaffold's inner
 * padding, full size and a test tag, then adds its own padding.
 */
package app.mimetix

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.core.network.ErrorKind
import app.destination.ui.WebViewResult

/**
 * UI screen for displaying the flight guide with destinations and associated information.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun MimeTixScreen(
    state: WebViewResult<MimeTixUiModel, ErrorKind>,
    onDestinationClick: (String) -> Unit,
    onErrorButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        contentWindowInsets = WindowInsets(0),
    ) { innerPadding ->
        val transition = updateTransition(targetState = state, label = "StateCrossfade")

        transition.Crossfade(
            modifier = Modifier,
            contentKey = { it::class },
        ) { targetState ->
            val screenModifier =
                Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .testTag("MimeTixScreen")

            // Any result that is not one of the three handled subtypes reaches the empty else
            // branch and draws nothing during or after the fade.
            when (targetState) {
                is WebViewResult.SuccessResult -> {
                    MimeTixSuccessContent(
                        destinations = targetState.data.destinations,
                        headerImageUrl = targetState.data.headerImageUrl,
                        legalText = targetState.data.legalText,
                        onDestinationClick = onDestinationClick,
                        modifier = screenModifier,
                    )
                }

                is WebViewResult.EmptyResult -> {
                    // The empty result counts as loading, so it gets a 16dp inset on top of the
                    // shared modifier.
                    MimeTixLoadingContent(
                        modifier =
                            screenModifier
                                .padding(16.dp)
                                .statusBarsPadding(),
                    )
                }

                is WebViewResult.ErrorResult -> {
                    // Scroll is applied before padding, so the 40dp top gap and status bar padding
                    // move with the content. This keeps the message and retry button reachable on
                    // short screens.
                    MimeTixErrorContent(
                        error = targetState.error,
                        onButtonClick = onErrorButtonClick,
                        modifier =
                            screenModifier
                                .verticalScroll(rememberScrollState())
                                .padding(top = 40.dp, bottom = 16.dp)
                                .statusBarsPadding(),
                    )
                }

                else -> {}
            }
        }
    }
}
