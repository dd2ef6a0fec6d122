/*
 * Draws a checkbox followed by a text label, with the whole row acting as one toggle target. The
 * row carries the toggle state and checkbox role and merges its children's semantics, so assistive
 * tools read the checkbox and label as a single control. The label's opacity follows the enabled
 * flag.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

@Suppress("LongMethod")
@Composable
fun LabeledCheckbox(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = AppTypography.bodyTextStyle
) {
    // toggleable calls onCheckedChange with the negation of checked, so tapping a checked row
    // passes false. With enabled set to false, the row ignores taps.
    Row(
        modifier = modifier
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            )
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The whole row handles toggling, so the checkbox itself has no click handler.
        Checkbox(
            modifier = Modifier.testTag("LabeledCheckbox"),
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.selectionHandle,
                uncheckedColor = AppColors.selectionHandle,
                checkmarkColor = Color.White
            )
        )

        // The label's alpha comes from ButtonAlphaHelper based on enabled and is applied to the
        // onSurface color. This keeps the label's opacity tied to the same flag that disables the
        // Checkbox.
        val alpha = ButtonAlphaHelper.alpha(enabled)
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = text,
            style = style,
            color = AppColors.onSurface
                .copy(alpha = alpha)
        )
    }
}
