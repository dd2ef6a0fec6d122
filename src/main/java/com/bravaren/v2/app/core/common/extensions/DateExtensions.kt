/*
 * Date helpers that build LocalDate and LocalDateTime ranges and pick English or German ordinal
 * suffixes for day numbers.
 */
package com.bravaren.v2.app.core.common.extensions

import androidx.annotation.Keep
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import util.LocalDateRange
import util.LocalDateTimeRange

/**
 * Drops both end days, so Jan 1 with Jan 5 gives a range from Jan 2 to Jan 4.
 */
fun LocalDate.toExclusiveDateRange(other: LocalDate): LocalDateRange = plusDays(1).toLocalDateRange(other.minusDays(1))

/**
 * German always gets "."; the 11..13 check runs first, so 12 and 112 get "th", not "nd".
 */
fun Int.getOrdinalSuffix(locale: Locale): String = when {
    locale.language == Locale("de").language -> "."
    this % 100 in 11..13 -> "th"
    this % 10 == 1 -> "st"
    this % 10 == 2 -> "nd"
    this % 10 == 3 -> "rd"
    else -> "th"
}

/**
 * The day with its ordinal suffix, e.g. "21st", or "21." in German.
 */
fun formatDayOfMonth(dayOfMonth: Int, locale: Locale): String = "$dayOfMonth${dayOfMonth.getOrdinalSuffix(locale)}"

fun LocalDate.toLocalDateRange(other: LocalDate): LocalDateRange = LocalDateRange(this, other)

@Keep
fun LocalDateTime.rangeTo(other: LocalDateTime): LocalDateTimeRange = LocalDateTimeRange(this, other)
