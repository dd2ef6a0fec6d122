package com.renrilor.android.common

import com.renrilor.android.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/**
 * The flight list's day shift between departure and arrival ("+1 day"), counted in each side's
 * own calendar day.
 */
@RunWith(AppTestRunner::class)
class DateTimeFormatterTest {

    private val formatter = DateTimeFormatter()

    private fun at(day: Int, hour: Int, minute: Int, offsetHours: Int) =
        OffsetDateTime.of(2024, 3, day, hour, minute, 0, 0, ZoneOffset.ofHours(offsetHours))

    @Test
    fun arrivalOnALaterOrEarlierLocalDayShowsTheSignedDayCount() {
        assertEquals("+1 day", formatter.formatDateDifference(at(10, 23, 30, 1), at(11, 1, 15, 1)))
        assertEquals("+2 days", formatter.formatDateDifference(at(10, 22, 0, 0), at(12, 6, 0, 0)))
        // Westwards over the date line the local arrival day can come before the departure day.
        assertEquals("-1 day", formatter.formatDateDifference(at(11, 1, 0, 12), at(10, 20, 0, -10)))
    }

    @Test
    fun theSameLocalDayOrAMissingDateShowsNothing() {
        // 23:00 at +1 is 22:00 UTC; 23:30 at -1 is 00:30 UTC the next day, but still the 10th there.
        assertEquals("", formatter.formatDateDifference(at(10, 23, 0, 1), at(10, 23, 30, -1)))
        assertEquals("", formatter.formatDateDifference(null, at(10, 23, 30, 1)))
    }
}
