package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Draws a [Pager] indicator with [dots][Box], the width and height of which are defined by [dotWidth] and [dotHeight].
 *
 * @param state The state of the pager.
 * @param activeColor The color of the active dot.
 * @param inactiveColor The color of the inactive dots.
 * @param dotWidth The width of one dot. Default is 8.dp.
 * @param dotHeight The height of one dot. Default is [dotWidth].
 * @param spacing The space between two dots.
 * @param shape The shape of the dots.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun HorizontalPagerIndicatorWithLineWrap(
    state: PagerState,

    modifier: Modifier = Modifier,
    activeColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    inactiveColor: Color = activeColor.copy(alpha = ContentAlpha.disabled),
    dotWidth: Dp = 8.dp,
    dotHeight: Dp = dotWidth,
    spacing: Dp = dotWidth,
    shape: Shape = CircleShape,
) {
    // Dot width and spacing are rounded to whole pixels once, so the sliding dot's offset matches
    // the pixel steps FlowRow lays the dots out on.
    val density = LocalDensity.current
    val dotWidthPx = with(density) { dotWidth.roundToPx() }
    val spacingPx = with(density) { spacing.roundToPx() }
    // we are currently on one line iff the FlowRow is at most one dot high
    var flowRowHeight by remember { mutableStateOf(0.dp) }

    val dotModifier = Modifier.size(width = dotWidth, height = dotHeight)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        FlowRow(
            modifier = Modifier.onSizeChanged { flowRowHeight = with(density) { it.height.toDp() } },
            horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically)
        ) {

            // On one line every dot is drawn inactive and the overlay shows the active one. When
            // the row wraps, the current page's dot is colored in place instead.
            repeat(state.pageCount) {
                Box(
                    modifier = dotModifier
                        .background(
                            color = if (flowRowHeight <= dotHeight || it != state.currentPage) {
                                inactiveColor
                            } else {
                                activeColor
                            },
                            shape = shape
                        )
                )
            }
        }

        // The sliding dot is drawn only while the row is one dot high. Its offset moves along a
        // single line and cannot follow dots that wrap onto later rows. Because flowRowHeight starts at
        // 0.dp, the first frame takes this branch before any size is measured.
        if (flowRowHeight <= dotHeight) {
            Box(
                Modifier
                    .offset {
                        val start = 0
                        // Adding the scroll fraction makes the dot glide between pages. Clamping
                        // keeps it on the row, and coerceAtLeast(0) keeps the bound valid when
                        // pageCount is 0.
                        val page = (state.currentPage + state.currentPageOffsetFraction)
                            .coerceIn(0F, (state.pageCount - 1).coerceAtLeast(0).toFloat())
                        // Each page advances by one dot plus one gap. With 8.dp for both at
                        // density 2 that is 32px per page, so page 1.5 gives x = 48.
                        val offset = (start + (spacingPx + dotWidthPx) * page)
                        IntOffset(
                            x = offset.toInt(),
                            y = 0
                        )
                    }
                    .size(dotWidth, dotHeight)
                    .background(
                        color = activeColor,
                        shape = shape
                    )
            )
        }
    }
}
