/*
 * Provides two composable card bodies, each run with OutlinedCardScope as receiver, that draw grey
 * placeholder blocks in the shape of a boarding pass card and an info card. Each body stacks its
 * blocks in a Column from the top down. The gaps between blocks come only from each modifier's top
 * padding.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.skeleton.SkeletonBlocksRow
import app.ui.compose.OutlinedCardScope

/**
 * Card contents of the boarding pass details skeleton: placeholder blocks laid out in a column.
 */
@Suppress("ktlint")
internal object BoardingPassSkeletonSingletons {
    /**
     * Because this is a stored property, every access returns the same lambda instance, and
     * callers invoke it inside an OutlinedCardScope.
     */
    internal val passCardSkeleton: @Composable OutlinedCardScope.() -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // align(CenterHorizontally) overrides the column's Start alignment for this block
                // only. Padding comes before size, so the 142 dp square sits 24 dp below the card
                // top and takes 166 dp of height in all.
                SkeletonBlock(
                    Modifier
                        .padding(top = 24.dp)
                        .size(142.dp)
                        .align(Alignment.CenterHorizontally),
                )
                SkeletonBlock(Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp).size(106.dp, 16.dp))
                SkeletonBlock(Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp).size(172.dp, 24.dp))
                // With no start or end padding and with fillMaxWidth, this bar spans the whole
                // card width, unlike the inset blocks above it.
                SkeletonBlock(Modifier.padding(top = 8.dp).height(48.dp).fillMaxWidth())
            }
        }

    internal val infoCardSkeleton: @Composable OutlinedCardScope.() -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The vertical gaps between rows here are 24, 8, 16, 4, 20 and 4 dp, taken from
                // each top padding, since Arrangement.Top adds no spacing of its own.
                SkeletonBlocksRow(2, Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp), Modifier.size(70.dp, 24.dp))
                SkeletonBlocksRow(2, Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp), Modifier.size(100.dp, 24.dp))
                SkeletonBlocksRow(3, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), Modifier.size(50.dp, 16.dp))
                SkeletonBlocksRow(3, Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp), Modifier.size(65.dp, 16.dp))
                SkeletonBlocksRow(3, Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp), Modifier.size(50.dp, 16.dp))
                SkeletonBlocksRow(3, Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp), Modifier.size(65.dp, 16.dp))
                SkeletonBlock(Modifier.padding(top = 16.dp).fillMaxWidth().height(24.dp))
            }
        }
}
