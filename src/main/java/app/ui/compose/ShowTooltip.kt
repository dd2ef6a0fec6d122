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
import tooltip.TooltipPopupPosition
import tooltip.rememberTooltipStyle

/**
 * Tapping the tooltip and onAnchorDismissed both call onDismiss, so either path can trigger it.
 */
@Composable
public fun showTooltip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    withArrow: Boolean = true,
) {
    // The tap shows no ripple because indication is null. The interaction source is remembered, so
    // it survives recomposition. When withArrow is false, anchorOffset is null.
    Tooltip(
        position = TooltipPopupPosition.Default,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = modifier.clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = onDismiss,
        ),
        style = rememberTooltipStyle(
            containerColor = Color.White,
            cornerRadius = 8.dp,
            cornerSize = 24.dp,
            triangleBase = 16.dp,
            contentPadding = PaddingValues(16.dp),
        ),
        anchorOffset = if (withArrow) AnchorOffset(relative = 1.0f, absolute = 8.dp) else null,
        popupOffset = remember { AnchorOffset(relative = 1.0f) },
        margin = 4.dp,
        onAnchorDismissed = onDismiss,
        popupProperties = remember {
            // Remembered, so the same properties object is passed on every recomposition.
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
