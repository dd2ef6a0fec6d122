/*
 * Draws a static placeholder layout to show while content loads, built only from SkeletonBlock
 * shapes of fixed sizes. A padded, test-tagged column stacks one card holding two quick-action
 * placeholders side by side, then two cards with three article rows each. No state is kept or
 * shared.
 */
package belnorix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.ui.compose.OutlinedCard

/**
 * @suppress
 */
@Composable
public fun BelnoRixSkeletonContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 24.dp,
            )
            .testTag("BelnoRixSkeletonTestTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each ArticleCard applies its own 16 dp top padding, so every card is spaced from the one
        // above it.
        QuickActionBar()
        ArticleCard()
        ArticleCard()
    }
}

@Composable
private fun QuickActionBar() {
    OutlinedCard(onClick = null) {
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            repeat(2) {
                // Weight 1f on both buttons makes them split the row's width equally, half each.
                SkeletonQuickActionButton(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Composable
internal fun SkeletonQuickActionButton(modifier: Modifier) {
    Column(
        modifier = modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An icon-sized square sits above a label bar, with an 8 dp gap between them.
        SkeletonBlock(
            modifier = Modifier.size(width = 24.dp, height = 24.dp),
        )
        SkeletonBlock(
            modifier = Modifier
                .padding(top = 8.dp)
                .size(width = 64.dp, height = 18.dp),
        )
    }
}

@Composable
private fun ArticleCard() {
    // The padding is applied outside the card, so it forms the gap above the card rather than
    // inset space.
    OutlinedCard(modifier = Modifier.padding(top = 16.dp), onClick = null) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            repeat(3) {
                ArticleItem(
                    modifier = Modifier,
                )
            }
        }
    }
}

@Composable
internal fun ArticleItem(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 16 dp padding on every side around the 48 dp square gives this block an 80 dp by 80
        // dp footprint.
        SkeletonBlock(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp,
                )
                .size(48.dp),
        )

        // The weight gives this column whatever row width the two fixed side blocks leave: for a
        // row width W, that is W − 80 − 56 = W − 136 dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SkeletonBlock(
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
                    .size(width = 103.dp, height = 18.dp),
            )
            // The text stack's height is 16 + 18 + 12 + 18 + 16 = 80 dp, which matches the 80 dp
            // height of the leading block.
            SkeletonBlock(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 16.dp, start = 16.dp)
                    .size(width = 150.dp, height = 18.dp),
            )
        }

        // With padding, this trailing block takes 56 dp of width and 72 dp of height.
        SkeletonBlock(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 24.dp,
                )
                .size(24.dp),
        )
    }
}
