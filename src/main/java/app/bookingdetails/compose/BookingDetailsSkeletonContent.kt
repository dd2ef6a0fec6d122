/*
 * Fills the booking details area with grey placeholder shapes while the data loads. A scrolling,
 * padded column repeats the same block twice: an avatar-style skeleton with title and subtitle
 * bars, then a card holding three bars of differing widths. The test tag lets UI tests find it.
 */
package app.bookingdetails.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.EwCard
import app.ui.compose.SkeletonBox

/**
 * Placeholder while the booking details load: two flight cards, each a header line over a card of
 * text lines.
 */
@Composable
fun BookingDetailsSkeletonContent(modifier: Modifier = Modifier) {
    // Scrolls vertically so the placeholder stays reachable on short screens. The test tag
    // BookingDetailsSkeleton is what UI tests match on.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .testTag("BookingDetailsSkeleton"),
    ) {
        // Runs twice, drawing one header and one card per pass.
        repeat(2) {
            SkeletonBox(
                modifier = Modifier.size(40.dp),
                showTitle = true,
                isAvatar = true,
                widthTitle = 160.dp,
                heightTitle = 8.dp,
                widthSubtitle = 96.dp,
                heightSubtitle = 8.dp,
            )
            EwCard(modifier = Modifier.padding(top = 16.dp, bottom = 24.dp).fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
                    // The three bars have widths of 200, 120 and 160 dp, so the lines look like
                    // text of uneven length.
                    SkeletonBox(modifier = Modifier.fillMaxWidth(), showTitle = true, widthTitle = 200.dp, heightTitle = 8.dp)
                    SkeletonBox(modifier = Modifier.fillMaxWidth(), showTitle = true, widthTitle = 120.dp, heightTitle = 8.dp)
                    SkeletonBox(modifier = Modifier.fillMaxWidth(), showTitle = true, widthTitle = 160.dp, heightTitle = 8.dp)
                }
            }
        }
    }
}
