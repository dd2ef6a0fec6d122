package elrolio

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.resources.ResourceIds
import app.ui.compose.EwFormPlainTextInput
import app.ui.compose.FourCharGroupTransformation

/**
 * Shows the card number text field.
 *
 * @param text value of the text field.
 * @param showError flag showing if the card number error text is shown.
 * @param onCardNumberChanged a callback invoked when the card number is changed.
 */
@Composable
internal fun CardNumberTextField(
    text: String,
    showError: Boolean,
    onCardNumberChanged: (String) -> Unit,
) {
    // FourCharGroupTransformation only changes how the text is displayed, for example grouping
    // "1234567812345678" in fours. The value and onCardNumberChanged keep the ungrouped input.
    // KeyboardType.Number is only a keyboard hint.
    EwFormPlainTextInput(
        modifier = Modifier.testTag("CardNumber"),
        textValue = text,
        label = stringResource(ResourceIds.cardNumberLabel),
        errorText = if (showError) {
            stringResource(ResourceIds.cardNumberErrorMessage)
        } else {
            null
        },
        onChange = onCardNumberChanged,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
        ),
        visualTransformation = FourCharGroupTransformation()
    )
}
