/*
 * Lays out a bottom-sheet prompt that explains why notification permission is wanted and offers
 * cancel and continue actions. Nothing here requests the permission; the two buttons only hand
 * control back through onDismiss and onConfirm, so the caller decides what each choice does. A
 * fixed drag handle sits above a scrollable column with the title, details, an icon and the
 * buttons.
 */
package app.mytrips.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.BottomSheetHandle
import app.ui.compose.EwTextButton
import app.ui.compose.PrimaryButtonWithEnabledFlag

@Composable
fun PostNotificationsPermissionsContent(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this outer column, so sizing or sheet insets from
    // outside frame both the handle and the scrolling content.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The handle stays outside the scroll container, so it remains in place while long text
        // scrolls beneath it.
        BottomSheetHandle(
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 24.dp
            )
        )
        // Scrolling lets the text and both buttons stay reachable when the sheet is shorter than
        // its content, for example with large font scales.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds.grant_permission_post_notifications_title),
                modifier = Modifier.padding(
                    start = 4.dp,
                    end = 4.dp,
                    bottom = 4.dp,
                ),
                style = AppTypography.headlineTextStyle,
                color = AppColors.onSurface,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(ResourceIds.grant_permission_post_notifications_details),
                modifier = Modifier.padding(
                    horizontal = 4.dp,
                ),
                style = AppTypography.bodyTextStyle,
                color = AppColors.onSurface,
                textAlign = TextAlign.Center,
            )
            // The icon has a null content description, so screen readers skip it as decoration;
            // the title and details carry the meaning.
            Image(
                painter = painterResource(Drawables.ic_notification),
                contentDescription = null,
                modifier = Modifier
                    .padding(32.dp)
                    .size(64.dp)
            )
            // Cancel triggers onDismiss and sits above the primary button, which puts the continue
            // action at the bottom of the sheet.
            EwTextButton(
                text = stringResource(ResourceIds.cancel_with_ui_dimensions),
                onClick = onDismiss,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
            )
            // Continue triggers onConfirm; its 24 dp bottom padding matches the space under the
            // handle.
            PrimaryButtonWithEnabledFlag(
                text = stringResource(ResourceIds.cont),
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
                onClick = onConfirm
            )
        }
    }
}
