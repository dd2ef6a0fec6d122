/*
 * Turns a nullable error category into a title and message and shows them in an error notification
 * whose secondary action calls retryClick. When error is null, both strings are null, but the
 * notification is still composed with a null title and description.
 */
package app.ui.payment

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.ui.compose.ClickAction
import app.ui.compose.ErrorNotification
import com.bravaren.v2.feature.paymentmethods.presentation.PaymentMethodErrorUiModel

@Composable
fun PaymentMethodsScreenError(
    error: PaymentMethodErrorUiModel?,
    retryClick: () -> Unit
) {
    // The when has no else branch, so it must cover every value of the type. Only MAINTENANCE has
    // its own title; the other cases share the default title.
    val (errorTitle: String?, errorMessage: String?) = error?.run {
        when (this) {
            PaymentMethodErrorUiModel.OFFLINE -> ResourceIds.defaultErrorTitle to ResourceIds.offlineErrorMessage
            PaymentMethodErrorUiModel.TIMEOUT -> ResourceIds.defaultErrorTitle to ResourceIds.timeoutErrorMessage
            PaymentMethodErrorUiModel.MAINTENANCE -> ResourceIds.maintenanceErrorTitle to ResourceIds.maintenanceErrorMessage
            PaymentMethodErrorUiModel.GENERAL_API -> ResourceIds.defaultErrorTitle to ResourceIds.generalApiErrorMessage
            PaymentMethodErrorUiModel.CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED -> ResourceIds.defaultErrorTitle to ResourceIds.accessDeniedErrorMessage
        }
    }?.run {
        Pair(
            stringResource(first),
            stringResource(second)
        )
    } ?: Pair(null, null)

    // The padding is applied before the test tag.
    ErrorNotification(
        modifier = Modifier
            .padding(top = 8.dp)
            .testTag("LoadingError"),
        title = errorTitle,
        description = errorMessage,
        action = ClickAction.SecondaryAction(retryClick)
    )
}
