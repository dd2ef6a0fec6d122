/*
 * A closed date-time range that iterates in whole-day steps of stepDays, one by default; each loop
 * gets a fresh iterator.
 */
package util

import java.time.LocalDateTime

class LocalDateTimeRange(
    override val start: LocalDateTime,
    override val endInclusive: LocalDateTime,
    private val stepDays: Long = 1L,
) : Iterable<LocalDateTime>, ClosedRange<LocalDateTime> {

    override fun iterator(): Iterator<LocalDateTime> =
        LocalDateTimeIterator(start, endInclusive, stepDays)
}
