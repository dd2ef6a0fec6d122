/*
 * Holds composable lambdas as properties of an object, so each lambda is created once and the same
 * instance is reused wherever it is referenced. The two input samples render EwFormBasicTextInput
 * with identical text and label and differ only in errorText.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.Drawables

object EwFormBasicTextInputSingletons {
    /**
     * The String argument is ignored. A null contentDescription marks the icon as decorative, and
     * fillMaxSize makes it take whatever bounds its caller gives it.
     */
    val errorIconLambda =
        @Composable { _: String ->
            Icon(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(Drawables.errorIcon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
            )
        }
    /**
     * Sample input with null errorText. Its onChange does nothing, so the text stays fixed.
     */
    val plainInputLambda =
        @Composable {
            EwFormBasicTextInput(
                textValue = "Pass123!",
                label = "TextLabel",
                errorText = null,
                onChange = { _: String -> },
            )
        }

    /**
     * Same as plainInputLambda, but errorText is non-null, so this is the sample for the error
     * state. The no-op onChange keeps the value fixed.
     */
    val invalidInputLambda =
        @Composable {
            EwFormBasicTextInput(
                textValue = "Pass123!",
                label = "TextLabel",
                errorText = "Input is invalid",
                onChange = { _: String -> },
            )
        }
}
