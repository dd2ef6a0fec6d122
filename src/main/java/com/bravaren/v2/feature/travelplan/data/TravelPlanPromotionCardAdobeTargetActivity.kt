/*
 * Describes a promotion card that is configured remotely through Adobe Target, with a request
 * named by its mbox and the current locale. An all-null PromotionCard is the default value.
 * loadPromotionCard returns the inherited getOrDefault result.
 */
package com.bravaren.v2.feature.travelplan.data

import com.bravaren.v2.app.core.common.config.adobe.AdobeTargetFlagSource
import com.squareup.moshi.JsonClass
import app.deeplink.Deeplink
import app.core.id.LocaleHelper
import app.state.Services
import target.AdobeTargetRequest

internal object TravelPlanPromotionCardAdobeTargetActivity :
    AdobeTargetFlagSource<TravelPlanPromotionCardAdobeTargetActivity.PromotionCard>(Services.provider) {
    /**
     * This is built once, when the object is first initialised, so the locale sent is the one read
     * at that moment. Later locale changes do not reach the request.
     */
    private val mboxConfig =
        AdobeTargetRequest(
            name = "app_travel_plan_promotion_card",
            parameters = mapOf(
                "app.locale" to LocaleHelper.localeString
            ),
        )

    override val request: AdobeTargetRequest
        get() = mboxConfig

    /**
     * A single all-null instance is reused as the default, so a card with no headline, description
     * or image URL stands for "nothing configured".
     */
    private val emptyPromotionCard = PromotionCard()

    /**
     * Should contain the currently default desired values for each variation.
     */
    override val defaultValue: PromotionCard
        get() = emptyPromotionCard

    /**
     * Contains the PromotionCard parsed from Adobe Target
     */
    @JsonClass(generateAdapter = true)
    data class PromotionCard(
        val headline: String? = null,
        val description: String? = null,
        val imageUrl: String? = null,
        val linkoutUri: Deeplink? = null,
    )

    /**
     * This only delegates to the inherited getOrDefault, which falls back to defaultValue.
     */
    suspend fun loadPromotionCard() = getOrDefault()
}
