/*
 * Groups five optional feature flags of a journey, each a TravelPlanFeatureResponseModel under its
 * own JSON key; any of them may be null, including when the response leaves it out.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanJourneyFeaturesResponseModel(
    @Json(name = "mimeTix")
    val mimeTix: TravelPlanFeatureResponseModel?,
    @Json(name = "wingsMagazine")
    val wingsMagazine: TravelPlanFeatureResponseModel?,
    @Json(name = "wingsBistro")
    val wingsBistro: TravelPlanFeatureResponseModel?,
    @Json(name = "promotionCard")
    val promotionCard: TravelPlanFeatureResponseModel?,
    @Json(name = "userFeedback")
    val userFeedback: TravelPlanFeatureResponseModel?,
)
