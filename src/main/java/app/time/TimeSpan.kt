package app.time

import java.time.Duration
import java.time.temporal.TemporalAmount

/**
 * Time spans the booking lists are cut by. RETENTION_PERIOD is how long after its last arrival a
 * booking still counts as upcoming: six hours, the look-back of the my-trips sync
 * (MyTripsRepository).
 */
enum class TimeSpan(private val span: TemporalAmount) {
    RETENTION_PERIOD(Duration.ofHours(6));

    fun amount(): TemporalAmount = span
}
