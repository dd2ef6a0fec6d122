/*
 * Renders a booking's flight card in Compose: a destination header, one or two flight segments, an
 * optional stopover row between them, and a list of quick actions. FlightInfoItem first measures
 * the widest time string across both segments with measureMaxWidth. It then passes that Dp to
 * every segment and to the stopover row, so all time columns share one width and station names
 * start at the same x position. Each segment strikes through a scheduled time or station when an
 * actual one exists, and shows the actual values beneath it. Quick-action clicks are forwarded to
 * BookingDetailsCallbacks.
 */
package app.bookingdetails.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography
import app.flight.status.DelayInfo
import app.flight.status.DelayInfo.DelayType
import app.flightinfo.DestinationInfo
import app.flightinfo.FlightInfoSegmentUiModel
import app.bookingdetails.BookingDetailsCallbacks
import app.resources.Drawables
import app.resources.ResourceIds
import app.ui.compose.ButtonAlphaHelper.alpha as enabledAlpha
import app.ui.compose.EwCard
import app.ui.compose.SelectableMainMenuListItemContent
import app.ui.compose.TextAlignmentOption
import app.ui.compose.FlightStatusBadge as FlightStatusLabel
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem2

/**
 * Shows an actual departure or arrival time in a colour picked from its delay type. The when
 * expression must cover every DelayType, so a new type will not compile until it gets a colour
 * here. The segment's alpha is applied after the colour is chosen, so disabled segments fade the
 * same way as every other text.
 */
@Composable
private fun ActualFlightTimeText(
    text: String,
    alpha: Float,
    type: DelayType,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        color = when (type) {
            DelayType.Early -> AppColors.success
            DelayType.SmallDelay -> AppColors.onSurface
            DelayType.BigDelay -> AppColors.outline
        }.copy(alpha = alpha),
        maxLines = 1,
        style = AppTypography.displayTextStyle
    )
}

@Composable
fun FlightInfoHeader(
    destinationInfo: DestinationInfo,
    modifier: Modifier = Modifier,
) {
    // Picks the outbound or inbound flight icon from isOutbound and passes it, with the
    // destination's image URL, date and name, to the shared booking-details header.
    bookingDetailsItemHeader(
        if (destinationInfo.isOutbound) Drawables.outboundFlightIcon else Drawables.inboundFlightIcon,
        destinationInfo.imageUrl,
        destinationInfo.date,
        destinationInfo.name,
        true,
        modifier
    )
}

@Composable
fun FlightInfoItem(
    data: BookingDetailsItem.FlightInfo,
    callbackReceiver: BookingDetailsCallbacks,
    modifier: Modifier = Modifier,
) {
    // The test tags on this column and its children let UI tests find the header, the journey
    // card, each segment and the stopover row.
    Column(
        modifier = modifier.testTag("BookingDetailsFlightInfo"),
    ) {
        FlightInfoHeader(data.destinationInfo, modifier = Modifier.testTag("FlightInfoHeader"))
        EwCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .testTag("FlightInfoJourneyCard")
        )
        {
            Column(
                modifier = Modifier.animateContentSize()
            ) {
                // first() throws on an empty list, so segments must hold at least one entry.
                // getOrNull(1) gives null for a single-segment journey, and entries after index 1
                // are never shown.
                val first = data.segments.first()
                val second = data.segments.getOrNull(1)
                // Widest time text of both segments, so all time columns line up
                val originalDepartureTimesWidth = measureMaxWidth(
                    first.flightSchedule.originalDepartureTime,
                    first.flightSchedule.actualDepartureTime?.time ?: "",
                    first.flightSchedule.originalArrivalTime,
                    first.flightSchedule.actualArrivalTime?.time ?: "",
                    second?.flightSchedule?.originalDepartureTime ?: "",
                    second?.flightSchedule?.actualDepartureTime?.time ?: "",
                    second?.flightSchedule?.originalArrivalTime ?: "",
                    second?.flightSchedule?.actualArrivalTime?.time ?: "",
                )

                // Draw order sets the visual order: first segment, then the stopover row, then the
                // second segment.
                FlightInfoSegment(Modifier.testTag("FirstFlightInfoSegment"), originalDepartureTimesWidth, first)
                // The stopover row is shown only when stopoverTime is non-null. It gets the same
                // column width so its icon sits inside the time column.
                data.stopoverTime?.let {
                    FlightInfoStopOverPeriod(
                        it,
                        originalDepartureTimesWidth
                    )
                }
                second?.let {
                    FlightInfoSegment(
                        Modifier.testTag("SecondFlightInfoSegment"),
                        originalDepartureTimesWidth,
                        it
                    )
                }
                // Each quick action becomes a list item labelled from its viewType string
                // resource. Its click forwards that action's identifiers to callbackReceiver.
                // Services passes the whole FlightInfo item instead of identifiers.
                data.quickActions.forEach { quickAction ->
                    when (quickAction) {
                        is BookingDetailsItem2.LanleLor ->
                            SelectableMainMenuListItemContent(
                                stringResource(quickAction.viewType),
                                onClick = { callbackReceiver.onLanleLorClick(quickAction.boardingPassGroupId) },
                                alignment = TextAlignmentOption.TOP,
                            )

                        is BookingDetailsItem2.IrregSelfService ->
                            SelectableMainMenuListItemContent(
                                stringResource(quickAction.viewType),
                                onClick = {
                                    callbackReceiver.onIrregularityClick(
                                        quickAction.bookingIdentifier,
                                        quickAction.confirmationId
                                    )
                                },
                                alignment = TextAlignmentOption.TOP,
                            )

                        is BookingDetailsItem2.CheckIn ->
                            SelectableMainMenuListItemContent(
                                stringResource(quickAction.viewType),
                                onClick = { callbackReceiver.onCheckInClick(quickAction.bookingIdentifier) },
                                alignment = TextAlignmentOption.TOP,
                            )

                        is BookingDetailsItem2.Services ->
                            SelectableMainMenuListItemContent(
                                stringResource(quickAction.viewType),
                                onClick = { callbackReceiver.onFlightDetailsQuickAction(data) },
                                alignment = TextAlignmentOption.TOP,
                            )
                    }
                }

            }
        }
    }
}

@Composable
fun FlightInfoSegment(
    modifier: Modifier = Modifier,
    originalDepartureTimesWidth: Dp,
    uiModel: FlightInfoSegmentUiModel,
) {
    Column(
        modifier = modifier.padding(top = 12.dp, bottom = 16.dp)
    ) {
        // One alpha derived from isEnabled is reused for the carrier icon and every text below it,
        // so a disabled segment dims as a whole.
        val alpha = enabledAlpha(uiModel.isEnabled)
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The state is keyed on uiModel, so a new model resets the text to displayName. After
            // onTextLayout switches it to flightNumber, it stays that way for the same model, even
            // if more space becomes available later.
            var flightText by remember(uiModel) { mutableStateOf(uiModel.carrierAndFlightInfo.displayName) }
            val airlineIconId = uiModel.carrierAndFlightInfo.carrierIconRes
            // With an icon, the icon takes 16dp of start padding. Without one, the 8dp spacer plus
            // the text's own 8dp horizontal padding still put the text 16dp from the edge.
            if (airlineIconId != null) {
                Image(
                    painter = painterResource(airlineIconId.toInt()),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp),
                    alpha = alpha,
                )
            } else {
                Spacer(Modifier.width(8.dp))
            }
            // weight(1f) gives the text only the space left between the icon and the status badge.
            // That is the width its overflow check uses.
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f),
                text = flightText,
                color = AppColors.onSurface.copy(alpha = alpha),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                // Fall back to the shorter text when the full one does not fit
                onTextLayout = { if(it.hasVisualOverflow) flightText = uiModel.carrierAndFlightInfo.flightNumber },
                style = AppTypography.captionTextStyle,
            )
            FlightStatusLabel(
                uiModel.status,
                Modifier.padding(end = 16.dp)
            )
        }
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = 12.dp)
        ) {
            // The scheduled departure time is struck through when an actual departure time exists.
            // Its width is fixed to the shared column width so the station name lines up across
            // rows.
            showOriginalFlightTimeText(
                uiModel.flightSchedule.originalDepartureTime,
                alpha,
                uiModel.flightSchedule.actualDepartureTime != null,
                Modifier
                    .padding(horizontal = 16.dp)
                    .width(originalDepartureTimesWidth)
            )
            showStationNameText(
                name = uiModel.flightSchedule.originalDepartureStation.name,
                alpha,
                highlighted = true,
                strikethrough = false,
                modifier = Modifier.padding(end = 16.dp),
            )
        }
        // An actual departure time gets its own line under the scheduled one. Its colour comes
        // from DelayTypeResolver.resolveArrivalDelayType.
        uiModel.flightSchedule.actualDepartureTime?.let {
            ActualFlightTimeText(
                text = it.time,
                alpha,
                DelayInfo.DelayTypeResolver.resolveArrivalDelayType(uiModel),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(originalDepartureTimesWidth)
            )
        }
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = 8.dp),
        ) {
            showOriginalFlightTimeText(
                uiModel.flightSchedule.originalArrivalTime,
                alpha,
                uiModel.flightSchedule.actualArrivalTime != null,
                Modifier
                    .padding(horizontal = 16.dp)
                    .width(originalDepartureTimesWidth)
            )
            // The scheduled arrival station is struck through only when an actual arrival station
            // is present, which is then shown in the extra row below.
            showStationNameText(
                name = uiModel.flightSchedule.originalArrivalStation.name,
                alpha,
                highlighted = true,
                strikethrough = uiModel.flightSchedule.actualArrivalStation != null,
                modifier = Modifier.padding(end = 10.dp),
            )
        }
        // The extra arrival row is added when either an actual arrival time or an actual arrival
        // station exists. It is skipped when both are null.
        if (uiModel.flightSchedule.actualArrivalTime != null || uiModel.flightSchedule.actualArrivalStation != null) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // One fixed-width modifier serves both branches. When there is no actual time, a
                // Spacer of the same width keeps the actual station aligned with the station names
                // above.
                Modifier
                    .padding(horizontal = 16.dp)
                    .width(originalDepartureTimesWidth).let { modifier ->
                        if (uiModel.flightSchedule.actualArrivalTime != null) {
                            ActualFlightTimeText(
                                text = uiModel.flightSchedule.actualArrivalTime.time,
                                alpha,
                                DelayInfo.DelayTypeResolver.resolveDelayType(uiModel),
                                modifier = modifier
                            )
                        } else {
                            Spacer(modifier)
                        }
                    }
                // The actual arrival station uses highlighted = false, so it is drawn in the
                // outline colour rather than onSurface.
                if (uiModel.flightSchedule.actualArrivalStation != null) {
                    showStationNameText(
                        name = uiModel.flightSchedule.actualArrivalStation.name,
                        alpha,
                        highlighted = false,
                        strikethrough = false,
                        modifier = Modifier.padding(end = 16.dp),
                    )
                }
            }
        }
    }

}



/**
 * Shades a full-width row in the disabled colour. It shows the stopover icon in the time column
 * and the formatted stopover duration beside it.
 */
@Composable
fun FlightInfoStopOverPeriod(timePeriod: String, originalDepartureTimesWidth: Dp) {
    Row(
        modifier = Modifier
            .background(AppColors.disabled)
            .fillMaxWidth()
            .testTag("FlightInfoStopOverPeriod"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Giving the icon the shared time-column width makes the text start where the station
        // names do in the segments.
        Icon(
            painter = painterResource(Drawables.stopoverIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .width(originalDepartureTimesWidth),
        )
        Text(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(end = 16.dp),
            text = stringResource(ResourceIds.stopoverDuration, timePeriod),
            color = AppColors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.captionTextStyle,
        )
    }
}

/**
 * Draws a scheduled time. When struck through it switches from displayTextStyle to bodyTextStyle
 * with a line-through. Otherwise it uses the same style that measureMaxWidth measures with.
 */
@Composable
private fun showOriginalFlightTimeText(
    text: String,
    alpha: Float,
    strikethrough: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        color = AppColors.onSurface.copy(alpha = alpha),
        maxLines = 1,
        style = if (strikethrough) AppTypography.bodyTextStyle.copy(textDecoration = TextDecoration.LineThrough) else AppTypography.displayTextStyle
    )
}

/**
 * Draws a station name in onSurface when highlighted and in outline otherwise. Strikethrough adds
 * a line-through to the same body style.
 */
@Composable
private fun showStationNameText(
    name: String,
    alpha: Float,
    highlighted: Boolean,
    strikethrough: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = name,
        color = (if (highlighted) AppColors.onSurface else AppColors.outline).copy(alpha = alpha),
        style = if (strikethrough) AppTypography.bodyTextStyle.copy(textDecoration = TextDecoration.LineThrough) else AppTypography.bodyTextStyle
    )
}

// Width of the widest of the given texts in the time text style
@Composable
fun measureMaxWidth(vararg text: String) = run {
    // Keeps a running maximum, starting at 0f, of each string's maxIntrinsicWidth in pixels, which
    // is its width laid out on one line without wrapping. For widths 52.3, 61.0 and 0 px the fold
    // returns 61.0.
    text.fold(0f) { width, value ->
        val measuredWidth = ParagraphIntrinsics(
            value,
            AppTypography.displayTextStyle,
            density = LocalDensity.current,
            fontFamilyResolver = LocalFontFamilyResolver.current
        ).maxIntrinsicWidth
        // Replaces the running maximum only with a strictly larger width, so equal widths keep the
        // earlier value.
        if (measuredWidth > width) {
            measuredWidth
        } else {
            width
        }
    }.run {
        // Converts the pixel maximum to Dp with the current density. For example, 61.0 px at
        // density 2.0 becomes 30.5dp.
        with(LocalDensity.current) { toDp() }
    }
}
