/*
 * Implements Compose's PopupPositionProvider: the popup calls calculatePosition with the anchor
 * bounds and the measured content size. The work is handed to anchorEdge together with the stored
 * density, style, offsets and spacing.
 */
package app.tooltip

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class TooltipPositionProvider(
    private val density: Density,
    private val anchorEdge: AnchorEdge,
    private val tooltipStyle: TooltipStyle,
    private val offset: AnchorOffset?,
    private val anchorPosition: AnchorOffset,
    private val spacing: Dp
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // windowSize is not passed on, so the result depends only on the anchor bounds, content
        // size, layout direction and stored settings.
        return anchorEdge.calculatePosition(
            density = density,
            tooltipStyle = tooltipStyle,
            offset = offset,
            anchorPosition = anchorPosition,
            spacing = spacing,
            anchorBounds = anchorBounds,
            layoutDirection = layoutDirection,
            contentSize = popupContentSize
        )
    }

}
