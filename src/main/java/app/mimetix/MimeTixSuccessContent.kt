/*
 * Renders a scrollable screen with a header image and title, one clickable card per destination,
 * and a legal text footer, all inside a layout with an overscroll header. MimeTixSuccessContent
 * creates one OverscrollHeaderState and shares it: the header layout reads it, the LazyColumn
 * scrolls through its listState, and the status bar color follows its half-visible flag. A tap on
 * a card reports that destination's tlc through onDestinationClick. Images load through Coil with
 * a User-Agent header and show placeholder drawables while loading.
 */
package app.mimetix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.profile.compose.BelowHeaderDivider
import app.profile.compose.LayoutWithOverscrollHeader
import app.profile.compose.OverscrollHeaderState
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EwCard
import bookingsearch.compose.TeaserGradient
import com.renrilor.android.network.UserAgentInterceptor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import statusbar.AppTheme

@Composable
fun MimeTixSuccessContent(
    destinations: List<MimeTixDestinationUiModel>,
    headerImageUrl: String?,
    legalText: String,
    onDestinationClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val overscrollHeaderState = OverscrollHeaderState.rememberOverscrollHeaderState()
    // Runs on each recomposition, so the status bar switches to dark content whenever
    // isHalfVisible changes as the list scrolls.
    AppTheme.rememberStatusBar().setDarkContent(overscrollHeaderState.isHalfVisible)
    LayoutWithOverscrollHeader(
        modifier = modifier,
        text = stringResource(id = ResourceIds.mimeTixTitle),
        state = overscrollHeaderState
    ) {
        // The list has to use the header state's listState, or the overscroll header would not
        // follow this list's scrolling.
        LazyColumn(state = overscrollHeaderState.listState) {
            item(key = "header") {
                Header(
                    imageUrl = headerImageUrl,
                    modifier = Modifier.testTag("MimeTixHeader")
                )
            }
            // The keys are the tlc values, so they must be unique and must differ from "header"
            // and "legal text", because LazyColumn rejects duplicate keys. The click lambda looks
            // up destinations[it] by index when the tap happens.
            items(count = destinations.size, key = { destinations[it].tlc }) {
                DestinationCard(
                    destination = destinations[it],
                    onClick = {
                        onDestinationClick(destinations[it].tlc)
                    },
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .testTag("MimeTixDestinationCard")
                )
            }
            item(key = "legal text") {
                LegalText(
                    text = legalText,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .testTag("MimeTixLegalText")
                )
            }
        }
    }
}

/**
 * Shows the header image with a gradient, the title text and a divider stacked over it.
 */
@Composable
private fun Header(imageUrl: String?, modifier: Modifier = Modifier) {
    // With IntrinsicSize.Max the Box takes the height of its tallest child, the 254dp image, so
    // the bottom-aligned title and divider sit on the image's lower edge.
    Box(modifier = modifier.height(IntrinsicSize.Max)) {
        // A null URL falls through to the static placeholder at the same size, so the header keeps
        // its 254dp height either way.
        imageUrl?.let { notNullUrl ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(notNullUrl)
                    .crossfade(300)
                    .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(254.dp),
                placeholder = painterResource(id = Drawables.headerImagePlaceholder),
                contentScale = ContentScale.Crop
            )
        } ?: Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(254.dp),
            contentScale = ContentScale.Crop,
            painter = painterResource(id = Drawables.headerImagePlaceholder),
            contentDescription = null
        )
        // Box children are drawn in order, so the gradient covers the image and the title and
        // divider are drawn above both.
        TeaserGradient()
        Text(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 40.dp)
                .align(Alignment.BottomStart),
            text = stringResource(id = ResourceIds.mimeTixTitle),
            color = AppColors.white,
            style = AppTypography.bodyBoldTextStyle
        )
        // Centered at the bottom and inset 16dp on each side, so it stays narrower than the
        // full-width image.
        BelowHeaderDivider(
            modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp)
        )
    }
}

@Composable
private fun DestinationCard(
    destination: MimeTixDestinationUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    EwCard(onClick = onClick, modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A new UserAgentInterceptor is built here only to read its userAgent string, and the
            // image fades in over 300 ms.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(destination.imageUrl)
                    .crossfade(300)
                    .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(136.dp),
                placeholder = painterResource(id = Drawables.destinationImagePlaceholder),
                contentScale = ContentScale.Crop
            )
            // The name has top padding and no bottom padding, so it sits right above the
            // description, which adds the card's bottom padding.
            Text(
                text = destination.name,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .testTag("MimeTixDestinationCardName"),
                color = AppColors.onSurface,
                style = AppTypography.displayTextStyle
            )
            Text(
                text = destination.description,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .testTag("MimeTixDestinationCardDescription"),
                color = AppColors.onSurface,
                style = AppTypography.captionTextStyle
            )
        }
    }
}

/**
 * Caption-styled footer text, with spacing and test tag supplied by the caller's modifier.
 */
@Composable
private fun LegalText(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = text,
        color = AppColors.onSurface,
        style = AppTypography.captionTextStyle
    )
}
