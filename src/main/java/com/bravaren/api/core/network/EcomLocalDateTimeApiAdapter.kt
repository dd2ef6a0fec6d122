/*
 * Moshi calls the two annotated methods to read and write LocalDateTime values as ISO local
 * date-time text, which carries no zone or offset.
 */
package com.bravaren.api.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class EcomLocalDateTimeApiAdapter {
    @FromJson
    fun fromJson(dateString: String?): LocalDateTime {
        return LocalDateTime.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    @ToJson
    fun toJson(date: LocalDateTime): String {
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

}
