/*
 * Shows a full-screen error: a message below a 40dp top gap and, only when a click callback is
 * given, a full-width primary button under it. The caller's modifier sizes and places the column.
 * Fixed test tags on the column, message and button let UI tests find each part.
 */
package airport.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography
import app.resources.ResourceIds
import app.ui.compose.PrimaryButtonWithEnabledFlag

@Composable
fun FullScreenError(
    errorMessage: String,
    modifier: Modifier = Modifier,
    onButtonClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first so its size and position apply, and the test tag is added
    // on top of it.
    Column(
        modifier = modifier
            .testTag("FullScreenError"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(40.dp))

        Text(
            text = errorMessage,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("FullScreenErrorMessage"),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle
        )

        // A null callback drops both the 32dp spacer and the button, leaving only the message.
        if (onButtonClick != null) {
            Spacer(modifier = Modifier.size(32.dp))
            // The label comes from a string resource, and the callback is passed on unchanged, so
            // each click invokes it directly.
            PrimaryButtonWithEnabledFlag(
                text = stringResource(ResourceIds.errorButtonText),
                onClick = onButtonClick,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .testTag("FullScreenErrorButton")
            )
        }
    }
}
