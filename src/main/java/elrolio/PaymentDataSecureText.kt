/*
 * Draws one full-width line of text from a string resource with an info icon before it.
 */
package elrolio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources.Drawables
import app.ui.compose.TextWithStartIcon
import com.renrilor.android.R

/**
 * The note under the card form that the payment data is sent securely.
 */
@Composable
fun PaymentDataSecureText() {
    // The test tag gives UI tests a handle on the note; the icon size is in sp, so it scales with
    // the text.
    TextWithStartIcon(
        modifier = Modifier.fillMaxWidth().testTag("PaymentDataSecureText"),
        text = stringResource(R.string.add_card_payment_data_secure),
        iconResId = Drawables.infoIcon,
        iconSize = 16.sp,
    )
}
