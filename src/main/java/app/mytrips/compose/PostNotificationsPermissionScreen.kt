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
import vc.h_2
import vc.i_2
import vc.l_2

@Composable
fun PostNotificationsPermissionScreen(
    viewModel: PostNotificationsViewModel,
    navigator: AddTripDialogHelper,
    setCancelable: (boolean: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so this runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        setCancelable(true)
    }

    var showDialog by remember { mutableStateOf(false) }
    // Each way out of the dialog hides it and then reports the added trip, so the trip is reported
    // however it closes.
    if (showDialog) {
        PostNotificationsPermissionAlertDialog(
            onSettingsButtonClick = {
                navigator.launchTripActivity()
                showDialog = false
                navigator.notifyTripAdded(viewModel.addedTrip())
            },
            onDismissRequest = {
                showDialog = false
                navigator.notifyTripAdded(viewModel.addedTrip())
            },
        )
    }

    val state = h_2.a(PermissionNames.notificationPermission) {
        navigator.notifyTripAdded(viewModel.addedTrip())
    }
    val status = state.status

    // Nothing is drawn unless status is an i_2.a_2.
    if (status !is i_2.a_2) return

    PostNotificationsPermissionsContent(
        onAllowNotificationsClick = remember(state, viewModel) {
            {
                viewModel.onAllowNotificationsClicked()
                // Before API 33 (TIRAMISU), or when l_2.i holds for the status, the settings
                // dialog is shown instead of calling state.a().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !l_2.i(state.status)
                ) {
                    state.a()
                } else {
                    showDialog = true
                }
            }
        },
        onContinueWithoutNotificationsClick = {
            viewModel.onContinueWithoutNotificationsClicked()
            navigator.notifyTripAdded(viewModel.addedTrip())
        },
        modifier = modifier,
    )
}
