/*
 * Builds the boarding pass details screen as a scaffold whose top bar shows the title, the
 * departure date and the loading status, and whose body cross-fades between the content for each
 * UI state. A single scroll state is created here and given to both the top bar and the body, so
 * the bar sees how far the body is scrolled. The top bar reads the date and status only when the
 * state is Data, and gets null for both otherwise.
 */
package app.lanlelor.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.topbar.TopBarWithLoadingStates as TopBar
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState.Data

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BoardingPassDetailsScreen(
    state: BoardingPassDetailsUiState,
    onBackClick: (() -> Unit)?,
    onCloseClick: () -> Unit,
    onErrorClick: () -> Unit,
    onPullRefresh: () -> Unit,
    onLoadingErrorClick: () -> Unit,
    onLoadingErrorDismiss: () -> Unit,
    onQrCodeClick: () -> Unit,
    onBoardingPassPageChange: () -> Unit,
    onBagTagButtonClick: () -> Unit,
    onGoogleWalletButtonClick: (Int) -> Unit,
) {
    // Created above the Crossfade, so one instance keeps its position across recomposition and
    // across switches between states.
    val scrollState = rememberScrollState()
    Scaffold(
        topBar = {
            val departureDate = (state as? Data)?.boardingPassGroup?.departureDate
            val loadingStatus = (state as? Data)?.loadingStatus
            TopBar(
                title = stringResource(ResourceIds.boardingPassDetailsTitle),
                errorState = loadingStatus,
                contentScrollState = scrollState,
                onBackClick = onBackClick,
                onCloseClick = onCloseClick,
                onLoadingErrorClick = onLoadingErrorClick,
                onLoadingErrorDismiss = onLoadingErrorDismiss,
                subtitle = departureDate
            )
        },
    ) { scaffoldPadding ->
        val modifier = Modifier
            .padding(scaffoldPadding)
            .fillMaxSize()
            .testTag("MainContent")
        // During a fade, both the outgoing and the incoming states are composed, so
        // BoardingPassDetailsContent can be on screen twice at once with the same modifier and
        // scrollState.
        updateTransition(state, label = "StateCrossfade").Crossfade(
            // Only crossfade when the kind of state changes
            contentKey = { it::class }
        ) { targetState ->
            BoardingPassDetailsContent(
                state = targetState,
                modifier = modifier,
                scrollState = scrollState,
                onPullRefresh = onPullRefresh,
                onQrCodeClick = onQrCodeClick,
                onBoardingPassPageChange = onBoardingPassPageChange,
                onBagTagButtonClick = onBagTagButtonClick,
                onGoogleWalletButtonClick = onGoogleWalletButtonClick,
                onErrorClick = onErrorClick
            )
        }
    }
}
