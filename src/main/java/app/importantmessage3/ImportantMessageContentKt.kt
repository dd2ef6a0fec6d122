/*
 * Draws a scrollable message screen: an illustration, then the given headline and description,
 * then a read-more text button and a full-width confirm button. The caller supplies both texts and
 * both click callbacks, so the only state held here is the scroll position. Button labels come
 * from string resources.
 */
package app.importantmessage3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import app.ui.compose.PrimaryButtonWithEnabledFlag
import app.ui.compose.EwTextButton as TextButton

/**
 * Clicks are only forwarded to the caller's lambdas, and the modifier parameter applies only to
 * the outer column.
 */
@Composable
fun ImportantMessageContent(
    headline: String,
    description: String,
    onReadMoreButtonClick: () -> Unit,
    onConfirmButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // verticalScroll lets long content scroll instead of being clipped, and rememberScrollState
    // keeps the position across recompositions.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(Drawables.importantMessageIllustration),
            contentDescription = null,
            modifier = Modifier
                .padding(24.dp)
                .align(Alignment.CenterHorizontally)
        )
        // The test tags let UI tests find each node, so renaming a tag breaks any lookup that uses
        // it.
        Text(
            text = headline,
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .testTag("Headline"),
            color = AppColors.onSurface,
            style = AppTypography.headlineTextStyle
        )
        Text(
            text = description,
            modifier = Modifier
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                .testTag("Description"),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle
        )

        // The buttons use 16 dp side padding, which is 4 dp less than the 20 dp on the texts.
        TextButton(
            stringResource(ResourceIds.importantMessageReadMore),
            onReadMoreButtonClick,
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .fillMaxWidth()
                .testTag("ReadMoreButton")
        )

        // No enabled argument is passed here, so the function's own default applies.
        PrimaryButtonWithEnabledFlag(
            stringResource(ResourceIds.importantMessageConfirm),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .testTag("ConfirmButton"),
            onClick = onConfirmButtonClick
        )
    }
}
