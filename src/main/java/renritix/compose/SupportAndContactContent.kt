/*
 * Builds a vertically scrolling column of three outlined card buttons, each forwarding a tap to a
 * callback supplied by the caller. The caller owns the ScrollState, so the scroll position is kept
 * outside this composable for as long as the caller keeps that state. Each card is drawn by the
 * private helper, which places a text column beside an icon. Only the third card replaces the
 * default icon and adds a caption line. All strings are resolved from resources during
 * composition.
 */
package renritix.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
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
import app.ui.compose.OutlinedCard

/**
 * Composable for the Support & Contact screen content with all action buttons.
 */
@Composable
fun SupportAndContactContent(
    scrollState: ScrollState,
    onFaqClick: () -> Unit,
    onContactClick: () -> Unit,
    onCallCenterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll modifier is chained after the caller's modifier, so size or padding passed in
    // applies outside the scrolling area. Only the first card has top padding. The later cards pad
    // only their sides and bottom, so the gap between cards stays at 16dp rather than 32dp.
    Column(
        modifier = modifier.verticalScroll(scrollState)
    ) {
        // FAQ Button
        SupportAndContactButton(
            title = stringResource(ResourceIds.faqTitle),
            subtitle = stringResource(ResourceIds.faqSubtitle),
            onClick = onFaqClick,
            modifier = Modifier.padding(16.dp)
        )

        // Contact Support Button
        SupportAndContactButton(
            title = stringResource(ResourceIds.contactTitle),
            subtitle = stringResource(ResourceIds.contactSubtitle),
            onClick = onContactClick,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        )

        // Call Center Button with its own icon and trailing text
        SupportAndContactButton(
            title = stringResource(ResourceIds.callCenterTitle),
            subtitle = stringResource(ResourceIds.callCenterSubtitle),
            onClick = onCallCenterClick,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            iconRes = Drawables.callCenterIcon,
            trailingText = stringResource(ResourceIds.callCenterNote)
        )
    }
}

/**
 * Card button with title, subtitle, optional trailing text and an icon at the end.
 */
@Composable
private fun SupportAndContactButton(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int = Drawables.defaultSupportIcon,
    trailingText: String? = null
) {
    OutlinedCard(
        onClick = onClick,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take whatever width remains after the icon is
            // measured, so long titles wrap instead of pushing the icon out of the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = AppTypography.headlineTextStyle, color = AppColors.onSurface)
                Text(subtitle, style = AppTypography.bodyTextStyle, color = AppColors.onSurface)
                // A caption line is added only when trailingText is non-null, so the first two
                // cards show just the title and subtitle.
                if (trailingText != null) {
                    Text(
                        trailingText,
                        style = AppTypography.captionTextStyle,
                        color = AppColors.overscroll
                    )
                }
            }

            // A null contentDescription marks the icon as decorative. The icon's own 16dp top and
            // bottom padding plus the Row's 16dp padding give each card a content height of at
            // least 24 + 32 + 32 = 88dp.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp).size(24.dp),
                tint = AppColors.selectionHandle
            )
        }
    }
}
