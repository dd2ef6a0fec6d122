/*
 * Shows a string in a single-line, non-editable field with a label and trailing icon, and passes
 * taps to the caller's onClick.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppTypography

@Composable
public fun ListTextField(
  textValue: String,
  label: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val fieldModifier = modifier.fillMaxWidth()
  // Merging onto the ambient style keeps its other attributes, while the body style and the
  // onSurface color take precedence.
  val textStyle = LocalTextStyle.current.merge(
    AppTypography.bodyTextStyle.copy(color = AppColors.onSurface)
  )
  // Edits are ignored, so the shown text changes only when the caller supplies a new textValue.
  EwTextField(
    value = textValue,
    onValueChange = { },
    modifier = fieldModifier,
    onClick = onClick,
    enabled = false,
    textStyle = textStyle,
    label = { LabelForInputTextField(label, textValue, null, false) },
    trailingIcon = EwListTextFieldSingletons.iconLambda,
    maxLines = 1,
  )
}
