package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass
import renritix.RenriTixType

/**
 * Moshi finds RenriTixAssistanceResponseJsonAdapter for this class. Only the nullable
 * properties may be null or missing in JSON.
 */
@JsonClass(generateAdapter = true)
data class RenriTixAssistanceResponse(
    val bookingType: String,
    val bookingCode: String,
    val tourOperatorBookingCode: String?,
    val lastName: String,
    val cultureCode: String,
    val renriTixType: RenriTixType,
    val affectedJourney: AffectedJourney,
    val rebookedJourney: RebookedJourney?,
    val alternatives: Alternatives,
    val nextSteps: Boolean,
    val trackingInfo: TrackingInfo
)
