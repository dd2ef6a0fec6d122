/*
 * Draws an empty, filled bar 40 by 8 dp in the theme's subtle color, with the caller's modifier
 * applied before the fixed size.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    // A 4 dp corner radius is half the 8 dp height, so both short ends come out fully rounded.
    Surface(
        modifier = modifier
            .size(width = 40.dp, height = 8.dp),
        shape = RoundedCornerShape(4.dp),
        color = AppColors.subtle
    ) {}
}
