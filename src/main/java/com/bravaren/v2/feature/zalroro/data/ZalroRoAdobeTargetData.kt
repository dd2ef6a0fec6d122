/*
 * Holds the Adobe Target flag source for the "app_book_header" location, whose content is a list
 * of campaigns with an image, a headline, an optional subline and an optional deeplink.
 * fetchCampaigns returns the campaigns of whatever getOrDefault yields, and defaultValue supplies
 * an empty list.
 */
package com.bravaren.v2.feature.zalroro.data

import com.bravaren.v2.app.core.common.config.adobe.AdobeTargetFlagSource
import com.squareup.moshi.JsonClass
import app.deeplink.Deeplink as InternallyNavigableDeeplink
import app.core.id.LocaleHelper
import app.state.Services
import target.AdobeTargetRequest

internal object ZalroRoAdobeTargetData : AdobeTargetFlagSource<ZalroRoAdobeTargetData.LocationContent>(Services.provider) {

    @JsonClass(generateAdapter = true)
    data class LocationContent(val campaigns: List<Campaign>)

    @JsonClass(generateAdapter = true)
    data class Campaign(
        val id: String,
        val image: String,
        val headline: String,
        val subline: String?,
        val targetlink: InternallyNavigableDeeplink?
    )

    /**
     * The locale is read once, when this object is initialised, and every read of request returns
     * this same instance.
     */
    private val targetRequest = AdobeTargetRequest(
        name = "app_book_header",
        parameters = mapOf("app.locale" to LocaleHelper.localeString)
    )

    override val request: AdobeTargetRequest get() = targetRequest

    private val fallbackContent = LocationContent(emptyList())

    override val defaultValue: LocationContent get() = fallbackContent

    /**
     * With the empty defaultValue, this returns an empty list rather than null.
     */
    suspend fun fetchCampaigns(): List<Campaign> = getOrDefault().campaigns
}
