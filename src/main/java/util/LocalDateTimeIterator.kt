/*
 * Steps through date-times from the start to the inclusive end, adding stepDays days each time
 * while keeping the time of day.
 */
package util

import java.time.LocalDateTime
import java.util.NoSuchElementException

internal class LocalDateTimeIterator(
    startDate: LocalDateTime,
    endDateInclusive: LocalDateTime,
    private val stepDays: Long
) : Iterator<LocalDateTime> {
    private val end = endDateInclusive
    private var current = startDate

    /**
     * Compares full date-times, so an end earlier in the day than the start drops that last day.
     */
    override fun hasNext(): Boolean = current <= end

    override fun next(): LocalDateTime {
        if (hasNext().not()) {
            throw NoSuchElementException()
        }
        val next = current
        current = current.plusDays(stepDays)
        return next
    }
}
