/*
 * Steps through dates from the start up to and including the end, adding stepDays after each
 * returned date.
 */
package util

import java.time.LocalDate
import java.util.NoSuchElementException

internal class LocalDateIterator(
    startDate: LocalDate,
    endDateInclusive: LocalDate,
    private val stepDays: Long,
) : Iterator<LocalDate> {
    private val end = endDateInclusive
    private var current = startDate

    override fun hasNext(): Boolean = current <= end

    override fun next(): LocalDate {
        if (hasNext().not()) {
            throw NoSuchElementException()
        }
        // With a step of 2 from day 1 to day 5, this yields days 1, 3 and 5.
        val next = current
        current = current.plusDays(stepDays)
        return next
    }
}
