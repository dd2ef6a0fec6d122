/*
 * Holds one shared composable lambda that draws snackbar data as a BookingDetailsSnackbar, padded
 * by 8dp and aligned to the bottom center.
 */
package app.bookingdetails.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SnackbarComposableSingletons {
    @JvmField
    val snackbarLambda: @Composable (data: SnackbarData) -> Unit =
        { data: SnackbarData ->
            val visualsRef = data.visuals
            val positiveVisuals = if (visualsRef is BaseSnackbarVisuals) visualsRef else null
            BookingDetailsSnackbar(
                icon = positiveVisuals?.iconRes,
                text = data.visuals.message,
                iconTint = positiveVisuals?.colorRes,
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentSize(Alignment.BottomCenter),
            )
        }
}
