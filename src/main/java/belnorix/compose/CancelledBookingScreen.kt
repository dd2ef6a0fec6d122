/*
 * Builds the screen shown after a booking is cancelled: a bold title, a message, a centred
 * illustration and a full-width back button. CancelledBookingScreen wraps CancelledBookingContent
 * in the app theme and a Scaffold. It passes the Scaffold's inner padding plus IME padding down as
 * the modifier. One onBackClick callback is wired to the top bar, the system back gesture and the
 * button, so every exit path runs the same code.
 */
package belnorix.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Scaffold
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
import app.theme.AppTheme
import app.theme.AppTypography
import app.ui.compose.CenteredTopBar
import app.ui.compose.PrimaryButtonWithEnabledFlag

/** Indhold på annuleret booking [Composable]. */
@Composable
fun CancelledBookingContent(
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier, which already holds the Scaffold and IME insets, comes first. The
    // fixed 16/24 dp padding is chained after it, so the content is inset by both.
    Column(
        modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 16 dp bottom padding separates the title from the message. The illustration's 60 dp
        // vertical padding then spaces the button away from the text.
        Text(
            text = stringResource(ResourceIds.cancelledBookingTitle),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyBoldTextStyle,
        )
        Text(
            text = stringResource(ResourceIds.cancelledBookingMessage),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )

        // Illustration, centreret og højst 250 dp bred
        Image(
            painter = painterResource(Drawables.cancelledBookingIllustration),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 60.dp)
                .widthIn(max = 250.dp)
                .align(Alignment.CenterHorizontally),
        )

        PrimaryButtonWithEnabledFlag(
            text = stringResource(ResourceIds.backButtonText),
            modifier = Modifier.fillMaxWidth(),
            onClick = onBackClick,
        )
    }
}

/**
 * **annuleret booking-fuld-skærmbillede [Composable]**
 *
 *
 * **Parameter [onBackClick]:** tilbage-handler for topbar, systemets tilbage-knap og knappen
 */
@Composable
fun CancelledBookingScreen(
    onBackClick: () -> Unit,
) {
    AppTheme {
        // BackHandler intercepts system back only while this screen is in composition, routing it
        // to the same callback as the buttons.
        BackHandler { onBackClick() }
        // The top bar gets an empty title string, and its back action calls onBackClick directly.
        Scaffold(
            topBar = { CenteredTopBar(title = "", onBackClick = onBackClick) },
        ) { scaffoldPadding ->
            CancelledBookingContent(
                onBackClick = onBackClick,
                modifier = Modifier
                    .padding(scaffoldPadding)
                    .imePadding(),
            )
        }
    }
}
