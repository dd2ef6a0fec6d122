/*
 * Draws the top of a booking details card as a column. A full-width picture loaded from imageUrl
 * sits on top, with a row below it holding a drawable icon and two stacked text lines. The pair of
 * strings is reordered before drawing, so only the order and not the styling follows drawSwapIcon.
 */
package app.bookingdetails.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography
import coil.compose.AsyncImage

/**
 * The head of a booking details card: its picture, then the card's icon beside two lines of text.
 * With drawSwapIcon the second title is shown above the first.
 */
@Composable
fun bookingDetailsItemHeader(
    iconId: Int,
    imageUrl: String,
    title1: String,
    title2: String,
    drawSwapIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Coil loads the URL asynchronously. The picture is cropped to fill the full width at 136
        // dp high and clipped to 8 dp rounded corners, and a null content description keeps screen
        // readers from announcing it.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(136.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative, so it has no content description. iconId must name a
            // drawable resource.
            Image(painter = painterResource(iconId), contentDescription = null)
            // With title1 Berlin and title2 Paris, drawSwapIcon true puts Paris in the display
            // style above Berlin in the caption style. With false the order is reversed.
            val (upper, lower) = if (drawSwapIcon) title2 to title1 else title1 to title2
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = upper, color = AppColors.onSurface, style = AppTypography.displayTextStyle)
                Text(text = lower, color = AppColors.secondaryText, style = AppTypography.captionTextStyle)
            }
        }
    }
}
