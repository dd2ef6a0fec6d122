package app.bookingdetails.compose

import android.Manifest
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import app.resources.Colors
import app.resources.Drawables
import app.resources.ResourceIds
import app.ui.compose.EwAlertDialog as AppAlertDialog
import intents.createAppDetailsSettingsIntent
import app.theme.AppTypography

// ============================================================================
// REUSABLE MENU ITEM COMPONENTS
// ============================================================================

// Reusable menu items for bookings management
// Includes: Add to Calendar, Share, Remove, and custom DropDownItem

/**
 * DropDownItem: A reusable custom dropdown item
 * Parameters:
 * - labelRes: String resource ID for the label text
 * - iconRes: Drawable resource ID for the trailing icon
 * - colorRes: Color resource ID for text and icon tint
 * - onConfirm: Callback when item is clicked
 *
 * Used internally by other menu items but can be used directly for custom items
 */
@Composable
fun DropDownItem(labelRes: Int, iconRes: Int, colorRes: Int = Colors.menuItemDefault, onConfirm: () -> Unit) {
    // Text and trailing icon always share one color. The icon has no content description because
    // the label already names the item.
    DropdownMenuItem(
        text = { Text(text = stringResource(labelRes), style = AppTypography.bodyTextStyle) },
        onClick = onConfirm,
        trailingIcon = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp)
            )
        },
        colors = MenuDefaults.itemColors(
            textColor = colorResource(colorRes),
            trailingIconColor = colorResource(colorRes)
        )
    )
}

/**
 * Add to Calendar Menu Item
 * Handles: READ_CALENDAR and WRITE_CALENDAR permissions
 * Shows rationale dialog if permissions are denied
 *
 * @param onMenuClick Function to handle the export action
 * @param onDismiss Function to close the menu
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun AddToCalendarMenuItem(onMenuClick: () -> Unit, onDismiss: () -> Unit) {
    // State: Track if user requested calendar permissions
    val permissionRequested = rememberSaveable { mutableStateOf(false) }

    // State: Show/hide the permission rationale dialog
    val showCalendarDialog = rememberSaveable { mutableStateOf(false) }

    // State: Set when the result of a permission request has arrived
    val permissionResultReceived = rememberSaveable { mutableStateOf(false) }

    // Permission state for calendar permissions (READ_CALENDAR, WRITE_CALENDAR)
    val permissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        ),
        onPermissionsResult = { permissionResultReceived.value = true }
    )

    // Handle menu item click
    val onCalendarClick = {
        if (permissionState.allPermissionsGranted) {
            // Permissions already granted, proceed with action immediately
            onMenuClick()
            // The action runs before the menu is closed.
            onDismiss()
        } else if (permissionState.shouldShowRationale) {
            // User denied before and we should explain why we need permissions
            showCalendarDialog.value = true
        } else {
            // Hide the dialog and request permissions
            showCalendarDialog.value = false
            // Set the flag before launching so the result check below only reacts to a request
            // made from this item. rememberSaveable keeps it across configuration changes while
            // the system dialog is shown.
            permissionRequested.value = true
            permissionResultReceived.value = false
            // shouldShowRationale is false on the first request and after a permanent denial. In
            // the second case the request can return at once without showing a dialog.
            permissionState.launchMultiplePermissionRequest()
        }
    }

    // Render the menu item
    DropDownItem(labelRes = ResourceIds.addToCalendar, iconRes = Drawables.icCalendar, onConfirm = onCalendarClick)

    // Show permission rationale dialog if needed
    if (showCalendarDialog.value) {
        // LocalContext.current can only be read during composition, so it is captured here for the
        // non-composable click lambda.
        val context = LocalContext.current
        AppAlertDialog(
            title = stringResource(ResourceIds.calendarPermissionTitle),
            description = stringResource(ResourceIds.calendarPermissionMessage),
            confirmButtonText = stringResource(ResourceIds.openSettings),
            onConfirm = {
                // User confirmed, open app settings
                showCalendarDialog.value = false
                context.startActivity(createAppDetailsSettingsIntent())
                onDismiss()
            },
            onDismiss = {
                // User clicked "Cancel"
                showCalendarDialog.value = false
                permissionRequested.value = false
                onDismiss()
            },
            dismissText = stringResource(ResourceIds.cancel)
        )
    }

    // Handle permission request result
    if (permissionRequested.value) {
        // This block runs during composition, so it acts on the permission result on the
        // recomposition that follows the system dialog. If the result arrives denied without
        // rationale, the settings dialog is shown.
        if (permissionState.allPermissionsGranted) {
            // Permissions granted, proceed with action
            showCalendarDialog.value = false
            // Clear the flag before calling onMenuClick so later recompositions don't run the
            // export again.
            permissionRequested.value = false
            onMenuClick()
            onDismiss()
        } else if (permissionState.shouldShowRationale) {
            // Permissions denied, close the menu
            onDismiss()
        } else if (permissionResultReceived.value) {
            // Permissions permanently denied, offer the settings dialog
            permissionRequested.value = false
            permissionResultReceived.value = false
            showCalendarDialog.value = true
        }
    }
}

/**
 * Share Menu Item
 * Shows confirmation dialog asking user if they want to share the booking
 *
 * @param onMenuClick Function to handle the share action
 * @param onDismiss Function to close the menu
 */
@Composable
fun ShareMenuItem(onMenuClick: () -> Unit, onDismiss: () -> Unit) {
    // State: Show/hide the share confirmation dialog
    val showShareDialog = rememberSaveable { mutableStateOf(false) }

    // Render the menu item
    DropDownItem(labelRes = ResourceIds.share, iconRes = Drawables.icShare, onConfirm = { showShareDialog.value = true })

    // Show confirmation dialog
    if (showShareDialog.value) {
        // Both buttons hide the dialog and close the menu. onMenuClick runs only on confirm.
        AppAlertDialog(
            title = stringResource(ResourceIds.shareDialogTitle),
            description = stringResource(ResourceIds.shareDialogMessage),
            confirmButtonText = stringResource(ResourceIds.shareDialogConfirm),
            onConfirm = {
                // User confirmed, proceed with share
                showShareDialog.value = false
                onMenuClick()
                onDismiss()
            },
            onDismiss = {
                // User clicked "Cancel"
                showShareDialog.value = false
                onDismiss()
            },
            dismissText = stringResource(ResourceIds.cancel)
        )
    }
}

/**
 * Remove Menu Item
 * Triggers the remove action and then closes the menu
 *
 * @param onMenuClick Function to handle the remove action with MenuEvent
 * @param onDismiss Function to close the menu
 */
@Composable
fun RemoveMenuItem(onMenuClick: (MenuEvent) -> Unit, onDismiss: () -> Unit) {
    // Remove fires straight away with no confirmation step, unlike Share. The event goes out
    // before the menu closes.
    DropDownItem(labelRes = ResourceIds.remove, iconRes = Drawables.icRemove, colorRes = Colors.menuItemRemove, onConfirm = {
        // Trigger remove event
        onMenuClick(MenuEvent.REMOVE)
        // Close menu
        onDismiss()
    })
}
