/*
 * Chooses what the boarding pass details body shows for the current UI state: a loading indicator,
 * the boarding pass data with an optional wallet error dialog, or error content whose button calls
 * onErrorClick. Callbacks are passed down unchanged, and the only state kept here is whether the
 * wallet error dialog is visible.
 */
package app.lanlelor.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flight.status.ErrorState
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState.Data
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState.Error
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassDetailsUiState.Loading

/**
 * Renders nothing when the state matches none of the three branches, and each callback goes only
 * to the child of the branch that matches.
 */
@Composable
internal fun BoardingPassDetailsContent(
    state: BoardingPassDetailsUiState,
    modifier: Modifier,
    scrollState: ScrollState,
    onPullRefresh: () -> Unit,
    onQrCodeClick: () -> Unit,
    onBoardingPassPageChange: () -> Unit,
    onBagTagButtonClick: () -> Unit,
    onGoogleWalletButtonClick: (Int) -> Unit,
    onErrorClick: () -> Unit
) {
    if (state == Loading) {
        LoadingIndicator(modifier = modifier)
    } else if (state is Data) {
        // Stored with rememberSaveable, so an open dialog stays open when the activity is
        // recreated. It lives only while the Data branch is composed, so switching to Loading or
        // Error drops it.
        var displayGoogleWalletErrorDialog by rememberSaveable {
            mutableStateOf(false)
        }

        // The safe call skips the block when no wallet error is attached. The block only ever sets
        // the flag to true, so closing the dialog is left to the lambda below.
        state.displayGoogleWalletError?.runOnce {
            displayGoogleWalletErrorDialog = true
        }

        if (displayGoogleWalletErrorDialog) {
            // Confirm and dismiss share this one lambda, so both of them only clear the flag and
            // trigger no other action.
            val hideGoogleWalletErrorDialog = { displayGoogleWalletErrorDialog = false }
            GoogleWalletErrorDialog(
                onConfirm = hideGoogleWalletErrorDialog,
                onDismiss = hideGoogleWalletErrorDialog
            )
        }
        // The pull-to-refresh indicator spins while a pulled refresh runs (status Success); the
        // background load on start shows its Loading status in the top bar instead.
        boardingPassDetailsDataContent(
            boardingPassGroup = state.boardingPassGroup,
            isRefreshing = state.loadingStatus == ErrorState.Success,
            scrollState = scrollState,
            simulateSwipe = state.shouldSimulateBoardingPassSwipe,
            onPullRefresh = onPullRefresh,
            onQrCodeClick = onQrCodeClick,
            onBoardingPassPageChange = onBoardingPassPageChange,
            onBagTagButtonClick = onBagTagButtonClick,
            onGoogleWalletButtonClick = onGoogleWalletButtonClick,
            modifier = modifier
        )
    } else if (state is Error) {
        // Uses its own fresh scroll state instead of the shared scrollState, so scrolling the
        // error content does not drive the top bar. Padding comes after verticalScroll, so the 16
        // dp inset scrolls along with the content.
        BoardingPassDetailsErrorContent(
            error = state.error,
            onButtonClick = onErrorClick,
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        )
    }
}
