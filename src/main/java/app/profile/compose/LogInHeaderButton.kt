/*
 * Shows a full-width elevated card holding a tappable row with a sign-in label and a trailing
 * icon, and calls onClick when the row is tapped. Text and icon come from resource ids, and
 * colours and shapes come from the app theme objects.
 */
package app.profile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTypography

@Composable()
fun LogInHeaderButton(onClick: () -> Unit){

    // The test tag lets UI tests locate the card, and the 24 dp top padding sits outside the card
    // as spacing above it.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp)
        .testTag("LoginHeaderButton"),elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ){
        // The row is at least 56 dp tall even for short text. Clip comes before background, so the
        // white fill takes the medium shape. Padding comes last, so the content is inset 16 dp
        // inside the fill.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minHeight = 56.dp
                )
                .clickable(
                    onClick = onClick
                )
                .clip(AppShapes.shapes.medium)

                .background (Color.White)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the text all width left after the 24 dp icon, keeping the icon at
            // the end. CenterVertically overrides the row's Top alignment for this child.
            Text(text = stringResource (ResourceIds.loginHeaderButtonText),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = Color.Black,
                textAlign = TextAlign.Start,
                style = AppTypography.displayTextStyle
            )
            // A null content description marks the icon as decorative for accessibility services,
            // leaving the label to carry the meaning.
            Icon(painter = painterResource(Drawables.loginHeaderButtonIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                tint = AppColors.selectionHandle,
            )
        }

    }

}
