/*
 * Composable lambdas are stored as fields of one object, so every caller reuses the same instances
 * instead of building new ones on each composition. Two lambdas draw icons, and two draw the plain
 * text input in a fixed state.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

// Shared composable lambdas used with the plain text input.
object PlainTextInputSingletons {
    /**
     * Draws the leading icon drawable tinted with the app's subtle color.
     */
    val leadingIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.leadingIcon),
            contentDescription = "",
            tint = AppColors.subtle,
        )
    }

    /**
     * Color.Unspecified applies no tint, so the drawable keeps its own colors, and the null
     * description gives it no accessibility label.
     */
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.trailingIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
    /**
     * onChange discards input, so this lambda only renders the field as given.
     */
    val plainTextInputLambda: @Composable () -> Unit = {
        EwFormPlainTextInput(
            textValue = "",
            placeholderText = "ABC123",
            label = "TextLabel",
            enabled = true,
            errorText = null,
            onChange = {},
        )
    }
    /**
     * Same as plainTextInputLambda except that it passes a non-null errorText.
     */
    val invalidPlainTextInputLambda: @Composable () -> Unit = {
        EwFormPlainTextInput(
            textValue = "",
            placeholderText = "ABC123",
            label = "TextLabel",
            enabled = true,
            errorText = "Input is invalid",
            onChange = {},
        )
    }
}
