package mytrips.navigation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.theme.AppTypography
import app.tooltip.AnchorOffset
import app.tooltip.Tooltip
import app.tooltip.AnchorEdge as TooltipAnchor
import app.tooltip.rememberTooltipStyle

/**
 * Shows text in a popup below its anchor. Tapping the tooltip and dismissing the popup both call
 * onDismiss, so callers should tolerate it being called more than once.
 */
@Composable
fun TextInputTooltip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Tooltip(
        anchor = TooltipAnchor.Bottom,
        enter = fadeIn(animationSpec = TweenSpec(0, 0, LinearEasing)),
        exit = fadeOut(animationSpec = TweenSpec(0, 0, LinearEasing)),
        modifier = modifier
            .testTag("Tooltip")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        style = rememberTooltipStyle(
            shapeColor = Color.White,
            shapeRadius = 8.dp,
            shadowRadius = 24.dp,
            shadowElevation = 16.dp,
            contentPadding = PaddingValues(16.dp)
        ),
        anchorOffset = AnchorOffset(1f, 8.dp),
        popupAlignment = AnchorOffset(1f),
        pointerPadding = 0.dp,
        onDismissTooltip = onDismiss,
        properties = PopupProperties(
            usePlatformDefaultWidth = true
        )
    ) {
        Text(
            text = text,
            style = AppTypography.captionTextStyle
        )
    }
}
