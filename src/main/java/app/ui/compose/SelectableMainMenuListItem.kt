/*
 * Renders a tappable main-menu row. The wrapper turns a string resource id into text and passes it
 * to the content composable. That composable lays out an optional leading icon, the label and a
 * fixed trailing icon, framed by full-width dividers. The row fills the width, is at least 56 dp
 * tall, and runs the caller's onClick on a tap anywhere in the column, dividers included.
 */
package app.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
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
import app.theme.AppColors
import app.theme.AppTypography

/**
 * The label is resolved with stringResource during composition, so it must be a valid string
 * resource id; alignment keeps its default, which gives only a bottom divider.
 */
@Composable
fun SelectableMainMenuListItem(
    icon: Int? = null,
    @StringRes label: Int,
    onClick: () -> Unit
) {
    SelectableMainMenuListItemContent(
        itemName = stringResource(id = label),
        onClick = onClick,
        icon = icon
    )
}

@Composable
fun SelectableMainMenuListItemContent(
    itemName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    alignment: TextAlignmentOption = TextAlignmentOption.BOTTOM
) {
    // The click handler and test tag sit on the Column rather than the Row, so the dividers share
    // the tap area and tests find the whole item by the tag "SelectableMainMenuListItem".
    Column(
        modifier = modifier
            .clickable { onClick() }
            .testTag("SelectableMainMenuListItem"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The alignment option decides whether dividers appear above, below or on both sides of the row
        if (alignment == TextAlignmentOption.TOP || alignment == TextAlignmentOption.BOTH) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.inactive
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 56.dp)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null icon reserves no leading space, so the label then starts right at the row's
            // 16 dp padding.
            icon?.let { res ->
                Icon(
                    painter = painterResource(res),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(24.dp)
                )
            }
            // Weight 1f gives the label all width left after the icons, which keeps the trailing
            // icon pinned to the right edge even for long labels.
            Text(
                text = itemName,
                modifier = Modifier.weight(1f),
                color = AppColors.onSurface,
                style = AppTypography.bodyTextStyle
            )
            // The trailing icon is drawn for every item and has no content description, so
            // accessibility services announce only the label.
            Icon(
                painter = painterResource(Drawables.menuItemTrailingIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp),
                tint = AppColors.selectionHandle
            )
        }
        // With BOTH this check and the top one both pass, drawing two dividers; stacked BOTTOM
        // items share one line between neighbours.
        if (alignment == TextAlignmentOption.BOTTOM || alignment == TextAlignmentOption.BOTH) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.inactive
            )
        }
    }
}
