/*
 * Draws a centered title bar at the top of an enclosing Box whose opacity follows a progress
 * value. The Surface only adds the shadow and stays transparent, while the Text paints its own
 * full-width background.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

/**
 * moveProgress is used directly as alpha, so it should stay in 0..1: 0 hides the bar, 0.5 shows it
 * half faded and 1 shows it fully. As a BoxScope extension it can only be called inside a Box,
 * where it sits over the Box's other content.
 */
@Composable
fun BoxScope.OverscrollPlainAppbar(
    moveProgress: Float,
    text: String,
) = Surface(
    modifier = Modifier
        .alpha(moveProgress)
        .background(Color.Transparent)
        .align(Alignment.TopCenter),
    shadowElevation = 2.dp
) {
    // Background comes before padding, so the 40dp top and 16dp bottom space is filled with the
    // background colour too.
    Text(
        text = text,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
            .padding(top = 40.dp, bottom = 16.dp),
        style = AppTypography.displayTextStyle,
        color = AppColors.onSurface,
        textAlign = TextAlign.Center
    )
}
