/*
 * A 56dp button tile for adding a SEPA payment, tagged "AddSepa" for tests, that shows the SEPA
 * logo centred inside it. It uses the same shape, colours and fixed elevation as the other
 * add-payment tiles.
 */
package app.ui.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.paymentmethods.ui.addPaymentTileButtonColors
import app.resources.Drawables
import app.ui.compose.ButtonAlphaHelper

@Composable
fun AddSepaTile(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .testTag("AddSepa")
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
        // The two weighted spacers split the free width equally, which centres the logo inside the
        // button's row.
        Spacer(Modifier.weight(1f))
        // Button content colours reach text and icons but not a plain Image, so the logo's alpha
        // is set here from the enabled flag.
        Image(
            painter = painterResource(id = Drawables.sepaLogo),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            alpha = ButtonAlphaHelper.alpha(enabled),
        )
        Spacer(Modifier.weight(1f))
    }
}
