/*
 * Renders the rows of an airport list: a shaded letter header row and a clickable airport row,
 * plus the distance formatter that the airport row uses. An airport row stacks the name and
 * country on the left. On the right it shows an optional distance and, for airports that are not
 * clusters, the three-letter code. The same highlight string is passed to the name, country and
 * code, so a search match is marked wherever it appears.
 */
package airport.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.helpers.buildHighlightedText
import com.bravaren.v2.app.core.domain.model.Airport
import java.text.NumberFormat

/**
 * Uses a fixed 32dp height and 24dp side padding. The 24dp matches AirportRow's horizontal
 * padding, so header text lines up with the row text below it.
 */
@Composable
fun AirportLetterHeaderRow(
    header: String,
) {
    Row(
        modifier = Modifier
            .background(AppColors.inactive)
            .fillMaxWidth()
            .height(32.dp)
            .padding(start = 24.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = header, modifier = Modifier
                .testTag("AirportHeader"),
            style = AppTypography.displayTextStyle,
        )
    }
}

@Composable
fun AirportRow(
    airport: Airport,
    distance: Double? = null,
    highlight: String? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole padded area, including the 8dp top and bottom
    // bands, responds to taps.
    Row(
        modifier = Modifier
            .testTag("AirportRow")
            .clickable { onClick() }
            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text column all the width left after the distance and code, pushing
        // those to the row's end; long names wrap here instead of squeezing the right-hand items.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = airport.name.buildHighlightedText(
                    highlight,
                    AppTypography.bodyTextStyle.copy(color = AppColors.onSurface)
                )
            )
            Text(
                text = airport.country.buildHighlightedText(
                    highlight,
                    AppTypography.captionTextStyle.copy(color = AppColors.overscroll)
                )
            )
        }

        // The distance text and its 16dp trailing spacer appear only when a distance is given;
        // with null, the code follows the text column directly.
        distance?.let {
            Text(
                text = it.formatDistance(),
                color = AppColors.overscroll,
                style = AppTypography.captionTextStyle,
            )
            Spacer(modifier = Modifier.width(16.dp))
        }

        // Cluster entries show no code. The fixed 40dp, end-aligned width keeps the codes of the
        // other rows in one aligned column.
        if (!airport.isCluster) Text(
            text = airport.threeLetterCode.buildHighlightedText(
                highlight,
                AppTypography.bodyTextStyle.copy(color = AppColors.onSurface)
            ),
            modifier = Modifier
                .width(40.dp),
            textAlign = TextAlign.End
        )
    }
}

/**
 * Treats the receiver as kilometres and scales values below 1.0 to metres. The integer instance
 * rounds half-even and uses the default locale's grouping. So 0.4567 becomes 456.7 and prints "457
 * m", 0.9996 prints "1,000 m", and 1234.5 prints "1,234 km" in an English locale.
 */
fun Double.formatDistance(): String {
    val formatter = NumberFormat.getIntegerInstance()
    return if (this < 1.0) {
        "${formatter.format(this * 1000)} m"
    } else {
        "${formatter.format(this)} km"
    }
}
