package elrolio

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.resources.ResourceIds
import app.ui.compose.EwFormPlainTextInput

/**
 * Shows the card holder text field.
 *
 * @param text value of the text field.
 * @param showError flag showing if the card holder error text is shown.
 * @param onCardHolderChanged a callback invoked when the card holder is changed.
 */
@Composable
internal fun CardHolderTextField(
    text: String,
    showError: Boolean,
    onCardHolderChanged: (String) -> Unit,
) {
    // The "CardHolder" test tag is looked up by string, so renaming it breaks tests that find this
    // field. Words capitalization starts each name part in upper case; Next moves focus onward.
    EwFormPlainTextInput(
        modifier = Modifier.testTag("CardHolder"),
        textValue = text,
        label = stringResource(ResourceIds.cardHolderLabel),
        errorText = if (showError) {
            // Shown only while showError is true; null leaves the field without supporting text.
            stringResource(ResourceIds.cardHolderErrorMessage)
        } else {
            null
        },
        onChange = onCardHolderChanged,
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        )
    )
}
