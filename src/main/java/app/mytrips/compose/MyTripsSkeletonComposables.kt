/*
 * Holds composable lambdas that draw skeleton placeholder blocks. One stacks a full-width banner
 * over two short lines, another puts a square beside two lines, and the third renders
 * MyTripsSkeletonContent. They share no state and can be used in any order.
 */
package app.mytrips.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock

internal object MyTripsSkeletonComposables {
    val skeletonContentLambda: @Composable ColumnScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // RectangleShape keeps the banner's corners square so it meets the column's edges.
            SkeletonBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(136.dp),
                shape = RectangleShape,
            )
            SkeletonBlock(
                modifier = Modifier
                    .padding(16.dp)
                    .width(144.dp)
                    .height(16.dp),
            )
            // Top padding is 0 because the line above already adds 16dp below itself, so the lines
            // sit 16dp apart rather than 32dp.
            SkeletonBlock(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                    .width(104.dp)
                    .height(16.dp),
            )
        }
    }
    /**
     * The ColumnScope receiver lets this be placed in a Column, though the scope itself is unused.
     */
    val skeletonRowLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SkeletonBlock(
                modifier = Modifier.size(72.dp),
                shape = RectangleShape,
            )
            // Padding on all sides makes this column 16 + 8 + 16 + 2×16 = 72dp tall, matching the
            // 72dp square beside it.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SkeletonBlock(
                    modifier = Modifier.size(
                        width = 144.dp,
                        height = 16.dp
                    ),
                )
                SkeletonBlock(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .size(
                            width = 104.dp,
                            height = 16.dp
                        ),
                )
            }
        }
    }
    /**
     * Wraps MyTripsSkeletonContent so it fits where a plain composable lambda is expected.
     */
    internal val skeletonPreviewLambda: @Composable () -> Unit = {
        MyTripsSkeletonContent()
    }
}
