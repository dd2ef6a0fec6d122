/*
 * Builds a vertically scrolling bag-tag screen: a centred header icon, a headline, one labelled
 * card per passenger listing that passenger's bag tags, and a lost-or-damaged button at the end.
 * Data flows from the passengerBagTags list into PassengerBagTagsGroup and then BagTagsCard, where
 * baggageType() turns each tag's baggage type into a string resource for its row title. Both click
 * callbacks are passed down unchanged, and a bag-tag row click hands back that tag's id. Apart
 * from the ScrollState the caller passes in, no state is kept here.
 */
package app.lanlelor.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import app.lanlelor.BaggageType
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.OutlinedCard as EwOutlinedCard
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassBagTagUiModel
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassPassengerBagTagsUiModel

@Composable
fun BoardingPassBagTagDataContent(
    scrollState: ScrollState,
    passengerBagTags: List<BoardingPassPassengerBagTagsUiModel>,
    onBagTagItemClick: (String) -> Unit,
    onLostOrDamagedButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scrolling is applied to this one column, so the icon, headline, every passenger group and
    // the button all scroll together.
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // This alignment overrides the column's Start alignment for the icon only; the other
        // children stay start-aligned.
        BagTagHeaderIcon(modifier = Modifier
            .padding(top = 16.dp)
            .align(Alignment.CenterHorizontally))

        Text(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
            text = stringResource(id = ResourceIds.bagTagsHeadline),
            style = AppTypography.bodyTextStyle,
            color = AppColors.onSurface
        )

        // Groups appear in list order. An empty list leaves only the icon, headline and button.
        passengerBagTags.forEach {
            PassengerBagTagsGroup(
                passenger = it,
                onBagTagItemClick = onBagTagItemClick,
                modifier = Modifier.padding(top = 24.dp)
            )
        }

        LostOrDamagedButton(
            onClick = onLostOrDamagedButtonClick,
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
        )
    }
}

@Composable
private fun PassengerBagTagsGroup(
    passenger: BoardingPassPassengerBagTagsUiModel,
    onBagTagItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // passengerName
        Text(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .testTag("BagTagPassengerName"),
            text = stringResource(id = ResourceIds.bagTagsPassengerLabel) + " " + passenger.passengerName,
            style = AppTypography.displayTextStyle,
            color = AppColors.onSurface
        )

        // bagTags
        BagTagsCard(
            bagTags = passenger.bagTags,
            onBagTagItemClick = onBagTagItemClick,
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .testTag("BagTagCard")
        )

    }
}

/**
 * Each bag tag becomes a row: the title is the optional weight plus the baggage-type text, the
 * subtitle is the tag id, and a click passes that id to onBagTagItemClick.
 */
@Composable
private fun BagTagsCard(
    bagTags: List<BoardingPassBagTagUiModel>,
    onBagTagItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    EwOutlinedCard(
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            bagTags.forEachIndexed { index, bagTag ->
                var text = stringResource(id = bagTag.baggageType.baggageType())
                // The weight goes in front of the type text. For example, formattedWeight "23 kg"
                // with type text "Standard" gives "23 kg Standard", and a null weight leaves just
                // "Standard".
                if (bagTag.formattedWeight != null) {
                    text = bagTag.formattedWeight + " " + text
                }

                TwoLinesItem(
                    text1 = text,
                    text2 = bagTag.id,
                    trailingIcon = painterResource(id = Drawables.bagTagIcon),
                    onClick = { onBagTagItemClick(bagTag.id) }
                )
                // No divider after the last item
                if (index < bagTags.lastIndex) {
                    // With three tags, lastIndex is 2, so dividers are drawn after indices 0 and
                    // 1. An empty list draws no rows and no dividers.
                    Divider(
                        color = dividerColor(),
                    )
                }
            }
        }
    }
}

/**
 * The icon and text are fixed, so callers can set only the click action and the modifier.
 */
@Composable
private fun LostOrDamagedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    BoardingPassButton(
        modifier = modifier,
        leadingIcon = painterResource(id = Drawables.lostOrDamagedIcon),
        text = stringResource(id = ResourceIds.lostOrDamagedButtonText),
        onClick = onClick
    )

}

/**
 * Maps each BaggageType to a string resource id. Several types share one label: both wheelchair
 * variants, hand and gate baggage, and standard, lower-fee and unknown. The when is used as an
 * expression and has no else branch, so a new enum constant will not compile until it is mapped
 * here.
 */
fun BaggageType.baggageType(): Int {
    return when (this) {
        BaggageType.WHEELCHAIR,
        BaggageType.WHEELCHAIR_MANUALLY -> ResourceIds.baggageTypeWheelchair

        BaggageType.HAND_BAGGAGE,
        BaggageType.GATE_BAGGAGE -> ResourceIds.baggageTypeHandBaggage

        BaggageType.SPORT_EQUIPMENT -> ResourceIds.baggageTypeSportEquipment
        BaggageType.SKI -> ResourceIds.baggageTypeSki
        BaggageType.GOLF -> ResourceIds.baggageTypeGolf
        BaggageType.BIKE -> ResourceIds.baggageTypeBike

        BaggageType.STANDARD,
        BaggageType.LOWER_FEE_CHARGE,
        BaggageType.UNKNOWN -> ResourceIds.baggageTypeStandard

        BaggageType.WEAPON -> ResourceIds.baggageTypeWeapon
        BaggageType.BUGGY -> ResourceIds.baggageTypeBuggy
    }
}
