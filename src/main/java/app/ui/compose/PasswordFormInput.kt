/*
 * Renders a password field whose text is masked until the user taps a trailing eye icon, which
 * then shows it in plain form. The toggle state lives in PasswordInput and flows down to
 * PasswordVisibilityIcon as a flag plus a click callback.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.AppColors.subtle

@Composable
fun PasswordInput(
    textValue: String,
    label: String,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // Starts hidden, and the state survives recomposition, so each tap switches between
    // PasswordVisualTransformation masking and VisualTransformation.None. The toggle lambda is
    // remembered too, so the icon gets the same callback instance on every recomposition.
    val showText = remember { mutableStateOf(false) }
    EwFormBasicTextInput(
        modifier,
        textValue,
        label,
        enabled,
        placeholder,
        onChange,
        keyboardOptions = keyboardOptions,
        visualTransformation = if (showText.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            PasswordVisibilityIcon(showText.value, remember { { showText.value = !showText.value } })
        }
    )
}

@Composable
fun PasswordVisibilityIcon(
    isVisible: Boolean,
    onClick: () -> Unit
) {
    // The icon shows what a tap will do: VisibilityOff while the text is visible, Visibility while
    // it is masked.
    IconButton(
        onClick = onClick,
        content = {
            Icon(
                if (isVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                "",
                tint = subtle
            )
        }
    )
}
