/*
 * Holds the passenger count card's icon as one shared composable lambda, drawn with the overscroll
 * tint.
 */
package bookingsearch.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

/**
 * Shared slot contents used by the passenger count card.
 */
object PassengerCountCardSingletons {
    /**
     * The null content description keeps the icon out of accessibility output.
     */
    val passengerIcon: @Composable (() -> Unit) =
        {
            Icon(
                painter = painterResource(Drawables.passengerIcon),
                contentDescription = null,
                tint = AppColors.overscroll
            )
        }

}
