/*
 * Renders an expandable outlined card for one article category. Tapping the header row flips a
 * saveable expanded flag, which rotates the chevron and reveals either per-passenger article rows
 * or an empty-case block. The same flag change also scrolls the shared ScrollState by a fixed
 * offset, down on expand and up on collapse. Each article row loads a remote image through Coil
 * and shows a name, an optional description and a trailing value or included icon. A present info
 * link turns the name into text with an inline icon button. Call-to-action buttons pass the
 * category name to navigateByCta.
 */
package belnorix.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.articles.ArticleCategoryUiModel
import app.articles.EmptyCategoryValuesUiModel
import app.articles.PassengerArticleUiModel
import app.articles.PassengerArticlesUiModel
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.OutlinedCard as EwOutlinedCard
import app.ui.compose.PrimaryButton
import app.ui.compose.EwTextButton as TextButton
import app.ui.compose.SubmitButtonState
import app.ui.compose.TextWithTooltip
import com.renrilor.android.network.UserAgentInterceptor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import belnorix.compose.ArticleCardSingletons as Singletons

/**
 * The card requires categoryName to be non-null, because the header text uses !! and throws
 * otherwise. If passengerArticles and emptyCase are both null, expanding the card reveals nothing.
 */
@Composable
fun BelnoRixArticleCard(
    articleCategory: ArticleCategoryUiModel,
    navigateToWeb: (String) -> Unit,
    navigateByCta: (String) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
) {
    // The saveable state is keyed on displayExpanded. A change in the model value resets the flag
    // to that value. Otherwise the user's toggle survives recomposition and saved-state
    // restoration.
    val expanded: MutableState<Boolean> =
        rememberSaveable(articleCategory.displayExpanded) {
            mutableStateOf(value = articleCategory.displayExpanded)
        }

    val scrollOffsetDp = 120.dp
    // The 120 dp offset is converted with the current density and truncated to whole pixels. For
    // example, a density of 2.0 gives 240 px.
    val scrollOffsetPx =
        with(LocalDensity.current) { scrollOffsetDp.toPx().toInt() }

    // Automatically scroll
    LaunchedEffect(expanded.isExpanded()) {
        // The effect is keyed on the flag, so each toggle cancels any running scroll and starts a
        // new one. It also runs on first composition, so a card that starts expanded scrolls down
        // straight away.
        if (expanded.isExpanded()) {
            // With the scroll value at 500 and an offset of 240 px, the target is 740. ScrollState
            // keeps its value within 0..maxValue, so a target past either end stops at the limit.
            scrollState.animateScrollTo(scrollState.value + scrollOffsetPx)
        } else {
            scrollState.animateScrollTo(scrollState.value - scrollOffsetPx)
        }
    }

    EwOutlinedCard(modifier = modifier.testTag(tag = "BelnoRixArticleCardTestTag")) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The whole header row is the toggle target, not only the chevron.
                        expanded.updateExpanded(!expanded.isExpanded())
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = articleCategory.categoryName!!,
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f),
                    color = AppColors.onSurface,
                    style = AppTypography.headlineTextStyle,
                )
                // The chevron turns 180 degrees over 500 ms when expanded and back to 0 when
                // collapsed.
                val iconRotation: Float by
                animateFloatAsState(
                    targetValue = if (expanded.isExpanded()) 180f else 0f,
                    animationSpec = tween(durationMillis = 500),
                    label = "article category chevron animation",
                )
                Icon(
                    painter = painterResource(id = Drawables.chevronIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            end = 16.dp,
                        )
                        .rotate(iconRotation),
                    tint = AppColors.selectionHandle,
                )
            }

            // Show passenger articles or empty case
            AnimatedVisibility(expanded.isExpanded()) {
                // Passenger articles take precedence, so emptyCase is shown only when
                // passengerArticles is null.
                if (articleCategory.passengerArticles != null) {
                    PassengerArticles(articleCategory, navigateToWeb, navigateByCta)
                } else if (articleCategory.emptyCase != null) {
                    EmptyPassengerArticles(articleCategory, navigateByCta)
                }
            }
        }
    }
}

/**
 * Each passenger group starts with a divider and an optional passenger description, followed by
 * its article rows. A single call-to-action text button comes after all groups.
 */
@Composable
private fun PassengerArticles(
    category: ArticleCategoryUiModel,
    navigateToWeb: (String) -> Unit,
    navigateByCta: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag(tag = "BelnoRixPassengerArticlesTestTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The !! throws if passengerArticles is null. The caller composes this function only after
        // checking that it is not.
        category.passengerArticles!!.forEach { passengerArticles: PassengerArticlesUiModel ->
            Divider(color = AppColors.inactive)

            if (passengerArticles.passengerInfo != null) {
                TextWithTooltip(
                    text = passengerArticles.passengerInfo!!.description,
                    color = AppColors.onSurface,
                    style = AppTypography.displayTextStyle,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 16.dp,
                        )
                        .testTag(tag = "BelnoRixPassengerNameTestTag"),
                )
            }

            // The articles list must be non-null for every passenger group, or the !! throws
            // during composition.
            passengerArticles.articles!!.forEach { article: PassengerArticleUiModel ->
                ValueArticle(article, navigateToWeb)
            }
        }

        // The button reports categoryName rather than ctaTitle to navigateByCta, so categoryName
        // must also be non-null when it is clicked.
        if (category.ctaTitle != null) {
            TextButton(
                text = category.ctaTitle!!,
                onClick = {
                    navigateByCta(category.categoryName!!)
                },
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .fillMaxWidth()
                    .testTag(tag = "BelnoRixCtaButtonTestTag"),
            )
        }
    }
}

/**
 * Shows the category's empty state as centered text, a remote image and an optional primary
 * button. The caller composes it only when emptyCase is non-null, and emptyCase.text must also be
 * non-null.
 */
@Composable
private fun EmptyPassengerArticles(
    category: ArticleCategoryUiModel,
    navigateByCta: (String) -> Unit,
) {
    Column(
        modifier = Modifier.testTag(tag = "BelnoRixEmptyPassengerArticlesCaseTestTag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Divider(color = AppColors.inactive)

        val emptyCase: EmptyCategoryValuesUiModel = category.emptyCase!!

        Text(
            text = emptyCase.text!!,
            modifier = Modifier.padding(16.dp),
            color = AppColors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyTextStyle,
        )

        // The placeholder drawable is shown while loading and again on failure, so the 170 by 100
        // dp slot is never blank. A new UserAgentInterceptor is created on each recomposition just
        // to read the User-Agent value sent with the request.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(category.emptyCase!!.imageUrl)
                .crossfade(300)
                .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
                .size(width = 170.dp, height = 100.dp),
            placeholder = painterResource(id = Drawables.emptyCaseImagePlaceholder),
            error = painterResource(id = Drawables.emptyCaseImagePlaceholder),
        )

        if (category.ctaTitle != null) {
            PrimaryButton(
                text = category.ctaTitle!!,
                enableState = SubmitButtonState.ENABLED,
                onClick = {
                    navigateByCta(category.categoryName!!)
                },
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .fillMaxWidth()
                    .testTag(tag = "BelnoRixCtaButtonTestTag"),
            )
        }
    }
}

/**
 * Lays out one article as a 48 dp image, a weighted text column that takes the remaining width,
 * and a trailing value text or included icon. The name must be non-null.
 */
@Composable
fun ValueArticle(
    article: PassengerArticleUiModel,
    navigateToWeb: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .testTag(tag = "BelnoRixSingleArticleTestTag"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // There is no loading placeholder here. The fallback drawable appears only when the
        // request fails.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(article.imageUrl)
                .crossfade(300)
                .addHeader("User-Agent", UserAgentInterceptor().userAgent)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(size = 48.dp),
            error = painterResource(id = Drawables.articleImageFallback),
        )

        Column(
            modifier = Modifier
                .padding(
                    horizontal = 8.dp,
                )
                .weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The info button is supplied only when infoIconLink is present. With a null callback,
            // ArticleTextWithInfoButton draws plain tooltip text instead.
            ArticleTextWithInfoButton(
                article.name!!,
                onInfoClick = if (article.infoIconLink != null) {
                    { navigateToWeb(article.infoIconLink!!) }
                } else {
                    null
                },
            )

            if (article.description != null) {
                TextWithTooltip(
                    text = article.description!!,
                    color = AppColors.secondaryText,
                    style = AppTypography.bodyTextStyle,
                    maxLines = 5,
                )
            }
        }

        // A value string wins over the included flag. If both are null, the row has no trailing
        // element.
        if (article.value != null) {
            Text(
                text = article.value!!,
                style = AppTypography.headlineTextStyle,
            )
        } else if (article.included != null) {
            // true selects the included icon and description, and false selects the not-included
            // pair.
            Image(
                painter = painterResource(
                    id = if (article.included!!) Drawables.includedIcon else Drawables.notIncludedIcon,
                ),
                contentDescription = if (article.included!!) "service included" else "service not included",
            )
        }
    }
}

// Reads the expanded flag
private fun MutableState<Boolean>.isExpanded(): Boolean {
    return value
}

// Writes the expanded flag
private fun MutableState<Boolean>.updateExpanded(value: Boolean) {
    this.value = value
}

/**
 * The path is chosen by whether a callback exists. Without one, the name is a tooltip text limited
 * to two lines. With one, the name is an annotated string ending in an inline icon button.
 */
@Composable
private fun ArticleTextWithInfoButton(text: String, onInfoClick: (() -> Unit)?) {
    if (onInfoClick == null) {
        TextWithTooltip(
            text = text,
            color = AppColors.onSurface,
            style = AppTypography.displayTextStyle,
            maxLines = 2,
        )
    } else {
        Text(
            text = buildAnnotatedString {
                append(text)
                // The inline placeholder is appended after the text, so the icon sits at the end
                // of the name. It is limited to two lines, with ellipsis on overflow.
                appendInlineContent(TextWithInfoButtonInLine)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            inlineContent = mapOf(
                TextWithInfoButtonInLine to InlineTextContent(
                    Placeholder(
                        width = AppTypography.displayTextStyle.lineHeight,
                        height = AppTypography.displayTextStyle.lineHeight,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                    ),
                ) {
                    // The button calls onInfoClick and draws the content from
                    // Singletons.articleIcon() 4 dp after the text.
                    IconButton(onClick = onInfoClick, modifier = Modifier.padding(start = 4.dp)) {
                        Singletons.articleIcon()
                    }
                },
            ),
            style = AppTypography.displayTextStyle,
        )
    }
}

/**
 * This key links the appended inline content to its entry in the inlineContent map. Both uses must
 * share it, or the icon is not drawn.
 */
private const val TextWithInfoButtonInLine: String = "infoButton"
