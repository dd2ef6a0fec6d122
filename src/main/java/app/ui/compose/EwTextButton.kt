/*
 * Draws a single-line text button whose label colour changes while it is pressed. The button
 * creates its own interaction source and observes its pressed state. It passes that flag to the
 * colour helper, so each press or release recomposes the button with new colours.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun EwTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = Color.Transparent
) {
    // Remembered so the same source survives recomposition; a new source on each pass would lose
    // the pressed state collected below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
        colors = buttonColors(isPressed, color),
        contentPadding = PaddingValues(16.dp),
        interactionSource = interactionSource
    ) {
        // Long labels are cut to one line with an ellipsis instead of wrapping and making the
        // button taller.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.displayTextStyle
        )
    }
}

@Composable
private fun buttonColors(isPressed: Boolean, containerColor: Color): ButtonColors {
    // While pressed the label uses the primary variant colour and otherwise the primary colour; a
    // disabled button uses the overscroll colour.
    return ButtonDefaults.textButtonColors(
        containerColor = containerColor,
        contentColor = if (isPressed) AppColors.primaryVariant else AppColors.primary,
        disabledContentColor = AppColors.overscroll,
    )
}
