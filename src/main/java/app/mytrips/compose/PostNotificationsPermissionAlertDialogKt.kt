/*
 * Shows the app's alert dialog asking the user to enable push notifications. Every text comes from
 * a string resource, and the confirm and dismiss actions go straight to the caller's callbacks.
 */
package app.mytrips.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.ui.compose.EwAlertDialog as AppAlertDialog

@Composable
fun PostNotificationsPermissionAlertDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppAlertDialog(
        title = stringResource(R.string.enable_push_notifications),
        description = stringResource(R.string.recieve_push_notifications_prompt),
        confirmButtonText = stringResource(R.string.turn_on),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        modifier = modifier,
        dismissText = stringResource(R.string.cancel),
    )
}
