package app.lanlelor.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.compose.EwAlertDialog as AppAlertDialog

/**
 * Error alert for Google Wallet. [onConfirm] is invoked by the confirm button and [onDismiss]
 * when the alert is dismissed.
 *
 * @param onConfirm invoked when the confirm button is tapped.
 * @param onDismiss invoked when the alert is dismissed.
 * @param modifier optional [Modifier] applied to the alert.
 */
@Composable
internal fun GoogleWalletErrorDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All text comes from fixed resources, so the alert never shows details of the specific
    // failure. Callers decide what confirm and dismiss do.
    AppAlertDialog(
        title = stringResource(ResourceIds.googleWalletErrorTitle),
        description = stringResource(ResourceIds.googleWalletErrorMessage),
        confirmButtonText = stringResource(ResourceIds.googleWalletErrorConfirm),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        modifier = modifier,
    )
}
