/*
 * Draws a skeleton placeholder block: an empty Material 3 surface covered by a shimmering
 * placeholder in the inactive theme color, with 4 dp rounded corners unless the caller passes
 * another shape.
 */
package app.skeleton

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.google.accompanist.placeholder.PlaceholderHighlight as SkeletonHighlight
import ui.placeholder.placeholder
import ui.placeholder.shimmerHighlight

private val skeletonColor: Color = AppColors.inactive

private val skeletonShape = RoundedCornerShape(4.dp)

@Composable
public fun SkeletonBlock(modifier: Modifier = Modifier, shape: Shape = skeletonShape) {
    // An empty surface that is always drawn as a shimmering placeholder
    Surface(modifier = modifier.placeholder(true, skeletonColor, shape, defaultSkeletonHighlight),
        content = {})
}

/**
 * A composable getter, so a new shimmer highlight is built inside the composition each time
 * SkeletonBlock reads it.
 */
private val defaultSkeletonHighlight: SkeletonHighlight
    @Composable get() {
        return SkeletonHighlight.shimmerHighlight()
    }
