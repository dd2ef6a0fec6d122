/*
 * Shows a centered empty-state card with a title, a description, a fixed illustration, a
 * full-width primary button and, optionally, a text button below it. Everything is stacked top to
 * bottom in one column inside EwCard, with 16dp padding on the sides of each element. Callers
 * supply all text and click handlers, and the card holds no state of its own.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun EmptyCaseCard(
    title: String,
    description: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryButtonText: String = "",
    onSecondaryButtonClick: (() -> Unit)? = null
) {
    EwCard(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The test tags on the title and description let UI tests find these nodes by name.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
                    .testTag("EmptyCaseCardTitle"),
                color = AppColors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTypography.displayTextStyle
            )

            Text(
                text = description,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .testTag("EmptyCaseCardDescription"),
                color = AppColors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTypography.bodyTextStyle
            )

            // The image is decorative, so a null content description keeps accessibility services
            // from announcing it.
            Image(
                painter = painterResource(Drawables.emptyCaseImage),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )

            // The primary button is always shown and fills the width, and its click goes straight
            // to the caller's handler.
            PrimaryButtonWithEnabledFlag(
                text = primaryButtonText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                onClick = onPrimaryButtonClick
            )

            // The secondary button appears only when a click handler is passed, so setting
            // secondaryButtonText alone does not show it.
            onSecondaryButtonClick?.let {
                EwTextButton(
                    text = secondaryButtonText,
                    onClick = it,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}
