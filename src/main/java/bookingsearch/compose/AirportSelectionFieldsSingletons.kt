/*
 * Holds composable lambdas for the airport fields' leading icon, trailing icon and trailing
 * loading content, created once with the object so every caller shares the same instances.
 */
package bookingsearch.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

/**
 * Shared slot contents used by the airport selection fields.
 */
object AirportSelectionFieldsSingletons {
    /**
     * Both icons pass a null content description, so accessibility services skip them, and both
     * use the overscroll tint.
     */
    val leadingIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(Drawables.airportLeadingIcon),
            contentDescription = null,
            tint = AppColors.overscroll
        )
    }

    val trailingIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(Drawables.airportTrailingIcon),
            contentDescription = null,
            tint = AppColors.overscroll
        )
    }

    val trailingContent: @Composable (() -> Unit) = { RotatingLoadingIcon() }

}
