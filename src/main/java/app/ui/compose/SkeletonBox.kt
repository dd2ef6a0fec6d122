package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock

/**
 * Skeleton of a list entry: an optional round avatar followed by a title line and a subtitle line.
 * With [isAvatar] the [modifier] sizes the avatar and the lines sit to its right, start-aligned;
 * without it the [modifier] goes to the column of lines, which are then centred. The title shows
 * when [showTitle] is set, the subtitle when it is given a height.
 */
@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    showTitle: Boolean = false,
    widthTitle: Dp = 0.dp,
    heightTitle: Dp = 0.dp,
    isAvatar: Boolean = false,
    widthSubtitle: Dp = 0.dp,
    heightSubtitle: Dp = 0.dp,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (isAvatar) {
            SkeletonBlock(modifier = modifier, shape = CircleShape)
        }
        Column(
            modifier = if (isAvatar) Modifier.padding(start = 16.dp) else modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (isAvatar) Alignment.Start else Alignment.CenterHorizontally,
        ) {
            if (showTitle) {
                SkeletonBlock(Modifier.padding(vertical = 8.dp).size(widthTitle, heightTitle))
            }
            if (heightSubtitle > 0.dp) {
                SkeletonBlock(Modifier.padding(bottom = 8.dp).size(widthSubtitle, heightSubtitle))
            }
        }
    }
}
