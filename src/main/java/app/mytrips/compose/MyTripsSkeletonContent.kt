/*
 * Shows a loading placeholder for the trips screen while real content is unavailable: one large
 * card on top, then four row cards, in a scrolling column. Each private card reads the window
 * container width on composition and sizes its SkeletonBox bars as fractions of it. No state is
 * shared between the cards.
 */
package app.mytrips.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.EwCard
import app.ui.compose.SkeletonBox

/** Skeleton placeholder for the My Trips screen: one upcoming trip card followed by four recent trip cards. */
@Composable
public fun MyTripsSkeletonContent(modifier: Modifier = Modifier) {
    // Padding comes after verticalScroll, so the 16dp inset is inside the scrolled content and
    // scrolls with it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        /* Upcoming trip card skeleton */
        SkeletonUpcomingTripCard(modifier = Modifier
            .fillMaxWidth()
            .testTag("SkeletonUpcomingTripCard"))

        // The count is fixed and does not depend on any data; each card's top padding also gives
        // the 16dp gap below the upcoming card.
        repeat(4) {
            SkeletonRecentTripCard(modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth())
        }
    }
}

/** Skeleton for a single row (avatar + text). */
@Composable
private fun SkeletonRecentTripCard(modifier: Modifier = Modifier) {
    EwCard(modifier = modifier) {
        // Width comes from the whole window container, not the card, so bars ignore card padding;
        // a 400dp window gives a 320dp title.
        val totalWidth = LocalWindowInfo.current.containerDpSize.width
        val desiredWidth = totalWidth * 0.8f

        Row(
            Modifier
                .padding(8.dp)
                .fillMaxWidth(),
        ) {
            // The subtitle is 0.6 of the window width, floored at 0dp, so a 400dp window gives
            // 240dp.
            SkeletonBox(
                modifier = Modifier.size(40.dp),
                showTitle = true,
                heightTitle = 8.dp,
                isAvatar = true,
                widthTitle = desiredWidth,
                heightSubtitle = 8.dp,
                widthSubtitle = if (totalWidth * 0.6f < 0.dp) 0.dp else totalWidth * 0.6f
            )
        }
    }
}

/** Skeleton for a large card.
 * Used as a placeholder for a trip that is upcoming */
@Composable
private fun SkeletonUpcomingTripCard(modifier: Modifier = Modifier) {
    EwCard(modifier = modifier) {
        val totalWidth = LocalWindowInfo.current.containerDpSize.width
        val desiredWidth = totalWidth * 0.8f

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three bars shrink from 0.8 to 0.5 to 0.4 of the window width, 320, 200 and 160dp
            // for a 400dp window, and the column centres them.
            SkeletonBox(
                modifier = Modifier.fillMaxWidth(),
                showTitle = true,
                widthTitle = desiredWidth,
                heightTitle = 8.dp,
            )

            SkeletonBox(
                modifier = Modifier.fillMaxWidth(),
                showTitle = true,
                widthTitle = totalWidth / 2,
                heightTitle = 8.dp,
            )

            SkeletonBox(
                modifier = Modifier.fillMaxWidth(),
                showTitle = true,
                widthTitle = desiredWidth / 2,
                heightTitle = 8.dp,
            )
        }
    }
}
