/*
 * Turns a FlightStatus into a small bold caption label. FlightStatusBadge chooses a localized
 * string and one of four public indicator styles. Each style adds a 4dp-rounded fill or 2dp border
 * to the caller's modifier and delegates to the private BasicFlightStatusIndicator. Because the
 * base appends padding after that, the fill or border surrounds the 8dp/4dp padding rather than
 * hugging the text.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.flight.status.FlightStatus
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Every variant gets the same "FlightStatusBadge" test tag, so tests can locate any badge but
 * cannot tell the styles apart by tag.
 */
@Composable
private fun BasicFlightStatusIndicator(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
) = Text(
    modifier = modifier
        .padding(
            horizontal = 8.dp,
            vertical = 4.dp,
        )
        .testTag("FlightStatusBadge"),
    text = text,
    style = AppTypography.captionTextStyle,
    color = textColor,
    fontWeight = FontWeight.Bold,
)

/**
 * This is the only style with a filled background, using error with onError text. In
 * FlightStatusBadge it is chosen for Rerouted.
 */
@Composable
fun CancelledFlightStatusIndicator(
    text: String,
    modifier: Modifier,
) =
    BasicFlightStatusIndicator(
        modifier = modifier
            .background(MaterialTheme.colorScheme.error, RoundedCornerShape(4.dp)),
        text = text,
        textColor = MaterialTheme.colorScheme.onError,
    )

/**
 * Unlike the other styles, modifier has a default here. FlightStatusBadge uses this style for
 * Diverted and Cancelled.
 */
@Composable
fun DisabledFlightStatusIndicator(
    text: String,
    modifier: Modifier = Modifier,
) =
    BasicFlightStatusIndicator(
        modifier = modifier
            .border(2.dp, AppColors.inactive, RoundedCornerShape(4.dp)),
        text = text,
        textColor = AppColors.overscroll,
    )

@Composable
fun FlightStatusBadge(
    flightStatus: FlightStatus,
    modifier: Modifier = Modifier,
) {
    // Landed is matched by type because it is a class. The other cases compare against single
    // instances, and anything unmatched falls to else and renders nothing.
    when (flightStatus) {
        FlightStatus.OnTime ->
            SuccessFlightStatusIndicator(
                stringResource(ResourceIds.flightStatusOnTime),
                modifier,
            )

        is FlightStatus.Landed ->
            WarningFlightStatusIndicator(
                stringResource(ResourceIds.flightStatusLanded),
                modifier,
            )

        // Both statuses share the flightStatusDisabled string, so the badge looks identical for
        // Diverted and Cancelled.
        FlightStatus.Diverted,
        FlightStatus.Cancelled,
        ->
            DisabledFlightStatusIndicator(
                stringResource(ResourceIds.flightStatusDisabled),
                modifier,
            )

        // Boarding and Landed share the warning style but each shows its own string.
        FlightStatus.Boarding ->
            WarningFlightStatusIndicator(
                stringResource(ResourceIds.flightStatusBoarding),
                modifier,
            )

        FlightStatus.Rerouted ->
            CancelledFlightStatusIndicator(
                stringResource(ResourceIds.flightStatusRerouted),
                modifier,
            )

        // Nothing is emitted, so the modifier is never applied and the badge takes no space.
        FlightStatus.Unknown -> {
            // Don't display a badge for unknown status
        }

        else -> {}
    }
}

/**
 * Success-colored text sits inside a surfaceVariant border.
 */
@Composable
fun SuccessFlightStatusIndicator(
    text: String,
    modifier: Modifier,
) =
    BasicFlightStatusIndicator(
        modifier = modifier
            .border(2.dp, AppColors.surfaceVariant, RoundedCornerShape(4.dp)),
        text = text,
        textColor = AppColors.success,
    )

/**
 * Outline-colored text sits inside a background-colored border.
 */
@Composable
fun WarningFlightStatusIndicator(
    text: String,
    modifier: Modifier,
) =
    BasicFlightStatusIndicator(
        modifier = modifier
            .border(2.dp, AppColors.background, RoundedCornerShape(4.dp)),
        text = text,
        textColor = AppColors.outline,
    )
