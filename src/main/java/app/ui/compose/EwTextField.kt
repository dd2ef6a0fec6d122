package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.AppColors

/**
 * The outlined text field all form inputs are built on. With [onClick] the field acts as a
 * picker: callers pass enabled = false so it takes no typing, and it keeps the enabled colours
 * while a tap calls [onClick]. [bottomContent] is shown below the field.
 */
@Composable
fun EwTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLines: Int = Int.MAX_VALUE,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        enabled = enabled,
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = bottomContent,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        shape = MaterialTheme.shapes.small,
        colors = ewTextFieldColors(clickable = onClick != null),
    )
}

/**
 * Focus draws the border in the selection colour. A clickable field keeps the enabled colours
 * although it is disabled for typing; a plain disabled field is greyed out.
 */
@Composable
private fun ewTextFieldColors(clickable: Boolean): TextFieldColors =
    OutlinedTextFieldDefaults.colors(
        focusedTextColor = AppColors.onSurface,
        unfocusedTextColor = AppColors.onSurface,
        disabledTextColor = if (clickable) AppColors.onSurface else AppColors.overscroll,
        focusedContainerColor = AppColors.white,
        unfocusedContainerColor = AppColors.white,
        disabledContainerColor = if (clickable) AppColors.white else AppColors.disabled,
        cursorColor = AppColors.selectionHandle,
        focusedBorderColor = AppColors.selectionHandle,
        unfocusedBorderColor = AppColors.subtle,
        disabledBorderColor = if (clickable) AppColors.subtle else AppColors.inactive,
        errorBorderColor = MaterialTheme.colorScheme.error,
        focusedLeadingIconColor = AppColors.overscroll,
        unfocusedLeadingIconColor = AppColors.overscroll,
        disabledLeadingIconColor = AppColors.overscroll,
        focusedTrailingIconColor = AppColors.overscroll,
        unfocusedTrailingIconColor = AppColors.overscroll,
        disabledTrailingIconColor = AppColors.overscroll,
        focusedPlaceholderColor = AppColors.overscroll,
        unfocusedPlaceholderColor = AppColors.overscroll,
        disabledPlaceholderColor = AppColors.overscroll,
    )
