package com.bravaren.v2.feature.travelrestrictions.data

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The travel restrictions content: the destinations with their restriction status, in the app's
 * language and with images for the device's screen density.
 */
interface TravelRestrictionsApi {
    @GET("services/mobile/travelrestrictions.mobile.cc{languageCode}.resolution{resolution}.json")
    suspend fun fetchTravelRestrictions(
        @Path("languageCode") languageCode: String,
        @Path("resolution") imageResolution: String,
    ): TravelRestrictionsDataModel
}
