/*
 * Lays out a fixed, centred column: a description text, an illustration and a full-width primary
 * button that calls onSearchClicked. No state is read or held; the only behaviour is that
 * callback. The vertical spacing between children comes from each child's top padding, not from an
 * Arrangement spacing, because the column uses Arrangement.Top.
 */
package bookingsearch.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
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
import app.ui.compose.PrimaryButtonWithEnabledFlag

@Composable
fun PackageBookingSearchMainContent(onSearchClicked: () -> Unit) {
    // The column fills both dimensions and stacks its children from the top. The 5dp top padding
    // is smaller than the 16dp on the sides and bottom.
    Column(
        modifier =
            Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(ResourceIds.packageSearchDescription),
            color = AppColors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyTextStyle,
        )

        // contentDescription is null, so accessibility services treat the image as decorative. The
        // 21dp top padding separates it from the description, and the width is fixed at 200dp.
        Image(
            painter = painterResource(Drawables.packageSearchIllustration),
            contentDescription = null,
            modifier =
                Modifier
                    .width(200.dp)
                    .padding(top = 21.dp),
        )
        // Padding comes before fillMaxWidth, so the 34dp gap sits above the button while the
        // button still spans the column's padded width. The label and modifier are passed by
        // position.
        PrimaryButtonWithEnabledFlag(
            stringResource(ResourceIds.packageSearchButtonLabel),
            Modifier
                .padding(top = 34.dp)
                .fillMaxWidth(),
            onClick = onSearchClicked,
        )
    }
}
