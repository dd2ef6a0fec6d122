/*
 * Renders booking-detail snackbars in Material 3. A host composable takes each snackbar queued on
 * a SnackbarHostState and draws it as a row with an optional leading icon and body-styled text.
 * The host passes only the message, so snackbars shown through it carry no icon.
 */
package app.bookingdetails.compose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography

/**
 * Icon and iconTint are resource ids. A null icon drops the icon entirely, and iconTint is read
 * only when an icon is given.
 */
@Composable
fun BookingDetailsSnackbar(
    @DrawableRes
    icon: Int?,
    text: String,
    @ColorRes
    iconTint: Int?,
    modifier: Modifier = Modifier,
) {
    Snackbar(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp),
                    tint = if (iconTint != null) {
                        colorResource(iconTint)
                    } else {
                        LocalContentColor.current
                    }
                )
            }
            Text(
                text = text,
                style = AppTypography.bodyTextStyle,
            )
        }
    }
}

@Composable
fun BookingDetailsSnackbarHost(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier,
    ) {
        // Icon and tint are null here, so only the message from each snackbar's visuals is shown.
        BookingDetailsSnackbar(
            null,
            it.visuals.message,
            null,
        )
    }
}
