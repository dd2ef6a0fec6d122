/*
 * Fills the shared error layout for boarding pass details. It pairs a fixed headline with text
 * picked from the error, and wires retry to the caller's callback.
 */
package app.lanlelor.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.flight.status.ErrorInfo
import app.flight.status.errorTitleRes
import app.resources.ResourceIds
import app.ui.compose.CommonErrorContent

/**
 * Error content for BoardingPassDetails screen.
 * Uses CommonErrorContent.
 */
@Composable
fun BoardingPassDetailsErrorContent(
    error: ErrorInfo,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The error's title resource is shown as the description, under the fixed headline.
    CommonErrorContent(
        headline = stringResource(ResourceIds.boardingPassDetailsError),
        description = stringResource(error.errorTitleRes()),
        onRetryButtonClick = onButtonClick,
        modifier = modifier
    )
}
