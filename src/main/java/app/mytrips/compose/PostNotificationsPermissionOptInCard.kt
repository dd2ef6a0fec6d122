/*
 * Renders a tappable card with an image, a title and a description beside a switch, letting the
 * user turn notification opt-in on or off. The caller owns the checked state: both a tap on the
 * card and the switch report the requested value through onCheckedChange, and the card only
 * reflects what checked says.
 */
package app.mytrips.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EwSwitch as AppSwitch

@Composable
fun PostNotificationsPermissionOptInCard(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // A tap anywhere on the card sends the inverse of checked, so a card showing true reports
    // false; the switch moves only after the parent passes the new value back in.
    Card(
        onClick = { onCheckedChange(!checked) },
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = AppColors.secondary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With contentDescription null, accessibility services treat the image as decorative
            // and skip it.
            Image(
                painter = painterResource(Drawables.notificationsOptIn),
                contentDescription = null,
                modifier = Modifier
                    .padding(16.dp),
            )

            // weight(1f) gives the text column all the width left after the image and the switch,
            // so long text wraps instead of pushing the switch off the row.
            Column(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(ResourceIds.notificationsOptInTitle),
                    color = AppColors.onSurface,
                    style = AppTypography.displayTextStyle
                )
                Text(
                    text = stringResource(ResourceIds.notificationsOptInDescription),
                    color = AppColors.onSurface,
                    style = AppTypography.captionTextStyle
                )
            }

            AppSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(16.dp),
            )
        }
    }
}
