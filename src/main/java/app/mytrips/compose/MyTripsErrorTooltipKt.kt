/*
 * Shows an error message in a white tooltip anchored to the bottom edge, with no enter or exit
 * animation. Two paths call the same onDismiss: a tap on the modified content and the popup's own
 * dismiss request.
 */
package app.mytrips.compose

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.tooltip.AnchorOffset
import app.tooltip.Tooltip
import app.tooltip.AnchorEdge as TooltipPlacement
import app.tooltip.rememberTooltipStyle
import app.theme.AppTypography

@Composable
fun MyTripsErrorTooltip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    verticalOffset: Dp = 0.dp,
) {
    // The clickable uses no indication, so a dismissing tap shows no ripple, and its interaction
    // source is remembered so the same one survives recomposition. The fixed 8.dp in offset equals
    // the arrow height in the style. verticalOffset defaults to 0.dp and is passed on as spacing.
    Tooltip(
        anchorEdge = TooltipPlacement.Bottom,
        enterTransition = EnterTransition.None,
        exitTransition = ExitTransition.None,
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onDismiss,
        ),
        tooltipStyle = rememberTooltipStyle(
            backgroundColor = Color.White,
            arrowHeight = 8.dp,
            cornerRadius = 24.dp,
            arrowWidth = 16.dp,
            contentPadding = PaddingValues(16.dp),
        ),
        offset = AnchorOffset(1f, 8.dp),
        anchorPosition = AnchorOffset(1f),
        spacing = verticalOffset,
        onDismissRequest = onDismiss,
        properties = PopupProperties(usePlatformDefaultWidth = true),
    ) {
        // The text is set in the caption style, and the style's 16.dp contentPadding spaces it on
        // every side.
        Text(text = text, style = AppTypography.captionTextStyle)
    }
}
