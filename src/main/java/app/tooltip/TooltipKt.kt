/*
 * Renders a popup tooltip made of a rounded content container and an arrow-shaped tip, both filled
 * with the style's background color. Tooltip keeps a four-value state across recompositions. When
 * shown, it first composes an invisible copy inside the Popup so layout settles. After a
 * one-millisecond delay it switches to the visible value so AnimatedVisibility plays the enter
 * transition. On hide, the exit transition runs, and once its content leaves composition a
 * remembered observer resets the state, which removes the Popup.
 */
package app.tooltip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.delay

@Composable
fun Tip(
    anchorEdge: AnchorEdge,
    tooltipStyle: TooltipStyle
) {
    // The box size comes from the edge's tipWidth and tipHeight for the style's arrow dimensions,
    // and the filled area is whatever path anchorEdge.drawTip builds inside that size.
    val modifier = Modifier
        .size(
            width = anchorEdge.tipWidth(tooltipStyle.arrowWidth, tooltipStyle.arrowHeight),
            height = anchorEdge.tipHeight(tooltipStyle.arrowWidth, tooltipStyle.arrowHeight)
        )
        .background(
            color = tooltipStyle.backgroundColor,
            shape = GenericShape { size, layoutDirection ->
                anchorEdge.drawTip(
                    this,
                    size,
                    layoutDirection
                )
            }
        )

    // The Box has no children; the clipped background is the whole arrow.
    Box(modifier = modifier)
}

@Composable
fun Tooltip(
    anchorEdge: AnchorEdge,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    tooltipStyle: TooltipStyle = rememberTooltipStyle(),
    offset: AnchorOffset?,
    anchorPosition: AnchorOffset,
    spacing: Dp = 8.dp,
    onDismissRequest: (() -> Unit)? = null,
    properties: PopupProperties,
    content: @Composable (RowScope.() -> Unit)
) {
    //控制显隐
    // 自定义tooltip专有状态机，跨组合状态（弹出、弹入、业务关闭）
    // 0: 布局中(SHOWING), 1: 可见(VISIBLE), 2: 消失中(DISMISSING), 3: 已关闭(DISMISSED)
    var state by remember { mutableStateOf(3) }

    // Keyed on visible, so the effect restarts on every change. Hiding in states 2 or 3 changes
    // nothing.
    LaunchedEffect(visible) {
        if (!visible) {
            when (state) {
                1 -> {
                    // 业务触发的 PopUp 退出
                    state = 2
                }

                // This branch matters when visible flips back during the delay below: the earlier
                // coroutine is cancelled while state is still 0, and this resets it to 3 without
                // animating.
                0 -> {
                    // 不可见的 SHOWING 直接重置为 DISMISSED
                    state = 3
                }
            }
        } else {
            when (state) {
                // Showing again mid-exit returns to 1, so AnimatedVisibility reverses the
                // animation while the Popup stays in place.
                2 -> {
                    state = 1
                }

                3 -> {
                    // 第一步
                    state = 0
                    // 确保第二步在第一步布局结束后进行
                    delay(1L)
                    // 第二步
                    state = 1
                }
            }
        }
    }

    // 控制布局工作
    if (state != 3) {
        // 布局过程，布局(SHOWING)和动画(VISIBLE)
        Popup(
            popupPositionProvider = TooltipPositionProvider(
                LocalDensity.current,
                anchorEdge,
                tooltipStyle,
                offset,
                anchorPosition,
                spacing
            ),
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // 第一步，做好【布局】
            if (state == 0) {
                // This alpha(0f) copy exists only in state 0 and gives the popup its measured size
                // before the animated copy appears. It is dropped as soon as state becomes 1.
                anchorEdge.TooltipImpl(
                    tooltipStyle = tooltipStyle,
                    offset = offset,
                    anchorEdge = anchorEdge,
                    modifier = modifier.alpha(0f),
                    content = content
                )
            }

            // 第二步，做好【动画】
            AnimatedVisibility(
                visible = state == 1,
                enter = enterTransition,
                exit = exitTransition
            ) {
                // 第三步（消失动画结束后丢弃Popup）
                remember {
                    // The observer lives inside AnimatedVisibility's content, so it is forgotten
                    // only after the exit transition finishes and that content leaves composition.
                    // Setting 3 then removes the Popup. onAbandoned covers a composition that is
                    // discarded before being applied.
                    object : RememberObserver {
                        override fun onAbandoned() {
                            state = 3
                        }

                        override fun onForgotten() {
                            state = 3
                        }

                        override fun onRemembered() {
                        }
                    }
                }

                anchorEdge.TooltipImpl(
                    tooltipStyle = tooltipStyle,
                    offset = offset,
                    anchorEdge = anchorEdge,
                    modifier = modifier,
                    content = content
                )
            }
        }
    }
}

/**
 * Passes the arrow and the content container as separate slots to layoutTooltip, along with the
 * corner radius and offset, to be arranged for the given edge.
 */
@Composable
private fun AnchorEdge.TooltipImpl(
    tooltipStyle: TooltipStyle,
    offset: AnchorOffset?,
    anchorEdge: AnchorEdge,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    layoutTooltip(
        modifier = modifier,
        cornerRadius = tooltipStyle.cornerRadius,
        anchorEdge = anchorEdge,
        offset = offset,
        tipDrawable = { Tip(anchorEdge, tooltipStyle) },
        tooltipDrawable = {
            TooltipContentContainer(
                anchorEdge,
                tooltipStyle,
                content
            )
        }
    )
}

@Composable
fun TooltipContentContainer(
    anchorEdge: AnchorEdge,
    tooltipStyle: TooltipStyle,
    content: @Composable (RowScope.() -> Unit)
) {
    // The edge-specific modifier is applied first, then the rounded background, then padding. This
    // order keeps the padding inside the colored shape.
    val modifier = anchorEdge
        .containerModifier(
            Modifier,
            tooltipStyle
        )
        .background(
            tooltipStyle.backgroundColor,
            RoundedCornerShape(tooltipStyle.cornerRadius)
        )
        .padding(tooltipStyle.contentPadding)

    Row(
        modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentColorFor picks the scheme's matching content color for the background. For a
        // color outside the scheme it falls back to the current LocalContentColor.
        CompositionLocalProvider(
            LocalContentColor provides contentColorFor(tooltipStyle.backgroundColor)
        ) {
            content()
        }
    }
}

@Composable
fun rememberTooltipStyle(
    backgroundColor: Color = MaterialTheme.colorScheme.secondary,
    cornerRadius: Dp = 8.dp,
    arrowWidth: Dp = 24.dp,
    arrowHeight: Dp = 8.dp,
    contentPadding: PaddingValues = PaddingValues(12.dp)
): TooltipStyle = remember {
    // remember has no keys, so the style is built once per call site; for example, a different
    // backgroundColor passed on a later recomposition keeps the first color.
    TooltipStyle(
        backgroundColor = backgroundColor,
        arrowWidth = arrowWidth,
        cornerRadius = cornerRadius,
        arrowHeight = arrowHeight,
        contentPadding = contentPadding
    )
}

/**
 * Returns the magnitude: -4.dp gives 4.dp, while 4.dp and 0.dp are returned unchanged.
 */
fun absDp(dp: Dp): Dp = if (dp < 0.dp) -dp else dp
