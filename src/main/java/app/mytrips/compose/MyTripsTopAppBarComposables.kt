/*
 * Supplies ready-made composable lambdas for the trips top bar: a tinted navigation icon and two
 * MyTripsTopAppBar setups, one loading and one in the generic error state. Both show the add-trip
 * button and pass empty callbacks.
 */
package app.mytrips.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.resources.Drawables
import app.theme.AppColors
import app.topbar.SwipeableScrollBehavior

internal object MyTripsTopAppBarComposables {
    /**
     * A null contentDescription leaves the icon out of accessibility announcements.
     */
    internal val navigationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.navigationIcon),
            contentDescription = null,
            tint = AppColors.selectionHandle,
        )
    }
    /**
     * The three empty lambdas are passed positionally, so any action in this bar does nothing.
     */
    val topAppBarActionsLambda: @Composable () -> Unit = {
        MyTripsTopAppBar(
            error = ErrorState.Loading,
            showAddTripButton = true,
            scrollBehavior = SwipeableScrollBehavior.forLazyColumn(),
            {},
            {},
            {},
        )
    }
    /**
     * Shows the bar in its error state, using the generic error with its message not displayed.
     */
    val topAppBarPreviewLambda: @Composable () -> Unit = {
        MyTripsTopAppBar(
            error = ErrorState.Error(
                error = ErrorInfo.GENERIC,
                messageDisplayed = false,
            ),
            showAddTripButton = true,
            scrollBehavior = SwipeableScrollBehavior.forLazyColumn(),
            {},
            {},
            {},
        )
    }
}
