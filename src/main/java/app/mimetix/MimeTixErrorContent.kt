/*
 * Shows a load failure in the shared error layout. It sets the status bar to dark content, shows a
 * fixed title and an ErrorKind-specific message, and wires retry to the caller's callback.
 */
package app.mimetix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.network.ErrorKind
import app.resources.ResourceIds
import app.ui.compose.CommonErrorContent
import statusbar.AppTheme

/**
 * Error content shown when the flight guide fails to load.
 */
@Composable
fun MimeTixErrorContent(
    error: ErrorKind,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTheme.rememberStatusBar().setDarkContent(true)

    CommonErrorContent(
        headline = stringResource(ResourceIds.errorTitle),
        description = stringResource(error.messageResId()),
        onRetryButtonClick = onButtonClick,
        modifier = modifier,
    )
}

/**
 * The expression-bodied when has no else, so any new ErrorKind value fails to compile until it
 * gets a branch. Timeouts and offline share one connection message.
 */
fun ErrorKind.messageResId(): Int =
    when (this) {
        ErrorKind.GENERIC -> ResourceIds.genericErrorMessage
        ErrorKind.TIMEOUT, ErrorKind.OFFLINE -> ResourceIds.connectionErrorMessage
    }
