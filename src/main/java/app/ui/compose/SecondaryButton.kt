/*
 * Draws an outlined button with a 2dp border, small theme shapes and a single line of text. The
 * enabled flag picks the border and text colors and is also passed to OutlinedButton, which blocks
 * clicks while it is disabled.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // When disabled, the border uses the subtle color and the text below uses the overscroll
    // color; when enabled, both use the primary color.
    val borderColor = if (enabled) {
        AppColors.primary
    } else {
        AppColors.subtle
    }

    val textColor = if (enabled) {
        AppColors.primary
    } else {
        AppColors.overscroll
    }

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
        border = BorderStroke(
            width = 2.dp,
            color = borderColor
        ),
        contentPadding = PaddingValues(16.dp)
    ) {
        // The text is held to one line and cut off with an ellipsis, so a long label does not make
        // the button taller.
        Text(
            text = text,
            style = AppTypography.displayTextStyle,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
