/*
 * Compose pieces for a trip screen: a real-time flight tile with scheduled and actual time rows,
 * boarding pass buttons, and generic info, promotion and notice cards, plus small wrappers that
 * fill those cards from string resources. Colour and dimming flow down two ways:
 * RealTimeFlightTile picks a content colour from the flight status and provides it through
 * LocalContentColor, and it computes an alpha that is passed as a parameter. The time and
 * airport-code fields read both. Every time field is compared with the scheduled departure day, so
 * a time on another day gets a signed day suffix. InfoWidget and InfoCard are the two shared
 * layouts that most wrappers delegate to.
 */
package travelplan.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import app.flight.status.DelayInfo
import app.flight.status.FlightStatus
import app.resources.R
import app.theme.AppColors
import app.theme.AppTypography
import app.travel.model.SegmentRealTimeFlightInfoUiModel
import app.ui.compose.ButtonAlphaHelper
import app.ui.compose.OutlinedCard as EwOutlinedCard
import app.ui.compose.PrimaryButtonWithEnabledFlag
import com.renrilor.android.network.UserAgentInterceptor
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Shows scheduled departure at the start and scheduled arrival at the end of the row. A scheduled
 * time is struck through once its actual counterpart exists, because ActualTimesRow then shows the
 * real value.
 */
@Composable
internal fun ScheduledTimesRow(
    flightInfo: SegmentRealTimeFlightInfoUiModel,
    alpha: Float
) {
    // Both fields use the scheduled departure date as their reference day. An arrival on the next
    // day therefore gets "+1", while the departure itself never gets a suffix.
    Row(verticalAlignment = Alignment.Top) {
        val hasActualDepartureTime = flightInfo.actualDepartureTime != null
        FlightTimeField(
            flightInfo.scheduledDepartureTime,
            flightInfo.scheduledDepartureTime.toLocalDate(),
            alpha,
            hasActualDepartureTime,
            Modifier.testTag("FlightTileScheduledDepartureTime")
        )
        // The weighted spacer takes all free width, which pushes the arrival field to the end
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        FlightTimeField(
            flightInfo.scheduledArrivalTime,
            flightInfo.scheduledDepartureTime.toLocalDate(),
            alpha,
            flightInfo.actualArrivalTime != null,
            Modifier.testTag("FlightTimeScheduledArrivalTime")
        )
    }
}

/**
 * Each actual time is shown only when it is non-null. Its colour comes from the delay type passed
 * to ActualTimeField.
 */
@Composable
internal fun ActualTimesRow(
    flightInfo: SegmentRealTimeFlightInfoUiModel,
    alpha: Float
) {
    Row(verticalAlignment = Alignment.Top) {
        flightInfo.actualDepartureTime?.let {
            ActualTimeField(
                it,
                flightInfo.toExpandedFlightInfo(),
                flightInfo.scheduledDepartureTime.toLocalDate(),
                alpha,
                Modifier.testTag("FlightTimeActualDepartureTime")
            )
        }
        // This spacer is always composed. When only the arrival time exists, it still lands at the
        // end edge, in line with the scheduled arrival above.
        Spacer(modifier = Modifier.weight(1f))
        // The departure and arrival fields take their delay type from different conversions on the
        // model, so each end can be coloured differently.
        flightInfo.actualArrivalTime?.let {
            ActualTimeField(
                it,
                flightInfo.toCompactFlightInfo(),
                flightInfo.scheduledDepartureTime.toLocalDate(),
                alpha,
                Modifier.testTag("FlightTimeActualArrivalTime")
            )
        }
    }
}

/**
 * Headline text for an airport code. When greyedOut is set, it ignores the inherited content
 * colour.
 */
@Composable
internal fun AirportCodeText(
    text: String,
    alpha: Float,
    modifier: Modifier = Modifier,
    greyedOut: Boolean = false
) {
    // copy(alpha) replaces the colour's own alpha, so any transparency in the provided colour is
    // lost. The disruption alpha decides alone.
    val contentColor = if (greyedOut) AppColors.outline else LocalContentColor.current
    Text(
        modifier = modifier,
        text = text,
        style = AppTypography.headlineTextStyle,
        color = contentColor.copy(alpha = alpha)
    )
}

/**
 * Primary-coloured clickable surface used by the large and mini boarding pass buttons. highlighted
 * only adds the icon above the label.
 */
@Composable
private fun BoardingPassWidget(
    modifier: Modifier = Modifier,
    highlighted: Boolean,
    onClick: () -> Unit
) {
    // The test tag and click handler are chained onto the caller's modifier, so the caller's size
    // modifiers still apply to the whole surface.
    Surface(
        modifier.testTag("BoardingPassButton").clickable(onClick = onClick),
        MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.primary
    ) {
        // The start padding is zero here because the icon and the label each add their own start
        // padding, 12 dp and 16 dp.
        Box(
            modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The column is aligned to the bottom start, so in a tall surface the label sits at
            // the bottom edge, not the top.
            Column(
                modifier = Modifier.align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (highlighted) {
                    Image(
                        painter = painterResource(R.drawable.ic_boarding_pass),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .width(32.dp)
                            .height(32.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
                Text(
                    stringResource(R.string.boarding_pass_button),
                    modifier = Modifier.padding(start = 16.dp),
                    style = AppTypography.headlineTextStyle.copy(
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                )
            }
        }
    }
}

/**
 * Formats a time and appends a signed day offset relative to comparison. For example, an arrival
 * at 01:05 on the day after the departure date gives an offset of 1 and the text "<formatted time>
 * +1".
 */
@Composable
private fun FlightTimeField(
    time: LocalDateTime,
    comparison: LocalDate,
    alpha: Float,
    struckThrough: Boolean,
    modifier: Modifier = Modifier
) {
    // DAYS.between counts whole calendar days between the two dates, so the time of day has no
    // effect. Arriving one minute after midnight still counts as +1.
    val daysOffset = ChronoUnit.DAYS.between(comparison, time.toLocalDate())
    // Positive offsets need an explicit plus sign. Negative ones already carry a minus from
    // toString. Zero maps to null, so no suffix is added.
    val daysOffsetText = if (daysOffset > 0) {
        "+$daysOffset"
    } else if (daysOffset < 0) {
        daysOffset.toString()
    } else {
        null
    }

    // The pattern comes from a string resource, so it can differ per locale. ofPattern throws
    // IllegalArgumentException if the resource holds an invalid pattern. The formatter is rebuilt
    // on every recomposition.
    val formatter = DateTimeFormatter.ofPattern(stringResource(R.string.flight_time_format))
    // With a null suffix the let yields null and orEmpty turns it into "", so the text is just the
    // formatted time.
    val timeText = time.format(formatter) + daysOffsetText?.let { " $daysOffsetText" }.orEmpty()

    Text(
        modifier = modifier,
        text = timeText,
        style = if (struckThrough) {
            AppTypography.bodyTextStyle.copy(textDecoration = TextDecoration.LineThrough)
        } else {
            AppTypography.bodyTextStyle
        },
        color = LocalContentColor.current.copy(alpha = alpha)
    )
}

/**
 * Actual times are never struck through. Their colour is set from the delay type by providing
 * LocalContentColor around FlightTimeField.
 */
@Composable
private fun ActualTimeField(
    time: LocalDateTime,
    delayType: DelayInfo.DelayType,
    comparison: LocalDate,
    alpha: Float,
    modifier: Modifier = Modifier
) {
    // The when is used as an expression, so it has to cover every DelayType. A new delay type will
    // not compile until it gets a colour here.
    val color = when (delayType) {
        DelayInfo.DelayType.Early -> AppColors.success
        DelayInfo.DelayType.SmallDelay -> AppColors.onSurface
        DelayInfo.DelayType.BigDelay -> AppColors.outline
    }
    CompositionLocalProvider(
        LocalContentColor provides color,
        content = { FlightTimeField(time, comparison, alpha, false, modifier) }
    )
}

/**
 * Outlined card with a coloured stripe on the start edge, a title, and body text.
 */
@Composable
private fun InfoCard(title: String, text: String, modifier: Modifier) {
    EwOutlinedCard(modifier, AppColors.outline, AppColors.background) {
        // IntrinsicSize.Min makes the row as tall as the text column. Without it, the stripe's
        // fillMaxHeight would stretch to the largest height the parent allows.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            Surface(
                modifier = Modifier
                    .width(8.dp)
                    .fillMaxHeight(),
                color = AppColors.outline
            ) {
                // nothing to show
            }
            Column(Modifier.padding(16.dp)) {
                Text(
                    modifier = Modifier.testTag("InfoCardHeadline"),
                    text = title,
                    style = AppTypography.titleTextStyle,
                    color = AppColors.onSurface
                )
                Text(
                    modifier = Modifier
                        .testTag("InfoCardDescription")
                        .padding(top = 4.dp),
                    text = text,
                    style = AppTypography.bodyTextStyle,
                    color = AppColors.onSurface
                )
            }
        }
    }
}

/**
 * Generic tappable card: an optional square remote image, a one-line title with an optional
 * subtitle, and a trailing slot. The slot shows imageContent, or a right arrow when imageContent
 * is null. onClick is passed straight to the card, including null.
 */
@Composable
fun InfoWidget(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    imageUrl: String? = null,
    imageContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // No border or background colours are passed, unlike in InfoCard, so the card's own defaults
    // apply.
    EwOutlinedCard(modifier, onClick = onClick) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image box is as tall as the row, since the row is measured at its intrinsic
            // minimum height, and aspectRatio(1f) makes it square. Its size therefore follows the
            // text column's height.
            imageUrl?.let {
                // Coil loads the URL with a User-Agent header taken from a new
                // UserAgentInterceptor built on each composition. The same drawable serves as
                // placeholder and error image.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(300)
                        .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                        .fillMaxHeight()
                        .aspectRatio(1.0f)
                        .clip(RoundedCornerShape(4.dp)),
                    placeholder = painterResource(R.drawable.im_migration),
                    error = painterResource(R.drawable.im_migration),
                    contentScale = ContentScale.Crop
                )
            }
            // weight(1f) gives the text column all remaining width, keeping the trailing slot at
            // the end. The title is cut to one line with an ellipsis, but the subtitle can wrap.
            Column(modifier = Modifier.padding(vertical = 16.dp).weight(1f)) {
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = title,
                    style = AppTypography.headlineTextStyle,
                    color = AppColors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                subtitle?.let {
                    Text(
                        modifier = Modifier.padding(start = 16.dp),
                        text = subtitle,
                        style = AppTypography.bodyTextStyle,
                        color = AppColors.onSurface
                    )
                }
            }
            Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                if (imageContent != null) {
                    imageContent()
                } else {
                    Image(
                        painter = painterResource(R.drawable.arrow_right),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Text-only InfoWidget with no image, so the trailing arrow is shown.
 */
@Composable
fun FeedbackWidget(onClick: () -> Unit, modifier: Modifier = Modifier) {
    InfoWidget(
        modifier = modifier,
        title = stringResource(R.string.feedback_widget_headline),
        subtitle = stringResource(R.string.feedback_widget_description),
        onClick = onClick
    )
}

/**
 * The destination airport name is a format argument of the subtitle resource. The destination
 * image URL is loaded into the leading square.
 */
@Composable
fun MimeTixWidget(
    destinationAirportName: String,
    destinationImageUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    InfoWidget(
        modifier = modifier,
        title = stringResource(R.string.flight_guide_widget_headline),
        subtitle = stringResource(R.string.flight_guide_widget_description, destinationAirportName),
        imageUrl = destinationImageUrl,
        onClick = onClick
    )
}

/**
 * Card with a headline, body text, and a full-width primary button that triggers onClick. The card
 * itself is given no click handler.
 */
@Composable
fun IrregWidget(onClick: () -> Unit, modifier: Modifier = Modifier) {
    EwOutlinedCard(modifier) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.danke),
                style = AppTypography.headlineTextStyle,
                color = AppColors.onSurface
            )
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(R.string.irreg_string),
                style = AppTypography.bodyTextStyle,
                color = AppColors.onSurface
            )
            PrimaryButtonWithEnabledFlag(
                text = stringResource(R.string.maybe_later),
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                onClick = onClick
            )
        }
    }
}

/**
 * Full-width, 120 dp tall variant that shows the icon above the label.
 */
@Composable
fun LargeBoardingPassWidget(onClick: () -> Unit, modifier: Modifier = Modifier) {
    BoardingPassWidget(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        highlighted = true,
        onClick = onClick
    )
}

/**
 * Takes the parent's full height, with no icon. Its width is whatever the caller's modifier and
 * content allow.
 */
@Composable
fun MiniBoardingPassWidget(onClick: () -> Unit, modifier: Modifier = Modifier) {
    BoardingPassWidget(
        modifier = modifier.fillMaxHeight(),
        highlighted = false,
        onClick = onClick
    )
}

/**
 * The airport name is formatted into the body text. The test tag is added on top of the caller's
 * modifier.
 */
@Composable
fun DiversionCard(
    airportName: String,
    modifier: Modifier = Modifier
) {
    InfoCard(
        modifier = modifier.testTag("DiversionCard"),
        title = stringResource(R.string.flight_tile_diversion_card_headline),
        text = stringResource(R.string.flight_tile_diversion_card_description, airportName)
    )
}

/**
 * The airport name goes into the title and the preformatted time into the body. This function
 * formats no date itself.
 */
@Composable
fun NextInfoDateCard(
    airportName: String,
    nextInfoFormattedTime: String,
    modifier: Modifier = Modifier
) {
    InfoCard(
        modifier = modifier.testTag("NextInfoCard"),
        title = stringResource(R.string.flight_tile_next_time_available, airportName),
        text = stringResource(R.string.flight_tile_next_info_next_update, nextInfoFormattedTime)
    )
}

/**
 * Card with a 136 dp header image above a headline and description. The chevron appears only when
 * onClick is non-null, and the same nullable handler is passed to the card.
 */
@Composable
fun PromotionWidget(
    headline: String,
    description: String,
    imageUrl: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    EwOutlinedCard(
        modifier = modifier.testTag("PromotionButton"),
        onClick = onClick
    ) {
        Column(modifier = Modifier) {
            // This uses the same Coil request setup as InfoWidget, but with a header-sized
            // placeholder and error drawable.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(300)
                    .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                    .build(),
                contentDescription = null,
                modifier = Modifier.height(136.dp),
                placeholder = painterResource(R.drawable.im_migration_header),
                error = painterResource(R.drawable.im_migration_header),
                contentScale = ContentScale.Crop
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weighted text column fills the row. When the chevron is absent, the text
                // simply takes the full width.
                Column(modifier = Modifier.weight(1.0f)) {
                    Text(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .testTag("PromotionButtonHeadline"),
                        text = headline,
                        style = AppTypography.headlineTextStyle,
                        color = AppColors.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                            .testTag("PromotionButtonDescription"),
                        text = description,
                        style = AppTypography.bodyTextStyle,
                        color = AppColors.onSurface
                    )
                }
                if (onClick != null) {
                    Image(
                        modifier = Modifier
                            .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
                            .testTag("PromotionButtonChevron"),
                        painter = painterResource(R.drawable.arrow_right),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Wraps the tile content in an outlined card whose colours depend on the flight status. A rerouted
 * flight gets the error colour for its border and content on a surface background, and any other
 * status keeps the inherited content colour on white.
 */
@Composable
fun RealTimeFlightTile(
    flightInfo: SegmentRealTimeFlightInfoUiModel,
    modifier: Modifier = Modifier
) {
    val isDisrupted = flightInfo.status.isDisrupted
    val isRerouted = flightInfo.status is FlightStatus.Rerouted
    val bgColor = if (isRerouted) { AppColors.surface } else { AppColors.white }
    val contentColor = if (isRerouted) { MaterialTheme.colorScheme.error } else { LocalContentColor.current }
    val outlineColor = if (isRerouted) { MaterialTheme.colorScheme.error } else { AppColors.inactive }
    // The alpha depends on whether the flight is disrupted. It is passed down and ends up as the
    // text alpha of every airport-code and time field.
    val alpha = ButtonAlphaHelper.alpha(!isDisrupted)
    EwOutlinedCard(modifier.testTag("RealTimeFlightTile"), outlineColor, bgColor) {
        // The provided content colour becomes the default for the time and airport-code fields
        // inside, unless a field overrides it.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // RealTimeFlightTileContent returns composable content, which is invoked here inside
            // the provider so that it sees the provided colour.
            RealTimeFlightTileContent(flightInfo, alpha)()
        }
    }
}

/**
 * Only a title is set, so no image is loaded and the trailing arrow is shown.
 */
@Composable
fun SupportAndContactWidget(onClick: () -> Unit, modifier: Modifier = Modifier) {
    InfoWidget(
        modifier = modifier,
        title = stringResource(R.string.onboarding_support_and_contact_headline),
        onClick = onClick
    )
}

/**
 * When highlighted, a 24 dp empty spacer replaces the arrow and the onClick lambda is not passed
 * to InfoWidget. When not highlighted, the arrow and click handler are used.
 */
@Composable
fun WingsBistroShopWidget(
    highlighted: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The spacer keeps the trailing slot's width without drawing anything.
    val highlightedContent: @Composable () -> Unit = { Spacer(modifier = Modifier.size(24.dp)) }
    InfoWidget(
        modifier = modifier,
        title = stringResource(R.string.wings_bistro_shop_widget_headline),
        subtitle = stringResource(R.string.wings_bistro_shop_widget_description),
        imageUrl = stringResource(R.string.wings_bistro_shop_widget_image_url),
        imageContent = if (highlighted) highlightedContent else null,
        onClick = if (highlighted) null else onClick
    )
}

/**
 * Like the widget above, but never highlighted: the arrow and onClick are always passed.
 */
@Composable
fun WingsMagazinWidget(onClick: () -> Unit, modifier: Modifier = Modifier) {
    InfoWidget(
        modifier = modifier,
        title = stringResource(R.string.wings_magazine_widget_headline),
        subtitle = stringResource(R.string.wings_magazine_widget_description),
        imageUrl = stringResource(R.string.wings_magazine_widget_image_url),
        onClick = onClick
    )
}
