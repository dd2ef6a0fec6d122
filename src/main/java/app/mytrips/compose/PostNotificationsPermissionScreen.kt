/*
 * Shows the notification opt-in step after a trip is added and ends it by calling notifyTripAdded
 * with the view model's booking code. The opt-in content is drawn only while the notification
 * permission is denied. Confirming either launches the system request, whose result callback ends
 * the step, or raises a dialog that can open the app's settings. Declining records the choice and
 * ends the step.
 */
package app.mytrips.compose

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.addtrip.PostNotificationsViewModel
import app.permissions.PermissionNames
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PostNotificationsPermissionScreen(
    viewModel: PostNotificationsViewModel,
    navigator: AddTripDialogHelper,
    setCancelable: (boolean: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying on Unit runs this once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        setCancelable(true)
    }

    // This flag survives recompositions; confirm sets it, and either dialog button clears it.
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        PostNotificationsPermissionAlertDialog(
            onConfirm = {
                navigator.openAppDetailsSettings()
                showDialog = false
                navigator.notifyTripAdded(viewModel.addedTripBookingCode)
            },
            onDismiss = {
                showDialog = false
                navigator.notifyTripAdded(viewModel.addedTripBookingCode)
            },
        )
    }

    // This callback runs when the request returns, granted or not, so the trip-added notice
    // follows the system prompt.
    val state = rememberPermissionState(PermissionNames.getNotificationPermission()) {
        navigator.notifyTripAdded(viewModel.addedTripBookingCode)
    }
    val status = state.status

    // Nothing is drawn unless the permission is denied.
    if (status !is PermissionStatus.Denied) return

    // onConfirm is remembered per state and viewModel, and it reads state.status when tapped
    // rather than the status captured above.
    PostNotificationsPermissionsContent(
        onConfirm = remember(state, viewModel) {
            {
                viewModel.onActivate()
                // Before API 33 (TIRAMISU), or when a rationale should be shown, the settings
                // dialog is shown instead of requesting the permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !state.status.shouldShowRationale
                ) {
                    state.launchPermissionRequest()
                } else {
                    showDialog = true
                }
            }
        },
        onDismiss = {
            viewModel.onNoThanks()
            navigator.notifyTripAdded(viewModel.addedTripBookingCode)
        },
        modifier = modifier,
    )
}
