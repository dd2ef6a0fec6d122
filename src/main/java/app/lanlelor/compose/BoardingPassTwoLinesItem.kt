/*
 * Draws a list row with two stacked text lines, an optional small leading icon on the first line,
 * and a trailing image at the far end. Each text line sits in its own Crossfade, so changing text1
 * or text2 fades from the old string to the new one instead of swapping it at once. The test tags
 * on the icon and both texts let UI tests find each part.
 */
package app.lanlelor.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun TwoLinesItem(
    text1: String,
    text2: String,
    trailingIcon: Painter,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    showIcon: Boolean = false
) {
    // The click modifier is added only when onClick is given, so rows without a handler get no
    // click behaviour or ripple.
    val finalModifier = if (onClick != null) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }
    Row(
        modifier = finalModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text column all the width the trailing image leaves, so a long
        // first line ellipsizes instead of pushing the image off the row.
        Column(
            modifier = Modifier.Companion.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The content must read targetText rather than text1, so the fading-out copy keeps
            // showing the old string during the transition.
            Crossfade(
                targetState = text1
            ) { targetText ->
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // With the icon, the first line's text starts at 16dp row padding + 16dp icon
                    // + 8dp gap = 40dp; without it, the text starts at 16dp.
                    if (showIcon) {
                        Icon(
                            painter = painterResource(Drawables.twoLinesItemIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .testTag("TwoLinesItemIcon"),
                            tint = AppColors.outline
                        )
                    }
                    Text(
                        text = targetText,
                        modifier = Modifier.Companion
                            .padding(start = if (showIcon) 8.dp else 0.dp)
                            .testTag("TwoLinesItemText1"),
                        color = AppColors.onSurface,
                        // Truncate the text at the end of the line
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.displayTextStyle
                    )
                }
            }
            // Unlike the first line, this line sets no maxLines or overflow, so long text wraps
            // onto more lines.
            Crossfade(targetState = text2) {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = 16.dp, bottom = 16.dp)
                        .testTag("TwoLinesItemText2"),
                    color = AppColors.onSurface,
                    style = AppTypography.itemNameTextStyle
                )
            }
        }
        // The 16dp padding applies on all four sides of the trailing image.
        Image(
            painter = trailingIcon,
            contentDescription = null,
            modifier = Modifier.Companion
                .padding(16.dp)
        )
    }
}
