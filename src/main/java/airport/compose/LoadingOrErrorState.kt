package airport.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography
import com.renrilor.android.R

/**
 * How the location icon of the nearby airports header is drawn.
 */
enum class LoadingStyle {
    /** Standing still. */
    LOADING,

    /** Turning, while the nearby airports load. */
    LOADING_ANIMATED,
}

/**
 * The header of the nearby airports section above the airport list: the location icon, the title
 * and, after a failure, the message. With [onRetry] the whole row is tappable.
 */
@Composable
fun LoadingOrErrorState(
    @StringRes message: Int? = null,
    style: LoadingStyle = LoadingStyle.LOADING,
    onRetry: (() -> Unit)? = null,
) {
    val rowModifier = Modifier
        .testTag("NearbyAirportsHeader")
        .fillMaxWidth()
        .let { if (onRetry != null) it.clickable(onClick = onRetry) else it }
        .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp)
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        when (style) {
            LoadingStyle.LOADING -> NearbyAirportsLoadingIcon()
            LoadingStyle.LOADING_ANIMATED -> RotatingNearbyAirportsLoadingIcon()
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = stringResource(R.string.nearby_airports_title),
                style = AppTypography.bodyBoldTextStyle.copy(color = AppColors.onSurface),
            )
            if (message != null) {
                Text(
                    text = stringResource(message),
                    modifier = Modifier.testTag("NearbyAirportsMessage"),
                    style = AppTypography.captionTextStyle.copy(color = AppColors.overscroll),
                )
            }
        }
    }
}
