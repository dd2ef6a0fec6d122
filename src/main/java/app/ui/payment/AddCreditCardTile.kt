/*
 * A 56dp Material button tile for adding a credit card, tagged "AddCreditCard" for UI tests, with
 * shared payment-tile colours and the small theme shape.
 */
package app.ui.payment

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.paymentmethods.ui.addPaymentTileButtonColors

@Composable
fun AddCreditCardTile(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Elevation is 4dp when idle, pressed and disabled, so the tile keeps the same depth in every
    // state.
    Button(
        onClick = onClick,
        modifier = modifier
            .testTag("AddCreditCard")
            .height(56.dp),
        enabled = enabled,
        shape = MaterialTheme.shapes.small,
        colors = addPaymentTileButtonColors(),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 4.dp,
            pressedElevation = 4.dp,
            disabledElevation = 4.dp,
        ),
    ) {
    }
}
