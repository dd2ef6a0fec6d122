/*
 * Draws a placeholder layout made only of empty outlined cards: a padded column holding a row of
 * two equal-width tiles, then two full-width cards, with 16 dp gaps between them.
 */
package travelplan.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.OutlinedCard

@Composable
fun TravelPlanSkeletonContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .testTag("TravelPlanSkeleton")
            .padding(16.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Both tiles take weight 1f, so they share equally the row width left after the 15 dp
            // spacer; a 360 dp row gives (360 − 15) / 2 = 172.5 dp each.
            SmallSkeletonTile1(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.size(15.dp))
            SmallSkeletonTile2(modifier = Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.size(16.dp))
        TravelPlanSkeletonWideWidget(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.size(16.dp))
        TravelPlanSkeletonWideWidget(modifier = Modifier.fillMaxWidth())
    }
}

@Composable
fun SmallSkeletonTile1(modifier: Modifier = Modifier) {
    OutlinedCard(modifier = modifier) {
        // The card's only child is this 16 dp spacer, so it shows no text or image.
        Spacer(modifier = Modifier.size(16.dp))
    }
}

@Composable
fun SmallSkeletonTile2(modifier: Modifier = Modifier) {
    OutlinedCard(modifier = modifier) {
        Spacer(modifier = Modifier.size(16.dp))
    }
}

@Composable
fun TravelPlanSkeletonWideWidget(modifier: Modifier = Modifier) {
    OutlinedCard(modifier = modifier) {
        Spacer(modifier = Modifier.size(16.dp))
    }
}
