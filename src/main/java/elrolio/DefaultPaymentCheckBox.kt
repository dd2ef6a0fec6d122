/*
 * Shows a full-width labeled checkbox for marking a payment method as the default. The checked
 * state comes from isDefault, and each toggle goes to onIsDefaultPaymentChanged for the caller to
 * store.
 */
package elrolio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.ui.compose.LabeledCheckbox

@Composable
fun DefaultPaymentCheckBox(
    isDefault: Boolean,
    onIsDefaultPaymentChanged: (Boolean) -> Unit
) {
    // The 4dp vertical padding comes first in the chain, so it sits outside the full-width,
    // test-tagged area. The box stays as it is until the caller recomposes it with a new value.
    LabeledCheckbox(
        modifier = Modifier.padding(
            top = 4.dp,
            bottom = 4.dp
        )
            .fillMaxWidth()
            .testTag("DefaultPaymentCheck"),
        text = stringResource(ResourceIds.default_payment_label),
        checked = isDefault,
        onCheckedChange = onIsDefaultPaymentChanged
    )
}
