/*
 * Maps JSON strings to OffsetDateTime and back using the ISO offset format; the offset in the
 * string is kept as given, and a string without an offset fails to parse.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class UtcOffsetDateTimeAdapter {
    @FromJson
    fun fromJson(
        dateString: String?,
    ): OffsetDateTime = OffsetDateTime.parse(
        dateString,
        DateTimeFormatter.ISO_OFFSET_DATE_TIME,
    )

    @ToJson
    fun toJson(
        date: OffsetDateTime,
    ): String = date.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
