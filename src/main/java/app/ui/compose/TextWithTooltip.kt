/*
 * Shows text that is cut off with an ellipsis after maxLines, and lets the user read the full text
 * in a tooltip by pressing it, but only when the text actually overflows.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun TextWithTooltip(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    align: TextAlign? = null,
    maxLines: Int = 1
) {
    // This source links the clickable Text below to the pressed check, so the tooltip appears only
    // while a press is held and goes away on release.
    val interactionSource = remember { MutableInteractionSource() }

    if (interactionSource.collectIsPressedAsState().value) {
        showTooltip(
            text,
            {},
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            false
        )
    }

    // Stays false until the first layout, when onTextLayout sets it to hasVisualOverflow, so text
    // that fits is never clickable. For example, with maxLines = 1 a label wider than its slot is
    // ellipsized and becomes pressable.
    val enabled = remember { mutableStateOf(false) }

    Text(
        text = text,
        modifier = modifier
            .clickable(
                interactionSource,
                null,
                enabled.value,
                // Clicks only feed the pressed state that shows the tooltip
                onClick = {}
            ),
        color = color,
        textAlign = align,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = remember { { enabled.value = it.hasVisualOverflow } },
        style = style
    )
}
