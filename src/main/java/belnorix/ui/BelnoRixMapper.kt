/*
 * Turns a BelnoRixResponse into the BelnoRixUiModel that the screen shows. The entry toUiModel
 * builds a title from the journey's station names and maps quick actions, notifications and
 * article categories. Each category goes through mapCategory to the toUiModel overload for its
 * data type, and each passenger's articles go through mapArticle in the same way. Unknown strings
 * and unknown category or article subtypes become null, and mapNotNull drops them, so unexpected
 * server values are left out rather than raising errors. Every function is a stateless top-level
 * function.
 */
package belnorix.ui

import types.ArticleCategory2
import com.bravaren.v2.feature.belnorix.data.model.Article
import com.bravaren.v2.feature.belnorix.data.model.ArticleCategory
import com.bravaren.v2.feature.belnorix.data.model.ArticleCategoryData
import com.bravaren.v2.feature.belnorix.data.model.BooleanArticle
import com.bravaren.v2.feature.belnorix.data.model.BooleanArticleData
import com.bravaren.v2.feature.belnorix.data.model.EmptyCategory
import com.bravaren.v2.feature.belnorix.data.model.EmptyCategoryData
import com.bravaren.v2.feature.belnorix.data.model.JourneyInfo
import com.bravaren.v2.feature.belnorix.data.model.PassengerArticle
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.belnorix.data.model.StringArticle
import com.bravaren.v2.feature.belnorix.data.model.StringArticleData
import app.articles.ArticleCategoryUiModel
import app.articles.EmptyCategoryValuesUiModel
import app.articles.ModuleType
import app.articles.PassengerArticleUiModel
import app.articles.PassengerArticlesUiModel
import app.articles.PassengerInfo
import app.articles.ServiceCategory
import app.articles.BelnoRixUiModel

fun toUiModel(
    belnoRixResponse: BelnoRixResponse
): BelnoRixUiModel {
    // with makes the response's fields readable without a prefix; each list is filtered through
    // its own mapper, so the lists in the result can be shorter than those in the response.
    return with(belnoRixResponse) {
        BelnoRixUiModel(
            title = formatJourney(journeyInfo),
            quickActions = quickActions.mapNotNull { mapQuickAction(it) },
            notifications = notifications.mapNotNull { mapNotification(it) },
            articleCategories = articleCategories.mapNotNull { mapCategory(it) }
        )
    }
}

fun formatJourney(journeyInfo: JourneyInfo): String {
    // Only the two station names are used, so a departure named A and an arrival named B give the
    // title "A → B".
    return "${journeyInfo.departureStation.name} → ${journeyInfo.arrivalStation.name}"
}

/**
 * The subtype check picks the toUiModel overload by the static type of data; any other
 * ArticleCategory2 subtype returns null and is dropped by the caller.
 */
private fun mapCategory(category: ArticleCategory2): ArticleCategoryUiModel? {
    return when (category) {
        is ArticleCategory -> toUiModel(category.data)
        is EmptyCategory -> toUiModel(category.data)
        else -> null
    }
}

/**
 * Matching is exact and case-sensitive, so "check_in_not_available" maps to null and the
 * notification is dropped.
 */
fun mapNotification(notification: String): ModuleType? {
    return when (notification) {
        "CHECK_IN_NOT_AVAILABLE" -> ModuleType.CheckInNotAvailable
        "ANCILLARIES_UPSELL_NOT_AVAILABLE" -> ModuleType.AncillariesUpsellNotAvailable
        else -> null
    }
}

/**
 * An empty category sets emptyCase and leaves passengerArticles null, while a filled category does
 * the reverse; ctaTitle is null when there is no upsell.
 */
fun toUiModel(emptyCategory: EmptyCategoryData): ArticleCategoryUiModel {
    return ArticleCategoryUiModel(
        categoryName = emptyCategory.categoryName,
        displayExpanded = emptyCategory.displayExpanded,
        ctaTitle = emptyCategory.upsell?.ctaTitle,
        passengerArticles = null,
        emptyCase = EmptyCategoryValuesUiModel(
            text = emptyCategory.emptyCase.text,
            imageUrl = emptyCategory.emptyCase.imageUrl
        )
    )
}

fun toUiModel(articleCategory: ArticleCategoryData): ArticleCategoryUiModel {
    return ArticleCategoryUiModel(
        categoryName = articleCategory.categoryName,
        displayExpanded = articleCategory.displayExpanded,
        ctaTitle = articleCategory.upsell?.ctaTitle,
        passengerArticles = articleCategory.passengerArticles.map {
            // The category's displayPassengerInfos flag is passed to every passenger, so names are
            // shown for all of a category's passengers or for none.
            toUiModel(it, articleCategory.displayPassengerInfos)
        },
        emptyCase = null
    )
}

fun toUiModel(passengerArticles: PassengerArticle, displayPassengerInfos: Boolean): PassengerArticlesUiModel {
    // When the flag is false, passengerInfo is null; the articles are mapped either way.
    return PassengerArticlesUiModel(
        passengerInfo = if (displayPassengerInfos) toPassengerInfo(passengerArticles) else null,
        articles = passengerArticles.articles.mapNotNull { mapArticle(it) }
    )
}

fun toPassengerInfo(passengerArticles: PassengerArticle): PassengerInfo {
    return PassengerInfo(
        description = passengerArticles.passengerInfo.passengerName
    )
}

/**
 * Unhandled article subtypes return null and are removed by the mapNotNull in the passenger
 * mapping above.
 */
private fun mapArticle(article: Article): PassengerArticleUiModel? {
    return when (article) {
        is BooleanArticle -> toUiModel(article.data)
        is StringArticle -> toUiModel(article.data)
        else -> null
    }
}

/**
 * Only included is set here; value is left out.
 */
fun toUiModel(article: BooleanArticleData): PassengerArticleUiModel {
    return PassengerArticleUiModel(
        name = article.articleName,
        description = article.shortDescription,
        included = article.included,
        imageUrl = article.imageUrl,
        infoIconLink = article.moreInfoLinkoutUrl
    )
}

/**
 * Only value is set here; included is left out.
 */
fun toUiModel(article: StringArticleData): PassengerArticleUiModel {
    return PassengerArticleUiModel(
        name = article.articleName,
        description = article.shortDescription,
        value = article.value,
        imageUrl = article.imageUrl,
        infoIconLink = article.moreInfoLinkoutUrl
    )
}

/**
 * Like mapNotification, only these three exact strings are recognised; any other quick action is
 * dropped from the model.
 */
fun mapQuickAction(quickAction: String): ServiceCategory? {
    return when (quickAction) {
        "CHECK_IN_FLIGHT" -> ServiceCategory.CheckIn
        "CANCEL_FLIGHT" -> ServiceCategory.Cancel
        "REBOOK_FLIGHT" -> ServiceCategory.Rebook
        else -> null
    }
}
