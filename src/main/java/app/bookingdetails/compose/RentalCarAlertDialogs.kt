/*
 * Shows the rental-car manage-booking alert dialog with all its texts taken from string resources.
 * The confirm button runs onCopyButtonClick and the dismiss button runs onContinueButtonClick, so
 * continuing is the secondary action. onDismissRequest is handed to the dialog separately from the
 * dismiss button's callback.
 */
package app.bookingdetails.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.compose.EwAlertDialog

@Composable
fun RentalCarManageBookingAlertDialog(
    onCopyButtonClick: () -> Unit,
    onContinueButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EwAlertDialog(
        title = stringResource(ResourceIds.rentalCarManageBookingDialogTitle),
        description = stringResource(ResourceIds.rentalCarManageBookingDialogMessage),
        confirmButtonText = stringResource(ResourceIds.rentalCarManageBookingDialogConfirmButton),
        onConfirm = onCopyButtonClick,
        onDismissRequest = onDismissRequest,
        dismissText = stringResource(ResourceIds.rentalCarManageBookingDialogDismissButton),
        onDismiss = onContinueButtonClick,
        modifier = modifier,
    )
}
