/*
 * Shows one recent trip as an info card with a drop-down menu that a long press opens. Menu
 * choices go to onMenuClick together with this trip's model, so the caller knows which trip was
 * acted on.
 */
package app.mytrips.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.bookingdetails.compose.BookingDropDownMenu
import app.bookingdetails.compose.MenuEvent
import app.travel2.RecentTripUiModel
import app.ui.compose.InfoCard as infoCard

@Composable
@NonRestartableComposable
fun RecentTripCard(
    tripModel: RecentTripUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onMenuClick: (MenuEvent, RecentTripUiModel) -> Unit
) {
    // The saveable flag keeps the menu open or closed across configuration changes and recreation.
    val dropdownMenuState = rememberSaveable { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The menu is anchored at the top-start of the box. Its remove item appears only when the
        // trip is not linked to an account.
        BookingDropDownMenu(
            expanded = dropdownMenuState.value,
            onMenuClick = {
                onMenuClick(it, tripModel)
            },
            onCloseDropDownMenu = {
                dropdownMenuState.value = false
            },
            showRemoveItem = !tripModel.isLinkedToAccount
        )
        // Expects at least one destination image, because the first is read by index. A long press
        // toggles the menu, so a second long press closes it.
        infoCard(
            title = tripModel.destinations.name,
            message = tripModel.travelPeriod,
            imageUrl = tripModel.destinations.images[0],
            onClick = onClick,
            onLongClick = {
                dropdownMenuState.value = !dropdownMenuState.value
            })
    }
}
