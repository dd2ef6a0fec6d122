/*
 * Checks which DayPart currentTimeOfDay gives for fixed clocks, at each boundary and across zones.
 */
package app.manageaccount.model

import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The profile greeting's part of the day, read in the clock's own zone: morning until noon,
 * afternoon until 18:00, evening after.
 */
class TimeOfDayProviderTest {

    /**
     * Reads the time as wall time in zone and fixes the clock at that instant in the same zone, so
     * the provider sees that same wall time.
     */
    private fun at(time: String, zone: ZoneId = ZoneOffset.UTC) =
        TimeOfDayProvider(Clock.fixed(LocalDateTime.parse("2026-03-02T$time").atZone(zone).toInstant(), zone)).currentTimeOfDay()

    @Test
    fun `each boundary starts the next part of the day`() {
        assertEquals(DayPart.MORNING, at("00:00:00"))
        assertEquals(DayPart.MORNING, at("11:59:59"))
        assertEquals(DayPart.AFTERNOON, at("12:00:00"))
        assertEquals(DayPart.AFTERNOON, at("17:59:59"))
        assertEquals(DayPart.EVENING, at("18:00:00"))
        assertEquals(DayPart.EVENING, at("23:59:59"))
    }

    @Test
    fun `the local time of the clock's zone counts, not UTC`() {
        val berlin = ZoneId.of("Europe/Berlin")
        // The instant is 11:30 UTC but the clock's zone is Berlin, one hour ahead in winter, so
        // the provider reads 12:30.
        val clock = Clock.fixed(LocalDateTime.parse("2026-03-02T11:30:00").atZone(ZoneOffset.UTC).toInstant(), berlin)
        assertEquals(DayPart.AFTERNOON, TimeOfDayProvider(clock).currentTimeOfDay())
        assertEquals(DayPart.MORNING, at("11:30:00", berlin))
    }
}
