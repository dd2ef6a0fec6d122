/*
 * Wraps the plain form text input in a Box so that an optional tooltip can be shown alongside it.
 * The component holds no state of its own: the tooltip is composed only while the caller passes
 * showTooltip as true, and onTooltipDismiss is only forwarded, so the caller must clear that flag
 * to hide it. Every other argument goes unchanged to EwFormPlainTextInput, with placeholder passed
 * as placeholderText.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import mytrips.navigation.TextInputTooltip

@Composable
fun EwFormPlainTextInputWithTooltip(
    modifier: Modifier = Modifier,
    textValue: String,
    showTooltip: Boolean,
    tooltipText: String,
    onTooltipDismiss: () -> Unit,
    enabled: Boolean = true,
    placeholder: String? = null,
    onClear: (() -> Unit)? = null,
    clearable: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    helperText: String? = null,
    onChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // Box draws its children in the order written, so the input, composed second, lies above the
    // tooltip wherever they overlap. The caller's modifier goes to the input rather than to the
    // Box, so the Box only wraps its content.
    Box {
        if (showTooltip) {
            TextInputTooltip(
                text = tooltipText,
                onDismiss = onTooltipDismiss,
                modifier = Modifier.padding(end = 24.dp),
            )
        }
        EwFormPlainTextInput(
            modifier = modifier,
            textValue = textValue,
            enabled = enabled,
            placeholderText = placeholder,
            clearable = clearable,
            onClear = onClear,
            leadingIcon = leadingIcon,
            helperText = helperText,
            onChange = onChange,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            trailingIcon = trailingIcon,
        )
    }
}
