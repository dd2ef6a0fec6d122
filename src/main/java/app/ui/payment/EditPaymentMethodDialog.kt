/*
 * Shows a dropdown of actions for one payment method: an optional row that toggles whether it is
 * the default, and a delete row. The caller owns the expanded flag, and onDismiss must set it to
 * false for the menu to close. Each row passes the method's id to its own callback and then calls
 * onDismiss, so the menu closes after any action. The toggle row and its divider are composed only
 * when onSetDefault is non-null.
 */
package app.ui.payment

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.payment.PaymentMethodUiModel
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * isDefault only picks the toggle's label and icon; the same onSetDefault callback runs with the
 * same id in both states.
 */
@Composable
fun EditPaymentDialog(
    data: PaymentMethodUiModel,
    isDefault: Boolean,
    onSetDefault: ((String) -> Unit)?,
    onDeleteClicked: (String) -> Unit,
    onDismiss: () -> Unit,
    expanded: Boolean
) {
    // onDismissRequest fires when the user taps outside the menu or presses back; it is also
    // called after each item click.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(AppColors.surface)
    ) {

        // run works here only as a null check; the block calls onSetDefault directly, which
        // smart-casts to non-null because it is an unchanging parameter.
        onSetDefault?.run {

            DropdownMenuItem(
                onClick = {
                    onSetDefault.invoke(data.id)
                    onDismiss()
                },
                text = {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(if (isDefault) ResourceIds.defaultToggleLabelWhenDefault else ResourceIds.defaultToggleLabelWhenNotDefault),
                        style = AppTypography.bodyTextStyle,
                        color = AppColors.success
                    )
                },
                modifier = Modifier.testTag("DefaultToggleButton"),
                trailingIcon = {
                    Icon(
                        painter = painterResource(if (isDefault) Drawables.defaultToggleIconWhenDefault else Drawables.defaultToggleIconWhenNotDefault),
                        contentDescription = null
                    )
                }
            )

            // Sits inside the null check so there is no stray divider above delete when the toggle
            // row is absent.
            Divider(color = AppColors.translucentWhite)

        }

        // The delete row is always shown; its text and icon both use the theme's error color.
        DropdownMenuItem(
            onClick = {
                onDeleteClicked(data.id)
                onDismiss()
            },
            text = {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(ResourceIds.deletePaymentLabel),
                    style = AppTypography.bodyTextStyle,
                    color = MaterialTheme.colorScheme.error
                )
            },
            modifier = Modifier.testTag("DeletePaymentButton"),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error
                )
            }
        )

    }
}
