/*
 * Supplies one shared composable lambda that draws the header banner icon in white.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.Drawables

/**
 * Shared slot contents used by the booking search header.
 */
object BookingSearchHeaderSingletons {
    /**
     * The icon fills whatever size the caller's slot gives it, and its null content description
     * keeps it out of accessibility announcements.
     */
    val banner: @Composable ((String) -> Unit) = {
        Icon(
            painter = painterResource(Drawables.headerBannerIcon),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = Color.White
        )
    }

}
