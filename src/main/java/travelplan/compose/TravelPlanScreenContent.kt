/*
 * Renders the travel plan screen for one journey at a time, as a scrollable column of flight tiles
 * and info widgets under a pull-to-refresh wrapper. TravelPlanScreenContent reads everything from
 * a TravelPlanUiModel.Data, and each flag or nullable field of the displayed journey decides
 * whether a widget appears. User actions go straight out through callback parameters; no state is
 * changed here. The only local state is the dialog flag and the ticking clock in LastUpdatedText,
 * which refreshes its relative age text once per second.
 */
package travelplan.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import app.deeplink.Deeplink
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flight.status.ErrorState
import app.resources.PluralResources
import app.resources.ResourceIds
import app.travel.model.JourneyLeg
import app.travel.model.JourneyTravelPlanUiModel
import app.ui.compose.SegmentedButton as segmentedButton
import app.theme.AppColors
import app.theme.AppTypography
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Builds the screen top to bottom in a fixed order: journey toggle, last-updated text, flight
 * tiles, then optional cards, and last the support widget. Each optional widget carries its own
 * 16dp spacer inside its condition, so a hidden widget leaves no gap.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TravelPlanScreenContent(
    modifier: Modifier = Modifier,
    state: TravelPlanUiModel.Data,
    scrollState: ScrollState,
    onPullRefresh: () -> Unit,
    onOpenBoardingPassClicked: (String?) -> Unit,
    onSelectedJourneyToggled: (JourneyLeg) -> Unit,
    onIrregClicked: (String?) -> Unit,
    onBaggageMoreInfoClick: (String) -> Unit,
    onBookAdditionalBaggageButtonClick: () -> Unit,
    onWingsMagazinClicked: () -> Unit,
    onPromotionClicked: (Deeplink.AppDeeplink) -> Unit,
    onMimeTixClicked: (String) -> Unit,
    onWingsBistroShopClicked: () -> Unit,
    onFeedbackClicked: () -> Unit,
    onSupportAndContactClicked: () -> Unit,
) {
    // Manage the dialog state
    var showDialog by rememberSaveable { mutableStateOf(false) }

    // Show the dialog when the message event is present
    state.displayNoPdfViewerAvailableMessage?.runOnce { showDialog = true }
    // showDialog lives in rememberSaveable, so an open dialog survives configuration changes until
    // its button clears the flag; the message event above only ever sets it to true.
    if (showDialog) NoPdfViewerAvailableAlertDialog(onButtonClick = { showDialog = false })

    val isRefreshing = state.loadingStatus is ErrorState.Success
    val loadingRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onPullRefresh)
    // The Box stacks the indicator over the column at top centre, and pullRefresh on the Box picks
    // up the nested scroll from the column's verticalScroll.
    Box(modifier = modifier.pullRefresh(state = loadingRefreshState), contentAlignment = Alignment.TopStart) {
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .testTag("TravelPlanScreenContent"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // First/Second journey toggle (if second journey exists)
            SegmentedButtonOrSpacing(
                firstJourney = state.firstJourney,
                secondJourney = state.secondJourney,
                selectedJourney = state.selectedJourney,
                onSelectedJourneyToggled = onSelectedJourneyToggled,
            )

            LastUpdatedText(
                lastUpdatedTime = state.lastUpdated,
                modifier = Modifier.align(Alignment.End),
            )

            Spacer(Modifier.size(8.dp))
            val displayedJourney = state.displayedJourney
            // Flight tiles row
            MiniFlightTilesRow(
                journey = displayedJourney,
                onBoardingPassClick = { onOpenBoardingPassClicked(state.displayedJourney.boardingPassGroupId) },
                modifier = Modifier.fillMaxWidth(),
            )
            // With two or more segments the tile row shows a second flight tile instead of the
            // small boarding pass widget, so the large widget is added here to keep boarding
            // passes reachable; it reports a null group id.
            if (state.displayedJourney.segments.size > 1) {
                Spacer(Modifier.height(16.dp))
                LargeBoardingPassWidget({
                    onOpenBoardingPassClicked(null)
                })
            }
            // IRREG widget with spacing
            if (state.displayedJourney.showIrregWidget) {
                Spacer(Modifier.height(16.dp))
                // Takes the id of the first segment that has one; if no segment has one, null is
                // passed to onIrregClicked.
                val irregConfirmationId = state.displayedJourney.segments.firstNotNullOfOrNull { it.irregConfirmationId }
                IrregWidget({
                    onIrregClicked(irregConfirmationId)
                })
            }

            // Adds one card per segment that has nextInfoDateCard data, in segment order.
            state.displayedJourney.segments.mapNotNull { it.nextInfoDateCard }.forEach { card ->
                Spacer(Modifier.height(16.dp))
                NextInfoDateCard(
                    airportName = card.airportName,
                    nextInfoFormattedTime = card.nextInfoFormattedTime,
                )
            }

            // A segment flagged for diversion still gets no card when its actual arrival airport
            // name is null.
            state.displayedJourney.segments.filter { it.showDiversionCard }.mapNotNull { it.actualArrivalAirportName }.forEach {
                Spacer(Modifier.height(16.dp))
                DiversionCard(
                    airportName = it,
                )
            }

            state.displayedJourney.baggageOverview?.let { baggageOverviewData ->
                Spacer(Modifier.height(16.dp))
                BaggageOverviewWidget(
                    passengers = baggageOverviewData.passengers,
                    showBookAdditionalBaggageButton = baggageOverviewData.isBookAdditionalBaggageButtonVisible,
                    onBaggageMoreInfoClick = onBaggageMoreInfoClick,
                    onBookAdditionalBaggageButtonClick = onBookAdditionalBaggageButtonClick,
                )
            }
            // Wings Magazine widget
            if (state.displayedJourney.showWingsMagazinWidget) {
                Spacer(Modifier.height(16.dp))
                WingsMagazinWidget(onWingsMagazinClicked)
            }

            // When linkout is null, onClick is passed as null instead of a lambda.
            state.displayedJourney.promotionWidget?.let { promotion ->
                Spacer(Modifier.height(16.dp))
                PromotionWidget(
                    headline = promotion.headline,
                    description = promotion.description,
                    imageUrl = promotion.imageUrl,
                    onClick =
                    promotion.linkout?.let {
                        { onPromotionClicked(it) }
                    },
                )
            }

            if (state.displayedJourney.showWingsBistroShopWidget) {
                Spacer(Modifier.height(16.dp))
                // highlighted follows isDownloadingWingsBistroShopContent, so the widget's look
                // changes while that content is downloading.
                WingsBistroShopWidget(
                    highlighted = state.isDownloadingWingsBistroShopContent,
                    onClick = onWingsBistroShopClicked,
                )
            }

            state.displayedJourney.mimeTixWidget?.let { guide ->
                Spacer(Modifier.height(16.dp))
                // The click passes destinationCode, not the displayed destination name.
                MimeTixWidget(
                    destinationAirportName = guide.destinationName,
                    destinationImageUrl = guide.destinationImageUrl,
                    onClick = { onMimeTixClicked(guide.destinationCode) },
                )
            }

            // Feedback widget
            if (state.displayedJourney.showFeedbackWidget) {
                Spacer(Modifier.height(16.dp))
                FeedbackWidget(onFeedbackClicked)
            }
            // Support and contact widget
            Spacer(Modifier.height(16.dp))
            // Shown for every journey, always as the last item.
            SupportAndContactWidget(
                onClick = onSupportAndContactClicked,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Pull-to-refresh indicator
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = loadingRefreshState,
            modifier = Modifier.align(Alignment.TopCenter).testTag("PullRefreshIcon"),
        )
    }
}

/**
 * Shows how long ago the data was updated, with the wording chosen by the elapsed time. While that
 * time is under 24 hours it re-reads the clock each second so the text keeps current.
 */
@Composable
fun LastUpdatedText(
    lastUpdatedTime: OffsetDateTime,
    modifier: Modifier = Modifier,
) {
    // Keyed on lastUpdatedTime, so new data resets the reference clock to now at once.
    var timeValue by remember(lastUpdatedTime) { mutableStateOf(OffsetDateTime.now()) }

    val diff = Duration.between(lastUpdatedTime, timeValue)

    // Update the timeValue every second if the difference is less than 24 hours to keep the text updated
    LaunchedEffect(timeValue) {
        // Each write to timeValue restarts this effect, which makes a one-second loop. Once diff
        // reaches 24 hours the loop stops, because the date text no longer changes with time.
        if (diff.toHours() < 24) {
            delay(1.seconds)
            timeValue = OffsetDateTime.now()
        }
    }

    val text =
        when {
            // Example: updated 12:00, now 12:03 gives 3 minutes and the "recently" text. A
            // lastUpdatedTime in the future gives a negative diff, which also lands here.
            diff.toMinutes() < 5 ->
                stringResource(ResourceIds.lastUpdatedRecently)
            // Covers 5 to 59 minutes. At 12:07 the value 7 is used both to pick the plural form
            // and as the format argument.
            diff.toHours() < 1 ->
                pluralStringResource(PluralResources.minutes, diff.toMinutes().toInt(), diff.toMinutes().toInt())
            // toHours truncates, so 2 h 59 min shows as 2 hours.
            diff.toHours() < 24 ->
                pluralStringResource(PluralResources.hours, diff.toHours().toInt(), diff.toHours().toInt())
            else -> {
                // The date pattern comes from a string resource, so its format can differ by
                // locale.
                val formattedDate =
                    lastUpdatedTime.format(DateTimeFormatter.ofPattern(stringResource(ResourceIds.lastUpdatedDatePattern)))
                stringResource(ResourceIds.lastUpdatedAtDate, formattedDate)
            }
        }

    val style = AppTypography.captionTextStyle.copy(color = AppColors.overscroll)

    Text(
        text = text,
        style = style,
        modifier = modifier.testTag("TravelPlanLastUpdated"),
    )
}

/**
 * Shows the first segment's tile and, next to it, either the second segment's tile or the small
 * boarding pass widget. segments[0] needs a non-empty segment list.
 */
@Composable
private fun MiniFlightTilesRow(
    journey: JourneyTravelPlanUiModel,
    onBoardingPassClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min together with fillMaxHeight on the tiles makes both children as tall as
    // the tallest one.
    Row(
        modifier =
        modifier
            .height(IntrinsicSize.Min)
            .testTag("TravelPlanFlightStatusTilesRow"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // First flight tile (always shown for a journey)
        RealTimeFlightTile(journey.segments[0], Modifier.weight(1f).fillMaxHeight())

        Spacer(modifier = Modifier.width(16.dp))

        // Second flight tile or boarding pass widget
        if (journey.segments.size > 1) {
            // Second real-time flight tile
            RealTimeFlightTile(journey.segments[1], Modifier.weight(1f).fillMaxHeight())
        } else {
            // Boarding pass widget (boarding pass group - show it)
            MiniBoardingPassWidget(
                onClick = onBoardingPassClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Shows the segmented button toggle if there are 2 journeys, followed by a standard spacer
 */
@Composable
private fun SegmentedButtonOrSpacing(
    firstJourney: JourneyTravelPlanUiModel,
    secondJourney: JourneyTravelPlanUiModel?,
    selectedJourney: JourneyLeg,
    onSelectedJourneyToggled: (JourneyLeg) -> Unit,
) {
    // The toggle appears only when a second journey exists. Without one the user cannot switch
    // away from the first journey.
    if (secondJourney != null) {
        Spacer(modifier = Modifier.height(16.dp))
        // selectedIndex is the enum ordinal, while onSegmentSelected maps 0 to First and any other
        // index to Second. The two match only if First is declared before Second in JourneyLeg.
        segmentedButton(
            segmentLabels = listOf(firstJourney.getRouteLabel(), secondJourney.getRouteLabel()),
            selectedIndex = selectedJourney.ordinal,
            onSegmentSelected = { onSelectedJourneyToggled(if (it == 0) JourneyLeg.First else JourneyLeg.Second) },
            modifier = Modifier.testTag("TravelPlanJourneyToggle"),
        )
    }
    // This 24dp spacer is added whether or not the toggle shows, so the content below keeps the
    // same gap in both cases.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Get a formatted label for the route (e.g., "FRA → BCN")
 */
fun JourneyTravelPlanUiModel.getRouteLabel(): String = "${this.journeyDepartureAirport.threeLetterCode} → ${this.journeyArrivalAirport.threeLetterCode}"
