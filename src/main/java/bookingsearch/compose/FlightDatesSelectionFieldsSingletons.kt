/*
 * Keeps the departure and return date icons as single shared composable lambdas, both marked
 * decorative and tinted with the overscroll color.
 */
package bookingsearch.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

/**
 * Shared slot contents used by the flight date selection fields.
 */
object FlightDatesSelectionFieldsSingletons {
    val departureIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(Drawables.departureDateIcon),
            contentDescription = null,
            tint = AppColors.overscroll
        )
    }

    /**
     * FlightDatesSelectionFields shows this icon only while no return date is selected.
     */
    val returnIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(Drawables.returnDateIcon),
            contentDescription = null,
            tint = AppColors.overscroll
        )
    }

}
