/*
 * Draws a tappable outlined card holding one row: a leading icon, a label and a fixed trailing
 * icon. The enabled flag never blocks clicks; it only picks one alpha that all three children
 * share.
 */
package app.lanlelor.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.ButtonAlphaHelper
import app.ui.compose.OutlinedCard

/**
 * Reusable button component for boarding pass actions.
 */
@Composable
fun BoardingPassButton(
    leadingIcon: Painter,
    text: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The click handler goes to the card unchanged, and it may be null.
    OutlinedCard(modifier = modifier, onClick = onClick) {
        // This value is computed once and reused by both images and the text colour, so they all
        // dim together.
        val alpha = ButtonAlphaHelper.alpha(enabled)
        Row(Modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Image(
                painter = leadingIcon,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                alpha = alpha
            )
            // weight(1f) lets the label take the width left after both icons, which pushes the end
            // icon to the trailing edge.
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 20.dp)
                    .weight(1f),
                color = AppColors.onSurface.copy(alpha),
                style = AppTypography.bodyTextStyle
            )
            // The end icon always comes from a fixed drawable, not a parameter. A null
            // contentDescription marks it as decorative.
            Image(
                painterResource(Drawables.buttonEndIcon),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp), alpha = alpha
            )
        }
    }
}
