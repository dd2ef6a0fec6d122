/*
 * Holds one booking segment decoded from JSON: scheduled and actual stations and times, flight
 * status, an active flag and the operator. Non-null properties are required keys, while nullable
 * ones may be absent or null. Only the scheduled station-local times are required; the actual
 * times and the OffsetDateTime counterparts are optional.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class Segment(
	@Json(name = "scheduledDepartureStation")
	val scheduledDepartureStation: Station,
	@Json(name = "scheduledArrivalStation")
	val scheduledArrivalStation: Station,
	@Json(name = "actualDepartureStation")
	val actualDepartureStation: Station?,
	@Json(name = "actualArrivalStation")
	val actualArrivalStation: Station?,
	@Json(name = "scheduledDepartureDateTimeAtStation")
	val scheduledDepartureDateTimeAtStation: LocalDateTime,
	@Json(name = "scheduledDepartureDateTime")
	val scheduledDepartureDateTime: OffsetDateTime?,
	@Json(name = "actualDepartureDateTimeAtStation")
	val actualDepartureDateTimeAtStation: LocalDateTime?,
	@Json(name = "scheduledArrivalDateTimeAtStation")
	val scheduledArrivalDateTimeAtStation: LocalDateTime,
	@Json(name = "scheduledArrivalDateTime")
	val scheduledArrivalDateTime: OffsetDateTime?,
	@Json(name = "actualArrivalDateTimeAtStation")
	val actualArrivalDateTimeAtStation: LocalDateTime?,
	@Json(name = "nextInfoDateTimeAtStation")
	val nextInfoDateTimeAtStation: LocalDateTime?,
	@Json(name = "flightStatus")
	val flightStatus: String,
	@Json(name = "isActive")
	val isActive: Boolean,
	@Json(name = "operator")
	val operator: Operator
)
