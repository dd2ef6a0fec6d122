/*
 * Builds the booking search header: a box whose height follows an overscroll animation and shows
 * either one teaser page or an auto-advancing pager of sales campaign teasers, with a divider
 * along the bottom. BookingSearchHeader picks between the two by how many campaigns the state
 * holds, and both paths end in TeaserPage. TeaserPage stacks a network or default image, a dark
 * gradient, the headline text and, only when a click handler is given, a clickable overlay. The
 * pager shares one flag between auto-scrolling and user input. Any interaction or indicator click
 * turns it off, and it stays off while the pager remains composed.
 */
package bookingsearch.compose

import androidx.compose.animation.core.*
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.campaign.SalesCampaign
import app.deeplink.Deeplink
import app.profile.compose.BelowHeaderDivider
import app.profile.compose.OverscrollHeaderState
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.InfiniteHorizontalPagerIndicator
import app.core.network.UrlResolver
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.renrilor.android.network.UserAgentInterceptor
import kotlinx.coroutines.launch
import sales.campaigns.ZalroRoState

@Composable
fun BookingSearchHeader(zalroRoState: ZalroRoState, overscrollHeaderState: OverscrollHeaderState, onTeaserClicked: (SalesCampaign) -> Unit) {
    // The density scope is needed so the pixel value of heightAnimatable can be turned into dp
    // with toDp.
    with(LocalDensity.current) {
        Box(
                Modifier.fillMaxWidth()
                        .height(overscrollHeaderState.heightAnimatable.value.toDp()),
                Alignment.TopStart
        ) {

            // Two or more campaigns use the pager. For zero or one, firstOrNull yields the
            // campaign or null, and null makes TeaserPage fall back to the default headline and
            // image with no click handler.
            if (zalroRoState.content.size > 1) {
                BookingSearchTeasersPager(zalroRoState, onTeaserClicked)
            } else {
                val salesCampaign = zalroRoState.content.firstOrNull()
                // The lambda is remembered per campaign, so it is only rebuilt when the shown
                // campaign changes.
                val onClick = remember(salesCampaign) {
                    // Only app deeplink targets get a click handler. Any other link leaves onClick
                    // null, which also hides the inline icon and the clickable overlay in
                    // TeaserPage.
                    if (salesCampaign?.targetLink is Deeplink.AppDeeplink && salesCampaign != null) {
                        { onTeaserClicked(salesCampaign) }
                    } else {
                        null
                    }
                }
                TeaserPage(salesCampaign?.headline, salesCampaign?.subline, salesCampaign?.image, onClick = onClick)
            }
            // The divider is placed after the teaser content, so it draws on top of it at the
            // bottom edge.
            BelowHeaderDivider(Modifier.align(Alignment.BottomCenter))
        }
    }
}

@Composable
fun BookingSearchHeaderText(headline: String, subheadlineText: String?, isDeeplink: Boolean = false, modifier: Modifier = Modifier) {
    Column(
            modifier = modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

        Text(
                modifier = Modifier.testTag("BookingSearchHeadlineText"),
                text = headline,
                style = AppTypography.bodyBoldTextStyle.copy(color = Color.White),
        )

        // A null or empty subheadline skips the second Text entirely, leaving only the headline
        // and the spacer.
        if (subheadlineText != null && subheadlineText.isNotEmpty()) {
            // The paragraph and span styles copy line height and font settings from bodyTextStyle,
            // so the annotated text matches the plain body style while the Text style below adds
            // the white color.
            val paragraphStyle = ParagraphStyle(lineHeight = AppTypography.bodyTextStyle.lineHeight)
            val spanStyle = SpanStyle(fontFamily = AppTypography.bodyTextStyle.fontFamily, fontSize = AppTypography.bodyTextStyle.fontSize, letterSpacing = AppTypography.bodyTextStyle.letterSpacing)

            val subheadlineAnnotatedString = buildAnnotatedString {
                withStyle(paragraphStyle) {
                    withStyle(spanStyle) {
                        append(subheadlineText)
                        // For deeplinks, three spaces and a placeholder keyed "icon_id" follow the
                        // text. The key must match the inlineContent map below, or no icon is
                        // drawn.
                        if (isDeeplink) {
                            append("   ")
                            appendInlineContent("icon_id")
                        }
                    }

                }
            }

            // The placeholder reserves 24 by 16 sp, centred on the text line, and fills it with
            // the content from BookingSearchHeaderSingletons.banner.
            Text(
                    modifier = Modifier.testTag("BookingSearchSubheadlineText"),
                    text = subheadlineAnnotatedString,
                    style = AppTypography.bodyTextStyle.copy(color = Color.White),
                    inlineContent = mapOf("icon_id" to InlineTextContent(
                            placeholder = Placeholder(width = 24.sp, height = 16.sp, placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter),
                            children = BookingSearchHeaderSingletons.banner
                    ))
            )
        }
        // The fixed 36 dp spacer keeps the text above the bottom edge of the teaser.
        Spacer(Modifier.size(36.dp))
    }
}


@Composable
fun BookingSearchTeasersPager(zalroRoState: ZalroRoState, onTeaserClicked: (SalesCampaign) -> Unit) {
    val coroutineScope = rememberCoroutineScope()

    // Starting at twice the campaign count lines page zero up with the first campaign while
    // leaving pages to the left for swiping back. With 3 campaigns the pager starts at page 6, and
    // 6 % 3 = 0.
    val initialPage = zalroRoState.content.size * 2
    // The pager has a fixed 1024 pages; each page maps back to a campaign by modulo, which makes
    // the list appear endless.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { 1024 })
    val showTeaserAuto = remember {
        mutableStateOf<Boolean>(true)
    }

    val infiniteTransition = rememberInfiniteTransition(label = "BookingSearchTeaserInfiniteAnimation")
    // An integer animated from 0 to 2 every 2048 ms, restarting each cycle, serves as a clock.
    // Each change of its value relaunches the effect below.
    val pagerOffset by infiniteTransition.animateValue(
            initialValue = 0,
            targetValue = 2,
            typeConverter = Int.VectorConverter,
            animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 2048, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
            ),
            label = "BookingSearchTeaserAnimation"
    )
    LaunchedEffect(pagerOffset) {
        // A step happens only while auto-scrolling is still on, and a zero value of the clock
        // never causes one.
        if (showTeaserAuto.value && pagerOffset != 0 && pagerState.currentPage < Int.MAX_VALUE - 1) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    // Any user interaction with the pager stops the automatic scrolling
    LaunchedEffect(pagerState.interactionSource) {
        // Collection suspends for as long as the effect lives, so every interaction the pager
        // reports, such as a press or a drag, clears the flag.
        pagerState.interactionSource.interactions.collect {
            showTeaserAuto.value = false
        }
    }

    Box(
            Modifier.fillMaxWidth().fillMaxHeight()) {
        HorizontalPager(
                state = pagerState,
                modifier = Modifier
                        .testTag("SalesTeasersPager")
                        .fillMaxWidth()
        ) { page ->
            val teaserPageIndex = page % zalroRoState.content.size
            // The page number is reduced modulo the campaign count. For example, page 7 with 3
            // campaigns shows campaign 1.
            val teaser = zalroRoState.content[teaserPageIndex]
            val isDeeplink = teaser.targetLink is Deeplink.AppDeeplink
            // The same rule as the single-page path applies: only app deeplinks are clickable.
            val onClick = if (isDeeplink) {
                remember(onTeaserClicked, teaser) {
                    {
                        onTeaserClicked(teaser)
                    }
                }
            } else {
                null
            }
            TeaserPage(headline = teaser.headline, subline = teaser.subline, imageUrl = teaser.image, onClick = onClick)
        }


        // The indicator gets the real campaign count, not 1024. A click passes an offset relative
        // to the current page, and the scroll runs in the remembered scope because
        // animateScrollToPage suspends.
        InfiniteHorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                        .align(Alignment.BottomCenter),
                pageCount = zalroRoState.content.size,
                onIndicatorClick = { offset ->
                    coroutineScope.launch {
                        showTeaserAuto.value = false
                        pagerState.animateScrollToPage(pagerState.currentPage + offset)
                    }
                },
                indicatorWidth = 4.dp,
                spacing = 8.dp,
                unselectedColor = AppColors.divider,
                selectedColor = AppColors.translucentWhite
        )
    }
}

@Composable
fun TeaserDefaultHeaderImage() {
    // Crop scaling fills the whole teaser area, trimming the image rather than letterboxing it.
    Image(
            painter = painterResource(id = Drawables.teaserDefaultHeaderImage),
            contentDescription = null,
            modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            contentScale = ContentScale.Crop
    )
}

@Composable
fun TeaserGradient() {
    // The three colour stops spread evenly, so the upper half stays clear and the lower half
    // darkens to 80 percent black behind the white text.
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(
                            Brush.verticalGradient(
                                    listOf(
                                            Color.Transparent,
                                            Color.Transparent,
                                            Color.Black.copy(alpha = 0.8f)
                                    )
                            )
                    )
    )
}

@Composable
fun TeaserHeaderNetworkImage(relativeImageUrl: String) {
    // The relative path is resolved to a full URL through UrlResolver, and the request carries the
    // User-Agent value from UserAgentInterceptor.
    val headerImageRequest = ImageRequest.Builder(LocalContext.current)
            .data(UrlResolver.resolve(relativeImageUrl))
            .addHeader("User-Agent", UserAgentInterceptor().userAgent)
            .build()
    // The default drawable shows while the image loads and again if loading fails.
    AsyncImage(
            model = headerImageRequest,
            contentDescription = null,
            modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(id = Drawables.teaserDefaultHeaderImage),
            error = painterResource(id = Drawables.teaserDefaultHeaderImage)
    )
}


@Composable
fun TeaserPage(headline: String? = null, subline: String? = null, imageUrl: String? = null, onClick: (() -> Unit)? = null) {
    // A null headline falls back to the default teaser headline string resource.
    val headlineText = headline ?: stringResource(id = ResourceIds.teaserDefaultHeadline)
    Box(
            modifier = Modifier
                    .testTag("SalesTeaser"),
            contentAlignment = Alignment.TopStart
    ) {
        // Without an image URL, the bundled default image is drawn instead of making a network
        // request.
        if (imageUrl != null) {
            TeaserHeaderNetworkImage(imageUrl)
        } else {
            TeaserDefaultHeaderImage()
        }

        TeaserGradient()

        // Passing onClick != null as the deeplink flag ties the inline icon to the page being
        // clickable.
        BookingSearchHeaderText(headlineText, subline, onClick != null, Modifier.align(Alignment.BottomStart))
        if (onClick != null) {
            // The overlay is placed last, so it lies above the image and text and receives taps.
            // Its 40 dp bottom padding leaves a strip at the bottom where taps do not reach it.
            Box(modifier = Modifier
                    .testTag("SalesTeasersPagerClickableArea")
                    .padding(bottom = 40.dp)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clickable(onClick = onClick))
        }
    }
}
