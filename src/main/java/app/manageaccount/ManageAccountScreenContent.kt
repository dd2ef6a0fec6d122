/*
 * Lays out the manage-account screen as a padded column: an outlined card with one selectable row
 * per item, then a full-width logout text button. No state is held here; each row passes its own
 * item to onListItemClick, and the button calls onLogoutClicked.
 */
package app.manageaccount

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.manageaccount.model.ManageAccountItem
import app.resources.ResourceIds
import app.theme.AppColors
import app.ui.compose.OutlinedCard as EwOutlinedCard
import app.ui.compose.EwTextButton
import app.ui.compose.SelectableMainMenuListItem

@Composable
fun ManageAccountScreenContent(
    modifier: Modifier,
    items: List<ManageAccountItem>,
    onListItemClick: (ManageAccountItem) -> Unit,
    onLogoutClicked: () -> Unit
) {
    // The two paddings stack to 24dp above and below and 16dp at each side, around both the card
    // and the button.
    Column(
        modifier = modifier
            .padding(vertical = 24.dp)
            .padding(horizontal = 16.dp)
    ) {
        EwOutlinedCard {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Rows keep the list's order, and an empty list leaves the card empty.
                items.forEach { item ->
                    SelectableMainMenuListItem(
                        item.iconRes,
                        item.titleRes
                    ) { onListItemClick(item) }
                }
            }
        }
        // padding comes last in the chain, so the 24dp top gap lies inside the tagged full-width
        // element, not outside it.
        EwTextButton(
            stringResource(id = ResourceIds.logout),
            onLogoutClicked,
            Modifier
                .fillMaxWidth()
                .testTag("LogoutButtonTestTag")
                .padding(top = 24.dp),
            color = AppColors.white
        )
    }
}
