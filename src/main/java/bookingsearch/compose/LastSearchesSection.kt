/*
 * Shows a title and a stack of LastSearchCard entries for the state's saved searches, passing the
 * tapped search to the caller. When the list is null or empty, nothing is emitted, not even the
 * spacers.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking.search.BookingSearchState
import app.passengers.LastSearch
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun LastSearchesSection(
    bookingSearchState: BookingSearchState,
    onLastSearchClicked: (LastSearch) -> Unit,
) {
    // The list is null if lastSearches or its searches is null. Both cases are handled the same
    // way as an empty list.
    val lastSearches = bookingSearchState.lastSearches?.searches
    if (!lastSearches.isNullOrEmpty()) {
        Text(
            text = stringResource(ResourceIds.lastSearchesTitle),
            modifier = Modifier.testTag("LastSearchesSectionTitle"),
            style = AppTypography.headlineTextStyle.copy(color = AppColors.onSurface),
        )

        Spacer(modifier = Modifier.size(16.dp))

        // Each card is followed by an 8dp gap, so the last card gets 8dp plus the 32dp section
        // spacer below.
        lastSearches.forEach {
            LastSearchCard(it) {
                onLastSearchClicked(it)
            }
            Spacer(modifier = Modifier.size(8.dp))
        }

        Spacer(modifier = Modifier.size(32.dp))
    }
}
