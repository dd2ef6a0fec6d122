/*
 * Moshi converts LocalDateTime values to and from ISO local date-time strings that carry no zone
 * or offset. Null or malformed input makes parse throw instead of returning null.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Moshi adapter for LocalDateTime ISO_LOCAL_DATE_TIME format
 */
class LocalDateTimeApiAdapter {
  @FromJson
  public fun fromJson(dateString: String?): LocalDateTime =
      LocalDateTime.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)

  @ToJson
  public fun toJson(date: LocalDateTime): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}
