/*
 * Lays out a static placeholder for the boarding-pass bag-tag screen, using fixed-size
 * SkeletonBlock shapes in place of real text and icons. BoardingPassBagTagSkeletonContent stacks a
 * header icon, two BagTagsCard cards and a LostOrDamagedButton row in one top-aligned column. None
 * of these functions takes data or state, so the result depends only on the hard-coded dp sizes
 * and paddings. BagTagItem is not placed by that column.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.ui.compose.OutlinedCard

@Composable
internal fun BoardingPassBagTagSkeletonContent(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Centered with align even though the column aligns children to Start; the 24dp above and
        // 56dp below set it apart from the cards.
        BagTagHeaderIcon(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 56.dp)
                .align(Alignment.CenterHorizontally),
        )

        // The loop index is unused, so both cards are identical and separated only by their 24dp
        // bottom padding.
        val countOfPasses = 2
        for (i in 0 until countOfPasses) {
            BagTagsCard(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp))
        }

        // fillMaxWidth stretches the button placeholder across the column, minus the 16dp side
        // insets.
        LostOrDamagedButton(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth())
    }
}

@Composable
internal fun BagTagItem(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SkeletonBlock(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .size(width = 110.dp, height = 16.dp),
            )
            SkeletonBlock(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, bottom = 16.dp)
                    .size(width = 134.dp, height = 16.dp),
            )
        }
        // The text column is 16+16+8+16+16 = 72dp tall, and this block is 24+24+24 = 72dp tall, so
        // both sides of the row have the same height.
        SkeletonBlock(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp).size(24.dp),
        )
    }
}

@Composable
private fun LostOrDamagedButton(
    modifier: Modifier = Modifier,
) {
    OutlinedCard(
        modifier = modifier,
        onClick = null,
        content = {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With the 68dp gap and the 16dp row insets, the row needs at least
                // 16+200+68+24+16 = 324dp.
                SkeletonBlock(
                    modifier = Modifier
                        .padding(end = 68.dp)
                        .size(width = 200.dp, height = 16.dp),
                )
                SkeletonBlock(
                    modifier = Modifier.size(size = 24.dp),
                )
            }
        },
    )
}

@Composable
private fun BagTagsCard(
    modifier: Modifier = Modifier,
) {
    OutlinedCard(
        modifier = modifier,
        onClick = null,
        content = {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // A single 234dp by 22dp bar; with the card's 16dp padding on each side and the
                // 28dp end gap, the content is 294dp wide.
                SkeletonBlock(
                    modifier = Modifier
                        .padding(end = 28.dp)
                        .size(width = 234.dp, height = 22.dp),
                )
            }
        },
    )
}
