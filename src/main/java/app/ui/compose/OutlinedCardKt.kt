/*
 * Wraps the Material 3 OutlinedCard in a 1 dp border whose color is the caller's color if given.
 * Otherwise the color follows press state: subtle while pressed, inactive otherwise. The chosen
 * border color is also handed to the content through OutlinedCardScope. Without onClick, the
 * non-clickable card is used and never receives the interaction source, so the default border
 * stays inactive.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

private fun isPressed(state: State<Boolean>): Boolean {
  return state.value
}

@Composable
public fun OutlinedCard(
  modifier: Modifier = Modifier,
  color: Color? = null,
  containerColor: Color = AppColors.white,
  onClick: (() -> Unit)? = null,
  content: @Composable OutlinedCardScope.() -> Unit,
) {
  // Remembered so the same source survives recomposition. The clickable card emits presses into
  // it, and collectIsPressedAsState turns them into state that recomposes this function.
  val interactionSource = remember { MutableInteractionSource() }
  val pressedState = interactionSource.collectIsPressedAsState()
  val borderColor: Color
  if (color != null) {
    borderColor = color
  } else {
    // Read here, during composition, so every press or release changes the border color on the
    // next recomposition.
    borderColor = if (isPressed(pressedState)) AppColors.subtle else AppColors.inactive
  }
  val border = BorderStroke(1.dp, borderColor)
  if (onClick == null) {
    androidx.compose.material3.OutlinedCard(
      modifier = modifier,
      colors = CardDefaults.outlinedCardColors(containerColor = containerColor),
      border = border,
      content = { content(OutlinedCardScope(borderColor)) },
    )
  } else {
    androidx.compose.material3.OutlinedCard(
      onClick = onClick,
      modifier = modifier,
      colors = CardDefaults.outlinedCardColors(containerColor = containerColor),
      border = border,
      interactionSource = interactionSource,
      content = { content(OutlinedCardScope(borderColor)) },
    )
  }
}
