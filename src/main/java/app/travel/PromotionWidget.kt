/*
 * Content of a promotion card, with an optional in-app deep link.
 */
package app.travel

import app.deeplink.Deeplink

data class PromotionWidget(
    val headline: String,
    val description: String,
    val imageUrl: String,
    val linkout: Deeplink.AppDeeplink?)
