/*
 * Five check-in states, matched to JSON by constant name because no @Json names are given.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CheckInAvailability {
  NOT_YET_OPEN,
  OPEN,
  ALREADY_CLOSED,
  ALL_PASSENGERS_ALREADY_CHECKED_IN,
  DISALLOWED_ON_MOBILE,
}
