package app.lanlelor.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.OutlinedCard

/**
 * Skeleton of the boarding pass details while nothing is loaded yet: the flight info card and one
 * boarding pass card, laid out where the data content puts them.
 */
@Composable
internal fun LoadingIndicator(modifier: Modifier = Modifier) {
    Column(modifier = modifier.testTag("BoardingPassDetailsSkeleton")) {
        OutlinedCard(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            content = BoardingPassSkeletonSingletons.infoCardSkeleton,
        )
        OutlinedCard(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            content = BoardingPassSkeletonSingletons.passCardSkeleton,
        )
    }
}
