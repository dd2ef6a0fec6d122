/*
 * Draws a row of pageCount dots for a pager whose page index may run past pageCount, and lays one
 * selected-colour dot over them that slides with the swipe. The static row and the moving dot sit
 * in one start-aligned Box and use the same 16.dp vertical padding and dot size, so the moving dot
 * lines up over a static dot only while both keep those values. A click reports the dot's distance
 * from the current page, not its absolute index.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Composable
fun InfiniteHorizontalPagerIndicator(
    pagerState: PagerState,
    onIndicatorClick: (Int) -> Unit,
    pageCount: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    unselectedColor: Color = selectedColor.copy(alpha = ContentAlpha.disabled),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    shape: Shape = CircleShape
) {
    // Wraps the pager's page into 0 to pageCount-1, so page 13 with pageCount 5 maps to dot 3.
    val currentPage = pagerState.currentPage % (pageCount)
    val density = LocalDensity.current
    val spacingPx = with(density) { spacing.roundToPx() }
    val indicatorWidthPx = with(density) { indicatorWidth.roundToPx() }

    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .testTag("PagerIndicator")
                        .clickable {
                            // Negative for dots left of the selection: tapping dot 1 while on dot
                            // 3 passes -2.
                            val relativeIndex = it - currentPage
                            onIndicatorClick(relativeIndex)
                        }
                        .padding(vertical = 16.dp, horizontal = 0.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .size(indicatorWidth, indicatorHeight)
                            .background(unselectedColor, shape)
                    )
                }
            }
        }
        // Drawn after the Row, so it paints over the unselected dots.
        Box(
            modifier = Modifier
                .padding(vertical = 16.dp, horizontal = 0.dp)
                .offset {
                    // Adds the swipe fraction for smooth motion and clamps to the last dot, so on
                    // dot 4 of 5 a forward swipe of 0.3 gives 4.3, held at 4.
                    val scrollPosition =
                        (currentPage + pagerState.currentPageOffsetFraction).coerceIn(
                            0f,
                            (pageCount - 1).coerceAtLeast(0).toFloat()
                        )
                    // Calculate the total scroll offset
                    val totalOffset = (spacingPx + indicatorWidthPx) * scrollPosition
                    // One step is a dot width plus one gap, as the Row's spacedBy lays out; with
                    // 8.dp dots and gaps at density 2 that is 32 px, so position 2.5 gives 80 px.
                    IntOffset(totalOffset.toInt(), 0)
                }
                .size(indicatorWidth, indicatorHeight)
                .background(selectedColor, shape)
        )
    }
}
