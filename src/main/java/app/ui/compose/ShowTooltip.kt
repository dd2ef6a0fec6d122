/*
 * Shows text in a white tooltip with rounded corners, anchored to the bottom edge and fading in
 * and out. Both a tap on the tooltip and the popup's own dismiss request call the same onDismiss
 * callback. The anchor position and the popup properties are remembered, so recomposition reuses
 * them. The arrow offset is created fresh each time and depends only on withArrow.
 */
package app.ui.compose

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

/**
 * Tapping the tooltip and onDismissRequest both call onDismiss, so either path can trigger it.
 */
@Composable
public fun showTooltip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    withArrow: Boolean = true,
) {
    // The tap shows no ripple because indication is null. The interaction source is remembered, so
    // it survives recomposition. When withArrow is false, offset is null.
    Tooltip(
        anchorEdge = AnchorEdge.Bottom,
        enterTransition = fadeIn(),
        exitTransition = fadeOut(),
        modifier = modifier.clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = onDismiss,
        ),
        tooltipStyle = rememberTooltipStyle(
            backgroundColor = Color.White,
            cornerRadius = 8.dp,
            arrowWidth = 24.dp,
            arrowHeight = 16.dp,
            contentPadding = PaddingValues(16.dp),
        ),
        offset = if (withArrow) AnchorOffset(fraction = 1.0f, offset = 8.dp) else null,
        anchorPosition = remember { AnchorOffset(fraction = 1.0f) },
        spacing = 4.dp,
        onDismissRequest = onDismiss,
        properties = remember {
            // Setting usePlatformDefaultWidth to true makes the popup use the platform's default
            // width limits. Because this sits inside remember, the object is built once and reused
            // while the call stays in composition.
            PopupProperties(
                usePlatformDefaultWidth = true,
            )
        },
        content = {
            Text(
                text = text,
                style = AppTypography.captionTextStyle,
            )
        },
    )
}
