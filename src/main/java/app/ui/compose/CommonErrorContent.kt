/*
 * Renders an error screen as a vertical stack: a headline, a description, a decorative
 * illustration and a full-width button that calls the retry callback. Text arrives as strings, but
 * the icon and button label arrive as resource ids, with defaults from the app's resource tables.
 * Each part carries a test tag so UI tests can find it.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun CommonErrorContent(
    headline: String,
    description: String,
    onRetryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    boldHeadline: Boolean = true,
    @DrawableRes iconRes: Int = Drawables.errorIllustration,
    @StringRes buttonTextRes: Int = ResourceIds.retryButtonText
) {
    // The caller's modifier is applied first, so the fixed 16 dp side and 24 dp vertical padding
    // sits inside any size the caller sets.
    Column(
        modifier = modifier
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
            .testTag("CommonErrorContent"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With boldHeadline false the headline switches from the bold body style to the display
        // style.
        Text(
            text = headline,
            modifier = Modifier
                .padding(bottom = 24.dp)
                .testTag("CommonErrorHeadline"),
            color = AppColors.onSurface,
            style = if (boldHeadline) AppTypography.bodyBoldTextStyle else AppTypography.displayTextStyle
        )
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .testTag("CommonErrorDescription"),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle
        )
        // A null contentDescription makes accessibility services skip the image. It is capped at
        // 250 dp and centred, which overrides the column's start alignment for this child only.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 60.dp)
                .widthIn(max = 250.dp)
                .align(Alignment.CenterHorizontally)
        )
        // fillMaxWidth spans the column minus its 16 dp side padding.
        PrimaryButtonWithEnabledFlag(
            text = stringResource(buttonTextRes),
            onClick = onRetryButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("CommonErrorButton")
        )
    }
}
