/*
 * Draws a loading placeholder for a boarding pass overview: a column with one upcoming-group card
 * and then four previous-group cards. Each card is an outlined card whose inner content comes from
 * SkeletonContentComposables. HeaderItem and PassengerItem build rows of fixed-size SkeletonBlock
 * shapes.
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.ui.compose.OutlinedCard

@Composable
fun BoardingPassOverviewSkeletonContent(
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        UpcomingGroupCard(
            Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .testTag("UpcomingCard"),
        )
        // The first previous card sits 16dp below the upcoming card, and the later three sit 8dp
        // apart. All four share one test tag, so tests find them as a group.
        repeat(4) { index ->
            PreviousGroupCard(
                Modifier
                    .padding(start = 16.dp, top = if (index == 0) 16.dp else 8.dp, end = 16.dp)
                    .fillMaxWidth()
                    .testTag("PreviousCard"),
            )
        }
    }
}

@Composable
internal fun HeaderItem(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        SkeletonBlock(modifier = Modifier.size(width = 200.dp, height = 16.dp))
        // The second, shorter bar (160dp against 200dp) sits 4dp below the first.
        SkeletonBlock(modifier = Modifier.padding(top = 4.dp).size(width = 160.dp, height = 16.dp))
    }
}

@Composable
internal fun PassengerItem(width: Dp, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        SkeletonBlock(modifier = Modifier.size(width = width, height = 16.dp))
        // The 16dp start padding keeps this 30dp block apart from the caller-sized block even when
        // SpaceBetween has no spare width to share.
        SkeletonBlock(modifier = Modifier.padding(start = 16.dp).size(width = 30.dp, height = 16.dp))
    }
}

@Composable
private fun PreviousGroupCard(modifier: Modifier = Modifier) {
    OutlinedCard(modifier = modifier, content = SkeletonContentComposables.previousGroupCardContent)
}

@Composable
private fun UpcomingGroupCard(modifier: Modifier = Modifier) {
    OutlinedCard(modifier = modifier, content = SkeletonContentComposables.upcomingGroupCardContent)
}
