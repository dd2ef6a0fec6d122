/*
 * Stacks two tappable info widgets, FAQ and then contact, with titles and subtitles read from
 * string resources; a tap on either calls the matching callback passed in by the caller.
 */
package travelplan.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds

@Composable
fun TravelPlanSupportAndContactContent(
    onFaqClick: () -> Unit,
    onContactClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {

        InfoWidget(
            title = stringResource(id = ResourceIds.faqTitle),
            modifier = Modifier.padding(16.dp),
            subtitle = stringResource(id = ResourceIds.faqDescription),
            onClick = onFaqClick,
        )

        // No top padding here, so the gap between the two widgets is the first one's 16 dp bottom
        // padding, not 32 dp.
        InfoWidget(
            title = stringResource(id = ResourceIds.contactTitle),
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            subtitle = stringResource(id = ResourceIds.contactDescription),
            onClick = onContactClick,
        )
    }
}
