package app.tooltip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import kotlin.math.roundToInt

/**
 * The edge of the anchor the tooltip sits on: [Start], [Top], [End] or [Bottom]. The tip points
 * from the balloon to the anchor.
 *
 * Of the [TooltipStyle] values, cornerRadius is the balloon's corner radius, and
 * arrowWidth and arrowHeight are the two sides of the tip (the longer one runs along the edge).
 * A null tip position shows the balloon without a tip.
 */
abstract class AnchorEdge {

    internal abstract fun tipWidth(arrowWidth: Dp, arrowHeight: Dp): Dp

    internal abstract fun tipHeight(arrowWidth: Dp, arrowHeight: Dp): Dp

    internal abstract fun drawTip(path: Path, size: Size, layoutDirection: LayoutDirection)

    /**
     * Keeps the balloon at least long enough along the edge for the tip and both rounded corners.
     */
    internal abstract fun containerModifier(modifier: Modifier, tooltipStyle: TooltipStyle): Modifier

    internal abstract fun calculatePosition(
        density: Density,
        tooltipStyle: TooltipStyle,
        offset: AnchorOffset?,
        anchorPosition: AnchorOffset,
        spacing: Dp,
        anchorBounds: IntRect,
        layoutDirection: LayoutDirection,
        contentSize: IntSize
    ): IntOffset

    /**
     * Lays out the balloon and the tip beside it on the anchor's side. The tip sits at the tip
     * position's fraction along the balloon, kept clear of the rounded corners; a tip offset pads
     * the balloon on the opposite side so the tip moves by that offset.
     */
    @Composable
    internal fun layoutTooltip(
        modifier: Modifier,
        cornerRadius: Dp,
        anchorEdge: AnchorEdge,
        offset: AnchorOffset?,
        tipDrawable: @Composable () -> Unit,
        tooltipDrawable: @Composable () -> Unit
    ) {
        if (offset == null) {
            Box(modifier = modifier) { tooltipDrawable() }
            return
        }
        val tipOffset = offset.offset
        val tipPadding = cornerRadius + absDp(tipOffset)
        val before = if (tipOffset < 0.dp) tipOffset * -2 else 0.dp
        val after = if (tipOffset > 0.dp) tipOffset * 2 else 0.dp
        val bias = offset.fraction * 2 - 1
        when (anchorEdge) {
            is HorizontalAnchorEdge -> Column(modifier = modifier) {
                val tip = @Composable {
                    Box(
                        Modifier
                            .align(BiasAlignment.Horizontal(bias))
                            .padding(start = tipPadding, end = tipPadding)
                    ) { tipDrawable() }
                }
                if (anchorEdge == Bottom) tip()
                Box(Modifier.padding(start = before, end = after)) { tooltipDrawable() }
                if (anchorEdge == Top) tip()
            }

            else -> Row(modifier = modifier) {
                val tip = @Composable {
                    Box(
                        Modifier
                            .align(BiasAlignment.Vertical(bias))
                            .padding(top = tipPadding, bottom = tipPadding)
                    ) { tipDrawable() }
                }
                if (anchorEdge == End) tip()
                Box(Modifier.padding(top = before, bottom = after)) { tooltipDrawable() }
                if (anchorEdge == Start) tip()
            }
        }
    }

    /**
     * Start and End: the tip runs up and down the balloon's side.
     */
    abstract class VerticalAnchorEdge : AnchorEdge() {
        override fun tipWidth(arrowWidth: Dp, arrowHeight: Dp): Dp = min(arrowWidth, arrowHeight)

        override fun tipHeight(arrowWidth: Dp, arrowHeight: Dp): Dp = max(arrowWidth, arrowHeight)

        override fun containerModifier(modifier: Modifier, tooltipStyle: TooltipStyle): Modifier =
            with(tooltipStyle) {
                modifier.heightIn(min = cornerRadius * 2 + max(arrowWidth, arrowHeight))
            }

        /**
         * Top of the popup, so that the tip touches the contact point on the anchor's edge.
         */
        protected fun calculatePositionY(
            density: Density,
            anchorBounds: IntRect,
            anchorPosition: AnchorOffset,
            tooltipStyle: TooltipStyle,
            tipPosition: AnchorOffset,
            contentSize: IntSize
        ): Float = with(density) {
            val contactPointY = anchorBounds.top +
                anchorBounds.height * anchorPosition.fraction +
                anchorPosition.offset.toPx()
            val tangentHeight = (tooltipStyle.cornerRadius * 2 +
                absDp(tipPosition.offset) * 2 +
                max(tooltipStyle.arrowWidth, tooltipStyle.arrowHeight)).toPx()
            val tangentY = contactPointY - tangentHeight / 2
            val tipMarginY = (contentSize.height - tangentHeight) * tipPosition.fraction
            tangentY - tipMarginY
        }
    }

    /**
     * Top and Bottom: the tip runs along the balloon's top or bottom.
     */
    abstract class HorizontalAnchorEdge : AnchorEdge() {
        override fun tipWidth(arrowWidth: Dp, arrowHeight: Dp): Dp = max(arrowWidth, arrowHeight)

        override fun tipHeight(arrowWidth: Dp, arrowHeight: Dp): Dp = min(arrowWidth, arrowHeight)

        override fun containerModifier(modifier: Modifier, tooltipStyle: TooltipStyle): Modifier =
            with(tooltipStyle) {
                modifier.widthIn(min = cornerRadius * 2 + max(arrowWidth, arrowHeight))
            }

        /**
         * Left of the popup, so that the tip touches the contact point on the anchor's edge; in
         * right-to-left layouts fractions count from the right.
         */
        protected fun calculatePositionX(
            density: Density,
            layoutDirection: LayoutDirection,
            anchorBounds: IntRect,
            anchorPosition: AnchorOffset,
            tooltipStyle: TooltipStyle,
            tipPosition: AnchorOffset,
            contentSize: IntSize
        ): Float = with(density) {
            val contactPointX = if (layoutDirection == LayoutDirection.Ltr) {
                anchorBounds.left + anchorBounds.width * anchorPosition.fraction + anchorPosition.offset.toPx()
            } else {
                anchorBounds.right - anchorBounds.width * anchorPosition.fraction - anchorPosition.offset.toPx()
            }
            val tangentWidth = (tooltipStyle.cornerRadius * 2 +
                absDp(tipPosition.offset) * 2 +
                max(tooltipStyle.arrowWidth, tooltipStyle.arrowHeight)).toPx()
            val tangentLeft = contactPointX - tangentWidth / 2
            val fraction = if (layoutDirection == LayoutDirection.Ltr) {
                tipPosition.fraction
            } else {
                1f - tipPosition.fraction
            }
            tangentLeft - (contentSize.width - tangentWidth) * fraction
        }
    }

    /** Before the anchor; the tip on the balloon's end side points to the anchor. */
    object Start : VerticalAnchorEdge() {
        override fun drawTip(path: Path, size: Size, layoutDirection: LayoutDirection) = with(path) {
            when (layoutDirection) {
                LayoutDirection.Ltr -> {
                    moveTo(0f, 0f)
                    lineTo(size.width, size.height / 2f)
                    lineTo(0f, size.height)
                    lineTo(0f, 0f)
                }

                LayoutDirection.Rtl -> {
                    moveTo(size.width, 0f)
                    lineTo(0f, size.height / 2f)
                    lineTo(size.width, size.height)
                    lineTo(size.width, 0f)
                }
            }
        }

        override fun calculatePosition(
            density: Density,
            tooltipStyle: TooltipStyle,
            offset: AnchorOffset?,
            anchorPosition: AnchorOffset,
            spacing: Dp,
            anchorBounds: IntRect,
            layoutDirection: LayoutDirection,
            contentSize: IntSize
        ): IntOffset = with(density) {
            val y = calculatePositionY(density, anchorBounds, anchorPosition, tooltipStyle, offset ?: AnchorOffset(), contentSize)
            val x = if (layoutDirection == LayoutDirection.Ltr) {
                anchorBounds.left - spacing.toPx() - contentSize.width
            } else {
                anchorBounds.right + spacing.toPx()
            }
            IntOffset(x.roundToInt(), y.roundToInt())
        }
    }

    /** Above the anchor; the tip under the balloon points down. */
    object Top : HorizontalAnchorEdge() {
        override fun drawTip(path: Path, size: Size, layoutDirection: LayoutDirection) = with(path) {
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width / 2f, size.height)
            lineTo(0f, 0f)
        }

        override fun calculatePosition(
            density: Density,
            tooltipStyle: TooltipStyle,
            offset: AnchorOffset?,
            anchorPosition: AnchorOffset,
            spacing: Dp,
            anchorBounds: IntRect,
            layoutDirection: LayoutDirection,
            contentSize: IntSize
        ): IntOffset = with(density) {
            val x = calculatePositionX(density, layoutDirection, anchorBounds, anchorPosition, tooltipStyle, offset ?: AnchorOffset(), contentSize)
            val y = anchorBounds.top - spacing.toPx() - contentSize.height
            IntOffset(x.roundToInt(), y.roundToInt())
        }
    }

    /** After the anchor; the tip on the balloon's start side points to the anchor. */
    object End : VerticalAnchorEdge() {
        override fun drawTip(path: Path, size: Size, layoutDirection: LayoutDirection) = with(path) {
            when (layoutDirection) {
                LayoutDirection.Ltr -> {
                    moveTo(size.width, 0f)
                    lineTo(0f, size.height / 2f)
                    lineTo(size.width, size.height)
                    lineTo(size.width, 0f)
                }

                LayoutDirection.Rtl -> {
                    moveTo(0f, 0f)
                    lineTo(size.width, size.height / 2f)
                    lineTo(0f, size.height)
                    lineTo(0f, 0f)
                }
            }
        }

        override fun calculatePosition(
            density: Density,
            tooltipStyle: TooltipStyle,
            offset: AnchorOffset?,
            anchorPosition: AnchorOffset,
            spacing: Dp,
            anchorBounds: IntRect,
            layoutDirection: LayoutDirection,
            contentSize: IntSize
        ): IntOffset = with(density) {
            val y = calculatePositionY(density, anchorBounds, anchorPosition, tooltipStyle, offset ?: AnchorOffset(), contentSize)
            val x = if (layoutDirection == LayoutDirection.Ltr) {
                anchorBounds.right + spacing.toPx()
            } else {
                anchorBounds.left - spacing.toPx() - contentSize.width
            }
            IntOffset(x.roundToInt(), y.roundToInt())
        }
    }

    /** Below the anchor; the tip above the balloon points up. */
    object Bottom : HorizontalAnchorEdge() {
        override fun drawTip(path: Path, size: Size, layoutDirection: LayoutDirection) = with(path) {
            moveTo(0f, size.height)
            lineTo(size.width / 2f, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
        }

        override fun calculatePosition(
            density: Density,
            tooltipStyle: TooltipStyle,
            offset: AnchorOffset?,
            anchorPosition: AnchorOffset,
            spacing: Dp,
            anchorBounds: IntRect,
            layoutDirection: LayoutDirection,
            contentSize: IntSize
        ): IntOffset = with(density) {
            val x = calculatePositionX(density, layoutDirection, anchorBounds, anchorPosition, tooltipStyle, offset ?: AnchorOffset(), contentSize)
            val y = anchorBounds.bottom + spacing.toPx()
            IntOffset(x.roundToInt(), y.roundToInt())
        }
    }
}
