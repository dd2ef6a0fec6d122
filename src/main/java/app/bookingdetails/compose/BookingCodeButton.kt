/*
 * Shows a card holding the booking-code label, the code itself and a trailing icon in one row, and
 * passes onClick to the card. The caller's modifier is applied first, then the card's intrinsic
 * width setting.
 */
package app.bookingdetails.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EwCard

@Composable
fun BookingCodeButton(
    bookingCode: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Max sizes the card to what its row's content needs, so it fits label, code and
    // icon unless the caller's modifier forces another width.
    EwCard(
        modifier = modifier.width(IntrinsicSize.Max),
        onClick = onClick
    ) {
        // The weighted spacer in this row takes any leftover width, never less than 8 dp. When the
        // card is wider than its content, this pushes the code and icon to the trailing edge.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label
            Text(
                text = stringResource(ResourceIds.bookingCodeLabel),
                color = AppColors.onSurface,
                style = AppTypography.bodyTextStyle
            )

            // Space between the label and the booking code
            Spacer(modifier = Modifier
                .defaultMinSize(minWidth = 8.dp)
                .weight(1f))

            Text(
                text = bookingCode,
                color = AppColors.onSurface,
                style = AppTypography.bodyTextStyle
            )

            // Trailing icon
            Image(
                painter = painterResource(Drawables.bookingCodeButtonIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}
