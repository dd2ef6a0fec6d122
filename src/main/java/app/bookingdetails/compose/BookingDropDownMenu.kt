/*
 * Shows a booking actions menu behind an icon button. The button holds the open state, and the
 * menu passes each item click to the caller as a MenuEvent. The remove item appears only when
 * requested.
 */
package app.bookingdetails.compose

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

/**
 * Stateless: expanded controls visibility, and a dismissal is only reported through
 * onCloseDropDownMenu, so the caller resets its own state.
 */
@Composable
public fun BookingDropDownMenu(
    expanded: Boolean,
    onMenuClick: (event: MenuEvent) -> Unit,
    onCloseDropDownMenu: () -> Unit,
    showRemoveItem: Boolean,
    modifier: Modifier = Modifier,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onCloseDropDownMenu,
        modifier = modifier.background(AppColors.white),

    ) {
        // The calendar and share items are bound to fixed events here.
        AddToCalendarMenuItem(
            onMenuClick = { onMenuClick(MenuEvent.ADD_TO_CALENDAR) },
            onCloseDropDownMenu
        )
        ShareMenuItem(
            onMenuClick = { onMenuClick(MenuEvent.SHARE) },
            onCloseDropDownMenu
        )
        // When false, the remove item is left out of composition.
        if (showRemoveItem) {
            // Gets the caller's callback unwrapped, so it chooses its own MenuEvent.
            RemoveMenuItem(
                onMenuClick = onMenuClick,
                onCloseDropDownMenu
            )
        }
    }
}

@Composable
public fun BookingDropDownMenuIconButton(
    onMenuClick: (event: MenuEvent) -> Unit,
    showRemoveItem: Boolean,
) {
    // rememberSaveable keeps the open state across activity recreation.
    val expanded = rememberSaveable { mutableStateOf(false) }
    val onCloseDropDownMenu = { expanded.value = false }
    IconButton(
        { expanded.value = true },
        modifier = Modifier.testTag("MenuIcon")
    ) {
        Icon(
            painter = painterResource(Drawables.menuIcon),
            contentDescription = null,
            tint = AppColors.menuIconTint
        )
        // Placed inside the button's content so the menu anchors to the button.
        BookingDropDownMenu(
            expanded = expanded.value,
            onMenuClick = onMenuClick,
            onCloseDropDownMenu = onCloseDropDownMenu,
            showRemoveItem = showRemoveItem
        )
    }
}
