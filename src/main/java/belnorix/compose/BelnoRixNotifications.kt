/*
 * Draws one notification banner: a row with a rounded, secondary-coloured background holding a
 * fixed notification icon and the text that the given ModuleType's string resource id resolves to.
 * The caller's modifier is applied first, then the background and a test tag.
 */
package belnorix.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.articles.ModuleType
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun BelnoRixNotifications(
    notification: ModuleType,
    modifier: Modifier = Modifier
) {
    // The background is chained after the caller's modifier, so any padding passed in lies outside
    // the rounded background. The test tag lets UI tests find this row.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .background(
                color = AppColors.secondary,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .testTag(tag = "BelnoRixNotificationsTestTag")
    ) {
        // A null content description marks the icon as decorative, leaving the text to carry the
        // meaning. Padding comes before size, so the icon draws at 24dp and takes 32dp of width
        // with its 8dp start inset.
        Icon(
            painter = painterResource(id = Drawables.notificationIcon),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 8.dp
            ).size(
                size = 24.dp
            ),
            tint = AppColors.onPrimary
        )

        // notification.textRes must be a valid string resource id, or stringResource throws. The 12dp
        // top and bottom padding sets the row height around the 24dp icon.
        Text(
            text = stringResource(id = notification.textRes),
            style = AppTypography.captionTextStyle,
            color = AppColors.onSurface,
            modifier = Modifier.padding(
                start = 8.dp,
                end = 16.dp,
                top = 12.dp,
                bottom = 12.dp
            )
        )
    }
}
