/*
 * Shows a value in a single-line field that is tapped rather than typed into. The inner
 * EwTextField is always disabled and ignores edits, and the caller's enabled flag only decides
 * whether onClick is passed on.
 */
package app.ui.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun ClickableTextField(
	modifier: Modifier = Modifier,
	label: String,
	inputValue: String,
	enabled: Boolean = true,
	leadingIcon: @Composable (() -> Unit)? = null,
	trailingIcon: @Composable (() -> Unit)? = null,
	onClick: () -> Unit,
	onClear: (() -> Unit)?
) =
	EwTextField(
		value = inputValue,
		onValueChange = NoOpStringConsumer,
		modifier = modifier,
		onClick = if (enabled) onClick else null,
		enabled = false,
		textStyle = LocalTextStyle.current.merge(AppTypography.bodyTextStyle.copy(color = AppColors.onSurface)),
		label = {
			LabelForInputTextField(
				textValue = label,
				inputValue = inputValue,
				focusState = null,
				isError = false
			)
		},
		leadingIcon = leadingIcon,
		trailingIcon = trailingIcon ?: if (inputValue.isNotEmpty() && onClear != null) {
			{
				// Used only when no trailingIcon is given, inputValue is non-empty and onClear is
				// non-null.
				ClearInputVisibilityIcon(
					onClick = onClear
				)
			}
		} else null,
		maxLines = 1
	)

// the field is not edited directly; input changes are ignored
private object NoOpStringConsumer : (String) -> Unit {
	override fun invoke(v: String) {}
}
