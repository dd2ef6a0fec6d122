/*
 * Draws a 104 dp circle in the theme's inactive colour. Its content slot is empty, so only the
 * coloured circle shows.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun BagTagHeaderIcon(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.size(104.dp),
        shape = CircleShape,
        color = AppColors.inactive,
    ) {

    }
}
