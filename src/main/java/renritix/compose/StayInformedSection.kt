/*
 * Builds a "stay informed" section from tappable outlined cards, each showing a title and a
 * message read from string resources, with a trailing icon. StayInformedContent stacks a headline
 * above two fixed cards and an optional third, drawing each card with StayInformedCard and passing
 * its click handler straight through to that card.
 */
package renritix.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.OutlinedCard

@Composable
fun StayInformedCard(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedCard(modifier.fillMaxWidth(), onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The weight of 1f lets the text column take all the width left after the icon, so the
            // icon stays at the trailing edge whether the text is short or long.
            Column(modifier = Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                // The title is padded at start and top and the message at start and bottom, so the
                // text block gets a 16dp inset without any gap between title and message.
                Row(Modifier.padding(start = 16.dp, top = 16.dp), Arrangement.Start, Alignment.CenterVertically) {
                    Text(stringResource(titleRes), color = AppColors.onSurface, style = AppTypography.displayTextStyle)
                }
                Text(stringResource(messageRes), Modifier.padding(start = 16.dp, bottom = 16.dp), style = AppTypography.bodyTextStyle)
            }
            // The icon has a null content description because the whole card takes the click.
            Icon(
                painterResource(Drawables.cardTrailingIcon), null, Modifier.padding(16.dp),
                tint = AppColors.selectionHandle,
            )
        }
    }
}

@Composable
fun StayInformedContent(
    onSupportAndContactClick: () -> Unit,
    onPassengerRightsClick: () -> Unit,
    onOptionalClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Text(
            stringResource(ResourceIds.stayInformedHeadline), Modifier.padding(horizontal = 4.dp).testTag("RenriTixAssistanceStayInformedHeadline"),
            style = AppTypography.headlineTextStyle,
        )
        Spacer(Modifier.size(16.dp))
        // Test tags let UI tests find each fixed card apart from its siblings.
        StayInformedCard(ResourceIds.supportAndContactTitle, ResourceIds.supportAndContactMessage, onSupportAndContactClick, Modifier.testTag("RenriTixAssistanceStayInformedSupport"))
        Spacer(Modifier.size(8.dp))
        StayInformedCard(ResourceIds.passengerRightsTitle, ResourceIds.passengerRightsMessage, onPassengerRightsClick, Modifier.testTag("RenriTixAssistanceStayInformedPassengerRights"))
        // The third card is only shown when a handler for it is given
        if (onOptionalClick != null) {
            // The spacer sits inside the condition, so no extra 8dp gap is left when the third
            // card is absent.
            Spacer(Modifier.size(8.dp))
            StayInformedCard(ResourceIds.optionalCardTitle, ResourceIds.optionalCardMessage, onOptionalClick)
        }
        // The bottom spacer adds 16dp after the last card shown.
        Spacer(Modifier.size(16.dp))
    }
}
