/*
 * Renders a baggage overview card with a headline, one block per passenger listing their baggage
 * items, and an optional button to book more baggage. BaggageOverviewWidget is the only public
 * entry point: it walks the passenger list, puts dividers between passengers and hands each one to
 * PassengerItem, which lays out BaggageItem rows or an empty-state text. Clicks leave through two
 * callbacks: a row's more-info link passes that item's URL to onBaggageMoreInfoClick, and the
 * button calls onBookAdditionalBaggageButtonClick. Test tags on the main elements let UI tests
 * locate them.
 */
package travelplan.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bravaren.v2.feature.travelplan.presentation.compose.BaggageItemUiModel
import com.bravaren.v2.feature.travelplan.presentation.compose.BaggagePassengerUiModel

import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EwTextButton
import app.ui.compose.OutlinedCard as EwOutlinedCard

/**
 * Builds the card from top to bottom (headline, divider, passenger blocks or empty text, then the
 * optional button), with each section adding its own 16dp top padding inside a column that has
 * 16dp vertical padding.
 */
@Composable
fun BaggageOverviewWidget(
    passengers: List<BaggagePassengerUiModel>,
    showBookAdditionalBaggageButton: Boolean,
    onBaggageMoreInfoClick: (baggageMoreInfoUrl: String) -> Unit,
    onBookAdditionalBaggageButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    EwOutlinedCard(
        modifier = modifier
            .testTag("BaggageOverviewWidget")
    ) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp)
        ) {
            Text(
                text = stringResource(ResourceIds.baggageOverviewHeadline),
                color = AppColors.onSurface,
                style = AppTypography.headlineTextStyle,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            BaggageOverviewDivider(modifier = Modifier.padding(top = 16.dp))

            // With exactly one passenger, PassengerItem hides the name heading. An empty list
            // takes the branch below, so there the flag is never read.
            val isMultiplePassenger = passengers.size > 1
            if (passengers.isEmpty()) {
                // An empty passenger list shows one empty-state text and no passenger dividers.
                EmptyBaggageItem(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp))
            } else {
                passengers.forEachIndexed { index, passenger ->
                    PassengerItem(
                        passenger,
                        isMultiplePassenger,
                        onBaggageMoreInfoClick,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    )
                    // Dividers go only between passengers. For three passengers, indices 0 and 1
                    // get a divider after them and index 2 (lastIndex) does not, which gives two
                    // dividers.
                    if (index != passengers.lastIndex) {
                        BaggageOverviewDivider(modifier = Modifier.padding(top = 16.dp))
                    }
                }
            }
            // The button depends only on this flag, so it can appear even when the passenger list
            // is empty.
            if (showBookAdditionalBaggageButton) {
                EwTextButton(
                    text = stringResource(ResourceIds.bookAdditionalBaggageButtonText),
                    onClick = onBookAdditionalBaggageButtonClick,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Shows the passenger name only when the card lists several passengers, then that passenger's
 * items, or the empty-state text when they have none.
 */
@Composable
private fun PassengerItem(
    passenger: BaggagePassengerUiModel,
    isMultiplePassenger: Boolean,
    onMoreInfoClick: (baggageMoreInfoUrl: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.testTag("BaggageOverviewWidgetPassengerItem")
    ) {
        if (isMultiplePassenger) {
            Text(
                text = passenger.passengerName,
                color = AppColors.onSurface,
                style = AppTypography.displayTextStyle,
                modifier = Modifier.padding(bottom = 16.dp)
                    .testTag("BaggageOverviewWidgetPassengerNameItem")
            )
        }
        if (passenger.items.isNotEmpty()) {
            // The first item gets no top padding because the caller's modifier already adds 16dp
            // above this column. Later items get a 16dp gap. The link that fires this lambda is
            // shown only when moreInfoUrl is non-null.
            passenger.items.forEachIndexed { index, item ->
                BaggageItem(
                    item,
                    { onMoreInfoClick(item.moreInfoUrl ?: "") },
                    modifier = Modifier.padding(top = if (index == 0) 0.dp else 16.dp)
                )
            }
        } else {
            // No padding is passed here, because the enclosing column already carries the
            // passenger's padding.
            EmptyBaggageItem()
        }
    }
}

@Composable
private fun EmptyBaggageItem(
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(ResourceIds.emptyBaggageText),
        color = AppColors.onSurface,
        style = AppTypography.bodyTextStyle,
        modifier = modifier
    )
}

/**
 * Lays out a 48dp icon, a text column and the quantity in one vertically centred row.
 */
@Composable
private fun BaggageItem(
    item: BaggageItemUiModel,
    onMoreInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.testTag("BaggageOverviewWidgetBaggageItem"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(item.iconDrawableRes),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        // weight(1f) gives the text column all the width left after the icon and the quantity, so
        // the quantity stays at the trailing edge whatever the text length.
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 16.dp).weight(1f)
        ) {
            Text(
                text = item.headline,
                color = AppColors.onSurface,
                style = AppTypography.displayTextStyle,
                modifier = Modifier.testTag("BaggageOverviewWidgetBaggageItemHeadline")
            )
            Text(
                text = item.description,
                color = AppColors.overscroll,
                style = AppTypography.bodyTextStyle,
                modifier = Modifier.testTag("BaggageOverviewWidgetBaggageItemDescription")
            )
            // The link is added only for items that have a URL, so the callback never fires for an
            // item without one.
            if (item.moreInfoUrl != null) {
                MoreInfoLink(
                    onClick = onMoreInfoClick,
                    modifier = Modifier.testTag("BaggageOverviewWidgetBaggageItemMoreInfoLink")
                )
            }
        }
        Text(
            text = item.quantity,
            color = AppColors.onSurface,
            style = AppTypography.headlineTextStyle,
            modifier = Modifier.testTag("BaggageOverviewWidgetBaggageItemQuantity")
        )
    }
}

@Composable
private fun MoreInfoLink(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the same interaction source across recompositions instead of creating a new
    // one on each pass.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        // No ripple indication on the link
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIds.moreInfoLinkText),
            color = AppColors.selectionHandle,
            style = AppTypography.bodyTextStyle
        )
        Icon(
            painter = painterResource(Drawables.moreInfoLinkIcon),
            contentDescription = null,
            tint = AppColors.selectionHandle,
            modifier = Modifier.padding(start = 4.dp).size(16.dp)
        )
    }
}

/**
 * Draws a divider in the inactive colour. Callers add any spacing through the modifier.
 */
@Composable
private fun BaggageOverviewDivider(
    modifier: Modifier = Modifier
) {
    Divider(
        modifier = modifier,
        color = AppColors.inactive,
    )
}
