package elrolio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.addcard.AddCardViewState
import app.resources.ResourceIds
import app.ui.compose.PrimaryButton

/**
 * Shows a submit button.
 *
 * @param state Current state of screen.
 * @param onSubmitClicked a callback invoked when the submit button clicked.
 */
@Composable
internal fun AddCardSubmitButton(
    state: AddCardViewState,
    onSubmitClicked: () -> Unit,
) {
    // Only submitButtonState is read from state; the button's appearance and enabled state follow
    // from it.
    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(ResourceIds.addCardSubmitLabel),
        enableState = state.submitButtonState,
        onClick = onSubmitClicked,
    )
}
