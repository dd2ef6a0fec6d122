/*
 * Shows a full-screen app update prompt: a top bar with the headline, a scrolling description and
 * remote image, and optional skip and update buttons fixed below them. AppUpdateScreen applies the
 * theme and creates one scroll behavior. It passes that behavior's nested scroll connection to the
 * Scaffold and its scroll position to AppUpdateScreenContent, so scrolling the body reaches the
 * top bar. Skip has two entry points, a close icon in the bar and a text button under the content.
 * Both are gated by showSkipButton and both call onSkipClick. The only state these functions keep
 * is scroll position.
 */
package app.appupdate

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.renrilor.android.network.UserAgentInterceptor

import app.ui.compose.EwTextButton as AppTextButton
import app.ui.compose.CloseIconButton
import app.ui.compose.PrimaryButtonWithEnabledFlag

import app.resources.Drawables
import app.resources.ResourceIds

import app.theme.AppTheme
import app.theme.AppTypography.bodyTextStyle

import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar

/**
 * The headline appears only as the top bar title, which may wrap to five lines; every other
 * argument is passed through unchanged to the content.
 */
@Composable
fun AppUpdateScreen(
    headline: String,
    description: String,
    showUpdateButton: Boolean,
    buttonText: String,
    onButtonClick: () -> Unit,
    onSkipClick: () -> Unit,
    imageUrl: String?,
    showSkipButton: Boolean
) {
    AppTheme {
        // One behavior object serves both the Scaffold's nested scroll modifier and the content's
        // scroll state; separate instances would leave the bar unaware of body scrolling.
        val scrollBehavior = SwipeableScrollBehavior.forColumn()
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = headline,
                    scrollBehavior = scrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    actions = if (showSkipButton) {
                        {
                            // When showSkipButton is false, actions is null and the bar shows no
                            // close icon, matching the hidden skip button in the content.
                            CloseIconButton(
                                onClick = onSkipClick,
                                modifier = Modifier.testTag("CloseButton")
                            )
                        }
                    } else null,
                    maxTitleLines = 5
                )
            }
        ) { paddingValues ->
            AppUpdateScreenContent(
                scrollState = scrollBehavior.scrollPosition as ScrollState,
                description = description,
                showUpdateButton = showUpdateButton,
                buttonText = buttonText,
                onButtonClick = onButtonClick,
                onSkipClick = onSkipClick,
                imageUrl = imageUrl,
                showSkipButton = showSkipButton,
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            )
        }
    }
}

/**
 * Can be called directly with any ScrollState; the test tags on the description and buttons let UI
 * tests find each element.
 */
@Composable
fun AppUpdateScreenContent(
    scrollState: ScrollState,
    description: String,
    showUpdateButton: Boolean,
    buttonText: String,
    onButtonClick: () -> Unit,
    onSkipClick: () -> Unit,
    imageUrl: String?,
    showSkipButton: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all the height the buttons and spacer leave over, so a long
        // description scrolls here instead of pushing the buttons off-screen.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f)
        ) {
            // The 64dp bottom padding is the gap between the description and the image below it.
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 64.dp
                    )
                    .testTag("DescriptionText"),
                style = bodyTextStyle
            )
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // one still loading. The User-Agent header is read from a newly created
            // UserAgentInterceptor on each composition of this call.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(300)
                    .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                placeholder = painterResource(Drawables.appUpdatePlaceholder),
                error = painterResource(Drawables.appUpdatePlaceholder),
                contentScale = ContentScale.Crop
            )
        }
        // The skip button comes before the update button, so with both shown, skip sits above
        // update.
        if (showSkipButton) {
            AppTextButton(
                text = stringResource(ResourceIds.appUpdateSkip),
                onClick = onSkipClick,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .testTag("SkipButton")
            )
        }
        // buttonText comes from the caller, while the skip label is a fixed string resource.
        if (showUpdateButton) {
            PrimaryButtonWithEnabledFlag(
                text = buttonText,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .testTag("UpdateButton"),
                onClick = onButtonClick
            )
        }
        // Keeps 24dp below the last button; if both buttons are hidden, it sits directly under the
        // scrolling area.
        Spacer(Modifier.height(24.dp))
    }
}
