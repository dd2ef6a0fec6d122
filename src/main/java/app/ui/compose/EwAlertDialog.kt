/*
 * Builds the app's themed alert dialog on top of the Material 3 one, with a title, a description,
 * a white container and text buttons that all share one private button builder. The confirm button
 * is always shown, but the dismiss button is added only when a label for it is passed. A back
 * press or tap outside goes to onDismissRequest.
 */
package app.ui.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppTypography

/**
 * onDismissRequest defaults to onDismiss, so with no dismissText a back press or outside tap still
 * calls onDismiss; pass a separate lambda to tell those apart from a button press.
 */
@Composable
fun EwAlertDialog(
    title: String,
    description: String,
    confirmButtonText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    dismissText: String? = null,
    onDismissRequest: () -> Unit = onDismiss,
) = AlertDialog(
    modifier = modifier,
    onDismissRequest = onDismissRequest,

    confirmButton = {
        AlertDialogButton(text = confirmButtonText, onClick = onConfirm)
    },

    title = {
        Text(
            text = title,
            color = AppColors.onSurface,
            style = AppTypography.displayTextStyle
        )
    },

    text = {
        Text(
            text = description,
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle
        )
    },

    // The dismiss button is only shown when a label for it is given
    dismissButton = if (dismissText != null) {
        { AlertDialogButton(text = dismissText, onClick = onDismiss) }
    } else null,

    containerColor = AppColors.white
)

/**
 * Shared by the confirm and dismiss buttons so both get the small theme shape and the title's text
 * style.
 */
@Composable
private fun AlertDialogButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small
    ) {
        Text(
            text = text,
            style = AppTypography.displayTextStyle
        )
    }
