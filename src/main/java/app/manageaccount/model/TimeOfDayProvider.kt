package app.manageaccount.model

import java.time.Clock
import java.time.LocalTime

/**
 * Taking a Clock lets callers fix the time and zone that LocalTime.now reads.
 */
class TimeOfDayProvider(private val clock: Clock) {

    companion object

    /**
     * Determines the current [DayPart] from the clock's local time:
     * before 12:00 is morning, before 18:00 is afternoon, otherwise evening.
     */
    fun currentTimeOfDay(): DayPart {
        val now = LocalTime.now(clock)
        val noon = LocalTime.ofSecondOfDay(12 * 3600L)
        val eighteenOClock = LocalTime.ofSecondOfDay(18 * 3600L)

        // Bounds are half-open: 12:00:00 is afternoon, 18:00:00 is evening; the midnight check
        // always holds.
        return when {
            (now >= LocalTime.ofSecondOfDay(0L) && now < noon) -> DayPart.MORNING
            (now >= noon && now < eighteenOClock) -> DayPart.AFTERNOON
            else -> DayPart.EVENING
        }
    }

}
