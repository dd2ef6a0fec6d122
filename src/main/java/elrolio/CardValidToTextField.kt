/*
 * Wraps the shared form input for entering a card expiry date, with a numeric keyboard and a Done
 * IME action. Every edit goes straight to onExpiryDateChanged. ExpiryDateTransformation is passed
 * as a visual transformation, which in Compose changes how the text is displayed but not the
 * string that is stored.
 */
package elrolio

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.resources.ResourceIds
import app.ui.compose.EwFormPlainTextInput as FormPlainTextInput
import ui.expiry.ExpiryDateTransformation

/**
 * Stateless: the caller holds the text and decides via showError when the error text is shown.
 */
@Composable
fun CardValidToDateTextField(
    text: String,
    showError: Boolean,
    onExpiryDateChanged: (String) -> Unit
) {
    // When showError is false, errorText is null, and no error resource is loaded.
    FormPlainTextInput(
        modifier = Modifier.testTag("ValidTo"),
        textValue = text,
        label = stringResource(ResourceIds.card_valid_to_label),
        placeholderText = stringResource(ResourceIds.card_valid_to_hint),
        errorText = if (showError) stringResource(ResourceIds.card_valid_to_error) else null,
        onChange = onExpiryDateChanged,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        visualTransformation = ExpiryDateTransformation()
    )
}

