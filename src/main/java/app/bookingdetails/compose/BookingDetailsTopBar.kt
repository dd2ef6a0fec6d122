/*
 * Builds the booking details top bar: a title made from the booking code, a back action, and an
 * action row with a status icon and an optional dropdown menu. The one errorState value drives
 * both the crossfading icon and the tooltip drawn over the bar. Only an Error whose
 * messageDisplayed is true shows the tooltip and disables the error icon, so which of the two is
 * active depends on how the caller updates that flag through the two error callbacks.
 */
package app.bookingdetails.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flight.status.ErrorState
import app.flight.status.errorIconRes
import app.flight.status.errorIconTint
import app.flight.status.errorTitleRes
import app.resources.ResourceIds
import app.topbar.showTooltip
import app.ui.compose.CenteredTopBar
import app.ui.compose.InlineLoadingIcon

/**
 * Holds no state of its own: everything comes in as parameters, and user actions leave only
 * through the callbacks.
 */
@Composable
fun BookingDetailsTopBar(
    bookingCode: String,
    errorState: ErrorState?,
    showMenu: Boolean,
    contentScrollState: ScrollState,
    onBackClick: () -> Unit,
    onMenuClick: (MenuEvent) -> Unit,
    onLoadingErrorClick: () -> Unit,
    onLoadingErrorDismiss: () -> Unit,
    isMenuEnabled: Boolean,
) {
    // The Box stacks the tooltip, drawn after the bar, over the bar's top-left corner instead of
    // placing it below in the layout.
    Box(contentAlignment = Alignment.TopStart) {
        CenteredTopBar(
            title = stringResource(ResourceIds.bookingDetailsTitle, bookingCode),
            onBackClick = onBackClick,
            actions = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Crossfade animates between icon variants whenever errorState changes, for
                    // example from Loading to Error. A null state or any other subtype shows
                    // nothing.
                    Crossfade(
                        targetState = errorState,
                        label = "BookingDetailsTopBarIconCrossfade"
                    ) { state ->
                        when (state) {
                            // Loading is matched by equality rather than by type, so it is a
                            // single value.
                            ErrorState.Loading -> {
                                // The 12dp horizontal padding gives the spinner spacing in the
                                // action row. The test tag lets UI tests find it.
                                InlineLoadingIcon(
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp)
                                        .testTag("LoadingIcon")
                                )
                            }
                            is ErrorState.Error -> {
                                // Disabled while the tooltip below is showing. Both read the same
                                // messageDisplayed flag, so a second tap can't fire while the
                                // message is up.
                                IconButton(
                                    onClick = onLoadingErrorClick,
                                    modifier = Modifier.testTag("ErrorIcon"),
                                    enabled = !state.messageDisplayed
                                ) {
                                    // The icon and its tint both come from the same error value,
                                    // and with no content description screen readers give the icon
                                    // no label.
                                    Icon(
                                        painter = painterResource(state.error.errorIconRes()),
                                        contentDescription = null,
                                        tint = state.error.errorIconTint()
                                    )
                                }
                            }
                            else -> {
                                // no icon
                            }
                        }
                    }
                    // showMenu decides whether the menu button exists at all. isMenuEnabled only
                    // controls the remove item inside the menu.
                    if (showMenu) {
                        BookingDropDownMenuIconButton(
                            onMenuClick = onMenuClick,
                            showRemoveItem = isMenuEnabled
                        )
                    }
                }
            },
            scrollState = contentScrollState
        )
        (errorState as? ErrorState.Error)?.takeIf { it.messageDisplayed }?.let {
            // Only rendered for an Error whose messageDisplayed is true. Dismissing it is left
            // to onLoadingErrorDismiss.
            showTooltip(
                text = stringResource(it.error.errorTitleRes()),
                onDismiss = onLoadingErrorDismiss,
                modifier = Modifier.padding(start = 16.dp, end = 60.dp)
            )
        }
    }
}
