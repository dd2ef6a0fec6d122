/*
 * Lays out service quick actions as a card-wrapped grid with at most three cells per row. The
 * toolbar splits the list into rows, each row places its buttons side by side with equal weight,
 * and each button shows an icon above a centred caption. Clicks flow back up unchanged: a button's
 * click calls the row's lambda, which passes that button's category to the toolbar's onClick. Thin
 * dividers in the disabled colour separate rows and the cells within a row.
 */
package belnorix.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.articles.ServiceCategory
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.OutlinedCard

/**
 * A single cell inside the Service Overview Quick Actions Toolbar
 */
@Composable
fun QuickActionButton(button: ServiceCategory, modifier: Modifier, onClick: () -> Unit) {

    // The whole cell, padding included, is the tap target; onClick takes no arguments because the
    // row binds the category.
    Box(modifier = modifier.clickable { onClick() }) {
        Column(
            modifier = modifier
                .padding(horizontal = 10.dp, vertical = 16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // No content description is given, so the caption below is the only label for this
            // cell.
            Icon(
                painter = painterResource(id = button.iconRes),
                contentDescription = null,
                tint = AppColors.selectionHandle
            )

            Text(
                text = stringResource(button.titleRes),
                color = AppColors.selectionHandle,
                textAlign = TextAlign.Center,
                style = AppTypography.captionTextStyle
            )
        }
    }
}

/**
 * A single row inside the Service Overview Quick Actions Toolbar
 */
@Composable
fun QuickActionToolbarRow(buttons: List<ServiceCategory>, onClick: (ServiceCategory) -> Unit) {
    // IntrinsicSize.Min makes the row as tall as its tallest cell, so each fillMaxHeight divider
    // spans the full row height.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        buttons.forEachIndexed { index, button ->
            QuickActionButton(
                button = button,
                modifier = Modifier.weight(1f),
                onClick = { onClick(button) })
            // Dividers go only between cells: three buttons yield two dividers, one button yields
            // none.
            if (index < buttons.size - 1)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = AppColors.disabled)
        }
    }
}


/**
 * BelnoRix Quick Action Toolbar that shows in a grid format the Quick Actions made available
 *
 * @param quickActions the list of quick actions to show
 * @param onClick callback when the quick action is clicked
 * @param modifier Modifier to be applied to the component.
 */
@Composable
fun BelnoRixQuickActionToolbar(quickActions: List<ServiceCategory>, onClick: (ServiceCategory) -> Unit, modifier: Modifier = Modifier) {

    // The card gets no click handler of its own; taps are handled by the cells, and the test tag
    // lets UI tests find the toolbar.
    OutlinedCard(modifier = modifier.fillMaxWidth().testTag("BelnoRixQuickActionBarTestTag"), onClick = null) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Seven actions split into rows of 3, 3 and 1; the lone cell in the last row takes all
            // the weight and fills the row width. An empty list gives no rows and an empty card.
            val rows = quickActions.chunked(3)
            // A divider comes before every row except the first, so it only marks the gaps between
            // rows.
            rows.forEachIndexed { index, row ->
                if (index > 0) Divider(modifier = Modifier.height(1.dp).fillMaxWidth(), color = AppColors.disabled)
                QuickActionToolbarRow(row, onClick = onClick)
            }
        }
    }

}
