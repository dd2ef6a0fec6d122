/*
 * Wraps the Material 3 Card with a fixed 10 dp elevation, a white container by default and an
 * optional 1 dp border. It uses the clickable Card overload only when a click handler is given.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

private val EwCardElevation = 10.dp

@Composable
fun EwCard(
    modifier: Modifier = Modifier,
    containerColor: Color = AppColors.white,
    borderColor: Color? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = CardDefaults.cardColors(
        containerColor = containerColor
    )
    // Same elevation in every interaction state
    val elevation = CardDefaults.cardElevation(
        defaultElevation = EwCardElevation,
        pressedElevation = EwCardElevation,
        focusedElevation = EwCardElevation,
        hoveredElevation = EwCardElevation,
        draggedElevation = EwCardElevation,
        disabledElevation = EwCardElevation
    )
    // A null borderColor gives a null border, so the card draws no outline. Any colour gives a 1
    // dp stroke.
    val border = borderColor?.let { BorderStroke(1.dp, it) }
    // Without onClick the non-clickable Card overload is used, so the card does not respond to
    // taps.
    if(onClick == null)
        Card(modifier, colors = colors, elevation = elevation, border = border, content = content)
    else
        Card(
            onClick = onClick, modifier, colors = colors, elevation = elevation, border = border, content = content)
}
