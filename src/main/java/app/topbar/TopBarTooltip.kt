/*
 * Renders a text tooltip through the shared Tooltip component at the top anchor edge, with fade-in
 * and fade-out, on a white container with 8 dp corners, a 24 by 16 dp arrow and 16 dp padding. The
 * caller's onDismiss is the only exit path: tapping the tooltip body and the popup's own dismiss
 * request both invoke it, so the caller owns the visibility state.
 */
package app.topbar

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.theme.AppTypography
import app.tooltip.AnchorOffset
import app.tooltip.Tooltip
import app.tooltip.AnchorEdge
import app.tooltip.rememberTooltipStyle

@Composable
fun showTooltip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val placement = AnchorEdge.Top
    val enterTransition = fadeIn()
    val exitTransition = fadeOut()
    // Remembered so the same source survives recompositions; with indication null below, a tap
    // dismisses without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val containerColor = Color.White

    val tipPosition = AnchorOffset(fraction = 1f, offset = 8.dp)
    val anchorPosition = AnchorOffset(fraction = 1f)
    val spacing = 0.dp

    // The clickable is chained after the caller's modifier, so modifiers the caller passed in
    // still apply.
    Tooltip(
        anchorEdge = placement,
        enterTransition =  enterTransition,
        exitTransition = exitTransition,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onDismiss
        ),
        tooltipStyle = rememberTooltipStyle(
            backgroundColor = containerColor,
            cornerRadius = 8.dp,
            arrowWidth = 24.dp,
            arrowHeight = 16.dp,
            contentPadding = PaddingValues(16.dp)
        ),
        offset = tipPosition,
        anchorPosition = anchorPosition,
        spacing = spacing,
        onDismissRequest = onDismiss,
        properties = PopupProperties(usePlatformDefaultWidth = true),
        content = {
            Text(
                text = text,
                style = AppTypography.captionTextStyle
            )
        }
    )
}
