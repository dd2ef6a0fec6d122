/*
 * Renders a scrollable overview of boarding passes in Compose: upcoming groups appear as cards
 * listing their passengers, and previous groups appear as header-only cards under year headings.
 * BoardingPassOverviewDataContent is the entry point. It picks either an empty-state card or the
 * two lists, handing each upcoming group to UpcomingBoardingPassGroupCard and each year section to
 * PreviousBoardingPassGroupSection. Both kinds of card draw their header through HeaderItem, and
 * every click reports the group header's id up through onBoardingPassGroupClick. Fixed sample
 * lists for both kinds of data are exposed through read-only getters.
 */
package app.lanlelor.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.lanlelor.hasStandbySeat
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EmptyCaseCard
import app.ui.compose.OutlinedCard
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassGroupHeaderUiModel
import com.bravaren.v2.feature.lanlelor.presentation.PassengerUiModel
import com.bravaren.v2.feature.lanlelor.presentation.PreviousBoardingPassGroupSectionUiModel
import com.bravaren.v2.feature.lanlelor.presentation.UpcomingBoardingPassGroupUiModel

/**
 * There are two sample upcoming groups: the first has three passengers, one with seat "SBY", and
 * the second has two. Every header id is an empty string, so clicking any sample card reports the
 * same id.
 */
private val sampleUpcomingGroups = listOf(UpcomingBoardingPassGroupUiModel(
    header = BoardingPassGroupHeaderUiModel(id = "", travelRoute = "Cologne-Bonn – Barcelona", travelInfo = "23 Nov 2021 • EW 1234"), passengers = listOf(PassengerUiModel(
        name = "Martina Mustermann", seatNumber = "22A"), PassengerUiModel(name = "Max Mustermann", seatNumber = "22B"), PassengerUiModel(name = "Anton Mustermann", seatNumber = "SBY"))), UpcomingBoardingPassGroupUiModel(
    header = BoardingPassGroupHeaderUiModel(id = "", travelRoute = "Cologne-Bonn – Barcelona", travelInfo = "22 Nov 2021 • EW 1234"), passengers = listOf(PassengerUiModel(
        name = "Martina Mustermann", seatNumber = "22A"), PassengerUiModel(name = "Max Mustermann", seatNumber = "22B"))))

/**
 * The first sample year section holds one header and the second holds two, so the sections render
 * one and two previous cards.
 */
private val samplePreviousSections = listOf(PreviousBoardingPassGroupSectionUiModel(
    year = "2021", headers = listOf(BoardingPassGroupHeaderUiModel(
    id = "", travelRoute = "Frankfurt – Pristina", travelInfo = "20 Nov 2021 • EW 1234"))), PreviousBoardingPassGroupSectionUiModel(
    year = "2020", headers = listOf(BoardingPassGroupHeaderUiModel(
    id = "", travelRoute = "Berlin-Brandenburg – Palma de Mallorca", travelInfo = "22 Nov 2020 • EW 1234"), BoardingPassGroupHeaderUiModel(
    id = "", travelRoute = "Hamburg – Munich", travelInfo = "21 Nov 2020 • EW 1234"))))

/**
 * Each access returns the same private list instance rather than building a new one.
 */
val sampleUpcomingBoardingPassGroups
    get() = sampleUpcomingGroups

val samplePreviousBoardingPassGroupSections
    get() = samplePreviousSections

/**
 * Shows the localized empty-state texts, and its button calls onGoToMyTripsClick directly. The
 * test tag is chained after the caller's modifier, so padding supplied by the caller is kept.
 */
@Composable
public fun BoardingPassEmptyCaseCard(
    onGoToMyTripsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EmptyCaseCard(
            title = stringResource(ResourceIds.no_bp_title),
            description = stringResource(ResourceIds.no_bp_description),
            primaryButtonText = stringResource(ResourceIds.no_bp_cta_description),
            onPrimaryButtonClick = onGoToMyTripsClick,
            modifier = modifier.testTag(
                    "EmptyCard"
            )
    )
}

@Composable
public fun BoardingPassOverviewDataContent(
    upcomingBoardingPassGroups: List<UpcomingBoardingPassGroupUiModel>,
    previousBoardingPassGroupSections: List<PreviousBoardingPassGroupSectionUiModel>,
    scrollState: ScrollState,
    onGoToMyTripsClick: () -> Unit,
    onBoardingPassGroupClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole column scrolls with the caller's ScrollState, so the caller owns and can restore
    // the scroll position.
    Column(
            modifier = modifier.verticalScroll(state = scrollState), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Only when both lists are empty does a single card padded 16dp on all sides replace the
        // whole content.
        if (upcomingBoardingPassGroups.isEmpty() && previousBoardingPassGroupSections.isEmpty()) {
            BoardingPassEmptyCaseCard(
                    modifier = Modifier.padding(
                            16.dp
                    ),
                    onGoToMyTripsClick = onGoToMyTripsClick
            )
        } else {
            if (upcomingBoardingPassGroups.isNotEmpty()) {
                // The first card gets 16dp of top padding and later cards get 8dp. Bottom padding
                // is 16dp only on the last card, and only when no previous sections follow. For
                // example, two groups with no previous sections get tops of 16 and 8 and bottoms
                // of 0 and 16. Each click lambda captures its own group's header id.
                upcomingBoardingPassGroups.forEachIndexed { groupIdx, group ->
                    UpcomingBoardingPassGroupCard(
                            modifier = Modifier.padding(
                                    start = 16.dp,
                                    top = if (groupIdx == 0) 16.dp else 8.dp,
                                    end = 16.dp,
                                    bottom = if (groupIdx == upcomingBoardingPassGroups.lastIndex && previousBoardingPassGroupSections.isEmpty()) 16.dp else 0.dp
                    ).testTag("UpcomingCard"), group = group, onClick = {
                        onBoardingPassGroupClick(group.header.id)
                    })
                }
            } else {
                // Reached when there are no upcoming groups but previous sections exist. It has no
                // bottom padding because the previous heading below it adds 40dp of top padding.
                BoardingPassEmptyCaseCard(
                        modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                        ), onGoToMyTripsClick = onGoToMyTripsClick
                )
            }
            if (previousBoardingPassGroupSections.isNotEmpty()) {
                // The heading is limited to one line with an ellipsis, and it is inset 20dp,
                // compared with 16dp for the cards.
                Text(
                        modifier = Modifier.padding(
                                start = 20.dp,
                                top = 40.dp,
                                end = 20.dp
                        ), text = stringResource(ResourceIds.boarding_passes_overview_previous_section_title), style = AppTypography.headlineTextStyle, color = AppColors.onSurface, overflow = TextOverflow.Ellipsis, maxLines = 1
                )
                // The first section sits 8dp below the heading and each later section 24dp below
                // the one before it. Only the last section gets 16dp of bottom padding. Horizontal
                // insets come from inside each section.
                previousBoardingPassGroupSections.forEachIndexed { secIdx, section ->
                    PreviousBoardingPassGroupSection(
                            modifier = Modifier.padding(
                                    top = if (secIdx == 0) 8.dp else 24.dp,
                                    bottom = if (secIdx == previousBoardingPassGroupSections.lastIndex) 16.dp else 0.dp
                            ), section = section, onClick = onBoardingPassGroupClick)
                }
            }
        }
    }
}

/**
 * Passes the route and the info text as the two lines of TwoLinesItem. The plane drawable is
 * always loaded but shown only when hasStandbySeat is true, and that flag defaults to false.
 */
@Composable
private fun HeaderItem(
    header: BoardingPassGroupHeaderUiModel,
    modifier: Modifier = Modifier,
    hasStandbySeat: Boolean=false,
) {
    TwoLinesItem(
            text1 = header.travelRoute,
            text2 = header.travelInfo,
            modifier = modifier,
            trailingIcon = painterResource(Drawables.vector_directions_plane_32),
            showIcon = hasStandbySeat
    )
}

@Composable
private fun PassengerItem(
    passenger: PassengerUiModel,
    modifier: Modifier = Modifier,
) {
     // The name takes all remaining width through weight(1f), which pushes the seat text to the
     // end of the row at its natural width.
     Row(
            modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ){
        // Crossfade animates between the old and new text whenever the name or seat value changes
        // across recompositions.
        Crossfade(modifier = Modifier.weight(1f), targetState = passenger.name, label = "Crossfade (passenger name)"){passengerName -> Text(text = passengerName,)}
        Crossfade(targetState = passenger.seatNumber, label = "Crossfade (passenger seat)"){passengerSeat -> Text(text = passengerSeat,)}
    }
}

@Composable
private fun PreviousBoardingPassGroupCard(
    header: BoardingPassGroupHeaderUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Holds only the header, with no divider and no passengers, and the standby flag keeps its
    // default.
    OutlinedCard(
            modifier = modifier, onClick = onClick
    ) {
        HeaderItem(
                header = header
        )
    }
}

@Composable
private fun PreviousBoardingPassGroupSection(
    section: PreviousBoardingPassGroupSectionUiModel,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
     // When the headers list is empty, only the year heading is drawn.
     Column(
            modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
                modifier = Modifier.padding(
                        horizontal = 20.dp
                ).testTag(
                        "PreviousSectionYear"
                ), text = section.year, style = AppTypography.displayTextStyle
        )
        // Each card sits 8dp below the element before it, and the wrapper lambda forwards that
        // card's own header id to onClick.
        section.headers.forEach { header ->
            PreviousBoardingPassGroupCard(
                    modifier = Modifier.padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp
                    ).testTag("PreviousCard"),
                    header = header,
                    onClick = {
                        onClick(header.id)
                    })
        }
    }
}

@Composable
private fun UpcomingBoardingPassGroupCard(
    group: UpcomingBoardingPassGroupUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stacks the header, a divider and one row per passenger inside a single clickable outlined
    // card.
    OutlinedCard(
            modifier = modifier, onClick = onClick
    ) {
        Column(
                modifier =Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The standby check feeds the header's standby flag. Previous cards never pass
            // it, so they keep the default false.
            HeaderItem(
                    header = group.header, hasStandbySeat = group.hasStandbySeat()
            )
            Divider(
                    color = dividerColor()
            )
            // The first passenger gets 16dp of top padding and the others get 8dp, and only the
            // last gets 16dp at the bottom. A group with a single passenger therefore gets 16dp on
            // both sides.
            group.passengers.forEachIndexed { passIdx, passenger ->
                PassengerItem(
                        modifier = Modifier.padding(
                                start = 16.dp, top = if (passIdx == 0) 16.dp else 8.dp, end = 16.dp, bottom = if (passIdx == group.passengers.lastIndex) 16.dp else 0.dp
                ), passenger = passenger
                )
            }
        }
    }
}
