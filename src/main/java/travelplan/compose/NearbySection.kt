package travelplan.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.EmptyCaseCard
import com.renrilor.android.R

/**
 * The empty travel plan: there is nothing to show for the booking, and the call to action leads
 * back to my trips.
 */
@Composable
internal fun TravelPlanEmptySection(
    onCtaClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EmptyCaseCard(
        title = stringResource(R.string.travel_plan_empty_title),
        description = stringResource(R.string.travel_plan_empty_description),
        primaryButtonText = stringResource(R.string.travel_plan_empty_button),
        onPrimaryButtonClick = onCtaClicked,
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .testTag("TravelPlanEmpty"),
    )
}
