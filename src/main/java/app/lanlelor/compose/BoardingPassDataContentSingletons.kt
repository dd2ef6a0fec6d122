/*
 * Holds composable lambdas as properties of a singleton object, so each lambda is created once
 * when the object is first used. Two of them render a passenger's name and seat number as text.
 * The other four call BoardingPassOverviewDataContent with different mixes of empty and sample
 * lists for the upcoming and previous sections.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTypography

internal object BoardingPassDataContentSingletons {
    /**
     * Keeps the name on one line and ends it with an ellipsis when it is too long. The
     * "PassengerName" tag lets UI tests find this node.
     */
    val passengerNameLambda: @Composable (String) -> Unit = { targetText ->
        Text(
            text = targetText,
            modifier = Modifier
                .testTag("PassengerName"),
            style = AppTypography.bodyText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * No line limit or overflow rule is set, so a long seat value wraps instead of being cut. The
     * text is inset 16 dp from its start edge.
     */
    val passengerSeatNumberLambda: @Composable (String) -> Unit = { targetText ->
        Text(
            text = targetText,
            modifier = Modifier
                .padding(start = 16.dp)
                .testTag("PassengerSeatNumber"),
            style = AppTypography.bodyText
        )
    }

    /**
     * Both lists are empty and the click callbacks do nothing, so this shows the overview with no
     * boarding passes at all.
     */
    val emptySectionsPreviewLambda: @Composable () -> Unit = {
        BoardingPassOverviewDataContent(
            upcomingBoardingPassGroups = emptyList(),
            previousBoardingPassGroupSections = emptyList(),
            scrollState = rememberScrollState(),
            onGoToMyTripsClick = {},
            onBoardingPassGroupClick = {},
        )
    }

    /**
     * Passes sample data to both the upcoming and the previous sections. rememberScrollState keeps
     * one scroll state across recompositions of this lambda.
     */
    val seatSectionsPreviewLambda: @Composable () -> Unit = {
        BoardingPassOverviewDataContent(
            upcomingBoardingPassGroups = sampleUpcomingBoardingPassGroups,
            previousBoardingPassGroupSections = samplePreviousBoardingPassGroupSections,
            scrollState = rememberScrollState(),
            onGoToMyTripsClick = {},
            onBoardingPassGroupClick = {},
        )
    }

    /**
     * Only the upcoming section gets sample data; the previous section is empty.
     */
    val listSectionsPreviewLambda: @Composable () -> Unit = {
        BoardingPassOverviewDataContent(
            upcomingBoardingPassGroups = sampleUpcomingBoardingPassGroups,
            previousBoardingPassGroupSections = emptyList(),
            scrollState = rememberScrollState(),
            onGoToMyTripsClick = {},
            onBoardingPassGroupClick = {},
        )
    }

    /**
     * Only the previous section gets sample data; the upcoming list is empty.
     */
    val mixedSectionsPreviewLambda: @Composable () -> Unit = {
        BoardingPassOverviewDataContent(
            upcomingBoardingPassGroups = emptyList(),
            previousBoardingPassGroupSections = samplePreviousBoardingPassGroupSections,
            scrollState = rememberScrollState(),
            onGoToMyTripsClick = {},
            onBoardingPassGroupClick = {},
        )
    }
}
