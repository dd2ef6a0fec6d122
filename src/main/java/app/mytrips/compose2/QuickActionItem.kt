package app.mytrips.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

/**
 * One quick action row of an upcoming trip card with an icon from a drawable.
 */
@Composable
fun QuickActionItem(
    modifier: Modifier,
    imageRes: Int,
    title: String,
    description: String?,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
) = QuickActionItem(
    modifier = modifier,
    icon = { Image(painter = painterResource(imageRes), contentDescription = null, modifier = Modifier.align(Alignment.Center)) },
    title = title,
    description = description,
    enabled = enabled,
    onClick = onClick,
)

/**
 * One quick action row of an upcoming trip card: icon, title and an optional description. The row
 * is clickable only when enabled and given an onClick.
 */
@Composable
fun QuickActionItem(
    modifier: Modifier,
    icon: @Composable BoxScope.() -> Unit,
    title: String,
    description: String?,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
) {
    val clickModifier = if (enabled && onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(clickModifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(32.dp), content = icon)
        Column(modifier = Modifier.padding(start = 16.dp).weight(1f)) {
            Text(text = title, color = AppColors.onSurface, style = AppTypography.bodyBoldTextStyle)
            if (description != null) {
                Text(text = description, color = AppColors.secondaryText, style = AppTypography.captionTextStyle)
            }
        }
    }
}

/**
 * The line between the card's content and each quick action.
 */
@Composable
fun QuickActionSpacer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.subtle),
    )
}
