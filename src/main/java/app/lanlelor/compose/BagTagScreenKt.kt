/*
 * Renders the bag tag screen for a boarding pass: a top bar with back and close actions above
 * content chosen by the UI state. Loading shows a skeleton, and Data shows per-passenger bag tags
 * with item and lost-or-damaged callbacks. Changes between state types cross-fade.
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
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.topbar.TopBarWithLoadingStates as TopBar
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassBagTagUiState

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BagTagScreen(
    state: BoardingPassBagTagUiState,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onBagTagItemClick: (String) -> Unit,
    onLostOrDamagedButtonClick: () -> Unit
) {
    // Created here and passed to both the top bar and the data content, so both use the same
    // scroll position.
    val scrollState = rememberScrollState()

    // The top bar gets no error state and empty error callbacks, so its loading-error handling
    // does nothing on this screen.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(ResourceIds.scr_boarding_pass_list_manage_bag),
                errorState = null,
                contentScrollState = scrollState,
                onBackClick = onBackClick,
                onCloseClick = onCloseClick,
                onLoadingErrorClick = {},
                onLoadingErrorDismiss = {}
            )
        }
    ) { padding ->
        val contentModifier = Modifier
            .padding(padding)
            .fillMaxSize()

        // Keying on the state's class cross-fades only when the state type changes, so a new Data
        // value replaces the content without a fade. Any state other than Loading or Data renders
        // nothing.
        updateTransition(state, label = "StateCrossfade").Crossfade(
            contentKey = { it::class }
        ) { currentState ->
            when (currentState) {
                is BoardingPassBagTagUiState.Loading -> BoardingPassBagTagSkeletonContent(
                    modifier = contentModifier
                )
                is BoardingPassBagTagUiState.Data -> BoardingPassBagTagDataContent(
                    scrollState = scrollState,
                    passengerBagTags = currentState.bagTagsPerPassenger,
                    onBagTagItemClick = onBagTagItemClick,
                    onLostOrDamagedButtonClick = onLostOrDamagedButtonClick,
                    modifier = contentModifier,
                )
                else -> {}
            }
        }
    }
}
