/*
 * Shows a white tooltip, anchored to the bottom edge of its target, that holds caption-styled
 * text. The user closes it either by tapping it or by a popup dismiss request, and both routes
 * call onDismiss.
 */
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
 * The function keeps no shown or hidden state, so the caller must remove it from composition in
 * onDismiss.
 */
@Composable
fun TextInputTooltip(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both transitions use a TweenSpec with zero duration and zero delay, so the tooltip appears
    // and disappears at once. The clickable has no indication, so a tap shows no ripple, and the
    // remembered MutableInteractionSource survives recomposition.
    Tooltip(
        anchorEdge = TooltipAnchor.Bottom,
        enterTransition = fadeIn(animationSpec = TweenSpec(0, 0, LinearEasing)),
        exitTransition = fadeOut(animationSpec = TweenSpec(0, 0, LinearEasing)),
        modifier = modifier
            .testTag("Tooltip")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        tooltipStyle = rememberTooltipStyle(
            backgroundColor = Color.White,
            arrowHeight = 8.dp,
            arrowWidth = 24.dp,
            cornerRadius = 16.dp,
            contentPadding = PaddingValues(16.dp)
        ),
        offset = AnchorOffset(1f, 8.dp),
        anchorPosition = AnchorOffset(1f),
        spacing = 0.dp,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            usePlatformDefaultWidth = true
        )
    ) {
        // The content is only the text in captionTextStyle; background, corners and padding come
        // from the tooltip style.
        Text(
            text = text,
            style = AppTypography.captionTextStyle
        )
    }
}
