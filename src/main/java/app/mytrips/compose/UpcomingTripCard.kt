/*
 * Draws one upcoming-trip card: a header of destination images, the destination name, outbound and
 * inbound travel periods, an optional speciality badge and a booking drop-down menu, with a column
 * of quick actions below it. UpcomingTripCard owns the menu's open state. A long press on the
 * header opens the menu, and the dismiss callback passed down through TravelDestinationAndDates
 * closes it. Every click is passed up through the callbacks the card receives, and menu events are
 * paired with the same trip model. QuickActionsList picks which quick actions appear from the
 * model's fields and shows them in a fixed order. DestinationImagesRow splits the header width
 * evenly among the destination images, which load asynchronously.
 */
package app.mytrips.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.bookingdetails.compose.BookingDropDownMenu
import app.bookingdetails.compose.MenuEvent
import app.mytrips.compose2.BoardingPassQuickActionItem
import app.mytrips.compose2.CheckInQuickActionItem
import app.mytrips.compose2.ImportantMessageQuickActionItem
import app.mytrips.compose2.IrregQuickActionItem
import app.mytrips.compose2.QuickActionSpacer
import app.mytrips.compose2.TravelPlanQuickAction
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.travel2.CheckInAvailability2
import app.travel2.TripSpeciality
import app.travel2.UpcomingTripUiModel
import app.ui.compose.EwCard
import com.renrilor.android.network.UserAgentInterceptor
import coil.compose.AsyncImage
import coil.request.ImageRequest

import java.time.OffsetDateTime

/**
 * The opt-in is needed for combinedClickable. The card handles no click itself: each quick-action
 * callback is forwarded unchanged, and onMenuClick also receives tripModel so the caller knows
 * which trip the menu event belongs to.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcomingTripCard(
    tripModel: UpcomingTripUiModel,
    onClick: () -> Unit,
    onBoardingPassQuickActionClick: () -> Unit,
    onCheckInQuickActionClick: () -> Unit,
    onIrregQuickActionClick: () -> Unit,
    onImportantMessageQuickActionClick: (Int) -> Unit,
    onTravelPlanQuickActionClick: () -> Unit,
    onRefreshMyTripsData: () -> Unit,
    onMenuClick: (MenuEvent, UpcomingTripUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    EwCard(
        modifier = modifier
    ) {
        // rememberSaveable keeps the menu's open flag across configuration changes. The long press
        // on the header is the only thing here that sets it to true, and the onDismiss passed to
        // TravelDestinationAndDates is the only thing that resets it.
        var showMenu by rememberSaveable { mutableStateOf(false) }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Box layers the badge over the header column, and its combinedClickable covers
            // the images, name and dates. The quick actions sit outside this Box, so tapping them
            // does not trigger onClick or open the menu.
            Box(
                modifier = Modifier
                    .combinedClickable(
                        onClick = onClick,
                        onLongClick = { showMenu = true }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DestinationImagesRow(
                        tripModel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(136.dp)
                    )

                    TravelDestinationAndDates(
                        tripModel,
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        onMenuClick = { menuEvent -> onMenuClick(menuEvent, tripModel) },
                        expanded = showMenu,
                        onDismiss = { showMenu = false }
                    )
                }
                // The badge appears only when the speciality is non-null.
                tripModel.speciality?.let {
                    // The badge is aligned to the top end and then moved down 122dp inside the
                    // 136dp image strip. Its top therefore sits 14dp above the strip's bottom
                    // edge, so it overlaps that edge. The horizontal padding keeps it 16dp from
                    // the right side.
                    SpecialityBadge(
                        tripModel.speciality,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .offset(y = 122.dp)
                            .align(Alignment.TopEnd)
                            .testTag("UpcomingTripCardSpecialityBadge")
                    )
                }
            }

            QuickActionsList(
                tripModel = tripModel,
                onBoardingPassQuickActionClick = onBoardingPassQuickActionClick,
                onCheckInQuickActionClick = onCheckInQuickActionClick,
                onIrregQuickActionClick = onIrregQuickActionClick,
                onImportantMessageQuickActionClick = onImportantMessageQuickActionClick,
                onTravelPlanQuickActionClick = onTravelPlanQuickActionClick,
                onRefreshMyTripsData = onRefreshMyTripsData
            )
        }
    }
}

@Composable
private fun TravelDestinationAndDates(
    tripModel: UpcomingTripUiModel,
    modifier: Modifier = Modifier,
    onMenuClick: (MenuEvent) -> Unit,
    expanded : Boolean,
    onDismiss : () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width the menu anchor and trailing icon leave,
        // so a long destination name is cut with an ellipsis instead of pushing the icon out.
        Column(
            modifier = Modifier
                .padding(end = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                tripModel.destinations.name,
                modifier = Modifier
                    .testTag("UpcomingTripCardDestinationName"),
                style = AppTypography.displayTextStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The inbound period decides the layout. If it is empty, only the outbound line shows,
            // with no icon and no start padding. If it is non-empty, the outbound line gets its
            // icon and an 8dp gap, and a second row shows the inbound period.
            val hasInboundTravelPeriod = tripModel.inboundTravelPeriod.isNotEmpty()
            Row(
                modifier = Modifier
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (hasInboundTravelPeriod) {
                    Image(
                        painter = painterResource(Drawables.outboundTravelPeriodIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .testTag("UpcomingTripCardOutboundTravelPeriodIcon")
                    )
                }
                Text(
                    tripModel.outboundTravelPeriod,
                    modifier = Modifier
                        .padding(start = 8.dp.takeIf { hasInboundTravelPeriod } ?: 0.dp)
                        .testTag("UpcomingTripCardOutboundTravelPeriod"),
                    style = AppTypography.captionTextStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (hasInboundTravelPeriod) {
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(Drawables.inboundTravelPeriodIcon),
                        contentDescription = null
                    )

                    Text(
                        tripModel.inboundTravelPeriod,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .testTag("UpcomingTripCardInboundTravelPeriod"),
                        style = AppTypography.captionTextStyle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        // The menu is anchored inside this Row. The remove item is offered only when the trip is
        // not linked to the account.
        BookingDropDownMenu(
            expanded = expanded,
            onMenuClick = onMenuClick,
            onCloseDropDownMenu = onDismiss,
            showRemoveItem = !tripModel.isLinkedToAccount
        )
        // The trailing icon is decorative, so it has no content description.
        Image(
            painter = painterResource(Drawables.trailingIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
@Composable
private fun QuickActionsList(
    tripModel: UpcomingTripUiModel,
    onBoardingPassQuickActionClick: () -> Unit,
    onCheckInQuickActionClick: () -> Unit,
    onIrregQuickActionClick: () -> Unit,
    onImportantMessageQuickActionClick: (Int) -> Unit,
    onRefreshMyTripsData: () -> Unit,
    onTravelPlanQuickActionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Quick actions always appear in this order: travel plan, boarding pass, check-ins,
        // irregularity, then important messages. Each is preceded by its own QuickActionSpacer,
        // including the first one shown.
        if (tripModel.travelPlanQuickAction) {
            QuickActionSpacer()
            TravelPlanQuickAction(
                onClick = onTravelPlanQuickActionClick
            )
        }
        if (tripModel.boardingPassQuickAction != null) {
            QuickActionSpacer()
            BoardingPassQuickActionItem(
                data = tripModel.boardingPassQuickAction,
                onClick = onBoardingPassQuickActionClick,
                modifier = Modifier
                    .testTag("UpcomingTripCardBoardingPassQuickAction")
            )
        }
        // Countdown check-in quick actions whose check-in time has already passed are left out
        val currentTime = OffsetDateTime.now()
        // filterIsInstance keeps only CheckInAvailability2 entries, and mapNotNull removes any
        // entry the when maps to null. For example, a countdown to 10:00 checked at 10:05 is
        // before the current time and is removed. A countdown to exactly the current instant is
        // not before it, so it stays.
        val visibleCheckInActions: List<CheckInAvailability2> = tripModel.checkInQuickActions.filterIsInstance<CheckInAvailability2>().mapNotNull {
            when {
                it is CheckInAvailability2.Countdown && (it.checkInAvailableTime.isBefore(currentTime)) -> null
                else -> it
            }
        }
        visibleCheckInActions.forEach {
            QuickActionSpacer()
            // Only Available check-ins receive the check-in callback; every other state gets null
            // for onClick. Every check-in item receives onRefreshMyTripsData.
            CheckInQuickActionItem(
                data = it,
                onClick =
                if (it is CheckInAvailability2.Available) {
                    onCheckInQuickActionClick
                } else {
                    null
                },
                onRefreshMyTripsData = onRefreshMyTripsData,
                modifier = Modifier
                    .testTag("UpcomingTripCardCheckInQuickAction")
            )
        }
        // Only the presence of the irregularity action matters here; its value is not passed to
        // the item.
        if (tripModel.irregQuickAction != null) {
            QuickActionSpacer()
            IrregQuickActionItem(
                onClick = onIrregQuickActionClick,
                modifier = Modifier
                    .testTag("UpcomingTripCardIrregQuickAction")
            )
        }
        // The callback receives the message's position in importantMessageQuickActions, so the
        // caller must look it up in the same list to find the message.
        tripModel.importantMessageQuickActions.forEachIndexed { index, importantTravelInfoQuickAction ->
            QuickActionSpacer()
            ImportantMessageQuickActionItem(
                airportName = importantTravelInfoQuickAction.airportName,
                direction = importantTravelInfoQuickAction.direction,
                onClick = { onImportantMessageQuickActionClick(index) },
                modifier = Modifier
                    .testTag("UpcomingTripCardImportantMessageQuickAction")
            )
        }
    }
}

/**
 * The when has no else branch, so any new TripSpeciality value needs its own branch here before
 * this code compiles.
 */
@Composable
private fun SpecialityBadge(
    speciality: TripSpeciality,
    modifier: Modifier = Modifier
) {
    // The tertiary background with surface-coloured bold caption text sets the badge apart from
    // the images beneath it.
    Surface(
        modifier = modifier,
        color = AppColors.tertiary,
        shape = RoundedCornerShape(4.dp)
    ) {
        val text = when (speciality) {
            TripSpeciality.INCLUDES_CANCELLED_FLIGHT -> stringResource(ResourceIds.includesCancelledFlightBadgeText)
            TripSpeciality.CANCELLED -> stringResource(ResourceIds.cancelledBadgeText)
        }
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = AppColors.surface,
            style = AppTypography.captionTextStyle,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun DestinationImagesRow(
    tripModel: UpcomingTripUiModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Exactly one image uses the single-image placeholder. Zero images, or two or more, use
        // the multiple-images placeholder. With zero images, nothing is drawn and the 136dp row
        // stays empty.
        val resourceId : Int = if (tripModel.destinations.images.size == 1) { Drawables.singleDestinationImagePlaceholder } else { Drawables.multipleDestinationImagesPlaceholder }

        // Every image has weight 1f, so the row width minus the 4dp gaps is shared equally. For
        // example, two images in a 328dp row are each 162dp wide.
        tripModel.destinations.images.forEach {
            DestinationImage(
                imageUrl = it,
                modifier = Modifier
                    .weight(1f)
                    .testTag("UpcomingTripCardDestinationImage"),
                placeholderResId = resourceId
            )
        }
    }
}

@Composable
private fun DestinationImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    placeholderResId: Int
) {
    // The request is rebuilt on every composition and fades in over 300ms. Each build adds a
    // User-Agent header read from a new UserAgentInterceptor. The placeholder shows while the
    // image loads, and Crop fills the weighted cell, trimming whatever overflows.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(imageUrl).crossfade(300)
            .addHeader("User-Agent", UserAgentInterceptor().userAgent).build(),
        placeholder = painterResource(id = placeholderResId),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
    )
}
