/*
 * Draws a full-width outlined card listing the flight segments hit by a disruption, with its
 * outline colour chosen from the RenriTixType. Segments are drawn in list order, with a grey
 * stop-over strip between each neighbouring pair. Each segment shows a header row with the date
 * and status badge, then airports, planned times, optional actual times and a carrier line. The
 * public FlightInfoCard and FlightInfoStopOver pass straight through to private composables, so
 * callers outside the file reach the layouts only through them.
 */
package renritix.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.flight.status.AirlineLogoMapper
import app.flight.status.FlightStatus
import app.resources.Colors
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.FlightStatusBadge
import app.ui.compose.OutlinedCard
import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceUiState
import renritix.DisruptionCause
import renritix.RenriTixType

/**
 * Segments are stacked top to bottom in list order; an empty list still draws the coloured outline
 * around an empty column.
 */
@Composable
fun RenriTixFlightInfoBadge(
    renriTixType: RenriTixType,
    affectedSegments: List<RenriTixAssistanceUiState.AffectedSegment>,
    modifier: Modifier = Modifier,
) {
    // Exhaustive over RenriTixType, so a new type will not compile until it gets a colour.
    // CANCELLATION and REBOOKED share the cancellation outline.
    val outlineColor = when (renriTixType) {
        RenriTixType.TIME_CHANGE -> colorResource(Colors.timeChange)
        RenriTixType.CANCELLATION,
        RenriTixType.REBOOKED,
        -> colorResource(Colors.cancellation)
    }
    OutlinedCard(
        modifier = modifier
            .fillMaxWidth(),
        color = outlineColor,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A divider goes before every segment except the first, so n segments give n-1
            // stop-over strips; three segments render card, strip, card, strip, card.
            affectedSegments.forEachIndexed { index, affectedSegment ->
                if (index != 0) {
                    FlightInfoStopOver()
                }
                // Only the segment card gets the 16dp padding, so the stop-over strips run to the
                // card's edges.
                FlightInfoCard(
                    segment = affectedSegment,
                    modifier = Modifier
                        .padding(16.dp)
                        .testTag("RenriTixAssistanceInfoCard"),
                )
            }
        }
    }
}

@Composable
private fun FlightInfo(segment: RenriTixAssistanceUiState.AffectedSegment, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the date all width left over after the badge, so a long date is cut
            // with an ellipsis while the badge keeps its size.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .testTag("RenriTixAssistanceInfoCardDate"),
                text = segment.departureDateAtStation,
                style = AppTypography.captionTextStyle,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            // As an expression this when must cover every DisruptionCause value, so a new cause
            // will not compile until it is mapped to a badge status.
            val flightStatus = when (segment.flightStatus) {
                DisruptionCause.CANCELLED -> FlightStatus.Rerouted
                DisruptionCause.UNKNOWN -> FlightStatus.Unknown
            }
            FlightStatusBadge(flightStatus)
        }
        // Padding on an empty Spacer gives it its size, here an 8dp vertical gap.
        Spacer(modifier = Modifier.padding(top = 8.dp))
        FlightInfoCardRow(
            startAlignedText = segment.departureAirportName,
            endAlignedText = segment.arrivalAirportName,
            style = AppTypography.displayTextStyle,
            modifier = Modifier.testTag("RenriTixAssistanceInfoCardAirports"),
        )
        // Planned times are crossed out whenever an actual arrival time is non-null, so they read
        // as superseded next to the row below.
        FlightInfoCardRow(
            startAlignedText = segment.departureTimeAtStation,
            endAlignedText = segment.arrivalTimeAtStation,
            style = when (segment.actualArrivalTimeAtStation) {
                null -> AppTypography.bodyTextStyle
                else -> AppTypography.bodyTextStyle
                    .copy(
                        textDecoration = TextDecoration.LineThrough,
                    )
            },
            modifier = Modifier.testTag("RenriTixAssistanceInfoCardExpectedTime"),
        )

        // The actual-time row appears when at least one side has text; orEmpty leaves the missing
        // side blank so the other stays in its column.
        if (segment.actualDepartureTimeAtStation.isNullOrEmpty().not() ||
            segment.actualArrivalTimeAtStation.isNullOrEmpty().not()
        ) {
            FlightInfoCardRow(
                startAlignedText = segment.actualDepartureTimeAtStation.orEmpty(),
                endAlignedText = segment.actualArrivalTimeAtStation.orEmpty(),
                style = AppTypography.bodyTextStyle.copy(color = colorResource(id = Colors.timeChange)),
                modifier = Modifier.testTag("RenriTixAssistanceInfoCardActualTime"),
            )
        }

        // A 16dp gap separates the times from the carrier line.
        Spacer(modifier = Modifier.padding(top = 16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When the mapper finds no logo for the airline, no image is drawn and the carrier
            // text starts at the row's edge.
            AirlineLogoMapper.logoResFor(segment.airline)?.let { logoResId ->
                Image(painter = painterResource(logoResId), contentDescription = null)
            }

            // With an operating carrier the text names it after the operated-by label; otherwise
            // it reads flight number then marketing airline, as "AB100 • Alpha".
            val operatorText = if (segment.operatingAirlineName != null) {
                segment.flightNumber + " • " + stringResource(ResourceIds.operatedByLabel) +
                    " " + segment.operatingAirlineName
            } else {
                segment.flightNumber + " • " + segment.airlineName
            }

            Text(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .testTag("RenriTixAssistanceInfoCardOperator"),
                style = AppTypography.captionTextStyle,
                text = operatorText,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
            )
        }
    }
}

/**
 * Splits the width into two equal halves, start text left-aligned and end text right-aligned, so
 * departure and arrival values line up across stacked rows.
 */
@Composable
fun FlightInfoCardRow(
    startAlignedText: String,
    endAlignedText: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // With softWrap off, text breaks only at explicit line breaks, so maxLines 2 permits at
        // most two such lines and text too wide for its half ends in an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = startAlignedText,
            textAlign = TextAlign.Start,
            style = style,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = endAlignedText,
            textAlign = TextAlign.End,
            style = style,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
        )
    }
}

@Composable
private fun FlightInfoStopOverRow() {
    // The background is applied before padding, so the grey fill covers the padded area as well as
    // the icon and label.
    Row(
        modifier = Modifier
            .background(color = AppColors.disabled)
            .fillMaxWidth()
            .padding(
                vertical = 8.dp,
                horizontal = 16.dp,
            )
            .testTag("RenriTixAssistanceInfoCardStopOver"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 24dp width keeps the label at the same offset whatever the icon's own size.
        Icon(
            modifier = Modifier.width(24.dp),
            painter = painterResource(id = Drawables.stopOverIcon),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.onSurface,
            text = stringResource(ResourceIds.stopOverLabel),
            style = AppTypography.captionTextStyle,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Public entry to the private segment layout; the modifier is passed on unchanged to its outer
 * column.
 */
@Composable
fun FlightInfoCard(
    segment: RenriTixAssistanceUiState.AffectedSegment,
    modifier: Modifier = Modifier,
) {
    FlightInfo(segment, modifier)
}

/**
 * Public entry to the private stop-over strip, which takes no arguments and always shows the same
 * icon and label.
 */
@Composable
fun FlightInfoStopOver() {
    FlightInfoStopOverRow()
}
