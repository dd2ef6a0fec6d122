/*
 * Draws a flat footer card with an info icon beside two caption lines: a fixed build label, and a
 * version label followed by the caller's version string. The card uses the inactive container
 * color with zero elevation, and the icon and both texts are drawn in onSurface.
 */
package app.info.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * The modifier reaches only the outer Card, and every inner element starts its own Modifier chain.
 */
@Composable
fun AppVersionInfoFooter(
    versionString: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = AppColors.inactive,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description keeps the icon out of accessibility output. Its 16.dp
            // horizontal padding also sets the gap before the text column, which has no start
            // padding.
            Icon(
                painter = painterResource(Drawables.image_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 22.dp
                    )
                    .size(24.dp),
                tint = AppColors.onSurface
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This line has no bottom padding because the next line's 4.dp top padding sets
                // the gap between the two captions.
                Text(
                    text = stringResource(id = ResourceIds.app_build_amid),
                    modifier = Modifier
                        .padding(
                            top = 16.dp,
                            end = 16.dp
                        ),
                    color = AppColors.onSurface,
                    style = AppTypography.captionTextStyle
                )
                // A single space joins the label and the version, so a versionString of 1.2.3
                // shows as the label, a space, then 1.2.3. An empty versionString leaves a
                // trailing space.
                Text(
                    text = stringResource(id = ResourceIds.navi_version) + " " + versionString,
                    modifier = Modifier
                        .padding(
                            top = 4.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                    color = AppColors.onSurface,
                    style = AppTypography.captionTextStyle
                )
            }
        }
    }
}
