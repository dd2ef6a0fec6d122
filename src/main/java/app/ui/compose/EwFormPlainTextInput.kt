/*
 * Wraps EwFormBasicTextInput and fills its trailing slot with either an info button or a clear
 * button, chosen from the current text and focus. A focus callback sets a remembered flag, and
 * each recomposition combines that flag with the text to decide which button appears. The caller
 * owns the text: clearing only reports an empty string through onChange. An optional helper text
 * is passed down as a caption below the field.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.AppColors
import app.theme.AppTypography

/** Form input. */
@Composable
fun EwFormPlainTextInput(
    modifier: Modifier = Modifier,
    textValue: String,
    enabled: Boolean = true,
    label: String? = null,
    tooltipEnabled: Boolean = true,
    onTooltipClick: (() -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    placeholderText: String? = null,
    onChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    errorText: String? = null,
    clearable: Boolean = true,
    onClear: (() -> Unit)? = null,
    helperText: String? = null,
) {
    // Starts false and changes only through onFocusChange, so the clear button stays hidden until
    // the field reports focus.
    var clearInputVisible by remember { mutableStateOf(false) }
    // For example, clearable, focused and text "ab" gives true, while the same field with text ""
    // gives false.
    val showClearInputIcon = clearable && clearInputVisible && textValue.isNotEmpty()
    // The tooltip needs empty text and the clear button needs non-empty text, so the two are never
    // shown together; the when below still checks the tooltip first.
    val showTooltipIcon = onTooltipClick != null && textValue.isEmpty()
    // The clear icon is only offered while the field has focus
    val onFocusChange = remember {
        { fs: FocusState -> clearInputVisible = fs.hasFocus || fs.isFocused }
    }

    // The trailing slot is passed as null, not as an empty Row, when there is nothing to show.
    EwFormBasicTextInput(
        modifier = modifier,
        textValue = textValue,
        label = label,
        enabled = enabled,
        placeholderText = placeholderText,
        onChange = onChange,
        errorText = errorText,
        onFocusChange = onFocusChange,
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
        leadingIcon = leadingIcon,
        // The caller's trailing icon comes first, then the tooltip or clear action.
        trailingIcon = if (trailingIcon != null || showTooltipIcon || showClearInputIcon) {
            {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    trailingIcon?.invoke()
                    when {
                        showTooltipIcon -> {
                            // The !! cannot fail here, because showTooltipIcon is true only when
                            // onTooltipClick is non-null.
                            TooltipIcon(tooltipEnabled = tooltipEnabled, onClick = onTooltipClick!!)
                        }

                        showClearInputIcon -> {
                            ClearInputVisibilityIcon {
                                // The text is not cleared locally, because textValue comes from
                                // the caller; onChange("") runs before onClear, so the caller
                                // already has the empty value when onClear fires.
                                onChange("")
                                onClear?.invoke()
                            }
                        }
                    }
                }
            }
        } else null,
        bottomContent = helperText?.let {
            { Text(text = it, color = AppColors.overscroll, style = AppTypography.captionTextStyle) }
        },
    )
}

@Composable
fun ClearInputVisibilityIcon(enabled: Boolean = true, onClick: () -> Unit) {
    // When enabled is false, the button is disabled rather than removed, so it still takes up
    // layout space.
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag("ClearInputIcon"),
        enabled = enabled,
    ) {
        // With a null contentDescription, accessibility services get no spoken label for this
        // button.
        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
    }
}

@Composable
fun TooltipIcon(tooltipEnabled: Boolean, onClick: () -> Unit) {
    // When tooltipEnabled is false, the button stays visible but ignores clicks.
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag("TooltipIcon"),
        enabled = tooltipEnabled,
    ) {
        Icon(imageVector = Icons.Filled.Info, contentDescription = null)
    }
}
