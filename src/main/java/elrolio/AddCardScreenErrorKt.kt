/*
 * Maps an optional add-card error to a pair of title and message strings. It then passes that pair
 * to one error notification, which is padded 8 dp from the top and tagged "Notification" for
 * tests. The strings are looked up during composition, so the text follows the error on each
 * recomposition.
 */
package elrolio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addcard.CardError
import app.resources.ResourceIds
import app.ui.compose.ErrorNotification

/**
 * Shows an error notification with the title and message that belong to the given error.
 *
 * @param error An error value, or null when there is no error.
 */
@Composable
internal fun AddCardScreenError(error: CardError?) {

    // The when is an expression over null and every CardError constant, so adding a constant stops
    // compilation until it gets a branch here.
    val (title, errorMessage) = when (error) {
        // With no error, both title and description are null.
        null -> {
            null to null
        }

        CardError.GENERAL_API -> {
            stringResource(ResourceIds.genericErrorTitle) to stringResource(ResourceIds.generalApiErrorMessage)
        }

        // Maintenance is the only case with its own title; every other error uses the generic
        // title and differs only in its message.
        CardError.MAINTENANCE -> {
            stringResource(ResourceIds.maintenanceErrorTitle) to stringResource(ResourceIds.maintenanceErrorMessage)
        }

        CardError.TIMEOUT -> {
            stringResource(ResourceIds.genericErrorTitle) to stringResource(ResourceIds.timeoutErrorMessage)
        }

        CardError.OFFLINE -> {
            stringResource(ResourceIds.genericErrorTitle) to stringResource(ResourceIds.offlineErrorMessage)
        }

        CardError.INVALID_IBAN_NUMBER -> {
            stringResource(ResourceIds.genericErrorTitle) to stringResource(ResourceIds.invalidIbanMessage)
        }

        CardError.INVALID_CREDIT_CARD_NUMBER -> {
            stringResource(ResourceIds.genericErrorTitle) to stringResource(ResourceIds.invalidCardNumberMessage)
        }

        CardError.INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE -> {
            stringResource(ResourceIds.genericErrorTitle) to
                stringResource(ResourceIds.invalidCardNumberForPaymentTypeMessage)
        }
    }

    // This runs even when error is null, so the notification stays in the composition, receiving
    // null text.
    ErrorNotification(
        modifier = Modifier
            .padding(top = 8.dp)
            .testTag("Notification"),
        title = title,
        description = errorMessage
    )
}
