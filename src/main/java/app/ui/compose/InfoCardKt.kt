/*
 * Shows a tappable card row with a square thumbnail loaded from a URL beside a one-line title and
 * a one-line message. The row's height is fixed to its intrinsic minimum so the image can fill
 * that height and stay square, while the text column takes the remaining width. Test tags on the
 * card, title and message let UI tests find each part.
 */
package app.ui.compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.renrilor.android.network.UserAgentInterceptor

@Composable
fun InfoCard(
    title: String,
    message: String,
    imageUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null
) {

    // The caller's modifier is applied to the outer card, not to the clickable row.
    EwCard(modifier.testTag("InfoCard")) {
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, mainly the
        // padded text column, which gives the image's fillMaxHeight a bounded height to fill. A
        // null onLongClick leaves only plain taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .combinedClickable(onLongClick = onLongClick, onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The User-Agent value is read from a UserAgentInterceptor instance created each time
            // this row composes.
            val cachedUserAgentHeader = UserAgentInterceptor().userAgent
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(300)
                .addHeader("User-Agent", cachedUserAgentHeader)
                .build()
            // Width equals the row height through aspectRatio(1f), and Crop fills that square
            // without distortion. The same placeholder shows while the image loads and when it
            // fails.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                placeholder = painterResource(Drawables.imagePlaceholder),
                error = painterResource(Drawables.imagePlaceholder),
                contentScale = ContentScale.Crop
            )

            // weight(1f) gives the column all the width left after the image, so long text is cut
            // off with an ellipsis instead of squeezing the image.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("InfoCardTitle"),
                    style = AppTypography.displayTextStyle.copy(color = AppColors.onSurface),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = message,
                    modifier = Modifier.testTag("InfoCardMessage"),
                    style = AppTypography.captionTextStyle.copy(color = AppColors.onSurface),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
