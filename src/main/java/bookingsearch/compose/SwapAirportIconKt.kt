/*
 * Draws a 50 dp circular swap button whose background, image and clickability all follow the
 * enabled flag; when disabled, the box has no click handler.
 */
package bookingsearch.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors

/**
 * The caller's modifier is applied first, ahead of the fixed size, clip and border.
 */
@Composable
fun SwapAirportIcon(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Clip comes before background so the fill stays inside the circle, and clickable is added
    // last and only when enabled, so a disabled button gets no ripple or click handling.
    Box(
        modifier = modifier
            .size(50.dp)
            .clip(CircleShape)
            .then(
                if (enabled) Modifier.background(Color.White)
                else Modifier.background(AppColors.inactive)
            )
            .border(1.dp, AppColors.subtle, CircleShape)
            .then(
                if (enabled) Modifier.clickable(onClick = onClick)
                else Modifier
            )
    ) {
        // The image choice mirrors the enabled flag, and contentDescription is null in both
        // branches.
        if (enabled) {
            Image(
                painter = painterResource(Drawables.swapIconEnabled),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            Image(
                painter = painterResource(Drawables.swapIconDisabled),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
