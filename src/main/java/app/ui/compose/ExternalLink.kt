/*
 * Draws a one-line link made of caption text followed by a small external-link icon, with both
 * tinted in the same theme color. The whole row takes the click, and pressing it shows no visual
 * feedback.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography

@Composable
public fun ExternalLinkRow(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null indication removes the ripple, and the interaction source is remembered so it lasts
    // across recompositions. Because clickable is chained after the caller's modifier, padding the
    // caller passes in lies outside the tappable area.
    Row(
        modifier =
            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = AppColors.selectionHandle,
            style = AppTypography.captionTextStyle,
        )
        // With no content description, accessibility services skip the icon. The 4dp start padding
        // separates it from the text, and its size is fixed at 16dp.
        Icon(
            painter = painterResource(Drawables.ic_external),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(start = 4.dp)
                    .size(16.dp),
            tint = AppColors.selectionHandle,
        )
    }
}
