/*
 * Draws an error notice as a full-width card whose content is a row: a thin error-colored strip, a
 * title and description stacked in a column, and, only when an action is given, a trailing icon.
 * ErrorNotification builds the card and its click handling, then delegates the row layout to
 * ErrorNotificationComponent.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun ErrorNotification(
    modifier: Modifier = Modifier,
    title: String?,
    description: String?,
    action: ClickAction? = null
) {
    // The card's click handler comes from the action, so without an action the card gets a null
    // onClick. The same action also decides whether the trailing icon is shown.
    EwCard(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        onClick = action?.onClick
    ) {
        ErrorNotificationComponent(
            title = title,
            description = description,
            action = action
        )
    }
}

@Composable
private fun ErrorNotificationComponent(
    title: String?,
    description: String?,
    action: ClickAction?
) {
    // Min intrinsic height sizes the row to its tallest child. That lets the divider's
    // fillMaxHeight match the text column's height rather than the incoming max constraint.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.height(IntrinsicSize.Min)
    ) {
        Divider(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight(),
            color = MaterialTheme.colorScheme.error
        )

        // A weight of 1 gives the column all width left after the strip, spacers and icon, so long
        // text wraps and the icon stays at the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // A null title or description becomes an empty string, so both Texts are still laid
            // out and the surrounding spacers stay in place.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ErrorNotificationTitle"),
                text = title.orEmpty(),
                style = AppTypography.displayTextStyle
            )
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ErrorNotificationDescription"),
                text = description.orEmpty(),
                style = AppTypography.captionTextStyle
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // The 16dp gap and the icon are added only with an action; without one, the column is
        // followed directly by the closing spacer.
        if (action != null) {
            Spacer(modifier = Modifier.size(16.dp))

            // Primary actions get their own icon.
            val icon = if (action is ClickAction.PrimaryAction) {
                Drawables.primaryActionIcon
            } else {
                Drawables.defaultActionIcon
            }
            // The icon is centered vertically against the text column, and its null
            // contentDescription leaves it out of accessibility output.
            Icon(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(icon),
                contentDescription = null,
                tint = AppColors.selectionHandle
            )
        }

        // This spacer is always present, giving 16dp of end padding whether or not an icon is
        // shown.
        Spacer(modifier = Modifier.size(16.dp))
    }
}
