package app.ui.compose

import androidx.compose.ui.graphics.Color

/**
 * Receiver of an [OutlinedCard]'s content. It carries the card's current border colour, so
 * dividers inside the card match the outline, also while it is pressed.
 */
class OutlinedCardScope(private val borderColor: Color) {
    fun dividerColor(): Color = borderColor
}
