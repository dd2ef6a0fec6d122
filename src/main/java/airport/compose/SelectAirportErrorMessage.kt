/*
 * Shows airport-picker errors in two ways. One composable turns a string resource into a
 * full-width error with an optional button. The other maps an error type to a message body and
 * shows it under a shared title with a retry action.
 */
package airport.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.jalnomex.AirportErrorType
import app.resources.ResourceIds
import app.ui.compose.CommonErrorContent as Content

@Composable
fun SelectAirportErrorMessageText(
    resId: Int,
    onButtonClick: (() -> Unit)? = null,
) {
    FullScreenError(
        errorMessage = stringResource(resId),
        modifier = Modifier.fillMaxWidth(),
        onButtonClick = onButtonClick,
    )
}

@Composable
fun SelectAirportErrorMessage(
    error: AirportErrorType,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A when used as a value must cover every AirportErrorType constant, so a new constant stops
    // compilation here until it is given a message.
    val bodyRes =
        when (error) {
            AirportErrorType.OFFLINE -> ResourceIds.selectAirportErrorOffline
            AirportErrorType.TIMEOUT -> ResourceIds.selectAirportErrorTimeout
            AirportErrorType.API_ERROR -> ResourceIds.selectAirportErrorApi
        }
    Content(
        headline = stringResource(ResourceIds.selectAirportErrorTitle),
        description = stringResource(bodyRes),
        onRetryButtonClick = onButtonClick,
        modifier = modifier,
    )
}
